/*
 * Butter Knife binding that stores the recycler view and empty placeholder in the activity's
 * fields. It routes the back button and apply button to onViewClicked through debouncing
 * listeners. The two buttons have no fields on the activity and are kept here only so unbind can
 * detach their listeners. A second unbind throws IllegalStateException.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

/**
 * Binds the views of PwdDownloadActivity; every listed click goes to onViewClicked(View).
 */
public class PwdDownloadActivity_ViewBinding<T extends PwdDownloadActivity> implements Unbinder {
  protected T target;

  private View pwdDownloadBackView;

  private View seatBgApplyView;

  @UiThread
  public PwdDownloadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dl_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.lyNullPc = Utils.findRequiredViewAsType(source, R.id.pwd_download_null_fa, "field 'lyNullPc'", LinearLayout.class);
    // This view is bound only for its click, so the message names the method alone; the lookup
    // still throws if the id is missing.
    view = Utils.findRequiredView(source, R.id.pwd_download_back, "method 'onViewClicked'");
    pwdDownloadBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.seat_bg_apply, "method 'onViewClicked'");
    seatBgApplyView = view;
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

    target.recyclerView = null;
    target.lyNullPc = null;

    // The fields are cleared first, then the listeners are detached, so neither button keeps a
    // reference to the activity.
    pwdDownloadBackView.setOnClickListener(null);
    pwdDownloadBackView = null;
    seatBgApplyView.setOnClickListener(null);
    seatBgApplyView = null;
  }
}
