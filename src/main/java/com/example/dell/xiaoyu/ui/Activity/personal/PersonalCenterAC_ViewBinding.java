/*
 * Connects the personal center screen's views to fields of a PersonalCenterAC and sends clicks on
 * the portrait row, the name row and the back icon to its PersonalCenter method. The constructor
 * looks up each required view in the source tree, casts it and stores it on the target. For the
 * three clickable views it also keeps the view in a private field, so unbind can later detach the
 * listener. unbind may run only once, and afterwards the target's view fields are null again.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

/**
 * 个人中心
 */

public class PersonalCenterAC_ViewBinding<T extends PersonalCenterAC> implements Unbinder {
  /**
   * Held until unbind runs; a null value marks the bindings as already cleared.
   */
  protected T target;

  private View view2131232196;

  private View view2131232184;

  private View view2131230899;

  @UiThread
  public PersonalCenterAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view fails with a message
    // that says what needed it.
    view = Utils.findRequiredView(source, R.id.re_portrait, "field 're_portrait' and method 'PersonalCenter'");
    target.re_portrait = Utils.castView(view, R.id.re_portrait, "field 're_portrait'", RelativeLayout.class);
    view2131232196 = view;
    // All three listeners call the same PersonalCenter method with the clicked view, so the target
    // has to tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PersonalCenter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_name, "field 're_name' and method 'PersonalCenter'");
    target.re_name = Utils.castView(view, R.id.re_name, "field 're_name'", RelativeLayout.class);
    view2131232184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PersonalCenter(p0);
      }
    });
    target.img_portrait = Utils.findRequiredViewAsType(source, R.id.img_portrait, "field 'img_portrait'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar1, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'PersonalCenter'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131230899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PersonalCenter(p0);
      }
    });
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here instead of failing later on the view fields, which are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.re_portrait = null;
    target.re_name = null;
    target.img_portrait = null;
    target.tv_name = null;
    target.toolbar = null;
    target.back = null;
    target.toolbar_title = null;

    // Listeners are removed before the references are dropped, so the views no longer hold an
    // anonymous class that refers to the target.
    view2131232196.setOnClickListener(null);
    view2131232196 = null;
    view2131232184.setOnClickListener(null);
    view2131232184 = null;
    view2131230899.setOnClickListener(null);
    view2131230899 = null;

    this.target = null;
  }
}
