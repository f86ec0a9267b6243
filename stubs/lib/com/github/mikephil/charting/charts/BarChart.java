// Stand-in for BarChart of MPAndroidChart (com.github.mikephil.charting.charts): draws the bars of
// its BarData on a Canvas between a left/right value axis (with grid lines) and an x axis whose
// labels come from its formatter; a tap on a bar highlights it and shows the marker over it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BarChart extends Chart {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF plot = new RectF();
    private BarData data;
    private IMarker marker;
    private BarEntry highlightedEntry;
    private float xMin;
    private float xMax;
    private float downX;
    private float downY;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        highlightedEntry = null;
        invalidate();
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        List<Integer> colors = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        float yMinData = Float.MAX_VALUE;
        float yMaxData = -Float.MAX_VALUE;
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        float half = data.getBarWidth() / 2f;
        for (IBarDataSet set : data.getDataSets()) {
            colors.add(set.getColor());
            labels.add(set.getLabel() == null ? "" : set.getLabel());
            for (BarEntry e : set.getEntries()) {
                yMinData = Math.min(yMinData, e.getY());
                yMaxData = Math.max(yMaxData, e.getY());
                xMin = Math.min(xMin, e.getX() - half);
                xMax = Math.max(xMax, e.getX() + half);
            }
        }
        if (xMin > xMax) {
            return;
        }
        RectF area = drawLegend(canvas, colors, labels);

        // The value scale: from the axis minimum (or the data's, or 0) up to a round step above the data.
        YAxis scaleAxis = axisLeft.isEnabled() || !axisRight.isEnabled() ? axisLeft : axisRight;
        // Both value axes share one scale here, taken from the left axis, or from the right one if
        // only it is enabled; in the library each axis computes its own range.
        float yMin = scaleAxis.getAxisMinimum() != null ? scaleAxis.getAxisMinimum() : Math.min(0f, yMinData);
        float step = niceStep(Math.max(yMaxData - yMin, 1f) / 5f);
        float yMax = yMin + (float) Math.ceil((Math.max(yMaxData, yMin + step) - yMin) / step) * step;
        int decimals = Math.max(0, (int) -Math.floor(Math.log10(step)));
        List<String> tickTexts = new ArrayList<>();
        for (float v = yMin; v <= yMax + step / 2f; v += step) {
            tickTexts.add(String.format(Locale.US, "%." + decimals + "f", v));
        }

        plot.set(area);
        plot.left += axisWidth(axisLeft, tickTexts);
        plot.right -= axisWidth(axisRight, tickTexts);
        paint.setTextSize(dp(xAxis.getTextSize()));
        float xLabelHeight = xAxis.isEnabled() ? paint.getFontSpacing() + dp(xAxis.getYOffset()) : 0;
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        if (xBottom) {
            plot.bottom -= xLabelHeight;
        } else {
            plot.top += xLabelHeight;
        }
        plot.top += dp(6);
        if (plot.width() <= 0 || plot.height() <= 0) {
            return;
        }

        // Grid lines and value labels.
        for (int i = 0; i < tickTexts.size(); i++) {
            float y = py(yMin + i * step, yMin, yMax);
            for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
                if (!axis.isEnabled()) {
                    continue;
                }
                if (axis.isDrawGridLinesEnabled()) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(dp(0.5f));
                    paint.setColor(0xFFCCCCCC);
                    paint.setPathEffect(axis.getGridDashPathEffect());
                    canvas.drawLine(plot.left, y, plot.right, y, paint);
                    paint.setPathEffect(null);
                    paint.setStyle(Paint.Style.FILL);
                }
                paint.setTextSize(dp(axis.getTextSize()));
                paint.setColor(axis.getTextColor());
                float width = paint.measureText(tickTexts.get(i));
                float x = axis == axisLeft ? plot.left - dp(4) - width : plot.right + dp(4);
                canvas.drawText(tickTexts.get(i), x, y + paint.getTextSize() / 3f, paint);
            }
        }

        // Bars, and their values where asked.
        paint.setStyle(Paint.Style.FILL);
        List<IBarDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            IBarDataSet set = sets.get(s);
            for (BarEntry e : set.getEntries()) {
                float top = py(Math.max(e.getY(), yMin), yMin, yMax);
                paint.setColor(set.getColor());
                canvas.drawRect(px(e.getX() - half), top, px(e.getX() + half), plot.bottom, paint);
                // The highlight is a fixed translucent black laid over the bar; the library paints
                // it with the data set's highlight colour and alpha instead.
                if (e == highlightedEntry) {
                    paint.setColor(0x40000000);
                    canvas.drawRect(px(e.getX() - half), top, px(e.getX() + half), plot.bottom, paint);
                }
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(0xFF000000);
                    paint.setTextSize(dp(9));
                    String text = String.format(Locale.US, "%." + decimals + "f", e.getY());
                    canvas.drawText(text, px(e.getX()) - paint.measureText(text) / 2f, top - dp(2), paint);
                }
            }
        }

        // Axis lines.
        paint.setStyle(Paint.Style.STROKE);
        if (xAxis.isEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            paint.setStrokeWidth(dp(xAxis.getAxisLineWidth()));
            float y = xBottom ? plot.bottom : plot.top;
            canvas.drawLine(plot.left, y, plot.right, y, paint);
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (axis.isEnabled()) {
                paint.setColor(axis.getAxisLineColor());
                paint.setStrokeWidth(dp(axis.getAxisLineWidth()));
                float x = axis == axisLeft ? plot.left : plot.right;
                canvas.drawLine(x, plot.top, x, plot.bottom, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);

        // X labels at whole x values, thinned to at most labelCount.
        if (xAxis.isEnabled()) {
            paint.setTextSize(dp(xAxis.getTextSize()));
            paint.setColor(xAxis.getTextColor());
            int first = (int) Math.ceil(xMin);
            int last = (int) Math.floor(xMax);
            int every = Math.max(1, (int) Math.ceil((last - first + 1) / (float) Math.max(1, xAxis.getLabelCount())));
            float y = xBottom ? plot.bottom + dp(xAxis.getYOffset()) + paint.getTextSize()
                    : plot.top - dp(xAxis.getYOffset());
            for (int x = first; x <= last; x += every) {
                String text = xAxis.getValueFormatter() != null
                        ? xAxis.getValueFormatter().getFormattedValue(x) : String.valueOf(x);
                canvas.drawText(text, px(x) - paint.measureText(text) / 2f, y, paint);
            }
        }

        if (marker != null && highlightedEntry != null) {
            marker.draw(canvas, px(highlightedEntry.getX()), py(Math.max(highlightedEntry.getY(), yMin), yMin, yMax));
        }
    }

    /**
     * Only taps are handled, so drags and pinches do nothing here, whereas the library's bar chart
     * drags and pinch-zooms by default.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop) {
                    highlightAt(event.getX());
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    /** Highlights the bar under a tap at x, or clears the highlight if there is none or it is the same bar. */
    private void highlightAt(float x) {
        if (data == null || plot.width() <= 0) {
            return;
        }
        float value = xMin + (x - plot.left) / plot.width() * (xMax - xMin);
        float half = data.getBarWidth() / 2f;
        BarEntry found = null;
        int foundSet = -1;
        List<IBarDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size() && found == null; s++) {
            if (!sets.get(s).isHighlightEnabled()) {
                continue;
            }
            for (BarEntry e : sets.get(s).getEntries()) {
                if (Math.abs(e.getX() - value) <= half) {
                    found = e;
                    foundSet = s;
                    break;
                }
            }
        }
        if (found == null || found == highlightedEntry) {
            highlightedEntry = null;
        } else {
            highlightedEntry = found;
            if (marker != null) {
                marker.refreshContent(found, new Highlight(found.getX(), found.getY(), foundSet));
            }
        }
        invalidate();
    }

    private float axisWidth(YAxis axis, List<String> texts) {
        if (!axis.isEnabled()) {
            return 0;
        }
        paint.setTextSize(dp(axis.getTextSize()));
        float width = 0;
        for (String text : texts) {
            width = Math.max(width, paint.measureText(text));
        }
        return width + dp(6);
    }

    private float px(float x) {
        return plot.left + (x - xMin) / (xMax - xMin) * plot.width();
    }

    private float py(float y, float yMin, float yMax) {
        return plot.bottom - (y - yMin) / (yMax - yMin) * plot.height();
    }

    /** 1, 2 or 5 times a power of ten, at least raw. */
    private static float niceStep(float raw) {
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double fraction = raw / magnitude;
        double nice = fraction <= 1 ? 1 : fraction <= 2 ? 2 : fraction <= 5 ? 5 : 10;
        return (float) (nice * magnitude);
    }
}
