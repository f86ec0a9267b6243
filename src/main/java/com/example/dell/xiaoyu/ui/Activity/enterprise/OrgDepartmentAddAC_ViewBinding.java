/*
 * Connects OrgDepartmentAddAC to its inflated layout. The constructor finds the department-name
 * field, the department row and its label, and the back and add controls in source, then stores
 * them on the target. Clicks on the three clickable views all go to the target's single
 * onViewClicked. unbind reverses this and works only once, because it clears target at the end.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class OrgDepartmentAddAC_ViewBinding<T extends OrgDepartmentAddAC> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners, including the
   * back and add controls, which the target has no field for.
   */
  private View view2131232122;

  private View view2131231136;

  private View view2131230974;

  @UiThread
  public OrgDepartmentAddAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.edDepartmentName = Utils.findRequiredViewAsType(source, R.id.ed_department_name, "field 'edDepartmentName'", EditText.class);
    // findRequiredView throws if the id is absent from source, so a layout without this row fails
    // while binding rather than on the first click.
    view = Utils.findRequiredView(source, R.id.re_bumen, "field 'rl_bumen' and method 'onViewClicked'");
    target.rl_bumen = Utils.castView(view, R.id.re_bumen, "field 'rl_bumen'", RelativeLayout.class);
    view2131232122 = view;
    // A DebouncingOnClickListener ignores further clicks until the main thread has run again, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_bumen = Utils.findRequiredViewAsType(source, R.id.tv_bumen, "field 'tv_bumen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.department_add_back, "method 'onViewClicked'");
    view2131231136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_department, "method 'onViewClicked'");
    view2131230974 = view;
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
    // target is nulled at the end of unbind, so reaching here with null means unbind was already
    // called.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edDepartmentName = null;
    target.rl_bumen = null;
    target.tv_bumen = null;

    // The listeners are removed before the references are dropped, so views that outlive the
    // binding no longer hold listeners pointing at target.
    view2131232122.setOnClickListener(null);
    view2131232122 = null;
    view2131231136.setOnClickListener(null);
    view2131231136 = null;
    view2131230974.setOnClickListener(null);
    view2131230974 = null;

    this.target = null;
  }
}
