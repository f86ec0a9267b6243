/*
 * Connects PermissionsOftenAC's annotated fields and its click handler to the inflated layout. The
 * constructor finds each view by id in source, casts it to the field's type and assigns it to
 * target. The eleven clickable views also get a listener that forwards to target.onViewClicked,
 * and each is kept in a field of its own. unbind reverses all of this, nulling every target field,
 * removing those listeners and dropping target; it may run only once.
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
 * Generic over T, so a subclass of PermissionsOftenAC can be bound by this same code.
 */
public class PermissionsOftenAC_ViewBinding<T extends PermissionsOftenAC> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  protected T target;

  /**
   * Each view2131... field keeps one clickable view so unbind can detach its listener; each is
   * written once in the constructor.
   */
  private View view2131231418;

  private View view2131232792;

  private View view2131232639;

  private View view2131232685;

  private View view2131232190;

  private View view2131232218;

  private View view2131232217;

  private View view2131232149;

  private View view2131232148;

  private View view2131232210;

  private View view2131232209;

  @UiThread
  public PermissionsOftenAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each clickable view goes through the same four steps: find it, cast it into the field, keep
    // the view, attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClicked'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageButton.class);
    view2131231418 = view;
    // DebouncingOnClickListener drops a click that arrives before its re-enable post has run, so a
    // quick double tap reaches onViewClicked once. The clicked view is passed through so the
    // switch on its id picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onViewClicked'");
    target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    view2131232792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_begin_time, "field 'tv_begin_time' and method 'onViewClicked'");
    target.tv_begin_time = Utils.castView(view, R.id.tv_begin_time, "field 'tv_begin_time'", TextView.class);
    view2131232639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time' and method 'onViewClicked'");
    target.tv_end_time = Utils.castView(view, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    view2131232685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_one, "field 're_one' and method 'onViewClicked'");
    target.re_one = Utils.castView(view, R.id.re_one, "field 're_one'", LinearLayout.class);
    view2131232190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_two, "field 're_two' and method 'onViewClicked'");
    target.re_two = Utils.castView(view, R.id.re_two, "field 're_two'", LinearLayout.class);
    view2131232218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_three, "field 're_three' and method 'onViewClicked'");
    target.re_three = Utils.castView(view, R.id.re_three, "field 're_three'", LinearLayout.class);
    view2131232217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_four, "field 're_four' and method 'onViewClicked'");
    target.re_four = Utils.castView(view, R.id.re_four, "field 're_four'", LinearLayout.class);
    view2131232149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_five, "field 're_five' and method 'onViewClicked'");
    target.re_five = Utils.castView(view, R.id.re_five, "field 're_five'", LinearLayout.class);
    view2131232148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_six, "field 're_six' and method 'onViewClicked'");
    target.re_six = Utils.castView(view, R.id.re_six, "field 're_six'", LinearLayout.class);
    view2131232210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_seven, "field 're_seven' and method 'onViewClicked'");
    target.re_seven = Utils.castView(view, R.id.re_seven, "field 're_seven'", LinearLayout.class);
    view2131232209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views that are only changed in code and never clicked are found and cast in one call and
    // need no stored reference for unbind.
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

  /**
   * CallSuper requires any overriding unbind to call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of repeating the cleanup, because this.target was cleared by
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity drop its view references, and any later use of them
    // fails with a NullPointerException.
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

    // Listeners are removed before their views are dropped, because each anonymous listener holds
    // target.
    view2131231418.setOnClickListener(null);
    view2131231418 = null;
    view2131232792.setOnClickListener(null);
    view2131232792 = null;
    view2131232639.setOnClickListener(null);
    view2131232639 = null;
    view2131232685.setOnClickListener(null);
    view2131232685 = null;
    view2131232190.setOnClickListener(null);
    view2131232190 = null;
    view2131232218.setOnClickListener(null);
    view2131232218 = null;
    view2131232217.setOnClickListener(null);
    view2131232217 = null;
    view2131232149.setOnClickListener(null);
    view2131232149 = null;
    view2131232148.setOnClickListener(null);
    view2131232148 = null;
    view2131232210.setOnClickListener(null);
    view2131232210 = null;
    view2131232209.setOnClickListener(null);
    view2131232209 = null;

    // Cleared last, since it is the marker that the check at the top relies on.
    this.target = null;
  }
}
