/*
 * Connects the detail activity's annotated fields to views in its layout and sends clicks on the
 * back and delete views to onViewClicked. The constructor finds each view by id, casts it, and
 * stores it on target. It also keeps the two clickable views so unbind can remove their listeners.
 * unbind nulls every field and listener, and a second call throws IllegalStateException.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class BatchAuthorizationDetailAC_ViewBinding<T extends BatchAuthorizationDetailAC> implements Unbinder {
  /**
   * Bound activity; it becomes null in unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View bDetailImgBackView;

  private View tvDeleteBatchView;

  @UiThread
  public BatchAuthorizationDetailAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and the description string goes into
    // that error message.
    view = Utils.findRequiredView(source, R.id.bDetail_img_back, "field 'bDetailImgBack' and method 'onViewClicked'");
    // castView throws if the view is not an ImageButton.
    target.bDetailImgBack = Utils.castView(view, R.id.bDetail_img_back, "field 'bDetailImgBack'", ImageButton.class);
    bDetailImgBackView = view;
    // Butter Knife's DebouncingOnClickListener drops clicks that arrive in quick succession before
    // passing one to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bDetailTitlebar = Utils.findRequiredViewAsType(source, R.id.bDetail_titlebar, "field 'bDetailTitlebar'", TextView.class);
    target.batchDetailName = Utils.findRequiredViewAsType(source, R.id.batch_detail_name, "field 'batchDetailName'", TextView.class);
    target.batchDetailDate = Utils.findRequiredViewAsType(source, R.id.batch_detail_date, "field 'batchDetailDate'", TextView.class);
    target.batchDetailMember = Utils.findRequiredViewAsType(source, R.id.batch_detail_member, "field 'batchDetailMember'", TextView.class);
    target.batchDetailDevice = Utils.findRequiredViewAsType(source, R.id.batch_detail_device, "field 'batchDetailDevice'", TextView.class);
    target.batchDetailPer = Utils.findRequiredViewAsType(source, R.id.batch_detail_per, "field 'batchDetailPer'", TextView.class);
    target.batchDetailLimit = Utils.findRequiredViewAsType(source, R.id.batch_detail_limit, "field 'batchDetailLimit'", TextView.class);
    target.batchDetailLimitStart = Utils.findRequiredViewAsType(source, R.id.batch_detail_limit_start, "field 'batchDetailLimitStart'", TextView.class);
    target.batchDetailLimitEnd = Utils.findRequiredViewAsType(source, R.id.batch_detail_limit_end, "field 'batchDetailLimitEnd'", TextView.class);
    // The delete view is bound the same way as back: looked up, cast to TextView, kept for unbind,
    // and routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_delete_batch, "field 'tvDeleteBatch' and method 'onViewClicked'");
    target.tvDeleteBatch = Utils.castView(view, R.id.tv_delete_batch, "field 'tvDeleteBatch'", TextView.class);
    tvDeleteBatchView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.bDetailImgBack = null;
    target.bDetailTitlebar = null;
    target.batchDetailName = null;
    target.batchDetailDate = null;
    target.batchDetailMember = null;
    target.batchDetailDevice = null;
    target.batchDetailPer = null;
    target.batchDetailLimit = null;
    target.batchDetailLimitStart = null;
    target.batchDetailLimitEnd = null;
    target.tvDeleteBatch = null;

    // Clearing the listeners stops the views from holding the activity through the anonymous
    // listeners.
    bDetailImgBackView.setOnClickListener(null);
    bDetailImgBackView = null;
    tvDeleteBatchView.setOnClickListener(null);
    tvDeleteBatchView = null;

    this.target = null;
  }
}
