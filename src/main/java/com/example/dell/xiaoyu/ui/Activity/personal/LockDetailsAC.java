/*
 * Shows a lock's details from the launching Intent's extras and drives two server-backed actions:
 * renaming the lock and upgrading its firmware over Bluetooth. A rename posts the new name to the
 * server and, on success, updates the name label. An upgrade asks the server for binary URLs
 * chosen by upgradeStatus and downloads each file with OkHttp to external storage. Each file is
 * read back into bytes and loaded into OtaPacketParser objects that BluetoothLeDeviceA sends;
 * status 3 fetches two files in turn and sends them as a pair through GroupPacketParser. Progress
 * from onOtaProgressUpdate reaches mInfoHandler on the main thread, which moves the progress
 * dialog and returns to HomeFragmentAC when done.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.InputCheckUtils;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceBase;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.GroupPacketParser;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.OtaPacketParser;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteCallback;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;
import com.example.dell.xiaoyu.ui.other.CRC;
import com.example.dell.xiaoyu.ui.other.CancelOrOkDialog;
import com.example.dell.xiaoyu.ui.other.FingerDialog;
import com.example.dell.xiaoyu.ui.other.WIFIReceiver;
import com.example.dell.xiaoyu.ui.view.MyDialog;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the device state callback type so the Bluetooth layer can report upgrade
 * progress through onOtaProgressUpdate.
 */
public class LockDetailsAC extends BaseActivity implements BluetoothLeDeviceBase.DeviceStateCallback {

    private static final int TAG_OTA_END = 8;
    private static final int TAG_OTA_LAST = 3;
    private static final int TAG_OTA_PREPARE = 5;
    private static final int TAG_OTA_READ = 2;
    private static final int TAG_OTA_START = 7;
    private static final int TAG_OTA_WRITE = 1;

    /**
     * Says which request is in flight: 1 rename, 2 fetch upgrade URLs, 3 poll progress, 4 report
     * result, 5 list test binaries. The response callbacks read it only when the reply arrives, so
     * only one request should be pending at a time; a second request changes the branch the first
     * reply takes.
     */
    private int TAG;

    /**
     * URLs from the server's bleList, in list order; testBleUpdate maps buttons 1 to 5 onto
     * indexes 0 to 4 of this list.
     */
    private List<String> bleUrl = new ArrayList<>();
    /**
     * URLs from algorithmList, filled the same way and read by testAlgUpdate for buttons 6 to 10.
     */
    private List<String> algorithmUrl = new ArrayList<>();

    private String tag = LockDetailsAC.class.getSimpleName();
    //蓝牙
    private String secret;
    private String tempSecret;
    private BluetoothLeDeviceA bluetoothLeDeviceA;
    /**
     * Cleared each time the screen disconnects the device after a finished upgrade.
     */
    private boolean flag = false;
    private Titlebar titlebar;

    /*******************OTA************************/
    private byte[] firmwareData;
    private int firmwareId;
    /**
     * True only for upgradeStatus 3, where two files are downloaded and sent as a group; it
     * switches both downloadCount handling and progress mapping to the GroupPacketParser path.
     */
    private boolean isDownLoad2File = false;
    /**
     * Counts files received in two-file mode: 1 means the first file is stored and the second
     * download starts, 2 means both are ready to send. Reset to 0 whenever an upgrade starts or
     * fails.
     */
    private int downloadCount = 0;
    /**
     * First URL fetched in two-file mode, taken from the "aglorithm" key.
     */
    private String mAglorithm;//算法
    /**
     * Second URL fetched in two-file mode, from the "firmware" key, after the first download has
     * finished.
     */
    private String mFirmware;//固件
    /**
     * Runs on the main thread, so posted delays such as the four-second pause between the two
     * parts of a group upgrade run their code there.
     */
    private Handler handler = new Handler();
    private Runnable mCommandTimeoutRunnable = new CommandTimeoutRunnable();

    private boolean is3131 = false;
    private boolean isTimeout = false;


    /**
     * What value for mInfoHandler messages carrying an int progress percentage in obj.
     */
    private static final int MSG_INFO = 12;

    private MyDialog myDialog;
    /**
     * Last progress percentage reported by the server's schedule poll.
     */
    private int per = 0;//百分比
    /**
     * Result code from the schedule poll: 1 still running, 2 finished, anything else failed.
     */
    private int result = 0;

    /**
     * Sends two OtaPacketParser payloads in sequence; getIndex tells mInfoHandler which part just
     * completed.
     */
    private GroupPacketParser groupPacketParser;
    private OtaPacketParser otaPacketParser;
    /**
     * Holds the first file of a two-file upgrade until the second download finishes and both go
     * into groupPacketParser.
     */
    private OtaPacketParser gdPacketParser;

    /**
     * Reset to -1 whenever an upgrade ends, fails, or its second part starts.
     */
    private int index = -1;
    /**
     * Moves upgrade events onto the main thread so the progress dialog is touched only there;
     * onOtaProgressUpdate posts MSG_INFO from the Bluetooth side and SUCCESS marks a completed
     * transfer.
     */
    @SuppressLint("HandlerLeak")
    private Handler mInfoHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // A progress message reopens the dialog if it was closed, so progress arriving after a
            // dismiss makes it visible again.
            if (msg.what == MSG_INFO) {
                int progress = (int) msg.obj;
                if (!myDialog.isShowing()) {
                    myDialog.show();
                }
                myDialog.setProgress(progress);
            }else if (msg.what == SUCCESS) {
                // In two-file mode a SUCCESS after part 1 is not the end: after four seconds the
                // second payload is sent, and only SUCCESS after part 2 finishes the upgrade.
                if (isDownLoad2File) {
                    if (groupPacketParser.getIndex() == 1) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                index = -1;
                                groupPacketParser.beginSend2Data();
                            }
                        }, 4 * 1000);
                    } else if (groupPacketParser.getIndex() == 2) {
                        // Part 2 done: closes the dialog, drops the Bluetooth link and returns to
                        // HomeFragmentAC with CLEAR_TOP so screens above it are removed.
                        ToastUtils.show(LockDetailsAC.this, "升级成功");
                        myDialog.dismiss();
                        flag = false;
                        bluetoothLeDeviceA.disconnect();
                        Intent intent1 = new Intent(LockDetailsAC.this, HomeFragmentAC.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent1);
                    }
                } else {
                    // Single-file upgrade ends on the first SUCCESS, with the same close,
                    // disconnect and return steps as a finished group upgrade.
                    ToastUtils.show(LockDetailsAC.this, "升级成功");
                    myDialog.dismiss();
                    flag = false;
                    bluetoothLeDeviceA.disconnect();
                    Intent intent1 = new Intent(LockDetailsAC.this, HomeFragmentAC.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    finish();
                    startActivity(intent1);
                }
            }
        }
    };
    private static final int SUCCESS = 1;

    /**
     * Watches adapter state and a "ble_connect_ok" action to close the upgrade dialog when the
     * Bluetooth link changes under a running upgrade.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "android.bluetooth.adapter.action.STATE_CHANGED":
                    // The numeric cases match the adapter state names they log; only the off state
                    // acts.
                    switch (intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 0)) {
                        case 10:
                            Log.e("TAG", "STATE_OFF");
                            // Waits one second before closing the dialog after Bluetooth turns
                            // off.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (myDialog.isShowing()) {
                                        myDialog.dismiss();
                                    }
                                }
                            }, 1000);
                            break;
                        case 11:
                            Log.e("TAG", "TURNING_ON");
                            break;
                        case 12:
                            Log.e("TAG", "STATE_ON");
                            break;
                        case 13:
                            Log.e("TAG", "STATE_TURNING_OFF");
                            break;
                        default:
                            break;
                    }
                    break;
                // A connection event while the progress dialog is showing is treated as an upgrade
                // failure: the dialog closes and the two-file counters and flags are reset so the
                // next attempt starts clean.
                case "ble_connect_ok":
                    if (myDialog.isShowing()) {
                        ToastUtils.show(LockDetailsAC.this, "升级失败");
                        myDialog.dismiss();
                        index = -1;
                        downloadCount = 0;
                        is3131 = false;
                        isTimeout = false;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * On timeout, reports failure only if an upgrade dialog is still open, tells the timer
     * receiver to cancel with "1", and resets the upgrade state. The work runs through
     * runOnUiThread because the dialog and toast must be touched on the main thread.
     */
    private final class CommandTimeoutRunnable implements Runnable {
        @Override
        public void run() {
            if (myDialog.isShowing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(LockDetailsAC.this, "升级失败");
                        myDialog.dismiss();
                        sendBroadcastToTimer("1");
                        isTimeout = true;
                        index = -1;
                        downloadCount = 0;
                        is3131 = false;
                        isTimeout = false;
                    }
                });
            }
        }
    }

    /**
     * Kept for a Wi-Fi broadcast receiver.
     */
    private WIFIReceiver wifiReceiver;

    @Override
    protected int getLayout() {
        return R.layout.lock_details_ac;
    }

    /**
     * Retry counter for the rename/update callback: raised on code 230 before retrying Update, set
     * back to 1 on any other outcome.
     */
    private int num;

    private String lock_name;         //名字
    private int electricity_ratio;    //电量
    private String electricity_update_time;
    private String device_model;            //锁型号
    private String device_code;             //锁MAC地址
    private int fingerprint_num;            //已添加指纹数
    private int fingerprint_total_num;      //最多指纹数
    private String firmware_version;        //锁版本

    private SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * Version number passed in by the launching screen with the other extras.
     */
    private int version;

    /**
     * From the extras: 0 means no upgrade is offered, 1 fetches the "firmware" binary, 2 the
     * "aglorithm" binary, and 3 both as a two-part group.
     */
    private int upgradeStatus;
    private ShapeLoadingDialog shapeLoadingDialog;

    @BindView(R.id.tv_lock_name)
    TextView tv_lock_name;
    @BindView(R.id.tv_lock_electricity)
    ImageView tv_lock_electricity;
    @BindView(R.id.tv_lock_time)
    TextView tv_lock_time;
    @BindView(R.id.tv_lock_type)
    TextView tv_lock_type;
    @BindView(R.id.tv_lock_number)
    TextView tv_lock_number;
    @BindView(R.id.tv_ingerprint_number)
    TextView tv_ingerprint_number;
    @BindView(R.id.tv_ingerprint_number_max)
    TextView tv_ingerprint_number_max;
    @BindView(R.id.tv_lock_version)
    TextView tv_lock_version;
    @BindView(R.id.re_lock_time)
    RelativeLayout reLockTime;
    @BindView(R.id.re_lock_electricity_view)
    View reLockElectricityView;

    @BindView(R.id.re_lock_electricity)
    RelativeLayout reLockElectricity;

    @BindView(R.id.new_update)
    ImageView new_update;
    @BindView(R.id.re_lock_name)
    RelativeLayout re_lock_name;
    @BindView(R.id.re_firmware_version)
    RelativeLayout re_firmware_version;
    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.btn1)
    Button btn1;
    @BindView(R.id.btn2)
    Button btn2;
    @BindView(R.id.btn3)
    Button btn3;
    @BindView(R.id.btn4)
    Button btn4;
    @BindView(R.id.btn5)
    Button btn5;
    @BindView(R.id.btn6)
    Button btn6;
    @BindView(R.id.btn7)
    Button btn7;
    @BindView(R.id.btn8)
    Button btn8;
    @BindView(R.id.btn9)
    Button btn9;

    @BindView(R.id.btn10)
    Button btn10;
    /**
     * All ten test buttons in layout order; testFirmVersion writes list names into them by index.
     */
    private Button[] arr;

    /**
     * Reads every lock field from the Intent extras, so the launching screen must supply a Bundle
     * with these keys. A missing device_code or device_model makes the split and equals calls
     * below fail.
     */
    @Override
    protected void init() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        num = 1;
        lock_name = bundle.getString("lock_name");
        electricity_ratio = bundle.getInt("electricity_ratio");
        electricity_update_time = bundle.getString("electricity_update_time");
        device_model = bundle.getString("device_model");
        device_code = bundle.getString("device_code");
        fingerprint_num = bundle.getInt("fingerprint_num");
        fingerprint_total_num = bundle.getInt("fingerprint_total_num");
        firmware_version = bundle.getString("firmware_version");    //锁版本
        version = bundle.getInt("version");
        upgradeStatus = bundle.getInt("upgradeStatus");

        bluetoothLeDeviceA = BluetoothLeDeviceA.getInstance(this);
        myDialog = new MyDialog(this);
        myDialog.setTitle("正在更新");
        myDialog.setCancelable(false);

        // The upgrade badge and click handler exist only when the server marked an upgrade as
        // available.
        if (upgradeStatus > 0) {
            new_update.setVisibility(View.VISIBLE);
            re_firmware_version.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A state of 0 or a disabled adapter means no link to the lock, so the user
                    // gets a one-button notice instead of the upgrade prompt.
                    if (bluetoothLeDeviceA.getmConnectionState() == 0 || !bluetoothLeDeviceA.isEnable()) {
                        final FingerDialog dialog = new FingerDialog(LockDetailsAC.this, "提示", "蓝牙未连接，该操作需要连接蓝牙", false) {
                            @Override
                            public void ok() {
                                super.ok();
                                dismiss();
                            }
                        };
                        dialog.setCancelTextInVisible();
                        dialog.show();
                        return;
                    }
                    // The upgrade starts only after the user confirms; Update then asks the server
                    // for the binary URLs.
                    new CancelOrOkDialog(LockDetailsAC.this, "是否升级固件版本?") {
                        @Override
                        public void ok() {
                            super.ok();
                            dismiss();
                            Update();
                        }

                        @Override
                        public void cancel1() {
                            super.cancel();
                        }
                    }.show();
                }
            });
        }

        // Unlike the fields above, this extra is read after the upgrade click handler is set;
        // nothing in the shown code reads firmwareId.
        firmwareId = bundle.getInt("firmwareId");
        tv_lock_name.setText(lock_name);    //设置锁名

        //设置电量箱状态
        if (electricity_ratio == 100) {
            tv_lock_electricity.setImageResource(R.drawable.iv_bat100);
        } else if (electricity_ratio >= 90) {
            tv_lock_electricity.setImageResource(R.drawable.iv_bat90);
        } else if (electricity_ratio >= 80) {
            tv_lock_electricity.setImageResource(R.drawable.iv_bat80);
        } else if (electricity_ratio >= 70) {
            tv_lock_electricity.setImageResource(R.drawable.iv_bat70);
        } else if (electricity_ratio >= 60) {
            tv_lock_electricity.setImageResource(R.drawable.iv_bat60);
        } else if (electricity_ratio >= 50) {
            tv_lock_electricity.setImageResource(R.drawable.iv_bat50);
        } else if (electricity_ratio >= 40) {
            tv_lock_electricity.setImageResource(R.drawable.iv_bat40);
        } else if (electricity_ratio >= 30) {
            tv_lock_electricity.setImageResource(R.drawable.iv_bat30);
        } else if (electricity_ratio >= 20) {
            tv_lock_electricity.setImageResource(R.drawable.iv_bat20);
        } else {
            tv_lock_electricity.setImageResource(R.drawable.iv_bat10);
        }


        tv_lock_time.setText(electricity_update_time);
        tv_lock_type.setText(device_model);
        // Builds the displayed lock number from the last three colon-separated octets in reverse
        // order; e.g. "AA:BB:CC:DD:EE:FF" becomes "YQFFEEDD". A code with fewer than six parts
        // throws here.
        String[] strings = device_code.split(":");
        String s = String.format("YQ%s%s%s", strings[5], strings[4], strings[3]).toUpperCase();
        tv_lock_number.setText(s);
        tv_ingerprint_number.setText(fingerprint_num + "");
        tv_ingerprint_number_max.setText(fingerprint_total_num + "");
        tv_lock_version.setText(firmware_version);

        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
        // The key is the user id followed by "secret", so each account on the device keeps its own
        // value; an empty string is stored when none exists.
        secret = sharedPreferencesHelper.getStringSharedPreference(user_id + "secret", "");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LockDetailsAC.this.finish();
            }
        });

        // Loading spinner for downloads; it can be cancelled with back but not by touching outside
        // it.
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(this)
                .cancelable(true)
                .canceledOnTouchOutside(false)
                .loadText("加载中...")
                .build();

        arr = new Button[]{btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btn10};
        // These models hide the battery and battery time rows.
        if (device_model.equals("Y05") || device_model.equals("Y05A")) {
            reLockElectricity.setVisibility(View.GONE);
            reLockElectricityView.setVisibility(View.GONE);
            reLockTime.setVisibility(View.GONE);
        }
    }

    @Override
    protected void unInit() {

    }

    /**
     * Asks the server for the test binary lists; MyStringCallback2 with TAG 5 fills the buttons
     * and URL lists.
     */
    private void testFirmVersion() {
        TAG = 5;
        String url = String.format(NetField.TESTSERVICES, "user/getFirmwareList");
        OkHttpUtils.get().addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback2());
    }

    /**
     * Handles progress-poll replies. While the server reports result 1 it sleeps one second on a
     * new thread and polls again, so polling repeats until the result changes or the request
     * fails.
     */
    private class MyStringCallback3 extends com.zhy.http.okhttp.callback.StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.v("获取数据失败", call.toString() + "++++" + e.toString());
            Toast.makeText(LockDetailsAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            myDialog.dismiss();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                Log.v("获取数据成功", response.toString());
                JSONObject jsonObject = new JSONObject(response);
                int retCode = jsonObject.getInt("retCode");
                String message = jsonObject.getString("message");
                // getJSONObject throws when "data" is absent, so replies without a data object
                // land in the catch and change nothing on screen.
                JSONObject data = jsonObject.getJSONObject("data");
                if (retCode == 200) {   //正确
                    if (!myDialog.isShowing()) {
                        myDialog.show();
                    }
                    result = data.getInt("result");
                    if (result == 1) {
                        if (!data.isNull("schedule")) {
                            per = data.getInt("schedule");
                            myDialog.setProgress(per);
                        }
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                    UpdateSchedule();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } else if (result == 2) {
                        myDialog.setProgress(100);
                        myDialog.dismiss();
                        Intent intent = new Intent(LockDetailsAC.this, HomeFragmentAC.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);
                        Toast.makeText(LockDetailsAC.this, "成功", Toast.LENGTH_SHORT).show();

                    } else {
                        myDialog.dismiss();
                        Toast.makeText(LockDetailsAC.this, "失败", Toast.LENGTH_SHORT).show();
                    }
                } else if (retCode == 261) {
                    myDialog.dismiss();
                    new CancelOrOkDialog(LockDetailsAC.this, message.toString(), "重试", "取消") {
                        @Override
                        public void ok() {
                            super.ok();
                            dismiss();
                            Update();
                        }

                        @Override
                        public void cancel1() {
                            super.cancel();
                        }
                    }.show();
                } else if (retCode == 500103) {
                    myDialog.dismiss();
                    String time = data.getString("offlineTime");
                    Offline.LoginOffline(LockDetailsAC.this, time);
                } else {
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    Toast.makeText(LockDetailsAC.this, message.toString(), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared reply handler for the URL fetch (TAG 2), result report (TAG 4) and test list (TAG 5);
     * the branch is chosen by the current TAG value, not by the request id, which is 100 for all.
     */
    private class MyStringCallback2 extends com.zhy.http.okhttp.callback.StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.v("获取数据失败", call.toString() + "++++" + e.toString());
            Toast.makeText(LockDetailsAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                Log.v("获取数据成功", response.toString());
                JSONObject jsonObject = new JSONObject(response);
                int retCode = jsonObject.getInt("retCode");
                String message = jsonObject.getString("message");
                JSONObject data = jsonObject.getJSONObject("data");
                if (retCode == 200) {   //正确
                    if (TAG == 2) {
                        // Sends "0" to the timer receiver as the upgrade download begins.
                        sendBroadcastToTimer("0");
                        if (upgradeStatus == 1) {//固件
                            String aglorithm = data.getString("firmware");
                            downLoadFile2(aglorithm);
                        } else if (upgradeStatus == 2) {
                            String firmware = data.getString("aglorithm");//算法
                            downLoadFile2(firmware);
                        } else if (upgradeStatus == 3) {
                            isDownLoad2File = true;
                            downloadCount = 0;
                            mAglorithm = data.getString("aglorithm");
                            mFirmware = data.getString("firmware");
                            downLoadFile2(mAglorithm);
                        }
                    } else if (TAG == 4) {
                        flag = false;
                        bluetoothLeDeviceA.disconnect();
                        Intent intent = new Intent(LockDetailsAC.this, HomeFragmentAC.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);
                    } else if (TAG == 5) {
                        // bleList names fill buttons 1 to 5 and algorithmList names buttons 6 to
                        // 10, matching how testBleUpdate and testAlgUpdate map button positions
                        // onto the URL lists.
                        JSONArray jsonArray = data.getJSONArray("bleList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            arr[i].setText(object.getString("name"));
                            bleUrl.add(object.getString("url"));
                        }
                        JSONArray jsonArray1 = data.getJSONArray("algorithmList");
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject object = jsonArray1.getJSONObject(i);
                            arr[i + 5].setText(object.getString("name"));
                            algorithmUrl.add(object.getString("url"));
                        }
                    }
                } else if (retCode == 500103) {
                    String time = data.getString("offlineTime");
                    Offline.LoginOffline(LockDetailsAC.this, time);
                } else {
                    Toast.makeText(LockDetailsAC.this, message, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles rename and update replies. For TAG 1 it shows the typed name; for any other TAG a
     * 200 reply clears the device listeners and returns home.
     */
    private class MyStringCallback extends com.zhy.http.okhttp.callback.StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.v("获取数据失败", call.toString() + "++++" + e.toString());
            Toast.makeText(LockDetailsAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            num = 1;
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                Log.v("获取数据成功", response.toString());
                JSONObject jsonObject = new JSONObject(response);
                int retCode = jsonObject.getInt("retCode");
                String message = jsonObject.getString("message");
                JSONObject data = jsonObject.getJSONObject("data");
                if (retCode == 200) {   //正确
                    if (TAG == 1) {
                        Toast.makeText(getApplicationContext(), "修改成功！", Toast.LENGTH_LONG).show();
                        // Uses the text still in the rename dialog's EditText, since the label is
                        // updated only after the server confirms.
                        tv_lock_name.setText(et.getText());
                    } else {
                        Intent intent = new Intent(LockDetailsAC.this, HomeFragmentAC.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        clear();
                        finish();
                        Toast.makeText(LockDetailsAC.this, "成功", Toast.LENGTH_SHORT).show();
                    }
                } else if (retCode == 230) {
                    num++;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                                Update();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else if (retCode == 238) {
                    num = 1;
                } else if (retCode == 500103) {
                    String time = data.getString("offlineTime");
                    Offline.LoginOffline(LockDetailsAC.this, time);
                } else {
                    Toast.makeText(LockDetailsAC.this, message.toString(), Toast.LENGTH_SHORT).show();
                    num = 1;
                }
            } catch (JSONException e) {
                num = 1;
                e.printStackTrace();
            }
        }
    }

    private EditText et;

    /**
     * Opens a rename dialog prefilled with the current name. Empty names and names over 20
     * characters are rejected locally, and an unchanged name shows success without a server call.
     */
    @OnClick(R.id.re_lock_name)
    public void LockSet(View view) {
        switch (view.getId()) {
            case R.id.re_lock_name:
                et = new EditText(this);
                setProhibitEmoji(et);
                et.setText(tv_lock_name.getText());
                new AlertDialog.Builder(this).setTitle("修改锁名称")
                        .setMessage("请输入新的锁名称")
                        .setIcon(R.mipmap.loack_msg)
                        .setView(et)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String s = et.getText().toString();
                                if (s.equals("")) {
                                    Toast.makeText(getApplicationContext(), "锁名称不能为空！" + s, Toast.LENGTH_LONG).show();
                                } else {
                                    if (s.length() > 20) {
                                        Toast.makeText(getApplicationContext(), "锁名称过长！" + s, Toast.LENGTH_LONG).show();
                                    } else {
                                        if (s.equals(tv_lock_name.getText().toString())) {
                                            Toast.makeText(getApplicationContext(), "修改成功！" + s, Toast.LENGTH_LONG).show();
                                        } else {
                                            LockName(et.getText().toString());
                                        }
                                    }
                                }
                            }
                        }).setNegativeButton("取消", null).show();
                break;
        }
    }

    /**
     * Posts the new name with the user_id and lock_id values; TAG 1 makes MyStringCallback update
     * the label when the reply succeeds.
     */
    public void LockName(String name) {
        TAG = 1;
        Map<String, String> param = new HashMap<>();
        param.put("userId", user_id);
        param.put("deviceCode", lock_id);
        param.put("deviceName", name);
        String url = String.format(NetField.TESTSERVICES, "user/updateDeviceEquipment?");
        OkHttpUtils.post().params(param).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new LockDetailsAC.MyStringCallback());
        Log.v("发送:", url + "--" + param.toString());
    }

    /**
     * Sizes the buffer from available() and reads it with one read call, then stores the bytes in
     * firmwareData; returns false on any IOException, leaving firmwareData as it was.
     */
    private boolean readFirmware(String path) {

        try {
            InputStream inputStream = new FileInputStream(path);

            // 获取总共字节长度
            int length = inputStream.available();
            // 根据长度，生成字节数组
            byte[] data = new byte[length];
            // 吧绑定的buffer数据，放到字节数组中
            inputStream.read(data);
            inputStream.close();
            firmwareData = data;
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Loads firmwareData into the existing otaPacketParser and sends the prepare command through
     * it.
     */
    private void beginOTA() {
        if (firmwareData == null) {
            Toast.makeText(this, "select bin !", Toast.LENGTH_SHORT).show();
            return;
        }
        otaPacketParser.clear();
        otaPacketParser.set(firmwareData);
        bluetoothLeDeviceA.sendOTAPrepareCommand(otaPacketParser);
    }


    /**
     * Installs filters from InputCheckUtils that block emoji and the special characters it checks,
     * so such names never reach the server.
     */
    public void setProhibitEmoji(EditText editText) {
        editText.setFilters(new InputFilter[]{InputCheckUtils.getInputFilterProhibitEmoji(this), InputCheckUtils.getInputFilterProhibitSP(this)});
    }

    /**
     * The Bluetooth layer reports progress here; a message is used because the dialog must be
     * updated on the main thread. In two-file mode the raw value is converted by groupPacketParser
     * into progress across both parts.
     */
    @Override
    public void onOtaProgressUpdate(int progress) {
        Message message = mInfoHandler.obtainMessage(MSG_INFO);
        if (isDownLoad2File) {
            int currentProgress = groupPacketParser.getCurrentProgress(progress);
            Log.v("size1", currentProgress + "");
            message.obj = currentProgress;
        } else {
            message.obj = progress;
        }
        message.sendToTarget();
    }

    /**
     * Sends a fixed binary from the root of external storage, for testing, using the same parser
     * and send calls as a downloaded single file. It blocks the calling thread for one second
     * after the timer broadcast.
     */
    private void testUpdate() {
        sendBroadcastToTimer("0");
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "GD32_OTAV_1.79.bin";
        try {
            InputStream inputStream = new FileInputStream(path);
            // 获取总共字节长度
            int length = inputStream.available();
            // 根据长度，生成字节数组
            byte[] data = new byte[length];
            // 吧绑定的buffer数据，放到字节数组中
            inputStream.read(data);
            inputStream.close();
            firmwareData = data;
            Log.v("length", data.length + "");
            if (this.firmwareData == null || this.firmwareData.length == 0) {
                Toast.makeText(this, "select bin !", Toast.LENGTH_SHORT).show();
                return;
            }
            otaPacketParser.clear();
            otaPacketParser.set2(this.firmwareData);
            bluetoothLeDeviceA.sendPrepareCommand(otaPacketParser);
            bluetoothLeDeviceA.sendCommand();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Buttons 1 to 5 start a test upgrade from bleList, buttons 6 to 10 from algorithmList; the
     * number passed is the position within each list, starting at 1.
     */
    @OnClick({R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn10})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn1:
                testBleUpdate(1);
                break;
            case R.id.btn2:
                testBleUpdate(2);
                break;
            case R.id.btn3:
                testBleUpdate(3);
                break;
            case R.id.btn4:
                testBleUpdate(4);
                break;
            case R.id.btn5:
                testBleUpdate(5);
                break;
            case R.id.btn6:
                testAlgUpdate(1);
                break;
            case R.id.btn7:
                testAlgUpdate(2);
                break;
            case R.id.btn8:
                testAlgUpdate(3);
                break;
            case R.id.btn9:
                testAlgUpdate(4);
                break;
            case R.id.btn10:
                testAlgUpdate(5);
                break;
        }
    }

    /**
     * Does nothing when that position has no URL yet, for example before testFirmVersion's reply
     * fills the list; otherwise pos 1 reads index 0.
     */
    private void testAlgUpdate(int pos) {
        if (pos > algorithmUrl.size()) {
            return;
        }
        sendBroadcastToTimer("0");
        shapeLoadingDialog.show();
        downLoadFile2(algorithmUrl.get(pos - 1));

    }

    private void testBleUpdate(int pos) {
        if (pos > bleUrl.size()) {
            return;
        }
        sendBroadcastToTimer("0");
        shapeLoadingDialog.show();
        downLoadFile2(bleUrl.get(pos - 1));
    }

    /**
     * Downloads a binary and starts sending it. OkHttp runs onResponse off the main thread, so
     * toasts go through runOnUiThread. In single-file mode the bytes go straight to a new
     * OtaPacketParser; in two-file mode the first file is kept in gdPacketParser and this method
     * calls itself for mFirmware, and the second file triggers the group send.
     */
    private void downLoadFile2(final String url) {

        Request request = new Request.Builder().url(url).build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.v("DOWNLOAD", "download failed");
                shapeLoadingDialog.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                String savePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                try {
                    if (!response.isSuccessful()) {
                        Log.v("DOWNLOAD", "download failed");
                        return;
                    }
                    is = response.body().byteStream();
                    // The file is named after the text following the URL's last slash and saved at
                    // the storage root, replacing any file of the same name; e.g. ".../bin/a.bin"
                    // becomes "a.bin".
                    File file = new File(savePath, url.substring(url.lastIndexOf("/") + 1));
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    Log.v("DOWNLOAD", "download success");

                    // Reads the saved file back in full, using the same available()-sized single
                    // read as readFirmware.
                    InputStream inputStream = new FileInputStream(file);
                    // 获取总共字节长度
                    int length = inputStream.available();
                    // 根据长度，生成字节数组
                    byte[] data = new byte[length];
                    // 吧绑定的buffer数据，放到字节数组中
                    inputStream.read(data);
                    inputStream.close();

                    if (!isDownLoad2File) {
                        Log.v("length", data.length + "");
                        // An empty download shows a toast and sends nothing.
                        if (data.length == 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(LockDetailsAC.this, "select bin !", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }
                        otaPacketParser = new OtaPacketParser();
                        otaPacketParser.set2(data);
                        bluetoothLeDeviceA.sendPrepareCommand(otaPacketParser);
                        bluetoothLeDeviceA.sendCommand();
                    } else {
                        Log.v("length", data.length + "");
                        if (data.length == 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(LockDetailsAC.this, "select bin !", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }
                        // First arrival stores the data and requests the second URL; the second
                        // arrival pairs otaPacketParser, holding this second file, with
                        // gdPacketParser, holding the first, and begins sending.
                        downloadCount++;
                        if (downloadCount == 2) {
                            otaPacketParser = new OtaPacketParser();
                            otaPacketParser.set2(data);
                            groupPacketParser = new GroupPacketParser(otaPacketParser, gdPacketParser);
                            groupPacketParser.init(bluetoothLeDeviceA);
                            groupPacketParser.beginSend2Data();
                        } else {
                            gdPacketParser = new OtaPacketParser();
                            gdPacketParser.set2(data);
                            downLoadFile2(mFirmware);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.v("DOWNLOAD", "download failed");
                } finally {
                    shapeLoadingDialog.dismiss();
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * Like downLoadFile2 but hands the data to readFirmware and beginOTA, and writes the body
     * without first checking the response status.
     */
    private void downLoadFile(final String url) {

        Request request = new Request.Builder().url(url).build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.v("DOWNLOAD", "download failed");
                shapeLoadingDialog.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                String savePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                try {
                    is = response.body().byteStream();
                    File file = new File(savePath, url.substring(url.lastIndexOf("/") + 1));
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    Log.v("DOWNLOAD", "download success");
                    if (readFirmware(file.getAbsolutePath())) {
                        byte[] header = new byte[4];
                        System.arraycopy(firmwareData, 2, header, 0, 4);
                        beginOTA();
                    } else {
                        Log.v(tag, "文件读取失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.v("DOWNLOAD", "download failed");
                } finally {
                    shapeLoadingDialog.dismiss();
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * Builds a hex frame from half of the stored secret and writes it to the lock. i equal to 0
     * takes secret characters 32 to 63 with one prefix; any other value takes characters 0 to 31
     * with another. The secret must be at least 64 hex characters or substring throws.
     */
    private void verifySecret(int i) {
        // Holds the same 22 byte values as the hex text built before the CRC (4 prefix, 16 secret,
        // 2 zero), so the CRC covers exactly the bytes being sent.
        int[] s = new int[22];
        StringBuilder builder = new StringBuilder("");
        String secret2;
        if (i == 0) {

            builder.append("01030010");
            s[0] = 1;
            s[1] = 3;
            s[2] = 0;
            s[3] = 16;
            secret2 = secret.substring(32, 64);
        } else {
            builder.append("01020010");
            s[0] = 1;
            s[1] = 2;
            s[2] = 0;
            s[3] = 16;
            secret2 = secret.substring(0, 32);
        }
        int k = 0;
        // Each pair of hex digits becomes one byte: 32 characters fill s[4] to s[19] and are
        // copied unchanged into the text.
        for (int i3 = 0; i3 < secret2.length(); i3 = i3 + 2) {
            int ww = Integer.parseInt(secret2.substring(i3, i3 + 2), 16);
            s[4 + k] = ww;
            builder.append(secret2.substring(i3, i3 + 2));
            k++;
        }
        builder.append("0000");
        s[20] = 0;
        s[21] = 0;
        String s1 = Integer.toHexString(CRC.crc16(s));
        // Left-pads the CRC to four hex digits so the frame length stays fixed; e.g. 0xa3 gives
        // "a3", padded to "00a3". The full frame is 8 + 32 + 4 + 4 = 48 hex characters.
        if (s1.length() == 1) {
            s1 = "000" + s1;
        } else if (s1.length() == 2) {
            s1 = "00" + s1;
        } else if (s1.length() == 3) {
            s1 = "0" + s1;
        }
        Log.v("Res hex {}", s1);
        builder.append(s1);
        Log.v("123", builder.toString());
        bluetoothLeDeviceA.writeBuffer(builder.toString(), new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "write data success:" + "state");

            }

            @Override
            public void onFailed(int state) {
                Log.e(tag, "write data faile-----" + "state" + state);

            }
        });
    }

    /**
     * Closes a progress dialog left open when the user comes back to this screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }

    /**
     * 更新固件版本
     */
    private void Update() {
        TAG = 2;
        Map<String, String> param = new HashMap<>();
        param.put("userId", user_id);
        param.put("deviceCode", lock_id);
        param.put("upgradeStatus", String.valueOf(upgradeStatus));
        String url = String.format(NetField.TESTSERVICES, "user/getUpgradeBinByDeviceCodeAndUserId");
        OkHttpUtils.post().params(param).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback2());
        Log.v("发送:", url + "--" + param.toString());
    }

    /**
     * 查询升级进度
     */
    private void UpdateSchedule() {
        TAG = 3;
        Map<String, String> param = new HashMap<>();
        param.put("deviceCode", lock_id);
        String url = String.format(NetField.ENTERPRISE, "device/findScheduleByDeviceCode");
        OkHttpUtils.get().params(param).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback3());
        Log.v("发送:", url + "--" + param.toString());
    }

    /**
     * 更新固件版本 状态回传
     */
    private void postResult() {
        TAG = 4;
        Map<String, String> param = new HashMap<>();
        param.put("status", "0");
        param.put("deviceCode", lock_id);
        String url = String.format(NetField.ENTERPRISE, "device/updateRemoteCallBack");
        OkHttpUtils.post().params(param).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback2());
        Log.v("发送:", url + "--" + param.toString());
    }

    /**
     * Receivers of the "time_task" action read the "cancel" extra; this screen sends "0" when an
     * upgrade download starts and "1" when the timeout gives up.
     */
    private void sendBroadcastToTimer(String flag) {
        Intent intent = new Intent("time_task");
        intent.putExtra("cancel", flag);
        sendBroadcast(intent);
    }

    /**
     * Drops queued progress and success messages so none reach the dialog after the screen is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInfoHandler.removeCallbacksAndMessages(null);
        mInfoHandler = null;
    }

    /**
     * Removes every listener this flow could have set on the device object, blanks its temporary
     * secret and calls clean; run before leaving after a successful rename-callback reply.
     */
    private void clear() {
        if (bluetoothLeDeviceA != null) {
            bluetoothLeDeviceA.setConnectChangedListener(null);
            bluetoothLeDeviceA.setOnReadListener(null);
            bluetoothLeDeviceA.setOnReadListener2(null);
            bluetoothLeDeviceA.setOnWriteErrorListener(null);
            bluetoothLeDeviceA.setDisConnectListener(null);
            bluetoothLeDeviceA.setOnConnectionErrorListener(null);
            bluetoothLeDeviceA.setTempSecret("");
            Log.v("onDestroy", "清除单例");
            bluetoothLeDeviceA.clean();
        }
    }

}
