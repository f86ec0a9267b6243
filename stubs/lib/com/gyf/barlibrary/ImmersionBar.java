// Stand-in for ImmersionBar of barlibrary (com.gyf.barlibrary): colours an activity's
// navigation bar.
package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class ImmersionBar {

    private final Activity activity;
    private int navigationBarColorRes;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        navigationBarColorRes = colorRes;
        return this;
    }

    public void init() {
        if (Build.VERSION.SDK_INT >= 21 && navigationBarColorRes != 0) {
            activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, navigationBarColorRes));
        }
    }

    /** Nothing is held past init(), so there is nothing to release. */
    public void destroy() {
    }
}
