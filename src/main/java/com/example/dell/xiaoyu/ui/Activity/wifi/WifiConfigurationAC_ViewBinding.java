/*
 * Connects the WifiConfigurationAC layout to that activity's fields and routes both button clicks
 * to its WifiConfiguration method. The constructor looks up each view in source and assigns it to
 * the target. unbind reverses all of it, clearing listeners and references, and may be called only
 * once.
 */
package com.example.dell.xiaoyu.ui.Activity.wifi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class WifiConfigurationAC_ViewBinding<T extends WifiConfigurationAC> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the skip button's click listener after the target's field has been
   * cleared.
   */
  private View view2131230994;

  /**
   * Kept for the same reason, for the add button.
   */
  private View view2131230977;

  @UiThread
  public WifiConfigurationAC_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view has another type,
    // so a layout change fails at bind time.
    target.re_lock_id = Utils.findRequiredViewAsType(source, R.id.re_lock_id, "field 're_lock_id'", RecyclerView.class);
    target.tv_config_yes = Utils.findRequiredViewAsType(source, R.id.tv_config_yes, "field 'tv_config_yes'", TextView.class);
    target.tv_config_no = Utils.findRequiredViewAsType(source, R.id.tv_config_no, "field 'tv_config_no'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_config_nolock, "field 'btn_config_nolock' and method 'WifiConfiguration'");
    target.btn_config_nolock = Utils.castView(view, R.id.btn_config_nolock, "field 'btn_config_nolock'", Button.class);
    view2131230994 = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap runs WifiConfiguration once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.WifiConfiguration(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_lock, "field 'btn_add_lock' and method 'WifiConfiguration'");
    target.btn_add_lock = Utils.castView(view, R.id.btn_add_lock, "field 'btn_add_lock'", Button.class);
    view2131230977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.WifiConfiguration(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.re_lock_id = null;
    target.tv_config_yes = null;
    target.tv_config_no = null;
    target.btn_config_nolock = null;
    target.btn_add_lock = null;

    view2131230994.setOnClickListener(null);
    view2131230994 = null;
    view2131230977.setOnClickListener(null);
    view2131230977 = null;

    this.target = null;
  }
}
