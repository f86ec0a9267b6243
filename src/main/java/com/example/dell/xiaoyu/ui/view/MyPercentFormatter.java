/*
 * Formats pie values with one decimal and thousands grouping. The chart's percent flag is read on
 * every call, and % is appended only while that flag is on.
 */
package com.example.dell.xiaoyu.ui.view;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

/**
 * 饼图数值：图表用百分比时显示为"75.0%"，否则显示原值。
 */
public class MyPercentFormatter extends ValueFormatter {
    /**
     * 1234.56 becomes 1,234.6.
     */
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");
    private final PieChart pieChart;

    public MyPercentFormatter(PieChart pieChart) {
        this.pieChart = pieChart;
    }

    @Override
    public String getFormattedValue(float value) {
        if (pieChart.isUsePercentValuesEnabled()) {
            return format.format(value) + "%";
        }
        return format.format(value);
    }
}
