/*
 * Binds the three permission rows and two divider views of a PermissionsModifyAC into its fields
 * and routes clicks on the rows to its UserPermissions method through debouncing listeners. The
 * constructor throws if any id is missing or a row is not a RelativeLayout. unbind nulls the
 * fields, detaches the three listeners and clears target, so a second call throws.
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

public class PermissionsModifyAC_ViewBinding<T extends PermissionsModifyAC> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener after the target field is cleared.
   */
  private View reUnlimitedClickView;

  private View reOftenClickView;

  private View reTemporaryClickView;

  @UiThread
  public PermissionsModifyAC_ViewBinding(final T target, View source) {
    this.target = target;

    // Each row goes through lookup, then a cast into the target field, then storage for unbind,
    // then its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.re_unlimited, "field 're_unlimited' and method 'UserPermissions'");
    target.re_unlimited = Utils.castView(view, R.id.re_unlimited, "field 're_unlimited'", RelativeLayout.class);
    reUnlimitedClickView = view;
    // All three rows share UserPermissions, which tells them apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UserPermissions(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_often, "field 're_often' and method 'UserPermissions'");
    target.re_often = Utils.castView(view, R.id.re_often, "field 're_often'", RelativeLayout.class);
    reOftenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UserPermissions(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_temporary, "field 're_temporary' and method 'UserPermissions'");
    target.re_temporary = Utils.castView(view, R.id.re_temporary, "field 're_temporary'", RelativeLayout.class);
    reTemporaryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UserPermissions(v);
      }
    });
    // Dividers are bound as plain Views with no type check and get no listener.
    target.vUnlimited = Utils.findRequiredView(source, R.id.v_unlimited, "field 'vUnlimited'");
    target.vOften = Utils.findRequiredView(source, R.id.v_often, "field 'vOften'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.re_unlimited = null;
    target.re_often = null;
    target.re_temporary = null;
    target.vUnlimited = null;
    target.vOften = null;

    reUnlimitedClickView.setOnClickListener(null);
    reUnlimitedClickView = null;
    reOftenClickView.setOnClickListener(null);
    reOftenClickView = null;
    reTemporaryClickView.setOnClickListener(null);
    reTemporaryClickView = null;

    // Cleared last so the null check at the top rejects a repeated unbind.
    this.target = null;
  }
}
