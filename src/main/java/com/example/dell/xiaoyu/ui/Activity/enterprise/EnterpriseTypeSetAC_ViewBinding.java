/*
 * Binds EnterpriseTypeSetAC's back and next views to its toolbar_btn and btn_right fields and
 * routes clicks on both to its lick method. Both views are also kept here so that unbind, which
 * may run only once, can remove their listeners after nulling the fields.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class EnterpriseTypeSetAC_ViewBinding<T extends EnterpriseTypeSetAC> implements Unbinder {
  protected T target;

  private View view2131232570;

  private View view2131231031;

  @UiThread
  public EnterpriseTypeSetAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_btn, "field 'toolbar_btn' and method 'lick'");
    // castView throws unless the view is an ImageView, matching the field's declared type.
    target.toolbar_btn = Utils.castView(view, R.id.toolbar_btn, "field 'toolbar_btn'", ImageView.class);
    view2131232570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'lick'");
    target.btn_right = Utils.castView(view, R.id.btn_right, "field 'btn_right'", TextView.class);
    view2131231031 = view;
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

    target.toolbar_btn = null;
    target.btn_right = null;

    // Removing the listeners stops these views from calling lick on the activity captured at
    // construction.
    view2131232570.setOnClickListener(null);
    view2131232570 = null;
    view2131231031.setOnClickListener(null);
    view2131231031 = null;

    this.target = null;
  }
}
