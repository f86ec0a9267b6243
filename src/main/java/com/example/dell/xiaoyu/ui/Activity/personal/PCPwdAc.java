/*
 * Manages the passwords a paired device keeps for computer logins and for the computer lock
 * screen, keeping a server list and the device's own memory in step. Each server request sets the
 * TAG field and then builds a MyStringCallback, which copies TAG so that onResponse can branch on
 * what was asked. Device commands are built by hand as a two-byte command, a two-byte big-endian
 * length, a fixed-size payload and a four-hex-digit CRC. The device's replies arrive in the read
 * listener installed by setListener, which then makes the matching server call, so a
 * fingerprint-login save goes to the device first and to the server second, while memo entries go
 * to the server only. The isLockScreen extra switches the screen between the list of named entries
 * and the single entry whose app name is empty.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.bluetooth.BluetoothAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.AppInfo;
import com.example.dell.xiaoyu.bean.AppPwdBean;
import com.example.dell.xiaoyu.bean.BaseReponse;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.AESUtil;
import com.example.dell.xiaoyu.tools.DensityUtils;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.InputCheckUtils;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.Login.UserAgreementAC;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.CMDUtils;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnDisConnectionCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnReadCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteErrorCallback;
import com.example.dell.xiaoyu.ui.adapter.AppTagAdapter;
import com.example.dell.xiaoyu.ui.adapter.PcPwdAdapter;
import com.example.dell.xiaoyu.ui.other.CRC;
import com.example.dell.xiaoyu.ui.other.ConformDialog;
import com.example.dell.xiaoyu.ui.other.Constant;
import com.example.dell.xiaoyu.ui.other.FingerDialog;
import com.example.dell.xiaoyu.ui.other.HexUtil;
import com.example.dell.xiaoyu.ui.other.LoadingDialog;
import com.example.dell.xiaoyu.ui.other.WIFIReceiver;
import com.example.dell.xiaoyu.ui.view.ClearableEditText;
import com.example.dell.xiaoyu.ui.view.OffTimeFilterView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives row callbacks from the password list adapter and tag taps from the app grid adapter;
 * both adapters are built with this activity passed in, so every row action ends up in the methods
 * below.
 */
public class PCPwdAc extends BaseActivity implements PcPwdAdapter.OnItemClickListener, AppTagAdapter.OnItemClickLitener {


    private static final String tag =PCPwdAc.class.getSimpleName();

    @BindView(R.id.pc_recycler_view)
    RecyclerView recyclerview;
    @BindView(R.id.pc_add_edit)
    TextView pcAddEdit;
    @BindView(R.id.pc_add_pwd)
    ImageView pcAddPwd;
    @BindView(R.id.ly_null_pc)
    LinearLayout lyNullPc;
    @BindView(R.id.re_offscreen)
    RelativeLayout reOffscreen;
    @BindView(R.id.re_offscreen_time)
    RelativeLayout reOffscreenTime;
    @BindView(R.id.app_tag_gridView)
    RecyclerView appTagGridView;
    /**
     * Length requested for generated passwords; the minus and plus buttons in the edit popup keep
     * it between 6 and 22, and generatePwd sends it as pwdLength.
     */
    private int currentNum = 6;
    /**
     * Kind of the server request being started: 1 list, 2 generate, 3 update, 4 delete, 5 add, 6
     * app list, 7 auto-lock time, 8 duplicate check. It must be set before the callback is
     * constructed, because the callback takes its copy at that moment.
     */
    private int TAG;
    /**
     * Rows shown by the adapter, refilled by initData from data; in lock screen mode it holds no
     * more than one entry.
     */
    private List<AppPwdBean.AppPwd> list = new ArrayList<>();
    private PcPwdAdapter adapter;
    /**
     * 0 for normal display and 1 while the list adapter is in edit mode; pc_add_edit toggles it
     * and a successful update or delete sets it back to 0.
     */
    private int type = 0;
    /**
     * Last list parsed from a TAG 1 response; initData reads it, so initUI is only called after it
     * has been assigned.
     */
    private AppPwdBean data;
    private BluetoothLeDeviceA bluetoothLeDeviceA;

    private String pcTitle;
    private String appName;
    private String account;
    private String pwd;
    /**
     * Last generated password, taken from a TAG 2 response or from the popup's generated field
     * when the user copies or syncs it.
     */
    private String genPwd;
    private PopupWindow mPopupWindow;
    /**
     * Server id of the entry being edited or deleted, sent by updatePwd and deletePwd.
     */
    private int id;
    /**
     * Hex text of the 16-byte key from the 0x01 0x04 reply; it is handed to the device object only
     * after the 0x01 0x05 reply reports success.
     */
    private String tempSecret;
    private String deviceCode;

    private EditText etUpdateTitle;
    private EditText etUpdateAccount;
    private EditText etUpdateLock;
    @BindView(R.id.edit_layout)
    RelativeLayout editLayout;
    @BindView(R.id.pc_pwd_title)
    TextView title;
    @BindView(R.id.pc_pwd_tip)
    TextView tips;
    @BindView(R.id.pc_pwd_tips_ll)
    LinearLayout pcTipsLl;
    @BindView(R.id.tv_add_lock_tips)
    TextView tvAddLockTips;
    private TextView tvUpdateLockName;
    // 保存服务端的id
    private String appId = "";
    @BindView(R.id.app_add_pwd_view)
    LinearLayout appAddPwdView;
    /**
     * Read from the "gestures" preferences with true as the default; while true, the next add
     * opens a guide screen first, and the flag is then cleared in memory.
     */
    private boolean isFirst1;
    private boolean isFirst2;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private boolean isLockScreen;
    /**
     * String form of the lock-screen entry's id, set by initData.
     */
    private String pId;
    private EditText tvPwd;
    @BindView(R.id.tv_pc_add_lock_name)
    TextView tvPcAddLockName;
    /**
     * True when no computer login entry title is known (blank title from the device or a failed
     * title request) or when a type 2 entry is edited; saves then skip the device write.
     */
    private boolean isApp;
    private LoadingDialog loadingDialog;
    private WIFIReceiver wifiReceiver;





    @BindView(R.id.pc_add_pwd_view)
    LinearLayout pcAddPwdView;
    @BindView(R.id.et_add_title)
    ClearableEditText etAddTitle;
    @BindView(R.id.et_add_account)
    ClearableEditText etAddAccount;
    @BindView(R.id.et_add_lock_pwd)
    ClearableEditText etAddLockPwd;
    @BindView(R.id.et_pc_add_account)
    ClearableEditText etPcAddAccount;
    @BindView(R.id.et_pc_add_lock_pwd)
    ClearableEditText etPcAddLockPwd;
    @BindView(R.id.cb_pc_add_lock_pwd_visible)
    CheckBox cbPcAddLockPwdVisible;
    @BindView(R.id.rb_pc)
    RadioButton rbPc;
    @BindView(R.id.rb_app)
    RadioButton rbApp;
    @BindView(R.id.cb_add_lock_pwd_visible)
    CheckBox cbAddLockPwdVisible;
    @BindView(R.id.et_add_lock)
    EditText etAddLock;
    @BindView(R.id.pc_pwd_add_instruction)
    TextView pcAddIns;
    @BindView(R.id.edit_layout2)
    RelativeLayout editLayout2;
    @BindView(R.id.ll_pc_add_lock)
    LinearLayout llAddLockTips;
    @BindView(R.id.tv_add_lock_title)
    TextView tvAddLockTitle;
    @BindView(R.id.cb_add_lock_visible)
    CheckBox cbAddLockVisible;
    @BindView(R.id.rl_screen_lock)
    RelativeLayout rlScreenLock;
    @BindView(R.id.sw_lockScreen)
    Switch swLockScreen;
    @BindView(R.id.ll_offscreen)
    LinearLayout llOffscreen;
    @BindView(R.id.line_offscreen)
    View lineOffscreen;
    @BindView(R.id.sw_offscreen)
    Switch swOffscreen;
    @BindView(R.id.tv_offscreen_time)
    TextView tvOffscreenTime;
    @BindView(R.id.pc_pwd_delete)
    Button pcPwdDelete;
    private boolean flag;

    // 添加时选中的app
    private int selected = -1;
    private OffTimeFilterView offTimeFilter;
    /**
     * Default auto-lock seconds when the switch is turned on; the device is sent 8 - 5 = 3.
     */
    public static final int Off_Time = 8;
    public static final String OFF_TIME ="8";
    /**
     * Both are kept as strings because updateLockScreenTime puts them straight into form
     * parameters; status_on_off is "1" or "0".
     */
    private String offTime;
    private String status_on_off;
    @BindView(R.id.sw_edit_lock_screen)
    Switch sw_lock_screen;
    private boolean isAddLockScreen=false;
    /**
     * "0" marks a fingerprint-login entry written to the device, "1" a memo kept only on the
     * server; it is sent as status, and initPop reads it, so it must be set before showPop.
     */
    private String loginMode;

    @Override
    protected int getLayout() {
        // Layout inflated by the base activity, which the @BindView fields are bound to.
        return R.layout.activity_pc_pwd;
    }




    @Override
    protected void init() {
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
        loadingDialog = new LoadingDialog(this, "...");
        Bundle bundle = getIntent().getExtras();
        deviceCode = bundle.getString("deviceCode");
        isLockScreen = bundle.getBoolean("isLockScreen");
        isFirst1 = sharedPreferencesHelper.getbooleanSharedPreference("is_first_add_pwd", true);
        isFirst2 = sharedPreferencesHelper.getbooleanSharedPreference("is_first_add_pwd2", true);
        // Lock screen mode hides the add and edit controls and shows the auto-lock row, filled
        // from Constant.autoValue and Constant.autoStatus; status "1" shows the time row with its
        // value, for example "12S".
        if (isLockScreen){
            title.setText("电脑锁屏");
            pcTipsLl.setVisibility(View.GONE);
            pcAddEdit.setVisibility(View.GONE);
            pcAddPwd.setVisibility(View.GONE);
            pcAddIns.setVisibility(View.VISIBLE);
            llOffscreen.setVisibility(View.VISIBLE);
            offTime = String.valueOf(Constant.autoValue);
            status_on_off = String.valueOf(Constant.autoStatus);
            if (status_on_off.equals("1") ){
                swOffscreen.setChecked(true);
                reOffscreenTime.setVisibility(View.VISIBLE);
                tvOffscreenTime.setText(offTime+"S");
                reOffscreen.setBackgroundResource(R.drawable.corner_bg_top5);
            }else {
                swOffscreen.setChecked(false);
                reOffscreen.setBackgroundResource(R.drawable.btn_white_bg_5);
            }


        }
        // Shared device object, used by setListener in onResume and by every command writer below.
        bluetoothLeDeviceA = BluetoothLeDeviceA.getInstance(this);

        initView();
        getPwd();
    }

    @Override
    protected void unInit() {

    }

    /**
     * Builds the auto-lock time picker and wires the switches, visibility checkboxes, radio
     * buttons and input filters of the static forms.
     */
    private void initView() {

        List<String> list =new ArrayList<>() ;
        // Labels from 8S to 59S inclusive, 52 choices, so the picker cannot offer fewer than 8
        // seconds.
        for (int i = 8; i <=59 ; i++) {
            list.add(String.format("%dS",i));
        }
        offTimeFilter = new OffTimeFilterView(this, new OffTimeFilterView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String s) {
                // Drops the trailing "S" from the label, so "15S" becomes 15; the device is sent
                // 15 - 5 = 10, and the server is sent "15" later, once the 0x0A 0x07 reply
                // confirms the write.
                int off_time = Integer.parseInt(s.substring(0, s.length() - 1));

                offTime = String.valueOf(off_time);
                tvOffscreenTime.setText(s);
                sendBroadcastToTimer("0");
                writeOfflineLockScreen(off_time-5);
            }

            @Override
            public void onCaneled() {

            }
        });
        offTimeFilter.setData(list);

        swOffscreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {


                // The isPressed check ignores changes made by setChecked in code, as in init and
                // initData, so loading a saved state does not write to the device again.
                if (compoundButton.isPressed()){
                    if (b) {
                        status_on_off = "1";
                        tvOffscreenTime.setText("8S");
                        offTime="8";

                        writeOfflineLockScreen(Off_Time-5);
                        lineOffscreen.setVisibility(View.VISIBLE);
                        reOffscreenTime.setVisibility(View.VISIBLE);
                        reOffscreen.setBackgroundResource(R.drawable.corner_bg_top5);




                    }else {
                        status_on_off = "0";
                        offTime ="0";

                        // Turning the switch off sends 0 to the device and stores "0" for both
                        // status and time, which updateLockScreenTime sends after the device
                        // replies.
                        writeOfflineLockScreen(0);
                        lineOffscreen.setVisibility(View.GONE);
                        reOffscreenTime.setVisibility(View.GONE);
                        reOffscreen.setBackgroundResource(R.drawable.corner_white_bg_5);





                    }
                }

            }
        });
        swLockScreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Same pressed-only guard: on adds the lock screen password, off deletes the
                // stored entry.
                if (compoundButton.isPressed()){
                    if (b) {
                        click2AddLockScreen();

                    }else {
                        click2DelLockScreen();
                    }
                }
            }
        });
        cbAddLockVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {//选择状态 显示明文--设置为可见的密码
                    etAddLock.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {//默认状态显示密码
                    etAddLock.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // After the plain or masked display is switched, the cursor is put back at the end
                // of the text; the other two visibility checkboxes follow the same pattern.
                etAddLock.setSelection(etAddLock.getText().length());
            }
        });
        cbPcAddLockPwdVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {//选择状态 显示明文--设置为可见的密码
                    etPcAddLockPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {//默认状态显示密码
                    etPcAddLockPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                etPcAddLockPwd.setSelection(etPcAddLockPwd.getText().length());
            }
        });
        cbAddLockPwdVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {//选择状态 显示明文--设置为可见的密码
                    etAddLockPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {//默认状态显示密码
                    etAddLockPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                etAddLockPwd.setSelection(etAddLockPwd.getText().length());
            }
        });
        // With 5dp converted to pixels, every grid cell gets twice that (10dp) above it and 5dp on
        // each side; the decoration is only attached when the app list arrives.
        final int divider = DensityUtils.dp2px(this, 5);
        gridItemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = 2 * divider;
                outRect.left = divider;
                outRect.right = divider;
            }
        };
        // The PC choice shows the login-entry row and its tips; the App choice hides them, since
        // memo entries do not use a login entry.
        rbPc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    llAddLockTips.setVisibility(View.VISIBLE);
                    tvAddLockTips.setVisibility(View.VISIBLE);
                }
            }
        });
        rbApp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    llAddLockTips.setVisibility(View.GONE);
                    tvAddLockTips.setVisibility(View.GONE);
                }
            }
        });

        // Both filters replace any filters the fields had before.
        setProhibitEmoji(etAddAccount);
        setProhibitEmoji(etAddLockPwd);
        setProhibitEmoji(etAddLock);
    }

    /**
     * On the first add, opens guide screen "7" with request code 2, and onActivityResult then
     * opens the form; later adds open the form directly.
     */
    private void click2AddLockScreen() {
        if (isFirst1) {
            isFirst1 = false;
            goToOp("7");
        } else {
            isAddLockScreen=true;
            addLockScreen();
        }
    }

    private void setProhibitEmoji(EditText etAddAccount) {
        etAddAccount.setFilters(new InputFilter[]{InputCheckUtils.getInputFilterProhibitEmoji(this), InputCheckUtils.getInputFilter4Y05(this)});
    }

    @Override
    protected void onResume() {
        super.onResume();
        setListener();
    }
    private void setListener() {
        // Device replies: byte 0 and byte 1 name the command, bytes 2 and 3 give the payload
        // length, and the payload starts at byte 4.
        bluetoothLeDeviceA.setOnReadListener(new OnReadCallback() {
            @Override
            public void onReadSuccess(final byte[] result) {
                // Big-endian length read through its hex text; bytes 0x00 0x28 give "0028", which
                // parses base 16 to 40.
                byte[] data_len = new byte[2];
                data_len[0] = result[2];
                data_len[1] = result[3];
                final int length = Integer.parseInt(HexUtil.bytesToHex(data_len), 16);
                Log.v("length", "" + length);
                final byte[] data = new byte[length];
                // Copies the payload; the reply must hold at least 4 + length bytes.
                for (int i = 0; i < length; i++) {
                    data[i] = result[4 + i];
                }
                // Handling is posted to the UI thread because it updates views and starts server
                // requests.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Reply to copyPwd: 0x01 in the first payload byte means the device
                        // accepted the text.
                        if (result[0] == 0x0A && result[1] == 0x0A) {
                            if (data[0] == 0x01) {
                                sendBroadcastToTimer("1");

                            } else {
                                ToastUtils.show(PCPwdAc.this, "同步失败");
                            }


                        } else if (result[0] == 0x0A && result[1] == 0x01) {

                            // Reply to getAppTitle, carrying the title of the computer's current
                            // login entry.
                            try {
                                // The raw payload, trailing zeros included, is kept so that setPwd
                                // and deleteId send the device back the same bytes.
                                currentTitle = data;
                                int zerro = 0;
                                // Ends the title at the first zero byte, so a payload of "QQ"
                                // followed by zeros gives zerro = 2 and the title "QQ". If the
                                // first byte is zero, zerro stays 0 and the whole payload is
                                // decoded; trim removes the NUL characters, the title becomes
                                // empty, and isApp is set to true.
                                for (int i = 0; i < length; i++) {
                                    if (data[i] == 0) {
                                        zerro = i;
                                        break;
                                    }
                                }
                                String title;
                                if (zerro != 0) {
                                    byte[] title_b = Arrays.copyOfRange(data, 0, zerro);
                                    title = new String(title_b, "UTF-8");
                                } else {
                                    title = new String(data, "UTF-8");
                                }
                                // While the add form is open, the title fills its entry label;
                                // otherwise the title opens the edit popup.
                                if (isAddPwd2) {
                                    if (!TextUtils.isEmpty(title.trim())){
                                        isApp = false;

                                    }else {
                                        isApp = true;
                                    }
                                    tvPcAddLockName.setText(String.format("登录入口  %s", title.trim()));
                                    pcTitle = title.trim();
                                } else {
                                    // An empty appName marks the lock-screen entry, so the popup
                                    // gets the lock-screen label instead of the device's title.
                                    if (appName.equals("")) {
                                        title="电脑锁屏";
                                    }
                                    showPop(title.trim());
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                isApp = true;
                            } finally {
                                // Runs in finally, so the timer signal is sent even when decoding
                                // fails.
                                sendBroadcastToTimer("1");
                            }



                        } else if (result[0] == 0x0A && result[1] == 0x02) {
                            if (data[0] == 0x01) {
                                if (isAddPwd) {
                                    ToastUtils.show(PCPwdAc.this, "设置成功");
                                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
                                    sendBroadcastToTimer("1");

                                    postPwd();

                                } else {
                                    sendBroadcastToTimer("1");
                                    updatePwd();
                                }

                            } else {
                                ToastUtils.show(PCPwdAc.this, "设置失败");
                            }

                        } else if (result[0] == 0x0A && result[1] == 0x03) {
                            if (data[0] == 0x01) {
                                deletePwd();
                            } else {
                                ToastUtils.show(PCPwdAc.this, "删除失败");
                            }
                            sendBroadcastToTimer("1");

                        } else if (result[0] == 0x0A && result[1] == 0x06) {
                            if (data[0] == 0x01) {
                                Intent intent1 = getPackageManager().getLaunchIntentForPackage(pName);
                                startActivity(intent1);
                            } else {
                                ToastUtils.show(PCPwdAc.this, "应用跳转失败");
                            }
                            sendBroadcastToTimer("1");
                        }else if (result[0] == 0x0A && result[1] == 0x07) {
                            if (data[0] == 0x01) {
                                sendBroadcastToTimer("1");
                                updateLockScreenTime();
                            }else {
                                ToastUtils.show(PCPwdAc.this, "设置失败");
                            }
                        }else if(result[0] == 0x01 && result[1] == 0x04){
                            if (length == 16) {
                                tempSecret = HexUtil.bytesToHex(data);
                                Log.v(tag, "临时密钥已获取");
                                bluetoothLeDeviceA.verifySecret(tempSecret);
                            } else {
                                ToastUtils.show(PCPwdAc.this, "验证失败");
                            }

                        }else if(result[0] == 0x01 && result[1] == 0x05){
                            // On success the key is kept and ble_connect_ok is broadcast, an
                            // action the receiver registered below listens for; on failure the key
                            // is cleared.
                            if (data[0] == 0x01) {
                                bluetoothLeDeviceA.setTempSecret(tempSecret);
                                sendBroadcastToTimer("1");
                                Intent intent = new Intent("ble_connect_ok");
                                sendBroadcast(intent);
                            }
                            if (data[0] != 0x01) {
                                bluetoothLeDeviceA.setTempSecret("");
                                ToastUtils.show(PCPwdAc.this, "验证失败");
                            }


                        }
                    }


                });
            }
        });
        // A failed write shows a toast, closes the loading dialog and sends "1", so the screen
        // does not wait for a reply that will not come.
        bluetoothLeDeviceA.setOnWriteErrorListener(new OnWriteErrorCallback() {
            @Override
            public void onWriteError() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(PCPwdAc.this, "发送数据失败");
                        loadingDialog.dismiss();
                        sendBroadcastToTimer("1");

                    }
                });
            }
        });
        bluetoothLeDeviceA.setDisConnectListener(new OnDisConnectionCallback() {
            @Override
            public void onDisConnection() {
                // On disconnect only the loading dialog is closed; no other state is reset.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

            }
        });




        // A new receiver is built on every resume with the device object and lock_id, for
        // Bluetooth state, connection state and the two ble actions.
        wifiReceiver = new WIFIReceiver(bluetoothLeDeviceA, lock_id);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction("ble_connect");
        intentFilter.addAction("ble_connect_ok");
        registerReceiver(wifiReceiver, intentFilter);
    }

    /**
     * 获取指纹密码
     */
    private void getPwd() {
        // Loads every password for deviceCode; the TAG 1 response stores data and calls initUI.
        TAG = 1;
        String url = String.format(NetField.TESTSERVICES, "devicePwd/findPwdListByDeviceCode");

        GetBuilder builder = OkHttpUtils.get();
        Map<String, String> params = new HashMap<>();
        params.put("deviceCode", deviceCode);


        // All requests use id 100, so the callback cannot tell them apart by id; it uses its copy
        // of TAG instead.
        builder.params(params).addHeader("loginToken", equipment_id).url(url).id(100)
                .build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());

    }

    /**
     * 生成密码
     */
    private void generatePwd() {

        // Asks the server for a password of mode currentChecked (1 to 3) and length currentNum;
        // the response writes it into tvPwd, which exists only after initPop has run.
        TAG = 2;
        String url = String.format(NetField.TESTSERVICES, "devicePwd/createPwd");

        GetBuilder builder = OkHttpUtils.get();
        Map<String, String> params = new HashMap<>();
        params.put("mode", String.valueOf(currentChecked));
        params.put("pwdLength", String.valueOf(currentNum));

        builder.params(params).addHeader("loginToken", equipment_id).url(url).id(100)
                .build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());

    }

    /**
     * 更改密码
     */
    private void updatePwd() {
        // Saves the popup's values for entry id; the TAG 3 response closes the popup and reloads
        // the list.
        TAG = 3;
        String url = String.format(NetField.TESTSERVICES, "devicePwd/updatePwdById");

        PostFormBuilder builder = OkHttpUtils.post();
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        // The AES key is the Base64 decoding of a fixed literal; updatePwd, update, copy and
        // postPwd all use the same literal and ECB mode, so a stored password can only be
        // decrypted with that same pair.
        String key = new String(Base64.decode("eXVxaWRhdGE=".getBytes(), Base64.DEFAULT));
        // Both branches encrypt the same text, since genPwd is only used when it equals the
        // field's content.
        if (!TextUtils.isEmpty(genPwd) && genPwd.equals(etUpdateLock.getText().toString())) {
            params.put("newPwd", AESUtil.AES_Encrypt(genPwd, key, "ECB"));
        } else {
            params.put("newPwd", AESUtil.AES_Encrypt(etUpdateLock.getText().toString(), key, "ECB"));
        }
        // The lock-screen entry keeps its fixed name, because its popup has no title to edit.
        if (appName.equals("电脑锁屏")){
            params.put("newAPPName","电脑锁屏");

        }else {
            params.put("newAPPName", etUpdateTitle.getText().toString());

        }
        params.put("newAccount", etUpdateAccount.getText().toString());

        builder.params(params).addHeader("loginToken", equipment_id).url(url).id(100)
                .build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());

    }

    /**
     * 删除密码
     */
    private void deletePwd() {
        // Deletes entry id on the server; the TAG 4 response leaves edit mode and reloads the
        // list.
        TAG = 4;
        String url = String.format(NetField.TESTSERVICES, "devicePwd/delPwdById");

        PostFormBuilder builder = OkHttpUtils.post();
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));

        builder.params(params).addHeader("loginToken", equipment_id).url(url).id(100)
                .build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());

    }

    @Override
    public void click(final int i) {
        new FingerDialog(this, "提示", "是否删除该密码", false) {

            @Override
            public void ok() {
                try {
                    id = list.get(i).getId();
                    pcTitle = list.get(i).getPcTitle();
                    int type = list.get(i).getType();
                    if (type == 1 || type == 3) {
                        // For type 1 or 3 with a null title, neither request is sent and the
                        // dialog just closes.
                        if (pcTitle != null) {
                            currentTitle = pcTitle.getBytes("UTF-8");
                            if (list.get(i).getStatus() == 0) {
                                if (!checkBle()) return;
                                deleteId();
                            } else {
                                deletePwd();
                            }
                        }
                    } else {
                        deletePwd();
                    }


                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                dismiss();
            }

            @Override
            public void cancel1() {
                super.cancel();
            }
        }.show();

    }

    @Override
    public void update(int i) {
        if (!checkBle()) return;

        if (isLockScreen){
            addLockScreen();
        }else {

            isAddPwd = false;
            appName = list.get(i).getApp_name();
            pcTitle = list.get(i).getPcTitle();
            account = list.get(i).getAccount();
            String key = new String(Base64.decode("eXVxaWRhdGE=".getBytes(), Base64.DEFAULT));
            pwd = AESUtil.AES_Decrypt(list.get(i).getPassword(), key, "ECB");
            loginMode = String.valueOf(list.get(i).getStatus());
            id = list.get(i).getId();

            int type = list.get(i).getType();
            // Types 1 and 3 are computer logins and type 2 is an app; any other type keeps the
            // previous isApp value.
            if (type == 1 || type == 3) {
                isApp = false;
            } else if (type == 2) {
                isApp = true;
            }
            isAddPwd2 = false;
            showPop(pcTitle);


        }

    }



    /**
     * Clears the fields so setPwd sends an all-zero title and an empty account, and postPwd stores
     * an empty appName, which initData later uses to find the lock-screen entry.
     */
    private void addLockScreen() {
        etAddLock.setText("");
        cbAddLockVisible.setChecked(false);
        editLayout.setVisibility(View.VISIBLE);

        appName = "";
        account = "";
        pcTitle = "";
        currentTitle = null;
    }

    @Override
    public void gotoApp(String title,String appName) {
        if (isAppInstalled(this, appName)) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(appName);
            startActivity(intent);
        } else {
            ToastUtils.show(this, "请先安装应用");
        }
    }

    @Override
    public void copy(String pwd) {
        String key = new String(Base64.decode("eXVxaWRhdGE=".getBytes(), Base64.DEFAULT));
        String decrypt = AESUtil.AES_Decrypt(pwd, key, "ECB");
        copyToClipboard(decrypt);
    }

    @Override
    public void onCheck() {
    click2DelLockScreen();
    }

    /**
     * getPackageInfo throws when the package is absent, the catch turns that into null, and the
     * method returns false.
     */
    private boolean isAppInstalled(Context context, String packagename) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (Exception e) {
            e.printStackTrace();
            packageInfo = null;
        }
        return packageInfo != null;
    }

    @Override
    public void onItemClick(int position, String appId, String appName) {
        if (position == selected) {
            selected = -1;
            this.appId = "";
            tagAdapter.check(selected);
            etAddTitle.setText("");
        } else {
            selected = position;
            this.appId = appId;
            tagAdapter.check(selected);
            etAddTitle.setText(appName);
        }
    }


    /**
     * UTF-8 title bytes that setPwd and deleteId copy into the 40-byte title slot; null makes that
     * slot all zeros, as for the lock-screen entry.
     */
    private byte[] currentTitle;



    private void getAppTitle() {
        // Sends a fixed frame asking for the current login entry; the answer is handled in the
        // 0x0A 0x01 branch of the read listener. A failed write sets isApp, so saving a PC entry
        // then shows the "no login entry" dialog.
        bluetoothLeDeviceA.writeBuffer("0A01000000000000000000000000000000000000000061A5", new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "write data success");
            }

            @Override
            public void onFailed(int state) {

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                isApp = true;
                Log.e(tag, "write data fail" + state);

            }
        });

    }

    /**
     * 蓝牙写入pwd
     *
     * @param pwd 密码
     */
    private void setPwd(String pwd) {
        // Writes a fingerprint-login password to the device; the 0x0A 0x02 reply then saves it on
        // the server. Reads currentTitle and account, so both must be prepared before the call,
        // and account must not be null.
        byte[] pwd_bytes = pwd.getBytes();
        int pwd_len = pwd_bytes.length;
        // 108 = 4 header bytes + 104 payload bytes (0x68): title 40, password 22, password length
        // 1, account 40, account length 1.
        int[] request_cmd = new int[108];
        request_cmd[0] = 0x0A;
        request_cmd[1] = 0x02;
        request_cmd[2] = 0x00;
        request_cmd[3] = 0x68;
        int title_len;
        if (currentTitle == null) {
            title_len = 0;
        } else {
            title_len = currentTitle.length;
        }
        Log.v("length", "" + title_len);
        if (title_len == 0) {
            for (int i = 0; i < 40; i++) {
                request_cmd[4 + i] = 0x00;
            }
        } else {
            for (int i = 0; i < 40; i++) {
                if (i < title_len) {
                    request_cmd[4 + i] = currentTitle[i];
                } else {
                    request_cmd[4 + i] = 0x00;
                }
            }
        }
        // The password fills indexes 44 to 65; "abc123" takes 44 to 49, 50 to 65 are zero, and
        // index 66 holds 6. Bytes beyond the 22nd are not sent, but index 66 still holds the full
        // byte count.
        for (int i = 0; i < 22; i++) {
            if (i < pwd_len) {
                request_cmd[44 + i] = pwd_bytes[i];
            } else {
                request_cmd[44 + i] = 0x00;
            }
        }
        request_cmd[66] = pwd_len;

        byte[] account_bytes = account.getBytes();
        int account_len = account_bytes.length;
        // The account fills indexes 67 to 106 and its byte count goes into 107; the add and edit
        // forms limit it to 40 characters.
        for (int i = 0; i < 40; i++) {
            if (i < account_len) {
                request_cmd[67 + i] = account_bytes[i];
            } else {
                request_cmd[67 + i] = 0x00;
            }
        }
        request_cmd[107] = account_len;
        // The CRC is computed over the int array, which holds the same values that the hex strings
        // below spell out.
        int i = CRC.crc16(request_cmd);
        // Left-pads to four hex digits, so a CRC of 0x1a2 becomes "01a2"; toHexString gives
        // lowercase letters while the payload uses uppercase.
        String cmd_crc = Integer.toHexString(i);
        if (cmd_crc.length() == 1) {
            cmd_crc = "000" + cmd_crc;
        } else if (cmd_crc.length() == 2) {
            cmd_crc = "00" + cmd_crc;
        } else if (cmd_crc.length() == 3) {
            cmd_crc = "0" + cmd_crc;
        }
        // Rebuilds the same 108 values as two-digit hex text, because writeBuffer takes a hex
        // string; %02X prints a negative byte as its unsigned value, so 0xE4 is written as "E4".
        String[] cmd_p = new String[108];
        cmd_p[0] = "0A";
        cmd_p[1] = "02";
        cmd_p[2] = "00";
        cmd_p[3] = "68";

        if (title_len == 0) {
            for (int j = 0; j < 40; j++) {
                cmd_p[4 + j] = "00";
            }
        } else {
            for (int j = 0; j < 40; j++) {
                if (j < title_len) {
                    cmd_p[4 + j] = String.format("%02X", currentTitle[j]);
                } else {
                    cmd_p[4 + j] = "00";
                }
            }
        }
        for (int j = 0; j < 22; j++) {
            if (j < pwd_len) {
                cmd_p[44 + j] = String.format("%02X", pwd_bytes[j]);
            } else {
                cmd_p[44 + j] = "00";
            }
        }
        cmd_p[66] = String.format("%02X", pwd_len);
        for (int j = 0; j < 40; j++) {
            if (j < account_len) {
                cmd_p[67 + j] = String.format("%02X", account_bytes[j]);
            } else {
                cmd_p[67 + j] = "00";
            }
        }
        cmd_p[107] = String.format("%02X", account_len);
        StringBuffer cmd_p_buffer = new StringBuffer();
        for (String s : cmd_p) {
            cmd_p_buffer.append(s);
        }
        String p_cmd = cmd_p_buffer.toString();
        // 指令中含有密码，只记录校验码
        Log.v("p_cmd", cmd_crc);
        // The frame is the 216 payload hex characters followed by the four CRC characters.
        bluetoothLeDeviceA.writeBuffer(p_cmd + cmd_crc, new OnWriteCallback() {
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
     * Asks the device to drop the entry named by currentTitle; 44 = 4 header bytes + a 40-byte
     * title (0x28). The 0x0A 0x03 reply then deletes the server row.
     */
    private void deleteId() {
        int[] request_cmd = new int[44];
        request_cmd[0] = 0x0A;
        request_cmd[1] = 0x03;
        request_cmd[2] = 0x00;
        request_cmd[3] = 0x28;
        int title_len;
        if (currentTitle == null) {
            title_len = 0;
        } else {
            title_len = currentTitle.length;
        }
        Log.v("length", "" + title_len);
        if (title_len == 0) {
            for (int i = 0; i < 40; i++) {
                request_cmd[4 + i] = 0x00;
            }
        } else {
            for (int i = 0; i < 40; i++) {
                if (i < title_len) {
                    request_cmd[4 + i] = currentTitle[i];
                } else {
                    request_cmd[4 + i] = 0x00;
                }
            }
        }
        int i = CRC.crc16(request_cmd);
        String cmd_crc = Integer.toHexString(i);
        if (cmd_crc.length() == 1) {
            cmd_crc = "000" + cmd_crc;
        } else if (cmd_crc.length() == 2) {
            cmd_crc = "00" + cmd_crc;
        } else if (cmd_crc.length() == 3) {
            cmd_crc = "0" + cmd_crc;
        }
        String[] cmd_p = new String[44];
        cmd_p[0] = "0A";
        cmd_p[1] = "03";
        cmd_p[2] = "00";
        cmd_p[3] = "28";

        if (title_len == 0) {
            for (int j = 0; j < 40; j++) {
                cmd_p[4 + j] = "00";
            }
        } else {
            for (int j = 0; j < 40; j++) {
                if (j < title_len) {
                    cmd_p[4 + j] = String.format("%02X", currentTitle[j]);
                } else {
                    cmd_p[4 + j] = "00";
                }
            }
        }

        StringBuffer cmd_p_buffer = new StringBuffer();
        for (String s : cmd_p) {
            cmd_p_buffer.append(s);
        }
        String p_cmd = cmd_p_buffer.toString();
        Log.v("p_cmd", p_cmd + cmd_crc);
        bluetoothLeDeviceA.writeBuffer(p_cmd + cmd_crc, new OnWriteCallback() {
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
     * Sends up to 40 bytes of a package name under command 0x06; the 0x0A 0x06 reply launches
     * pName.
     */
    private void setGoToApp(byte[] pName_bytes) {
        int[] request_cmd = new int[44];
        request_cmd[0] = 0x0A;
        request_cmd[1] = 0x06;
        request_cmd[2] = 0x00;
        request_cmd[3] = 0x28;
        int pName_len = pName_bytes.length;
        for (int i = 0; i < 40; i++) {
            if (i < pName_len) {
                request_cmd[4 + i] = pName_bytes[i];
            } else {
                request_cmd[4 + i] = 0x00;
            }
        }
        int i = CRC.crc16(request_cmd);
        String cmd_crc = Integer.toHexString(i);
        if (cmd_crc.length() == 1) {
            cmd_crc = "000" + cmd_crc;
        } else if (cmd_crc.length() == 2) {
            cmd_crc = "00" + cmd_crc;
        } else if (cmd_crc.length() == 3) {
            cmd_crc = "0" + cmd_crc;
        }
        String[] cmd_p = new String[44];
        cmd_p[0] = "0A";
        cmd_p[1] = "06";
        cmd_p[2] = "00";
        cmd_p[3] = "28";
        for (int j = 0; j < 40; j++) {
            if (j < pName_len) {
                cmd_p[4 + j] = String.format("%02X", pName_bytes[j]);
            } else {
                cmd_p[4 + j] = "00";
            }
        }
        StringBuffer cmd_p_buffer = new StringBuffer();
        for (String s : cmd_p) {
            cmd_p_buffer.append(s);
        }
        String p_cmd = cmd_p_buffer.toString();
        Log.v("p_cmd", p_cmd + cmd_crc);
        bluetoothLeDeviceA.writeBuffer(p_cmd + cmd_crc, new OnWriteCallback() {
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
     * Command 10 (0x0A) and 7 match the 0x0A 0x07 reply branch, and the single data value is the
     * seconds already reduced by 5, or 0 to turn auto-lock off.
     */
    private void writeOfflineLockScreen(int offtime) {
        int[] data = new int[]{offtime};
        CMDUtils cmdUtils = new CMDUtils(10, 7, 0x1, data);
        Log.v("CMDUtils", cmdUtils.getResultData());
        bluetoothLeDeviceA.writeBuffer(cmdUtils.getResultData(), new OnWriteCallback() {
            @Override
            public void onSuccess() {


            }

            @Override
            public void onFailed(int state) {

            }
        });
    }

    private void copyPwd(String pwd) {
        // Sends text for the device to hold under command 0x0A 0x0A, using the same 44-byte layout
        // as deleteId.
        byte[] pwd_bytes = pwd.getBytes();
        int pwd_len = pwd_bytes.length;

        int[] request_cmd = new int[44];
        request_cmd[0] = 0x0A;
        request_cmd[1] = 0x0A;
        request_cmd[2] = 0x00;
        request_cmd[3] = 0x28;

        int title_len = pwd_bytes.length;
        for (int i = 0; i < 40; i++) {
            if (i < title_len) {
                request_cmd[4 + i] = pwd_bytes[i];
            } else {
                request_cmd[4 + i] = 0x00;
            }
        }
        // Written after the loop, so index 43 holds the byte count whatever the loop had put
        // there.
        request_cmd[43] = pwd_len;
        int i = CRC.crc16(request_cmd);
        String cmd_crc = Integer.toHexString(i);
        if (cmd_crc.length() == 1) {
            cmd_crc = "000" + cmd_crc;
        } else if (cmd_crc.length() == 2) {
            cmd_crc = "00" + cmd_crc;
        } else if (cmd_crc.length() == 3) {
            cmd_crc = "0" + cmd_crc;
        }
        String[] cmd_p = new String[44];
        cmd_p[0] = "0A";
        cmd_p[1] = "0A";
        cmd_p[2] = "00";
        cmd_p[3] = "28";
        for (int j = 0; j < 40; j++) {
            if (j < title_len) {
                cmd_p[4 + j] = String.format("%02X", pwd_bytes[j]);
            } else {
                cmd_p[4 + j] = "00";
            }
        }
        cmd_p[43] = String.format("%02X", pwd_len);
        StringBuffer cmd_p_buffer = new StringBuffer();
        for (String s : cmd_p) {
            cmd_p_buffer.append(s);
        }
        String p_cmd = cmd_p_buffer.toString();
        // 指令中含有密码，只记录校验码
        Log.v("p_cmd", cmd_crc);
        bluetoothLeDeviceA.writeBuffer(p_cmd + cmd_crc, new OnWriteCallback() {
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
     * 初始化
     */
    private void initUI() {
        initData();
        if (list.size() > 0) {
            if (adapter == null) {
                //1.创建线性管理器
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                //2.设置管理器
                recyclerview.setLayoutManager(layoutManager);
                //3.设置固定大小
                recyclerview.setHasFixedSize(true);
                //4.创建适配器并且设置
                adapter = new PcPwdAdapter(PCPwdAc.this, this, list);
                recyclerview.setAdapter(adapter);
                getAppList();
            } else {
                adapter.addData(list);
            }

            if (!isLockScreen) {
                pcAddEdit.setVisibility(View.VISIBLE);
            }
            lyNullPc.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
        } else {
            // The adapter and the app grid are still created when the first list is empty, so
            // later loads and the add form find them in place.
            if (adapter == null) {
                //1.创建线性管理器
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                //2.设置管理器
                recyclerview.setLayoutManager(layoutManager);
                recyclerview.setHasFixedSize(true);
                adapter = new PcPwdAdapter(PCPwdAc.this, this, list);
                recyclerview.setAdapter(adapter);
                getAppList();
            }
            pcAddEdit.setVisibility(View.GONE);
            if (isLockScreen) {
                rlScreenLock.setVisibility(View.VISIBLE);
                swLockScreen.setChecked(false);
            } else {
                lyNullPc.setVisibility(View.VISIBLE);
            }
            recyclerview.setVisibility(View.GONE);
        }


    }

    /**
     * Lock screen mode keeps the first entry with an empty app name; normal mode keeps every entry
     * with a non-empty one. Every entry must have a non-null app name.
     */
    private void initData() {
        list.clear();
        if (isLockScreen) {
            List<AppPwdBean.AppPwd> list1 = data.getList();
            for (AppPwdBean.AppPwd appPwd : list1) {
                if (appPwd.getApp_name().equals("")) {
                    list.add(appPwd);
                    break;
                }
            }
            if (list.size() > 0) {
                pId = String.valueOf(list.get(0).getId());
                int i = list.get(0).getAuto_lock_time();


                // An auto-lock time of 0 means off, so the time row is hidden and the switch is
                // cleared without firing its pressed-only listener.
                if (i == 0) {
                    lineOffscreen.setVisibility(View.GONE);
                    reOffscreenTime.setVisibility(View.GONE);
                    swOffscreen.setChecked(false);
                }

                // The header's corner background depends on whether the time row below it is
                // visible.
                if (reOffscreenTime.getVisibility() == View.GONE) {
                    reOffscreen.setBackgroundResource(R.drawable.btn_white_bg_5);
                } else {
                    reOffscreen.setBackgroundResource(R.drawable.corner_bg_top5);
                }
                tvOffscreenTime.setText(i + "S");
                rlScreenLock.setVisibility(View.GONE);
            } else {
                rlScreenLock.setVisibility(View.VISIBLE);
                swLockScreen.setChecked(false);
            }
        } else {

            List<AppPwdBean.AppPwd> list_ = data.getList();
            for (AppPwdBean.AppPwd appPwd : list_) {
                if (!appPwd.getApp_name().equals("")) {
                    list.add(appPwd);
                }
            }
        }
    }

    //是否添加电脑密码
    private boolean isAddPwd;
    //是否添加电脑密码 2
    private boolean isAddPwd2;

    //生成密码的模式
    private int currentChecked = 1;
    /**
     * Package launched when the 0x0A 0x06 reply reports success.
     */
    String pName;
    private RecyclerView.ItemDecoration gridItemDecoration;
    private AppTagAdapter tagAdapter;
    private LinearLayout llAccount;
    private LinearLayout llTitle;


    @OnClick({R.id.pc_back, R.id.pc_pwd_instruction, R.id.pc_add_edit, R.id.pc_add_pwd, R.id.tv_add_lock_cancel, R.id.tv_add_lock_ok, R.id.tv_add_pwd_cancel, R.id.tv_add_pwd_ok, R.id.pc_pwd_add_instruction, R.id.tv_pc_add_lock_refresh, R.id.pc_pwd_delete, R.id.re_offscreen_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pc_back:
                finish();
                break;
            case R.id.pc_pwd_instruction:
                if (isLockScreen){
                    goToUserAgreement();
                }else {
                    Intent intent = new Intent(PCPwdAc.this, UserAgreementAC.class);
                    intent.putExtra("TAG", "6");
                    startActivity(intent);
                }
                break;

            case R.id.pc_add_edit:
                // Toggles the adapter's edit mode; on leaving it, the add button stays hidden in
                // lock screen mode once the single entry exists.
                if (type == 1) {
                    adapter.unEdit();
                    pcAddEdit.setText("编辑");
                    if (isLockScreen && list.size() > 0) {
                        pcAddPwd.setVisibility(View.GONE);

                    } else {
                        pcAddPwd.setVisibility(View.VISIBLE);

                    }
                    type = 0;
                } else {
                    adapter.edit();
                    pcAddEdit.setText("取消");
                    pcAddPwd.setVisibility(View.GONE);
                    type = 1;
                }
                break;
            // Adding needs Bluetooth. The first PC add opens guide "6" with request code 1, and
            // its result opens the form; after that the form opens, the timer gets "0" and the
            // device is asked for the login entry.
            case R.id.pc_add_pwd:
                if (!checkBle()) return;
                if (isLockScreen) {
                    click2AddLockScreen();

                } else {
                    if (isFirst2) {
                        isFirst2 = false;
                        goToOp("6");
                    } else {
                        clearData();
                        editLayout2.setVisibility(View.VISIBLE);
                        sendBroadcastToTimer("0");
                        isAddPwd2 = true;

                        getAppTitle();
                    }
                }

                break;
            case R.id.pc_pwd_delete:
                click2DelLockScreen();


                break;
            case R.id.pc_pwd_add_instruction:
                goToUserAgreement();
                break;
            case R.id.tv_pc_add_lock_refresh:
                getAppTitle();
                break;
            case R.id.tv_add_lock_cancel:
                editLayout.setVisibility(View.GONE);
                isAddLockScreen=false;
                break;
            // The 22-character limit matches the password slot in setPwd; loginMode "0" and
            // isAddPwd make the 0x0A 0x02 reply post a new fingerprint entry.
            case R.id.tv_add_lock_ok:

                pwd = etAddLock.getText().toString();
                if (pwd.length() == 0) {
                    ToastUtils.show(this, "请输入密码");
                    return;
                }
                if (pwd.length() > 22) {
                    ToastUtils.show(this, "密码长度不能超过22位");
                    return;
                }
                loginMode = "0";
                sendBroadcastToTimer("0");
                isAddPwd = true;

                setPwd(pwd);

                break;
            case R.id.tv_add_pwd_cancel:
                editLayout2.setVisibility(View.GONE);
                break;
            // Account and title are required for both kinds of entry. The PC choice needs a known
            // login entry, a password of 6 to 22 characters and an account of up to 40, then
            // checks for duplicates; the App choice saves a memo on the server without writing to
            // the device.
            case R.id.tv_add_pwd_ok:
                isAddPwd = true;
                pwd = etAddLockPwd.getText().toString();
                account = etAddAccount.getText().toString();
                String title= etAddTitle.getText().toString();
                if (account.length() == 0) {
                    ToastUtils.show(this, "请输入账号");
                    return;
                }
                if (title.length() == 0) {
                    ToastUtils.show(this, "请输入软件名称");
                    return;
                }
                appName = title;

                if (rbPc.isChecked()) {
                    if (isApp){
                        showDialog();
                        return;
                    }
                    if (pwd.length() == 0) {
                        ToastUtils.show(this, "请输入密码");
                        return;
                    }
                    if (pwd.length() > 22) {
                        ToastUtils.show(this, "密码不能超过22个字符");
                        return;
                    }
                    if (pwd.length() < 6) {
                        ToastUtils.show(this, "密码不能小于6个字符");
                        return;
                    }
                    if (account.length() > 40) {
                        ToastUtils.show(this, "账号不能超过40个字符");
                        return;
                    }
                    checkData();



                } else if (rbApp.isChecked()) {
                    if (pwd.length() == 0) {
                        ToastUtils.show(this, "请输入密码");
                        return;
                    }
                    loginMode = "1";
                    postPwd();
                }


                break;
            case R.id.re_offscreen_time:

                offTimeFilter.show();
                break;
        }
    }

    /**
     * Opens the instruction page "7" without waiting for a result.
     */
    private void goToUserAgreement() {
        Intent intent = new Intent(PCPwdAc.this, UserAgreementAC.class);
        intent.putExtra("TAG", "7");
        startActivity(intent);
    }


    /**
     * Deletes the single lock-screen entry: type 1 or 3 goes through the device first, other types
     * go to the server directly; nothing happens when the list is empty.
     */
    private void click2DelLockScreen() {
        if (list.isEmpty()) return;
        try {
            id = list.get(0).getId();
            pcTitle = list.get(0).getPcTitle();
            int type = list.get(0).getType();
            if (type == 1 || type == 3) {
                if (pcTitle != null) {
                    currentTitle = pcTitle.getBytes("UTF-8");
                    deleteId();
                }
            } else {
                deletePwd();
            }


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Guide "6" returns with request code 1 (PC add form) and any other guide with 2 (lock-screen
     * form).
     */
    private void goToOp(String tag) {
        Intent intent = new Intent(this, UserAgreementAC.class);
        intent.putExtra("TAG", tag);
        if (tag.equals("6")) {
            startActivityForResult(intent, 1);
        } else {
            startActivityForResult(intent, 2);
        }
    }

    private void showDialog() {
        // Shown when a PC entry is saved without a login entry; it only closes.
        new ConformDialog(this, "提示", "未发现登录入口，请打开电脑相关登录界面后，在APP当前页点击“刷新”按钮获取登录入口") {
            @Override
            public void ok() {
                dismiss();
            }

        }.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                clearData();
                editLayout2.setVisibility(View.VISIBLE);
                sendBroadcastToTimer("0");

                isAddPwd2 = true;
                getAppTitle();
            } else if (requestCode == 2) {
                isAddLockScreen=true;
              addLockScreen();
            } else {
                mPopupWindow.dismiss();
                getPwd();

            }
        }
    }

    /**
     * 弹出修改密码窗口
     */
    private void showPop(String pcTitle) {
        View popView = LayoutInflater.from(this).inflate(R.layout.edit_pwd_pop, null);
        initPop(popView, pcTitle);

        mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);

        mPopupWindow.setOutsideTouchable(true);  //设置点击屏幕其它地方弹出框消失

        /** 设置点击外面，触摸拦截处理 */
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!mPopupWindow.isOutsideTouchable()) {
                    View contentView = mPopupWindow.getContentView();

                    if (null != contentView) {
                        contentView.dispatchTouchEvent(event);
                    }
                }
                return mPopupWindow.isFocusable() && !mPopupWindow.isOutsideTouchable();
            }
        });
        // Lets the keyboard open over the popup and resizes the window, so the fields stay
        // visible.
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置好参数之后再show
        mPopupWindow.showAtLocation(recyclerview, Gravity.BOTTOM, 0, 0);

        // Restores full alpha and clears the field, so code that runs later does not use a
        // dismissed popup.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (mPopupWindow != null) {
                    final WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });

    }

    /**
     * Binds the popup's views and fills them from appName, account and pwd. Keeps the fields in
     * activity fields so updatePwd and the TAG 2 response can read them after this method returns.
     */
    private void initPop(View popView, String pcTitle) {
        llTitle = (LinearLayout) popView.findViewById(R.id.ll_update_title);
        llAccount = (LinearLayout) popView.findViewById(R.id.update_lock_ll);
        etUpdateTitle = (EditText) popView.findViewById(R.id.et_update_title);
        etUpdateAccount = (EditText) popView.findViewById(R.id.et_update_account);
        tvUpdateLockName = (TextView) popView.findViewById(R.id.tv_update_lock_name);
        etUpdateLock = (EditText) popView.findViewById(R.id.et_update_lock);
        LinearLayout llUpdateLockGoto = (LinearLayout) popView.findViewById(R.id.ll_update_pwd_goto);
        TextView tvUpdateLockFlag = (TextView) popView.findViewById(R.id.tv_update_lock_flag);
        CheckBox cbUpdateLockVisible = (CheckBox) popView.findViewById(R.id.cb_update_lock_visible);
        final TextView tvUpdateLockNum = (TextView) popView.findViewById(R.id.tv_update_lock_num);
        final CheckBox cbPwd1 = (CheckBox) popView.findViewById(R.id.cb_pwd1);
        final CheckBox cbPwd2 = (CheckBox) popView.findViewById(R.id.cb_pwd2);
        final CheckBox cbPwd3 = (CheckBox) popView.findViewById(R.id.cb_pwd3);
        tvPwd = (EditText) popView.findViewById(R.id.tv_pwd);

        setProhibitEmoji(etUpdateAccount);
        setProhibitEmoji(etUpdateLock);
        setProhibitEmoji(tvPwd);
        // Also refreshes currentTitle from the given title, so a following setPwd sends this
        // entry's title.
        if (pcTitle != null) {
            try {
                tvUpdateLockName.setText(String.format("登陆入口  %s", pcTitle));
                currentTitle = pcTitle.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        etUpdateTitle.setText(appName);
        etUpdateAccount.setText(account);
        etUpdateLock.setText(pwd);
        // Fingerprint entries show their login entry and the generator link; memo entries hide
        // both.
        if (this.loginMode.equals("0")){
            tvUpdateLockFlag.setText("指纹登录");

        }else {
            tvUpdateLockFlag.setText("备忘");
            tvUpdateLockName.setVisibility(View.GONE);
            llUpdateLockGoto.setVisibility(View.GONE);

        }

        View updateLockGoto = popView.findViewById(R.id.tv_update_pwd_goto_gen);
        // The generator screen gets this entry's values and returns with request code 3, which
        // makes onActivityResult reload the list.
        updateLockGoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PCPwdAc.this, PwdGenerateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("pcTitle", PCPwdAc.this.pcTitle);
                bundle.putString("appName", appName);
                bundle.putString("account", account);
                bundle.putString("pwd", pwd);
                bundle.putString("id", String.valueOf(id));
                bundle.putString("deviceCode", deviceCode);
                intent.putExtras(bundle);
                startActivityForResult(intent, 3);
            }
        });
        View updateLockCancel = popView.findViewById(R.id.tv_update_lock_cancel);
        updateLockCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        View updateLockOk = popView.findViewById(R.id.tv_update_lock_ok);
        // Limits match the device frame: at most 40 for the account and 22 for the password; the
        // title may only be empty for the lock-screen entry, whose appName is "". App entries and
        // memos are updated on the server only, while fingerprint entries are written to the
        // device first and updated when 0x0A 0x02 confirms.
        updateLockOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkBle()) return;
                if (etUpdateAccount.getText().length() == 0) {
                    ToastUtils.show(PCPwdAc.this, "请输入账号");
                    return;
                }
                if (etUpdateAccount.getText().length() > 40) {
                    ToastUtils.show(PCPwdAc.this, "账号长度不能超过40位");
                    return;
                }
                if (etUpdateLock.getText().length() == 0) {
                    ToastUtils.show(PCPwdAc.this, "请输入密码");
                    return;
                }
                if (etUpdateLock.getText().length() > 22) {
                    ToastUtils.show(PCPwdAc.this, "密码长度不能超过22位");
                    return;
                }

                if (!appName.equals("")) {
                    if (etUpdateTitle.getText().length() == 0) {
                        ToastUtils.show(PCPwdAc.this, "请输入软件名称");
                        return;
                    }
                }
                if (isApp){
                    updatePwd();
                }else {
                    if (loginMode.equals("0")){
                        sendBroadcastToTimer("0");
                        account = etUpdateAccount.getText().toString();
                        setPwd(etUpdateLock.getText().toString());

                    }else {

                        updatePwd();
                    }


                }

            }

        });
        View updateLockNumMinus = popView.findViewById(R.id.tv_update_lock_num_minus);
        updateLockNumMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at 6, so the length cannot fall below the generator's minimum.
                if (currentNum == 6) return;
                currentNum = currentNum - 1;
                tvUpdateLockNum.setText(String.valueOf(currentNum));
            }
        });
        View updateLockNumAdd = popView.findViewById(R.id.tv_update_lock_num_add);
        updateLockNumAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at 22, matching the device's password slot.
                if (currentNum == 22) return;
                currentNum = currentNum + 1;
                tvUpdateLockNum.setText(String.valueOf(currentNum));
            }
        });


        View generatePwdBtn = popView.findViewById(R.id.btn_generate_pwd);

        generatePwdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generatePwd();
            }
        });
        // Checking one mode clears the other two; clearing a box leaves currentChecked at its last
        // value.
        cbPwd1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    currentChecked = 1;
                    cbPwd2.setChecked(false);
                    cbPwd3.setChecked(false);
                }
            }
        });
        cbPwd2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    currentChecked = 2;
                    cbPwd1.setChecked(false);
                    cbPwd3.setChecked(false);
                }
            }
        });
        cbPwd3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    currentChecked = 3;
                    cbPwd2.setChecked(false);
                    cbPwd1.setChecked(false);
                }
            }
        });
        cbUpdateLockVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {//选择状态 显示明文--设置为可见的密码
                    etUpdateLock.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {//默认状态显示密码
                    etUpdateLock.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                etUpdateLock.setSelection(etUpdateLock.getText().length());
            }
        });
        View generateCopy = popView.findViewById(R.id.tv_update_pwd_gen_copy);
        // Copies the generated password and keeps it in genPwd, which updatePwd compares against
        // the password field.
        generateCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genPwd = tvPwd.getText().toString();
                copyToClipboard(genPwd);
            }
        });

        // Sends the current password field to the device through copyPwd; the 0x0A 0x0A reply
        // sends the timer "1".
        View updateSync = popView.findViewById(R.id.et_update_sync);
        updateSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBroadcastToTimer("0");
                copyPwd(etUpdateLock.getText().toString());
            }
        });
        View updateSync2 = popView.findViewById(R.id.et_update_sync2);
        updateSync2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBroadcastToTimer("0");
                genPwd = tvPwd.getText().toString();
                copyPwd(genPwd);
            }
        });
    }

    /**
     * Broadcasts action "time_task" with extra cancel: "0" is sent before a device exchange starts
     * and "1" after its reply or a write error.
     */
    private void sendBroadcastToTimer(String cancel) {
        Intent intent1 = new Intent("time_task");
        intent1.putExtra("cancel", cancel);
        sendBroadcast(intent1);
    }

    /**
     * Copies plain text; nothing is done when the clipboard service is unavailable.
     */
    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText("text", text);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves a new entry with the encrypted password. Computer entries send type 1 (no tag) or 3
     * (tag chosen) with pcTitle; app entries send type 2, with isCustom when no tag is chosen and
     * appId when one is.
     */
    private void postPwd() {
        TAG = 5;
        String url = String.format(NetField.TESTSERVICES, "devicePwd/addPwd");

        PostFormBuilder builder = OkHttpUtils.post();
        Map<String, String> params = new HashMap<>();

        params.put("appName", appName);
        params.put("account", account);
        String key = new String(Base64.decode("eXVxaWRhdGE=".getBytes(), Base64.DEFAULT));
        params.put("pwd", AESUtil.AES_Encrypt(pwd, key, "ECB"));
        params.put("deviceCode", deviceCode);
        params.put("userId", user_id);
        params.put("status", loginMode);
        if (!isApp && selected == -1) {
            params.put("appId", "");
            params.put("type", "1");
            params.put("pcTitle", pcTitle);
        } else if (!isApp && selected >= 0) {
            params.put("appId", appId);
            params.put("type", "3");
            params.put("pcTitle", pcTitle);

        } else if (isApp) {
            if (selected == -1) {
                params.put("isCustom", "1");
            } else {
                params.put("appId", appId);
            }
            params.put("type", "2");
        }


        builder.params(params).addHeader("loginToken", equipment_id).url(url).id(100)
                .build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());

    }

    /**
     * Loads the app tags for the grid; initUI calls it only when it creates the adapter, so the
     * grid decoration is attached once.
     */
    private void getAppList() {


        TAG = 6;
        String url = String.format(NetField.TESTSERVICES, "devicePwd/getAPPInfoList");

        GetBuilder builder = OkHttpUtils.get();
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);

        builder.params(params).addHeader("loginToken", equipment_id).url(url).id(100)
                .build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());


    }

    /**
     * Stores the auto-lock state under lock_id after the device has accepted it.
     */
    private void updateLockScreenTime() {
        TAG = 7;
        String url = String.format(NetField.TESTSERVICES, "user/modifyY05AutoLock");

        PostFormBuilder builder = OkHttpUtils.post();
        Map<String, String> params = new HashMap<>();

        params.put("status", status_on_off);
        params.put("deviceCode", lock_id);
        params.put("newVal", offTime);

        builder.params(params).addHeader("loginToken", equipment_id).url(url).id(100)
                .build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());

    }

    /**
     * Asks whether an entry with this title, app and account already exists; the TAG 8 response
     * decides between replacing the fingerprint entry and saving a memo.
     */
    private void checkData() {
        TAG = 8;
        String url = String.format(NetField.TESTSERVICES, "devicePwd/checkData");

        PostFormBuilder builder = OkHttpUtils.post();
        Map<String, String> params = new HashMap<>();
        if (!isApp && selected == -1) {
            params.put("type", "1");
            params.put("newPCTitle", pcTitle);
        } else if (!isApp && selected >= 0) {
            params.put("type", "3");
            params.put("newPCTitle", pcTitle);

        } else if (isApp) {
            params.put("type", "2");
            params.put("newPCTitle", "");
        }
        params.put("newAppName", appName);
        params.put("newAccount", account);
        params.put("deviceCode", deviceCode);

        builder.params(params).addHeader("loginToken", equipment_id).url(url).id(100)
                .build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());

    }

    /**
     * One callback per request, so the response is matched to the request that created it.
     */
    private class MyStringCallback extends StringCallback {
        /**
         * Copied when the request is built, so a later request that changes the activity's TAG
         * does not redirect this response.
         */
        private final int TAG = PCPwdAc.this.TAG;
        @Override
        public void onError(Call call, Exception e, int i) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());

            Toast.makeText(PCPwdAc.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String s, int i) {

            Log.v("获取成功", s);
            BaseReponse baseReponse = GsonUtil.GsonToBean(s, BaseReponse.class);
            // 200 is success; 500103 carries an offline time for the forced-logout handler; any
            // other code shows the server's message.
            if (baseReponse.getRetCode() == 200) {
                if (TAG == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject data = jsonObject.getJSONObject("data");
                        String datas = data.toString();
                        PCPwdAc.this.data = GsonUtil.GsonToBean(datas, AppPwdBean.class);
                        initUI();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (TAG == 2) {

                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject data = jsonObject.getJSONObject("data");
                        genPwd = data.getString("password");
                        tvPwd.setText(genPwd);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (TAG == 3) {
                    // Update success closes the popup, which must still be showing, leaves edit
                    // mode and reloads the list.
                    mPopupWindow.dismiss();
                    if (type == 1) {
                        adapter.unEdit();
                        pcAddEdit.setText("编辑");
                        pcAddPwd.setVisibility(View.VISIBLE);
                        type = 0;
                    }
                    getPwd();
                    ToastUtils.show(PCPwdAc.this, "修改成功");

                } else if (TAG == 4) {
                    if (type == 1) {
                        adapter.unEdit();
                        pcAddEdit.setText("编辑");
                        if (isLockScreen && list.size() > 0) {
                            pcAddPwd.setVisibility(View.GONE);

                        } else {
                            pcAddPwd.setVisibility(View.VISIBLE);

                        }
                        type = 0;
                    }
                    getPwd();
                    ToastUtils.show(PCPwdAc.this, "删除成功");

                } else if (TAG == 5) {
                editLayout.setVisibility(View.GONE);
                    editLayout2.setVisibility(View.GONE);
                    ToastUtils.show(PCPwdAc.this, "添加成功");
                    getPwd();
                }
                else if (TAG == 6) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject data = jsonObject.getJSONObject("data");
                        String datas = data.toString();
                        AppInfo appInfo = GsonUtil.GsonToBean(datas, AppInfo.class);
                        // Four-column grid for the app tags; this activity receives the taps
                        // through onItemClick.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(PCPwdAc.this, 4);
                        appTagGridView.addItemDecoration(gridItemDecoration);
                        appTagGridView.setLayoutManager(gridLayoutManager);
                        tagAdapter = new AppTagAdapter(PCPwdAc.this, PCPwdAc.this, appInfo.getList());
                        appTagGridView.setAdapter(tagAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if (TAG==7){
                    ToastUtils.show(PCPwdAc.this, "设置成功");

                }else if (TAG == 8){
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject data = jsonObject.getJSONObject("data");
                        int exist = data.getInt("exist");
                        // exist 1 asks before replacing: confirming writes the password to the
                        // device as the fingerprint entry, cancelling saves it as a memo with
                        // loginMode "1". exist 0 writes to the device straight away.
                        if (exist==1){
                            new FingerDialog(PCPwdAc.this,"提示","同一应用仅支持一个账号指纹登录是否将该应用账号替换原有账号",false){
                                @Override
                                public void ok() {
                                    loginMode = "0";
                                    sendBroadcastToTimer("0");
                                    setPwd(pwd);
                                    dismiss();
                                }

                                @Override
                                public void cancel1() {
                                    super.cancel();
                                    loginMode = "1";
                                    postPwd();

                                }
                            }.show();
                        }else {
                            loginMode = "0";
                            sendBroadcastToTimer("0");
                            setPwd(pwd);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (baseReponse.getRetCode() == 500103) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject data = jsonObject.getJSONObject("data");
                    String datas = data.getString("offlineTime");
                    Offline.LoginOffline(PCPwdAc.this, datas);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(PCPwdAc.this, baseReponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(wifiReceiver);
    }

    /**
     * Resets both add forms and the tag choice, so a new add does not post a previous appId or
     * selection.
     */
    private void clearData(){
        etAddTitle.setText("");
        etAddAccount.setText("");
        etAddLockPwd.setText("");
        cbAddLockPwdVisible.setChecked(false);
        selected = -1;
        appId = "";
        if (tagAdapter!=null) {
            tagAdapter.check(-1);
        }
        etPcAddAccount.setText("");
        etPcAddLockPwd.setText("");
        cbPcAddLockPwdVisible.setChecked(false);

    }

    /**
     * A connection state of 0 or a disabled adapter blocks the action and shows a dialog with only
     * the confirm button; callers return when this is false.
     */
    private boolean checkBle() {
        if (bluetoothLeDeviceA.getmConnectionState() == 0 || !bluetoothLeDeviceA.isEnable()) {
            FingerDialog dialog = new FingerDialog(this, "提示", "蓝牙未连接，该操作需要连接蓝牙", false) {
                @Override
                public void ok() {
                    super.ok();
                    dismiss();
                }
            };
            dialog.setCancelTextInVisible();
            dialog.show();
            return false;
        }
        return true;
    }
}
