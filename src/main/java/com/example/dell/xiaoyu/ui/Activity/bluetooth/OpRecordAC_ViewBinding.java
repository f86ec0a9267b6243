/*
 * Binds OpRecordAC's view fields to views in the given layout and routes clicks from three of them
 * to the activity's onViewClicked. The constructor looks up each required view by id, casts it to
 * the field's type and stores it; a lookup of a missing id fails with the quoted field
 * description. unbind reverses this: it nulls the activity's fields, detaches the three click
 * listeners and clears target, after which a second unbind throws.
 */
package com.example.dell.xiaoyu.ui.Activity.bluetooth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.StickyNestedScrollView;

public class OpRecordAC_ViewBinding<T extends OpRecordAC> implements Unbinder {
  protected T target;
  /**
   * The raw views that carry click listeners are kept only so unbind can detach those listeners.
   */
  private View addMoreBoundView;
  private View opRecordBackBoundView;
  private View imgDateBoundView;

  @UiThread
  public OpRecordAC_ViewBinding(final T target, View source) {
    this.target = target;

    // The assignment inside the call keeps the found View for the listener below, before castView
    // checks that it is a TextView.
    target.add_more = Utils.castView(addMoreBoundView = Utils.findRequiredView(source, R.id.op_add_more, "field 'add_more' and method 'onViewClicked'"), R.id.op_add_more, "field 'add_more'", TextView.class);

    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still
    // pending. All three listeners call the same onViewClicked, so the source is told apart by v.
    addMoreBoundView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.op_scroll_view, "field 'scroll_view'", StickyNestedScrollView.class);

    target.ly_no_msg = Utils.findRequiredViewAsType(source, R.id.ly_no_msg, "field 'ly_no_msg'", LinearLayout.class);

    target.tablayout = Utils.findRequiredViewAsType(source, R.id.op_record_tabs, "field 'tablayout'", TabLayout.class);

    target.opRecordBack = Utils.castView(opRecordBackBoundView = Utils.findRequiredView(source, R.id.op_record_back, "field 'opRecordBack' and method 'onViewClicked'"), R.id.op_record_back, "field 'opRecordBack'", ImageView.class);

    opRecordBackBoundView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    target.imgDate = Utils.castView(imgDateBoundView = Utils.findRequiredView(source, R.id.img_date, "field 'imgDate' and method 'onViewClicked'"), R.id.img_date, "field 'imgDate'", ImageView.class);

    imgDateBoundView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    target.opRefreshLayout = Utils.findRequiredViewAsType(source, R.id.op_refresh_layout, "field 'opRefreshLayout'", SwipeRefreshLayout.class);

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.op_recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, or after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.add_more = null;

    target.scroll_view = null;

    target.ly_no_msg = null;

    target.tablayout = null;

    target.opRecordBack = null;

    target.imgDate = null;

    target.opRefreshLayout = null;

    target.recyclerView = null;

    // Removing the listeners drops the anonymous classes' references to target, so these views no
    // longer keep the activity reachable.
    addMoreBoundView.setOnClickListener(null);
    addMoreBoundView = null;

    opRecordBackBoundView.setOnClickListener(null);
    opRecordBackBoundView = null;

    imgDateBoundView.setOnClickListener(null);
    imgDateBoundView = null;

    this.target = null;
  }
}
