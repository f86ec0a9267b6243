/*
 * Connects OrganizationStructureAC to its layout. The constructor looks up the three bound fields
 * and attaches a debouncing click listener to four views, each of which forwards to onViewClicked.
 * References to those four views are kept so that unbind can detach their listeners and clear the
 * activity's fields.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

/**
 * Generic over the activity type, so the calls reach the fields and onViewClicked of that target.
 */
public class OrganizationStructureAC_ViewBinding<T extends OrganizationStructureAC> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View view2131231461;

  private View view2131231952;

  private View view2131231953;

  private View view2131232437;

  @UiThread
  public OrganizationStructureAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws an exception that names the field if the view is missing from the layout or has the
    // wrong type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.orgnization_recyclerView, "field 'listView'", ListView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.org_search_view, "field 'searchView'", SearchView.class);
    target.searchTag = Utils.findRequiredViewAsType(source, R.id.org_search_search_tag, "field 'searchTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_orgnization_back, "method 'onViewClicked'");
    view2131231461 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the first one is handled,
    // then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.orgnization_add, "method 'onViewClicked'");
    view2131231952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.orgnization_invite, "method 'onViewClicked'");
    view2131231953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.structure_org_search, "method 'onViewClicked'");
    view2131232437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * May be called only once. A second call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.searchView = null;
    target.searchTag = null;

    view2131231461.setOnClickListener(null);
    view2131231461 = null;
    view2131231952.setOnClickListener(null);
    view2131231952 = null;
    view2131231953.setOnClickListener(null);
    view2131231953 = null;
    view2131232437.setOnClickListener(null);
    view2131232437 = null;

    // Clearing target marks the bindings as released, which is what the guard above checks.
    this.target = null;
  }
}
