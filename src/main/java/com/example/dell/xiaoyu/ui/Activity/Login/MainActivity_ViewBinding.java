/*
 * Wires MainActivity's layout to its fields and its single click handler. The constructor looks up
 * each required view in source by id and stores it in the matching field of target. For ten views
 * it also installs a debouncing click listener that forwards the clicked view to target.Main.
 * Seven of those clickable views are also fields; the back, agreement and ccc views are only
 * clickable. The private View fields keep each clickable view so unbind can detach its listener
 * later. unbind clears the fields, then the listeners, then target, so it works once per binding
 * and a second call throws.
 */
package com.example.dell.xiaoyu.ui.Activity.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Receives every view found below; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Each private View keeps one view that got a click listener, only so unbind can remove that
   * listener again.
   */
  private View view2131231658;

  private View view2131231014;

  private View view2131232799;

  private View view2131232702;

  private View view2131232708;

  private View view2131232861;

  private View view2131230991;

  private View view2131230735;

  private View view2131232606;

  private View view2131231096;

  /**
   * Runs on the UI thread once target's views exist in source; each lookup is required, so a
   * missing id or a view of the wrong class throws partway through and leaves the later fields
   * unset.
   */
  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: found once, cast into the
    // field, then kept in its private View field.
    View view;
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // The description string is only used in the error message when the id is missing, naming both
    // the field and the method that needed it.
    view = Utils.findRequiredView(source, R.id.iv_weixin_login, "field 'ivWeixinLogin' and method 'Main'");
    target.ivWeixinLogin = Utils.castView(view, R.id.iv_weixin_login, "field 'ivWeixinLogin'", TextView.class);
    view2131231658 = view;
    // All ten listeners call the same target.Main, so the clicked view passed in is the only thing
    // Main receives to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Main(clicked);
      }
    });
    target.cbPwVisible = Utils.findRequiredViewAsType(source, R.id.cb_pw_visible, "field 'cbPwVisible'", CheckBox.class);
    target.reLoginMsg = Utils.findRequiredViewAsType(source, R.id.re_login_msg, "field 'reLoginMsg'", RelativeLayout.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.et_msg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'et_msg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'Main'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    view2131231014 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Main(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_personal_register, "field 'tv_personal_register' and method 'Main'");
    target.tv_personal_register = Utils.castView(view, R.id.tv_personal_register, "field 'tv_personal_register'", TextView.class);
    view2131232799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Main(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enterprise_registered, "field 'tv_enterprise_registered' and method 'Main'");
    target.tv_enterprise_registered = Utils.castView(view, R.id.tv_enterprise_registered, "field 'tv_enterprise_registered'", TextView.class);
    view2131232702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Main(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_pwd, "field 'tv_find_pwd' and method 'Main'");
    target.tv_find_pwd = Utils.castView(view, R.id.tv_find_pwd, "field 'tv_find_pwd'", TextView.class);
    view2131232708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Main(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch_login, "field 'tvSwitchLogin' and method 'Main'");
    target.tvSwitchLogin = Utils.castView(view, R.id.tv_switch_login, "field 'tvSwitchLogin'", TextView.class);
    view2131232861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Main(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_code_msg, "field 'btnCode' and method 'Main'");
    target.btnCode = Utils.castView(view, R.id.btn_code_msg, "field 'btnCode'", TextView.class);
    view2131230991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Main(clicked);
      }
    });
    // Plain lookups with no listener, covering the layout containers and the rg_net radio group
    // with its three buttons.
    target.reOtherOp = Utils.findRequiredViewAsType(source, R.id.login_other_op, "field 'reOtherOp'", RelativeLayout.class);
    target.re_login_et_phone = Utils.findRequiredViewAsType(source, R.id.re_login_et_phone, "field 're_login_et_phone'", RelativeLayout.class);
    target.re_login_et_pwd = Utils.findRequiredViewAsType(source, R.id.re_login_et_pwd, "field 're_login_et_pwd'", RelativeLayout.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'rb3'", RadioButton.class);
    target.rgNet = Utils.findRequiredViewAsType(source, R.id.rg_net, "field 'rgNet'", RadioGroup.class);
    // Login_back, tv_agreement and ccc get only a listener and no field, so findRequiredView is
    // used without castView.
    view = Utils.findRequiredView(source, R.id.Login_back, "method 'Main'");
    view2131230735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Main(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'Main'");
    view2131232606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Main(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ccc, "method 'Main'");
    view2131231096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Main(clicked);
      }
    });
  }

  /**
   * CallSuper requires any subclass overriding unbind to call this version so the clearing below
   * still happens.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here before touching any
    // field or listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops target's references to the views.
    target.checkbox = null;
    target.ivWeixinLogin = null;
    target.cbPwVisible = null;
    target.reLoginMsg = null;
    target.et_phone = null;
    target.et_pwd = null;
    target.et_msg = null;
    target.btn_login = null;
    target.tv_personal_register = null;
    target.tv_enterprise_registered = null;
    target.tv_find_pwd = null;
    target.tvSwitchLogin = null;
    target.btnCode = null;
    target.reOtherOp = null;
    target.re_login_et_phone = null;
    target.re_login_et_pwd = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rgNet = null;

    // Removing each listener breaks the path from the view back to target through the anonymous
    // listener, which captured target.
    view2131231658.setOnClickListener(null);
    view2131231658 = null;
    view2131231014.setOnClickListener(null);
    view2131231014 = null;
    view2131232799.setOnClickListener(null);
    view2131232799 = null;
    view2131232702.setOnClickListener(null);
    view2131232702 = null;
    view2131232708.setOnClickListener(null);
    view2131232708 = null;
    view2131232861.setOnClickListener(null);
    view2131232861 = null;
    view2131230991.setOnClickListener(null);
    view2131230991 = null;
    view2131230735.setOnClickListener(null);
    view2131230735 = null;
    view2131232606.setOnClickListener(null);
    view2131232606 = null;
    view2131231096.setOnClickListener(null);
    view2131231096 = null;

    // Cleared last, so the null check above only trips once every field and listener has been
    // released.
    this.target = null;
  }
}
