/*
 * Connects the SuppliesApplyDetail layout to its activity and later disconnects it. The
 * constructor fills each of the activity's view fields by id from `source`; ButterKnife's
 * required-view helpers throw if an id is missing or the view has the wrong type. It then attaches
 * debouncing click listeners to the back, agree and reject views, all routed to
 * `target.onViewClicked`. `unbind` nulls every field, detaches the three listeners and clears
 * `target`, so it can succeed only once.
 */
package com.example.dell.xiaoyu.ui.Activity.OfficeSupplies;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.view.CircleImageView;

public class SuppliesApplyDetail_ViewBinding<T extends SuppliesApplyDetail> implements Unbinder {
  /**
   * Null after `unbind`; the guard in `unbind` relies on that to reject a repeated call.
   */
  protected T target;

  /**
   * These three views are used only for clicks and have no field on the target; the references
   * exist so `unbind` can detach their listeners.
   */
  private View backView;

  private View agreeView;

  private View rejectView;

  @UiThread
  public SuppliesApplyDetail_ViewBinding(final T target, View source) {
    this.target = target;

    target.applyDetailTodo = Utils.findRequiredViewAsType(source, R.id.apply_detail_todo, "field 'applyDetailTodo'", TextView.class);
    target.applyDetailNum = Utils.findRequiredViewAsType(source, R.id.apply_detail_num, "field 'applyDetailNum'", TextView.class);
    target.reApplyDetail = Utils.findRequiredViewAsType(source, R.id.re_apply_detail, "field 'reApplyDetail'", RecyclerView.class);
    target.applyDetailHead = Utils.findRequiredViewAsType(source, R.id.apply_detail_head, "field 'applyDetailHead'", CircleImageView.class);
    target.applyDetailStatus = Utils.findRequiredViewAsType(source, R.id.apply_detail_status, "field 'applyDetailStatus'", TextView.class);
    target.applyDetailName = Utils.findRequiredViewAsType(source, R.id.apply_detail_name, "field 'applyDetailName'", TextView.class);
    target.applyDetailDepartment = Utils.findRequiredViewAsType(source, R.id.apply_detail_department, "field 'applyDetailDepartment'", TextView.class);
    target.applyDetailDate = Utils.findRequiredViewAsType(source, R.id.apply_detail_date, "field 'applyDetailDate'", TextView.class);
    target.applyDetailHead2 = Utils.findRequiredViewAsType(source, R.id.apply_detail_head2, "field 'applyDetailHead2'", CircleImageView.class);
    target.applyDetailWait = Utils.findRequiredViewAsType(source, R.id.apply_detail_wait, "field 'applyDetailWait'", TextView.class);
    target.applyDetailName2 = Utils.findRequiredViewAsType(source, R.id.apply_detail_name2, "field 'applyDetailName2'", TextView.class);
    target.applyDetailDepartment2 = Utils.findRequiredViewAsType(source, R.id.apply_detail_department2, "field 'applyDetailDepartment2'", TextView.class);
    target.applyDetailRemark = Utils.findRequiredViewAsType(source, R.id.apply_detail_remark, "field 'applyDetailRemark'", TextView.class);
    target.applyDetailPass = Utils.findRequiredViewAsType(source, R.id.apply_detail_pass, "field 'applyDetailPass'", TextView.class);
    target.applyDetailReject = Utils.findRequiredViewAsType(source, R.id.apply_detail_reject, "field 'applyDetailReject'", TextView.class);
    target.applyDetailDate2 = Utils.findRequiredViewAsType(source, R.id.apply_detail_date2, "field 'applyDetailDate2'", TextView.class);
    target.applyMasterRl = Utils.findRequiredViewAsType(source, R.id.apply_master_rl, "field 'applyMasterRl'", LinearLayout.class);
    target.edApplyDetailRemark = Utils.findRequiredViewAsType(source, R.id.ed_apply_detail_remark, "field 'edApplyDetailRemark'", EditText.class);
    // The clickable views are found as plain `View`s because the activity needs only their clicks,
    // not typed fields.
    View view;
    view = Utils.findRequiredView(source, R.id.apply_detail_back, "method 'onViewClicked'");
    backView = view;
    // Debouncing collapses rapid repeated taps into one call. This matters for agree and reject,
    // where each call to `onViewClicked` sends an approval request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_apply_agree, "method 'onViewClicked'");
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_apply_reject, "method 'onViewClicked'");
    rejectView = view;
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
    // Fails fast on a second `unbind` instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the activity's hold on the view tree; any later access to these
    // fields after unbinding would hit null.
    target.applyDetailTodo = null;
    target.applyDetailNum = null;
    target.reApplyDetail = null;
    target.applyDetailHead = null;
    target.applyDetailStatus = null;
    target.applyDetailName = null;
    target.applyDetailDepartment = null;
    target.applyDetailDate = null;
    target.applyDetailHead2 = null;
    target.applyDetailWait = null;
    target.applyDetailName2 = null;
    target.applyDetailDepartment2 = null;
    target.applyDetailRemark = null;
    target.applyDetailPass = null;
    target.applyDetailReject = null;
    target.applyDetailDate2 = null;
    target.applyMasterRl = null;
    target.edApplyDetailRemark = null;

    // Listeners are removed because each one captures `target`; left attached, a tap after
    // unbinding would still reach the activity.
    backView.setOnClickListener(null);
    backView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
    rejectView.setOnClickListener(null);
    rejectView = null;

    // Clearing `target` last marks the binding as spent.
    this.target = null;
  }
}
