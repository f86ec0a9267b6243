/*
 * Connects SetFingerprintNameAC's layout: four fields are filled from the source view, and three
 * views get debounced listeners that all call the activity's SetFingerprintName, which separates
 * them by view id. toolbar_btn and tv_delete_fingerprint are both fields and click targets.
 * btn_right exists only as a click target, held here so unbind can detach it. unbind clears
 * everything and throws if it is called a second time.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

/**
 * Binds the views of SetFingerprintNameAC; every listed click goes to SetFingerprintName(View).
 */
public class SetFingerprintNameAC_ViewBinding<T extends SetFingerprintNameAC> implements Unbinder {
  /**
   * Stays non-null until unbind, which relies on this to reject a repeated call.
   */
  protected T target;

  private View btnRightView;

  private View toolbarBtnView;

  private View tvDeleteFingerprintView;

  @UiThread
  public SetFingerprintNameAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so if the toolbar_btn id is missing,
    // the exception reports both uses.
    view = Utils.findRequiredView(source, R.id.toolbar_btn, "field 'toolbar_btn' and method 'SetFingerprintName'");
    target.toolbar_btn = Utils.castView(view, R.id.toolbar_btn, "field 'toolbar_btn'", ImageView.class);
    toolbarBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SetFingerprintName(p0);
      }
    });
    // These are plain fields with no click handler. The lookup throws if the id is missing or the
    // view has another class, so et_name must stay an AutoCompleteTextView in the layout.
    target.tooltitle = Utils.findRequiredViewAsType(source, R.id.tooltitle, "field 'tooltitle'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete_fingerprint, "field 'tv_delete_fingerprint' and method 'SetFingerprintName'");
    target.tv_delete_fingerprint = Utils.castView(view, R.id.tv_delete_fingerprint, "field 'tv_delete_fingerprint'", TextView.class);
    tvDeleteFingerprintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SetFingerprintName(p0);
      }
    });
    // btn_right is not copied to the activity. Only its listener is set, which is why its View is
    // kept here.
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'SetFingerprintName'");
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SetFingerprintName(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before being cleared, so the activity's fields can still be
    // nulled below.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_btn = null;
    target.tooltitle = null;
    target.et_name = null;
    target.tv_delete_fingerprint = null;

    // Each listener is cleared and its view dropped, so no view keeps the target reachable.
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    toolbarBtnView.setOnClickListener(null);
    toolbarBtnView = null;
    tvDeleteFingerprintView.setOnClickListener(null);
    tvDeleteFingerprintView = null;
  }
}
