/*
 * Binds the AddLockAC screen's views to the fields of its target with ButterKnife and sends clicks
 * on the add-lock button to AddLock. The constructor looks up each required view in source and
 * stores it on the target. It also keeps the button in a private field, so unbind can detach the
 * listener after the target fields are cleared. unbind nulls every bound field and the target
 * reference, so a second call throws.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class AddLockAC_ViewBinding<T extends AddLockAC> implements Unbinder {
  protected T target;

  /**
   * Keeps the add-lock button so unbind can still reach it to remove the listener once
   * target.btn_add has been set to null.
   */
  private View view2131230977;

  @UiThread
  public AddLockAC_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.llTip2 = Utils.findRequiredViewAsType(source, R.id.ll_tip2, "field 'llTip2'", LinearLayout.class);
    target.tvConnectToWifiFailed = Utils.findRequiredViewAsType(source, R.id.tv_connect_to_wifi_failed, "field 'tvConnectToWifiFailed'", TextView.class);
    target.ivLyq = Utils.findRequiredViewAsType(source, R.id.iv_lyq, "field 'ivLyq'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_add_lock, "field 'btn_add_lock' and method 'AddLock'");
    target.btn_add_lock = Utils.castView(view, R.id.btn_add_lock, "field 'btn_add_lock'", Button.class);
    view2131230977 = view;
    // The debouncing listener drops a click that arrives before the main thread has run again
    // after the previous one, so a double tap calls AddLock once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AddLock(p0);
      }
    });
    target.img_config = Utils.findRequiredViewAsType(source, R.id.img_config, "field 'img_config'", ImageView.class);
    target.tv_config = Utils.findRequiredViewAsType(source, R.id.tv_config, "field 'tv_config'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks this binder as already unbound, so a repeated unbind fails here instead
    // of clearing views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTip = null;
    target.llTip2 = null;
    target.tvConnectToWifiFailed = null;
    target.ivLyq = null;
    target.btn_add_lock = null;
    target.img_config = null;
    target.tv_config = null;

    view2131230977.setOnClickListener(null);
    view2131230977 = null;

    this.target = null;
  }
}
