/*
 * Binds FindPwdAC's account field and submit button, sends button clicks to its FindPwd method,
 * and undoes both on unbind.
 */
package com.example.dell.xiaoyu.ui.Activity.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class FindPwdAC_ViewBinding<T extends FindPwdAC> implements Unbinder {
  protected T target;

  private View btnBackView;

  @UiThread
  public FindPwdAC_ViewBinding(final T target, View source) {
    this.target = target;

    target.ed_mobile = Utils.findRequiredViewAsType(source, R.id.ed_mobile, "field 'ed_mobile'", EditText.class);
    View view;
    // The button is kept in btnBackView so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'FindPwd'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    btnBackView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap reaches FindPwd
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.FindPwd(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ed_mobile = null;
    target.btn_back = null;

    // Removing the listener drops the anonymous class's reference to target, so the bound activity
    // is no longer held after unbind.
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}
