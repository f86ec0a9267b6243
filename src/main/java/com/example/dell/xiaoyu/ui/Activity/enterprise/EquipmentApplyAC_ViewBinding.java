package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

/**
 * Wires this activity's views and the three tab click handlers. unbind() undoes all of it.
 */
public class EquipmentApplyAC_ViewBinding<T extends EquipmentApplyAC> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so unbind() can detach their listeners.
   */
  private View view2131232200;

  private View view2131232204;

  private View view2131232111;

  @UiThread
  public EquipmentApplyAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id. The message names the field and method
    // for that error.
    view = Utils.findRequiredView(source, R.id.re_processed, "field 're_processed' and method 'lick'");
    target.re_processed = Utils.castView(view, R.id.re_processed, "field 're_processed'", RelativeLayout.class);
    view2131232200 = view;
    // DebouncingOnClickListener ignores a second click in the same frame, so a double tap triggers
    // one fetch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lick(v);
      }
    });
    target.tv_processed = Utils.findRequiredViewAsType(source, R.id.tv_processed, "field 'tv_processed'", TextView.class);
    target.img_processed = Utils.findRequiredViewAsType(source, R.id.img_processed, "field 'img_processed'", ImageView.class);
    target.img_point = Utils.findRequiredViewAsType(source, R.id.img_point, "field 'img_point'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.re_refused, "field 're_refused' and method 'lick'");
    target.re_refused = Utils.castView(view, R.id.re_refused, "field 're_refused'", RelativeLayout.class);
    view2131232204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lick(v);
      }
    });
    target.tv_refused = Utils.findRequiredViewAsType(source, R.id.tv_refused, "field 'tv_refused'", TextView.class);
    target.img_refused = Utils.findRequiredViewAsType(source, R.id.img_refused, "field 'img_refused'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.re_all, "field 're_all' and method 'lick'");
    target.re_all = Utils.castView(view, R.id.re_all, "field 're_all'", RelativeLayout.class);
    view2131232111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lick(v);
      }
    });
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    target.img_all = Utils.findRequiredViewAsType(source, R.id.img_all, "field 'img_all'", ImageView.class);
    target.apply_list = Utils.findRequiredViewAsType(source, R.id.apply_list, "field 'apply_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity holding its views after unbind.
    target.re_processed = null;
    target.tv_processed = null;
    target.img_processed = null;
    target.img_point = null;
    target.re_refused = null;
    target.tv_refused = null;
    target.img_refused = null;
    target.re_all = null;
    target.tv_all = null;
    target.img_all = null;
    target.apply_list = null;

    // Removing the listeners drops their references to target.
    view2131232200.setOnClickListener(null);
    view2131232200 = null;
    view2131232204.setOnClickListener(null);
    view2131232204 = null;
    view2131232111.setOnClickListener(null);
    view2131232111 = null;

    this.target = null;
  }
}
