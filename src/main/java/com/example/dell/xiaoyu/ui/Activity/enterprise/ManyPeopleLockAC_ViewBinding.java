/*
 * Connects ManyPeopleLockAC's annotated fields to the views found under source and sends clicks on
 * four views to target.lick. Each lookup throws if the view is missing or has the wrong type. The
 * four clickable views are kept so unbind can detach their listeners; unbind also clears the
 * fields, and a second call throws IllegalStateException.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class ManyPeopleLockAC_ViewBinding<T extends ManyPeopleLockAC> implements Unbinder {

  protected T target;

  private View mustClick;
  private View alternativeClick;
  private View registerClick;
  private View lockNumClick;

  @UiThread
  public ManyPeopleLockAC_ViewBinding(final T target, View source) {
    this.target = target;

    target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.re_must, "field 're_must' and method 'lick'");
    target.re_must = Utils.castView(view, R.id.re_must, "field 're_must'", RelativeLayout.class);
    mustClick = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one burst of taps calls lick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    target.tv_must_num = Utils.findRequiredViewAsType(source, R.id.tv_must_num, "field 'tv_must_num'", TextView.class);
    target.tv_must_name = Utils.findRequiredViewAsType(source, R.id.tv_must_name, "field 'tv_must_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_alternative, "field 're_alternative' and method 'lick'");
    target.re_alternative = Utils.castView(view, R.id.re_alternative, "field 're_alternative'", RelativeLayout.class);
    alternativeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    target.tv_alternative_num = Utils.findRequiredViewAsType(source, R.id.tv_alternative_num, "field 'tv_alternative_num'", TextView.class);
    target.tv_alternative_name = Utils.findRequiredViewAsType(source, R.id.tv_alternative_name, "field 'tv_alternative_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_admin_register, "field 'btn_admin_register' and method 'lick'");
    target.btn_admin_register = Utils.castView(view, R.id.btn_admin_register, "field 'btn_admin_register'", Button.class);
    registerClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    // re_lock_num has no field on the activity, so only its listener is attached and kept.
    view = Utils.findRequiredView(source, R.id.re_lock_num, "method 'lick'");
    lockNumClick = view;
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
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_num = null;
    target.re_must = null;
    target.tv_must_num = null;
    target.tv_must_name = null;
    target.re_alternative = null;
    target.tv_alternative_num = null;
    target.tv_alternative_name = null;
    target.btn_admin_register = null;

    // Listeners are removed so the views no longer refer to the activity after unbinding.
    mustClick.setOnClickListener(null);
    mustClick = null;
    alternativeClick.setOnClickListener(null);
    alternativeClick = null;
    registerClick.setOnClickListener(null);
    registerClick = null;
    lockNumClick.setOnClickListener(null);
    lockNumClick = null;

    this.target = null;
  }
}
