/*
 * ButterKnife binding for UserManagerAC. It assigns the back button, tab layout, recycler view and
 * the content and empty-state containers to the activity. Two views, back and add, forward their
 * clicks to onViewClicked. The add view gets no field and is reachable only through its listener.
 * unbind nulls the five fields, detaches both listeners and clears target.
 */
package com.example.dell.xiaoyu.ui.Activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

/**
 * Accepts any subclass of UserManagerAC as target, so the fields it assigns must be visible to
 * this package.
 */
public class UserManagerAC_ViewBinding<T extends UserManagerAC> implements Unbinder {
    protected T target;

    private View view2131232947;
    private View view2131232960;

    @UiThread
    public UserManagerAC_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the layout lacks the back button, and castView fails if it is
        // not an ImageButton.
        target.userManagerBack = Utils.castView(view = Utils.findRequiredView(source, R.id.user_manager_back, "field 'userManagerBack' and method 'onViewClicked'"), R.id.user_manager_back, "field 'userManagerBack'", ImageButton.class);
        view2131232960 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The tabs must be a design-library TabLayout for the type check to pass.
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.user_manager_tabs, "field 'tablayout'", TabLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.user_manager_recycler_view, "field 'recyclerView'", RecyclerView.class);
        // r_content and user_manager_null are both LinearLayouts, matching the field types.
        target.resultContent = Utils.findRequiredViewAsType(source, R.id.r_content, "field 'resultContent'", LinearLayout.class);
        target.userManagerNull = Utils.findRequiredViewAsType(source, R.id.user_manager_null, "field 'userManagerNull'", LinearLayout.class);
        // The add view is bound for its click only; the description names just the method, and the
        // view is kept only in the private field for unbind.
        view = Utils.findRequiredView(source, R.id.user_manager_add, "method 'onViewClicked'");

        view2131232947 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.userManagerBack = null;
        target.tablayout = null;
        target.recyclerView = null;
        target.resultContent = null;
        target.userManagerNull = null;


        // Both listeners are removed, including the one on the add view that has no target field.
        view2131232960.setOnClickListener(null);
        view2131232960 = null;

        view2131232947.setOnClickListener(null);
        view2131232947 = null;


        this.target = null;
    }
}
