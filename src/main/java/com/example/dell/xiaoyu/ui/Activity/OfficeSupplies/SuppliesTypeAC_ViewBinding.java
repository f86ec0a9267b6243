/*
 * Connects a SuppliesTypeAC instance to the views of its layout, and later releases them. The
 * constructor finds each required view by id inside source, casts it, and assigns the matching
 * field of the activity. The back, delete, add, update and cancel views also get click listeners
 * that all call target.onViewClicked, which tells them apart by view id. Those five views are kept
 * in this object's fields so that unbind can detach their listeners after it clears the activity's
 * fields. unbind then nulls target, so calling it twice throws.
 */
package com.example.dell.xiaoyu.ui.Activity.OfficeSupplies;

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

public class SuppliesTypeAC_ViewBinding<T extends SuppliesTypeAC> implements Unbinder {
  protected T target;

  private View view2131230885;

  private View view2131230887;

  private View view2131230884;

  private View view2131230890;

  private View view2131230886;

  @UiThread
  public SuppliesTypeAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the id is missing from source, this call throws, and the description names the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.article_type_back, "field 'articleTypeBack' and method 'onViewClicked'");
    target.articleTypeBack = Utils.castView(view, R.id.article_type_back, "field 'articleTypeBack'", ImageButton.class);
    view2131230885 = view;
    // The debouncing listener suppresses quick repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.article_type_recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The delete id fills the field articleAddPost, and its clicks also go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.article_type_delete, "field 'articleAddPost' and method 'onViewClicked'");
    target.articleAddPost = Utils.castView(view, R.id.article_type_delete, "field 'articleAddPost'", TextView.class);
    view2131230887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_type_add, "field 'articleTypeAdd' and method 'onViewClicked'");
    target.articleTypeAdd = Utils.castView(view, R.id.article_type_add, "field 'articleTypeAdd'", ImageView.class);
    view2131230884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_type_update, "field 'articleTypeUpdate' and method 'onViewClicked'");
    target.articleTypeUpdate = Utils.castView(view, R.id.article_type_update, "field 'articleTypeUpdate'", ImageView.class);
    view2131230890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_type_cancel, "field 'articleTypeCancel' and method 'onViewClicked'");
    target.articleTypeCancel = Utils.castView(view, R.id.article_type_cancel, "field 'articleTypeCancel'", TextView.class);
    view2131230886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // articleDelLL gets no listener. The activity only shows or hides it.
    target.articleDelLL = Utils.findRequiredViewAsType(source, R.id.article_type_ll, "field 'articleDelLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here instead of working on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.articleTypeBack = null;
    target.recyclerView = null;
    target.articleAddPost = null;
    target.articleTypeAdd = null;
    target.articleTypeUpdate = null;
    target.articleTypeCancel = null;
    target.articleDelLL = null;

    // The listeners are removed through the views kept here, because the activity's fields were
    // nulled just above.
    view2131230885.setOnClickListener(null);
    view2131230885 = null;
    view2131230887.setOnClickListener(null);
    view2131230887 = null;
    view2131230884.setOnClickListener(null);
    view2131230884 = null;
    view2131230890.setOnClickListener(null);
    view2131230890 = null;
    view2131230886.setOnClickListener(null);
    view2131230886 = null;

    // Cleared last, so that any later unbind reaches the check at the top.
    this.target = null;
  }
}
