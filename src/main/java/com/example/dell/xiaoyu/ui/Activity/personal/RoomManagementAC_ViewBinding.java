/*
 * Connects RoomManagementAC's layout views to its fields and routes clicks on four views to
 * PersonalName. The constructor looks up each view by id, casts it to the field's type and stores
 * the clickable ones so that unbind can detach them. unbind nulls the fields, removes the
 * listeners, and must be called only once per binding.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class RoomManagementAC_ViewBinding<T extends RoomManagementAC> implements Unbinder {
  protected T target;

  private View lyDeleteView;

  private View ivAddRoomView;

  private View roomCancelView;

  private View roomManagerBackView;

  /**
   * Required lookups: if any id is missing from source, construction fails instead of leaving a
   * field null.
   */
  @UiThread
  public RoomManagementAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.re_home_name = Utils.findRequiredViewAsType(source, R.id.re_home_name, "field 're_home_name'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ly_delete, "field 'ly_delete' and method 'PersonalName'");
    target.ly_delete = Utils.castView(view, R.id.ly_delete, "field 'ly_delete'", LinearLayout.class);
    lyDeleteView = view;
    // DebouncingOnClickListener drops a rapid repeat click, so a double tap does not run
    // PersonalName twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PersonalName(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_room, "field 'ivAddRoom' and method 'PersonalName'");
    target.ivAddRoom = Utils.castView(view, R.id.iv_add_room, "field 'ivAddRoom'", ImageView.class);
    ivAddRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PersonalName(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_cancel, "field 'roomCancel' and method 'PersonalName'");
    target.roomCancel = Utils.castView(view, R.id.room_cancel, "field 'roomCancel'", TextView.class);
    roomCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PersonalName(p0);
      }
    });
    target.locationNullFa = Utils.findRequiredViewAsType(source, R.id.room_location_null_fa, "field 'locationNullFa'", LinearLayout.class);
    // The back view is bound only for its click, so no field on the target receives it.
    view = Utils.findRequiredView(source, R.id.room_manager_back, "method 'PersonalName'");
    roomManagerBackView = view;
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
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.re_home_name = null;
    target.ly_delete = null;
    target.ivAddRoom = null;
    target.roomCancel = null;
    target.locationNullFa = null;

    // Each click listener is removed before the stored view reference is dropped, so the views
    // stop calling into the activity.
    lyDeleteView.setOnClickListener(null);
    lyDeleteView = null;
    ivAddRoomView.setOnClickListener(null);
    ivAddRoomView = null;
    roomCancelView.setOnClickListener(null);
    roomCancelView = null;
    roomManagerBackView.setOnClickListener(null);
    roomManagerBackView = null;

    this.target = null;
  }
}
