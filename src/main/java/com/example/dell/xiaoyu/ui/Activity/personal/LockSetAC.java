/*
 * Shows and edits the settings of one lock. Starting values come from the launching intent's
 * extras. Each change goes either to the server through OkHttpUtils or to the lock as hex frames
 * through the shared BluetoothLeDeviceA instance. The int field TAG records which server request
 * is in flight, and MyStringCallback, MyStringCallback2 and MyStringCallback3 branch on it when
 * the reply comes back, so a newer request overwrites the meaning of an older one. Lock replies
 * reach the read listener installed by setReadListener, which dispatches on the first two bytes
 * and starts the next step of multi-step flows such as deleting the lock or leaving multi-person
 * mode. Firmware updates download files, stream them to the lock, and show progress in myDialog
 * through mInfoHandler.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.bean.UfcInfoBean;
import com.example.dell.xiaoyu.bean.UfcListBean;
import com.example.dell.xiaoyu.tools.AESUtil;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.InputCheckUtils;
import com.example.dell.xiaoyu.tools.JudgeFormat;
import com.example.dell.xiaoyu.tools.NetworkUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.ActivityStack;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceBase;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.CMDUtils;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.GroupPacketParser;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.OtaPacketParser;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.CommandCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.GDCommandCB;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnDisConnectionCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnReadCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteErrorCallback;
import com.example.dell.xiaoyu.ui.Activity.enterprise.SelectMustUserAC;
import com.example.dell.xiaoyu.ui.Activity.personal.password.GestureLoginActivity;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;
import com.example.dell.xiaoyu.ui.Activity.user.SelectFamilyUserAC;
import com.example.dell.xiaoyu.ui.other.CRC;
import com.example.dell.xiaoyu.ui.other.CancelOrOkDialog;
import com.example.dell.xiaoyu.ui.other.ConformDialog;
import com.example.dell.xiaoyu.ui.other.Constant;
import com.example.dell.xiaoyu.ui.other.FingerDialog;
import com.example.dell.xiaoyu.ui.other.HexUtil;
import com.example.dell.xiaoyu.ui.other.LoadingDialog;
import com.example.dell.xiaoyu.ui.other.OkDialog;
import com.example.dell.xiaoyu.ui.view.MyDialog;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BluetoothLeDeviceBase.DeviceStateCallback so the Bluetooth object can report OTA
 * progress through onOtaProgressUpdate, which setReadListener registers by passing this activity.
 */
public class LockSetAC extends BaseActivity implements BluetoothLeDeviceBase.DeviceStateCallback {

    /**
     * Log tag used by most Bluetooth write callbacks and reply handlers in this activity.
     */
    private static final String tag = LockSetAC.class.getSimpleName();
    @BindView(R.id.tv_loc_name)
    TextView tv_loc_name;
    @BindView(R.id.tv_lock_name)
    TextView tv_lock_name;
    @BindView(R.id.sw_lock_default)
    Switch sw_lock_default;
    @BindView(R.id.sw_economy)
    Switch sw_economy;
    @BindView(R.id.sw_lock_more)
    Switch sw_lock_more;
    @BindView(R.id.tv_lock_off_on)
    TextView tv_lock_off_on;
    @BindView(R.id.tv_delete_lock)
    TextView tv_delete_lock;
    @BindView(R.id.tv_wake_up)
    TextView tv_wake_up;
    @BindView(R.id.tv_lock_version)
    TextView tv_lock_version;
    @BindView(R.id.tv_dormancy)
    TextView tv_dormancy;
    @BindView(R.id.sw_network)
    Switch sw_network;
    @BindView(R.id.tv_not_lock)
    TextView tvNotLock;
    @BindView(R.id.re_not_lock)
    RelativeLayout reNotLock;
    @BindView(R.id.sw_lock_auto_close)
    Switch sw_lock_auto_close;
    @BindView(R.id.re_lock_auto_close)
    RelativeLayout re_lock_auto_close;
    @BindView(R.id.re_lock_auto_close_view)
    View auto_close_view;
    @BindView(R.id.new_update)
    ImageView new_update;
    @BindView(R.id.re_lock_more)
    RelativeLayout re_lock_more;
    @BindView(R.id.re_lock_more_view)
    View re_lock_more_view;
    @BindView(R.id.re_download)
    RelativeLayout re_download;
    @BindView(R.id.re_lock_name)
    RelativeLayout re_lock_name;
    @BindView(R.id.re_gesture)
    RelativeLayout re_gesture;
    @BindView(R.id.re_volume)
    RelativeLayout re_volume;
    @BindView(R.id.view_volume)
    View view_volume;
    @BindView(R.id.re_firmware_version)
    RelativeLayout re_firmware_version;
    @BindView(R.id.re_feed_back)
    RelativeLayout reFeedBack;
    @BindView(R.id.re_more)
    RelativeLayout reMore;
    @BindView(R.id.re_op)
    RelativeLayout reOp;
    @BindView(R.id.re_room)
    RelativeLayout reRoom;
    @BindView(R.id.re_dormancy)
    RelativeLayout re_dormancy;
    @BindView(R.id.re_economy)
    RelativeLayout re_economy;
    @BindView(R.id.re_lock_detail)
    RelativeLayout re_lock_detail;
    @BindView(R.id.re_wake_up)
    RelativeLayout re_wake_up;
    @BindView(R.id.tv_found_lock)
    RelativeLayout tv_found_lock;
    @BindView(R.id.tv_lock_to)
    RelativeLayout tv_lock_to;
    /**
     * Picker entries for the sleep time, filled in init. Index 0 is "关闭", index 1 is "30秒", and
     * the rest end in "分钟" with the minute count in front.
     */
    private ArrayList list1 = new ArrayList();
    /**
     * Picker entries for the not-locked reminder, filled in init. Same shape as list1, except
     * index 1 is "1分钟" instead of "30秒".
     */
    private ArrayList list2 = new ArrayList();
    /**
     * num is the retry counter sent as the "number" parameter; it is reset to 1 before each fresh
     * request and after each failure. TAG picks the server request the callbacks are answering: 1
     * rename, 2 power saving or upgrade, 3 default lock, 4 wait time or fingerprint confirm, 5
     * transfer or permission confirm, 6 delete, 7 mode switch, 8 network off, 9 sleep, 10 wake-up,
     * 11 password check, 12 auto close, 13 not-lock time, 14 single-mode confirm, 15 feedback
     * status.
     */
    private int num, TAG, seconds, lock_more, power_saving_mode, default_status, wait_time, electricity_ratio,
            master, autoLockout, version, autoClose, open, rest_period, redPosint;
    private String electricity_update_time;
    private String lock_name, device_model, device_code;
    private int fingerprint_num, fingerprint_total_num, upgradeStatus, wakup_period, wakeup_status;
    /**
     * Days and remaining hours split from the wake-up period in hours; for example, 50 gives ten =
     * 2 and bits = 2.
     */
    private int ten, bits;
    private Button[] arr;
    private Titlebar titlebar;
    private String newDeviceName, timeNotLock, timeSelected;
    /**
     * Cloud id and random number of the cloud fingerprint currently being pushed, taken from the
     * UfcInfoBean in the 06 10 reply handler.
     */
    private long cloudId,randomNum;
    private Intent mIntent;
    private final static int PERMISSIONS_REQUEST_READ_CONTACTS = 2;
    private static final int PICK_CONTACT = 1;
    private int firmwareId = 0;
    private ShapeLoadingDialog shapeLoadingDialog;
    private BluetoothLeDeviceA bluetoothLeDeviceA;
    private OtaPacketParser otaPacketParser;
    private byte[] firmwareData;
    /**
     * Request codes for startActivityForResult. VOLUME has the same value as TAG_OTA_PREPARE, but
     * the two are compared in unrelated places and never meet.
     */
    private static final int AUTO_CLOSE = 4;
    private static final int VOLUME = 5;
    /**
     * State ids that CommandCallback.onSuccess receives; each one selects the next OTA command in
     * the chain from prepare to end.
     */
    private static final int TAG_OTA_WRITE = 1;
    private static final int TAG_OTA_READ = 2;
    private static final int TAG_OTA_LAST = 3;
    private static final int TAG_OTA_END = 8;
    private static final int TAG_OTA_START = 7;
    private static final int TAG_OTA_PREPARE = 5;
    private MyDialog myDialog;
    private String firmware_version, code, location_id, company_code, wifiName, wifiPwd;
    private int volume;
    /**
     * Filled from "bleList" and "algorithmList" in MyStringCallback3 when TAG is 5, one URL per
     * entry, in the same order as the button labels set there.
     */
    private List<String> bleUrl = new ArrayList<>();
    private List<String> algorithmUrl = new ArrayList<>();

    private Context context;
    private static final int REQUEST_LOCATION = 3;
    private OtaPacketParser gdPacketParser;
    private GroupPacketParser groupPacketParser;
    /**
     * True when upgradeStatus is 3, meaning two files are downloaded: the algorithm file first,
     * then the firmware. downloadCount counts finished downloads so downLoadFile2 knows which
     * parser to fill.
     */
    private boolean isDownLoad2File;
    private int downloadCount = 0;
    private String mFirmware;
    private String mAglorithm;
    /**
     * While true, packets from the second read channel are appended to record instead of driving
     * fingerprint chunks, and a 07 FF reply leads to CloseManyPeopleLock instead of setSingleMode.
     */
    private boolean isReadRecord;

    private String day;
    private String hour;
    private String beginTime;
    private String endTime;
    private int userType;
    private int lockNum;
    private String weekSetUp;
    private int userDeviceGroup;
    private EditText et;
    private long fingerprintId;
    private FingerDialog dialog;
    private LoadingDialog loadingDialog;
    private boolean isAutoClose;
    /**
     * Colon-terminated lists, for example "123:456:", built as each cloud fingerprint gets its
     * permissions. confirmSingleMode strips the final colon before sending them.
     */
    private StringBuilder randomNums = new StringBuilder();
    private StringBuilder toDeviceUserIds = new StringBuilder();
    /**
     * Set when the server accepts the mode switch (TAG 7) and cleared when confirmSingleMode
     * succeeds. While it is true, a disconnect, a write error or a new "ble_connect" broadcast
     * sends the user back to the home screen.
     */
    private boolean isBeginSwitchMode = false;
    private boolean isSendPacket = false;
    private Object lockObject = new Object();

    private List<String> datas;
    private UfcListBean ufcListBean;
    /**
     * Lock-side slot of the current fingerprint. It is first parsed from the 06 10 reply, then
     * overwritten by the 06 13 and 08 01 replies.
     */
    private int fingerIndex;
    private int totalNum;
    private SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * Position in ufcListBean of the fingerprint being pushed. fingerprintComplete advances it and
     * resets it to 0 after the last one.
     */
    private int currentIndex = 0;
    private Handler handler = new Handler();

    /**
     * secret comes from preferences under user_id + "secret" and is split into halves by
     * verifySecret. tempSecret holds the 16 bytes from the 01 04 reply as 32 hex characters until
     * the 01 05 verification result arrives.
     */
    private String secret, tempSecret;
    /**
     * Bound to the main looper, so CommandTimeoutRunnable posted here runs on the UI thread. It
     * arms the 10-second packet timeout in sendPacket and is cleared when the 08 01 reply arrives.
     */
    private Handler mTimeoutHandler = new Handler(Looper.getMainLooper());
    private Runnable mCommandTimeoutRunnable = new CommandTimeoutRunnable();

    private boolean isRemember;
    private boolean flag = false;

    /**
     * Registered in onStart. "back_task" and "front_task" track whether the app is in the
     * background. Bluetooth turning off closes the update dialog after one second.
     * "ble_connect_ok" during an update counts the update as failed and resets the OTA state.
     * "ble_connect" shows a connecting dialog, or ends the flow during a mode switch.
     */
    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String actionString = intent.getAction();
            // A switch on a null String throws NullPointerException, so a missing action is mapped
            // to "" and falls to default.
            String action = actionString == null ? "" : actionString;
            switch (action) {
                case "back_task":
                    isAppInBk = true;
                    break;
                case "front_task":

                    isAppInBk = false;
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_TURNING_ON:        //蓝牙 正在开启

                            Log.e("TAG", "TURNING_ON");
                            break;
                        case BluetoothAdapter.STATE_ON:             //蓝牙 已开启

                            Log.e("TAG", "STATE_ON");
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:        //蓝牙 正在关闭
                            Log.e("TAG", "STATE_TURNING_OFF");
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            Log.e("TAG", "STATE_OFF");   //蓝牙 已关闭
                            // Dismisses only after a one-second delay, and only if the update
                            // dialog is still showing by then.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (myDialog.isShowing()) {
                                        myDialog.dismiss();
                                    }
                                }
                            }, 1000);
                            break;
                    }
                    break;
                // This broadcast is sent by the 01 05 handler after the temporary key is accepted.
                // An update dialog still showing at that point means the connection dropped
                // mid-update.
                case "ble_connect_ok":
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (myDialog.isShowing()) {
                        ToastUtils.show(LockSetAC.this, "升级失败");
                        myDialog.dismiss();
                        // index -1 makes GDCommandCB ignore further state-1 acks, and
                        // downloadCount 0 lets a later two-file update count from scratch.
                        index = -1;
                        downloadCount = 0;
                        is3131 = false;
                        isTimeout = false;
                    }
                    break;
                case "ble_connect":
                    // During a mode switch a reconnect can't resume the half-finished sequence, so
                    // pending timeouts are dropped and the user is sent home instead of waiting
                    // for the link.
                    if (isBeginSwitchMode) {
                        Log.v("不重连2", "不重连2");
                        if (mTimeoutHandler != null) {
                            mTimeoutHandler.removeCallbacksAndMessages(null);
                        }
                        ToastUtils.show(LockSetAC.this, "蓝牙已断开");
                        backToHome();
                        return;
                    }
                    // Sends the "time_task" broadcast with "cancel" set to "0", the value this
                    // activity sends before starting lock work; "1" is sent once it ends.
                    sendBroadcastToTimer("0");
                    loadingDialog.text("蓝牙连接中");
                    loadingDialog.show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any listener can show it; the switch listeners and reply handlers call
        // text() and show() on it without null checks.
        loadingDialog = new LoadingDialog(this, "");
        // Copies a static field into a local that no later line reads.
        int account_type = LockSetAC.account_type;
        // Each listener acts only when isPressed() is true, so the setChecked calls in init and in
        // the error rollbacks change the switch without sending a request.
        sw_lock_default.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // TAG 3 sends defaultStatus "1" when turned on and "0" when turned off; a failed
                // reply flips the switch back in MyStringCallback.
                if (buttonView.isPressed()) {
                    TAG = 3;
                    loadingDialog.text("加载中");
                    loadingDialog.show();
                    if (isChecked) {
                        LockName("1");
                    } else {
                        LockName("0");
                    }
                }
            }
        });
        // The economy switch is inverted: checked sends powerSavingMode "0" and unchecked sends
        // "1", matching init, where power_saving_mode 0 shows as checked.
        sw_economy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    TAG = 2;
                    if (isChecked) {
                        LockName("0");
                    } else {
                        LockName("1");
                    }
                }
            }
        });
        sw_lock_more.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The offline check comes before the isPressed test, so the switch is reverted
                // whenever Bluetooth is down, whatever caused the change.
                if (offLineCheck(buttonView, isChecked)) {
                    return;
                }
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        new ConformDialog(LockSetAC.this, "提示", "多人开锁需要相关成员都有指纹才能开锁") {
                            @Override
                            public void ok() {
                                // Company codes starting with "FM" or "GR" pick members through
                                // SelectFamilyUserAC; any other code uses SelectMustUserAC. Both
                                // get the same code, status 1 and a maximum of 5, with request
                                // code 2.
                                if (!company_code.startsWith("FM") && !company_code.startsWith("GR")) {
                                    Intent intent = new Intent(LockSetAC.this.context, SelectMustUserAC.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("code", LockSetAC.this.code);
                                    bundle.putInt("status", 1);
                                    bundle.putInt("max", 5);
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, 2);
                                } else {
                                    Intent intent = new Intent(LockSetAC.this.context, SelectFamilyUserAC.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("code", LockSetAC.this.code);
                                    bundle.putInt("status", 1);
                                    bundle.putInt("max", 5);
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, 2);
                                }
                                dismiss();
                            }
                        }.show();
                    } else {
                        // Turning multi-person mode off starts with the lock's records: the lists
                        // from any earlier switch are emptied, then initReadRecord asks for the
                        // record count, which arrives as a 07 01 reply.
                        loadingDialog.text("关闭多人开锁，请稍候");
                        loadingDialog.show();
                        randomNums.delete(0, randomNums.length());
                        toDeviceUserIds.delete(0, toDeviceUserIds.length());
                        initReadRecord();
                    }
                }
            }
        });
        sw_lock_auto_close.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning auto close on first asks AutoCloseAC; the lock command is sent only if
                // that screen returns RESULT_OK (see onActivityResult). Turning it off sends the
                // off frame at once. isAutoClose decides whether the server reply shows a toast.
                if (offLineCheck(buttonView, isChecked)) {
                    return;
                }
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        isAutoClose = true;
                        Intent intent = new Intent(LockSetAC.this, AutoCloseAC.class);
                        startActivityForResult(intent, AUTO_CLOSE);
                    } else {
                        isAutoClose = false;
                        sendBroadcastToTimer("0");
                        closeAutoLockOff();
                    }
                }
            }
        });
        // Preferences file "gestures" holds per-user keys; isRemember is read again in onResume
        // because the gesture screens opened from this page may change it.
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
        secret = sharedPreferencesHelper.getStringSharedPreference(user_id + "secret", "");
        isRemember = sharedPreferencesHelper.getbooleanSharedPreference(user_id + "isremember", false);
    }

    // 蓝牙未连接时还原开关状态并提示，返回 true 表示已拦截
    private boolean offLineCheck(CompoundButton buttonView, boolean isChecked) {
        // Any state other than STATE_DISCONNECTED counts as online here, as long as the device
        // object reports itself enabled.
        if (bluetoothLeDeviceA.getmConnectionState() != BluetoothGatt.STATE_DISCONNECTED && bluetoothLeDeviceA.isEnable()) {
            return false;
        }
        // Puts the switch back to the state it had before the change, then shows the offline
        // dialog.
        if (isChecked) {
            buttonView.setChecked(false);
        } else {
            buttonView.setChecked(true);
        }
        offLineOp();
        return true;
    }

    /**
     * Same frame as openAutoLockOff except for the on/off byte. The lock answers with a 02 03
     * reply, handled in the read listener.
     */
    private void closeAutoLockOff() {
        writeCMD("02030001000000000000000000000000000000000000F61D");
    }

    @Override
    protected void init() {
        // Kept as a field so dialogs built inside listeners and callbacks can use the activity as
        // their context.
        context = this;
        //获取页面参数
        Bundle bundle = getIntent().getExtras();
        // Fills the wake-up picker lists before any click can open that picker.
        initData();
        // Reads every starting value from the extras; a missing extra leaves a String null or an
        // int 0, and device_model and firmware_version are used later without null checks.
        lock_name = bundle.getString("lock_name");
        electricity_ratio = bundle.getInt("electricity_ratio");
        electricity_update_time = bundle.getString("electricity_update_time");
        device_model = bundle.getString("device_model");
        device_code = bundle.getString("device_code");
        fingerprint_num = bundle.getInt("fingerprint_num");
        fingerprint_total_num = bundle.getInt("fingerprint_total_num");
        firmware_version = bundle.getString("firmware_version");
        default_status = bundle.getInt("default_status");
        power_saving_mode = bundle.getInt("power_saving_mode");
        wait_time = bundle.getInt("wait_time");
        autoLockout = bundle.getInt("autoLockout");
        // Overrides the bundle value, so the wait-time picker always offers "关闭" followed by 1 to
        // 60 seconds.
        autoLockout = 60;
        rest_period = bundle.getInt("rest_period");
        wakup_period = bundle.getInt("wakup_period");
        wakeup_status = bundle.getInt("wakeup_status");
        lock_more = bundle.getInt("open_mode");
        open = bundle.getInt("open");
        code = bundle.getString("code");
        version = bundle.getInt("version");
        firmwareId = bundle.getInt("firmwareId");
        wifiName = bundle.getString("wifiName");
        wifiPwd = bundle.getString("wifiPwd");
        location_id = bundle.getString("location_id");
        timeNotLock = bundle.getString("not_lock_over_time");
        master = bundle.getInt("master");
        company_code = bundle.getString("company_code");
        autoClose = bundle.getInt("auto_close");
        upgradeStatus = bundle.getInt("upgradeStatus");
        volume = bundle.getInt("volume");
        // Only auto_close == 1 shows the switch as on; any other value shows it off.
        if (autoClose == 1) {
            sw_lock_auto_close.setChecked(true);
        } else {
            sw_lock_auto_close.setChecked(false);
        }
        tv_lock_name.setText(lock_name);
        // An empty value or "0" shows "关闭"; any other value is shown as minutes, so "15" becomes
        // "15分钟".
        if (TextUtils.isEmpty(timeNotLock) || timeNotLock.equals("0")) {
            tvNotLock.setText("关闭");
        } else {
            tvNotLock.setText(timeNotLock + "分钟");
        }
        // rest_period is in seconds. A nonzero value under 60 shows "30秒" because 30 / 60 is 0;
        // 300 shows "5分钟".
        if (rest_period == 0) {
            tv_dormancy.setText("关闭");
        } else {
            if (rest_period / 60 == 0) {
                tv_dormancy.setText("30秒");
            } else {
                tv_dormancy.setText(rest_period / 60 + "分钟");
            }
        }
        // Reads the static LockInformationAC.wakup_period rather than the bundle value. Example:
        // 50 hours gives "2天2小时", 48 gives "2天", and 5 gives "5小时".
        if (LockInformationAC.wakup_period == 0) {
            tv_wake_up.setText("不唤醒");
        } else {
            ten = LockInformationAC.wakup_period / 24;
            bits = LockInformationAC.wakup_period % 24;
            if (ten == 0) {
                tv_wake_up.setText(bits + "小时");
            } else if (bits == 0) {
                tv_wake_up.setText(ten + "天");
            } else {
                tv_wake_up.setText(ten + "天" + bits + "小时");
            }
        }
        Log.v("锁", "默认锁:" + default_status + "--省电模式" + power_saving_mode + "多人开锁" + reg_type);
        if (default_status == 1) {
            sw_lock_default.setChecked(true);
        } else {
            sw_lock_default.setChecked(false);
        }
        // power_saving_mode 0 means the switch is on, the same inversion the economy listener
        // sends.
        if (power_saving_mode == 0) {
            sw_economy.setChecked(true);
        } else {
            sw_economy.setChecked(false);
        }

        if (wait_time == 0) {
            tv_lock_off_on.setText("关闭");
        } else {
            tv_lock_off_on.setText(wait_time + "s");
        }
        // open == 1 shows multi-person unlock as off; onRestart repeats this check after the mode
        // switch sets the static copy to 1.
        if (open == 1) {
            sw_lock_more.setChecked(false);
        } else {
            sw_lock_more.setChecked(true);
        }
        // allowConnection 0 means single-machine mode. The switch is then shown on and made
        // unclickable, because the dialog text says only a long press on the device ends that
        // mode.
        if (LockInformationAC.allowConnection == 0) {
            sw_network.setChecked(true);
        } else {
            sw_network.setChecked(false);
        }
        if (sw_network.isChecked()) {
            sw_network.setClickable(false);
        }

        // Only the change to checked is handled. Confirming sends the network-outage request (TAG
        // 8 is the value SavePower sees); cancelling flips the switch back.
        sw_network.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    //点击开关后的响应事件
                    if (isChecked == true) {
                        new CancelOrOkDialog(LockSetAC.this.context, "开启单机模式后将断开网络。如需重新连接网络请长按设备上指纹图5S,是否断开网络？") {
                            @Override
                            public void ok() {
                                super.ok();
                                dismiss();
                                // Both confirm and cancel call super before acting, so whatever
                                // CancelOrOkDialog does there runs first.
                                Offline.CumulativeFrequency(LockSetAC.this.context, 6);
                                TAG = 2;
                                TAG = 8;
                                SavePower("");

                            }

                            @Override
                            public void cancel() {
                                super.cancel();
                                if (sw_network.isChecked()) {
                                    sw_network.setChecked(false);
                                } else {
                                    sw_network.setChecked(true);
                                }
                            }
                        }.show();
                    }

                }
            }
        });
        // Resets the retry counter before any request can be sent from this screen.
        num = 1;
        list1.add("关闭");
        list1.add("30秒");
        list1.add("5分钟");
        list1.add("15分钟");
        list1.add("30分钟");
        list1.add("60分钟");
        list2.add("关闭");
        list2.add("1分钟");
        list2.add("5分钟");
        list2.add("15分钟");
        list2.add("30分钟");
        list2.add("60分钟");
        // Hides the delete entry when master is 2.
        if (master == 2) {
            tv_delete_lock.setVisibility(View.GONE);
        }
        // Spinner dismissed by the OTA end step and when a firmware download finishes or fails.
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(this)
                .cancelable(true)
                .canceledOnTouchOutside(false)
                .loadText("加载中...")
                .build();


        // Shared instance; the listeners set on it here are replaced by whichever screen sets its
        // own, which is why onResume installs them again.
        bluetoothLeDeviceA = BluetoothLeDeviceA.getInstance(this);


        // "null_null" is the value that leaves the version label at its layout default.
        if (!firmware_version.equals("null_null")) {
            tv_lock_version.setText(firmware_version);
        }


        // Progress dialog for firmware updates; it can't be cancelled by the user and is closed by
        // success, failure, timeout or disconnect paths.
        myDialog = new MyDialog(this);
        myDialog.setTitle("正在更新");
        myDialog.setCancelable(false);
        // Any positive upgradeStatus shows the new-version marker; the value also selects which
        // files MyStringCallback3 downloads.
        if (upgradeStatus > 0) {
            new_update.setVisibility(View.VISIBLE);
        }
        re_firmware_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (upgradeStatus > 0) {
                    // An update needs a live Bluetooth link; without one, a single-button notice
                    // is shown and nothing is sent.
                    if (bluetoothLeDeviceA.getmConnectionState() == BluetoothGatt.STATE_DISCONNECTED || !bluetoothLeDeviceA.isEnable()) {
                        FingerDialog dialog = new FingerDialog(LockSetAC.this, "提示", "蓝牙未连接，该操作需要连接蓝牙", false) {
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
                    new CancelOrOkDialog(LockSetAC.this, "是否升级固件版本?") {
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

                } else {
                    ToastUtils.show(LockSetAC.this, "当前已是最新版本");
                }
            }
        });
        // These models hide the auto-close row; Y04L and Y04B also hide volume, and Y05 and Y05A
        // trade multi-person unlock for the gesture and download rows.
        if (device_model.equals("Y02B") || device_model.equals("Y02L") || device_model.equals("Y04L") || device_model.equals("Y05") || device_model.equals("Y05A") || device_model.equals("Y04B")) {
            re_lock_auto_close.setVisibility(View.GONE);
            auto_close_view.setVisibility(View.GONE);
        }
        if (device_model.equals("Y04L") || device_model.equals("Y04B")) {
            re_volume.setVisibility(View.GONE);
            view_volume.setVisibility(View.GONE);
        }

        if (device_model.equals("Y05") || device_model.equals("Y05A")) {
            re_gesture.setVisibility(View.VISIBLE);
            re_download.setVisibility(View.VISIBLE);
            re_lock_more.setVisibility(View.GONE);
            re_lock_more_view.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.lock_set_ac;
    }

    @Override
    protected void unInit() {
    }

    private boolean isClose = false;

    /**
     * Installs every Bluetooth callback this screen relies on. It is called from onResume, because
     * onPause removes the disconnect listener and clear() in backToHome removes the rest.
     */
    private void setReadListener() {
        bluetoothLeDeviceA.setDeviceStateCallback(LockSetAC.this);
        // OTA state machine: prepare leads to start, start and each read lead to the next packet,
        // a write leads to the next packet unless validateOta() returns true, last leads to end,
        // and end reports 100 percent.
        bluetoothLeDeviceA.setOnCommandCallback(new CommandCallback() {
            @Override
            public void onSuccess(int state) {
                switch (state) {
                    case TAG_OTA_WRITE:
                        Log.v(tag, "write success");
                        if (!bluetoothLeDeviceA.validateOta()) {
                            bluetoothLeDeviceA.sendNextOtaPacketCommand();
                        }
                        break;
                    case TAG_OTA_READ:
                        Log.v(tag, "read success");
                        bluetoothLeDeviceA.sendNextOtaPacketCommand();
                        break;
                    case TAG_OTA_LAST:
                        Log.v(tag, "last success");
                        bluetoothLeDeviceA.sendOtaEndCommand();
                        break;
                    case TAG_OTA_PREPARE:
                        Log.v(tag, "prepare success");
                        bluetoothLeDeviceA.sendOtaStartCommand();
                        break;
                    case TAG_OTA_START:
                        Log.v(tag, "start success");
                        bluetoothLeDeviceA.sendNextOtaPacketCommand();
                        break;
                    case TAG_OTA_END:
                        Log.v(tag, "end success");
                        // The end step also clears the parser, so a later update must build a
                        // fresh OtaPacketParser, which downLoadFile2 does.
                        shapeLoadingDialog.cancel();
                        otaPacketParser.clear();
                        Message obtain = mInfoHandler.obtainMessage(MSG_INFO);
                        obtain.obj = 100;
                        obtain.sendToTarget();
                        break;
                }
            }
        });
        // State 1 is an ack counter: index counts acks and the next command is sent while index is
        // below 16; index -1 means no transfer is active. State 11 carries a hex reply, checked by
        // its prefix.
        bluetoothLeDeviceA.setOnCommandCallback2(new GDCommandCB() {
            @Override
            public void onSuccess(int state, String data) {
                switch (state) {
                    case 1:
                        if (index < 0) return;
                        index++;
                        Log.v("index", "" + index);
                        if (index < 16) {
                            bluetoothLeDeviceA.sendCommand();
                        }
                        break;
                    case 11:
                        if (data == null) {
                            ToastUtils.show(LockSetAC.this, "读取失败");
                            return;
                        }
                        // "3131" sends the next command and cancels a pending 4-second timeout.
                        // removeCallbacksAndMessages(null) drops every runnable posted on handler,
                        // not only that timeout.
                        if (data.startsWith("3131")) {
                            bluetoothLeDeviceA.sendCommand();
                            if (is3131) {
                                handler.removeCallbacksAndMessages(null);
                                is3131 = false;
                            }
                        } else if (data.startsWith("3132")) {
                            Message message = mInfoHandler.obtainMessage();
                            message.what = SUCCESS;
                            message.sendToTarget();
                            if (is3131) {
                                handler.removeCallbacksAndMessages(null);
                                is3131 = false;
                            }
                        } else {
                            if (isTimeout) {
                                return;
                            }
                            bluetoothLeDeviceA.readBuffer4();
                            Log.v("readBuffer4", "readBuffer4");
                            if (!is3131) {
                                is3131 = true;
                                handler.postDelayed(mCommandTimeoutRunnable, 4000);
                            }
                        }
                        break;
                }
            }
        });
        bluetoothLeDeviceA.setOnReadListener(new OnReadCallback() {
            @Override
            public void onReadSuccess(final byte[] result) {
                // 49 and 50 are 0x31 and 0x32, the same bytes that "3131" and "3132" match in
                // GDCommandCB; these frames have no length field and return early.
                if (result[0] == 49) {
                    if (result[1] == 49) {
                        index = 0;
                        bluetoothLeDeviceA.sendCommand();
                    }
                    if (result[1] == 50) {
                        Message message = mInfoHandler.obtainMessage();
                        message.what = SUCCESS;
                        message.sendToTarget();
                    }
                    return;
                }

                // Bytes 2 and 3 are a big-endian length; for example, 0x00 0x10 becomes "0010" and
                // then 16. result must hold at least length + 4 bytes, since the payload is copied
                // from index 4.
                final int length = Integer.parseInt(HexUtil.bytesToHex(new byte[]{result[2], result[3]}), 16);
                Log.v("length", "" + length);
                final byte[] data = new byte[length];
                for (int i = 0; i < length; i++) {
                    data[i] = result[i + 4];
                }
                // Every reply below is handled on the UI thread because the handlers update views,
                // dialogs and toasts.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 02 03 answers the auto-close on/off frame. Success on either direction
                        // calls updateAutoCloseLockStatus, whose reply shows a toast only when
                        // isAutoClose is true.
                        if (result[0] == 0x02 && result[1] == 0x03) {
                            sendBroadcastToTimer("1");
                            if (data[0] == (byte) 0x01) {
                                updateAutoCloseLockStatus();
                            }

                            if (data[0] == (byte) 0x00) {
                                ToastUtils.show(LockSetAC.this, "设置失败");
                            }
                        }
                        // 02 FF chains into clearing all fingerprints.
                        if (result[0] == 0x02 && result[1] == (byte) 0xff) {
                            deleteAllFingerPrintCMD();
                        }

                        // 06 FF answers a fingerprint clear. isClose separates the two flows: mode
                        // switch (success starts the cloud download, failure goes home) and lock
                        // delete (success clears records, failure does nothing).
                        if (result[0] == 0x6 && result[1] == (byte) 0xff) {
                            if (data[0] == (byte) 0x01) {
                                if (isClose) {
                                    beginDownload();
                                } else {
                                    deleteAllRecordCMD();
                                }

                            } else {
                                if (isClose) {
                                    backToHome();
                                }
                            }
                        }

                        // 07 FF answers a record clear. After a record upload (isReadRecord) it
                        // starts the server mode switch; in the delete flow it sets single mode.
                        if (result[0] == 0x7 && result[1] == (byte) 0xff) {
                            if (isReadRecord) {
                                if (data[0] == (byte) 0x01) {
                                    Log.v(tag, "清空成功");
                                } else {
                                    Log.v(tag, "清空失败");
                                }
                                isReadRecord = false;
                                CloseManyPeopleLock();

                            } else {
                                setSingleMode();
                            }

                        }

                        // 09 00 answers both setCloseMultiCMD and setSingleMode. In the mode
                        // switch it confirms with the server and sets the static open to 1; in the
                        // delete flow it removes the lock on the server. Failure goes home.
                        if (result[0] == 0x9 && result[1] == 0x00) {
                            if (data[0] == (byte) 0x01) {

                                if (isClose) {
                                    if (ufcListBean.getData().getList().size() > 0) {
                                        confirmSingleMode();
                                    } else {
                                        confirmSingleMode();
                                    }
                                    LockInformationAC.open = 1;
                                } else {
                                    delete_lock();
                                }

                            } else if (data[0] == (byte) 0x00) {
                                ToastUtils.show(LockSetAC.this, "设置单人模式失败");
                                loadingDialog.dismiss();
                                backToHome();
                            }
                        }

                        if (result[0] == 0x02) {
                            byte command = result[1];
                        }

                        // 06 10 answers downloadYun. Payload "FF" means the lock has no free slot.
                        // Otherwise the payload is the slot in hex, so 0x05 gives fingerIndex 5.
                        if (result[0] == 0x6 && result[1] == 0x10) {
                            if (HexUtil.bytesToHex(data).toUpperCase().equals("FF")) {
                                ToastUtils.show(LockSetAC.this, "准备失败，没有空间存储");
                                loadingDialog.dismiss();
                                backToHome();
                                return;
                            }
                            loadingDialog.text("云指纹下载中");
                            fingerIndex = Integer.parseInt(HexUtil.bytesToHex(data), 16);
                            totalNum = ufcListBean.getData().getList().size();
                            // Shows a one-based position, so the first of three fingerprints reads
                            // "（1/3）".
                            loadingDialog.text(String.format("下载云指纹（%s/%s）...", currentIndex + 1, totalNum));
                            UfcInfoBean ufcInfoBean = ufcListBean.getData().getList().get(currentIndex);
                            // The template is stored AES-encrypted in ECB mode; the key comes from
                            // a Base64 literal, and a null result stops the flow and sends "1" to
                            // the timer.
                            String keys = new String(Base64.decode("eXVxaWRhdGE=".getBytes(), Base64.DEFAULT));
                            String original = AESUtil.AES_Decrypt(ufcInfoBean.getFinger(), keys, "ECB");
                            if (original == null) {
                                ToastUtils.show(LockSetAC.this, "指纹模板数据错误");
                                sendBroadcastToTimer("1");
                                return;
                            }
                            Log.v("original", original);
                            // Splits the decrypted hex template with a size argument of 278; the
                            // second read listener sends these pieces by index and expects at
                            // least 32 of them.
                            datas = HexUtil.getStrList(original, 278);
                            fingerprintId = ufcInfoBean.getFingerId();
                            cloudId = ufcInfoBean.getFingerprintCloudId();
                            userType = ufcInfoBean.getUserType();
                            userDeviceGroup = ufcInfoBean.getUserDeviceGroup();
                            randomNum = ufcInfoBean.getRandomNum();
                            // User types 1 and 4 are both sent as 1 with no time window, lock
                            // count 0 and week "00". Type 2 takes its window and week from the
                            // record, padding "7" to "07"; type 3 takes its window and a lock
                            // count.
                            if (userType == 4 || userType == 1) {
                                userType = 1;
                                beginTime = "";
                                endTime = "";
                                lockNum = 0;
                                weekSetUp = "00";
                            }
                            if (userType == 2) {
                                beginTime = ufcInfoBean.getBeginTime();
                                endTime = ufcInfoBean.getEndTime();
                                lockNum = 0;
                                weekSetUp = ufcInfoBean.getWeek();
                                if (weekSetUp.length() == 1) {
                                    weekSetUp = "0" + weekSetUp;
                                }
                            }
                            if (userType == 3) {
                                beginTime = ufcInfoBean.getBeginTime();
                                endTime = ufcInfoBean.getEndTime();
                                lockNum = ufcInfoBean.getLockNum();
                                weekSetUp = "00";
                            }
                            // Starts the chunk counter at the first piece; the 130 ms delay spaces
                            // this write from the reply that triggered it.
                            index = 0;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    sendPacket();
                                }
                            }, 130);

                        }

                        // 06 12 means the lock received all pieces; write13 follows after 90 ms.
                        // Any other status stops the flow and goes home.
                        if (result[0] == 0x6 && result[1] == 0x12) {
                            if (data[0] == (byte) 0x01) {
                                Log.v(tag, "设备接收完成:");
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        write13();
                                    }
                                }, 90);

                            } else {
                                loadingDialog.dismiss();
                                ToastUtils.show(LockSetAC.this, "存储下载的模板数据异常");
                                backToHome();
                            }
                        }
                        // 06 13 is polled: 0xFE asks again through write13, 0xFF is a failure, and
                        // any other status byte carries the final slot in data[1] before
                        // permissions are sent.
                        if (result[0] == 0x6 && result[1] == 0x13) {
                            if (data[0] == (byte) 0xfe) {
                                write13();
                            } else if (data[0] == (byte) 0xff) {
                                loadingDialog.dismiss();
                                ToastUtils.show(LockSetAC.this, "指纹数据下载到指纹模组失败");
                                backToHome();
                            } else {
                                byte status = data[0];
                                fingerIndex = data[1];
                                Log.v(tag, "下载成功:" + status + "," + fingerIndex);
                                setPermission();
                            }

                        }
                        //设置用户及权限结果
                        if (result[0] == 0x8 && result[1] == 0x1) {
                            // The permission reply ends the 10-second packet timeout armed in
                            // sendPacket.
                            mTimeoutHandler.removeCallbacksAndMessages(null);
                            // data[1] 1 records this fingerprint's random number and slot, so
                            // after two fingerprints the lists read, for example, "11:22:" and
                            // "3:4:", then moves to the next fingerprint.
                            if (data[1] == (byte) 0x01) {
                                isSendPacket = false;
                                fingerIndex = data[0];
                                randomNums.append(randomNum).append(":");
                                toDeviceUserIds.append(fingerIndex).append(":");
                                fingerprintComplete();

                            }
                            if (data[1] == (byte) 0x00) {
                                ToastUtils.show(LockSetAC.this, "权限设置失败");
                                loadingDialog.dismiss();
                                backToHome();
                            }
                        }

                        // 01 04 carries the lock's temporary key; only a 16-byte payload is
                        // accepted and forwarded as 32 hex characters.
                        if (result[0] == 0x1 && result[1] == 0x4) {
                            if (length == 16) {
                                tempSecret = HexUtil.bytesToHex(data);
                                Log.v(tag, "临时密钥已获取");
                                bluetoothLeDeviceA.verifySecret(tempSecret);
                            } else {
                                ToastUtils.show(LockSetAC.this, "验证失败");
                            }
                        }

                        // 01 05 is the verification result. 0x01 stores the key on the device
                        // object and sends "ble_connect_ok"; any other value clears it.
                        if (result[0] == 0x1 && result[1] == 0x5) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            if (data[0] == (byte) 0x01) {
                                bluetoothLeDeviceA.setTempSecret(tempSecret);
                                sendBroadcastToTimer("1");
                                Intent intent = new Intent("ble_connect_ok");
                                sendBroadcast(intent);

                            }

                            if (data[0] != (byte) 0x01) {
                                bluetoothLeDeviceA.setTempSecret("");
                                ToastUtils.show(LockSetAC.this, "验证失败");
                            }

                        }
                        // 07 01 carries the record count in hex. With 0 records the mode switch
                        // goes straight to the server; otherwise packet reading is requested 200
                        // ms later with isReadRecord set.
                        if (result[0] == 7 && result[1] == 1) {
                            total = Integer.parseInt(HexUtil.bytesToHex(data), 16);
                            Log.v(tag, "totalNum：" + total);
                            if (total == 0) {
                                CloseManyPeopleLock();
                            } else {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isReadRecord = true;
                                        bluetoothLeDeviceA.writeBuffer("070200000000000000000000000000000000000000004E0F", new OnWriteCallback() {
                                            @Override
                                            public void onSuccess() {
                                                Log.e(tag, "write data success");
                                            }

                                            @Override
                                            public void onFailed(int state) {
                                                Log.e(tag, "write data fail" + state);

                                            }
                                        });
                                    }
                                }, 200);
                            }
                        }
                        // 07 02 marks the end of record packets, and the collected hex in record
                        // is uploaded.
                        if (result[0] == 7 && result[1] == 2) {
                            Log.v(tag,"没有后续包了");
                            recordReport();
                        }
                    }
                });
            }
        });

        // The second read channel has two uses. While reading records, each packet is appended to
        // record. Otherwise each ack sends the next template piece until index reaches 31; that
        // ack moves index to 32 and sends nothing more, so pieces 0 to 31 are written once each.
        bluetoothLeDeviceA.setOnReadListener2(new OnReadCallback() {
            @Override
            public void onReadSuccess(byte[] value) {
                Log.v("写入1002数据成功", "");
                if (isReadRecord) {
                    record.append(HexUtil.bytesToHex(value));
                } else {
                    if (index == 32) {
                        return;
                    }
                    if (index == 31) {
                        index++;
                        return;
                    }
                    index++;
                    bluetoothLeDeviceA.writeBuffer2(datas.get(index));
                }
            }
        });
        // Acts only while the loading dialog is up. An open update dialog is simply closed;
        // otherwise a toast is shown, and the user is sent home only during a mode switch.
        bluetoothLeDeviceA.setOnWriteErrorListener(new OnWriteErrorCallback() {
            @Override
            public void onWriteError() {
                if (loadingDialog.isShowing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (myDialog.isShowing()) {
                                myDialog.dismiss();

                            } else {
                                ToastUtils.show(LockSetAC.this, "设备无响应");
                                loadingDialog.dismiss();
                                if (!isBeginSwitchMode) {
                                    return;
                                }
                                backToHome();
                            }
                        }
                    });
                }
            }
        });
        // During an update, only the dialog is closed. Otherwise pending timeouts and the loading
        // dialog are cleared, and only a mode switch sends the user home, after 90 ms and only if
        // the app is in the foreground.
        bluetoothLeDeviceA.setDisConnectListener(new OnDisConnectionCallback() {
            @Override
            public void onDisConnection() {
                if (myDialog.isShowing()) {
                    myDialog.dismiss();
                    return;
                }
                if (mTimeoutHandler != null) {
                    mTimeoutHandler.removeCallbacksAndMessages(null);
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (!isBeginSwitchMode) {
                    return;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ActivityStack.getInstance().isInBackGround()) {
                            return;
                        }
                        ToastUtils.show(LockSetAC.this, "蓝牙已断开");
                        backToHome();
                    }
                }, 90);

            }
        });
    }

    /**
     * Cancels and nulls both references, so a second call does nothing.
     */
    private void cancelTimer() {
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
     * Writes the piece at the current index, records the start time, and arms the 10-second
     * timeout that the 08 01 reply cancels.
     */
    private void sendPacket() {
        stime = System.currentTimeMillis();
        bluetoothLeDeviceA.writeBuffer2(datas.get(index));
        mTimeoutHandler.postDelayed(mCommandTimeoutRunnable, 10000);
    }

    /**
     * The only caller is the find-lock dialog; writeCMD does not go home when this frame fails to
     * write.
     */
    private void FoundLock() {
        writeCMD("02020000000000000000000000000000000000000000DB30");
    }

    /**
     * On write failure the loading dialog closes. The user is sent home unless the frame starts
     * with one of the listed prefixes: find lock, auto close, 0100 and both 09 00 mode frames. A
     * failure of the 06FF0001 mode-switch frame therefore goes home.
     */
    private void writeCMD(final String CMD) {
        bluetoothLeDeviceA.writeBuffer(CMD, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "write data success");
            }

            @Override
            public void onFailed(int state) {
                Log.e(tag, "write data fail" + state);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (!CMD.startsWith("0900000001") && !CMD.startsWith("0202") && !CMD.startsWith("0203") && !CMD.startsWith("0100") && !CMD.startsWith("0900000000")) {
                    backToHome();
                }

            }
        });

    }


    @OnClick({R.id.lock_set_toolbar_btn, R.id.re_room, R.id.re_feed_back, R.id.tv_lock_to, R.id.tv_found_lock, R.id.re_op, R.id.re_not_lock,
            R.id.re_dormancy, R.id.tv_delete_lock, R.id.re_wake_up, R.id.re_economy, R.id.re_lock_offset, R.id.re_lock_name, R.id.re_more,
            R.id.re_gesture, R.id.re_lock_detail, R.id.re_download, R.id.re_volume})
    public void LockSet(View view) {
        // Click handler for all bound rows; several rows refuse to act in single-machine mode or
        // without Bluetooth before doing anything.
        switch (view.getId()) {
            case R.id.lock_set_toolbar_btn:
                // Returns type "2", location_id and newDeviceName, which stays null unless a
                // rename was entered; the back key in onKeyDown does the same.
                unregisterReceiver(wifiReceiver);
                Log.v("取消注册", "取消注册");
                Intent intent = new Intent();
                intent.putExtra("type", "2");
                intent.putExtra("location_id", location_id);
                intent.putExtra("lock_name", newDeviceName);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.re_room:
                Intent intent1 = new Intent(this, RoomLocationManageAC.class);
                intent1.putExtra("companyCode", code);
                intent1.putExtra("location_id", location_id);
                intent1.putExtra("device_code", device_code);
                // Request code 3 updates location_id in onActivityResult when the room screen
                // returns data.
                startActivityForResult(intent1, 3);
                break;
            case R.id.tv_lock_to:
                if (bluetoothLeDeviceA.getmConnectionState() == BluetoothGatt.STATE_DISCONNECTED || !bluetoothLeDeviceA.isEnable()) {
                    offLineOp();
                    return;
                }
                startActivity(new Intent(this, TurnLockAC.class));
                break;
            case R.id.tv_found_lock:
                if (bluetoothLeDeviceA.getmConnectionState() == BluetoothGatt.STATE_DISCONNECTED || !bluetoothLeDeviceA.isEnable()) {
                    offLineOp();
                    return;
                }
                new CancelOrOkDialog(LockSetAC.this, "根据声音寻找设备", "寻找", "取消") {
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
            case R.id.re_more:
                Intent intent2 = new Intent(this, LockMoreSetAC.class);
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
                bundle.putString("wifiName", wifiName);
                bundle.putString("wifiPwd", wifiPwd);
                intent2.putExtras(bundle);
                startActivity(intent2);
                break;
            case R.id.re_op:
                Intent intent3 = new Intent(this, LockRecordAC.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("lock_name", lock_name);
                intent3.putExtras(bundle1);
                startActivity(intent3);
                break;
            case R.id.re_lock_offset:
                if (LockInformationAC.allowConnection == 0) {
                    new OkDialog(context, "当前设备处于单机模式,如需关闭请长按设备指纹图5S,听到“滴”声后移开手指") {
                        @Override
                        public void ok() {
                            super.ok();
                            dismiss();
                        }
                    }.show();
                    return;
                }
                // Index 0 is "关闭" and index i is the Integer i, so the picked index equals the
                // seconds sent; index 0 sends "0", which the TAG 4 reply shows as "关闭".
                List list = new ArrayList();
                for (int i = 0; i <= autoLockout; i++) {
                    if (i == 0) {
                        list.add("关闭");
                    } else {
                        list.add(i);
                    }
                }
                // et holds the picked value so the TAG 4 reply and the 244 retry can read it after
                // the picker closes.
                et = new EditText(this);
                OptionsPickerView pvOptions;
                pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        Log.v("时间", options1 + "---" + option2);
                        TAG = 4;
                        et.setText("" + options1);
                        num = 1;
                        LockName(options1 + "");
                    }

                }).setTitleText("自动关锁(s)").build();
                pvOptions.setPicker(list);
                pvOptions.show();
                break;

            case R.id.re_feed_back:
                checkStatus();
                break;
            case R.id.re_economy:
                startActivity(new Intent(this, SavePowerAC.class));
                break;
            case R.id.re_dormancy:
                if (LockInformationAC.allowConnection == 0) {
                    new OkDialog(context, "当前设备处于单机模式,如需关闭请长按设备指纹图5S,听到“滴”声后移开手指") {
                        @Override
                        public void ok() {
                            super.ok();
                            dismiss();
                        }
                    }.show();
                    return;
                }
                et = new EditText(this);
                pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {



                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        Log.v("时间", options1 + "---" + option2);
                        TAG = 9;
                        // Converts the picked entry to seconds: "关闭" gives 0, "30秒" gives 30, and
                        // "15分钟" drops its last two characters to give "15", then 900.
                        if (list1.get(options1).equals("关闭")) {
                            et.setText("关闭");
                            timeSelected = "0";
                            seconds = 0;

                        } else {
                            et.setText(list1.get(options1) + "");
                            if (list1.get(options1).equals("30秒")) {
                                seconds = 30;
                            } else {
                                timeSelected = list1.get(options1).toString().substring(0, list1.get(options1).toString().length() - 2);
                                seconds = Integer.valueOf(timeSelected) * 60;
                            }
                        }
                        SavePower("");
                    }

                }).setTitleText("时间选择").build();
                pvOptions.setPicker(list1);
                pvOptions.show();
                break;
            case R.id.re_lock_name:
                new FingerDialog(this, "修改设备名称", null, lock_name) {

                    @Override
                    public void ok(String word) {
                        // newDeviceName is set before validation, so a rejected name is still kept
                        // there. An unchanged name shows success without a request, and names over
                        // 12 characters are rejected.
                        newDeviceName = word;
                        if (word.trim().equals("")) {
                            Toast.makeText(getApplicationContext(), "设备名称长度为1-12字", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (word.equals(tv_lock_name.getText())) {
                            Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (word.length() > 12) {
                            Toast.makeText(getApplicationContext(), "设备名称长度为1-12字", Toast.LENGTH_LONG).show();
                            return;
                        }
                        TAG = 1;
                        LockName(word);
                        dismiss();

                    }

                    @Override
                    public void cancel1() {
                        super.cancel();
                    }
                }.show();
                break;
            case R.id.re_gesture:
                // With a remembered gesture, Constant.gestureGoto is set to 1 before verifying it;
                // otherwise the setup screen opens.
                if (isRemember) {
                    Constant.gestureGoto = 1;
                    startActivity(new Intent(this, GestureLoginActivity.class));
                } else {
                    startActivity(new Intent(this, GestureSetAC.class));
                }
                break;
            case R.id.re_lock_detail:
                Intent intent4 = new Intent(this, LockDetailsAC.class);
                Bundle bundle4 = new Bundle();
                bundle4.putString("lock_name", lock_name);
                bundle4.putInt("electricity_ratio", electricity_ratio);
                bundle4.putString("electricity_update_time", electricity_update_time);
                bundle4.putString("device_model", device_model);
                bundle4.putString("device_code", device_code);
                bundle4.putInt("fingerprint_num", fingerprint_num);
                bundle4.putInt("fingerprint_total_num", fingerprint_total_num);
                bundle4.putString("firmware_version", firmware_version);
                bundle4.putInt("version", version);
                bundle4.putInt("firmwareId", firmwareId);
                bundle4.putInt("upgradeStatus", upgradeStatus);

                intent4.putExtras(bundle4);
                startActivity(intent4);
                break;
            case R.id.re_download:
                Intent downloadIntent = new Intent(this, PwdDownloadActivity.class);
                downloadIntent.putExtra("device_code", device_code);
                startActivity(downloadIntent);
                break;
            case R.id.re_not_lock:
                pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {


                        // "5分钟" becomes "5" by dropping its last two characters; "关闭" becomes "0".
                        // saveNotLockOverTime sends this value.
                        if (list2.get(options1).equals("关闭")) {
                            tvNotLock.setText("关闭");
                            timeNotLock = "0";
                        } else {
                            tvNotLock.setText(list2.get(options1) + "");
                            timeNotLock = list2.get(options1).toString().substring(0, list2.get(options1).toString().length() - 2);

                        }
                        saveNotLockOverTime();

                    }

                }).setTitleText("时间选择").build();
                pvOptions.setPicker(list2);
                pvOptions.show();
                break;

            case R.id.re_volume:
                Intent volumeIntent = new Intent(this, LockVolumeAC.class);
                volumeIntent.putExtra("volume", volume);
                // The chosen volume comes back through onActivityResult with request code VOLUME.
                startActivityForResult(volumeIntent, VOLUME);
                break;

            case R.id.tv_delete_lock:

                // Deleting needs both the network and a live Bluetooth link. The sequence is
                // fingerprint clear, record clear, single mode, then the server delete in
                // delete_lock.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    ToastUtils.show(this, "网络连接异常");
                    return;
                }

                if (bluetoothLeDeviceA.getmConnectionState() == BluetoothGatt.STATE_DISCONNECTED || !bluetoothLeDeviceA.isEnable()) {
                    offLineOp();
                    return;
                }
                new FingerDialog(this, "提示", "确定删除锁吗？", false) {
                    @Override
                    public void ok() {
                        isClose = false;
                        sendBroadcastToTimer("0");
                        // Waits 800 ms after the "0" timer broadcast before the first lock frame.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.text("删除设备中");
                                loadingDialog.show();
                                deleteAllFingerPrintCMD();
                            }
                        }, 800);
                        dismiss();
                    }

                    @Override
                    public void cancel1() {
                        super.cancel();
                    }
                }.show();
                break;
            case R.id.re_wake_up:
                if (LockInformationAC.allowConnection == 0) {
                    new OkDialog(context, "当前设备处于单机模式,如需关闭请长按设备指纹图5S,听到“滴”声后移开手指") {
                        @Override
                        public void ok() {
                            super.ok();
                            dismiss();
                        }
                    }.show();
                    return;
                }
                // Two-level picker: the first column is optionYears, the second is that day's list
                // from optionMonths. The hour is read from monthList by the second index, so "不唤醒"
                // and "7天", whose second list holds only "", give option2 0 and hour "0小时".
                OptionsPickerView pvOptions2 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        Log.v("时间", optionYears.get(options1) + "---" + monthList.get(option2));
                        hour = monthList.get(option2);
                        day = optionYears.get(options1);
                        Log.v("时间2", day + "---" + hour);
                        TAG = 10;
                        SavePower("");
                    }

                })
                        .setTitleText("请选择时间")
                        .build();

                pvOptions2.setPicker(optionYears, optionMonths);//二级选择器
                pvOptions2.show();
                break;
            default:
                break;
        }

    }

    /**
     * Shared offline notice; kept in a field so onDestroy can dismiss it.
     */
    private void offLineOp() {
        dialog = new FingerDialog(this, "提示", "蓝牙未连接，该操作需要连接蓝牙", false) {
            @Override
            public void ok() {
                super.ok();
                dismiss();

            }
        };
        dialog.setCancelTextInVisible();
        dialog.show();
    }


    //选择联系人
    private void selectConnection() {
        // From Android 6.0 up, an ungranted contacts permission first shows an explanation whose
        // button requests it; otherwise the system contact picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            showPermissionsTipsDialog("授权通讯录权限是为了访问手机通讯录，便于邀请通讯录上的成员。拒绝不会影响其它服务的使用", "我已明白", null);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PICK_CONTACT);
        }
    }

    private void showPermissionsTipsDialog(String content, String positive, String negative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(content);
        builder.setCancelable(false);
        builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String[] permissions = {Manifest.permission.READ_CONTACTS};
                requestPermissions(permissions, PERMISSIONS_REQUEST_READ_CONTACTS);
            }
        });
        // The negative button is added only when text is given; the one caller passes null, so the
        // dialog has a single button.
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v("dddd", requestCode + ":" + resultCode + ":" + data);
        switch (requestCode) {

            // PICK_CONTACT results go to getContacts, which returns early when data is null, as on
            // a cancelled pick.
            case PICK_CONTACT:
                getContacts(data);
                break;
            case 3:
                if (data != null) {
                    location_id = data.getStringExtra("location_id");
                }
                break;
            case AUTO_CLOSE:
                // Only RESULT_OK sends the auto-close on frame; any other result turns the switch
                // back off without a request.
                if (resultCode == RESULT_OK) {
                    sendBroadcastToTimer("0");
                    openAutoLockOff();
                } else {
                    sw_lock_auto_close.setChecked(false);
                }
                break;
            case VOLUME:
                // Expects the volume screen to return an Intent with a "volume" extra; a null data
                // would throw here.
                volume = (int) data.getExtras().get("volume");
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_READ_CONTACTS: {
                // On grant, the contact picker opens; a denial or empty result does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getContacts(mIntent);
                    //具有权限，执行正常操作
                    startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PICK_CONTACT);

                }
            }
            break;
            default:
                break;
        }
    }

    private void getContacts(Intent data) {
        Log.v("的", data + "");
        if (data == null) {
            return;
        }
        Uri uri = data.getData();
        if (uri == null) {
            return;
        }
        String name = "";
        String number = "";
        ContentResolver resolver = getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        // Reads the first row only. When HAS_PHONE_NUMBER is "1", every phone row is read and the
        // last one wins; spaces are removed before it fills the input.
        if (cursor.moveToFirst()) {
            name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            String contactId = cursor.getString(cursor.getColumnIndex("_id"));
            if (Boolean.parseBoolean(hasPhone.equalsIgnoreCase("1") ? "true" : "false")) {

                Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                while (phones.moveToNext()) {
                    number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                }
                phones.close();
            }
            cursor.close();
            et = new EditText(this);
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
            et.setHint("请输入接收人的手机号码");
            et.setText(number.toString().replaceAll(" ", ""));
            int color = context.getResources().getColor(R.color.bar_grey);
            et.setHintTextColor(color);
            // Confirm validates the number with JudgeFormat.checkPhone, then sends the transfer
            // with TAG 5 and num 1; the negative button opens the contact picker again.
            new android.support.v7.app.AlertDialog.Builder(this).setTitle("移交锁？").setMessage("请移交后，您将无法管理此锁！").setIcon(R.mipmap.loack_msg).setView(et).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    Log.v("手机号", user_phone);
                    if (!JudgeFormat.checkPhone(et.getText().toString())) {
                        Toast.makeText(getApplicationContext(), "请输入正确的手机号！", Toast.LENGTH_LONG).show();
                    } else {
                        num = 1;
                        TAG = 5;
                        transfer_lock(et.getText().toString());
                    }
                }
            }).setNegativeButton("通讯录选取", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    selectConnection();
                }
            }).show();
        } else {
            cursor.close();
        }
    }

    /**
     * A 241 reply retries this call up to five more times, reading the phone from et again each
     * time.
     */
    public void transfer_lock(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        params.put("deviceCode", lock_id.toLowerCase());
        params.put("mobilePhone", phone);
        params.put("number", num + "");
        String url = String.format(NetField.TESTSERVICES, "user/transferOfEquipment?");
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    /**
     * Sets TAG 6 itself, so the retry thread for a 230 reply re-enters with the right TAG.
     */
    public void delete_lock() {
        TAG = 6;
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        params.put("deviceCode", lock_id.toLowerCase());
        params.put("number", num + "");
        String url = String.format(NetField.TESTSERVICES, "user/removeEquipmentForBle?");
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());

    }

    //修改锁的名称
    public void LockName(String locname) {
        // TAG picks the field: 1 deviceName, 2 powerSavingMode, 3 defaultStatus, 4 waitTime. Only
        // 2 and 4 carry the retry number; any other TAG sends just userId and deviceCode.
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        params.put("deviceCode", lock_id.toLowerCase());
        if (TAG == 1) {
            params.put("deviceName", locname);
        } else if (TAG == 2) {
            params.put("powerSavingMode", locname);
            params.put("number", num + "");
        } else if (TAG == 3) {
            params.put("defaultStatus", locname);
        } else if (TAG == 4) {
            params.put("waitTime", locname);
            params.put("number", num + "");
        }
        String url = String.format(NetField.TESTSERVICES, "user/updateDeviceEquipment?");
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());

    }

    /**
     * TAG 8, 9 and 10 pick the endpoint; any other TAG leaves the URL empty. For TAG 10, "2天" and
     * "3小时" send day "2" and hour "3", and "不唤醒" sends 0 for both.
     */
    public void SavePower(String info) {
        Map<String, String> params = new HashMap<>();
        String url = "";
        params.put("userId", user_id);
        params.put("deviceCode", lock_id.toLowerCase());
        params.put("number", num + "");
        if (TAG == 8) {
            url = String.format(NetField.ENTERPRISE, "device/networkOutage?");
        } else if (TAG == 9) {
            params.put("second", String.valueOf(seconds));
            url = String.format(NetField.ENTERPRISE, "device/autoSleep?");
        } else if (TAG == 10) {

            if (day.equals("不唤醒")) {
                params.put("hour", 0 + "");
                params.put("day", 0 + "");
            } else {
                String sday = day.replace("天", "");
                String shour = hour.replace("小时", "");
                params.put("hour", shour);
                params.put("day", sday);
            }
            url = String.format(NetField.ENTERPRISE, "device/automaticallyWakeUp");
        }
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());

    }

    /**
     * Sends timeNotLock as set by the picker ("0" for off); the TAG 13 reply updates the label the
     * same way init does.
     */
    private void saveNotLockOverTime() {
        TAG = 13;
        Map<String, String> params = new HashMap<>();
        String url = String.format(NetField.ENTERPRISE, "device/saveNotLockOverTime");
        params.put("deviceCode", lock_id.toLowerCase());
        params.put("overTime", timeNotLock);
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    //确认指纹添加成功与否结果
    private void confirmFinger() {
        TAG = 4;
        Map<String, String> params = new HashMap<>();
        String url;
        url = String.format(NetField.TESTSERVICES, "user/confirmDownFingerForBle");
        params.put("userId", user_id);
        params.put("deviceId", lock_id.toLowerCase());
        params.put("fingerprintId", String.valueOf(fingerprintId));
        params.put("toDeviceUserId", String.valueOf(fingerIndex));
        params.put("cloudId", String.valueOf(cloudId));
        // The random number comes from the list entry at currentIndex, not from the randomNum
        // field.
        params.put("randomNum", ufcListBean.getData().getList().get(currentIndex).getRandomNum() + "");

        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", equipment_id)//标识
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback2());
        Log.v("发送:", url + "--" + params.toString());
    }


    /**
     * TAG 5 with MyStringCallback2; success moves to the next fingerprint, and a rejection clears
     * the slot on the lock through clearDirtyFinger.
     */
    private void confirmFingerPermission() {

        TAG = 5;
        Map<String, String> params = new HashMap<>();
        String url;
        url = String.format(NetField.TESTSERVICES, "user/confirmDownFingerAndPermissionForBle");
        params.put("userId", user_id);
        params.put("deviceId", lock_id.toLowerCase());
        params.put("toDeviceUserId", "" + fingerIndex);
        params.put("randomNum", "" + randomNum);
        params.put("fingerprintId", String.valueOf(fingerprintId));
        params.put("cloudId", String.valueOf(cloudId));
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", equipment_id)//标识
                .url(url)
                .id(100)
                .build()
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .connTimeOut(10000)
                .execute(new MyStringCallback2());
        Log.v("发送:", url + "--" + params.toString());
    }

    private void confirmSingleMode() {
        TAG = 14;
        Map<String, String> params = new HashMap<>();
        String url;
        url = String.format(NetField.ENTERPRISE, "device/confirmSuccessOfMultiPlayerMode");
        params.put("deviceCode", lock_id.toLowerCase());
        // Both builders are appended together in the 08 01 handler, so they are either both empty
        // or both non-empty. The delete calls drop the final colon in place, turning "12:34:" into
        // "12:34".
        if (randomNums.length() == 0 && toDeviceUserIds.length() == 0) {
            params.put("randomNums", "");
            params.put("toDeviceUserIds", "");
        } else {
            params.put("randomNums", randomNums.delete(randomNums.length() - 1, randomNums.length()).toString());
            params.put("toDeviceUserIds", toDeviceUserIds.delete(toDeviceUserIds.length() - 1, toDeviceUserIds.length()).toString());

        }
        Log.v("参数:", randomNums.toString());
        Log.v("参数:", toDeviceUserIds.toString());
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", equipment_id)//标识
                .url(url)
                .id(100)
                .build()
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .connTimeOut(10000)
                .execute(new MyStringCallback2());
        Log.v("发送:", url + "--" + params.toString());
    }


    //获取个人验证码
    public void GetPersonalVerifyPhone(String word) {
        // TAG 11; on success the callback starts the same delete sequence as the delete row.
        TAG = 11;
        // The password is AES-encrypted in ECB mode with the same Base64-derived key used to
        // decrypt fingerprint templates.
        String AES_word = AESUtil.AES_Encrypt(word, new String(Base64.decode("eXVxaWRhdGE=".getBytes(), Base64.DEFAULT)), "ECB");
        Map<String, String> params = new HashMap<>();
        String url = String.format(NetField.TESTSERVICES, "user/getUserPwd?");
        params.put("userId", user_id);
        params.put("mobilePhone", user_phone);
        params.put("password", AES_word);
        Log.v("发送:", url);
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
    }

    /**
     * Timer references released by cancelTimer. MSG_INFO is the mInfoHandler message that updates
     * the progress bar.
     */
    private Timer timer;
    private TimerTask mTimerTask;
    private static final int MSG_INFO = 12;

    /**
     * Sends device_code rather than lock_id; the TAG 12 reply shows a toast only when auto close
     * was being turned on.
     */
    private void updateAutoCloseLockStatus() {
        TAG = 12;
        Map<String, String> params = new HashMap<>();
        String url = String.format(NetField.TESTSERVICES, "user/updateAutoCloseLockStatus");
        params.put("userId", user_id);
        params.put("deviceCode", device_code);
        Log.v("发送:", url + "--" + params.toString());
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
    }

    /**
     * GET request; the TAG 15 reply passes the "flag" value to the feedback screen as "hasPoint".
     */
    private void checkStatus() {
        TAG = 15;
        String url = String.format(NetField.TESTSERVICES, "user/checkReplyStatus");
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        OkHttpUtils
                .get()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    private void clearDirtyFinger() {
        // CMDUtils builds a 06 04 frame for the single slot in fingerIndex; write failures are
        // only logged.
        CMDUtils cmdUtils = new CMDUtils(0x06, 0x04, 1, new int[]{fingerIndex});
        Log.v("CMDUtils", cmdUtils.getResultData());
        bluetoothLeDeviceA.writeBuffer(cmdUtils.getResultData(), new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "write data success");
            }

            @Override
            public void onFailed(int state) {
                Log.e(tag, "write data fail" + state);
            }
        });
    }


    /**
     * Handles replies for the TAG-driven settings requests. Each branch reads TAG at reply time,
     * so it must still hold the value set by the request that produced this reply.
     */
    private class MyStringCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.v("获取数据失败", call.toString() + "++++" + e.toString());
            Toast.makeText(LockSetAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            // The user's press already moved the switch, so a network error flips it back for TAG
            // 2, 3, 7 and 8.
            if (TAG == 2) {
                if (sw_economy.isChecked()) {
                    sw_economy.setChecked(false);
                } else {
                    sw_economy.setChecked(true);
                }
            } else if (TAG == 3) {
                if (sw_lock_default.isChecked()) {
                    sw_lock_default.setChecked(false);
                } else {
                    sw_lock_default.setChecked(true);
                }
            } else if (TAG == 7) {
                if (sw_lock_more.isChecked()) {
                    sw_lock_more.setChecked(false);
                } else {
                    sw_lock_more.setChecked(true);
                }
            } else if (TAG == 8) {
                if (sw_network.isChecked()) {
                    sw_network.setChecked(false);
                } else {
                    sw_network.setChecked(true);
                }
            }
            num = 1;
            loadingDialog.dismiss();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取数据成功", response.toString());
            try {
                JSONObject json = new JSONObject(response);
                int retCode = json.getInt("retCode");
                String message = json.getString("message");
                // getJSONObject throws when "data" is missing or not an object, so such a reply
                // goes to the catch block even with retCode 200.
                JSONObject data = json.getJSONObject("data");
                if (retCode == 200) {
                    if (TAG == 1) {
                        lock_name = newDeviceName;
                        tv_lock_name.setText(newDeviceName);
                    } else if (TAG == 3) {
                        loadingDialog.dismiss();
                    } else if (TAG == 4) {
                        // et holds the picked index, so "0" shows "关闭" and "15" shows "15s".
                        if (et.getText().toString().equals("0")) {
                            tv_lock_off_on.setText("关闭");
                        } else {
                            tv_lock_off_on.setText(et.getText().toString() + "s");
                        }
                    } else if (TAG == 5) {
                        Intent intent = new Intent(LockSetAC.this, HomeFragmentAC.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);
                    } else if (TAG == 6) {
                        loadingDialog.dismiss();
                        ToastUtils.show(LockSetAC.this, "成功");
                        // The disconnect listener is removed first so the drop caused here does
                        // not trigger the mode-switch handling; the 01FF frame is written before
                        // the disconnect.
                        bluetoothLeDeviceA.setDisConnectListener(null);
                        disconnectDevice();
                        bluetoothLeDeviceA.disconnect();
                        unregisterReceiver(wifiReceiver);
                        Log.v("取消注册", "取消注册");
                        Intent intent = new Intent(LockSetAC.this, HomeFragmentAC.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);
                    } else if (TAG == 7) {
                        isBeginSwitchMode = true;
                        Constant.isInMode = true;
                        // The reply body itself is the list of cloud fingerprints to push. The
                        // lock frame follows 800 ms after the "0" timer broadcast, with isClose
                        // set so the 06 FF reply takes the download branch.
                        ufcListBean = GsonUtil.GsonToBean(response, UfcListBean.class);
                        sendBroadcastToTimer("0");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isClose = true;
                                writeCMD("06FF0001010000000000000000000000000000000000CA21");
                            }
                        }, 800);
                    } else if (TAG == 8) {
                        sw_network.setClickable(false);
                        LockInformationAC.allowConnection = 0;
                    } else if (TAG == 9) {
                        // The label shows the picked text; the static rest_period gets the
                        // seconds, 30 included.
                        tv_dormancy.setText(et.getText().toString());
                        if (seconds == 30) {
                            LockInformationAC.rest_period = 30;
                        } else {
                            LockInformationAC.rest_period = seconds;
                        }
                    } else if (TAG == 10) {
                        // && binds tighter than ||, so "0天" with "0小时", or "不唤醒", switches wake-up
                        // off. Otherwise hours are stored: "7天" gives 168, "0天"+"5小时" gives 5,
                        // "2天"+"0小时" gives 48, and "2天"+"3小时" gives 51.
                        if (day.equals("0天") && hour.equals("0小时") || day.equals("不唤醒")) {
                            tv_wake_up.setText("不唤醒");
                            LockInformationAC.wakup_period = 0;
                        } else if (day.equals("7天")) {
                            LockInformationAC.wakup_period = Integer.parseInt(day.replace("天", "")) * 24;
                            tv_wake_up.setText(day);
                        } else if (day.equals("0天")) {
                            LockInformationAC.wakup_period = Integer.parseInt(hour.replace("小时", ""));
                            tv_wake_up.setText(hour);
                        } else if (hour.equals("0小时")) {
                            LockInformationAC.wakup_period = Integer.parseInt(day.replace("天", "")) * 24;
                            tv_wake_up.setText(day);
                        } else {
                            tv_wake_up.setText(new StringBuffer(day + hour));
                            LockInformationAC.wakup_period = Integer.parseInt(day.replace("天", "")) * 24
                                    + Integer.parseInt(hour.replace("小时", ""));
                        }
                    } else if (TAG == 11) {
                        // After the password check, the delete sequence starts with TAG 6 already
                        // set for the later server call.
                        TAG = 6;
                        num = 1;
                        isClose = false;
                        sendBroadcastToTimer("0");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.text("删除设备中");
                                loadingDialog.show();
                                deleteAllFingerPrintCMD();
                            }
                        }, 800);
                    } else if (TAG == 12) {
                        if (isAutoClose) {
                            ToastUtils.show(LockSetAC.this, "设置成功");
                        }
                    } else if (TAG == 13) {
                        if (timeNotLock.equals("0")) {
                            tvNotLock.setText("关闭");
                        } else {
                            tvNotLock.setText(timeNotLock + "分钟");
                        }
                    } else if (TAG == 15) {
                        redPosint = data.getInt("flag");
                        Intent intent = new Intent(LockSetAC.this, HelpFeedBackAC.class);
                        intent.putExtra("hasPoint", redPosint);
                        startActivity(intent);
                    }
                } else if (retCode == 241) {
                    // 241 retries the transfer on a background thread after one second. num goes 2
                    // to 6, so six requests are made in all before the failure dialog shows.
                    if (num < 6) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                    num++;
                                    transfer_lock(et.getText().toString());
                                } catch (Exception e) {
                                    num = 1;
                                    loadingDialog.dismiss();
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(LockSetAC.this);
                        builder.setCancelable(false);
                        builder.setTitle("失败");
                        builder.setMessage("设备移交失败");
                        builder.setNegativeButton("确定", null);
                        builder.show();
                        num = 1;
                        loadingDialog.dismiss();
                    }
                } else if (retCode == 237) {
                    // 237 asks the user to wake the lock; only the economy switch is rolled back
                    // here.
                    new android.support.v7.app.AlertDialog.Builder(context)
                            .setCancelable(false)
                            .setTitle("提示")
                            .setMessage("请点按锁体正面,唤醒锁再进行操作")
                            .setNegativeButton("确定", null)
                            .show();
                    if (TAG == 2) {
                        if (sw_economy.isChecked()) {
                            sw_economy.setChecked(false);
                        } else {
                            sw_economy.setChecked(true);
                        }
                    }
                    num = 1;
                    loadingDialog.dismiss();
                } else if (retCode == 230) {
                    // 230 retries the delete up to the same six total requests; the last failure
                    // shows a toast.
                    if (num < 6) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                    num++;
                                    delete_lock();
                                } catch (Exception e) {
                                    num = 1;
                                    loadingDialog.dismiss();
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } else {
                        num = 1;
                        Toast.makeText(LockSetAC.this, "删除失败", Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                    }
                } else if (retCode == 242) {
                    // 242 retries power saving using the switch's current state (checked sends
                    // "0"). After six requests the switch is flipped back.
                    if (num < 6) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                    num++;
                                    if (sw_economy.isChecked()) {
                                        LockName("0");
                                    } else {
                                        LockName("1");
                                    }
                                } catch (Exception e) {
                                    if (sw_economy.isChecked()) {
                                        sw_economy.setChecked(false);
                                    } else {
                                        sw_economy.setChecked(true);
                                    }
                                    num = 1;
                                    loadingDialog.dismiss();
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } else {
                        sw_economy.setChecked(!sw_economy.isChecked());
                        num = 1;
                        loadingDialog.dismiss();
                        Toast.makeText(LockSetAC.this, "省电模式设置失败", Toast.LENGTH_SHORT).show();
                    }
                } else if (retCode == 243) {
                    if (sw_economy.isChecked()) {
                        sw_economy.setChecked(false);
                    } else {
                        sw_economy.setChecked(true);
                    }
                    num = 1;
                    loadingDialog.dismiss();
                    Toast.makeText(LockSetAC.this, "省电模式设置失败", Toast.LENGTH_SHORT).show();
                } else if (retCode == 244) {
                    // 244 retries the wait time with the value still in et.
                    if (num < 6) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                    num++;
                                    LockName(et.getText().toString());
                                } catch (Exception e) {
                                    num = 1;
                                    loadingDialog.dismiss();
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } else {
                        num = 1;
                        Toast.makeText(LockSetAC.this, "自动关锁设置失败", Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                    }
                } else if (retCode == 234) {
                    // 234 rolls back the default-lock switch and shows the server message.
                    if (sw_lock_default.isChecked()) {
                        sw_lock_default.setChecked(false);
                    } else {
                        sw_lock_default.setChecked(true);
                    }
                    num = 1;
                    loadingDialog.dismiss();
                    Toast.makeText(LockSetAC.this, message.toString(), Toast.LENGTH_SHORT).show();
                } else if (retCode == 500103) {
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(context, offlineTime);
                } else {
                    num = 1;
                    Toast.makeText(LockSetAC.this, message.toString(), Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                }
            } catch (JSONException e) {
                num = 1;
                loadingDialog.dismiss();
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the upgrade request from Update (TAG 2) and two other TAG branches. Errors only show
     * a toast.
     */
    private class MyStringCallback3 extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.v("获取数据失败", call.toString() + "++++" + e.toString());
            Toast.makeText(LockSetAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取数据成功", response.toString());
            try {
                JSONObject json = new JSONObject(response);
                int retCode = json.getInt("retCode");
                String message = json.getString("message");
                JSONObject data = json.getJSONObject("data");
                if (retCode == 200) {
                    if (TAG == 2) {
                        sendBroadcastToTimer("0");
                        // upgradeStatus 1 downloads "firmware" and 2 downloads "aglorithm". 3
                        // saves both URLs and downloads the algorithm first; downLoadFile2 then
                        // fetches mFirmware.
                        if (upgradeStatus == 1) {
                            String firmware = data.getString("firmware");
                            downLoadFile2(firmware);
                        } else if (upgradeStatus == 2) {
                            String aglorithm = data.getString("aglorithm");
                            downLoadFile2(aglorithm);
                        } else if (upgradeStatus == 3) {
                            isDownLoad2File = true;
                            mAglorithm = data.getString("aglorithm");
                            mFirmware = data.getString("firmware");
                            downLoadFile2(mAglorithm);
                        }
                    } else if (TAG == 4) {
                        flag = false;
                        bluetoothLeDeviceA.disconnect();
                        Intent intent = new Intent(LockSetAC.this, HomeFragmentAC.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);
                    } else if (TAG == 5) {
                        // Button labels from the first list go to arr[i] and from the second to
                        // arr[i + 5], so arr must be large enough for both lists at those offsets.
                        JSONArray bleList = data.getJSONArray("bleList");
                        for (int i = 0; i < bleList.length(); i++) {

                            JSONObject object = bleList.getJSONObject(i);
                            arr[i].setText(object.getString("name"));
                            bleUrl.add(object.getString("url"));
                        }
                        JSONArray algorithmList = data.getJSONArray("algorithmList");
                        for (int i = 0; i < algorithmList.length(); i++) {
                            JSONObject object = algorithmList.getJSONObject(i);
                            arr[i + 5].setText(object.getString("name"));
                            algorithmUrl.add(object.getString("url"));
                        }
                    }
                } else if (retCode == 500103) {
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(LockSetAC.this, offlineTime);
                } else {
                    Toast.makeText(LockSetAC.this, message, Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the fingerprint confirmation replies (TAG 4 and 5) and the single-mode confirmation
     * (TAG 14).
     */
    private class MyStringCallback2 extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            Toast.makeText(LockSetAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            // A failed single-mode confirmation ends the switch by going home; other failures only
            // send "1" to the timer.
            if (TAG == 14) {
                backToHome();
            } else {
                sendBroadcastToTimer("1");
            }
            loadingDialog.dismiss();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取成功", response.toString());
            try {
                JSONObject json = new JSONObject(response);
                int retCode = json.getInt("retCode");
                String message = json.getString("message");
                JSONObject data = json.getJSONObject("data");
                if (TAG == 4) {

                    if (retCode == 200) {
                        // Permissions are read from an object nested inside "data"; the same type
                        // rules as the 06 10 handler decide the time window and week.
                        userType = data.getJSONObject("data").getInt("userType");
                        userDeviceGroup = data.getJSONObject("data").getInt("userDeviceGroup");
                        randomNum = data.getJSONObject("data").getInt("randomNum");
                        if (userType == 4 || userType == 1) {
                            userType = 1;
                            beginTime = "";
                            endTime = "";
                            lockNum = 0;
                            weekSetUp = "00";
                        }
                        if (userType == 2) {
                            beginTime = data.getJSONObject("data").getString("beginTime");
                            endTime = data.getJSONObject("data").getString("endTime");
                            lockNum = 0;
                            weekSetUp = data.getJSONObject("data").getString("week");
                            if (weekSetUp.length() == 1) {
                                weekSetUp = "0" + weekSetUp;
                            }
                        }
                        if (userType == 3) {
                            beginTime = data.getString("beginTime");
                            endTime = data.getString("endTime");
                            lockNum = data.getInt("lockNum");
                            weekSetUp = "00";
                        }
                        // Sends the permission frame; its 08 01 reply continues the flow on the
                        // lock side.
                        setPermission();
                    } else if (retCode == 500103) {
                        String offlineTime = data.getString("offlineTime");
                        Offline.LoginOffline(LockSetAC.this, offlineTime);
                    } else {
                        Toast.makeText(LockSetAC.this, message, Toast.LENGTH_SHORT).show();
                    }

                } else if (TAG == 5) {
                    if (retCode == 200) {
                        fingerprintComplete();
                    } else if (retCode == 500103) {
                        String offlineTime = data.getString("offlineTime");
                        Offline.LoginOffline(LockSetAC.this, offlineTime);
                    } else {
                        sendBroadcastToTimer("1");
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (TAG == 5) {
                            clearDirtyFinger();
                        }
                        Toast.makeText(LockSetAC.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else if (TAG == 14) {
                    // Any code other than 200 ends the switch and goes home; success clears both
                    // mode flags so disconnects no longer force the user home.
                    if (retCode != 200) {
                        Toast.makeText(LockSetAC.this, message, Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                        backToHome();
                        return;
                    }
                    isBeginSwitchMode = false;
                    Constant.isInMode = false;
                    sendBroadcastToTimer("1");
                    loadingDialog.dismiss();
                    Toast.makeText(LockSetAC.this, "成功", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Any parsing or runtime failure sends "1" to the timer and, for TAG 5, clears the
                // slot on the lock.
                sendBroadcastToTimer("1");
                if (TAG == 5) {
                    clearDirtyFinger();
                }
                e.printStackTrace();
            }


        }
    }


    /**
     * 初始化数据
     */
    //时
    private List<String> monthList = new ArrayList<>();
    //天
    private List<String> optionYears = new ArrayList<>();

    /**
     * Second-level lists for the wake-up picker, one per entry in optionYears.
     */
    private List<List<String>> optionMonths = new ArrayList<>();

    /**
     * Builds 24 hour labels "0小时" to "23小时" and nine day labels: "不唤醒", then "0天" to "7天". Days 0
     * to 6 share the hour list; "不唤醒" and "7天" get a list holding only "", so no hours can be
     * added to them.
     */
    private void initData() {
        for (int i = 0; i <= 23; i++) {
            monthList.add(String.valueOf(i) + "小时");
        }
        for (int i = -1; i <= 7; i++) {
            if (i == -1) {
                // This local shadows the field of the same name, so the field's hour list is not
                // touched.
                List<String> monthList = new ArrayList<>();
                optionYears.add("不唤醒");
                monthList.add("");
                optionMonths.add(monthList);
            } else if (i == 7) {
                List<String> monthList = new ArrayList<>();
                optionYears.add(String.valueOf(i) + "天");
                monthList.add("");
                optionMonths.add(monthList);
            } else {
                optionYears.add(String.valueOf(i) + "天");
                optionMonths.add(monthList);
            }
        }
    }

    /**
     * Writes the 02 FF frame; failures are only logged and the loading dialog stays.
     */
    private void deleteAllUserCMD() {
        bluetoothLeDeviceA.writeBuffer("02FF0000000000000000000000000000000000000000E3D2", new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "write data success");
            }

            @Override
            public void onFailed(int state) {
                Log.e(tag, "write data fail" + state);
            }
        });
    }

    /**
     * 06 FF frame with 00 in its fifth byte; the mode switch sends the same frame with 01 there
     * through writeCMD. Both are answered by 06 FF, and isClose tells them apart.
     */
    private void deleteAllFingerPrintCMD() {
        bluetoothLeDeviceA.writeBuffer("06FF0000000000000000000000000000000000000000A621", new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "write data success");
            }

            @Override
            public void onFailed(int state) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Log.e(tag, "write data fail" + state);
            }
        });
    }

    /**
     * Same frame as clearRecord. The delete flow sends it when isReadRecord is false, so its 07 FF
     * reply leads to setSingleMode.
     */
    private void deleteAllRecordCMD() {
        bluetoothLeDeviceA.writeBuffer("07FF000000000000000000000000000000000000000076ED", new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "write data success");
            }

            @Override
            public void onFailed(int state) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Log.e(tag, "write data fail" + state);
            }
        });
    }

    /**
     * 01 FF frame written before a deliberate disconnect in backToHome and the delete success
     * branch.
     */
    private void disconnectDevice() {
        bluetoothLeDeviceA.writeBuffer("01FF000000000000000000000000000000000000000090C7", new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "write data success");
            }

            @Override
            public void onFailed(int state) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Log.e(tag, "write data fail" + state);
            }
        });
    }

    /**
     * The string is sent as the "cancel" extra of a "time_task" broadcast; this activity sends "0"
     * before lock work and "1" after it ends.
     */
    private void sendBroadcastToTimer(String isCancel) {
        Intent intent = new Intent("time_task");
        intent.putExtra("cancel", isCancel);
        sendBroadcast(intent);
    }

    /**
     * An empty cloud list goes straight to the close-multi frame, whose 09 00 reply still confirms
     * with the server.
     */
    private void beginDownload() {
        if (ufcListBean.getData().getList().size() > 0) {
            downloadYun();

        } else {
            setCloseMultiCMD();
        }
    }

    /**
     * Requests a free slot; the answer is the 06 10 reply that decrypts and sends the next
     * template.
     */
    private void downloadYun() {
        bluetoothLeDeviceA.writeBuffer("06100000000000000000000000000000000000000000AFB0", new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "write data success");
            }

            @Override
            public void onFailed(int state) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Log.e(tag, "write data fail" + state);
            }
        });
    }

    /**
     * Writes the 06 11 frame; failure closes the loading dialog.
     */
    private void write11() {
        bluetoothLeDeviceA.writeBuffer("06110000000000000000000000000000000000000000BF61", new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "write data success");
            }

            @Override
            public void onFailed(int state) {
                Log.e(tag, "write data fail" + state);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Polled while the 06 13 reply reports 0xFE; each write is answered by another 06 13.
     */
    private void write13() {
        bluetoothLeDeviceA.writeBuffer("061300000000000000000000000000000000000000009C83", new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "write data success");
            }

            @Override
            public void onFailed(int state) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Log.e(tag, "write data fail" + state);
            }
        });
    }

    private void fingerprintComplete() {

        // With totalNum 3, the first two completions request a new slot with 0610, and the third
        // reaches 3, resets the index and sends the close-multi frame 90 ms later.
        currentIndex++;
        if (currentIndex == totalNum) {
            currentIndex = 0;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setCloseMultiCMD();

                }
            }, 90);

        } else {
            bluetoothLeDeviceA.writeBuffer("06100000000000000000000000000000000000000000AFB0", new OnWriteCallback() {
                @Override
                public void onSuccess() {
                    Log.e(tag, "write data success");
                }

                @Override
                public void onFailed(int state) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Log.e(tag, "write data fail" + state);
                }
            });
        }
    }

    /**
     * 09 00 frame with 00 in its fifth byte, sent at the end of the mode switch; setSingleMode
     * sends 01 there in the delete flow.
     */
    private void setCloseMultiCMD() {
        writeCMD("090000000000000000000000000000000000000000000261");
    }

    /**
     * Same as closeAutoLockOff except for the on/off byte; the 02 03 reply reports the result.
     */
    private void openAutoLockOff() {
        writeCMD("02030001010000000000000000000000000000000000A7E1");
    }

    /**
     * Builds a 22-byte permission frame twice, as ints for the CRC and as hex strings for sending:
     * 08 01, 00 0E, 00, slot, type, four bytes of start seconds, four of end seconds, week, group,
     * then five zeros. The four-hex-digit CRC is appended and the frame goes out on the second
     * write channel.
     */
    private void setPermission() {
        // %02X pads to two uppercase digits, so slot 5 becomes "05".
        String index = String.format("%02X", fingerIndex);
        String type = String.format("%02X", userType);
        String lockNumStr = String.format("%02X", lockNum);
        String group = String.format("%02X", userDeviceGroup);
        // weekSetUp is parsed as hex, so "07" becomes 7; it must be at most two hex digits to fit
        // one byte.
        int[] packet = new int[]{0X08, 0X01, 0X00, 0X0E, 0X00, fingerIndex, userType, 0, 0, 0, 0, 0, 0, 0, 0, Integer.parseInt(weekSetUp, 16), userDeviceGroup, 0, 0, 0, 0, 0};
        if ("".equals(beginTime)) {
            packet[7] = 0;
            packet[8] = 0;
            packet[9] = 0;
            packet[10] = 0;
        } else {
            try {
                // Times use the "yyyy/MM/dd HH:mm:ss" format in the default time zone and become
                // Unix seconds. For example, 1600000000 is "5f5e1000", giving bytes 5f 5e 10 00.
                // Exactly eight hex digits requires seconds from 268435456 through 4294967295.
                long stimes = format.parse(beginTime).getTime() / 1000L;
                String starStr = Long.toHexString(stimes);
                packet[7] = Integer.parseInt(starStr.substring(0, 2), 16);
                packet[8] = Integer.parseInt(starStr.substring(2, 4), 16);
                packet[9] = Integer.parseInt(starStr.substring(4, 6), 16);
                packet[10] = Integer.parseInt(starStr.substring(6, 8), 16);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if ("".equals(endTime)) {
            packet[11] = 0;
            packet[12] = 0;
            packet[13] = 0;
            packet[14] = 0;
        } else {
            try {
                long etimes = format.parse(endTime).getTime() / 1000L;
                String endStr = Long.toHexString(etimes);
                packet[11] = Integer.parseInt(endStr.substring(0, 2), 16);
                packet[12] = Integer.parseInt(endStr.substring(2, 4), 16);
                packet[13] = Integer.parseInt(endStr.substring(4, 6), 16);
                packet[14] = Integer.parseInt(endStr.substring(6, 8), 16);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // toHexString drops leading zeros, so lengths 1 to 3 are padded to four digits; for
        // example, 0x3a becomes "003a".
        String crc16Str = Integer.toHexString(CRC.crc16(packet));
        if (crc16Str.length() == 1) {
            crc16Str = "000" + crc16Str;
        } else if (crc16Str.length() == 2) {
            crc16Str = "00" + crc16Str;
        } else if (crc16Str.length() == 3) {
            crc16Str = "0" + crc16Str;
        }
        String[] parts = new String[22];
        parts[0] = "08";
        parts[1] = "01";
        parts[2] = "00";
        parts[3] = "0E";
        parts[4] = "00";
        parts[5] = index;
        parts[6] = type;
        // Repeats the date parse so the sent bytes match the ones that went into the CRC; the hex
        // here stays lowercase, as toHexString returns it.
        if (beginTime.equals("")) {
            parts[7] = "00";
            parts[8] = "00";
            parts[9] = "00";
            parts[10] = "00";
        } else {
            try {
                String starStr = Long.toHexString(format.parse(beginTime).getTime() / 1000L);
                parts[7] = starStr.substring(0, 2);
                parts[8] = starStr.substring(2, 4);
                parts[9] = starStr.substring(4, 6);
                parts[10] = starStr.substring(6, 8);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (endTime.equals("")) {
            parts[11] = "00";
            parts[12] = "00";
            parts[13] = "00";
            parts[14] = "00";
        } else {
            try {
                String endStr = Long.toHexString(format.parse(endTime).getTime() / 1000L);
                parts[11] = endStr.substring(0, 2);
                parts[12] = endStr.substring(2, 4);
                parts[13] = endStr.substring(4, 6);
                parts[14] = endStr.substring(6, 8);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        parts[15] = weekSetUp;
        parts[16] = group;
        parts[17] = "00";
        parts[18] = "00";
        parts[19] = "00";
        parts[20] = "00";
        parts[21] = "00";
        StringBuffer buffer = new StringBuffer();
        for (String part : parts) {
            buffer.append(part);
        }
        String s = buffer.toString();
        Log.v("p_cmd", s + crc16Str);
        bluetoothLeDeviceA.writeBuffer2(s + crc16Str);
    }

    /**
     * Index 0 sends 01 03 with characters 32 to 63 of secret; any other index sends 01 02 with
     * characters 0 to 31. secret must therefore hold at least 64 hex characters.
     */
    private void verifySecret(int index) {
        String s;
        StringBuilder builder = new StringBuilder("");
        int[] ints = new int[22];
        if (index == 0) {
            builder.append("01030010");
            ints[0] = 0x01;
            ints[1] = 0x03;
            ints[2] = 0x00;
            ints[3] = 0x10;
            s = secret.substring(32, 64);

        } else {
            builder.append("01020010");
            ints[0] = 0x01;
            ints[1] = 0x02;
            ints[2] = 0x00;
            ints[3] = 0x10;
            s = secret.substring(0, 32);
        }
        int i = 0;
        for (int j = 0, k = s.length(); j < k; j = j + 2, i++) {
            // Each pair of hex characters becomes one byte at positions 4 to 19; "ab" becomes 171.
            // The two zero bytes and the CRC follow.
            ints[4 + i] = Integer.parseInt(s.substring(j, j + 2), 16);
            builder.append(s.substring(j, j + 2));

        }
        builder.append("0000");
        ints[20] = 0;
        ints[21] = 0;
        int i1 = CRC.crc16(ints);
        String s1 = Integer.toHexString(i1);
        if (s1.length() == 1) {
            s1 = "000" + s1;
        } else if (s1.length() == 2) {
            s1 = "00" + s1;
        } else if (s1.length() == 3) {
            s1 = "0" + s1;
        }
        Log.v("Res hex {}", s1 + "");
        String string = builder.toString() + s1;
        Log.v("123", string);
        bluetoothLeDeviceA.writeBuffer(string, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "write data success:state");
            }

            @Override
            public void onFailed(int state) {
                Log.e(tag, "write data faile-----state" + state);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 09 00 frame with 01 in its fifth byte, used by the delete flow after records are cleared.
     */
    private void setSingleMode() {
        writeCMD("09000000010000000000000000000000000000000000539D");
    }

    /**
     * 设置禁止输入表情
     * @param editText
     */
    private void setProhibitEmoji(EditText editText) {
        editText.setFilters(new InputFilter[]{InputCheckUtils.getInputFilterProhibitEmoji(this), InputCheckUtils.getInputFilterProhibitSP(this)});
    }


    /**
     * Shared by two timeouts: the 10-second packet timeout on mTimeoutHandler and the 4-second OTA
     * reply timeout on handler. An open update dialog marks the update as failed and resets the
     * OTA counters; an open loading dialog goes home.
     */
    private final class CommandTimeoutRunnable implements Runnable {
        @Override
        public void run() {
            if (myDialog.isShowing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(LockSetAC.this, "升级失败");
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
            if (loadingDialog.isShowing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.v("发送数据失败", "发送数据失败");
                        ToastUtils.show(LockSetAC.this, "设备无响应");
                        loadingDialog.dismiss();
                        backToHome();
                    }
                });
            }
        }
    }

    /**
     * Back does the same as the toolbar button and returns true so the event is consumed; other
     * keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                unregisterReceiver(wifiReceiver);
                Log.v("取消注册", "取消注册");
                Intent intent = new Intent();
                intent.putExtra("type", "2");
                intent.putExtra("location_id", location_id);
                intent.putExtra("lock_name", newDeviceName);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Exits any flow: the mode flag is reset, a still-connected lock gets the 01FF frame and a
     * disconnect, listeners are cleared, the receiver is unregistered, and home opens with
     * CLEAR_TOP.
     */
    private void backToHome() {
        Constant.isInMode = false;
        if (bluetoothLeDeviceA != null) {
            if (bluetoothLeDeviceA.getmConnectionState() != BluetoothProfile.STATE_DISCONNECTED) {
                disconnectDevice();
                bluetoothLeDeviceA.disconnect();
            }
        }
        clear();
        unregisterReceiver(wifiReceiver);
        Log.v("取消注册", "取消注册");
        Intent intent = new Intent(this, HomeFragmentAC.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Removes every listener this screen set on the shared device object and empties its temporary
     * key before calling clean().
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
            Log.v(tag, "清除单例");
            bluetoothLeDeviceA.clean();
        }
    }

    /**
     * Re-syncs the multi-person switch from the static open, which the 09 00 success path sets to
     * 1, and closes any update dialog left open.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.v("11111111", LockInformationAC.open + "---");
        if (LockInformationAC.open == 1) {
            sw_lock_more.setChecked(false);
        } else {
            sw_lock_more.setChecked(true);
        }
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }

    /**
     * Registers for the broadcasts handled in wifiReceiver; ACTION_CONNECTION_STATE_CHANGED is
     * included but falls to the default case.
     */
    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("ble_connect");
        mFilter.addAction("front_task");
        mFilter.addAction("back_task");
        mFilter.addAction("ble_connect_ok");
        mFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        mFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(wifiReceiver, mFilter);
        Log.v("注册", "注册");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reinstalls the Bluetooth callbacks every time the screen returns, since onPause and
        // clear() remove them.
        setReadListener();
        isRemember = sharedPreferencesHelper.getbooleanSharedPreference(user_id + "isremember", false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the disconnect listener while paused; onResume restores it through
        // setReadListener.
        bluetoothLeDeviceA.setDisConnectListener(null);
        bluetoothLeDeviceA.setWriteSuccessCallback(null);
    }

    @Override
    protected void onStop() {

        super.onStop();
        // Unregisters only when the app is still in the foreground, meaning the user moved to
        // another screen. The catch covers exits that already unregistered, such as backToHome.
        if (!ActivityStack.getInstance().isInBackGround()) {
            try {
                unregisterReceiver(wifiReceiver);
            } catch (IllegalArgumentException e) {
                Log.v(tag, "receiver not registered");
            }
            Log.v("取消注册", "取消注册");

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Drops the disconnect listener and every delayed runnable on handler and mInfoHandler, so
        // the 800 ms and 4-second posts do not run after the screen closes.
        bluetoothLeDeviceA.setDisConnectListener(null);
        handler.removeCallbacksAndMessages(null);
        mInfoHandler.removeCallbacksAndMessages(null);
        mInfoHandler = null;

    }

    /**
     * MSG_INFO shows the update dialog if needed and sets its progress from msg.obj. SUCCESS ends
     * a single-file update; in a two-file update, groupPacketParser.getIndex() 1 sends the second
     * file after 4 seconds, and 2 ends the update.
     */
    @SuppressLint("HandlerLeak")
    private Handler mInfoHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_INFO) {
                int progress = (int) msg.obj;
                if (!myDialog.isShowing()) {
                    myDialog.show();
                }
                myDialog.setProgress(progress);
            } else if (msg.what == SUCCESS) {
                if (isDownLoad2File) {
                    if (groupPacketParser.getIndex() == 1) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Resets the ack counter before the second file so GDCommandCB
                                // state 1 is ignored until that transfer sets it again.
                                index = -1;
                                groupPacketParser.beginSend2Data();
                            }
                        }, 4000);
                    } else if (groupPacketParser.getIndex() == 2) {
                        ToastUtils.show(LockSetAC.this, "升级成功");
                        myDialog.dismiss();
                        LockSetAC.this.flag = false;
                        bluetoothLeDeviceA.disconnect();
                        unregisterReceiver(wifiReceiver);
                        Log.v("取消注册", "取消注册");
                        Intent intent = new Intent(LockSetAC.this, HomeFragmentAC.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.show(LockSetAC.this, "升级成功");
                    myDialog.dismiss();
                    LockSetAC.this.flag = false;
                    bluetoothLeDeviceA.disconnect();
                    unregisterReceiver(wifiReceiver);
                    Log.v("取消注册", "取消注册");
                    Intent intent = new Intent(LockSetAC.this, HomeFragmentAC.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    finish();
                    startActivity(intent);
                }

            }
        }
    };
    /**
     * -1 means idle. The same counter counts OTA acks (up to 16) and fingerprint template pieces
     * (up to 32), so only one of those flows may run at a time.
     */
    private int index = -1;
    private static final int SUCCESS = 1;
    private boolean isAppInBk;
    /**
     * is3131 is true while a 4-second OTA timeout is pending; isTimeout makes GDCommandCB ignore
     * non-3131 and non-3132 replies while it is true.
     */
    private boolean is3131 = false;
    private boolean isTimeout = false;

    /**
     * In a two-file update, the raw count goes through groupPacketParser.getCurrentProgress so the
     * bar covers both files; otherwise the value is passed through unchanged.
     */
    @Override
    public void onOtaProgressUpdate(int current) {
        Message obtain = mInfoHandler.obtainMessage(MSG_INFO);
        if (isDownLoad2File) {
            int size = groupPacketParser.getCurrentProgress(current);
            Log.v("size1", size + "");
            obtain.obj = size;
        } else {
            obtain.obj = current;
        }
        obtain.sendToTarget();
    }

    /**
     * TAG 2 with MyStringCallback3; upgradeStatus tells the server which files to return, and the
     * reply starts the downloads.
     */
    private void Update() {
        TAG = 2;
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        params.put("deviceCode", lock_id);
        params.put("upgradeStatus", String.valueOf(upgradeStatus));
        String url = String.format(NetField.TESTSERVICES, "user/getUpgradeBinByDeviceCodeAndUserId");
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback3());
        Log.v("发送:", url + "--" + params.toString());
    }

    /**
     * stime is set in sendPacket when a template's first piece is written; etime is not assigned
     * in this activity.
     */
    long stime = 0;
    long etime = 0;

    /**
     * Downloads asynchronously with a new OkHttpClient and saves to the app's external files in
     * "bin" under the URL's last path segment. It then reads the file back and either starts the
     * OTA or, in a two-file update, keeps the first file and fetches the second.
     */
    private void downLoadFile2(final String path) {
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(path)//地址
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on OkHttp's thread, so the toast and timer broadcast are posted to the UI
                // thread.
                e.printStackTrace();
                Log.v("DOWNLOAD", "download failed");
                shapeLoadingDialog.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(LockSetAC.this, "升级失败");
                        sendBroadcastToTimer("1");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                FileOutputStream fos = null;
                String destFileDir = getExternalFilesDir(null).getAbsolutePath() + "/bin";
                File file1 = new File(destFileDir);
                // mkdir creates only the last directory, which is enough because the app's
                // external files directory already exists.
                if (!file1.exists()) {
                    file1.mkdir();
                }
                try {
                    // A non-success HTTP status returns here, and the finally block still
                    // dismisses the spinner.
                    if (!response.isSuccessful()) {
                        Log.v("DOWNLOAD", "download failed");
                        return;
                    }
                    is = response.body().byteStream();
                    File file = new File(destFileDir, path.substring(path.lastIndexOf("/") + 1));

                    fos = new FileOutputStream(file);
                    int len = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();

                    Log.v("DOWNLOAD", "download success");
                    InputStream inputStream = new FileInputStream(file);
                    // The buffer is sized from available(); an empty file shows a toast and stops
                    // before anything is sent.
                    byte[] bytes = new byte[inputStream.available()];
                    inputStream.read(bytes);
                    inputStream.close();
                    if (isDownLoad2File) {
                        Log.v("length", bytes.length + "");
                        if (bytes.length == 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(LockSetAC.this, "select bin !", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }
                        // The first download in a two-file update is the algorithm file and
                        // becomes gdPacketParser. The second is the firmware, paired with it in a
                        // GroupPacketParser that sends both.
                        downloadCount++;
                        if (downloadCount == 2) {

                            otaPacketParser = new OtaPacketParser();
                            otaPacketParser.set2(bytes);
                            groupPacketParser = new GroupPacketParser(otaPacketParser, gdPacketParser);
                            groupPacketParser.init(bluetoothLeDeviceA);
                            groupPacketParser.beginSend2Data();
                        } else {
                            gdPacketParser = new OtaPacketParser();
                            gdPacketParser.set2(bytes);
                            downLoadFile2(mFirmware);
                        }
                        return;
                    }
                    Log.v("length", bytes.length + "");

                    if (bytes.length == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(LockSetAC.this, "select bin !", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                    // A single-file update sends the prepare command; its success then moves
                    // through the CommandCallback chain.
                    otaPacketParser = new OtaPacketParser();
                    otaPacketParser.set2(bytes);
                    bluetoothLeDeviceA.sendPrepareCommand(otaPacketParser);
                    bluetoothLeDeviceA.sendCommand();

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.v("DOWNLOAD", "download failed");
                } finally {

                    shapeLoadingDialog.dismiss();

                    if (is != null) try {
                        is.close();
                    } catch (IOException e) {
                    }
                    if (fos != null) try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * Pattern for the begin and end times in setPermission; parsing uses the device's default time
     * zone.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    /**
     * Asks the lock for its record count; the 07 01 reply decides whether records are uploaded
     * before the mode switch.
     */
    private void initReadRecord() {
        bluetoothLeDeviceA.writeBuffer("070100000000000000000000000000000000000000007D3C", new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "write data success");
            }

            @Override
            public void onFailed(int state) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Log.e(tag, "write data fail" + state);
            }
        });
    }

    /**
     * Accumulates record packets as hex while isReadRecord is true; it is emptied after a
     * successful upload.
     */
    private StringBuilder record = new StringBuilder("");

    /**
     * TAG 7; on success the server's fingerprint list starts the lock-side mode switch.
     */
    private void CloseManyPeopleLock() {
        TAG = 7;
        Map<String, String> params = new HashMap<>();
        params.put("deviceCode", lock_id.toLowerCase());
        String url = String.format(NetField.ENTERPRISE, "device/openModeSwitchForBle?");
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", equipment_id)//标识
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());

    }

    private void recordReport() {
        // Uses its own Tag field and MyStringCallback4, so the record upload does not depend on
        // the shared TAG.
        Tag = 1;
        String url = String.format(NetField.TESTSERVICES, "user/deviceRecordReport");
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", lock_id);
        params.put("data", record.toString());
        Log.v("发送:", url + "--" + params.toString());
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback4());

    }

    /**
     * Tag is read only by MyStringCallback4. total holds the record count from the 07 01 reply.
     */
    private int Tag;
    private int total;

    /**
     * Handles the record upload. Success empties record and sends the record-clear frame; its 07
     * FF reply, with isReadRecord still true, continues to the server mode switch.
     */
    private class MyStringCallback4 extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            Toast.makeText(LockSetAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取成功", response.toString());
            if (Tag == 1) {
                try {
                    JSONObject json = new JSONObject(response);
                    int retCode = json.getInt("retCode");
                    JSONObject data = json.getJSONObject("data");
                    if (retCode == 200) {
                        record.delete(0, record.length());
                        clearRecord();

                    } else if (retCode == 500103) {
                        String offlineTime = data.getString("offlineTime");
                        Offline.LoginOffline(LockSetAC.this, offlineTime);
                    }
                } catch (Exception e) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same frame as deleteAllRecordCMD; failures are only logged, leaving the loading dialog up.
     */
    private void clearRecord() {
        bluetoothLeDeviceA.writeBuffer("07FF000000000000000000000000000000000000000076ED", new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "write data success");
            }

            @Override
            public void onFailed(int state) {
                Log.e(tag, "write data fail" + state);

            }
        });
    }

}
