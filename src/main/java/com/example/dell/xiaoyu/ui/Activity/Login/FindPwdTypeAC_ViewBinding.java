/*
 * Connects FindPwdTypeAC to its layout. The constructor looks up each bound view by id, casts it
 * to the field's type and stores it on the activity. It also attaches click listeners that forward
 * back, send-code and submit clicks to PersonalRegister. unbind undoes all of this and may be
 * called only once.
 */
package com.example.dell.xiaoyu.ui.Activity.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class FindPwdTypeAC_ViewBinding<T extends FindPwdTypeAC> implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Clickable views are kept here so unbind can detach their listeners; the back view has no field
   * on the activity and is held only here.
   */
  private View viewBtnCode;

  private View viewBtnRegister;

  private View viewFindpwdBack;

  @UiThread
  public FindPwdTypeAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent or
    // the view has another type.
    target.ed_mobile = Utils.findRequiredViewAsType(source, R.id.ed_mobile, "field 'ed_mobile'", EditText.class);
    target.ed_mobile_code = Utils.findRequiredViewAsType(source, R.id.ed_mobile_code, "field 'ed_mobile_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btn_code' and method 'PersonalRegister'");
    target.btn_code = Utils.castView(view, R.id.btn_code, "field 'btn_code'", TextView.class);
    viewBtnCode = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a double tap does
    // not call PersonalRegister twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PersonalRegister(p0);
      }
    });
    target.ed_pasd = Utils.findRequiredViewAsType(source, R.id.ed_pasd, "field 'ed_pasd'", EditText.class);
    target.ed_pasd_agian = Utils.findRequiredViewAsType(source, R.id.ed_pasd_agian, "field 'ed_pasd_agian'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'PersonalRegister'");
    target.btn_register = Utils.castView(view, R.id.btn_register, "field 'btn_register'", Button.class);
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PersonalRegister(p0);
      }
    });
    target.re_ed_mobile = Utils.findRequiredViewAsType(source, R.id.re_ed_mobile, "field 're_ed_mobile'", RelativeLayout.class);
    target.contentInfo = Utils.findRequiredViewAsType(source, R.id.content_info, "field 'contentInfo'", LinearLayout.class);
    target.cbFpwdVisible = Utils.findRequiredViewAsType(source, R.id.cb_fpwd_visible, "field 'cbFpwdVisible'", CheckBox.class);
    target.cbFpwdVisible2 = Utils.findRequiredViewAsType(source, R.id.cb_fpwd_visible2, "field 'cbFpwdVisible2'", CheckBox.class);
    // findpwd_back is looked up only for its click method, so no activity field is set.
    view = Utils.findRequiredView(source, R.id.findpwd_back, "method 'PersonalRegister'");
    viewFindpwdBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PersonalRegister(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields and removing the listeners, which capture the activity, drops the
    // references held between the activity and its views.
    target.ed_mobile = null;
    target.ed_mobile_code = null;
    target.btn_code = null;
    target.ed_pasd = null;
    target.ed_pasd_agian = null;
    target.btn_register = null;
    target.re_ed_mobile = null;
    target.contentInfo = null;
    target.cbFpwdVisible = null;
    target.cbFpwdVisible2 = null;

    viewBtnCode.setOnClickListener(null);
    viewBtnCode = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewFindpwdBack.setOnClickListener(null);
    viewFindpwdBack = null;

    this.target = null;
  }
}
