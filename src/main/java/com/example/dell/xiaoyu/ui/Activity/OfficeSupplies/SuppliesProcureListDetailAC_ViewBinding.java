/*
 * Butter Knife binding for SuppliesProcureListDetailAC. The constructor finds the three bound
 * views by id and assigns them to the activity's fields. It then attaches click listeners to the
 * back, date and post views, and each listener forwards to onViewClicked. The three view fields
 * keep those clicked views so unbind can remove their listeners. unbind clears the fields and
 * listeners and then nulls target, so a second call throws IllegalStateException.
 */
package com.example.dell.xiaoyu.ui.Activity.OfficeSupplies;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class SuppliesProcureListDetailAC_ViewBinding<T extends SuppliesProcureListDetailAC> implements Unbinder {
  protected T target;

  private View view2131232027;

  private View view2131232028;

  private View view2131231026;

  @UiThread
  public SuppliesProcureListDetailAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the required view cannot be
    // found.
    target.procureDetailNum = Utils.findRequiredViewAsType(source, R.id.procure_detail_num, "field 'procureDetailNum'", TextView.class);
    target.tvProcureDetailDate = Utils.findRequiredViewAsType(source, R.id.tv_procure_detail_date, "field 'tvProcureDetailDate'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.procure_detail_recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.procure_detail_back, "method 'onViewClicked'");
    view2131232027 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before passing the click to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.procure_detail_date_ll, "method 'onViewClicked'");
    view2131232028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_procure_detail_post, "method 'onViewClicked'");
    view2131231026 = view;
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

    target.procureDetailNum = null;
    target.tvProcureDetailDate = null;
    target.recyclerView = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view2131232027.setOnClickListener(null);
    view2131232027 = null;
    view2131232028.setOnClickListener(null);
    view2131232028 = null;
    view2131231026.setOnClickListener(null);
    view2131231026 = null;

    this.target = null;
  }
}
