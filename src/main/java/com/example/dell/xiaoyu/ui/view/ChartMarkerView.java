/*
 * Fills a chart tooltip for a tapped bar. refreshContent turns the entry's x value into a month
 * index and reads the purchase and apply amounts at that index from the two lists passed to the
 * constructor. It writes them into three text views, then lets the base class position the marker.
 */
package com.example.dell.xiaoyu.ui.view;

import android.content.Context;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * 采购/领用柱状图的提示框：点中某个月的柱子时显示该月的采购和领用金额。
 */
public class ChartMarkerView extends MarkerView {
    /**
     * The lists are kept by reference, so a tap reads whatever they hold at that moment; index i
     * is shown as month i+1.
     */
    private final List<BarEntry> purchaseEntries;
    private final List<BarEntry> applyEntries;
    private final TextView tvMonth;
    private final TextView tvPurchase;
    private final TextView tvApply;

    public ChartMarkerView(Context context, List<BarEntry> purchaseEntries, List<BarEntry> applyEntries) {
        super(context, R.layout.chart_marker_view);
        this.purchaseEntries = purchaseEntries;
        this.applyEntries = applyEntries;
        tvMonth = findViewById(R.id.chart_marker_month);
        tvPurchase = findViewById(R.id.chart_marker_purchase);
        tvApply = findViewById(R.id.chart_marker_apply);
    }

    /**
     * 领用柱的x是月份序号加0.3，取整后和采购柱是同一个月
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Truncating puts both bars of a month on one index: x 4.3 becomes 4, which is shown as
        // month 5.
        int month = (int) e.getX();
        tvMonth.setText(String.format("%d月", month + 1));
        tvPurchase.setText(String.format("采购：%.2f元", valueOf(purchaseEntries, month)));
        tvApply.setText(String.format("领用：%.2f元", valueOf(applyEntries, month)));
        super.refreshContent(e, highlight);
    }

    /**
     * A list shorter than the index yields 0, so a month with no entry shows 0.00 instead of
     * throwing.
     */
    private static float valueOf(List<BarEntry> entries, int month) {
        return month < entries.size() ? entries.get(month).getY() : 0f;
    }
}
