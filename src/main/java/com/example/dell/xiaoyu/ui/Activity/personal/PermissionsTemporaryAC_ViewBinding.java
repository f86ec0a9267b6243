/*
 * Connects the views of a PermissionsTemporaryAC to its fields and routes their clicks to its
 * UserPermissions method. The constructor looks up each required view in the given source, casts
 * it into the matching field on the target and gives it a click listener. unbind undoes all of
 * this: it clears the target's view fields and removes every listener. It may run only once for
 * each binding.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class PermissionsTemporaryAC_ViewBinding<T extends PermissionsTemporaryAC> implements Unbinder {
  protected T target;

  /**
   * Each of these fields keeps one bound view so that unbind can detach its click listener after
   * the target's own field has been set to null.
   */
  private View view2131231418;

  private View view2131232792;

  private View view2131232639;

  private View view2131232685;

  private View view2131232793;

  @UiThread
  public PermissionsTemporaryAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the view is missing; the text names the field and method involved
    // and is used in that failure's message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'UserPermissions'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageButton.class);
    view2131231418 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap on
    // tv_ok reaches UserPermissions once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UserPermissions(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'UserPermissions'");
    target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    view2131232792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UserPermissions(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_begin_time, "field 'tv_begin_time' and method 'UserPermissions'");
    target.tv_begin_time = Utils.castView(view, R.id.tv_begin_time, "field 'tv_begin_time'", TextView.class);
    view2131232639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UserPermissions(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time' and method 'UserPermissions'");
    target.tv_end_time = Utils.castView(view, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    view2131232685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UserPermissions(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_num, "field 'tvOpenNum' and method 'UserPermissions'");
    target.tvOpenNum = Utils.castView(view, R.id.tv_open_num, "field 'tvOpenNum'", TextView.class);
    view2131232793 = view;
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
    // A null target means unbind has already run; calling it twice throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_back = null;
    target.tv_ok = null;
    target.tv_begin_time = null;
    target.tv_end_time = null;
    target.tvOpenNum = null;

    // Removing the listeners stops the views from keeping the anonymous listeners alive, and those
    // listeners hold the target activity.
    view2131231418.setOnClickListener(null);
    view2131231418 = null;
    view2131232792.setOnClickListener(null);
    view2131232792 = null;
    view2131232639.setOnClickListener(null);
    view2131232639 = null;
    view2131232685.setOnClickListener(null);
    view2131232685 = null;
    view2131232793.setOnClickListener(null);
    view2131232793 = null;

    this.target = null;
  }
}
