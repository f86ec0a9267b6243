/*
 * Detects horizontal swipes over the layout. onInterceptTouchEvent takes the gesture from the
 * children once it moves further sideways than both the touch slop and its own vertical travel.
 * onTouchEvent then reports the direction on release. Both methods write the down point into the
 * shared downX and downY.
 */
package com.example.dell.xiaoyu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * 识别左右滑动的布局：手指向右划回调onScrollLeft（看左边一项），向左划回调onScrollRight。
 * 横向滑动会从子控件手里截下来，竖向滑动和点击照常交给子控件。
 */
public class CustomView4Scroll extends RelativeLayout {
    private final int touchSlop;
    private float downX, downY;
    private OnScrollDirectionListener onScrollDirectionListener;

    public CustomView4Scroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollDirectionListener(OnScrollDirectionListener onScrollDirectionListener) {
        this.onScrollDirectionListener = onScrollDirectionListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // The gesture is taken only for mostly horizontal movement past the slop; until
                // then the children keep receiving events, so taps and vertical scrolls still
                // work.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Records the start again for the case where the down reaches this view directly
                // because no child took it.
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                // 横向距离超过宽度的1/5且大于竖向距离才算一次滑动
                if (onScrollDirectionListener != null && Math.abs(dx) > getWidth() / 5f
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    // With width 1000, a release 250 px to the right of the down point and with
                    // less vertical travel calls onScrollLeft.
                    if (dx > 0) {
                        onScrollDirectionListener.onScrollLeft();
                    } else {
                        onScrollDirectionListener.onScrollRight();
                    }
                }
                break;
        }
        // Always consuming keeps the rest of the gesture, including the release, coming to this
        // view.
        return true;
    }

    public interface OnScrollDirectionListener {
        void onScrollLeft();

        void onScrollRight();
    }
}
