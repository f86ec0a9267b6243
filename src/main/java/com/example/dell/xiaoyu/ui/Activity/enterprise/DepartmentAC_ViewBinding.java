/*
 * Binds DepartmentAC's four view fields to views found by id in a source view and sends clicks on
 * img_back and tv_ok to its UserPermissions method. unbind clears those fields and listeners and
 * can run only once.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class DepartmentAC_ViewBinding<T extends DepartmentAC> implements Unbinder {
  protected T target;

  private View imgBackView;

  private View tvOkView;

  @UiThread
  public DepartmentAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, naming the field and method in
    // the message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'UserPermissions'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageButton.class);
    imgBackView = view;
    // DebouncingOnClickListener ignores a click that comes right after another one, so a quick
    // double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.UserPermissions(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'UserPermissions'");
    target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", ImageView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.UserPermissions(clicked);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_back = null;
    target.tv_ok = null;
    target.listView = null;
    target.titlebar = null;

    // Removing the listeners keeps these views from holding the activity after unbinding.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;

    this.target = null;
  }
}
