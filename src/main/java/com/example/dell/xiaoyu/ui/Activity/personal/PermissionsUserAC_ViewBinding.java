/*
 * Butter Knife binding for the three permission rows and two plain views. Each row is stored in
 * its field and given a debouncing listener that forwards to UserPermissions. The row views are
 * also kept privately, so unbind can detach the listeners after clearing the activity's fields.
 * Calling unbind twice throws IllegalStateException.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

/**
 * Binds the views of PermissionsUserAC; every listed click goes to UserPermissions(View).
 */
public class PermissionsUserAC_ViewBinding<T extends PermissionsUserAC> implements Unbinder {
  protected T target;

  private View reUnlimitedView;

  private View reTemporaryView;

  private View reOftenView;

  @UiThread
  public PermissionsUserAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. castView then checks that the view is a
    // RelativeLayout before it is assigned.
    view = Utils.findRequiredView(source, R.id.re_often, "field 're_often' and method 'UserPermissions'");
    target.re_often = Utils.castView(view, R.id.re_often, "field 're_often'", RelativeLayout.class);
    reOftenView = view;
    // DebouncingOnClickListener ignores a click that comes before the previous one has been
    // released on the main thread, so a double tap reaches UserPermissions once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UserPermissions(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_temporary, "field 're_temporary' and method 'UserPermissions'");
    target.re_temporary = Utils.castView(view, R.id.re_temporary, "field 're_temporary'", RelativeLayout.class);
    reTemporaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UserPermissions(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_unlimited, "field 're_unlimited' and method 'UserPermissions'");
    target.re_unlimited = Utils.castView(view, R.id.re_unlimited, "field 're_unlimited'", RelativeLayout.class);
    reUnlimitedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UserPermissions(p0);
      }
    });
    // These two views are only stored; they get no click handler.
    target.vOften = Utils.findRequiredView(source, R.id.v_often, "field 'vOften'");
    target.vUnlimited = Utils.findRequiredView(source, R.id.v_unlimited, "field 'vUnlimited'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.re_often = null;
    target.re_temporary = null;
    target.re_unlimited = null;
    target.vOften = null;
    target.vUnlimited = null;

    // Removing the listeners drops their reference to target, so the views no longer hold the
    // activity.
    reUnlimitedView.setOnClickListener(null);
    reUnlimitedView = null;
    reTemporaryView.setOnClickListener(null);
    reTemporaryView = null;
    reOftenView.setOnClickListener(null);
    reOftenView = null;
  }
}
