/*
 * Binds the recyclerView, back and toolbar_menu fields of EnterpriseListAC from source and sends
 * clicks on back and toolbar_menu to its OnClick method through debouncing listeners. unbind
 * clears those fields and detaches both listeners, and calling it a second time throws.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class EnterpriseListAC_ViewBinding<T extends EnterpriseListAC> implements Unbinder {
  protected T target;

  /**
   * Only the two clickable views are kept, so that unbind can remove their listeners.
   */
  private View view2131230899;

  private View view2131232572;

  @UiThread
  public EnterpriseListAC_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if the id is absent from source or the view there is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'OnClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131230899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_menu, "field 'toolbar_menu' and method 'OnClick'");
    target.toolbar_menu = Utils.castView(view, R.id.toolbar_menu, "field 'toolbar_menu'", ImageView.class);
    view2131232572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.back = null;
    target.toolbar_menu = null;

    // Detaching the listeners drops their references to target before the kept views are cleared.
    view2131230899.setOnClickListener(null);
    view2131230899 = null;
    view2131232572.setOnClickListener(null);
    view2131232572 = null;

    this.target = null;
  }
}
