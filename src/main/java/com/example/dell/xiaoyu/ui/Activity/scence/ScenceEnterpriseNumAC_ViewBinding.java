/*
 * Binds the enterprise-number screen's views to ScenceEnterpriseNumAC. The constructor looks up
 * the back button, the number list and the save text, stores them in the target's fields, and
 * sends clicks from both buttons to the target's onViewClicked. unbind undoes all of this and can
 * run only once per binding.
 */
package com.example.dell.xiaoyu.ui.Activity.scence;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class ScenceEnterpriseNumAC_ViewBinding<T extends ScenceEnterpriseNumAC> implements Unbinder {
  protected T target;

  private View backClickView;

  private View saveClickView;

  @UiThread
  public ScenceEnterpriseNumAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if source lacks this id, so a layout
    // missing any bound id stops binding at that view.
    view = Utils.findRequiredView(source, R.id.enterprise_num_back, "field 'enterpriseNumBack' and method 'onViewClicked'");
    target.enterpriseNumBack = Utils.castView(view, R.id.enterprise_num_back, "field 'enterpriseNumBack'", ImageButton.class);
    // The clicked view is kept here so unbind can later detach the listener set just below.
    backClickView = view;
    // Both buttons share one handler, and onViewClicked tells them apart by view id.
    // DebouncingOnClickListener passes each click through doClick and drops rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerviewNum = Utils.findRequiredViewAsType(source, R.id.recyclerview_num, "field 'recyclerviewNum'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.enterprise_num_save, "field 'enterpriseNumSave' and method 'onViewClicked'");
    target.enterpriseNumSave = Utils.castView(view, R.id.enterprise_num_save, "field 'enterpriseNumSave'", TextView.class);
    saveClickView = view;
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
    // A second call finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.enterpriseNumBack = null;
    target.recyclerviewNum = null;
    target.enterpriseNumSave = null;

    // Listeners are detached before the references are dropped, so a late click cannot reach an
    // activity that has already been unbound.
    backClickView.setOnClickListener(null);
    backClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;

    this.target = null;
  }
}
