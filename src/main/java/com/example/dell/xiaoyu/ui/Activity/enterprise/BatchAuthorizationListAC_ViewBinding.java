/*
 * Connects the list activity's five annotated fields to views in its layout. Clicks on the back
 * and add views go to onViewClicked through Butter Knife's debouncing listener. Both clickable
 * views are kept so unbind can detach their listeners. unbind nulls every field and listener, and
 * a second call throws IllegalStateException.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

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

public class BatchAuthorizationListAC_ViewBinding<T extends BatchAuthorizationListAC> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View imgBackView;

  private View ivAddView;

  @UiThread
  public BatchAuthorizationListAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or, in castView, if the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageButton.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TextView.class);
    // The activity field is spelled recylerview and is bound to the batch_recyclerView id.
    target.recylerview = Utils.findRequiredViewAsType(source, R.id.batch_recyclerView, "field 'recylerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.authNullFa = Utils.findRequiredViewAsType(source, R.id.auth_null_fa, "field 'authNullFa'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.imgBack = null;
    target.titlebar = null;
    target.recylerview = null;
    target.ivAdd = null;
    target.authNullFa = null;

    // Detaching the listeners releases the activity held by the anonymous listeners.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;

    this.target = null;
  }
}
