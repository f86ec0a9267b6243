/*
 * On process start, records whether the APK is debuggable and initializes JPush when a stored flag
 * allows it. It also registers an app-wide foreground/background listener that reloads the user id
 * and broadcasts "front_task" or "back_task". Finally it fills the NetField server addresses, from
 * preferences in debuggable builds or from fixed values otherwise. The shared state lives in
 * static fields on BaseActivity, Constant and NetField.
 */
package com.example.dell.xiaoyu;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.StrictMode;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.other.Constant;
import com.example.dell.xiaoyu.ui.other.ForegroundCallbacks;

public class MyApplication extends Application {
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Set once in onCreate and read through isIsDebug; stays false until onCreate has run.
     */
    private static boolean IS_DEBUG;

    @Override
    public void onCreate() {
        super.onCreate();
        IS_DEBUG = isApkInDebug(this);
        // The "gestures" preferences file backs every read here: the first-use flag, user_id and
        // the debug server addresses.
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
        // A missing key yields 0, so JPush is initialized only when exactly 1 has been stored.
        int is_first_use_app = sharedPreferencesHelper.getintSharedPreference("is_first_use", 0);
        if (is_first_use_app == 1) {
            JPushInterface.setDebugMode(false);//是否打开调试模式
            JPushInterface.init(this);// 初始化 JPush

            // Installs a VmPolicy built from a fresh builder, replacing whichever VM policy was
            // active.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            // 设置 StrictMode 的 VmPolicy
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }

        // 注册观察者模式，注意这个要在ForegroundCallbacks.init的后面
        ForegroundCallbacks.init(this);
        // Both callbacks return before broadcasting while BaseActivity.isPermission or
        // Constant.isSelectContacts is true, so transitions caused by those flows reach no
        // receivers.
        ForegroundCallbacks.get().addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                // Reloaded on every foreground entry so the static field reflects the stored
                // value; it becomes "" when no user is stored.
                BaseActivity.user_id =
                        sharedPreferencesHelper.getStringSharedPreference("user_id", "");// 每次进入前台都要获取user_id
                Log.v("111111", "当前程序切换到前台," + "," + BaseActivity.user_id + "," + BaseActivity.isPermission);
                // Set before the early returns, so it updates even when the broadcast is
                // suppressed.
                BaseActivity.isForeground = true;
                if (BaseActivity.isPermission)
                    return;
                if (Constant.isSelectContacts)
                    return;
                //切换到前台的广播
                Intent intent = new Intent("front_task");
                sendBroadcast(intent);
            }

            @Override
            public void onBecameBackground() {
                Log.v("111111", "当前程序切换到后台" + BaseActivity.isPermission);
                if (BaseActivity.isPermission)
                    return;
                if (Constant.isSelectContacts)
                    return;
                //切换到后台的广播
                Intent intent = new Intent("back_task");
                sendBroadcast(intent);
            }
        });

        // In debuggable builds, any address never saved to preferences defaults to "", leaving
        // that NetField entry empty.
        if (IS_DEBUG) {// 根据包的编译方式读取不同的服务器地址
            NetField.TESTSERVICES = sharedPreferencesHelper.getStringSharedPreference("net_address_t", "");
            NetField.ENTERPRISE = sharedPreferencesHelper.getStringSharedPreference("net_address_e", "");
            NetField.MALL = sharedPreferencesHelper.getStringSharedPreference("net_address_m", "");
            NetField.MALL_PAY = sharedPreferencesHelper.getStringSharedPreference("net_address_mp", "");
        } else {
            // The data and enterprise addresses end in a %s format placeholder, while the two mall
            // addresses have none.
            NetField.TESTSERVICES = "https://app.service.example/data/%s";// 发版后的服务器地址
            NetField.ENTERPRISE = "https://appx.service.example/enterprise/%s";// 发版后企业版的服务器地址
            NetField.MALL = "https://shop.service.example:8080"; // 发版后商城的网址
            NetField.MALL_PAY = "https://shop.service.example:8080/paymentResult"; // 发版后商城支付结果界面的网址
        }
    }

    /**
     * 判断应用apk是否Debug模式
     */
    public boolean isApkInDebug(Context context) {
        // Tests the FLAG_DEBUGGABLE bit of ApplicationInfo.flags: a set bit gives a nonzero AND
        // and returns true, and any exception returns false.
        boolean is_debug = false;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            is_debug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            return is_debug;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断当前编译方式是否是debug
     */
    public static boolean isIsDebug() {
        // Returns the value cached in onCreate rather than re-reading the application flags.
        return IS_DEBUG;
    }
}
