/*
 * Binds the name box, the toolbar back icon and the confirm button of a PersonalNameAC, and sends
 * clicks on the two buttons to its PersonalName method. The text box gets no listener, so only the
 * two clickable views are kept in private fields for unbind to detach. unbind clears the target's
 * three fields and may be called only once.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

/**
 * 设置个人名字
 */

public class PersonalNameAC_ViewBinding<T extends PersonalNameAC> implements Unbinder {
  protected T target;

  private View view2131232570;

  private View view2131231031;

  @UiThread
  public PersonalNameAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looked up and cast in one step, because nothing else needs the raw view.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.toolbar_btn, "field 'toolbar_btn' and method 'PersonalName'");
    target.toolbar_btn = Utils.castView(view, R.id.toolbar_btn, "field 'toolbar_btn'", ImageView.class);
    view2131232570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PersonalName(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'PersonalName'");
    target.btn_right = Utils.castView(view, R.id.btn_right, "field 'btn_right'", Button.class);
    view2131231031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PersonalName(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_name = null;
    target.toolbar_btn = null;
    target.btn_right = null;

    view2131232570.setOnClickListener(null);
    view2131232570 = null;
    view2131231031.setOnClickListener(null);
    view2131231031 = null;

    this.target = null;
  }
}
