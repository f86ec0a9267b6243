/*
 * Binds ArticleLocAC's views from the given source view and sends clicks on the back, add, update,
 * cancel and delete views to its onViewClicked. The constructor looks up each view with
 * Utils.findRequiredView, so every one of these ids must be present in the layout. unbind clears
 * the activity's fields and the click listeners, and may only be called once.
 */
package com.example.dell.xiaoyu.ui.Activity.article;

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

public class ArticleLocAC_ViewBinding<T extends ArticleLocAC> implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings were already cleared.
   */
  protected T target;

  /**
   * These five fields keep the clicked views (back, add, update, cancel, delete, in binding order)
   * so that unbind can remove their listeners.
   */
  private View view2131230871;

  private View view2131230870;

  private View view2131230876;

  private View view2131230872;

  private View view2131230873;

  @UiThread
  public ArticleLocAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.article_loc_back, "field 'articleLocBack' and method 'onViewClicked'");
    target.articleLocBack = Utils.castView(view, R.id.article_loc_back, "field 'articleLocBack'", ImageButton.class);
    view2131230871 = view;
    // Butter Knife's DebouncingOnClickListener collapses rapid repeat clicks into one call to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_loc_add, "field 'articleLocAdd' and method 'onViewClicked'");
    target.articleLocAdd = Utils.castView(view, R.id.article_loc_add, "field 'articleLocAdd'", ImageView.class);
    view2131230870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_loc_update, "field 'articleLocUpdate' and method 'onViewClicked'");
    target.articleLocUpdate = Utils.castView(view, R.id.article_loc_update, "field 'articleLocUpdate'", ImageView.class);
    view2131230876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_loc_cancel, "field 'articleLocCancel' and method 'onViewClicked'");
    target.articleLocCancel = Utils.castView(view, R.id.article_loc_cancel, "field 'articleLocCancel'", TextView.class);
    view2131230872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // recyclerView and articleLocLL get no listener, so no view is kept for them.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.article_loc_recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.article_loc_delete, "field 'articleLocDelete' and method 'onViewClicked'");
    target.articleLocDelete = Utils.castView(view, R.id.article_loc_delete, "field 'articleLocDelete'", TextView.class);
    view2131230873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.articleLocLL = Utils.findRequiredViewAsType(source, R.id.article_loc_ll, "field 'articleLocLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.articleLocBack = null;
    target.articleLocAdd = null;
    target.articleLocUpdate = null;
    target.articleLocCancel = null;
    target.recyclerView = null;
    target.articleLocDelete = null;
    target.articleLocLL = null;

    // Removing the listeners stops the views from calling back into the activity after unbind.
    view2131230871.setOnClickListener(null);
    view2131230871 = null;
    view2131230870.setOnClickListener(null);
    view2131230870 = null;
    view2131230876.setOnClickListener(null);
    view2131230876 = null;
    view2131230872.setOnClickListener(null);
    view2131230872 = null;
    view2131230873.setOnClickListener(null);
    view2131230873 = null;

    this.target = null;
  }
}
