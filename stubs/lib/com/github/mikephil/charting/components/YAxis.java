// Stand-in for YAxis of MPAndroidChart (com.github.mikephil.charting.components): a vertical axis,
// its lowest value and its (optionally dashed) grid lines.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

public class YAxis extends AxisBase {

    private Float axisMinimum;
    private DashPathEffect gridDashEffect;

    public void setAxisMinimum(float axisMinimum) {
        this.axisMinimum = axisMinimum;
    }

    /** The lowest value, or null to start from the data. */
    public Float getAxisMinimum() {
        return axisMinimum;
    }

    /** Dashes of lineLength and spaceLength dp, shifted by phase. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashEffect;
    }
}
