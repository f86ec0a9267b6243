/*
 * Grants lock access to the selected members, then copies each member's cloud fingerprints onto a
 * Bluetooth lock. The confirm button posts the selection to the server. The allocation list that
 * comes back drives a loop over users and their fingerprints: for each fingerprint the code asks
 * the lock for a free slot, decrypts the template, streams it in 278-character pieces, commits it,
 * writes its time permission and confirms the result with the server. Progress lives in shared
 * fields such as currentUser, currentFinger, index, fingerIndex and TAG, which the Bluetooth reply
 * listener and the HTTP callback advance in turn. Lock replies are dispatched by their first two
 * bytes.
 */
package com.example.dell.xiaoyu.ui.Activity.user;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.AllocationListBean;
import com.example.dell.xiaoyu.bean.DepartmentUsertCode;
import com.example.dell.xiaoyu.bean.FingerPringCloud;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.AESUtil;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.CMDUtils;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnDisConnectionCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnReadCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteErrorCallback;
import com.example.dell.xiaoyu.ui.Activity.enterprise.SelectMustUserAC;
import com.example.dell.xiaoyu.ui.Activity.personal.AddUserAC;
import com.example.dell.xiaoyu.ui.Activity.personal.FingerManager;
import com.example.dell.xiaoyu.ui.Activity.personal.PermissionsUserAC;
import com.example.dell.xiaoyu.ui.other.CRC;
import com.example.dell.xiaoyu.ui.other.Constant;
import com.example.dell.xiaoyu.ui.other.HexUtil;
import com.example.dell.xiaoyu.ui.other.LoadingDialog;
import com.example.dell.xiaoyu.ui.other.WIFIReceiver;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on inherited fields (user_id, master, lock_id, enterprise_id, equipment_id) and on the
 * intent extras users, deviceCode, code and lock_name being present before init runs.
 */
public class UserManagerAddAC extends BaseActivity {
    /*
    * 授权用户
    * */

    @BindView(R.id.user_manager_add_tv_permissions)
    TextView tvPermissions;
    @BindView(R.id.user_manager_add_bun_ok)
    Button userManagerAddBunOk;
    @BindView(R.id.user_manager_add_tv_dev_num)
    TextView tv_dev;
    @BindView(R.id.user_manager_add_tv_user_num)
    TextView tv_user;
    @BindView(R.id.user_manager_add_switch_ll)
    LinearLayout userManagerAddSwitchLl;
    @BindView(R.id.user_manager_add_switch_line)
    View userManagerAddSwitchLine;
    @BindView(R.id.user_manager_add_ly_key_time)
    LinearLayout userManagerAddLyKeyTime;
    @BindView(R.id.user_manager_add_swich_key)
    Switch swichKey;
    private Titlebar titlebar;

    /**
     * Maps carry the keys click_id, user_name, mobile_phone, departmentName and user_img, which
     * init copies into userSelected2.
     */
    private List<HashMap<String, String>> userExist;//个人已授权用户
    private List<DepartmentUsertCode> userSelected;//已选择的用户
    /**
     * Users already authorized on this lock, passed to the member picker as "unselecteds".
     */
    private List<DepartmentUsertCode> userSelected2 = new ArrayList<>();
    /**
     * Selected user ids, each followed by "_", for example "12_34_". While it is empty the confirm
     * button stays disabled.
     */
    private StringBuilder employees_id = new StringBuilder();
    private StringBuilder employees_name = new StringBuilder();
    private String deviceCode;
    private AddUserAC addUserAC;
    private String code;
    private String lockName;
    private SharedPreferencesHelper sharedPreferencesHelper;

    private AllocationListBean allocationListBean;
    /**
     * Number of users in the server's allocation list; fingerprintUserComplete stops when
     * currentUser reaches it.
     */
    private int totalUser;
    /**
     * Fingerprint count of the current user only, refreshed each time the lock hands out a slot.
     */
    private int totalNum;
    /**
     * totalYunNum first fills this with every user's fingerprints just to count them.
     * beginDownload then replaces it with the current user's fingerprints, which currentFinger
     * indexes.
     */
    private List<FingerPringCloud> fingerpringCloudList = new ArrayList<>();
    /**
     * Index into the allocation list of the user whose fingerprints are being sent.
     */
    private int currentUser = 0;
    private int currentFinger = 0;
    /**
     * Position in datas of the template chunk most recently written; the second read listener
     * advances it on each acknowledgement.
     */
    private int index;
    private String secret;
    private BluetoothLeDeviceA bluetoothLeDeviceA;
    /**
     * Lock slot for the fingerprint in progress. It is set from the 0x06/0x10 reply and
     * overwritten by the 0x06/0x13 and 0x08/0x01 replies.
     */
    private int fingerIndex;
    private LoadingDialog loadingDialog;
    private long fingerprintId;
    private long cloudId;
    private int userType;
    private String beginTime;
    private String endTime;
    private String weekSetUp;
    /**
     * Hex pieces of the decrypted template, each at most 278 characters.
     */
    private List<String> datas = new ArrayList<>();
    private Handler handler = new Handler();
    private long randomNum;
    private String tempSecret;
    private WIFIReceiver wifiReceiver;
    /**
     * Runs CommandTimeoutRunnable ten seconds after streaming starts unless the permission reply
     * or a disconnect removes it first.
     */
    private Handler mTimeoutHandler = new Handler(Looper.getMainLooper());
    private Runnable mCommandTimeoutRunnable = new CommandTimeoutRunnable();
    private String currentUid;
    /**
     * Set once the receiver is unregistered on completion, so onStop does not unregister it a
     * second time.
     */
    private boolean hasUnregister;
    private int userDeviceGroup;
    private int lockNum;
    private static final String tag = FingerManager.class.getSimpleName();
    /**
     * Total fingerprints across all users, shown as the denominator of the progress text;
     * currentYunIndex is the numerator minus one.
     */
    private int totalYunNum;
    private int currentYunIndex = 0;
    private Timer timer;
    private TimerTask mTimerTask;
    /**
     * Parses begin and end times in the device's default time zone before they are turned into
     * epoch seconds.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    @Override
    protected int getLayout() {
        return R.layout.activity_user_manager_add;
    }

    @Override
    protected void init() {
        // The dialog is only created here; it is shown once the server accepts the allocation.
        loadingDialog = new LoadingDialog(this, "授权用户中");
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
        // The secret is stored per user under the key user_id + "secret"; verifySecret expects at
        // least 64 hex characters.
        secret = sharedPreferencesHelper.getStringSharedPreference(user_id + "secret", "");
        tvPermissions.setText("无限制");
        // Resets the shared time-limit settings to type 1 with the text "无限制", so a choice from an
        // earlier visit does not carry over.
        addUserAC.user_type = 1;
        addUserAC.end_time = "";
        addUserAC.begin_time = "";
        addUserAC.weekly_setup = "";
        addUserAC.permissions = "无限制";
        titlebar = findViewById(R.id.user_manager_add_titleBar);
        titlebar.setActivity(this);
        titlebar.setTvTitle("授权用户");
        titlebar.setDefaultBackground();

        // The "users" extra must be present; the loop below iterates it without a null check.
        userExist = (List<HashMap<String, String>>) getIntent().getSerializableExtra("users");
        deviceCode = getIntent().getStringExtra("deviceCode");
        code = getIntent().getExtras().getString("code");
        lockName = getIntent().getExtras().getString("lock_name");

        tv_dev.setText(lockName);
        // Converts each already-authorized user into a DepartmentUsertCode so the picker can show
        // them as unselectable.
        for (HashMap<String, String> userExist : userExist) {
            DepartmentUsertCode departmentUsertCode = new DepartmentUsertCode();
            departmentUsertCode.setUser_id(userExist.get("click_id"));
            departmentUsertCode.setTrue_name(userExist.get("user_name"));
            departmentUsertCode.setMobile_phone(userExist.get("mobile_phone"));
            departmentUsertCode.setDepartment_name(userExist.get("departmentName"));

            departmentUsertCode.setUser_head_img(userExist.get("user_img"));
            userSelected2.add(departmentUsertCode);
        }
        // When master is 2, the key-time switch row and its divider are hidden.
        if (master == 2) {
            userManagerAddSwitchLl.setVisibility(View.GONE);
            userManagerAddSwitchLine.setVisibility(View.GONE);
        }
        bluetoothLeDeviceA = BluetoothLeDeviceA.getInstance(this);
        setListener();
        // Disables the confirm button at start, because employees_id is still empty.
        yes_no_lick();
    }

    /**
     * Installs the reply, chunk-acknowledgement, write-error and disconnect callbacks on the
     * shared BluetoothLeDeviceA and registers the receiver. onRestart calls it again after onStop
     * has unregistered the receiver.
     */
    private void setListener() {
        //初始化通知
        bluetoothLeDeviceA.setOnReadListener(new OnReadCallback() {
            @Override
            public void onReadSuccess(final byte[] result) {
                // A reply is two command bytes, a big-endian two-byte payload length, then the
                // payload. Length bytes 00 10 give "0010", which parses to 16, so data takes
                // result[4..19].
                byte[] lengthBytes = new byte[2];
                lengthBytes[0] = result[2];
                lengthBytes[1] = result[3];
                int i = Integer.parseInt(HexUtil.bytesToHex(lengthBytes), 16);
                Log.v("length", i + "");
                byte[] data = new byte[i];
                for (int j = 0; j < i; j++) {
                    data[j] = result[4 + j];
                }
                // The parsing above runs on the callback's thread, but dispatch touches the dialog
                // and toasts, so it moves to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result[0] == 0x02 && result[1] == 0x0F) {
                            // Payload 0x01 starts the fingerprint download for the current user;
                            // any other value ends with the add-user failure toast.
                            if (data[0] == 0x01) {
                                beginDownload();
                            } else {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                ToastUtils.show(UserManagerAddAC.this, "添加用户失败");
                            }
                        }
                        if (result[0] == 0x06 && result[1] == 0x10) {
                            // A single byte FF means the lock has no free slot. Any other payload
                            // is the slot number in hex, e.g. "05" gives fingerIndex 5.
                            if (HexUtil.bytesToHex(data).toUpperCase().equals("FF")) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                sendBroadcastToTimer("1");
                                ToastUtils.show(UserManagerAddAC.this, "准备失败，没有空间存储");
                            } else {
                                fingerIndex = Integer.parseInt(HexUtil.bytesToHex(data), 16);
                                totalNum = fingerpringCloudList.size();
                                // currentFinger indexes the current user's list, which
                                // beginDownload loaded.
                                FingerPringCloud fingerPringCloud = fingerpringCloudList.get(currentFinger);
                                loadingDialog.text(String.format("下载云指纹（%s/%s）...", currentYunIndex + 1, totalYunNum));
                                // The key is decoded from the constant and used with ECB mode; a
                                // null result means the stored template could not be decrypted, so
                                // the download stops.
                                String Key = new String(Base64.decode("eXVxaWRhdGE=".getBytes(), 0));
                                String finger = AESUtil.AES_Decrypt(fingerPringCloud.getFinger(), Key, "ECB");
                                if (finger == null) {
                                    loadingDialog.dismiss();
                                    ToastUtils.show(UserManagerAddAC.this, "指纹模板数据错误");
                                    sendBroadcastToTimer("1");
                                    return;
                                }
                                Log.v("original", finger);
                                datas.clear();
                                // Splits the hex template into 278-character pieces; the
                                // acknowledgement listener sends exactly 32 of them, indices 0 to
                                // 31.
                                datas.addAll(getStrList(finger, 278));
                                fingerprintId = fingerPringCloud.getFingerId();
                                cloudId = fingerPringCloud.getFingerprintCloudId();
                                userType = fingerPringCloud.getUserType();
                                userDeviceGroup = fingerPringCloud.getUserDeviceGroup();
                                randomNum = fingerPringCloud.getRandomNum();
                                // Types 4 and 1 are both written to the lock as type 1 with no
                                // times, no count and week byte "00".
                                if (userType == 4 || userType == 1) {
                                    userType = 1;
                                    beginTime = "";
                                    endTime = "";
                                    lockNum = 0;
                                    weekSetUp = "00";
                                }
                                // Type 2 keeps begin, end and week. A single-character week is
                                // left-padded, e.g. "7" becomes "07", because setPermission places
                                // it as one two-character hex byte.
                                if (userType == 2) {
                                    beginTime = fingerPringCloud.getBeginTime();
                                    endTime = fingerPringCloud.getEndTime();
                                    lockNum = 0;
                                    weekSetUp = fingerPringCloud.getWeek();
                                    if (weekSetUp.length() == 1) {
                                        weekSetUp = "0" + weekSetUp;
                                    }
                                }
                                // Type 3 keeps begin and end plus the usage count lockNum, with
                                // week byte "00".
                                if (userType == 3) {
                                    beginTime = fingerPringCloud.getBeginTime();
                                    endTime = fingerPringCloud.getEndTime();
                                    lockNum = fingerPringCloud.getLockNum();
                                    weekSetUp = "00";
                                }
                                if (userType == 11) {
                                    beginTime = "";
                                    endTime = "";
                                    lockNum = 0;
                                    weekSetUp = "00";
                                }
                                // Restarts chunk streaming from the first piece; the 130 ms delay
                                // separates the slot reply from the first data write.
                                index = 0;
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        sendPacket();
                                    }
                                }, 130);
                            }

                        }
                        if (result[0] == 0x06 && result[1] == 0x12) {
                            // Payload 0x01 means the lock has all chunks. The 100 ms sleep blocks
                            // the UI thread briefly before the 0x06/0x13 request is sent.
                            if (data[0] == 0x01) {
                                Log.v(tag, "设备接收完成:");
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                write13();
                            } else {
                                sendBroadcastToTimer("1");
                                loadingDialog.dismiss();
                                ToastUtils.show(UserManagerAddAC.this, "存储下载的模板数据异常");
                            }
                        }
                        if (result[0] == 0x06 && result[1] == 0x13) {
                            // Payload -2 (0xFE) makes the code send the 0x06/0x13 frame again, so
                            // it keeps asking until a different answer arrives. -1 (0xFF) aborts.
                            if (data[0] == -2) {
                                write13();
                            } else if (data[0] == -1) {
                                loadingDialog.dismiss();
                                sendBroadcastToTimer("1");
                                ToastUtils.show(UserManagerAddAC.this, "指纹数据下载到指纹模组失败");
                            } else {
                                byte result13 = data[0];
                                // On success the second payload byte is the slot actually used,
                                // and that slot is the one setPermission writes.
                                fingerIndex = data[1];
                                Log.v(tag, "下载成功:" + result13 + "," + fingerIndex);
                                setPermission();
                            }
                        }
                        //设置权限返回
                        if (result[0] == 0x08 && result[1] == 0x01) {
                            // Any permission reply cancels the ten-second timeout armed by
                            // sendPacket, whether it reports success or failure.
                            mTimeoutHandler.removeCallbacksAndMessages(null);
                            // Payload byte 1 is the status and byte 0 the slot. Status 1 reports
                            // the fingerprint to the server, status 0 stops with a toast.
                            if (data[1] == 0x01) {
                                fingerIndex = data[0];
                                confirmFingerPermission();
                            }
                            if (data[1] == 0x00) {
                                ToastUtils.show(UserManagerAddAC.this, "权限设置失败");
                                loadingDialog.dismiss();
                            }
                        }
                        //初始化校验
                        if (result[0] == 0x01 && result[1] == 0x04) {
                            // Only a 16-byte payload is accepted; its hex form is handed to the
                            // device object for verification and kept in tempSecret.
                            if (i == 16) {
                                tempSecret = HexUtil.bytesToHex(data);
                                bluetoothLeDeviceA.verifySecret(tempSecret);
                            } else {
                                ToastUtils.show(UserManagerAddAC.this, "验证失败");
                            }
                        }
                        if (result[0] == 0x01 && result[1] == 0x05) {
                            // On 0x01 the lock accepted the secret. tempSecret is stored and
                            // "ble_connect_ok" is broadcast, which the registered WIFIReceiver
                            // also listens for.
                            if (data[0] == 0x01) {
                                bluetoothLeDeviceA.setTempSecret(tempSecret);
                                sendBroadcastToTimer("1");
                                Intent i = new Intent("ble_connect_ok");
                                sendBroadcast(i);
                            }
                            if (data[0] != 0x01) {
                                bluetoothLeDeviceA.setTempSecret("");
                                ToastUtils.show(UserManagerAddAC.this, "验证失败");
                            }
                        }
                    }
                });
            }
        });
        //分包接收
        bluetoothLeDeviceA.setOnReadListener2(new OnReadCallback() {
            @Override
            public void onReadSuccess(byte[] result) {
                Log.v("写入1002数据成功", "");
                if (index == 32) {
                    return;
                } else if (index == 31) {
                    index++;
                } else {
                    index++;
                    bluetoothLeDeviceA.writeBuffer2(datas.get(index));
                }

            }
        });
        bluetoothLeDeviceA.setOnWriteErrorListener(new OnWriteErrorCallback() {
            @Override
            public void onWriteError() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(UserManagerAddAC.this, "发送数据失败");
                        loadingDialog.dismiss();
                        sendBroadcastToTimer("1");
                    }
                });
            }
        });
        bluetoothLeDeviceA.setDisConnectListener(new OnDisConnectionCallback() {
            @Override
            public void onDisConnection() {
                // Dropping the connection cancels the pending timeout so it cannot report a second
                // failure.
                if (mTimeoutHandler != null) {
                    mTimeoutHandler.removeCallbacksAndMessages(null);
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        // The receiver gets the device and lock_id and is registered for adapter state, connection
        // state and the two ble_connect actions.
        wifiReceiver = new WIFIReceiver(bluetoothLeDeviceA, lock_id);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction("ble_connect");
        intentFilter.addAction("ble_connect_ok");
        registerReceiver(wifiReceiver, intentFilter);
    }

    /**
     * Both the Timer and its TimerTask are cancelled and nulled so a repeated call does nothing.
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
     * Writes the current chunk and arms the ten-second timeout. Only the first chunk is sent this
     * way; the acknowledgement listener sends the rest.
     */
    private void sendPacket() {
        bluetoothLeDeviceA.writeBuffer2(datas.get(index));
        mTimeoutHandler.postDelayed(mCommandTimeoutRunnable, 10000);
    }

    /**
     * Reports a send failure only if the dialog is still showing, so a flow that already ended or
     * failed shows no second toast.
     */
    private final class CommandTimeoutRunnable implements Runnable {

        @Override
        public void run() {
            if (loadingDialog.isShowing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.v("发送数据失败", "发送数据失败");
                        ToastUtils.show(UserManagerAddAC.this, "发送数据失败");
                        loadingDialog.dismiss();
                        sendBroadcastToTimer("1");
                    }
                });
            }
        }
    }

    @OnClick({R.id.user_manager_add_bun_ok, R.id.user_manager_add_rl_user, R.id.user_manager_add_ly_key_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_manager_add_bun_ok:
                // The confirm button needs at least one selected member and a time-limit type
                // other than 0.
                if (TextUtils.isEmpty(employees_id)) {
                    Toast.makeText(UserManagerAddAC.this, "请选择成员", Toast.LENGTH_SHORT).show();
                } else {
                    if (AddUserAC.user_type == 0) {
                        Toast.makeText(UserManagerAddAC.this, "请选择时效限制", Toast.LENGTH_SHORT).show();
                    } else {
                        addUser();
                    }
                }
                break;
            case R.id.user_manager_add_rl_user:
                Intent intent = new Intent(this, SelectMustUserAC.class);
                Bundle b = new Bundle();
                b.putString("code", code);
                // max -1 and fromUser true are passed to the picker together with the current and
                // already-authorized selections; the result comes back under request code 1.
                b.putInt("max", -1);
                b.putBoolean("fromBatch", false);
                b.putBoolean("fromUser", true);
                intent.putExtra("selecteds", (Serializable) userSelected);
                intent.putExtra("unselecteds", (Serializable) userSelected2);
                intent.putExtras(b);
                startActivityForResult(intent, 1);
                break;
            case R.id.user_manager_add_ly_key_time:
                Intent i = new Intent(this, PermissionsUserAC.class);
                // PermissionsUserAC is started without expecting a result; onRestart reads the
                // permissions text back from AddUserAC.
                startActivity(i);
                break;
            default:
                break;
        }
    }

    /**
     * Posts the selected ids and the time-limit settings to the server; TAG 1 routes the reply to
     * the branch that starts the download loop.
     */
    private void addUser() {
        TAG = 1;
        int status = getDeviceConStatus();
        Map<String, String> params = new HashMap<>();
        String url = String.format(NetField.ENTERPRISE, "device/allocationPermissionsManyUsersForBle");
        params.put("userIds", employees_id.toString());
        params.put("companyCode", enterprise_id);
        params.put("deviceCode", deviceCode);
        params.put("grantorId", user_id);
        params.put("status", String.valueOf(status));
        // Type 1 sends userType 11 when Constant.model_name is "Y05", otherwise "1", together with
        // fixed times, week "0" and lockNum "0". Types 2 and 3 send the values chosen in
        // AddUserAC.
        if (AddUserAC.user_type == 1) {
            if (Constant.model_name.equals("Y05")) {
                params.put("userType", 11 + "");
            } else {
                params.put("userType", "1");
            }
            params.put("weeklySetup", "0");
            params.put("beginTime", "2018-11-11 00:01:00");
            params.put("endTime", "2018-11-11 00:23:00");
            params.put("lockNum", "0");
        } else if (AddUserAC.user_type == 2) {
            params.put("userType", "2");
            params.put("weeklySetup", AddUserAC.weekly_setup);
            params.put("beginTime", AddUserAC.begin_time);
            params.put("endTime", AddUserAC.end_time);
            params.put("lockNum", "0");
        } else if (AddUserAC.user_type == 3) {
            params.put("userType", "3");
            params.put("weeklySetup", "0");
            params.put("beginTime", AddUserAC.begin_time);
            params.put("endTime", AddUserAC.end_time);
            params.put("lockNum", String.valueOf(AddUserAC.lockNum));
        }
        Log.v("发送:", url + "--" + params.toString());
        OkHttpUtils.post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
    }

    /**
     * Maps the device's connection state to the server flag: state 2 gives 1, any other state
     * gives 0.
     */
    private int getDeviceConStatus() {
        int status = 0;
        // 2 = connected
        if (bluetoothLeDeviceA.getmConnectionState() == 2) {
            status = 1;
        }
        return status;
    }

    /*
    * 确认指纹
    * */
    private void confirmFinger() {
        // Reads randomNum from the allocation list at currentUser and currentFinger rather than
        // from the randomNum field.
        TAG = 2;
        Map<String, String> params = new HashMap<>();
        params.put("userId", currentUid);
        params.put("deviceId", lock_id.toLowerCase());
        params.put("fingerprintId", String.valueOf(fingerprintId));
        params.put("toDeviceUserId", String.valueOf(fingerIndex));
        params.put("cloudId", String.valueOf(cloudId));
        params.put("randomNum", allocationListBean.getData().getList().get(currentUser)
                .getFingerpringCloudList().get(currentFinger).getRandomNum() + "");
        String url = String.format(NetField.TESTSERVICES, "user/confirmDownFingerForBle");
        OkHttpUtils.post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    /*
   * 确认指纹权限
   * */
    private void confirmFingerPermission() {
        // TAG 3 marks the final confirmation, so a network error, a non-200 code or bad JSON in
        // the reply makes the lock drop the slot through clearDirtyFinger.
        TAG = 3;
        Map<String, String> params = new HashMap<>();
        params.put("userId", currentUid);
        params.put("deviceId", lock_id.toLowerCase());
        params.put("toDeviceUserId", fingerIndex + "");
        params.put("randomNum", randomNum + "");
        params.put("fingerprintId", String.valueOf(fingerprintId));
        params.put("cloudId", String.valueOf(cloudId));
        String url = String.format(NetField.TESTSERVICES, "user/confirmDownFingerAndPermissionForBle");
        // This request sets ten-second read, write and connect timeouts on top of the default
        // request.
        OkHttpUtils.post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .connTimeOut(10000)
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    /**
     * All requests use id 100, so the shared TAG field, set just before each post, decides which
     * branch handles the reply.
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int i) {
            Log.v("失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(UserManagerAddAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            loadingDialog.dismiss();
            sendBroadcastToTimer("1");
            // Only a failed final confirmation clears the slot; earlier failures just end the
            // flow.
            if (TAG == 3) {
                clearDirtyFinger();
            }
        }

        @Override
        public void onResponse(String s, int i) {
            Log.v("返回值", s);
            try {
                JSONObject jsonObject = new JSONObject(s);
                int code = jsonObject.getInt("retCode");
                String msg = jsonObject.getString("message");
                // A reply without a "data" object throws here and lands in the catch below, even
                // when retCode is 200.
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                if (code == 200) {
                    if (TAG == 1) {
                        // "0" goes to the timer broadcast on success; every failure path and the
                        // final completion send "1".
                        sendBroadcastToTimer("0");
                        allocationListBean = GsonUtil.GsonToBean(s, AllocationListBean.class);
                        totalUser = allocationListBean.getData().getList().size();
                        // 0 = disconnected
                        if (bluetoothLeDeviceA.getmConnectionState() == 0 || !bluetoothLeDeviceA.isEnable()) {
                            finish();
                            return;
                        }
                        loadingDialog.show();
                        totalYunNum();
                        // The 800 ms delay gives the dialog time to appear before the first lock
                        // write.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                beginDownload();
                            }
                        }, 800);
                    }
                    if (TAG == 3) {
                        fingerprintComplete();
                    }
                } else if (code == 500103) {
                    try {
                        String time = jsonObject1.getString("offlineTime");
                        Offline.LoginOffline(UserManagerAddAC.this, time);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (TAG == 3) {
                        clearDirtyFinger();
                    }
                    Toast.makeText(UserManagerAddAC.this, msg.toString(), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (TAG == 3) {
                    clearDirtyFinger();
                }
            }
        }
    }

    /**
     * Counts fingerprints across all users for the progress text and resets the progress counter.
     * The list it fills is replaced by beginDownload right after.
     */
    private void totalYunNum() {
        fingerpringCloudList.clear();
        int num = allocationListBean.getData().getList().size();
        for (int i = 0; i < num; i++) {
            fingerpringCloudList.addAll(allocationListBean.getData().getList().get(i).getFingerpringCloudList());
        }
        totalYunNum = fingerpringCloudList.size();
        currentYunIndex = 0;
    }

    private void clearDirtyFinger() {
        // Sends command 0x06/0x04 through CMDUtils with one byte, the slot in fingerIndex.
        int[] p_cmd = {fingerIndex};
        CMDUtils cmdUtils = new CMDUtils(0x06, 0x04, 01, p_cmd);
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
     * The frame is header 02 0F 00 0D, then each phone character as its own byte, then 00 and the
     * user group, then five zero bytes. An 11-digit phone fills bytes 4 to 14, giving 22 bytes
     * before the CRC. A phone of more than 11 characters would run past p_cmd.
     */
    private void addUserCMD() {
        int userGroup = allocationListBean.getData().getList().get(currentUser).getUserGroup();
        String mobilePhone = allocationListBean.getData().getList().get(currentUser).getMobilePhone();
        int[] p_cmd = new int[22];
        StringBuilder stringBuilder = new StringBuilder("");
        stringBuilder.append("020F000D");
        p_cmd[0] = 2;
        p_cmd[1] = 15;
        p_cmd[2] = 0;
        p_cmd[3] = 13;
        int num = mobilePhone.length();
        for (int i = 0; i < num; i++) {
            // Each character is parsed as a hex digit; on the hex side it is prefixed with "0", so
            // '7' becomes byte 07.
            p_cmd[4 + i] = Integer.parseInt(mobilePhone.charAt(i) + "", 16);
            stringBuilder.append("0");
            stringBuilder.append(mobilePhone.charAt(i));
        }
        stringBuilder.append("00");
        stringBuilder.append(String.format("%02X", userGroup));
        stringBuilder.append("0000000000");
        p_cmd[15] = 0;
        p_cmd[16] = userGroup;
        p_cmd[17] = 0;
        p_cmd[18] = 0;
        p_cmd[19] = 0;
        p_cmd[20] = 0;
        p_cmd[21] = 0;
        // The CRC covers the 22 int bytes and is left-padded to four hex digits, e.g. 0x1a becomes
        // "001a", before it is appended to the hex frame.
        String hex2 = Integer.toHexString(CRC.crc16(p_cmd));
        if (hex2.length() == 1) {
            hex2 = ("000" + hex2);
        } else if (hex2.length() == 2) {
            hex2 = ("00" + hex2);
        } else if (hex2.length() == 3) {
            hex2 = ("0" + hex2);
        }
        Log.v("Res hex {}", hex2);
        String p_cmd1 = stringBuilder.toString();
        String p_cmd2 = p_cmd1 + hex2;
        bluetoothLeDeviceA.writeBuffer(p_cmd2, new OnWriteCallback() {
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
     * Tracks which request is in flight: 1 is the allocation, 2 the fingerprint confirmation, 3
     * the fingerprint and permission confirmation.
     */
    private int TAG;

    /**
     * Builds the same 22-byte permission frame twice: as ints in p_cmd for the CRC, and as hex
     * strings in hs for transmission. Both forms must hold identical fields.
     */
    private void setPermission() {
        String fingerIndex_s = String.format("%02X", fingerIndex);
        String userType_s = String.format("%02X", userType);
        String lockNum_s = String.format("%02X", lockNum);
        String userDeviceGroup_s = String.format("%02X", userDeviceGroup);
        int[] p_cmd = new int[22];
        p_cmd[0] = 0x08;
        p_cmd[1] = 0x01;
        p_cmd[2] = 0x00;
        p_cmd[3] = 0x0E;
        p_cmd[4] = 0x00;
        p_cmd[5] = fingerIndex;
        p_cmd[6] = userType;
        // An empty time becomes four zero bytes. Otherwise the time is converted to epoch seconds
        // in hex and split into four bytes, e.g. 1600000000 gives "5f5e1000", which becomes 5f 5e
        // 10 00. This relies on the hex form being exactly eight digits.
        if ("".equals(beginTime)) {
            p_cmd[7] = 0x00;
            p_cmd[8] = 0x00;
            p_cmd[9] = 0x00;
            p_cmd[10] = 0x00;
        } else {
            try {
                String startTime = Long.toHexString((format.parse(beginTime)).getTime() / 1000);
                p_cmd[7] = Integer.parseInt(startTime.substring(0, 2), 16);
                p_cmd[8] = Integer.parseInt(startTime.substring(2, 4), 16);
                p_cmd[9] = Integer.parseInt(startTime.substring(4, 6), 16);
                p_cmd[10] = Integer.parseInt(startTime.substring(6, 8), 16);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if ("".equals(endTime)) {
            p_cmd[11] = 0x00;
            p_cmd[12] = 0x00;
            p_cmd[13] = 0x00;
            p_cmd[14] = 0x00;
        } else {
            try {
                String enTime = Long.toHexString((format.parse(endTime)).getTime() / 1000);
                p_cmd[11] = Integer.parseInt(enTime.substring(0, 2), 16);
                p_cmd[12] = Integer.parseInt(enTime.substring(2, 4), 16);
                p_cmd[13] = Integer.parseInt(enTime.substring(4, 6), 16);
                p_cmd[14] = Integer.parseInt(enTime.substring(6, 8), 16);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // weekSetUp must already be a two-character hex byte, as the 0x06/0x10 branch prepares it,
        // since hs[15] uses the string as is.
        p_cmd[15] = Integer.parseInt(weekSetUp, 16);
        p_cmd[16] = userDeviceGroup;
        p_cmd[17] = lockNum;
        p_cmd[18] = 0x00;
        p_cmd[19] = 0x00;
        p_cmd[20] = 0x00;
        p_cmd[21] = 0x00;
        String hex2 = Integer.toHexString(CRC.crc16(p_cmd));
        if (hex2.length() == 1) {
            hex2 = ("000" + hex2);
        } else if (hex2.length() == 2) {
            hex2 = ("00" + hex2);
        } else if (hex2.length() == 3) {
            hex2 = ("0" + hex2);
        }
        String re = "";
        String[] hs = new String[22];
        hs[0] = "08";
        hs[1] = "01";
        hs[2] = "00";
        hs[3] = "0E";
        hs[4] = "00";
        hs[5] = fingerIndex_s;
        hs[6] = userType_s;
        if (beginTime.equals("")) {
            hs[7] = "00";
            hs[8] = "00";
            hs[9] = "00";
            hs[10] = "00";
        } else {
            try {
                String startTime = Long.toHexString((format.parse(beginTime)).getTime() / 1000);
                hs[7] = startTime.substring(0, 2);
                hs[8] = startTime.substring(2, 4);
                hs[9] = startTime.substring(4, 6);
                hs[10] = startTime.substring(6, 8);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (endTime.equals("")) {
            hs[11] = "00";
            hs[12] = "00";
            hs[13] = "00";
            hs[14] = "00";
        } else {
            try {
                String enTime = Long.toHexString((format.parse(endTime)).getTime() / 1000);
                hs[11] = enTime.substring(0, 2);
                hs[12] = enTime.substring(2, 4);
                hs[13] = enTime.substring(4, 6);
                hs[14] = enTime.substring(6, 8);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        hs[15] = weekSetUp;
        hs[16] = userDeviceGroup_s;
        hs[17] = lockNum_s;
        hs[18] = "00";
        hs[19] = "00";
        hs[20] = "00";
        hs[21] = "00";
        for (int i = 0; i < hs.length; i++) {
            re += hs[i];
        }
        String p_cmd2 = re;
        Log.v("p_cmd", p_cmd2);
        String p_cmd3 = p_cmd2 + hex2;
        Log.v("p_cmd", p_cmd3);
        // The frame is sent through writeBuffer2, the path whose acknowledgement goes to the chunk
        // listener. By this point index is 32, so that listener sends nothing more.
        bluetoothLeDeviceA.writeBuffer2(p_cmd2 + hex2);
    }

    /**
     * Sends a fixed, pre-computed 0x06/0x11 frame with a zero payload and its CRC already
     * appended.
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
            }
        });
    }

    /**
     * Sends a fixed 0x06/0x13 frame; its reply is handled under the 0x06/0x13 branch. A failed
     * write dismisses the dialog through writeFail.
     */
    private void write13() {
        bluetoothLeDeviceA.writeBuffer("061300000000000000000000000000000000000000009C83", new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "write data success");
            }

            @Override
            public void onFailed(int state) {
                writeFail(state);
                Log.e(tag, "write data fail" + state);
            }
        });
    }

    /**
     * Type 0 sends command 01 03 with the second 32 hex characters of the secret; any other type
     * sends 01 02 with the first 32. The 16 resulting bytes fill p_cmd[4..19], matching the
     * declared length 0x10, and two zero bytes finish the 22 before the CRC.
     */
    private void verifySecret(int type) {
        int[] p_cmd = new int[22];
        StringBuilder stringBuilder = new StringBuilder("");
        String secret0 = null;
        if (type == 0) {
            stringBuilder.append("01030010");
            p_cmd[0] = 0x01;
            p_cmd[1] = 0x03;
            p_cmd[2] = 0x00;
            p_cmd[3] = 0x10;
            secret0 = secret.substring(32, 64);
        } else {
            stringBuilder.append("01020010");
            p_cmd[0] = 0x01;
            p_cmd[1] = 0x02;
            p_cmd[2] = 0x00;
            p_cmd[3] = 0x10;
            secret0 = secret.substring(0, 32);
        }
        int num = secret0.length();
        int end;
        for (int i = 0, j = 0; i < num; i = end, j++) {
            end = i + 2;
            p_cmd[4 + j] = Integer.parseInt(secret0.substring(i, end), 16);
            stringBuilder.append(secret0.substring(i, end));
        }
        stringBuilder.append("0000");
        p_cmd[20] = 0;
        p_cmd[21] = 0;
        String hex2 = Integer.toHexString(CRC.crc16(p_cmd));
        if (hex2.length() == 1) {
            hex2 = ("000" + hex2);
        } else if (hex2.length() == 2) {
            hex2 = ("00" + hex2);
        } else if (hex2.length() == 3) {
            hex2 = ("0" + hex2);
        }
        Log.v("Res hex {}", hex2);
        String p_cmd1 = stringBuilder.toString();
        String p_cmd2 = p_cmd1 + hex2;
        bluetoothLeDeviceA.writeBuffer(p_cmd2, new OnWriteCallback() {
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
     * Broadcasts "time_task" with a "cancel" extra of "0" or "1".
     */
    private void sendBroadcastToTimer(String b) {
        Intent intent = new Intent("time_task");
        intent.putExtra("cancel", b);
        sendBroadcast(intent);
    }

    /**
     * Moves to the next fingerprint of the same user, or to the next user once currentFinger
     * reaches totalNum. currentYunIndex keeps counting across users for the progress text.
     */
    private void fingerprintComplete() {
        currentFinger++;
        currentYunIndex++;
        if (currentFinger == totalNum) {
            currentFinger = 0;
            fingerprintUserComplete();
        } else {
            write10();
        }
    }

    /**
     * After the last user the code sends the 0x01 frame, sends "1" to the timer broadcast,
     * unregisters the receiver, returns RESULT_OK and closes the screen. Otherwise it starts on
     * the next user.
     */
    private void fingerprintUserComplete() {
        currentUser++;
        if (currentUser == totalUser) {
            getHeart();
            currentUser = 0;
            currentYunIndex = 0;
            sendBroadcastToTimer("1");
            Log.v(tag, "所有用户的所有指纹下发成功++++++++++++++++++++++++++++++");
            // hasUnregister is set right after, so onStop does not unregister the receiver again.
            unregisterReceiver(wifiReceiver);
            hasUnregister = true;
            loadingDialog.dismiss();
            setResult(RESULT_OK);
            finish();
        } else {
            beginDownload();
        }
    }

    private void getHeart() {
        bluetoothLeDeviceA.writeBuffer("010000000000000000000000000000000000000000008BC7", new OnWriteCallback() {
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
     * A user with no cloud fingerprints is skipped at once, so a list of only such users completes
     * without any lock write beyond the final 0x01 frame.
     */
    private void beginDownload() {
        currentUid = allocationListBean.getData().getList().get(currentUser).getUserId();
        fingerpringCloudList.clear();
        fingerpringCloudList.addAll(allocationListBean.getData().getList().get(currentUser).getFingerpringCloudList());
        if (fingerpringCloudList.size() == 0) {
            fingerprintUserComplete();
        } else {
            write10();
        }
    }

    /**
     * Asks the lock for a free slot with a fixed 0x06/0x10 frame; the reply starts the template
     * transfer.
     */
    private void write10() {
        bluetoothLeDeviceA.writeBuffer("06100000000000000000000000000000000000000000AFB0", new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "write data success");
            }

            @Override
            public void onFailed(int state) {
                writeFail(state);
                Log.e(tag, "write data fail" + state);
            }
        });
    }

    /**
     * Status 3 is the only failure that also shows a toast; every failure dismisses the dialog.
     */
    private void writeFail(int state) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (state == 3) {
            ToastUtils.show(UserManagerAddAC.this, "写入失败");
        }
    }

    /**
     * Works out the number of pieces by rounding up, e.g. 600 characters at 278 each gives 2 full
     * pieces plus a remainder of 44, so 3 pieces.
     */
    private List<String> getStrList(String inputString, int length) {
        int size = inputString.length() / length;
        if (inputString.length() % length != 0) {
            size += 1;
        }
        return getStrList(inputString, length, size);
    }

    private List<String> getStrList(String inputString, int length,
                                    int size) {
        List<String> list = new ArrayList<>();
        for (int index = 0; index < size; index++) {
            String childStr = substring(inputString, index * length,
                    (index + 1) * length);
            list.add(childStr);
        }
        return list;
    }

    /**
     * Clamps the end to the string length so the last piece can be shorter. With the counts
     * getStrList computes, the start always lies inside the string, so null is not returned on
     * that path.
     */
    private String substring(String str, int f, int t) {
        if (f > str.length())
            return null;
        if (t > str.length()) {
            return str.substring(f, str.length());
        } else {
            return str.substring(f, t);
        }
    }

    @Override
    protected void unInit() {

    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode,
                data);
        if (data != null) {
            if (requestCode == 1) {//选择成员
                // Both builders are cleared before they are rebuilt, so a new selection replaces
                // the old one instead of adding to it.
                employees_id.delete(0, employees_id.length());//重置已选择的员工的id
                employees_name.delete(0, employees_name.length());//重置已选择的员工的name
                userSelected = (List<DepartmentUsertCode>) data.getSerializableExtra("selecteds");
                if (userSelected.size() == 0) {
                    tv_user.setText("请选择");
                } else {
                    for (int i = 0; i < userSelected.size(); i++) {
                        // Ids keep a trailing "_" (e.g. "12_34_"), while the trailing comma is
                        // stripped from the names before they are displayed.
                        employees_id.append(userSelected.get(i).getUser_id()).append("_");
                        employees_name.append(userSelected.get(i).getTrue_name()).append(",");
                    }
                    employees_name.deleteCharAt(employees_name.length() - 1);
                    tv_user.setText(employees_name.toString());
                }
                // Re-enables or disables the confirm button according to whether any id was
                // selected.
                yes_no_lick();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Shows the permission text that PermissionsUserAC may have changed while this screen was
        // stopped.
        tvPermissions.setText(addUserAC.permissions);
        // Re-registers the receiver that onStop unregistered and reinstalls the callbacks on the
        // shared device object.
        setListener();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Skips the unregister if completion already did it, because unregistering twice would
        // throw.
        if (!hasUnregister) {
            unregisterReceiver(wifiReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes pending delayed steps and the send timeout so none of them runs against the
        // destroyed screen.
        handler.removeCallbacksAndMessages(null);
        mTimeoutHandler.removeCallbacksAndMessages(null);
        cancelTimer();
        super.onDestroy();
    }

    /**
     * The button is enabled exactly when employees_id is non-empty.
     */
    private void yes_no_lick() {
        if (TextUtils.isEmpty(employees_id)) {
            userManagerAddBunOk.setEnabled(false);
        } else if (!TextUtils.isEmpty(employees_id)) {
            userManagerAddBunOk.setEnabled(true);
        }
    }
}
