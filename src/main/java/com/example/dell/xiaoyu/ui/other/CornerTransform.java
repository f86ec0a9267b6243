package com.example.dell.xiaoyu.ui.other;

import android.content.Context;

/**
 * Glide transformation rounding every corner except those named with setExceptCorner.
 */
public class CornerTransform extends RoundedCornersTransform {

    public CornerTransform(Context context, float radius) {
        super(context, radius);
    }

    /**
     * Which corners stay square: left top, right top, left bottom, right bottom.
     */
    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        setNeedCorner(!leftTop, !rightTop, !leftBottom, !rightBottom);
    }
}
