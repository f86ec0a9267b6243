/*
 * Butter Knife binding for MyEnterpriseInformationAC. The constructor looks up each required view
 * in the source view and assigns it to the matching target field. The back button, the QR logo and
 * the leave button each get a debouncing listener that calls target.lick. The leave button gets
 * only a listener and no field. unbind nulls the fields, removes the listeners and drops the
 * target, and it may be called only once.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class MyEnterpriseInformationAC_ViewBinding<T extends MyEnterpriseInformationAC> implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  protected T target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View toolbarBtnView;

  private View qrCodeLogoView;

  private View exitEnterprisView;

  @UiThread
  public MyEnterpriseInformationAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.toolbar_btn, "field 'toolbar_btn' and method 'lick'");
    target.toolbar_btn = Utils.castView(view, R.id.toolbar_btn, "field 'toolbar_btn'", ImageView.class);
    toolbarBtnView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap cannot start two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qr_code_logo, "field 'qr_code_logo' and method 'lick'");
    target.qr_code_logo = Utils.castView(view, R.id.qr_code_logo, "field 'qr_code_logo'", ImageView.class);
    qrCodeLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    target.tv_enterprise_name = Utils.findRequiredViewAsType(source, R.id.enterprise_name, "field 'tv_enterprise_name'", TextView.class);
    target.enterprise_nickname = Utils.findRequiredViewAsType(source, R.id.enterprise_nickname, "field 'enterprise_nickname'", TextView.class);
    target.enterprise_coding = Utils.findRequiredViewAsType(source, R.id.enterprise_coding, "field 'enterprise_coding'", TextView.class);
    target.enterprise_number = Utils.findRequiredViewAsType(source, R.id.enterprise_number, "field 'enterprise_number'", TextView.class);
    target.enterprise_type = Utils.findRequiredViewAsType(source, R.id.enterprise_type, "field 'enterprise_type'", TextView.class);
    target.enterprise_describe = Utils.findRequiredViewAsType(source, R.id.enterprise_describe, "field 'enterprise_describe'", TextView.class);
    target.enterprise_logo = Utils.findRequiredViewAsType(source, R.id.enterprise_logo, "field 'enterprise_logo'", ImageView.class);
    // Only the click method uses this view, so it is kept in exitEnterprisView and never assigned
    // to a target field.
    view = Utils.findRequiredView(source, R.id.exit_enterpris, "method 'lick'");
    exitEnterprisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.toolbar_btn = null;
    target.qr_code_logo = null;
    target.tv_enterprise_name = null;
    target.enterprise_nickname = null;
    target.enterprise_coding = null;
    target.enterprise_number = null;
    target.enterprise_type = null;
    target.enterprise_describe = null;
    target.enterprise_logo = null;

    // Listeners are removed so the views no longer point back to the activity through target.
    toolbarBtnView.setOnClickListener(null);
    toolbarBtnView = null;
    qrCodeLogoView.setOnClickListener(null);
    qrCodeLogoView = null;
    exitEnterprisView.setOnClickListener(null);
    exitEnterprisView = null;

    this.target = null;
  }
}
