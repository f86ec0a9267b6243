package com.example.dell.xiaoyu.ui.Activity.personal;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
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
import com.example.dell.xiaoyu.bean.UnSubscribeListBean;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;
import com.example.dell.xiaoyu.ui.adapter.TextSimpleAdapter2;
import com.example.dell.xiaoyu.ui.other.LoadingDialog;
import com.example.zhouwei.library.CustomPopWindow;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen for one lock's details. It reloads the lock data on every resume and reacts to Bluetooth
 * adapter changes and to the app's own "ble_connect" broadcast.
 */
public class LockInformationAC extends BaseActivity {
    @BindView(R.id.toolbar1)
    Toolbar toolbar;
    @BindView(R.id.set)
    LinearLayout set;
    @BindView(R.id.record)
    LinearLayout record;
    @BindView(R.id.lock_inform_state_bar)
    LinearLayout state_bar;
    @BindView(R.id.lock_tips)
    TextView lockTips;
    @BindView(R.id.lock)
    ImageView lock;
    @BindView(R.id.deviceEquipment)
    ImageView deviceEquipment;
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
    TextView tv_user_num;
    @BindView(R.id.single_mode_setting)
    TextView tv_new_user;
    @BindView(R.id.img_lock_fingerprint)
    ImageView img_lock_fingerprint;
    @BindView(R.id.tv_lock_fingerprint)
    TextView tv_lock_fingerprint;
    @BindView(R.id.img_lock_electricity)
    ImageView img_lock_electricity;
    @BindView(R.id.tv_lock_electricity)
    TextView tv_lock_electricity;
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
    TextView tv_lock_state;
    @BindView(R.id.op_record_title)
    TextView opRecordTitle;

    @BindView(R.id.op_record_date)
    TextView opRecordDate;
    @BindView(R.id.op_record)
    RelativeLayout op_record;
    @BindView(R.id.red_dian)
    ImageView ivRedDian;

    private static final String TAG = LockInformationAC.class.getSimpleName();
    /**
     * These statics are shared by every instance of this screen, so a second instance overwrites
     * what the first one set.
     */
    public static int allowConnection;
    public static int master_lock_num;
    public static int open;
    public static int power_saving_mode;
    public static int rest_period;
    public static int wakeup_status;
    public static int wakup_period;
    private DeviceEquipmentAdmin admin;
    private int autoLock;
    private int autoStatus;
    private int autoValue;
    private int blueState;
    private String code;
    private String connectState;
    private int fingerIndex;
    private int fingerNum;
    private long fingerprintId;
    private int firmwareId;
    private String firmwareVersion;
    private String gdVersion;
    private int img_int;
    private boolean isAppInBk;
    private boolean isMemberExit;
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
    private int radio;
    private long randomNum;
    private String secret;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private int size;
    private StateChangeReceiver stateChangeReceiver;
    private int tag;
    private String tempSecret;
    private Timer timer;
    private int totalNum;
    private int upgradeCloudFpFlag;
    private int upgradeStatus;
    private String url;
    private int userDeviceGroup;
    private int userGroup;
    private int userType;
    private int version;
    private String wifiName;
    private String wifiPwd;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so it
     * needs a Looper on that thread.
     */
    private Handler handler = new Handler();
    private boolean isFirst = true;
    private boolean isFingerEnable = true;
    private boolean isFromLockSet = false;
    private boolean isCurrentPageVisible = false;
    private String endTime;
    private String click_id;
    private String beginTime;
    private int index;
    private View contentView;
    private TextView popTitle, popTitle2;
    private ImageView popIv, pwdLock, pwdClose;
    private ExitSubscribeListBean exitSubscribeListBean;
    private UnSubscribeListBean unSubscribeListBean;
    private int mark = 0;
    private boolean isFirstUsePwd;
    private boolean isRemember;
    private LoadingDialog loadingDialog;
    private int num = 1, lock_state = 0;
    private boolean isLoop = false;
    private ArrayList img_user_id;
    private ArrayList img_user;
    private String img_url;
    private AnimationDrawable animationDrawable;
    private TimerTask mTimerTask;
    private boolean flag = false;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeDeviceA bluetoothLeDeviceA;
    private CustomPopWindow mCustomPopWindow;
    private Context context;
    private ArrayList<HashMap<String, Object>> mDatas;
    private ArrayList<HashMap<String, Object>> mAllDatas = new ArrayList<HashMap<String, Object>>();
    private TextSimpleAdapter2 mAdapter;
    private RecyclerView id_recyclerView;
    private boolean needOpenBle = false;
    private boolean isMember = false;
    /**
     * Bound to the main Looper, so CommandTimeoutRunnable always runs on the UI thread whichever
     * thread posts it.
     */
    private Handler mTimeoutHandler = new Handler(Looper.getMainLooper());
    private Runnable mCommandTimeoutRunnable = new CommandTimeoutRunnable();

    /**
     * Fires when a command to the lock gets no reply in time. The loading dialog is the sign that
     * a reply is still pending. If the dialog is already closed, the reply came and the timeout
     * does nothing.
     */
    private final class CommandTimeoutRunnable implements Runnable {

        @Override
        public void run() {
            if (loadingDialog.isShowing()) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtils.show(LockInformationAC.this, "设备无响应");
                        // If a multi/single mode switch is under way, the lock's state is unknown,
                        // so the screen leaves for home instead of polling again.
                        if (isMultiSingleSwitch) {
                            backToHome();
                        } else {
                            loadingDialog.dismiss();
                            // Polling was stopped while the command ran and is restarted here,
                            // otherwise the status would stop refreshing.
                            loopState();
                        }
                    }
                });

            }
        }
    }

    private boolean isFromEmployee;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // network starts at 1 so that anything reading it before the lock data arrives sees 1 and
        // not Java's default 0.
        network = 1;

        // The bound views are used right after super.onCreate returns, so binding has to have
        // happened inside it.
        toolbar.setTitle("");
        // Both popup layouts are inflated once here and reused each time a popup is shown.
        contentView = LayoutInflater.from(this).inflate(R.layout.lock_info_popwindow, null);

        popTitle = (TextView) contentView.findViewById(R.id.pop_lock_info);
        popTitle2 = (TextView) contentView.findViewById(R.id.pop_lock_info2);
        popIv = (ImageView) contentView.findViewById(R.id.pop_lock_info3);

        pwdLockView = LayoutInflater.from(this).inflate(R.layout.pwd_lock_popwindow, null);
        pwdClose = (ImageView) pwdLockView.findViewById(R.id.pwd_lock_close);
        pwdClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This closes whichever popup is held in mCustomPopWindow when the button is
                // tapped, not necessarily the password popup.
                mCustomPopWindow.dissmiss();
            }
        });
        pwdLock = (ImageView) pwdLockView.findViewById(R.id.pwd_lock_icon);
        pwdTips = (TextView) pwdLockView.findViewById(R.id.pwd_lock_tips);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        // The app's own action is in the filter so this receiver also gets the "ble_connect" it
        // sends itself on STATE_ON.
        filter.addAction("ble_connect");
        registerReceiver(wifiReceiver, filter);

        sharedPreferencesHelper = new SharedPreferencesHelper(LockInformationAC.this, "gestures");

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v("lock_id", lock_id + ".." + BaseActivity.user_id);
        // Both flags are keyed by user id and read again on every resume, so a change made on
        // another screen or by another user takes effect on return. First use defaults to true and
        // remember defaults to false.
        isFirstUsePwd = sharedPreferencesHelper.getbooleanSharedPreference(
                BaseActivity.user_id + "is_first_use_pwd",true);
        isRemember = sharedPreferencesHelper.getbooleanSharedPreference(
                BaseActivity.user_id + "isremember", false);

        // Must be set before any broadcast arrives. The receiver only shows the loading dialog
        // while this is true.
        isCurrentPageVisible = true;
        // Opened from an employee entry: the data is fetched for the clicked user with mode 1
        // instead of for the logged-in user with mode 0.
        if (isFromEmployee) {
            GetLockInformation(click_id, BaseActivity.lock_id, 1);//点击员工上来
        } else {
            GetLockInformation(BaseActivity.user_id, BaseActivity.lock_id, 0);
        }
    }

    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A switch on a String throws on a null action. Every action in the filter is
            // non-null.
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED://监听蓝牙状态改变的广播

                    // A missing extra yields 0, which matches no adapter state and falls to the
                    // default branch.
                    blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_TURNING_ON://蓝牙状态为正在打开
                            Log.e("TAG", "TURNING_ON");
                            break;
                        case BluetoothAdapter.STATE_ON://蓝牙可以使用了
                            Log.e("TAG", "STATE_ON");
                            if (isCurrentPageVisible) {
                                // The dialog appears only while the page is visible, but the
                                // connection attempt below runs either way.
                                loadingDialog.text("蓝牙连接中");
                                loadingDialog.show();
                            }
                            bluetoothLeDeviceA.connect(BaseActivity.lock_id.toUpperCase());//蓝牙自动连接
                            // This broadcast comes back to this same receiver. There it stops the
                            // timer and state polling during the connection, or ends a mode switch
                            // by going home.
                            context.sendBroadcast(new Intent("ble_connect"));
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            Log.e("TAG", "STATE_TURNING_OFF");
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            Log.e("TAG", "STATE_OFF");
                            // With the adapter off, nothing should keep polling the lock, so both
                            // the timer and the state loop are stopped.
                            cancelTimer();
                            cancelLoopState();
                            break;
                        default:
                            break;
                    }
                    break;
                case "ble_connect":
                    // A connection event in the middle of a multi/single switch abandons the
                    // switch and returns home.
                    if (isMultiSingleSwitch) {
                        ToastUtils.show(LockInformationAC.this, "蓝牙已断开");
                        backToHome();
                    } else {
                        // Stop periodic work first so that no poll runs against a connection that
                        // is being rebuilt.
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
    private boolean isTokenOverDue = false;
    private boolean isSync = false;
    private boolean isMultiSingleSwitch = false;
    private StringBuilder randomNums = new StringBuilder();
    private StringBuilder toDeviceUserIds = new StringBuilder();

    private boolean isInCharge = false;
    private StringBuilder fingerprint = new StringBuilder("");
    private List<Integer> updateList = new ArrayList<>();
    private boolean isConfirm = false;
    private boolean isInLock = false;
    private int currentIndex = -1;
    private long cloudId;
    private int curDownLoadFinger = 0;
    private String weekSetUp;
    private String img;
    private List<String> datas = new ArrayList<>();
    private TimerTask mTimerTask2;
    private Timer timer2;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    int currentUpdateIndex = -1;
    private LockRoot lockRoot;
    private LockExpired lockExpired;
    private LockNotExpired lockNotExpired;
    private LockData lockData;
    private String firmware_type;
    private int role;

}
