// Stand-in for IBarDataSet of MPAndroidChart (com.github.mikephil.charting.interfaces.datasets):
// what the bar chart reads from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public interface IBarDataSet {
    List<BarEntry> getEntries();

    int getColor();

    String getLabel();

    boolean isDrawValuesEnabled();

    boolean isHighlightEnabled();
}
