/*
 * Connects a FingerManager screen's finger_img_back button, title text, list, finger_iv_add image
 * and empty-state layout from a source layout. Clicks on both of those two views go to
 * onViewClicked, so that method must tell them apart by view id. The two clickable views are kept
 * so unbind can remove their listeners. unbind nulls the five fields, detaches both listeners and
 * may be called only once.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class FingerManager_ViewBinding<T extends FingerManager> implements Unbinder {
  protected T target;

  private View view2131231321;

  private View view2131231330;

  @UiThread
  public FingerManager_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This view serves as both the imgBack field and a click source, so it is fetched once and
    // then cast to ImageButton; a layout view of another type makes castView fail with the quoted
    // description.
    view = Utils.findRequiredView(source, R.id.finger_img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.finger_img_back, "field 'imgBack'", ImageButton.class);
    view2131231321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // titlebar is bound here as a plain TextView.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.finger_titlebar, "field 'titlebar'", TextView.class);
    target.recylerview = Utils.findRequiredViewAsType(source, R.id.finger_recyclerView, "field 'recylerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.finger_iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.finger_iv_add, "field 'ivAdd'", ImageView.class);
    view2131231330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // fingerNullFa is a LinearLayout with no click handler, so only its field is set.
    target.fingerNullFa = Utils.findRequiredViewAsType(source, R.id.finger_null_fa, "field 'fingerNullFa'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.titlebar = null;
    target.recylerview = null;
    target.ivAdd = null;
    target.fingerNullFa = null;

    view2131231321.setOnClickListener(null);
    view2131231321 = null;
    view2131231330.setOnClickListener(null);
    view2131231330 = null;

    this.target = null;
  }
}
