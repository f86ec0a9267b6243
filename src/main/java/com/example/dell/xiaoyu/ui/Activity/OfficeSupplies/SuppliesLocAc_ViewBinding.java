/*
 * Binds the location-list screen's views into a SuppliesLocAc and sends taps on its five controls
 * to onViewClicked. The constructor finds each view by id and stores it in the matching field. For
 * the back, add, update, cancel and delete controls it also keeps a private reference so unbind
 * can detach the listener. unbind may run once; it nulls the target's seven view fields and
 * removes all five listeners.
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

/**
 * target is set in the constructor and nulled by unbind; the five click fields exist only so their
 * listeners can be removed later.
 */
public class SuppliesLocAc_ViewBinding<T extends SuppliesLocAc> implements Unbinder {
  protected T target;

  private View backClickView;

  private View addClickView;

  private View updateClickView;

  private View cancelClickView;

  private View deleteClickView;

  @UiThread
  public SuppliesLocAc_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If an id is missing from source, or the view is not of the field's class, the lookup throws
    // an exception quoting the description, so the activity's layout must hold all seven ids.
    view = Utils.findRequiredView(source, R.id.article_loc_back, "field 'articleLocBack' and method 'onViewClicked'");
    target.articleLocBack = Utils.castView(view, R.id.article_loc_back, "field 'articleLocBack'", ImageButton.class);
    backClickView = view;
    // Every listener calls the same onViewClicked, which switches on the view id;
    // DebouncingOnClickListener ignores a tap that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_loc_add, "field 'articleLocAdd' and method 'onViewClicked'");
    target.articleLocAdd = Utils.castView(view, R.id.article_loc_add, "field 'articleLocAdd'", ImageView.class);
    addClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_loc_update, "field 'articleLocUpdate' and method 'onViewClicked'");
    target.articleLocUpdate = Utils.castView(view, R.id.article_loc_update, "field 'articleLocUpdate'", ImageView.class);
    updateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_loc_cancel, "field 'articleLocCancel' and method 'onViewClicked'");
    target.articleLocCancel = Utils.castView(view, R.id.article_loc_cancel, "field 'articleLocCancel'", TextView.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // recyclerView and articleLocLL get no listener, so unbind only nulls these fields.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.article_loc_recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.article_loc_delete, "field 'articleLocDelete' and method 'onViewClicked'");
    target.articleLocDelete = Utils.castView(view, R.id.article_loc_delete, "field 'articleLocDelete'", TextView.class);
    deleteClickView = view;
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
    // Calling unbind a second time throws here because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articleLocBack = null;
    target.articleLocAdd = null;
    target.articleLocUpdate = null;
    target.articleLocCancel = null;
    target.recyclerView = null;
    target.articleLocDelete = null;
    target.articleLocLL = null;

    // Removing the listeners drops each view's reference back to the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    addClickView.setOnClickListener(null);
    addClickView = null;
    updateClickView.setOnClickListener(null);
    updateClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
  }
}
