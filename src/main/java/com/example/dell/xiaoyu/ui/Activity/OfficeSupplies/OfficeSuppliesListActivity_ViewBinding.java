/*
 * Links OfficeSuppliesListActivity's annotated fields and click handler to views found under the
 * given source view, and undoes the links in unbind. The constructor looks up six views for fields
 * and wires three clickable views to onViewClicked through debouncing listeners. It keeps those
 * three views so unbind can later remove their listeners.
 */
package com.example.dell.xiaoyu.ui.Activity.OfficeSupplies;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class OfficeSuppliesListActivity_ViewBinding<T extends OfficeSuppliesListActivity> implements Unbinder {
  protected T target;

  /**
   * Each clicked view is held only so unbind can detach its listener.
   */
  private View view2131232442;

  private View view2131232444;

  private View view2131232440;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here instead of leaving a
   * null field.
   */
  @UiThread
  public OfficeSuppliesListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.suppliesList_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.suppliesList_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.reArticleType = Utils.findRequiredViewAsType(source, R.id.re_suppliesList_type, "field 'reArticleType'", RecyclerView.class);
    target.suppliesListApplyNum = Utils.findRequiredViewAsType(source, R.id.suppliesList_apply_num, "field 'suppliesListApplyNum'", TextView.class);
    target.authNullFa = Utils.findRequiredViewAsType(source, R.id.ly_null_suppliesList, "field 'authNullFa'", LinearLayout.class);
    target.suppliesTitle = Utils.findRequiredViewAsType(source, R.id.supplies_title, "field 'suppliesTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.suppliesList_back, "method 'onViewClicked'");
    view2131232442 = view;
    // DebouncingOnClickListener drops a click that follows another before it re-enables, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.suppliesList_search, "method 'onViewClicked'");
    view2131232444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.suppliesList_apply, "method 'onViewClicked'");
    view2131232440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * May run only once: a second call finds target null and throws. It nulls the bound fields and
   * removes the three click listeners, so the views no longer reach the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.recyclerView = null;
    target.reArticleType = null;
    target.suppliesListApplyNum = null;
    target.authNullFa = null;
    target.suppliesTitle = null;

    view2131232442.setOnClickListener(null);
    view2131232442 = null;
    view2131232444.setOnClickListener(null);
    view2131232444 = null;
    view2131232440.setOnClickListener(null);
    view2131232440 = null;

    this.target = null;
  }
}
