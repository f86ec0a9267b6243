/*
 * Connects a SuppliesSearchAC instance to the views of its layout, and later undoes that. The
 * constructor finds each required view by id inside source, casts it, and stores it in a field of
 * the target. Two of these views, the back button and the search row, also get click listeners
 * that forward to target.onViewClicked. The binding keeps those two views in its own fields so
 * that unbind can remove their listeners. unbind nulls every field it set and then its own target,
 * so a second call throws.
 */
package com.example.dell.xiaoyu.ui.Activity.OfficeSupplies;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class SuppliesSearchAC_ViewBinding<T extends SuppliesSearchAC> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind. A null value means the bindings are
   * already gone.
   */
  protected T target;

  private View view2131232494;

  private View view2131232486;

  @UiThread
  public SuppliesSearchAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the id is absent from source, this call throws, and the description string names the
    // field and the method in the error.
    view = Utils.findRequiredView(source, R.id.supplies_search_back, "field 'articleSearchBack' and method 'onViewClicked'");
    target.articleSearchBack = Utils.castView(view, R.id.supplies_search_back, "field 'articleSearchBack'", ImageButton.class);
    // Kept so that unbind can remove this listener after the activity's field has been nulled.
    view2131232494 = view;
    // The debouncing listener suppresses quick repeat clicks, so a double tap does not call
    // onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchView = Utils.findRequiredViewAsType(source, R.id.supplies_list_searchView, "field 'searchView'", SearchView.class);
    target.searchTag = Utils.findRequiredViewAsType(source, R.id.supplies_list_tag, "field 'searchTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.supplies_list_search, "field 'articleListSearch' and method 'onViewClicked'");
    target.articleListSearch = Utils.castView(view, R.id.supplies_list_search, "field 'articleListSearch'", RelativeLayout.class);
    view2131232486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.supplies_search_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.articleSearchNoResultKey = Utils.findRequiredViewAsType(source, R.id.supplies_search_no_result_key, "field 'articleSearchNoResultKey'", TextView.class);
    target.articleSearchNoResultTv = Utils.findRequiredViewAsType(source, R.id.supplies_search_no_result_tv, "field 'articleSearchNoResultTv'", LinearLayout.class);
    target.articleSearchNullFa = Utils.findRequiredViewAsType(source, R.id.supplies_search_null_fa, "field 'articleSearchNullFa'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise null fields that are already null and
    // then fail on the released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.articleSearchBack = null;
    target.searchView = null;
    target.searchTag = null;
    target.articleListSearch = null;
    target.recyclerView = null;
    target.articleSearchNoResultKey = null;
    target.articleSearchNoResultTv = null;
    target.articleSearchNullFa = null;

    // The listeners are removed through the views kept here, because the target's fields were
    // nulled just above.
    view2131232494.setOnClickListener(null);
    view2131232494 = null;
    view2131232486.setOnClickListener(null);
    view2131232486 = null;

    // Cleared last, so any later unbind hits the check at the top.
    this.target = null;
  }
}
