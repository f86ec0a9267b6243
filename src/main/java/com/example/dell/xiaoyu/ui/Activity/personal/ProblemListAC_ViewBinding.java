/*
 * Butter Knife binder for ProblemListAC. It finds re_problem1, casts it to RelativeLayout for the
 * target field, and gives it a debouncing listener that forwards to lick. unbind nulls that field,
 * removes the listener and clears target, so it throws if called twice.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class ProblemListAC_ViewBinding<T extends ProblemListAC> implements Unbinder {
    protected T target;

    private View view2131232198;

    @android.support.annotation.UiThread
    public ProblemListAC_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing; the text names both the field and the method in the error.
        view = Utils.findRequiredView(source, R.id.re_problem1, "field 're_problem1' and method 'lick'");
        // Throws if the view is not a RelativeLayout.
        target.re_problem1 = Utils.castView(view, R.id.re_problem1, "field 're_problem1'", RelativeLayout.class);
        view2131232198 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lick(p0);
            }
        });
    }

    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared so the activity no longer holds the view after unbinding.
        target.re_problem1 = null;

        view2131232198.setOnClickListener(null);
        view2131232198 = null;

        this.target = null;
    }
}
