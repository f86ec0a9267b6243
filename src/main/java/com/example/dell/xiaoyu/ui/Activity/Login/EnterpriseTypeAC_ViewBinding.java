/*
 * Binds the three views EnterpriseTypeAC uses from a given root view into its fields, and clears
 * them again on unbind.
 */
package com.example.dell.xiaoyu.ui.Activity.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

import org.angmarch.views.NiceSpinner;

public class EnterpriseTypeAC_ViewBinding<T extends EnterpriseTypeAC> implements Unbinder {
  protected T target;

  @UiThread
  public EnterpriseTypeAC_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if any of these ids is missing from the layout or has another
    // type, so the layout must provide all three.
    target.spinner2 = Utils.findRequiredViewAsType(source, R.id.spinner2, "field 'spinner2'", NiceSpinner.class);
    target.btn_qiye_zc = Utils.findRequiredViewAsType(source, R.id.btn_qiye_zc, "field 'btn_qiye_zc'", Button.class);
    target.btv_enterprise_id = Utils.findRequiredViewAsType(source, R.id.btv_enterprise_id, "field 'btv_enterprise_id'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.spinner2 = null;
    target.btn_qiye_zc = null;
    target.btv_enterprise_id = null;

    this.target = null;
  }
}
