/*
 * Binds four views from a ScenceJoinAC layout into the activity's fields and sends a click on any
 * of them to the activity's single onViewClicked handler. The constructor looks up each view by id
 * in source, casts it to the field's type, stores it in the target and keeps its own reference to
 * it for later cleanup. unbind reverses this by clearing the target's fields, detaching each
 * listener and finally dropping the target. The constructor runs once per binding, and unbind may
 * be called only once after it.
 */
package com.example.dell.xiaoyu.ui.Activity.scence;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class ScenceJoinAC_ViewBinding<T extends ScenceJoinAC> implements Unbinder {
  /**
   * Activity being bound. It becomes null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept separately from the target's field so unbind can still reach the view to remove its
   * listener after that field is cleared.
   */
  private View scenceJoinBackView;

  private View llScenceJoinSearchView;

  private View llScenceJoinVcodeView;

  private View llScenceJoinCodeView;

  @UiThread
  public ScenceJoinAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The description names the field and
    // method so that error says what could not be bound.
    view = Utils.findRequiredView(source, R.id.scence_join_back, "field 'scenceJoinBack' and method 'onViewClicked'");
    // castView checks that the found view really is an ImageButton before it is assigned.
    target.scenceJoinBack = Utils.castView(view, R.id.scence_join_back, "field 'scenceJoinBack'", ImageButton.class);
    scenceJoinBackView = view;
    // The debouncing listener lets only the first of several clicks that arrive in quick
    // succession reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three LinearLayout rows follow the same steps. Because all four views share
    // onViewClicked, the handler must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.ll_scence_join_search, "field 'llScenceJoinSearch' and method 'onViewClicked'");
    target.llScenceJoinSearch = Utils.castView(view, R.id.ll_scence_join_search, "field 'llScenceJoinSearch'", LinearLayout.class);
    llScenceJoinSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scence_join_vcode, "field 'llScenceJoinVcode' and method 'onViewClicked'");
    target.llScenceJoinVcode = Utils.castView(view, R.id.ll_scence_join_vcode, "field 'llScenceJoinVcode'", LinearLayout.class);
    llScenceJoinVcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scence_join_code, "field 'llScenceJoinCode' and method 'onViewClicked'");
    target.llScenceJoinCode = Utils.castView(view, R.id.ll_scence_join_code, "field 'llScenceJoinCode'", LinearLayout.class);
    llScenceJoinCodeView = view;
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
    // A second unbind fails here instead of calling setOnClickListener on views that have already
    // been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scenceJoinBack = null;
    target.llScenceJoinSearch = null;
    target.llScenceJoinVcode = null;
    target.llScenceJoinCode = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which still
    // reference the target.
    scenceJoinBackView.setOnClickListener(null);
    scenceJoinBackView = null;
    llScenceJoinSearchView.setOnClickListener(null);
    llScenceJoinSearchView = null;
    llScenceJoinVcodeView.setOnClickListener(null);
    llScenceJoinVcodeView = null;
    llScenceJoinCodeView.setOnClickListener(null);
    llScenceJoinCodeView = null;

    // Cleared last, so the null check above marks the binding as finished only after every step
    // has run.
    this.target = null;
  }
}
