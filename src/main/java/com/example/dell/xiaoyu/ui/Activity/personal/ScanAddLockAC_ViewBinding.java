/*
 * Connects ScanAddLockAC's annotated fields to views in its layout and routes taps on the back
 * button and the scan image to lick. The constructor finds each view by id and fails when one is
 * missing or of another type. It keeps the two clickable views so unbind can clear their
 * listeners. unbind then nulls the activity's fields and its own reference, so a second call
 * throws.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class ScanAddLockAC_ViewBinding<T extends ScanAddLockAC> implements Unbinder {
  protected T target;

  private View view2131231418;

  private View view2131231751;

  @UiThread
  public ScanAddLockAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'lick'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageButton.class);
    view2131231418 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one tap
    // starts one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.imgWait = Utils.findRequiredViewAsType(source, R.id.img_wait, "field 'imgWait'", ImageView.class);
    target.tvScanTip = Utils.findRequiredViewAsType(source, R.id.tv_scan_tip, "field 'tvScanTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_scan, "field 'llScan' and method 'lick'");
    target.llScan = Utils.castView(view, R.id.ll_scan, "field 'llScan'", ImageView.class);
    view2131231751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the bindings are released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_back = null;
    target.recyclerView = null;
    target.imgWait = null;
    target.tvScanTip = null;
    target.llScan = null;

    // Removing the listeners stops the views from calling into the released activity.
    view2131231418.setOnClickListener(null);
    view2131231418 = null;
    view2131231751.setOnClickListener(null);
    view2131231751 = null;

    this.target = null;
  }
}
