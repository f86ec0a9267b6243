/*
 * Connects HelpFeedBackListDetailAC to its inflated layout. The constructor finds the title bar,
 * the text views, the image grid and the reply container and assigns them to the activity's
 * fields. unbind nulls those fields and then the target, so a second call throws. No click
 * listeners are attached here, because the activity wires its own in init.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.tools.Titlebar;

public class HelpFeedBackListDetailAC_ViewBinding<T extends HelpFeedBackListDetailAC> implements Unbinder {
  protected T target;

  @UiThread
  public HelpFeedBackListDetailAC_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with its description if the view is missing from the layout, so the
    // activity's fields are non-null once construction succeeds.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.help_list_detail_titleBar, "field 'titlebar'", Titlebar.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.help_list_detail_img_gridView, "field 'gridView'", GridView.class);
    target.helpListDetailPhone = Utils.findRequiredViewAsType(source, R.id.help_list_detail_phone, "field 'helpListDetailPhone'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_help_type, "field 'tvType'", TextView.class);
    target.imgNone = Utils.findRequiredViewAsType(source, R.id.img_none, "field 'imgNone'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    target.replyLl = Utils.findRequiredViewAsType(source, R.id.reply_ll, "field 'replyLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, so a repeat call is rejected rather than silently
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.tvDes = null;
    target.gridView = null;
    target.helpListDetailPhone = null;
    target.tvType = null;
    target.imgNone = null;
    target.tvReply = null;
    target.replyLl = null;

    // Clearing the target last keeps the guard above effective for the next call.
    this.target = null;
  }
}
