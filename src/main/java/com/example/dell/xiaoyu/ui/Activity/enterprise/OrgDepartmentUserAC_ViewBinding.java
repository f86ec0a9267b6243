/*
 * Connects OrgDepartmentUserAC's annotated fields to the views in its layout and routes clicks on
 * four views to its onViewClicked. The constructor looks up each id in the source view, casts the
 * view to the field's type and assigns it, keeping the four clickable views in its own fields.
 * unbind later nulls the activity's fields, detaches those listeners and clears target. Binding
 * must happen before the activity uses its view fields, and unbind may run only once.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class OrgDepartmentUserAC_ViewBinding<T extends OrgDepartmentUserAC> implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  protected T target;

  /**
   * Held only so unbind can remove the click listener attached to this view.
   */
  private View userDepartmentSelectBackView;

  private View orgDepartmentInviteView;

  private View userDepartmentAddView;

  private View orgDepartmentSearchView;

  @UiThread
  public OrgDepartmentUserAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, using the description string to
    // name the field and method. castView then checks that the view has the field's type.
    view = Utils.findRequiredView(source, R.id.user_department_select_back, "field 'userDepartmentSelectBack' and method 'onViewClicked'");
    target.userDepartmentSelectBack = Utils.castView(view, R.id.user_department_select_back, "field 'userDepartmentSelectBack'", ImageButton.class);
    userDepartmentSelectBackView = view;
    // The debounced listener forwards to onViewClicked, which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userDepartmentTitle = Utils.findRequiredViewAsType(source, R.id.user_department_title, "field 'userDepartmentTitle'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.org_department_search_view, "field 'searchView'", SearchView.class);
    target.searchTag = Utils.findRequiredViewAsType(source, R.id.org_department_search_tag, "field 'searchTag'", TextView.class);
    target.orgDepartmentTitle = Utils.findRequiredViewAsType(source, R.id.org_department_title, "field 'orgDepartmentTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.org_department_recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.org_department_invite, "field 'orgDepartmentInvite' and method 'onViewClicked'");
    target.orgDepartmentInvite = Utils.castView(view, R.id.org_department_invite, "field 'orgDepartmentInvite'", Button.class);
    orgDepartmentInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orgDepartmentNullFa = Utils.findRequiredViewAsType(source, R.id.org_department_null_fa, "field 'orgDepartmentNullFa'", LinearLayout.class);
    target.recyclerViewRl = Utils.findRequiredViewAsType(source, R.id.org_department_recyclerView_rl, "field 'recyclerViewRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.user_department_add, "field 'userDepartmentTitleAdd' and method 'onViewClicked'");
    target.userDepartmentTitleAdd = Utils.castView(view, R.id.user_department_add, "field 'userDepartmentTitleAdd'", TextView.class);
    userDepartmentAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orgDepartmentNoResult = Utils.findRequiredViewAsType(source, R.id.org_department_no_result_tv, "field 'orgDepartmentNoResult'", LinearLayout.class);
    target.noResultKey = Utils.findRequiredViewAsType(source, R.id.org_department_search_no_result_key, "field 'noResultKey'", TextView.class);
    // This id has a click handler but no field, so only the listener is bound.
    view = Utils.findRequiredView(source, R.id.org_department_search, "method 'onViewClicked'");
    orgDepartmentSearchView = view;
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
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userDepartmentSelectBack = null;
    target.userDepartmentTitle = null;
    target.searchView = null;
    target.searchTag = null;
    target.orgDepartmentTitle = null;
    target.recyclerView = null;
    target.orgDepartmentInvite = null;
    target.orgDepartmentNullFa = null;
    target.recyclerViewRl = null;
    target.userDepartmentTitleAdd = null;
    target.orgDepartmentNoResult = null;
    target.noResultKey = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the activity.
    userDepartmentSelectBackView.setOnClickListener(null);
    userDepartmentSelectBackView = null;
    orgDepartmentInviteView.setOnClickListener(null);
    orgDepartmentInviteView = null;
    userDepartmentAddView.setOnClickListener(null);
    userDepartmentAddView = null;
    orgDepartmentSearchView.setOnClickListener(null);
    orgDepartmentSearchView = null;

    this.target = null;
  }
}
