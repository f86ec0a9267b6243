/*
 * Connects SavePowerAC's annotated fields and click handler to the inflated layout for
 * ButterKnife. The constructor looks up each view in source, assigns it to the target's field, and
 * gives the three rows a debouncing click listener that forwards to lick. unbind reverses this: it
 * nulls the fields, detaches the listeners and clears target, so it can succeed only once.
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

public class SavePowerAC_ViewBinding<T extends SavePowerAC> implements Unbinder {
  protected T target;

  /**
   * The three clickable rows are kept so that unbind can remove their listeners.
   */
  private View view2131232185;

  private View view2131232127;

  private View view2131232225;

  @UiThread
  public SavePowerAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.sw_economy = Utils.findRequiredViewAsType(source, R.id.sw_economy, "field 'sw_economy'", Switch.class);
    target.ly_save = Utils.findRequiredViewAsType(source, R.id.ly_save, "field 'ly_save'", LinearLayout.class);
    // findRequiredView throws when the id is missing from source. The description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.re_network, "field 're_network' and method 'lick'");
    target.re_network = Utils.castView(view, R.id.re_network, "field 're_network'", RelativeLayout.class);
    view2131232185 = view;
    // DebouncingOnClickListener ignores a click that arrives right after an earlier one, so a
    // quick double tap opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    target.sw_network = Utils.findRequiredViewAsType(source, R.id.sw_network, "field 'sw_network'", Switch.class);
    view = Utils.findRequiredView(source, R.id.re_dormancy, "field 're_dormancy' and method 'lick'");
    target.re_dormancy = Utils.castView(view, R.id.re_dormancy, "field 're_dormancy'", RelativeLayout.class);
    view2131232127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    target.tv_dormancy = Utils.findRequiredViewAsType(source, R.id.tv_dormancy, "field 'tv_dormancy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_wake_up, "field 're_wake_up' and method 'lick'");
    target.re_wake_up = Utils.castView(view, R.id.re_wake_up, "field 're_wake_up'", RelativeLayout.class);
    view2131232225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    target.tv_wake_up = Utils.findRequiredViewAsType(source, R.id.tv_wake_up, "field 'tv_wake_up'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sw_economy = null;
    target.ly_save = null;
    target.re_network = null;
    target.sw_network = null;
    target.re_dormancy = null;
    target.tv_dormancy = null;
    target.re_wake_up = null;
    target.tv_wake_up = null;

    view2131232185.setOnClickListener(null);
    view2131232185 = null;
    view2131232127.setOnClickListener(null);
    view2131232127 = null;
    view2131232225.setOnClickListener(null);
    view2131232225 = null;

    this.target = null;
  }
}
