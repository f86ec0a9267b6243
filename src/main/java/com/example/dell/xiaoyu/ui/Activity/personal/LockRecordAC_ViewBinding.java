/*
 * Connects LockRecordAC to its layout. The constructor looks up each annotated view in source,
 * stores it on the target, and routes clicks on the date row and the load-more footer to
 * target.LockRecord. unbind reverses this by clearing the fields and listeners, and it can succeed
 * only once.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;
import com.yanzhenjie.recyclerview.widget.StickyNestedScrollView;

public class LockRecordAC_ViewBinding<T extends LockRecordAC> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View view2131231841;

  private View view2131230767;

  @UiThread
  public LockRecordAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if the id is missing from source or the view has the wrong
    // type, and the message names the field.
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_tv_date, "field 'ly_tv_date' and method 'LockRecord'");
    target.ly_tv_date = Utils.castView(view, R.id.ly_tv_date, "field 'ly_tv_date'", LinearLayout.class);
    view2131231841 = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on one another, so rapid
    // taps do not open two dialogs or request two pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.LockRecord(clicked);
      }
    });
    target.re_data = Utils.findRequiredViewAsType(source, R.id.re_data, "field 're_data'", RecyclerView.class);
    target.ly_no_msg = Utils.findRequiredViewAsType(source, R.id.ly_no_msg, "field 'ly_no_msg'", LinearLayout.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", StickyNestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.add_more, "field 'add_more' and method 'LockRecord'");
    target.add_more = Utils.castView(view, R.id.add_more, "field 'add_more'", TextView.class);
    view2131230767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.LockRecord(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_date = null;
    target.ly_tv_date = null;
    target.re_data = null;
    target.ly_no_msg = null;
    target.scroll_view = null;
    target.add_more = null;

    view2131231841.setOnClickListener(null);
    view2131231841 = null;
    view2131230767.setOnClickListener(null);
    view2131230767 = null;

    this.target = null;
  }
}
