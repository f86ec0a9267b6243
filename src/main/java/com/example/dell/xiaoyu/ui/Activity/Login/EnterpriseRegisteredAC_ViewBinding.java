/*
 * Links the activity's annotated fields to their views, looked up in the given source view by ID,
 * and sends clicks on the code button, register button and agreement text to EnterpriseRegistered.
 * The three clickable views are held so that unbind can clear their listeners and the target's
 * view fields. The constructor must run before the activity uses its fields, and unbind may run
 * only once.
 */
package com.example.dell.xiaoyu.ui.Activity.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

import org.angmarch.views.NiceSpinner;

public class EnterpriseRegisteredAC_ViewBinding<T extends EnterpriseRegisteredAC> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View view2131230978;

  private View view2131230979;

  private View view2131232606;

  @UiThread
  public EnterpriseRegisteredAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This fails rather than returning null when the ID is missing or the view has another type,
    // so a layout change shows up at bind time.
    target.spinner2 = Utils.findRequiredViewAsType(source, R.id.spinner2, "field 'spinner2'", NiceSpinner.class);
    target.ed_enterprise_name = Utils.findRequiredViewAsType(source, R.id.ed_enterprise_name, "field 'ed_enterprise_name'", EditText.class);
    target.ed_enterprise_email = Utils.findRequiredViewAsType(source, R.id.ed_enterprise_email, "field 'ed_enterprise_email'", EditText.class);
    target.ed_mobile_code = Utils.findRequiredViewAsType(source, R.id.ed_mobile_code, "field 'ed_mobile_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_admin_code, "field 'btn_admin_code' and method 'EnterpriseRegistered'");
    target.btn_admin_code = Utils.castView(view, R.id.btn_admin_code, "field 'btn_admin_code'", TextView.class);
    view2131230978 = view;
    // ButterKnife's debouncing listener drops a tap that arrives while another click is still
    // being handled, so a quick double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.EnterpriseRegistered(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_admin_register, "field 'btn_admin_register' and method 'EnterpriseRegistered'");
    target.btn_admin_register = Utils.castView(view, R.id.btn_admin_register, "field 'btn_admin_register'", Button.class);
    view2131230979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.EnterpriseRegistered(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'EnterpriseRegistered'");
    target.tv_agreement = Utils.castView(view, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    view2131232606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.EnterpriseRegistered(clicked);
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.ed_true_name = Utils.findRequiredViewAsType(source, R.id.ed_true_name, "field 'ed_true_name'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind call hits the check above.
    this.target = null;

    target.spinner2 = null;
    target.ed_enterprise_name = null;
    target.ed_enterprise_email = null;
    target.ed_mobile_code = null;
    target.btn_admin_code = null;
    target.btn_admin_register = null;
    target.tv_agreement = null;
    target.checkbox = null;
    target.ed_true_name = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the activity reachable.
    view2131230978.setOnClickListener(null);
    view2131230978 = null;
    view2131230979.setOnClickListener(null);
    view2131230979 = null;
    view2131232606.setOnClickListener(null);
    view2131232606 = null;
  }
}
