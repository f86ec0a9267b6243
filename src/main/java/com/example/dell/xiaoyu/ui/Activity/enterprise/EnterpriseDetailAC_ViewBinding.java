/*
 * Connects EnterpriseDetailAC's annotated fields and click handler to the inflated layout. The
 * constructor looks up every required view by id, assigns it to the target's field, and gives six
 * of them a click listener that calls onViewClicked. unbind reverses this: it nulls the target's
 * fields, removes those listeners and drops the target, so a binding can be cleared once.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class EnterpriseDetailAC_ViewBinding<T extends EnterpriseDetailAC> implements Unbinder {
  protected T target;

  /**
   * These fields keep the six clickable views so that unbind can remove their listeners after the
   * target's own fields have been nulled.
   */
  private View view2131231238;

  private View view2131232690;

  private View view2131231770;

  private View view2131231708;

  private View view2131231002;

  private View view2131232267;

  @UiThread
  public EnterpriseDetailAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, and the description text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.enterprise_detail_back, "field 'enterpriseDetailBack' and method 'onViewClicked'");
    target.enterpriseDetailBack = Utils.castView(view, R.id.enterprise_detail_back, "field 'enterpriseDetailBack'", ImageButton.class);
    view2131231238 = view;
    // The debouncing listener drops a second click that comes before the first has been handled,
    // so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only display data are looked up and cast in one step and get no listener.
    target.enterpriseDetailIcon = Utils.findRequiredViewAsType(source, R.id.enterprise_detail_icon, "field 'enterpriseDetailIcon'", ImageView.class);
    target.tvEnterpriseName = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_name, "field 'tvEnterpriseName'", TextView.class);
    target.tvEnterpriseCode = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_code, "field 'tvEnterpriseCode'", TextView.class);
    target.tvEnterpriseDeviceNum = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_device_num, "field 'tvEnterpriseDeviceNum'", TextView.class);
    target.enterpriseVcodeIcon = Utils.findRequiredViewAsType(source, R.id.enterprise_vcode_icon, "field 'enterpriseVcodeIcon'", ImageView.class);
    target.enterpriseGotoIcon = Utils.findRequiredViewAsType(source, R.id.enterprise_goto_icon, "field 'enterpriseGotoIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_enterprise_invite, "field 'tvEnterpriseInvite' and method 'onViewClicked'");
    target.tvEnterpriseInvite = Utils.castView(view, R.id.tv_enterprise_invite, "field 'tvEnterpriseInvite'", TextView.class);
    view2131232690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_users, "field 'llUsers' and method 'onViewClicked'");
    target.llUsers = Utils.castView(view, R.id.ll_users, "field 'llUsers'", LinearLayout.class);
    view2131231770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_device_location, "field 'llDeviceLocation' and method 'onViewClicked'");
    target.llDeviceLocation = Utils.castView(view, R.id.ll_device_location, "field 'llDeviceLocation'", LinearLayout.class);
    view2131231708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_enterprise_del, "field 'btnEnterpriseDel' and method 'onViewClicked'");
    target.btnEnterpriseDel = Utils.castView(view, R.id.btn_enterprise_del, "field 'btnEnterpriseDel'", Button.class);
    view2131231002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_enterprise, "field 'rlEnterprise' and method 'onViewClicked'");
    target.rlEnterprise = Utils.castView(view, R.id.rl_enterprise, "field 'rlEnterprise'", RelativeLayout.class);
    view2131232267 = view;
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
    // A null target means unbind already ran, so a second call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields stops the activity from holding views after unbinding.
    target.enterpriseDetailBack = null;
    target.enterpriseDetailIcon = null;
    target.tvEnterpriseName = null;
    target.tvEnterpriseCode = null;
    target.tvEnterpriseDeviceNum = null;
    target.enterpriseVcodeIcon = null;
    target.enterpriseGotoIcon = null;
    target.tvEnterpriseInvite = null;
    target.llUsers = null;
    target.llDeviceLocation = null;
    target.btnEnterpriseDel = null;
    target.rlEnterprise = null;

    // Each listener refers to the target, so it is removed before the stored view is let go.
    view2131231238.setOnClickListener(null);
    view2131231238 = null;
    view2131232690.setOnClickListener(null);
    view2131232690 = null;
    view2131231770.setOnClickListener(null);
    view2131231770 = null;
    view2131231708.setOnClickListener(null);
    view2131231708 = null;
    view2131231002.setOnClickListener(null);
    view2131231002 = null;
    view2131232267.setOnClickListener(null);
    view2131232267 = null;

    // Marks this binding as cleared, which the check at the top of unbind relies on.
    this.target = null;
  }
}
