/*
 * Binds HelpAC's five rows. For each id it finds the required view, casts it into the matching
 * RelativeLayout field and attaches a debouncing listener that forwards the clicked view to lick.
 * Each listener view is also kept privately so unbind can detach it. unbind nulls the activity
 * fields, removes the listeners and clears target, so it can run only once.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class HelpAC_ViewBinding<T extends HelpAC> implements Unbinder {
  protected T target;

  /**
   * Same object as target.re_steps, held here because unbind nulls the activity field before it
   * removes the listener.
   */
  private View stepsClickView;

  private View problemsClickView;

  private View guideClickView;

  private View directionsClickView;

  private View opinionClickView;

  @UiThread
  public HelpAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so the error from a missing or
    // wrong-typed view says which binding failed.
    view = Utils.findRequiredView(source, R.id.re_steps, "field 're_steps' and method 'lick'");
    target.re_steps = Utils.castView(view, R.id.re_steps, "field 're_steps'", RelativeLayout.class);
    stepsClickView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // dispatched, so fast taps open one screen rather than several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes p0, the clicked view, because lick picks its destination from that view's id.
        target.lick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_problems, "field 're_problems' and method 'lick'");
    target.re_problems = Utils.castView(view, R.id.re_problems, "field 're_problems'", RelativeLayout.class);
    problemsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_operation_guide, "field 're_operation_guide' and method 'lick'");
    target.re_operation_guide = Utils.castView(view, R.id.re_operation_guide, "field 're_operation_guide'", RelativeLayout.class);
    guideClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_directions, "field 're_directions' and method 'lick'");
    target.re_directions = Utils.castView(view, R.id.re_directions, "field 're_directions'", RelativeLayout.class);
    directionsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_opinion, "field 're_opinion' and method 'lick'");
    target.re_opinion = Utils.castView(view, R.id.re_opinion, "field 're_opinion'", RelativeLayout.class);
    opinionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is set to null at the end of unbind, so calling it twice throws here instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.re_steps = null;
    target.re_problems = null;
    target.re_operation_guide = null;
    target.re_directions = null;
    target.re_opinion = null;

    // Clearing each listener drops the view's hold on the anonymous listener, which captures
    // target.
    stepsClickView.setOnClickListener(null);
    stepsClickView = null;
    problemsClickView.setOnClickListener(null);
    problemsClickView = null;
    guideClickView.setOnClickListener(null);
    guideClickView = null;
    directionsClickView.setOnClickListener(null);
    directionsClickView = null;
    opinionClickView.setOnClickListener(null);
    opinionClickView = null;

    this.target = null;
  }
}
