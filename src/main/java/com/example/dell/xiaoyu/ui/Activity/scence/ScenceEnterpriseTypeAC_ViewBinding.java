/*
 * Binds the enterprise-type screen's views to ScenceEnterpriseTypeAC. The constructor fills the
 * back button, the two lists and the confirm text into the target's fields, and attaches click
 * handlers to the back and confirm views that call the target's onViewClicked. unbind clears the
 * fields and both listeners and throws if it is called a second time.
 */
package com.example.dell.xiaoyu.ui.Activity.scence;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class ScenceEnterpriseTypeAC_ViewBinding<T extends ScenceEnterpriseTypeAC> implements Unbinder {
  protected T target;

  private View scenceCjBackClickView;

  private View btnTypeRightClickView;

  @UiThread
  public ScenceEnterpriseTypeAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with its description if the layout lacks the id, so binding stops
    // at the first missing view.
    view = Utils.findRequiredView(source, R.id.scence_cj_back, "field 'scenceCjBack' and method 'onViewClicked'");
    target.scenceCjBack = Utils.castView(view, R.id.scence_cj_back, "field 'scenceCjBack'", ImageButton.class);
    // Kept so unbind can detach the listener from this exact view.
    scenceCjBackClickView = view;
    // Clicks go through doClick with rapid repeats dropped. The target switches on the view id to
    // choose the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two lists only receive their fields here, with no listener. Item clicks come through the
    // adapters instead.
    target.recyclerviewAll = Utils.findRequiredViewAsType(source, R.id.main_recyclerviewAll, "field 'recyclerviewAll'", RecyclerView.class);
    target.recyclerviewDetail = Utils.findRequiredViewAsType(source, R.id.main_recyclerviewDetail, "field 'recyclerviewDetail'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_type_right, "field 'btnTypeRight' and method 'onViewClicked'");
    target.btnTypeRight = Utils.castView(view, R.id.btn_type_right, "field 'btnTypeRight'", TextView.class);
    btnTypeRightClickView = view;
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
    // A cleared target marks a binding that has already been released, so a repeat call throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scenceCjBack = null;
    target.recyclerviewAll = null;
    target.recyclerviewDetail = null;
    target.btnTypeRight = null;

    // Listeners are removed before the stored views are dropped, so no later click can reach the
    // unbound activity.
    scenceCjBackClickView.setOnClickListener(null);
    scenceCjBackClickView = null;
    btnTypeRightClickView.setOnClickListener(null);
    btnTypeRightClickView = null;

    this.target = null;
  }
}
