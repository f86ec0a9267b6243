/*
 * Connects the lock-information screen object to the views of its layout and routes their taps to
 * it. The constructor looks up each required view by resource ID under a source root, checks it
 * against the declared widget type and stores it in a field of the target. Twenty-one of those
 * views also get a debouncing click listener that passes the tapped view to the target's
 * LockInformation method. The binding keeps its own reference to each clickable view, so unbind
 * can remove the listeners after it has nulled the target's fields. Construction must finish
 * before the target reads any bound field, and unbind may run only once.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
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

/**
 * Typed on T rather than on LockInformationAC itself, so the same binding serves any subclass of
 * the screen. Implementing Unbinder gives holders a single unbind call that releases every bound
 * view.
 */
public class LockInformationAC_ViewBinding<T extends LockInformationAC> implements Unbinder {
  /**
   * Non-null from construction until unbind. Unbind checks for a null value here to detect a
   * second call.
   */
  protected T target;

  /**
   * Each of these fields keeps one clickable view so that unbind can remove its listener. They
   * stay separate from the target's fields because unbind nulls those first. A plain View type is
   * enough, since only setOnClickListener is called on them.
   */
  private View view2131231731;

  private View view2131231746;

  private View view2131231714;

  private View view2131231760;

  private View view2131231745;

  private View view2131231406;

  private View view2131231408;

  private View view2131231409;

  private View view2131231410;

  private View view2131231711;

  private View view2131231697;

  private View view2131232572;

  private View view2131232571;

  private View view2131232231;

  private View view2131232385;

  private View view2131232403;

  private View view2131230899;

  private View view2131231886;

  private View view2131231917;

  private View view2131231783;

  private View view2131231928;

  /**
   * Marked for the main thread because it reads views and attaches listeners. Bindings run top to
   * bottom. If a required ID is missing, or its view has another type, an exception stops the
   * constructor part way: views handled earlier are already stored and wired, and later fields are
   * left unset.
   */
  @UiThread
  public LockInformationAC_ViewBinding(final T target, View source) {
    // Stored first so that unbind can reach the same target. The listener closures capture the
    // final parameter, not this field, so they keep calling the target after unbind nulls the
    // field, until each listener is removed.
    this.target = target;

    // Reused scratch variable. Each clickable view is looked up once, then cast into the target
    // field, saved in its own binding field and given a listener.
    View view;
    // findRequiredView throws when the ID is absent under source instead of returning null. The
    // quoted description names the field and the method, and it appears in that error message.
    view = Utils.findRequiredView(source, R.id.ll_mem, "field 'llMem' and method 'LockInformation'");
    // castView checks the found view against LinearLayout and throws if it is another class. A
    // change of widget type in the layout therefore fails here, at bind time.
    target.llMem = Utils.castView(view, R.id.ll_mem, "field 'llMem'", LinearLayout.class);
    view2131231731 = view;
    // DebouncingOnClickListener drops taps that arrive before the main thread re-enables clicking,
    // and every such listener shares that flag. Two bound views tapped in the same frame therefore
    // deliver only the first tap. Each listener passes the tapped view to LockInformation, and
    // that view is the only thing that tells the sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockInformation(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pwd_generate, "field 'llPwdGen' and method 'LockInformation'");
    target.llPwdGen = Utils.castView(view, R.id.ll_pwd_generate, "field 'llPwdGen'", LinearLayout.class);
    view2131231746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockInformation(p0);
      }
    });
    // Views bound through findRequiredViewAsType, like this one, get only the lookup and the type
    // check, with no listener. So they have no entry in the listener cleanup in unbind.
    target.llFingerBle = Utils.findRequiredViewAsType(source, R.id.ll_finger_ble, "field 'llFingerBle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_finger_member, "field 'llFingerMem' and method 'LockInformation'");
    target.llFingerMem = Utils.castView(view, R.id.ll_finger_member, "field 'llFingerMem'", LinearLayout.class);
    view2131231714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockInformation(p0);
      }
    });
    target.llFingerArticle = Utils.findRequiredViewAsType(source, R.id.ll_finger_article, "field 'llFingerArticle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_seat, "field 'llSeat' and method 'LockInformation'");
    target.llSeat = Utils.castView(view, R.id.ll_seat, "field 'llSeat'", LinearLayout.class);
    view2131231760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockInformation(p0);
      }
    });
    // The connection block mixes widget types: a RelativeLayout container, two TextViews and an
    // ImageView, each checked against its own class.
    target.llConnection = Utils.findRequiredViewAsType(source, R.id.ll_connection, "field 'llConnection'", RelativeLayout.class);
    target.llConnectionTips = Utils.findRequiredViewAsType(source, R.id.ll_connection_tips, "field 'llConnectionTips'", TextView.class);
    target.llConnectionTips2 = Utils.findRequiredViewAsType(source, R.id.ll_connection_tips2, "field 'llConnectionTips2'", TextView.class);
    target.llConnectionIcon = Utils.findRequiredViewAsType(source, R.id.ll_connection_icon, "field 'llConnectionIcon'", ImageView.class);
    target.llPwdMem = Utils.findRequiredViewAsType(source, R.id.ll_pwd_mem, "field 'llPwdMem'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_pwd, "field 'llPwd' and method 'LockInformation'");
    target.llPwd = Utils.castView(view, R.id.ll_pwd, "field 'llPwd'", LinearLayout.class);
    view2131231745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockInformation(p0);
      }
    });
    target.lockTips = Utils.findRequiredViewAsType(source, R.id.lock_tips, "field 'lockTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img1, "field 'img1' and method 'LockInformation'");
    target.img1 = Utils.castView(view, R.id.img1, "field 'img1'", LinearLayout.class);
    view2131231406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockInformation(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img2, "field 'img2' and method 'LockInformation'");
    target.img2 = Utils.castView(view, R.id.img2, "field 'img2'", LinearLayout.class);
    view2131231408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockInformation(p0);
      }
    });
    // Bound as a plain View with no cast, so any widget type under this ID is accepted.
    target.img1_view = Utils.findRequiredView(source, R.id.img1_view, "field 'img1_view'");
    view = Utils.findRequiredView(source, R.id.img3, "field 'img3' and method 'LockInformation'");
    target.img3 = Utils.castView(view, R.id.img3, "field 'img3'", LinearLayout.class);
    view2131231409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockInformation(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img4, "field 'img4' and method 'LockInformation'");
    target.img4 = Utils.castView(view, R.id.img4, "field 'img4'", LinearLayout.class);
    view2131231410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockInformation(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_finger, "field 'llFinger' and method 'LockInformation'");
    target.llFinger = Utils.castView(view, R.id.ll_finger, "field 'llFinger'", LinearLayout.class);
    view2131231711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockInformation(p0);
      }
    });
    // Both the single-mode and the multi-mode containers must exist in the layout; neither lookup
    // is optional.
    target.singleModeLayout = Utils.findRequiredViewAsType(source, R.id.single_mode_layout, "field 'singleModeLayout'", LinearLayout.class);
    target.multiModeLayout = Utils.findRequiredViewAsType(source, R.id.multi_mode_layout, "field 'multiModeLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_article, "field 'llArticle' and method 'LockInformation'");
    target.llArticle = Utils.castView(view, R.id.ll_article, "field 'llArticle'", LinearLayout.class);
    view2131231697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockInformation(p0);
      }
    });
    // Each lookup searches from source on its own. Binding the toolbar's menu and exit controls
    // before the toolbar1 container itself is therefore fine.
    view = Utils.findRequiredView(source, R.id.toolbar_menu, "field 'toolbar_menu' and method 'LockInformation'");
    target.toolbar_menu = Utils.castView(view, R.id.toolbar_menu, "field 'toolbar_menu'", ImageView.class);
    view2131232572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockInformation(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_exit, "field 'toolbar_exit' and method 'LockInformation'");
    target.toolbar_exit = Utils.castView(view, R.id.toolbar_exit, "field 'toolbar_exit'", TextView.class);
    view2131232571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockInformation(p0);
      }
    });
    // The status rows pair an ImageView with a TextView for network, electricity and fingerprint.
    // None of them gets a listener here.
    target.lock = Utils.findRequiredViewAsType(source, R.id.lock, "field 'lock'", ImageView.class);
    target.deviceEquipment = Utils.findRequiredViewAsType(source, R.id.deviceEquipment, "field 'deviceEquipment'", ImageView.class);
    target.tv_lock_state = Utils.findRequiredViewAsType(source, R.id.tv_lock_state, "field 'tv_lock_state'", TextView.class);
    target.opRecordTitle = Utils.findRequiredViewAsType(source, R.id.op_record_title, "field 'opRecordTitle'", TextView.class);
    target.img_lock_net = Utils.findRequiredViewAsType(source, R.id.img_lock_net, "field 'img_lock_net'", ImageView.class);
    target.tv_lock_net = Utils.findRequiredViewAsType(source, R.id.tv_lock_net, "field 'tv_lock_net'", TextView.class);
    target.img_lock_electricity = Utils.findRequiredViewAsType(source, R.id.img_lock_electricity, "field 'img_lock_electricity'", ImageView.class);
    target.tv_lock_electricity = Utils.findRequiredViewAsType(source, R.id.tv_lock_electricity, "field 'tv_lock_electricity'", TextView.class);
    target.img_lock_fingerprint = Utils.findRequiredViewAsType(source, R.id.img_lock_fingerprint, "field 'img_lock_fingerprint'", ImageView.class);
    target.tv_lock_fingerprint = Utils.findRequiredViewAsType(source, R.id.tv_lock_fingerprint, "field 'tv_lock_fingerprint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.record, "field 'record' and method 'LockInformation'");
    target.record = Utils.castView(view, R.id.record, "field 'record'", LinearLayout.class);
    view2131232231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockInformation(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set, "field 'set' and method 'LockInformation'");
    target.set = Utils.castView(view, R.id.set, "field 'set'", LinearLayout.class);
    view2131232385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockInformation(p0);
      }
    });
    // From here on several field names differ from their IDs: single_mode_num goes to tv_user_num,
    // single_mode_setting to tv_new_user and toolbar1 to toolbar. Search the layout by the ID in
    // each call, not by the field name.
    target.tv_user_num = Utils.findRequiredViewAsType(source, R.id.single_mode_num, "field 'tv_user_num'", TextView.class);
    target.tv_user_multi_num = Utils.findRequiredViewAsType(source, R.id.multi_mode_num, "field 'tv_user_multi_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.single_mode_setting, "field 'tv_new_user' and method 'LockInformation'");
    target.tv_new_user = Utils.castView(view, R.id.single_mode_setting, "field 'tv_new_user'", TextView.class);
    view2131232403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockInformation(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar1, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'LockInformation'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131230899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockInformation(p0);
      }
    });
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.multi_mode_setting, "field 'multiModeSetting' and method 'LockInformation'");
    target.multiModeSetting = Utils.castView(view, R.id.multi_mode_setting, "field 'multiModeSetting'", TextView.class);
    view2131231886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockInformation(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.op_record, "field 'op_record' and method 'LockInformation'");
    target.op_record = Utils.castView(view, R.id.op_record, "field 'op_record'", RelativeLayout.class);
    view2131231917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockInformation(p0);
      }
    });
    // The lock_information_more TextView is clickable. Its companion container
    // lock_information_more_ll, bound just after it, gets no listener.
    view = Utils.findRequiredView(source, R.id.lock_information_more, "field 'more' and method 'LockInformation'");
    target.more = Utils.castView(view, R.id.lock_information_more, "field 'more'", TextView.class);
    view2131231783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockInformation(p0);
      }
    });
    target.more_ll = Utils.findRequiredViewAsType(source, R.id.lock_information_more_ll, "field 'more_ll'", LinearLayout.class);
    // Cast to Button, so any other widget class under open_lock_tv would fail the class check.
    view = Utils.findRequiredView(source, R.id.open_lock_tv, "field 'openLockTv' and method 'LockInformation'");
    target.openLockTv = Utils.castView(view, R.id.open_lock_tv, "field 'openLockTv'", Button.class);
    view2131231928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LockInformation(p0);
      }
    });
    // The last three bindings are display-only. Unbind only nulls their fields and has no listener
    // to remove.
    target.opRecordDate = Utils.findRequiredViewAsType(source, R.id.op_record_date, "field 'opRecordDate'", TextView.class);
    target.state_bar = Utils.findRequiredViewAsType(source, R.id.lock_inform_state_bar, "field 'state_bar'", LinearLayout.class);
    target.ivRedDian = Utils.findRequiredViewAsType(source, R.id.red_dian, "field 'ivRedDian'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so that the check and the assignments below all use one snapshot of the
    // field.
    T target = this.target;
    // After the first unbind sets target to null, a second call throws IllegalStateException here.
    // It never reaches the setOnClickListener calls on the binding's view fields, which are
    // already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls all fifty bound fields of the target, so it no longer holds the views. Any later read
    // of these fields through the target sees null.
    target.llMem = null;
    target.llPwdGen = null;
    target.llFingerBle = null;
    target.llFingerMem = null;
    target.llFingerArticle = null;
    target.llSeat = null;
    target.llConnection = null;
    target.llConnectionTips = null;
    target.llConnectionTips2 = null;
    target.llConnectionIcon = null;
    target.llPwdMem = null;
    target.llPwd = null;
    target.lockTips = null;
    target.img1 = null;
    target.img2 = null;
    target.img1_view = null;
    target.img3 = null;
    target.img4 = null;
    target.llFinger = null;
    target.singleModeLayout = null;
    target.multiModeLayout = null;
    target.llArticle = null;
    target.toolbar_menu = null;
    target.toolbar_exit = null;
    target.lock = null;
    target.deviceEquipment = null;
    target.tv_lock_state = null;
    target.opRecordTitle = null;
    target.img_lock_net = null;
    target.tv_lock_net = null;
    target.img_lock_electricity = null;
    target.tv_lock_electricity = null;
    target.img_lock_fingerprint = null;
    target.tv_lock_fingerprint = null;
    target.record = null;
    target.set = null;
    target.tv_user_num = null;
    target.tv_user_multi_num = null;
    target.tv_new_user = null;
    target.toolbar = null;
    target.back = null;
    target.toolbar_title = null;
    target.multiModeSetting = null;
    target.op_record = null;
    target.more = null;
    target.more_ll = null;
    target.openLockTv = null;
    target.opRecordDate = null;
    target.state_bar = null;
    target.ivRedDian = null;

    // Each clickable view loses its listener before the binding drops its reference. The listener
    // closure holds the target, so a listener left in place would keep the target reachable from
    // the view.
    view2131231731.setOnClickListener(null);
    view2131231731 = null;
    view2131231746.setOnClickListener(null);
    view2131231746 = null;
    view2131231714.setOnClickListener(null);
    view2131231714 = null;
    view2131231760.setOnClickListener(null);
    view2131231760 = null;
    view2131231745.setOnClickListener(null);
    view2131231745 = null;
    view2131231406.setOnClickListener(null);
    view2131231406 = null;
    view2131231408.setOnClickListener(null);
    view2131231408 = null;
    view2131231409.setOnClickListener(null);
    view2131231409 = null;
    view2131231410.setOnClickListener(null);
    view2131231410 = null;
    view2131231711.setOnClickListener(null);
    view2131231711 = null;
    view2131231697.setOnClickListener(null);
    view2131231697 = null;
    view2131232572.setOnClickListener(null);
    view2131232572 = null;
    view2131232571.setOnClickListener(null);
    view2131232571 = null;
    view2131232231.setOnClickListener(null);
    view2131232231 = null;
    view2131232385.setOnClickListener(null);
    view2131232385 = null;
    view2131232403.setOnClickListener(null);
    view2131232403 = null;
    view2131230899.setOnClickListener(null);
    view2131230899 = null;
    view2131231886.setOnClickListener(null);
    view2131231886 = null;
    view2131231917.setOnClickListener(null);
    view2131231917 = null;
    view2131231783.setOnClickListener(null);
    view2131231783 = null;
    view2131231928.setOnClickListener(null);
    view2131231928 = null;

    // Cleared last. This null is what the guard at the top of unbind reads as an already-cleared
    // binding.
    this.target = null;
  }
}
