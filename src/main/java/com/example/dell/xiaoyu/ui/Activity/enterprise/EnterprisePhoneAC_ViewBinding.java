/*
 * Connects an EnterprisePhoneAC's views to its fields and routes clicks on four views to its
 * EnterprisePhone method. The constructor looks up each required view under source and stores the
 * typed ones on the target. It also keeps the four clickable views in this object's own fields so
 * that unbind can later remove their listeners. unbind must follow the constructor and may run
 * only once; it clears the target's view fields, detaches the listeners and drops the target.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class EnterprisePhoneAC_ViewBinding<T extends EnterprisePhoneAC> implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  protected T target;

  private View view2131230990;

  private View view2131230979;

  private View view2131231599;

  private View view2131231234;

  @UiThread
  public EnterprisePhoneAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup throws an exception naming the field if the view is absent or is not an EditText,
    // so a layout change fails here rather than as a later null.
    target.tv_enterprise_name = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_name, "field 'tv_enterprise_name'", EditText.class);
    target.tv_enterprise_phone = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_phone, "field 'tv_enterprise_phone'", EditText.class);
    // This view is both a field and a click source, so it is found once untyped and then cast; the
    // description string names both roles for the failure message.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btn_code' and method 'EnterprisePhone'");
    target.btn_code = Utils.castView(view, R.id.btn_code, "field 'btn_code'", TextView.class);
    view2131230990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.EnterprisePhone(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_admin_register, "field 'btnAdminRegister' and method 'EnterprisePhone'");
    target.btnAdminRegister = Utils.castView(view, R.id.btn_admin_register, "field 'btnAdminRegister'", Button.class);
    view2131230979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.EnterprisePhone(p0);
      }
    });
    // Views with only a click handler get no target field; this reference is kept only so unbind
    // can clear the listener.
    view = Utils.findRequiredView(source, R.id.iv_address_book, "method 'EnterprisePhone'");
    view2131231599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.EnterprisePhone(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.enterprise_admin2_back, "method 'EnterprisePhone'");
    view2131231234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.EnterprisePhone(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_enterprise_name = null;
    target.tv_enterprise_phone = null;
    target.btn_code = null;
    target.btnAdminRegister = null;

    view2131230990.setOnClickListener(null);
    view2131230990 = null;
    view2131230979.setOnClickListener(null);
    view2131230979 = null;
    view2131231599.setOnClickListener(null);
    view2131231599 = null;
    view2131231234.setOnClickListener(null);
    view2131231234 = null;

    this.target = null;
  }
}
