/*
 * Binds the four views of EnterpriseIntroductionAC to its fields and routes clicks on toolbar_btn,
 * btn_right and et_Introduction to its lick method through debouncing listeners. The constructor
 * looks up each view in source and fails at once if one is missing. unbind clears the fields and
 * listeners, and a second call throws.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class EnterpriseIntroductionAC_ViewBinding<T extends EnterpriseIntroductionAC> implements Unbinder {
  protected T target;

  /**
   * One kept reference per clickable view, so that unbind can detach its listener; text_length has
   * no listener and is not kept.
   */
  private View view2131232570;

  private View view2131231031;

  private View view2131231256;

  @UiThread
  public EnterpriseIntroductionAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the given field and method, if the id is absent from source,
    // so a layout without the view fails at bind time.
    view = Utils.findRequiredView(source, R.id.toolbar_btn, "field 'toolbar_btn' and method 'lick'");
    target.toolbar_btn = Utils.castView(view, R.id.toolbar_btn, "field 'toolbar_btn'", ImageView.class);
    view2131232570 = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and ignores
    // further clicks until the main thread has handled the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'lick'");
    target.btn_right = Utils.castView(view, R.id.btn_right, "field 'btn_right'", TextView.class);
    view2131231031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_Introduction, "field 'et_Introduction' and method 'lick'");
    target.et_Introduction = Utils.castView(view, R.id.et_Introduction, "field 'et_Introduction'", EditText.class);
    view2131231256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the TextView cast in one call.
    target.text_length = Utils.findRequiredViewAsType(source, R.id.text_length, "field 'text_length'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar_btn = null;
    target.btn_right = null;
    target.et_Introduction = null;
    target.text_length = null;

    // Removing the listeners drops their references to target, so the activity is no longer held
    // through these views.
    view2131232570.setOnClickListener(null);
    view2131232570 = null;
    view2131231031.setOnClickListener(null);
    view2131231031 = null;
    view2131231256.setOnClickListener(null);
    view2131231256 = null;

    this.target = null;
  }
}
