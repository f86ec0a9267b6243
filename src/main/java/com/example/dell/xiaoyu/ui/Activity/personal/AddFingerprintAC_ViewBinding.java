/*
 * Binds the fingerprint screen's add button, three prompt texts, the animated GifView and two
 * images to the activity's fields. Clicks on the add button and on the back image both go to
 * AddFingerprint, so that method has to tell them apart by view id. The two clickable views are
 * kept in fields so unbind can strip their listeners, and unbind may be called only once.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cunoraz.gifview.library.GifView;
import com.example.dell.xiaoyu.R;

public class AddFingerprintAC_ViewBinding<T extends AddFingerprintAC> implements Unbinder {
  protected T target;

  private View view2131230976;

  private View view2131230765;

  @UiThread
  public AddFingerprintAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so a missing view reports every
    // binding that depends on it.
    view = Utils.findRequiredView(source, R.id.btn_add_fingerprint, "field 'btn_add_fingerprint' and method 'AddFingerprint'");
    target.btn_add_fingerprint = Utils.castView(view, R.id.btn_add_fingerprint, "field 'btn_add_fingerprint'", Button.class);
    view2131230976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.AddFingerprint(v);
      }
    });
    target.tv_fingerprint_prompt = Utils.findRequiredViewAsType(source, R.id.tv_fingerprint_prompt, "field 'tv_fingerprint_prompt'", TextView.class);
    target.tv_fingerprint_prompt2 = Utils.findRequiredViewAsType(source, R.id.tv_fingerprint_prompt2, "field 'tv_fingerprint_prompt2'", TextView.class);
    target.tv_fingerprint_prompt3 = Utils.findRequiredViewAsType(source, R.id.tv_fingerprint_prompt3, "field 'tv_fingerprint_prompt3'", TextView.class);
    // This prompt image must be a GifView in the layout; the lookup throws if the view found has
    // any other type.
    target.img_fingerprint_prompt = Utils.findRequiredViewAsType(source, R.id.img_fingerprint_prompt, "field 'img_fingerprint_prompt'", GifView.class);
    target.img_fingerprint_prompt2 = Utils.findRequiredViewAsType(source, R.id.img_fingerprint_prompt2, "field 'img_fingerprint_prompt2'", ImageView.class);
    target.img_fingerprint_success = Utils.findRequiredViewAsType(source, R.id.img_fingerprint_success, "field 'img_fingerprint_success'", ImageView.class);
    // The back image is looked up only for its click, so no field on the target receives it and
    // unbind has nothing to null for it.
    view = Utils.findRequiredView(source, R.id.add_finger_img_back, "method 'AddFingerprint'");
    view2131230765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.AddFingerprint(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn_add_fingerprint = null;
    target.tv_fingerprint_prompt = null;
    target.tv_fingerprint_prompt2 = null;
    target.tv_fingerprint_prompt3 = null;
    target.img_fingerprint_prompt = null;
    target.img_fingerprint_prompt2 = null;
    target.img_fingerprint_success = null;

    view2131230976.setOnClickListener(null);
    view2131230976 = null;
    // Clearing both listeners stops a late click from calling AddFingerprint on an activity whose
    // fields are already null.
    view2131230765.setOnClickListener(null);
    view2131230765 = null;

    this.target = null;
  }
}
