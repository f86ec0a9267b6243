/*
 * Turns touches on a square view into an ordered list of 3x3 grid cells and paints them.
 * onTouchEvent maps each point to a cell through hitCell, and addCell appends it to pattern while
 * marking it in drawn; onDraw reads both, plus the last touch point, to paint rings, dots and
 * joining lines. The owner judges a completed pattern and sets mode through setPattern, which only
 * recolours what is drawn; clearPattern resets pattern, drawn and mode together, at the next
 * touch-down or when clearPatternRunnable runs.
 */
package com.example.dell.xiaoyu.ui.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 3x3 gesture pad. A finger drawn across the dots links them in order (a dot passed over between
 * two linked ones is linked too); lifting it reports the cells. The drawn pattern stays until it
 * is cleared: by the next touch or by postClearPatternRunnable.
 */
public class LockPatternView extends View {
    /**
     * Grey is used for untouched rings, teal for drawn cells and lines in DEFAULT mode, and red
     * for them in ERROR mode.
     */
    private static final int COLOR_NORMAL = Color.parseColor("#CCCCCC");
    private static final int COLOR_SELECTED = Color.parseColor("#009E96");
    private static final int COLOR_ERROR = Color.parseColor("#F4333C");

    /**
     * Cells in the order they were linked, including any midpoints addCell inserts; this order is
     * what the listener receives and what LockPatternUtil hashes.
     */
    private final List<Cell> pattern = new ArrayList<>();
    /**
     * Mirror of pattern, indexed [row][column], so hitCell can refuse a cell already used and
     * onDraw can fill it without scanning the list; it must be cleared together with pattern.
     */
    private final boolean[][] drawn = new boolean[3][3];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DisplayMode mode = DisplayMode.DEFAULT;
    private OnPatternListener listener;
    /**
     * True from the first hit cell of a gesture until the finger lifts; it decides whether
     * onPatternComplete fires and whether a trailing line to the finger is drawn.
     */
    private boolean inProgress;
    /**
     * Last touch position, kept for onDraw to draw the loose line from the last cell to the
     * finger.
     */
    private float touchX, touchY;
    /**
     * Side of one grid cell in px, set in onSizeChanged; every hit test and drawing position is
     * derived from it.
     */
    private float cellSize;

    /**
     * A single Runnable instance, so removeCallbacks can cancel a clear posted earlier.
     */
    private final Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            clearPattern();
        }
    };

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /**
     * Only the colour changes; the cells stay until a clear, so the owner can show a wrong pattern
     * in red and then call postClearPatternRunnable.
     */
    public void setPattern(DisplayMode mode) {
        this.mode = mode;
        invalidate();
    }

    /**
     * Any clear still pending is cancelled first, so only the latest delay counts.
     */
    public void postClearPatternRunnable(long delayMillis) {
        removePostClearPatternRunnable();
        postDelayed(clearPatternRunnable, delayMillis);
    }

    public void removePostClearPatternRunnable() {
        removeCallbacks(clearPatternRunnable);
    }

    /**
     * Also resets mode to DEFAULT, so the next pattern starts in the normal colour.
     */
    private void clearPattern() {
        pattern.clear();
        for (boolean[] row : drawn) {
            Arrays.fill(row, false);
        }
        mode = DisplayMode.DEFAULT;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Prefers 280dp (560px at density 2) and then takes the smaller of the resolved width and
        // height, so the view is always square.
        int preferred = (int) (280 * getResources().getDisplayMetrics().density);
        int width = resolveSize(preferred, widthMeasureSpec);
        int height = resolveSize(preferred, heightMeasureSpec);
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // One third of the shorter side; for example a 560px view gives cells of about 186.7px.
        cellSize = Math.min(w, h) / 3f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Stored before the switch so onDraw can follow the finger on every event type.
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch throws away the previous pattern and cancels a pending delayed
                // clear, so that clear can't wipe the new drawing halfway.
                removePostClearPatternRunnable();
                clearPattern();
                Cell first = hitCell(touchX, touchY);
                if (first != null) {
                    inProgress = true;
                    if (listener != null) {
                        listener.onPatternStart();
                    }
                    addCell(first);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A touch-down that missed every dot starts no pattern; the first dot reached
                // while moving starts it here instead.
                Cell cell = hitCell(touchX, touchY);
                if (cell != null) {
                    if (!inProgress) {
                        inProgress = true;
                        if (listener != null) {
                            listener.onPatternStart();
                        }
                    }
                    addCell(cell);
                }
                invalidate();
                return true;
            // ACTION_CANCEL is treated like lifting the finger, so a cancelled gesture still
            // reports the cells drawn so far.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (inProgress) {
                    inProgress = false;
                    if (listener != null && !pattern.isEmpty()) {
                        // The listener gets a copy, so a later clearPattern leaves its list
                        // intact.
                        listener.onPatternComplete(new ArrayList<>(pattern));
                    }
                }
                invalidate();
                return true;
            default:
                return false;
        }
    }

    /**
     * Adds the cell, first adding the dot halfway between it and the last one when the line
     * jumps over it.
     */
    private void addCell(Cell cell) {
        // Only a cell that jumps exactly two rows and/or two columns (with the other difference 0
        // or 2) passes the test, because any step of 1 in either direction is between neighbours
        // or a knight-like move with no dot on its line.
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            int dRow = cell.row - last.row;
            int dColumn = cell.column - last.column;
            if (Math.abs(dRow) != 1 && Math.abs(dColumn) != 1) {
                // Worked case: from (0,0) to (2,2) gives dRow 2 and dColumn 2, so the midpoint is
                // (1,1); from (0,0) to (0,2) it is (0,1).
                int midRow = last.row + dRow / 2;
                int midColumn = last.column + dColumn / 2;
                // A midpoint already in the pattern is not added again, so every cell appears at
                // most once.
                if (!drawn[midRow][midColumn]) {
                    drawn[midRow][midColumn] = true;
                    pattern.add(new Cell(midRow, midColumn));
                }
            }
        }
        drawn[cell.row][cell.column] = true;
        pattern.add(cell);
    }

    /**
     * The dot not yet drawn whose circle holds the point, or null.
     */
    private Cell hitCell(float x, float y) {
        // Truncation maps a point to its grid square; a slightly negative coordinate truncates to
        // 0, but the circle test below still rejects it because it lies outside the dot.
        int column = (int) (x / cellSize);
        int row = (int) (y / cellSize);
        if (row < 0 || row > 2 || column < 0 || column > 2 || drawn[row][column]) {
            return null;
        }
        float dx = x - centerOf(column);
        float dy = y - centerOf(row);
        // The hit circle (0.35 of a cell) is a little larger than the drawn ring (0.3), so a
        // finger near the edge of a ring still catches it.
        float radius = cellSize * 0.35f;
        return dx * dx + dy * dy <= radius * radius ? new Cell(row, column) : null;
    }

    private float centerOf(int index) {
        return cellSize * index + cellSize / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only drawn cells and lines take the mode colour; untouched rings stay grey in both
        // modes.
        int active = mode == DisplayMode.ERROR ? COLOR_ERROR : COLOR_SELECTED;
        float radius = cellSize * 0.3f;
        // Line and ring width scale with the cell, 4 percent of it, so the look is the same at any
        // view size.
        paint.setStrokeWidth(cellSize * 0.04f);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(drawn[row][column] ? active : COLOR_NORMAL);
                canvas.drawCircle(centerOf(column), centerOf(row), radius, paint);
                if (drawn[row][column]) {
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(centerOf(column), centerOf(row), radius / 3, paint);
                }
            }
        }
        paint.setColor(active);
        // Joins each cell to the one before it, so n cells give n-1 segments.
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1);
            Cell b = pattern.get(i);
            canvas.drawLine(centerOf(a.column), centerOf(a.row), centerOf(b.column), centerOf(b.row), paint);
        }
        // The loose segment to the finger is drawn only during a gesture; after lifting, only the
        // fixed segments remain.
        if (inProgress && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerOf(last.column), centerOf(last.row), touchX, touchY, paint);
        }
    }

    /**
     * One dot, by row and column (0-2); its index runs 0-8 row by row.
     */
    public static class Cell {
        private final int row;
        private final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * Row-major index 0-8, for example row 1, column 2 gives 5; LockPatternUtil stores these
         * values as bytes.
         */
        public int getIndex() {
            return row * 3 + column;
        }
    }

    public enum DisplayMode {
        DEFAULT, ERROR
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternComplete(List<Cell> cells);
    }
}
