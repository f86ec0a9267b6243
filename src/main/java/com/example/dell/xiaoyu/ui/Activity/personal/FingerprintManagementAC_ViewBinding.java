/*
 * Binds FingerprintManagementAC's four view fields to views found by id under the given root view,
 * and unbind sets them back to null. Each lookup is required, so a layout missing one of these ids
 * fails during construction. Calling unbind a second time throws IllegalStateException, because
 * the first call clears target.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class FingerprintManagementAC_ViewBinding<T extends FingerprintManagementAC> implements Unbinder {
  /**
   * Held until unbind so the same activity's fields can be cleared.
   */
  protected T target;

  @UiThread
  public FingerprintManagementAC_ViewBinding(T target, View source) {
    this.target = target;

    target.sw_fingerprin = Utils.findRequiredViewAsType(source, R.id.sw_fingerprin, "field 'sw_fingerprin'", Switch.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.re_view, "field 'recyclerView'", RecyclerView.class);
    target.fingerNullFa = Utils.findRequiredViewAsType(source, R.id.finger_null_fa, "field 'fingerNullFa'", LinearLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sw_fingerprin = null;
    target.recyclerView = null;
    target.fingerNullFa = null;
    target.back = null;

    this.target = null;
  }
}
