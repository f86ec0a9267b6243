// Stand-in for SwipeMenuLayout of SwipeDelMenuLayout (com.mcxtzhang.swipemenulib): a list item whose
// first child is the content and whose other children are a menu beside it, revealed by a
// sideways swipe. The open item is kept in getViewCache() until it closes.
package com.mcxtzhang.swipemenulib;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeMenuLayout extends ViewGroup {

    private static SwipeMenuLayout viewCache;

    private final int touchSlop;
    private boolean ios = true;
    private boolean leftSwipe = true;
    private int menuWidth;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    private boolean blocked;
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The ios and leftSwipe XML attributes are not read here, unlike SwipeMenuLayout, which
        // takes them from the layout, so only setIos and setLeftSwipe change them.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The item whose menu is open, or null. */
    public static SwipeMenuLayout getViewCache() {
        return viewCache;
    }

    /** iOS style: while one item is open, a touch on another item only closes the open one. */
    public SwipeMenuLayout setIos(boolean ios) {
        this.ios = ios;
        return this;
    }

    /** true: the menu sits on the right and a swipe to the left reveals it; false: the reverse. */
    public SwipeMenuLayout setLeftSwipe(boolean leftSwipe) {
        this.leftSwipe = leftSwipe;
        return this;
    }

    public void smoothClose() {
        if (viewCache == this) {
            viewCache = null;
        }
        scrollSmoothly(0);
    }

    private void smoothExpand() {
        if (viewCache != null && viewCache != this) {
            viewCache.smoothClose();
        }
        viewCache = this;
        scrollSmoothly(leftSwipe ? menuWidth : -menuWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        if (content == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() != GONE) {
                menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, menu.getLayoutParams().width),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                menuWidth += menu.getMeasuredWidth();
            }
        }
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getChildAt(0);
        if (content == null) {
            return;
        }
        int width = getMeasuredWidth();
        content.layout(0, 0, width, content.getMeasuredHeight());
        int x = leftSwipe ? width : 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            int w = menu.getMeasuredWidth();
            if (leftSwipe) {
                menu.layout(x, 0, x + w, menu.getMeasuredHeight());
                x += w;
            } else {
                menu.layout(x - w, 0, x, menu.getMeasuredHeight());
                x -= w;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            blocked = false;
            dragging = false;
            downX = lastX = ev.getX();
            downY = ev.getY();
            if (viewCache != null && viewCache != this) {
                viewCache.smoothClose();
                blocked = ios;
            }
        }
        // A blocked gesture is swallowed whole.
        return blocked || super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A tap on the content of an open item closes it instead of clicking.
                return getScrollX() != 0 && onContent(ev.getX());
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev);
            default:
                return false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev)) {
                    int min = leftSwipe ? 0 : -menuWidth;
                    int max = leftSwipe ? menuWidth : 0;
                    int target = (int) (getScrollX() - (ev.getX() - lastX));
                    scrollTo(Math.max(min, Math.min(max, target)), 0);
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only the distance decides here: past half the menu width it opens, otherwise it
                // closes, whereas SwipeMenuLayout also opens or closes on a fast fling whatever
                // the distance.
                if (dragging && Math.abs(getScrollX()) > menuWidth / 2) {
                    smoothExpand();
                } else {
                    smoothClose();
                }
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (viewCache == this) {
            viewCache = null;
        }
        if (animator != null) {
            animator.cancel();
        }
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }

    private boolean startDrag(MotionEvent ev) {
        if (!dragging && menuWidth > 0) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                dragging = true;
                lastX = ev.getX();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return dragging;
    }

    private boolean onContent(float x) {
        return leftSwipe ? x < getWidth() - getScrollX() : x > -getScrollX();
    }

    private void scrollSmoothly(int to) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(getScrollX(), to).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }
}
