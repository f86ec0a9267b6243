/*
 * Connects PermissionsTemporaryModifyAC to its layout: the constructor finds five required views
 * in source, stores them in the target's fields and gives each a debounced click listener that
 * passes the view to target.UserPermissions. unbind reverses this by nulling the target's fields,
 * removing each listener and dropping its own references; a second unbind call throws
 * IllegalStateException.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class PermissionsTemporaryModifyAC_ViewBinding<T extends PermissionsTemporaryModifyAC> implements Unbinder {
  protected T target;

  /**
   * Each bound view is kept here so unbind can remove the listener set on it.
   */
  private View view2131231418;
  private View view2131232792;
  private View view2131232639;
  private View view2131232685;
  private View view2131232793;

  /**
   * findRequiredView throws if an id is absent from source, and castView checks the view's type;
   * the description string is what such an error names. All five listeners call the same target
   * method, which then switches on the view id.
   */
  @UiThread
  public PermissionsTemporaryModifyAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'UserPermissions'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageButton.class);
    view2131231418 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UserPermissions(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'UserPermissions'");
    target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    view2131232792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UserPermissions(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_begin_time, "field 'tv_begin_time' and method 'UserPermissions'");
    target.tv_begin_time = Utils.castView(view, R.id.tv_begin_time, "field 'tv_begin_time'", TextView.class);
    view2131232639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UserPermissions(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time' and method 'UserPermissions'");
    target.tv_end_time = Utils.castView(view, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    view2131232685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UserPermissions(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_num, "field 'tvOpenNum' and method 'UserPermissions'");
    target.tvOpenNum = Utils.castView(view, R.id.tv_open_num, "field 'tvOpenNum'", TextView.class);
    view2131232793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UserPermissions(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here before touching the
    // cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_back = null;
    target.tv_ok = null;
    target.tv_begin_time = null;
    target.tv_end_time = null;
    target.tvOpenNum = null;

    // Each listener holds the target activity, so it is removed from its view before the reference
    // to that view is dropped.
    view2131231418.setOnClickListener(null);
    view2131231418 = null;
    view2131232792.setOnClickListener(null);
    view2131232792 = null;
    view2131232639.setOnClickListener(null);
    view2131232639 = null;
    view2131232685.setOnClickListener(null);
    view2131232685 = null;
    view2131232793.setOnClickListener(null);
    view2131232793 = null;

    this.target = null;
  }
}
