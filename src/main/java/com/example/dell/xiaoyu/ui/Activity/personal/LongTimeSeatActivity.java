/*
 * Shows and edits a long-sitting reminder setting: on/off, an interval in minutes and one or more
 * image numbers. Each change is sent to a BLE device as a 0x0a/0x08 command, and the read callback
 * posts the setting to the server only after the device acknowledges it. The same read callback
 * also handles a verification exchange: a 0x01/0x04 challenge, then a 0x01/0x05 result. The fields
 * img, value and status_on_off are shared state read by writeLongTimeSeat, updateLongSeatTime and
 * the background-screen launch, so each handler updates them before calling those methods.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.BaseReponse;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.CMDUtils;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnDisConnectionCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnReadCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteErrorCallback;
import com.example.dell.xiaoyu.ui.other.HexUtil;
import com.example.dell.xiaoyu.ui.other.WIFIReceiver;
import com.example.dell.xiaoyu.ui.view.OffTimeFilterView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LongTimeSeatActivity extends BaseActivity {
    @BindView(R.id.sw_seat)
    Switch swSeat;
    @BindView(R.id.tv_seat_time)
    TextView tvSeatTime;
    @BindView(R.id.re_seat_time)
    RelativeLayout reSeatTime;
    @BindView(R.id.tv_seat_bg)
    TextView tvSeatBg;
    @BindView(R.id.re_seat_bg)
    RelativeLayout reSeatBg;
    @BindView(R.id.ll_long_time_seat)
    LinearLayout llSeat;

    /**
     * Display labels indexed by image number minus one, so img "1" to "5" map to entries 0 to 4 in
     * updateSeatBgTv.
     */
    private String[] datas = {"敲窗版", "跳舞版", "喝水版", "扭一扭版", "跳一跳版"};

    private OffTimeFilterView offTimeFilterView;
    private BluetoothLeDeviceA bluetoothLeDeviceA;
    private WIFIReceiver wifiReceiver;

    /**
     * Comma-separated image numbers such as "2" or "1,3,5"; defaults to "1" in init and is
     * replaced by the result from the background screen.
     */
    private String img;
    /**
     * Interval in minutes, sent as the first value of the device command and as newVal to the
     * server; set to 0 when the switch is turned off.
     */
    private int value;
    /**
     * Hex of the 16-byte challenge, kept between the 0x01/0x04 reply and the 0x01/0x05 result;
     * passed to setTempSecret only when verification succeeds.
     */
    private String tempSecret;
    /**
     * "1" or "0", sent as the server status field, so it must be set before the device
     * acknowledgement triggers updateLongSeatTime.
     */
    private String status_on_off;
    /**
     * Set to 1 in updateLongSeatTime; onResponse shows the success toast only while it is 1.
     */
    private int TAG;

    @Override
    protected int getLayout() {
        return R.layout.activity_long_seat;
    }

    @Override
    protected void init() {
        Bundle bundle = getIntent().getExtras();
        // A status of 0 means off: both rows are hidden and the switch is unchecked; any other
        // value shows the stored minutes.
        int status = bundle.getInt("status", 0);
        value = bundle.getInt("time", 0);
        img = bundle.getString("img");
        if (img == null) {
            img = "1";
        }
        if (status == 0) {
            reSeatTime.setVisibility(View.GONE);
            reSeatBg.setVisibility(View.GONE);
            swSeat.setChecked(false);
            status_on_off = "0";
        } else {
            tvSeatTime.setText(value + "分钟");
            status_on_off = "1";
        }

        updateSeatBgTv();

        String[] data = {"30分钟", "45分钟", "60分钟", "90分钟", "120分钟"};
        offTimeFilterView = new OffTimeFilterView(this, new OffTimeFilterView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String time) {
                // Drops the last two characters, the minute suffix, so "90分钟" gives "90" and then
                // 90; every entry in data must end with that two-character suffix.
                int v = Integer.parseInt(time.substring(0, time.length() - 2));    //获取数值
                tvSeatTime.setText(time);
                value = v;
                // Sends cancel "0" before the write; the matching "1" comes from the
                // acknowledgement, verification success or write-error handlers.
                sendBroadcastToTimer("0");
                writeLongTimeSeat(value, img);
            }


            @Override
            public void onCaneled() {

            }
        });
        offTimeFilterView.setData(data);

        swSeat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // isPressed skips changes made in code, such as setChecked(false) in init, so no
                // command is written then.
                if (compoundButton.isPressed()) {     //是否是手动点击
                    if (isChecked) {
                        // Turning on always restarts at 60 minutes, whatever interval was shown
                        // before.
                        value = 60;
                        status_on_off = "1";
                        tvSeatTime.setText("60分钟");
                        updateSeatBgTv();
                        writeLongTimeSeat(value, img);
                        reSeatTime.setVisibility(View.VISIBLE);
                        reSeatBg.setVisibility(View.VISIBLE);
                    } else {
                        // Turning off still sends the current image list, now with a value of 0.
                        value = 0;
                        status_on_off = "0";
                        writeLongTimeSeat(value, img);
                        reSeatTime.setVisibility(View.GONE);
                        reSeatBg.setVisibility(View.GONE);
                    }
                }
            }
        });
        setListener();
    }

    private void updateSeatBgTv() {
        // A single number selects a label, e.g. "3" gives datas[2]; more than one comma-separated
        // number shows the random label instead.
        if (img.split(",").length == 1) {
            tvSeatBg.setText(datas[Integer.valueOf(img) - 1]);
        } else {
            tvSeatBg.setText("随机");
        }
    }

    private void setListener() {
        bluetoothLeDeviceA = BluetoothLeDeviceA.getInstance(this);
        bluetoothLeDeviceA.setOnReadListener(new OnReadCallback() {
            @Override
            public void onReadSuccess(final byte[] result) {
                // Frame layout is two command bytes, a two-byte big-endian payload length, then
                // the payload; anything shorter than 4 bytes cannot hold a header.
                if (result == null || result.length < 4) {
                    return;
                }
                // For example, length bytes 0x00 0x10 give hex "0010", which parses to 16.
                String l = HexUtil.bytesToHex(new byte[]{result[2], result[3]});
                final int length = Integer.parseInt(l, 16);
                Log.v("length", length + "");
                // Frames that declare more payload than they carry are dropped, so the copy below
                // stays within bounds.
                if (length > result.length - 4) {
                    return;
                }
                final byte[] data = new byte[length];
                for (int i = 0; i < length; i++) {
                    data[i] = result[4 + i];
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 0x0a/0x08 acknowledges writeLongTimeSeat; only a first payload byte of
                        // 0x01 posts the setting to the server, so the server is updated only
                        // after the device confirms.
                        if (result[0] == 10 && result[1] == 8) {    //长坐设置指令回执
                            if (data[0] == 0x01) {
                                sendBroadcastToTimer("1");
                                updateLongSeatTime();
                                ToastUtils.show(LongTimeSeatActivity.this, "设置成功");
                            } else {
                                ToastUtils.show(LongTimeSeatActivity.this, "设置失败");
                            }
                        } else if (result[0] == 1 && result[1] == 4) {   //验证指令回执
                            // The challenge must be exactly 16 bytes; its hex form is echoed back
                            // through verifySecret, and the device answers with 0x01/0x05.
                            if (length == 16) {
                                tempSecret = HexUtil.bytesToHex(data);
                                bluetoothLeDeviceA.verifySecret(tempSecret);
                            } else {
                                ToastUtils.show(LongTimeSeatActivity.this, "验证失败");
                            }
                        } else if (result[0] == 1 && result[1] == 5) {
                            // On success the secret is stored and "ble_connect_ok" is broadcast,
                            // an action this activity's own wifiReceiver is also registered for.
                            if (data[0] == 1) {
                                bluetoothLeDeviceA.setTempSecret(tempSecret);
                                sendBroadcastToTimer("1");
                                Intent intent1 = new Intent("ble_connect_ok");
                                sendBroadcast(intent1);
                            }
                            if (data[0] != 1) {    //验证失败
                                bluetoothLeDeviceA.setTempSecret("");
                                ToastUtils.show(LongTimeSeatActivity.this, "验证失败");
                            }
                        }
                    }
                });
            }
        });
        bluetoothLeDeviceA.setOnWriteErrorListener(new OnWriteErrorCallback() {
            @Override
            public void onWriteError() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(LongTimeSeatActivity.this, "发送数据失败");
                        // Sends cancel "1" here too, so a failed write does not leave the earlier
                        // "0" broadcast unmatched.
                        sendBroadcastToTimer("1");
                    }
                });
            }
        });
        bluetoothLeDeviceA.setDisConnectListener(new OnDisConnectionCallback() {
            @Override
            public void onDisConnection() {

            }
        });

        // Registered here and unregistered in onDestroy; the two must stay paired or the receiver
        // leaks or unregisterReceiver throws.
        wifiReceiver = new WIFIReceiver(bluetoothLeDeviceA, lock_id);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction("ble_connect");
        intentFilter.addAction("ble_connect_ok");
        registerReceiver(wifiReceiver, intentFilter);
    }

    @Override
    protected void unInit() {
    }


    /**
     * Butter Knife routes clicks from these three ids here through the generated binding class.
     */
    @OnClick({R.id.seat_back, R.id.re_seat_time, R.id.re_seat_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.seat_back:
                finish();
                break;
            case R.id.re_seat_time:
                offTimeFilterView.show();
                break;
            case R.id.re_seat_bg:
                Intent intent = new Intent(LongTimeSeatActivity.this, LongTimeSeatBGActivity.class);
                intent.putExtra("img", img);
                intent.putExtra("time", value);
                // Passes the current img and interval; onActivityResult reads back only img and
                // does not check the request code.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the background screen without a result delivers a null intent, so img keeps its
        // value.
        if (data == null) {
            return;
        }
        img = data.getExtras().getString("img");
        updateSeatBgTv();
    }

    /**
     * 通过蓝牙写入长坐时间和图片编号
     */
    private void writeLongTimeSeat(int value, String type) {
        // Builds [value, image numbers...]; for example value 45 and type "1,3" give [45, 1, 3],
        // with length 3 passed to CMDUtils.
        String[] t = type.split(",");
        int[] types = new int[t.length + 1];
        types[0] = value;
        for (int i = 0; i < t.length; i++) {
            types[i + 1] = Integer.valueOf(t[i]);
        }
        CMDUtils cmdUtils = new CMDUtils(0x0a, 0x08, types.length, types);
        Log.v("CMDUtils", cmdUtils.getResultData());

        // Both callbacks are empty; the outcome arrives through the read listener's 0x0a/0x08
        // acknowledgement or the write-error listener.
        bluetoothLeDeviceA.writeBuffer(cmdUtils.getResultData(), new OnWriteCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(int state) {
            }
        });
    }

    /**
     * 向服务器提交长坐配置
     */
    private void updateLongSeatTime() {
        // The response callback checks this before showing its success toast.
        TAG = 1;
        String url = String.format(NetField.TESTSERVICES, "user/modifyY05Config");
        Map<String, String> params = new HashMap<>();
        params.put("status", status_on_off);
        params.put("deviceCode", lock_id);
        params.put("newVal", String.valueOf(value));
        // Posts status, deviceCode and newVal with a login token header; request id 100 is not
        // checked in the callback.
        OkHttpUtils.post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    private void sendBroadcastToTimer(String status) {
        Intent timerIntent = new Intent("time_task");
        timerIntent.putExtra("cancel", status);
        sendBroadcast(timerIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in setListener.
        unregisterReceiver(wifiReceiver);
    }

    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int i) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            Toast.makeText(LongTimeSeatActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String s, int i) {
            Log.v("获取成功", s);
            BaseReponse baseReponse = GsonUtil.GsonToBean(s, BaseReponse.class);
            // 200 means success, and 500103 carries data.offlineTime for Offline.LoginOffline; any
            // other code shows the server's message.
            if (baseReponse.getRetCode() == 200) {
                if (TAG == 1) {
                    ToastUtils.show(LongTimeSeatActivity.this, "设置成功");
                }
            } else if (baseReponse.getRetCode() == 500103) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject data = jsonObject.getJSONObject("data");
                    final String time = data.getString("offlineTime");
                    Offline.LoginOffline(LongTimeSeatActivity.this, time);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(LongTimeSeatActivity.this, baseReponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
