/*
 * Wires the views of the supplies-apply screen into fields of a SuppliesApplyMasterAC and routes
 * taps on six views to its single onViewClicked handler. The constructor looks up each view by id
 * in the given root and casts it to the field's type. For each clickable view it also keeps a
 * private reference so unbind can detach the listener later. unbind may run once: afterwards the
 * target's fourteen view fields are null and none of the six listeners remain attached.
 */
package com.example.dell.xiaoyu.ui.Activity.OfficeSupplies;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

/**
 * T is the concrete activity type; target is the instance whose fields get filled, and unbind sets
 * it to null so that a second unbind can be detected.
 */
public class SuppliesApplyMasterAC_ViewBinding<T extends SuppliesApplyMasterAC> implements Unbinder {
  protected T target;

  /**
   * The six click views are held only so unbind can remove their listeners: rb1, rb2, rb3, post,
   * back and add each get one.
   */
  private View rb1ClickView;

  private View rb2ClickView;

  private View rb3ClickView;

  private View postClickView;

  private View backClickView;

  private View addClickView;

  @UiThread
  public SuppliesApplyMasterAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field if the id is absent from
    // source or the view is not of the given class, so the layout must contain every id used here.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.supplies_apply_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.reApprove = Utils.findRequiredViewAsType(source, R.id.re_approve, "field 'reApprove'", RecyclerView.class);
    target.reApplyList = Utils.findRequiredViewAsType(source, R.id.re_apply_list, "field 'reApplyList'", RecyclerView.class);
    target.tvApplyTo = Utils.findRequiredViewAsType(source, R.id.tv_apply_to, "field 'tvApplyTo'", EditText.class);
    target.reSelect = Utils.findRequiredViewAsType(source, R.id.selects_recyclerView, "field 'reSelect'", RecyclerView.class);
    target.applyView = Utils.findRequiredViewAsType(source, R.id.apply_view, "field 'applyView'", RelativeLayout.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.supplies_apply_selected_num, "field 'tv_num'", TextView.class);
    // findRequiredView followed by castView is used where the same view is both stored in a field
    // and given a listener; the local view variable is reused for each such view.
    view = Utils.findRequiredView(source, R.id.rb1, "field 'rb1' and method 'onViewClicked'");
    target.rb1 = Utils.castView(view, R.id.rb1, "field 'rb1'", TextView.class);
    rb1ClickView = view;
    // Every listener forwards the tapped view to onViewClicked, so the activity tells the controls
    // apart by view id; DebouncingOnClickListener drops a tap that comes too soon after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb2, "field 'rb2' and method 'onViewClicked'");
    target.rb2 = Utils.castView(view, R.id.rb2, "field 'rb2'", TextView.class);
    rb2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb3, "field 'rb3' and method 'onViewClicked'");
    target.rb3 = Utils.castView(view, R.id.rb3, "field 'rb3'", TextView.class);
    rb3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_apply_post, "field 'post' and method 'onViewClicked'");
    target.post = Utils.castView(view, R.id.btn_apply_post, "field 'post'", Button.class);
    postClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.applyMasterNum = Utils.findRequiredViewAsType(source, R.id.apply_master_num, "field 'applyMasterNum'", TextView.class);
    target.applyMasterLl = Utils.findRequiredViewAsType(source, R.id.apply_master_ll, "field 'applyMasterLl'", LinearLayout.class);
    target.lyNullSuppliesList = Utils.findRequiredViewAsType(source, R.id.ly_null_suppliesList, "field 'lyNullSuppliesList'", LinearLayout.class);
    // The back and add views get listeners but are not stored in target fields, so unbind only
    // clears their listeners.
    view = Utils.findRequiredView(source, R.id.supplies_apply_back, "method 'onViewClicked'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_master_add, "method 'onViewClicked'");
    addClickView = view;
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
    // A second unbind fails here because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.reApprove = null;
    target.reApplyList = null;
    target.tvApplyTo = null;
    target.reSelect = null;
    target.applyView = null;
    target.tv_num = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.post = null;
    target.applyMasterNum = null;
    target.applyMasterLl = null;
    target.lyNullSuppliesList = null;

    // Clearing each listener drops that view's reference back to the target activity.
    rb1ClickView.setOnClickListener(null);
    rb1ClickView = null;
    rb2ClickView.setOnClickListener(null);
    rb2ClickView = null;
    rb3ClickView.setOnClickListener(null);
    rb3ClickView = null;
    postClickView.setOnClickListener(null);
    postClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    addClickView.setOnClickListener(null);
    addClickView = null;
  }
}
