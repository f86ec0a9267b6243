/*
 * Connects the SuppliesApplyAC layout to its activity and later disconnects it. The constructor
 * looks up each view by id in `source` and stores it on a `target` field; ButterKnife's
 * `Utils.findRequired*` helpers throw if an id is missing or the view has the wrong type. For five
 * clickable views it also keeps a private reference and installs a debouncing listener that
 * forwards to `target.onViewClicked`. `unbind` reverses all of this and may run only once per
 * binding.
 */
package com.example.dell.xiaoyu.ui.Activity.OfficeSupplies;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

public class SuppliesApplyAC_ViewBinding<T extends SuppliesApplyAC> implements Unbinder {
  /**
   * The activity that receives the views; set to null by `unbind`, and that null is how a second
   * `unbind` call is detected.
   */
  protected T target;

  /**
   * Each `*View` field holds a view only so `unbind` can remove the listener from that same view
   * later; the matching target field is cleared separately.
   */
  private View rb1View;

  private View rb2View;

  private View rb3View;

  private View postView;

  private View backView;

  @UiThread
  public SuppliesApplyAC_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.supplies_apply_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.reApprove = Utils.findRequiredViewAsType(source, R.id.re_approve, "field 'reApprove'", RecyclerView.class);
    target.reApplyList = Utils.findRequiredViewAsType(source, R.id.re_apply_list, "field 'reApplyList'", RecyclerView.class);
    target.tvApplyTo = Utils.findRequiredViewAsType(source, R.id.tv_apply_to, "field 'tvApplyTo'", EditText.class);
    target.reSelect = Utils.findRequiredViewAsType(source, R.id.selects_recyclerView, "field 'reSelect'", RecyclerView.class);
    target.applyView = Utils.findRequiredViewAsType(source, R.id.apply_view, "field 'applyView'", RelativeLayout.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.supplies_apply_selected_num, "field 'tv_num'", TextView.class);
    // Views that need both a field and a click listener are found once as a plain `View`, kept in
    // this local, then cast with the same id for the target field.
    View view;
    view = Utils.findRequiredView(source, R.id.rb1, "field 'rb1' and method 'onViewClicked'");
    target.rb1 = Utils.castView(view, R.id.rb1, "field 'rb1'", TextView.class);
    rb1View = view;
    // The debouncing listener collapses rapid repeated taps, so a quick double tap on `rb1`
    // reaches `onViewClicked` once; `onViewClicked` tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb2, "field 'rb2' and method 'onViewClicked'");
    target.rb2 = Utils.castView(view, R.id.rb2, "field 'rb2'", TextView.class);
    rb2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb3, "field 'rb3' and method 'onViewClicked'");
    target.rb3 = Utils.castView(view, R.id.rb3, "field 'rb3'", TextView.class);
    rb3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_apply_post, "field 'post' and method 'onViewClicked'");
    target.post = Utils.castView(view, R.id.btn_apply_post, "field 'post'", Button.class);
    postView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.applyMasterLL = Utils.findRequiredViewAsType(source, R.id.apply_master_ll, "field 'applyMasterLL'", LinearLayout.class);
    target.lyNullSuppliesList = Utils.findRequiredViewAsType(source, R.id.ly_null_suppliesList, "field 'lyNullSuppliesList'", LinearLayout.class);
    // The back view only needs a click handler and has no field on the target, so `backView` is
    // the only reference to it.
    view = Utils.findRequiredView(source, R.id.supplies_apply_back, "method 'onViewClicked'");
    backView = view;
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
    // A binding can be undone only once; calling `unbind` again after `target` was cleared fails
    // here, before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.reApprove = null;
    target.reApplyList = null;
    target.tvApplyTo = null;
    target.reSelect = null;
    target.applyView = null;
    target.tv_num = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.post = null;
    target.applyMasterLL = null;
    target.lyNullSuppliesList = null;

    // The anonymous listeners capture `target`, so they are detached before the references are
    // dropped; left attached, a tap could still call into the unbound activity.
    rb1View.setOnClickListener(null);
    rb1View = null;
    rb2View.setOnClickListener(null);
    rb2View = null;
    rb3View.setOnClickListener(null);
    rb3View = null;
    postView.setOnClickListener(null);
    postView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Clearing `target` last marks the binding as spent for the guard above.
    this.target = null;
  }
}
