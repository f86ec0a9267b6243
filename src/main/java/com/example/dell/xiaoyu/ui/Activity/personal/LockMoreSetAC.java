/*
 * Shows a lock's "more settings" screen. init copies lock details from the launching Intent's
 * extras into fields. The click handler either forwards those values to a detail screen or sends a
 * device command to the server. The find and reset actions both post a form carrying deviceCode
 * and a loginToken header. Both responses go through MyStringCallback, which reads retCode and
 * chooses between a toast and the offline path.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.other.CancelOrOkDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LockMoreSetAC extends BaseActivity {

    @BindView(R.id.titlebar)
    Titlebar titlebar;
    @BindView(R.id.re_lock_detail)
    RelativeLayout reLockDetail;
    @BindView(R.id.tv_rest_lock)
    RelativeLayout tvRestLock;
    @BindView(R.id.tv_found_lock)
    RelativeLayout tvFoundLock;
    @BindView(R.id.re_wifi)
    RelativeLayout reWifi;
    @BindView(R.id.re_wifi_detail)
    RelativeLayout reWifiDetail;
    private int TAG;

    /**
     * Lock details copied from the launching Intent in init: Bundle returns 0 for a missing int
     * extra and null for a missing string extra.
     */
    private int electricity_ratio;
    private String electricity_update_time;
    private String device_model;
    private int fingerprint_num;
    private int fingerprint_total_num;
    private String firmware_version;
    private int version;
    private String lock_name;
    private String device_code;
    private int firmwareId;
    private String wifiName;
    private String wifiPwd;

    @Override
    protected void init() {
        titlebar.setActivity(this);
        titlebar.setTvTitle("更多设置");
        titlebar.setDefaultBackground();
        // getExtras returns null when the Intent carries no extras, and the next line would then
        // throw NullPointerException, so whoever starts this activity must supply a bundle.
        Bundle bundle = this.getIntent().getExtras();
        lock_name = bundle.getString("lock_name");
        electricity_ratio = bundle.getInt("electricity_ratio");
        electricity_update_time = bundle.getString("electricity_update_time");
        device_model = bundle.getString("device_model");
        device_code = bundle.getString("device_code");
        fingerprint_num = bundle.getInt("fingerprint_num");
        fingerprint_total_num = bundle.getInt("fingerprint_total_num");
        firmware_version = bundle.getString("firmware_version");
        version = bundle.getInt("version");
        firmwareId = bundle.getInt("firmwareId");
        wifiName = bundle.getString("wifiName");
        wifiPwd = bundle.getString("wifiPwd");
    }

    @Override
    protected int getLayout() {
        return R.layout.lock_set_more_ac;
    }

    @Override
    protected void unInit() {

    }

    @OnClick({R.id.re_lock_detail, R.id.tv_rest_lock, R.id.tv_found_lock, R.id.re_wifi, R.id.re_wifi_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.re_lock_detail:
                // Builds a fresh Bundle with the same keys init read, minus wifiName and wifiPwd,
                // so LockDetailsAC receives the lock fields unchanged.
                Intent intent = new Intent(LockMoreSetAC.this, LockDetailsAC.class);
                Bundle bundle = new Bundle();
                bundle.putString("lock_name", lock_name);
                bundle.putInt("electricity_ratio", electricity_ratio);
                bundle.putString("electricity_update_time", electricity_update_time);
                bundle.putString("device_model", device_model);
                bundle.putString("device_code", device_code);
                bundle.putInt("fingerprint_num", fingerprint_num);
                bundle.putInt("fingerprint_total_num", fingerprint_total_num);
                bundle.putString("firmware_version", firmware_version);
                bundle.putInt("version", version);
                bundle.putInt("firmwareId", firmwareId);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_rest_lock:
                ResetLock();
                break;
            case R.id.tv_found_lock:
                // Asks for confirmation first; FoundLock runs only from ok, so dismissing the
                // dialog sends nothing.
                new CancelOrOkDialog(LockMoreSetAC.this, "根据声音寻找设备", "寻找", "取消") {
                    @Override
                    public void ok() {
                        super.ok();
                        FoundLock();
                    }

                    @Override
                    public void cancel1() {
                        super.cancel();
                    }
                }.show();

                break;
            case R.id.re_wifi:

                break;
            case R.id.re_wifi_detail:
                // Only the Wi-Fi name and password are passed on, and either may be null if the
                // launching Intent lacked it.
                Intent intent2 = new Intent(LockMoreSetAC.this, WifiDetailsAC.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("wifiName",wifiName);
                bundle2.putString("wifiPwd",wifiPwd);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Asks the server to make the lock sound: deviceCode is taken from lock_id and the loginToken
     * header from equipment_id.
     */
    private void FoundLock() {
        this.TAG = 1;
        Map<String, String> params = new HashMap<>();
        params.put("deviceCode", this.lock_id);
        String path = "device/sound?";
        // The path is substituted into the NetField.ENTERPRISE format string to form the full URL.
        String url = String.format(NetField.ENTERPRISE, path);
        // Id 100 comes back as the id argument of the callback, which does not read it.
        OkHttpUtils.post().params(params).addHeader("loginToken", this.equipment_id) //在头中添加设备信息
                .url(url)
                .id(100).build()
                .execute(new LockMoreSetAC.MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());

    }

    /**
     * Posts deviceCode with status "1" to the bind endpoint, using the same callback class, so its
     * success and failure toasts match the find action.
     */
    private void ResetLock() {
        this.TAG = 2;
        Map<String, String> params = new HashMap<>();
        params.put("deviceCode", this.lock_id);
        params.put("status", "1");
        String path = "device/bindESP32AndFB";
        String url = String.format(NetField.ENTERPRISE, path);
        OkHttpUtils.post().params(params).addHeader("loginToken", this.equipment_id) //在头中添加设备信息
                .url(url)
                .id(100).build()
                .execute(new LockMoreSetAC.MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());

    }

    /**
     * Handles both requests identically; since id is ignored, a response cannot be traced back to
     * the action that caused it.
     */
    private class MyStringCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            // A request that fails ends here with a generic network-error toast and no retry.
            Log.v("获取数据失败", call.toString() + "++++" + e.toString());
            Toast.makeText(LockMoreSetAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取数据成功", response.toString());

            JSONObject object = null;
            try {
                object = new JSONObject(response);
                int retCode = object.getInt("retCode");
                String message = object.getString("message");
                // data is read before retCode is checked, so a response without a data object
                // throws JSONException and shows no toast, even when retCode is 200.
                JSONObject data = object.getJSONObject("data");
                if (retCode == 200) {
                    Toast.makeText(LockMoreSetAC.this, "成功", Toast.LENGTH_SHORT).show();
                } else if (retCode == 500103) {
                    String time = data.getString("offlineTime");
                    Offline.LoginOffline(LockMoreSetAC.this, time);
                } else {
                    // Any other code shows the server's own message text.
                    Toast.makeText(LockMoreSetAC.this, message.toString(), Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                // Parse failures are only printed to the log; the user sees no feedback.
                e.printStackTrace();
            }

        }
    }
}
