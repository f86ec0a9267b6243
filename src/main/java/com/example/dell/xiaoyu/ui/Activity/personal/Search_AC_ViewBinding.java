/*
 * Links Search_AC's annotated fields and its lick handler to the views of an inflated layout. The
 * constructor looks up each required id in source, casts it to the field's type and stores it in
 * the target. The three clickable views get debouncing listeners that forward to target.lick and
 * are also kept here so that unbind can remove those listeners. unbind works once: it clears the
 * fields, detaches the listeners and drops the target, and a second call throws.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class Search_AC_ViewBinding<T extends Search_AC> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View lySearchViewView;

  private View backView;

  private View tvSousView;

  @UiThread
  public Search_AC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing, and the description names both the field and
    // the method bound to it.
    view = Utils.findRequiredView(source, R.id.ly_searchView, "field 'ly_searchView' and method 'lick'");
    target.ly_searchView = Utils.castView(view, R.id.ly_searchView, "field 'ly_searchView'", LinearLayout.class);
    lySearchViewView = view;
    // The debouncing listener drops clicks that follow too quickly after one already handled, then
    // calls lick with the view that was clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView1, "field 'searchView'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'lick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_sous, "field 'tv_sous' and method 'lick'");
    target.tv_sous = Utils.castView(view, R.id.tv_sous, "field 'tv_sous'", TextView.class);
    tvSousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    target.searchNoResultKey = Utils.findRequiredViewAsType(source, R.id.search_no_result_key, "field 'searchNoResultKey'", TextView.class);
    target.searchNoResultTv = Utils.findRequiredViewAsType(source, R.id.search_no_result_tv, "field 'searchNoResultTv'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so a repeat call fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ly_searchView = null;
    target.searchView = null;
    target.back = null;
    target.recyclerView = null;
    target.tv_sous = null;
    target.searchNoResultKey = null;
    target.searchNoResultTv = null;

    // Listeners are detached as well as fields nulled, so the views stop calling into the
    // activity.
    lySearchViewView.setOnClickListener(null);
    lySearchViewView = null;
    backView.setOnClickListener(null);
    backView = null;
    tvSousView.setOnClickListener(null);
    tvSousView = null;

    this.target = null;
  }
}
