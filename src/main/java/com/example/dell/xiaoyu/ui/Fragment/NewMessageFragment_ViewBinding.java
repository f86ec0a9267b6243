/*
 * Connects NewMessageFragment to its inflated layout. The constructor looks up each required view
 * by id and stores it in the fragment's field. Clicks on the date icon and the login button are
 * sent to onViewClicked through debouncing listeners, which filter rapid repeat clicks. The two
 * clickable views are also held here so unbind() can detach their listeners; it then nulls the
 * fragment's fields and its own target.
 */
package com.example.dell.xiaoyu.ui.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class NewMessageFragment_ViewBinding<T extends NewMessageFragment> implements Unbinder {
  protected T target;

  private View view2131231424;

  private View view2131231018;

  @UiThread
  public NewMessageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // The text passed to each lookup names the field or method, and it appears in the error raised
    // if the layout lacks that id.
    view = Utils.findRequiredView(source, R.id.img_date, "field 'imgDate' and method 'onViewClicked'");
    target.imgDate = Utils.castView(view, R.id.img_date, "field 'imgDate'", ImageView.class);
    view2131231424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.messageUnLogin = Utils.findRequiredViewAsType(source, R.id.message_unLogin, "field 'messageUnLogin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_message_unLogin_login, "method 'onViewClicked'");
    view2131231018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind() throws, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;
    target.imgDate = null;
    target.messageUnLogin = null;

    view2131231424.setOnClickListener(null);
    view2131231424 = null;
    view2131231018.setOnClickListener(null);
    view2131231018 = null;

    this.target = null;
  }
}
