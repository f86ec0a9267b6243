package com.example.dell.xiaoyu.tools;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's versionName from the package manager ("" if it can't be read).
 */
public class APKVersionCodeUtils {

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
