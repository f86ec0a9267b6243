/*
 * Connects a DepartmentUserSelectDetailAC to its back button, title, list and background views,
 * and routes back-button clicks to onViewClicked. unbind clears those fields and removes the
 * listener, and calling it twice throws.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class DepartmentUserSelectDetailAC_ViewBinding<T extends DepartmentUserSelectDetailAC> implements Unbinder {
    protected T target;

    /**
     * Holds the back button only so unbind can remove its click listener.
     */
    private View view2131232925;

    @UiThread
    public DepartmentUserSelectDetailAC_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.user_department_select_detail_back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.user_department_select_detail_back, "field 'back'", ImageButton.class);
        view2131232925 = view;
        // The debounced listener drops a repeat tap before the first is handled, so the result is
        // not set twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The title, list and background views get fields but no listeners.
        target.title = Utils.findRequiredViewAsType(source, R.id.user_department_select_detail_title, "field 'title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.user_department_select_detail_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.user_department_select_detail_bg, "field 'll'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.back = null;
        target.title = null;
        target.recyclerView = null;
        target.ll = null;

        // Removing the listener drops its captured reference to the activity.
        view2131232925.setOnClickListener(null);
        view2131232925 = null;

        this.target = null;
    }
}
