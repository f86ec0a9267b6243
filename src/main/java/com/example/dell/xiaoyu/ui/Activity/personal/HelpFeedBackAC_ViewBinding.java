/*
 * Binds HelpFeedBackAC. Five views go into activity fields, and three clickable views (the post
 * button, the record link and the back view) all forward to onViewClicked with the clicked view,
 * which switches on its id. The listener views are held privately so unbind can detach them after
 * nulling the fields. unbind works once and throws on a second call.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.tools.Titlebar;

public class HelpFeedBackAC_ViewBinding<T extends HelpFeedBackAC> implements Unbinder {
  protected T target;

  private View btnPostClickView;

  private View recordClickView;

  private View backClickView;

  @UiThread
  public HelpFeedBackAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.helpTitleBar = Utils.findRequiredViewAsType(source, R.id.help_titleBar, "field 'helpTitleBar'", Titlebar.class);
    // The post button is both a field and a click source, so it is found once, cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_feedback_post, "field 'btnPost' and method 'onViewClicked'");
    target.btnPost = Utils.castView(view, R.id.btn_feedback_post, "field 'btnPost'", Button.class);
    btnPostClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list, the empty layout and the red point are plain fields with no listeners, so unbind
    // only nulls them.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.help_feedback_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.lyNullHfb = Utils.findRequiredViewAsType(source, R.id.ly_null_hfb, "field 'lyNullHfb'", LinearLayout.class);
    target.redPoint = Utils.findRequiredViewAsType(source, R.id.feed_red_point, "field 'redPoint'", ImageView.class);
    // tv_feedback_record and feedback_back are click-only; no activity field holds them, so these
    // private fields are the only references.
    view = Utils.findRequiredView(source, R.id.tv_feedback_record, "method 'onViewClicked'");
    recordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_back, "method 'onViewClicked'");
    backClickView = view;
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
    // target is cleared at the end, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.helpTitleBar = null;
    target.btnPost = null;
    target.recyclerView = null;
    target.lyNullHfb = null;
    target.redPoint = null;

    // The listeners are cleared only after the activity fields are nulled, which is why the views
    // are kept in this class.
    btnPostClickView.setOnClickListener(null);
    btnPostClickView = null;
    recordClickView.setOnClickListener(null);
    recordClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;

    this.target = null;
  }
}
