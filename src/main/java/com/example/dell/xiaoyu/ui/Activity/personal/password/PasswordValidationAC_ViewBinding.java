/*
 * Binds PasswordValidationAC's views and clicks: the constructor looks up the checkbox, password
 * field and next button into the activity's fields, and gives the password field, next button,
 * back view and find-password view debouncing click listeners that all call PersonalVerifyPhone.
 * Each clickable view is kept in a field so unbind can detach its listener, then clear the views
 * and the target.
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

public class PasswordValidationAC_ViewBinding<T extends PasswordValidationAC> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener set on this view.
   */
  private View etPawsClickView;

  private View btnNextClickView;

  private View backClickView;

  private View findPwdClickView;

  @UiThread
  public PasswordValidationAC_ViewBinding(final T target, View source) {
    this.target = target;

    target.cbVPwVisible = Utils.findRequiredViewAsType(source, R.id.cb_v_pw_visible, "field 'cbVPwVisible'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.et_paws, "field 'et_paws' and method 'PersonalVerifyPhone'");
    target.et_paws = Utils.castView(view, R.id.et_paws, "field 'et_paws'", EditText.class);
    etPawsClickView = view;
    // DebouncingOnClickListener drops clicks that follow too close after an accepted one, guarding
    // against double taps and repeated requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PersonalVerifyPhone(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'PersonalVerifyPhone'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    btnNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PersonalVerifyPhone(p0);
      }
    });
    // The back and find-password views only carry clicks, so they are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.personal_verify_phone_back, "method 'PersonalVerifyPhone'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PersonalVerifyPhone(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_verify_phone_find_pwd, "method 'PersonalVerifyPhone'");
    findPwdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PersonalVerifyPhone(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cbVPwVisible = null;
    target.et_paws = null;
    target.btn_next = null;

    // Clearing the listeners drops their references to the target, so the views no longer call
    // into the activity.
    etPawsClickView.setOnClickListener(null);
    etPawsClickView = null;
    btnNextClickView.setOnClickListener(null);
    btnNextClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    findPwdClickView.setOnClickListener(null);
    findPwdClickView = null;

    this.target = null;
  }
}
