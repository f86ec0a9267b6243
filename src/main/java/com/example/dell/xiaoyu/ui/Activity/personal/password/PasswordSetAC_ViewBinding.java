/*
 * Binds PasswordSetAC's views and clicks. The constructor looks up each required view by id in
 * source. It stores tvPhone, swich_pws and three clickable rows in the target's fields, and routes
 * clicks on those rows and on re_phone to target.PasswordSet through a DebouncingOnClickListener.
 * unbind clears every field, detaches all four listeners and then drops target.
 */
package com.example.dell.xiaoyu.ui.Activity.personal.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class PasswordSetAC_ViewBinding<T extends PasswordSetAC> implements Unbinder {
  protected T target;

  /**
   * These four views are kept so unbind can detach their listeners. rePhoneView has no matching
   * field in the activity, so only this class holds it.
   */
  private View relLoginpawView;

  private View relPwsView;

  private View reLogoutView;

  private View rePhoneView;

  @UiThread
  public PasswordSetAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_loginpaw, "field 'rel_loginpaw' and method 'PasswordSet'");
    target.rel_loginpaw = Utils.castView(view, R.id.rel_loginpaw, "field 'rel_loginpaw'", RelativeLayout.class);
    relLoginpawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PasswordSet(p0);
      }
    });
    target.swich_pws = Utils.findRequiredViewAsType(source, R.id.swich_pws, "field 'swich_pws'", Switch.class);
    view = Utils.findRequiredView(source, R.id.rel_pws, "field 'rel_pws' and method 'PasswordSet'");
    target.rel_pws = Utils.castView(view, R.id.rel_pws, "field 'rel_pws'", RelativeLayout.class);
    relPwsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PasswordSet(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_logout, "field 're_logout' and method 'PasswordSet'");
    target.re_logout = Utils.castView(view, R.id.re_logout, "field 're_logout'", RelativeLayout.class);
    reLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PasswordSet(p0);
      }
    });
    // re_phone is looked up only to receive clicks, so the message names the method and no field.
    view = Utils.findRequiredView(source, R.id.re_phone, "method 'PasswordSet'");
    rePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PasswordSet(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPhone = null;
    target.rel_loginpaw = null;
    target.swich_pws = null;
    target.rel_pws = null;
    target.re_logout = null;

    // Listeners are removed before the references are dropped, so the views stop calling
    // PasswordSet on the old target.
    relLoginpawView.setOnClickListener(null);
    relLoginpawView = null;
    relPwsView.setOnClickListener(null);
    relPwsView = null;
    reLogoutView.setOnClickListener(null);
    reLogoutView = null;
    rePhoneView.setOnClickListener(null);
    rePhoneView = null;

    this.target = null;
  }
}
