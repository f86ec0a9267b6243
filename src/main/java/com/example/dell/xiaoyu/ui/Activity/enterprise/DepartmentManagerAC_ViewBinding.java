/*
 * Wires DepartmentManagerAC's views. It looks up the list view into target.listView and attaches
 * debounced click listeners to the back and add views. Both listeners call target.onViewClicked,
 * which switches on the view id. unbind reverses each step.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class DepartmentManagerAC_ViewBinding<T extends DepartmentManagerAC> implements Unbinder {
  protected T target;

  private View view2131231145;

  private View view2131231144;

  @UiThread
  public DepartmentManagerAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once if the view is missing or of another type, so the
    // layout must contain a ListView with this id.
    target.listView = Utils.findRequiredViewAsType(source, R.id.department_m_recyclerView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.department_m_back, "method 'onViewClicked'");
    view2131231145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.department_m_add, "method 'onViewClicked'");
    view2131231144 = view;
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
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    // The two view fields are kept so the listeners set in the constructor can be detached here.
    view2131231145.setOnClickListener(null);
    view2131231145 = null;
    view2131231144.setOnClickListener(null);
    view2131231144 = null;

    this.target = null;
  }
}
