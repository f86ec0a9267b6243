/*
 * Binds MembersListAC's annotated views and click methods using ButterKnife. The constructor looks
 * up each required view in source and assigns it to the target's fields; missing views throw at
 * this point. The back and add buttons both route clicks to target.UserPermissions. unbind clears
 * the fields and listeners, and may be called only once.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class MembersListAC_ViewBinding<T extends MembersListAC> implements Unbinder {
  protected T target;

  /**
   * Holds the back button view so that unbind can detach its click listener.
   */
  private View view2131231418;

  /**
   * Holds the add button view so that unbind can detach its click listener.
   */
  private View view2131232792;

  @UiThread
  public MembersListAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ly_searchView = Utils.findRequiredViewAsType(source, R.id.ly_searchView, "field 'ly_searchView'", LinearLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView1, "field 'searchView'", SearchView.class);
    target.recylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'recylerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'UserPermissions'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageButton.class);
    view2131231418 = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives immediately after
    // another one, so a double tap does not run UserPermissions twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UserPermissions(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'UserPermissions'");
    target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", ImageView.class);
    view2131232792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UserPermissions(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ly_searchView = null;
    target.searchView = null;
    target.recylerview = null;
    target.img_back = null;
    target.tv_ok = null;

    view2131231418.setOnClickListener(null);
    view2131231418 = null;
    view2131232792.setOnClickListener(null);
    view2131232792 = null;

    this.target = null;
  }
}
