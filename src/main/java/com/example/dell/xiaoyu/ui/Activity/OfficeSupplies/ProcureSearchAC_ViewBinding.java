/*
 * Wires ProcureSearchAC to its layout for Butter Knife. The constructor finds each view in source,
 * stores it in the activity's @BindView fields, and routes clicks on the tag, the confirm bar, the
 * back button and the search button to onViewClicked. The four clickable views are also kept here
 * so unbind can detach their listeners. unbind releases all of this, and calling it a second time
 * throws IllegalStateException.
 */
package com.example.dell.xiaoyu.ui.Activity.OfficeSupplies;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

/**
 * Generic over the activity type, so a subclass of ProcureSearchAC can be bound with the same
 * code.
 */
public class ProcureSearchAC_ViewBinding<T extends ProcureSearchAC> implements Unbinder {
  protected T target;

  /**
   * Clickable views held only so unbind can remove their listeners; each is paired with one
   * setOnClickListener call below.
   */
  private View view2131230825;

  private View view2131232501;

  private View view2131230832;

  private View view2131230830;

  @UiThread
  public ProcureSearchAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so the layout and the fields must stay in step.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.apply_search_searchView, "field 'searchView'", SearchView.class);
    // The description string is used in the error message when the view cannot be found.
    view = Utils.findRequiredView(source, R.id.apply_search_tag, "field 'searchTag' and method 'onViewClicked'");
    target.searchTag = Utils.castView(view, R.id.apply_search_tag, "field 'searchTag'", TextView.class);
    view2131230832 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.apply_search_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.applySearchNullFa = Utils.findRequiredViewAsType(source, R.id.apply_search_null_fa, "field 'applySearchNullFa'", LinearLayout.class);
    target.applySearchNoResultKey = Utils.findRequiredViewAsType(source, R.id.apply_search_no_result_key, "field 'applySearchNoResultKey'", TextView.class);
    target.applySearchNoResultTv = Utils.findRequiredViewAsType(source, R.id.apply_search_no_result_tv, "field 'applySearchNoResultTv'", LinearLayout.class);
    target.supply_search_num = Utils.findRequiredViewAsType(source, R.id.supply_search_num, "field 'supply_search_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.supply_search_ll, "field 'supply_search_ll' and method 'onViewClicked'");
    target.supply_search_ll = Utils.castView(view, R.id.supply_search_ll, "field 'supply_search_ll'", LinearLayout.class);
    view2131232501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.supplySearchTitle = Utils.findRequiredViewAsType(source, R.id.supply_search_title, "field 'supplySearchTitle'", TextView.class);
    // The back and search buttons have no field; they are looked up only to attach a click
    // handler.
    view = Utils.findRequiredView(source, R.id.apply_search_back, "method 'onViewClicked'");
    view2131230825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_search_search, "method 'onViewClicked'");
    view2131230830 = view;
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
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchView = null;
    target.searchTag = null;
    target.recyclerView = null;
    target.applySearchNullFa = null;
    target.applySearchNoResultKey = null;
    target.applySearchNoResultTv = null;
    target.supply_search_num = null;
    target.supply_search_ll = null;
    target.supplySearchTitle = null;

    // Listeners are removed so these views no longer hold a path back to the activity.
    view2131230832.setOnClickListener(null);
    view2131230832 = null;
    view2131232501.setOnClickListener(null);
    view2131232501 = null;
    view2131230825.setOnClickListener(null);
    view2131230825 = null;
    view2131230830.setOnClickListener(null);
    view2131230830 = null;

    this.target = null;
  }
}
