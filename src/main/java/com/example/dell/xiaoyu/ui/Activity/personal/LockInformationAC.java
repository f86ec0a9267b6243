package com.example.dell.xiaoyu.ui.Activity.personal;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.DeviceEquipmentAdmin;
import com.example.dell.xiaoyu.bean.ExitSubscribeListBean;
import com.example.dell.xiaoyu.bean.LockData;
import com.example.dell.xiaoyu.bean.LockDeviceEquipment;
import com.example.dell.xiaoyu.bean.LockDeviceEquipmentGrantor;
import com.example.dell.xiaoyu.bean.LockExpired;
import com.example.dell.xiaoyu.bean.LockListDeviceEquipmentGrantor;
import com.example.dell.xiaoyu.bean.LockNotExpired;
import com.example.dell.xiaoyu.bean.LockRoot;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.bean.UnSubscribeListBean;
import com.example.dell.xiaoyu.tools.AESUtil;
import com.example.dell.xiaoyu.tools.DateUtils;
import com.example.dell.xiaoyu.tools.DensityUtils;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.article.ArticleListAC;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.CMDUtils;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.OpRecordAC;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnConnectionErrorCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnDeviceConnectChangedListener;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnReadCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteErrorCallback;
import com.example.dell.xiaoyu.ui.Activity.enterprise.SelectMustUserAC;
import com.example.dell.xiaoyu.ui.Activity.personal.password.CreateGestureActivity;
import com.example.dell.xiaoyu.ui.Activity.personal.password.GestureLoginActivity;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;
import com.example.dell.xiaoyu.ui.Activity.user.SelectFamilyUserAC;
import com.example.dell.xiaoyu.ui.Activity.user.UserManagerAC;
import com.example.dell.xiaoyu.ui.Activity.user.UserManagerAddAC;
import com.example.dell.xiaoyu.ui.Activity.user.UserManagerFamilyAddAC;
import com.example.dell.xiaoyu.ui.adapter.TextSimpleAdapter2;
import com.example.dell.xiaoyu.ui.other.CRC;
import com.example.dell.xiaoyu.ui.other.ConformDialog;
import com.example.dell.xiaoyu.ui.other.Constant;
import com.example.dell.xiaoyu.ui.other.FingerDialog;
import com.example.dell.xiaoyu.ui.other.HexUtil;
import com.example.dell.xiaoyu.ui.other.LoadingDialog;
import com.example.zhouwei.library.CustomPopWindow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one lock's details. It reloads the lock data on every resume and reacts to Bluetooth
 * adapter changes and to the app's own "ble_connect" broadcast.
 *
 * Lock detail screen. One click handler routes every listed view; many actions stop early while
 * isMember is true, and several also while isFingerEnable is false.
 *
 * Lock detail screen that drives the BLE link to one lock and enables the open button only while
 * that link is up.
 */
public class LockInformationAC extends BaseActivity {
    @BindView(R.id.toolbar1)
    Toolbar toolbar;
    @BindView(R.id.set)
    LinearLayout set;
    @BindView(R.id.record)
    LinearLayout record;
    /**
     * Alpha of this bar follows the BLE link: 1 in onConnected, 0.4 in onDisconnected, on a
     * connection timeout and when bleInit finds no link, so it dims whenever the lock cannot be
     * reached.
     */
    @BindView(R.id.lock_inform_state_bar)
    LinearLayout state_bar;
    @BindView(R.id.lock_tips)
    TextView lockTips;
    @BindView(R.id.lock)
    ImageView lock;
    @BindView(R.id.deviceEquipment)
    ImageView deviceEquipment; //门锁开关状态图标
    @BindView(R.id.lock_information_more)
    TextView more;
    @BindView(R.id.lock_information_more_ll)
    LinearLayout more_ll;
    @BindView(R.id.img1)
    LinearLayout img1;
    @BindView(R.id.img1_view)
    View img1_view;
    @BindView(R.id.img2)
    LinearLayout img2;
    @BindView(R.id.img3)
    LinearLayout img3;
    @BindView(R.id.img4)
    LinearLayout img4;
    @BindView(R.id.open_lock_tv)
    Button openLockTv;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.ll_pwd)
    LinearLayout llPwd;
    @BindView(R.id.ll_finger)
    LinearLayout llFinger;
    @BindView(R.id.ll_mem)
    LinearLayout llMem;
    @BindView(R.id.ll_seat)
    LinearLayout llSeat;
    @BindView(R.id.ll_pwd_generate)
    LinearLayout llPwdGen;
    @BindView(R.id.ll_finger_member)
    LinearLayout llFingerMem;
    @BindView(R.id.ll_pwd_mem)
    LinearLayout llPwdMem;
    @BindView(R.id.ll_article)
    LinearLayout llArticle;
    @BindView(R.id.ll_finger_article)
    LinearLayout llFingerArticle;
    @BindView(R.id.ll_finger_ble)
    LinearLayout llFingerBle;
    @BindView(R.id.ll_connection)
    RelativeLayout llConnection;
    @BindView(R.id.single_mode_layout)
    LinearLayout singleModeLayout;
    @BindView(R.id.multi_mode_layout)
    LinearLayout multiModeLayout;
    @BindView(R.id.toolbar_exit)
    TextView toolbar_exit;
    @BindView(R.id.toolbar_menu)
    ImageView toolbar_menu;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.multi_mode_num)
    TextView tv_user_multi_num;
    @BindView(R.id.multi_mode_setting)
    TextView multiModeSetting;
    @BindView(R.id.single_mode_num)
    TextView tv_user_num; //门锁用户数量
    @BindView(R.id.single_mode_setting)
    TextView tv_new_user; //门锁新增用户
    @BindView(R.id.img_lock_fingerprint)
    ImageView img_lock_fingerprint; //是否满数量图标
    @BindView(R.id.tv_lock_fingerprint)
    TextView tv_lock_fingerprint; //门锁指纹数量
    @BindView(R.id.img_lock_electricity)
    ImageView img_lock_electricity; //电量图标
    @BindView(R.id.tv_lock_electricity)
    TextView tv_lock_electricity; //电量
    @BindView(R.id.img_lock_net)
    ImageView img_lock_net;
    @BindView(R.id.tv_lock_net)
    TextView tv_lock_net;
    @BindView(R.id.ll_connection_icon)
    ImageView llConnectionIcon;
    @BindView(R.id.ll_connection_tips)
    TextView llConnectionTips;
    @BindView(R.id.ll_connection_tips2)
    TextView llConnectionTips2;
    @BindView(R.id.tv_lock_state)
    TextView tv_lock_state; //门锁开关状态
    @BindView(R.id.op_record_title)
    TextView opRecordTitle; //门锁运作状态标签

    @BindView(R.id.op_record_date)
    TextView opRecordDate; //门锁运作时间
    @BindView(R.id.op_record)
    RelativeLayout op_record;
    @BindView(R.id.red_dian)
    ImageView ivRedDian;

    private static final String TAG = LockInformationAC.class.getSimpleName();
    /**
     * These statics are written from the server reply in Jsondata (allowConnection, open and the
     * power and wake fields) on every successful load, so they hold the values of the lock loaded
     * most recently and stay readable after this screen is gone.
     */
    public static int allowConnection;//用户连接wifi权限
    /**
     * Set in getDateShow: 0 when the signed-in user is the main administrator (master 1), the
     * grantor's lock_num when the user is an administrator (master 2); a member load leaves the
     * previous value.
     */
    public static int master_lock_num = 0;
    public static int open;//设备开关锁状态
    public static int power_saving_mode;//节能模式
    public static int rest_period;//休息周期
    public static int wakeup_status;//长亮状态
    public static int wakup_period;//唤醒周期
    private DeviceEquipmentAdmin admin;
    private int autoLock;
    private int autoStatus;
    private int autoValue;
    private int blueState;
    private String code;
    /**
     * "1" after onConnected or when entering from settings, "0" after onDisconnected; dataReport
     * sends it as wakeupStatus, so it is null until one of those has run.
     */
    private String connectState;//连接状态
    private int fingerIndex;
    private int fingerNum;//录入指纹数量
    private int firmwareId;//固件id
    private String firmwareVersion;//版本号
    private String gdVersion;
    private int img_int;
    /**
     * True between the back_task and front_task broadcasts; onDisconnected checks it so that a
     * link dropped because the app went to the background does not send a running mode switch back
     * to the home screen.
     */
    private boolean isAppInBk; //是否在后台
    /**
     * True while the exit flow deletes this user's fingerprints from the lock.
     * deleteFingerPrintCMD and the 0x06 0x04 reply then read exitSubscribeListBean instead of
     * unSubscribeListBean, and the tag 14 response moves through that list instead of calling
     * begin().
     */
    private boolean isMemberExit;
    /**
     * Selects what the second read listener does: true while beginUpdate reads fingerprint feature
     * packets into fingerprint, false while template chunks are being sent and each incoming
     * packet acknowledges one chunk.
     */
    private boolean isRead;
    private String lastOpenTime;
    private String location_id;
    private LockDeviceEquipment lockDeviceEquipment;
    private LockDeviceEquipmentGrantor lockDeviceEquipmentGrantor;
    private LockListDeviceEquipmentGrantor lockListDeviceEquipmentGrantor;
    private int lockNum;
    private String lock_name;
    private int lock_type;
    private int longSeatStatus;
    private int longSeatTime;
    private String model_name;
    private int network;
    private int not_lock_over_time;
    private int open_mode;
    private View pwdLockView;
    private TextView pwdTips;
    /**
     * Battery percent from byte 2 of the state payload; the toolbar menu passes this live value to
     * the settings screen, while the set entry passes the server's electricity_ratio.
     */
    private int radio;//电量
    private String secret;//加密
    private SharedPreferencesHelper sharedPreferencesHelper;
    private int size;
    private StateChangeReceiver stateChangeReceiver;
    /**
     * 32 hex characters built from the 16-byte payload of the 0x01 0x04 reply; write0105 sends it
     * back, and only after the 0x01 0x05 reply accepts it is it handed to bluetoothLeDeviceA.
     */
    private String tempSecret;//临时密钥
    /**
     * Server flag from the lock info reply. When it is 1, a fingerprint-change bitmap with any set
     * bit starts beginUpdate, which reads each changed slot and uploads it; any other value only
     * resumes state polling.
     */
    private int upgradeCloudFpFlag;
    /**
     * Comes from the tag 10 dataReport response; a value above 0 shows the red dot, but only while
     * the settings menu is visible, and the value is passed to the settings screen.
     */
    private int upgradeStatus;
    private int userDeviceGroup;
    private int userGroup;//开锁用户组
    private int userType;
    private int version;//判断是否升级
    //wifi列表参数
    private String wifiName;
    private String wifiPwd;
    /**
     * Main-thread Handler used for the short delays between lock commands; onDestroy removes its
     * callbacks and sets it to null, so nothing can be posted to it after that.
     */
    private Handler handler = new Handler();
    /**
     * The first Jsondata pass that gets this far skips the block that reattaches the read callback
     * and, when the link state is 2, sends a heartbeat, starts polling and stops the heartbeat
     * timer; every later reload, such as on returning to the screen, runs that block.
     */
    private boolean isFirst = true;
    /**
     * Cleared when the lock info request fails or returns 223, set again on any other reply; while
     * false, the open button, fingerprint management, user management and operation record clicks
     * return early.
     */
    private boolean isFingerEnable = true;
    /**
     * Extra telling that the screen was opened from the settings flow. bleInit then treats the
     * link as already up and asks for device info directly, and both back paths open
     * HomeFragmentAC with FLAG_ACTIVITY_CLEAR_TOP before finishing.
     */
    private boolean isFromLockSet = false;//是否从设置页面过来的
    /**
     * True from onResume until onStop. loopState only starts the poll while it is true, and the
     * Bluetooth receiver only shows the loading dialog while it is true.
     */
    private boolean isCurrentPageVisible = false;//当前页面是否可见
    private String endTime;
    private String click_id;
    private String beginTime;
    /**
     * Position in datas of the template chunk sent last. The 0x06 0x10 handler resets it to 0,
     * sendPacket sends datas[0], and each acknowledgement in the second read listener moves it on
     * until it reaches 32.
     */
    private int index;
    private View contentView;
    private TextView popTitle, popTitle2;
    private ImageView popIv, pwdLock, pwdClose;
    private ExitSubscribeListBean exitSubscribeListBean;
    private UnSubscribeListBean unSubscribeListBean;
    private boolean isFirstUsePwd;
    private boolean isRemember;
    private LoadingDialog loadingDialog;
    /**
     * Attempt number sent with SetLock; a 226 reply increments it and resends, and every other
     * handled reply of that request resets it to 1.
     */
    private int num = 1;
    private int lock_state = 0;//0已关锁，1已开锁
    /**
     * Rebuilt on each Jsondata call with the user ids and head image URLs of the not-expired and
     * then the expired grants; in this file they are only logged.
     */
    private ArrayList img_user_id;
    private ArrayList img_user;
    private String img_url;
    /**
     * Non-null only while the charging animation runs; the full and not-charging branches stop it
     * and clear the background so the static battery image shows again.
     */
    private AnimationDrawable animationDrawable;
    /**
     * While true, each successful Jsondata pass calls bleInit even though the device object
     * exists; init sets it when isFromLockSet is true and bleInit clears it in that same branch.
     */
    private boolean flag = false;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Null until bleInit obtains the shared instance from getInstance; clear() and onDestroy
     * detach every listener from it, reset its session key and call clean().
     */
    private BluetoothLeDeviceA bluetoothLeDeviceA;//智能锁
    /**
     * Holds the popup built most recently by popUpWindow or popUpRemind; dispatchTouchEvent drops
     * touches while it shows, and each 2-second dismiss task closes whichever popup the field
     * references when it fires.
     */
    private CustomPopWindow mCustomPopWindow;
    private Context context;
    /**
     * The full user list built in getDateShow. mDatas is cut to its first five rows for the
     * horizontal list, while this list keeps every row and is passed whole to the add-user
     * screens.
     */
    private ArrayList<HashMap<String, Object>> mAllDatas = new ArrayList<>();
    private TextSimpleAdapter2 mAdapter;
    private RecyclerView id_recyclerView;
    /**
     * Set when bluetoothLeDeviceA.open() returns true. While it is true, bleInit does not connect
     * itself and leaves that to the STATE_ON case of wifiReceiver, and front_task does not
     * reconnect; a successful 0x01 0x05 key check clears it.
     */
    private boolean needOpenBle = false;   //标识是否需要打开蓝牙
    /**
     * True only for a view opened from member management when role is not 1; most cases of the
     * click handler and every list item click then return early.
     */
    private boolean isMember = false;//是否是成员在操作 true:是
    /**
     * Runs mCommandTimeoutRunnable on the main looper: armed for 5 s when a 0x06 0x05 packet
     * arrives and for 10 s by sendPacket. The 0x06 0x06 and 0x08 0x01 replies call
     * removeCallbacksAndMessages(null), which drops every pending task on this handler, not only
     * the timeout.
     */
    private Handler mTimeoutHandler = new Handler(Looper.getMainLooper());
    private Runnable mCommandTimeoutRunnable = new CommandTimeoutRunnable();

    /**
     * Fires only while the loading dialog is still up, which means the awaited reply never came:
     * it toasts, then either leaves to the home screen during a mode switch or dismisses the
     * dialog and restarts state polling.
     */
    private final class CommandTimeoutRunnable implements Runnable {

        @Override
        public void run() {
            if (loadingDialog.isShowing()) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtils.show(LockInformationAC.this, "设备无响应");
                        if (isMultiSingleSwitch) {
                            backToHome();
                        } else {
                            loadingDialog.dismiss();
                            loopState();
                        }
                    }
                });

            }
        }
    }

    /**
     * Extra marking a view opened from member management: onResume then loads the lock with
     * click_id and type 1, the exit path deletes click_id, and Jsondata uses role to choose
     * between the settings menu and member mode.
     */
    private boolean isFromEmployee;//是否成员进入详情
    /**
     * Uses toolbar right after super.onCreate, so the base class must have bound the views by
     * then. It builds the reusable popup views, registers wifiReceiver and opens the "gestures"
     * preferences that onResume reads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 means the last lock info request got a reply; MyStringCallback sets 2 on a network
        // error, and list item clicks then show a refresh hint instead of opening the user.
        network = 1;

        toolbar.setTitle("");
        // Inflated once; popUpWindow and popUpRemind only change popTitle and wrap this same view
        // in a new popup each time.
        contentView = LayoutInflater.from(this).inflate(R.layout.lock_info_popwindow, null);

        popTitle = (TextView) contentView.findViewById(R.id.pop_lock_info);
        popTitle2 = (TextView) contentView.findViewById(R.id.pop_lock_info2);
        popIv = (ImageView) contentView.findViewById(R.id.pop_lock_info3);

        // The close icon dismisses whatever popup mCustomPopWindow references at that moment,
        // which need not be one built from this view.
        pwdLockView = LayoutInflater.from(this).inflate(R.layout.pwd_lock_popwindow, null);
        pwdClose = (ImageView) pwdLockView.findViewById(R.id.pwd_lock_close);
        pwdClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindow.dissmiss();
            }
        });
        pwdLock = (ImageView) pwdLockView.findViewById(R.id.pwd_lock_icon);
        pwdTips = (TextView) pwdLockView.findViewById(R.id.pwd_lock_tips);

        // Registered for adapter state changes, connection state changes and the app's
        // "ble_connect" action; the connection state action reaches only the default case.
        // onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction("ble_connect");
        registerReceiver(wifiReceiver, filter);

        sharedPreferencesHelper = new SharedPreferencesHelper(LockInformationAC.this, "gestures");

    }

    /**
     * Runs on every return to the screen, so each resume refetches the lock and, through Jsondata,
     * renders it again and may restart polling.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.v("lock_id", lock_id + ".." + BaseActivity.user_id);
        // Read on each resume rather than once, so a gesture password created or cleared in
        // another screen changes the ll_pwd and ll_mem routing at once. Both keys are prefixed
        // with the user id, so each user keeps separate flags.
        isFirstUsePwd = sharedPreferencesHelper.getbooleanSharedPreference(
                BaseActivity.user_id + "is_first_use_pwd",true);
        isRemember = sharedPreferencesHelper.getbooleanSharedPreference(
                BaseActivity.user_id + "isremember", false);

        isCurrentPageVisible = true;
        // type 1 with the employee's id loads the lock as that member sees it; type 0 with the
        // signed-in user's id loads the user's own view.
        if (isFromEmployee) {
            GetLockInformation(click_id, BaseActivity.lock_id, 1);//点击员工上来
        } else {
            GetLockInformation(BaseActivity.user_id, BaseActivity.lock_id, 0);
        }
    }

    /**
     * Handles Bluetooth events despite its name: adapter on starts a connection, adapter off stops
     * both timers, and "ble_connect" resets the screen to a connecting state.
     */
    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED://监听蓝牙状态改变的广播

                    blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_TURNING_ON://蓝牙状态为正在打开
                            Log.e("TAG", "TURNING_ON");
                            break;
                        // Adapter just turned on: show the connecting dialog if the page is
                        // visible and connect with the upper-case lock id, the form the device
                        // object receives everywhere in this file.
                        case BluetoothAdapter.STATE_ON://蓝牙可以使用了
                            Log.e("TAG", "STATE_ON");
                            if (isCurrentPageVisible) {
                                loadingDialog.text("蓝牙连接中");
                                loadingDialog.show();
                            }
                            if (bluetoothLeDeviceA != null) {
                                bluetoothLeDeviceA.connect(BaseActivity.lock_id.toUpperCase());//蓝牙自动连接
                            }
                            // This receiver is also registered for "ble_connect", so the broadcast
                            // comes back to the case below, which cancels both timers and shows
                            // the dialog again, or leaves to the home screen during a mode switch.
                            context.sendBroadcast(new Intent("ble_connect"));
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            Log.e("TAG", "STATE_TURNING_OFF");
                            break;
                        // With the adapter off no command can reach the lock, so heartbeat and
                        // poll stop; they start again through onStop, a time_task broadcast or
                        // loopState.
                        case BluetoothAdapter.STATE_OFF:
                            Log.e("TAG", "STATE_OFF");
                            cancelTimer();
                            cancelLoopState();
                            break;
                        default:
                            break;
                    }
                    break;
                // Also sent by the front_task handler when Constant.isInMode is set. During a mode
                // switch the sync cannot go on, so the screen leaves; otherwise both timers stop
                // and the dialog stays until the next connection event.
                case "ble_connect":
                    if (isMultiSingleSwitch) {
                        ToastUtils.show(LockInformationAC.this, "蓝牙已断开");
                        backToHome();
                    } else {
                        cancelTimer();
                        cancelLoopState();
                        if (isCurrentPageVisible) {
                            loadingDialog.text("蓝牙连接中");
                            loadingDialog.show();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Set when a server reply returns 500103; the poll task then skips getDeviceInfo and the
     * front_task handler skips reconnecting.
     */
    private boolean isTokenOverDue = false;//是否token过期
    // 标记是否需要同步指纹
    private boolean isSync = false;
    /**
     * True while a type 99 item is processed. Failures then go to backToHome, each permission
     * success only adds to randomNums and toDeviceUserIds, and the end of begin() calls
     * confirmSingleMode, whose tag 15 success clears it.
     */
    private boolean isMultiSingleSwitch = false;//是否切换多用户还是单用户
    /**
     * Colon-joined lists filled during a mode switch: after fingers with randomNum 17 and 42
     * stored in slots 3 and 5 they read "17:42:" and "3:5:", and confirmSingleMode removes the
     * trailing colon before sending.
     */
    private StringBuilder randomNums = new StringBuilder();
    private StringBuilder toDeviceUserIds = new StringBuilder();

    /**
     * Set while the lock reports charging or full; getDateShow then skips the server battery level
     * so it does not overwrite the BLE charging display.
     */
    private boolean isInCharge = false;
    /**
     * Hex text of the fingerprint feature packets collected by the second read listener;
     * beginUpdate empties it for each slot and the 0x06 0x08 handler requires exactly 8896
     * characters before uploading.
     */
    private StringBuilder fingerprint = new StringBuilder("");
    private boolean isConfirm = false;
    private boolean isInLock = false;
    /**
     * Index into the pending list; begin() increments before use, so it starts at -1. The exit
     * flow reuses it for exitSubscribeListBean, starting at 0.
     */
    private int currentIndex = -1;
    /**
     * Counts downloads begun in this sync; the 0x06 0x10 handler pre-increments it, so the first
     * of three downloads shows 1/3 against totalNum.
     */
    private int curDownLoadFinger = 0;
    private String weekSetUp;
    private String img;
    /**
     * Template chunks of 278 hex characters (139 bytes) cut from the decrypted fingerprint; the
     * send loop uses indexes 0 to 31.
     */
    private List<String> datas = new ArrayList<>();
    /**
     * Parses server begin and end times in the device's default time zone; getTime()/1000 then
     * gives the epoch seconds written into permission packets.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private LockRoot lockRoot;
    private LockExpired lockExpired;
    private LockNotExpired lockNotExpired;
    private LockData lockData;
    private String firmware_type;
    private int role;//权限  1：超级权限

    /**
     * The cases below read fields filled by Jsondata; those that use lockDeviceEquipment or
     * lockData without a null check need a successful load first.
     */
    @OnClick({R.id.ll_pwd_generate, R.id.ll_finger_member, R.id.ll_seat, R.id.ll_mem, R.id.ll_pwd,
            R.id.open_lock_tv, R.id.lock_information_more, R.id.op_record, R.id.set, R.id.record, R.id.back,
            R.id.toolbar_menu, R.id.toolbar_exit, R.id.ll_finger, R.id.multi_mode_setting, R.id.single_mode_setting,
            R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.ll_article})
    public void LockInformation(View v) {
        switch (v.getId()) {
            // Opening needs both a live BLE link and server approval: remoteLock asks the server,
            // and only a reply whose flag is true leads to switchOnOff writing the command to the
            // lock.
            case R.id.open_lock_tv:
                if (isMember)
                    return;
                if(!isFingerEnable)
                    return ;
                // state 0 means the lock is not connected
                if (bluetoothLeDeviceA.getmConnectionState() == 0 || !bluetoothLeDeviceA.isEnable()) {
                    FingerDialog cb = new FingerDialog(this, "提示", "蓝牙未连接，该操作需要连接蓝牙", false) {
                        @Override
                        public void ok() {
                            super.ok();
                            dismiss();
                        }
                    };
                    cb.setCancelTextInVisible();
                    cb.show();
                    return;
                }
                // remoteLock sets mark 4, so MyStringCallback reads data.flag from its reply.
                remoteLock();
                break;
            case R.id.ll_article:
                if (isMember)
                    return;
                if (lockDeviceEquipment != null) {
                    Intent intentart = new Intent(this, ArticleListAC.class);
                    intentart.putExtra("deviceCode", lockDeviceEquipment.getDevice_code());
                    intentart.putExtra("store", lockDeviceEquipment.getItem_store_permission());
                    intentart.putExtra("master", master);
                    startActivity(intentart);
                }
                break;
            case R.id.ll_finger_member:
            case R.id.ll_finger:
                if (isMember)
                    return;
                if(!isFingerEnable)
                    return ;
                Intent intent = new Intent(this, FingerManager.class);
                startActivity(intent);
                break;
            case R.id.toolbar_exit:
                // open_mode above 1 is the multi-person mode; the dialog says an administrator
                // must then reset the multi-person members, and the exit stops here.
                if (open_mode > 1) {
                    new ConformDialog(this, "提示", "退出该设备需要管理员重新设置多人开锁的成员") {
                        @Override
                        public void ok() {
                            dismiss();
                        }
                    }.show();
                    return;
                }
                // Confirming shows the dialog, stops the poll and calls DeleteUser for the viewed
                // user; its mark 3 reply lists fingerprints that are then deleted from the lock
                // one at a time before the screen finishes.
                new FingerDialog(this, "提示", "是否确定退出该设备?", false) {
                    @Override
                    public void ok() {
                        super.ok();
                        loadingDialog.text("退出设备中");
                        loadingDialog.show();
                        cancelLoopState();
                        if (isFromEmployee)
                            DeleteUser(click_id, click_id, lock_id);
                        else
                            DeleteUser(user_id, user_id, lock_id);
                        dismiss();
                    }

                    @Override
                    public void cancel1() {
                        super.cancel();
                    }
                }.show();
                break;
            case R.id.back:
                // Sends the disconnect packet and then drops the link, so the lock gets the packet
                // before the connection closes; onKeyDown repeats the same steps for the hardware
                // back key.
                if (bluetoothLeDeviceA != null) {
                    disconnectDevice();
                    bluetoothLeDeviceA.disconnect();
                }
                if (isFromLockSet) {
                    Intent intent2 = new Intent(this, HomeFragmentAC.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent2);
                }
                finish();
                break;
            // lock_type 1 opens UserManagerAddAC, any other value the family variant; both receive
            // the whole mAllDatas list rather than the five rows shown.
            case R.id.single_mode_setting:
                if (isMember)
                    return;
                if (lock_type == 1) {
                    Intent intent1 = new Intent(this, UserManagerAddAC.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("deviceCode", lock_id);
                    bundle.putString("lock_name", lock_name);
                    bundle.putString("code", code);
                    intent1.putExtras(bundle);
                    intent1.putExtra("users", mAllDatas);
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(this, UserManagerFamilyAddAC.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("deviceCode", lock_id);
                    bundle.putString("lock_name", lock_name);
                    bundle.putString("code", code);
                    intent1.putExtras(bundle);
                    intent1.putExtra("users", mAllDatas);
                    startActivity(intent1);
                }
                break;
            // Opens the picker for multi-person unlock members, the enterprise picker for
            // lock_type 1 and the family picker otherwise.
            case R.id.multi_mode_setting:
                if (isMember)
                    return;
                if (lock_type == 1) {
                    Intent intent1 = new Intent(context, SelectMustUserAC.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("code", code);
                    bundle.putInt("status", 0);
                    bundle.putInt("max", 5);  //最多5个人
                    bundle.putBoolean("has_member", true);  //有多人开锁成员
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(context, SelectFamilyUserAC.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("code", code);
                    bundle.putInt("status", 0);
                    bundle.putInt("max", 5);  //最多5个人
                    bundle.putBoolean("has_member", true);  //有多人开锁成员
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                }
                break;
            case R.id.lock_information_more:
                if (isMember)
                    return;
                if(!isFingerEnable)
                    return ;
                // Opens full user management with code, lock_name and lock_type.
                Intent intent1 = new Intent(context, UserManagerAC.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("code", code);
                bundle1.putString("lock_name", lock_name);
                bundle1.putInt("lock_type", lock_type);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case R.id.record:
                if (isMember)
                    return;
                Intent intent2 = new Intent(this, LockRecordAC.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("lock_name", lock_name);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            // Passes the server values from lockDeviceEquipment, unlike toolbar_menu below, which
            // sends live BLE values for battery, fingerprint count and firmware; both need a load
            // that set lockDeviceEquipment and lockData.
            case R.id.set:
                Intent intent3 = new Intent(this, LockSetAC.class);
                Bundle bundle3 = new Bundle();
                bundle3.putString("lock_name", lock_name);
                bundle3.putInt("electricity_ratio", lockDeviceEquipment.getElectricity_ratio());
                bundle3.putString("electricity_update_time", lockDeviceEquipment.getElectricity_update_time());
                bundle3.putString("device_model", lockDeviceEquipment.getModel_name());
                bundle3.putString("device_code", lockDeviceEquipment.getDevice_code());
                bundle3.putInt("fingerprint_num", lockDeviceEquipment.getFingerprint_num());
                bundle3.putInt("fingerprint_total_num", lockDeviceEquipment.getFingerprint_total_num());
                bundle3.putString("firmware_version", lockDeviceEquipment.getFirmware_version_detail());
                bundle3.putInt("default_status", lockDeviceEquipment.getDefault_status());
                bundle3.putInt("power_saving_mode", lockDeviceEquipment.getPower_saving_mode());
                bundle3.putInt("wait_time", lockDeviceEquipment.getWait_time());
                bundle3.putInt("autoLockout", lockData.getAutoLockout());
                bundle3.putInt("rest_period", lockDeviceEquipment.getRest_period());
                bundle3.putInt("wakup_period", lockDeviceEquipment.getWakup_period());
                bundle3.putInt("wakeup_status", lockDeviceEquipment.getWakeup_status());
                intent3.putExtras(bundle3);
                startActivity(intent3);
                break;
            case R.id.img1:
                if (lockDeviceEquipment != null)
                    popUpWindow(1);
                break;
            case R.id.img2:
                if (lockDeviceEquipment != null)
                    popUpWindow(2);
                break;
            case R.id.img3:
                if (lockDeviceEquipment != null)
                    popUpWindow(3);
                break;
            case R.id.img4:
                if (lockDeviceEquipment != null)
                    popUpWindow(4);
                break;
            case R.id.toolbar_menu:
                if (isMember)
                    return;
                Intent intent4 = new Intent(this, LockSetAC.class);
                Bundle bundle4 = new Bundle();
                bundle4.putString("lock_name", lock_name);
                // radio, fingerNum and the firmware strings come from the last BLE state reply, so
                // before one arrives they are 0 and the firmware extra reads "null_null".
                bundle4.putInt("electricity_ratio", radio);
                bundle4.putString("electricity_update_time", lockDeviceEquipment.getElectricity_update_time());
                bundle4.putString("device_model", lockDeviceEquipment.getModel_name());
                bundle4.putString("device_code", lockDeviceEquipment.getDevice_code());
                bundle4.putInt("fingerprint_num", fingerNum);
                bundle4.putInt("fingerprint_total_num", lockDeviceEquipment.getFingerprint_total_num());
                bundle4.putString("firmware_version", firmwareVersion + "_" + gdVersion);
                bundle4.putInt("default_status", lockDeviceEquipment.getDefault_status());
                bundle4.putInt("power_saving_mode", lockDeviceEquipment.getPower_saving_mode());
                bundle4.putInt("wait_time", lockDeviceEquipment.getWait_time());
                bundle4.putInt("autoLockout", lockData.getAutoLockout());
                bundle4.putInt("rest_period", lockDeviceEquipment.getRest_period());
                bundle4.putInt("wakup_period", lockDeviceEquipment.getWakup_period());
                bundle4.putInt("wakeup_status", lockDeviceEquipment.getWakeup_status());
                bundle4.putInt("open_mode", open_mode);
                bundle4.putInt("open", open);
                bundle4.putString("code", code);
                bundle4.putInt("version", version);
                bundle4.putInt("firmwareId", firmwareId);
                bundle4.putString("wifiName", wifiName);
                bundle4.putString("wifiPwd", wifiPwd);
                bundle4.putString("location_id", location_id);
                bundle4.putString("not_lock_over_time", not_lock_over_time + "");
                bundle4.putInt("master", master);
                bundle4.putString("company_code", lockDeviceEquipment.getCompany_code());
                bundle4.putInt("auto_close", autoLock);
                bundle4.putInt("upgradeStatus", upgradeStatus);
                bundle4.putInt("volume", lockDeviceEquipment.getVolume());
                intent4.putExtras(bundle4);
                // Request code 1; onActivityResult does not check the request code and applies any
                // RESULT_OK data.
                startActivityForResult(intent4, 1);
                break;
            // Three cases by stored flags: on first use a gesture is created; with isRemember the
            // gesture login opens after Constant.gestureGoto is set to 2; otherwise the password
            // screen opens for this lock.
            case R.id.ll_pwd:
                if (isFirstUsePwd) {
                    Intent intent5 = new Intent(this, CreateGestureActivity.class);
                    intent5.putExtra("isFirstSet", true);
                    intent5.putExtra("isLockScreen", false);
                    startActivity(intent5);
                } else if (isRemember) {
                    Constant.gestureGoto = 2;
                    Intent intent5 = new Intent(getApplicationContext(), GestureLoginActivity.class);
                    intent5.putExtra("isLockScreen", false);
                    startActivity(intent5);
                } else {
                    Intent intent5 = new Intent(this, PCPwdAc.class);
                    intent5.putExtra("deviceCode", lock_id);
                    startActivity(intent5);

                }
                break;
            case R.id.ll_pwd_generate:
                Intent intent6 = new Intent(this, PwdGenerateActivity.class);
                intent6.putExtra("deviceCode", lock_id);
                startActivity(intent6);
                break;
            case R.id.ll_mem:
                // master 3 is the member role, labelled 成员 in the list, and only gets a toast;
                // others follow the same three cases as ll_pwd with isLockScreen true.
                if (master == 3) {
                    ToastUtils.show(this, "成员无操作权限");
                } else {
                    if (isFirstUsePwd) {
                        Intent intent5 = new Intent(this, CreateGestureActivity.class);
                        intent5.putExtra("isFirstSet", true);
                        intent5.putExtra("isLockScreen", true);
                        startActivity(intent5);
                    } else if (isRemember) {
                        Constant.gestureGoto = 2;
                        Intent intent5 = new Intent(this, GestureLoginActivity.class);
                        intent5.putExtra("isLockScreen", true);
                        startActivity(intent5);
                    } else {
                        Intent intent5 = new Intent(this, PCPwdAc.class);
                        intent5.putExtra("deviceCode", lock_id);
                        intent5.putExtra("isLockScreen", true);
                        startActivity(intent5);
                    }
                }
                break;
            // Passes the long-seat time, status and image that getDateShow reads from configMap
            // for Y05 and Y05A; for other models they keep their default values.
            case R.id.ll_seat:
                Intent intentseat = new Intent(this, LongTimeSeatActivity.class);
                intentseat.putExtra("time", longSeatTime);
                intentseat.putExtra("status", longSeatStatus);
                intentseat.putExtra("img", img);
                startActivity(intentseat);
                break;
            case R.id.op_record:
                if (isMember)
                    return;
                if(!isFingerEnable)
                    return ;
                startActivity(new Intent(this,OpRecordAC.class));
                break;

        }

    }

    /**
     * Branches on resultCode only. On RESULT_OK with data, a non-null lock_name updates the title,
     * and location_id takes the extra even when it is absent, becoming null then.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                if (data != null) {
                    if (data.getStringExtra("lock_name") != null) {
                        lock_name = data.getStringExtra("lock_name");
                        toolbar_title.setText(lock_name);
                    }
                    location_id = data.getStringExtra("location_id");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the launch extras, so getIntent().getExtras() must be non-null. It creates
     * loadingDialog, which the receivers and most callbacks use, and registers stateChangeReceiver
     * for the time_task, front_task and back_task actions.
     */
    @Override
    protected void init() {
        context = this;
        Bundle bundle = getIntent().getExtras();
        lock_name = bundle.getString("lock_name");
        lock_type = bundle.getInt("lock_type");
        code = bundle.getString("code");
        location_id = bundle.getString("location_id");
        firmware_type = bundle.getString("firmware_type");
        isFromLockSet = bundle.getBoolean("isFromLockSet", false);
        isFromEmployee = bundle.getBoolean("isFromEmployee", false);
        role = bundle.getInt("role");
        click_id = bundle.getString("click_id");
        if (isFromLockSet) {
            flag = true;
        }
        toolbar_title.setText(lock_name);
        // The dialog every BLE and HTTP step shows or dismisses; beginOffline later replaces it
        // with a new instance.
        loadingDialog = new LoadingDialog(LockInformationAC.this, "蓝牙连接中");
        initdata();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("time_task");
        intentFilter.addAction("front_task");
        intentFilter.addAction("back_task");
        stateChangeReceiver = new StateChangeReceiver();
        this.registerReceiver(stateChangeReceiver, intentFilter);
    }

    /**
     * Connects to the lock: gets the device singleton, tries to enable Bluetooth, installs the
     * link listeners, then either marks a link kept from settings as up and asks for device info,
     * or connects now unless the adapter is still being enabled.
     */
    private void bleInit() {
        Log.v("deviceCode", lock_id);
        bluetoothLeDeviceA = BluetoothLeDeviceA.getInstance(LockInformationAC.this);

        // open() returning true sets needOpenBle, and the connect is then left to the STATE_ON
        // case of wifiReceiver.
        if (bluetoothLeDeviceA.open()==true){
            needOpenBle = true;
        }else {
            loadingDialog.text("蓝牙连接中");
        }

        // These callbacks may arrive off the main thread, so the three that touch views post their
        // work with runOnUiThread.
        bluetoothLeDeviceA.setConnectChangedListener(new OnDeviceConnectChangedListener() {
            @Override
            public void onConnected() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        connectState = "1";      //标识蓝牙已连接
                        tv_lock_net.setText("蓝牙已连接");
                        llConnectionTips.setText("蓝牙已连接");
                        llConnectionTips2.setText("蓝牙已连接");
                        img_lock_net.setImageResource(R.drawable.pop_lock_blue);
                        llConnectionIcon.setImageResource(R.drawable.pop_lock_blue);

                        state_bar.setAlpha(1f);
                        openLockTv.setAlpha(1f);
                        openLockTv.setEnabled(true);

                    }
                });

            }

            @Override
            public void onDisconnected() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        connectState = "0";     //标识蓝牙未连接
                        tv_lock_net.setText("蓝牙未连接");
                        llConnectionTips.setText("蓝牙未连接");
                        llConnectionTips2.setText("蓝牙未连接");
                        img_lock_net.setImageResource(R.drawable.iv_bluetooth_black);
                        llConnectionIcon.setImageResource(R.drawable.iv_bluetooth_black);
                        // Clears the session key held by the device object; on the next connection
                        // onService starts a new exchange with write32Secret.
                        bluetoothLeDeviceA.setTempSecret("");   //清空密钥
                        if (loadingDialog.isShowing()) {
                          loadingDialog.dismiss();
                        }

                        state_bar.setAlpha(0.4f);
                        openLockTv.setAlpha(0.5f);
                        openLockTv.setEnabled(false);

                        // During a mode switch a link dropped in the foreground abandons the sync
                        // and returns home; in the background the drop follows back_task and is
                        // ignored here.
                        if (isMultiSingleSwitch && (!isAppInBk)) {
                            ToastUtils.show(LockInformationAC.this, "蓝牙已断开");
                            backToHome();
                        }
                    }
                });
            }

            @Override
            public void onFailure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(LockInformationAC.this, "蓝牙连接失败");
                        llConnectionTips.setText("蓝牙未连接");
                        llConnectionTips2.setText("蓝牙未连接");
                        llConnectionIcon.setImageResource(R.drawable.iv_bluetooth_black);
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        bluetoothLeDeviceA.setTempSecret("");   //清空密钥
                        cancelTimer();
                        cancelLoopState();
                    }
                });
            }

            // Stops polling, then after 100 ms shows the verifying text and sends write32Secret,
            // the first step of the chain that the 0x01 0x04 reply continues.
            @Override
            public void onService() {
                cancelLoopState();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.text("验证用户...");
                            }
                        });
                        write32Secret();
                    }
                }, 100);
            }
        });

        // From settings the link is already up, so the UI is set to connected and device info is
        // requested at once, without the key exchange.
        if (isFromLockSet == true) {
            flag = false;
            connectState = "1";      //标识蓝牙已连接
            tv_lock_net.setText("蓝牙已连接");
            llConnectionTips.setText("蓝牙已连接");
            llConnectionTips2.setText("蓝牙已连接");
            img_lock_net.setImageResource(R.drawable.pop_lock_blue);

            getDeviceInfo();

        } else {
            // If the adapter still had to be turned on, the connect is left to the STATE_ON case
            // of wifiReceiver.
            if (needOpenBle==false){    //蓝牙无需打开时直接连接
                loadingDialog.show();
                bluetoothLeDeviceA.connect(lock_id.toUpperCase());
            }
        }

        setReadCallback();

        // As the click handler notes, state 0 means not connected; with no link or a disabled
        // device the bar and button are dimmed and the button disabled until onConnected.
        if (bluetoothLeDeviceA.getmConnectionState() == 0||(!bluetoothLeDeviceA.isEnable())){

            state_bar.setAlpha(0.4f);
            openLockTv.setAlpha(0.5f);
            openLockTv.setEnabled(false);

        }
    }

    /**
     * Installs the packet parsers. Each packet carries two command bytes, a big-endian payload
     * length in bytes 2 and 3 and the payload from byte 4: bytes 02 0A 00 18 announce 24 payload
     * bytes at indexes 4 to 27. The first listener tests the command bytes in a chain of ifs; the
     * second takes packets handed over unparsed.
     */
    private void setReadCallback() {
        if (bluetoothLeDeviceA == null) return;
        Log.v("123", "bluetoothLeDeviceA" + bluetoothLeDeviceA.toString());
        bluetoothLeDeviceA.setOnReadListener(new OnReadCallback() { // 数据返回回调函数
            @Override
            public void onReadSuccess(final byte[] result) {
                // A packet shorter than the four header bytes cannot be read, so the running
                // operation is abandoned by dismissing the dialog.
                if (result == null || result.length < 4) {
                    Log.v("length", "返回数据包不完整");
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    return;
                }
                // Length bytes 00 18 become the hex text "0018", parsed as 24; a zero length is
                // rejected below.
                byte[] b = new byte[]{result[2], result[3]};
                //数据包长度
                final int length = Integer.parseInt(HexUtil.bytesToHex(b), 16);
                Log.v("length", length + "");
                if (length == 0) {
                    Log.v("length", "返回数据错误长度为0" + result[0] + result[1]);
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    return;
                }
                // The declared length must fit the bytes received: a 20-byte packet carries at
                // most 16 payload bytes, so a length of 17 or more is rejected before copying.
                if (length > result.length - 4) {
                    Log.v("length", "返回数据长度超出数据包" + length + "," + result.length);
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    return;
                }
                final byte[] data = new byte[length];
                for (int i = 0; i < length; i++) {
                    data[i] = result[4 + i];
                }
                // Everything below touches views and timers, so it runs on the main thread with
                // the copied payload and the final result array.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //临时密钥返回
                        if (result[0] == 0x01 && result[1] == 0x04) {
                            // Only a 16-byte payload is a usable key; it becomes 32 hex characters
                            // and is echoed straight back by write0105.
                            if (length == 16) {
                                String s = HexUtil.bytesToHex(data);
                                Log.v(TAG, "临时密钥已接收");
                                tempSecret = s;
                                write0105(tempSecret);
                            } else {
                                loadingDialog.dismiss();
                                ToastUtils.show(LockInformationAC.this, "验证失败");
                            }
                        }

                        //验证密钥返回
                        if (result[0] == 0x01 && result[1] == 0x05) {
                            // 0x01 accepts the key: the device object gets it for later commands,
                            // needOpenBle is cleared and the time sync starts; any other value
                            // ends the attempt.
                            switch (data[0]) {
                                case 0x01:
                                    //同步系统时间
                                    bluetoothLeDeviceA.setTempSecret(tempSecret);
                                    needOpenBle = false;
                                    loadingDialog.text("同步时间...");
                                    setDateTime();
                                    break;
                                default:
                                    //不允许连接
                                    loadingDialog.dismiss();
                                    ToastUtils.show(LockInformationAC.this, "验证失败");
                                    break;
                            }
                        }
                        //同步时间返回
                        if (result[0] == 0x01 && result[1] == 0x02) {
                            // Time accepted: verifySecret(0) then sends the second half of secret
                            // with header 01 03.
                            switch (data[0]) {
                                case 0x01:
                                    //同步时间成功
                                    verifySecret(0);
                                    break;
                                default:
                                    //同步时间失败
                                    if (loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                    ToastUtils.show(LockInformationAC.this, "验证连接失败");
                                    break;
                            }
                        }

                        //设置计划同步时间返回
                        if (result[0] == 0x01 && result[1] == 0x03) {
                            // A first byte of 1 sends the time again through setDateTime; any
                            // other value ends the handshake.
                            switch (data[0]) {
                                case 0x01:
                                    //继续同步
                                    setDateTime();
                                    break;
                                default:
                                    //结束同步时间
                                    if (loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                    ToastUtils.show(LockInformationAC.this, "验证连接失败");
                                    break;
                            }
                        }


                        //读取门锁状态
                        if (result[0] == 0x02 && result[1] == 0x0a) {
                            // State payload: byte 0 charge state (2 full, 1 charging), byte 2
                            // battery percent, byte 3 lock state, byte 4 fingerprint count, bytes
                            // 5-8 and 9-12 two version strings, byte 15 auto-lock, bytes 17-20 a
                            // little-endian time, byte 22 a flag for showing it; so the payload
                            // must have at least 23 bytes.
                            radio = Integer.parseInt(data[2] + "", 10);
                            //显示电量变化
                            if (data[0] == 0x02) {
                                // 充电完毕充满了状态,停止动画显示满格电量
                                img_lock_electricity.setImageResource(R.drawable.c100);
                                tv_lock_electricity.setText("已充满");
                                isInCharge = true;
                                if (animationDrawable != null) {
                                    animationDrawable.stop();
                                    animationDrawable = null;
                                    img_lock_electricity.setBackgroundResource(0);
                                }

                            } else if (data[0] == 0x01) {
                                //正在充电状态
                                isInCharge = true;
                                // The charging animation replaces the image and runs until a full
                                // or not-charging reply stops it.
                                tv_lock_electricity.setText("正在充电");
                                img_lock_electricity.setImageResource(0);
                                img_lock_electricity.setBackgroundResource(R.drawable.incharge_anim);
                                animationDrawable = (AnimationDrawable) img_lock_electricity.getBackground();
                                animationDrawable.start();
                            } else {
                                if (animationDrawable != null) {
                                    animationDrawable.stop();
                                    animationDrawable = null;
                                    img_lock_electricity.setBackgroundResource(0);
                                }
                                //显示电量百分比和图片
                                isInCharge = false;
                                tv_lock_electricity.setText(radio + "%");
                                // Ten-point buckets round down: 85 shows e80, only 100 shows e100,
                                // and anything under 20 shows e0.
                                if (radio == 100) {
                                    img_lock_electricity.setImageResource(R.drawable.e100);
                                } else if (radio >= 90) {
                                    img_lock_electricity.setImageResource(R.drawable.e90);
                                } else if (radio >= 80) {
                                    img_lock_electricity.setImageResource(R.drawable.e80);
                                } else if (radio >= 70) {
                                    img_lock_electricity.setImageResource(R.drawable.e70);
                                } else if (radio >= 60) {
                                    img_lock_electricity.setImageResource(R.drawable.e60);
                                } else if (radio >= 50) {
                                    img_lock_electricity.setImageResource(R.drawable.e50);
                                } else if (radio >= 40) {
                                    img_lock_electricity.setImageResource(R.drawable.e40);
                                } else if (radio >= 30) {
                                    img_lock_electricity.setImageResource(R.drawable.e30);
                                } else if (radio >= 20) {
                                    img_lock_electricity.setImageResource(R.drawable.e20);
                                } else {
                                    img_lock_electricity.setImageResource(R.drawable.e0);
                                }

                            }

                            //门锁的开关状态，做图片显示变化
                            byte[] state = new byte[]{data[3]};

                            // Only a state byte of exactly 01 counts as open; every other value is
                            // drawn as closed.
                            if (HexUtil.bytesToHex(state).equals("01")) {
                                Log.v("result3:", "开锁");
                                Log.v("12302", "已开锁");
                                tv_lock_state.setText("已开锁");
                                deviceEquipment.setImageResource(R.drawable.main_lock_on1);
                                // For Y03B and Y02B the button becomes a close button; switchOnOff
                                // sends a different command for these models when lock_state is 1.
                                if (model_name.equals("Y03B")
                                        || model_name.equals("Y02B")) {
                                    openLockTv.setText("关锁");
                                }
                                lock_state = 1;
                            } else {
                                Log.v("result3:", "关锁");
                                Log.v("12302", "已关锁");
                                tv_lock_state.setText("已关锁");
                                deviceEquipment.setImageResource(R.drawable.main_lock_off1);
                                openLockTv.setText("开锁");
                                lock_state = 0;
                            }
                            //记录指纹数量
                            byte[] count = new byte[]{data[4]};
                            // Fingerprint count from byte 4, e.g. 0x0C gives 12 and the text
                            // "12/100"; this count also drives the add-fingerprint hint for Y05
                            // and Y05A.
                            fingerNum = Integer.parseInt(HexUtil.bytesToHex(count), 16);
                            tv_lock_fingerprint.setText(fingerNum + "/100");

                            //获取版本号
                            StringBuilder sb = new StringBuilder("");
                            // Each byte is cast to a character, so bytes 0x31 0x2E 0x30 0x35 read
                            // as "1.05"; dataReport sends both strings joined by an underscore.
                            sb.append((char) (data[5])).append((char) (data[6])).append((char) (data[7])).append((char) (data[8]));
                            firmwareVersion = sb.toString();
                            sb.delete(0, sb.length());
                            String s = sb.append((char) (data[9])).append((char) (data[10])).append((char) (data[11])).append((char) (data[12])).toString();

                            gdVersion = s;
                            //自动关锁
                            autoLock = data[15];
                            Log.v("autoLock", autoLock + "");
                            //显示上次操作的时间
                            byte[] timeBytes = new byte[]{data[20], data[19], data[18], data[17]};
                            Log.v("test", HexUtil.bytesToHex(timeBytes));
                            // Bytes 17 to 20 were reversed into big-endian order so the hex text
                            // parses directly: 04 03 02 01 becomes "01020304", value 16909060. All
                            // four bytes 0xFF mean no time is stored.
                            if (!HexUtil.bytesToHex(timeBytes).equals("ffffffff")) {

                                long time = Long.parseLong(HexUtil.bytesToHex(timeBytes), 16);
                                byte a1 = data[21];
                                byte a2 = data[22];

                                Log.v("test1", a1 + "" + a2);
                                // The time is shown only when byte 22 is 0; byte 21 is only
                                // logged.
                                if (a2 == 0) {
                                    if (HexUtil.bytesToHex(state).equals("01")) {
                                        opRecordTitle.setText("上次开锁");
                                        opRecordDate.setText(DateUtils.timestampToString(time));
                                    } else {
                                        opRecordTitle.setText("上次关锁");
                                        opRecordDate.setText(DateUtils.timestampToString(time));
                                    }
                                }

                            } else {
                                // Without a device time, the title falls back to the server's
                                // operational_time and the current lock text, and the date text
                                // keeps its previous value.
                                if (TextUtils.isEmpty(lockDeviceEquipment.getOperational_time())) {
                                    opRecordTitle.setText("暂无记录");
                                    opRecordDate.setText("");
                                } else {

                                    if (tv_lock_state.getText().toString().equals("已开锁")) {
                                        opRecordTitle.setText("上次开锁");
                                    } else {
                                        opRecordTitle.setText("上次关锁");

                                    }

                                }
                            }

                            // Every state reply is reported to the server, so while polling runs
                            // this happens about every 5 seconds; a report made while no poll task
                            // has run also triggers getOfflineData.
                            dataReport();
                        }

                        //同步系统时间
                        if (result[0] == 0x03 && result[1] == 0x01) {
                            // A 0x03 0x01 packet leads to the device info request.
                            loadingDialog.text("获取设备信息...");
                            getDeviceInfo();
                        }

                        //获取设备信息.(返回用户变动广播)
                        if (result[0] == 0x09 && result[1] == 0x04) {
                            // The first 16 payload bytes form a bitmap of 128 fingerprint slots;
                            // the set slot numbers are collected into updateList, which is rebuilt
                            // for each reply, so the payload must have at least 16 bytes.
                            updateList.clear();
                            byte[] byte1;
                            for (int i = 0; i < 16; i++) {
                                if (data[i] != 0) {
                                    //byte to boolean
                                    byte1 = getBooleanArray(data[i]);
                                    //把boolean数组变为正序排列
                                    int q = byte1.length - 1;
                                    // getBooleanArray returns the most significant bit first;
                                    // swapping the ends puts bit 0 at position 0, so position k is
                                    // bit k.
                                    for (int j = 0; j < q; j++, q--) {
                                        byte temp = byte1[j];
                                        byte1[j] = byte1[q];
                                        byte1[q] = temp;
                                    }
                                    for (int k = 0; k < 8; k++) {
                                        //boolean 为1时 为有效 反之有误
                                        if (byte1[k] == 1) {
                                            // Bit k of byte i is slot i*8+k: byte 1 with value
                                            // 0x05 has bits 0 and 2 set, giving slots 8 and 10.
                                            int index = i * 8 + k;
                                            updateList.add(index);
                                        }
                                    }
                                }

                            }
                            if (updateList.size() > 0) {
                                Log.v(TAG, "有更新:" + updateList.toString());
                                // Changed slots are uploaded only when the server allowed it with
                                // flag 1; the first read command goes out 200 ms later.
                                if (upgradeCloudFpFlag == 1) {
                                    loadingDialog.text("数据同步中...");
                                    if (!loadingDialog.isShowing()) {
                                        loadingDialog.show();
                                    }
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            beginUpdate();
                                        }
                                    }, 200);

                                } else {
                                    // Nothing to upload: the dialog closes and polling starts 4
                                    // seconds later.
                                    loadingDialog.dismiss();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loopState();
                                        }
                                    }, 4000);

                                    // Y05 and Y05A with no stored fingerprint get a hint to add
                                    // one first.
                                    if ((model_name.equals("Y05") || model_name.equals("Y05A")) && fingerNum == 0) {
                                        ToastUtils.show(LockInformationAC.this, "请先添加指纹后使用设备");
                                    }
                                }
                            } else {
                                loadingDialog.dismiss();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loopState();
                                    }
                                }, 4000);

                                if ((model_name.equals("Y05") || model_name.equals("Y05A")) && fingerNum == 0) {
                                    ToastUtils.show(LockInformationAC.this, "请先添加指纹后使用设备");
                                }
                            }

                        }

                        //开始指纹订阅
                        if (result[0] == 0x06 && result[1] == 0x05) {
                            // Arms the 5 s timeout when a 0x06 0x05 packet arrives; the 0x06 0x06
                            // reply removes it.
                            mTimeoutHandler.postDelayed(mCommandTimeoutRunnable, 5000);
                        }

                        //开始指纹订阅返回
                        if (result[0] == 0x06 && result[1] == 0x06) {
                            // Clears every pending task on mTimeoutHandler. On success the fixed
                            // packet with header 06 08 goes out 500 ms later; while isRead is true
                            // the second read listener appends the packets that then arrive.
                            mTimeoutHandler.removeCallbacksAndMessages(null);
                            if (data[0] == 0x01) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        writeCMD("060800000000000000000000000000000000000000003469");
                                    }
                                }, 500);

                            }
                            if (data[0] == 0x00) {
                                loopState();
                                ToastUtils.show(LockInformationAC.this, "准备失败");
                                loadingDialog.dismiss();
                            }

                        }

                        //指纹要素读取返回
                        //1002  指纹特征值record
                        if (result[0] == 0x06 && result[1] == 0x08) {
                            if (data[0] == 0x01) {
                                Log.v(TAG, "特征值：" + fingerprint.toString());
                                // 8896 hex characters is 4448 bytes, the same size as 32 template
                                // chunks of 278 characters; any other total is refused and the
                                // update stops.
                                if (fingerprint.toString().length() != 8896) {
                                    ToastUtils.show(LockInformationAC.this, "数据格式错误");
                                    loadingDialog.dismiss();
                                    loopState();
                                    return;
                                }
                                // upGrade posts the features with tag 16, and its success calls
                                // beginUpdate for the next slot.
                                upGrade();
                            }
                            if (data[0] == 0x00) {
                                loopState();
                                ToastUtils.show(LockInformationAC.this, "读取1002失败");
                                loadingDialog.dismiss();
                            }

                        }
                        //开始指纹下载
                        if (result[0] == 0x06 && result[1] == 0x10) {
                            // A payload of FF means the lock has no free slot; the download and
                            // the sync end, going home during a mode switch and back to polling
                            // otherwise.
                            if (HexUtil.bytesToHex(data).toUpperCase().equals("FF")) {
                                ToastUtils.show(LockInformationAC.this, "准备失败，没有空间存储");
                                if (isMultiSingleSwitch) {
                                    backToHome();
                                    return;
                                }
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                loopState();
                                return;
                            }

                            // The counter advances once per download, e.g. the first of three
                            // shows 1/3.
                            loadingDialog.text(String.format("下载指纹（%s/%s）...", ++curDownLoadFinger, totalNum));
                            loadingDialog.show();
                            // Otherwise the payload is the slot the lock assigned, e.g. 07 gives
                            // 7; it goes into the permission packet and the confirmation.
                            fingerIndex = Integer.parseInt(HexUtil.bytesToHex(data), 16);
                            // The AES key comes from decoding a Base64 literal; the server's
                            // template is decrypted with it in ECB mode, and a null result ends
                            // the download.
                            String key = new String(Base64.decode("eXVxaWRhdGE=".getBytes(), Base64.DEFAULT));
                            String finger = unSubscribeListBean.getData().getList().get(currentIndex).getFinger();
                            String original = AESUtil.AES_Decrypt(finger, key, "ECB");
                            if (original == null) {
                                loadingDialog.dismiss();
                                ToastUtils.show(LockInformationAC.this, "指纹模板数据错误");
                                loopState();
                                return;
                            }
                            Log.v("original", original);
                            datas.clear();
                            // The decrypted hex text is cut into 278-character chunks; the send
                            // loop sends the first 32.
                            datas.addAll(HexUtil.getStrList(original, 278));
                            fingerprintId = unSubscribeListBean.getData().getList().get(currentIndex).getFingerId();
                            cloudId = unSubscribeListBean.getData().getList().get(currentIndex).getFingerprintCloudId();
                            userType = unSubscribeListBean.getData().getList().get(currentIndex).getUserType();
                            userDeviceGroup = unSubscribeListBean.getData().getList().get(currentIndex).getUserDeviceGroup();
                            randomNum = unSubscribeListBean.getData().getList().get(currentIndex).getRandomNum();
                            // Permission fields by user type: 1 and 4 become 1 with no time
                            // window, count 0 and week 00; 2 takes the window and week; 3 takes
                            // the window and a lock count; 11 stays 11 with no limits; any other
                            // type keeps the previous item's values.
                            switch (userType) {
                                case 1:
                                case 4:
                                    userType = 0x01;
                                    beginTime = "";
                                    endTime = "";
                                    lockNum = 0;
                                    weekSetUp = "00";
                                    break;
                                case 2:
                                    beginTime = unSubscribeListBean.getData().getList().get(currentIndex).getBeginTime();
                                    endTime = unSubscribeListBean.getData().getList().get(currentIndex).getEndTime();
                                    lockNum = 0;
                                    weekSetUp = unSubscribeListBean.getData().getList().get(currentIndex).getWeek();
                                    // The week is sent as one hex byte, so "5" is padded to "05".
                                    if (weekSetUp.length() == 1) {
                                        weekSetUp = "0" + weekSetUp;
                                    }
                                    break;
                                case 3:
                                    beginTime = unSubscribeListBean.getData().getList().get(currentIndex).getBeginTime();
                                    endTime = unSubscribeListBean.getData().getList().get(currentIndex).getEndTime();
                                    // lockNum arrives as text and is parsed as a decimal number.
                                    lockNum = Integer.parseInt(unSubscribeListBean.getData().getList().get(currentIndex).getLockNum());
                                    weekSetUp = "00";
                                    break;
                                case 11:
                                    beginTime = "";
                                    endTime = "";
                                    lockNum = 0;
                                    weekSetUp = "00";
                                    break;
                                default:
                                    break;
                            }
                            // The first chunk goes out 130 ms later; each acknowledgement then
                            // sends the next.
                            index = 0;
                            //开始发送数据
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    sendPacket();
                                }
                            }, 130);


                        }

                        //下载结束控制命令返回
                        if (result[0] == 0x06 && result[1] == 0x12) {
                            // 0x01 means the lock stored every chunk; write13 follows and its 0x06
                            // 0x13 reply reports the result.
                            if (data[0] == 0x01) {
                                Log.v(TAG, "设备接收完成:");
                                write13();
                            } else {
                                ToastUtils.show(LockInformationAC.this, "存储下载的模板数据异常");
                                if (isMultiSingleSwitch) {
                                    backToHome();
                                    return;
                                }
                                loadingDialog.dismiss();
                                loopState();
                            }

                        }
                        //开始下载指纹数据返回
                        if (result[0] == 0x06 && result[1] == 0x13) {
                            // As signed bytes, -2 (0xFE) sends write13 again, -1 (0xFF) is a
                            // failure, and any other value carries the status in byte 0 and the
                            // slot in byte 1, which setPermission then uses.
                            if (data[0] == -0x02) {
                                write13();
                            } else if (data[0] == -0x01) {
                                ToastUtils.show(LockInformationAC.this, "指纹数据下载到指纹模组失败");
                                if (isMultiSingleSwitch) {
                                    backToHome();
                                    return;
                                }
                                loadingDialog.dismiss();
                                loopState();
                            } else {
                                byte status = data[0];
                                fingerIndex = data[1];
                                Log.v(TAG, "下载成功:" + status + "," + fingerIndex);
                                setPermission();
                            }
                        }
                        //设置权限
                        if (result[0] == 0x08 && result[1] == 0x01) {
                            // Reply with command 0x08 0x01, the header that both setPermission and
                            // updateUserPermission send: byte 1 is the result and byte 0 the slot.
                            // It clears the timeout armed by sendPacket.
                            mTimeoutHandler.removeCallbacksAndMessages(null);
                            if (data[1] == 0x01) {
                                fingerIndex = data[0];

                                // During a mode switch the slot and randomNum are only collected
                                // and the next item starts; confirmSingleMode confirms them
                                // together at the end.
                                if (isMultiSingleSwitch) {
                                    randomNums.append(randomNum).append(":");
                                    toDeviceUserIds.append(fingerIndex).append(":");
                                    begin();
                                } else if (fingerprintId == 0) {
                                    confirmFingerPermission0();
                                } else {
                                    confirmFingerPermission();
                                }

                            }
                            if (data[1] == 0x00) {
                                ToastUtils.show(LockInformationAC.this, "权限设置失败");
                                if (isMultiSingleSwitch) {
                                    backToHome();
                                    return;
                                }
                                loadingDialog.dismiss();
                            }


                        }

                        //完成指纹注册确认判断
                        if (result[0] == 0x06 && result[1] == 0x04) {
                            // Delete reply; isSync means the delete came from clearDirtyFinger and
                            // needs no follow-up.
                            if (isSync) {
                                isSync = false;
                                return;
                            }

                            // On success the item is marked done on the server by its randomNum,
                            // taken from the exit list or the offline list depending on
                            // isMemberExit.
                            if (data[0] == 0x01) {
                                String deviceUserId = isMemberExit ? exitSubscribeListBean.getData().getList().get(currentIndex).getRandomNum() + "" : unSubscribeListBean.getData().getList().get(currentIndex).getRandomNum() + "";
                                removeOffline(deviceUserId);
                            } else {
                                // A failed delete ends the exit flow and starts the heartbeat
                                // timer.
                                loadingDialog.dismiss();
                                isMemberExit = false;
                                startTimer();
                            }

                        }


                        //手机开关锁返回
                        if (result[0] == 0x05 && result[1] == 0x0e) {
                            // Result of the open or close command: 0x00 means closed, any other
                            // value open. Either way the server is told through saveLockState and
                            // polling, stopped by switchOnOff, starts again.
                            if (data[0] == 0x00) {
                                openLockTv.setText("开锁");
                                lock_state = 0;
                                tv_lock_state.setText("已关锁");
                                deviceEquipment.setImageResource(R.drawable.main_lock_off1);
                                saveLockState(lock_state);
                                opRecordTitle.setText("上次关锁");
                            } else {

                                // These four models show the close button after opening; other
                                // models only toast that the lock opened.
                                if (model_name.equals("Y03B")
                                        || model_name.equals("Y02B")
                                        || model_name.equals("Y05")
                                        || model_name.equals("Y05A")) {
                                    openLockTv.setText("关锁");
                                } else {
                                    ToastUtils.show(LockInformationAC.this, "已开锁");
                                }
                                lock_state = 1;
                                tv_lock_state.setText("已开锁");
                                deviceEquipment.setImageResource(R.drawable.main_lock_on1);
                                saveLockState(lock_state);
                                opRecordTitle.setText("上次开锁");
                            }
                            loopState();

                        }


                        //计划同步
                        if (result[0] == 0x06 && result[1] == -1) {
                            // Packet 0x06 0xFF, the header clearAllFingerCMD also uses; 0xFF is -1
                            // as a Java byte. Success continues with the next item, failure leaves
                            // the screen.
                            if (data[0] == 1) {
                                begin();
                            } else {
                                backToHome();
                            }
                        }

                        //设置多人开锁返回
                        if (result[0] == 0x09 && result[1] == 0x01) {
                            // Multi-person setting accepted: continue with the next item; a 0 ends
                            // the sync and leaves.
                            if (data[0] == 1) {
                                begin();
                            }
                            if (data[0] == 0) {
                                ToastUtils.show(LockInformationAC.this, "设置多人开锁失败");
                                loadingDialog.dismiss();
                                backToHome();
                            }

                        }

                        //设置单人模式返回
                        if (result[0] == 0x09 && result[1] == 0x00) {
                            if (data[0] == 1) {
                                begin();
                            } else if (data[0] == 0) {
                                ToastUtils.show(LockInformationAC.this, "设置单人模式失败");
                                loadingDialog.dismiss();
                                backToHome();
                            }

                        }

                    }
                });
            }
        });
        // Second listener for packets handed over unparsed: feature packets while reading,
        // acknowledgements while sending template chunks.
        bluetoothLeDeviceA.setOnReadListener2(new OnReadCallback() {
            @Override
            public void onReadSuccess(byte[] data) {

                if (isRead) {
                    Log.v("读取1002数据", data[0] + "," + data[1]);
                    // A feature packet must start with 0xEF 0x01 (-0x11 and 1 as signed bytes);
                    // the hex text of the whole packet, header included, is appended.
                    if (data[0] == -0x11 && data[1] == 1) {
                        fingerprint.append(HexUtil.bytesToHexString(data));

                    } else {
                        ToastUtils.show(LockInformationAC.this, "数据格式错误");
                        loadingDialog.dismiss();
                    }
                } else {
                    Log.v("写入1002数据成功", "");
                    // Acknowledgement loop: sendPacket sent chunk 0, each ack sends the next while
                    // index is below 31, the ack after chunk 31 only moves index to 32, and later
                    // acks are ignored, so exactly chunks 0 to 31 go out.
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
        // A write error matters only while an operation shows the dialog: a mode switch leaves the
        // screen, anything else resumes polling.
        bluetoothLeDeviceA.setOnWriteErrorListener(new OnWriteErrorCallback() {
            @Override
            public void onWriteError() {
                if (loadingDialog.isShowing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(LockInformationAC.this, "设备无响应");
                            if (isMultiSingleSwitch) {
                                backToHome();
                                return;
                            }
                            loadingDialog.dismiss();
                            loopState();
                        }
                    });
                }
            }

        });
        // Connection timeout: an attempt in progress is abandoned and disconnected; in every case
        // the UI is dimmed, "ble_connect_ok" is broadcast and the popup asks the user to touch the
        // sensor to wake the lock.
        bluetoothLeDeviceA.setOnConnectionErrorListener(new OnConnectionErrorCallback() {
            @Override
            public void onTimeOut() {
                if (loadingDialog.isShowing()) {
                    ToastUtils.show(LockInformationAC.this, "蓝牙连接超时");
                    bluetoothLeDeviceA.disconnect();
                    loadingDialog.dismiss();
                }
                state_bar.setAlpha(0.4f);
                openLockTv.setAlpha((float) 0.5);

                Intent intent = new Intent("ble_connect_ok");
                sendBroadcast(intent);
                popUpRemind();
                llConnectionTips.setText("蓝牙未连接");
                llConnectionTips2.setText("蓝牙未连接");
                llConnectionIcon.setImageResource(R.drawable.iv_bluetooth_black);

            }
        });
    }

    /**
     * Reports the new lock state to the server with the current time; tag 11 gets no handling in
     * MyStringCallback2 beyond closing the dialog.
     */
    private void saveLockState(int lock_state) {
        tag = 11;
        String url = String.format(NetField.TESTSERVICES, "user/saveLockTime");
        Map<String, String> params = new HashMap<>();
        params.put("deviceCode", lock_id.toLowerCase());
        String status;
        if (lock_state == 1) {
            status = "1";//开
        } else {
            status = "0";//关
        }
        params.put("status", status);
        params.put("time", DateUtils.getCurrentTime());
        Log.v("发送:", url + "--" + params.toString());
        OkHttpUtils.post().params(params).addHeader("loginToken", BaseActivity.equipment_id).url(url).id(100).build().execute(new MyStringCallback2());
    }

    /**
     * Sends chunk datas[index] by writeBuffer2 and arms a 10-second timeout; in this flow only the
     * 0x08 0x01 permission reply removes it, so all 32 chunks and the permission step must finish
     * within that time.
     */
    private void sendPacket() {
        bluetoothLeDeviceA.writeBuffer2(datas.get(index));
        mTimeoutHandler.postDelayed(mCommandTimeoutRunnable, 10 * 1000);
    }

    /**
     * Stops polling first, then sends command 0x05 0x01 with userGroup as payload; Y03B and Y02B
     * send 0x05 0x0C instead when lock_state is 1. The 0x05 0x0e reply restarts polling.
     */
    private void switchOnOff() {
        cancelLoopState();
        CMDUtils cmdUtils;
        if (model_name.equals("Y03B") || model_name.equals("Y02B")) {
            if (lock_state == 0) {
                cmdUtils = new CMDUtils(0x05, 0x01, 1, new int[]{userGroup});
            } else {
                cmdUtils = new CMDUtils(0x05, 0x0C, 1, new int[]{userGroup});
            }

        } else {
            cmdUtils = new CMDUtils(0x05, 0x01, 1, new int[]{userGroup});
        }

        writeCMD(cmdUtils.getResultData());
    }

    //操作记录
    private void opRecord() {
        writeCMD("070100000000000000000000000000000000000000007D3C");
    }

    /*
     * 发送时间
     * */
    private void setDateTime() {
        // Sends the current epoch seconds as four big-endian bytes: 1700000000 is hex 6553f100,
        // giving 0x65 0x53 0xF1 0x00. The substrings need exactly eight hex digits; fewer would
        // throw and further digits would be dropped.
        long time = System.currentTimeMillis() / 1000L;
        String timeString = Long.toHexString(time);

        int[] a = {
                Integer.parseInt(timeString.substring(0, 2), 16),
                Integer.parseInt(timeString.substring(2, 4), 16),
                Integer.parseInt(timeString.substring(4, 6), 16),
                Integer.parseInt(timeString.substring(6, 8), 16)
        };

        CMDUtils cmdUtils = new CMDUtils(3, 0x01, 0x04, a);
        Log.v("CMDUtils", cmdUtils.getResultData());
        bluetoothLeDeviceA.writeBuffer(cmdUtils.getResultData(), new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "write data success");
            }

            // A failed write abandons the handshake while it shows the dialog.
            @Override
            public void onFailed(int failType) {
                Log.e(TAG, "write data fail" + failType);
                if (loadingDialog.isShowing()) {
                    ToastUtils.show(LockInformationAC.this, "写入数据失败");
                    loadingDialog.dismiss();
                }
            }
        });

    }

    //设备心跳
    private void getHeart() {
        // Fixed heartbeat packet, sent after reloads on a live link, by the 15-second timer and at
        // the end of an offline sync.
        writeCMD("010000000000000000000000000000000000000000008BC7");
    }

    /**
     * Builds a frame of 22 values: header 01 03 00 10 with the second half of secret (index 0) or
     * 01 02 00 10 with the first half, 16 key bytes, two zero bytes, then the CRC over those 22
     * values as four hex digits. The packet is 48 hex characters, so secret needs at least 64.
     */
    private void verifySecret(int index) {
        StringBuilder hexString = new StringBuilder();
        int[] a = new int[22];
        String data = "";
        String temp;
        if (index == 0) {
            hexString.append("01030010");//包头+密钥类型+包长度
            a[0] = 0x01;
            a[1] = 0x03;
            a[2] = 0x00;
            a[3] = 0x10;
            data = secret.substring(32, 64);
        } else {
            hexString.append("01020010");
            a[0] = 0x01;
            a[1] = 0x02;
            a[2] = 0x00;
            a[3] = 0x10;
            data = secret.substring(0, 32);
        }
        // 32 hex characters give 16 bytes at positions 4 to 19; each pair is stored as a number
        // for the CRC and copied as text into the packet.
        int len = data.length() / 2;
        int j = 0;
        for (int i = 0; i < len; i++) {
            temp = data.substring(2 * i, 2 * i + 2);
            a[4 + j] = Integer.parseInt(temp, 16);
            hexString.append(temp);
            j++;
        }
        hexString.append("0000");
        a[20] = 0x00;
        a[21] = 0x00;
        String crc = Integer.toHexString(CRC.crc16(a));
        // Integer.toHexString drops leading zeros, so the CRC is padded to four digits: 0x3a
        // becomes "003a".
        if (crc.length() == 1) {
            crc = "000" + crc;
        } else if (crc.length() == 2) {
            crc = "00" + crc;
        } else if (crc.length() == 3) {
            crc = "0" + crc;
        }
        Log.v("Res hex {}", crc);
        String s = hexString.toString() + crc;
        writeCMD(s);

    }

    /**
     * Shared writer for prebuilt hex packets; a failed write toasts and closes the dialog only if
     * an operation was showing it, and is otherwise only logged.
     */
    private void writeCMD(String s) {
        bluetoothLeDeviceA.writeBuffer(s, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "write data success");
            }

            @Override
            public void onFailed(int failType) {
                if (loadingDialog.isShowing()) {
                    ToastUtils.show(LockInformationAC.this, "写入数据失败");
                    loadingDialog.dismiss();
                }
                Log.e(TAG, "write data fail" + failType);
            }
        });
    }

    //获取设备信息
    private void getDeviceInfo() {
        // Fixed packet with header 02 0A, the command bytes the state branch parses; the poll task
        // sends it every 5 seconds and the 0x03 0x01 packet triggers it.
        writeCMD("020A00000000000000000000000000000000000000005278");
    }

    //更新指纹
    private void getUpdateFingerPrinter() {
        // Fixed packet with header 09 04, the command bytes the bitmap branch parses; sent when an
        // offline sync ends.
        writeCMD("0904000000000000000000000000000000000000000047E5");
    }

    /**
     * Fixed packet sent just before each disconnect call in this file; a failed write only closes
     * the dialog.
     */
    private void disconnectDevice() {
        bluetoothLeDeviceA.writeBuffer("01FF000000000000000000000000000000000000000090C7", new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "write data success");

            }

            @Override
            public void onFailed(int failType) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Log.e(TAG, "write data fail" + failType);
            }
        });
    }

    /**
     * First handshake step: clears the device's session key, then sends header 01 04 00 20, all of
     * secret as 32 bytes and two zero bytes, with the CRC over those 38 values. A secret of 64 hex
     * characters fills positions 4 to 35 exactly.
     */
    private void write32Secret() {
        bluetoothLeDeviceA.setTempSecret("");
        StringBuilder hexString = new StringBuilder();
        int[] a = new int[38];

        String temp;
        hexString.append("01040020");//包头+密钥类型+包长度
        a[0] = 0x01;
        a[1] = 0x04;
        a[2] = 0x00;
        a[3] = 0x20;
        int j = 0;
        for (int i = 0; 2 * i < secret.length(); i++) {
            temp = secret.substring(2 * i, 2 * i + 2);
            a[4 + j] = Integer.parseInt(temp, 16);
            hexString.append(secret.substring(2 * i, 2 * i + 2));
            j++;
        }

        hexString.append("0000");
        a[36] = 0x00;
        a[37] = 0x00;
        String crc = Integer.toHexString(CRC.crc16(a));
        if (crc.length() == 1) {
            crc = "000" + crc;
        } else if (crc.length() == 2) {
            crc = "00" + crc;
        } else if (crc.length() == 3) {
            crc = "0" + crc;
        }
        Log.v("Res hex {}", crc);
        String s = hexString.toString() + crc;
        writeCMD(s);
    }

    /**
     * Echoes the 32-character temp key in a 01 05 00 10 frame of 22 values; the parameter hides
     * the secret field, so the stored secret is not used here.
     */
    private void write0105(String secret) {
        StringBuilder hexString = new StringBuilder();
        int[] a = new int[22];

        String temp;
        hexString.append("01050010");//包头+密钥类型+包长度
        a[0] = 0x01;
        a[1] = 0x05;
        a[2] = 0x00;
        a[3] = 0x10;
        int j = 0;
        for (int i = 0; 2 * i < secret.length(); i++) {
            temp = secret.substring(2 * i, 2 * i + 2);
            a[4 + j] = Integer.parseInt(temp, 16);
            j++;
        }
        a[20] = 0x00;
        a[21] = 0x00;
        hexString.append(secret);
        hexString.append("0000");
        String crc = Integer.toHexString(CRC.crc16(a));
        if (crc.length() == 1) {
            crc = "000" + crc;
        } else if (crc.length() == 2) {
            crc = "00" + crc;
        } else if (crc.length() == 3) {
            crc = "0" + crc;
        }
        Log.v("Res hex {}", crc);
        String s = hexString.toString() + crc;
        writeCMD(s);
    }

    /**
     * Selects how the shared MyStringCallback reads a reply; it is read when the response arrives,
     * so each request sets it just before sending, and the value at response time decides the
     * handling.
     */
    private int mark = 0;//1：获取门锁信息，3:解绑门锁，4：远程控锁
    private ArrayList<HashMap<String, Object>> mDatas;

    public void initdata() {
        mDatas = new ArrayList<>();
    }

    /**
     * The server gets the device code in lower case, while BLE calls use upper case; mark 1 routes
     * the reply to Jsondata unless it is 500103 or 223.
     */
    public void GetLockInformation(String userid, String deviceCode, int type) {/*获取锁的信息*/
        Map<String, String> params = new HashMap<>();
        params.put("userId", userid);
        params.put("deviceCode", deviceCode.toLowerCase());
        params.put("type", String.valueOf(type));
        String url = String.format(NetField.TESTSERVICES, "user/listDeviceEquipmentGrantor?");
        mark = 1;
        OkHttpUtils.post().params(params).addHeader("loginToken", BaseActivity.equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());

    }

    //数据上报
    private void dataReport() {
        // Pushes the latest BLE readings to the server with tag 10. openStatus maps lock_state 1
        // to "2" and 0 to "1"; the signal strength is a fixed "50"; the response may start the
        // offline data fetch.
        tag = 10;
        String url = String.format(NetField.TESTSERVICES, "user/deviceDataReport");
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", lock_id.toLowerCase());
        String openStatus;
        if (lock_state == 1) {
            openStatus = "2";
        } else {
            openStatus = "1";
        }
        params.put("openStatus", openStatus);//1：关，2：开
        params.put("wakeupStatus", connectState);//门锁是否唤醒
        params.put("fingerprintNum", String.valueOf(fingerNum));//录入指纹数量
        params.put("firmwareVersion", firmwareVersion + "_" + gdVersion);
        params.put("autoCloseLockStatus", String.valueOf(autoLock));//自动关锁状态
        params.put("electricityRatio", String.valueOf(radio));//电量比例
        params.put("networkSignalStrength", "50");//网络信号强度
        Log.v("发送:", url + "--" + params.toString());
        OkHttpUtils.post().params(params).addHeader("loginToken", BaseActivity.equipment_id).url(url).id(100).build().execute(new MyStringCallback2());
    }

    /*删除用户/解绑*/
    public void DeleteUser(String userid, String username, String deviceCode) {
        // mark 3; status tells the server whether the link is up, 1 for connection state 2, and
        // the reply lists fingerprints to delete from the lock.
        mark = 3;
        int status = getDeviceConStatus();
        Map<String, String> params = new HashMap<>();
        params.put("userId", userid);
        params.put("deviceCode", deviceCode.toLowerCase());
        params.put("status", String.valueOf(status));
        String url = String.format(NetField.TESTSERVICES, "user/removeDeviceEquipmentBind");
        OkHttpUtils.post().params(params).addHeader("loginToken", BaseActivity.equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());

    }

    /*远程控锁*/
    private void remoteLock() {
        // mark 4; the reply's flag decides whether switchOnOff runs.
        mark = 4;
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        params.put("deviceCode", lock_id.toLowerCase());
        String url = String.format(NetField.TESTSERVICES, "user/remoteLock");
        OkHttpUtils.post().params(params).addHeader("loginToken", BaseActivity.equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());

    }

    /**
     * Maps connection state 2 to 1 and every other state to 0.
     */
    private int getDeviceConStatus() {
        int status = bluetoothLeDeviceA.getmConnectionState();
        if (status == 2) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Parses the lock info reply into new bean objects, copies the values the screen uses into
     * fields, then renders with getDateShow and handles the BLE link. A missing required key
     * throws, which skips the rest and closes the dialog; a retCode other than 200 only toasts the
     * message.
     */
    public void Jsondata(String result) {
        lockRoot = new LockRoot();
        lockData = new LockData();
        img_user_id = new ArrayList();
        img_user = new ArrayList();
        JSONObject obj = null;
        JSONObject obj2 = null;
        try {
            obj = new JSONObject(result);
            lockRoot.setMessage(obj.getString("message"));
            lockRoot.setRetCode(obj.getInt("retCode"));
            if (lockRoot.getRetCode() == 200) {
                JSONObject jojb = obj.getJSONObject("data");
                JSONArray jsonArray = jojb.getJSONArray("notExpired");
                ArrayList<LockNotExpired> notExpireds = new ArrayList<>();
                // Not-expired grants; keys guarded by has() are optional, the others are required.
                for (int i = 0; i < jsonArray.length(); i++) {
                    lockNotExpired = new LockNotExpired();
                    JSONObject object = jsonArray.getJSONObject(i);
                    lockNotExpired.setWith_grants(object.getInt("with_grants"));
                    lockNotExpired.setUser_type(object.getInt("user_type"));
                    lockNotExpired.setUser_id(object.getString("user_id"));
                    if(object.has("user_name")){
                        lockNotExpired.setUser_name(object.getString("user_name"));
                    }
                    lockNotExpired.setEnd_time(object.getString("end_time"));
                    lockNotExpired.setBegin_time(object.getString("begin_time"));
                    lockNotExpired.setWeekly_setup(object.getInt("weekly_setup"));
                    lockNotExpired.setUser_head_img(object.getString("user_head_img"));
                    lockNotExpired.setMobile_phone(object.getString("mobile_phone"));
                    if(object.has("assigner_name")){
                        lockNotExpired.setAssigner_name(object.getString("assigner_name"));
                    }
                    if(object.has("lock_num")){
                        lockNotExpired.setLockNum(object.getInt("lock_num"));
                    }
                    // Display name rule: a non-empty department_true_name wins, otherwise
                    // true_name; the same rule applies to the grantor, the expired grants and the
                    // admin.
                    if (object.has("department_true_name")) {//显示部门名称
                        if(!TextUtils.isEmpty(object.getString("department_true_name"))){
                            lockNotExpired.setTrue_name(object.getString("department_true_name"));
                        }else {
                            lockNotExpired.setTrue_name(object.getString("true_name"));
                        }
                    } else {//显示姓名
                        lockNotExpired.setUser_name(object.getString("user_name"));
                        lockNotExpired.setTrue_name(object.getString("true_name"));
                    }
                    if(object.has("unlock_required")){
                        lockNotExpired.setUnlock_required(object.getInt("unlock_required"));
                    }
                    if(object.has("department_name")){
                        lockNotExpired.setDepartment_name(object.getString("department_name"));
                    }
                    if(object.has("department_id")){
                        lockNotExpired.setDepartment_id(object.getString("department_id"));
                    }
                    if(object.has("family_code")){
                        lockNotExpired.setFamily_code(object.getString("family_code"));
                    }
                    notExpireds.add(lockNotExpired);
                    img_user_id.add(lockNotExpired.getUser_id());
                    img_user.add(lockNotExpired.getUser_head_img());
                }
                lockData.setNotExpired(notExpireds);

                lockData.setAmount(jojb.getInt("amount"));
                // The signed-in user's own grant, which becomes the first list row.
                JSONObject obj3 = jojb.getJSONObject("deviceEquipmentGrantor");
                lockDeviceEquipmentGrantor = new LockDeviceEquipmentGrantor();
                lockDeviceEquipmentGrantor.setUser_id(obj3.getString("user_id"));
                lockDeviceEquipmentGrantor.setTrue_name(obj3.getString("true_name"));
                if(obj3.has("user_head_img")){
                    lockDeviceEquipmentGrantor.setUser_head_img(obj3.getString("user_head_img"));
                }
                if (obj3.has("department_true_name")) {//显示部门名称
                    if(!TextUtils.isEmpty(obj3.getString("department_true_name"))){
                        lockDeviceEquipmentGrantor.setTrue_name(obj3.getString("department_true_name"));
                    }else {
                        lockDeviceEquipmentGrantor.setTrue_name(obj3.getString("true_name"));
                    }
                } else {//显示姓名
                    lockDeviceEquipmentGrantor.setUser_name(obj3.getString("user_name"));
                    lockDeviceEquipmentGrantor.setTrue_name(obj3.getString("true_name"));
                }
                if(obj3.has("unlock_required")){
                    lockDeviceEquipmentGrantor.setUnlock_required(obj3.getInt("unlock_required"));
                }
                if(obj3.has("department_name")){
                    lockDeviceEquipmentGrantor.setDepartment_name(obj3.getString("department_name"));
                }
                if(obj3.has("department_id")){
                    lockDeviceEquipmentGrantor.setDepartment_id(obj3.getString("department_id"));
                }
                if(obj3.has("family_code")){
                    lockDeviceEquipmentGrantor.setFamily_code(obj3.getString("family_code"));
                }
                if(obj3.has("user_type")){
                    lockDeviceEquipmentGrantor.setUser_type(obj3.getInt("user_type"));
                }
                if(obj3.has("weekly_setup")){
                    lockDeviceEquipmentGrantor.setWeekly_setup(obj3.getInt("weekly_setup"));
                }
                if(obj3.has("begin_time")){
                    lockDeviceEquipmentGrantor.setBegin_time(obj3.getString("begin_time"));
                }
                if(obj3.has("end_time")){
                    lockDeviceEquipmentGrantor.setEnd_time(obj3.getString("end_time"));
                }
                if(obj3.has("lock_num")){
                    lockDeviceEquipmentGrantor.setLock_num(obj3.getInt("lock_num"));
                }
                // Expired grants; here user_name, assigner_name and lock_num are required keys.
                JSONArray jsonArray2 = jojb.getJSONArray("expired");
                ArrayList<LockExpired> lockExpireds = new ArrayList<>();
                for (int i = 0; i < jsonArray2.length(); i++) {
                    lockExpired = new LockExpired();
                    JSONObject object2 = jsonArray2.getJSONObject(i);
                    lockExpired.setWith_grants(object2.getInt("with_grants"));
                    lockExpired.setUser_type(object2.getInt("user_type"));
                    lockExpired.setUser_id(object2.getString("user_id"));
                    lockExpired.setUser_name(object2.getString("user_name"));
                    lockExpired.setEnd_time(object2.getString("end_time"));
                    lockExpired.setBegin_time(object2.getString("begin_time"));
                    lockExpired.setWeekly_setup(object2.getInt("weekly_setup"));
                    lockExpired.setUser_head_img(object2.getString("user_head_img"));
                    lockExpired.setMobile_phone(object2.getString("mobile_phone"));
                    lockExpired.setAssigner_name(object2.getString("assigner_name"));
                    lockExpired.setLockNum(object2.getInt("lock_num"));
                    if (object2.has("department_true_name")) {//显示部门名称
                        if(!TextUtils.isEmpty(object2.getString("department_true_name"))){
                            lockExpired.setTrue_name(object2.getString("department_true_name"));
                        }else {
                            lockExpired.setTrue_name(object2.getString("true_name"));
                        }
                    } else {//显示姓名
                        lockExpired.setUser_name(object2.getString("user_name"));
                        lockExpired.setTrue_name(object2.getString("true_name"));
                    }
                    if(object2.has("unlock_required")){
                        lockExpired.setUnlock_required(object2.getInt("unlock_required"));
                    }
                    if(object2.has("department_name")){
                        lockExpired.setDepartment_name(object2.getString("department_name"));
                    }
                    if(object2.has("department_id")){
                        lockExpired.setDepartment_id(object2.getString("department_id"));
                    }
                    if(object2.has("family_code")){
                        lockExpired.setFamily_code(object2.getString("family_code"));
                    }
                    lockExpireds.add(lockExpired);
                    img_user_id.add(lockExpired.getUser_id());
                    img_user.add(lockExpired.getUser_head_img());
                }
                lockData.setExpired(lockExpireds);

                // Device record; its values feed both the display and the BLE session through
                // secret and model_name.
                JSONObject obj4 = jojb.getJSONObject("deviceEquipment");
                lockDeviceEquipment = new LockDeviceEquipment();
                if (obj4.has("auto_close_lock_status")) {
                    lockDeviceEquipment.setAuto_close_lock_status(obj4.getInt("auto_close_lock_status"));
                }
                lockDeviceEquipment.setWakeup_status(obj4.getInt("wakeup_status"));//长亮状态
                lockDeviceEquipment.setDevice_model(obj4.getString("device_model"));
                lockDeviceEquipment.setRest_period(obj4.getInt("rest_period"));//休息周期
                lockDeviceEquipment.setPower_saving_mode(obj4.getInt("power_saving_mode"));//节能模式
                if (obj4.has("rest_time")) {
                    lockDeviceEquipment.setRest_time(obj4.getString("rest_time"));//休息时间
                } else {
                    lockDeviceEquipment.setRest_time("");
                }
                lockDeviceEquipment.setDefault_status(obj4.getInt("default_status"));
                lockDeviceEquipment.setFingerprint_num(obj4.getInt("fingerprint_num"));
                lockDeviceEquipment.setReg_type(obj4.getInt("reg_type"));
                reg_type = lockDeviceEquipment.getReg_type();//设备类型
                if (obj4.has("firmware_version_detail")) {
                    lockDeviceEquipment.setFirmware_version_detail(obj4.getString("firmware_version_detail"));//固件版本号
                } else {
                    lockDeviceEquipment.setFirmware_version_detail("");
                }
                lockDeviceEquipment.setType(obj4.getInt("type"));
                lockDeviceEquipment.setOpen_status(obj4.getInt("open_status"));//开关
                lockDeviceEquipment.setWakup_period(obj4.getInt("wakup_period"));//苏醒周期
                if (obj4.has("network_signal_strength")) {
                    lockDeviceEquipment.setNetwork_signal_strength(obj4.getInt("network_signal_strength"));
                }
                if (obj4.has("wakeup_time")) {
                    lockDeviceEquipment.setWakeup_time(obj4.getString("wakeup_time"));
                } else {
                    lockDeviceEquipment.setWakeup_time("");
                }
                lockDeviceEquipment.setDevice_name(obj4.getString("device_name"));//设备名
                lockDeviceEquipment.setElectricity_ratio(obj4.getInt("electricity_ratio"));//电量
                lockDeviceEquipment.setDefault_owner(obj4.getString("default_owner"));//默认拥有者
                lockDeviceEquipment.setDevice_code(obj4.getString("device_code"));
                lockDeviceEquipment.setFingerprint_total_num(obj4.getInt("fingerprint_total_num"));
                if (obj4.has("reg_time")) {
                    lockDeviceEquipment.setReg_time(obj4.getString("reg_time"));
                } else {
                    lockDeviceEquipment.setReg_time("");
                }
                lockDeviceEquipment.setLogo(obj4.getString("logo"));//logo
                lockDeviceEquipment.setId(obj4.getInt("id"));
                lockDeviceEquipment.setElectricity_update_time(obj4.getString("electricity_update_time"));//电量更新
                lockDeviceEquipment.setFingerprint_module(obj4.getString("fingerprint_module"));
                lockDeviceEquipment.setIssued_time(obj4.getString("issued_time"));
                lockDeviceEquipment.setIssued_in(obj4.getInt("issued_in"));
                lockDeviceEquipment.setCompany_code(obj4.getString("company_code"));
                lockDeviceEquipment.setFirmware_type(obj4.getString("firmware_type"));//固件类型
                lockDeviceEquipment.setSecret(obj4.getString("secret"));//加密
                lockDeviceEquipment.setModel_name(obj4.getString("model_name"));
                lockDeviceEquipment.setVolume(obj4.getInt("volume"));//音量
                if (obj4.has("operational_time")) {
                    lockDeviceEquipment.setOperational_time(obj4.getString("operational_time"));
                }
                if (obj4.has("lock_status")) {
                    lockDeviceEquipment.setLock_status(obj4.getInt("lock_status") + "");
                }
                enterprise_id = lockDeviceEquipment.getCompany_code();//企业id
                open_mode = obj4.getInt("open_mode");//开关模式
                open = obj4.getInt("open");//开关状态
                if (obj4.has("wait_time")) {
                    lockDeviceEquipment.setWait_time(obj4.getInt("wait_time"));
                }
                lockDeviceEquipment.setFirmware_upgrade_status(obj4.getInt("firmware_upgrade_status"));
                if (obj4.has("not_lock_over_time")) {
                    lockDeviceEquipment.setNot_lock_over_time(obj4.getInt("not_lock_over_time"));
                }
                if (obj4.has("item_store_permission")) {
                    lockDeviceEquipment.setItem_store_permission(obj4.getInt("item_store_permission"));
                }
                // configMap holds the long-seat setting; its value and image are read only when
                // status is 1.
                if (obj4.has("configMap")) {
                    obj2 = obj4.getJSONObject("configMap");
                    lockDeviceEquipment.setStatus(obj2.getInt("status"));
                    if (obj2.getInt("status") == 1) {
                        lockDeviceEquipment.setConfig_value(obj2.getInt("config_value"));
                        lockDeviceEquipment.setImg(obj2.getString("img"));
                    }
                }
                // isNull also treats a JSON null value as missing, unlike the has() checks above.
                if (!obj4.isNull("autoConfigMap")) {
                    obj2 = obj4.getJSONObject("autoConfigMap");
                    lockDeviceEquipment.setAuto_status(obj2.getInt("status"));
                    if (obj2.getInt("status") == 1) {
                        lockDeviceEquipment.setAuto_config_value(obj2.getInt("config_value"));
                    }
                }

                version = lockDeviceEquipment.getFirmware_upgrade_status();//判断是否升级
                toolbar_title.setText(lockDeviceEquipment.getDevice_name());
                wakeup_status = lockDeviceEquipment.getWakeup_status();//长亮状态
                power_saving_mode = lockDeviceEquipment.getPower_saving_mode();//节能模式
                rest_period = lockDeviceEquipment.getRest_period();//休息周期
                wakup_period = lockDeviceEquipment.getWakup_period();//唤醒周期
                not_lock_over_time = lockDeviceEquipment.getNot_lock_over_time();//关窗超时时间
                firmware_type = lockDeviceEquipment.getFirmware_type();//固件类型
                secret = lockDeviceEquipment.getSecret();//加密
                model_name = lockDeviceEquipment.getModel_name();
                // url keeps the device logo for getDateShow and loadImg.
                url = lockDeviceEquipment.getLogo();

                lockData.setMaster(jojb.getInt("master"));
                firmwareId = jojb.getInt("firmwareId");
                wifiName = jojb.getString("wifiName");
                wifiPwd = jojb.getString("wifiPwd");
                allowConnection = jojb.getInt("allowConnection");
                if (jojb.has("userGroup")) {
                    userGroup = jojb.getInt("userGroup");
                }
                lockData.setAutoLockout(jojb.getInt("autoLockout"));
                upgradeCloudFpFlag = jojb.getInt("upgradeCloudFpFlag");

                // master is the role in this lock: going by the labels getDateShow gives the first
                // row, 1 is main administrator, 2 administrator and 3 member.
                master = 0;
                master = lockData.getMaster();
                // From member management only role 1 keeps the settings menu; otherwise isMember
                // blocks most actions and the exit button shows. In the user's own view, master 1
                // or 2 gets the menu.
                if (isFromEmployee) {//成员管理
                    if (role == 1) {
                        toolbar_menu.setVisibility(View.VISIBLE);
                    } else {
                        isMember = true;
                        toolbar_menu.setVisibility(View.GONE);
                        toolbar_exit.setVisibility(View.VISIBLE);
                    }
                } else {//非成员管理
                    if (master == 1 || master == 2) {
                        toolbar_menu.setVisibility(View.VISIBLE);
                    } else {
                        toolbar_menu.setVisibility(View.GONE);
                        toolbar_exit.setVisibility(View.VISIBLE);
                    }
                }

                // 锁管理员信息
                if (master == 2 || (master == 3 && open_mode > 1)) {
                    if (!jojb.isNull("deviceEquipmentAdmin")) {
                        JSONObject obj5 = jojb.getJSONObject("deviceEquipmentAdmin");
                        admin = new DeviceEquipmentAdmin();
                        admin.setUser_id(obj5.getString("user_id"));
                        admin.setMobile_phone(obj5.getString("mobile_phone"));
                        admin.setUser_head_img(obj5.getString("user_head_img"));
                        if (obj5.has("department_true_name")) {//显示部门名称
                            if(!TextUtils.isEmpty(obj5.getString("department_true_name"))){
                                admin.setTrue_name(obj5.getString("department_true_name"));
                            }else {
                                admin.setTrue_name(obj5.getString("true_name"));
                            }
                        } else {//显示姓名
                            admin.setUser_name(obj5.getString("user_name"));
                            admin.setTrue_name(obj5.getString("true_name"));
                        }
                        if(obj5.has("unlock_required")){
                            admin.setUnlock_required(obj5.getInt("unlock_required"));
                        }
                        if(obj5.has("department_name")){
                            admin.setDepartment_name(obj5.getString("department_name"));
                        }
                        if(obj5.has("user_type")){
                            admin.setUser_type(obj5.getInt("user_type"));
                        }
                        if(obj5.has("weekly_setup")){
                            admin.setWeekly_setup(obj5.getInt("weekly_setup"));
                        }
                        if(obj5.has("begin_time")){
                            admin.setBegin_time(obj5.getString("begin_time"));
                        }
                        if(obj5.has("end_time")){
                            admin.setEnd_time(obj5.getString("end_time"));
                        }
                        if(obj5.has("lock_num")){
                            admin.setLock_num(obj5.getInt("lock_num"));
                        }
                    }
                }
                Log.v("用户", img_user + "..." + version + "..." + firmwareId);
                getDateShow();
                // Later reloads reattach the packet handlers and, on a live link, send a
                // heartbeat, restart polling and stop the heartbeat timer.
                if (!isFirst) {
                    setReadCallback();
                    if (bluetoothLeDeviceA.getmConnectionState() == 2) {
                        getHeart();
                        loopState();
                        cancelTimer();
                    }
                }
                isFirst = false;
                // bleInit runs only when there is no device object yet or flag is set; before it,
                // the running thread sleeps for 500 ms.
                if (bluetoothLeDeviceA != null && !flag) {
                } else {
                    Thread.sleep(500);
                    bleInit();
                }
            } else {
                // A non-200 reply shows the server message; fields and views keep the last loaded
                // values.
                Toast.makeText(this, lockRoot.getMessage(), Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadingDialog.dismiss();
        }
    }

    //获取离线数据
    private void getOfflineData(){
        // Fetches the pending items for this device and user; MyStringCallback3 stores them in
        // unSubscribeListBean and starts beginOffline.
        String findDataByDeviceCodeUrl = String.format(NetField.TESTSERVICES, "user/findDataByDeviceCode");
        Map<String, String> maps = new HashMap<>();
        maps.put("deviceCode", lock_id.toLowerCase());
        maps.put("userId", user_id);
        Log.v("发送:", findDataByDeviceCodeUrl + "--" + maps.toString());
        OkHttpUtils.post().params(maps).addHeader("loginToken", equipment_id).url(findDataByDeviceCodeUrl).id(100).build().execute(new MyStringCallback3());
    }

    /**
     * Renders the loaded data: last operation, model-specific layout and image, lock state,
     * battery, fingerprints and role-based entries, then builds the user rows for the horizontal
     * list.
     */
    public void getDateShow() {
        Log.v("用户id",""+img_user_id);
        //获取上次操作时间
        if (TextUtils.isEmpty(lockDeviceEquipment.getOperational_time())) {
            opRecordTitle.setText("暂无记录");
            opRecordDate.setText("");
        } else {
            // lock_status "1" means the last operation opened the lock.
            if (lockDeviceEquipment.getLock_status().equals("1")) {
                opRecordTitle.setText("上次开锁");
            } else {
                opRecordTitle.setText("上次关锁");
            }
            opRecordDate.setText(DateUtils.parseDate(lockDeviceEquipment.getOperational_time()));
        }

        // A logo URL containing "default" uses the model's built-in image; any other URL is loaded
        // by loadImg.
        if (model_name.equals("Y03B")) {
            if (!url.contains("default")) {
                loadImg();
            } else {
                lock.setImageResource(R.drawable.img_new_lock2);
            }
            Constant.model_name = "Y03B";
        } else if (model_name.equals("Y02B")) {
            if (!url.contains("default")) {
                loadImg();
            } else {
                lock.setImageResource(R.drawable.img_new_lock3);
            }
            Constant.model_name = "Y02B";
        } else if (model_name.equals("Y04L") || model_name.equals("Y04B")) {
            if (!url.contains("default")) {
                loadImg();
            } else {
                lock.setImageResource(R.drawable.img_new_lock4);
            }
            img1.setVisibility(View.GONE);
            img1_view.setVisibility(View.GONE);
            Constant.model_name = model_name;
        } else if (model_name.equals("Y05") || model_name.equals("Y05A")) {
            if (!url.contains("default")) {
                loadImg();
            } else {
                lock.setImageResource(R.drawable.img_new_lock5);
            }
            // Y05 and Y05A use a different layout: no state bar, open button or operation record,
            // and password, long-seat and generated-password entries instead.
            state_bar.setVisibility(View.GONE);
            lockTips.setText("密码防泄密保护");
            op_record.setVisibility(View.GONE);
            llPwdMem.setVisibility(View.VISIBLE);
            llArticle.setVisibility(View.GONE);
            llSeat.setVisibility(View.VISIBLE);
            openLockTv.setVisibility(View.GONE);
            llFingerBle.setVisibility(View.VISIBLE);
            llPwdGen.setVisibility(View.VISIBLE);
            llFingerMem.setVisibility(View.GONE);
            llMem.setVisibility(View.VISIBLE);
            Constant.model_name = "Y05";
            isInLock = true;
            // Long-seat and auto settings come from the configMap and autoConfigMap read in
            // Jsondata; the auto values are also copied into Constant.
            longSeatTime = lockDeviceEquipment.getConfig_value();
            longSeatStatus = lockDeviceEquipment.getStatus();
            img = lockDeviceEquipment.getImg();
            autoStatus = lockDeviceEquipment.getAuto_status();
            autoValue = lockDeviceEquipment.getAuto_config_value();
            Constant.autoStatus = autoStatus;
            Constant.autoValue = autoValue;
        }

        // open_status 2 is open and 1 closed; other values leave the display and lock_state
        // unchanged.
        if (lockDeviceEquipment.getOpen_status() == 2) {
            tv_lock_state.setText("已开锁");
            deviceEquipment.setImageResource(R.drawable.main_lock_on1);
            lock_state = 1;
        } else if (lockDeviceEquipment.getOpen_status() == 1) {
            tv_lock_state.setText("已关锁");
            deviceEquipment.setImageResource(R.drawable.main_lock_off1);
            lock_state = 0;
        }
        Log.v("电量",""+lockDeviceEquipment.getElectricity_ratio());
        // While the lock reports charging, the server battery level is not drawn, so the BLE
        // charging display stays.
        if (!isInCharge) {
            if (lockDeviceEquipment.getElectricity_ratio() == 100) {
                img_lock_electricity.setImageResource(R.drawable.e100);
            } else if (lockDeviceEquipment.getElectricity_ratio() >= 90) {
                img_lock_electricity.setImageResource(R.drawable.e90);
            } else if (lockDeviceEquipment.getElectricity_ratio() >= 80) {
                img_lock_electricity.setImageResource(R.drawable.e80);
            } else if (lockDeviceEquipment.getElectricity_ratio() >= 70) {
                img_lock_electricity.setImageResource(R.drawable.e70);
            } else if (lockDeviceEquipment.getElectricity_ratio() >= 70) {
                img_lock_electricity.setImageResource(R.drawable.e70);
            } else if (lockDeviceEquipment.getElectricity_ratio() >= 60) {
                img_lock_electricity.setImageResource(R.drawable.e60);
            } else if (lockDeviceEquipment.getElectricity_ratio() >= 50) {
                img_lock_electricity.setImageResource(R.drawable.e50);
            } else if (lockDeviceEquipment.getElectricity_ratio() >= 40) {
                img_lock_electricity.setImageResource(R.drawable.e40);
            } else if (lockDeviceEquipment.getElectricity_ratio() >= 30) {
                img_lock_electricity.setImageResource(R.drawable.e30);
            } else if (lockDeviceEquipment.getElectricity_ratio() >= 20) {
                img_lock_electricity.setImageResource(R.drawable.e20);
            } else {
                img_lock_electricity.setImageResource(R.drawable.e0);
            }
            tv_lock_electricity.setText(lockDeviceEquipment.getElectricity_ratio() + "%");
        }
        tv_lock_fingerprint.setText(lockDeviceEquipment.getFingerprint_num() + "/" + lockDeviceEquipment.getFingerprint_total_num());
        // The full-fingerprint icon is set only at exactly 100 of 100.
        if (lockDeviceEquipment.getFingerprint_num() == 100 && lockDeviceEquipment.getFingerprint_total_num() == 100) {
            img_lock_fingerprint.setImageResource(R.drawable.iv_finger_red);
        }

        // A member whose grant has user type 3 and a positive lock_num gets a disabled open
        // button.
        if (BaseActivity.master == 3 && lockDeviceEquipmentGrantor.getUser_type() == 3 && lockDeviceEquipmentGrantor.getLock_num() > 0){
            openLockTv.setEnabled(false);
            openLockTv.setAlpha(0.5f);
        }
        // Main administrators see settings, record and add-user; administrators only add-user;
        // members lose add-user, the multi-mode setting and the more entry.
        if (lockData.getMaster() == 1){
            set.setVisibility(View.VISIBLE);
            record.setVisibility(View.VISIBLE);
            tv_new_user.setVisibility(View.VISIBLE);
        }else if (lockData.getMaster() == 2 ){
            tv_new_user.setVisibility(View.VISIBLE);
        }else if (lockData.getMaster() == 3){
            tv_new_user.setVisibility(View.GONE);
            multiModeSetting.setVisibility(View.GONE);
            more_ll.setVisibility(View.GONE);
        }

        // Multi-person mode swaps the single-mode panel for the multi-mode one and hides the open
        // button; the count below then leaves out rows whose required value is -1.
        if (open_mode > 1){
            singleModeLayout.setVisibility(View.GONE);
            multiModeLayout.setVisibility(View.VISIBLE);
            more_ll.setVisibility(View.GONE);
            openLockTv.setVisibility(View.GONE);
        }else{
            singleModeLayout.setVisibility(View.VISIBLE);
            multiModeLayout.setVisibility(View.GONE);
            openLockTv.setVisibility(View.VISIBLE);
        }

        // Exactly "Y05", not Y05A, hides the open button here, and for members shows the member
        // fingerprint, article and connection entries in place of the owner ones.
        if (model_name.equals("Y05")){
            openLockTv.setVisibility(View.GONE);
            if (lockData.getMaster() == 3) {
                llFingerArticle.setVisibility(View.VISIBLE);
                llFingerMem.setVisibility(View.VISIBLE);
                llMem.setVisibility(View.VISIBLE);
                llConnection.setVisibility(View.VISIBLE);
                llPwdMem.setVisibility(View.GONE);
                llPwd.setVisibility(View.GONE);
                llFingerBle.setVisibility(View.GONE);
                llSeat.setVisibility(View.GONE);
            }
        }

        mDatas.clear();
        // 初始化数据
        int count = lockData.getExpired().size() + lockData.getNotExpired().size() + 1;
        // Rows: the signed-in user first, then not-expired, then expired grants. With 2
        // not-expired and 1 expired grant the count is 4: j 0 is the user, j 1 and 2 read
        // notExpired 0 and 1 through i, and j 3 reads expired 0 through k.
        int i = 0;
        int k = 0;
        for (int j = 0; j < count; j++) {
            HashMap<String, Object> map = new HashMap<>();
            if (j == 0) {
                // In multi-person mode the user's own row is dropped when unlock_required is -1 or
                // -2.
                if (open_mode > 1 && (lockDeviceEquipmentGrantor.getUnlock_required() == -1 || lockDeviceEquipmentGrantor.getUnlock_required() == -2)){
                    continue;
                }
                map.put("click_id", user_id);
                map.put("mobile_phone", user_phone);
                map.put("user_name", lockDeviceEquipmentGrantor.getTrue_name());
                map.put("user_img", lockDeviceEquipmentGrantor.getUser_head_img());
                // The first row's label follows master; for administrators and members it also
                // carries the time window and lock count, and an administrator sets
                // master_lock_num.
                if (master == 1) {
                    map.put("Itemtext", "主管理员");
                    master_lock_num = 0;
                } else if (master == 2) {
                    map.put("Itemtext", "管理员");
                    map.put("user_type",lockDeviceEquipmentGrantor.getUser_type());
                    map.put("weekly_setup",lockDeviceEquipmentGrantor.getWeekly_setup());
                    map.put("begin_time",lockDeviceEquipmentGrantor.getBegin_time());
                    map.put("end_time",lockDeviceEquipmentGrantor.getEnd_time());
                    map.put("lockNum",lockDeviceEquipmentGrantor.getLock_num());
                    master_lock_num = lockDeviceEquipmentGrantor.getLock_num();
                } else if (master == 3) {
                    map.put("Itemtext", "成员");
                    map.put("user_type",lockDeviceEquipmentGrantor.getUser_type());
                    map.put("weekly_setup",lockDeviceEquipmentGrantor.getWeekly_setup());
                    map.put("begin_time",lockDeviceEquipmentGrantor.getBegin_time());
                    map.put("end_time",lockDeviceEquipmentGrantor.getEnd_time());
                    map.put("lockNum",lockDeviceEquipmentGrantor.getLock_num());
                }
                if (open_mode > 1){
                    map.put("required",lockDeviceEquipmentGrantor.getUnlock_required());
                }
                map.put("departmentName", lockDeviceEquipmentGrantor.getDepartment_name());
                map.put("department_id", lockDeviceEquipmentGrantor.getDepartment_id());
                map.put("family_code", lockDeviceEquipmentGrantor.getFamily_code());
                map.put("expired", 0);
            } else if (j < (lockData.getNotExpired().size() + 1)) {
                map.put("click_id", lockData.getNotExpired().get(i).getUser_id());
                map.put("mobile_phone", lockData.getNotExpired().get(i).getMobile_phone());
                map.put("user_name", lockData.getNotExpired().get(i).getTrue_name());
                map.put("user_img", lockData.getNotExpired().get(i).getUser_head_img());
                if (lockData.getNotExpired().get(i).getWith_grants() == 0) {
                    map.put("Itemtext", "成员");
                } else if (lockData.getNotExpired().get(i).getWith_grants() == 1) {
                    map.put("Itemtext", "管理员");
                }
                if (open_mode > 1){
                    map.put("required",lockData.getNotExpired().get(i).getUnlock_required());
                }
                map.put("departmentName", lockData.getNotExpired().get(i).getDepartment_name());
                map.put("department_id", lockData.getNotExpired().get(i).getDepartment_id());
                map.put("family_code", lockData.getNotExpired().get(i).getFamily_code());
                map.put("user_type", lockData.getNotExpired().get(i).getUser_type());
                map.put("weekly_setup",lockData.getNotExpired().get(i).getWeekly_setup());
                map.put("begin_time",lockData.getNotExpired().get(i).getBegin_time());
                map.put("end_time",lockData.getNotExpired().get(i).getEnd_time());
                map.put("lockNum",lockData.getNotExpired().get(i).getLockNum());
                i++;
                map.put("expired", 0);
            } else {
                map.put("click_id", lockData.getExpired().get(k).getUser_id());
                map.put("mobile_phone", lockData.getExpired().get(k).getMobile_phone());
                map.put("user_name", lockData.getExpired().get(k).getTrue_name());
                map.put("user_img", lockData.getExpired().get(k).getUser_head_img());
                if (lockData.getExpired().get(k).getWith_grants() == 0) {
                    map.put("Itemtext", "成员");
                } else if (lockData.getExpired().get(k).getWith_grants() == 1) {
                    map.put("Itemtext", "管理员");
                }
                if (open_mode > 1){
                    map.put("required",lockData.getExpired().get(k).getUnlock_required());
                }
                map.put("departmentName", lockData.getExpired().get(k).getDepartment_name());
                map.put("department_id", lockData.getExpired().get(k).getDepartment_id());
                map.put("family_code", lockData.getExpired().get(k).getFamily_code());
                map.put("user_type", lockData.getExpired().get(k).getUser_type());
                map.put("weekly_setup",lockData.getExpired().get(k).getWeekly_setup());
                map.put("begin_time",lockData.getExpired().get(k).getBegin_time());
                map.put("end_time",lockData.getExpired().get(k).getEnd_time());
                map.put("lockNum",lockData.getExpired().get(k).getLockNum());
                k++;
                map.put("expired", 1);
            }
            mDatas.add(map);
        }

        // The main administrator record goes to position 0, ahead of the user's own row.
        if (admin != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("click_id", admin.getUser_id());
            map.put("mobile_phone", admin.getMobile_phone());
            map.put("user_name", admin.getTrue_name());
            map.put("user_img", admin.getUser_head_img());
            map.put("Itemtext", "主管理员");
            map.put("departmentName", admin.getDepartment_name());
            map.put("expired", 0);
            if (open_mode > 1) {
                map.put("required", admin.getUnlock_required());
            }
            mDatas.add(0, map);
        }

        // 将管理员移到主管理员之后
        if (!(master == 3 || open_mode > 1)) {
            // For roles other than member in single mode, rows labelled "管理员" move to just after
            // the first row. Scanning backwards collects them in reverse: [A, M1, X, M2, Y] with X
            // and Y administrators becomes [A, Y, X, M1, M2].
            ArrayList<HashMap<String, Object>> userData = new ArrayList<>();
            for (int l = mDatas.size() - 1; l >= 0; l--) {
                if (mDatas.get(l).get("Itemtext").toString().equals("管理员")) {
                    userData.add(mDatas.get(l));
                    mDatas.remove(l);
                }
            }
            if (userData.size() > 0) {
                mDatas.addAll(1, userData);
            }
        }

        // Single mode counts every row; multi-person mode first removes rows whose required value
        // is -1, and every map carries that key because each row adds it when open_mode is above
        // 1.
        if (open_mode <= 1) {
            tv_user_num.setText(String.format("%s人", mDatas.size()));
        } else {
            for (int l = mDatas.size() - 1; l >= 0; l--) {
                if (mDatas.get(l).get("required").toString().equals("-1")) {
                    mDatas.remove(l);
                }
            }
            tv_user_multi_num.setText(String.format("%s人", mDatas.size()));
        }

        // mAllDatas keeps every row; mDatas is refilled with the first five for the horizontal
        // list, so 8 rows show rows 0 to 4.
        id_recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        mAllDatas.clear();
        mAllDatas.addAll(mDatas);
        // 列表最多显示前5个用户
        if (mDatas.size() > 5){
            mDatas.clear();
            for (int l = 0;l<5;l++){
                mDatas.add(mAllDatas.get(l));
            }
        }
        mAdapter = new TextSimpleAdapter2(LockInformationAC.this, mDatas);

        //<editor-fold desc="设置item点击事件">
        mAdapter.setOnItemClickLitener(new TextSimpleAdapter2.OnItemClickLitener() {
            @Override
            public void onItemClick(HashMap<String, Object> map) {
                // network 2 means the last info request failed, so only a refresh hint shows.
                if (network == 2) {
                    Toast.makeText(context, "数据获取失败，请刷新此页面", Toast.LENGTH_SHORT).show();
                } else {
                    if (isMember) {
                        return;
                    }
                    Intent intent = new Intent(LockInformationAC.this, AmUserInformationAC.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("click_id", map.get("click_id").toString());
                    // The extra is inverted: a row with expired 0 opens with expired 1, and an
                    // expired row with 0.
                    if (map.get("expired").toString().equals("0")) {
                        bundle.putInt("expired", 1);
                    } else {
                        bundle.putInt("expired", 0);
                    }
                    bundle.putString("user_name", map.get("user_name").toString());
                    bundle.putString("mobile_phone", map.get("mobile_phone").toString());
                    if (map.get("user_img") != null) {
                        bundle.putString("user_img", map.get("user_img").toString());
                    }
                    if (map.get("lockNum") != null) {
                        bundle.putInt("lock_num", Integer.parseInt(map.get("lockNum").toString()));
                    }
                    if (map.get("departmentName") != null) {
                        bundle.putString("department_name", map.get("departmentName").toString());
                    }
                    if (map.get("department_id") != null) {
                        bundle.putString("department_id", map.get("department_id").toString());
                    }
                    if (map.get("family_code") != null) {
                        bundle.putString("family_code", map.get("family_code").toString());
                    }
                    // For an administrator viewer, isAdmin marks the viewer's own row and
                    // isOtherManager any row labelled administrator.
                    if (BaseActivity.master == 2 && map.get("click_id").toString().equals(lockDeviceEquipmentGrantor.getUser_id())) {
                        bundle.putBoolean("isAdmin",true);
                    }
                    if (BaseActivity.master == 2 && map.get("Itemtext").toString().equals("管理员")){
                        bundle.putBoolean("isOtherManager",true);
                    }
                    bundle.putBoolean("isMulti",open_mode > 1 ? true: false);
                    intent.putExtras(bundle);
                    LockInformationAC.this.startActivity(intent);
                }
            }
        });
        //</editor-fold>

        id_recyclerView.setAdapter(mAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        id_recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * 加载门锁图片
     */
    private void loadImg() {
        // Loads the logo URL into the lock image with all variants cached on disk, the memory
        // cache allowed and no animation.
        Glide.with(this).load(url)
                .apply(RequestOptions.skipMemoryCacheOf(false)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).dontAnimate())
                .into(lock);
    }

    /**
     * 蓝牙已连接时弹出对应的状态提示，2秒后自动关闭
     */
    private void popUpWindow(int type) {
        // Only on a live link: fills popTitle for the tapped item (1 lock state, 2 link, 3 battery
        // text, 4 fingerprint count), shows the popup centred and closes it after 2 seconds.
        if (bluetoothLeDeviceA.getmConnectionState() != 0 && bluetoothLeDeviceA.isEnable()) {
            if (type == 1) {
                if (lock_state == 1) {
                    popTitle.setText(String.format("%s\"已开锁\"", lock_name));
                } else {
                    popTitle.setText(String.format("%s\"已关锁\"", lock_name));
                }
            } else if (type == 2) {
                if (tv_lock_net.getText().toString().equals("蓝牙已连接")) {
                    popTitle.setText(String.format("%s\"%s\"", lock_name, "已连接蓝牙"));
                } else {
                    popTitle.setText(String.format("%s\"%s\"", lock_name, "未连接蓝牙"));
                }
            } else if (type == 3) {
                popTitle.setText(String.format("%s电量为%s", lock_name,
                        tv_lock_electricity.getText().toString()));
            } else if (type == 4) {
                // Takes the part before the slash, so "12/100" gives 12; the total in the text is
                // fixed at 100.
                String fingerCount = tv_lock_fingerprint.getText().toString().split("/")[0];
                popTitle.setText(String.format("%s当前指纹数量为%s个，总指纹数量100个", lock_name, fingerCount));
            }
            mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this).setView(contentView)
                    .size(DensityUtils.dp2px(this, 300f), DensityUtils.dp2px(this, 200f)).setFocusable(true)
                    .setOutsideTouchable(false).setTouchable(false).enableOutsideTouchableDissmiss(true)
                    .enableBackgroundDark(true).create();
            mCustomPopWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCustomPopWindow.dissmiss();
                }
            }, 2000);
        }
    }

    /**
     * 提示用户唤醒设备，2秒后自动关闭
     */
    private void popUpRemind() {
        // Same popup with the wake-up hint, shown after a connection timeout and closed after 2
        // seconds.
        popTitle.setText("蓝牙连接时请用手指触摸指纹传感器唤醒设备");
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this).setView(contentView)
                .size(DensityUtils.dp2px(this, 300f), DensityUtils.dp2px(this, 200f)).setFocusable(true)
                .setOutsideTouchable(false).setTouchable(false).enableOutsideTouchableDissmiss(true)
                .enableBackgroundDark(true).create();
        mCustomPopWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCustomPopWindow.dissmiss();
            }
        }, 2000);
    }

    /**
     * Returning false drops touches on the activity's views while a popup shows.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //弹窗显示时屏蔽触摸事件
        if (mCustomPopWindow != null && mCustomPopWindow.getPopupWindow().isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 开锁
     */
    public void SetLock(String userid, String lockid, String number, String openStatus) {
        // Server unlock request with mark 2 and the attempt number; the retry path picks
        // openStatus "1" or "2" from lock_state.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userid);
        params.put("deviceCode", lockid);
        params.put("openStatus", openStatus);
        params.put("number", number);

        String url = String.format(NetField.TESTSERVICES, "user/userUnlock?");
        mark = 2;
        PostFormBuilder postFormBuilder = OkHttpUtils.post().params(params).addHeader("loginToken", equipment_id)
                .url(url).id(100);
        RequestCall requestCall = postFormBuilder.build();
        requestCall.execute(new MyStringCallback());

        Log.v("发送:", url + "--" + params.toString());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //暂停状态时取消定时器
        cancelLoopState();
    }

    /**
     * Hidden screen: polling stops and the heartbeat timer starts, first after 5 s and then every
     * 15 s, until a reload on a live link, the adapter turning off or a time_task with cancel "0"
     * stops it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isCurrentPageVisible = false;

        cancelLoopState();
        startTimer();
    }

    /**
     * 发送心跳包
     */
    private Timer timer;
    private TimerTask mTimerTask;

    /**
     * Starts the heartbeat only when none runs; the task calls getHeart on the Timer's own thread.
     */
    private void startTimer() {
        if (timer == null && mTimerTask == null) {
            timer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    getHeart();
                }
            };
            timer.schedule(mTimerTask, 5 * 1000, 15 * 1000);
        }
    }

    /**
     * 开启定时器,轮询查询门锁状态
     */
    private Timer timer2;
    private TimerTask mTimerTask2;
    private boolean isLoop = false;

    /**
     * Starts the state poll only while visible and when none runs: the first request after 1.5 s,
     * then every 5 s. Each run sets isLoop, so dataReport responses during polling do not refetch
     * offline data, and skips the request once the token is overdue.
     */
    private void loopState() {
        Log.v("time", timer2 + "," + mTimerTask2);
        if (isCurrentPageVisible) {
            if (timer2 == null) {
                if (mTimerTask2 == null) {
                    timer2 = new Timer();
                    mTimerTask2 = new TimerTask() {
                        @Override
                        public void run() {
                            isLoop = true;
                            if (!isTokenOverDue) {
                                getDeviceInfo();
                            }
                        }
                    };
                    timer2.schedule(mTimerTask2, 1500, 5000);
                }
            }
        }
    }

    /**
     * 停止查询门锁状态
     */
    private void cancelLoopState() {
        // Resetting isLoop lets the next dataReport response fetch offline data again; both
        // references are cleared so loopState can start a new timer.
        isLoop = false;
        if (timer2 != null) {
            timer2.cancel();
            timer2 = null;
        }
        if (mTimerTask2 != null) {
            mTimerTask2.cancel();
            mTimerTask2 = null;
        }
    }

    /**
     * Nulls both references so the guard in startTimer lets a new heartbeat start.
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
     * Detaches every listener before clean() so no callback reaches the finished screen, clears
     * the session key, drops handler tasks and both timers, and unregisters both receivers.
     */
    @Override
    protected void onDestroy() {
        if (bluetoothLeDeviceA != null) {
            bluetoothLeDeviceA.setConnectChangedListener(null);
            bluetoothLeDeviceA.setOnReadListener(null);
            bluetoothLeDeviceA.setOnReadListener2(null);
            bluetoothLeDeviceA.setOnWriteErrorListener(null);
            bluetoothLeDeviceA.setDisConnectListener(null);
            bluetoothLeDeviceA.setOnConnectionErrorListener(null);
            bluetoothLeDeviceA.setTempSecret("");
            Log.v(TAG,"清除单例destroy");
            bluetoothLeDeviceA.clean();
        }
        handler.removeCallbacksAndMessages(null);
        handler = null;
        cancelTimer();
        cancelLoopState();
        unregisterReceiver(wifiReceiver);
        unregisterReceiver(stateChangeReceiver);
        super.onDestroy();
    }

    /**
     * Number of type 2 items in the offline list, used for download progress; the exit flow sets
     * it to the exit list size, and deleteFingerPrintCMD2 treats 0 as nothing to delete.
     */
    private int totalNum;

    //降低饱和度（置灰）
    public static Bitmap createBitmap(Bitmap src) {
        // Returns a new ARGB_8888 copy drawn with saturation 0.1, close to grey; a null source is
        // returned as null.
        if (src != null) {
            int w = src.getWidth();
            int h = src.getHeight();

            Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newb);
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0.1f);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            canvas.drawBitmap(src, 0, 0, paint);
            return newb;
        }
        return src;
    }

    /**
     * Back key: same disconnect and home steps as the back button before finish(); the event still
     * goes to super afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (bluetoothLeDeviceA != null) {
                disconnectDevice();
                bluetoothLeDeviceA.disconnect();
            }
            if (isFromLockSet) {
                Intent intent = new Intent(LockInformationAC.this, HomeFragmentAC.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts processing the pending list with a new dialog, counting fingerprint downloads (type
     * 2) for progress; an empty list goes straight to the bitmap request 90 ms later.
     */
    private void beginOffline() {
        size = unSubscribeListBean.getData().getList().size();
        if (size > 0) {
            // Replaces loadingDialog; later show and dismiss calls act on this instance.
            loadingDialog = new LoadingDialog(this, "离线数据");
            loadingDialog.show();
            // Resets the counters; begin() pre-increments currentIndex, so the first item is 0.
            totalNum = 0;
            currentIndex = -1;
            curDownLoadFinger = 0;
            for (int i = 0; i < size; i++) {
                if (unSubscribeListBean.getData().getList().get(i).getType() == 2) {//type=2表示指纹
                    totalNum++;
                }
            }
            begin();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getUpdateFingerPrinter();
                }
            }, 3 * 30);
        }
    }

    /**
     * Selects how MyStringCallback2 (10, 11) and MyStringCallback4 (12 to 16) read a reply; like
     * mark it is read at response time, so each request sets it just before sending.
     */
    private int tag;
    /**
     * Logo URL from Jsondata; the request methods use local url variables of their own.
     */
    private String url;

    /**
     * 开始开启下载指纹模式
     */
    private void beginDownLoadFingerPrinter() {
        // Fixed packet with header 06 10, the command bytes of the branch that receives the slot
        // or FF; a failed write leaves the screen.
        bluetoothLeDeviceA.writeBuffer("06100000000000000000000000000000000000000000AFB0", new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "write data success");
            }

            @Override
            public void onFailed(int state) {
                Log.e(TAG, "write data fail" + state);
                if (loadingDialog.isShowing()) {
                    ToastUtils.show(LockInformationAC.this, "写入数据失败");
                    loadingDialog.dismiss();
                }
                backToHome();
            }
        });
    }

    /**
     * 写入结束模式
     */
    private void write11() {
        // Fixed packet with header 06 11; a failed write only closes the dialog.
        bluetoothLeDeviceA.writeBuffer("06110000000000000000000000000000000000000000BF61", new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "write data success");
            }

            @Override
            public void onFailed(int state) {
                Log.e(TAG, "write data fail" + state);
                if (loadingDialog.isShowing()) {
                    ToastUtils.show(LockInformationAC.this, "写入数据失败");
                    loadingDialog.dismiss();
                }
            }
        });
    }

    private void write13() {
        // Fixed packet with header 06 13, sent again while that branch receives -2; a failed write
        // leaves the screen only during a mode switch.
        bluetoothLeDeviceA.writeBuffer("061300000000000000000000000000000000000000009C83", new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "write data success");
            }

            @Override
            public void onFailed(int state) {
                Log.e(TAG, "write data fail" + state);
                if (loadingDialog.isShowing()) {
                    ToastUtils.show(LockInformationAC.this, "写入数据失败");
                    loadingDialog.dismiss();
                }
                if (isMultiSingleSwitch) {
                    backToHome();
                }
            }
        });
    }

    /**
     * 设置权限
     */
    private void setPermission() {
        // Builds the permission packet 08 01 00 0E for the slot: 0, slot, user type, begin and end
        // as four big-endian bytes of epoch seconds, week, user group, lock count, four zeros.
        // key_array holds the numbers for the CRC and bluetoothCmd the hex text, so both must
        // carry the same values; it goes out by writeBuffer2.
        String fingerId = String.format("%02X", fingerIndex);
        String userIdentify = String.format("%02X", userType);//下发身份识别
        String lockIdFull = String.format("%02X", lockNum);
        String userGroup = String.format("%02X", userDeviceGroup);//下发用户组

        int[] key_array = {8, 1, 0, 14, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        key_array[0] = 8;
        key_array[1] = 1;
        key_array[2] = 0;
        key_array[3] = 14;//数据长度
        key_array[4] = 0;
        key_array[5] = fingerIndex;
        key_array[6] = userType;//用户类型
        // An empty time means no limit and stays zero; 1700000000 seconds is hex 6553f100, giving
        // 0x65 0x53 0xF1 0x00. A parse failure leaves zeros.
        if ("".equals(beginTime)) {//开始时间
            key_array[7] = 0x00;
            key_array[8] = 0x00;
            key_array[9] = 0x00;
            key_array[10] = 0x00;
        } else {
            try {
                String beginTimeHex = Long.toHexString(format.parse(beginTime).getTime() / 1000);
                key_array[7] = Integer.parseInt(beginTimeHex.substring(0, 2), 16);
                key_array[8] = Integer.parseInt(beginTimeHex.substring(2, 4), 16);
                key_array[9] = Integer.parseInt(beginTimeHex.substring(4, 6), 16);
                key_array[10] = Integer.parseInt(beginTimeHex.substring(6, 8), 16);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if ("".equals(endTime)) {//结束时间
            key_array[11] = 0x00;
            key_array[12] = 0x00;
            key_array[13] = 0x00;
            key_array[14] = 0x00;
        } else {
            try {
                String endTimeHex = Long.toHexString(format.parse(endTime).getTime() / 1000);
                key_array[11] = Integer.parseInt(endTimeHex.substring(0, 2), 16);
                key_array[12] = Integer.parseInt(endTimeHex.substring(2, 4), 16);
                key_array[13] = Integer.parseInt(endTimeHex.substring(4, 6), 16);
                key_array[14] = Integer.parseInt(endTimeHex.substring(6, 8), 16);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The week is parsed as hex for the CRC and used as text in the packet, so "05" is 5 in
        // both.
        key_array[15] = Integer.parseInt(weekSetUp, 16);//星期
        key_array[16] = userDeviceGroup;//用户权限组
        key_array[17] = lockNum;
        key_array[18] = 0;
        key_array[19] = 0;
        key_array[20] = 0;
        key_array[21] = 0;
        // 运用CRC校验算法生成校验和
        String crcValue = Integer.toHexString(CRC.crc16(key_array));
        if (crcValue.length() == 1) {
            crcValue = "000" + crcValue;
        } else if (crcValue.length() == 2) {
            crcValue = "00" + crcValue;
        } else if (crcValue.length() == 3) {
            crcValue = "0" + crcValue;
        }
        // Slot, type, group and count use uppercase %02X, e.g. slot 10 is "0A" and type 11 is
        // "0B"; the time bytes come from toHexString in lowercase.
        String[] bluetoothCmd = new String[]{"08", "01", "00", "0E", "00", fingerId, userIdentify, "00", "00",
                "00", "00", "00", "00", "00", "00", "00", userGroup, lockIdFull, "00", "00", "00", "00"};
        if (beginTime.equals("")) {
            bluetoothCmd[7] = "00";
            bluetoothCmd[8] = "00";
            bluetoothCmd[9] = "00";
            bluetoothCmd[10] = "00";
        } else {
            try {
                String beginTimeHex = Long.toHexString(format.parse(beginTime).getTime() / 1000);
                bluetoothCmd[7] = beginTimeHex.substring(0, 2);
                bluetoothCmd[8] = beginTimeHex.substring(2, 4);
                bluetoothCmd[9] = beginTimeHex.substring(4, 6);
                bluetoothCmd[10] = beginTimeHex.substring(6, 8);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (endTime.equals("")) {
            bluetoothCmd[11] = "00";
            bluetoothCmd[12] = "00";
            bluetoothCmd[13] = "00";
            bluetoothCmd[14] = "00";
        } else {
            try {
                String endTimeHex = Long.toHexString(format.parse(endTime).getTime() / 1000);
                bluetoothCmd[11] = endTimeHex.substring(0, 2);
                bluetoothCmd[12] = endTimeHex.substring(2, 4);
                bluetoothCmd[13] = endTimeHex.substring(4, 6);
                bluetoothCmd[14] = endTimeHex.substring(6, 8);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        bluetoothCmd[15] = weekSetUp;
        StringBuffer sb = new StringBuffer();
        for (String aBluetoothCmd : bluetoothCmd) {
            sb.append(aBluetoothCmd);
        }
        String data = sb.toString();
        Log.v("p_cmd", data);
        Log.v("p_cmd", data + crcValue);
        bluetoothLeDeviceA.writeBuffer2(data + crcValue);
    }

    /**
     * tag12确认下载指纹，tag13确认权限
     */
    private long randomNum;
    /**
     * Set per downloaded item; 0 selects confirmFingerPermission0 after the permission reply.
     */
    private long fingerprintId;//指纹id
    private long cloudId;//指纹cloudId

    /**
     * 确认指纹权限
     */
    private void confirmFingerPermission0() {
        // Confirms a slot for the signed-in user with only slot and randomNum (tag 13); success
        // moves begin() to the next item.
        tag = 13;
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        params.put("deviceId", lock_id.toLowerCase());
        params.put("toDeviceUserId", "" + fingerIndex);
        randomNum = unSubscribeListBean.getData().getList().get(currentIndex).getRandomNum();
        params.put("randomNum", "" + randomNum);

        String url = String.format(NetField.TESTSERVICES, "user/confirmFingerPerission");
        PostFormBuilder postFormBuilder = OkHttpUtils.post().params(params).addHeader("loginToken", equipment_id)
                .url(url).id(100);
        RequestCall requestCall = postFormBuilder.build();
        requestCall.execute(new MyStringCallback4());

        Log.v("发送:", url + "--" + params.toString());
    }

    /**
     * 确认下载指纹
     */
    private void confirmFinger() {
        // tag 12: its success reads user type, group, time window and count from data.data and
        // writes them with setPermission.
        tag = 12;
        Map<String, String> params = new HashMap<>();
        params.put("userId", unSubscribeListBean.getData().getList().get(currentIndex).getUserId());
        params.put("deviceId", lock_id.toLowerCase());
        params.put("fingerprintId", String.valueOf(fingerprintId));
        params.put("toDeviceUserId", String.valueOf(fingerIndex));
        params.put("cloudId", String.valueOf(cloudId));
        params.put("randomNum", "" + unSubscribeListBean.getData().getList().get(currentIndex).getRandomNum());

        String url = String.format(NetField.TESTSERVICES, "user/confirmDownFingerForBle");
        PostFormBuilder postFormBuilder = OkHttpUtils.post().params(params).addHeader("loginToken", equipment_id)
                .url(url).id(100);
        RequestCall requestCall = postFormBuilder.build();
        requestCall.execute(new MyStringCallback4());

        Log.v("发送:", url + "--" + params.toString());
    }

    /**
     * 确认离线指纹并给该指纹分配权限
     */
    private void confirmFingerPermission() {
        // Confirms the slot for the item's owner with fingerprint and cloud ids (tag 13), allowing
        // 10 seconds each for connect, read and write.
        tag = 13;
        Map<String, String> params = new HashMap<>();
        params.put("userId", unSubscribeListBean.getData().getList().get(currentIndex).getUserId());
        params.put("deviceId", lock_id.toLowerCase());
        params.put("toDeviceUserId", "" + fingerIndex);
        randomNum = unSubscribeListBean.getData().getList().get(currentIndex).getRandomNum();
        params.put("randomNum", "" + randomNum);
        params.put("fingerprintId", String.valueOf(fingerprintId));
        params.put("cloudId", String.valueOf(cloudId));

        String url = String.format(NetField.TESTSERVICES, "user/confirmOfflineFingerAndPermissionDataForBle");
        PostFormBuilder postFormBuilder = OkHttpUtils.post().params(params).addHeader("loginToken", equipment_id)
                .url(url).id(100);
        RequestCall requestCall = postFormBuilder.build();
        requestCall.readTimeOut(10000).writeTimeOut(10000).connTimeOut(10000).execute(new MyStringCallback4());

        Log.v("发送:", url + "--" + params.toString());
    }

    // 删除硬件底层的指纹
    private void deleteFingerPrintCMD() {
        // Deletes one slot, the current item's dfpId from the exit or offline list, with command
        // 0x06 0x04; the 0x06 0x04 reply leads to removeOffline.
        int[] nums = {isMemberExit ? exitSubscribeListBean.getData().getList().get(currentIndex).getDfpId() : unSubscribeListBean.getData().getList().get(currentIndex).getDfpId()};
        CMDUtils utils = new CMDUtils(0x06, 0x04, nums.length, nums);

        Log.v("CMDUtils", utils.getResultData());
        bluetoothLeDeviceA.writeBuffer(utils.getResultData(), new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "write data success");
            }

            @Override
            public void onFailed(int state) {
                Log.e(TAG, "write data fail" + state);
                if (loadingDialog.isShowing()) {
                    ToastUtils.show(LockInformationAC.this, "写入数据失败");
                    loadingDialog.dismiss();
                }
                // A failed write also ends the exit flow.
                isMemberExit = false;
            }
        });

    }

    // 消除未读记录
    private void removeOffline(String randomNum) {
        // Marks one item done on the server by randomNum (tag 14); success continues with begin()
        // or, in the exit flow, with the next delete.
        tag = 14;
        Map map = new HashMap<String, String>();
        map.put("deviceCode", lock_id.toLowerCase());
        map.put("randomNum", randomNum);
        String url = String.format(NetField.TESTSERVICES, "user/confirmDataStatus");
        OkHttpUtils.post()
                .params(map)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback4());
        Log.v("发送:", url + "--" + map.toString());
    }

    // 更新指纹
    private void upGrade() {
        // Uploads the 8896-character feature text for slot fingerIndex to the enterprise service
        // (tag 16); success continues beginUpdate.
        tag = 16;
        Map map = new HashMap<String, String>();
        map.put("newFpData", fingerprint.toString());
        map.put("deviceCode", lock_id.toLowerCase());
        map.put("toDeviceUserId", "" + fingerIndex);
        String url = String.format(NetField.ENTERPRISE, "userFingerprintCloud/upgradeCloudFp");
        OkHttpUtils.post()
                .params(map)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback4());
        Log.v("发送:", url + "--" + map.toString());
    }
    // 获取更新权限
    private void updateUserPermission() {
        // Rewrites a stored slot's permission with command 0x08 0x01 and 14 values: 0, slot, type,
        // begin and end as four bytes each, week as hex, group, and lock count as decimal; empty
        // texts become 0.
        fingerprintId = unSubscribeListBean.getData().getList().get(currentIndex).getFingerId();
        // This local fingerIndex hides the field, so the field keeps its previous slot until the
        // reply's slot byte sets it.
        int fingerIndex = unSubscribeListBean.getData().getList().get(currentIndex).getDfpId();
        int add_method = unSubscribeListBean.getData().getList().get(currentIndex).getUserType();
        String OnTime = unSubscribeListBean.getData().getList().get(currentIndex).getBeginTime();
        String OffDate = unSubscribeListBean.getData().getList().get(currentIndex).getEndTime();
        String enableDeclare = unSubscribeListBean.getData().getList().get(currentIndex).getLockNum();
        int user_device_group = unSubscribeListBean.getData().getList().get(currentIndex).getUserDeviceGroup();
        String effectiveWeek = unSubscribeListBean.getData().getList().get(currentIndex).getWeek();
        randomNum = unSubscribeListBean.getData().getList().get(currentIndex).getRandomNum();
        int[] nums = new int[14];
        nums[0] = 0;
        nums[1] = fingerIndex;
        nums[2] = add_method;
        if (TextUtils.isEmpty(OnTime)) {
            nums[3] = 0;
            nums[4] = 0;
            nums[5] = 0;
            nums[6] = 0;
        } else {
            try {
                long on = format.parse(OnTime).getTime() / 1000;
                String onreal = Long.toHexString(on);
                nums[3] = Integer.parseInt(onreal.substring(0, 2), 16);
                nums[4] = Integer.parseInt(onreal.substring(2, 4), 16);
                nums[5] = Integer.parseInt(onreal.substring(4, 6), 16);
                nums[6] = Integer.parseInt(onreal.substring(6, 8), 16);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(OffDate)) {
            nums[7] = 0;
            nums[8] = 0;
            nums[9] = 0;
            nums[10] = 0;
        } else {
            try {
                long off = format.parse(OffDate).getTime() / 1000;
                String offreal = Long.toHexString(off);
                nums[7] = Integer.parseInt(offreal.substring(0, 2), 16);
                nums[8] = Integer.parseInt(offreal.substring(2, 4), 16);
                nums[9] = Integer.parseInt(offreal.substring(4, 6), 16);
                nums[10] = Integer.parseInt(offreal.substring(6, 8), 16);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(effectiveWeek)) {
            nums[11] = 0;
        } else {
            nums[11] = Integer.parseInt(effectiveWeek, 16);
        }
        nums[12] = user_device_group;
        if (TextUtils.isEmpty(enableDeclare)) {
            nums[13] = 0;
        } else {
            nums[13] = Integer.valueOf(enableDeclare);
        }

        CMDUtils utils = new CMDUtils(0x08, 0x01, nums.length, nums);
        Log.v("CMDUtils", utils.getResultData());
        bluetoothLeDeviceA.writeBuffer(utils.getResultData(), new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "write data success");
            }

            @Override
            public void onFailed(int state) {
                Log.e(TAG, "write data fail" + state);
                if (loadingDialog.isShowing()) {
                    ToastUtils.show(LockInformationAC.this, "写入数据失败");
                    loadingDialog.dismiss();
                }

            }
        });
    }

    private void clearDirtyFinger() {
        // Deletes slot fingerIndex after a tag 13 confirmation failed; isSync makes the following
        // delete reply be ignored.
        isSync = true;
        // 删除设备中当前编号的指纹
        int[] nums = {fingerIndex};
        CMDUtils utils = new CMDUtils(0x06, 0x04, nums.length, nums);

        Log.v("CMDUtils", utils.getResultData());
        bluetoothLeDeviceA.writeBuffer(utils.getResultData(), new OnWriteCallback() {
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

    private void confirmSingleMode() {
        // Sends the slots and randomNums collected during the mode switch (tag 15), trimming the
        // trailing colon; empty builders send empty strings. Success clears the mode flags and
        // requests the bitmap.
        tag = 15;
        Map map = new HashMap<String, String>();
        map.put("deviceCode", lock_id.toLowerCase());
        if (randomNums.length() == 0) {
            map.put("randomNums", "");
        } else {
            map.put("randomNums", randomNums.delete(randomNums.length() - 1, randomNums.length()).toString());
        }
        if (toDeviceUserIds.length() == 0) {
            map.put("toDeviceUserIds", "");
        } else {
            map.put("toDeviceUserIds", toDeviceUserIds.delete(toDeviceUserIds.length() - 1, toDeviceUserIds.length()).toString());
        }
        Log.v("参数:", randomNums.toString());
        Log.v("参数:", toDeviceUserIds.toString());

        String url = String.format(NetField.ENTERPRISE, "device/confirmSuccessOfMultiPlayerMode");
        OkHttpUtils.post()
                .params(map)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(url)
                .id(100)
                .build()
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .connTimeOut(10000)
                .execute(new MyStringCallback4());
        Log.v("发送:", url + "--" + map.toString());
    }
    // 资源分类逐个操作的方法
    private void begin() {
        // Moves to the next pending item and sends its first command; that item's last reply or
        // server confirmation calls begin() again, so items run one after another.
        currentIndex++;
        // All items done: heartbeat after 90 ms, then after 500 ms either confirmSingleMode during
        // a mode switch or the bitmap request.
        if (currentIndex >= size) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getHeart();
                }
            }, 90);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ((isMultiSingleSwitch)) {
                        confirmSingleMode();
                    } else {
                        getUpdateFingerPrinter();
                    }
                }
            }, 500);
            if ((model_name.equals("Y05") || model_name.equals("Y05A"))) {
                if (fingerNum == 0) {
                    ToastUtils.show(LockInformationAC.this, "请先添加指纹后使用设备");
                }
            }
        } else {
            // Type 2 downloads a template, 3 deletes a slot, 5 updates a permission, 6 sets multi
            // (openMode 1) or single mode, 99 clears all fingerprints and starts a mode switch;
            // other types are skipped by calling begin() again.
            switch (unSubscribeListBean.getData().getList().get(currentIndex).getType()) {
                case 2:
                    beginDownLoadFingerPrinter();
                    break;
                case 3:
                    // A delete item empties the collected mode-switch lists.
                    randomNums.delete(0, randomNums.length());
                    toDeviceUserIds.delete(0, toDeviceUserIds.length());
                    loadingDialog.text("删除指纹中");
                    deleteFingerPrintCMD();
                    break;
                case 5:
                    loadingDialog.text("修改权限中");
                    updateUserPermission();
                    break;
                case 6:
                    if ((unSubscribeListBean.getData().getList().get(currentIndex).getOpenMode() == 1)) {
                        setMutileCMD();
                    } else {
                        setSingleCMD();
                    }
                    break;
                case 99:
                    isMultiSingleSwitch = true;
                    Constant.isInMode = true;
                    clearAllFingerCMD();
                    break;
                default:
                    begin();
                    break;
            }
        }
    }
    private void setSingleCMD() {
        // Fixed packet with header 09 00, the command bytes of the single-mode reply branch; a
        // failed write leaves the screen.
        String temp = "090000000000000000000000000000000000000000000261";
        bluetoothLeDeviceA.writeBuffer(temp, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "write data success");
            }
            @Override
            public void onFailed(int state) {
                if (loadingDialog.isShowing()) {
                    ToastUtils.show(LockInformationAC.this, "写入数据失败");
                    loadingDialog.dismiss();
                }
                Log.e(TAG, "write data fail" + state);
                backToHome();
            }
        });
    }
    private void setMutileCMD() {
        // The payload is the group count followed by up to five groups, padded with 0xFF: groups
        // [2, 5] give [2, 2, 5, 255, 255, 255]. The six-value array holds at most five groups.
        List<Integer> userGroups = unSubscribeListBean.getData().getList().get(currentIndex).getUserGroups();
        int size = userGroups.size();
        int[] nums = new int[size];
        for (int i = 0; i < nums.length; i++) {
            nums[i] = userGroups.get(i);
        }
        int[] msg = new int[6];
        msg[0] = nums.length;
        for (int i = 0; i < nums.length; i++) {
            msg[i + 1] = nums[i];
        }
        for (int i = 0; i < 5 - msg[0]; i++) {
            msg[msg[0] + i + 1] = 0xff;
        }
        CMDUtils utils = new CMDUtils(0x09, 0x01, msg.length, msg);
        Log.v("CMDUtils", utils.getResultData());
        bluetoothLeDeviceA.writeBuffer(utils.getResultData(), new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "write data success");
            }
            @Override
            public void onFailed(int state) {
                if (loadingDialog.isShowing()) {
                    ToastUtils.show(LockInformationAC.this, "写入数据失败");
                    loadingDialog.dismiss();
                }
                Log.e(TAG, "write data fail" + state);
                backToHome();
            }
        });
    }
    private void clearAllFingerCMD() {
        // Fixed packet with header 06 FF, the command bytes of the branch that continues or ends
        // the sync; a failed write leaves the screen.
        String tem = "06FF0001010000000000000000000000000000000000CA21";
        bluetoothLeDeviceA.writeBuffer(tem, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "write data success");

            }

            @Override
            public void onFailed(int state) {
                if (loadingDialog.isShowing()) {
                    ToastUtils.show(LockInformationAC.this, "写入数据失败");
                    loadingDialog.dismiss();
                }
                Log.e(TAG, "write data fail" + state);
                backToHome();
            }
        });
    }

    private void backToHome() {
        // Sends the disconnect packet only when the link is not already disconnected, detaches the
        // listeners and cleans the singleton, then opens HomeFragmentAC with CLEAR_TOP and
        // finishes.
        if (bluetoothLeDeviceA != null) {
            if (bluetoothLeDeviceA.getmConnectionState() != BluetoothGatt.STATE_DISCONNECTED) {
                disconnectDevice();
                bluetoothLeDeviceA.disconnect();
            }
        }
        clear();
        Intent intent = new Intent(this, HomeFragmentAC.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void clear() {
        // Same listener teardown as onDestroy, used when leaving through backToHome.
        if (bluetoothLeDeviceA != null) {
            bluetoothLeDeviceA.setConnectChangedListener(null);
            bluetoothLeDeviceA.setOnReadListener(null);
            bluetoothLeDeviceA.setOnReadListener2(null);
            bluetoothLeDeviceA.setOnWriteErrorListener(null);
            bluetoothLeDeviceA.setDisConnectListener(null);
            bluetoothLeDeviceA.setOnConnectionErrorListener(null);
            bluetoothLeDeviceA.setTempSecret("");
            Log.v(TAG, "清除单例");
            bluetoothLeDeviceA.clean();
        }
    }

    private void DeleteUserInDevice() {
        deleteFingerPrintCMD2();
    }

    // 删除硬件底层的指纹
    private void deleteFingerPrintCMD2() {
        // With nothing counted to delete the exit completes at once; otherwise one slot from the
        // offline list is deleted.
        if (totalNum == 0) {
            Toast.makeText(LockInformationAC.this, "退出成功", Toast.LENGTH_SHORT).show();
            loadingDialog.dismiss();
            if (bluetoothLeDeviceA != null) {
                disconnectDevice();
                bluetoothLeDeviceA.disconnect();
            }
            setResult(RESULT_OK);
            finish();
            return;
        }

        int[] nums = {unSubscribeListBean.getData().getList().get(currentIndex).getDfpId()};
        CMDUtils utils = new CMDUtils(0x06, 0x04, nums.length, nums);

        Log.v("CMDUtils", utils.getResultData());
        bluetoothLeDeviceA.writeBuffer(utils.getResultData(), new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "write data success");
            }

            @Override
            public void onFailed(int state) {
                Log.e(TAG, "write data fail" + state);
                if (loadingDialog.isShowing()) {
                    ToastUtils.show(LockInformationAC.this, "写入数据失败");
                    loadingDialog.dismiss();
                }
            }
        });

    }
    public byte[] getBooleanArray(byte b) {
        // Splits a byte into eight 0/1 values, most significant first: 0x05 gives
        // [0,0,0,0,0,1,0,1]. The sign-extending shift does not change the result, because each of
        // the eight steps keeps only the low bit.
        byte[] array = new byte[8];
        for (int i = 7; i >= 0; i--) {
            array[i] = (byte) (b & 1);
            b = (byte) (b >> 1);
        }
        return array;
    }
    @Override
    protected int getLayout() {
        return R.layout.lock_information_ac;
    }
    @Override
    protected void unInit() {

    }
    //生成原指纹模板
    private void initFingerPrinterTemple() {
        // Asks for the features of slot fingerIndex with header 06 05 00 01 and the slot byte,
        // e.g. slot 10 as "0A", then zeros and the CRC padded to four digits.
        String hex = String.format("%02X", fingerIndex);
        int[] datas = new int[]{0x06, 0x05, 0x00, 0x01, Integer.parseInt(hex, 16), 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        int value = CRC.crc16(datas);
        String crc = Integer.toHexString(value);
        // CRC 补足四位十六进制
        while (crc.length() < 4) {
            crc = "0" + crc;
        }

        String temple = "06050001" + hex + "0000000000000000000000000000000000" + crc;
        writeCMD(temple);
    }

    /**
     * Slot numbers from the last bitmap; currentUpdateIndex walks it and starts at -1 because
     * beginUpdate pre-increments.
     */
    private List<Integer> updateList = new ArrayList<>();
    int currentUpdateIndex = -1;
    private void beginUpdate() {
        // Handles one changed slot per call: clears the buffer, sets isRead and requests the
        // slot's features; the success of upGrade calls it again. Past the end it clears isRead,
        // closes the dialog and starts polling.
        currentUpdateIndex++;
        isRead = true;
        fingerprint.delete(0, fingerprint.length());
        int size = updateList.size();
        if (currentUpdateIndex < size) {
            fingerIndex = updateList.get(currentUpdateIndex);
            initFingerPrinterTemple();
        } else {
            isRead = false;

            loadingDialog.dismiss();

            loopState();

            if ((model_name.equals("Y05") || model_name.equals("Y05A"))) {
                if (fingerNum == 0) {
                    ToastUtils.show(LockInformationAC.this, "请先添加指纹后使用设备");
                }
            }
        }
    }

    /**
     * Handles the fingerprint and mode requests by tag. A network error, a non-200 reply or an
     * unparsable reply for a tag 13 confirmation deletes the slot again.
     */
    private class MyStringCallback4 extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.v("失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(LockInformationAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            loadingDialog.dismiss();
            if (tag == 13) {
                clearDirtyFinger();
            }

        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("返回值", response);
            try {
                JSONObject json = new JSONObject(response);
                int retCode = json.getInt("retCode");
                String message = json.getString("message");
                // data must be an object even on failure replies; without it the JSONException
                // branch runs.
                JSONObject dataJson = json.getJSONObject("data");
                if (retCode == 200) {
                    if (tag == 12) {
                        userType = dataJson.getJSONObject("data").getInt("userType");
                        userDeviceGroup = dataJson.getJSONObject("data").getInt("userDeviceGroup");
                        randomNum = dataJson.getJSONObject("data").getInt("randomNum");

                        if (userType == 4 || userType == 1) {
                            userType = 1;
                            beginTime = "";
                            endTime = "";
                            lockNum = 0;
                            weekSetUp = "00";
                        }
                        if (userType == 2) {
                            beginTime = dataJson.getJSONObject("data").getString("beginTime");
                            endTime = dataJson.getJSONObject("data").getString("endTime");
                            lockNum = 0;
                            weekSetUp = dataJson.getJSONObject("data").getString("week");
                            if (weekSetUp.length() == 1) {
                                weekSetUp = "0" + weekSetUp;
                            }
                        }
                        if (userType == 3) {
                            beginTime = dataJson.getJSONObject("data").getString("beginTime");
                            endTime = dataJson.getJSONObject("data").getString("endTime");
                            lockNum = dataJson.getJSONObject("data").getInt("lockNum");
                            weekSetUp = "00";
                        }


                        setPermission();
                    }
                    if (tag == 13) {
                        begin();
                    }

                    if (tag == 14) {

                        if (!isMemberExit) {
                            begin();
                        } else {
                            // Exit flow: after each removal the next index is deleted until
                            // totalNum items are done, then the screen finishes with RESULT_OK.
                            currentIndex++;
                            if (currentIndex < totalNum) {
                                deleteFingerPrintCMD();
                            } else {
                                // 全部删完了
                                isMemberExit = false;
                                Toast.makeText(LockInformationAC.this, "退出成功", Toast.LENGTH_SHORT).show();
                                loadingDialog.dismiss();
                                if (bluetoothLeDeviceA != null) {
                                    disconnectDevice();
                                    bluetoothLeDeviceA.disconnect();
                                }
                                // The caller sees the exit as successful.
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    }
                    // Mode switch confirmed: both flags are cleared and the bitmap is requested 90
                    // ms later.
                    if (tag == 15) {
                        isMultiSingleSwitch = false;
                        Constant.isInMode = false;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getUpdateFingerPrinter();
                            }
                        }, 90);
                    }

                    if (tag == 16) {
                        beginUpdate();
                    }
                } else if (retCode == 500103) {
                    try {
                        String offlineTime = dataJson.getString("offlineTime");
                        Offline.LoginOffline(LockInformationAC.this, offlineTime);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (tag == 13) {
                        clearDirtyFinger();
                    }
                    Toast.makeText(LockInformationAC.this, message, Toast.LENGTH_SHORT).show();

                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (tag == 13) {
                    clearDirtyFinger();
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }
    }

    private class MyStringCallback3 extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            Toast.makeText(LockInformationAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取成功", response.toString());

            try {
                JSONObject json = new JSONObject(response);
                int retCode = json.getInt("retCode");
                JSONObject dataJson = json.getJSONObject("data");
                if (retCode == 200) {
                    // The whole response is parsed into UnSubscribeListBean with Gson before
                    // processing starts.
                    unSubscribeListBean = GsonUtil.GsonToBean(response, UnSubscribeListBean.class);
                    beginOffline();

                } else if (retCode == 500103) {
                    //离线
                    String message = dataJson.getString("offlineTime");
                    Offline.LoginOffline(context, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles dataReport (tag 10) and saveLockState (tag 11); every response closes the dialog
     * first.
     */
    private class MyStringCallback2 extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Toast.makeText(LockInformationAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取成功", response.toString());

            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            try {
                JSONObject json = new JSONObject(response);
                int retCode = json.getInt("retCode");
                JSONObject dataJson = json.getJSONObject("data");
                if (retCode == 200) {
                    if (tag == 10) {
                        upgradeStatus = dataJson.getInt("upgradeStatus");
                        if (upgradeStatus > 0) {
                            // The red dot shows only while the settings menu it sits on is
                            // visible.
                            if (toolbar_menu.getVisibility() == View.GONE) {
                                ivRedDian.setVisibility(View.GONE);
                            } else {
                                ivRedDian.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ivRedDian.setVisibility(View.GONE);
                        }

                        // isLoop is false only outside the poll, so offline data is fetched after
                        // the first report following a connection, not on every poll.
                        if (!isLoop) {
                            getOfflineData();
                        }
                    }

                } else if (retCode == 500103) {
                    isTokenOverDue = true;
                    String message = dataJson.getString("offlineTime");
                    Offline.LoginOffline(context, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the lock info, unlock, exit and remote lock requests, chosen by mark.
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            Log.v("获取锁信息失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(LockInformationAC.this, "网络异常", Toast.LENGTH_SHORT).show();

            network = 2; //网络未连接

            // A failed lock info request disables fingerprint actions and still attaches the
            // packet handlers when a device object exists.
            if (mark == 1) {
                isFingerEnable = false;
                setReadCallback();
            }

        }

        @Override
        public void onResponse(String response, int id) {
            network = 1; //网络已连接
            Log.v("获取锁信息成功返回值", response + "++++" + id);

            try {
                JSONObject json = new JSONObject(response);
                int retCode = json.getInt("retCode");
                String message = json.getString("message");
                JSONObject dataJson = json.getJSONObject("data");

                if (mark == 1) {

                    if (retCode == 500103) {
                        String offlineTime = dataJson.getString("offlineTime");
                        Offline.LoginOffline(context, offlineTime);
                        isTokenOverDue = true;
                    } else if (retCode == 223) {
                        //关闭指纹验证
                        isFingerEnable = false;
                        Toast.makeText(LockInformationAC.this, message, Toast.LENGTH_SHORT).show();
                    } else {
                        isFingerEnable = true;
                        Jsondata(response);
                    }

                } else if (mark == 2) {

                    // 226 asks for a retry: after one second on a new thread the request is resent
                    // with the next attempt number, openStatus "1" when lock_state is 2 and "2"
                    // when it is 1; lock_state 0 sends nothing.
                    if (retCode == 226) {
                        // 命令失败重传接口
                        num++;
                        //延时一秒后重发
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);

                                    if (lock_state == 2) {
                                        SetLock(user_id, lock_id, num + "", "1");
                                    } else if (lock_state == 1) {
                                        SetLock(user_id, lock_id, num + "", "2");
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();

                    } else if (retCode == 200) {

                        // On success lock_state flips between 2 and 1 with the matching text and
                        // image.
                        num = 1;
                        if (lock_state == 2) {
                            lock_state = 1;
                            tv_lock_state.setText("已关锁");
                            deviceEquipment.setImageResource(R.drawable.main_lock_off1);
                            Toast.makeText(LockInformationAC.this, message, Toast.LENGTH_SHORT).show();
                            loadingDialog.dismiss();

                        } else if (lock_state == 1) {
                            lock_state = 2;
                            Toast.makeText(LockInformationAC.this, message, Toast.LENGTH_SHORT).show();
                            tv_lock_state.setText("已开锁");
                            deviceEquipment.setImageResource(R.drawable.main_lock_on1);
                            loadingDialog.dismiss();
                        }

                    } else if (retCode == 235) {
                        num = 1;
                        Toast.makeText(LockInformationAC.this, message, Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                    } else if (retCode == 237) {
                        //提示对话框
                        num = 1;
                        loadingDialog.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(LockInformationAC.this);
                        builder.setCancelable(false);
                        builder.setTitle("提示");
                        builder.setMessage(message);
                        builder.setNegativeButton("确定", null);
                        builder.show();
                    } else if (retCode == 500103) {
                        isTokenOverDue = true;
                        String offlineTime = dataJson.getString("offlineTime");
                        Offline.LoginOffline(context, offlineTime);
                    } else {
                        num = 1;
                        Toast.makeText(LockInformationAC.this, message, Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                    }

                } else if (mark == 3) {

                    if (retCode == 500103) {
                        isTokenOverDue = true;
                        String offlineTime = dataJson.getString("offlineTime");
                        Offline.LoginOffline(context, offlineTime);
                    } else if (retCode == 200) {

                        // Exit accepted: the reply's list holds the fingerprints to delete;
                        // deletion starts at index 0 after 800 ms, or the screen finishes at once
                        // when the list is empty.
                        currentIndex = 0;
                        exitSubscribeListBean = GsonUtil.GsonToBean(response, ExitSubscribeListBean.class);
                        totalNum = exitSubscribeListBean.getData().getList().size();
                        isMemberExit = true;

                        if (totalNum > 0) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    deleteFingerPrintCMD();
                                }
                            }, 800);
                        } else {
                            isMemberExit = false;
                            Toast.makeText(LockInformationAC.this, "退出成功", Toast.LENGTH_SHORT).show();
                            loadingDialog.dismiss();
                            if (bluetoothLeDeviceA != null) {
                                disconnectDevice();
                                bluetoothLeDeviceA.disconnect();
                            }
                            setResult(RESULT_OK);
                            finish();
                        }

                    } else {
                        loadingDialog.dismiss();
                        new ConformDialog(LockInformationAC.this, "提示", message) {
                            @Override
                            public void ok() {
                                dismiss();
                            }
                        }.show();
                    }

                } else if (mark == 4) {
                    // flag true approves the remote operation: polling stops and switchOnOff sends
                    // the BLE command 500 ms later; otherwise the server's message is shown.
                    if (dataJson.getBoolean("flag")) {
                        cancelLoopState();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                switchOnOff();

                            }
                        }, 500);
                    } else {
                        String toastMessage = dataJson.getString("message");
                        Toast.makeText(LockInformationAC.this, toastMessage, Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Follows the app's foreground state and the heartbeat control broadcasts.
     */
    private class StateChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction() == null) {
                return;
            }

            if (intent.getAction().equals("time_task")) {
                Log.d("123", "收到广播");
                // cancel "0" stops the heartbeat and any other value starts it; the extra must be
                // present.
                String cancel = intent.getStringExtra("cancel");// 0取消循环任务，其他开启循环任务
                if (cancel.equals("0")) {
                    cancelTimer();
                } else {
                    startTimer();
                }
            } else if (intent.getAction().equals("back_task")) {
                // Going to the background stops the heartbeat and drops the link.
                isAppInBk = true;
                Log.d("123", "进入后台广播");
                cancelTimer();
                disconnectDevice();
                bluetoothLeDeviceA.disconnect();
            } else if (intent.getAction().equals("front_task")) {
                isAppInBk = false;
                Log.d("123", "回到前台广播");
                // Back in front, after 1.1 s: nothing when the token is overdue or Bluetooth still
                // needs enabling; with Constant.isInMode only "ble_connect" is broadcast,
                // otherwise the device reconnects.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isTokenOverDue) {
                            return;
                        }

                        if (needOpenBle) {

                        } else {
                            if (Constant.isInMode) {
                                // 不重连，只发广播
                                Log.v("不重连", "不重连");
                                Intent intent = new Intent("ble_connect");
                                context.sendBroadcast(intent);
                            } else {
                                bluetoothLeDeviceA.reConnection();
                            }
                        }
                    }
                }, 1100);

            }
        }
    }

}
