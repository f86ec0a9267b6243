/*
 * Connects twenty views in the target's layout to the target's fields, and sends clicks on ten of
 * them to the target's single onViewClicked method. The constructor looks up each view in source
 * by resource id and casts it to the field's widget type. For each clickable view it also keeps
 * its own reference and attaches a debouncing listener. unbind reverses this: it nulls the
 * target's fields, detaches each listener, drops its references and clears target. unbind may
 * therefore succeed only once, and a second call throws IllegalStateException.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

/**
 * T is bounded by the activity type, so a subclass of it can be bound through the same fields and
 * onViewClicked.
 */
public class EnterpriseManagementSetAC_ViewBinding<T extends EnterpriseManagementSetAC> implements Unbinder {
    /**
     * Held from construction until unbind; a null value is how unbind detects that the bindings
     * were already cleared.
     */
    protected T target;

    /**
     * One reference per clickable view, ten in all, kept only so unbind can remove each listener
     * without searching the layout again.
     */
    private View view2131231244;
    private View view2131232119;
    private View view2131232136;
    private View view2131232138;
    private View view2131232139;
    private View view2131232137;
    private View view2131232131;
    private View view2131232140;
    private View view2131232701;
    private View view2131232687;

    /**
     * Must run on the UI thread. Each lookup throws if its id is missing from source or the view
     * has the wrong type, and the quoted description names the field and method in that error.
     */
    @UiThread
    public EnterpriseManagementSetAC_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The local view is reused for every clickable view: found once, cast into the target's
        // field, stored in its own reference, then given a listener.
        view = Utils.findRequiredView(source, R.id.enterprise_manager_back, "field 'enterpriseManagerBack' and method 'onViewClicked'");
        target.enterpriseManagerBack = Utils.castView(view, R.id.enterprise_manager_back, "field 'enterpriseManagerBack'", ImageButton.class);
        view2131231244 = view;
        // A debouncing listener ignores a click that arrives before the previous click has been
        // re-enabled on the main thread, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All ten listeners call the same method, which must tell the views apart by p0's
                // id.
                target.onViewClicked(p0);
            }
        });
        // Views that are only displayed need a typed lookup and no listener or stored reference.
        target.ivEnterpriseAvator = Utils.findRequiredViewAsType(source, R.id.iv_enterprise_avator, "field 'ivEnterpriseAvator'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.re_avator, "field 'reAvator' and method 'onViewClicked'");
        target.reAvator = Utils.castView(view, R.id.re_avator, "field 'reAvator'", RelativeLayout.class);
        view2131232119 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvEnterpriseName = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_name, "field 'tvEnterpriseName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.re_enterprise_name, "field 'reEnterpriseName' and method 'onViewClicked'");
        target.reEnterpriseName = Utils.castView(view, R.id.re_enterprise_name, "field 'reEnterpriseName'", LinearLayout.class);
        view2131232136 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvEnterpriseCode = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_code, "field 'tvEnterpriseCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.re_enterprise_qrcode, "field 'reEnterpriseQrcode' and method 'onViewClicked'");
        target.reEnterpriseQrcode = Utils.castView(view, R.id.re_enterprise_qrcode, "field 'reEnterpriseQrcode'", LinearLayout.class);
        view2131232138 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvEnterpriseType = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_type, "field 'tvEnterpriseType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.re_enterprise_type, "field 'reEnterpriseType' and method 'onViewClicked'");
        target.reEnterpriseType = Utils.castView(view, R.id.re_enterprise_type, "field 'reEnterpriseType'", LinearLayout.class);
        view2131232139 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvEnterpriseNum = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_num, "field 'tvEnterpriseNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.re_enterprise_num, "field 'reEnterpriseNum' and method 'onViewClicked'");
        target.reEnterpriseNum = Utils.castView(view, R.id.re_enterprise_num, "field 'reEnterpriseNum'", LinearLayout.class);
        view2131232137 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Both text views here are bound without listeners; only the surrounding container below
        // reacts to clicks.
        target.qyjs = Utils.findRequiredViewAsType(source, R.id.qyjs, "field 'qyjs'", TextView.class);
        target.enterpriseIntroduction = Utils.findRequiredViewAsType(source, R.id.enterprise_introduction, "field 'enterpriseIntroduction'", TextView.class);
        view = Utils.findRequiredView(source, R.id.re_enterprise_introduction, "field 'reEnterpriseIntroduction' and method 'onViewClicked'");
        target.reEnterpriseIntroduction = Utils.castView(view, R.id.re_enterprise_introduction, "field 'reEnterpriseIntroduction'", RelativeLayout.class);
        view2131232131 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvEnterpriseUsername = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_username, "field 'tvEnterpriseUsername'", TextView.class);
        view = Utils.findRequiredView(source, R.id.re_enterprise_username, "field 'reEnterpriseUsername' and method 'onViewClicked'");
        target.reEnterpriseUsername = Utils.castView(view, R.id.re_enterprise_username, "field 'reEnterpriseUsername'", LinearLayout.class);
        view2131232140 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvEnterprisePhone = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_phone, "field 'tvEnterprisePhone'", TextView.class);
        // Here the clickable view is a TextView itself rather than a layout container, so a tap on
        // the text alone triggers onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_enterprise_phone_modify, "field 'tvEnterprisePhoneModify' and method 'onViewClicked'");
        target.tvEnterprisePhoneModify = Utils.castView(view, R.id.tv_enterprise_phone_modify, "field 'tvEnterprisePhoneModify'", TextView.class);
        view2131232701 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvEnterpriseUrl = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_url, "field 'tvEnterpriseUrl'", TextView.class);
        // The last clickable view; like the others, its click reaches onViewClicked with this view
        // as p0.
        view = Utils.findRequiredView(source, R.id.tv_enterprise_copy, "field 'tvEnterpriseCopy' and method 'onViewClicked'");
        target.tvEnterpriseCopy = Utils.castView(view, R.id.tv_enterprise_copy, "field 'tvEnterpriseCopy'", TextView.class);
        view2131232687 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Subclasses that override unbind must call this implementation, because only it clears these
     * fields and listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call, or a call after the target was cleared, fails here before any field is
        // touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every bound field leaves the target holding no references into the layout.
        target.enterpriseManagerBack = null;
        target.ivEnterpriseAvator = null;
        target.reAvator = null;
        target.tvEnterpriseName = null;
        target.reEnterpriseName = null;
        target.tvEnterpriseCode = null;
        target.reEnterpriseQrcode = null;
        target.tvEnterpriseType = null;
        target.reEnterpriseType = null;
        target.tvEnterpriseNum = null;
        target.reEnterpriseNum = null;
        target.qyjs = null;
        target.enterpriseIntroduction = null;
        target.reEnterpriseIntroduction = null;
        target.tvEnterpriseUsername = null;
        target.reEnterpriseUsername = null;
        target.tvEnterprisePhone = null;
        target.tvEnterprisePhoneModify = null;
        target.tvEnterpriseUrl = null;
        target.tvEnterpriseCopy = null;

        // Each listener captures target, so it is detached before its reference is dropped;
        // otherwise the views would keep the target reachable.
        view2131231244.setOnClickListener(null);
        view2131231244 = null;
        view2131232119.setOnClickListener(null);
        view2131232119 = null;
        view2131232136.setOnClickListener(null);
        view2131232136 = null;
        view2131232138.setOnClickListener(null);
        view2131232138 = null;
        view2131232139.setOnClickListener(null);
        view2131232139 = null;
        view2131232137.setOnClickListener(null);
        view2131232137 = null;
        view2131232131.setOnClickListener(null);
        view2131232131 = null;
        view2131232140.setOnClickListener(null);
        view2131232140 = null;
        view2131232701.setOnClickListener(null);
        view2131232701 = null;
        view2131232687.setOnClickListener(null);
        view2131232687 = null;

        // Cleared last, which is what makes any later unbind throw.
        this.target = null;
    }
}
