/*
 * Binds ThemeAC's title bar, gallery list, preview image and save button to its fields, and routes
 * debounced clicks on the save button to onViewClicked. unbind clears the four fields and the
 * button's listener, and may be called only once.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.tools.Titlebar;

public class ThemeAC_ViewBinding<T extends ThemeAC> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value here makes a repeated unbind throw.
   */
  protected T target;

  private View view2131232556;

  @UiThread
  public ThemeAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.theme_titleBar, "field 'titlebar'", Titlebar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.theme_gallery_viewpager, "field 'mRecyclerView'", RecyclerView.class);
    target.themeImg = Utils.findRequiredViewAsType(source, R.id.theme_img, "field 'themeImg'", ImageView.class);
    // The save button is first looked up as a plain View, so the same reference can be cast into
    // themeBtn and also kept in view2131232556 for unbind.
    view = Utils.findRequiredView(source, R.id.theme_btn, "field 'themeBtn' and method 'onViewClicked'");
    target.themeBtn = Utils.castView(view, R.id.theme_btn, "field 'themeBtn'", Button.class);
    view2131232556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar = null;
    target.mRecyclerView = null;
    target.themeImg = null;
    target.themeBtn = null;

    // Removing the listener stops later clicks from reaching onViewClicked after the fields are
    // cleared.
    view2131232556.setOnClickListener(null);
    view2131232556 = null;

    this.target = null;
  }
}
