/*
 * Lets the user pick family members, either as the required unlockers of a door lock's
 * multi-person mode (max extra 5) or as a plain pick of up to five that is handed back to the
 * caller (max extra -1). In multi-person mode a chain of Bluetooth commands and HTTP requests does
 * the setup. It uploads and clears the lock's stored records, asks the server to switch modes,
 * wipes the lock's fingerprints and pushes each server-supplied fingerprint template with its
 * permission frame. It then writes the unlocking groups and confirms the result to the server.
 * Each step is started either by a device reply parsed in the read listener installed in onResume
 * or by a server response dispatched on the shared TAG field, so requests and commands go out one
 * at a time. A failure, timeout or disconnect during a mode switch returns to the home screen and
 * tears down the Bluetooth session.
 */
package com.example.dell.xiaoyu.ui.Activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.BaseReponse;
import com.example.dell.xiaoyu.bean.ManyPeopleLockBean;
import com.example.dell.xiaoyu.bean.Member;
import com.example.dell.xiaoyu.bean.MemberListBean;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.bean.UfcListBean;
import com.example.dell.xiaoyu.bean.UnSubscribeInfoBean;
import com.example.dell.xiaoyu.tools.AESUtil;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.ActivityStack;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.CMDUtils;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnDisConnectionCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnReadCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteErrorCallback;
import com.example.dell.xiaoyu.ui.Activity.family.AddFamilyAC;
import com.example.dell.xiaoyu.ui.Activity.personal.LockInformationAC;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;
import com.example.dell.xiaoyu.ui.adapter.FamilyUserAdapter;
import com.example.dell.xiaoyu.ui.other.CRC;
import com.example.dell.xiaoyu.ui.other.CancelOrOkDialog;
import com.example.dell.xiaoyu.ui.other.Constant;
import com.example.dell.xiaoyu.ui.other.GridItemDecoration;
import com.example.dell.xiaoyu.ui.other.HexUtil;
import com.example.dell.xiaoyu.ui.other.LoadingDialog;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：多人开锁
 */
public class SelectFamilyUserAC extends BaseActivity implements FamilyUserAdapter.OnItemClickListener {
    private static final String LOG = SelectFamilyUserAC.class.getName();
    /**
     * Request codes that onActivityResult uses to tell a return from AddFamilyAC, which reloads
     * the member list, from a return from FamilyUserSelectDetailAC, which replaces the selection.
     */
    private static final int REQUEST_ADD = 2;
    private static final int REQUEST_SELECTED = 1;

    @BindView(R.id.user_family_select_back)
    ImageButton userFamilySelectBack;
    @BindView(R.id.user_family_select_num)
    TextView userFamilySelectNum;
    @BindView(R.id.user_family_title)
    TextView userFamilyTitle;
    @BindView(R.id.user_family_add)
    TextView userFamilyAdd;
    @BindView(R.id.user_family_select_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_user_family_select_ok)
    Button btnUserFamilySelectOk;
    @BindView(R.id.user_family_select_tag)
    TextView userFamilyTag;
    @BindView(R.id.family_search_no_result_key)
    TextView noResultKey;
    @BindView(R.id.family_search_no_result_tv)
    LinearLayout noResultTv;
    @BindView(R.id.user_family_select_num2)
    TextView userFamilySelectNum2;
    @BindView(R.id.user_family_search_tag)
    TextView searchTag;
    @BindView(R.id.user_family_select_null_fa)
    LinearLayout userFamilySelectNullFa;
    @BindView(R.id.user_family_select_searchView)
    SearchView searchView;
    @BindView(R.id.user_family_select_search)
    RelativeLayout userFamilySelectSearch;

    private LoadingDialog loadingDialog;

    /**
     * Identifies the last server request started so the shared response handler knows how to read
     * the reply: 1 member list, 2 enable multi-person mode, 3 current mode info, 4, 5 and 9
     * fingerprint confirmations, 6 dirty-entry removal, 7 mode close, 8 save, 10 final multi-mode
     * confirmation. Starting a new request overwrites it, so the handlers assume one request is in
     * flight at a time.
     */
    private int TAG;
    private FamilyUserAdapter adapter;
    private String code;            //家庭code
    /**
     * Size of the selection as it stood when loaded, from the intent or after the TAG 3 response;
     * sureExit compares the current selection against it to decide whether to warn before leaving.
     */
    private int selectedNum = 0;    //已选中的信息条数
    /**
     * Ids of the starting selection, filled in initData. sureExit checks the current ids against
     * this set, so a reordered selection does not count as a change.
     */
    private List<String> userSelectedId = new ArrayList<>();    //已选中的用户
    /**
     * Mode switch for the whole screen: 5 means multi-person lock setup with Bluetooth, -1 means a
     * plain member picker that returns the selection to the caller with RESULT_OK.
     */
    private int maxNum;                     //最大数量
    private int status;                     //状态
    /**
     * Group numbers taken from the TAG 2 response's userGroups array. setMutileCMD writes them to
     * the lock after the last template, so it can hold at most five.
     */
    private int[] group;
    private BluetoothLeDeviceA bluetoothLeDeviceA;
    private boolean isHasMember;
    /**
     * Filled from the decrypted fingerprint template. sendPacket and the second read listener walk
     * it by index and send entries 0 through 31, so it needs at least 32 entries.
     */
    private List<String> datas;//文件分包数组

    /**
     * Position in datas of the packet last sent. It is reset to 0 for each new template and
     * advanced by each acknowledgement on the second read listener.
     */
    private int index;
    /**
     * Per-user hex string from the gestures preferences. verifySecret sends either its first or
     * its second 32-character half, so it must be at least 64 characters long.
     */
    private String secret;
    private long fingerprintId; //UnSubscribeInfoBean.getFingerId()
    /**
     * These fields hold the current template's server data. They are copied from the downFp entry
     * when the lock reports a slot, and then read by setPermission and the confirm requests.
     */
    private long randomNum;
    private long cloudId;
    private int userType;
    private int userDeviceGroup;
    private String beginTime;
    private String endTime;
    private String weekSetUp;
    /**
     * Lock-side slot of the current fingerprint. It is set from the 06 10 reply, then from the 06
     * 13 reply, then from the 08 01 reply, and it becomes the toDeviceUserId reported to the
     * server.
     */
    private int fingerIndex;

    /**
     * Current selection as Member objects. click toggles entries by user id; the OK button either
     * sends it into the lock flow or returns it to the caller.
     */
    private List<Member> userSelecteds;
    /**
     * Taken from the unselecteds extra and passed to the adapter with the selection on every
     * addData call.
     */
    private List<Member> userSelected2;
    /**
     * Full member list from the last member request. A search filters it into search_list, and
     * closing the search shows it again.
     */
    private ArrayList<Member> list = new ArrayList<>();
    private ArrayList<Member> search_list = new ArrayList<>();//搜索
    /**
     * True when the screen opened with nothing selected. updateTag then keeps OK disabled until
     * something is picked, whereas a screen that opened with members may confirm an empty
     * selection.
     */
    private boolean isUserDataEmpty = false;
    /**
     * Selected user ids, each followed by an underscore. For example, ids 12 and 34 give 12_34_.
     * Sent as mustUsersId and appended to by the TAG 3 response.
     */
    private StringBuilder bi_list_id = new StringBuilder();
    private Handler handler = new Handler();
    /**
     * Runs the packet timeout on the main thread. removeCallbacksAndMessages(null) on it cancels
     * every pending timeout at once, which the 08 01 reply and the disconnect paths rely on.
     */
    private Handler mTimeoutHandler = new Handler(Looper.getMainLooper());
    private Runnable mCommandTimeoutRunnable = new CommandTimeoutRunnable();
    /**
     * Set by clearDirtyFinger so the next 06 04 reply only dismisses the dialog, instead of being
     * taken as a step of the delFp deletion loop.
     */
    private boolean isSync = false;//是否正在同步脏指纹

    /**
     * Colon-terminated lists built in step as each permission frame is acknowledged; for example,
     * randomNums 101:102: pairs with toDeviceUserIds 3:4:. confirmMultiMode strips the last colon,
     * and the OK button empties both before a new run.
     */
    private StringBuilder randomNums = new StringBuilder();
    private StringBuilder toDeviceUserIds = new StringBuilder();

    //是否在后台
    private boolean isAppInBk;
    private boolean isSendPacket = false;//是否正在发包

    /**
     * Marks whether wifiReceiver is registered. onStart raises it to 1, the unregister paths lower
     * it, and onDestroy unregisters only when it is non-zero.
     */
    private int count = 0;
    private Object syncLock = new Object();

    /**
     * Number of downFp templates in this run. fingerprintComplete ends the download loop when
     * currentIndex reaches it, and the TAG 6 branch compares against it too.
     */
    private int totalNum;//下载指纹总数

    private SharedPreferencesHelper sharedPreferencesHelper;

    private Timer timer;
    private TimerTask mTimerTask;

    /**
     * While true, every notification on the second read listener is record data, appended to
     * record instead of being treated as a packet acknowledgement.
     */
    private boolean isReadRecord;
    private StringBuilder record = new StringBuilder("");

    /**
     * Read by setSingleMode: when false, the fingerprint wipe is skipped once, the single-mode
     * command is sent directly, and the flag turns itself back on.
     */
    private boolean isNeedClearFinger = true;//是否需要清空指纹

    /**
     * Reacts to app-wide broadcasts about the Bluetooth link and app foreground state; registered
     * in onStart for the four actions it handles.
     */
    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case "ble_connect":
                    //切换模式时蓝牙断开则返回首页
                    if (isBeginSwitchMode) {
                        // Once the server has accepted the mode switch, a dropped link is not
                        // waited out here. Pending packet timeouts are cleared and the session is
                        // abandoned.
                        Log.v("isBeginSwitchMode", "isBeginSwitchMode");
                        if (mTimeoutHandler != null) {
                            mTimeoutHandler.removeCallbacksAndMessages(null);
                        }
                        ToastUtils.show(SelectFamilyUserAC.this, "蓝牙已断开");
                        backToHome();
                    } else {

                        // Outside a mode switch the drop is treated as a reconnect in progress.
                        // The timer is held with 0 and a blocking dialog stays up until
                        // ble_connect_ok dismisses it.
                        sendBroadcastToTimer("0");
                        loadingDialog.text("蓝牙连接中");
                        loadingDialog.show();
                    }
                    break;
                case "ble_connect_ok":
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    break;
                case "front_task":
                    isAppInBk = false;
                    break;
                case "back_task":
                    isAppInBk = true;
                    break;
            }
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_select_family_user;
    }

    @Override
    protected void unInit() {
    }

    /**
     * Reads the extras, sets up the list and search, then loads data by mode. In multi-person mode
     * with existing members it first fetches the lock's current setup (TAG 3), and that response
     * then fetches the members. Otherwise the family members are fetched directly.
     */
    @Override
    protected void init() {
        loadingDialog = new LoadingDialog(this, "多人开锁设置中，请稍候");
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
        // The secret is stored per user id under a suffixed key in the gestures preferences.
        secret = sharedPreferencesHelper.getStringSharedPreference(user_id + "secret", "");

        Bundle bundle = getIntent().getExtras();
        code = bundle.getString("code");
        maxNum = bundle.getInt("max");               //最大数
        status = bundle.getInt("status");
        isHasMember = bundle.getBoolean("has_member");//是否已经有成员了
        // The selecteds extra may be missing; an empty list is then used so later size checks and
        // loops work. When it is present, updateTag labels the button before any member loads.
        userSelecteds = (List<Member>) getIntent().getSerializableExtra("selecteds");
        userSelected2 = (List<Member>) getIntent().getSerializableExtra("unselecteds");
        if (userSelecteds == null) {
            userSelecteds = new ArrayList<>();
        } else {
            updateTag();

        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        GridItemDecoration decoration = new GridItemDecoration(this, 1);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        recyclerView.addItemDecoration(decoration);
        adapter = new FamilyUserAdapter(this, this);
        recyclerView.setAdapter(adapter);
        setIcon(searchView, "请输入成员名称", "");
        Search();
        // Snapshot of the starting selection for sureExit. In multi-person mode with members it is
        // recomputed after the TAG 3 response adds the lock's current unlockers.
        selectedNum = userSelecteds.size();
        if (selectedNum == 0) {
            isUserDataEmpty = true;
        }
        // Only 5 and -1 are handled; for any other max no request is made and the list stays
        // empty.
        if (maxNum == 5) {
            userFamilyTitle.setText("多人开锁");
            if (isHasMember) {
                GetInformation();
            } else {
                getFamilyMember();
            }

        } else if (maxNum == -1) {
            userFamilyTitle.setText("选择成员");
            userFamilyTag.setText("单次最多5人");
            userFamilySelectNum2.setVisibility(View.GONE);
            getFamilyMember();
        }


        // Shared Bluetooth device object; its listeners are installed in onResume.
        bluetoothLeDeviceA = BluetoothLeDeviceA.getInstance(this);
    }

    /**
     * Installs the Bluetooth listeners each time the screen resumes, because onPause removes the
     * disconnect listener and clear removes all of them. The first read listener is the state
     * machine for the whole multi-person flow, keyed on the first two bytes of each device frame.
     */
    @Override
    protected void onResume() {
        super.onResume();
        bluetoothLeDeviceA.setOnReadListener(new OnReadCallback() {
            @Override
            public void onReadSuccess(byte[] result) {
                // Frame layout: two command bytes, a two-byte big-endian payload length, then the
                // payload. For example, result[2]=0x00 and result[3]=0x10 give hex 0010, so length
                // is 16 and data is result[4] to result[19].
                byte[] b1 = new byte[2];
                b1[0] = result[2];
                b1[1] = result[3];
                final int length = Integer.parseInt(HexUtil.bytesToHex(b1), 16);
                Log.v("length", length + "");
                final byte[] data = new byte[length];
                for (int i = 0; i < length; i++) {
                    data[i] = result[i + 4];
                }
                // The reply is handled on the UI thread because it shows toasts, drives the dialog
                // and starts HTTP requests and delayed commands.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Reply to the wipe sent by clearAllFingerCMD: success starts the template
                        // downloads, anything else abandons the session.
                        if (result[0] == 0x06 && result[1] == (byte) 0xFF) {
                            if (data[0] == 1) {
                                begin();
                            } else {
                                backToHome();
                            }
                        }
                        //同步脏指纹
                        if (result[0] == 0x06 && result[1] == 0x04) {
                            // A reply to clearDirtyFinger only ends that cleanup; returning here
                            // keeps it from advancing the delFp loop below.
                            if (isSync) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                isSync = false;
                                return;
                            }
                            // Inside the deletion loop, success reports the deleted entry's
                            // randomNum (TAG 6). That response either deletes the next entry or
                            // starts the downloads, while a failure only restarts the timer.
                            if (data[0] == 1) {
                                String randomNum = "" + manyPeopleLockBean.getData().getDelFp().get(currentIndex).getRandomNum();
                                //删除脏数据
                                removeOffline(randomNum);
                            } else {
                                sendBroadcastToTimer("1");
                            }
                        }
                        if (result[0] == 0x06 && result[1] == 0x10) {
                            // A payload of exactly FF means the lock has no room; any other
                            // payload is the slot index in hex, so 0x05 gives slot 5.
                            if (HexUtil.bytesToHex(data).toUpperCase().equals("FF")) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                ToastUtils.show(SelectFamilyUserAC.this, "准备失败，没有空间存储");
                                backToHome();
                            } else {
                                fingerIndex = Integer.parseInt(HexUtil.bytesToHex(data), 16);
                                loadingDialog.text(String.format("下载云指纹（%s/%s）...", currentIndex + 1, totalNum));
                                UnSubscribeInfoBean downFpBean = manyPeopleLockBean.getData().getDownFp().get(currentIndex);
                                String encryption = downFpBean.getFinger();
                                // The template is AES-ECB encrypted with a key decoded from a
                                // Base64 constant. A null result means it could not be decrypted,
                                // so only the timer is restarted and nothing is written.
                                String key = new String(Base64.decode("eXVxaWRhdGE=".getBytes(), Base64.DEFAULT));
                                String original = AESUtil.AES_Decrypt(encryption, key, "ECB");
                                if (original == null) {
                                    ToastUtils.show(SelectFamilyUserAC.this, "指纹模板数据错误");
                                    sendBroadcastToTimer("1");
                                    return;
                                }
                                Log.v("original", original);
                                // Each entry of datas is one packet for writeBuffer2; the second
                                // read listener sends entries 0 to 31.
                                datas = HexUtil.getStrList(original, 278);

                                fingerprintId = downFpBean.getFingerId();
                                cloudId = downFpBean.getFingerprintCloudId();
                                userType = downFpBean.getUserType();
                                userDeviceGroup = downFpBean.getUserDeviceGroup();
                                randomNum = downFpBean.getRandomNum();
                                // User types 4 and 1 are both sent as type 1 with no time window,
                                // lock count 0 and week 00. Type 2 adds a window and a week mask
                                // padded to two hex digits, so 7 becomes 07. Type 3 adds a window
                                // and a lock count, with week 00.
                                if (userType == 4 || userType == 1) {
                                    userType = 1;
                                    beginTime = "";
                                    endTime = "";
                                    lockNum = 0;
                                    weekSetUp = "00";
                                }
                                if (userType == 2) {
                                    beginTime = downFpBean.getBeginTime();
                                    endTime = downFpBean.getEndTime();
                                    lockNum = 0;
                                    weekSetUp = downFpBean.getWeek();
                                    if (weekSetUp.length() == 1) {
                                        weekSetUp = "0" + weekSetUp;
                                    }
                                }
                                if (userType == 3) {
                                    beginTime = downFpBean.getBeginTime();
                                    endTime = downFpBean.getEndTime();
                                    lockNum = Integer.parseInt(downFpBean.getLockNum());
                                    weekSetUp = "00";
                                }
                                // Packet numbering restarts at 0, and packet 0 goes out after 30
                                // ms. Later packets are sent by the second read listener as each
                                // one is acknowledged.
                                index = 0;
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        sendPacket();
                                    }
                                }, 30);
                            }
                        }
                        if (result[0] == 0x06 && result[1] == 0x12) {
                            // The lock has received every packet; 06 13 is then sent after a 90 ms
                            // gap, while any other value abandons the session.
                            if (data[0] == 0x01) {
                                Log.v(LOG, "设备接收完成:");
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        write13();
                                    }
                                }, 90);
                            } else {
                                loadingDialog.dismiss();
                                ToastUtils.show(SelectFamilyUserAC.this, "存储下载的模板数据异常");
                                backToHome();
                            }
                        }
                        if (result[0] == 0x06 && result[1] == 0x13) {
                            // In the 06 13 reply, -2 (0xFE) makes it send 06 13 again and -1
                            // (0xFF) abandons the session. Any other value is a return code
                            // followed by the slot now holding the template, for which the
                            // permission frame is then sent.
                            if (data[0] == -2) {
                                write13();
                            } else if (data[0] == -1) {
                                loadingDialog.dismiss();
                                ToastUtils.show(SelectFamilyUserAC.this, "指纹数据下载到指纹模组失败");
                                backToHome();
                            } else {
                                byte retCode = data[0];
                                fingerIndex = data[1];
                                Log.v(LOG, "下载成功:" + retCode + "," + fingerIndex);
                                setPermission();
                            }
                        }
                        if (result[0] == 0x08 && result[1] == 0x01) {
                            // Permission reply, which clears the timeout armed by sendPacket. A
                            // second payload byte of 1 records this fingerprint's randomNum and
                            // slot and moves on to the next template; 0 abandons the session.
                            mTimeoutHandler.removeCallbacksAndMessages(null);
                            if (data[1] == 0x01) {
                                isSendPacket = false;
                                fingerIndex = data[0];
                                randomNums.append(randomNum).append(":");
                                toDeviceUserIds.append(fingerIndex).append(":");
                                fingerprintComplete();
                            }
                            if (data[1] == 0x00) {
                                ToastUtils.show(SelectFamilyUserAC.this, "权限设置失败");
                                loadingDialog.dismiss();
                                backToHome();
                            }
                        }
                        if (result[0] == 0x09 && result[1] == 0x01) {
                            // Group write acknowledged: the server is told which fingerprints
                            // landed (TAG 10), but only while the link is still up; a 0 payload
                            // ends the session.
                            if (data[0] == 0x01) {
                                if (bluetoothLeDeviceA.getmConnectionState() == 0) {
                                    return;
                                }
                                confirmMultiMode();
                            }
                            if (data[0] == 0x00) {
                                ToastUtils.show(SelectFamilyUserAC.this, "设置多人开锁失败");
                                loadingDialog.dismiss();
                                backToHome();
                            }
                        }
                        //设置单人开锁
                        if (result[0] == 0x09 && result[1] == 0x00) {
                            // Single-mode command accepted by the lock: the server is asked to
                            // close multi-person mode (TAG 7). On refusal only the timer is
                            // restarted and the dialog dropped.
                            if (data[0] == 0x01) {
                                CloseManyPeopleLock();
                            }
                            if (data[0] == 0x00) {
                                sendBroadcastToTimer("1");
                                ToastUtils.show(SelectFamilyUserAC.this, "设置单人模式失败");
                                loadingDialog.dismiss();
                            }
                        }
                        if (result[0] == 0x01 && result[1] == 0x04) {
                            // Temporary key handshake: a 16-byte payload is kept as hex and passed
                            // to the device object's verifySecret; the 01 05 reply says whether it
                            // was accepted.
                            if (length == 16) {
                                tempSecret = HexUtil.bytesToHex(data);
                                Log.v(LOG, "临时密钥已接收");
                                bluetoothLeDeviceA.verifySecret(tempSecret);
                            } else {
                                ToastUtils.show(SelectFamilyUserAC.this, "验证失败");
                            }
                        }
                        if (result[0] == 0x01 && result[1] == 0x05) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            // On acceptance the key is stored on the device object and
                            // ble_connect_ok is broadcast, which this screen's receiver also uses
                            // to dismiss its dialog. On rejection the stored key is emptied.
                            if (data[0] == 0x01) {
                                bluetoothLeDeviceA.setTempSecret(tempSecret);
                                sendBroadcastToTimer("1");
                                Intent intent2 = new Intent("ble_connect_ok");
                                sendBroadcast(intent2);
                            }
                            if (data[0] != 0x01) {
                                bluetoothLeDeviceA.setTempSecret("");
                                ToastUtils.show(SelectFamilyUserAC.this, "验证失败");
                            }
                        }
                        //读取总记录
                        if (result[0] == 0x07 && result[1] == 0x01) {
                            // The payload is the record count in hex. With no records the server
                            // switch (TAG 2) starts at once. Otherwise isReadRecord diverts the
                            // second listener to collect data, and the read command follows after
                            // 200 ms.
                            total = Integer.parseInt(HexUtil.bytesToHex(data), 16);
                            Log.v(LOG, "totalNum：" + total);
                            if (total == 0) {
                                SetManyPeopleLock();
                            } else {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isReadRecord = true;
                                        bluetoothLeDeviceA.writeBuffer("070200000000000000000000000000000000000000004E0F",
                                                new OnWriteCallback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        Log.e(LOG, "write data success");
                                                    }

                                                    @Override
                                                    public void onFailed(int state) {
                                                        Log.e(LOG, "write data fail" + state);

                                                    }
                                                });
                                    }
                                }, 200);
                            }

                        }
                        //读记录完成
                        if (result[0] == 0x07 && result[1] == 0x02) {
                            // Reading is finished: collection stops and the gathered hex is
                            // uploaded by recordReport, whose success clears the lock's records.
                            Log.v(LOG, "没有后续包了");
                            isReadRecord = false;
                            recordReport();
                        }
                        //清空记录
                        if (result[0] == 0x07 && result[1] == (byte) 0xFF) {
                            // Whether the clear succeeded or not, the flow goes on to the server
                            // mode switch.
                            if (data[0] == 1) {
                                Log.v(LOG, "清空成功");
                            } else {
                                Log.v(LOG, "清空失败");
                            }
                            SetManyPeopleLock();
                        }
                    }
                });
            }
        });
        // Second read channel, carrying template packet acknowledgements, or record data while
        // isReadRecord is set. For example, the ack of packet 30 moves index to 31 and sends
        // packet 31; the ack of packet 31 only moves index to 32, and later acks are ignored until
        // the next template resets index.
        bluetoothLeDeviceA.setOnReadListener2(new OnReadCallback() {
            @Override
            public void onReadSuccess(byte[] value) {
                //接收蓝牙设备返回的数据
                Log.v("写入1002数据成功", "");
                if (isReadRecord) {
                    record.append(HexUtil.bytesToHex(value));
                    return;
                }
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
        });


        // A write error matters only while a blocking operation shows the dialog; the session is
        // then abandoned on the UI thread.
        bluetoothLeDeviceA.setOnWriteErrorListener(new OnWriteErrorCallback() {
            @Override
            public void onWriteError() {
                if (loadingDialog.isShowing()) {
                    SelectFamilyUserAC.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(SelectFamilyUserAC.this, "设备无响应");
                            loadingDialog.dismiss();
                            backToHome();
                        }
                    });
                }
            }
        });
        bluetoothLeDeviceA.setDisConnectListener(new OnDisConnectionCallback() {
            @Override
            public void onDisConnection() {
                // On a drop the packet timeout is cancelled first so it cannot fire later. Only a
                // drop during a mode switch leads home, and only after 90 ms with the app in the
                // foreground.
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
                        //在前台时才提示并返回首页
                        if (!ActivityStack.getInstance().isInBackGround()) {
                            ToastUtils.show(SelectFamilyUserAC.this, "蓝牙已断开");
                            backToHome();
                        }
                    }
                }, 90);

            }
        });
    }


    /**
     * Armed for 10 s by sendPacket and removed when the permission reply arrives. If it fires
     * while the dialog is still up, the lock is treated as unresponsive and the session ends on
     * the UI thread.
     */
    private final class CommandTimeoutRunnable implements Runnable {

        @Override
        public void run() {
            if (loadingDialog.isShowing()) {
                SelectFamilyUserAC.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.v("发送数据失败", "设备无响应");
                        ToastUtils.show(SelectFamilyUserAC.this, "设备无响应");
                        loadingDialog.dismiss();
                        backToHome();
                    }
                });

            }
        }
    }

    //获取家庭信息
    private void getFamilyMember() {
        // Loads the family's members by family code, and MyStringCallback fills the list. Called
        // at start-up, after adding a member and after the TAG 3 response.
        TAG = 1;
        Map<String, String> params = new HashMap<>();
        params.put("familyCode", code);
        OkHttpUtils.get()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(String.format(NetField.ENTERPRISE, "userFamily/findUsersFamilyByFamilyCode"))
                .id(100).build()
                .execute(new MyStringCallback());
    }

    //通知后台开启多人模式
    private void SetManyPeopleLock() {
        // Asks the server to turn multi-person mode on for the lock with the chosen ids. The TAG 2
        // response carries the groups and the downFp and delFp lists that drive the Bluetooth
        // steps.
        TAG = 2;
        Map<String, String> params = new HashMap<>();
        params.put("deviceCode", lock_id.toLowerCase());
        params.put("mustUsersId", bi_list_id.toString());
        params.put("status", "1");//1为开机 0为关机
        String URL = String.format(NetField.ENTERPRISE, "device/multiUsersOperationForBle?");
        OkHttpUtils.post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(URL)
                .id(100).build()
                .execute(new MyStringCallback2());
        Log.v("发送:", URL + "--" + params.toString());
    }


    //查看设备开锁模式信息
    private void GetInformation() {
        // Fetches the lock's current multi-person setup. The TAG 3 branch turns entries with
        // unlock_required 1 into preselected members and seeds bi_list_id with their ids.
        TAG = 3;
        Map<String, String> params = new HashMap<>();
        params.put("deviceCode", lock_id);
        String URL = String.format(NetField.ENTERPRISE, "device/multiUsersForBle?");
        OkHttpUtils.post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(URL)
                .id(100).build()
                .execute(new MyStringCallback2());
        Log.v("发送:", URL + "--" + params.toString());
    }


    //确认指纹下载成功
    private void confirmFinger() {
        // Reports one downloaded fingerprint (user, slot, fingerprint and cloud ids, randomNum)
        // for the current downFp entry; the TAG 4 response moves on to the next template.
        TAG = 4;
        Map<String, String> params = new HashMap<>();
        params.put("userId", manyPeopleLockBean.getData().getDownFp().get(currentIndex).getUserId());
        params.put("deviceId", lock_id.toLowerCase());
        params.put("fingerprintId", String.valueOf(fingerprintId));
        params.put("toDeviceUserId", String.valueOf(fingerIndex));
        params.put("cloudId", String.valueOf(cloudId));
        params.put("randomNum", "" + manyPeopleLockBean.getData().getDownFp().get(currentIndex).getRandomNum());
        String URL = String.format(NetField.TESTSERVICES, "user/confirmDownFingerForBle");
        OkHttpUtils.post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(URL)
                .id(100).build()
                .execute(new MyStringCallback2());
        Log.v("发送:", URL + "--" + params.toString());
    }

    private void confirmFingerPermission() {
        // Confirms a fingerprint together with its permission, using 10 s timeouts. A non-200
        // reply or an unreadable response deletes the fingerprint from slot fingerIndex through
        // clearDirtyFinger.
        TAG = 5;
        Map<String, String> params = new HashMap<>();
        params.put("userId", manyPeopleLockBean.getData().getDownFp().get(currentIndex).getUserId());
        params.put("deviceId", lock_id.toLowerCase());
        params.put("toDeviceUserId", fingerIndex + "");
        params.put("randomNum", randomNum + "");
        params.put("fingerprintId", String.valueOf(fingerprintId));
        params.put("cloudId", String.valueOf(cloudId));
        String URL = String.format(NetField.TESTSERVICES, "user/confirmDownFingerAndPermissionForBle");
        OkHttpUtils.post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(URL)
                .id(100).build()
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .connTimeOut(10000)
                .execute(new MyStringCallback2());
        Log.v("发送:", URL + "--" + params.toString());
    }


    //删除脏数据后通知后台
    private void removeOffline(String randomNum) {
        // Tells the server that the lock entry with this randomNum was deleted; the TAG 6 response
        // steps through delFp.
        TAG = 6;
        Map<String, String> params = new HashMap<>();
        params.put("deviceCode", lock_id.toLowerCase());
        params.put("randomNum", randomNum);
        String URL = String.format(NetField.TESTSERVICES, "user/confirmDataStatus");
        OkHttpUtils.post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(URL)
                .id(100).build()
                .execute(new MyStringCallback2());
        Log.v("发送:", URL + "--" + params.toString());
    }


    private void confirmSaveFinger() {
        // Posts the chosen ids with the status passed in the intent; the TAG 8 response closes the
        // screen with success.
        TAG = 8;
        Map<String, String> params = new HashMap<>();
        params.put("deviceCode", lock_id.toLowerCase());
        params.put("mustUsersId", bi_list_id.toString());
        params.put("status", status + "");//1为开机 0为关机
        String URL = String.format(NetField.ENTERPRISE, "device/multiUsersOperationForBle");
        OkHttpUtils.post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(URL)
                .id(100).build()
                .execute(new MyStringCallback2());
        Log.v("发送:", URL + "--" + params.toString());
    }

    private void confirmFingerPermission2() {
        // Sends the same fields as confirmFingerPermission to another endpoint; the TAG 9 response
        // moves on to the next template.
        TAG = 9;
        Map<String, String> params = new HashMap<>();
        params.put("userId", manyPeopleLockBean.getData().getDownFp().get(currentIndex).getUserId());
        params.put("deviceId", lock_id.toLowerCase());
        params.put("toDeviceUserId", fingerIndex + "");
        params.put("randomNum", randomNum + "");
        params.put("fingerprintId", String.valueOf(fingerprintId));
        params.put("cloudId", String.valueOf(cloudId));
        String URL = String.format(NetField.TESTSERVICES, "user/multipleConfirmDownFingerForBle");
        OkHttpUtils.post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(URL)
                .id(100).build()
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .connTimeOut(10000)
                .execute(new MyStringCallback2());
        Log.v("发送:", URL + "--" + params.toString());
    }

    private void confirmMultiMode() {
        // Final step of the switch: reports every stored fingerprint as two parallel
        // colon-separated lists, with 10 s timeouts.
        TAG = 10;
        Map<String, String> params = new HashMap<>();
        params.put("deviceCode", lock_id.toLowerCase());
        // Dropping the trailing colon turns 101:102: into 101:102. Both builders need at least one
        // entry by this point, which the permission replies supply.
        params.put("randomNums", randomNums.delete(randomNums.length() - 1, randomNums.length()).toString());
        params.put("toDeviceUserIds", toDeviceUserIds.delete(toDeviceUserIds.length() - 1, toDeviceUserIds.length()).toString());
        Log.v("参数:", randomNums.toString());
        Log.v("参数:", toDeviceUserIds.toString());
        String URL = String.format(NetField.ENTERPRISE, "device/confirmSuccessOfMultiPlayerMode");
        OkHttpUtils.post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(URL)
                .id(100).build()
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .connTimeOut(10000)
                .execute(new MyStringCallback2());
        Log.v("发送:", URL + "--" + params.toString());
    }

    private void clearDirtyFinger() {
        // Deletes the fingerprint in slot fingerIndex with a 06 04 command. isSync marks the
        // coming reply as belonging to this cleanup.
        isSync = true;
        int[] fingers = new int[]{fingerIndex};
        CMDUtils cmdUtils = new CMDUtils(0x06, 0x04, 1, fingers);
        Log.v("CMDUtils", cmdUtils.getResultData());
        bluetoothLeDeviceA.writeBuffer(cmdUtils.getResultData(),
                new OnWriteCallback() {
                    @Override
                    public void onSuccess() {
                        Log.e(LOG, "write data success");
                    }

                    @Override
                    public void onFailed(int state) {
                        Log.e(LOG, "write data fail" + state);
                    }
                });
    }

    /**
     * Replaces the member list, refreshes the adapter with the current selection and appends the
     * starting ids for sureExit. setPhoneEnable is called only in multi-person mode.
     */
    private void initData(List<Member> datas) {
        if (list.size() > 0) {
            list.clear();
        }
        list.addAll(datas);
        adapter.addData(datas, userSelected2, userSelecteds);
        if (maxNum == 5) {
            adapter.setPhoneEnable();
        }

        for (Member member : userSelecteds) {
            userSelectedId.add(member.getUser_id());
        }
    }

    private void updateUserSelected() {
        // Marks each selected member in the adapter by matching user ids against the loaded list,
        // a nested scan of selection size times list size, then refreshes the labels.
        int selectedSize = userSelecteds.size();
        int dataSize = list.size();
        //将已选中的设为选中状态
        for (int i = 0; i < selectedSize; i++) {
            for (int j = 0; j < dataSize; j++) {
                if (userSelecteds.get(i).getUser_id().equals(list.get(j).getUser_id())) {
                    adapter.checked(j);
                }
            }
        }
        updateTag();
    }

    /**
     * The OK button starts a fresh multi-person run, or in picker mode returns the selection to
     * the caller.
     */
    @OnClick({R.id.user_family_add, R.id.user_family_select_num2, R.id.user_family_select_back, R.id.user_family_select_search, R.id.btn_user_family_select_ok})

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_family_add:    //添加家庭
                Intent intent = new Intent(this, AddFamilyAC.class);
                intent.putExtra("familyCode", code);
                startActivityForResult(intent, REQUEST_ADD);
                break;
            case R.id.btn_user_family_select_ok:
                if (maxNum == 5) {
                    // Each run starts from the first template with empty result lists, so entries
                    // from an earlier attempt are not reported again.
                    currentIndex = 0;
                    randomNums.delete(0, randomNums.length());
                    toDeviceUserIds.delete(0, toDeviceUserIds.length());
                    beginManyPeopleLock();
                } else if (maxNum == -1) {
                    Intent intent2 = new Intent();
                    intent2.putExtra("selecteds", (Serializable) userSelecteds);
                    setResult(RESULT_OK, intent2);
                    finish();
                }
                break;
            case R.id.user_family_select_num2://跳到 FamilyUserSelectDetailAC
                Intent intent3 = new Intent(this, FamilyUserSelectDetailAC.class);
                intent3.putExtra("selecteds", (Serializable) userSelecteds);
                startActivityForResult(intent3, REQUEST_SELECTED);
                break;
            case R.id.user_family_select_back:
                sureExit();
                break;
            case R.id.user_family_select_search:
                searchView.setIconified(false);
                break;

        }
    }

    //选择成员后返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {      //成功
            if (requestCode == REQUEST_ADD) {       //添加后回来，重新获取
                getFamilyMember();
            }
            // The detail screen returns the edited selection and a comma list of adapter
            // positions; for example, 0,2 becomes [0, 2] for update2. An empty list leaves the
            // adapter and labels unchanged.
            if (requestCode == REQUEST_SELECTED) {
                userSelecteds = (List<Member>) data.getSerializableExtra("selecteds");
                String indexs = data.getExtras().getString("indexs");
                if (!TextUtils.isEmpty(indexs)) {
                    String[] indexss = indexs.split(",");
                    adapter.update2(indexss);
                    updateTag();
                }
            }
        }
    }

    private void cancelTimer() {
        // Cancels and drops both timer objects so a later schedule starts fresh; objects that were
        // never set are left alone.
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
     * Set when the server accepts the switch (TAG 2) and cleared on the final confirmation. While
     * it is set, a Bluetooth drop ends the session instead of waiting for a reconnect.
     */
    private boolean isBeginSwitchMode = false;//是否正在切换多人、单人模式


    private void sendPacket() {
        // Writes packet index, which is 0 for a new template, and arms the 10 s no-response
        // timeout that the 08 01 permission reply clears.
        bluetoothLeDeviceA.writeBuffer2(datas.get(index));
        mTimeoutHandler.postDelayed(mCommandTimeoutRunnable, 10000);
    }


    @Override
    public void click(Member member, int position, int isSelected) {
        // isSelected 1 means a member is being added. Multi-person mode allows three and picker
        // mode five; after the check, the member is toggled by user id, so a second tap removes
        // it.
        if (isSelected == 1) {
            if (maxNum != -1) {
                //最多开锁人数
                if (userSelecteds.size() == 3) {
                    ToastUtils.show(SelectFamilyUserAC.this, "已达开锁人数上限");
                    return;
                }
            } else {
                if (userSelecteds.size() == 5) {
                    ToastUtils.show(SelectFamilyUserAC.this, "单次授权最多5人");
                    return;
                }
            }
        }
        boolean findSelected = false;
        int index_ = 0;
        for (int i = 0; i < userSelecteds.size(); i++) {
            if (userSelecteds.get(i).getUser_id().equals(member.getUser_id())) {
                findSelected = true;
                index_ = i;
                break;
            }
        }
        if (findSelected) {
            userSelecteds.remove(index_);
        } else {
            userSelecteds.add(member);
        }
        adapter.checked2(position);
        updateTag();
    }

    /**
     * 更新标签
     */
    private void updateTag() {
        // The button is disabled for an empty selection only when the screen opened empty. The
        // link to the detail screen shows only in multi-person mode with at least one member
        // chosen.
        if (userSelecteds.size() == 0) {
            if (isUserDataEmpty) {
                btnUserFamilySelectOk.setAlpha(0.2f);
                btnUserFamilySelectOk.setEnabled(false);
                userFamilySelectNum.setText("已选择：");
            } else {
                btnUserFamilySelectOk.setAlpha(1);
                btnUserFamilySelectOk.setEnabled(true);
                userFamilySelectNum.setText("已选择：");
            }
            userFamilySelectNum2.setVisibility(View.GONE);
        } else {
            if (maxNum == 5) {
                userFamilySelectNum2.setVisibility(View.VISIBLE);
            }
            btnUserFamilySelectOk.setAlpha(1);
            btnUserFamilySelectOk.setEnabled(true);
            userFamilySelectNum.setText(String.format("已选择：%s个成员", userSelecteds.size()));
        }
    }

    public void setIcon(SearchView searchView, String hint, String text) {
        // An empty text leaves the hint showing; otherwise the field is prefilled. The method also
        // swaps the search icon, removes the plate and submit backgrounds and sets the text size
        // to 14.
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R
                .id.search_src_text);
        if (TextUtils.isEmpty(text)) {
            searchAutoComplete.setHint(hint);

        } else {
            searchAutoComplete.setText(text);
        }

        ImageView searchBtn = (ImageView) this.searchView.findViewById(R.id.search_button);
        searchBtn.setImageResource(R.mipmap.sskloago);
        searchView.findViewById(R.id.search_plate).setBackground(null);
        searchView.findViewById(R.id.submit_area).setBackground(null);

        // 修改searchView 中文字大小
        int id = this.searchView.getContext().getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) this.searchView.findViewById(id);
        searchAutoComplete.setTextSize(14);

    }

    private void Search() {
        // Filtering happens only on submit; typing is consumed without filtering, and closing the
        // search restores the full list and hides both empty states.
        searchView.setSubmitButtonEnabled(false);
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchTag.setVisibility(View.GONE);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.v("onQueryTextSubmit", "onQueryTextSubmit");
                SearchConten(query);
                searchView.clearFocus();        //使键盘隐藏
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                searchTag.setVisibility(View.VISIBLE);
                noResultTv.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                userFamilySelectNullFa.setVisibility(View.GONE);
                adapter.addData(list, userSelected2, userSelecteds);
                return false;
            }
        });
    }

    private void SearchConten(String Key) {

        // Matches a member when the name contains the key ignoring case, or the phone contains it
        // exactly. For example, key ab matches a name containing AB, and key 138 matches any phone
        // containing 138. Members without a name are skipped, and an empty key changes nothing.
        if (!TextUtils.isEmpty(Key)) {
            search_list.clear();
            int search_listSize = list.size();
            for (int i = 0; i < search_listSize; i++) {
                if (!TextUtils.isEmpty(list.get(i).getUsername())) {
                    if (list.get(i).getUsername().toLowerCase().contains(Key.toLowerCase())
                            || (list.get(i).getMobile_phone()).contains(Key)) {
                        search_list.add(list.get(i));
                    }
                }
            }
            if (search_list.size() > 0) {
                noResultTv.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                userFamilySelectNullFa.setVisibility(View.GONE);
            } else {
                noResultTv.setVisibility(View.VISIBLE);
                noResultKey.setText(Key);
                recyclerView.setVisibility(View.GONE);
                userFamilySelectNullFa.setVisibility(View.GONE);
            }

            adapter.addData(search_list, userSelected2, userSelecteds);
        }
    }

    private void beginManyPeopleLock() {
        // Validates the count, rebuilds bi_list_id from the current selection, holds the timer,
        // and after 200 ms starts by reading the lock's stored records.
        int count = userSelecteds.size();
        // Counts outside 2 to 5 are refused here; click already caps the selection at three in
        // this mode.
        if (count < 2 || count > 5) {
            ToastUtils.show(this, "开锁人数为2-3人");
            return;
        }
        bi_list_id.delete(0, bi_list_id.length());
        for (int i = 0; i < userSelecteds.size(); i++) {
            bi_list_id.append(userSelecteds.get(i).getUser_id()).append("_");
        }
        loadingDialog.text("多人开锁设置中，请稍候");
        loadingDialog.show();
        sendBroadcastToTimer("0");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initReadRecord();
            }
        }, 200);
    }


    private void clearAllFingerCMD() {
        // Wipe command sent 800 ms after the server accepts the switch; its 06 FF reply starts the
        // downloads.
        String cmd = "06FF0001010000000000000000000000000000000000CA21";
        writeCMD(cmd);
    }

    private void writeCMD(String cmd) {
        // A failed write ends the session through writeFail, except for commands starting with
        // 0100 or 01FF. backToHome itself writes an 01FF command, so a failure there cannot
        // re-enter writeFail.
        bluetoothLeDeviceA.writeBuffer(cmd,
                new OnWriteCallback() {
                    @Override
                    public void onSuccess() {
                        Log.e(LOG, "write data success");
                    }

                    @Override
                    public void onFailed(int state) {
                        if (cmd.startsWith("0100") || cmd.startsWith("01FF")) {
                            return;
                        }
                        writeFail(state);
                        Log.e(LOG, "write data fail" + state);
                    }
                });
    }

    private void setMutileCMD() {
        // Builds six bytes: the group count, the groups, then 0xFF padding up to five slots. For
        // example, groups {3, 7} give 02 03 07 FF FF FF. More than five groups would not fit the
        // array.
        int[] data = new int[6];
        data[0] = group.length;
        int j = 0;
        for (int i = 0; i < group.length; i++) {
            j = i + 1;
            data[j] = group[i];
        }
        for (int i = 0; i < 5 - data[0]; i++) {
            data[data[0] + i + 1] = 0xFF;
        }
        CMDUtils cmdUtils = new CMDUtils(9, 1, 6, data);
        Log.v("CMDUtils", cmdUtils.getResultData());
        writeCMD(cmdUtils.getResultData());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through sureExit, so pending changes prompt before the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sureExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void sureExit() {
        int offset = 0;
        //只改变顺序
        if (userSelecteds.size() == selectedNum) {
            for (int i = 0, count = userSelecteds.size(); i < count; i++) {
                if (!userSelectedId.contains(userSelecteds.get(i).getUser_id())) {
                    offset = 1;
                    break;
                }
            }
        }
        if (userSelecteds.size() == selectedNum && offset == 0) {
            finish();
        } else {
            CancelOrOkDialog cancelOrOkDialog = new CancelOrOkDialog(SelectFamilyUserAC.this, "当前修改未确定，是否确定退出？") {
                @Override
                public void ok() {
                    SelectFamilyUserAC.this.finish();
                    dismiss();
                }

                @Override
                public void cancel1() {
                    super.cancel();
                }
            };
            cancelOrOkDialog.show();
        }
    }

    /**
     * Set when switching back to single mode and cleared when the single-mode download list turns
     * out empty.
     */
    private boolean isClose = false;
    /**
     * Index into downFp during downloads and into delFp during dirty-entry deletion; both loops
     * reset it to 0 when they end.
     */
    private int currentIndex = 0;//当前第几个用户
    private int lockNum;//过期剩余锁的数量

    /**
     * Parsed from the TAG 2 response; its downFp and delFp lists are read by currentIndex
     * throughout the flow.
     */
    private ManyPeopleLockBean manyPeopleLockBean;

    private void begin() {
        beginDownload();
    }

    private void deleteFingerPrintCMD() {
        // Deletes the current delFp entry's dfpId from the lock; the 06 04 reply leads on to
        // removeOffline.
        int[] fingers = new int[]{manyPeopleLockBean.getData().getDelFp().get(currentIndex).getDfpId()};
        CMDUtils cmdUtils = new CMDUtils(0x06, 0x04, 1, fingers);
        Log.v("CMDUtils", cmdUtils.getResultData());
        writeCMD(cmdUtils.getResultData());
    }

    //多人
    private void beginDownload() {
        // With templates to send it asks the lock for a slot (06 10). With none the switch is
        // complete, so the timer is restarted and the screen closes with success.
        totalNum = manyPeopleLockBean.getData().getDownFp().size();
        if (totalNum > 0) {
            downloadFingerPrintCMD();
        } else {  //下载完了返回

            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            sendBroadcastToTimer("1");
            LockInformationAC.open = 2;
            Toast.makeText(SelectFamilyUserAC.this, "成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void downloadFingerPrintCMD() {
        // Asks the lock for a free slot; the reply carries the slot number, or FF when it is full.
        writeCMD("06100000000000000000000000000000000000000000AFB0");
    }

    private void write11() {
        writeCMD("06110000000000000000000000000000000000000000BF61");
    }

    private void write13() {
        // Sent once every packet has arrived, and again each time the lock answers -2.
        writeCMD("061300000000000000000000000000000000000000009C83");
    }

    /**
     * Parses beginTime and endTime in year/month/day hour:minute:second form, in the device's
     * default time zone.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    /**
     * Builds the 08 01 permission frame twice, as ints for CRC.crc16 and as hex text to send, and
     * writes it on the second channel. The 08 01 reply then continues the flow.
     */
    private void setPermission() {
        String fingerIndex_ = String.format("%02X", fingerIndex);
        String userType_ = String.format("%02X", userType);
        String lockNum_ = String.format("%02X", lockNum);
        String group_ = String.format("%02X", userDeviceGroup);
        int[] crc = new int[22];
        crc[0] = 0x08;
        crc[1] = 0x01;
        crc[2] = 0x00;
        crc[3] = 0x0E;
        crc[4] = 0X00;
        crc[5] = fingerIndex;
        crc[6] = userType;
        // Each time becomes seconds since the epoch, split high byte first; for example,
        // 0x12345678 gives 12 34 56 78. The hex string is cut at fixed positions, so it is taken
        // to be exactly eight digits long.
        if ("".equals(beginTime)) {
            crc[7] = 0;
            crc[8] = 0;
            crc[9] = 0;
            crc[10] = 0;
        } else {
            try {
                long begin = format.parse(beginTime).getTime() / 1000;
                String beginTime_M1 = Long.toHexString(begin);
                int a1 = Integer.parseInt(beginTime_M1.substring(0, 2), 16);
                int a2 = Integer.parseInt(beginTime_M1.substring(2, 4), 16);
                int a3 = Integer.parseInt(beginTime_M1.substring(4, 6), 16);
                int a4 = Integer.parseInt(beginTime_M1.substring(6, 8), 16);
                crc[7] = a1;
                crc[8] = a2;
                crc[9] = a3;
                crc[10] = a4;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if ("".equals(endTime)) {
            crc[11] = 0;
            crc[12] = 0;
            crc[13] = 0;
            crc[14] = 0;
        } else {
            try {
                long begin = format.parse(endTime).getTime() / 1000;
                String beginTime_M1 = Long.toHexString(begin);
                int a1 = Integer.parseInt(beginTime_M1.substring(0, 2), 16);
                int a2 = Integer.parseInt(beginTime_M1.substring(2, 4), 16);
                int a3 = Integer.parseInt(beginTime_M1.substring(4, 6), 16);
                int a4 = Integer.parseInt(beginTime_M1.substring(6, 8), 16);
                crc[11] = a1;
                crc[12] = a2;
                crc[13] = a3;
                crc[14] = a4;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The week byte is read as hex, so a mask string of 7F becomes 127.
        crc[15] = Integer.parseInt(weekSetUp, 16);
        crc[16] = userDeviceGroup;
        crc[17] = 0x00;
        crc[18] = 0x00;
        crc[19] = 0x00;
        crc[20] = 0x00;
        crc[21] = 0x00;
        // The CRC is left-padded to four hex digits, so 0x3A becomes 003a, and is appended after
        // the 22 frame bytes.
        String hexResult = Integer.toHexString(CRC.crc16(crc));
        while (hexResult.length() < 4) {
            hexResult = "0" + hexResult;
        }
        String[] data = new String[22];
        data[0] = "08";
        data[1] = "01";
        data[2] = "00";
        data[3] = "0E";
        data[4] = "00";
        data[5] = fingerIndex_;
        data[6] = userType_;
        // The text copy mirrors the crc array byte for byte, so the appended CRC covers exactly
        // what is sent.
        if (beginTime.equals("")) {
            data[7] = '0' + "0";
            data[8] = '0' + "0";
            data[9] = '0' + "0";
            data[10] = '0' + "0";
        } else {
            try {
                long begin = format.parse(beginTime).getTime() / 1000;
                String beginTime_M1 = Long.toHexString(begin);
                String a1 = beginTime_M1.substring(0, 2);
                String a2 = beginTime_M1.substring(2, 4);
                String a3 = beginTime_M1.substring(4, 6);
                String a4 = beginTime_M1.substring(6, 8);
                data[7] = a1;
                data[8] = a2;
                data[9] = a3;
                data[10] = a4;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (endTime.equals("")) {
            data[11] = '0' + "0";
            data[12] = '0' + "0";
            data[13] = '0' + "0";
            data[14] = '0' + "0";
        } else {
            try {
                long begin = format.parse(endTime).getTime() / 1000;
                String endTime_M1 = Long.toHexString(begin);
                String a1 = endTime_M1.substring(0, 2);
                String a2 = endTime_M1.substring(2, 4);
                String a3 = endTime_M1.substring(4, 6);
                String a4 = endTime_M1.substring(6, 8);
                data[11] = a1;
                data[12] = a2;
                data[13] = a3;
                data[14] = a4;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        data[15] = weekSetUp;
        data[16] = group_;
        data[17] = "00";
        data[18] = "00";
        data[19] = "00";
        data[20] = "00";
        data[21] = "00";
        StringBuffer sb = new StringBuffer();

        for (String datum : data) {
            sb.append(datum);
        }

        String cmd = sb.toString();
        String result = cmd + hexResult;
        Log.v("p_cmd", result);

        bluetoothLeDeviceA.writeBuffer2(result);
    }

    private void fingerprintComplete() {
        // Moves to the next template. After the last one it resets the index and, 90 ms later,
        // writes the unlocking groups.
        currentIndex++;
        if (currentIndex == totalNum) {
            currentIndex = 0;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setMutileCMD();
                }
            }, 90);
        } else {
            writeCMD("06100000000000000000000000000000000000000000AFB0");
        }
    }

    /**
     * Hex of the 16-byte key from the 01 04 reply, held until the 01 05 reply says whether it was
     * accepted.
     */
    private String tempSecret;

    /**
     * Tag 0 sends 01 03 with the second half of secret; any other tag sends 01 02 with the first
     * half. Each half is 32 hex characters, i.e. 16 bytes placed at dataTemp[4] to dataTemp[19].
     * Their CRC is padded to four digits and appended after two zero bytes.
     */
    private void verifySecret(int tag) {
        int[] dataTemp = new int[22];
        StringBuilder sb = new StringBuilder("");
        String ds = "";
        if (tag == 0) {
            sb.append("010300" + "10");// 0x01   0x03  0x0010（16+4）  16 bytes密钥
            ds = secret.substring(32, 64);
            dataTemp[0] = 0x01;
            dataTemp[1] = 0x03;
            dataTemp[2] = 0x00;
            dataTemp[3] = 0x10;
        } else {
            sb.append("010200" + "10");// 0x01   0x02   0x0010（16+4）  16 bytes密钥
            ds = secret.substring(0, 32);
            dataTemp[0] = 0x01;
            dataTemp[1] = 0x02;
            dataTemp[2] = 0x00;
            dataTemp[3] = 0x10;
        }
        int length = ds.length();

        for (int i = 0, j = 0; i < length; i += 2, j += 1) {
            dataTemp[j + 4] = Integer.parseInt(ds.substring(i, i + 2), 16);
            sb.append(ds.substring(i, i + 2));
        }


        sb.append("0000");  //crc校验预留
        dataTemp[20] = 0x00;
        dataTemp[21] = 0x00;

        String hexResult = Integer.toHexString(CRC.crc16(dataTemp));

        if (hexResult.length() == 1) {
            hexResult = "000" + hexResult;
        } else if (hexResult.length() == 2) {
            hexResult = "00" + hexResult;
        } else if (hexResult.length() == 3) {
            hexResult = "0" + hexResult;
        }
        Log.v("Res hex {}", hexResult);

        String data = sb.toString() + hexResult;

        bluetoothLeDeviceA.writeBuffer(data,
                new OnWriteCallback() {
                    @Override
                    public void onSuccess() {
                        Log.e(LOG, "write data success:state");
                    }

                    @Override
                    public void onFailed(int state) {
                        Log.e(LOG, "write data faile-----state" + state);
                    }
                });

    }

    /**
     * 发送广播停止timer
     *
     * @param cancel 0：取消timer    1 ：开始timer
     */
    private void sendBroadcastToTimer(String cancel) {
        // The flows here send 0 when a long Bluetooth operation starts and 1 when it ends or
        // fails.
        Intent intent = new Intent("time_task");
        intent.putExtra("cancel", cancel);
        sendBroadcast(intent);
    }

    private void writeFail(int state) {
        // Any write failure ends the session; state 3 also shows a write-failed toast.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        //写入失败
        if (state == 3) {
            ToastUtils.show(this, "写入失败");
        }
        backToHome();
    }


    private void setSingleMode() {
        // Switches back to single-person mode. After 800 ms it sends the 06 FF wipe, or sends the
        // single-mode command directly if isNeedClearFinger was turned off.
        loadingDialog.text("关闭多人开锁，请稍候");
        loadingDialog.show();
        isClose = true;
        currentIndex = 0;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isNeedClearFinger) {
                    isNeedClearFinger = true;
                    setCloseMultiCMD();
                    return;
                }
                writeCMD("06FF0000000000000000000000000000000000000000CA21");
            }
        }, 800);
    }

    /**
     * Parsed from the TAG 7 response; beginSingleDownload checks its list size.
     */
    private UfcListBean ufcListBean;

    private void beginSingleDownload() {
        // An empty list finishes the switch to single mode with success; otherwise a slot request
        // starts a download.
        if (ufcListBean.getData().getList().size() > 0) {
            downloadFingerPrintCMD();
        } else {
            loadingDialog.dismiss();
            isClose = false;
            sendBroadcastToTimer("1");
            LockInformationAC.open = 1;
            Toast.makeText(SelectFamilyUserAC.this, "成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void setCloseMultiCMD() {
        // Single-mode command; its 09 00 reply leads to CloseManyPeopleLock.
        writeCMD("090000000000000000000000000000000000000000000261");
    }

    /**
     * Record count from the 07 01 reply.
     */
    private int total;
    private void CloseManyPeopleLock() {
        // Tells the server the lock is back in single mode (TAG 7); the response supplies the
        // single-mode list.
        TAG = 7;
        Map<String, String> params = new HashMap<>();
        params.put("deviceCode", lock_id.toLowerCase());
        String URL = String.format(NetField.ENTERPRISE, "device/openModeSwitchForBle?");
        OkHttpUtils.post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(URL)
                .id(100).build()
                .execute(new MyStringCallback2());
        Log.v("发送:", URL + "--" + params.toString());
    }

    /**
     * Handles only the member list request: 200 fills or hides the list, 500103 signs the user out
     * with the offline time, and anything else shows the server message.
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            Toast.makeText(SelectFamilyUserAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取成功", response.toString());
            BaseReponse reponse = GsonUtil.GsonToBean(response, BaseReponse.class);
            if (reponse.getRetCode() == 200) {
                MemberListBean bean = GsonUtil.GsonToBean(response, MemberListBean.class);
                if (bean.getData() != null && bean.getData().size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    userFamilySelectNullFa.setVisibility(View.GONE);
                    initData(bean.getData());
                } else {
                    recyclerView.setVisibility(View.GONE);
                    userFamilySelectNullFa.setVisibility(View.VISIBLE);
                }
            } else if (reponse.getRetCode() == 500103) {
                try {
                    String offlineTime = new JSONObject(response).getJSONObject("data").getString("offlineTime");
                    Offline.LoginOffline(SelectFamilyUserAC.this, offlineTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(SelectFamilyUserAC.this, reponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shared handler for every TAG-dispatched request. It reads retCode, message and a data object
     * before branching, so a response without a data object falls into the catch block.
     */
    private class MyStringCallback2 extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {

            // A network error always drops the dialog. During the final confirmation it ends the
            // session; otherwise it only restarts the timer.
            loadingDialog.dismiss();
            Log.v("多人开锁信息失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(SelectFamilyUserAC.this, "网络异常", Toast.LENGTH_SHORT).show();

            if (TAG == 10) {
                backToHome();
            }else {
                sendBroadcastToTimer("1");
            }
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("多人开锁信息成功返回值", response.toString());
            try {
                JSONObject jsonObject = new JSONObject(response);
                int retCode = jsonObject.getInt("retCode");
                String message = jsonObject.getString("message");
                JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                if (retCode == 200) {   //请求成功
                    if (TAG == 2) {

                        // From here on a Bluetooth drop ends the session. Group values are cast
                        // from data.userGroups.userGroups, and the wipe follows 800 ms later with
                        // the timer held.
                        isBeginSwitchMode = true;
                        Constant.isInMode = true;
                        JSONObject object = jsonObject2.getJSONObject("userGroups");
                        JSONArray jsonArray = object.getJSONArray("userGroups");
                        group = new int[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            group[i] = (int) jsonArray.get(i);
                        }
                        manyPeopleLockBean = GsonUtil.GsonToBean(response, ManyPeopleLockBean.class);

                        sendBroadcastToTimer("0");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                clearAllFingerCMD();
                            }
                        }, 800);
                    } else if (TAG == 3) {
                        // Members the lock already requires are merged into the selection and
                        // bi_list_id before the starting count is taken.
                        if (jsonObject2.has("code")) {
                            JSONArray jsonArray = jsonObject2.getJSONArray("code");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonO = (JSONObject) jsonArray.get(i);
                                if (jsonO.getInt("unlock_required") == 1) {
                                    bi_list_id.append(jsonO.getString("user_id")).append("_");
                                    if (userSelecteds == null) {
                                        userSelecteds = new ArrayList<>();
                                    }
                                    Member member = new Member();
                                    member.setUsername(jsonO.getString("user_name"));
                                    member.setMobile_phone(jsonO.getString("mobile_phone"));
                                    member.setUser_head_img(jsonO.getString("user_head_img"));
                                    member.setUser_id(jsonO.getString("user_id"));
                                    member.setTrue_name(jsonO.getString("true_name"));
                                    userSelecteds.add(member);
                                }
                            }
                        }

                        // The starting selection is counted only after the lock's current
                        // unlockers are merged in, so sureExit compares against the full set.
                        selectedNum = userSelecteds.size();
                        if (selectedNum == 0) {
                            isUserDataEmpty = true;
                        }
                        updateTag();
                        getFamilyMember();
                    } else if (TAG == 4) {
                        fingerprintComplete();
                    } else if (TAG == 5) {
                        fingerprintComplete();

                    } else if (TAG == 6){
                        // Deletes the next delFp entry, or after the last one resets both counters
                        // and starts the downloads.
                        currentIndex++;
                        if (currentIndex < totalNum){
                            deleteFingerPrintCMD();
                        }else {
                            currentIndex=0;
                            totalNum=0;
                            beginDownload();
                        }
                    } else if (TAG == 7) {
                        ufcListBean = GsonUtil.GsonToBean(response,UfcListBean.class);
                        beginSingleDownload();
                    } else if (TAG == 8) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        sendBroadcastToTimer("1");
                        LockInformationAC.open = 2;
                        Toast.makeText(SelectFamilyUserAC.this, "成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (TAG == 9) {
                        fingerprintComplete();
                    } else if (TAG == 10) {
                        // The mode switch is finished, so the in-mode flags are cleared before the
                        // screen finishes. If the app went to the background, onStop kept the
                        // receiver registered, so it is unregistered here.
                        Constant.isInMode = false;
                        isBeginSwitchMode = false;
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        sendBroadcastToTimer("1");
                        LockInformationAC.open = 2;
                        Toast.makeText(SelectFamilyUserAC.this, "成功", Toast.LENGTH_SHORT).show();
                        finish();
                        if (isAppInBk) {
                            unregisterReceiver(wifiReceiver);
                            count--;
                        }
                    }

                } else if (retCode == 500103) {
                    //异地登陆 .  code : 500103   data : {	"offlineTime" " xxxx-xx-xx xx:xx" }
                    String offlineTime = jsonObject2.getString("offlineTime");
                    Offline.LoginOffline(SelectFamilyUserAC.this, offlineTime);
                } else {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // A failed permission confirmation deletes the fingerprint just written, so
                    // the lock keeps no entry the server did not accept.
                    if (TAG == 5) {
                        clearDirtyFinger();
                    }
                    sendBroadcastToTimer("1");
                    Toast.makeText(SelectFamilyUserAC.this, message, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                if (TAG == 5) {
                    clearDirtyFinger();
                }
                sendBroadcastToTimer("1");
                e.printStackTrace();

            }
        }
    }


    private void disconnectDevice() {
        // Sent before the link is closed; writeCMD ignores a failed write of this command.
        writeCMD("01FF000000000000000000000000000000000000000090C7");
    }

    private void backToHome() {
        // Ends the session: clears the mode flag, closes the link only when connected, drops every
        // listener and the temporary key, and returns home with CLEAR_TOP so the screens above
        // home close.
        Constant.isInMode = false;
        if (bluetoothLeDeviceA == null || bluetoothLeDeviceA.getmConnectionState() == 0) {
        } else {
            disconnectDevice();
            bluetoothLeDeviceA.disconnect();
        }
        clear();
        Intent intent = new Intent(this, HomeFragmentAC.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void clear() {
        // Detaches every Bluetooth listener and empties the temporary key before cleaning the
        // shared device object, so no callback reaches this screen afterwards.
        if (bluetoothLeDeviceA != null) {
            bluetoothLeDeviceA.setConnectChangedListener(null);
            bluetoothLeDeviceA.setOnReadListener(null);
            bluetoothLeDeviceA.setOnReadListener2(null);
            bluetoothLeDeviceA.setOnWriteErrorListener(null);
            bluetoothLeDeviceA.setDisConnectListener(null);
            bluetoothLeDeviceA.setOnConnectionErrorListener(null);
            bluetoothLeDeviceA.setTempSecret("");
            Log.v(LOG, "清除单例");
            bluetoothLeDeviceA.clean();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The disconnect listener is removed while paused and reinstalled by onResume.
        bluetoothLeDeviceA.setDisConnectListener(null);
        bluetoothLeDeviceA.setWriteSuccessCallback(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters only when the app is not going to the background, so a backgrounded session
        // still receives the back_task, front_task and Bluetooth broadcasts.
        boolean result = ActivityStack.getInstance().isInBackGround();
        if (!result) {
            unregisterReceiver(wifiReceiver);
            count--;
            Log.v("取消注册", "取消注册");
        } else {
            Log.v("进入后台", "进入后台");
            isAppInBk = true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ble_connect");
        filter.addAction("front_task");
        filter.addAction("back_task");
        filter.addAction("ble_connect_ok");
        registerReceiver(wifiReceiver, filter);
        // count stays at 1 however often onStart runs, which marks that the receiver is
        // registered.
        if (count == 0) {
            count++;
        }
        Log.v("注册", "注册");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (count != 0) {
            unregisterReceiver(wifiReceiver);
        }
        // Drops pending delayed commands so none runs after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }


    private void initReadRecord() {
        // Asks the lock for its record count; the 07 01 reply continues the flow. A failed write
        // only dismisses the dialog.
        String cmd = "070100000000000000000000000000000000000000007D3C";
        bluetoothLeDeviceA.writeBuffer(cmd,
                new OnWriteCallback() {
                    @Override
                    public void onSuccess() {
                        Log.e(LOG, "write data success");
                    }

                    @Override
                    public void onFailed(int state) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Log.e(LOG, "write data fail" + state);
                    }
                });
    }


    private void recordReport() {
        // Uploads the hex collected in record; MyStringCallback3 handles the reply and recognises
        // it by tag 1.
        tag = 1;
        String URL = String.format(NetField.TESTSERVICES, "user/deviceRecordReport");
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", lock_id);
        params.put("data", record.toString());
        Log.v("发送:", URL + "--" + params.toString());
        OkHttpUtils.post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(URL)
                .id(100).build()
                .execute(new MyStringCallback3());
    }

    private int tag;


    /**
     * On 200 the local buffer is emptied and the lock is told to clear its records. Other codes
     * drop the dialog, restart the timer and show the server message.
     */
    private class MyStringCallback3 extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            Toast.makeText(SelectFamilyUserAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取成功", response.toString());
            if (tag == 1) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int retCode = jsonObject.getInt("retCode");
                    JSONObject jsonObject2 = jsonObject.getJSONObject("data");

                    if (retCode == 200) {   //请求成功
                        record.delete(0, record.length());
                        clearRecord();
                    } else if (retCode == 500103) {
                        String offlineTime = jsonObject2.getString("offlineTime");
                        Offline.LoginOffline(SelectFamilyUserAC.this, offlineTime);
                    } else {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        sendBroadcastToTimer("1");
                        Toast.makeText(SelectFamilyUserAC.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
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

    private void clearRecord() {
        // Its 07 FF reply moves on to the server mode switch whatever the outcome.
        String cmd = "07FF000000000000000000000000000000000000000076ED";
        bluetoothLeDeviceA.writeBuffer(cmd,
                new OnWriteCallback() {
                    @Override
                    public void onSuccess() {
                        Log.e(LOG, "write data success");
                    }

                    @Override
                    public void onFailed(int state) {
                        Log.e(LOG, "write data fail" + state);
                    }
                });
    }

}
