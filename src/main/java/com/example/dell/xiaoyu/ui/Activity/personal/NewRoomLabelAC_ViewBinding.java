/*
 * Connects NewRoomLabelAC's annotated fields and click handler to the views in its layout, and
 * detaches them again in unbind. tv_my_tag and new_room_back both forward their clicks to
 * onViewClicked through debouncing listeners, which drop rapid repeat taps. The two view fields
 * keep references so their listeners can be cleared later.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class NewRoomLabelAC_ViewBinding<T extends NewRoomLabelAC> implements Unbinder {
  protected T target;

  private View view2131232784;

  private View view2131231901;

  @UiThread
  public NewRoomLabelAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the layout lacks this id, so a missing
    // view fails at bind time and not on first use.
    view =  Utils.findRequiredView(source, R.id.tv_my_tag, "field 'tvMyTag' and method 'onViewClicked'");
    target.tvMyTag = Utils.castView(view, R.id.tv_my_tag, "field 'tvMyTag'", TextView.class);
    view2131232784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tagGridView = Utils.findRequiredViewAsType(source, R.id.new_room_tag_gridView, "field 'tagGridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.new_room_back, "method 'onViewClicked'");
    view2131231901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMyTag = null;
    target.tagGridView = null;

    // Removing the listeners drops the anonymous classes' reference to the activity before the
    // view fields are cleared.
    view2131232784.setOnClickListener(null);
    view2131232784 = null;
    view2131231901.setOnClickListener(null);
    view2131231901 = null;

    this.target = null;
  }
}
