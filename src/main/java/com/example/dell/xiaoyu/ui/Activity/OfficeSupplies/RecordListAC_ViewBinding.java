/*
 * Binds RecordListAC for Butter Knife. The constructor fills the recycler view and empty-state
 * fields from source and routes back-button clicks to onViewClicked, keeping that view so unbind
 * can detach its listener. unbind clears the fields and the listener, and throws
 * IllegalStateException if called again.
 */
package com.example.dell.xiaoyu.ui.Activity.OfficeSupplies;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class RecordListAC_ViewBinding<T extends RecordListAC> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the back button's listener.
   */
  private View view2131232234;

  @UiThread
  public RecordListAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.record_list_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recordListNoMsg = Utils.findRequiredViewAsType(source, R.id.record_list_no_msg, "field 'recordListNoMsg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.record_list_back, "method 'onViewClicked'");
    view2131232234 = view;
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

    target.recyclerView = null;
    target.recordListNoMsg = null;

    view2131232234.setOnClickListener(null);
    view2131232234 = null;

    this.target = null;
  }
}
