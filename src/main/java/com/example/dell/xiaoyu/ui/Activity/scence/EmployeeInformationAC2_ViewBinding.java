/*
 * Looks up the views of the EmployeeInformationAC2 screen inside a source view, stores them in the
 * target's fields and sends clicks on five of them to the target's one onViewClicked(View) method,
 * which gets the clicked view so it can tell them apart. The constructor does all the binding at
 * once and throws if any id is absent or its view has the wrong type. unbind undoes the binding
 * and may run only once, because it clears target and a second call throws.
 */
package com.example.dell.xiaoyu.ui.Activity.scence;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.view.CircleImageView;

public class EmployeeInformationAC2_ViewBinding<T extends EmployeeInformationAC2> implements Unbinder {
  protected T target;

  /**
   * Holds the delete-user view so unbind can remove its click listener; the other four private
   * View fields below do the same for their own clickable views.
   */
  private View view2131232770;

  private View view2131232180;

  private View view2131232775;

  private View view2131231859;

  private View view2131231732;

  @UiThread
  public EmployeeInformationAC2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing from source or its
    // view is not the given class, so a layout mismatch fails here instead of leaving a null
    // field.
    target.tvMemberInfoMasterImg = Utils.findRequiredViewAsType(source, R.id.tv_member_info_master_img, "field 'tvMemberInfoMasterImg'", CircleImageView.class);
    target.memberInfoTag = Utils.findRequiredViewAsType(source, R.id.member_info_tag, "field 'memberInfoTag'", TextView.class);
    target.tvMemberInfoMasterName = Utils.findRequiredViewAsType(source, R.id.tv_member_info_master_name, "field 'tvMemberInfoMasterName'", TextView.class);
    target.tvMemberInfoMasterPhone = Utils.findRequiredViewAsType(source, R.id.tv_member_info_master_phone, "field 'tvMemberInfoMasterPhone'", TextView.class);
    target.tvMemberInfoPer = Utils.findRequiredViewAsType(source, R.id.tv_member_info_per, "field 'tvMemberInfoPer'", TextView.class);
    target.tvMemberInfoLockNum = Utils.findRequiredViewAsType(source, R.id.tv_member_info_lock_num, "field 'tvMemberInfoLockNum'", TextView.class);
    // A view that is both a field and a click target is looked up once into the shared local view,
    // cast for the field, then kept and given a listener; the description string names both uses
    // for the error message.
    view = Utils.findRequiredView(source, R.id.tv_member_info_delete_user, "field 'tvMemberInfoDeleteUser' and method 'onViewClicked'");
    target.tvMemberInfoDeleteUser = Utils.castView(view, R.id.tv_member_info_delete_user, "field 'tvMemberInfoDeleteUser'", TextView.class);
    view2131232770 = view;
    // Every click listener here forwards p0, so one target method serves all five views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_member_info_lock_num, "field 'reMemberInfoLockNum' and method 'onViewClicked'");
    target.reMemberInfoLockNum = Utils.castView(view, R.id.re_member_info_lock_num, "field 'reMemberInfoLockNum'", LinearLayout.class);
    view2131232180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bbb = Utils.findRequiredViewAsType(source, R.id.bbb, "field 'bbb'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_member_info_move, "field 'tvMemberInfoMove' and method 'onViewClicked'");
    target.tvMemberInfoMove = Utils.castView(view, R.id.tv_member_info_move, "field 'tvMemberInfoMove'", TextView.class);
    view2131232775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nnn = Utils.findRequiredViewAsType(source, R.id.nnn, "field 'nnn'", ImageView.class);
    // The back view and the update-name view are bound only for clicks, so the target gets no
    // field for them and only the private reference here holds them.
    view = Utils.findRequiredView(source, R.id.member_info_back, "method 'onViewClicked'");
    view2131231859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_member_info_update_name, "method 'onViewClicked'");
    view2131231732 = view;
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
    // target is cleared at the end of this method, so a second unbind throws here instead of
    // touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMemberInfoMasterImg = null;
    target.memberInfoTag = null;
    target.tvMemberInfoMasterName = null;
    target.tvMemberInfoMasterPhone = null;
    target.tvMemberInfoPer = null;
    target.tvMemberInfoLockNum = null;
    target.tvMemberInfoDeleteUser = null;
    target.reMemberInfoLockNum = null;
    target.bbb = null;
    target.tvMemberInfoMove = null;
    target.nnn = null;

    // Each listener is detached before its reference is dropped, so the view stops holding an
    // anonymous listener that captures target.
    view2131232770.setOnClickListener(null);
    view2131232770 = null;
    view2131232180.setOnClickListener(null);
    view2131232180 = null;
    view2131232775.setOnClickListener(null);
    view2131232775 = null;
    view2131231859.setOnClickListener(null);
    view2131231859 = null;
    view2131231732.setOnClickListener(null);
    view2131231732 = null;
    this.target = null;
  }
}
