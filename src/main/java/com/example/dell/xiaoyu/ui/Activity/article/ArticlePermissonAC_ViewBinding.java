/*
 * Binds ArticlePermissonAC's switch and sends clicks on its back view to onViewClicked. unbind
 * clears the switch field and the listener, and throws if called a second time.
 */
package com.example.dell.xiaoyu.ui.Activity.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class ArticlePermissonAC_ViewBinding<T extends ArticlePermissonAC> implements Unbinder {
  protected T target;

  /**
   * Keeps the back view so that unbind can remove its click listener.
   */
  private View view2131230877;

  @UiThread
  public ArticlePermissonAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The switch gets no listener here; ArticlePermissonAC attaches its own change listener in
    // init.
    target.swPermission = Utils.findRequiredViewAsType(source, R.id.sw_permission, "field 'swPermission'", Switch.class);
    view = Utils.findRequiredView(source, R.id.article_permision_back, "method 'onViewClicked'");
    view2131230877 = view;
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

    target.swPermission = null;

    view2131230877.setOnClickListener(null);
    view2131230877 = null;

    this.target = null;
  }
}
