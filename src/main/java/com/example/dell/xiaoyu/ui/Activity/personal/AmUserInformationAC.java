/*
 * Shows one member's profile for a lock and edits it: fingerprint list, role, access schedule and
 * key-granting switch, with changes sent to the server and then replayed to the lock over BLE.
 * onCreate fetches the details (TAG 1), and the reply fills the fields before initdata lays out
 * the screen. Saving (TAG 4) or deleting the member (TAG 3) returns a per-fingerprint list. One
 * BLE command is written for the entry at currentIndex, the lock's reply triggers a server
 * confirmation, and that reply moves on until totalNum is reached. A "time_task" broadcast carries
 * "0" before each BLE run and "1" when it ends or fails.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.FingerprintCode;
import com.example.dell.xiaoyu.bean.FingerprintData;
import com.example.dell.xiaoyu.bean.FingerprintRoot;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.bean.UnSubscribeInfoBean;
import com.example.dell.xiaoyu.bean.UnSubscribeListBean;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.CMDUtils;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnReadCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteErrorCallback;
import com.example.dell.xiaoyu.ui.adapter.AmUserInformationAdpter;
import com.example.dell.xiaoyu.ui.other.CRC;
import com.example.dell.xiaoyu.ui.other.CancelOrOkDialog;
import com.example.dell.xiaoyu.ui.other.FingerDialog;
import com.example.dell.xiaoyu.ui.other.HexUtil;
import com.example.dell.xiaoyu.ui.other.LoadingDialog;
import com.example.dell.xiaoyu.ui.other.OkDialog;
import com.example.dell.xiaoyu.ui.other.WIFIReceiver;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the adapter's item listener, so a tap on a fingerprint row comes back through
 * onItemClick with the row position.
 */
public class AmUserInformationAC extends BaseActivity implements AmUserInformationAdpter.OnItemClickListener {

    private Titlebar titlebar;
    private String tag = AmUserInformationAC.class.getSimpleName();
    /**
     * Static so that they outlive this activity instance. init clears them, and onActivityResult
     * reads them after the permission screen returns OK and hands them to SaveData.
     */
    public static String permissions1 = "";
    public static String weekly_setup1 = "";
    public static String begin_time1 = "";
    public static String end_time1 = "";
    /**
     * 0 means "no new type chosen": SaveData replaces the string "0" with the user_type loaded
     * from the server.
     */
    public static int user_type1;
    /**
     * Read from the launching extras in init and sent unchanged as the "lockNum" parameter of
     * SaveData.
     */
    public static int lockNum;
    /**
     * Set to true by initdata for a master, or when the viewed member is the current user; the
     * tv_master_name click opens the rename dialog only when this is true.
     */
    private boolean canUpdateName = false;
    /**
     * Parses schedule strings into epoch milliseconds for updateUserPermission. SimpleDateFormat
     * uses the device's default time zone, so the seconds written to the lock depend on it.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Position in unSubscribeListBean's list of the entry whose BLE command is in flight. Every
     * success and failure path of the update and delete loops resets it to 0, except a successful
     * delete, which closes the screen.
     */
    private int currentIndex = 0;

    @BindView(R.id.add_zhiwen)
    TextView add_zhiwen;
    @BindView(R.id.failure)
    TextView failure;
    @BindView(R.id.go_to)
    ImageView goTo;
    /**
     * go_to is the arrow beside the name and becomes visible when renaming is allowed; goTo is a
     * different view that initdata hides for a member viewing themselves.
     */
    @BindView(R.id.tv_master_name_goto)
    ImageView go_to;
    @BindView(R.id.img_add)
    ImageView img_add;
    @BindView(R.id.img_back)
    ImageButton img_back;
    @BindView(R.id.key_or)
    Switch key_or;
    @BindView(R.id.line_add_fingerprint1)
    View lineAddFingerprint1;
    @BindView(R.id.line_add_fingerprint2)
    View lineAddFingerprint2;
    @BindView(R.id.line_fingerprint_num)
    View lineFingerprintNum;
    @BindView(R.id.line_key_or)
    View lineKeyOr;
    @BindView(R.id.line_master_jurisdiction)
    View lineMasterJurisdiction;
    @BindView(R.id.line_modify_fingerprint)
    View lineModifyFingerprint;
    @BindView(R.id.ll_master_department)
    RelativeLayout llMasterDepartment;
    @BindView(R.id.ll_master)
    LinearLayout ll_master;
    @BindView(R.id.ly_key)
    LinearLayout ly_key;
    @BindView(R.id.ly_key_view)
    View ly_key_view;
    @BindView(R.id.re_fingerprint_num)
    RelativeLayout reFingerprintNum;
    @BindView(R.id.re_add_fingerprint)
    RelativeLayout re_add_fingerprint;
    @BindView(R.id.re_key_or)
    RelativeLayout re_key_or;
    @BindView(R.id.re_master_jurisdiction)
    LinearLayout re_master_jurisdiction;
    @BindView(R.id.re_modify_fingerprint)
    RelativeLayout re_modify_fingerprint;
    @BindView(R.id.re_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_qx)
    TextView tvQx;
    @BindView(R.id.tv_delete_user)
    Button tv_delete_user;
    @BindView(R.id.tv_master_department)
    TextView tv_department;
    @BindView(R.id.tv_key_name)
    TextView tv_key_name;
    @BindView(R.id.tv_key_phone)
    TextView tv_key_phone;
    @BindView(R.id.tv_master_id_master)
    TextView tv_master;
    @BindView(R.id.tv_master_img)
    ImageView tv_master_img;
    @BindView(R.id.tv_master_jurisdiction)
    TextView tv_master_jurisdiction;
    @BindView(R.id.tv_master_name)
    TextView tv_master_name;
    @BindView(R.id.tv_master_phone)
    TextView tv_master_phone;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.tv_permissions)
    TextView tv_permissions;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_time_state)
    TextView tv_time_state;

    /**
     * Builds a 22-byte frame as both a hex string and an int array: 4 header bytes, 16 key bytes,
     * 2 zero bytes, then a CRC16 of all 22 bytes as 4 hex digits. The array feeds CRC.crc16 and
     * the string is what gets written, so every byte must be added to both in the same order.
     */
    private void verifySecret(int state) {
        int lenth;
        int[] data = new int[22];
        StringBuilder verifySecretCMD = new StringBuilder("");
        String sa;
        String subStr;
        // State 0 uses header 01 03 00 10 with hex characters 32 to 63 of the stored secret; any
        // other state uses 01 02 00 10 with characters 0 to 31. The secret must therefore hold at
        // least 64 hex characters.
        if (state == 0) {
            verifySecretCMD.append("01030010");
            data[0] = 1;
            data[1] = 3;
            data[2] = 0;
            data[3] = 16;
            sa = secret.substring(32, 64);
        } else {
            verifySecretCMD.append("01020010");
            data[0] = 1;
            data[1] = 2;
            data[2] = 0;
            data[3] = 16;
            sa = secret.substring(0, 32);
        }
        // 32 hex characters give 16 pairs: i = 0, 2, …, 30 fills data[4] to data[19]. For example,
        // the pair "a5" stores 165 and appends "a5" to the command.
        lenth = sa.length();
        for (int i = 0; i < lenth; i = i + 2) {
            subStr = sa.substring(i, i + 2);
            data[4 + i / 2] = Integer.parseInt(subStr, 16);
            verifySecretCMD.append(subStr);
        }
        // The two zero bytes appear in the string and in data[20] and data[21], so the CRC is
        // taken over exactly the bytes that are sent.
        verifySecretCMD.append("0000");
        data[20] = 0x00;
        data[21] = 0x00;
        int crc16 = CRC.crc16(data);
        String checkCode = Integer.toHexString(crc16);
        // Left-pads the checksum to 4 hex digits: a CRC of 0x3a gives "3a", which becomes "003a",
        // so the frame length stays fixed.
        if (checkCode.length() == 1) {
            checkCode = "000" + checkCode;
        } else if (checkCode.length() == 2) {
            checkCode = "00" + checkCode;
        } else if (checkCode.length() == 3)
            checkCode = "0" + checkCode;
        Log.v("Res hex {}", checkCode);
        verifySecretCMD.append(checkCode);
        String result = verifySecretCMD.toString();
        bluetoothLeDeviceA.writeBuffer(result, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                android.util.Log.e(tag, "write data success:state");
            }

            @Override
            public void onFailed(int state) {
                android.util.Log.e(tag, "write data faile-----state" + state);
            }
        });
    }

    /**
     * Weekday labels indexed by position in a weekly_setup string: index 0 is Sunday and 1 to 6
     * are Monday to Saturday.
     */
    private String[] date = new String[]{"日", "一", "二", "三", "四", "五", "六"};

    private Context context;

    private Bitmap bitmap;

    /**
     * Posts the 800 ms delayed start of each BLE loop. onDestroy clears and nulls it.
     */
    private Handler handler = new Handler();


    private String userImg;
    private BluetoothLeDeviceA bluetoothLeDeviceA;


    @Override
    protected int getLayout() {
        return R.layout.am_user_information_ac;
    }

    @Override
    protected void init() {
        // The secret is stored per account under the key user_id + "secret" in the "gestures"
        // preferences, and defaults to an empty string when nothing is saved.
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
        secret = sharedPreferencesHelper.getStringSharedPreference(user_id + "secret", "");

        context = this;
        TAG = 0;
        permissionStage = 0;
        delete_num = 0;
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // getExtras() is dereferenced directly, so this activity must be started with an extras
        // bundle. Missing int and boolean keys read as 0 or false.
        expired = bundle.getInt("expired");
        click_id = bundle.getString("click_id");
        // id and click_id both hold the viewed member's id. The requests in this class use
        // click_id.
        id = bundle.getString("click_id");
        phone = bundle.getString("mobile_phone");
        name = bundle.getString("user_name");
        userImg = bundle.getString("user_img");
        lockNum = bundle.getInt("lock_num");
        isMulti = bundle.getBoolean("isMulti");
        String depName = bundle.getString("department_name");
        /**所在部门id*/
        department_id = bundle.getString("department_id");
        family_code = bundle.getString("family_code");

        // An empty department name hides the whole department row. A non-empty department_id also
        // routes renames to updateCName instead of updateFName.
        if (!TextUtils.isEmpty(depName)) {
            tv_department.setText(depName);
            tv_department.setVisibility(View.VISIBLE);
        } else {
            llMasterDepartment.setVisibility(View.GONE);
        }
        isAdmin = bundle.getBoolean("isAdmin");
        isOtherManager = bundle.getBoolean("isOtherManager");
        // The static fields keep their values across instances. Clearing them here keeps a
        // previous member's edits from being saved or shown for this one.
        permissions1 = "";
        begin_time1 = "";
        end_time1 = "";
        weekly_setup1 = "";
        user_type1 = 0;
        tv_permissions.setText(permissions1);
        // -100 marks "details not loaded yet". The TAG 1 reply replaces it with the server count,
        // and the add-fingerprint click refuses to continue while it is still -100.
        numberFingerprint = -100;

        bluetoothLeDeviceA = BluetoothLeDeviceA.getInstance(this);
        bluetoothLeDeviceA.setOnReadListener(new OnReadCallback() {
            @Override
            public void onReadSuccess(final byte[] result) {
                // Packet layout: bytes 0 and 1 name the command, bytes 2 and 3 give the payload
                // length, and the payload follows. For example, 06 04 00 01 01 has length 1 and
                // payload [01].
                if (result == null || result.length < 4) {
                    return;
                }
                byte[] length = new byte[2];//数据包长度字节数组
                length[0] = result[2];
                length[1] = result[3];
                // The two length bytes are turned into hex and parsed with radix 16, which reads
                // them big-endian: 0x00 0x10 gives 16.
                int lengths = Integer.parseInt(HexUtil.bytesToHex(length), 16);
                Log.v("length", "" + lengths);
                // Drops packets that claim more payload than they carry, so the copy below cannot
                // index past the end of result.
                if (lengths > result.length - 4) {
                    return;
                }
                final byte[] data = new byte[lengths];
                for (int i = 0; i < data.length; i++) {
                    data[i] = result[i + 4];
                }
                // The branches show toasts and dismiss dialogs, so the work is moved to the UI
                // thread. result and data are final so the Runnable can read them.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 06 04 is the reply to deleteFingerPrintCMD. Payload 1 means the lock
                        // removed the fingerprint, and removeOffline (TAG 7) then tells the
                        // server, whose reply moves to the next entry. Any other value ends the
                        // loop and resumes the timer.
                        if (result[0] == 6 && result[1] == 4) {
                            if (data[0] == 1) {
                                long randomNum = unSubscribeListBean.getData().getList().get(currentIndex).getRandomNum();
                                removeOffline("" + randomNum);
                            } else {
                                currentIndex = 0;
                                ToastUtils.show(AmUserInformationAC.this, "删除失败");
                                loadingDialog.dismiss();
                                sendBroadcastToTimer("1");
                            }
                        }
                        // 08 01 is the reply to updateUserPermission. data[1] is the result flag
                        // and data[0] the slot the lock reports. That slot is kept in fingerIndex
                        // and sent by confirmFingerPermission, whose TAG 6 reply calls
                        // fingerprintComplete.
                        if (result[0] == 8 && result[1] == 1) {
                            if (data[1] == 1) {
                                fingerIndex = data[0];
                                confirmFingerPermission();
                            }
                            if (data[1] == 0) {
                                currentIndex = 0;
                                sendBroadcastToTimer("1");
                                ToastUtils.show(AmUserInformationAC.this, "权限设置失败");
                                loadingDialog.dismiss();
                            }
                        }
                        // 01 04 carries a 16-byte temporary key. Only an exact length of 16 is
                        // accepted; it is handed to bluetoothLeDeviceA.verifySecret, and the 01 05
                        // reply below decides whether it is kept.
                        if (result[0] == 1 && result[1] == 4) {
                            if (lengths == 16) {
                                tempSecret = HexUtil.bytesToHex(data);
                                Log.v(tag, "临时密钥已获取");
                                bluetoothLeDeviceA.verifySecret(tempSecret);
                            } else {
                                ToastUtils.show(AmUserInformationAC.this, "验证失败");
                            }
                        }
                        // On success the key is stored on the device object and "ble_connect_ok"
                        // is broadcast, an action this activity's own receiver also listens for.
                        // On failure the stored key is cleared to an empty string.
                        if (result[0] == 1 && result[1] == 5) {
                            if (data[0] == 1) {
                                bluetoothLeDeviceA.setTempSecret(tempSecret);
                                sendBroadcastToTimer("1");
                                //设置完成后发个广播
                                Intent intent = new Intent("ble_connect_ok");
                                sendBroadcast(intent);
                            }
                            if (data[0] != 1) {
                                bluetoothLeDeviceA.setTempSecret("");
                                ToastUtils.show(AmUserInformationAC.this, "验证失败");
                            }
                        }
                    }
                });
            }
        });
        // Reacts only while the loading dialog is visible, that is, while an operation started
        // from this screen is waiting on the lock. It then ends that operation and resumes the
        // timer.
        bluetoothLeDeviceA.setOnWriteErrorListener(new OnWriteErrorCallback() {
            @Override
            public void onWriteError() {
                if (loadingDialog.isShowing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(AmUserInformationAC.this, "发送数据失败");
                            loadingDialog.dismiss();
                            sendBroadcastToTimer("1");
                        }
                    });
                }

            }
        });
        // Registered here with the two Bluetooth adapter actions and the two app actions
        // "ble_connect" and "ble_connect_ok", and unregistered in onDestroy.
        wifiReceiver = new WIFIReceiver(bluetoothLeDeviceA, lock_id);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        filter.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED");
        filter.addAction("ble_connect");
        filter.addAction("ble_connect_ok");
        registerReceiver(wifiReceiver, filter);

    }

    private WIFIReceiver wifiReceiver;//广播接收器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // userImg, name and phone are assigned only in init, so they must already be set by the
        // time super.onCreate returns.
        super.onCreate(savedInstanceState);
        // Skips both the memory and the disk cache, so each visit loads the avatar from its
        // source. The placeholder shows until it arrives.
        Glide.with(this)
                .load(userImg)
                .apply(RequestOptions.skipMemoryCacheOf(true).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                        .placeholder(R.drawable.ic_default_avatar)).into(tv_master_img);

        tv_master_name.setText(name);
        tv_master_phone.setText(phone);
        key_or.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // initdata calls setChecked from code, which also fires this listener; the
                // isPressed check limits saving to real taps, so loading data never triggers a
                // save.
                if (!buttonView.isPressed()) {
                    return;
                }
                Log.v("发送数据:", user_type1 + "____" + weekly_setup1 + "____" + begin_time1 + "____" + end_time1 + "____" + permissions1 + "____");
                SaveData("" + user_type1, weekly_setup1, begin_time1, end_time1, permissions1);
            }
        });
        // Created before the first request because every server reply, including the TAG 1 reply,
        // dismisses it.
        loadingDialog = new LoadingDialog(this, "");
        GetAmUserInformation(user_id, lock_id, click_id);
        // When the viewed member is not the current user, the fingerprint list and every
        // add-fingerprint control are hidden.
        if (!user_id.equals(click_id)) {
            recyclerView.setVisibility(View.GONE);
            img_add.setVisibility(View.GONE);
            re_add_fingerprint.setVisibility(View.GONE);
            lineAddFingerprint1.setVisibility(View.GONE);
            lineAddFingerprint2.setVisibility(View.GONE);
        }
    }

    @Override
    protected void unInit() {

    }


    @OnClick({R.id.img_back, R.id.tv_ok, R.id.re_add_fingerprint, R.id.tv_master_name, R.id.re_modify_fingerprint, R.id.ll_set_permission})
    public void AmUserInformation(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // isUpdate is set after any successful permission change or fingerprint delete, so
                // RESULT_OK tells the caller to refresh.
                if (isUpdate) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.re_add_fingerprint:
                // allowConnection 0 means the lock is in the mode the dialog describes. The dialog
                // explains how to leave it, and adding is blocked.
                if (LockInformationAC.allowConnection == 0) {
                    OkDialog ok = new OkDialog(context, "当前设备处于单机模式,如需关闭请长按设备指纹图5S,听到“滴”声后移开手指") {
                        @Override
                        public void ok() {
                            super.ok();
                            dismiss();
                        }
                    };
                    ok.show();
                    return;
                }
                Log.v("指纹", "最大值:" + fingerprint_max_nums + "," + "锁中指纹数量：" + lock_numberFingerprint + "," + "数据库指纹:" + numberFingerprint);
                // An expired (expired == 0) temporary member (user_type 3) cannot get new
                // fingerprints.
                if (expired == 0 && user_type == 3) {
                    Toast.makeText(this, "此用户为临时失效用户，无法添加指纹", Toast.LENGTH_LONG).show();
                    return;
                }
                // Example with a maximum of 4: a server count of 4 and a lock count of 4 hits the
                // limit toast. A server count of 4 and a lock count of 2 offers a download. A
                // server count of 3 opens the add screen. Equal counts never reach the download
                // branch.
                if (numberFingerprint == -100) {
                    Toast.makeText(this, "数据获取失败，请重新加载", Toast.LENGTH_LONG).show();
                } else if (numberFingerprint >= fingerprint_max_nums && lock_numberFingerprint >= numberFingerprint) {
                    Toast toast = Toast.makeText(this, "您添加的指纹已达上限", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (numberFingerprint >= fingerprint_max_nums && lock_numberFingerprint <= numberFingerprint) {
                    CancelOrOkDialog cancelOrOkDialog = new CancelOrOkDialog(this, "您添加的指纹已达上限!(同一用户可以添加4个指纹),请允许下载您已有的指纹?", "下载指纹", "取消") {
                        @Override
                        public void ok() {
                            super.ok();
                            loadingDialog.text("云指纹下载中");
                            // The loading dialog is shown before Download (TAG 5) so its reply can
                            // dismiss it.
                            loadingDialog.show();
                            Download(click_id, lock_id);
                            dismiss();
                        }

                        @Override
                        public void cancel1() {
                            super.cancel();
                        }
                    };
                    cancelOrOkDialog.show();
                } else {
                    Intent intent_add = new Intent(this, AddFingerprintAC.class);
                    Bundle bundle1 = new Bundle();
                    // The key is spelled "lick_id" and must match the key the receiving screens
                    // read.
                    bundle1.putString("lick_id", click_id);
                    intent_add.putExtras(bundle1);
                    startActivity(intent_add);
                }
                break;
            case R.id.re_modify_fingerprint:
            case R.id.ll_set_permission:
                // Both rows open the same editor with request code 1. onActivityResult ignores the
                // request code and acts on any RESULT_OK.
                Intent intent = new Intent(this, PermissionsModifyAC.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_master_name:
                if (canUpdateName) {
                    FingerDialog fingerDialog = new FingerDialog(this, "修改名称", "", tv_master_name.getText().toString()) {
                        @Override
                        public void ok(String name) {
                            // Names that are blank after trimming, or longer than 20 characters,
                            // get a toast and no request. dismiss() runs in every case, so
                            // rejected input also closes the dialog.
                            if (name.trim().length() == 0) {
                                Toast.makeText(AmUserInformationAC.this, "昵称为1-12个字", Toast.LENGTH_SHORT).show();
                            } else if (name.length() > 20) {
                                Toast.makeText(AmUserInformationAC.this, "昵称为1-12个字", Toast.LENGTH_SHORT).show();
                            } else {
                                // A member with a department is renamed through the department
                                // endpoint; otherwise the family endpoint is used. Both set TAG 8,
                                // and the reply writes userName into the name view.
                                if (!TextUtils.isEmpty(department_id)) {
                                    updateCName(name);
                                } else {
                                    updateFName(name);
                                }
                            }
                            dismiss();
                        }

                        @Override
                        public void cancel1() {
                            super.cancel();
                        }
                    };
                    fingerDialog.show();
                }
                break;
            case R.id.tv_ok:
                Log.v("发送数据:", user_type1 + "____" + weekly_setup1 + "____" + begin_time1 + "____" + end_time1 + "____" + permissions1 + "____");
                // The save button sends the current static values. Values left empty or at 0 are
                // replaced with the loaded ones in SaveData.
                SaveData("" + user_type1, weekly_setup1, begin_time1, end_time1, permissions1);
                break;
        }
    }

    /**
     * list and list2 are parallel: the same position holds a fingerprint's name and its id, so
     * position view picks both values for the rename screen.
     */
    @Override
    public void onItemClick(int view) {
        Intent intent = new Intent(this, SetFingerprintNameAC.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", list.get(view).toString());
        bundle.putString("fingerprin_id", list2.get(view).toString());
        bundle.putString("lick_id", click_id);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void del(int view) {

    }


    /**
     * Values 5 to 8 also occur: 5 allow download, 6 confirm fingerprint permission, 7 confirm
     * offline data, 8 rename. Each request method sets TAG just before sending, and each callback
     * copies it when created, so every response is read by the request that sent it.
     */
    private int TAG;//判断返回结果的标签 1表示获取指纹数据，2表示删除指纹，3表示取消订阅用户，4表示修改用户
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String secret;
    private String phone;
    private String name;
    private String click_id;
    /**
     * One map per fingerprint with its name under "name". The adapter is built from list, not from
     * these maps.
     */
    private ArrayList<HashMap<String, Object>> list_name;
    /**
     * Replaced with new lists on every TAG 1 reply. A TAG 2 reply removes the same position from
     * both lists so they stay aligned.
     */
    private ArrayList list;
    private ArrayList list2;
    private String id;
    private String department_id;
    private String family_code;
    private FingerprintData fingerprintData;//指纹数据实体类
    private FingerprintCode fingerprintCode;//单个指纹实体类  包括，指纹id,指纹名称
    private FingerprintRoot fingerprintRoot;
    private JSONObject jsonObject;//json解析类
    private String fingerprint_id;
    /**
     * Counts delete attempts and is sent as "number". Each DeleteFingerprint call increments it,
     * including the 230 retries, and it returns to 0 on success, error or any other failure code.
     */
    private int delete_num;
    private String fingerprint_name;
    private int adpter_int;
    /**
     * 0 until the user returns from the permission screen with RESULT_OK. It becomes 1 and then 2
     * once a save starts, and from then on initdata no longer resets the key switch from server
     * data.
     */
    private int permissionStage;
    /**
     * Temporary key from a 01 04 packet, held until the 01 05 packet confirms or rejects it.
     */
    private String tempSecret;
    private long randomNum;
    /**
     * Slot number the lock reported in its 08 01 reply, forwarded to the server as toDeviceUserId.
     */
    private int fingerIndex;
    private String userName;
    private int expired;
    private String share_name;
    private String share_phone;
    /**
     * Full server timestamps, kept before initdata cuts begin_time and end_time down for display.
     * SaveData uses them whenever no new times were chosen.
     */
    private String rawBeginTime;
    private String rawEndTime;
    private AmUserInformationAdpter adapter;
    private LoadingDialog loadingDialog;

    /**
     * 是否修改过权限标记
     */
    private boolean isUpdate;
    /**
     * Parsed from the TAG 3 or TAG 4 reply. Each list entry supplies one BLE command: fingerprint
     * id, type, times, week, group, lock number and randomNum.
     */
    private UnSubscribeListBean unSubscribeListBean;

    /**
     * 修改时间戳
     */
    private void updateUserPermission() {
        // Builds a 14-byte payload for the entry at currentIndex: 0, fingerprint id, user type,
        // begin seconds (4 bytes), end seconds (4 bytes), week, group and lock number. It is sent
        // as command 08 01, and the reply arrives in the read listener.
        int fingIndex = unSubscribeListBean.getData().getList().get(currentIndex).getDfpId();
        int userType = unSubscribeListBean.getData().getList().get(currentIndex).getUserType();
        String endTime = unSubscribeListBean.getData().getList().get(currentIndex).getEndTime();
        String beginTime = unSubscribeListBean.getData().getList().get(currentIndex).getBeginTime();
        String lockNum = unSubscribeListBean.getData().getList().get(currentIndex).getLockNum();
        int group = unSubscribeListBean.getData().getList().get(currentIndex).getUserDeviceGroup();
        String week = unSubscribeListBean.getData().getList().get(currentIndex).getWeek();
        int[] data = new int[14];
        data[0] = 0;
        data[1] = fingIndex;
        data[2] = userType;
        if (TextUtils.isEmpty(beginTime)) {
            data[3] = 0;
            data[4] = 0;
            data[5] = 0;
            data[6] = 0;
        } else {
            try {
                // Seconds are split into 4 big-endian bytes from their hex form. For example,
                // 0x5F5E1000 gives 5F 5E 10 00. This assumes exactly 8 hex digits, which holds
                // from 0x10000000 to 0xFFFFFFFF. On a parse error the bytes stay at the array
                // default of 0.
                long time = format.parse(beginTime).getTime() / 1000;
                String timeHex = Long.toHexString(time);
                data[3] = Integer.parseInt(timeHex.substring(0, 2), 16);
                data[4] = Integer.parseInt(timeHex.substring(2, 4), 16);
                data[5] = Integer.parseInt(timeHex.substring(4, 6), 16);
                data[6] = Integer.parseInt(timeHex.substring(6, 8), 16);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(endTime)) {
            data[7] = 0;
            data[8] = 0;
            data[9] = 0;
            data[10] = 0;
        } else {
            try {
                long time = format.parse(endTime).getTime() / 1000;
                String timeHex = Long.toHexString(time);
                data[7] = Integer.parseInt(timeHex.substring(0, 2), 16);
                data[8] = Integer.parseInt(timeHex.substring(2, 4), 16);
                data[9] = Integer.parseInt(timeHex.substring(4, 6), 16);
                data[10] = Integer.parseInt(timeHex.substring(6, 8), 16);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The week string is read as hex, so "7f" gives 127 and an empty string gives 0. A value
        // above 255 does not fit the single byte it is written into.
        if (TextUtils.isEmpty(week)) {
            data[11] = 0;
        } else {
            data[11] = Integer.parseInt(week, 16);
        }
        data[12] = group;
        if(TextUtils.isEmpty(lockNum)){
            data[13] = 0;
        }else{
            // The lock number is parsed as decimal text, and an empty value gives 0.
            data[13] = Integer.valueOf(lockNum);
        }
        // CMDUtils receives the command pair, the length 14 and the payload; its getResultData()
        // string is what the lock receives.
        CMDUtils cmdUtils = new CMDUtils(0x08, 0x01, 14, data);
        Log.v("CMDUtils", cmdUtils.getResultData());
        bluetoothLeDeviceA.writeBuffer(cmdUtils.getResultData(), new OnWriteCallback() {
            @Override
            public void onSuccess() {
                android.util.Log.e(tag, "write data success");
            }

            @Override
            public void onFailed(int state) {
                android.util.Log.e(tag, "write data fail" + state);
            }
        });
    }


    /**
     * 删除成员，需先连接蓝牙
     */
    @OnClick(R.id.tv_delete_user)
    public void UserInformation(View view) {
        switch (view.getId()) {
            case R.id.tv_delete_user:
                // State 0, or a disabled adapter, shows a one-button notice and stops before any
                // request. Otherwise a confirm dialog leads to DeleteUser (TAG 3), which starts
                // the device delete loop.
                int state = bluetoothLeDeviceA.getmConnectionState();
                if (state == 0 || bluetoothLeDeviceA.isEnable() == false) {
                    FingerDialog fingerDialog = new FingerDialog(this, "提示", "蓝牙未连接，该操作需要连接蓝牙", false) {

                        @Override
                        public void ok() {
                            super.ok();
                            dismiss();
                        }

                    };
                    fingerDialog.setCancelTextInVisible();
                    fingerDialog.show();
                    return;
                }
                // The loading dialog is shown before the request because every outcome, including
                // a network error, dismisses it.
                FingerDialog fingerDialog = new FingerDialog(this, "提示", "确定删除该成员", false) {
                    @Override
                    public void ok() {
                        loadingDialog.text("删除用户中");
                        loadingDialog.show();
                        DeleteUser(user_id, click_id, lock_id);
                        dismiss();
                    }

                    @Override
                    public void cancel1() {
                        super.cancel();
                    }
                };
                fingerDialog.show();
                break;

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    private void initdata() {
        Log.v("master", master + "");
        // master == 1 means the current account manages the lock: renaming is enabled, and the
        // layout then depends on whether the viewed member is the current user.
        if (master == 1) {

            canUpdateName = true;
            go_to.setVisibility(View.VISIBLE);

            if (user_id.equals(click_id)) {
                tv_master.setText("管理员");
                tv_ok.setVisibility(View.GONE);
                ll_master.setVisibility(View.VISIBLE);
                reFingerprintNum.setVisibility(View.VISIBLE);
                add_zhiwen.setText("" + lock_numberFingerprint);
            } else {
                tv_master.setText("成员");
                ll_master.setVisibility(View.VISIBLE);
                tv_delete_user.setVisibility(View.VISIBLE);
                /*多模用户不显示权限设置*/
                if (isMulti) {
                    re_master_jurisdiction.setVisibility(View.GONE);
                    lineMasterJurisdiction.setVisibility(View.GONE);
                } else {
                    re_master_jurisdiction.setVisibility(View.VISIBLE);
                    lineMasterJurisdiction.setVisibility(View.VISIBLE);
                }
                ly_key.setVisibility(View.VISIBLE);
                reFingerprintNum.setVisibility(View.VISIBLE);
                add_zhiwen.setText("" + lock_numberFingerprint);
            }
            // Types 1 and 11 show "unlimited" but still cut the times. Characters from length−10
            // to length−5 are kept, so a 21-character value such as yyyy-MM-dd 08:30:00.0 becomes
            // 08:30. The raw values are kept first for SaveData.
            if (user_type == 1 || user_type == 11) {
                tv_master_jurisdiction.setText("无限制");
                tv_time_state.setText("无限制");
                tv_time.setText("无限制");
                rawBeginTime = begin_time;
                rawEndTime = end_time;
                end_time = end_time.substring(end_time.length() - 10, end_time.length() - 5);
                begin_time = begin_time.substring(begin_time.length() - 10, begin_time.length() - 5);

            } else if (user_type == 2) {
                rawBeginTime = begin_time;
                rawEndTime = end_time;
                // In this branch the recurring times are cut at fixed positions 11 to 16, the
                // HH:mm part after a yyyy-MM-dd prefix.
                end_time = end_time.substring(11, 16);
                begin_time = begin_time.substring(11, 16);
                String week = "每周";
                // Digits 1 to 6 add Monday to Saturday, with a space after each one except the
                // last, and digit 0 (Sunday) is appended at the end. For example, 0100011 gives
                // 每周一 五 六. Each character must be a digit or parseInt throws.
                for (int i = 1; i < weekly_setup.length(); i++) {
                    if (Integer.parseInt(weekly_setup.substring(i, i + 1)) == 1) {
                        if (i == weekly_setup.length() - 1) {
                            week += date[i];
                        } else {
                            week = week + date[i] + " ";
                        }
                    }
                }
                if (Integer.parseInt(weekly_setup.substring(0, 1)) == 1) {
                    week = week + " " + date[0];
                }
                tv_master_jurisdiction.setText("经常:" + week + " " + begin_time + "--" + end_time);
                tv_time_state.setText("经常");
                tv_time.setText(week + " " + begin_time + "--" + end_time);
            } else if (user_type == 3) {
                rawBeginTime = begin_time;
                rawEndTime = end_time;
                end_time = end_time.substring(0, end_time.length() - 5);
                begin_time = begin_time.substring(0, begin_time.length() - 5);
                tv_master_jurisdiction.setText("临时:" + begin_time + "至" + end_time);
                tv_time_state.setText("临时");
                tv_time.setText(begin_time + " " + end_time);
            }
            // The switch follows the server's with_grants value only while the user has not edited
            // permissions here. Values other than 0 and 1 leave it unchanged.
            if (permissionStage == 0) {
                if (key_permissions == 1) {
                    key_or.setChecked(true);
                } else if (key_permissions == 0) {
                    key_or.setChecked(false);
                }
            }
            tv_key_name.setText(share_name);
            tv_key_phone.setText(share_phone);
        } else {
            ll_master.setVisibility(View.VISIBLE);
            if (user_id.equals(click_id)) {
                canUpdateName = true;
                go_to.setVisibility(View.VISIBLE);
                tv_master.setText("成员");
                tv_ok.setVisibility(View.GONE);
                ly_key.setVisibility(View.VISIBLE);
                /*单模 多模*/
                if (isMulti) {
                    re_master_jurisdiction.setVisibility(View.GONE);
                    lineMasterJurisdiction.setVisibility(View.GONE);
                } else {
                    re_master_jurisdiction.setVisibility(View.VISIBLE);
                    lineMasterJurisdiction.setVisibility(View.VISIBLE);
                }
                reFingerprintNum.setVisibility(View.VISIBLE);
                add_zhiwen.setText("" + lock_numberFingerprint);
                // A non-master viewing themselves sees their schedule and switch but cannot change
                // them.
                key_or.setClickable(false);
                goTo.setVisibility(View.GONE);
                re_master_jurisdiction.setClickable(false);
            } else {
                if (isAdmin) {
                    tv_master.setText("管理员");
                    tv_master.setVisibility(View.VISIBLE);
                    tv_ok.setVisibility(View.GONE);
                } else if (isOtherManager) {
                    tv_master.setText("管理员");
                    tv_ok.setVisibility(View.GONE);
                    ly_key.setVisibility(View.VISIBLE);
                    if (isMulti) {
                        ly_key_view.setVisibility(View.GONE);
                    }
                    re_master_jurisdiction.setVisibility(View.GONE);
                    lineMasterJurisdiction.setVisibility(View.GONE);
                    key_or.setClickable(false);
                } else {
                    tv_master.setText("成员");
                    key_or.setClickable(false);
                    tv_delete_user.setVisibility(View.VISIBLE);
                    tv_master_jurisdiction.setVisibility(View.VISIBLE);
                    re_master_jurisdiction.setVisibility(View.VISIBLE);
                    lineMasterJurisdiction.setVisibility(View.VISIBLE);
                    ly_key.setVisibility(View.VISIBLE);
                    /*单模 多模*/
                    if (isMulti) {
                        re_master_jurisdiction.setVisibility(View.GONE);
                        lineMasterJurisdiction.setVisibility(View.GONE);
                    } else {
                        re_master_jurisdiction.setVisibility(View.VISIBLE);
                        lineMasterJurisdiction.setVisibility(View.VISIBLE);
                    }
                    // In the non-master path, the raw times are kept only for a plain member, the
                    // only case here where a save button can remain visible.
                    rawBeginTime = begin_time;
                    rawEndTime = end_time;
                    reFingerprintNum.setVisibility(View.VISIBLE);
                    add_zhiwen.setText("" + lock_numberFingerprint);
                }
            }

            if (user_type == 1 || user_type == 11) {
                tv_master_jurisdiction.setText("无限制");
                tv_time_state.setText("无限制");
                tv_time.setText("无限制");

            } else if (user_type == 2) {
                // Keeps characters from length−10 to length−5: for a 21-character timestamp that
                // is HH:mm, the same result the master branch gets with fixed positions.
                end_time = end_time.substring(end_time.length() - 10, end_time.length() - 5);
                begin_time = begin_time.substring(begin_time.length() - 10, begin_time.length() - 5);
                String week = "每周";
                for (int i = 1; i < weekly_setup.length(); i++) {
                    if (Integer.parseInt(weekly_setup.substring(i, i + 1)) == 1) {
                        if (i == weekly_setup.length() - 1) {
                            week += date[i];
                        } else {
                            week = week + date[i] + " ";
                        }
                    }
                }
                if (Integer.parseInt(weekly_setup.substring(0, 1)) == 1) {
                    week = week + " " + date[0];
                }
                tv_master_jurisdiction.setText("经常:" + "\n" + week + "\n" + begin_time + "--" + end_time);
                tv_time_state.setText("经常");
                tv_time.setText(week + " " + begin_time + "--" + end_time);
            } else if (user_type == 3) {
                // Dropping the last 5 characters of a 21-character timestamp leaves yyyy-MM-dd
                // HH:mm.
                end_time = end_time.substring(0, end_time.length() - 5);
                begin_time = begin_time.substring(0, begin_time.length() - 5);
                tv_master_jurisdiction.setText("临时:" + "\n" + begin_time + "至" + end_time);
                tv_time_state.setText("临时");
                tv_time.setText(begin_time + "至" + "\n" + end_time);
            }
            if (permissionStage == 0) {
                if (key_permissions == 1) {
                    key_or.setChecked(true);
                } else if (key_permissions == 0) {
                    key_or.setChecked(false);
                }
            }

            tv_key_name.setText(share_name);
            tv_key_phone.setText(share_phone);
        }
        // An expired member's avatar is dimmed and the expiry badge shown, but the badge text is
        // changed only for temporary members.
        if (expired == 0) {
            tv_master_img.setAlpha(0.6F);
            tv_master.setBackgroundResource(R.drawable.add_lock_btn_expire);
            failure.setVisibility(View.VISIBLE);
            if (user_type == 3) {
                failure.setText("已失效");
            }
        } else {
            failure.setVisibility(View.GONE);
        }
        // These restrictions run after the role layout, so the lock's mode overrides whatever that
        // layout made visible.
        if (LockInformationAC.allowConnection == 0) {
            tv_delete_user.setVisibility(View.GONE);
            tv_ok.setVisibility(View.GONE);
            key_or.setClickable(false);
        }
        list_name = new ArrayList<HashMap<String, Object>>();
        Log.v("数据1", list + ":" + list_name);
        for (int i = 0; i < list.size(); i++) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("name", list.get(i).toString());
            Log.v("数据2", list.get(i).toString() + "--" + list2.get(i).toString());
            list_name.add(hashMap);
        }
        Log.v("数据", list + ":" + list_name + ":" + list2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The adapter receives list (the names) and this activity as its listener, so row
        // positions match the indices of list and list2.
        adapter = new AmUserInformationAdpter(this, list, this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Unless LockInformationAC.open is 1, every editing control is disabled or hidden,
        // whatever the role.
        if (LockInformationAC.open != 1) {
            re_modify_fingerprint.setClickable(false);
            re_master_jurisdiction.setClickable(false);
            key_or.setClickable(false);
            tv_ok.setVisibility(View.GONE);
            tv_delete_user.setVisibility(View.GONE);
        }
    }


    private void fingerprintComplete() {
        // Called on each successful TAG 6 reply. With totalNum 3, the third confirmation raises
        // currentIndex to 3, which ends the loop. Lower values send updateUserPermission for the
        // next entry.
        currentIndex++;
        if (currentIndex == totalNum) {
            currentIndex = 0;
            Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
            loadingDialog.dismiss();
            isUpdate = true;
            sendBroadcastToTimer("1");
        } else {
            updateUserPermission();
        }
    }

    /**
     * 从设备中删除该用户的指纹
     */
    private void DeleteUserInDevice() {
        deleteFingerPrintCMD();
    }

    /**
     * 发送删除用户组的命令
     */
    private void deleteUserCMD() {
        // Payload is the single user-group byte from the server list, sent under command 02 F1.
        int[] data = new int[1];
        data[0] = unSubscribeListBean.getData().getUserGroup();
        CMDUtils cmdUtils = new CMDUtils(0x02, 0xf1, 1, data);
        Log.v("CMDUtils", cmdUtils.getResultData());
        bluetoothLeDeviceA.writeBuffer(cmdUtils.getResultData(), new OnWriteCallback() {
            @Override
            public void onSuccess() {
                android.util.Log.e(tag, "write data success");
            }

            @Override
            public void onFailed(int state) {
                android.util.Log.e(tag, "write data fail" + state);
            }
        });
    }

    /**
     * 删除设备中的当前指纹，全部删除后关闭页面
     */
    private void deleteFingerPrintCMD() {
        // A member with no fingerprints (totalNum 0) needs no BLE work, so the screen reports
        // success and closes at once. Otherwise the fingerprint id at currentIndex is sent as
        // command 06 04.
        if (totalNum == 0) {
            Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
            loadingDialog.dismiss();
            setResult(RESULT_OK);
            finish();
        } else {
            int fingerId = unSubscribeListBean.getData().getList().get(currentIndex).getDfpId();
            int[] data = new int[1];
            data[0] = fingerId;
            CMDUtils cmdUtils = new CMDUtils(0x06, 0x04, 1, data);
            Log.v("CMDUtils", cmdUtils.getResultData());
            bluetoothLeDeviceA.writeBuffer(cmdUtils.getResultData(), new OnWriteCallback() {
                @Override
                public void onSuccess() {
                    android.util.Log.e(tag, "write data success");
                }

                @Override
                public void onFailed(int state) {
                    android.util.Log.e(tag, "write data fail" + state);
                }
            });
        }

    }

    /**
     * Handles the reply to every request in this class. It branches first on retCode, then on the
     * TAG value captured when the callback was created.
     */
    private class MyStringCallback extends StringCallback {
        private final int requestTag = TAG;
        @Override
        public void onError(Call call, Exception e, int i) {
            // Network failures end whatever loop was running: the delete counter is reset, the
            // timer resumed and the loading dialog closed.
            delete_num = 0;
            Log.v("获取指纹数据失败", call.toString() + "++++" + e.toString());
            Toast.makeText(AmUserInformationAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            sendBroadcastToTimer("1");
            loadingDialog.dismiss();
        }

        @Override
        public void onResponse(String response, int i) {
            Log.v("获取指纹数据成功", response.toString());
            try {
                // retCode and message are required. A missing key throws JSONException, which the
                // catch below handles by closing the loading dialog.
                jsonObject = new JSONObject(response);
                fingerprintRoot = new FingerprintRoot();
                fingerprintRoot.setRetCode(jsonObject.getInt("retCode"));
                fingerprintRoot.setMessage(jsonObject.getString("message"));
                int retCode = jsonObject.getInt("retCode");
                String message = jsonObject.getString("message");
                if (retCode == 200) {
                    if (requestTag == 1) {
                        jsonObject = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = jsonObject.getJSONArray("code");
                        list = new ArrayList();
                        list2 = new ArrayList();
                        // numberFingerprint is the server's total for this member, while
                        // lock_numberFingerprint counts the listed codes. The add-fingerprint
                        // check compares both against fingerprint_max_nums.
                        numberFingerprint = jsonObject.getInt("numberFingerprint");
                        fingerprint_max_nums = jsonObject.getInt("fingerprint_max_nums");
                        lock_numberFingerprint = jsonArray.length();
                        ArrayList fingerList = new ArrayList();

                        for (int j = 0; j < jsonArray.length(); j++) {
                            fingerprintCode = new FingerprintCode();
                            JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                            fingerprintCode.setId(jsonObject1.getInt("id"));
                            fingerprintCode.setFingerprint_name(jsonObject1.getString("fingerprint_name"));
                            list.add(fingerprintCode.getFingerprint_name());
                            list2.add(fingerprintCode.getId());
                        }
                        // The "map" object is read for everyone except a master viewing
                        // themselves. Inside it every field except user_name is required.
                        if (master == 1 && !click_id.equals(user_id) || master != 1) {
                            jsonObject = jsonObject.getJSONObject("map");
                            user_type = jsonObject.getInt("user_type");
                            end_time = jsonObject.getString("end_time");
                            begin_time = jsonObject.getString("begin_time");
                            weekly_setup = jsonObject.getString("weekly_setup");
                            if (jsonObject.has("user_name")) {
                                share_name = jsonObject.getString("user_name");
                            }
                            share_phone = jsonObject.getString("mobile_phone");
                            key_permissions = jsonObject.getInt("with_grants");
                            grantor_id = jsonObject.getString("grantor_id");
                        }
                        // initdata must run after the fields above are filled, because it reads
                        // user_type, the times, weekly_setup and the lists.
                        initdata();
                        loadingDialog.dismiss();
                    } else if (requestTag == 8) {
                        tv_master_name.setText(userName);
                        Toast.makeText(context, message.toString(), Toast.LENGTH_SHORT).show();
                    } else if (requestTag == 2) {
                        // adpter_int is removed from both parallel lists so names and ids stay
                        // aligned. The lock count is decremented to match.
                        list.remove(adpter_int);
                        list2.remove(adpter_int);
                        adapter.notifyItemRemoved(adpter_int);
                        Toast.makeText(AmUserInformationAC.this, "删除成功", Toast.LENGTH_SHORT).show();
                        delete_num = 0;
                        lock_numberFingerprint--;
                        loadingDialog.dismiss();
                        adapter.notifyDataSetChanged();
                        isUpdate = true;
                    } else if (requestTag == 3) {
                        // Pauses the timer, then waits 800 ms before the first BLE delete. The
                        // reply to each delete then drives the loop through removeOffline.
                        unSubscribeListBean = GsonUtil.GsonToBean(response, UnSubscribeListBean.class);
                        totalNum = unSubscribeListBean.getData().getList().size();
                        sendBroadcastToTimer("0");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DeleteUserInDevice();
                            }
                        }, 800);
                    } else if (requestTag == 4) {
                        unSubscribeListBean = GsonUtil.GsonToBean(response, UnSubscribeListBean.class);
                        totalNum = unSubscribeListBean.getData().getList().size();
                        currentIndex = 0;
                        // With no fingerprints the change is complete on the server alone;
                        // otherwise one update command is sent per entry after the same 800 ms
                        // wait.
                        if (totalNum > 0) {
                            sendBroadcastToTimer("0");
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    updateUserPermission();
                                }
                            }, 800);

                        } else {
                            Toast.makeText(AmUserInformationAC.this, "修改成功", Toast.LENGTH_SHORT).show();
                            loadingDialog.dismiss();
                            isUpdate = true;
                        }
                    } else if (requestTag == 5) {
                        Toast.makeText(AmUserInformationAC.this, "指纹将在设备联网后自动下载", Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                    } else if (requestTag == 6) {
                        fingerprintComplete();
                    } else if (requestTag == 7) {
                        // Each TAG 7 reply confirms one removed fingerprint. With totalNum 2, the
                        // first reply sends the delete for index 1, and the second closes the
                        // screen with RESULT_OK.
                        currentIndex++;
                        if (currentIndex < totalNum) {
                            deleteFingerPrintCMD();
                        } else {
                            Toast.makeText(AmUserInformationAC.this, "删除成功", Toast.LENGTH_SHORT).show();
                            loadingDialog.dismiss();
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                } else if (retCode == 230) {
                    //一秒后重试删除指纹
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                                // The retry runs on a background thread and reuses the
                                // fingerprint_name and fingerprint_id fields. DeleteFingerprint
                                // sets TAG to 2 and increments delete_num, so its reply is read as
                                // a delete.
                                DeleteFingerprint(user_id, lock_id, click_id, fingerprint_name, fingerprint_id);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else if (retCode == 237) {
                    //需要点按
                    adapter.notifyDataSetChanged();
                    // Code 237 shows a blocking dialog that asks the user to tap the lock front,
                    // then resets the delete counter so the action can be retried.
                    AlertDialog.Builder builder = new AlertDialog.Builder(AmUserInformationAC.this);
                    builder.setCancelable(false);
                    builder.setTitle("提示");
                    builder.setMessage("请点按锁体正面,唤醒锁后再进行操作");
                    builder.setNegativeButton("好的", null);
                    builder.show();
                    loadingDialog.dismiss();
                    delete_num = 0;
                } else if (retCode == 500103) {
                    jsonObject = jsonObject.getJSONObject("data");
                    String sn = jsonObject.getString("offlineTime");
                    Offline.LoginOffline(context, sn);
                } else {
                    adapter.notifyDataSetChanged();
                    Toast.makeText(AmUserInformationAC.this, message.toString(), Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                    delete_num = 0;
                }
            } catch (Exception e) {

                e.printStackTrace();
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Empty arguments fall back to the loaded schedule: weekly_setup, rawBeginTime and rawEndTime,
     * and user type "0" becomes the loaded user_type. status is 1 only when getDeviceConStatus
     * sees connection state 2, and withGrants follows the switch.
     */
    public void SaveData(String user_type, String weekly_setup, String begin_time, String end_time, String permissions) {
        TAG = 4;
        int connectStatus = getDeviceConStatus();
        if (weekly_setup.equals("")) {
            weekly_setup = this.weekly_setup;
        }
        if (begin_time.equals("")) {
            begin_time = this.rawBeginTime;
        }
        if (end_time.equals("")) {
            end_time = this.rawEndTime;
        }
        if (user_type.equals("0")) {
            user_type = this.user_type + "";
        }
        Map map = new HashMap();
        map.put("master", master + "");
        map.put("userId", click_id);
        map.put("deviceCode", lock_id);
        map.put("grantorId", user_id);
        map.put("userType", user_type);
        map.put("weeklySetup", weekly_setup);
        map.put("endTime", end_time);
        map.put("beginTime", begin_time);
        map.put("lockNum", lockNum+"");
        map.put("status", String.valueOf(connectStatus));
        if (key_or.isChecked()) {
            map.put("withGrants", "1");
        } else {
            map.put("withGrants", "0");
        }
        // NetField.TESTSERVICES is a format template, and the endpoint path is inserted through
        // %s-style formatting.
        String result = String.format(NetField.TESTSERVICES, "user/modifyPermissionForBle?");
        Log.v("发送1:", result + "--" + map.toString());
        // The new callback captures TAG 4, so its reply parses the fingerprint list and starts the
        // BLE update loop.
        OkHttpUtils.post().params(map).addHeader("loginToken", equipment_id).url(result).id(100).build().execute(new MyStringCallback());
    }

    /**
     * TAG 1 request. Its reply fills every schedule and fingerprint field and then calls initdata.
     */
    public void GetAmUserInformation(String user_id, String lock_id, String click_id) {
        TAG = 1;
        Map map = new HashMap();
        map.put("userId", user_id);
        map.put("deviceCode", lock_id);
        map.put("assignerId", click_id);
        String result = String.format(NetField.TESTSERVICES, "user/listFindFingerprint?");
        OkHttpUtils.post().params(map).addHeader("loginToken", equipment_id).url(result).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", result + "--" + map.toString());
    }

    public void DeleteFingerprint(String id1, String lock_id, String id, String fingerprint_name, String fingerprint_id) {
        // delete_num is incremented before sending, so a first attempt sends number 1 and each
        // retry after code 230 sends the next value.
        delete_num++;
        TAG = 2;
        Map map = new HashMap();
        map.put("userId", id1);
        map.put("deviceCode", lock_id);
        map.put("assignerId", id);
        map.put("id", fingerprint_id);
        map.put("fingerprintName", fingerprint_name);
        map.put("master", master + "");
        map.put("number", delete_num + "");
        String result = String.format(NetField.TESTSERVICES, "user/removeFingerprintForBle?");
        OkHttpUtils.post().params(map).addHeader("loginToken", equipment_id).url(result).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", result + "--" + map.toString());
    }

    /**
     * 取消信任后发送命令删除用户
     *
     * @param userId
     * @param assignerId
     * @param deviceCode
     */
    public void DeleteUser(String userId, String assignerId, String deviceCode) {
        // The device code is lowercased here, as in confirmFingerPermission and removeOffline; the
        // other requests send lock_id as is.
        TAG = 3;
        int connectStatus = getDeviceConStatus();
        Map map = new HashMap();
        map.put("userId", userId);
        map.put("deviceCode", deviceCode.toLowerCase());
        map.put("assignerId", assignerId);
        map.put("status", String.valueOf(connectStatus));
        String result = String.format(NetField.TESTSERVICES, "user/unsubscribeForBle?");
        OkHttpUtils.post().params(map).addHeader("loginToken", equipment_id).url(result).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", result + "--" + map.toString());
    }

    /**
     * 指纹下载
     */

    public void Download(String userId, String mac) {
        // TAG 5 reply only shows a toast that the fingerprints will download once the device is
        // online; no BLE command follows.
        TAG = 5;
        Map map = new HashMap();
        map.put("deviceCode", mac);
        map.put("assignerId", userId);

        String result = String.format(NetField.TESTSERVICES, "user/allowTheDownlink?");
        OkHttpUtils.post().params(map).addHeader("loginToken", equipment_id).url(result).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", result + "--" + map.toString());
    }


    /**
     * Sends the slot from the lock's 08 01 reply together with the randomNum of the entry at
     * currentIndex, so both calls must happen before currentIndex advances.
     */
    private void confirmFingerPermission() {
        TAG = 6;
        Map map = new HashMap();
        map.put("userId", user_id);
        map.put("deviceId", lock_id.toLowerCase());
        map.put("toDeviceUserId", fingerIndex + "");
        randomNum = unSubscribeListBean.getData().getList().get(currentIndex).getRandomNum();
        map.put("randomNum", randomNum + "");
        String stringdata = String.format(NetField.TESTSERVICES, "user/confirmFingerPerission");
        OkHttpUtils.post().params(map).addHeader("loginToken", equipment_id).url(stringdata).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", stringdata + "--" + map.toString());
    }

    /**
     * 删除离线指纹数据
     */
    private void removeOffline(String num) {
        // num is the randomNum of the fingerprint the lock just removed. The TAG 7 reply moves to
        // the next entry or closes the screen.
        TAG = 7;
        Map map = new HashMap();
        map.put("deviceCode", lock_id.toLowerCase());
        map.put("randomNum", num);
        String stringdata = String.format(NetField.TESTSERVICES, "user/confirmDataStatus");
        OkHttpUtils.post().params(map).addHeader("loginToken", equipment_id).url(stringdata).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", stringdata + "--" + map.toString());
    }

    /**
     * 修改群昵称
     */
    private void updateCName(String name) {
        // userName is stored before sending because the TAG 8 reply writes it into the name view
        // only after the server accepts it.
        userName = name;
        TAG = 8;
        Map map = new HashMap();
        map.put("departmentId", department_id + "");
        map.put("userId", click_id);
        map.put("departmentTrueName", name);
        String stringdata = String.format(NetField.ENTERPRISE, "department/updDepartmentTrueName");
        OkHttpUtils.post().params(map).addHeader("loginToken", equipment_id).url(stringdata).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", stringdata + "--" + map.toString());
    }

    /**
     * 修改家庭成员
     */
    private void updateFName(String name) {
        userName = name;
        TAG = 8;
        Map map = new HashMap();
        map.put("newName", name);
        map.put("userId", click_id);
        map.put("familyCode", family_code);
        // grantor_id is set only by a TAG 1 reply that read "map"; otherwise the member's own id
        // is sent as grantorId.
        if (grantor_id == null) {
            map.put("grantorId", click_id);
        } else {
            map.put("grantorId", grantor_id);
        }

        String stringdata = String.format(NetField.ENTERPRISE, "userFamily/updateTrueName");
        OkHttpUtils.post().params(map).addHeader("loginToken", equipment_id).url(stringdata).id(100).build().execute(new MyStringCallback());
    }

    /**
     * 判断设备是否连接
     *
     * @return 0未连接，1连接(联网操作)
     */
    private int getDeviceConStatus() {
        // Maps connection state 2 to 1 and every other state to 0. The result is sent as "status"
        // by SaveData and DeleteUser.
        int status = bluetoothLeDeviceA.getmConnectionState();
        int connectStatus = 0;
        if (status == 2) {
            connectStatus = 1;
        }
        return connectStatus;
    }


    /**
     * Hold the server's full timestamps until initdata cuts them to display form. After that the
     * raw copies live in rawBeginTime and rawEndTime.
     */
    private String begin_time;
    private String end_time;

    /**
     * Seven 0/1 digits with index 0 for Sunday and 1 to 6 for Monday to Saturday, the order the
     * date array uses.
     */
    private String weekly_setup;                                  //一周7天的标注
    /**
     * Going by the texts initdata shows, 1 and 11 are unlimited, 2 is recurring by weekday and 3
     * is temporary.
     */
    private int user_type;
    private int key_permissions;//钥匙权限
    private int numberFingerprint;//数据库中指纹数量
    /**
     * Set to the number of codes in the TAG 1 reply and decremented after each successful delete.
     */
    private int lock_numberFingerprint;//锁中指纹数量

    private int fingerprint_max_nums;//指纹最大张数
    private boolean isMulti;
    private boolean isAdmin, isOtherManager;
    private String grantor_id;

    /**
     * Back sets RESULT_OK after changes and calls finish(), then still passes the event to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isUpdate) {
                setResult(RESULT_OK);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK sets permissionStage to 1. The display is updated and a save (TAG 4)
        // started only when permissions1 is non-empty.
        if (resultCode == RESULT_OK) {
            permissionStage = 1;
            tv_permissions.setText(permissions1);
            if (!permissions1.equals("")) {
                if (user_type1 == 1 || user_type1 == 11) {
                    tv_time_state.setText("无限制");
                    tv_time.setText("无限制");
                } else if (user_type1 == 2) {
                    tv_time_state.setText("经常");
                    StringBuilder res = new StringBuilder("每周");
                    // Uses the same digit order as weekly_setup, but every day, Sunday included,
                    // gets a trailing space. For example, 1010000 gives 每周二 日 .
                    for (int i = 1; i < weekly_setup1.length(); i++) {
                        if (weekly_setup1.charAt(i) == '1') {
                            switch (i) {
                                case 1:
                                    res.append("一 ");
                                    break;
                                case 2:
                                    res.append("二 ");
                                    break;
                                case 3:
                                    res.append("三 ");
                                    break;
                                case 4:
                                    res.append("四 ");
                                    break;
                                case 5:
                                    res.append("五 ");
                                    break;
                                case 6:
                                    res.append("六 ");
                                    break;
                            }
                        }
                    }
                    if (weekly_setup1.charAt(0) == '1') {
                        res.append("日 ");
                    }
                    // Positions 11 to 16 are the HH:mm part, so both static times need at least 16
                    // characters.
                    res.append(" ").append(begin_time1.substring(11, 16)).append("--").append(end_time1.substring(11, 16));
                    tv_time.setText(res);
                } else if (user_type1 == 3) {
                    tv_time_state.setText("临时");
                    tv_time.setText(begin_time1.substring(0, 16) + "至" + end_time1.substring(0, 16));
                }
                // permissionStage 2 marks a save in progress. The loading dialog is shown before
                // SaveData so the reply or an error can dismiss it.
                permissionStage = 2;
                loadingDialog.text("修改权限中");
                loadingDialog.show();
                SaveData("" + user_type1, weekly_setup1, begin_time1, end_time1, permissions1);
            }
        }
    }

    /**
     * Number of entries in unSubscribeListBean's list. currentIndex reaching this value ends the
     * update and delete loops.
     */
    private int totalNum;//待处理的指纹数量

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        // Clearing and nulling the handler drops any pending 800 ms BLE start, so it cannot run
        // after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        // Matches the registerReceiver call in init. Unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(wifiReceiver);
    }

    /**
     * Broadcasts "time_task" with a "cancel" extra: this class sends "0" before a BLE loop starts
     * and "1" when a loop finishes or fails.
     */
    private void sendBroadcastToTimer(String status) {
        Intent intent = new Intent("time_task");
        intent.putExtra("cancel", status);
        sendBroadcast(intent);
    }
}
