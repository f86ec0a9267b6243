/*
 * Binds PasswordLoginModifyAC's views and clicks. The constructor looks up each required view by
 * id in source, stores it in the matching target field, and sends clicks on btn_ok and the back
 * view to target.PasswordLoginModify through a DebouncingOnClickListener. unbind undoes this in
 * reverse: it clears the fields, detaches the two listeners, and drops target.
 */
package com.example.dell.xiaoyu.ui.Activity.personal.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class PasswordLoginModifyAC_ViewBinding<T extends PasswordLoginModifyAC> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener. The back view below is held only here, because
   * the activity has no field for it.
   */
  private View btnOkView;

  private View passwordLoginModifyBackView;

  @UiThread
  public PasswordLoginModifyAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cbMPwVisible = Utils.findRequiredViewAsType(source, R.id.cb_m_pw_visible, "field 'cbMPwVisible'", CheckBox.class);
    target.cbMPwVisible2 = Utils.findRequiredViewAsType(source, R.id.cb_m_pw_visible2, "field 'cbMPwVisible2'", CheckBox.class);
    target.ed_mobile = Utils.findRequiredViewAsType(source, R.id.ed_mobile, "field 'ed_mobile'", EditText.class);
    target.ed_mobile_code = Utils.findRequiredViewAsType(source, R.id.ed_mobile_code, "field 'ed_mobile_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'PasswordLoginModify'");
    target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PasswordLoginModify(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_login_modify_back, "method 'PasswordLoginModify'");
    passwordLoginModifyBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PasswordLoginModify(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cbMPwVisible = null;
    target.cbMPwVisible2 = null;
    target.ed_mobile = null;
    target.ed_mobile_code = null;
    target.btn_ok = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
    passwordLoginModifyBackView.setOnClickListener(null);
    passwordLoginModifyBackView = null;

    this.target = null;
  }
}
