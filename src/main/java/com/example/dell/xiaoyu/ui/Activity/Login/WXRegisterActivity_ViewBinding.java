/*
 * Binds the activity's views and click handlers. The constructor looks up each required view by id
 * in the source view and assigns it into the activity's fields. It routes clicks on the code
 * button, the register button and the agreement text to onViewClicked. unbind undoes this by
 * clearing the fields and listeners, and it may be called only once.
 */
package com.example.dell.xiaoyu.ui.Activity.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.view.ClearableEditText;

/**
 * The target is held until unbind so its fields can be cleared.
 */
public class WXRegisterActivity_ViewBinding<T extends WXRegisterActivity> implements Unbinder {
  protected T target;

  private View btnWxCodeView;

  private View btnWxRegisterView;

  private View wxTvAgreementView;

  @UiThread
  public WXRegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups fail when a view is missing from the layout; the quoted text names the
    // field in that error.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.edWxMobile = Utils.findRequiredViewAsType(source, R.id.ed_wx_mobile, "field 'edWxMobile'", ClearableEditText.class);
    target.edWxMobileCode = Utils.findRequiredViewAsType(source, R.id.ed_wx_mobile_code, "field 'edWxMobileCode'", ClearableEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_wx_code, "field 'btnWxCode' and method 'onViewClicked'");
    target.btnWxCode = Utils.castView(view, R.id.btn_wx_code, "field 'btnWxCode'", TextView.class);
    // The view is kept only so unbind can remove its listener.
    btnWxCodeView = view;
    // The debouncing listener drops a click that follows another too quickly, before it reaches
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wx_register, "field 'btnWxRegister' and method 'onViewClicked'");
    target.btnWxRegister = Utils.castView(view, R.id.btn_wx_register, "field 'btnWxRegister'", Button.class);
    btnWxRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The agreement text has no field, only the click handler.
    view = Utils.findRequiredView(source, R.id.wx_tv_agreement, "method 'onViewClicked'");
    wxTvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkbox = null;
    target.edWxMobile = null;
    target.edWxMobileCode = null;
    target.btnWxCode = null;
    target.btnWxRegister = null;

    // Listeners are removed so the views no longer call back into the activity after unbinding.
    btnWxCodeView.setOnClickListener(null);
    btnWxCodeView = null;
    btnWxRegisterView.setOnClickListener(null);
    btnWxRegisterView = null;
    wxTvAgreementView.setOnClickListener(null);
    wxTvAgreementView = null;

    this.target = null;
  }
}
