/*
 * Connects MembersAddAC's annotated fields to views in a source layout and routes clicks on
 * img_back, tv_ok, re_bumen and img_contact to its lick method. The constructor looks up each
 * required view by id, casts it to the field's type, and keeps the four clickable views so that
 * unbind can detach their listeners. unbind then nulls every field and may be called only once.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class MembersAddAC_ViewBinding<T extends MembersAddAC> implements Unbinder {
  protected T target;

  /**
   * References to the four clickable views, held only so unbind can remove their listeners.
   */
  private View view2131231418;

  private View view2131232792;

  private View view2131232122;

  private View view2131231422;

  @UiThread
  public MembersAddAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // and castView checks the view's type.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'lick'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageButton.class);
    view2131231418 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to lick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'lick'");
    target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", Button.class);
    view2131232792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", EditText.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", EditText.class);
    target.tv_beizhu = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'tv_beizhu'", EditText.class);
    view = Utils.findRequiredView(source, R.id.re_bumen, "field 're_bumen' and method 'lick'");
    target.re_bumen = Utils.castView(view, R.id.re_bumen, "field 're_bumen'", RelativeLayout.class);
    view2131232122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lick(p0);
      }
    });
    target.tv_bumen_name = Utils.findRequiredViewAsType(source, R.id.tv_bumen_name, "field 'tv_bumen_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_contact, "field 'img_contact' and method 'lick'");
    target.img_contact = Utils.castView(view, R.id.img_contact, "field 'img_contact'", ImageView.class);
    view2131231422 = view;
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
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_back = null;
    target.tv_ok = null;
    target.tv_phone = null;
    target.tv_name = null;
    target.tv_beizhu = null;
    target.re_bumen = null;
    target.tv_bumen_name = null;
    target.img_contact = null;

    view2131231418.setOnClickListener(null);
    view2131231418 = null;
    view2131232792.setOnClickListener(null);
    view2131232792 = null;
    view2131232122.setOnClickListener(null);
    view2131232122 = null;
    view2131231422.setOnClickListener(null);
    view2131231422 = null;

    this.target = null;
  }
}
