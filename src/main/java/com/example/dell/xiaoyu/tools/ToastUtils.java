/*
 * Shows toasts; every variant ends in the three-argument show, which creates and displays the
 * Toast at once, and show without a duration behaves exactly like showShort.
 */
package com.example.dell.xiaoyu.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast shortcuts. show uses the short duration unless one is passed.
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }
}
