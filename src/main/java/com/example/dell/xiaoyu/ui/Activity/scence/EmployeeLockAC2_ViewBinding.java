/*
 * Binds EmployeeLockAC2's RecyclerView and empty-state layout into its fields, and sends clicks on
 * the back view to its no-argument onViewClicked. The constructor throws if either id is missing
 * or its view has the wrong type. unbind nulls both fields, removes the listener and clears
 * target, so a second unbind throws.
 */
package com.example.dell.xiaoyu.ui.Activity.scence;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class EmployeeLockAC2_ViewBinding<T extends EmployeeLockAC2> implements Unbinder {
  protected T target;

  private View view2131231228;

  @UiThread
  public EmployeeLockAC2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.my_recycler_view = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'my_recycler_view'", RecyclerView.class);
    target.lyNullDevice = Utils.findRequiredViewAsType(source, R.id.ly_null_device, "field 'lyNullDevice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.employee_lock_back, "method 'onViewClicked'");
    // The back view is kept only here because the activity has no field for it; unbind needs this
    // reference to detach the listener.
    view2131231228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.my_recycler_view = null;
    target.lyNullDevice = null;

    view2131231228.setOnClickListener(null);
    view2131231228 = null;
    this.target = null;
  }
}
