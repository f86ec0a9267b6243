/*
 * Shows the devices that have joined the given Wi-Fi during network setup, and lets the user add
 * one by scanning its QR code. init reads the network name, the password and the seconds already
 * spent from the intent. It then starts a spinner, polls the server once and starts a one-minute
 * countdown whose ticks keep polling until the remaining seconds run out. Each poll result
 * replaces the grid's list with the entries whose changeNet is "0". A scan passes the permission
 * check, and its text is looked up on the server; a confirmed device opens the lock settings
 * screen, and that screen's result triggers one more poll.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.ChangeWifiBean;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.bean.WifiBean;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.scan.CaptureActivity;
import com.example.dell.xiaoyu.ui.adapter.WifiConfigurationAdpter;
import com.example.dell.xiaoyu.ui.other.CancelOrOkDialog;
import com.example.dell.xiaoyu.ui.other.CheckPermissionUtils;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanAddLockAC extends BaseActivity {
    //key长度规定16
    private static final String AES_SECRET_KEY = "1234567890123456";
    //加密开关
    private static final boolean AES_ENABLE = false;
    /**
     * Request code for the QR capture screen; onActivityResult matches on it to send the scanned
     * text to the server.
     */
    private static final int REQ_CODE = 1028;
    /**
     * Request code for the lock settings screen; a RESULT_OK reply carries selected and
     * newSelected and triggers a fresh poll.
     */
    private static final int REQ_LOCK_SETTING = 1;
    private byte[] ssid;
        private byte[] password;
        private byte[] bssid;
    private byte[] deviceCount;
    private String type;
    private String lick_item;
    private ArrayList<WifiBean> lock_itme;
    private String wifi_name;
    private String wifi_psw;
    private WifiConfigurationAdpter wifiConfigurationAdpter;
    /**
     * Set to 1 by the QR lookup and to 2 by each poll.
     */
    private int TAG = 1;
    /**
     * Cleared by init right after it starts the countdown; the poll callback reads it before any
     * start.
     */
    private boolean isFirst = true;
    private Animation operatingAnim;
    @BindView(R.id.img_back)
    ImageButton img_back;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.img_wait)
    ImageView imgWait;
    @BindView(R.id.tv_scan_tip)
    TextView tvScanTip;
    @BindView(R.id.ll_scan)
    ImageView llScan;
    private int timePassed = 0;
    /**
     * Seconds left to poll, which is 60 minus the seconds already spent; it stays 0 when more than
     * 60 were spent.
     */
    private int timeLimit = 0;
    /**
     * Ticks seen so far; each tick compares it with timeLimit.
     */
    private int count = 0;
    /**
     * Stays -1 until LockSettingAC returns values, which are then passed back to it on the next
     * add.
     */
    private int selected = -1;
    private int newSelected = -1;
    /**
     * Raw QR text of the last scan, sent to LockSettingAC under the key "code".
     */
    private String deviceCode;
    private ShapeLoadingDialog shapeLoadingDialog;
    @Override
    protected int getLayout() {
        return R.layout.scan_add_lock_ac;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        ssid = intent.getByteArrayExtra("ssid");
        password = intent.getByteArrayExtra("password");
        bssid = intent.getByteArrayExtra("bssid");
        deviceCount = intent.getByteArrayExtra("deviceCount");
        type = intent.getStringExtra("type");
        lick_item = intent.getStringExtra("lick_item");
        wifi_name = intent.getStringExtra("wifi_name");
        wifi_psw = intent.getStringExtra("wifi_psw");
        // The "count" extra must be a decimal integer string, or parseInt throws and init stops
        // here. Example: "20" gives timeLimit 40, while "75" clamps timePassed to 60 and leaves
        // timeLimit at 0.
        timePassed = Integer.parseInt(intent.getStringExtra("count"));
        if (timePassed > 60) {
            timePassed = 60;
        } else {
            timeLimit = 60 - timePassed;
        }
        Log.v("count", "" + timeLimit);
        lock_itme = new ArrayList<>();
        // The spinner rotates at constant speed with no end until a tick or onFinish clears it.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotating);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        operatingAnim.setRepeatCount(Animation.INFINITE);
        imgWait.startAnimation(operatingAnim);
        // Two-column grid of the devices found by polling.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        wifiConfigurationAdpter = new WifiConfigurationAdpter(this);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(wifiConfigurationAdpter);
        // The first poll and the countdown start here, so polling continues even if early polls
        // fail or return an empty list.
        polling();
        countDownTimer.start();
        isFirst = false;
    }

    @Override
    protected void unInit() {

    }

    @OnClick({R.id.img_back,R.id.ll_scan})
    public void lick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_scan:
                // An empty array means every needed permission is already granted.
                String[] permissions = CheckPermissionUtils.checkPermission(ScanAddLockAC.this);
                if (permissions.length == 0) {
                    //已经全部授权
                    Intent intent1 = new Intent(ScanAddLockAC.this, CaptureActivity.class);
                    startActivityForResult(intent1, REQ_CODE);
                } else {
                    //权限拒绝，申请权限
                    ActivityCompat.requestPermissions(ScanAddLockAC.this, permissions, 120);
                }
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; if it was granted, the scanner opens as if the
        // scan image had been tapped again.
        if (requestCode == 120 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent1 = new Intent(ScanAddLockAC.this, CaptureActivity.class);
            startActivityForResult(intent1, REQ_CODE);
        }
    }

    /**
     * Looks up the scanned code on the server; the loading dialog stays up until MyStringCallback
     * cancels it on success or on error.
     */
    public void GetWifiConfiguration(String qrcode_result) {
        deviceCode = qrcode_result;
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(ScanAddLockAC.this)
                .loadText("加载中...")
                .build();
        shapeLoadingDialog.show();
        this.TAG = 1;
        Map<String, String> params = new HashMap<>();
        params.put("deviceCode", qrcode_result);
        String url = String.format(NetField.TESTSERVICES, "user/judgmentNetAndCode");
        OkHttpUtils.get().
                params(params)
                .addHeader("loginToken", equipment_id)
                .url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    /**
     * Handles the QR lookup reply: it cancels the loading dialog, then chooses a dialog by
     * retCode.
     */
    private class MyStringCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int i) {
            shapeLoadingDialog.cancel();
            Log.v("添加锁信息失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(ScanAddLockAC.this,"网络异常",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String s, int i) {
            Log.v("添加锁信息成功返回值", s.toString() + "++++" + i);
            shapeLoadingDialog.cancel();
            try {
                JSONObject jsonObject = new JSONObject(s);
                int status = jsonObject.getInt("retCode");
                String msg = jsonObject.getString("message");
                // data is read before retCode is checked, so a reply without a data object lands
                // in the catch and shows nothing after the dialog closes.
                JSONObject data = jsonObject.getJSONObject("data");
                if (status == 200) {
                    final String Msg = data.getString("Msg");
                    new CancelOrOkDialog(ScanAddLockAC.this, Msg, "下一步") {
                        @Override
                        public void ok() {
                            super.ok();
                            String strMsg = Msg;
                            // The device id is the text before the first "-": for "A12-xyz" it is
                            // "A12", and a Msg without "-" is used whole.
                            final String deviceId = strMsg.split("-")[0];
                            dismiss();
                            Intent intent2 = new Intent(ScanAddLockAC.this, LockSettingAC.class);
                            intent2.putExtra("deviceCode",deviceId);
                            intent2.putExtra("networkName",wifi_name);
                            intent2.putExtra("networkPassword",wifi_psw);
                            intent2.putExtra("selected",selected);
                            intent2.putExtra("newSelected",newSelected);
                            intent2.putExtra("code",deviceCode);
                            // The earlier selected and newSelected values go along so the settings
                            // screen can continue from the last add.
                            startActivityForResult(intent2, REQ_LOCK_SETTING);
                        }
                    }.show();
                } else if (status == 500103) {
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(ScanAddLockAC.this, offlineTime);
                } else {
                    new CancelOrOkDialog(ScanAddLockAC.this, msg, "确定") {
                        @Override
                        public void ok() {
                            super.ok();
                            dismiss();
                        }
                    }.show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Asks the server which devices have joined the network. The key is the network name and
     * password joined together, so "home" and "pw1" give "homepw1"; the empty deviceCode asks for
     * no single device.
     */
    private void polling() {
        TAG = 2;
        String url = String.format(NetField.TESTSERVICES, "user/getNetConfInfo2");
        Map<String, String> params = new HashMap<>();
        params.put("key", wifi_name + wifi_psw);
        params.put("deviceCode", "");
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url).id(100).build().execute(new MyStringCallback2());
        // the parameters hold the wifi password, so only the url is logged
        Log.v("发送:", url);
    }

    /**
     * Handles a poll reply; failures are only logged, so the grid keeps its last list until the
     * next tick.
     */
    private class MyStringCallback2 extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int i) {
            Log.v("轮询失败返回值", call.toString() + "++++" + e.toString());
        }

        @Override
        public void onResponse(String s, int i) {
            Log.v("轮询成功返回值", s.toString() + "++++" + i);
            try {
                JSONObject jsonObject = new JSONObject(s);
                int status = jsonObject.getInt("retCode");
                if (status == 200) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    ChangeWifiBean wifiBean = new Gson().fromJson(data.toString(), ChangeWifiBean.class);
                    int size = wifiBean.getRes().size();
                    // An empty res list leaves the grid and the tip text as they were.
                    if (size > 0) {
                        lock_itme.clear();
                        for (int j = 0; j < size; j++) {
                            // Only entries whose changeNet is exactly "0" are shown; a null
                            // changeNet does not match.
                            if (wifiBean.getRes().get(j).getChangeNet() != null && wifiBean.getRes().get(j).getChangeNet().equals("0")) {
                                lock_itme.add(wifiBean.getRes().get(j));
                            }
                        }
                        wifiConfigurationAdpter.update(lock_itme);
                        // The tip counts the devices that passed the filter, not all the entries
                        // the server sent.
                        tvScanTip.setText(String.format("已连接%s台设备，请核对设备二维码下序号添加", lock_itme.size()));
                        // The timer is started once only, in init. Later polls do not restart it.
                        if (isFirst) {
                            countDownTimer.start();
                            isFirst = false;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v("发送----1-:", "--" + requestCode + "--" + data + "**");
        if (requestCode == REQ_CODE) {
            // data is null when the scanner closes without a result, so nothing is sent.
            if (data != null) {
                GetWifiConfiguration(data.getStringExtra("qrcode_result"));
            }
        }  else if (requestCode == REQ_LOCK_SETTING) {
            if (resultCode == RESULT_OK) {
                newSelected = data.getIntExtra("newSelected", -1);
                selected = data.getIntExtra("selected", -1);
                Log.v("1234", newSelected + "," + selected);
                // One extra poll refreshes the grid after a lock is set up, apart from the timer.
                polling();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs for 60 s with a tick each second, and each tick polls until count reaches timeLimit.
     * With timeLimit 40, ticks 1 to 39 poll and tick 40 stops; with 0, the first tick stops.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        public void onTick(long millisUntilFinished) {
            Log.v("222222", "222222");
            count++;
            if (count < timeLimit) {
                polling();
            } else {
                imgWait.clearAnimation();
                imgWait.setVisibility(View.INVISIBLE);
                // cancel() stops later ticks and onFinish is not called, so this branch hides the
                // spinner itself.
                cancel();
            }

        }

        // Reached when the 60 s end before the tick branch has cancelled the timer.
        public void onFinish() {
            //计时完毕时触发
            imgWait.clearAnimation();
            imgWait.setVisibility(View.INVISIBLE);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so that no polls or view changes run after the activity is gone.
        countDownTimer.cancel();
    }
}
