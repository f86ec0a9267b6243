/*
 * Binds the views of an article detail layout to fields of an ArticleDetailAC and routes seven of
 * them to its single onViewClicked(View) handler. The constructor looks up each view by resource
 * id under source and checks its type. It stores the view in the target and, for clickable views,
 * attaches a debouncing listener while keeping its own reference to that view. unbind() reverses
 * this: it clears every target field, detaches each listener through the kept references and drops
 * the target, so a second call fails. The constructor must run before the target reads any bound
 * field, and unbind() may run only once after it.
 */
package com.example.dell.xiaoyu.ui.Activity.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class ArticleDetailAC_ViewBinding<T extends ArticleDetailAC> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null here marks the binding as already
   * released.
   */
  protected T target;

  /**
   * Each private View below keeps one clickable view so unbind() can remove its listener after the
   * matching target field has been nulled.
   */
  private View articleDetailBackView;

  private View tvArticleDetailEditView;

  private View articleDetailImgView;

  private View articleDetailDeleteView;

  private View articleDetailProcessView;

  private View tvArticleDetailNumMinusView;

  private View tvArticleDetailNumAddView;

  /**
   * Runs on the main thread. Every lookup is required: a missing id or a view of another class
   * ends construction with an IllegalStateException whose message carries the quoted description,
   * and fields bound before that point stay set on the target.
   */
  @UiThread
  public ArticleDetailAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView plus castView is used instead of findRequiredViewAsType when the view also
    // needs a listener, so the untyped reference can be kept for unbind().
    view = Utils.findRequiredView(source, R.id.article_detail_back, "field 'articleDetailBack' and method 'onViewClicked'");
    target.articleDetailBack = Utils.castView(view, R.id.article_detail_back, "field 'articleDetailBack'", ImageButton.class);
    articleDetailBackView = view;
    // All clickable views share target.onViewClicked, so the target tells them apart by the view
    // passed in; a tap on the back button passes that ImageButton as p0. The debouncing base class
    // drops any click, on this or another debounced view, that arrives before the previous click's
    // re-enable step has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_article_detail_edit, "field 'tvArticleDetailEdit' and method 'onViewClicked'");
    target.tvArticleDetailEdit = Utils.castView(view, R.id.tv_article_detail_edit, "field 'tvArticleDetailEdit'", TextView.class);
    tvArticleDetailEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_detail_img, "field 'articleDetailImg' and method 'onViewClicked'");
    target.articleDetailImg = Utils.castView(view, R.id.article_detail_img, "field 'articleDetailImg'", ImageView.class);
    articleDetailImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are fetched and type-checked in one call and get no listener, so unbind()
    // only has to null their fields.
    target.articleDetailTxt = Utils.findRequiredViewAsType(source, R.id.article_detail_txt, "field 'articleDetailTxt'", TextView.class);
    target.articleDetailSpec = Utils.findRequiredViewAsType(source, R.id.article_detail_spec, "field 'articleDetailSpec'", TextView.class);
    target.articleDetailType = Utils.findRequiredViewAsType(source, R.id.article_detail_type, "field 'articleDetailType'", TextView.class);
    target.articleDetailLocation = Utils.findRequiredViewAsType(source, R.id.article_detail_location, "field 'articleDetailLocation'", TextView.class);
    target.articleDetailTime = Utils.findRequiredViewAsType(source, R.id.article_detail_time, "field 'articleDetailTime'", TextView.class);
    target.tvArticleNumDetail = Utils.findRequiredViewAsType(source, R.id.tv_article_num_detail, "field 'tvArticleNumDetail'", TextView.class);
    target.tvArticleDetailWarnNum = Utils.findRequiredViewAsType(source, R.id.tv_article_detail_warn_num, "field 'tvArticleDetailWarnNum'", TextView.class);
    target.tvArticleDetailOverDate = Utils.findRequiredViewAsType(source, R.id.tv_article_detail_over_date, "field 'tvArticleDetailOverDate'", TextView.class);
    target.tvArticleDetailRemainDate = Utils.findRequiredViewAsType(source, R.id.tv_article_detail_remain_date, "field 'tvArticleDetailRemainDate'", TextView.class);
    target.tvArticleDetailRemark = Utils.findRequiredViewAsType(source, R.id.tv_article_detail_remark, "field 'tvArticleDetailRemark'", TextView.class);
    // The Button with id article_detail_delete is stored in articleDetailPost, and its clicks
    // reach onViewClicked with that Button as the argument.
    view = Utils.findRequiredView(source, R.id.article_detail_delete, "field 'articleDetailPost' and method 'onViewClicked'");
    target.articleDetailPost = Utils.castView(view, R.id.article_detail_delete, "field 'articleDetailPost'", Button.class);
    articleDetailDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_article_detail_remark, "field 'llRemark'", LinearLayout.class);
    target.articleDetailOverdue = Utils.findRequiredViewAsType(source, R.id.article_detail_overdue, "field 'articleDetailOverdue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.article_detail_process, "field 'articleDetailProcess' and method 'onViewClicked'");
    target.articleDetailProcess = Utils.castView(view, R.id.article_detail_process, "field 'articleDetailProcess'", TextView.class);
    articleDetailProcessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.articleDetailNumLl1 = Utils.findRequiredViewAsType(source, R.id.article_detail_num_ll1, "field 'articleDetailNumLl1'", LinearLayout.class);
    // articleDetailNumView and articleDetailOverDateView are bound as plain View with no cast, so
    // any view class under those ids is accepted.
    target.articleDetailNumView = Utils.findRequiredView(source, R.id.article_detail_num_view, "field 'articleDetailNumView'");
    target.articleDetailNumLl2 = Utils.findRequiredViewAsType(source, R.id.article_detail_num_ll2, "field 'articleDetailNumLl2'", LinearLayout.class);
    target.articleDetailNumLl = Utils.findRequiredViewAsType(source, R.id.article_detail_num_ll, "field 'articleDetailNumLl'", LinearLayout.class);
    target.articleDetailOverDateLl1 = Utils.findRequiredViewAsType(source, R.id.article_detail_over_date_ll1, "field 'articleDetailOverDateLl1'", LinearLayout.class);
    target.articleDetailOverDateView = Utils.findRequiredView(source, R.id.article_detail_over_date_view, "field 'articleDetailOverDateView'");
    target.articleDetailOverDateLl2 = Utils.findRequiredViewAsType(source, R.id.article_detail_over_date_ll2, "field 'articleDetailOverDateLl2'", LinearLayout.class);
    target.articleDetailOverDateLl = Utils.findRequiredViewAsType(source, R.id.article_detail_over_date_ll, "field 'articleDetailOverDateLl'", LinearLayout.class);
    // The minus and add TextViews are wired like buttons; onViewClicked receives the TextView
    // itself.
    view = Utils.findRequiredView(source, R.id.tv_article_detail_num_minus, "field 'tvArticleDetailNumMinus' and method 'onViewClicked'");
    target.tvArticleDetailNumMinus = Utils.castView(view, R.id.tv_article_detail_num_minus, "field 'tvArticleDetailNumMinus'", TextView.class);
    tvArticleDetailNumMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_article_detail_num_add, "field 'tvArticleDetailNumAdd' and method 'onViewClicked'");
    target.tvArticleDetailNumAdd = Utils.castView(view, R.id.tv_article_detail_num_add, "field 'tvArticleDetailNumAdd'", TextView.class);
    tvArticleDetailNumAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears all 27 target fields, then the seven listeners, then target; any subclass that
   * overrides this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The guard makes a second unbind() throw instead of calling setOnClickListener on View fields
    // that the first call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.articleDetailBack = null;
    target.tvArticleDetailEdit = null;
    target.articleDetailImg = null;
    target.articleDetailTxt = null;
    target.articleDetailSpec = null;
    target.articleDetailType = null;
    target.articleDetailLocation = null;
    target.articleDetailTime = null;
    target.tvArticleNumDetail = null;
    target.tvArticleDetailWarnNum = null;
    target.tvArticleDetailOverDate = null;
    target.tvArticleDetailRemainDate = null;
    target.tvArticleDetailRemark = null;
    target.articleDetailPost = null;
    target.llRemark = null;
    target.articleDetailOverdue = null;
    target.articleDetailProcess = null;
    target.articleDetailNumLl1 = null;
    target.articleDetailNumView = null;
    target.articleDetailNumLl2 = null;
    target.articleDetailNumLl = null;
    target.articleDetailOverDateLl1 = null;
    target.articleDetailOverDateView = null;
    target.articleDetailOverDateLl2 = null;
    target.articleDetailOverDateLl = null;
    target.tvArticleDetailNumMinus = null;
    target.tvArticleDetailNumAdd = null;

    // Listener removal goes through the kept View fields because the target fields were just set
    // to null. Removing a listener also drops the anonymous class's captured reference to the
    // target.
    articleDetailBackView.setOnClickListener(null);
    articleDetailBackView = null;
    tvArticleDetailEditView.setOnClickListener(null);
    tvArticleDetailEditView = null;
    articleDetailImgView.setOnClickListener(null);
    articleDetailImgView = null;
    articleDetailDeleteView.setOnClickListener(null);
    articleDetailDeleteView = null;
    articleDetailProcessView.setOnClickListener(null);
    articleDetailProcessView = null;
    tvArticleDetailNumMinusView.setOnClickListener(null);
    tvArticleDetailNumMinusView = null;
    tvArticleDetailNumAddView.setOnClickListener(null);
    tvArticleDetailNumAddView = null;

    // Clearing target last is what the guard at the top detects on the next call.
    this.target = null;
  }
}
