/*
 * Connects ScenceCJAC's three annotated view fields to views found in the given source layout and
 * sends clicks on all three to its onViewClicked. The constructor looks up each view by id, stores
 * it on the target and sets a debouncing click listener. It also keeps each view in a private
 * field so unbind can remove those listeners later. unbind clears the target's fields, detaches
 * the listeners and drops the target, so a second call throws IllegalStateException.
 */
package com.example.dell.xiaoyu.ui.Activity.scence;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class ScenceCJAC_ViewBinding<T extends ScenceCJAC> implements Unbinder {
  protected T target;

  private View view2131232320;

  private View view2131232264;

  private View view2131232271;

  @UiThread
  public ScenceCJAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string is used
    // in that error; castView then throws if the view is not the stated type.
    view = Utils.findRequiredView(source, R.id.scence_cj_back, "field 'scenceCjBack' and method 'onViewClicked'");
    target.scenceCjBack = Utils.castView(view, R.id.scence_cj_back, "field 'scenceCjBack'", ImageButton.class);
    view2131232320 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a burst of taps does not run
    // onViewClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_create, "field 'rlCreate' and method 'onViewClicked'");
    target.rlCreate = Utils.castView(view, R.id.rl_create, "field 'rlCreate'", RelativeLayout.class);
    view2131232264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_join, "field 'rlJoin' and method 'onViewClicked'");
    target.rlJoin = Utils.castView(view, R.id.rl_join, "field 'rlJoin'", RelativeLayout.class);
    view2131232271 = view;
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
    // The target is set to null at the end of this method, so a repeated call stops here instead
    // of calling setOnClickListener on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scenceCjBack = null;
    target.rlCreate = null;
    target.rlJoin = null;

    // Removing the listeners drops their references to the target, so the activity is no longer
    // reachable from its views.
    view2131232320.setOnClickListener(null);
    view2131232320 = null;
    view2131232264.setOnClickListener(null);
    view2131232264 = null;
    view2131232271.setOnClickListener(null);
    view2131232271 = null;

    this.target = null;
  }
}
