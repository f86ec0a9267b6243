/*
 * Binds the six view fields of MessageListAC from the given root view by id, and routes clicks on
 * ly_tv_date and add_more to the target's click method through debouncing listeners. unbind
 * reverses this by nulling the fields, removing both listeners and clearing the target, so a
 * second unbind throws IllegalStateException.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.StickyNestedScrollView;

public class MessageListAC_ViewBinding<T extends MessageListAC> implements Unbinder {
  protected T target;

  private View view2131231841;

  private View view2131230767;

  /**
   * The description strings name the field and, for the two clickable views, the click method, for
   * use in the error when a required view is missing.
   */
  @UiThread
  public MessageListAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_tv_date, "field 'ly_tv_date' and method 'click'");
    target.ly_tv_date = Utils.castView(view, R.id.ly_tv_date, "field 'ly_tv_date'", LinearLayout.class);
    view2131231841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.re_data = Utils.findRequiredViewAsType(source, R.id.re_data, "field 're_data'", SwipeRecyclerView.class);
    target.ly_no_msg = Utils.findRequiredViewAsType(source, R.id.ly_no_msg, "field 'ly_no_msg'", LinearLayout.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", StickyNestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.add_more, "field 'add_more' and method 'click'");
    target.add_more = Utils.castView(view, R.id.add_more, "field 'add_more'", TextView.class);
    view2131230767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_date = null;
    target.ly_tv_date = null;
    target.re_data = null;
    target.ly_no_msg = null;
    target.scroll_view = null;
    target.add_more = null;

    // The two clickable views are kept only so their listeners can be removed here.
    view2131231841.setOnClickListener(null);
    view2131231841 = null;
    view2131230767.setOnClickListener(null);
    view2131230767 = null;

    this.target = null;
  }
}
