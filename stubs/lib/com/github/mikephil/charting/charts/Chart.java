// Stand-in for Chart of MPAndroidChart (com.github.mikephil.charting.charts): what the pie and bar
// charts share: description, legend and the extra room around the chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final RectF extraOffsets = new RectF();
    private final Paint legendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The description is kept but never drawn in this stub; the library's chart draws its text in
     * the bottom-right corner while it is enabled.
     */
    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Extra room around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets.set(left, top, right, bottom);
        invalidate();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /**
     * Draws the legend (one coloured square and label per item, in as many rows as it needs) and
     * returns the area left for the chart: the view within its padding and extra offsets, less the
     * legend's rows unless the legend lies inside the chart.
     */
    protected RectF drawLegend(Canvas canvas, List<Integer> colors, List<String> labels) {
        RectF content = new RectF(getPaddingLeft() + dp(extraOffsets.left), getPaddingTop() + dp(extraOffsets.top),
                getWidth() - getPaddingRight() - dp(extraOffsets.right), getHeight() - getPaddingBottom() - dp(extraOffsets.bottom));
        if (!legend.isEnabled() || labels.isEmpty()) {
            return content;
        }
        legendPaint.setTextSize(dp(11));
        float form = dp(8);
        float formGap = dp(4);
        float itemGap = dp(10);
        float lineHeight = legendPaint.getFontSpacing();

        List<List<Integer>> rows = new ArrayList<>();
        List<Float> rowWidths = new ArrayList<>();
        List<Integer> row = new ArrayList<>();
        float rowWidth = 0;
        for (int i = 0; i < labels.size(); i++) {
            float width = form + formGap + legendPaint.measureText(labels.get(i));
            // Items always wrap into new rows here, whereas the library's horizontal legend wraps
            // only when word wrap is enabled, and it is off by default.
            if (!row.isEmpty() && rowWidth + itemGap + width > content.width()) {
                rows.add(row);
                rowWidths.add(rowWidth);
                row = new ArrayList<>();
                rowWidth = 0;
            }
            rowWidth += (row.isEmpty() ? 0 : itemGap) + width;
            row.add(i);
        }
        rows.add(row);
        rowWidths.add(rowWidth);

        float height = rows.size() * lineHeight;
        boolean top = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        float y = top ? content.top : content.bottom - height;
        Paint.FontMetrics metrics = legendPaint.getFontMetrics();
        for (int r = 0; r < rows.size(); r++) {
            float x;
            switch (legend.getHorizontalAlignment()) {
                case CENTER:
                    x = content.centerX() - rowWidths.get(r) / 2f;
                    break;
                case RIGHT:
                    x = content.right - rowWidths.get(r);
                    break;
                default:
                    x = content.left;
                    break;
            }
            float centerY = y + r * lineHeight + lineHeight / 2f;
            for (int i : rows.get(r)) {
                legendPaint.setColor(colors.get(i));
                canvas.drawRect(x, centerY - form / 2f, x + form, centerY + form / 2f, legendPaint);
                x += form + formGap;
                legendPaint.setColor(0xFF000000);
                canvas.drawText(labels.get(i), x, centerY - (metrics.ascent + metrics.descent) / 2f, legendPaint);
                x += legendPaint.measureText(labels.get(i)) + itemGap;
            }
        }
        if (!legend.isDrawInsideEnabled()) {
            if (top) {
                content.top += height;
            } else {
                content.bottom -= height;
            }
        }
        return content;
    }
}
