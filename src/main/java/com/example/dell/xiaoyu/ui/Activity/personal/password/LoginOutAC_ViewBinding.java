/*
 * Connects LoginOutAC's three clickable views to its onViewClicked handler when the layout is
 * bound, and detaches them again on unbind. Each view is kept in its own field so that unbind can
 * remove its listener later.
 */
package com.example.dell.xiaoyu.ui.Activity.personal.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class LoginOutAC_ViewBinding<T extends LoginOutAC> implements Unbinder {
  protected T target;

  private View view2131231805;

  private View view2131232754;

  private View view2131231017;

  @UiThread
  public LoginOutAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and its message names the onViewClicked
    // method.
    view = Utils.findRequiredView(source, R.id.loginout_back, "method 'onViewClicked'");
    view2131231805 = view;
    // Every listener passes the clicked view straight to onViewClicked, which switches on the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loginout_protocol, "method 'onViewClicked'");
    view2131232754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_loginout_next, "method 'onViewClicked'");
    view2131231017 = view;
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
    // A second unbind fails here, because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131231805.setOnClickListener(null);
    view2131231805 = null;
    view2131232754.setOnClickListener(null);
    view2131232754 = null;
    view2131231017.setOnClickListener(null);
    view2131231017 = null;

    this.target = null;
  }
}
