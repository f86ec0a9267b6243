/*
 * Binds seven views from a ScenceJoinReqAC layout into the activity's fields. Only the back button
 * and the post button get click listeners, and both route to the activity's onViewClicked. The
 * constructor looks up each id in source and fails on any missing view. unbind clears the fields,
 * detaches the two listeners and drops the target, and it may run only once.
 */
package com.example.dell.xiaoyu.ui.Activity.scence;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.view.CircleImageView;

public class ScenceJoinReqAC_ViewBinding<T extends ScenceJoinReqAC> implements Unbinder {
  protected T target;

  /**
   * References kept for the two clickable views so unbind can detach their listeners. Views
   * without click handling need no such copy.
   */
  private View scenceReqBackView;

  private View btnScencePostView;

  @UiThread
  public ScenceJoinReqAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.scence_req_back, "field 'scenceReqBack' and method 'onViewClicked'");
    target.scenceReqBack = Utils.castView(view, R.id.scence_req_back, "field 'scenceReqBack'", ImageButton.class);
    scenceReqBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call, for fields that need
    // no listener.
    target.edReqName = Utils.findRequiredViewAsType(source, R.id.ed_req_name, "field 'edReqName'", EditText.class);
    target.edReqMark = Utils.findRequiredViewAsType(source, R.id.ed_req_mark, "field 'edReqMark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_scence_post, "field 'btnScencePost' and method 'onViewClicked'");
    target.btnScencePost = Utils.castView(view, R.id.btn_scence_post, "field 'btnScencePost'", Button.class);
    btnScencePostView = view;
    // Both listeners call the same handler, which switches on the view id to decide between
    // finishing and posting.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scenceReqName = Utils.findRequiredViewAsType(source, R.id.scence_req_name, "field 'scenceReqName'", TextView.class);
    target.scenceReqCode = Utils.findRequiredViewAsType(source, R.id.scence_req_code, "field 'scenceReqCode'", TextView.class);
    target.scenceReqIcon = Utils.findRequiredViewAsType(source, R.id.scence_req_icon, "field 'scenceReqIcon'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scenceReqBack = null;
    target.edReqName = null;
    target.edReqMark = null;
    target.btnScencePost = null;
    target.scenceReqName = null;
    target.scenceReqCode = null;
    target.scenceReqIcon = null;

    // Detaching the listeners drops their references to the target.
    scenceReqBackView.setOnClickListener(null);
    scenceReqBackView = null;
    btnScencePostView.setOnClickListener(null);
    btnScencePostView = null;

    this.target = null;
  }
}
