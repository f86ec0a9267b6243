/*
 * Binds HelpFeedBackDetailAC's title bar and WebView by id. There are no click handlers, so unbind
 * only nulls the two fields and target, and a second unbind throws.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.tools.Titlebar;

public class HelpFeedBackDetailAC_ViewBinding<T extends HelpFeedBackDetailAC> implements Unbinder {
  protected T target;

  @UiThread
  public HelpFeedBackDetailAC_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, makes the lookup throw here with the field name in
    // the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.help_detail_titleBar, "field 'titleBar'", Titlebar.class);
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view_feedback, "field 'web_view'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is nulled last, so reaching here a second time means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.web_view = null;

    this.target = null;
  }
}
