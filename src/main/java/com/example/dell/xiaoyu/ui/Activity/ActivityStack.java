/*
 * One shared instance reports whether this process is in the background by reading its own
 * importance; anything other than foreground, including merely visible, counts as background.
 */
package com.example.dell.xiaoyu.ui.Activity;

import android.app.ActivityManager;

/**
 * 应用前后台状态。
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();

    public static ActivityStack getInstance() {
        return instance;
    }

    /**
     * 本进程已没有可见的界面时为true
     */
    public boolean isInBackGround() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
