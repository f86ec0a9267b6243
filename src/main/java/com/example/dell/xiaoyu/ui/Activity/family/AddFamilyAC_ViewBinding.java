/*
 * Connects AddFamilyAC to its layout. The constructor finds each required view under source, casts
 * it into the activity's field, and routes clicks on the back, invite and contact views through a
 * DebouncingOnClickListener to onViewClicked. unbind reverses this by nulling the five fields,
 * removing the three listeners and dropping target, so a second call throws IllegalStateException.
 */
package com.example.dell.xiaoyu.ui.Activity.family;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class AddFamilyAC_ViewBinding<T extends AddFamilyAC> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View addMemberBackView;

  private View btnInvestView;

  private View icContactView;

  /**
   * findRequiredView fails when an id is missing under source, and its message names the field and
   * method. The two EditText fields are bound by type and get no listener.
   */
  @UiThread
  public AddFamilyAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_member_back, "field 'addMemberBack' and method 'onViewClicked'");
    target.addMemberBack = Utils.castView(view, R.id.add_member_back, "field 'addMemberBack'", ImageButton.class);
    addMemberBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_invest, "field 'btnInvest' and method 'onViewClicked'");
    target.btnInvest = Utils.castView(view, R.id.btn_invest, "field 'btnInvest'", Button.class);
    btnInvestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_contact, "field 'icContact' and method 'onViewClicked'");
    target.icContact = Utils.castView(view, R.id.ic_contact, "field 'icContact'", ImageView.class);
    icContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addMemberBack = null;
    target.etPhone = null;
    target.btnInvest = null;
    target.icContact = null;
    target.etName = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity after unbinding.
    addMemberBackView.setOnClickListener(null);
    addMemberBackView = null;
    btnInvestView.setOnClickListener(null);
    btnInvestView = null;
    icContactView.setOnClickListener(null);
    icContactView = null;

    this.target = null;
  }
}
