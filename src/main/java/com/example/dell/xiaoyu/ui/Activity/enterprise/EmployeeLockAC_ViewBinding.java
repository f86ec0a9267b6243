/*
 * Links EmployeeLockAC's two view fields and its back button to views in the given layout, and
 * unbind undoes this. The constructor fills the fields and sets a click listener; unbind clears
 * both, and each binding can be cleared only once.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class EmployeeLockAC_ViewBinding<T extends EmployeeLockAC> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the back button's listener.
   */
  private View view2131231228;

  @UiThread
  public EmployeeLockAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.my_recycler_view = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'my_recycler_view'", RecyclerView.class);
    target.lyNullDevice = Utils.findRequiredViewAsType(source, R.id.ly_null_device, "field 'lyNullDevice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.employee_lock_back, "method 'onViewClicked'");
    view2131231228 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling onViewClicked.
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
    // Calling unbind a second time throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.my_recycler_view = null;
    target.lyNullDevice = null;

    view2131231228.setOnClickListener(null);
    view2131231228 = null;

    this.target = null;
  }
}
