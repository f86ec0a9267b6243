// Stand-in for PieChart of MPAndroidChart (com.github.mikephil.charting.charts): draws the slices
// of its PieData on a Canvas, with the hole and its ring, values (as percentages when asked) and
// labels inside the slices or outside on lines, and the legend of the slices.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub has no touch handling, so a tap highlights nothing; the library's pie highlights the
 * tapped slice by default.
 */
public class PieChart extends Chart {

    private PieData data;
    private Highlight[] highlighted;
    private boolean usePercentValues;
    private boolean drawHole = true;
    private float holeRadius = 50f;
    private int holeColor = Color.WHITE;
    private float transparentCircleRadius = 55f;
    private int transparentCircleAlpha = 100;
    private int transparentCircleColor = Color.WHITE;
    private float rotationAngle = 270f;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private float phase = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    /** Slices whose index is a highlight's x are drawn pulled out; null clears them. */
    public void highlightValues(Highlight[] highlights) {
        highlighted = highlights;
        invalidate();
    }

    /** Values are handed to the formatter as percentages of the whole. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    /** The pie is not turned by dragging (the app switches that off), so there is no fling to slow. */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    /** The pie is not turned by dragging here; setRotationAngle() sets where it starts. */
    public void setRotationEnabled(boolean enabled) {
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /** In percent of the radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** The ring around the hole, in percent of the radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    /** In dp. */
    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    /** The slices sweep open over durationMillisX; a pie has nothing to grow along y. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillisX);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = 0;
        List<Integer> colors = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            total += entries.get(i).getValue();
            colors.add(set.getColor(i));
            labels.add(entries.get(i).getLabel() == null ? "" : entries.get(i).getLabel());
        }
        if (total <= 0) {
            return;
        }
        RectF area = drawLegend(canvas, colors, labels);
        boolean valueOutside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        boolean labelOutside = set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float half = Math.min(area.width(), area.height()) / 2f;
        // Outside texts need room beyond the line's outward part.
        float radius = valueOutside || labelOutside ? half / (1.2f + set.getValueLinePart1Length()) : half;
        if (radius <= 0) {
            return;
        }
        float cx = area.centerX();
        float cy = area.centerY();

        float gap = (float) Math.toDegrees(dp(set.getSliceSpace()) / radius);
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getValue() / total * 360f * phase;
            // A highlighted slice is drawn 5% larger in radius here, whereas the library pushes it
            // out by the data set's selection shift, 18 dp by default.
            float r = isHighlighted(i) ? radius * 1.05f : radius;
            oval.set(cx - r, cy - r, cx + r, cy + r);
            paint.setColor(colors.get(i));
            canvas.drawArc(oval, angle + gap / 2f, Math.max(0f, sweep - gap), true, paint);
            angle += sweep;
        }
        if (drawHole) {
            if (transparentCircleRadius > holeRadius && transparentCircleAlpha > 0) {
                paint.setColor(transparentCircleColor);
                paint.setAlpha(transparentCircleAlpha);
                canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            }
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }

        valuePaint.setTextSize(dp(data.getValueTextSize()));
        valuePaint.setColor(data.getValueTextColor());
        labelPaint.setTextSize(dp(entryLabelTextSize));
        labelPaint.setColor(entryLabelColor);
        paint.setColor(set.getValueLineColor());
        paint.setStrokeWidth(dp(1));
        angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = entry.getValue() / total * 360f * phase;
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            String value = data.getValueFormatter().getFormattedValue(
                    usePercentValues ? entry.getValue() / total * 100f : entry.getValue());
            String label = entry.getLabel();

            List<String> outTexts = new ArrayList<>();
            List<Paint> outPaints = new ArrayList<>();
            List<String> inTexts = new ArrayList<>();
            List<Paint> inPaints = new ArrayList<>();
            if (label != null) {
                (labelOutside ? outTexts : inTexts).add(label);
                (labelOutside ? outPaints : inPaints).add(labelPaint);
            }
            (valueOutside ? outTexts : inTexts).add(value);
            (valueOutside ? outPaints : inPaints).add(valuePaint);

            if (!outTexts.isEmpty()) {
                float r1 = radius * set.getValueLinePart1OffsetPercentage() / 100f;
                float r2 = radius * (1f + set.getValueLinePart1Length());
                float x2 = cx + r2 * cos;
                float y2 = cy + r2 * sin;
                boolean right = cos >= 0;
                float x3 = x2 + (right ? 1 : -1) * radius * set.getValueLinePart2Length();
                canvas.drawLine(cx + r1 * cos, cy + r1 * sin, x2, y2, paint);
                canvas.drawLine(x2, y2, x3, y2, paint);
                drawTexts(canvas, outTexts, outPaints, x3 + (right ? 1 : -1) * dp(3), y2,
                        right ? Paint.Align.LEFT : Paint.Align.RIGHT);
            }
            if (!inTexts.isEmpty()) {
                float r = radius * (drawHole ? (1f + holeRadius / 100f) / 2f : 0.6f);
                drawTexts(canvas, inTexts, inPaints, cx + r * cos, cy + r * sin, Paint.Align.CENTER);
            }
        }
    }

    private boolean isHighlighted(int index) {
        if (highlighted != null) {
            for (Highlight h : highlighted) {
                if ((int) h.getX() == index) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Draws the texts one under another, centred on y, kept within the view's width. */
    private void drawTexts(Canvas canvas, List<String> texts, List<Paint> paints, float x, float y, Paint.Align align) {
        float height = 0;
        for (Paint p : paints) {
            height += p.getFontSpacing();
        }
        float top = y - height / 2f;
        for (int i = 0; i < texts.size(); i++) {
            Paint p = paints.get(i);
            float width = p.measureText(texts.get(i));
            float left = align == Paint.Align.LEFT ? x : align == Paint.Align.RIGHT ? x - width : x - width / 2f;
            left = Math.max(0, Math.min(left, getWidth() - width));
            top += p.getFontSpacing();
            canvas.drawText(texts.get(i), left, top - p.getFontMetrics().descent, p);
        }
    }
}
