/*
 * Binds the feedback screen's views from a source view tree onto an OinionFeedbackAC target, and
 * sends clicks on the submit button to the target's OinionFeedback method. The constructor runs
 * once, on the UI thread, with a tree that contains every listed id. unbind may be called only
 * once after that, and it nulls the fields and detaches the listener.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class OinionFeedbackAC_ViewBinding<T extends OinionFeedbackAC> implements Unbinder {
  protected T target;

  /**
   * Holds the button so unbind can remove its listener. The anonymous listener captures target, so
   * a listener left attached would keep the target reachable from the view.
   */
  private View view2131231006;

  @UiThread
  public OinionFeedbackAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception Utils throws when source has no view
    // with this id.
    view = Utils.findRequiredView(source, R.id.btn_feedback, "field 'btn_feedback' and method 'OinionFeedback'");
    target.btn_feedback = Utils.castView(view, R.id.btn_feedback, "field 'btn_feedback'", Button.class);
    view2131231006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OinionFeedback(v);
      }
    });
    target.et_context = Utils.findRequiredViewAsType(source, R.id.et_context, "field 'et_context'", EditText.class);
    target.tvCounts = Utils.findRequiredViewAsType(source, R.id.tv_counts, "field 'tvCounts'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat call finds target already null and fails here instead of touching fields that are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn_feedback = null;
    target.et_context = null;
    target.tvCounts = null;
    target.etPhone = null;
    target.radioGroup = null;

    view2131231006.setOnClickListener(null);
    view2131231006 = null;

    this.target = null;
  }
}
