/*
 * Binds the back button, name field, save button and title of the edit-name activity into its
 * fields, and routes back and save clicks to its onViewClicked. unbind nulls those fields,
 * detaches both listeners and clears target; a second call throws IllegalStateException.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.view.ClearableEditText;

public class EnterpriseNameAC_ViewBinding<T extends EnterpriseNameAC> implements Unbinder {
    protected T target;

    /**
     * References to the two clickable views, kept so unbind can remove their listeners.
     */
    private View view2131231248;
    private View view2131231004;

    /**
     * Runs on the UI thread; a missing id or a view of the wrong type makes the lookup throw, with
     * the quoted text naming the field.
     */
    @UiThread
    public EnterpriseNameAC_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.enterprise_name_back, "field 'enterpriseManagerBack' and method 'onViewClicked'");
        target.enterpriseManagerBack = Utils.castView(view, R.id.enterprise_name_back, "field 'enterpriseManagerBack'", ImageButton.class);
        view2131231248 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The name field is looked up as the ClearableEditText class, so the layout must use that
        // widget for this id.
        target.edEnterpriseName = Utils.findRequiredViewAsType(source, R.id.ed_enterprise_name, "field 'edEnterpriseName'", ClearableEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_enterprise_name_save, "field 'btnEnterpriseNameSave' and method 'onViewClicked'");
        target.btnEnterpriseNameSave = Utils.castView(view, R.id.btn_enterprise_name_save, "field 'btnEnterpriseNameSave'", Button.class);
        view2131231004 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.enterpriseNameTitle = Utils.findRequiredViewAsType(source, R.id.enterprise_name_title, "field 'enterpriseNameTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.enterpriseManagerBack = null;
        target.edEnterpriseName = null;
        target.btnEnterpriseNameSave = null;
        target.enterpriseNameTitle = null;

        // Listeners capture target, so they are detached before the references are dropped.
        view2131231248.setOnClickListener(null);
        view2131231248 = null;
        view2131231004.setOnClickListener(null);
        view2131231004 = null;

        this.target = null;
    }
}
