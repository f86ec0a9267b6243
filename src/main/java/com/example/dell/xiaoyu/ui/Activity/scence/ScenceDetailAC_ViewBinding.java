/*
 * Binds the views of the ScenceDetailAC layout to that activity's fields and sends clicks on ten
 * views to its onViewClicked method. The constructor finds each view by id under source and casts
 * it to the field's type. Seven clickable views also get a field on target, while three only
 * receive a listener. Every clickable view is kept in a private field here. unbind nulls the
 * nineteen bound fields, removes all ten listeners and drops target. A second unbind throws,
 * because target is already null.
 */
package com.example.dell.xiaoyu.ui.Activity.scence;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.view.CircleImageView;

/**
 * T is bounded by ScenceDetailAC, so each field assigned below and onViewClicked must exist on
 * that class and be reachable from this package.
 */
public class ScenceDetailAC_ViewBinding<T extends ScenceDetailAC> implements Unbinder {
  protected T target;

  /**
   * Each holds a view that received a click listener; three of them (back, copy and the plain
   * qrcode view) exist only here, so these fields are the sole way unbind can reach those views.
   */
  private View llScenceDetailNameClickView;

  private View llScenceDetailLocationClickView;

  private View llScenceDetailQrcodeClickView;

  private View scenceDetailExitClickView;

  private View scenceDetailDelClickView;

  private View btnScenceDetailInviteClickView;

  private View reAvatorClickView;

  private View scenceDetailBackClickView;

  private View tvScenceDetailCopyClickView;

  private View scenceDetailQrcodeClickView;

  @UiThread
  public ScenceDetailAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvScenceDetailName = Utils.findRequiredViewAsType(source, R.id.tv_scence_detail_name, "field 'tvScenceDetailName'", TextView.class);
    target.ivScenceDetailName = Utils.findRequiredViewAsType(source, R.id.iv_scence_detail_name, "field 'ivScenceDetailName'", ImageView.class);
    // The view is looked up once and then used for both the field and the listener, so clicks
    // always reach onViewClicked with the same object that the activity holds in
    // llScenceDetailName.
    view = Utils.findRequiredView(source, R.id.ll_scence_detail_name, "field 'llScenceDetailName' and method 'onViewClicked'");
    target.llScenceDetailName = Utils.castView(view, R.id.ll_scence_detail_name, "field 'llScenceDetailName'", LinearLayout.class);
    llScenceDetailNameClickView = view;
    // The debouncing listener ignores a click that comes before the main thread has processed the
    // previous one, so a double tap on scenceDetailDel calls onViewClicked only once; every
    // listener here forwards to that method, which must branch on the id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvScenceDetailLocation = Utils.findRequiredViewAsType(source, R.id.tv_scence_detail_location, "field 'tvScenceDetailLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_scence_detail_location, "field 'llScenceDetailLocation' and method 'onViewClicked'");
    target.llScenceDetailLocation = Utils.castView(view, R.id.ll_scence_detail_location, "field 'llScenceDetailLocation'", LinearLayout.class);
    llScenceDetailLocationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvScenceDetailNum = Utils.findRequiredViewAsType(source, R.id.tv_scence_detail_num, "field 'tvScenceDetailNum'", TextView.class);
    target.tvScenceDetailCode = Utils.findRequiredViewAsType(source, R.id.tv_scence_detail_code, "field 'tvScenceDetailCode'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.scence_detail_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llScenceDetailDevice = Utils.findRequiredViewAsType(source, R.id.ll_scence_detail_device, "field 'llScenceDetailDevice'", LinearLayout.class);
    target.llScenceDetailCode = Utils.findRequiredViewAsType(source, R.id.ll_scence_detail_code, "field 'llScenceDetailCode'", LinearLayout.class);
    // line1, line2 and reAvatorLine use findRequiredView without a cast, so any view class at
    // these ids is accepted and the fields are plain Views.
    target.line1 = Utils.findRequiredView(source, R.id.scence_detail_line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.scence_detail_line2, "field 'line2'");
    view = Utils.findRequiredView(source, R.id.ll_scence_detail_qrcode, "field 'llScenceDetailQrcode' and method 'onViewClicked'");
    target.llScenceDetailQrcode = Utils.castView(view, R.id.ll_scence_detail_qrcode, "field 'llScenceDetailQrcode'", LinearLayout.class);
    llScenceDetailQrcodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scence_detail_exit, "field 'scenceDetailExit' and method 'onViewClicked'");
    target.scenceDetailExit = Utils.castView(view, R.id.scence_detail_exit, "field 'scenceDetailExit'", Button.class);
    scenceDetailExitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scence_detail_del, "field 'scenceDetailDel' and method 'onViewClicked'");
    target.scenceDetailDel = Utils.castView(view, R.id.scence_detail_del, "field 'scenceDetailDel'", Button.class);
    scenceDetailDelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scence_detail_invite, "field 'btnScenceDetailInvite' and method 'onViewClicked'");
    // btnScenceDetailInvite is cast to TextView, so the layout may use a Button or any other
    // TextView subclass at that id.
    target.btnScenceDetailInvite = Utils.castView(view, R.id.btn_scence_detail_invite, "field 'btnScenceDetailInvite'", TextView.class);
    btnScenceDetailInviteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view at iv_scence_avator must be a CircleImageView or a subclass of it, otherwise the
    // cast check throws.
    target.ivScenceAvator = Utils.findRequiredViewAsType(source, R.id.iv_scence_avator, "field 'ivScenceAvator'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.re_avator, "field 'reAvator' and method 'onViewClicked'");
    target.reAvator = Utils.castView(view, R.id.re_avator, "field 'reAvator'", RelativeLayout.class);
    reAvatorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reAvatorLine = Utils.findRequiredView(source, R.id.re_avator_line, "field 'reAvatorLine'");
    // From here on the description names only the method: these three views get no field on
    // target, so the activity can tell them apart only by the id of p0 inside onViewClicked.
    view = Utils.findRequiredView(source, R.id.scence_detail_back, "method 'onViewClicked'");
    scenceDetailBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scence_detail_copy, "method 'onViewClicked'");
    tvScenceDetailCopyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scence_detail_qrcode, "method 'onViewClicked'");
    scenceDetailQrcodeClickView = view;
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
    // target is null only after an earlier unbind, so a repeated call stops here before touching
    // the click views, which were nulled on the first pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvScenceDetailName = null;
    target.ivScenceDetailName = null;
    target.llScenceDetailName = null;
    target.tvScenceDetailLocation = null;
    target.llScenceDetailLocation = null;
    target.tvScenceDetailNum = null;
    target.tvScenceDetailCode = null;
    target.recyclerView = null;
    target.llScenceDetailDevice = null;
    target.llScenceDetailCode = null;
    target.line1 = null;
    target.line2 = null;
    target.llScenceDetailQrcode = null;
    target.scenceDetailExit = null;
    target.scenceDetailDel = null;
    target.btnScenceDetailInvite = null;
    target.ivScenceAvator = null;
    target.reAvator = null;
    target.reAvatorLine = null;

    // All ten listeners are removed, including the three for views that have no field, because
    // each listener captures target and would keep the activity reachable through a view that
    // outlives it.
    llScenceDetailNameClickView.setOnClickListener(null);
    llScenceDetailNameClickView = null;
    llScenceDetailLocationClickView.setOnClickListener(null);
    llScenceDetailLocationClickView = null;
    llScenceDetailQrcodeClickView.setOnClickListener(null);
    llScenceDetailQrcodeClickView = null;
    scenceDetailExitClickView.setOnClickListener(null);
    scenceDetailExitClickView = null;
    scenceDetailDelClickView.setOnClickListener(null);
    scenceDetailDelClickView = null;
    btnScenceDetailInviteClickView.setOnClickListener(null);
    btnScenceDetailInviteClickView = null;
    reAvatorClickView.setOnClickListener(null);
    reAvatorClickView = null;
    scenceDetailBackClickView.setOnClickListener(null);
    scenceDetailBackClickView = null;
    tvScenceDetailCopyClickView.setOnClickListener(null);
    tvScenceDetailCopyClickView = null;
    scenceDetailQrcodeClickView.setOnClickListener(null);
    scenceDetailQrcodeClickView = null;

    // Cleared last so that the null check above marks the binding as finished only once all fields
    // and listeners are released.
    this.target = null;
  }
}
