/*
 * Looks up LoginOutNextAC's views in the inflated layout and assigns them to its annotated fields.
 * Clicks on the code, back and confirm buttons are routed to onViewClicked. The three clickable
 * views are also kept in this object's own fields, so unbind can detach their listeners after the
 * activity's references are cleared.
 */
package com.example.dell.xiaoyu.ui.Activity.personal.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.view.ClearableEditText;

public class LoginOutNextAC_ViewBinding<T extends LoginOutNextAC> implements Unbinder {
  protected T target;

  private View view2131231016;

  private View view2131231806;

  private View view2131231015;

  @UiThread
  public LoginOutNextAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a ClearableEditText,
    // so a mismatched layout fails at bind time rather than leaving a null field.
    target.edMobile = Utils.findRequiredViewAsType(source, R.id.ed_mobile, "field 'edMobile'", ClearableEditText.class);
    target.edMobileCode = Utils.findRequiredViewAsType(source, R.id.ed_mobile_code, "field 'edMobileCode'", ClearableEditText.class);
    // A view that is both a field and a click target is fetched once, cast for the field, then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.btn_loginout_code, "field 'btnLoginoutCode' and method 'onViewClicked'");
    target.btnLoginoutCode = Utils.castView(view, R.id.btn_loginout_code, "field 'btnLoginoutCode'", TextView.class);
    view2131231016 = view;
    // The listener forwards to onViewClicked, where the view id selects the code request, going
    // back, or the code check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginout_next_back, "field 'loginoutNextBack' and method 'onViewClicked'");
    target.loginoutNextBack = Utils.castView(view, R.id.loginout_next_back, "field 'loginoutNextBack'", ImageButton.class);
    view2131231806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // reEdMobile is only assigned; it gets no click listener.
    target.reEdMobile = Utils.findRequiredViewAsType(source, R.id.re_ed_mobile, "field 'reEdMobile'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_login_out_ok, "field 'btnLoginOutOk' and method 'onViewClicked'");
    target.btnLoginOutOk = Utils.castView(view, R.id.btn_login_out_ok, "field 'btnLoginOutOk'", Button.class);
    view2131231015 = view;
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
    // Calling unbind twice throws, because target is set to null only at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's view fields are cleared first; then each listener is removed, so the views no
    // longer call back into the activity.
    target.edMobile = null;
    target.edMobileCode = null;
    target.btnLoginoutCode = null;
    target.loginoutNextBack = null;
    target.reEdMobile = null;
    target.btnLoginOutOk = null;

    view2131231016.setOnClickListener(null);
    view2131231016 = null;
    view2131231806.setOnClickListener(null);
    view2131231806 = null;
    view2131231015.setOnClickListener(null);
    view2131231015 = null;

    this.target = null;
  }
}
