/*
 * Connects MessageSetAC to its layout. It binds the back button, the switch and the two time
 * TextViews to the activity's fields, and forwards clicks on the back button and the time row to
 * UserPermissions. The switch gets no listener here, because MessageSetAC.init attaches its own.
 * unbind clears the fields, removes the two click listeners through the saved views, and throws
 * IllegalStateException if called twice.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class MessageSetAC_ViewBinding<T extends MessageSetAC> implements Unbinder {
  protected T target;

  private View view2131231418;

  private View view2131232283;

  @UiThread
  public MessageSetAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'UserPermissions'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageButton.class);
    view2131231418 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so one double tap on the time
    // row does not start MessageSetAC2 twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UserPermissions(p0);
      }
    });
    // These three are bound as fields only; any listener on them comes from the activity itself.
    target.sw_msg = Utils.findRequiredViewAsType(source, R.id.sw_msg, "field 'sw_msg'", Switch.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTimeTip = Utils.findRequiredViewAsType(source, R.id.tv_time_tip, "field 'tvTimeTip'", TextView.class);
    // The time row has no activity field, so the view is kept only to remove its listener in
    // unbind.
    view = Utils.findRequiredView(source, R.id.rl_tv_time, "method 'UserPermissions'");
    view2131232283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UserPermissions(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_back = null;
    target.sw_msg = null;
    target.tvTime = null;
    target.tvTimeTip = null;

    view2131231418.setOnClickListener(null);
    view2131231418 = null;
    view2131232283.setOnClickListener(null);
    view2131232283 = null;

    this.target = null;
  }
}
