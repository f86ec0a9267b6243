/*
 * The launch screen routes the user by what is stored in the "gestures" preferences. If a user_id
 * is stored, it opens the enterprise screen after one second for account_type 1, and the home
 * screen for any other type. With no user_id, initProtocol shows the user agreement on first use.
 * Accepting it records first use, initializes push and speech services and opens the guide;
 * declining finishes the screen. After first use, the home screen opens after two seconds.
 * onRestart repeats the routing once first use is recorded, but there a type other than 0 or 1
 * opens MainActivity.
 */
package com.example.dell.xiaoyu.ui.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.ui.Activity.Login.MainActivity;
import com.example.dell.xiaoyu.ui.Activity.enterprise.EnterpriseFragmentAC;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;
import com.example.dell.xiaoyu.ui.other.CancelOrOkDialog2;
import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechUtility;

public class WelComActivity extends BaseActivity {
    private int type;
    public static int first;
    private SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset to 0 each time this screen is created.
        first = 0;
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");

        String user_id = sharedPreferencesHelper.getStringSharedPreference("user_id", "");
        // A missing value defaults to 2, so it falls through to the last branch in the routing
        // below.
        type = sharedPreferencesHelper.getintSharedPreference("account_type", 2);
        // The local value shadows the inherited static; it is copied into the shared
        // BaseActivity.user_id here.
        BaseActivity.user_id = user_id;
        Log.v("数据", user_id.length() + "");
        // The key is per user: user_id followed by "isremember". Both branches below post the same
        // routing, so the value does not change the destination.
        boolean isremember = sharedPreferencesHelper.getbooleanSharedPreference(user_id + "isremember", false);
        // 如果已经登录
        if (user_id.length() != 0) {
            //判断手势密码
            if (isremember) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //一秒后要做的动作写到这里
                        if (type == 0) {
                            WelComActivity.createSDCardDir();
                            Intent intent = new Intent(WelComActivity.this, HomeFragmentAC.class);
                            startActivity(intent);
                            finish();
                        } else if (type == 1) {
                            Intent intent = new Intent(WelComActivity.this, EnterpriseFragmentAC.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(WelComActivity.this, HomeFragmentAC.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }, 1000);

            } else {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //一秒后要做的动作写到这里
                        if (type == 0) {
                            WelComActivity.createSDCardDir();
                            Intent intent = new Intent(WelComActivity.this, HomeFragmentAC.class);
                            startActivity(intent);
                            finish();
                        } else if (type == 1) {
                            Intent intent = new Intent(WelComActivity.this, EnterpriseFragmentAC.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(WelComActivity.this, HomeFragmentAC.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }, 1000);

            }


        } else {
            // An empty string, which is also the default when the key is absent, counts as not
            // logged in.
            initProtocol();
        }


    }

    private void initProtocol() {
        CancelOrOkDialog2 cancelOrOkDialog2 = new CancelOrOkDialog2(this, getResources().getString(R.string.user_protocol), "同意并继续", "不同意") {
            @Override
            public void ok() {
                super.ok();
                dismiss();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        createSDCardDir();
                        // Storing 1 makes later launches skip the dialog and take the two-second
                        // path in initProtocol, and it also enables the redirect in onRestart.
                        sharedPreferencesHelper.put("is_first_use", 1);
                        JPushInterface.setDebugMode(false);
                        JPushInterface.init(WelComActivity.this);
                        Log.v("jpush", "init");
                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                        // Installs a VM policy built from a fresh Builder.
                        StrictMode.setVmPolicy(builder.build());
                        builder.detectFileUriExposure();
                        // The speech SDK is initialized with the appid from the app_id string
                        // resource.
                        SpeechUtility.createUtility(WelComActivity.this, "appid=" + getString(R.string.app_id));
                        Setting.setShowLog(false);
                        //启动引导页
                        Intent intent = new Intent(WelComActivity.this, GuideActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 0);

            }

            @Override
            public void cancel1() {
                super.cancel();
                // Declining does not store is_first_use, so the dialog appears again on the next
                // launch.
                finish();
            }
        };
        // A value of 0, the default when the key is absent, means the agreement has not been
        // accepted yet.
        if (sharedPreferencesHelper.getintSharedPreference("is_first_use", 0) == 0) {
            cancelOrOkDialog2.show();

        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    createSDCardDir();
                    Intent intent = new Intent(WelComActivity.this, HomeFragmentAC.class);
                    startActivity(intent);
                    finish();
                }
            }, 2000);

        }


    }

    @Override
    protected int getLayout() {
        return R.layout.welcome_ac;
    }

    @Override
    protected void init() {


    }

    @Override
    protected void unInit() {

    }


    @Override
    protected void onRestart() {
        super.onRestart();

        // Type 2, for example the default with no stored account_type, goes to MainActivity here,
        // while onCreate sends it to HomeFragmentAC.
        if (sharedPreferencesHelper.getintSharedPreference("is_first_use", 0) != 0) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    //一秒后要做的动作写到这里
                    if (type == 0) {
                        createSDCardDir();
                        Intent intent = new Intent(WelComActivity.this, HomeFragmentAC.class);
                        startActivity(intent);
                        finish();
                    } else if (type == 1) {
                        Intent intent = new Intent(WelComActivity.this, EnterpriseFragmentAC.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(WelComActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }, 1000);

        }
    }

    public static void createSDCardDir() {
    }
}
