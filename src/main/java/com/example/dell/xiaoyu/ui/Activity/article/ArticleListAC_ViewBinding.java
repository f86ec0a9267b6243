/*
 * Binds an ArticleListAC's views (three RecyclerViews, a TabLayout, two LinearLayouts and eight
 * clickable controls) to its fields and sends each control's clicks to its onViewClicked(View).
 * The constructor resolves every id under source, requiring each view to exist and to match the
 * expected class, and keeps a separate reference to each clickable view. unbind() clears the
 * target fields, removes the eight listeners through those references and finally drops target,
 * after which a further call throws.
 */
package com.example.dell.xiaoyu.ui.Activity.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class ArticleListAC_ViewBinding<T extends ArticleListAC> implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses null here to detect a repeated call.
   */
  protected T target;

  /**
   * One is kept per clickable view so unbind() can detach listeners once the target's fields are
   * already null.
   */
  private View articleListAddView;

  private View articleListBackView;

  private View articleListMenuView;

  private View tvArticleDeleteView;

  private View tvArticleAllView;

  private View tvArticleCancelView;

  private View articleListSearchView;

  private View articleListVoiceView;

  /**
   * Must run on the main thread. A missing id or wrong view class throws IllegalStateException
   * naming the quoted field, leaving earlier assignments on the target in place.
   */
  @UiThread
  public ArticleListAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The list views are bound without listeners, so their only cleanup in unbind() is nulling the
    // field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.article_list_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.article_list_recycler_view2, "field 'recyclerView2'", RecyclerView.class);
    target.authNullFa = Utils.findRequiredViewAsType(source, R.id.ly_null_article, "field 'authNullFa'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.article_list_add, "field 'iv_add' and method 'onViewClicked'");
    target.iv_add = Utils.castView(view, R.id.article_list_add, "field 'iv_add'", ImageView.class);
    articleListAddView = view;
    // onViewClicked gets the clicked view and must branch on its id; a tap on article_list_add
    // passes the add ImageView. The debouncing base ignores a click that arrives before the last
    // debounced click's re-enable step has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_list_back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.article_list_back, "field 'back'", ImageButton.class);
    articleListBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_list_menu, "field 'iv_menu' and method 'onViewClicked'");
    target.iv_menu = Utils.castView(view, R.id.article_list_menu, "field 'iv_menu'", ImageView.class);
    articleListMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_article_delete, "field 'tvArticleDelete' and method 'onViewClicked'");
    target.tvArticleDelete = Utils.castView(view, R.id.tv_article_delete, "field 'tvArticleDelete'", TextView.class);
    tvArticleDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_article_all, "field 'tvArticleAll' and method 'onViewClicked'");
    target.tvArticleAll = Utils.castView(view, R.id.tv_article_all, "field 'tvArticleAll'", TextView.class);
    tvArticleAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // articleListDelete is a LinearLayout bound without a click listener, unlike the delete and
    // cancel TextViews around it.
    target.articleListDelete = Utils.findRequiredViewAsType(source, R.id.article_list_delete, "field 'articleListDelete'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_article_cancel, "field 'tvArticleCancel' and method 'onViewClicked'");
    target.tvArticleCancel = Utils.castView(view, R.id.tv_article_cancel, "field 'tvArticleCancel'", TextView.class);
    tvArticleCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_list_search, "field 'articleListSearch' and method 'onViewClicked'");
    target.articleListSearch = Utils.castView(view, R.id.article_list_search, "field 'articleListSearch'", ImageView.class);
    articleListSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_list_voice, "field 'articleListVoice' and method 'onViewClicked'");
    target.articleListVoice = Utils.castView(view, R.id.article_list_voice, "field 'articleListVoice'", ImageView.class);
    articleListVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.article_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.reArticleType = Utils.findRequiredViewAsType(source, R.id.re_article_type, "field 'reArticleType'", RecyclerView.class);
  }

  /**
   * Fourteen target fields are cleared before the eight listeners are removed and target is
   * dropped; any subclass that overrides this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Checked first so a second call fails fast instead of dereferencing View fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.recyclerView2 = null;
    target.authNullFa = null;
    target.iv_add = null;
    target.back = null;
    target.iv_menu = null;
    target.tvArticleDelete = null;
    target.tvArticleAll = null;
    target.articleListDelete = null;
    target.tvArticleCancel = null;
    target.articleListSearch = null;
    target.articleListVoice = null;
    target.mTabLayout = null;
    target.reArticleType = null;

    // Removing each listener also drops the anonymous class's captured reference to the target.
    articleListAddView.setOnClickListener(null);
    articleListAddView = null;
    articleListBackView.setOnClickListener(null);
    articleListBackView = null;
    articleListMenuView.setOnClickListener(null);
    articleListMenuView = null;
    tvArticleDeleteView.setOnClickListener(null);
    tvArticleDeleteView = null;
    tvArticleAllView.setOnClickListener(null);
    tvArticleAllView = null;
    tvArticleCancelView.setOnClickListener(null);
    tvArticleCancelView = null;
    articleListSearchView.setOnClickListener(null);
    articleListSearchView = null;
    articleListVoiceView.setOnClickListener(null);
    articleListVoiceView = null;

    // Setting target to null last arms the guard for any later call.
    this.target = null;
  }
}
