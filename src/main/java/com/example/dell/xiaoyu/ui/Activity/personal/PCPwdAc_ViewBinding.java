/*
 * Looks up the views of a PCPwdAc screen in a source view hierarchy and stores them in the
 * target's fields. It also wires twelve clickable views to the target's single onViewClicked
 * handler through ButterKnife debouncing listeners. The constructor does every lookup at once, and
 * a failed lookup or a wrong view type throws, so the layout must contain every id used here. Each
 * clickable view is also kept in a private field so that unbind can detach its listener later. The
 * constructor must run first, then unbind at most once; a second unbind throws because target is
 * already null.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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

public class PCPwdAc_ViewBinding<T extends PCPwdAc> implements Unbinder {
  /**
   * The screen whose fields are filled. It stays set from construction until unbind, and null here
   * marks that the bindings were cleared.
   */
  protected T target;

  /**
   * Holds the clicked view itself rather than relying on the target field, so unbind can still
   * remove the listener after it has nulled the target's pcAddEdit.
   */
  private View pcAddEditClickView;

  private View pcAddPwdClickView;

  private View pcPwdDeleteClickView;

  private View reOffscreenTimeClickView;

  private View pcAddInsClickView;

  private View tvPcAddLockRefreshClickView;

  private View pcPwdInstructionClickView;

  private View pcBackClickView;

  private View tvAddLockCancelClickView;

  private View tvAddLockOkClickView;

  private View tvAddPwdOkClickView;

  private View tvAddPwdCancelClickView;

  /**
   * Must run on the main thread because it attaches listeners to live views.
   */
  @UiThread
  public PCPwdAc_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view: it is looked up once, cast into the target
    // field, remembered for unbind, then given its listener.
    View view;
    // Utils.findRequiredViewAsType throws IllegalStateException naming the quoted field when the
    // id is absent or the view is not of the given class. A layout change that drops or retypes a
    // view therefore fails here rather than later.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.pc_recycler_view, "field 'recyclerview'", RecyclerView.class);
    target.lyNullPc = Utils.findRequiredViewAsType(source, R.id.ly_null_pc, "field 'lyNullPc'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pc_add_edit, "field 'pcAddEdit' and method 'onViewClicked'");
    target.pcAddEdit = Utils.castView(view, R.id.pc_add_edit, "field 'pcAddEdit'", TextView.class);
    pcAddEditClickView = view;
    // Every listener forwards to the same onViewClicked, so the target tells the buttons apart by
    // v.getId(). The debouncing base class drops a second click that arrives before it re-enables
    // on the next main-thread frame, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pc_add_pwd, "field 'pcAddPwd' and method 'onViewClicked'");
    target.pcAddPwd = Utils.castView(view, R.id.pc_add_pwd, "field 'pcAddPwd'", ImageView.class);
    pcAddPwdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.pc_pwd_title, "field 'title'", TextView.class);
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.edit_layout, "field 'editLayout'", RelativeLayout.class);
    target.tvAddLockTitle = Utils.findRequiredViewAsType(source, R.id.tv_add_lock_title, "field 'tvAddLockTitle'", TextView.class);
    target.etAddLock = Utils.findRequiredViewAsType(source, R.id.et_add_lock, "field 'etAddLock'", EditText.class);
    target.cbAddLockVisible = Utils.findRequiredViewAsType(source, R.id.cb_add_lock_visible, "field 'cbAddLockVisible'", CheckBox.class);
    target.tvAddLockTips = Utils.findRequiredViewAsType(source, R.id.tv_add_lock_tips, "field 'tvAddLockTips'", TextView.class);
    target.llAddLockTips = Utils.findRequiredViewAsType(source, R.id.ll_pc_add_lock, "field 'llAddLockTips'", LinearLayout.class);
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
    // sw_lock_screen comes from sw_edit_lock_screen, which is a different switch from
    // swLockScreen, bound below from sw_lockScreen; the two fields must not be swapped.
    target.sw_lock_screen = Utils.findRequiredViewAsType(source, R.id.sw_edit_lock_screen, "field 'sw_lock_screen'", Switch.class);
    view = Utils.findRequiredView(source, R.id.pc_pwd_delete, "field 'pcPwdDelete' and method 'onViewClicked'");
    target.pcPwdDelete = Utils.castView(view, R.id.pc_pwd_delete, "field 'pcPwdDelete'", Button.class);
    pcPwdDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.swOffscreen = Utils.findRequiredViewAsType(source, R.id.sw_offscreen, "field 'swOffscreen'", Switch.class);
    target.swLockScreen = Utils.findRequiredViewAsType(source, R.id.sw_lockScreen, "field 'swLockScreen'", Switch.class);
    target.tvOffscreenTime = Utils.findRequiredViewAsType(source, R.id.tv_offscreen_time, "field 'tvOffscreenTime'", TextView.class);
    target.llOffscreen = Utils.findRequiredViewAsType(source, R.id.ll_offscreen, "field 'llOffscreen'", LinearLayout.class);
    // Bound as a plain View with no type check, so any view class with this id is accepted.
    target.lineOffscreen = Utils.findRequiredView(source, R.id.line_offscreen, "field 'lineOffscreen'");
    view = Utils.findRequiredView(source, R.id.re_offscreen_time, "field 'reOffscreenTime' and method 'onViewClicked'");
    target.reOffscreenTime = Utils.castView(view, R.id.re_offscreen_time, "field 'reOffscreenTime'", RelativeLayout.class);
    reOffscreenTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tips = Utils.findRequiredViewAsType(source, R.id.pc_pwd_tip, "field 'tips'", TextView.class);
    target.pcTipsLl = Utils.findRequiredViewAsType(source, R.id.pc_pwd_tips_ll, "field 'pcTipsLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pc_pwd_add_instruction, "field 'pcAddIns' and method 'onViewClicked'");
    target.pcAddIns = Utils.castView(view, R.id.pc_pwd_add_instruction, "field 'pcAddIns'", TextView.class);
    pcAddInsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlScreenLock = Utils.findRequiredViewAsType(source, R.id.rl_screen_lock, "field 'rlScreenLock'", RelativeLayout.class);
    target.reOffscreen = Utils.findRequiredViewAsType(source, R.id.re_offscreen, "field 'reOffscreen'", RelativeLayout.class);
    // From here on the views get only a click listener and no target field, so the target reaches
    // them only through the View passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_pc_add_lock_refresh, "method 'onViewClicked'");
    tvPcAddLockRefreshClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pc_pwd_instruction, "method 'onViewClicked'");
    pcPwdInstructionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pc_back, "method 'onViewClicked'");
    pcBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_lock_cancel, "method 'onViewClicked'");
    tvAddLockCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_lock_ok, "method 'onViewClicked'");
    tvAddLockOkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_pwd_ok, "method 'onViewClicked'");
    tvAddPwdOkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_pwd_cancel, "method 'onViewClicked'");
    tvAddPwdCancelClickView = view;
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
    // The first call ends by clearing target, so a repeated unbind throws here instead of
    // dereferencing click views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the target's references to the views; target code that reads these
    // fields after unbind gets null.
    target.recyclerview = null;
    target.lyNullPc = null;
    target.pcAddEdit = null;
    target.pcAddPwd = null;
    target.title = null;
    target.editLayout = null;
    target.tvAddLockTitle = null;
    target.etAddLock = null;
    target.cbAddLockVisible = null;
    target.tvAddLockTips = null;
    target.llAddLockTips = null;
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
    target.pcPwdDelete = null;
    target.swOffscreen = null;
    target.swLockScreen = null;
    target.tvOffscreenTime = null;
    target.llOffscreen = null;
    target.lineOffscreen = null;
    target.reOffscreenTime = null;
    target.tips = null;
    target.pcTipsLl = null;
    target.pcAddIns = null;
    target.rlScreenLock = null;
    target.reOffscreen = null;

    // Each anonymous listener captures target, so removing it breaks the link from the view back
    // to the screen. The reference is nulled afterwards so this binder holds no views either.
    pcAddEditClickView.setOnClickListener(null);
    pcAddEditClickView = null;
    pcAddPwdClickView.setOnClickListener(null);
    pcAddPwdClickView = null;
    pcPwdDeleteClickView.setOnClickListener(null);
    pcPwdDeleteClickView = null;
    reOffscreenTimeClickView.setOnClickListener(null);
    reOffscreenTimeClickView = null;
    pcAddInsClickView.setOnClickListener(null);
    pcAddInsClickView = null;
    tvPcAddLockRefreshClickView.setOnClickListener(null);
    tvPcAddLockRefreshClickView = null;
    pcPwdInstructionClickView.setOnClickListener(null);
    pcPwdInstructionClickView = null;
    pcBackClickView.setOnClickListener(null);
    pcBackClickView = null;
    tvAddLockCancelClickView.setOnClickListener(null);
    tvAddLockCancelClickView = null;
    tvAddLockOkClickView.setOnClickListener(null);
    tvAddLockOkClickView = null;
    tvAddPwdOkClickView.setOnClickListener(null);
    tvAddPwdOkClickView = null;
    tvAddPwdCancelClickView.setOnClickListener(null);
    tvAddPwdCancelClickView = null;

    // Cleared last so the guard above fires on any later call.
    this.target = null;
  }
}
