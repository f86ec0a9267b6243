/*
 * Links EnterpriseContactAC's four view fields to views in the given layout. It sends clicks on
 * the code button, the register button and the back button to the one EnterpriseContact handler,
 * which switches on the view id. unbind clears the fields, removes the three listeners, and can
 * run only once.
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

public class EnterpriseContactAC_ViewBinding<T extends EnterpriseContactAC> implements Unbinder {
  protected T target;

  /**
   * The three saved views are the click targets; unbind needs them to remove the listeners.
   */
  private View view2131230990;

  private View view2131230979;

  private View view2131231235;

  @UiThread
  public EnterpriseContactAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_enterprise_email = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_email, "field 'tv_enterprise_email'", EditText.class);
    // btn_code is both a bound field and a click target, so it is found once, cast, then given the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btn_code' and method 'EnterpriseContact'");
    target.btn_code = Utils.castView(view, R.id.btn_code, "field 'btn_code'", TextView.class);
    view2131230990 = view;
    // The listener passes the clicked view on, so EnterpriseContact can tell the buttons apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.EnterpriseContact(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_admin_register, "field 'btn_admin_register' and method 'EnterpriseContact'");
    target.btn_admin_register = Utils.castView(view, R.id.btn_admin_register, "field 'btn_admin_register'", Button.class);
    view2131230979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.EnterpriseContact(p0);
      }
    });
    // The code field has no click handler; it is bound only as a field.
    target.ed_mobile_code = Utils.findRequiredViewAsType(source, R.id.ed_mobile_code, "field 'ed_mobile_code'", EditText.class);
    // The back button has no field; it is stored only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.enterprise_admin_back, "method 'EnterpriseContact'");
    view2131231235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.EnterpriseContact(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_enterprise_email = null;
    target.btn_code = null;
    target.btn_admin_register = null;
    target.ed_mobile_code = null;

    // Removing each listener stops a click after unbinding from reaching the cleared activity.
    view2131230990.setOnClickListener(null);
    view2131230990 = null;
    view2131230979.setOnClickListener(null);
    view2131230979 = null;
    view2131231235.setOnClickListener(null);
    view2131231235 = null;

    this.target = null;
  }
}
