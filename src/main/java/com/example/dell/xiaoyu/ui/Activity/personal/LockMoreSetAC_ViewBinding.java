/*
 * Connects LockMoreSetAC's annotated fields and click handler to the views of an inflated layout.
 * The constructor finds each view by id and casts it into the matching target field. For the five
 * clickable rows it installs a DebouncingOnClickListener that forwards the click to
 * target.onViewClicked. unbind reverses this by nulling the target's fields and detaching each
 * listener through the views kept in private fields.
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
import com.example.dell.xiaoyu.tools.Titlebar;

public class LockMoreSetAC_ViewBinding<T extends LockMoreSetAC> implements Unbinder {
  /**
   * Held until unbind and set to null there, which marks the binding as cleared.
   */
  protected T target;

  /**
   * The clickable views are kept apart from the target's fields so unbind can still reach them
   * after those fields are nulled.
   */
  private View reLockDetailView;

  private View tvRestLockView;

  private View tvFoundLockView;

  private View reWifiView;

  private View reWifiDetailView;

  @UiThread
  public LockMoreSetAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed variant throw if the id is absent from source or the view has
    // another type; the description string names the field in that error.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    view = Utils.findRequiredView(source, R.id.re_lock_detail, "field 'reLockDetail' and method 'onViewClicked'");
    target.reLockDetail = Utils.castView(view, R.id.re_lock_detail, "field 'reLockDetail'", RelativeLayout.class);
    reLockDetailView = view;
    // The debouncing listener ignores a click that arrives while a previous one is still being
    // dispatched, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same find, cast, store and listen sequence repeats for each remaining clickable row.
    view = Utils.findRequiredView(source, R.id.tv_rest_lock, "field 'tvRestLock' and method 'onViewClicked'");
    target.tvRestLock = Utils.castView(view, R.id.tv_rest_lock, "field 'tvRestLock'", RelativeLayout.class);
    tvRestLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_found_lock, "field 'tvFoundLock' and method 'onViewClicked'");
    target.tvFoundLock = Utils.castView(view, R.id.tv_found_lock, "field 'tvFoundLock'", RelativeLayout.class);
    tvFoundLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_wifi, "field 'reWifi' and method 'onViewClicked'");
    target.reWifi = Utils.castView(view, R.id.re_wifi, "field 'reWifi'", RelativeLayout.class);
    reWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_wifi_detail, "field 'reWifiDetail' and method 'onViewClicked'");
    target.reWifiDetail = Utils.castView(view, R.id.re_wifi_detail, "field 'reWifiDetail'", RelativeLayout.class);
    reWifiDetailView = view;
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
    // target is nulled at the end of unbind, so a second call fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields leaves the activity holding no references to the views after
    // unbinding.
    target.titlebar = null;
    target.reLockDetail = null;
    target.tvRestLock = null;
    target.tvFoundLock = null;
    target.reWifi = null;
    target.reWifiDetail = null;

    // Removing each listener drops the view's reference back to the target through the anonymous
    // listener class.
    reLockDetailView.setOnClickListener(null);
    reLockDetailView = null;
    tvRestLockView.setOnClickListener(null);
    tvRestLockView = null;
    tvFoundLockView.setOnClickListener(null);
    tvFoundLockView = null;
    reWifiView.setOnClickListener(null);
    reWifiView = null;
    reWifiDetailView.setOnClickListener(null);
    reWifiDetailView = null;

    this.target = null;
  }
}
