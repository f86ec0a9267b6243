/*
 * Binds BlueToothPairAC's views to its fields and sends clicks on its back and rescan controls to
 * target.onViewClicked through debouncing listeners. The constructor looks up each required view,
 * and unbind, allowed once, nulls the fields, detaches both listeners and drops the target.
 */
package com.example.dell.xiaoyu.ui.Activity.bluetooth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cunoraz.gifview.library.GifView;
import com.example.dell.xiaoyu.R;

public class BlueToothPairAC_ViewBinding<T extends BlueToothPairAC> implements Unbinder {
  protected T target;

  /**
   * Back button view, kept so unbind can detach its click listener.
   */
  private View view2131230945;

  /**
   * Rescan control view, kept for the same reason.
   */
  private View view2131230946;

  @UiThread
  public BlueToothPairAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A layout without this id makes findRequiredView throw, with the description naming the field
    // and method.
    view = Utils.findRequiredView(source, R.id.blue_pair_back, "field 'bluePairBack' and method 'onViewClicked'");
    target.bluePairBack = Utils.castView(view, R.id.blue_pair_back, "field 'bluePairBack'", ImageButton.class);
    view2131230945 = view;
    // The debouncing listener drops a click that comes before its reset has run, so a fast double
    // tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bluePairScanLl = Utils.findRequiredViewAsType(source, R.id.blue_pair_scan_ll, "field 'bluePairScanLl'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.device_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.deviceNullFa = Utils.findRequiredViewAsType(source, R.id.device_null_fa, "field 'deviceNullFa'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.blue_pair_rescan, "field 'bluePairRescan' and method 'onViewClicked'");
    target.bluePairRescan = Utils.castView(view, R.id.blue_pair_rescan, "field 'bluePairRescan'", TextView.class);
    view2131230946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gif1 = Utils.findRequiredViewAsType(source, R.id.gif1, "field 'gif1'", GifView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bluePairBack = null;
    target.bluePairScanLl = null;
    target.recyclerView = null;
    target.deviceNullFa = null;
    target.bluePairRescan = null;
    target.gif1 = null;

    // Listeners capture target, so removing them stops these views from holding the activity.
    view2131230945.setOnClickListener(null);
    view2131230945 = null;
    view2131230946.setOnClickListener(null);
    view2131230946 = null;

    this.target = null;
  }
}
