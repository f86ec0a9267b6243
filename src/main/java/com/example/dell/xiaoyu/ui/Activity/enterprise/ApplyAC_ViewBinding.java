/*
 * Binds ApplyAC's views from the source view by looking up and casting each required view, and
 * routes debounced clicks on the apply row to the target's lick method. The clickable view is kept
 * in a field so unbind can remove its listener. unbind clears the target's fields and throws if
 * the bindings were already cleared, so it must run at most once.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class ApplyAC_ViewBinding<T extends ApplyAC> implements Unbinder {
  protected T target;

  private View view2131232115;

  @UiThread
  public ApplyAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view makes the lookup throw, and the quoted text names the field and method in the
    // error.
    view = Utils.findRequiredView(source, R.id.re_apply_enterprise, "field 're_apply_enterprise' and method 'lick'");
    target.re_apply_enterprise = Utils.castView(view, R.id.re_apply_enterprise, "field 're_apply_enterprise'", RelativeLayout.class);
    view2131232115 = view;
    // DebouncingOnClickListener ignores repeat clicks in quick succession, so a double tap calls
    // lick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    target.img_apply_enterprise = Utils.findRequiredViewAsType(source, R.id.img_apply_enterprise, "field 'img_apply_enterprise'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.re_apply_enterprise = null;
    target.img_apply_enterprise = null;

    view2131232115.setOnClickListener(null);
    view2131232115 = null;

    this.target = null;
  }
}
