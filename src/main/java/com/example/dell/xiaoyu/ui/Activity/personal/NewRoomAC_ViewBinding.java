/*
 * Connects NewRoomAC's fields and click handlers to the inflated layout. It finds each required
 * view by id, casts it into the activity's field, and routes clicks on the submit, rename and back
 * views to PersonalName through debouncing listeners. The constructor must run before the activity
 * touches those fields. unbind nulls them, detaches the listeners and clears the target, so a
 * second call throws IllegalStateException.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class NewRoomAC_ViewBinding<T extends NewRoomAC> implements Unbinder {
  protected T target;

  /**
   * These three clickable views are kept so unbind can remove their listeners.
   */
  private View view2131230995;
  private View view2131231838;
  private View view2131231124;

  @UiThread
  public NewRoomAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks the id. The
    // description names both the field and the handler it serves.
    view = Utils.findRequiredView(source, R.id.btn_create_room_right, "field 'btn_right' and method 'PersonalName'");
    target.btn_right = Utils.castView(view, R.id.btn_create_room_right, "field 'btn_right'", TextView.class);
    view2131230995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PersonalName(p0);
      }
    });
    target.room_name = Utils.findRequiredViewAsType(source, R.id.room_name, "field 'room_name'", TextView.class);
    target.tv_mun = Utils.findRequiredViewAsType(source, R.id.tv_mun, "field 'tv_mun'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_room_name, "field 'ly_room_name' and method 'PersonalName'");
    target.ly_room_name = Utils.castView(view, R.id.ly_room_name, "field 'ly_room_name'", LinearLayout.class);
    view2131231838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PersonalName(p0);
      }
    });
    target.re_lock_list = Utils.findRequiredViewAsType(source, R.id.re_lock_list, "field 're_lock_list'", RecyclerView.class);
    target.tooltitle = Utils.findRequiredViewAsType(source, R.id.tooltitle, "field 'tooltitle'", TextView.class);
    target.room_device_null = Utils.findRequiredViewAsType(source, R.id.room_device_null_fa, "field 'room_device_null'", LinearLayout.class);
    // The back view is bound for its click only and is not stored in any activity field.
    view = Utils.findRequiredView(source, R.id.create_room_back, "method 'PersonalName'");
    view2131231124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PersonalName(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so repeated calls fail instead of clearing things
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn_right = null;
    target.room_name = null;
    target.tv_mun = null;
    target.ly_room_name = null;
    target.re_lock_list = null;
    target.tooltitle = null;
    target.room_device_null = null;

    // Clearing the listeners drops each view's reference to the activity through the handler.
    view2131230995.setOnClickListener(null);
    view2131230995 = null;
    view2131231838.setOnClickListener(null);
    view2131231838 = null;
    view2131231124.setOnClickListener(null);
    view2131231124 = null;

    this.target = null;
  }
}
