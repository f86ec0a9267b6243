/*
 * Connects a JoinEnterpriseAC to the widgets inside a source view and later disconnects it. The
 * constructor finds two text views, two edit fields and one button, stores them in the target's
 * fields, and sends the button's clicks to the target's lick method. unbind clears the same fields
 * and the button's listener. The constructor must run before unbind, and unbind may run only once.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class JoinEnterpriseAC_ViewBinding<T extends JoinEnterpriseAC> implements Unbinder {
  protected T target;

  /**
   * Keeps the button view so unbind can remove its listener from the view itself, since the target
   * field is set to null first.
   */
  private View view2131230975;

  @UiThread
  public JoinEnterpriseAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.applicant_nickname = Utils.findRequiredViewAsType(source, R.id.applicant_nickname, "field 'applicant_nickname'", TextView.class);
    target.applicant_account = Utils.findRequiredViewAsType(source, R.id.applicant_account, "field 'applicant_account'", TextView.class);
    target.ed_applicant_name = Utils.findRequiredViewAsType(source, R.id.ed_applicant_name, "field 'ed_applicant_name'", EditText.class);
    target.et_note = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'et_note'", EditText.class);
    // findRequiredView throws if the id is missing from source, so the constructor stops at the
    // first missing view. The message names both the field and the method for that error.
    view = Utils.findRequiredView(source, R.id.btn_add_enterprise, "field 'btn_add_enterprise' and method 'lick'");
    target.btn_add_enterprise = Utils.castView(view, R.id.btn_add_enterprise, "field 'btn_add_enterprise'", Button.class);
    view2131230975 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still waiting
    // to be handled, so lick runs once for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.lick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because this.target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.applicant_nickname = null;
    target.applicant_account = null;
    target.ed_applicant_name = null;
    target.et_note = null;
    target.btn_add_enterprise = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // target.
    view2131230975.setOnClickListener(null);
    view2131230975 = null;

    this.target = null;
  }
}
