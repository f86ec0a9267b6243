/*
 * Binds BatchAuthorizationAC's views from the source view. Debounced clicks on the device row,
 * time row, confirm button and member row are routed to the target's lick method. The four
 * clickable views are kept in fields so unbind can detach their listeners; the member row has no
 * field in the target and is bound only for its click. unbind clears every target field and
 * listener, and it throws if the bindings were already cleared.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class BatchAuthorizationAC_ViewBinding<T extends BatchAuthorizationAC> implements Unbinder {
  protected T target;

  private View view2131231821;

  private View view2131231819;

  private View view2131231050;

  private View view2131232284;

  @UiThread
  public BatchAuthorizationAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its view is absent or of another type, and the quoted text names the
    // field or method in the error.
    target.swich_key = Utils.findRequiredViewAsType(source, R.id.swich_key, "field 'swich_key'", Switch.class);
    target.tv_user = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tv_user'", TextView.class);
    target.tv_lock_num = Utils.findRequiredViewAsType(source, R.id.tv_lock_num, "field 'tv_lock_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_lock_num, "field 'ly_lock_num' and method 'lick'");
    target.ly_lock_num = Utils.castView(view, R.id.ly_lock_num, "field 'ly_lock_num'", LinearLayout.class);
    view2131231821 = view;
    // DebouncingOnClickListener ignores repeat clicks in quick succession, so a double tap calls
    // lick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_key_time, "field 'ly_key_time' and method 'lick'");
    target.ly_key_time = Utils.castView(view, R.id.ly_key_time, "field 'ly_key_time'", LinearLayout.class);
    view2131231819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    target.tv_permissions = Utils.findRequiredViewAsType(source, R.id.tv_permissions, "field 'tv_permissions'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bun_ok, "field 'bun_ok' and method 'lick'");
    target.bun_ok = Utils.castView(view, R.id.bun_ok, "field 'bun_ok'", Button.class);
    view2131231050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    target.tv_user_num = Utils.findRequiredViewAsType(source, R.id.tv_user_num, "field 'tv_user_num'", TextView.class);
    target.tvDevNum = Utils.findRequiredViewAsType(source, R.id.tv_dev_num, "field 'tvDevNum'", TextView.class);
    // This view is bound only for clicks, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.rl_user, "method 'lick'");
    view2131232284 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swich_key = null;
    target.tv_user = null;
    target.tv_lock_num = null;
    target.ly_lock_num = null;
    target.ly_key_time = null;
    target.tv_permissions = null;
    target.bun_ok = null;
    target.tv_user_num = null;
    target.tvDevNum = null;

    // Listeners are removed from the stored views so that later clicks no longer call into the
    // target.
    view2131231821.setOnClickListener(null);
    view2131231821 = null;
    view2131231819.setOnClickListener(null);
    view2131231819 = null;
    view2131231050.setOnClickListener(null);
    view2131231050 = null;
    view2131232284.setOnClickListener(null);
    view2131232284 = null;

    // Clearing target last is what makes any later call to unbind throw.
    this.target = null;
  }
}
