/*
 * Connects OrgDepartmentDetailAC to its inflated layout. The constructor finds the back button,
 * name field, head-count label, parent-name label and delete button in source and stores them on
 * the target. It also sends clicks on back, delete, save and the parent row to the target's one
 * onViewClicked, which tells them apart by view id. unbind clears all of this and works only once.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class OrgDepartmentDetailAC_ViewBinding<T extends OrgDepartmentDetailAC> implements Unbinder {
  protected T target;

  /**
   * These four views are kept so unbind can detach their listeners. Save and the parent row are
   * reachable only through these fields, since the target has no field for them.
   */
  private View view2131231137;

  private View view2131230996;

  private View view2131231143;

  private View view2131231141;

  @UiThread
  public OrgDepartmentDetailAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, so a layout without any of these
    // views fails as soon as binding runs.
    view = Utils.findRequiredView(source, R.id.department_detail_back, "field 'departmentDetailBack' and method 'onViewClicked'");
    target.departmentDetailBack = Utils.castView(view, R.id.department_detail_back, "field 'departmentDetailBack'", ImageButton.class);
    view2131231137 = view;
    // A DebouncingOnClickListener ignores further clicks until the main thread has run again, so a
    // double tap on save or delete reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.departmentDetailName = Utils.findRequiredViewAsType(source, R.id.department_detail_name, "field 'departmentDetailName'", EditText.class);
    target.departmentDetailNum = Utils.findRequiredViewAsType(source, R.id.department_detail_num, "field 'departmentDetailNum'", TextView.class);
    target.departmentDetailParentName = Utils.findRequiredViewAsType(source, R.id.department_detail_parent_name, "field 'departmentDetailParentName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_del_department, "field 'btnDelDepartment' and method 'onViewClicked'");
    target.btnDelDepartment = Utils.castView(view, R.id.btn_del_department, "field 'btnDelDepartment'", Button.class);
    view2131230996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Save and the parent row are bound for clicks only. Their ids must match the cases in
    // onViewClicked, or the clicks do nothing there.
    view = Utils.findRequiredView(source, R.id.department_detail_save, "method 'onViewClicked'");
    view2131231143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.department_detail_parent_ll, "method 'onViewClicked'");
    view2131231141 = view;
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
    // target is nulled at the end of unbind, so a null here means the bindings were already
    // cleared by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.departmentDetailBack = null;
    target.departmentDetailName = null;
    target.departmentDetailNum = null;
    target.departmentDetailParentName = null;
    target.btnDelDepartment = null;

    // Listeners are removed before the references are dropped, so views that outlive the binding
    // no longer keep the activity reachable through the listeners.
    view2131231137.setOnClickListener(null);
    view2131231137 = null;
    view2131230996.setOnClickListener(null);
    view2131230996 = null;
    view2131231143.setOnClickListener(null);
    view2131231143 = null;
    view2131231141.setOnClickListener(null);
    view2131231141 = null;

    this.target = null;
  }
}
