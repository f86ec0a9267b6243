/*
 * Connects PermissionsOftenModifyAC's annotated fields to views in its layout and routes their
 * clicks. The constructor looks up each required view by id, checks its type and assigns it to the
 * matching target field. The eleven clickable views are also kept in fields here and given a
 * debounced listener that calls target.UserPermissions. unbind reverses all of this: it nulls
 * every target field, detaches and drops the listeners, then clears target. It therefore runs
 * once, after construction.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

/**
 * Generic in T so that the binding accepts the activity or any subclass of it.
 */
public class PermissionsOftenModifyAC_ViewBinding<T extends PermissionsOftenModifyAC> implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Clickable views are held here so that unbind can remove their listeners after it has already
   * nulled the target's fields.
   */
  private View imgBackView;

  private View tvOkView;

  private View tvBeginTimeView;

  private View tvEndTimeView;

  private View reOneView;

  private View reTwoView;

  private View reThreeView;

  private View reFourView;

  private View reFiveView;

  private View reSixView;

  private View reSevenView;

  @UiThread
  public PermissionsOftenModifyAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // the field and method in that error. castView then rejects a view of the wrong type.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'UserPermissions'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageButton.class);
    imgBackView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on one of these
    // views does not run UserPermissions twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UserPermissions(v);
      }
    });
    // The confirm button and both time labels use the same lookup, cast and listener steps. All of
    // them forward to UserPermissions, which branches on the view id.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'UserPermissions'");
    target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UserPermissions(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_begin_time, "field 'tv_begin_time' and method 'UserPermissions'");
    target.tv_begin_time = Utils.castView(view, R.id.tv_begin_time, "field 'tv_begin_time'", TextView.class);
    tvBeginTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UserPermissions(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time' and method 'UserPermissions'");
    target.tv_end_time = Utils.castView(view, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UserPermissions(v);
      }
    });
    // The seven weekday rows are bound the same way. Their order here does not affect the mask,
    // which UserPermissions builds from bool_date.
    view = Utils.findRequiredView(source, R.id.re_one, "field 're_one' and method 'UserPermissions'");
    target.re_one = Utils.castView(view, R.id.re_one, "field 're_one'", LinearLayout.class);
    reOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UserPermissions(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_two, "field 're_two' and method 'UserPermissions'");
    target.re_two = Utils.castView(view, R.id.re_two, "field 're_two'", LinearLayout.class);
    reTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UserPermissions(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_three, "field 're_three' and method 'UserPermissions'");
    target.re_three = Utils.castView(view, R.id.re_three, "field 're_three'", LinearLayout.class);
    reThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UserPermissions(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_four, "field 're_four' and method 'UserPermissions'");
    target.re_four = Utils.castView(view, R.id.re_four, "field 're_four'", LinearLayout.class);
    reFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UserPermissions(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_five, "field 're_five' and method 'UserPermissions'");
    target.re_five = Utils.castView(view, R.id.re_five, "field 're_five'", LinearLayout.class);
    reFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UserPermissions(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_six, "field 're_six' and method 'UserPermissions'");
    target.re_six = Utils.castView(view, R.id.re_six, "field 're_six'", LinearLayout.class);
    reSixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UserPermissions(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_seven, "field 're_seven' and method 'UserPermissions'");
    target.re_seven = Utils.castView(view, R.id.re_seven, "field 're_seven'", LinearLayout.class);
    reSevenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UserPermissions(v);
      }
    });
    // The activity only changes images and text colours on these views, so they are bound by type
    // with no listener and no stored reference.
    target.img_one = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'img_one'", ImageView.class);
    target.img_two = Utils.findRequiredViewAsType(source, R.id.img_two, "field 'img_two'", ImageView.class);
    target.img_three = Utils.findRequiredViewAsType(source, R.id.img_three, "field 'img_three'", ImageView.class);
    target.img_four = Utils.findRequiredViewAsType(source, R.id.img_four, "field 'img_four'", ImageView.class);
    target.img_five = Utils.findRequiredViewAsType(source, R.id.img_five, "field 'img_five'", ImageView.class);
    target.img_six = Utils.findRequiredViewAsType(source, R.id.img_six, "field 'img_six'", ImageView.class);
    target.img_seven = Utils.findRequiredViewAsType(source, R.id.img_seven, "field 'img_seven'", ImageView.class);
    target.tvWeek1 = Utils.findRequiredViewAsType(source, R.id.tv_week1, "field 'tvWeek1'", TextView.class);
    target.tvWeek2 = Utils.findRequiredViewAsType(source, R.id.tv_week2, "field 'tvWeek2'", TextView.class);
    target.tvWeek3 = Utils.findRequiredViewAsType(source, R.id.tv_week3, "field 'tvWeek3'", TextView.class);
    target.tvWeek4 = Utils.findRequiredViewAsType(source, R.id.tv_week4, "field 'tvWeek4'", TextView.class);
    target.tvWeek5 = Utils.findRequiredViewAsType(source, R.id.tv_week5, "field 'tvWeek5'", TextView.class);
    target.tvWeek6 = Utils.findRequiredViewAsType(source, R.id.tv_week6, "field 'tvWeek6'", TextView.class);
    target.tvWeek7 = Utils.findRequiredViewAsType(source, R.id.tv_week7, "field 'tvWeek7'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target's view fields means the activity no longer references the views after
    // unbinding.
    target.img_back = null;
    target.tv_ok = null;
    target.tv_begin_time = null;
    target.tv_end_time = null;
    target.re_one = null;
    target.re_two = null;
    target.re_three = null;
    target.re_four = null;
    target.re_five = null;
    target.re_six = null;
    target.re_seven = null;
    target.img_one = null;
    target.img_two = null;
    target.img_three = null;
    target.img_four = null;
    target.img_five = null;
    target.img_six = null;
    target.img_seven = null;
    target.tvWeek1 = null;
    target.tvWeek2 = null;
    target.tvWeek3 = null;
    target.tvWeek4 = null;
    target.tvWeek5 = null;
    target.tvWeek6 = null;
    target.tvWeek7 = null;

    // Each anonymous listener captures target, so leaving it attached would keep the activity
    // reachable from its view; the stored references are then dropped too.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvBeginTimeView.setOnClickListener(null);
    tvBeginTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    reOneView.setOnClickListener(null);
    reOneView = null;
    reTwoView.setOnClickListener(null);
    reTwoView = null;
    reThreeView.setOnClickListener(null);
    reThreeView = null;
    reFourView.setOnClickListener(null);
    reFourView = null;
    reFiveView.setOnClickListener(null);
    reFiveView = null;
    reSixView.setOnClickListener(null);
    reSixView = null;
    reSevenView.setOnClickListener(null);
    reSevenView = null;

    // Clearing target last marks this binding as used for the check at the top.
    this.target = null;
  }
}
