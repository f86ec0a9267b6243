/*
 * Grants lock access to family members chosen on this screen, then pushes each member's cloud
 * fingerprints to the lock over Bluetooth LE. After the member list and time limit are picked, one
 * server call allocates the permissions and returns, per member, the fingerprint templates to
 * install. Each template then runs in order: prepare command (0x06 0x10), numbered data packets,
 * store (0x06 0x12 and 0x06 0x13), permission frame (0x08 0x01), and a server confirmation. The
 * field TAG tells the shared HTTP callback which request it is answering, while currentUser,
 * currentFinger and index mark the current place in the loop.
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
import com.example.dell.xiaoyu.bean.FingerPringCloud;
import com.example.dell.xiaoyu.bean.Member;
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
import com.example.dell.xiaoyu.ui.Activity.personal.AddUserAC;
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

public class UserManagerFamilyAddAC extends BaseActivity {
    private static final String tag = UserManagerFamilyAddAC.class.getSimpleName();
    @BindView(R.id.user_manager_family_add_titleBar)
    Titlebar titleBar;
    @BindView(R.id.user_manager_family_add_tv_dev_num)
    TextView tv_dev;//锁的名称
    @BindView(R.id.user_manager_family_add_tv_user_num)
    TextView tv_user;//姓名
    @BindView(R.id.user_manager_family_add_tv_permissions)
    TextView tvPermissions;
    @BindView(R.id.user_manager_family_add_swich_key)
    Switch swichKey;
    @BindView(R.id.user_manager_family_add_bun_ok)
    Button userManagerFamilyAddBunOk;
    @BindView(R.id.user_manager_family_add_ly_key_time)
    LinearLayout userManagerFamilyAddLyKeyTime;
    @BindView(R.id.user_manager_family_add_ly_lock_num)
    LinearLayout userManagerFamilyAddLyLockNum;
    /**
     * Members who already hold access on this lock, built from the "users" extra in init and
     * handed to the picker as "unselecteds".
     */
    private List<Member> userSelected2 = new ArrayList<>();
    /**
     * Selected member ids, each followed by "_" (for example "12_34_"), and sent as the userIds
     * form field; its emptiness also decides whether the save button is enabled.
     */
    private StringBuilder employees_id = new StringBuilder();
    private StringBuilder employees_name = new StringBuilder();
    private AddUserAC addUserAC;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String deviceCode;
    private List<HashMap<String, String>> userExist;
    private BluetoothLeDeviceA bluetoothLeDeviceA;
    /**
     * Key read from the "gestures" preferences under user_id + "secret"; verifySecret reads
     * characters 0 to 63 of it, so it must hold at least 64 hex characters.
     */
    private String secret;
    /**
     * Key the lock returns in a 0x01 0x04 reply, kept until the 0x01 0x05 reply confirms or
     * rejects it.
     */
    private String tempSecret;
    private LoadingDialog loadingDialog;
    private WIFIReceiver wifiReceiver;
    private boolean hasUnregister;
    private String lockName;
    private String code;
    private List<Member> userSelected;//用来存放已选择的成员
    /**
     * Says which request MyStringCallback is answering: 1 for the permission allocation, 2 for
     * confirmFinger, 3 for confirmFingerPermission. It is set right before each request, so only
     * one request may be in flight at a time.
     */
    private int TAG;
    private AllocationListBean allocationListBean;
    private long fingerprintId;
    private long cloudId;
    /**
     * Slot number on the lock for the template being installed; it is taken from the 0x06 0x10,
     * 0x06 0x13 and 0x08 0x01 replies and used in the permission frame, the confirmation and
     * clearDirtyFinger.
     */
    private int fingerIndex;
    private String currentUid;
    private int userType;
    private String beginTime;
    private String endTime;
    private int lockNum;
    private long randomNum;
    private String weekSetUp;
    private int userDeviceGroup;
    private List<FingerPringCloud> fingerpringCloudList = new ArrayList<>();
    /**
     * Position of the member in allocationListBean's list whose fingerprints are being installed;
     * it goes back to 0 after the last member.
     */
    private int currentUser = 0;
    /**
     * Position in fingerpringCloudList of the template being installed; it goes back to 0 when a
     * member's last fingerprint is done.
     */
    private int currentFinger = 0;
    /**
     * Hex packet strings of the current decrypted template, filled in the 0x06 0x10 handler and
     * sent one at a time by index.
     */
    private List<String> datas = new ArrayList<>();
    private Handler handler = new Handler();//handler实例化
    /**
     * Number of the next packet to send from datas; the packet acknowledgements step it from 0 to
     * 32.
     */
    private int index;
    /**
     * Runs on the main looper; holds only the 10-second packet timeout, which the 0x08 0x01 reply
     * and a disconnect cancel.
     */
    private Handler mTimeoutHandler = new Handler(Looper.getMainLooper());
    private Runnable mCommandTimeoutRunnable = new CommandTimeoutRunnable();
    private Timer timer;//定时器
    private TimerTask mTimerTask;
    private int totalNum;
    /**
     * Zero-based count of templates finished across all members, shown as currentYunIndex + 1 in
     * the progress text.
     */
    private int currentYunIndex = 0;
    /**
     * Number of templates across all members, counted once by totalYunNum(); fingerpringCloudList
     * is later refilled per member, so this total is kept separately.
     */
    private int totalYunNum;
    private int totalUser;
    /**
     * Parses the server's begin and end times in the device's default time zone before they become
     * epoch seconds in setPermission.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected int getLayout() {
        return R.layout.activity_user_mamager_family;
    }

    @Override
    protected void init() {
        loadingDialog = new LoadingDialog(this,"授权用户中");

        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
        // An empty default keeps init from failing, but verifySecret then has no 64 characters to
        // read.
        secret = sharedPreferencesHelper.getStringSharedPreference(user_id + "secret", "");
        //初始化时设置成无限制
        tvPermissions.setText("无限制");
        // Starts with the unlimited type (1) and empty limits, so saving works without opening the
        // time screen; onRestart shows the permissions label again from these same fields.
        addUserAC.user_type = 1;
        addUserAC.end_time = "";
        addUserAC.begin_time = "";
        addUserAC.weekly_setup = "";
        addUserAC.permissions = "无限制";


        //表头
        titleBar.setActivity(this);
        titleBar.setTvTitle("授权用户");
        titleBar.setDefaultBackground();
        // Each map needs the keys "click_id" and "user_name"; the loop below turns them into
        // Member objects for the picker's unselecteds list.
        userExist = (List<HashMap<String, String>>) getIntent().getSerializableExtra("users");
        deviceCode = getIntent().getStringExtra("deviceCode");
        code = getIntent().getExtras().getString("code");
        lockName = getIntent().getExtras().getString("lock_name");
        tv_dev.setText(lockName);
        for (HashMap<String, String> map : userExist) {
            Member member = new Member();
            member.setUser_id(map.get("click_id"));
            member.setUsername(map.get("user_name"));
            userSelected2.add(member);
        }
        // The Bluetooth helper is a shared instance, so the listeners set below replace whatever
        // another screen registered; onRestart calls setListener again to take them back.
        bluetoothLeDeviceA = BluetoothLeDeviceA.getInstance(this);
        setListener();
        yes_no_lick();
    }

    private void setListener() {
        bluetoothLeDeviceA.setOnReadListener(new OnReadCallback() {
            @Override
            public void onReadSuccess(final byte[] result) {
                // Every reply frame carries a two-byte command in bytes 0 and 1, a big-endian
                // payload length in bytes 2 and 3, and the payload from byte 4. For example, 00 10
                // in bytes 2 and 3 give a length of 0x0010 = 16.
                byte[] dataLength = new byte[2];
                dataLength[0] = result[2];
                dataLength[1] = result[3];
                final int length = Integer.parseInt(HexUtil.bytesToHex(dataLength), 16);
                Log.v("length", length + "");
                final byte[] data = new byte[length];
                for (int i = 0; i < length; i++) {
                    data[i] = result[4 + i];
                }

                // The reply is decoded on the calling thread, but everything that touches the
                // dialog, toasts or the command sequence runs on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        // Reply to the add-user command: a first payload byte of 1 starts the
                        // fingerprint download for the current member.
                        if (result[0] == 0x02 && result[1] == 0x0F) {
                            if (data[0] == 1) {
                                beginDownload();
                            } else {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                ToastUtils.show(UserManagerFamilyAddAC.this, "添加用户失败");
                            }

                        }
                        if (result[0] == 0x06 && result[1] == 0x10) {//设备准备下载模板数据
                            // A payload of FF means the lock has no free slot; any other payload
                            // is read as a hex number and becomes the slot to fill, so 0A gives
                            // slot 10.
                            if (HexUtil.bytesToHex(data).toUpperCase().equals("FF")) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                sendBroadcastToTimer("1");
                                ToastUtils.show(UserManagerFamilyAddAC.this, "准备失败，没有空间存储");
                            } else {
                                fingerIndex = Integer.parseInt(HexUtil.bytesToHex(data), 16);
                                // totalNum is the size of the current member's list, because
                                // beginDownload refilled fingerpringCloudList for that member
                                // only.
                                totalNum = fingerpringCloudList.size();
                                FingerPringCloud fingerprint = fingerpringCloudList.get(currentFinger);
                                loadingDialog.text(String.format("下载云指纹（%s/%s）...", currentYunIndex + 1, totalYunNum));
                                // The AES key comes from a fixed Base64 literal, and the stored
                                // template is decrypted with it in ECB mode.
                                byte[] asBytes = Base64.decode("eXVxaWRhdGE=".getBytes(), Base64.DEFAULT);
                                String secret = new String(asBytes);
                                String original = AESUtil.AES_Decrypt(fingerprint.getFinger(), secret, "ECB");
                                // A null result means the template could not be decrypted, so the
                                // run stops here and the timer broadcast gets "1".
                                if (original == null) {
                                    loadingDialog.dismiss();
                                    ToastUtils.show(UserManagerFamilyAddAC.this, "指纹模板数据错误");
                                    sendBroadcastToTimer("1");
                                    return;
                                }
                                Log.v("original", original);
                                datas.clear();
                                // The decrypted hex string is cut into the packets that sendPacket
                                // and the acknowledgement listener send; the acknowledgement logic
                                // expects 32 of them.
                                datas.addAll(HexUtil.getStrList(original, 278));

                                fingerprintId = fingerprint.getFingerId();
                                cloudId = fingerprint.getFingerprintCloudId();
                                userType = fingerprint.getUserType();
                                userDeviceGroup = fingerprint.getUserDeviceGroup();
                                randomNum = fingerprint.getRandomNum();
                                // Types 4 and 1 both go to the lock as 1 with no time window, no
                                // count and week mask "00".
                                if (userType == 4 || userType == 1) {
                                    userType = 1;
                                    beginTime = "";
                                    endTime = "";
                                    lockNum = 0;
                                    weekSetUp = "00";
                                }
                                // Type 2 keeps its time window and week mask, and a one-digit mask
                                // is padded to two hex digits ("7" becomes "07") because
                                // setPermission reads it as one byte.
                                if (userType == 2) {
                                    beginTime = fingerprint.getBeginTime();
                                    endTime = fingerprint.getEndTime();
                                    lockNum = 0;
                                    weekSetUp = fingerprint.getWeek();
                                    if (weekSetUp.length() == 1) {
                                        weekSetUp = "0" + weekSetUp;
                                    }
                                }

                                // Type 3 keeps its time window and also sends the lockNum count,
                                // with week mask "00".
                                if (userType == 3) {
                                    beginTime = fingerprint.getBeginTime();
                                    endTime = fingerprint.getEndTime();
                                    lockNum = fingerprint.getLockNum();
                                    weekSetUp = "00";
                                }
                                // Type 11 has no limits like type 1, but its code stays 11 in the
                                // permission frame.
                                if(userType==11){
                                    beginTime = "";
                                    endTime = "";
                                    lockNum = 0;
                                    weekSetUp = "00";
                                }

                                index = 0;
                                // Packet sending starts 30 ms after this reply, from packet 0.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        sendPacket();
                                    }
                                }, 30);
                            }
                        }
                        // Reply to the store step: 1 means the lock got the whole template, and
                        // the 0x06 0x13 query follows after a 100 ms pause.
                        if (result[0] == 0x06 && result[1] == 0x12) {//保存模板ID结果
                            if (data[0] == 1) {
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
                                ToastUtils.show(UserManagerFamilyAddAC.this, "存储下载的模板数据异常");
                            }
                        }
                        //数据已下载到指纹模组
                        if (result[0] == 0x06 && result[1] == 0x13) {
                            // FE in 0x06 0x13 means the module is still busy, so the same query is
                            // sent again until FE stops.
                            if (data[0] == (byte) 0xFE) {
                                write13();
                            } else if (data[0] == (byte) 0xFF) {
                                loadingDialog.dismiss();
                                sendBroadcastToTimer("1");
                                ToastUtils.show(UserManagerFamilyAddAC.this, "指纹数据下载到指纹模组失败");
                            } else {
                                // On success, payload byte 1 holds the slot the module used, and
                                // it replaces fingerIndex before the permission frame is built.
                                byte result = data[0];
                                fingerIndex = data[1];
                                Log.v(tag, "下载成功:" + result + "," + fingerIndex);
                                setPermission();
                            }
                        }
                        if (result[0] == 0x08 && result[1] == 0x01) {//权限设置
                            // Any permission reply clears the pending packet timeout, whether it
                            // reports success or failure.
                            mTimeoutHandler.removeCallbacksAndMessages(null);
                            // Payload byte 1 is the result and byte 0 the slot; on success the
                            // server confirmation (TAG 3) goes next.
                            if (data[1] == 1) {
                                fingerIndex = data[0];
                                confirmFingerPermission();
                            }
                            if (data[1] == 0) {
                                ToastUtils.show(UserManagerFamilyAddAC.this, "权限设置失败");
                                loadingDialog.dismiss();
                            }
                        }
                        //临时秘钥
                        if (result[0] == 0x01 && result[1] == 0x04) {
                            // The temporary key must have exactly 16 payload bytes; it is kept as
                            // 32 hex characters and sent back to the lock to verify.
                            if (length == 16) {
                                tempSecret = HexUtil.bytesToHex(data);
                                Log.v(tag, "临时密钥已接收");
                                bluetoothLeDeviceA.verifySecret(tempSecret);
                            } else {
                                ToastUtils.show(UserManagerFamilyAddAC.this, "验证失败");
                            }
                        }
                        //验证临时秘钥
                        if (result[0] == 0x01 && result[1] == 0x05) {
                            // Only a result of 1 installs the key on the helper and sends the
                            // "ble_connect_ok" broadcast; any other result clears the key.
                            if (data[0] == 1) {
                                bluetoothLeDeviceA.setTempSecret(tempSecret);
                                sendBroadcastToTimer("1");
                                Intent intentTime = new Intent("ble_connect_ok");
                                sendBroadcast(intentTime);
                            }
                            if (data[0] != 1) {
                                bluetoothLeDeviceA.setTempSecret("");
                                ToastUtils.show(UserManagerFamilyAddAC.this, "验证失败");
                            }
                        }
                    }
                });
            }
        });
        //数据包
        bluetoothLeDeviceA.setOnReadListener2(new OnReadCallback() {
            @Override
            public void onReadSuccess(byte[] bytes) {
                Log.v("写入1002数据成功", "");
                // Acknowledgements of data packets: sendPacket sends packet 0, and each
                // acknowledgement sends the next. The acknowledgement of packet 30 sends packet
                // 31, the acknowledgement of packet 31 only moves index to 32, and later ones are
                // ignored, so exactly 32 packets (0 to 31) go out.
                if (index == 32) {//下发指纹模板结束
                    return;
                }
                if (index == 31) {//发送最后一个包，单独处理
                    index++;
                } else {
                    index++;
                    bluetoothLeDeviceA.writeBuffer2(datas.get(index));//发送数据包
                }
            }
        });
        // A failed write ends the run, with a toast and the "1" timer broadcast.
        bluetoothLeDeviceA.setOnWriteErrorListener(new OnWriteErrorCallback() {
            @Override
            public void onWriteError() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(UserManagerFamilyAddAC.this, "发送数据失败");
                        loadingDialog.dismiss();
                        sendBroadcastToTimer("1");
                    }
                });
            }
        });
        // A disconnect drops the pending timeout so its failure toast cannot show later, and
        // closes the dialog.
        bluetoothLeDeviceA.setDisConnectListener(new OnDisConnectionCallback() {
            @Override
            public void onDisConnection() {
                if (mTimeoutHandler != null) {
                    mTimeoutHandler.removeCallbacksAndMessages(null);
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        bluetoothLeDeviceA.setDisConnectListener(new OnDisConnectionCallback() {
            @Override
            public void onDisConnection() {
                if (mTimeoutHandler != null) {
                    mTimeoutHandler.removeCallbacksAndMessages(null);
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        // Registered here and unregistered in onStop or after the last member, so onRestart, which
        // calls setListener, registers it again.
        wifiReceiver = new WIFIReceiver(bluetoothLeDeviceA, lock_id);
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        myIntentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        myIntentFilter.addAction("ble_connect");
        myIntentFilter.addAction("ble_connect_ok");
        registerReceiver(wifiReceiver, myIntentFilter);
    }

    //停止定时器
    private void cancelTimer() {
        // Clears both references so a later call finds nothing to cancel.
        if (timer != null) {
            timer.cancel();//停止定时器，会释放所有timer的资源
            timer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    private void sendPacket() {
        bluetoothLeDeviceA.writeBuffer2(datas.get(index));//发送数据包
        // The 10-second timeout starts with the first packet and lasts until the 0x08 0x01 reply
        // or a disconnect cancels it.
        mTimeoutHandler.postDelayed(mCommandTimeoutRunnable, 10000);
    }

    @Override
    protected void unInit() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Request 1 is the member picker; the id and name buffers are cleared first so a new
            // pick replaces the old one.
            if (requestCode == 1) {//选择用户成员
                employees_id.delete(0, employees_id.length());
                employees_name.delete(0, employees_name.length());
                userSelected = (List<Member>) data.getSerializableExtra("selecteds");
                if (userSelected.size() == 0) {
                    tv_user.setText("请选择");
                } else {
                    // Ids keep their trailing "_", but the trailing comma is removed from the
                    // names, so members 12/Ann and 34/Bob give "12_34_" and "Ann,Bob".
                    for (int i = 0; i < userSelected.size(); i++) {
                        employees_id.append(userSelected.get(i).getUser_id()).append("_");
                        employees_name.append(userSelected.get(i).getUsername()).append(",");
                    }
                    employees_name.deleteCharAt(employees_name.length() - 1);
                    tv_user.setText(employees_name.toString());
                }
                // Runs on both branches, so an empty pick disables the save button again.
                yes_no_lick();
            }
        }
    }

    //点击监听
    @OnClick({R.id.user_manager_family_add_rl_user, R.id.user_manager_family_add_ly_key_time, R.id.user_manager_family_add_bun_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_manager_family_add_rl_user://关联用户
                Intent intent = new Intent(UserManagerFamilyAddAC.this, SelectFamilyUserAC.class);
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                // The current picks and the members who already have access both go to the picker,
                // along with the max value -1.
                bundle.putInt("max", -1);
                intent.putExtra("selecteds", (Serializable) userSelected);
                intent.putExtra("unselecteds", (Serializable) userSelected2);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
            case R.id.user_manager_family_add_ly_key_time://选择开锁时间
                startActivity(new Intent(UserManagerFamilyAddAC.this, PermissionsUserAC.class));
                break;
            case R.id.user_manager_family_add_bun_ok://保存
                // Saving needs at least one member and a nonzero time-limit type; type 0 stops
                // here with a toast.
                if (TextUtils.isEmpty(employees_id)) {
                    Toast.makeText(this, "请选择成员", Toast.LENGTH_SHORT).show();
                } else if (addUserAC.user_type == 0) {
                    Toast.makeText(this, "请选择时效限制", Toast.LENGTH_SHORT).show();
                } else {//网络接口
                    addUser();
                }
                break;
        }
    }

    private void addUser() {
        // TAG 1 makes the shared callback treat the reply as the allocation result that holds the
        // fingerprint lists.
        TAG = 1;
        // Tells the server whether the lock is connected now: 1 when the Bluetooth state is 2,
        // otherwise 0.
        int connectStatus = getDeviceConStatus();
        Map<String, String> map = new HashMap<>();
        String addr;
        addr = String.format(NetField.ENTERPRISE, "device/allocationPermissionsManyUsersForBle");
        map.put("userIds", employees_id.toString());
        map.put("companyCode", enterprise_id);
        map.put("deviceCode", deviceCode);
        map.put("grantorId", user_id);
        map.put("status", String.valueOf(connectStatus));
        if (addUserAC.user_type == 1) {
            // For one specific model name the unlimited type goes to the server as 11 instead of
            // 1.
            if (Constant.model_name.equals("Y05")) {
                map.put("userType", "11");
            }else {
                map.put("userType", "1");
            }
            map.put("weeklySetup", "0");
            // The unlimited type still sends time fields, filled with fixed values.
            map.put("beginTime", "2018-11-11 00:01:00");
            map.put("endTime", "2018-11-11 00:23:00");
            map.put("lockNum", "0");
        } else if (addUserAC.user_type == 2) {
            map.put("userType", "2");
            map.put("weeklySetup", addUserAC.weekly_setup);
            map.put("beginTime", addUserAC.begin_time);
            map.put("endTime", addUserAC.end_time);
            map.put("lockNum", "0");
        } else if (addUserAC.user_type == 3) {
            map.put("userType", "3");
            map.put("weeklySetup", "0");
            map.put("beginTime", addUserAC.begin_time);
            map.put("endTime", addUserAC.end_time);
            map.put("lockNum", String.valueOf(addUserAC.lockNum));
        }

        Log.v("发送:", addr + "--" + map.toString());
        OkHttpUtils.post()
                .params(map)
                .addHeader("loginToken", equipment_id)
                .url(addr).id(100).build().execute(new MyStringCallback());
    }

    /**
     * One callback class serves all three requests, and the shared TAG field chooses which branch
     * handles the reply.
     */
    private class MyStringCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.v("失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(UserManagerFamilyAddAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            loadingDialog.dismiss();
            sendBroadcastToTimer("1");
            // If the final confirmation fails, the slot just written is deleted from the lock so
            // no unconfirmed fingerprint stays there.
            if (TAG == 3) {
                clearDirtyFinger();
            }
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("返回值", response);
            JSONObject json;
            try {
                json = new JSONObject(response);
                int retCode = json.getInt("retCode");
                String message = json.getString("message");
                // A reply without a "data" object throws here and lands in the catch below, which
                // ends the run.
                JSONObject data = json.getJSONObject("data");
                if (retCode == 200) {
                    if (TAG == 1) {
                        // "0" goes out to the timer receiver as the download starts; each end or
                        // failure path sends "1".
                        sendBroadcastToTimer("0");
                        allocationListBean = GsonUtil.GsonToBean(response, AllocationListBean.class);
                        totalUser = allocationListBean.getData().getList().size();
                        // If the lock is not connected or Bluetooth is off, the screen closes
                        // after the server has granted the access, and no fingerprints are sent.
                        if (bluetoothLeDeviceA.getmConnectionState() == 0 || !bluetoothLeDeviceA.isEnable()) {
                            finish();
                            return;
                        }
                        loadingDialog.show();
                        // The total is counted for the progress text, and the download starts 800
                        // ms later with member 0.
                        totalYunNum();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                beginDownload();
                            }
                        }, 800);
                    }
                    if (TAG == 2) {
                        setPermission();
                    }
                    if (TAG == 3) {
                        fingerprintComplete();
                    }
                } else if (retCode == 500103) {
                    // Code 500103 passes the server's offlineTime to Offline.LoginOffline instead
                    // of showing the message.
                    try {
                        String offlineTimeNew = data.getString("offlineTime");//下线时间
                        Offline.LoginOffline(UserManagerFamilyAddAC.this, offlineTimeNew);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other code closes the dialog, cleans up an unconfirmed slot when
                    // answering TAG 3, and shows the server's message.
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (TAG == 3) {
                        clearDirtyFinger();
                    }
                    sendBroadcastToTimer("1");
                    Toast.makeText(UserManagerFamilyAddAC.this, message, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // A reply that is not valid JSON ends the run without a toast.
                sendBroadcastToTimer("1");
                if (TAG == 3) {
                    clearDirtyFinger();
                }

                e.printStackTrace();
            }
        }
    }

    //获取蓝牙连接状态
    private int getDeviceConStatus() {
        int connectStatus = 0;
        // Only connection state 2 counts as connected; every other state is reported as 0.
        if (bluetoothLeDeviceA.getmConnectionState() == 2) {
            connectStatus = 1;
        }
        return connectStatus;
    }

    /**
     * 指纹下发后的确认
     */
    private void confirmFinger() {
        // TAG 2 makes a successful reply go on to the permission frame.
        TAG = 2;
        Map<String, String> map = new HashMap<>();
        map.put("userId", currentUid);
        map.put("deviceId", lock_id.toLowerCase());
        map.put("fingerprintId", String.valueOf(fingerprintId));
        map.put("toDeviceUserId", String.valueOf(fingerIndex));
        map.put("cloudId", String.valueOf(cloudId));
        // The randomNum comes from the fingerprint at currentUser and currentFinger in the
        // server's allocation list.
        map.put("randomNum", "" + allocationListBean.getData().getList().get(currentUser).getFingerpringCloudList().get(currentFinger).getRandomNum());
        String addr = String.format(NetField.TESTSERVICES, "user/confirmDownFingerForBle");
        OkHttpUtils.post()
                .params(map)
                .addHeader("loginToken", equipment_id)
                .url(addr).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", addr + "--" + map.toString());
    }

    /**
     * 指纹和权限设置成功后的确认
     */
    private void confirmFingerPermission() {
        // TAG 3 makes a successful reply call fingerprintComplete, and a failed one call
        // clearDirtyFinger.
        TAG = 3;
        Map<String, String> map = new HashMap<>();
        map.put("userId", currentUid);
        map.put("deviceId", lock_id.toLowerCase());
        map.put("toDeviceUserId", fingerIndex + "");
        map.put("randomNum", randomNum + "");
        map.put("fingerprintId", String.valueOf(fingerprintId));
        map.put("cloudId", String.valueOf(cloudId));
        String addr = String.format(NetField.TESTSERVICES, "user/confirmDownFingerAndPermissionForBle");
        // Read, write and connect timeouts are set to 10 seconds each for this confirmation.
        OkHttpUtils.post()
                .params(map)
                .addHeader("loginToken", equipment_id)
                .url(addr)
                .id(100)
                .build()
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .connTimeOut(10000)
                .execute(new MyStringCallback());
        Log.v("发送:", addr + "--" + map.toString());
    }

    private void totalYunNum() {
        // Counts templates across every member only for the progress total; beginDownload later
        // refills the list with one member's entries. For example, members with 2 and 3
        // fingerprints give 5, and the second member's first fingerprint shows as 3/5.
        fingerpringCloudList.clear();
        int usersNum = allocationListBean.getData().getList().size();// 用户数量
        for (int i = 0; i < usersNum; i++) {
            fingerpringCloudList.addAll(allocationListBean.getData().getList().get(i).getFingerpringCloudList());
        }
        totalYunNum = fingerpringCloudList.size();
        currentYunIndex = 0;
    }


    /**
     * 清除设备上未确认的指纹
     */
    private void clearDirtyFinger() {
        int[] data = new int[1];
        data[0] = fingerIndex;
        // Command 0x06 0x04 with one data value, the slot in fingerIndex, built by CMDUtils.
        CMDUtils cmdUtils = new CMDUtils(0x06, 0x04, 1, data);
        String strCMD = cmdUtils.getResultData();
        Log.v("CMDUtils", strCMD);
        bluetoothLeDeviceA.writeBuffer(strCMD, new OnWriteCallback() {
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

    //添加用户命令
    private void addUserCMD() {
        // Builds a 22-byte add-user frame: header 02 0F 00 0D, one byte per phone digit from byte
        // 4, 00 in byte 15, the member group in byte 16, five zero bytes, then the CRC.
        int user_group = allocationListBean.getData().getList().get(currentUser).getUserGroup();
        String phone = allocationListBean.getData().getList().get(currentUser).getMobilePhone();
        int[] data = new int[22];
        StringBuilder cmd = new StringBuilder("");
        cmd.append("020F000D");
        data[0] = 0x02;
        data[1] = 0x0F;
        data[2] = 0x00;
        data[3] = 0x0D;

        // Each phone character becomes one byte, and the string gets "0" plus the character, so
        // "5" gives 05. The string and the int array only line up when the phone has 11
        // characters, filling bytes 4 to 14.
        int len = phone.length();
        for (int j = 0; j < len; j++) {
            data[4 + j] = Integer.parseInt("" + phone.charAt(j), 16);
            cmd.append("0");
            cmd.append(phone.charAt(j));
        }
        cmd.append("00");
        cmd.append(String.format("%02X", user_group));//用户组
        cmd.append("0000000000");
        data[15] = 0x00;
        data[16] = user_group;
        data[17] = 0x00;
        data[18] = 0x00;
        data[19] = 0x00;
        data[20] = 0x00;
        data[21] = 0x00;
        // The CRC is padded to four lowercase hex characters, so 0x3A gives "003a". Padding is
        // needed because toHexString drops leading zeros.
        String hex = Integer.toHexString(CRC.crc16(data));
        if (hex.length() == 1) {
            hex = "000" + hex;
        } else if (hex.length() == 2) {
            hex = "00" + hex;
        } else if (hex.length() == 3) {
            hex = "0" + hex;
        }
        Log.v("Res hex {}", hex);
        String tempcmd = cmd.toString() + hex;
        Log.v("123", tempcmd);
        bluetoothLeDeviceA.writeBuffer(tempcmd, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "write data success:state");
            }

            @Override
            public void onFailed(int state) {
                Log.e(tag, "write data faile-----state" + state);
            }
        });
    }

    /**
     * Sends the 22-byte permission frame 08 01 00 0E: byte 4 is 0, byte 5 the slot, byte 6 the
     * user type, bytes 7 to 10 and 11 to 14 the begin and end times, byte 15 the week mask, byte
     * 16 the group, and bytes 17 to 21 zero, followed by the CRC.
     */
    private void setPermission() {
        String fingerIndexHex = String.format("%02X", fingerIndex);
        String userTypeHex = String.format("%02X", userType);
        String lockNumHex = String.format("%02X", lockNum);
        String groupHex = String.format("%02X", userDeviceGroup);
        String startTimeHex;
        String endTimeHex;
        // The frame is built twice: this int array gives the CRC, and the string array below gives
        // the hex text that is sent.
        int[] data = new int[22];
        data[0] = 0x08;
        data[1] = 0x01;
        data[2] = 0x00;
        data[3] = 0x0E;
        data[4] = 0x00;
        data[5] = fingerIndex;
        data[6] = userType;
        // An empty time is sent as four zero bytes. Otherwise the parsed time in epoch seconds is
        // split big-endian into four bytes, so 1546300800 (0x5C2AAD80) gives 5C 2A AD 80.
        if ("".equals(beginTime)) {
            data[7] = 0x00;
            data[8] = 0x00;
            data[9] = 0x00;
            data[10] = 0x00;
        } else {
            try {
                // The substrings assume toHexString gives exactly eight characters, which holds
                // for values from 0x10000000 to 0xFFFFFFFF seconds.
                long startTime = format.parse(beginTime).getTime() / 1000;
                startTimeHex = Long.toHexString(startTime);
                data[7] = Integer.parseInt(startTimeHex.substring(0, 2), 16);
                data[8] = Integer.parseInt(startTimeHex.substring(2, 4), 16);
                data[9] = Integer.parseInt(startTimeHex.substring(4, 6), 16);
                data[10] = Integer.parseInt(startTimeHex.substring(6, 8), 16);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if ("".equals(endTime)) {
            data[11] = 0x00;
            data[12] = 0x00;
            data[13] = 0x00;
            data[14] = 0x00;
        } else {
            try {
                long endTimeLong = format.parse(endTime).getTime() / 1000;
                endTimeHex = Long.toHexString(endTimeLong);
                data[11] = Integer.parseInt(endTimeHex.substring(0, 2), 16);
                data[12] = Integer.parseInt(endTimeHex.substring(2, 4), 16);
                data[13] = Integer.parseInt(endTimeHex.substring(4, 6), 16);
                data[14] = Integer.parseInt(endTimeHex.substring(6, 8), 16);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // weekSetUp must be two hex digits, which the 0x06 0x10 handler makes sure of, so "7F"
        // gives 127 here and the same text in the string frame.
        data[15] = Integer.parseInt(weekSetUp, 16);
        data[16] = userDeviceGroup;
        data[17] = 0x00;
        data[18] = 0x00;
        data[19] = 0x00;
        data[20] = 0x00;
        data[21] = 0x00;
        String hex = Integer.toHexString(CRC.crc16(data));
        if (hex.length() == 1) {
            hex = "000" + hex;
        } else if (hex.length() == 2) {
            hex = "00" + hex;
        } else if (hex.length() == 3) {
            hex = "0" + hex;
        }

        String startTimeHex2;
        String endTimeHex2;

        String[] strings = new String[22];
        strings[0] = "08";
        strings[1] = "01";
        strings[2] = "00";
        strings[3] = "0E";
        strings[4] = "00";
        strings[5] = fingerIndexHex;
        strings[6] = userTypeHex;
        if (beginTime.equals("")) {
            strings[7] = "00";
            strings[8] = "00";
            strings[9] = "00";
            strings[10] = "00";
        } else {
            try {
                long startTime = format.parse(beginTime).getTime() / 1000;
                startTimeHex2 = Long.toHexString(startTime);
                strings[7] = startTimeHex2.substring(0, 2);
                strings[8] = startTimeHex2.substring(2, 4);
                strings[9] = startTimeHex2.substring(4, 6);
                strings[10] = startTimeHex2.substring(6, 8);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (endTime.equals("")) {
            strings[11] = "00";
            strings[12] = "00";
            strings[13] = "00";
            strings[14] = "00";
        } else {
            try {
                long endTimeLong = format.parse(endTime).getTime() / 1000;
                endTimeHex2 = Long.toHexString(endTimeLong);
                strings[11] = endTimeHex2.substring(0, 2);
                strings[12] = endTimeHex2.substring(2, 4);
                strings[13] = endTimeHex2.substring(4, 6);
                strings[14] = endTimeHex2.substring(6, 8);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        strings[15] = weekSetUp;
        strings[16] = groupHex;
        strings[17] = "00";
        strings[18] = "00";
        strings[19] = "00";
        strings[20] = "00";
        strings[21] = "00";


        String code_1;
        StringBuffer finalCode = new StringBuffer();
        for (String string : strings) {
            finalCode.append(string);
        }
        code_1 = finalCode.toString();

        // 权限
        String p_cmd = code_1;
        Log.v("p_cmd", p_cmd);
        p_cmd += hex;
        Log.v("p_cmd", p_cmd);
        // Goes out on the same write path as the template packets, and the lock answers with a
        // 0x08 0x01 reply.
        bluetoothLeDeviceA.writeBuffer2(p_cmd);

    }

    /**
     * 设备准备下载指纹
     */
    private void write11() {
        // A fixed frame with its CRC already included, so it is sent without any encoding step.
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
     * 存储指纹id
     */
    private void write13() {
        // Sent after the store reply and again for each FE answer, until the lock reports the slot
        // or FF.
        bluetoothLeDeviceA.writeBuffer("061300000000000000000000000000000000000000009C83", new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "write data success");
            }

            @Override
            public void onFailed(final int state) {
                // A failed write only closes the dialog and shows a toast for state 3; it does not
                // send the timer broadcast.
                writeFail(state);
                Log.e(tag, "write data fail" + state);
            }
        });
    }

    /**
     * 发送密钥（0 发送后32位，其他发送前32位）
     */
    private void verifySecret(int secretData) {
        // The 64-character secret goes out in two 16-byte frames: argument 0 sends characters 32
        // to 63 with command 01 03, and any other value sends characters 0 to 31 with command 01
        // 02.
        int[] data = new int[22];
        int len;
        StringBuilder cmd = new StringBuilder("");
        String resultData;
        String tempSecret;
        if (secretData == 0) {
            cmd.append("01030010");
            data[0] = 0x01;
            data[1] = 0x03;
            data[2] = 0x00;
            data[3] = 0x10;
            tempSecret = secret.substring(32, 64);//后32位

        } else {
            cmd.append("01020010");
            data[0] = 0x01;
            data[1] = 0x02;
            data[2] = 0x00;
            data[3] = 0x10;
            tempSecret = secret.substring(0, 32);//前32位
        }
        len = tempSecret.length();
        // Two hex characters make each byte, so 32 characters fill bytes 4 to 19; "A1" becomes
        // 161, and bytes 20 and 21 stay zero before the CRC.
        for (int j = 0, i = 0; j < len; j += 2, i++) {
            data[4 + i] = Integer.parseInt(tempSecret.substring(j, j + 2), 16);
            cmd.append(tempSecret.substring(j, j + 2));
        }
        cmd.append("0000");
        data[20] = 0x00;
        data[21] = 0x00;
        String hex = Integer.toHexString(CRC.crc16(data));
        if (hex.length() == 1) {
            hex = "000" + hex;
        } else if (hex.length() == 2) {
            hex = "00" + hex;
        } else if (hex.length() == 3) {
            hex = "0" + hex;
        }

        Log.v("Res hex {}", hex);
        resultData = cmd.toString() + hex;
        bluetoothLeDeviceA.writeBuffer(resultData, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "write data success:state");
            }

            @Override
            public void onFailed(int state) {
                Log.e(tag, "write data faile-----state" + state);
            }
        });
    }


    //发送广播到定时器
    private void sendBroadcastToTimer(String cancel) {
        // Sends a "time_task" broadcast whose "cancel" extra is "0" when a download run starts and
        // "1" when it ends or fails.
        Intent intentAudio = new Intent("time_task");
        intentAudio.putExtra("cancel", cancel);
        sendBroadcast(intentAudio);
    }

    /**
     * Moves to the next template after a confirmed one. When currentFinger reaches totalNum (the
     * member's template count) it goes to the next member; otherwise 0x06 0x10 prepares the next
     * slot.
     */
    private void fingerprintComplete() {
        currentFinger++;
        currentYunIndex++;
        if (currentFinger == totalNum) {
            currentFinger = 0;
            fingerprintUserComplete();
            Log.v(tag, "一个用户的所有指纹下发成功++++++++++++++++++++++++++++++");
        } else {
            write10();
        }
    }

    /**
     * 设备准备下载指纹模板数据
     */
    private void write10() {
        // Starts each template; the lock answers with the 0x06 0x10 reply that gives the slot or
        // FF.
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
     * When the last member is done, a heartbeat frame is sent, the counters reset, the receiver is
     * unregistered, and RESULT_OK is returned to the caller.
     */
    private void fingerprintUserComplete() {
        currentUser++;
        if (currentUser == totalUser) {
            getHeart();
            currentUser = 0;
            currentYunIndex = 0;
            sendBroadcastToTimer("1");
            ToastUtils.show(this, "已完成权限分配");
            Log.v(tag, "所有用户的所有指纹下发成功++++++++++++++++++++++++++++++");
            loadingDialog.dismiss();
            unregisterReceiver(wifiReceiver);
            // Set so onStop does not unregister again, since unregistering a receiver that is not
            // registered throws IllegalArgumentException.
            hasUnregister = true;
            setResult(RESULT_OK);
            finish();
        } else {
            // The next member starts the same way member 0 did, through beginDownload.
            beginDownload();
        }
    }

    /**
     * 心跳
     */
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
     * Loads the current member's id and templates. A member with no templates goes straight to
     * fingerprintUserComplete, so empty members are skipped in a chain until one has templates or
     * the list ends.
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

    private void writeFail(int state) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The dialog always closes, but the toast shows only for failure state 3.
        if (state == 3) {
            ToastUtils.show(UserManagerFamilyAddAC.this, "写入失败");
        }
    }

    /**
     * Keeps the save button enabled only while at least one member id is selected.
     */
    private void yes_no_lick() {
        if (TextUtils.isEmpty(employees_id)) {
            userManagerFamilyAddBunOk.setEnabled(false);
        } else if (!TextUtils.isEmpty(employees_id)) {
            userManagerFamilyAddBunOk.setEnabled(true);
        }
    }

    @Override
    protected void onRestart() {//重新启动
        super.onRestart();
        // Runs on return from the time-limit screen: the label is shown again from
        // AddUserAC.permissions, and setListener takes back the shared Bluetooth listeners and
        // registers the receiver that onStop removed.
        tvPermissions.setText(addUserAC.permissions);
        setListener();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Skipped after the last member, because fingerprintUserComplete has already unregistered
        // the receiver.
        if (!hasUnregister) {
            unregisterReceiver(wifiReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending 800 ms download start or 30 ms packet start, so neither runs after
        // the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * Fires 10 seconds after the first packet unless a permission reply or a disconnect removed it
     * first; it acts only while the dialog is still open, so a run that already ended stays quiet.
     */
    private final class CommandTimeoutRunnable implements Runnable {
        @Override
        public void run() {
            if (loadingDialog.isShowing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(UserManagerFamilyAddAC.this, "发送数据失败");
                        loadingDialog.dismiss();
                        sendBroadcastToTimer("1");
                    }
                });
            }
        }
    }
}
