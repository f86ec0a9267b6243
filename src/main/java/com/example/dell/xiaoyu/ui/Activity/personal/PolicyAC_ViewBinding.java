/*
 * Butter Knife binder for PolicyAC that binds no fields, only clicks. Each of the three ids is
 * looked up in source and given a debouncing listener that calls onViewClicked, which switches on
 * the view id. The views are kept in fields so unbind can remove the listeners, and unbind then
 * drops target so a second call throws.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class PolicyAC_ViewBinding<T extends PolicyAC> implements Unbinder {
    protected T target;

    private View view2131232007;

    private View view2131232202;

    private View view2131232195;

    @android.support.annotation.UiThread
    public PolicyAC_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws at bind time if the layout lacks this id, so each of the three ids must be in
        // activity_policy.
        view = Utils.findRequiredView(source, R.id.policy_back, "method 'onViewClicked'");
        // Stored only so unbind can detach the listener.
        view2131232007 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Binding order does not matter; onViewClicked tells the rows apart by view id.
        view = Utils.findRequiredView(source, R.id.re_protocol, "method 'onViewClicked'");
        view2131232202 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.re_policy, "method 'onViewClicked'");
        view2131232195 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        T target = this.target;
        // Nothing on the target is cleared because PolicyAC has no bound fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        view2131232007.setOnClickListener(null);
        view2131232007 = null;
        view2131232202.setOnClickListener(null);
        view2131232202 = null;
        view2131232195.setOnClickListener(null);
        view2131232195 = null;

        // After this, a repeat unbind hits the null check and throws.
        this.target = null;
    }
}
