/*
 * Binds auto_close_ok to AutoCloseAC.autoCloseOk and sends clicks on both auto_close_ok and
 * auto_close_back to onViewClicked, which switches on the view id. Both views are kept in private
 * fields so unbind can detach their listeners. unbind nulls target first, so calling it a second
 * time throws.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class AutoCloseAC_ViewBinding<T extends AutoCloseAC> implements Unbinder {
  protected T target;

  private View autoCloseOkView;

  private View autoCloseBackView;

  @UiThread
  public AutoCloseAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.auto_close_ok, "field 'autoCloseOk' and method 'onViewClicked'");
    target.autoCloseOk = Utils.castView(view, R.id.auto_close_ok, "field 'autoCloseOk'", TextView.class);
    autoCloseOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // auto_close_back gets only a listener and no field; the lookup still throws if the id is
    // absent, but nothing is stored on target.
    view = Utils.findRequiredView(source, R.id.auto_close_back, "method 'onViewClicked'");
    autoCloseBackView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoCloseOk = null;

    // Clearing the listeners matters because each anonymous listener captures target and would
    // otherwise keep the activity reachable from the views.
    autoCloseOkView.setOnClickListener(null);
    autoCloseOkView = null;
    autoCloseBackView.setOnClickListener(null);
    autoCloseBackView = null;
  }
}
