/*
 * Binds ScenceManagerAC to the same layout ids that ScenceManagerAC2 uses. Only the back button
 * and the list are stored in the activity's fields. The join view is looked up just to route its
 * clicks to onViewClicked. Both clickable views are held here so unbind can remove their
 * listeners, and unbind throws if it runs a second time.
 */
package com.example.dell.xiaoyu.ui.Activity.scence;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class ScenceManagerAC_ViewBinding<T extends ScenceManagerAC> implements Unbinder {
  protected T target;

  private View view2131232332;

  private View view2131232333;

  @UiThread
  public ScenceManagerAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.scence_manager_back, "field 'scenceManagerBack' and method 'onViewClicked'");
    target.scenceManagerBack = Utils.castView(view, R.id.scence_manager_back, "field 'scenceManagerBack'", ImageButton.class);
    view2131232332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_scence, "field 'recyclerView'", RecyclerView.class);
    // No field is assigned here, so ScenceManagerAC reaches this view only as the View passed to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.scence_manager_join, "method 'onViewClicked'");
    view2131232333 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the two bound fields are cleared; the join view was never stored on the activity.
    target.scenceManagerBack = null;
    target.recyclerView = null;

    view2131232332.setOnClickListener(null);
    view2131232332 = null;
    view2131232333.setOnClickListener(null);
    view2131232333 = null;

    this.target = null;
  }
}
