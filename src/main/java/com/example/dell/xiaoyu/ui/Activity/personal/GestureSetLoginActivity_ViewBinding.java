/*
 * Connects a GestureSetLoginActivity to its inflated layout. The constructor looks up each
 * required view under source, stores it in the activity's fields and attaches click handlers that
 * call back into the activity, and unbind reverses all of it. The two views that carry listeners
 * are also kept in private fields so unbind can detach them. After unbind the activity's bound
 * fields are null, so the activity must not use them from then on.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.other.LockPatternView;

public class GestureSetLoginActivity_ViewBinding<T extends GestureSetLoginActivity> implements Unbinder {
  protected T target;

  /**
   * Same object as target.forgetGestureBtn, held here so unbind can still reach the view after it
   * nulls the activity field.
   */
  private View forgetGestureBtnClickView;

  private View loginGestureBackClickView;

  @UiThread
  public GestureSetLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is the wrong type,
    // so a layout missing any of these views fails here rather than later with a null field.
    target.lockPatternView = Utils.findRequiredViewAsType(source, R.id.lockPatternView, "field 'lockPatternView'", LockPatternView.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.messageTv, "field 'messageTv'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    view = Utils.findRequiredView(source, R.id.forgetGestureBtn, "field 'forgetGestureBtn' and method 'forgetGesturePasswrod'");
    target.forgetGestureBtn = Utils.castView(view, R.id.forgetGestureBtn, "field 'forgetGestureBtn'", Button.class);
    forgetGestureBtnClickView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // dispatched, so a fast double tap calls the activity method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetGesturePasswrod();
      }
    });
    target.tv_mun = Utils.findRequiredViewAsType(source, R.id.tv_mun, "field 'tv_mun'", TextView.class);
    // The back view gets only a click handler and no activity field holds it, so
    // loginGestureBackClickView is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.login_gesture_back, "method 'onViewClicked'");
    loginGestureBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is cleared at the end of unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lockPatternView = null;
    target.messageTv = null;
    target.message = null;
    target.forgetGestureBtn = null;
    target.tv_mun = null;

    forgetGestureBtnClickView.setOnClickListener(null);
    forgetGestureBtnClickView = null;
    loginGestureBackClickView.setOnClickListener(null);
    loginGestureBackClickView = null;

    this.target = null;
  }
}
