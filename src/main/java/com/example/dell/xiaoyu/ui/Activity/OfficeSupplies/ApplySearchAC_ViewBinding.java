/*
 * Connects ApplySearchAC's annotated view fields and its onViewClicked handler to views found
 * under the source view, and disconnects them again in unbind. The constructor looks up each view
 * by id and assigns it to the activity's field. On the four clickable ids it installs a listener
 * that forwards to onViewClicked, and it keeps those views in fields so unbind can remove the
 * listeners. unbind may be called only once.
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

public class ApplySearchAC_ViewBinding<T extends ApplySearchAC> implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each of these four fields keeps one clickable view; back and search have no field on the
   * activity and are reached only through these.
   */
  private View view2131232501;

  private View view2131230825;

  private View view2131230832;

  private View view2131230830;

  @UiThread
  public ApplySearchAC_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field if the view is missing or of another type.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.apply_search_searchView, "field 'searchView'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.apply_search_tag, "field 'searchTag' and method 'onViewClicked'");
    target.searchTag = Utils.castView(view, R.id.apply_search_tag, "field 'searchTag'", TextView.class);
    view2131230832 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before forwarding to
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
    // The back and search views get click handling only; no activity field is assigned.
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
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchView = null;
    target.searchTag = null;
    target.recyclerView = null;
    target.applySearchNullFa = null;
    target.applySearchNoResultKey = null;
    target.applySearchNoResultTv = null;
    target.supply_search_num = null;
    target.supply_search_ll = null;

    // Removing the listeners keeps the views from holding a reference to the activity after
    // unbinding.
    view2131232501.setOnClickListener(null);
    view2131232501 = null;
    view2131230825.setOnClickListener(null);
    view2131230825 = null;
    view2131230832.setOnClickListener(null);
    view2131230832 = null;
    view2131230830.setOnClickListener(null);
    view2131230830 = null;

    this.target = null;
  }
}
