/*
 * Connects GestureSetAC's switch and update-row fields to views by id, and routes clicks on the
 * update row and on gesture_back to onViewClicked through debounced listeners. Both clickable
 * views are kept in fields so that unbind can remove their listeners as well as clear the target's
 * fields. A second unbind throws IllegalStateException.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class GestureSetAC_ViewBinding<T extends GestureSetAC> implements Unbinder {
  protected T target;

  private View view2131232221;

  private View view2131231349;

  @UiThread
  public GestureSetAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.swUpdateGesture = Utils.findRequiredViewAsType(source, R.id.sw_update_gesture, "field 'swUpdateGesture'", Switch.class);
    // The row is looked up once and serves both as the reuUpdateGesture field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.re_update_gesture, "field 'reUpdateGesture' and method 'onViewClicked'");
    target.reUpdateGesture = Utils.castView(view, R.id.re_update_gesture, "field 'reUpdateGesture'", RelativeLayout.class);
    view2131232221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gesture_back, "method 'onViewClicked'");
    view2131231349 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swUpdateGesture = null;
    target.reUpdateGesture = null;

    // Removing the listeners means the views no longer hold the target through them.
    view2131232221.setOnClickListener(null);
    view2131232221 = null;
    view2131231349.setOnClickListener(null);
    view2131231349 = null;

    this.target = null;
  }
}
