/*
 * Horizontal drag container built on ViewDragHelper: the helper captures only the content child,
 * clamps it between 0 and minus the menu width, and moves the menu to stay just right of it. On
 * release, or through open and close, settleTo animates the content with the helper, which
 * computeScroll advances frame by frame, and it updates the open flag, registers the row with
 * SwipeLayoutManager and notifies the listener only when that flag changes. offset holds the
 * content's left edge so that onLayout keeps the drag position.
 */
package com.example.dell.xiaoyu.ui.other;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Row that slides left to reveal a menu: its first child is the content, its second the menu
 * laid out to the content's right. A row let go more than halfway open snaps open, otherwise
 * shut. Only one row is open at a time (SwipeLayoutManager); the listener hears each change,
 * with the row's tag.
 */
public class SwipeLayout extends FrameLayout {
    private final ViewDragHelper dragHelper;
    private OnSwipeStateChangeListener listener;
    /**
     * Logical state, changed only in settleTo; it lets repeated open or close calls skip the
     * manager and listener.
     */
    private boolean open;
    /**
     * Left edge of the content: 0 when shut, minus the menu width when fully open.
     */
    private int offset;

    public interface OnSwipeStateChangeListener {
        void onClose(Object tag);

        void onOpen(Object tag);
    }

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the content child can be dragged; touches on the menu are left to the
                // menu's own views.
                return child == getChildAt(0);
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A range above zero lets the helper's touch-slop check pass; with no menu the
                // width is 0 and the row can't be dragged.
                return menuWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the content between fully shut and fully open, for example with a 200px
                // menu a left of -250 becomes -200 and a left of 30 becomes 0.
                return Math.max(-menuWidth(), Math.min(0, left));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // Saved so onLayout and onViewReleased see the current position.
                offset = left;
                View menu = getChildAt(1);
                if (menu != null) {
                    // Moves the menu by the gap between its current left and width + left, for
                    // example width 1080 and left -100 put the menu at 980.
                    menu.offsetLeftAndRight(getWidth() + left - menu.getLeft());
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Only the distance counts, not the release speed: with a 200px menu, -101 opens
                // and -100 closes because 100 is not greater than 100.
                if (-offset > menuWidth() / 2) {
                    open();
                } else {
                    close();
                }
            }
        });
    }

    public void setOnSwipeStateChangeListener(OnSwipeStateChangeListener listener) {
        this.listener = listener;
    }

    public void open() {
        settleTo(-menuWidth(), true);
    }

    public void close() {
        settleTo(0, false);
    }

    private void settleTo(int left, boolean opening) {
        View content = getChildAt(0);
        // smoothSlideViewTo returns true when a move is still needed; the redraw then leads to
        // computeScroll, which runs the animation.
        if (content != null && dragHelper.smoothSlideViewTo(content, left, 0)) {
            postInvalidateOnAnimation();
        }
        if (opening != open) {
            open = opening;
            if (opening) {
                // Registering hands the previously open row, if any, to the manager, which closes
                // it, so one row stays open.
                SwipeLayoutManager.getInstance().setCurrentLayout(this);
            }
            if (listener != null) {
                if (opening) {
                    listener.onOpen(getTag());
                } else {
                    listener.onClose(getTag());
                }
            }
        }
    }

    private int menuWidth() {
        View menu = getChildAt(1);
        return menu == null ? 0 : menu.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View content = getChildAt(0);
        if (content != null) {
            // Uses offset instead of 0 so a layout pass during or after a drag doesn't jump the
            // content back.
            content.layout(offset, 0, offset + getWidth(), content.getMeasuredHeight());
        }
        View menu = getChildAt(1);
        if (menu != null) {
            // Places the menu just outside the right edge when shut and moves it in as offset goes
            // negative.
            menu.layout(getWidth() + offset, 0, getWidth() + offset + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper takes over the touches only once a horizontal drag on the content is
        // recognised, so taps still reach the children.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, which the helper needs to
        // follow the drag.
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances the settle animation one step; it keeps asking for frames until the helper
        // reports the slide finished.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
