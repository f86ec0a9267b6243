/*
 * Connects the activity's annotated fields to views in the given root view and sends clicks on
 * five views to onViewClicked; unbind undoes both. The constructor looks up each view by id, and
 * the lookup helpers throw if a view is missing or has the wrong type. Each clickable view is also
 * kept in its own field so unbind can remove its listener later. unbind can run only once, because
 * it clears target, and a second call sees null and throws.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.view.CircleImageView;

/**
 * The type parameter lets the same binding serve subclasses of the activity.
 */
public class EnterpriseDetail4MemberAC_ViewBinding<T extends EnterpriseDetail4MemberAC> implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the "already cleared" flag.
   */
  protected T target;

  /**
   * One field per clickable view, in listener order: this delete button, then back, invite, copy
   * and the QR row. They exist so that unbind can remove the listeners.
   */
  private View view2131231003;

  private View view2131231245;

  private View view2131232694;

  private View view2131232692;

  private View view2131232134;

  @UiThread
  public EnterpriseDetail4MemberAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception message when the view is missing or
    // has the wrong type.
    target.enterpriseMemDetailIcon = Utils.findRequiredViewAsType(source, R.id.enterprise_mem_detail_icon, "field 'enterpriseMemDetailIcon'", CircleImageView.class);
    target.tvEnterpriseMemName = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_mem_name, "field 'tvEnterpriseMemName'", TextView.class);
    target.tvEnterpriseMemDeviceNum = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_mem_device_num, "field 'tvEnterpriseMemDeviceNum'", TextView.class);
    target.rlMemEnterprise = Utils.findRequiredViewAsType(source, R.id.rl_mem_enterprise, "field 'rlMemEnterprise'", RelativeLayout.class);
    target.tvEnterpriseMemCode = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_mem_code, "field 'tvEnterpriseMemCode'", TextView.class);
    target.tvEnterpriseMemType = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_mem_type, "field 'tvEnterpriseMemType'", TextView.class);
    target.tvEnterpriseMemNum = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_mem_num, "field 'tvEnterpriseMemNum'", TextView.class);
    target.enterpriseIntroduction = Utils.findRequiredViewAsType(source, R.id.enterprise_introduction, "field 'enterpriseIntroduction'", TextView.class);
    target.reEnterpriseMemIntroduction = Utils.findRequiredViewAsType(source, R.id.re_enterprise_mem_introduction, "field 'reEnterpriseMemIntroduction'", LinearLayout.class);
    // The delete button is both a bound field and a click target, so it is found once and then
    // cast to Button.
    view = Utils.findRequiredView(source, R.id.btn_enterprise_mem_del, "field 'btnEnterpriseMemDel' and method 'onViewClicked'");
    target.btnEnterpriseMemDel = Utils.castView(view, R.id.btn_enterprise_mem_del, "field 'btnEnterpriseMemDel'", Button.class);
    view2131231003 = view;
    // The debouncing listener stops a fast double tap from calling onViewClicked twice, so one tap
    // on delete sends one query.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back, invite, copy and QR views have no field in the activity, so they are only looked
    // up to get a listener.
    view = Utils.findRequiredView(source, R.id.enterprise_manager_mem_back, "method 'onViewClicked'");
    view2131231245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enterprise_mem_invite, "method 'onViewClicked'");
    view2131232694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enterprise_mem_copy, "method 'onViewClicked'");
    view2131232692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_enterprise_mem_qrcode, "method 'onViewClicked'");
    view2131232134 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's view fields drops its references to the view tree.
    target.enterpriseMemDetailIcon = null;
    target.tvEnterpriseMemName = null;
    target.tvEnterpriseMemDeviceNum = null;
    target.rlMemEnterprise = null;
    target.tvEnterpriseMemCode = null;
    target.tvEnterpriseMemType = null;
    target.tvEnterpriseMemNum = null;
    target.enterpriseIntroduction = null;
    target.reEnterpriseMemIntroduction = null;
    target.btnEnterpriseMemDel = null;

    // Removing each listener breaks the link from the view back to the activity.
    view2131231003.setOnClickListener(null);
    view2131231003 = null;
    view2131231245.setOnClickListener(null);
    view2131231245 = null;
    view2131232694.setOnClickListener(null);
    view2131232694 = null;
    view2131232692.setOnClickListener(null);
    view2131232692 = null;
    view2131232134.setOnClickListener(null);
    view2131232134 = null;

    this.target = null;
  }
}
