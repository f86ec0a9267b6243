/*
 * Connects the views of EmployeeInformationAC's layout to its annotated fields and wires click
 * listeners that all call lick() with the clicked view. The constructor finds each view under the
 * given root, stores it in the activity and keeps the five clickable views in its own fields.
 * unbind() reverses this by clearing the activity's fields, detaching each listener and dropping
 * the target, after which a second unbind() throws.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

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

public class EmployeeInformationAC_ViewBinding<T extends EmployeeInformationAC> implements Unbinder {
  /**
   * Activity being bound; set to null by unbind(), which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each of the five view fields holds one clickable view so unbind() can remove its listener.
   */
  private View view2131232125;

  private View view2131232169;

  private View view2131232666;

  private View view2131231767;

  private View view2131231227;

  @UiThread
  public EmployeeInformationAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field from the description, when the view is
    // missing or of another type, so the layout must contain every id used below.
    target.tag = Utils.findRequiredViewAsType(source, R.id.org_mem_tag, "field 'tag'", TextView.class);
    target.tvPer = Utils.findRequiredViewAsType(source, R.id.tv_per, "field 'tvPer'", TextView.class);
    target.bbb = Utils.findRequiredViewAsType(source, R.id.bbb, "field 'bbb'", ImageView.class);
    target.tv_master_img = Utils.findRequiredViewAsType(source, R.id.tv_master_img, "field 'tv_master_img'", ImageView.class);
    target.tv_master_name = Utils.findRequiredViewAsType(source, R.id.tv_master_name, "field 'tv_master_name'", TextView.class);
    target.tv_master_phone = Utils.findRequiredViewAsType(source, R.id.tv_master_phone, "field 'tv_master_phone'", TextView.class);
    // Each clickable view is looked up once, cast into the activity's field, then given a
    // listener; the description names both the field and lick for the error message.
    view = Utils.findRequiredView(source, R.id.re_departmentt, "field 're_departmentt' and method 'lick'");
    target.re_departmentt = Utils.castView(view, R.id.re_departmentt, "field 're_departmentt'", LinearLayout.class);
    view2131232125 = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been dispatched, so a quick double tap opens only one dialog or activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    target.tv_department = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tv_department'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_lock_num, "field 're_lock_num' and method 'lick'");
    target.re_lock_num = Utils.castView(view, R.id.re_lock_num, "field 're_lock_num'", LinearLayout.class);
    view2131232169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    target.tv_lock_num = Utils.findRequiredViewAsType(source, R.id.tv_lock_num, "field 'tv_lock_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete_user, "field 'tv_delete_user' and method 'lick'");
    target.tv_delete_user = Utils.castView(view, R.id.tv_delete_user, "field 'tv_delete_user'", TextView.class);
    view2131232666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update_name, "field 'll_update_name' and method 'lick'");
    target.ll_update_name = Utils.castView(view, R.id.ll_update_name, "field 'll_update_name'", LinearLayout.class);
    view2131231767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    // The back view is bound only to lick and has no activity field, so unbind only removes its
    // listener.
    view = Utils.findRequiredView(source, R.id.employee_information_back, "method 'lick'");
    view2131231227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's view fields are cleared so it keeps no references into a discarded layout.
    target.tag = null;
    target.tvPer = null;
    target.bbb = null;
    target.tv_master_img = null;
    target.tv_master_name = null;
    target.tv_master_phone = null;
    target.re_departmentt = null;
    target.tv_department = null;
    target.re_lock_num = null;
    target.tv_lock_num = null;
    target.tv_delete_user = null;
    target.ll_update_name = null;

    // Listeners are removed before the references are dropped, so later clicks on these views no
    // longer reach the activity.
    view2131232125.setOnClickListener(null);
    view2131232125 = null;
    view2131232666.setOnClickListener(null);
    view2131232666 = null;
    view2131231767.setOnClickListener(null);
    view2131231767 = null;
    view2131232169.setOnClickListener(null);
    view2131232169 = null;
    view2131231227.setOnClickListener(null);
    view2131231227 = null;

    this.target = null;
  }
}
