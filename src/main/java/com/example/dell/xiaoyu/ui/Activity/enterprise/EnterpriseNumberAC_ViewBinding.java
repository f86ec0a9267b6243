/*
 * Connects EnterpriseNumberAC's views to its fields. The constructor looks up toolbar_btn,
 * btn_right and spinner3 in the source view, failing if any is missing, and routes clicks on the
 * first two to target.lick through debouncing listeners. unbind reverses this: it nulls the three
 * fields and detaches both listeners. It can succeed only once per binding.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

import org.angmarch.views.NiceSpinner;

public class EnterpriseNumberAC_ViewBinding<T extends EnterpriseNumberAC> implements Unbinder {
  protected T target;

  /**
   * Both clickable views are kept so that unbind can remove their click listeners after the
   * target's fields are cleared.
   */
  private View view2131231031;

  private View view2131232570;

  @UiThread
  public EnterpriseNumberAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_btn, "field 'toolbar_btn' and method 'lick'");
    target.toolbar_btn = Utils.castView(view, R.id.toolbar_btn, "field 'toolbar_btn'", ImageView.class);
    view2131232570 = view;
    // Both listeners call the same lick method, which tells the buttons apart by view id.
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
    target.spinner3 = Utils.findRequiredViewAsType(source, R.id.spinner3, "field 'spinner3'", NiceSpinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so the teardown below runs at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar_btn = null;
    target.btn_right = null;
    target.spinner3 = null;

    view2131232570.setOnClickListener(null);
    view2131232570 = null;
    view2131231031.setOnClickListener(null);
    view2131231031 = null;

    this.target = null;
  }
}
