/*
 * Colors an activity's status bar: on KitKat and later it first makes the status bar translucent,
 * then a SystemBarTintManager draws the given color resource behind it.
 */
package com.example.dell.xiaoyu.tools;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class X_SystemBarUI {

    public static void initSystemBar(Activity activity,int resId){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(activity, true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(resId);// 通知栏所需颜色
    }

    /**
     * Reads the window's layout flags and writes them back, setting the translucent-status bit
     * when on is true and clearing only that bit otherwise.
     */
    @TargetApi(19)
    private static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
