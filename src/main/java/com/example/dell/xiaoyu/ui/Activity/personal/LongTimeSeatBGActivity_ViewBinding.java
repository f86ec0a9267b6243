/*
 * Connects LongTimeSeatBGActivity to its layout by setting its recyclerView field and wiring the
 * back and apply buttons to onViewClicked through debouncing click listeners. unbind undoes each
 * step and clears the target reference.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class LongTimeSeatBGActivity_ViewBinding<T extends LongTimeSeatBGActivity> implements Unbinder {
  protected T target;

  /**
   * Views are kept so unbind can remove their click listeners.
   */
  private View view2131232375;

  private View view2131232374;

  @UiThread
  public LongTimeSeatBGActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType take a description of the field or method, used
    // when the view is missing.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.seat_bg_recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.seat_bg_back, "method 'onViewClicked'");
    view2131232375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.seat_bg_apply, "method 'onViewClicked'");
    view2131232374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    view2131232375.setOnClickListener(null);
    view2131232375 = null;
    view2131232374.setOnClickListener(null);
    view2131232374 = null;

    this.target = null;
  }
}
