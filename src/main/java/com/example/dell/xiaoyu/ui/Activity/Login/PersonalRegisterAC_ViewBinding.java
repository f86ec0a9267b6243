/*
 * Binds PersonalRegisterAC's seven view fields from source. Clicks on five views are routed to
 * target.PersonalRegister through debouncing listeners: btn_code, btn_register, tv_agreement, ccc
 * and register_back. Each clicked view is kept in a private field so unbind can detach its
 * listener. unbind clears the fields, then the listeners, then target, and throws if it is called
 * a second time.
 */
package com.example.dell.xiaoyu.ui.Activity.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class PersonalRegisterAC_ViewBinding<T extends PersonalRegisterAC> implements Unbinder {
  protected T target;

  private View view2131230990;

  private View view2131231029;

  private View view2131232606;

  private View view2131231096;

  private View view2131232246;

  /**
   * Every lookup is required, so a layout missing one of these ids, or holding a view of another
   * class, makes construction throw partway through.
   */
  @UiThread
  public PersonalRegisterAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ed_mobile = Utils.findRequiredViewAsType(source, R.id.ed_mobile, "field 'ed_mobile'", EditText.class);
    target.ed_mobile_code = Utils.findRequiredViewAsType(source, R.id.ed_mobile_code, "field 'ed_mobile_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btn_code' and method 'PersonalRegister'");
    target.btn_code = Utils.castView(view, R.id.btn_code, "field 'btn_code'", TextView.class);
    view2131230990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.PersonalRegister(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'PersonalRegister'");
    target.btn_register = Utils.castView(view, R.id.btn_register, "field 'btn_register'", Button.class);
    view2131231029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.PersonalRegister(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'PersonalRegister'");
    target.tv_agreement = Utils.castView(view, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    view2131232606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.PersonalRegister(clicked);
      }
    });
    // The ccc view is bound to tv_agreement2; its clicks go to the same method, which opens the
    // agreement with a different extra than tv_agreement.
    view = Utils.findRequiredView(source, R.id.ccc, "field 'tv_agreement2' and method 'PersonalRegister'");
    target.tv_agreement2 = Utils.castView(view, R.id.ccc, "field 'tv_agreement2'", TextView.class);
    view2131231096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.PersonalRegister(clicked);
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // register_back gets only a listener and no field, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.register_back, "method 'PersonalRegister'");
    view2131232246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.PersonalRegister(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ed_mobile = null;
    target.ed_mobile_code = null;
    target.btn_code = null;
    target.btn_register = null;
    target.tv_agreement = null;
    target.tv_agreement2 = null;
    target.checkbox = null;

    // Detaching each listener drops the view's reference to target held by the anonymous listener.
    view2131230990.setOnClickListener(null);
    view2131230990 = null;
    view2131231029.setOnClickListener(null);
    view2131231029 = null;
    view2131232606.setOnClickListener(null);
    view2131232606 = null;
    view2131231096.setOnClickListener(null);
    view2131231096 = null;
    view2131232246.setOnClickListener(null);
    view2131232246 = null;

    this.target = null;
  }
}
