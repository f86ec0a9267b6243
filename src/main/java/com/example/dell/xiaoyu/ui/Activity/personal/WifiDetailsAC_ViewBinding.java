/*
 * Binds WifiDetailsAC's title bar and its two text views without any click handling; unbind clears
 * those three fields.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.tools.Titlebar;

public class WifiDetailsAC_ViewBinding<T extends WifiDetailsAC> implements Unbinder {
  protected T target;

  @UiThread
  public WifiDetailsAC_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the layout lacks the id, so all three views must
    // exist in the bound layout.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    target.wName = Utils.findRequiredViewAsType(source, R.id.wifi_name, "field 'wName'", TextView.class);
    target.wPwd = Utils.findRequiredViewAsType(source, R.id.wifi_pwd, "field 'wPwd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.wName = null;
    target.wPwd = null;

    this.target = null;
  }
}
