// Stand-in for AxisBase of MPAndroidChart (com.github.mikephil.charting.components): what both
// axes share: label text, axis line and grid lines.
package com.github.mikephil.charting.components;

/**
 * Values are stored exactly as given: unlike MPAndroidChart, setTextSize here does not clamp to
 * 6–24, and no size or width is converted from dp to pixels.
 */
public abstract class AxisBase extends ComponentBase {

    private float textSize = 10f;
    private int textColor = 0xFF000000;
    private float axisLineWidth = 1f;
    private int axisLineColor = 0xFF808080;
    private boolean drawGridLines = true;

    /** In dp. */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    /** In dp. */
    public void setAxisLineWidth(float axisLineWidth) {
        this.axisLineWidth = axisLineWidth;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public void setAxisLineColor(int axisLineColor) {
        this.axisLineColor = axisLineColor;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }
}
