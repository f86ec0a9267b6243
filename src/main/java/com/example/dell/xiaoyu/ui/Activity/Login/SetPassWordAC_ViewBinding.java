/*
 * Connects SetPassWordAC to its inflated layout. The constructor finds each required view in
 * source, casts it into the activity's field, and routes clicks on the submit and back views
 * through debounced listeners to onViewClicked. unbind clears those fields and listeners and may
 * run only once, after construction.
 */
package com.example.dell.xiaoyu.ui.Activity.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class SetPassWordAC_ViewBinding<T extends SetPassWordAC> implements Unbinder {
  /**
   * Holds the activity until unbind, and null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * The two click views are kept so unbind can detach their listeners.
   */
  private View btnRegisterComView;

  private View setPwdBackView;

  @UiThread
  public SetPassWordAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, so the
    // layout must contain every bound view.
    view = Utils.findRequiredView(source, R.id.ed_pasd, "field 'ed_pasd'");
    target.ed_pasd = Utils.castView(view, R.id.ed_pasd, "field 'ed_pasd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ed_pasd_agian, "field 'ed_pasd_agian'");
    target.ed_pasd_agian = Utils.castView(view, R.id.ed_pasd_agian, "field 'ed_pasd_agian'", EditText.class);
    // One view serves both as the btnRegisterCom field and as a click source.
    view = Utils.findRequiredView(source, R.id.btn_register_com, "field 'btnRegisterCom' and method 'onViewClicked'");
    target.btnRegisterCom = Utils.castView(view, R.id.btn_register_com, "field 'btnRegisterCom'", Button.class);
    btnRegisterComView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one is processed,
    // so a double tap does not post the registration twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_set_pwd_visible, "field 'cbSpwdVisible'");
    target.cbSpwdVisible = Utils.castView(view, R.id.cb_set_pwd_visible, "field 'cbSpwdVisible'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.cb_set_pwd_visible2, "field 'cbSpwdVisible2'");
    target.cbSpwdVisible2 = Utils.castView(view, R.id.cb_set_pwd_visible2, "field 'cbSpwdVisible2'", CheckBox.class);
    // The back view is bound only for clicks and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.set_pwd_back, "method 'onViewClicked'");
    setPwdBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ed_pasd = null;
    target.ed_pasd_agian = null;
    target.btnRegisterCom = null;
    target.cbSpwdVisible = null;
    target.cbSpwdVisible2 = null;

    // Removing the listeners stops the views from reaching the activity through these anonymous
    // classes.
    btnRegisterComView.setOnClickListener(null);
    btnRegisterComView = null;
    setPwdBackView.setOnClickListener(null);
    setPwdBackView = null;

    this.target = null;
  }
}
