/*
 * Connects ScanDeviceResult's back button, result text and detail button to views in its layout
 * and routes both taps to onViewClicked. The constructor looks each view up by id, fails on a
 * missing view or a wrong type, and keeps the two clickable views. unbind clears their listeners
 * and the activity's fields, and throws if it is called again.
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

public class ScanDeviceResult_ViewBinding<T extends ScanDeviceResult> implements Unbinder {
  protected T target;

  private View view2131230997;

  private View view2131232314;

  @UiThread
  public ScanDeviceResult_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.scan_result_back, "field 'scanResultBack' and method 'onViewClicked'");
    target.scanResultBack = Utils.castView(view, R.id.scan_result_back, "field 'scanResultBack'", ImageButton.class);
    view2131232314 = view;
    // The debounced listener ignores a quick second tap, so one tap yields one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvScanResult = Utils.findRequiredViewAsType(source, R.id.tv_scan_result, "field 'tvScanResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_detail, "field 'btnDetail' and method 'onViewClicked'");
    target.btnDetail = Utils.castView(view, R.id.btn_detail, "field 'btnDetail'", TextView.class);
    view2131230997 = view;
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
    // A cleared target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scanResultBack = null;
    target.tvScanResult = null;
    target.btnDetail = null;

    // Removing the listeners keeps later taps from reaching the released activity.
    view2131232314.setOnClickListener(null);
    view2131232314 = null;
    view2131230997.setOnClickListener(null);
    view2131230997 = null;

    this.target = null;
  }
}
