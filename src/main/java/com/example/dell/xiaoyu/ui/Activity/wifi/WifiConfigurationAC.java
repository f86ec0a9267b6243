/*
 * Saves a Wi-Fi-configured lock to the server under the signed-in account, then either returns to
 * the home screen or closes. init reads the network credentials, registration type and company
 * index from the launching Intent. Each button click or dialog choice sets the flags add, again
 * and allow and then calls GetWifiConfiguration, which posts them. MyStringCallback reads those
 * same flags when the reply arrives. On retCode 200 it sets add_lock_state so later clicks
 * navigate or finish without posting again, and on a failure it clears the flags so a later click
 * starts over.
 */
package com.example.dell.xiaoyu.ui.Activity.wifi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;
import com.example.dell.xiaoyu.ui.adapter.WifiConfigurationAdpter;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * @动态配置界面
 */
public class WifiConfigurationAC extends BaseActivity {

    @BindView(R.id.re_lock_id)
    RecyclerView re_lock_id;

    @BindView(R.id.tv_config_yes)
    TextView tv_config_yes;

    @BindView(R.id.tv_config_no)
    TextView tv_config_no;

    @BindView(R.id.btn_config_nolock)
    Button btn_config_nolock;

    @BindView(R.id.btn_add_lock)
    Button btn_add_lock;

    private Context context;
    private String account;
    private byte[] ssid;
    private byte[] password;
    private byte[] bssid;
    private byte[] deviceCount;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private WifiConfigurationAdpter wifiConfigurationAdpter;
    /**
     * Only its size is read, by the skip button: when it is empty the screen closes without
     * posting.
     */
    private ArrayList<String> lock_itme;
    private String deviceCode;                      //设备编码
    private int num;
    private String lick_item;
    private String wifi_name;
    private String wifi_psw;
    private ShapeLoadingDialog shapeLoadingDialog;  //加载框

    /**
     * Set to 1 by the add button so a successful reply opens the home screen; cleared on any
     * failure.
     */
    private int add;
    /**
     * Set to 1 by the skip button so a successful reply just closes this screen; cleared on any
     * failure.
     */
    private int again;
    /**
     * Fingerprint-copy choice sent as the allow parameter: init starts it at "2", and the dialog
     * in WifiConfig changes it to "1" (yes) or "0" (no).
     */
    private String allow;
    /**
     * Becomes true only on a retCode 200 reply; while it is true the buttons skip the request and
     * only navigate or finish.
     */
    private boolean add_lock_state;
    private String type;

    @Override
    protected int getLayout() {
        return R.layout.wifi_configuration_ac;
    }

    @Override
    protected void init() {
        context = this;
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
        // Read from the "gestures" preferences file, defaulting to an empty string when no account
        // was stored.
        account = sharedPreferencesHelper.getStringSharedPreference("user_account", "");
        again = 0;
        allow = "2";
        lock_itme = new ArrayList<>();
        Intent intent = getIntent();
        ssid = intent.getByteArrayExtra("ssid");
        password = intent.getByteArrayExtra("password");
        bssid = intent.getByteArrayExtra("bssid");
        deviceCount = intent.getByteArrayExtra("deviceCount");
        // The num extra must be a decimal string; a missing or non-numeric value throws
        // NumberFormatException here, before the dialog is built.
        num = Integer.parseInt(intent.getStringExtra("num"));
        // type must be present, because GetWifiConfiguration calls equals on it; the value "1"
        // adds a company code to the request.
        type = intent.getStringExtra("type");
        // Kept as a string and parsed only when type is "1", as an index into list_company_id.
        lick_item = intent.getStringExtra("lick_item");
        wifi_name = intent.getStringExtra("wifi_name");
        wifi_psw = intent.getStringExtra("wifi_psw");
        deviceCode = "";
        Log.v("5555", num + "..." + ssid + "{}" + password + "{}" + bssid + "{}" + deviceCount);
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(this)
                .loadText("加载中...")
                .build();

    }

    /**
     * Posts the registration with the inherited user_id, the equipment_id login token and the
     * current field values; the reply goes to MyStringCallback with request id 100.
     */
    public void GetWifiConfiguration(String deviceCode) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        params.put("deviceCode", deviceCode);
        params.put("regType", type);
        params.put("networkName", wifi_name);
        params.put("networkPassword", wifi_psw);
        params.put("allow", allow);
        if (type.equals("1")) {
            // For example, lick_item "2" sends the third entry of list_company_id; a non-numeric
            // or out-of-range value throws before any request is sent.
            params.put("companyCode", list_company_id.get(Integer.parseInt(lick_item)).toString());
        }
        // TESTSERVICES is a format template; the path with its trailing ? is substituted into it
        // to form the full URL.
        String url = String.format(NetField.TESTSERVICES, "user/saveDeviceEquipment?");
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        // WiFi密码不写入日志
        Map<String, String> logParams = new HashMap<>(params);
        // Only the copy is masked, so the real password stays in params and in the request already
        // sent.
        logParams.put("networkPassword", "***");
        Log.v("发送:", url + "--" + logParams.toString());
    }

    /**
     * @此接口用来在wifi动态配置界面的点击事件
     */
    @OnClick({R.id.btn_config_nolock, R.id.btn_add_lock})
    public void WifiConfiguration(View view) {
        Log.v("呵呵呵", "" + add_lock_state);
        switch (view.getId()) {
            case R.id.btn_config_nolock:              //设备暂时不添加
                // After a successful save the skip button only closes. Otherwise it posts first
                // when lock_itme has entries and leaves the closing to the reply (again = 1).
                if (add_lock_state == true) {
                    finish();
                } else {
                    if (lock_itme.size() != 0) {
                        again = 1;
                        GetWifiConfiguration(deviceCode);
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.btn_add_lock:                  //添加设备
                if (add_lock_state == true) {
                    Intent intent = new Intent(WifiConfigurationAC.this, HomeFragmentAC.class);       // 首页
                    // CLEAR_TOP returns to an existing home activity in the task and removes the
                    // screens above it, instead of stacking a new copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    finish();
                    startActivity(intent);
                } else {
                    // The reply, not this click, opens the home screen once add is 1 and retCode
                    // is 200.
                    add = 1;
                    GetWifiConfiguration(deviceCode);
                }
                break;
        }
    }

    /**
     * Asks whether to copy existing fingerprints, then posts again with allow set to "1" or "0";
     * the dialog is not cancelable, so the user must pick one and a request is sent either way.
     */
    public void WifiConfig() {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setCancelable(false)
                .setMessage("如果你曾在小宇锁中录入过指纹，现可以将已有指纹复制到新添加的设备中，是否复制使用")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        allow = "1";
                        GetWifiConfiguration(deviceCode);
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        allow = "0";
                        GetWifiConfiguration(deviceCode);
                    }
                })
                .show();
    }

    @Override
    protected void unInit() {

    }

    /**
     * Receives the replies for GetWifiConfiguration; on any failure it resets add, again and
     * add_lock_state so the next click repeats the request.
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            add_lock_state = false;
            add = 0;
            again = 0;
            Log.v("添加锁信息失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(WifiConfigurationAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("添加锁信息成功返回值", response.toString() + "++++" + id);
            try {
                JSONObject jsonObject = new JSONObject(response);
                int code = jsonObject.getInt("retCode");
                // data is read before retCode is checked, so a reply without a data object lands
                // in the catch block and resets the flags even when retCode is 200.
                JSONObject data_object = jsonObject.getJSONObject("data");
                if (code == 200) {
                    add_lock_state = true;
                    // Both flags are checked, so whichever button started the request decides
                    // whether the screen goes home or just closes.
                    if (add == 1) {
                        Intent intent = new Intent(WifiConfigurationAC.this, HomeFragmentAC.class);       // 首页
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);
                    }
                    if(again==1){
                        finish();
                    }
                } else if (code == 500103) {
                    String data = data_object.getString("offlineTime");
                    Offline.LoginOffline(WifiConfigurationAC.this, data);
                } else {
                    add_lock_state = false;
                    add = 0;
                    again = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                add = 0;
                again = 0;
                add_lock_state = false;
            }
        }
    }
}
