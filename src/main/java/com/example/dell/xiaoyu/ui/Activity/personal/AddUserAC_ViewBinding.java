/*
 * Binds AddUserAC's views to its fields with ButterKnife. Clicks on img_contact, re_key_time,
 * btn_add and back all go to AddUser, which tells them apart by view id. Each clickable view is
 * also kept in a private field, so unbind can remove its listener after clearing the target's
 * fields. Calling unbind a second time throws.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class AddUserAC_ViewBinding<T extends AddUserAC> implements Unbinder {
  protected T target;

  /**
   * These four fields hold the clickable views in binding order: img_contact, re_key_time, btn_add
   * and back.
   */
  private View view2131231422;

  private View view2131232157;

  private View view2131230973;

  private View view2131230899;

  @UiThread
  public AddUserAC_ViewBinding(final T target, View source) {
    this.target = target;

    target.ed_add_phone = Utils.findRequiredViewAsType(source, R.id.ed_add_phone, "field 'ed_add_phone'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_contact, "field 'img_contact' and method 'AddUser'");
    target.img_contact = Utils.castView(view, R.id.img_contact, "field 'img_contact'", ImageView.class);
    view2131231422 = view;
    // Debouncing drops a click that arrives before the main thread has run again after the
    // previous one, which keeps a double tap on btn_add from sending the form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AddUser(p0);
      }
    });
    target.re_key = Utils.findRequiredViewAsType(source, R.id.re_key, "field 're_key'", RelativeLayout.class);
    target.swich_key = Utils.findRequiredViewAsType(source, R.id.swich_key, "field 'swich_key'", Switch.class);
    view = Utils.findRequiredView(source, R.id.re_key_time, "field 're_key_time' and method 'AddUser'");
    target.re_key_time = Utils.castView(view, R.id.re_key_time, "field 're_key_time'", RelativeLayout.class);
    view2131232157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AddUser(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'AddUser'");
    target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", Button.class);
    view2131230973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AddUser(p0);
      }
    });
    target.tv_permissions = Utils.findRequiredViewAsType(source, R.id.tv_permissions, "field 'tv_permissions'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'AddUser'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131230899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AddUser(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks this binder as already unbound, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ed_add_phone = null;
    target.img_contact = null;
    target.re_key = null;
    target.swich_key = null;
    target.re_key_time = null;
    target.btn_add = null;
    target.tv_permissions = null;
    target.back = null;

    // The target fields are already null by this point, so listeners are removed through the
    // references kept by this binder.
    view2131231422.setOnClickListener(null);
    view2131231422 = null;
    view2131232157.setOnClickListener(null);
    view2131232157 = null;
    view2131230973.setOnClickListener(null);
    view2131230973 = null;
    view2131230899.setOnClickListener(null);
    view2131230899 = null;

    this.target = null;
  }
}
