/*
 * Connects PwdUpdatePcActivity's layout to its fields and its click handler. The constructor fills
 * six fields from the source view, and five views get debounced listeners that all forward to the
 * one onViewClicked, which has to tell them apart by view id. Of those five, only tvSync is also a
 * field on the activity; the rest are held here just so unbind can detach their listeners. Build
 * the binding on the UI thread once the layout is in place, and call unbind at most once.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

/**
 * Binds the views of PwdUpdatePcActivity; every listed click goes to onViewClicked(View).
 */
public class PwdUpdatePcActivity_ViewBinding<T extends PwdUpdatePcActivity> implements Unbinder {
  /**
   * Stays non-null from the constructor until unbind; unbind treats null as proof that it already
   * ran.
   */
  protected T target;

  /**
   * Kept only so unbind can remove its listener, and the same holds for the other four View
   * fields.
   */
  private View pcPwdUpdateBackView;

  private View pcPwdUpdateSyncView;

  private View btnPcPwdUpdateView;

  private View reSelectAppView;

  private View pcPwdUpdateSync2View;

  @UiThread
  public PwdUpdatePcActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different class, so a layout change that drops or retypes one of these ids fails as soon as
    // the screen opens.
    target.pcPwdUpdateVisible = Utils.findRequiredViewAsType(source, R.id.pc_pwd_update_visible, "field 'pcPwdUpdateVisible'", CheckBox.class);
    target.itemPwdPwd2 = Utils.findRequiredViewAsType(source, R.id.item_pwd_pwd2, "field 'itemPwdPwd2'", TextView.class);
    target.pcPwdTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_app, "field 'pcPwdTitle'", TextView.class);
    target.lockGo = Utils.findRequiredViewAsType(source, R.id.img_lock_go, "field 'lockGo'", ImageView.class);
    target.itemPwdPwd = Utils.findRequiredViewAsType(source, R.id.item_pwd_pwd, "field 'itemPwdPwd'", TextView.class);
    // pc_pwd_update_sync is both a field and a click target. It is looked up once as a plain View,
    // then cast for the field, and the same View is kept for unbind.
    view = Utils.findRequiredView(source, R.id.pc_pwd_update_sync, "field 'tvSync' and method 'onViewClicked'");
    target.tvSync = Utils.castView(view, R.id.pc_pwd_update_sync, "field 'tvSync'", TextView.class);
    pcPwdUpdateSyncView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled on the main thread, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The activity has no field for this view, and the same is true of the next two; each is
    // looked up only to receive a listener.
    view = Utils.findRequiredView(source, R.id.pc_pwd_update_back, "method 'onViewClicked'");
    pcPwdUpdateBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pc_pwd_update, "method 'onViewClicked'");
    btnPcPwdUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_select_app, "method 'onViewClicked'");
    reSelectAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pc_pwd_update_sync2, "method 'onViewClicked'");
    pcPwdUpdateSync2View = view;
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
    // The target is copied into a local before this.target is cleared, so the fields below can
    // still be nulled.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the six bound fields leaves the activity holding no views after unbind.
    target.pcPwdUpdateVisible = null;
    target.itemPwdPwd2 = null;
    target.pcPwdTitle = null;
    target.lockGo = null;
    target.itemPwdPwd = null;
    target.tvSync = null;

    // Removing each listener cuts the link from the view to the target that the anonymous listener
    // holds.
    pcPwdUpdateBackView.setOnClickListener(null);
    pcPwdUpdateBackView = null;
    pcPwdUpdateSyncView.setOnClickListener(null);
    pcPwdUpdateSyncView = null;
    btnPcPwdUpdateView.setOnClickListener(null);
    btnPcPwdUpdateView = null;
    reSelectAppView.setOnClickListener(null);
    reSelectAppView = null;
    pcPwdUpdateSync2View.setOnClickListener(null);
    pcPwdUpdateSync2View = null;
  }
}
