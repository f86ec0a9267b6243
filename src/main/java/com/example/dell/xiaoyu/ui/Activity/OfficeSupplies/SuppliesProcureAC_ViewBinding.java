/*
 * Connects the activity's annotated view fields and its click handler to views found under a given
 * root view. The constructor looks up each required view by id, casts it to its field's type, and
 * gives the four clickable views a debouncing listener that forwards to onViewClicked. unbind
 * clears those fields and listeners, and it may run only once.
 */
package com.example.dell.xiaoyu.ui.Activity.OfficeSupplies;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;

/**
 * target is kept until unbind. The four View fields keep the clickable views so that unbind can
 * detach their listeners.
 */
public class SuppliesProcureAC_ViewBinding<T extends SuppliesProcureAC> implements Unbinder {
  protected T target;

  private View btnProcurePostView;

  private View supplesProcureBackView;

  private View tvProcureDateLlView;

  private View procureAddView;

  @UiThread
  public SuppliesProcureAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails at once if the id is missing from the layout or the view has the wrong type, with a
    // message naming the field.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.supplies_procure_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.tvProcureDate = Utils.findRequiredViewAsType(source, R.id.tv_procure_date, "field 'tvProcureDate'", TextView.class);
    target.procureNum = Utils.findRequiredViewAsType(source, R.id.procure_num, "field 'procureNum'", TextView.class);
    target.reSelect = Utils.findRequiredViewAsType(source, R.id.procure_selects_recyclerView, "field 'reSelect'", RecyclerView.class);
    // The submit button is both a field and a click target, so it is looked up once, then cast for
    // the field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_procure_post, "field 'btnProcurePost' and method 'onViewClicked'");
    target.btnProcurePost = Utils.castView(view, R.id.btn_procure_post, "field 'btnProcurePost'", Button.class);
    btnProcurePostView = view;
    // A debouncing listener drops a click that comes right after another one, so a double tap does
    // not send two submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.procureView = Utils.findRequiredViewAsType(source, R.id.procure_view, "field 'procureView'", RelativeLayout.class);
    target.reProcureRecord = Utils.findRequiredViewAsType(source, R.id.re_procure_record, "field 'reProcureRecord'", RecyclerView.class);
    target.lyNullProcureList = Utils.findRequiredViewAsType(source, R.id.ly_null_procureList, "field 'lyNullProcureList'", LinearLayout.class);
    // The back, date and add views get click listeners only, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.supplies_procure_back, "method 'onViewClicked'");
    supplesProcureBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_procure_date_ll, "method 'onViewClicked'");
    tvProcureDateLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.procure_add, "method 'onViewClicked'");
    procureAddView = view;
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
    // target is cleared last, so a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.tvProcureDate = null;
    target.procureNum = null;
    target.reSelect = null;
    target.btnProcurePost = null;
    target.procureView = null;
    target.reProcureRecord = null;
    target.lyNullProcureList = null;

    // Detaches each listener so the views no longer call into the activity after unbinding.
    btnProcurePostView.setOnClickListener(null);
    btnProcurePostView = null;
    supplesProcureBackView.setOnClickListener(null);
    supplesProcureBackView = null;
    tvProcureDateLlView.setOnClickListener(null);
    tvProcureDateLlView = null;
    procureAddView.setOnClickListener(null);
    procureAddView = null;

    this.target = null;
  }
}
