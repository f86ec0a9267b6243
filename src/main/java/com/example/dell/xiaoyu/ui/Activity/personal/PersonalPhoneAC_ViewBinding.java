/*
 * Binds the number box, code box, code button and finish button of a PersonalPhoneAC, and sends
 * clicks on the code button, the finish button and the back view to its PersonalPhone method. The
 * three clickable views are kept in private fields so unbind can detach their listeners. The back
 * view is looked up only for its click and is not stored on the target. unbind nulls the target's
 * four fields and throws if called again.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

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

/**
 * 绑定手机号
 */

public class PersonalPhoneAC_ViewBinding<T extends PersonalPhoneAC> implements Unbinder {
  protected T target;

  private View view2131230990;

  private View view2131231022;

  private View view2131231987;

  @UiThread
  public PersonalPhoneAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The two text boxes get no listener here; the activity sets up its own text watchers on them.
    target.ed_mobile = Utils.findRequiredViewAsType(source, R.id.ed_mobile, "field 'ed_mobile'", EditText.class);
    target.ed_mobile_code = Utils.findRequiredViewAsType(source, R.id.ed_mobile_code, "field 'ed_mobile_code'", EditText.class);
    // btn_code is declared as a TextView, so the code button is cast to that type rather than to
    // Button.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btn_code' and method 'PersonalPhone'");
    target.btn_code = Utils.castView(view, R.id.btn_code, "field 'btn_code'", TextView.class);
    view2131230990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PersonalPhone(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'PersonalPhone'");
    target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", Button.class);
    view2131231022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PersonalPhone(p0);
      }
    });
    // The description names only the method, because no field receives this view.
    view = Utils.findRequiredView(source, R.id.personal_phone_back, "method 'PersonalPhone'");
    view2131231987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PersonalPhone(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ed_mobile = null;
    target.ed_mobile_code = null;
    target.btn_code = null;
    target.btn_ok = null;

    // Listener removal covers all three clickable views, including the back view, which has no
    // field on the target.
    view2131230990.setOnClickListener(null);
    view2131230990 = null;
    view2131231022.setOnClickListener(null);
    view2131231022 = null;
    view2131231987.setOnClickListener(null);
    view2131231987 = null;

    // Setting this to null marks the binding as cleared for the guard above.
    this.target = null;
  }
}
