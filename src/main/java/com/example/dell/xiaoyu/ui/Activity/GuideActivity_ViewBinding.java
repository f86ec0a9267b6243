/*
 * Binds GuideActivity's views by id when constructed and releases them in unbind. The pager, the
 * three indicator images, the guide layout and the go button are assigned to the target's fields,
 * and a missing view throws from the Utils lookups. The button's clicks go through a debouncing
 * listener to target.onViewClicked.
 */
package com.example.dell.xiaoyu.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
  protected T target;

  /**
   * The button is kept here so unbind can detach its listener even after the target's btnGoto
   * field is cleared.
   */
  private View btnGotoView;

  @UiThread
  public GuideActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.point1 = Utils.findRequiredViewAsType(source, R.id.point1, "field 'point1'", ImageView.class);
    target.point2 = Utils.findRequiredViewAsType(source, R.id.point2, "field 'point2'", ImageView.class);
    target.point3 = Utils.findRequiredViewAsType(source, R.id.point3, "field 'point3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_goto, "field 'btnGoto' and method 'onViewClicked'");
    target.btnGoto = Utils.castView(view, R.id.btn_goto, "field 'btnGoto'", Button.class);
    btnGotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.llGuide = Utils.findRequiredViewAsType(source, R.id.ll_guide, "field 'llGuide'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.point1 = null;
    target.point2 = null;
    target.point3 = null;
    target.btnGoto = null;
    target.llGuide = null;

    // Detaching the listener keeps the button from holding a reference back to the target after
    // unbind.
    btnGotoView.setOnClickListener(null);
    btnGotoView = null;

    this.target = null;
  }
}
