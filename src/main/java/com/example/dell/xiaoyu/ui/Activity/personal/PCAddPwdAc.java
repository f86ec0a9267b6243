/*
 * Lets the user save a password to a device over Bluetooth LE and then record it with a server,
 * either as a computer lock-screen password or as a login entry for a computer or app. init reads
 * the device code and mode from the Intent, wires the BLE read and write-error listeners, builds
 * the UI and asks the server for the app list. Commands go out through
 * bluetoothLeDeviceA.writeBuffer, and replies come back in the read listener, which decodes a
 * two-byte command header and a length-prefixed payload. A successful set-password reply triggers
 * postPwd. Around each BLE exchange a "time_task" broadcast is sent with "0" before the command
 * and "1" after the reply.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.AppInfo;
import com.example.dell.xiaoyu.bean.BaseReponse;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.AESUtil;
import com.example.dell.xiaoyu.tools.DensityUtils;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnDisConnectionCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnReadCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteErrorCallback;
import com.example.dell.xiaoyu.ui.adapter.AppTagAdapter;
import com.example.dell.xiaoyu.ui.other.CRC;
import com.example.dell.xiaoyu.ui.other.HexUtil;
import com.example.dell.xiaoyu.ui.other.LoadingDialog;
import com.example.dell.xiaoyu.ui.other.WIFIReceiver;
import com.example.dell.xiaoyu.ui.view.ClearableEditText;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加电脑密码
 */
public class PCAddPwdAc extends BaseActivity implements AppTagAdapter.OnItemClickLitener{

    private static final String tag = "PCAddPwdAc";
    @BindView(R.id.app_add_pwd_view)
    LinearLayout appAddPwdView;
    @BindView(R.id.edit_layout)
    RelativeLayout editLayout;
    @BindView(R.id.edit_layout2)
    RelativeLayout editLayout2;
    @BindView(R.id.sw_edit_lock_screen)//是否锁屏编辑
    Switch sw_lock_screen;
    @BindView(R.id.tv_add_lock_title)
    TextView tvAddLockTitle;
    @BindView(R.id.tv_add_lock_name)
    TextView tvAddLockName;
    @BindView(R.id.et_add_lock)
    EditText etAddLock;
    @BindView(R.id.tv_add_lock_tips)
    TextView tvAddLockTips;
    @BindView(R.id.et_add_title)
    ClearableEditText etAddTitle;
    @BindView(R.id.cb_add_lock_visible)
    CheckBox cbAddLockVisible;
    @BindView(R.id.tv_pc_add_lock_name)
    TextView tvPcAddLockName;
    @BindView(R.id.et_pc_add_account)
    ClearableEditText etPcAddAccount;
    @BindView(R.id.et_add_account)
    ClearableEditText etAddAccount;
    @BindView(R.id.et_pc_add_lock_pwd)
    ClearableEditText etPcAddLockPwd;
    @BindView(R.id.et_add_lock_pwd)
    ClearableEditText etAddLockPwd;
    @BindView(R.id.cb_pc_add_lock_pwd_visible)
    CheckBox cbPcAddLockPwdVisible;
    @BindView(R.id.cb_add_lock_pwd_visible)
    CheckBox cbAddLockPwdVisible;
    @BindView(R.id.tv_scence)
    TextView tvScence;
    @BindView(R.id.rl_home_lock)
    RelativeLayout rlScence;
    @BindView(R.id.tv_scence_enterprise)
    TextView tvScenceEnterprise;
    @BindView(R.id.rl_pc_lock)
    RelativeLayout rlScenceEnterprise;
    @BindView(R.id.pc_add_pwd_view)
    LinearLayout pcAddPwdView;
    @BindView(R.id.app_tag_gridView)
    RecyclerView appTagGridView;
    @BindView(R.id.rb_app)
    RadioButton rbApp;
    @BindView(R.id.rb_pc)
    RadioButton rbPc;
    /**
     * Copied from the Intent extra; when true only the lock-screen entry (rlScence) stays visible,
     * otherwise only the login-entry one (rlScenceEnterprise).
     */
    private boolean isLockScreen;
    private RecyclerView.ItemDecoration gridItemDecoration;
    private BluetoothLeDeviceA bluetoothLeDeviceA;
    /**
     * Hex text of the 16-byte payload from the 0x01/0x04 reply, kept so it can be handed to
     * setTempSecret once the 0x01/0x05 reply confirms it.
     */
    private String tempSecret;
    private WIFIReceiver wifiReceiver;
    private String deviceCode;
    /**
     * Raw title payload from the last 0x0a/0x01 reply; setPwd copies up to 40 of its bytes into
     * the frame, and a null value sends 40 zero bytes instead.
     */
    private byte[] currentTitle;
    private String account;
    private String appName;
    private String pwd;
    private String pcTitle;
    /**
     * Grid position of the chosen app tag, or -1 when none is chosen; onItemClick, clearData and
     * postPwd all read or reset it together with appId.
     */
    private int selected = -1;
    private String appId;
    private AppTagAdapter adapter;
    /**
     * Tells the shared MyStringCallback which request its response belongs to: 1 for postPwd and 2
     * for getAppList, holding the value set by whichever request ran last.
     */
    private int requestType;
    private LoadingDialog loadingDialog;

    /**
     * Set by the title reply: true when the device returned an empty title, which makes the
     * confirm button skip the BLE write and post straight to the server.
     */
    private boolean isApp = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_pc_pwd_add;
    }

    @Override
    protected void init() {
        // getExtras() must be non-null here, so the caller has to supply the "deviceCode" and
        // "isLockScreen" extras.
        deviceCode = getIntent().getExtras().getString("deviceCode");
        isLockScreen = getIntent().getExtras().getBoolean("isLockScreen");
        appId = "";

        // Only one of the two entry rows is shown, chosen by the launch mode.
        if(isLockScreen){
            rlScenceEnterprise.setVisibility(View.GONE);
        } else {
            rlScence.setVisibility(View.GONE);
        }
        // The device instance has to exist before setListener, which installs callbacks on it and
        // also passes it to the receiver.
        bluetoothLeDeviceA = BluetoothLeDeviceA.getInstance(this);
        setListener();
        initView();
        getAppList();
    }

    /**
     * Installs the show/hide password toggles and the App/PC radio switching, and prepares the
     * grid spacing that getAppList's response attaches later.
     */
    private void initView() {
        sw_lock_screen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton share_switch, boolean isChecked) {
                if (sw_lock_screen.isPressed()) {
                }
            }
        });
        cbAddLockVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示密码
                    etAddLock.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏密码
                    etAddLock.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // 切换后将EditText光标置于末尾
                etAddLock.setSelection(etAddLock.getText().length());
            }
        });
        cbPcAddLockPwdVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示密码
                    etPcAddLockPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏密码
                    etPcAddLockPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // 切换后将EditText光标置于末尾
                etPcAddLockPwd.setSelection(etPcAddLockPwd.getText().length());
            }
        });
        cbAddLockPwdVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示密码
                    etAddLockPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏密码
                    etAddLockPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // 切换后将EditText光标置于末尾
                etAddLockPwd.setSelection(etAddLockPwd.getText().length());
            }
        });
        // The two radio buttons each switch which form is visible; only the checked (true) event
        // acts, so the unchecking event on the other button changes nothing.
        rbPc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    appAddPwdView.setVisibility(View.GONE);
                    pcAddPwdView.setVisibility(View.VISIBLE);
                }
            }
        });
        rbApp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    appAddPwdView.setVisibility(View.VISIBLE);
                    pcAddPwdView.setVisibility(View.GONE);
                }
            }
        });
        // With 5 dp as the unit, each grid cell gets 10 dp above it and 5 dp on the left and
        // right, so neighbouring cells are 10 dp apart horizontally.
        final int divider = DensityUtils.dp2px(this, 5);
        gridItemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = divider * 2;
                outRect.left = divider;
                outRect.right = divider;
            }
        };
    }

    /**
     * Decodes every BLE reply and registers the broadcast receiver that onDestroy later
     * unregisters.
     */
    private void setListener() {
        bluetoothLeDeviceA.setOnReadListener(new OnReadCallback() {
            @Override
            public void onReadSuccess(final byte[] result) {
                // Frame layout: bytes 0 and 1 name the command, bytes 2 and 3 give the payload
                // length big-endian, and the payload starts at byte 4; for example bytes 0x00 and
                // 0x10 give the hex text "0010", which parses to 16.
                byte[] bs = new byte[2];//长度
                bs[0] = result[2];
                bs[1] = result[3];
                String s = HexUtil.bytesToHex(bs);
                final int length = Integer.parseInt(s, 16);
                Log.v("length", length + "");
                // The payload is copied on the BLE callback thread, and the UI work is posted
                // below because this callback is not guaranteed to run on the main thread.
                final byte[] data = new byte[length];
                for (int i = 0; i < length; i++) {
                    data[i] = result[i + 4];
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reply to getAppTitle carrying the device's title.
                        if (result[0] == 0x0a && result[1] == 1) {
                            try {
                                currentTitle = data;
                                // Index of the first zero byte, used to cut the zero padding; it
                                // stays 0 both when there is no zero byte and when the first byte
                                // is zero, and in either case the whole array is decoded.
                                int a = 0;
                                for (int i = 0; i < length; i++) {
                                    if (data[i] == (byte) 0) {//找出第一个0的下标，将数组截取一下
                                        a = i;
                                        break;
                                    }
                                }
                                String dataStr;
                                // Example: payload 'Q','Q',0,0 gives a = 2 and decodes "QQ"; an
                                // all-zero payload decodes to NUL characters that trim() removes,
                                // leaving an empty title.
                                if (a != 0) {
                                    byte[] copy = Arrays.copyOfRange(data, 0, a);//复制
                                    dataStr = new String(copy, "UTF-8");
                                } else {
                                    dataStr = new String(data, "UTF-8");
                                }
                                // A non-empty title means a computer login entry; an empty one
                                // switches the form to app mode.
                                if (!TextUtils.isEmpty(dataStr.trim())) {//	pc
                                    isApp = false;
                                } else {//app
                                    isApp = true;
                                }
                                tvPcAddLockName.setText(String.format("登录入口  %s", dataStr.trim()));
                                pcTitle = dataStr.trim();

                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            // Re-enables the timer that was paused with "0" before the title
                            // request.
                            sendBroadcastToTimer("1");
                        } else if (result[0] == 0x0a && result[1] == 2) {//setPwd
                            // Reply to setPwd; the first payload byte is 1 on success.
                            if (data[0] == 1) {
                                //提示设置成功
                                ToastUtils.show(PCAddPwdAc.this, "设置成功");
                                // Only one of the two edit panels is open at a time, so whichever
                                // is visible is closed.
                                if (editLayout.getVisibility() == View.VISIBLE) {
                                    editLayout.setVisibility(View.GONE);
                                } else {
                                    editLayout2.setVisibility(View.GONE);
                                }
                                final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(PCAddPwdAc.this.getWindow().peekDecorView().getWindowToken(), 0); //强制隐藏键盘
                                // The server is only told about the password after the device has
                                // stored it.
                                postPwd();
                            } else {
                                ToastUtils.show(PCAddPwdAc.this, "设置失败");
                            }
                            sendBroadcastToTimer("1");
                        } else if (result[0] == 1 && result[1] == 4) {
                            //verifyTempSecret
                            if (length == 16) {

                                // The 16 payload bytes become 32 hex characters, which are sent
                                // back for verification; the result comes in the 0x01/0x05 branch
                                // below.
                                tempSecret = HexUtil.bytesToHex(data);
                                bluetoothLeDeviceA.verifySecret(tempSecret);
                            } else {
                                ToastUtils.show(PCAddPwdAc.this, "验证失败");
                            }
                        } else if (result[0] == 1 && result[1] == 5) {
                            // Verification reply: on success the secret is stored in the device
                            // object and "ble_connect_ok" is broadcast, which this activity's own
                            // receiver also listens for.
                            if (data[0] == 1) {
                                bluetoothLeDeviceA.setTempSecret(tempSecret);
                                sendBroadcastToTimer("1");
                                Intent intent = new Intent("ble_connect_ok");
                                sendBroadcast(intent);
                            }
                            // Any other result clears the stored secret.
                            if (data[0] != 1) {
                                bluetoothLeDeviceA.setTempSecret("");
                                ToastUtils.show(PCAddPwdAc.this, "验证失败");
                            }
                        }
                    }
                });
            }
        });
        // A failed write still sends "1", so the timer paused before the command is not left
        // paused.
        bluetoothLeDeviceA.setOnWriteErrorListener(new OnWriteErrorCallback() {
            @Override
            public void onWriteError() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(PCAddPwdAc.this, "发送数据失败");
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
        // Listens for Bluetooth adapter state and connection changes and the app's own
        // "ble_connect" and "ble_connect_ok" broadcasts; lock_id comes from the base class.
        wifiReceiver = new WIFIReceiver(bluetoothLeDeviceA, lock_id);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction("ble_connect");
        filter.addAction("ble_connect_ok");
        registerReceiver(wifiReceiver, filter);
    }

    /**
     * Writes a fixed command frame; the title comes back through the 0x0a/0x01 branch of the read
     * listener, which stores it in currentTitle and sets isApp.
     */
    private void getAppTitle() {
        //获取title
        String cmd = "0A01000000000000000000000000000000000000000061A5";
        bluetoothLeDeviceA.writeBuffer(cmd, new OnWriteCallback() {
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
     * Builds the 68-byte set-password frame twice in parallel, as ints to compute the CRC and as
     * hex text to send, so any change to one layout must be made to the other.
     */
    private void setPwd(String pwd) {
        byte[] bytes = pwd.getBytes();//转成字节数组
        int len = bytes.length;
        int currentLength;
        // currentTitle is null after the lock-screen entry is picked or before any title reply,
        // and then the title area is all zeros.
        if (currentTitle == null) {
            currentLength = 0;
        } else {
            currentLength = currentTitle.length;
        }
        Log.v("length", currentLength + "");
        // Layout: 4 header bytes, 40 title bytes (4..43), 22 password bytes (44..65), the password
        // length at 66 and a zero at 67.
        int[] toCrc = new int[68];
        toCrc[0] = 0x0a;
        toCrc[1] = 0x02;
        toCrc[2] = 0x00;
        // 0x40 = 64 is the body length after the header: 40 + 22 + 1 + 1.
        toCrc[3] = 0x40;
        if (currentLength != 0) {
            for (int i = 0; i < 40; i++) {
                if (i < currentLength) {
                    toCrc[4 + i] = currentTitle[i];
                } else {
                    toCrc[4 + i] = 0x00;
                }
            }
        } else {
            for (int i = 0; i < 40; i++) {
                toCrc[4 + i] = 0x00;
            }
        }
        // Longer titles or passwords are cut at 40 and 22 bytes; the callers reject passwords over
        // 22 bytes before calling.
        for (int i = 0; i < 22; i++) {//22位，密码
            if (i < len) {
                toCrc[44 + i] = bytes[i];
            } else {
                toCrc[44 + i] = 0x00;
            }
        }
        // Byte count from getBytes() with the default charset, not character count; "abc" gives 3.
        toCrc[66] = len;
        toCrc[67] = 0x00;
        // The CRC covers all 68 bytes including the header.
        int crc16 = CRC.crc16(toCrc);
        String crHex = Integer.toHexString(crc16);
        // Pads the CRC to four hex digits; 0x3a gives "3a", padded to "003a". toHexString produces
        // lowercase letters, unlike the "%02X" uppercase used for the body.
        if (crHex.length() == 1) {
            crHex = "000" + crHex;
        } else if (crHex.length() == 2) {
            crHex = "00" + crHex;
        } else if (crHex.length() == 3) {
            crHex = "0" + crHex;
        }
        String[] cmd = new String[68];
        cmd[0] = "0A";
        cmd[1] = "02";
        cmd[2] = "00";
        cmd[3] = "40";
        if (currentLength != 0) {
            for (int i = 0; i < 40; i++) {
                if (i < currentLength) {
                    cmd[4 + i] = String.format("%02X", currentTitle[i]);
                } else {
                    cmd[4 + i] = "00";
                }
            }
        } else {
            for (int i = 0; i < 40; i++) {
                cmd[4 + i] = "00";
            }
        }
        for (int i = 0; i < 22; i++) {
            if (i < len) {
                cmd[44 + i] = String.format("%02X", bytes[i]);
            } else {
                cmd[44 + i] = "00";
            }
        }
        cmd[66] = String.format("%02X", len);
        cmd[67] = "00";
        StringBuffer stringBuffer = new StringBuffer();
        for (String b : cmd) {
            stringBuffer.append(b);
        }
        String c = stringBuffer.toString();
        // Sends 68 bytes of body as 136 hex characters followed by the 4 CRC characters; the
        // outcome arrives in the read listener, not in this callback.
        bluetoothLeDeviceA.writeBuffer(c + crHex, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "write data success" + ":" + "state");
            }

            @Override
            public void onFailed(int state) {
                Log.e(tag, "write data faile" + "-----" + "state" + state);
            }
        });
    }


    /**
     * Handles the back button, the two entry rows, and the cancel and confirm buttons of both edit
     * panels.
     */
    @OnClick({R.id.rl_home_lock, R.id.rl_pc_lock, R.id.tv_add_lock_cancel, R.id.tv_add_pwd_cancel, R.id.tv_add_lock_ok,
            R.id.tv_add_pwd_ok,R.id.pc_add_pwd_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pc_add_pwd_back:
                finish();
                break;
            // Opens the lock-screen password panel, clearing the previous input and any selection
            // state.
            case R.id.rl_home_lock:
                etAddLock.setText("");
                cbAddLockVisible.setChecked(false);
                editLayout.setVisibility(View.VISIBLE);
                tvScence.setTextColor(getResources().getColor(R.color.green_9E));
                tvScenceEnterprise.setTextColor(getResources().getColor(R.color.black00));
                rlScence.setBackgroundResource(R.drawable.btn_green_bg_5);
                rlScenceEnterprise.setBackgroundResource(R.drawable.btn_white_bg_5);
                tvScence.getPaint().setFakeBoldText(true);//加粗
                tvScenceEnterprise.getPaint().setFakeBoldText(false);//不加粗
                tvAddLockTitle.setText("添加电脑锁屏密码");
                tvAddLockName.setText("电脑锁屏");
                tvAddLockTips.setVisibility(View.INVISIBLE);
                appName = "";
                account = "";
                pcTitle = "";
                // Clearing currentTitle makes setPwd send a zero title for a lock-screen password.
                currentTitle = null;
                break;
            // Opens the login-entry panel and asks the device for its current title; the reply
            // decides isApp and fills tvPcAddLockName.
            case R.id.rl_pc_lock:
                clearData();
                editLayout2.setVisibility(View.VISIBLE);
                tvScenceEnterprise.setTextColor(getResources().getColor(R.color.green_9E));
                tvScence.setTextColor(getResources().getColor(R.color.black00));
                rlScenceEnterprise.setBackgroundResource(R.drawable.btn_green_bg_5);
                rlScence.setBackgroundResource(R.drawable.btn_white_bg_5);
                tvScence.getPaint().setFakeBoldText(false);//不加粗
                tvScenceEnterprise.getPaint().setFakeBoldText(true);//加粗
                // Pauses the timer until the title reply sends "1".
                sendBroadcastToTimer("0");
                getAppTitle();
                break;
            case R.id.tv_add_lock_cancel:
                editLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_add_lock_ok:
                pwd = etAddLock.getText().toString();
                // An empty password is rejected first, then anything over 22 bytes, since the
                // frame has exactly 22 password bytes.
                if (pwd.length() == 0) {
                    ToastUtils.show(PCAddPwdAc.this, "请输入密码");
                    return;
                } else if (pwd.getBytes().length > 22) {
                    //弹出toast提示密码过长
                    ToastUtils.show(PCAddPwdAc.this, "密码长度不能超过22位");
                    return;
                }
                // Once this succeeds, the 0x0a/0x02 reply calls postPwd, which uses pwd and the
                // appName/account/pcTitle cleared when this panel was opened.
                sendBroadcastToTimer("0");//取消定时任务
                setPwd(pwd);
                break;
            case R.id.tv_add_pwd_cancel:
                editLayout2.setVisibility(View.GONE);
                break;
            case R.id.tv_add_pwd_ok:
                pwd = etAddLockPwd.getText().toString();
                account = etAddAccount.getText().toString();
                String AppTitle = etAddTitle.getText().toString();
                if (AppTitle.length() == 0) {
                    ToastUtils.show(PCAddPwdAc.this, "请输入软件名称");
                    return;
                }
                appName = AppTitle;
                // In app mode nothing is written to the device and the 22-byte limit does not
                // apply.
                if (isApp) {
                    if (pwd.length() == 0) {
                        ToastUtils.show(PCAddPwdAc.this, "请输入密码");
                        return;
                    }
                    postPwd();
                } else {//pc
                    // In computer mode the same length rules as the lock-screen path apply and the
                    // server post waits for the device's success reply.
                    if (pwd.length() == 0) {
                        ToastUtils.show(PCAddPwdAc.this, "请输入密码");
                        return;
                    } else if (pwd.getBytes().length > 22) {
                        //弹出toast提示密码过长
                        ToastUtils.show(PCAddPwdAc.this, "密码长度不能超过22位");
                        return;
                    }
                    sendBroadcastToTimer("0");//取消定时任务
                    setPwd(pwd);
                }
                break;
        }
    }

    /**
     * Resets both forms and the app-tag selection; adapter is null until getAppList's response has
     * arrived.
     */
    private void clearData() {
        etAddTitle.setText("");
        etAddAccount.setText("");
        etAddLockPwd.setText("");
        cbAddLockPwdVisible.setChecked(false);
        selected = -1;
        appId = "";
        if (adapter != null) {
            adapter.check(-1);
        }
        etPcAddAccount.setText("");
        etPcAddLockPwd.setText("");
        cbPcAddLockPwdVisible.setChecked(false);
    }

    /**
     * Sends the "time_task" broadcast with the given value in the "cancel" extra; the code sends
     * "0" before a BLE command and "1" after its reply.
     */
    private void sendBroadcastToTimer(String tag) {
        Intent intent = new Intent("time_task");
        intent.putExtra("cancel", tag);
        sendBroadcast(intent);
    }

    /**
     * Encrypts the password and posts it with the entry details; the response handler, seeing
     * requestType 1, closes the activity with RESULT_OK.
     */
    private void postPwd() {
        requestType = 1;
        String route = "devicePwd/addPwd";
        String url = String.format(NetField.TESTSERVICES, route);
        Map<String, String> params = new HashMap<>();
        params.put("appName", appName);
        params.put("account", account);
        // The AES key is the Base64-decoded constant, and the password is encrypted in ECB mode
        // before sending.
        String pass = new String(Base64.decode("QUVTX0tFWV9QTEFDRUhPTERFUg==".getBytes(), Base64.DEFAULT));
        String Apwd = AESUtil.AES_Encrypt(pwd, pass, "ECB");
        params.put("pwd", Apwd);
        params.put("deviceCode", deviceCode);
        params.put("userId", user_id);
        // Computer entry with no app tag chosen: type 1 with an empty appId and the device title.
        if (!isApp && selected==-1) {//	存入pc
            params.put("appId", "");
            params.put("type", "1");
            params.put("pcTitle", pcTitle);
        }else if(!isApp && selected>=0){//存入pc
            params.put("appId", appId);
            params.put("type", "3");
            params.put("pcTitle", pcTitle);
        } else if (isApp) {
            if(selected==-1){
                params.put("isCustom", "1");
            }else{
                params.put("appId", appId);
            }
            params.put("type", "2");//存入app type
        }
        // user_id and equipment_id come from the base class, and the latter is sent as the
        // loginToken header.
        OkHttpUtils.post().params(params).addHeader("loginToken", equipment_id).url(url).id(100).build()
                .execute(new MyStringCallback());
        Log.v("发送:", url);
    }

    /**
     * Fetches the app tags shown in the grid; it runs last in init, so gridItemDecoration already
     * exists when the response uses it.
     */
    private void getAppList() {
        requestType = 2;
        String route = "devicePwd/getAPPInfoList";
        String url = String.format(NetField.TESTSERVICES, route);
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        OkHttpUtils.get().params(params).addHeader("loginToken", equipment_id).url(url).id(100).build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    /**
     * Tapping the selected tag again clears the selection and the name field; tapping another one
     * selects it and copies its title into the name field.
     */
    @Override
    public void onItemClick(int i, String id,String title) {
        if (i == selected) {
            selected = -1;
            appId = "";
            adapter.check(selected);
            etAddTitle.setText("");
        } else {
            selected = i;
            appId = id;
            adapter.check(selected);
            etAddTitle.setText(title);
        }
    }

    @Override
    protected void unInit() {

    }

    /**
     * Shared response handler for both server requests; it relies on requestType to tell them
     * apart.
     */
    private class MyStringCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int i) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            Toast.makeText(PCAddPwdAc.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String s, int i) {
            Log.v("获取成功", s);
            // retCode 200 means success, 500103 means the session is offline and carries an
            // offlineTime, and any other code shows the server's message.
            BaseReponse baseReponse = GsonUtil.GsonToBean(s, BaseReponse.class);
            if (baseReponse.getRetCode() == 200) {
                if (requestType == 1) {
                    ToastUtils.show(PCAddPwdAc.this, "添加成功");
                    PCAddPwdAc.this.setResult(RESULT_OK);
                    PCAddPwdAc.this.finish();
                } else if (requestType == 2) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        String s1 = jsonObject1.toString();
                        AppInfo appInfo = GsonUtil.GsonToBean(s1, AppInfo.class);
                        // Four columns; each successful list response adds the decoration again
                        // and replaces the adapter.
                        GridLayoutManager manager = new GridLayoutManager(PCAddPwdAc.this, 4);
                        appTagGridView.addItemDecoration(gridItemDecoration);
                        appTagGridView.setLayoutManager(manager);
                        adapter = new AppTagAdapter(PCAddPwdAc.this,PCAddPwdAc.this, appInfo.getList());
                        appTagGridView.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (baseReponse.getRetCode() == 500103) {
                //************离线******************
                try {
                    // Offline sessions are handled by Offline.LoginOffline using the time from the
                    // data object.
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                    String offlineTime = jsonObjectData.getString("offlineTime");
                    Offline.LoginOffline(PCAddPwdAc.this, offlineTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(PCAddPwdAc.this, baseReponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Unregisters the receiver registered in setListener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wifiReceiver);
    }


}
