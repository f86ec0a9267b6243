/*
 * Assigns XiaoYuAC's version text, update icon and update row from the given source view by id,
 * throwing if any is missing or of the wrong type, and nulls those fields again in unbind.
 */
package com.example.dell.xiaoyu.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class XiaoYuAC_ViewBinding<T extends XiaoYuAC> implements Unbinder {
  protected T target;

  @UiThread
  public XiaoYuAC_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.img_app_update = Utils.findRequiredViewAsType(source, R.id.img_app_update, "field 'img_app_update'", ImageView.class);
    target.re_app_update = Utils.findRequiredViewAsType(source, R.id.re_app_update, "field 're_app_update'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind can run only once; after target is cleared, another call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_version = null;
    target.img_app_update = null;
    target.re_app_update = null;

    this.target = null;
  }
}
