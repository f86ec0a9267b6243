/*
 * Binds DepartmentUserAC's title bar and recycler view fields from the given root view; unbind
 * sets both back to null and clears the target.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.tools.Titlebar;

public class DepartmentUserAC_ViewBinding<T extends DepartmentUserAC> implements Unbinder {
  protected T target;

  @UiThread
  public DepartmentUserAC_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks a view with that id or the view has another
    // type.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", Titlebar.class);
    target.recylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'recylerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.recylerview = null;

    this.target = null;
  }
}
