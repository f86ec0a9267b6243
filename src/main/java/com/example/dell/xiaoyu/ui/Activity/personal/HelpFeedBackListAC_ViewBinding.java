/*
 * Connects HelpFeedBackListAC to its inflated layout. The constructor looks up the back icon, the
 * RecyclerView and the empty-state layout, assigns them to the activity's fields, and routes
 * back-icon clicks to onViewClicked. unbind reverses all of this, and calling it a second time
 * throws.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class HelpFeedBackListAC_ViewBinding<T extends HelpFeedBackListAC> implements Unbinder {
  protected T target;

  /**
   * Keeps the back icon so that unbind can remove its click listener.
   */
  private View view2131231366;

  @UiThread
  public HelpFeedBackListAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with the given description if the layout lacks the view.
    view = Utils.findRequiredView(source, R.id.help_list_back, "field 'helpListBack' and method 'onViewClicked'");
    target.helpListBack = Utils.castView(view, R.id.help_list_back, "field 'helpListBack'", ImageView.class);
    view2131231366 = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks, so onViewClicked is not
    // called twice for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.help_list_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.lyNullHelpList = Utils.findRequiredViewAsType(source, R.id.ly_null_help_list, "field 'lyNullHelpList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.helpListBack = null;
    target.recyclerView = null;
    target.lyNullHelpList = null;

    view2131231366.setOnClickListener(null);
    view2131231366 = null;

    this.target = null;
  }
}
