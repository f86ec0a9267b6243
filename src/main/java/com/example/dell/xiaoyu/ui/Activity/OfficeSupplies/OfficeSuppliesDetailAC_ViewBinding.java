/*
 * Connects the views of an office-supplies detail layout to fields of an OfficeSuppliesDetailAC
 * target, and sends clicks on seven of those views to the target's single onViewClicked method.
 * The constructor looks up each view under a given root, casts it to the field's type and, for the
 * clickable ones, keeps a private reference so the listener can be removed later. unbind undoes
 * this by clearing the target's fields, detaching the listeners and dropping the target, so each
 * binding can be unbound once; a second call throws.
 */
package com.example.dell.xiaoyu.ui.Activity.OfficeSupplies;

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

public class OfficeSuppliesDetailAC_ViewBinding<T extends OfficeSuppliesDetailAC> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; unbind checks for null here to detect
   * a binding that was already cleared.
   */
  protected T target;

  /**
   * This field and the six View fields below it keep the clickable views separately from the
   * target's fields. This lets unbind still reach them to remove their listeners after it has
   * nulled the target's fields.
   */
  private View articleDetailBackView;

  private View tvArticleDetailEditView;

  private View articleDetailImgView;

  private View articleDetailPostView;

  private View articleDetailProcessView;

  private View tvArticleDetailNumMinusView;

  private View tvArticleDetailNumAddView;

  @UiThread
  public OfficeSuppliesDetailAC_ViewBinding(final T target, View view) {
    this.target = target;

    View view1;
    view1 = Utils.findRequiredView(view, R.id.supplies_detail_back, "field 'articleDetailBack' and method 'onViewClicked'");
    target.articleDetailBack = Utils.castView(view1, R.id.supplies_detail_back, "field 'articleDetailBack'", ImageButton.class);
    articleDetailBackView = view1;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap reaches onViewClicked only once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method and pass the clicked view, so onViewClicked
        // must tell them apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.tv_supplies_detail_edit, "field 'tvArticleDetailEdit' and method 'onViewClicked'");
    target.tvArticleDetailEdit = Utils.castView(view1, R.id.tv_supplies_detail_edit, "field 'tvArticleDetailEdit'", TextView.class);
    tvArticleDetailEditView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.supplies_detail_img, "field 'articleDetailImg' and method 'onViewClicked'");
    target.articleDetailImg = Utils.castView(view1, R.id.supplies_detail_img, "field 'articleDetailImg'", ImageView.class);
    articleDetailImgView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only display data get no listener; findRequiredViewAsType does the lookup and the
    // cast in one step, with no separate View kept for unbind.
    target.articleDetailTxt = Utils.findRequiredViewAsType(view, R.id.supplies_detail_txt, "field 'articleDetailTxt'", TextView.class);
    target.articleDetailSpec = Utils.findRequiredViewAsType(view, R.id.supplies_detail_spec, "field 'articleDetailSpec'", TextView.class);
    target.articleDetailType = Utils.findRequiredViewAsType(view, R.id.supplies_detail_type, "field 'articleDetailType'", TextView.class);
    target.articleDetailLocation = Utils.findRequiredViewAsType(view, R.id.supplies_detail_location, "field 'articleDetailLocation'", TextView.class);
    target.articleDetailTime = Utils.findRequiredViewAsType(view, R.id.supplies_detail_time, "field 'articleDetailTime'", TextView.class);
    target.tvArticleNumDetail = Utils.findRequiredViewAsType(view, R.id.tv_supplies_num_detail, "field 'tvArticleNumDetail'", TextView.class);
    target.tvArticleDetailWarnNum = Utils.findRequiredViewAsType(view, R.id.tv_supplies_detail_warn_num, "field 'tvArticleDetailWarnNum'", TextView.class);
    target.tvArticleDetailOverDate = Utils.findRequiredViewAsType(view, R.id.tv_supplies_detail_over_date, "field 'tvArticleDetailOverDate'", TextView.class);
    target.tvArticleDetailRemainDate = Utils.findRequiredViewAsType(view, R.id.tv_supplies_detail_remain_date, "field 'tvArticleDetailRemainDate'", TextView.class);
    target.tvArticleDetailRemark = Utils.findRequiredViewAsType(view, R.id.tv_supplies_detail_remark, "field 'tvArticleDetailRemark'", TextView.class);
    // The field articleDetailPost receives the view with id supplies_detail_delete. Code in the
    // target refers to it by the field name, while onViewClicked sees the view carrying that
    // delete id.
    view1 = Utils.findRequiredView(view, R.id.supplies_detail_delete, "field 'articleDetailPost' and method 'onViewClicked'");
    target.articleDetailPost = Utils.castView(view1, R.id.supplies_detail_delete, "field 'articleDetailPost'", Button.class);
    articleDetailPostView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llRemark = Utils.findRequiredViewAsType(view, R.id.ll_supplies_detail_remark, "field 'llRemark'", LinearLayout.class);
    target.articleDetailOverdue = Utils.findRequiredViewAsType(view, R.id.supplies_detail_overdue, "field 'articleDetailOverdue'", TextView.class);
    view1 = Utils.findRequiredView(view, R.id.supplies_detail_process, "field 'articleDetailProcess' and method 'onViewClicked'");
    target.articleDetailProcess = Utils.castView(view1, R.id.supplies_detail_process, "field 'articleDetailProcess'", TextView.class);
    articleDetailProcessView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.articleDetailNumLl1 = Utils.findRequiredViewAsType(view, R.id.supplies_detail_num_ll1, "field 'articleDetailNumLl1'", LinearLayout.class);
    // Bound as a plain View with no cast, so any widget type at this id is accepted; the same
    // applies to articleDetailOverDateView below.
    target.articleDetailNumView = Utils.findRequiredView(view, R.id.supplies_detail_num_view, "field 'articleDetailNumView'");
    target.articleDetailNumLl2 = Utils.findRequiredViewAsType(view, R.id.supplies_detail_num_ll2, "field 'articleDetailNumLl2'", LinearLayout.class);
    target.articleDetailNumLl = Utils.findRequiredViewAsType(view, R.id.supplies_detail_num_ll, "field 'articleDetailNumLl'", LinearLayout.class);
    target.articleDetailOverDateLl1 = Utils.findRequiredViewAsType(view, R.id.supplies_detail_over_date_ll1, "field 'articleDetailOverDateLl1'", LinearLayout.class);
    target.articleDetailOverDateView = Utils.findRequiredView(view, R.id.supplies_detail_over_date_view, "field 'articleDetailOverDateView'");
    target.articleDetailOverDateLl2 = Utils.findRequiredViewAsType(view, R.id.supplies_detail_over_date_ll2, "field 'articleDetailOverDateLl2'", LinearLayout.class);
    target.articleDetailOverDateLl = Utils.findRequiredViewAsType(view, R.id.supplies_detail_over_date_ll, "field 'articleDetailOverDateLl'", LinearLayout.class);
    // The minus and add controls below also route through onViewClicked; any change to the count
    // is made there, not in this binding.
    view1 = Utils.findRequiredView(view, R.id.tv_supplies_detail_num_minus, "field 'tvArticleDetailNumMinus' and method 'onViewClicked'");
    target.tvArticleDetailNumMinus = Utils.castView(view1, R.id.tv_supplies_detail_num_minus, "field 'tvArticleDetailNumMinus'", TextView.class);
    tvArticleDetailNumMinusView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.tv_supplies_detail_num_add, "field 'tvArticleDetailNumAdd' and method 'onViewClicked'");
    target.tvArticleDetailNumAdd = Utils.castView(view1, R.id.tv_supplies_detail_num_add, "field 'tvArticleDetailNumAdd'", TextView.class);
    tvArticleDetailNumAddView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(view, R.id.tv_supplies_price_detail, "field 'tvPrice'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(view, R.id.tv_supplies_priceToal_detail, "field 'tvTotalPrice'", TextView.class);
  }

  /**
   * Callers that override unbind must call this version, or the fields and listeners stay
   * attached.
   */
  @CallSuper
  @Override
  public void unbind() {
    // Read into a local so the null check and the field clearing below all work on the same
    // reference.
    T target = this.target;
    // Makes unbind one-shot: after the first call target is null, and any later call fails here
    // instead of running into null fields.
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
    target.tvPrice = null;
    target.tvTotalPrice = null;

    // Each anonymous listener captures the target, so removing it from views that may outlive the
    // target drops that reference back to the target.
    articleDetailBackView.setOnClickListener(null);
    articleDetailBackView = null;
    tvArticleDetailEditView.setOnClickListener(null);
    tvArticleDetailEditView = null;
    articleDetailImgView.setOnClickListener(null);
    articleDetailImgView = null;
    articleDetailPostView.setOnClickListener(null);
    articleDetailPostView = null;
    articleDetailProcessView.setOnClickListener(null);
    articleDetailProcessView = null;
    tvArticleDetailNumMinusView.setOnClickListener(null);
    tvArticleDetailNumMinusView = null;
    tvArticleDetailNumAddView.setOnClickListener(null);
    tvArticleDetailNumAddView = null;

    // Cleared last, after the fields and listeners are released; this null is what the check at
    // the top uses to reject a repeat call.
    this.target = null;
  }
}
