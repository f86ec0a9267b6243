/*
 * Binds a TurnLockAC's phone and code input fields and three clickable views. Debounced clicks on
 * the contact icon, the code view and the add button all go to one handler, lick. The constructor
 * resolves each required view and fails if any is missing. unbind nulls the five target fields and
 * detaches the three listeners, and may run only once.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class TurnLockAC_ViewBinding<T extends TurnLockAC> implements Unbinder {
  protected T target;

  /**
   * The three private view fields exist only so unbind can reach the clickable views after the
   * target's fields are cleared.
   */
  private View view2131231422;

  private View view2131230978;

  private View view2131230973;

  @UiThread
  public TurnLockAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ed_add_phone = Utils.findRequiredViewAsType(source, R.id.ed_add_phone, "field 'ed_add_phone'", EditText.class);
    // The description string goes into the exception thrown when the view is absent.
    view = Utils.findRequiredView(source, R.id.img_contact, "field 'img_contact' and method 'lick'");
    target.img_contact = Utils.castView(view, R.id.img_contact, "field 'img_contact'", ImageView.class);
    view2131231422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    target.ed_mobile_code = Utils.findRequiredViewAsType(source, R.id.ed_mobile_code, "field 'ed_mobile_code'", EditText.class);
    // Cast to TextView, so castView throws if the view in the layout is not a TextView.
    view = Utils.findRequiredView(source, R.id.btn_admin_code, "field 'btn_admin_code' and method 'lick'");
    target.btn_admin_code = Utils.castView(view, R.id.btn_admin_code, "field 'btn_admin_code'", TextView.class);
    view2131230978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'lick'");
    target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", Button.class);
    view2131230973 = view;
    // All three listeners call lick with the clicked view, leaving that method to branch on which
    // view it was.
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
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ed_add_phone = null;
    target.img_contact = null;
    target.ed_mobile_code = null;
    target.btn_admin_code = null;
    target.btn_add = null;

    view2131231422.setOnClickListener(null);
    view2131231422 = null;
    view2131230978.setOnClickListener(null);
    view2131230978 = null;
    view2131230973.setOnClickListener(null);
    view2131230973 = null;

    this.target = null;
  }
}
