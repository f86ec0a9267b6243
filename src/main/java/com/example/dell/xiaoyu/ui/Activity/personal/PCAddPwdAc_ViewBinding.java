/*
 * Wires a PCAddPwdAc target to the views of its layout. Each listed id is looked up in the source
 * tree, checked against the expected widget class and stored in the matching target field. Seven
 * clickable views get debounced listeners that all call the same onViewClicked method, which must
 * tell them apart by the View it receives. Only two of those seven are also stored as target
 * fields; the other five are kept only as private references here. unbind reverses all of this and
 * throws if it is called a second time.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.view.ClearableEditText;

public class PCAddPwdAc_ViewBinding<T extends PCAddPwdAc> implements Unbinder {
  /**
   * Becomes null after unbind, and unbind relies on that to detect a repeated call.
   */
  protected T target;

  /**
   * Each of these seven views carries a listener that captures target, so they are kept here for
   * unbind to detach.
   */
  private View view2131232269;

  private View view2131232277;

  private View view2131231967;

  private View view2131232598;

  private View view2131232600;

  private View view2131232604;

  private View view2131232603;

  @UiThread
  public PCAddPwdAc_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for every clickable lookup, so each result is copied into its private
    // field before the next findRequiredView overwrites it.
    View view;
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.edit_layout, "field 'editLayout'", RelativeLayout.class);
    target.tvScence = Utils.findRequiredViewAsType(source, R.id.tv_scence, "field 'tvScence'", TextView.class);
    // Field and id names differ here: rl_home_lock fills rlScence, and below rl_pc_lock fills
    // rlScenceEnterprise.
    view = Utils.findRequiredView(source, R.id.rl_home_lock, "field 'rlScence' and method 'onViewClicked'");
    target.rlScence = Utils.castView(view, R.id.rl_home_lock, "field 'rlScence'", RelativeLayout.class);
    view2131232269 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession after the first, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvScenceEnterprise = Utils.findRequiredViewAsType(source, R.id.tv_scence_enterprise, "field 'tvScenceEnterprise'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_pc_lock, "field 'rlScenceEnterprise' and method 'onViewClicked'");
    target.rlScenceEnterprise = Utils.castView(view, R.id.rl_pc_lock, "field 'rlScenceEnterprise'", RelativeLayout.class);
    view2131232277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAddLockTitle = Utils.findRequiredViewAsType(source, R.id.tv_add_lock_title, "field 'tvAddLockTitle'", TextView.class);
    target.tvAddLockName = Utils.findRequiredViewAsType(source, R.id.tv_add_lock_name, "field 'tvAddLockName'", TextView.class);
    target.etAddLock = Utils.findRequiredViewAsType(source, R.id.et_add_lock, "field 'etAddLock'", EditText.class);
    target.cbAddLockVisible = Utils.findRequiredViewAsType(source, R.id.cb_add_lock_visible, "field 'cbAddLockVisible'", CheckBox.class);
    target.tvAddLockTips = Utils.findRequiredViewAsType(source, R.id.tv_add_lock_tips, "field 'tvAddLockTips'", TextView.class);
    // rbPc and rbApp are only bound as fields; no listener is attached to them here.
    target.rbPc = Utils.findRequiredViewAsType(source, R.id.rb_pc, "field 'rbPc'", RadioButton.class);
    target.rbApp = Utils.findRequiredViewAsType(source, R.id.rb_app, "field 'rbApp'", RadioButton.class);
    target.etAddTitle = Utils.findRequiredViewAsType(source, R.id.et_add_title, "field 'etAddTitle'", ClearableEditText.class);
    target.appTagGridView = Utils.findRequiredViewAsType(source, R.id.app_tag_gridView, "field 'appTagGridView'", RecyclerView.class);
    target.etAddAccount = Utils.findRequiredViewAsType(source, R.id.et_add_account, "field 'etAddAccount'", ClearableEditText.class);
    target.etAddLockPwd = Utils.findRequiredViewAsType(source, R.id.et_add_lock_pwd, "field 'etAddLockPwd'", ClearableEditText.class);
    target.appAddPwdView = Utils.findRequiredViewAsType(source, R.id.app_add_pwd_view, "field 'appAddPwdView'", LinearLayout.class);
    target.editLayout2 = Utils.findRequiredViewAsType(source, R.id.edit_layout2, "field 'editLayout2'", RelativeLayout.class);
    target.tvPcAddLockName = Utils.findRequiredViewAsType(source, R.id.tv_pc_add_lock_name, "field 'tvPcAddLockName'", TextView.class);
    target.etPcAddAccount = Utils.findRequiredViewAsType(source, R.id.et_pc_add_account, "field 'etPcAddAccount'", ClearableEditText.class);
    target.etPcAddLockPwd = Utils.findRequiredViewAsType(source, R.id.et_pc_add_lock_pwd, "field 'etPcAddLockPwd'", ClearableEditText.class);
    target.cbAddLockPwdVisible = Utils.findRequiredViewAsType(source, R.id.cb_add_lock_pwd_visible, "field 'cbAddLockPwdVisible'", CheckBox.class);
    target.cbPcAddLockPwdVisible = Utils.findRequiredViewAsType(source, R.id.cb_pc_add_lock_pwd_visible, "field 'cbPcAddLockPwdVisible'", CheckBox.class);
    target.pcAddPwdView = Utils.findRequiredViewAsType(source, R.id.pc_add_pwd_view, "field 'pcAddPwdView'", LinearLayout.class);
    // The id sw_edit_lock_screen is bound to the field sw_lock_screen.
    target.sw_lock_screen = Utils.findRequiredViewAsType(source, R.id.sw_edit_lock_screen, "field 'sw_lock_screen'", Switch.class);
    // From here on, views are bound for clicks only. The target has no field for them, so these
    // private references are unbind's only way to reach their listeners.
    view = Utils.findRequiredView(source, R.id.pc_add_pwd_back, "method 'onViewClicked'");
    view2131231967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_lock_cancel, "method 'onViewClicked'");
    view2131232598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_lock_ok, "method 'onViewClicked'");
    view2131232600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_pwd_ok, "method 'onViewClicked'");
    view2131232604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_pwd_cancel, "method 'onViewClicked'");
    view2131232603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Without this guard, a second call would call setOnClickListener on handles that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields lets the view tree be collected even if the target object
    // outlives it.
    target.editLayout = null;
    target.tvScence = null;
    target.rlScence = null;
    target.tvScenceEnterprise = null;
    target.rlScenceEnterprise = null;
    target.tvAddLockTitle = null;
    target.tvAddLockName = null;
    target.etAddLock = null;
    target.cbAddLockVisible = null;
    target.tvAddLockTips = null;
    target.rbPc = null;
    target.rbApp = null;
    target.etAddTitle = null;
    target.appTagGridView = null;
    target.etAddAccount = null;
    target.etAddLockPwd = null;
    target.appAddPwdView = null;
    target.editLayout2 = null;
    target.tvPcAddLockName = null;
    target.etPcAddAccount = null;
    target.etPcAddLockPwd = null;
    target.cbAddLockPwdVisible = null;
    target.cbPcAddLockPwdVisible = null;
    target.pcAddPwdView = null;
    target.sw_lock_screen = null;

    // Removing each listener breaks the view-to-target reference held by the anonymous listener;
    // the handle itself is then dropped.
    view2131232269.setOnClickListener(null);
    view2131232269 = null;
    view2131232277.setOnClickListener(null);
    view2131232277 = null;
    view2131231967.setOnClickListener(null);
    view2131231967 = null;
    view2131232598.setOnClickListener(null);
    view2131232598 = null;
    view2131232600.setOnClickListener(null);
    view2131232600 = null;
    view2131232604.setOnClickListener(null);
    view2131232604 = null;
    view2131232603.setOnClickListener(null);
    view2131232603 = null;

    // Clearing target last is what makes the null check at the top of unbind fail on a repeat
    // call.
    this.target = null;
  }
}
