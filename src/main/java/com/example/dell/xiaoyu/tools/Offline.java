package com.example.dell.xiaoyu.tools;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.Login.MainActivity;
import com.example.dell.xiaoyu.ui.other.ConformDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import cn.jpush.android.api.JPushInterface;
import okhttp3.Call;

/**
 * Session helpers. LoginOffline handles the server's 500103 (the account signed in on another
 * device): it tells the user when, then signs this device out. CumulativeFrequency counts one use
 * of a feature on the server.
 */
public class Offline {
    private static ConformDialog offlineDialog;

    public static void LoginOffline(final Context context, String offlineTime) {
        // Several requests can answer 500103 at once; one notice is enough.
        if (offlineDialog != null && offlineDialog.isShowing()) {
            return;
        }
        offlineDialog = new ConformDialog(context, "下线通知",
                "您的账号于" + offlineTime + "在另一台设备登录。如非本人操作，请尽快修改密码。") {
            @Override
            public void ok() {
                dismiss();
                signOut(context);
            }
        };
        offlineDialog.show();
    }

    /**
     * Clears the stored login as the app's log-out does, closes every screen and opens the login
     * screen in its logged-out mode.
     */
    private static void signOut(Context context) {
        JPushInterface.deleteAlias(context, BaseActivity.sequence);
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(context, "gestures");
        sharedPreferencesHelper.put("user_id", "");
        sharedPreferencesHelper.put("user_name", "");
        sharedPreferencesHelper.put("user_phone", "");
        sharedPreferencesHelper.put("true_name", "");
        sharedPreferencesHelper.put("lock_num", 0);
        sharedPreferencesHelper.put("user_img_path", "");
        BaseActivity.user_id = "";
        BaseActivity.user_phone = "";
        BaseActivity.user_name = "";
        BaseActivity.enterprise_name = "";
        BaseActivity.enterprise_id = "";
        BaseActivity.true_name = "";
        BaseActivity.lock_num = 0;
        BaseActivity.closeAll();
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("isLoginOut", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Counts one use of a feature (type: 1 scan in the device list, 2 device search, 4 scan to
     * join an enterprise, 5/6 power saving, 10 new department, 11 batch authorisation, 12 cloud
     * fingerprints, 16 member search ...). Fire and forget: a failure is only logged.
     */
    public static void CumulativeFrequency(Context context, int type) {
        String url = String.format(NetField.ENTERPRISE, NetField.CUNULATIVE_FREQUECY);
        OkHttpUtils.post()
                .addParams("userId", BaseActivity.user_id)
                .addParams("type", String.valueOf(type))
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.v("CumulativeFrequency", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.v("CumulativeFrequency", response);
                    }
                });
    }
}
