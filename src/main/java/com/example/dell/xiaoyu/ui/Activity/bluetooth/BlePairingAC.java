/*
 * Runs the pairing screen for one lock-type device, identified by a Bluetooth address passed in
 * the Intent. When isFromScan is false, init connects at once. Otherwise onResume connects if the
 * adapter is on, or asks to enable it, and the adapter-on broadcast then scans for that address
 * before connecting. Every connect goes through bleConnect, which installs UI callbacks on the
 * shared BluetoothLeDeviceA and arms a watchdog that shows failure unless a callback sets
 * isCallBack first. After a successful connect a Timer writes a heartbeat every 15 s, and the next
 * button opens LockSettingAC, whose result is relayed to this screen's caller.
 */
package com.example.dell.xiaoyu.ui.Activity.bluetooth;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnDeviceConnectChangedListener;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnScanCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteCallback;
import com.example.dell.xiaoyu.ui.Activity.personal.LockSettingAC;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Timer;
import java.util.TimerTask;

public class BlePairingAC extends BaseActivity {
    private static final String TAG = "BlePairingAC";

    @BindView(R.id.ble_pairing_back)
    ImageButton blePairingBack;
    @BindView(R.id.tv_ble_pairing_id)
    TextView tvBlePairingId;
    @BindView(R.id.tv_ble_pairing_device_type)
    TextView tvBlePairingType;
    @BindView(R.id.iv_show)
    ImageView ivShow;
    @BindView(R.id.ll_ble_pairing_failure)
    LinearLayout llBlePairingFailure;
    @BindView(R.id.iv_ble_pairing_phone)
    ImageView ivBlePairingPhone;
    @BindView(R.id.tv_ble_pairing_state)
    TextView tvBlePairingState;
    @BindView(R.id.btn_ble_pairing_next)
    Button btnBlePairingNext;
    @BindView(R.id.btn_ble_pairing_recon)
    Button btnBlePairingRecon;
    @BindView(R.id.iv_ble_pairing_device)
    ImageView ivBlePairingDevice;

    private String deviceName;
    private String deviceAddress;
    private String secret;
    /**
     * Selection indexes forwarded to LockSettingAC and back to the caller; they stay -1 when the
     * Intent lacks them.
     */
    private int selected = -1, newSelected = -1;
    private String user_phone;
    private AnimationDrawable animationDrawable;
    /**
     * True when the caller expects a scan before connecting. It is cleared when the next button is
     * tapped, so onResume and onPause stop driving scan and connect after returning from
     * LockSettingAC.
     */
    private boolean isFromScan = false;
    private BluetoothAdapter mBluetoothAdapter;
    private RxPermissions rxPermissions;
    /**
     * Set when the scan has matched the target address or has finished; after that, further scan
     * results are ignored and onResume no longer tries to connect.
     */
    private boolean flag;
    /** Set once onResume has started a direct connect, so later resumes don't connect again. */
    private boolean resumeConnected;
    private BluetoothLeDeviceA bluetoothLeDeviceA;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Handler on the main thread, since it is created during activity construction; it carries the
     * delayed connect and the failure watchdogs, and onDestroy and the reconnect button clear
     * every message on it.
     */
    private Handler handler = new Handler();
    /**
     * Set by any connection callback; the watchdogs show failure only while it is still false.
     */
    private boolean isCallBack = false;
    private String model_name;
    private String url;
    /**
     * How many times this screen has asked the adapter to turn on. It limits automatic enabling to
     * one attempt, and a value above zero tells the adapter-on paths to switch the UI back from
     * failure to pairing.
     */
    private int count = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_ble_pairing;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        deviceName = intent.getStringExtra("deviceName");
        deviceAddress = intent.getStringExtra("deviceAddress");
        isFromScan = intent.getBooleanExtra("isFromScan", false);
        // getExtras() is read directly here, so the Intent must carry an extras bundle; missing
        // keys give -1.
        selected = intent.getExtras().getInt("selected", -1);
        newSelected = intent.getExtras().getInt("newSelected", -1);
        secret = intent.getStringExtra("secret");
        model_name = intent.getStringExtra("model_name");
        url = intent.getStringExtra("url");
        // Each known model gets a label and a bundled image when url contains "default", and
        // otherwise the image is fetched from url; any other model_name leaves the label and image
        // from the layout.
        if (model_name.equals("Y03B")) {
            tvBlePairingType.setText("Acme智能锁Y03B");
            if (url.contains("default")) {
                ivBlePairingDevice.setImageResource(R.drawable.img_new_lock2);
            } else {
                loadImg();
            }
        } else if (model_name.equals("Y02B")) {
            tvBlePairingType.setText("Acme智能锁Y02B");
            if (url.contains("default")) {
                ivBlePairingDevice.setImageResource(R.drawable.img_new_lock3);
            } else {
                loadImg();
            }
        } else if (model_name.equals("Y04L") || model_name.equals("Y04B")) {
            tvBlePairingType.setText(String.format("Acme智能拉杆箱%s", model_name));
            if (url.contains("default")) {
                ivBlePairingDevice.setImageResource(R.drawable.img_new_lock4);
            } else {
                loadImg();
            }
        } else if (model_name.equals("Y05") || model_name.equals("Y05A")) {
            tvBlePairingType.setText("智能指纹密码器");
            if (url.contains("default")) {
                ivBlePairingDevice.setImageResource(R.drawable.img_new_lock5);
            } else {
                loadImg();
            }
        }
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
        // Stores the device secret under the current user's id before any connection attempt, in
        // the same "gestures" preferences that supply user_phone.
        sharedPreferencesHelper.put(BaseActivity.user_id + "secret", secret);
        user_phone = sharedPreferencesHelper.getStringSharedPreference("user_phone", "");
        // The ivShow background must be an AnimationDrawable for this cast; it animates while
        // pairing is in progress and is stopped by success or failure.
        animationDrawable = (AnimationDrawable) ivShow.getBackground();
        animationDrawable.start();
        rxPermissions = new RxPermissions(this);
        // In scan mode nothing connects here, because onResume and the adapter-on broadcast start
        // that work; only adapter support is checked.
        if (isFromScan) {
            //检查手机是否支持蓝牙
            bluetoothLeDeviceA = BluetoothLeDeviceA.getInstance(this);
            mBluetoothAdapter = bluetoothLeDeviceA.isDeviceSupport();
            if (mBluetoothAdapter == null) {
                ToastUtils.show(this, "当前设备不支持蓝牙", Toast.LENGTH_SHORT);
                return;
            }
        } else {
            // Direct mode already knows the address, so it connects without scanning.
            bleConnect();
        }
    }

    private void loadImg() {
        // Keeps the memory cache, caches every variant on disk and disables the crossfade, so the
        // device image is reused on later visits without animating in.
        RequestOptions options = RequestOptions.skipMemoryCacheOf(false).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).dontAnimate();
        Glide.with(this).load(url).apply(options).into(ivBlePairingDevice);
    }

    @Override
    protected void unInit() {
    }

    /**
     * Reacts to Bluetooth adapter state; the switch acts on ACTION_STATE_CHANGED only, so the
     * other registered action reaches no case.
     */
    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // The default of 0 matches none of the handled states, so an intent without
                    // the extra does nothing.
                    blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_TURNING_ON:
                            Log.e("TAG", "TURNING_ON");
                            break;
                        case BluetoothAdapter.STATE_ON:
                            Log.e("TAG", "STATE_ON");
                            // Once the adapter is on, this scans for the target address, and a
                            // matching scan result then calls bleConnect.
                            scanLeDevice(true);
                            // A count above zero means this screen enabled the adapter and already
                            // showed failure, so the pairing UI is restored while the scan runs.
                            if (count > 0) {
                                llBlePairingFailure.setVisibility(View.GONE);
                                btnBlePairingRecon.setVisibility(View.GONE);
                                tvBlePairingState.setText("蓝牙配对中…");
                                tvBlePairingState.setTextColor(getResources().getColor(R.color.textcolor));
                                ivBlePairingPhone.setImageResource(R.drawable.iv_ble_pairing_phone);
                                ivShow.setVisibility(View.VISIBLE);
                                animationDrawable.start();
                            }
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            Log.e("TAG", "STATE_OFF");
                            // Turning the adapter off mid-pairing shows the failure panel and the
                            // reconnect button.
                            failure();
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            Log.e("TAG", "STATE_TURNING_OFF");
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Last adapter state taken from the broadcast; only the receiver reads it.
     */
    private int blueState;

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        // Registered here and unregistered in onStop, so adapter changes are handled only while
        // the screen is visible.
        registerReceiver(wifiReceiver, intentFilter);
    }

    /* 蓝牙配对 */
    private void bleConnect() {
        StringBuilder builder = new StringBuilder();
        // Without a scanned name, the label is derived from the address. For example,
        // "AA:BB:CC:DD:EE:FF" takes octets 5, 4 and 3 in that order, giving "YQFFEEDD" after
        // upper-casing.
        if (deviceName == null) {
            String[] split = deviceAddress.split(":");
            String id = String.format("YQ%s%s%s", split[5], split[4], split[3]);
            id = id.toUpperCase();
            builder.append("编号：").append(id);
        } else {
            builder.append("编号：").append(deviceName);
        }
        tvBlePairingId.setText(builder.toString());
        // The listener replaces any earlier one on the shared instance. Its callbacks are moved to
        // the UI thread because they update views.
        bluetoothLeDeviceA = BluetoothLeDeviceA.getInstance(this);
        bluetoothLeDeviceA.setConnectChangedListener(new OnDeviceConnectChangedListener() {
            /* 连接成功返回 */
            @Override
            public void onConnected() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.v("TAG", "蓝牙配对成功");
                        isCallBack = true;
                        tvBlePairingState.setText("蓝牙配对成功");
                        tvBlePairingState.setTextColor(getResources().getColor(R.color.green_9E));
                        ivBlePairingPhone.setImageResource(R.drawable.iv_ble_pairing_success);
                        btnBlePairingNext.setVisibility(View.VISIBLE);
                        animationDrawable.stop();
                        llBlePairingFailure.setVisibility(View.GONE);
                        btnBlePairingRecon.setVisibility(View.GONE);
                        // Starts the heartbeat. startTimer ignores repeat calls while a timer
                        // exists, so repeated onConnected callbacks do not stack timers.
                        startTimer();
                    }
                });
            }

            /* 断开连接返回 */
            @Override
            public void onDisconnected() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Counts as a callback, so the watchdog does not overwrite the
                        // disconnected message with failure.
                        isCallBack = true;
                        tvBlePairingState.setText("蓝牙连接断开");
                        tvBlePairingState.setTextColor(getResources().getColor(R.color.green_9E));
                    }
                });
            }

            @Override
            public void onService() {

            }

            /* 连接失败返回 */
            @Override
            public void onFailure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isCallBack = true;
                        failure();
                    }
                });
            }
        });
        Log.v("paring", deviceAddress);
        // The connect is issued after a 500 ms delay rather than inline.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bluetoothLeDeviceA.connect(deviceAddress);
            }
        }, 500);
        // Watchdog: 15 s after bleConnect, it shows failure unless some callback has set
        // isCallBack.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isCallBack) {
                    failure();
                }
            }
        }, 15 * 1000);
    }

    /* 连接失败 */
    private void failure() {
        tvBlePairingState.setText("配对未成功");
        tvBlePairingState.setTextColor(getResources().getColor(R.color.orange_3A));
        ivBlePairingPhone.setImageResource(R.drawable.iv_ble_pairing_failure);
        llBlePairingFailure.setVisibility(View.VISIBLE);
        btnBlePairingRecon.setVisibility(View.VISIBLE);
        btnBlePairingNext.setVisibility(View.GONE);
        animationDrawable.stop();
    }

    @OnClick({R.id.ble_pairing_back, R.id.btn_ble_pairing_next, R.id.btn_ble_pairing_recon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ble_pairing_back:
                finish();
                break;
            case R.id.btn_ble_pairing_next:
                // Cleared so that returning from LockSettingAC does not restart scanning in
                // onPause or connecting in onResume.
                isFromScan = false;
                Intent intent = new Intent(this, LockSettingAC.class);
                intent.putExtra("deviceCode", deviceAddress);
                intent.putExtra("selected", selected);
                intent.putExtra("newSelected", newSelected);
                intent.putExtra("secret", secret);
                intent.putExtra("model_name", model_name);
                intent.putExtra("url", url);
                // Request code 1 is used, but onActivityResult checks only resultCode, not this
                // code.
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_ble_pairing_recon:
                // Each tap starts a fresh enable allowance.
                count = 0;
                if (bluetoothLeDeviceA.isEnable()) {
                    // Connects immediately, unlike bleConnect's 500 ms delay, and only then
                    // installs the listener; the callbacks below match those in bleConnect.
                    bluetoothLeDeviceA.connect(deviceAddress);
                    bluetoothLeDeviceA.setConnectChangedListener(new OnDeviceConnectChangedListener() {
                        /* 连接成功返回 */
                        @Override
                        public void onConnected() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.v("TAG", "蓝牙配对成功");
                                    isCallBack = true;
                                    tvBlePairingState.setText("蓝牙配对成功");
                                    tvBlePairingState.setTextColor(getResources().getColor(R.color.green_9E));
                                    ivBlePairingPhone.setImageResource(R.drawable.iv_ble_pairing_success);
                                    btnBlePairingNext.setVisibility(View.VISIBLE);
                                    animationDrawable.stop();
                                    llBlePairingFailure.setVisibility(View.GONE);
                                    btnBlePairingRecon.setVisibility(View.GONE);
                                    startTimer();
                                }
                            });
                        }

                        /* 断开连接返回 */
                        @Override
                        public void onDisconnected() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    isCallBack = true;
                                    tvBlePairingState.setText("蓝牙连接断开");
                                    tvBlePairingState.setTextColor(getResources().getColor(R.color.green_9E));
                                }
                            });
                        }

                        @Override
                        public void onService() {

                        }

                        /* 连接失败返回 */
                        @Override
                        public void onFailure() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    isCallBack = true;
                                    failure();
                                }
                            });
                        }
                    });
                    llBlePairingFailure.setVisibility(View.GONE);
                    btnBlePairingRecon.setVisibility(View.GONE);
                    tvBlePairingState.setText("蓝牙配对中…");
                    tvBlePairingState.setTextColor(getResources().getColor(R.color.textcolor));
                    ivBlePairingPhone.setImageResource(R.drawable.iv_ble_pairing_phone);
                    ivShow.setVisibility(View.VISIBLE);
                    animationDrawable.start();
                    // Drops every pending message, including any earlier delayed connect and 15 s
                    // watchdog, before resetting isCallBack and arming a shorter 5 s watchdog for
                    // this attempt.
                    handler.removeCallbacksAndMessages(null);
                    isCallBack = false;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isCallBack) {
                                failure();
                            }
                        }
                    }, 5000);
                } else {
                    // count was set to 0 above, so on a tap this branch opens the adapter and sets
                    // count to 1; the STATE_ON broadcast then scans and restores the pairing UI.
                    if (count >= 1) {
                        failure();
                        return;
                    }
                    bluetoothLeDeviceA.open();
                    count++;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are relayed; this screen then closes, passing an empty intent
        // unless type is "2".
        if (resultCode == RESULT_OK) {
            String type = data.getStringExtra("type");
            Intent intent = new Intent();
            // For type "2", the scan flow reports "3" and the direct flow forwards the device code
            // and updated selections; data.getExtras() must be non-null on that path.
            if (type.equals("2")) {
                if (isFromScan) {
                    intent.putExtra("type", "3");
                } else {
                    intent.putExtra("type", "2");
                    intent.putExtra("deviceCode", data.getStringExtra("deviceCode"));
                    selected = data.getExtras().getInt("selected");
                    newSelected = data.getExtras().getInt("newSelected");
                    intent.putExtra("selected", selected);
                    intent.putExtra("newSelected", newSelected);
                }
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /* 扫描蓝牙设备 */
    private void scanLeDevice(final boolean enable) {
        // RxPermissions emits one Boolean that is true only when all four permissions are granted.
        // A denial or an error leaves the scan unstarted and shows no failure.
        rxPermissions.request(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    startScan(enable);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /* 执行扫描 */
    private void startScan(boolean enable) {
        // enable is passed straight through, and onPause sends false along this same permission
        // path.
        bluetoothLeDeviceA.scanBleDevice(enable, new OnScanCallback() {
            @Override
            public void onBegin() {

            }

            @Override
            public void onScanning(final BluetoothDevice device, int rssi, final byte[] scanRecord) {
                // flag blocks any results that arrive after a match or after the scan has
                // finished.
                if (flag) return;
                // Only devices whose name contains "YQ" are considered, and only an exact address
                // match connects.
                if (device.getName() != null && device.getName().contains("YQ")) {
                    Log.v("device", device.getName());
                    if (deviceAddress.equals(device.getAddress())) {
                        flag = true;
                        deviceName = device.getName();
                        Log.v(TAG, "onScanning: " + deviceName);
                        // Scanning stops before bleConnect, and deviceName is set first so the
                        // label shows the scanned name instead of the derived id.
                        bluetoothLeDeviceA.stopScan();
                        bleConnect();
                    }
                }
            }

            @Override
            public void onFinish() {
                // Setting flag here also stops onResume from connecting later. Failure appears
                // only if no name is known, whether scanned or taken from the Intent.
                flag = true;
                if (TextUtils.isEmpty(deviceName)) {
                    failure();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on resume while flag is false. The first pass with the adapter on posts a connect
        // and watchdog.
        if (isFromScan && !flag) {
            if (bluetoothLeDeviceA.isEnable()) {
                if (resumeConnected) return;
                resumeConnected = true;
                bleConnect();
                // A count above zero means an earlier pass switched the adapter on and left the
                // failure UI showing, so it is reset to pairing.
                if (count > 0) {
                    llBlePairingFailure.setVisibility(View.GONE);
                    btnBlePairingRecon.setVisibility(View.GONE);
                    tvBlePairingState.setText("蓝牙配对中…");
                    tvBlePairingState.setTextColor(getResources().getColor(R.color.textcolor));
                    ivBlePairingPhone.setImageResource(R.drawable.iv_ble_pairing_phone);
                    ivShow.setVisibility(View.VISIBLE);
                    animationDrawable.start();
                }
            } else {
                // With the adapter off, the first pass requests enabling and records it in count,
                // and later passes with the adapter still off only show failure. Calling failure()
                // right after open() keeps the reconnect button visible until the adapter-on
                // broadcast restores the pairing UI.
                if (count >= 1) {
                    failure();
                    return;
                }
                bluetoothLeDeviceA.open();
                count++;
                failure();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the scan flow scans, so only it passes false to the scan here.
        if (isFromScan) {
            scanLeDevice(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the heartbeat whenever the screen leaves view; unregistering pairs with the
        // registration in onStart.
        cancelTimer();
        unregisterReceiver(wifiReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        // Removes the pending connect and watchdogs so none of them runs against a destroyed
        // screen.
        handler.removeCallbacksAndMessages(null);
        if (bluetoothLeDeviceA != null) {
            // The disconnect command is written first and the link is closed afterwards; write
            // results are only logged.
            disconnectDevice();
            bluetoothLeDeviceA.disconnect();
        }
    }

    /**
     * Heartbeat timer and task; both are non-null only while the heartbeat runs.
     */
    private Timer timer;
    private TimerTask mTimerTask;

    /**
     * Schedules the first heartbeat 15 s after the call and then every 15 s, on the Timer's own
     * thread rather than the UI thread.
     */
    private void startTimer() {
        Log.v(TAG, "startTimer");
        if (timer == null && mTimerTask == null) {
            timer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    getHeart();
                }
            };
            timer.schedule(mTimerTask, 15 * 1000, 15 * 1000);
        }
    }

    /**
     * Cancels and nulls both objects, so a later onConnected can have startTimer build a fresh
     * timer, since a cancelled Timer cannot be rescheduled.
     */
    private void cancelTimer() {
        Log.v(TAG, "cancelTimer");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Writes a fixed hex command string through writeBuffer. Success and failure are only logged,
     * so a failing heartbeat neither changes the UI nor stops the timer.
     */
    private void getHeart() {
        String s = "010000000000000000000000000000000000000000008BC7";
        bluetoothLeDeviceA.writeBuffer(s, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "write data success");
            }

            @Override
            public void onFailed(int state) {
                Log.e(TAG, "write data fail" + state);
            }
        });
    }

    /**
     * Uses the same write pattern as getHeart with a different fixed command; onDestroy sends it
     * before the link is closed.
     */
    private void disconnectDevice() {
        String s = "01FF000000000000000000000000000000000000000090C7";
        bluetoothLeDeviceA.writeBuffer(s, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "write data success");
            }

            @Override
            public void onFailed(int state) {
                Log.e(TAG, "write data fail" + state);
            }
        });
    }
}
