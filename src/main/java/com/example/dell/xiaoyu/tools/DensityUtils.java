/*
 * Converts between dp and px using the display's density scale.
 */
package com.example.dell.xiaoyu.tools;

import android.content.Context;

/**
 * dp and px conversions with the display density.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest for non-negative input: 10dp at density
        // 2.75 is 27.5, which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2dp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
