/*
 * Binds the statistics screen's layout into a StatisticsAC: the constructor looks up each required
 * view by id, checks its type, stores it in the target's field, and routes clicks on five of those
 * views to target.onViewClicked. Clicks pass through ButterKnife's DebouncingOnClickListener,
 * which suppresses rapid repeat clicks. A missing id or a view of the wrong type makes the lookup
 * throw, so the layout and the target's fields must stay in step. unbind undoes both steps and may
 * be called only once.
 */
package com.example.dell.xiaoyu.ui.Activity.OfficeSupplies;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dell.xiaoyu.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

public class StatisticsAC_ViewBinding<T extends StatisticsAC> implements Unbinder {
  /**
   * The bound screen; unbind sets it back to null, and unbind uses that null to detect a second
   * call.
   */
  protected T target;

  /**
   * Each clickable view is also kept here so that unbind can detach its listener after the
   * target's fields are cleared.
   */
  private View statisticsBackView;

  private View exportView;

  private View basicTag1View;

  private View basicTag2View;

  /**
   * statistics_filter has no field on the target, so this reference is the only handle unbind has
   * for removing its click listener.
   */
  private View statisticsFilterView;

  @UiThread
  public StatisticsAC_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.statistics_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.re_basic, "field 'recyclerView'", RecyclerView.class);
    target.basicView = Utils.findRequiredViewAsType(source, R.id.basic_view, "field 'basicView'", LinearLayout.class);
    // The same found view serves both as the field value and as the view that gets the click
    // listener, so it is looked up once and reused.
    view = Utils.findRequiredView(source, R.id.statistics_back, "field 'statisticsBack' and method 'onViewClicked'");
    target.statisticsBack = Utils.castView(view, R.id.statistics_back, "field 'statisticsBack'", ImageButton.class);
    statisticsBackView = view;
    // Each anonymous listener captures target, so the target stays reachable from the view until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.statistics_export, "field 'export' and method 'onViewClicked'");
    target.export = Utils.castView(view, R.id.statistics_export, "field 'export'", TextView.class);
    exportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.basicDate = Utils.findRequiredViewAsType(source, R.id.basic_date, "field 'basicDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.basic_tag1, "field 'basicTag1' and method 'onViewClicked'");
    target.basicTag1 = Utils.castView(view, R.id.basic_tag1, "field 'basicTag1'", TextView.class);
    basicTag1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.basic_tag2, "field 'basicTag2' and method 'onViewClicked'");
    target.basicTag2 = Utils.castView(view, R.id.basic_tag2, "field 'basicTag2'", TextView.class);
    basicTag2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.basicData1 = Utils.findRequiredViewAsType(source, R.id.basic_data1, "field 'basicData1'", TextView.class);
    target.basicData2 = Utils.findRequiredViewAsType(source, R.id.basic_data2, "field 'basicData2'", TextView.class);
    target.basicData3 = Utils.findRequiredViewAsType(source, R.id.basic_data3, "field 'basicData3'", TextView.class);
    target.basicData4 = Utils.findRequiredViewAsType(source, R.id.basic_data4, "field 'basicData4'", TextView.class);
    target.basicTotal = Utils.findRequiredViewAsType(source, R.id.basic_total, "field 'basicTotal'", TextView.class);
    target.rePro = Utils.findRequiredViewAsType(source, R.id.re_pro, "field 'rePro'", RecyclerView.class);
    target.procureView = Utils.findRequiredViewAsType(source, R.id.procure_view, "field 'procureView'", LinearLayout.class);
    target.applyView = Utils.findRequiredViewAsType(source, R.id.apply_view, "field 'applyView'", LinearLayout.class);
    target.proData1 = Utils.findRequiredViewAsType(source, R.id.pro_data1, "field 'proData1'", TextView.class);
    target.proData2 = Utils.findRequiredViewAsType(source, R.id.pro_data2, "field 'proData2'", TextView.class);
    target.proData3 = Utils.findRequiredViewAsType(source, R.id.pro_data3, "field 'proData3'", TextView.class);
    target.proTotal = Utils.findRequiredViewAsType(source, R.id.pro_total, "field 'proTotal'", TextView.class);
    target.applyData1 = Utils.findRequiredViewAsType(source, R.id.apply_data1, "field 'applyData1'", TextView.class);
    target.applyData2 = Utils.findRequiredViewAsType(source, R.id.apply_data2, "field 'applyData2'", TextView.class);
    target.applyData3 = Utils.findRequiredViewAsType(source, R.id.apply_data3, "field 'applyData3'", TextView.class);
    target.applyRecyclerview = Utils.findRequiredViewAsType(source, R.id.apply_recyclerview, "field 'applyRecyclerview'", RecyclerView.class);
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.mPieChart, "field 'mPieChart'", PieChart.class);
    target.totalView = Utils.findRequiredViewAsType(source, R.id.total_view, "field 'totalView'", RelativeLayout.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", BarChart.class);
    // Only a click handler is wired for this view; the description string names no field because
    // the target stores none.
    view = Utils.findRequiredView(source, R.id.statistics_filter, "method 'onViewClicked'");
    statisticsFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call it; it clears every bound field, detaches the five
   * listeners and then drops the target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.recyclerView = null;
    target.basicView = null;
    target.statisticsBack = null;
    target.export = null;
    target.basicDate = null;
    target.basicTag1 = null;
    target.basicTag2 = null;
    target.basicData1 = null;
    target.basicData2 = null;
    target.basicData3 = null;
    target.basicData4 = null;
    target.basicTotal = null;
    target.rePro = null;
    target.procureView = null;
    target.applyView = null;
    target.proData1 = null;
    target.proData2 = null;
    target.proData3 = null;
    target.proTotal = null;
    target.applyData1 = null;
    target.applyData2 = null;
    target.applyData3 = null;
    target.applyRecyclerview = null;
    target.mPieChart = null;
    target.totalView = null;
    target.barChart = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // the target through the captured listeners.
    statisticsBackView.setOnClickListener(null);
    statisticsBackView = null;
    exportView.setOnClickListener(null);
    exportView = null;
    basicTag1View.setOnClickListener(null);
    basicTag1View = null;
    basicTag2View.setOnClickListener(null);
    basicTag2View = null;
    statisticsFilterView.setOnClickListener(null);
    statisticsFilterView = null;

    // Cleared last, so the null check above still sees the target while the fields and listeners
    // are being cleared.
    this.target = null;
  }
}
