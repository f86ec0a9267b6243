/*
 * Binds the WebView and the no-network image of UserAgreementAC by id when the layout is inflated,
 * and unbind sets both fields back to null. It attaches no listeners, so unbind has nothing else
 * to release.
 */
package com.example.dell.xiaoyu.ui.Activity.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class UserAgreementAC_ViewBinding<T extends UserAgreementAC> implements Unbinder {
  /**
   * The activity being bound, set to null by unbind to mark the bindings as cleared.
   */
  protected T target;

  @UiThread
  public UserAgreementAC_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.web_view, "field 'web_view'");
    target.web_view = Utils.castView(view, R.id.web_view, "field 'web_view'", WebView.class);
    view = Utils.findRequiredView(source, R.id.no_network, "field 'no_network'");
    target.no_network = Utils.castView(view, R.id.no_network, "field 'no_network'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.web_view = null;
    target.no_network = null;

    this.target = null;
  }
}
