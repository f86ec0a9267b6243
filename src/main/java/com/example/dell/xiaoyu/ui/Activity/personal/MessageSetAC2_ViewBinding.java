/*
 * Connects MessageSetAC2 to its layout. It stores the two time TextViews into the activity's
 * fields and routes clicks on both of them, the back button and the confirm button to
 * MessageSetAC2.onClick. Each clicked view is kept in its own field so unbind can remove its
 * listener; unbind then clears the activity's fields and drops the target, and a second unbind
 * throws IllegalStateException.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class MessageSetAC2_ViewBinding<T extends MessageSetAC2> implements Unbinder {
  protected T target;

  private View view2131232639;

  private View view2131232685;

  private View view2131231418;

  private View view2131232792;

  @UiThread
  public MessageSetAC2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_begin_time, "field 'tv_begin_time' and method 'onClick'");
    target.tv_begin_time = Utils.castView(view, R.id.tv_begin_time, "field 'tv_begin_time'", TextView.class);
    view2131232639 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to onClick, so
    // the shared dialog is not reconfigured twice by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time' and method 'onClick'");
    target.tv_end_time = Utils.castView(view, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    view2131232685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back and confirm buttons are only listened to; no activity field holds them.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2131231418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    view2131232792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields lets the activity drop its references to the layout's TextViews.
    target.tv_begin_time = null;
    target.tv_end_time = null;

    // Listeners are removed through the saved views, because the back and confirm buttons have no
    // field on the activity.
    view2131232639.setOnClickListener(null);
    view2131232639 = null;
    view2131232685.setOnClickListener(null);
    view2131232685 = null;
    view2131231418.setOnClickListener(null);
    view2131231418 = null;
    view2131232792.setOnClickListener(null);
    view2131232792 = null;

    this.target = null;
  }
}
