/*
 * Connects the new-family screen's back button, save button and name field to the activity's
 * fields. Clicks on both buttons go to onViewClicked, which picks the action by view id. The
 * clickable views are stored so unbind can clear their listeners. unbind nulls the fields, then
 * the listeners, then target, and throws on a second call.
 */
package com.example.dell.xiaoyu.ui.Activity.family;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class NewFamilyLabelAC_ViewBinding<T extends NewFamilyLabelAC> implements Unbinder {
  protected T target;

  private View view2131231899;

  private View view2131231020;

  @UiThread
  public NewFamilyLabelAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws here with the named field in the message, so
    // layout changes show up as soon as the screen starts.
    view = Utils.findRequiredView(source, R.id.new_family_back, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.new_family_back, "field 'backBtn'", ImageButton.class);
    view2131231899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_new_family_right, "field 'btnNewFamilyRight' and method 'onViewClicked'");
    target.btnNewFamilyRight = Utils.castView(view, R.id.btn_new_family_right, "field 'btnNewFamilyRight'", TextView.class);
    view2131231020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.familyName = Utils.findRequiredViewAsType(source, R.id.family_name, "field 'familyName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a repeated call reaches this throw instead of a
    // null dereference below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.btnNewFamilyRight = null;
    target.familyName = null;

    view2131231899.setOnClickListener(null);
    view2131231899 = null;
    view2131231020.setOnClickListener(null);
    view2131231020 = null;

    this.target = null;
  }
}
