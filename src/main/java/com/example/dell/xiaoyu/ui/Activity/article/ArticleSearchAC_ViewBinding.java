/*
 * Binds ArticleSearchAC's views to its annotated fields and sends clicks on the back button and
 * the search area to onViewClicked, using ButterKnife helpers. The constructor looks up each
 * required view by id and casts it to the field's type. It also keeps the two clickable views, so
 * that unbind can detach their listeners. unbind clears every field and listener and can run only
 * once.
 */
package com.example.dell.xiaoyu.ui.Activity.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class ArticleSearchAC_ViewBinding<T extends ArticleSearchAC> implements Unbinder {
  protected T target;

  /**
   * Back button view, kept so that unbind can remove its click listener.
   */
  private View view2131230878;

  /**
   * Search area view, kept for the same reason.
   */
  private View view2131230866;

  @UiThread
  public ArticleSearchAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, findRequiredView fails with this description, which
    // names the field and the method.
    view = Utils.findRequiredView(source, R.id.article_search_back, "field 'articleSearchBack' and method 'onViewClicked'");
    target.articleSearchBack = Utils.castView(view, R.id.article_search_back, "field 'articleSearchBack'", ImageButton.class);
    view2131230878 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a burst of clicks calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step for views that need no
    // listener.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.article_list_searchView, "field 'searchView'", SearchView.class);
    target.searchTag = Utils.findRequiredViewAsType(source, R.id.article_list_tag, "field 'searchTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.article_list_search, "field 'articleListSearch' and method 'onViewClicked'");
    target.articleListSearch = Utils.castView(view, R.id.article_list_search, "field 'articleListSearch'", RelativeLayout.class);
    view2131230866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.article_search_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.articleSearchNoResultKey = Utils.findRequiredViewAsType(source, R.id.article_search_no_result_key, "field 'articleSearchNoResultKey'", TextView.class);
    target.articleSearchNoResultTv = Utils.findRequiredViewAsType(source, R.id.article_search_no_result_tv, "field 'articleSearchNoResultTv'", LinearLayout.class);
    target.searchRbNum = Utils.findRequiredViewAsType(source, R.id.search_rb_num, "field 'searchRbNum'", CheckBox.class);
    target.searchRbDate = Utils.findRequiredViewAsType(source, R.id.search_rb_date, "field 'searchRbDate'", CheckBox.class);
    target.articleSearchNullFa = Utils.findRequiredViewAsType(source, R.id.article_search_null_fa, "field 'articleSearchNullFa'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.articleSearchBack = null;
    target.searchView = null;
    target.searchTag = null;
    target.articleListSearch = null;
    target.recyclerView = null;
    target.articleSearchNoResultKey = null;
    target.articleSearchNoResultTv = null;
    target.searchRbNum = null;
    target.searchRbDate = null;
    target.articleSearchNullFa = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the activity.
    view2131230878.setOnClickListener(null);
    view2131230878 = null;
    view2131230866.setOnClickListener(null);
    view2131230866 = null;

    this.target = null;
  }
}
