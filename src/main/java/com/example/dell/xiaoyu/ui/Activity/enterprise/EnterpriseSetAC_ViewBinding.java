/*
 * Connects an EnterpriseSetAC's settings views to its fields and routes clicks on ten of them to
 * the target's single lick method, passing the clicked view. Twenty-four target fields receive
 * views. The ten clickable views are also held here so unbind can detach their listeners.
 * Construction must complete before unbind, and unbind may run only once: it nulls every target
 * field, clears each listener and releases the target.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class EnterpriseSetAC_ViewBinding<T extends EnterpriseSetAC> implements Unbinder {
  /**
   * Activity being bound; null after unbind, which the guard in unbind relies on.
   */
  protected T target;

  private View view2131232193;

  private View view2131232152;

  private View view2131232123;

  private View view2131232229;

  private View view2131232222;

  private View view2131232151;

  private View view2131232175;

  private View view2131232216;

  private View view2131232220;

  private View view2131232107;

  @UiThread
  public EnterpriseSetAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found once untyped, cast for its field, remembered in a private
    // field, and given a listener; the debouncing listener filters rapid repeat clicks before lick
    // is called.
    view = Utils.findRequiredView(source, R.id.re_opinion, "field 're_opinion' and method 'lick'");
    target.re_opinion = Utils.castView(view, R.id.re_opinion, "field 're_opinion'", RelativeLayout.class);
    view2131232193 = view;
    // The anonymous listener captures the final target parameter, not this.target, so it keeps
    // calling the activity even after unbind nulls the field; only removing the listener in unbind
    // stops that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_help, "field 're_help' and method 'lick'");
    target.re_help = Utils.castView(view, R.id.re_help, "field 're_help'", RelativeLayout.class);
    view2131232152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_cache, "field 're_cache' and method 'lick'");
    target.re_cache = Utils.castView(view, R.id.re_cache, "field 're_cache'", RelativeLayout.class);
    view2131232123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_xiaoyu, "field 're_xiaoyu' and method 'lick'");
    target.re_xiaoyu = Utils.castView(view, R.id.re_xiaoyu, "field 're_xiaoyu'", RelativeLayout.class);
    view2131232229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_user_pro_set, "field 'reUserProSet' and method 'lick'");
    target.reUserProSet = Utils.castView(view, R.id.re_user_pro_set, "field 'reUserProSet'", RelativeLayout.class);
    view2131232222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    // Display-only views are fetched already typed; a missing id or a view of another class throws
    // with the quoted field name.
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.re_account_msg = Utils.findRequiredViewAsType(source, R.id.re_account_msg, "field 're_account_msg'", RelativeLayout.class);
    target.re_equipment_msg = Utils.findRequiredViewAsType(source, R.id.re_equipment_msg, "field 're_equipment_msg'", RelativeLayout.class);
    target.re_lock_msg = Utils.findRequiredViewAsType(source, R.id.re_lock_msg, "field 're_lock_msg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.re_go_msg, "field 're_go_msg' and method 'lick'");
    target.re_go_msg = Utils.castView(view, R.id.re_go_msg, "field 're_go_msg'", RelativeLayout.class);
    view2131232151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    // The four switches are bound as fields only; no click listener is set on them here.
    target.sw_1account_msg = Utils.findRequiredViewAsType(source, R.id.sw_1account_msg, "field 'sw_1account_msg'", Switch.class);
    target.sw_equipment_msg = Utils.findRequiredViewAsType(source, R.id.sw_equipment_msg, "field 'sw_equipment_msg'", Switch.class);
    target.sw_lock_msg = Utils.findRequiredViewAsType(source, R.id.sw_lock_msg, "field 'sw_lock_msg'", Switch.class);
    target.sw_recommend = Utils.findRequiredViewAsType(source, R.id.sw_recommend, "field 'sw_recommend'", Switch.class);
    target.tv_1account_msg = Utils.findRequiredViewAsType(source, R.id.tv_1account_msg, "field 'tv_1account_msg'", TextView.class);
    target.tv_equipment_msg = Utils.findRequiredViewAsType(source, R.id.tv_equipment_msg, "field 'tv_equipment_msg'", TextView.class);
    target.tv_lock_msg = Utils.findRequiredViewAsType(source, R.id.tv_lock_msg, "field 'tv_lock_msg'", TextView.class);
    target.ly_prompt_msg = Utils.findRequiredViewAsType(source, R.id.ly_prompt_msg, "field 'ly_prompt_msg'", LinearLayout.class);
    target.tv_go_msg = Utils.findRequiredViewAsType(source, R.id.tv_go_msg, "field 'tv_go_msg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_login_out, "field 'reLoginOut' and method 'lick'");
    // reLoginOut is cast to Button although its id carries the same re_ prefix as the
    // RelativeLayout rows; castView checks the actual class, so the layout must hold a Button
    // under this id.
    target.reLoginOut = Utils.castView(view, R.id.re_login_out, "field 'reLoginOut'", Button.class);
    view2131232175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_theme, "field 'reTheme' and method 'lick'");
    target.reTheme = Utils.castView(view, R.id.re_theme, "field 'reTheme'", RelativeLayout.class);
    view2131232216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    target.tvCurVersion = Utils.findRequiredViewAsType(source, R.id.tv_cur_version, "field 'tvCurVersion'", TextView.class);
    // tvUpdateDot is checked as an ImageView despite its tv prefix; the class passed here, not the
    // name, decides whether the cast passes.
    target.tvUpdateDot = Utils.findRequiredViewAsType(source, R.id.tv_update_dot, "field 'tvUpdateDot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.re_update, "field 'reUpdate' and method 'lick'");
    target.reUpdate = Utils.castView(view, R.id.re_update, "field 'reUpdate'", RelativeLayout.class);
    view2131232220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    // re_account has a click handler but no field, so its view reference exists only for unbind.
    view = Utils.findRequiredView(source, R.id.re_account, "method 'lick'");
    view2131232107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and then checked: a second unbind finds this.target null and
    // throws instead of touching released views.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields removes the activity's references to the views; any later use of them
    // in the activity would hit null.
    target.re_opinion = null;
    target.re_help = null;
    target.re_cache = null;
    target.re_xiaoyu = null;
    target.reUserProSet = null;
    target.tv_num = null;
    target.re_account_msg = null;
    target.re_equipment_msg = null;
    target.re_lock_msg = null;
    target.re_go_msg = null;
    target.sw_1account_msg = null;
    target.sw_equipment_msg = null;
    target.sw_lock_msg = null;
    target.sw_recommend = null;
    target.tv_1account_msg = null;
    target.tv_equipment_msg = null;
    target.tv_lock_msg = null;
    target.ly_prompt_msg = null;
    target.tv_go_msg = null;
    target.reLoginOut = null;
    target.reTheme = null;
    target.tvCurVersion = null;
    target.tvUpdateDot = null;
    target.reUpdate = null;

    // Listeners are cleared through these saved references before the references are dropped,
    // since they are this object's only route back to the clickable views.
    view2131232193.setOnClickListener(null);
    view2131232193 = null;
    view2131232152.setOnClickListener(null);
    view2131232152 = null;
    view2131232123.setOnClickListener(null);
    view2131232123 = null;
    view2131232229.setOnClickListener(null);
    view2131232229 = null;
    view2131232222.setOnClickListener(null);
    view2131232222 = null;
    view2131232151.setOnClickListener(null);
    view2131232151 = null;
    view2131232175.setOnClickListener(null);
    view2131232175 = null;
    view2131232216.setOnClickListener(null);
    view2131232216 = null;
    view2131232220.setOnClickListener(null);
    view2131232220 = null;
    view2131232107.setOnClickListener(null);
    view2131232107 = null;

    // Cleared last so that the guard at the top trips on any later call.
    this.target = null;
  }
}
