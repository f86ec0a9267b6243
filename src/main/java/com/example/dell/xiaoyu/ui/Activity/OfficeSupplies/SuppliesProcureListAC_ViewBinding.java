/*
 * Connects SuppliesProcureListAC to its layout: it fills the five view fields by id and sends
 * clicks on the back, search and procure views to onViewClicked. unbind reverses all of this,
 * clearing the fields, removing the listeners and dropping the target.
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

/**
 * Keeps the target and the three clickable views so unbind can detach exactly those listeners.
 */
public class SuppliesProcureListAC_ViewBinding<T extends SuppliesProcureListAC> implements Unbinder {
  protected T target;

  private View view2131232446;

  private View view2131232448;

  private View view2131232022;

  @UiThread
  public SuppliesProcureListAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup must find a view of the stated type under that id; the quoted field name
    // identifies the failing binding.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.suppliesProList_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.reArticleType = Utils.findRequiredViewAsType(source, R.id.re_suppliesProList_type, "field 'reArticleType'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.suppliesProList_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.procureNum = Utils.findRequiredViewAsType(source, R.id.procure_num, "field 'procureNum'", TextView.class);
    target.authNullFa = Utils.findRequiredViewAsType(source, R.id.ly_null_suppliesProList, "field 'authNullFa'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.suppliesProList_back, "method 'onViewClicked'");
    view2131232446 = view;
    // All three views share one handler, and the debouncing listener drops a second click that
    // arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.suppliesProList_search, "method 'onViewClicked'");
    view2131232448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.procure, "method 'onViewClicked'");
    view2131232022 = view;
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
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.reArticleType = null;
    target.recyclerView = null;
    target.procureNum = null;
    target.authNullFa = null;

    // Removing the listeners means the views no longer hold callbacks that reference the activity.
    view2131232446.setOnClickListener(null);
    view2131232446 = null;
    view2131232448.setOnClickListener(null);
    view2131232448 = null;
    view2131232022.setOnClickListener(null);
    view2131232022 = null;

    this.target = null;
  }
}
