/*
 * Butter Knife binding for HomeFragmentAC: the constructor finds the required R.id.tab view in
 * source as a JYTabLayout and stores it in the activity's tab field. unbind nulls that field and
 * the target, so a second unbind throws IllegalStateException.
 */
package com.example.dell.xiaoyu.ui.Activity.tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.tools.JYTabLayout;

public class HomeFragmentAC_ViewBinding<T extends HomeFragmentAC> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragmentAC_ViewBinding(T target, View source) {
    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", JYTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tab = null;

    this.target = null;
  }
}
