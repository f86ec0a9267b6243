/*
 * ButterKnife binding for FamilyUserSelectDetailAC. The constructor finds the four views in
 * source, assigns them to the activity's fields and routes back-button clicks to onViewClicked.
 * unbind undoes both, so the activity's fields are usable only between construction and unbind,
 * and unbind may run only once.
 */
package com.example.dell.xiaoyu.ui.Activity.user;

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

public class FamilyUserSelectDetailAC_ViewBinding<T extends FamilyUserSelectDetailAC> implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    protected T target;

    /**
     * Keeps the clickable back view so unbind can detach its listener after the target's field has
     * been nulled.
     */
    private View view2131232925;

    @UiThread
    public FamilyUserSelectDetailAC_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails at bind time if the layout lacks this view, and castView fails if
        // the view is not an ImageButton. The quoted description goes into the error message.
        target.back = Utils.castView(view = Utils.findRequiredView(source, R.id.user_department_select_detail_back, "field 'back' and method 'onViewClicked'"), R.id.user_department_select_detail_back,"field 'back'", ImageButton.class);
        view2131232925 = view;
        // The debouncing listener drops rapid repeat clicks. It passes the clicked view on, so the
        // switch in onViewClicked can match its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.user_department_select_detail_title, "field 'title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.user_department_select_detail_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.user_department_select_detail_bg, "field 'll'", LinearLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.back = null;
        target.title = null;
        target.recyclerView = null;
        target.ll = null;


        // Detaching the listener stops the view from calling back into an activity that is going
        // away.
        view2131232925.setOnClickListener(null);
        view2131232925 = null;


        this.target = null;
    }
}
