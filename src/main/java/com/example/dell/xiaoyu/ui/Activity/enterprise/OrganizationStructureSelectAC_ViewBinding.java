/*
 * Binds the selection screen's views at construction and releases them in unbind: the list and the
 * confirm text go into target fields, and both the confirm and back views forward clicks to
 * target.onViewClicked, which must tell them apart by view id. The two clickable views are kept
 * here only so unbind can remove their listeners.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

/**
 * Binds the views of OrganizationStructureSelectAC; every listed click goes to onViewClicked(View).
 */
public class OrganizationStructureSelectAC_ViewBinding<T extends OrganizationStructureSelectAC> implements Unbinder {
  protected T target;

  private View organizationStructSelectBackView;

  private View organizationStructSelectConfirmView;

  @UiThread
  public OrganizationStructureSelectAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from the layout, naming the field in the
    // message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.organization_struct_select_recyclerView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.organization_struct_select_confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.organization_struct_select_confirm, "field 'confirm'", TextView.class);
    organizationStructSelectConfirmView = view;
    // Debouncing ignores a click that arrives right after another, so a fast double tap runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.organization_struct_select_back, "method 'onViewClicked'");
    organizationStructSelectBackView = view;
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
    // target is cleared first, so a second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.confirm = null;

    organizationStructSelectBackView.setOnClickListener(null);
    organizationStructSelectBackView = null;
    organizationStructSelectConfirmView.setOnClickListener(null);
    organizationStructSelectConfirmView = null;
  }
}
