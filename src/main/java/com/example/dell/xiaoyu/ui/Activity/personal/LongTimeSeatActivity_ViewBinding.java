/*
 * Binds LongTimeSeatActivity's annotated fields to views by id and routes clicks on the time row,
 * background row and back button to onViewClicked. The constructor stores the three clickable
 * views so that unbind can later remove their listeners and null every field. unbind nulls target
 * at the end, so a second call throws IllegalStateException.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class LongTimeSeatActivity_ViewBinding<T extends LongTimeSeatActivity> implements Unbinder {
  protected T target;

  private View seatBackView;

  private View seatTimeView;

  private View seatBgView;

  @UiThread
  public LongTimeSeatActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required-view lookup fails with the given description if the id is missing or
    // has the wrong type.
    target.swSeat = Utils.findRequiredViewAsType(source, R.id.sw_seat, "field 'swSeat'", Switch.class);
    target.tvSeatTime = Utils.findRequiredViewAsType(source, R.id.tv_seat_time, "field 'tvSeatTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_seat_time, "field 'reSeatTime' and method 'onViewClicked'");
    target.reSeatTime = Utils.castView(view, R.id.re_seat_time, "field 'reSeatTime'", RelativeLayout.class);
    seatTimeView = view;
    // Butter Knife's debouncing listener ignores further clicks that arrive before the first has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSeatBg = Utils.findRequiredViewAsType(source, R.id.tv_seat_bg, "field 'tvSeatBg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_seat_bg, "field 'reSeatBg' and method 'onViewClicked'");
    target.reSeatBg = Utils.castView(view, R.id.re_seat_bg, "field 'reSeatBg'", RelativeLayout.class);
    seatBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llSeat = Utils.findRequiredViewAsType(source, R.id.ll_long_time_seat, "field 'llSeat'", LinearLayout.class);
    // The back button has no field in the activity, so only its View is kept here for clearing its
    // listener.
    view = Utils.findRequiredView(source, R.id.seat_back, "method 'onViewClicked'");
    seatBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swSeat = null;
    target.tvSeatTime = null;
    target.reSeatTime = null;
    target.tvSeatBg = null;
    target.reSeatBg = null;
    target.llSeat = null;

    // Clearing each listener stops the views from keeping a reference to this binding and, through
    // it, the activity.
    seatTimeView.setOnClickListener(null);
    seatTimeView = null;
    seatBgView.setOnClickListener(null);
    seatBgView = null;
    seatBackView.setOnClickListener(null);
    seatBackView = null;

    this.target = null;
  }
}
