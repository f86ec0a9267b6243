package com.example.dell.xiaoyu.tools;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * Screen metrics and the device id the app sends as its loginToken.
 */
public class DeviceUtils {

    /**
     * Returns {width, height} of the screen in dp.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{(int) (dm.widthPixels / dm.density), (int) (dm.heightPixels / dm.density)};
    }

    /**
     * The status bar height in px, or 0 when the system has no such dimension.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * A stable id for this device: a name-based UUID of the Android id and the build's board,
     * brand, device and model, so it stays the same across restarts.
     */
    public static String getUniqueId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = androidId + Build.BOARD + Build.BRAND + Build.DEVICE + Build.MODEL;
        return UUID.nameUUIDFromBytes(seed.getBytes()).toString();
    }
}
