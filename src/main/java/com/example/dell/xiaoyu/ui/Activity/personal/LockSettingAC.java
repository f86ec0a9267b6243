/*
 * Registers a nearby Bluetooth lock with the user's account and then copies the account's
 * fingerprint templates into it. The user picks a family or company, a room and, for the Y03B
 * model only, a left or right mounting side. The submit button then starts a secret handshake with
 * the lock through BluetoothLeDeviceA, saves the device on the server and downloads each template
 * in 32 chunks before setting its permissions. Server replies all arrive in MyStringCallback and
 * are routed by the shared TAG field. Lock replies arrive in one read listener and are routed by
 * their first two bytes, so each step starts the next one. A 15-second heartbeat timer is paused
 * during the exchange, and isFinished makes later failures still end in the success dialog.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.BaseReponse;
import com.example.dell.xiaoyu.bean.Family;
import com.example.dell.xiaoyu.bean.FingerPrintListBean;
import com.example.dell.xiaoyu.bean.LocationInfoBean;
import com.example.dell.xiaoyu.bean.LocationSaveBean;
import com.example.dell.xiaoyu.bean.MainNewJson;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.bean.UfcInfoBean;
import com.example.dell.xiaoyu.tools.AESUtil;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.InputCheckUtils;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.CMDUtils;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnDeviceConnectChangedListener;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnReadCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteErrorCallback;
import com.example.dell.xiaoyu.ui.adapter.CompanyNameAdapter;
import com.example.dell.xiaoyu.ui.adapter.RoomTagAdapter;
import com.example.dell.xiaoyu.ui.adapter.RoomTagAdapter2;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;
import com.example.dell.xiaoyu.ui.listener.OnTagClickListener;
import com.example.dell.xiaoyu.ui.other.CRC;
import com.example.dell.xiaoyu.ui.other.FingerDialog;
import com.example.dell.xiaoyu.ui.other.GridItemDecoration;
import com.example.dell.xiaoyu.ui.other.HexUtil;
import com.example.dell.xiaoyu.ui.other.LoadingDialog;
import com.example.dell.xiaoyu.ui.view.FlowTagLayout;
import com.example.zhouwei.library.CustomPopWindow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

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
 * BaseActivity supplies the content view through getLayout and runs init for setup; user_id,
 * equipment_id and lock_id are inherited from it. The intent must carry deviceCode, model_name,
 * url and secret, and may carry selected and newSelected to restore a room choice.
 */
public class LockSettingAC extends BaseActivity {

    @BindView(R.id.lock_setting_back)
    ImageButton lockSettingBack;
    @BindView(R.id.lock_setting_device_name)
    TextView lockSettingDeviceName;
    @BindView(R.id.lock_setting_ll)
    LinearLayout lockSettingLl;
    @BindView(R.id.lock_setting_view)
    View lockSettingView;
    @BindView(R.id.lock_setting_name)
    TextView lockSettingName;
    @BindView(R.id.lock_setting_flow_layout)
    FlowTagLayout flowLayout;
    @BindView(R.id.tag_gridView)
    GridView tagGridView;
    @BindView(R.id.lock_setting_tag1)
    TextView lockSettingTag1;
    @BindView(R.id.lock_setting_tag2)
    TextView lockSettingTag2;
    @BindView(R.id.btn_lock_setting_post)
    Button btnLockSettingPost;
    @BindView(R.id.lock_setting_scroll)
    ScrollView scrollView;
    @BindView(R.id.lock_setting_lock_pic)
    ImageView lockPic;
    /**
     * Families followed by companies, in the order initFamilyList adds them; the popup adapter
     * reports positions in this list.
     */
    private List<Family> list = new ArrayList<>();
    private List<MainNewJson.DataBean.FamilyInfoBean> familyInfoBeans;
    /**
     * Rooms already created under the chosen companyCode. Flow-layout position p from 1 to size
     * maps to element p - 1, position 0 stands for no room, and position size + 1 is the add-room
     * tag.
     */
    private List<LocationInfoBean> locationInfoBeanList = new ArrayList<>();
    private List<MainNewJson.DataBean.LocationInfoBean> locationInfoBeans;
    private List<MainNewJson.DataBean.CompanyInfoBean> companyInfoBeans;
    /**
     * Base room labels from the TAG 3 reply. listItem2 keeps only those whose names no room in
     * locationInfoBeanList already uses, and selected indexes into listItem2.
     */
    private List<LocationInfoBean> listItem;
    private List<LocationInfoBean> listItem2 = new ArrayList<>();
    private LocationSaveBean locationSaveBean;
    private BluetoothLeDeviceA bluetoothLeDeviceA;
    private LoadingDialog loadingDialog;
    private String deviceCode;
    /**
     * Step of the last network request: 1 groups and rooms, 2 create room, 3 base labels, 4 save
     * device, 5 and 6 fingerprint confirmation. MyStringCallback reads it when a reply arrives,
     * not when the request is sent, so only one request may be in flight or its reply is parsed as
     * the wrong kind.
     */
    private int TAG = 1;
    private View contentView;
    private CustomPopWindow mCustomPopWindow;
    private RoomTagAdapter roomTagAdapter;
    /**
     * Grid position in listItem2, or -1 when a flow-layout room is chosen instead. The two click
     * listeners keep this field and newSelected exclusive, and the submit button refuses to start
     * while both are -1.
     */
    private int selected = -1;
    /**
     * Flow-layout position as described for locationInfoBeanList, or -1 when a grid label is
     * chosen.
     */
    private int newSelected = -1;
    /**
     * 0 when companyCode starts with FM or GR, otherwise 1; sent as regType and passed on as
     * lock_type.
     */
    private int type = 0;
    private String url;
    private EditText et;
    private String modelName;
    private String companyCode;
    private String deviceName;
    private String locationName;
    private String locationId;
    /**
     * Connection state saved at init and on the connect and failure callbacks; the submit button
     * stops with a toast while it is 0.
     */
    private int state;
    /**
     * Position of the next template chunk in datas. sendPacket writes chunk 0, and each ack on the
     * second read listener moves it on until it reaches 32.
     */
    private int index = 0;
    private String weekSetUp;
    private int userType;
    private int locknum;
    private String beginTime;
    private String endTime;
    /**
     * Hex secret from the intent. write32Secret sends it whole as 32 bytes, so it must hold 64 hex
     * digits; the half-frame methods use characters 0 to 32 and 32 to 64.
     */
    private String secret;
    private FingerPrintListBean fingerPrintListBean;
    private int userDeviceGroup;
    /**
     * Hex chunks of the decrypted template currently being downloaded, indexed by index.
     */
    private List<String> datas;
    private long randomNum;
    /**
     * Lock slot for the template in progress. It is first read from the 0x06 0x10 reply, then
     * overwritten from the 0x06 0x13 and 0x08 0x01 replies before the server confirmation uses it.
     */
    private int fingerIndex;
    private long cloudId;
    private MainNewJson data;
    /**
     * Set when the server saves the device (TAG 4 success). After that, download failures and
     * disconnects still show the success dialog, because the registration itself went through.
     */
    private boolean isFinished = false;
    private Handler handler = new Handler();
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String firmwareType;
    /**
     * Template being downloaded, counted from 0; fingerprintComplete compares it with totalNum,
     * the size of the server's template list.
     */
    private int currentIndex = 0;
    private int totalNum;
    private String highData;
    private String lowData;
    private AlertDialog.Builder builder;
    /**
     * Turns the begin and end times of time-limited templates into epoch seconds for
     * setPermission; it uses the device's default time zone.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    /**
     * Heartbeat timer and task from startTimer; both are null while no heartbeat is scheduled.
     */
    private Timer timer;
    private TimerTask mTimerTask;
    private Timer timer2;
    private TimerTask mTimerTask2;
    /**
     * The 16-byte value the lock returned in its 0x01 0x04 reply, as hex; it is echoed back by
     * write0105 and handed to BluetoothLeDeviceA once the lock accepts it.
     */
    private String tempSecret;
    private static final String TAG2 = "LockSettingAC";
    /**
     * Posts to the main looper and holds only the 10-second chunk timeout, so
     * removeCallbacksAndMessages(null) on it cancels just that timeout.
     */
    private Handler mTimeoutHandler = new Handler(Looper.getMainLooper());
    private Runnable mCommandTimeoutRunnable = new CommandTimeoutRunnable();
    private long fingerprintId;
    /**
     * 0 means no side chosen, 1 the first tag and 2 the second. Models other than Y03B are set to
     * 1 in init, so they pass the submit check without the side row.
     */
    private int leftOrRight;
    private RoomTagAdapter2 adapter2;

    @Override
    protected int getLayout() {
        return R.layout.activity_lock_setting;
    }


    @Override
    protected void init() {
        // The "gestures" preferences hold the group code last clicked elsewhere, which
        // initFamilyList uses as the default group.
        sharedPreferencesHelper = new SharedPreferencesHelper(LockSettingAC.this, "gestures");
        loadingDialog = new LoadingDialog(LockSettingAC.this, "设备添加中");
        deviceCode = getIntent().getStringExtra("deviceCode");
        // The lowercased code is the one sent to the server and returned in the result intent.
        deviceCode = deviceCode.toLowerCase();
        selected = getIntent().getIntExtra("selected", -1);
        newSelected = getIntent().getIntExtra("newSelected", -1);
        secret = getIntent().getStringExtra("secret");
        modelName = getIntent().getStringExtra("model_name");
        url = getIntent().getStringExtra("url");
        String deviceName = "";
        // The colon-separated parts feed the default name; for example "a1:b2:c3:d4:e5:f6" gives
        // split[4] = "e5" and split[3] = "d4", shown as "E5D4" after the prefix.
        String[] split = deviceCode.split(":");
        // Each model picks a bundled picture when url contains "default", or loads url otherwise.
        // It also sets the firmwareType sent with post and a name prefix. A model that matches no
        // branch keeps an empty name and a null firmwareType.
        if (modelName.equals("Y03B")) {
            if (!url.contains("default")) {
                loadImg();
            } else {
                lockPic.setImageResource(R.drawable.img_new_lock2);
            }
            firmwareType = "C03";
            deviceName = String.format("星桥智能锁%s%s", split[4], split[3]).toUpperCase();
        } else {
            // Only Y03B shows the mounting-side row; the other models hide it and fix leftOrRight
            // at 1.
            lockSettingLl.setVisibility(View.GONE);
            lockSettingView.setVisibility(View.GONE);
            leftOrRight = 1;
            if (modelName.equals("Y02B")) {
                if (!url.contains("default")) {
                    loadImg();
                } else {
                    lockPic.setImageResource(R.drawable.img_new_lock3);
                }
                firmwareType = "C03";
                deviceName = String.format("星桥智能锁%s%s", split[4], split[3]).toUpperCase();
            } else if (modelName.equals("Y04L")) {
                if (!url.contains("default")) {
                    loadImg();
                } else {
                    lockPic.setImageResource(R.drawable.img_new_lock4);
                }
                firmwareType = "C04";
                deviceName = String.format("星桥智能拉杆箱%s%s", split[4], split[3]).toUpperCase();
            } else if (modelName.equals("Y04B")) {
                if (!url.contains("default")) {
                    loadImg();
                } else {
                    lockPic.setImageResource(R.drawable.img_new_lock4);
                }
                firmwareType = "C04B";
                deviceName = String.format("星桥智能拉杆箱%s%s", split[4], split[3]).toUpperCase();
            } else if (modelName.equals("Y05") || modelName.equals("Y05A")) {
                if (!url.contains("default")) {
                    loadImg();
                } else {
                    lockPic.setImageResource(R.drawable.img_new_lock5);
                }
                firmwareType = "C05";
                deviceName = String.format("智能指纹密码器%s%s", split[4], split[3]).toUpperCase();
            }
        }
        lockSettingDeviceName.setText(deviceName);
        // The local deviceName hides the field here, so the field is copied from the text view;
        // the rename dialog updates both later.
        this.deviceName = lockSettingDeviceName.getText().toString();
        Log.v("1234", newSelected + "," + selected);
        roomTagAdapter = new RoomTagAdapter(LockSettingAC.this);
        tagGridView.setAdapter(roomTagAdapter);
        tagGridView.setSelector(new ColorDrawable(0));
        // Picking a grid label clears any flow-layout room, so post sees exactly one of the two
        // choices.
        tagGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected = position;
                roomTagAdapter.check(selected);
                newSelected = -1;
                adapter2.check(newSelected);
            }
        });
        // execute is asynchronous, so the reply runs after the rest of init, and adapter2 below
        // exists by the time initRoomInfo uses it.
        findCompanyOrFamilyAndLocation();
        adapter2 = new RoomTagAdapter2(this);
        flowLayout.setAdapter(adapter2);
        flowLayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                // The last tag, one past the rooms, is the add-room entry. It opens a name dialog
                // that accepts 1 to 12 characters and then calls NewRoomLockList.
                if (position == locationInfoBeanList.size() + 1) {
                    new FingerDialog(LockSettingAC.this, "房间名称", "请输入房间名称", null) {
                        @Override
                        public void ok(String name) {
                            if (TextUtils.isEmpty(name)) {
                                Toast.makeText(LockSettingAC.this, "房间名称为1-12个字", Toast.LENGTH_SHORT).show();
                            } else if (name.length() > 12) {
                                ToastUtils.showShort(LockSettingAC.this, "房间名称为1-12个字");
                            } else {
                                NewRoomLockList(name);
                                dismiss();
                            }
                        }

                        @Override
                        public void cancel1() {
                            super.cancel();
                        }
                    }.show();
                } else {
                    // Any other tag, including position 0, becomes the room choice and clears the
                    // grid choice.
                    newSelected = position;//代表自定义房间
                    adapter2.check(newSelected);
                    selected = -1;
                    roomTagAdapter.check(selected);
                }
            }
        });
        // Reapplies a room choice passed in by the caller to both adapters.
        if (newSelected != -1 || selected != -1) {
            adapter2.check(newSelected);
            roomTagAdapter.check(selected);
        }
        // The listeners set below replace whatever BluetoothLeDeviceA held before, and onDestroy
        // sets them back to null.
        bluetoothLeDeviceA = BluetoothLeDeviceA.getInstance(LockSettingAC.this);
        bluetoothLeDeviceA.setOnReadListener(new OnReadCallback() {
            @Override
            public void onReadSuccess(final byte[] result) {
                byte[] result2 = new byte[2];
                result2[0] = result[2];
                result2[1] = result[3];
                final int length = Integer.parseInt(HexUtil.bytesToHex(result2), 16);
                Log.v("length", length + "");
                final byte[] data = new byte[length];
                for (int i = 0; i < length; i++) {
                    data[i] = result[i + 4];
                }
                // Parsing runs on the Bluetooth callback thread, while the steps below touch views
                // and dialogs, so they run on the UI thread. Each branch handles one reply and
                // starts the next step.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reply to the 0x01 0x04 frame from write32Secret. Only a 16-byte payload
                        // continues, and it is echoed back by write0105.
                        if (result[0] == 0x01 && result[1] == 0x04) {
                            if (length == 16) {
                                String secret = HexUtil.bytesToHex(data);
                                tempSecret = secret;
                                write0105(tempSecret);
                            } else {
                                loadingDialog.dismiss();
                                ToastUtils.show(LockSettingAC.this, "验证失败");
                            }
                        }
                        // Reply to the 0x01 0x05 frame. Status 1 hands tempSecret to the device
                        // object; Y03B then sends its mounting side before post, while other
                        // models go straight to post.
                        if (result[0] == 0x01 && result[1] == 0x05) {
                            if (data[0] == 0x01) {
                                bluetoothLeDeviceA.setTempSecret(tempSecret);
                                if (modelName.equals("Y03B")) {
                                    postLeftOrRight();
                                } else {
                                    post();
                                }
                            } else {
                                loadingDialog.dismiss();
                                ToastUtils.show(LockSettingAC.this, "验证失败");
                            }
                        }
                        // Status 1 saves the device; any other status only shows a toast.
                        if (result[0] == 0x09 && result[1] == 0x02) {
                            if (data[0] == 0x01) {
                                post();
                            } else {
                                ToastUtils.show(LockSettingAC.this, "设置左右模式失败");
                            }
                        }
                        // Reply to setDateTime's 0x03 0x01 frame. The template download starts
                        // only when the TAG 4 reply listed at least one template; otherwise
                        // registration ends here through next.
                        if (result[0] == 0x03 && result[1] == 0x01) {
                            if (fingerPrintListBean.getData().getList() != null) {
                                if (fingerPrintListBean.getData().getList().size() > 0) {
                                    beginDownLoad();
                                } else {
                                    next();
                                }
                            } else {
                                next();
                            }

                        }
                        // The half-secret frames chain: a 0x02 0xF0 ack sends the second half with
                        // writeSecret(0), and a 0x02 0xF1 ack sends the whole secret with
                        // write32Secret.
                        if (result[0] == 0x02 && result[1] == (byte) 0xF0) {
                            if (data[0] == 0x01) {
                                writeSecret(0);
                            } else {
                                ToastUtils.show(LockSettingAC.this, "写入失败");
                            }
                        }
                        if (result[0] == 0x02 && result[1] == (byte) 0xF1) {
                            if (data[0] == 0x01) {
                                write32Secret();
                            } else {
                                ToastUtils.show(LockSettingAC.this, "写入失败");
                            }
                        }
                        // The 0x02 0xF2 payload is kept as the first half, then the second half is
                        // read with readSecret(0). On 0x02 0xF3, post runs only if both halves
                        // match the two halves of secret.
                        if (result[0] == 0x02 && result[1] == (byte) 0xF2) {
                            highData = HexUtil.bytesToHex(data);
                            readSecret(0);
                        }
                        if (result[0] == 0x02 && result[1] == (byte) 0xF3) {
                            lowData = HexUtil.bytesToHex(data);
                            if (highData.equals(secret.substring(0, 32)) && lowData.equals(secret.substring(32, 64))) {
                                post();
                            }
                        }
                        // A 0x01 0x02 ack with status 1 sends the second half with
                        // verifySecret(0).
                        if (result[0] == 0x01 && result[1] == 0x02) {
                            if (data[0] == 0x01) {
                                verifySecret(0);
                            } else {
                                ToastUtils.show(LockSettingAC.this, "验证连接失败");
                            }
                        }
                        // The payload is either FF, meaning the lock has no free slot, or the slot
                        // number for the next template.
                        if (result[0] == 0x06 && result[1] == (byte) 0x10) {
                            String str = HexUtil.bytesToHex(data);
                            if (str.toUpperCase().equals("FF")) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                startTimer();
                                ToastUtils.show(LockSettingAC.this, "准备失败，没有空间存储");
                            } else {
                                // The slot arrives as hex; for example a payload of 00 07 reads as
                                // "0007", which is slot 7.
                                fingerIndex = Integer.parseInt(HexUtil.bytesToHex(data), 16);
                                totalNum = fingerPrintListBean.getData().getList().size();
                                loadingDialog.text(String.format("下载指纹（%s/%s）...", currentIndex + 1, totalNum));
                                UfcInfoBean ufcInfoBean = fingerPrintListBean.getData().getList().get(currentIndex);
                                // Templates are stored AES-encrypted in ECB mode under a key
                                // obtained by Base64-decoding the literal. A null result stops the
                                // download with a toast and restarts the heartbeat.
                                String data_key = new String(Base64.decode("eXVxaWRhdGE=".getBytes(), Base64.DEFAULT));
                                String data1 = AESUtil.AES_Decrypt(ufcInfoBean.getFinger(), data_key, "ECB");
                                if (data1 != null) {
                                    Log.v("original", data1);
                                    // getStrList is given a length of 278; sendPacket and the
                                    // second read listener send the resulting list from index 0 to
                                    // 31.
                                    datas = HexUtil.getStrList(data1, 278);
                                    fingerprintId = ufcInfoBean.getFingerId();
                                    cloudId = ufcInfoBean.getFingerprintCloudId();
                                    userType = ufcInfoBean.getUserType();
                                    userDeviceGroup = ufcInfoBean.getUserDeviceGroup();
                                    randomNum = ufcInfoBean.getRandomNum();
                                    // Types 1 and 4 are both sent as type 1 with no time window.
                                    // Type 2 takes its begin, end and week fields, with the week
                                    // padded to two digits, for example "3" to "03". Type 3 takes
                                    // a time window and a lock count.
                                    if (userType == 4 || userType == 1) {
                                        userType = 1;
                                        beginTime = "";
                                        endTime = "";
                                        locknum = 0;
                                        weekSetUp = "00";
                                    }
                                    if (userType == 2) {
                                        beginTime = ufcInfoBean.getBeginTime();
                                        endTime = ufcInfoBean.getEndTime();
                                        locknum = 0;
                                        weekSetUp = ufcInfoBean.getWeek();
                                        if (weekSetUp.length() == 1) {
                                            weekSetUp = "0" + weekSetUp;
                                        }
                                    }
                                    if (userType == 3) {
                                        beginTime = ufcInfoBean.getBeginTime();
                                        endTime = ufcInfoBean.getEndTime();
                                        locknum = ufcInfoBean.getLockNum();
                                        weekSetUp = "00";
                                    }
                                    // index restarts at 0 for every template, and the first chunk
                                    // is sent 30 ms later through handler.
                                    index = 0;
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            sendPacket();
                                        }
                                    }, 30);
                                } else {
                                    loadingDialog.dismiss();
                                    ToastUtils.show(LockSettingAC.this, "指纹模板数据错误");
                                    startTimer();
                                }
                            }
                        }
                        // Status 1 means the lock stored all the chunks; write13 then asks for the
                        // template to be committed.
                        if (result[0] == 0x06 && result[1] == (byte) 0x12) {
                            if (data[0] == 0x01) {
                                Log.v(TAG2, "设备接收完成:");
                                write13();
                            } else {
                                loadingDialog.dismiss();
                                ToastUtils.show(LockSettingAC.this, "存储下载的模板数据异常");
                            }
                        }
                        // Java bytes are signed, so -2 is 0xFE, which is answered by polling with
                        // write13 again, and -1 is 0xFF, which means failure. Any other value is
                        // success, with the slot in data[1].
                        if (result[0] == 0x06 && result[1] == (byte) 0x13) {
                            if (data[0] == -2) {
                                write13();
                            } else if (data[0] == -1) {
                                loadingDialog.dismiss();
                                startTimer();
                                ToastUtils.show(LockSettingAC.this, "指纹数据下载到指纹模组失败");
                                if (isFinished) {
                                    addSuccessDialog();
                                }
                            } else {
                                byte b = data[0];
                                fingerIndex = data[1];
                                Log.v(TAG2, "下载成功:" + b + "," + fingerIndex);
                                setPermission();
                            }
                        }
                        // The permission reply ends the chunk timeout. data[1] is the status and
                        // data[0] the slot the server is told about.
                        if (result[0] == 0x08 && result[1] == 0x01) {
                            mTimeoutHandler.removeCallbacksAndMessages(null);
                            if (data[1] == 0x01) {
                                fingerIndex = data[0];
                                confirmFingerPermission();
                            }
                            if (data[1] == 0x00) {
                                ToastUtils.show(LockSettingAC.this, "权限设置失败");
                                loadingDialog.dismiss();
                            }
                        }
                    }
                });
            }
        });
        // Chunk acks from writeBuffer2 arrive here. Acks at index 0 to 30 advance and write the
        // next chunk, so chunks 0 to 31 are sent, 32 in all. The ack at 31 only moves index to 32,
        // and later calls do nothing until the next template resets it.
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
        // Only reacts while the loading dialog is up, so write errors outside an add flow are
        // ignored.
        bluetoothLeDeviceA.setOnWriteErrorListener(new OnWriteErrorCallback() {
            @Override
            public void onWriteError() {
                if (loadingDialog.isShowing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(LockSettingAC.this, "设备无响应");
                            loadingDialog.dismiss();
                            startTimer();
                        }
                    });
                }
            }
        });
        bluetoothLeDeviceA.setConnectChangedListener(new OnDeviceConnectChangedListener() {
            @Override
            public void onConnected() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.v("TAG", "蓝牙配对成功");
                        state = bluetoothLeDeviceA.getmConnectionState();
                    }
                });
            }

            @Override
            public void onService() {

            }

            // A disconnect after the server saved the device still shows the success dialog.
            @Override
            public void onDisconnected() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.v("TAG", "蓝牙连接中断");
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (isFinished) {
                            addSuccessDialog();
                        }
                    }
                });
            }

            @Override
            public void onFailure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.v("TAG", "蓝牙连接失败");
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        state = bluetoothLeDeviceA.getmConnectionState();
                        ToastUtils.show(LockSettingAC.this, "蓝牙连接中断");
                    }
                });
            }
        });
        // Captures the connection state at start, then the heartbeat begins.
        state = bluetoothLeDeviceA.getmConnectionState();
        startTimer();
    }

    /**
     * Loads the lock picture from url with the full disk cache and without the fade animation.
     */
    private void loadImg() {
        Glide.with(this).load(url).apply(new RequestOptions().skipMemoryCacheOf(false).
                diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()).into(lockPic);
    }

    /**
     * Sends one of two fixed frames chosen by leftOrRight: 1 picks the first and any other value
     * the second. A failed write shows a toast only while the loading dialog is up.
     */
    private void postLeftOrRight() {
        String command = "";
        if (leftOrRight == 1) {
            command = "090200010100000000000000000000000000000000004D83";
        } else {
            command = "090200010000000000000000000000000000000000001C7F";
        }
        bluetoothLeDeviceA.writeBuffer(command, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG2, "write data success:state");
            }

            @Override
            public void onFailed(int state) {
                Log.e(TAG2, "write data faile-----state" + state);
                if (loadingDialog.isShowing()) {
                    ToastUtils.show(LockSettingAC.this, "写入数据失败");
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds a 24-byte frame: header 01 05 00 10, the 16 bytes of secret, two zero bytes, then a
     * CRC-16 over the first 22 bytes. As hex that is 8 + 32 + 4 + 4 = 48 characters.
     */
    private void write0105(String secret) {
        String res;
        // The two trailing zeros are part of the CRC input; they match the "0000" appended to the
        // hex string.
        int[] buffer = new int[22];
        StringBuilder builder = new StringBuilder("");
        builder.append("01050010");
        buffer[0] = 0x01;
        buffer[1] = 0x05;
        buffer[2] = 0x00;
        buffer[3] = 0x10;
        int i = 0;
        // Each pair of hex digits becomes one byte, both in the CRC buffer and in the outgoing
        // string, so the two always carry the same payload.
        for (int j = 0; j < secret.length(); j += 2) {
            buffer[4 + i] = Integer.parseInt(secret.substring(j, j + 2), 16);
            i++;
            builder.append(secret.substring(j, j + 2));
        }
        buffer[20] = 0;
        buffer[21] = 0;
        builder.append("0000");
        // toHexString drops leading zeros, so the CRC is left-padded to four digits; for example
        // 0x3f gives "3f", which becomes "003f".
        String hex = Integer.toHexString(CRC.crc16(buffer));
        if (hex.length() == 1) {
            hex = "000" + hex;
        } else if (hex.length() == 2) {
            hex = "00" + hex;
        } else if (hex.length() == 3) {
            hex = "0" + hex;
        }
        Log.v("Res hex {}", hex);
        res = builder.toString() + hex;
        bluetoothLeDeviceA.writeBuffer(res, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG2, "write data success:state");
            }

            @Override
            public void onFailed(int state) {
                Log.e(TAG2, "write data faile-----state" + state);
                if (loadingDialog.isShowing()) {
                    ToastUtils.show(LockSettingAC.this, "写入数据失败");
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * State 0 sends the second half of secret under 01 03, and any other state sends the first
     * half under 01 02, in the same 24-byte frame layout with CRC as write0105.
     */
    private void verifySecret(int state) {
        String res;
        int[] buffer = new int[22];
        final StringBuilder builder = new StringBuilder("");
        int i = 0;
        String str = "";
        if (state == 0) {
            builder.append("01030010");
            buffer[0] = 0x01;
            buffer[1] = 0x03;
            buffer[2] = 0x00;
            buffer[3] = 0x10;
            str = secret.substring(32, 64);
        } else {
            builder.append("01020010");
            buffer[0] = 0x01;
            buffer[1] = 0x02;
            buffer[2] = 0x00;
            buffer[3] = 0x10;
            str = secret.substring(0, 32);
        }
        for (int j = 0; j < str.length(); j += 2) {
            buffer[4 + i] = Integer.parseInt(str.substring(j, j + 2), 16);
            i++;
            builder.append(str.substring(j, j + 2));
        }
        builder.append("0000");
        buffer[20] = 0;
        buffer[21] = 0;
        String hex = Integer.toHexString(CRC.crc16(buffer));
        if (hex.length() == 1) {
            hex = "000" + hex;
        } else if (hex.length() == 2) {
            hex = "00" + hex;
        } else if (hex.length() == 3) {
            hex = "0" + hex;
        }
        Log.v("Res hex {}", hex);
        res = builder.toString() + hex;
        bluetoothLeDeviceA.writeBuffer(res, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG2, "write data success:state");
            }

            @Override
            public void onFailed(int state) {
                Log.e(TAG2, "write data faile-----state" + state);
                if (loadingDialog.isShowing()) {
                    ToastUtils.show(LockSettingAC.this, "写入数据失败");
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Clears the temporary secret on the device object first, then sends the whole 32-byte secret
     * under 01 04 00 20. The CRC covers 4 + 32 + 2 = 38 bytes, and the frame is 80 hex characters.
     */
    private void write32Secret() {
        bluetoothLeDeviceA.setTempSecret("");
        String res;
        int[] buffer = new int[38];
        final StringBuilder builder = new StringBuilder("");
        int i = 0;
        builder.append("01040020");
        buffer[0] = 0x01;
        buffer[1] = 0x04;
        buffer[2] = 0x00;
        buffer[3] = 0x20;
        for (int j = 0; j < secret.length(); j += 2) {
            buffer[4 + i] = Integer.parseInt(secret.substring(j, j + 2), 16);
            i++;
            builder.append(secret.substring(j, j + 2));
        }
        builder.append("0000");
        buffer[36] = 0;
        buffer[37] = 0;
        String hex = Integer.toHexString(CRC.crc16(buffer));
        if (hex.length() == 1) {
            hex = "000" + hex;
        } else if (hex.length() == 2) {
            hex = "00" + hex;
        } else if (hex.length() == 3) {
            hex = "0" + hex;
        }
        Log.v("Res hex {}", hex);
        res = builder.toString() + hex;
        bluetoothLeDeviceA.writeBuffer(res, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG2, "write data success:state");
            }

            @Override
            public void onFailed(int state) {
                Log.e(TAG2, "write data faile-----state" + state);
                if (loadingDialog.isShowing()) {
                    ToastUtils.show(LockSettingAC.this, "写入数据失败");
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * State 0 writes the second half of secret under 02 F1, and any other state writes the first
     * half under 02 F0, using the 24-byte frame layout with CRC.
     */
    private void writeSecret(int state) {
        String res;
        int[] buffer = new int[22];
        final StringBuilder builder = new StringBuilder("");
        int i = 0;
        String str = "";
        if (state == 0) {
            builder.append("02F10010");
            buffer[0] = 0x02;
            buffer[1] = 0xF1;
            buffer[2] = 0x00;
            buffer[3] = 0x10;
            str = secret.substring(32, 64);
        } else {
            builder.append("02F00010");
            buffer[0] = 0x02;
            buffer[1] = 0xF0;
            buffer[2] = 0x00;
            buffer[3] = 0x10;
            str = secret.substring(0, 32);
        }
        for (int j = 0; j < str.length(); j += 2) {
            buffer[4 + i] = Integer.parseInt(str.substring(j, j + 2), 16);
            i++;
            builder.append(str.substring(j, j + 2));
        }
        builder.append("0000");
        buffer[20] = 0;
        buffer[21] = 0;
        String hex = Integer.toHexString(CRC.crc16(buffer));
        if (hex.length() == 1) {
            hex = "000" + hex;
        } else if (hex.length() == 2) {
            hex = "00" + hex;
        } else if (hex.length() == 3) {
            hex = "0" + hex;
        }
        Log.v("Res hex {}", hex);
        res = builder.toString() + hex;
        bluetoothLeDeviceA.writeBuffer(res, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG2, "write data success:state");
            }

            @Override
            public void onFailed(int state) {
                Log.e(TAG2, "write data faile-----state" + state);
                if (loadingDialog.isShowing()) {
                    ToastUtils.show(LockSettingAC.this, "写入数据失败");
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends one of two fixed frames chosen by state; a failed write shows a toast only while the
     * loading dialog is up.
     */
    private void readSecret(int state) {
        String command = "";
        if (state == 0) {
            command = "02F30010000000000000000000000000000000000000EBDD";
        } else {
            command = "02F20010000000000000000000000000000000000000FB0C";
        }
        bluetoothLeDeviceA.writeBuffer(command, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG2, "write data success:state");
            }

            @Override
            public void onFailed(int state) {
                Log.e(TAG2, "write data faile-----state" + state);
                if (loadingDialog.isShowing()) {
                    ToastUtils.show(LockSettingAC.this, "写入数据失败");
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 1、查询公司 或 家庭 和位置 */
    private void findCompanyOrFamilyAndLocation() {
        // Set before sending so the reply goes through the TAG 1 branch, which builds the group
        // list and rooms and then asks for the base labels.
        TAG = 1;
        Map<String, String> map = new HashMap<>();
        map.put("userId", user_id);
        OkHttpUtils.get()
                .params(map)
                .addHeader("loginToken", equipment_id)
                .url(String.format(NetField.ENTERPRISE, "userLocation/findCompanyOrFamilyAndLocation"))
                .id(100)
                .build()
                .execute(new MyStringCallback());
    }

    /**
     * 房间添加 2、 */
    private void NewRoomLockList(String location_name) {
        // Creates a room with no devices under the current companyCode; the TAG 2 reply adds it
        // both to adapter2 and to locationInfoBeanList.
        TAG = 2;
        Map<String, String> map = new HashMap<>();
        map.put("userId", user_id);
        map.put("companyCode", companyCode);
        map.put("deviceCodes", "");
        map.put("locationName", location_name);
        String url = String.format(NetField.ENTERPRISE, "userLocation/createRoom?");
        OkHttpUtils
                .post()
                .params(map)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + map.toString());
    }

    /**
     * 房间 */
    private void getRoomLabel() {
        // The request has no parameters; its reply fills listItem and filters it into listItem2.
        TAG = 3;
        HashMap<String, String> map = new HashMap<>();
        String url = String.format(NetField.ENTERPRISE, "baseLocation/listBaseLocation?");
        OkHttpUtils
                .post()
                .params(map)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + map.toString());
    }

    /**
     * 添加完成
     */
    private void next() {
        // Reached when the lock confirms the time and there are no templates, and after the last
        // template; both cases end in the success dialog.
        loadingDialog.dismiss();
        Log.v(TAG2, "添加用户成功");
        startTimer();
        addSuccessDialog();
    }


    /**
     * 清除蓝牙模块残留数据
     */
    private void clearDirtyFinger() {
        // Sends a 0x06 0x04 frame built by CMDUtils with the current slot. It runs when the server
        // rejects or fails to confirm a downloaded template; failures are only logged.
        int[] users = new int[]{fingerIndex};
        CMDUtils cmdUtils = new CMDUtils(0x06, 0x04, users.length, users);
        Log.v("CMDUtils", cmdUtils.getResultData());
        bluetoothLeDeviceA.writeBuffer(cmdUtils.getResultData(), new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG2, "write data success");
            }

            @Override
            public void onFailed(int state) {
                Log.e(TAG2, "write data fail" + state);
            }
        });
    }

    /**
     * 断开设备
     */
    private void disconnectDevice() {
        // Sends a fixed frame before the Bluetooth link is dropped; failures are only logged.
        bluetoothLeDeviceA.writeBuffer("01FF000000000000000000000000000000000000000090C7", new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG2, "write data success:state");
            }

            @Override
            public void onFailed(int state) {
                Log.e(TAG2, "write data faile-----state" + state);
            }
        });
    }

    /**
     * Cancels the second timer and its task and nulls both.
     */
    private void cancelTimer2() {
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
     * Writes the chunk at index over the second write channel and arms a 10-second timeout. Only
     * the 0x08 0x01 reply or onDestroy removes that timeout.
     */
    private void sendPacket() {
        bluetoothLeDeviceA.writeBuffer2(datas.get(index));
        mTimeoutHandler.postDelayed(mCommandTimeoutRunnable, 10000);
    }

    @OnClick({R.id.lock_setting_back, R.id.lock_setting_device_name, R.id.lock_setting_name, R.id.lock_setting_tag1,
            R.id.lock_setting_tag2, R.id.btn_lock_setting_post})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lock_setting_back:
                finish();
                break;
            case R.id.lock_setting_device_name:
                et = new EditText(LockSettingAC.this);
                et.setText(lockSettingDeviceName.getText().toString());
                // The rename dialog trims the text only for the empty check, so spaces count
                // toward the 12-character limit; a valid name updates both the view and
                // deviceName.
                new FingerDialog(LockSettingAC.this, "修改设备名称", null, lockSettingDeviceName.getText().toString()) {
                    @Override
                    public void ok(String text) {
                        super.ok();
                        if (TextUtils.isEmpty(text.trim())) {
                            Toast.makeText(LockSettingAC.this, "设备名称由1-12个字符组成", Toast.LENGTH_SHORT).show();
                        } else if (text.length() > 12) {
                            Toast.makeText(LockSettingAC.this, "设备名称由1-12个字符组成", Toast.LENGTH_SHORT).show();
                        } else {
                            lockSettingDeviceName.setText(text);
                            deviceName = text;
                            dismiss();
                        }
                    }

                    @Override
                    public void cancel1() {
                        super.cancel();
                    }
                }.show();
                break;
            case R.id.lock_setting_name:
                // Shows the group list as a drop-down under the group name; picking one is handled
                // in handleListView.
                contentView = LayoutInflater.from(LockSettingAC.this).inflate(R.layout.pop_list, null);
                handleListView(contentView);
                mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(LockSettingAC.this)
                        .setView(contentView)
                        .setFocusable(true)
                        .setOutsideTouchable(true)
                        .enableBackgroundDark(true)
                        .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .create();
                mCustomPopWindow.showAsDropDown(lockSettingName, 0, 0);
                break;
            // The two side tags restyle each other as a pair and set leftOrRight.
            case R.id.lock_setting_tag1:
                lockSettingTag1.setBackgroundResource(R.drawable.button_green_bg_selected);
                lockSettingTag1.setTextColor(getResources().getColor(R.color.white));
                lockSettingTag2.setBackgroundResource(R.drawable.button_white_bg);
                lockSettingTag2.setTextColor(getResources().getColor(R.color.grey_66));
                leftOrRight = 1;//左开
                break;
            case R.id.lock_setting_tag2:
                lockSettingTag2.setBackgroundResource(R.drawable.button_green_bg_selected);
                lockSettingTag2.setTextColor(getResources().getColor(R.color.white));
                lockSettingTag1.setBackgroundResource(R.drawable.button_white_bg);
                lockSettingTag1.setTextColor(getResources().getColor(R.color.grey_66));
                leftOrRight = 2;//右开
                break;
            case R.id.btn_lock_setting_post:
                // Checks run in order: a room must be chosen, then a side, then a live connection,
                // then the saved state.
                if (newSelected == -1 && selected == -1) {
                    ToastUtils.show(LockSettingAC.this, getResources().getString(R.string.no_room_selected));
                } else if (leftOrRight == 0) {
                    ToastUtils.show(LockSettingAC.this, "请选择柜门装锁位置");
                } else {
                    // Checks the connection state and Bluetooth enablement live on the device
                    // object; a dialog with only the ok button explains that Bluetooth is needed.
                    if (bluetoothLeDeviceA.getmConnectionState() == 0 || !bluetoothLeDeviceA.isEnable()) {
                        final FingerDialog fingerDialog = new FingerDialog(LockSettingAC.this, "提示", "蓝牙未连接，该操作需要连接蓝牙", false) {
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
                    if (state == 0) {
                        ToastUtils.show(LockSettingAC.this, "蓝牙连接异常");
                        return;
                    }
                    loadingDialog.text("设备添加中");
                    loadingDialog.show();
                    // Stops the heartbeat so its frames are not written during the handshake; the
                    // end of the flow and most failure paths call startTimer again.
                    cancelTimer();
                    // The handshake starts 500 ms after the dialog is shown, with write32Secret.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            write32Secret();
                        }
                    }, 500);
                }
                break;
        }
    }

    /**
     * Turns the room choice into a name and id. For example, with three rooms and newSelected 2,
     * it sends the name and id of locationInfoBeanList.get(1). A grid label sends its name with an
     * empty id, and position 0 sends an empty name with id "0".
     */
    private void post() {
        if (newSelected == -1 && selected >= 0) {
            locationName = listItem2.get(selected).getLocation_name();
            locationId = "";
        } else if (selected == -1 && newSelected > 0) {
            locationName = locationInfoBeanList.get(newSelected - 1).getLocation_name();
            locationId = String.valueOf(locationInfoBeanList.get(newSelected - 1).getId());
        } else if (selected == -1 && newSelected == 0) {
            locationName = "";
            locationId = "0";
        }
        Log.v("select", locationName + "," + locationId);
        // The TAG 4 reply carries the template list used by the download steps.
        TAG = 4;
        Map<String, String> map = new HashMap<>();
        map.put("userId", user_id);
        map.put("deviceCode", deviceCode);
        map.put("regType", String.valueOf(type));
        map.put("allow", "0");
        map.put("companyCode", companyCode);
        map.put("deviceName", deviceName);
        map.put("locationId", locationId);
        map.put("locationName", locationName);
        map.put("firmwareType", firmwareType);
        map.put("secret", secret);
        String url = String.format(NetField.TESTSERVICES, "user/saveDeviceEquipmentForBle2");
        OkHttpUtils.post().params(map).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback());

        Log.v("发送:", url);
    }

    /**
     * Fills the popup with list. A click switches companyCode and type, clears both room lists and
     * rebuilds them from the data already loaded.
     */
    private void handleListView(View contentView) {

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(LockSettingAC.this);
        recyclerView.setLayoutManager(layoutManager);
        GridItemDecoration divider = new GridItemDecoration(LockSettingAC.this, 1);
        divider.setDrawable(ContextCompat.getDrawable(LockSettingAC.this, R.drawable.divider));
        recyclerView.addItemDecoration(divider);
        CompanyNameAdapter mAdapter = new CompanyNameAdapter();
        mAdapter.setData(list, LockSettingAC.this, companyCode);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mCustomPopWindow.dissmiss();
                lockSettingName.setText(list.get(position).getFamily_name());
                companyCode = list.get(position).getFamily_code();
                if (companyCode.startsWith("FM") || companyCode.startsWith("GR")) {
                    type = 0;
                } else {
                    type = 1;
                }
                if (locationInfoBeanList.size() > 0) {
                    locationInfoBeanList.clear();
                }
                if (listItem2.size() > 0) {
                    listItem2.clear();
                }
                // initRoomInfo must run first because initDefaultRoom filters the base labels
                // against the rooms it fills; listItem must already hold the TAG 3 reply.
                initRoomInfo();
                initDefaultRoom();
            }
        });
    }


    /**
     * Merges families then companies into list, so a family code is found before a company code.
     */
    private void initFamilyList() {
        int size1 = familyInfoBeans.size();
        int size2 = companyInfoBeans.size();
        for (int i = 0; i < size1; i++) {
            Family family = new Family();
            family.setFamily_code(familyInfoBeans.get(i).getFamily_code());
            family.setFamily_name(familyInfoBeans.get(i).getFamily_name());
            family.setUserHeadImg(familyInfoBeans.get(i).getLogo());
            list.add(family);
        }
        for (int i = 0; i < size2; i++) {
            Family family = new Family();
            family.setFamily_code(companyInfoBeans.get(i).getCompany_code());
            family.setFamily_name(companyInfoBeans.get(i).getCompany_name());
            family.setUserHeadImg(companyInfoBeans.get(i).getLogo());
            list.add(family);
        }

        // The first entry is the default group unless the stored code matches one. Any match sets
        // companyCode, the shown name and type.
        if (list.size() > 0) {
            companyCode = list.get(0).getFamily_code();
            lockSettingName.setText(list.get(0).getFamily_name());
            String item_click_code = sharedPreferencesHelper.getStringSharedPreference(user_id + "item_click_code", "");
            Log.v("code", item_click_code);
            for (int i = 0; i < list.size(); i++) {
                if (item_click_code.equals(list.get(i).getFamily_code())) {
                    companyCode = list.get(i).getFamily_code();
                    lockSettingName.setText(list.get(i).getFamily_name());
                    break;
                }
            }

            if (companyCode.startsWith("FM") || companyCode.startsWith("GR")) {
                type = 0;
            } else {
                type = 1;
            }
        }

    }

    /**
     * Keeps each base label whose name matches no existing room; for example base labels A and B
     * with an existing room B leave listItem2 with A only. Whether type is 0 or 1, the same name
     * test is applied.
     */
    private void initDefaultRoom() {
        int size = listItem.size();
        int size2 = locationInfoBeanList.size();
        boolean ifExist = false;
        if (type == 0) {
            for (int i = 0; i < size; i++) {
                ifExist = false;
                for (int j = 0; j < size2; j++) {
                    if (listItem.get(i).getLocation_name().equals(locationInfoBeanList.get(j).getLocation_name())) {
                        ifExist = true;
                        break;
                    }
                }
                if (!ifExist) {
                    listItem2.add(listItem.get(i));
                }
            }
        } else {
            for (int i = 0; i < size; i++) {
                ifExist = false;
                for (int j = 0; j < size2; j++) {
                    if (listItem.get(i).getLocation_name().equals(locationInfoBeanList.get(j).getLocation_name())) {
                        ifExist = true;
                        Log.v("123", listItem.get(i).getLocation_name() + "," + locationInfoBeanList.get(j).getLocation_name());
                        break;
                    }
                }
                if (!ifExist) {
                    listItem2.add(listItem.get(i));
                }
            }
        }
        roomTagAdapter.update(listItem2);
    }

    /**
     * Copies the rooms whose company code equals companyCode, then defaults the choice to flow
     * position 0 and clears the grid choice.
     */
    private void initRoomInfo() {
        int size = locationInfoBeans.size();
        for (int i = 0; i < size; i++) {
            if (companyCode.equals(locationInfoBeans.get(i).getCompany_code())) {
                LocationInfoBean locationInfoBean = new LocationInfoBean();
                locationInfoBean.setId(locationInfoBeans.get(i).getId());
                locationInfoBean.setCompany_code(locationInfoBeans.get(i).getCompany_code());
                locationInfoBean.setLocation_name(locationInfoBeans.get(i).getLocation_name());
                locationInfoBeanList.add(locationInfoBean);
            }
        }
        adapter2.setData(locationInfoBeanList);
        newSelected = 0;
        selected = -1;
        roomTagAdapter.check(selected);
    }

    /**
     * 设置一个输入过滤器，来实现禁止输入Emoji表情
     */
    private void setProhibitEmoji(EditText editText) {
        // Applies both of InputCheckUtils' filters at once, replacing any filters the field
        // already had.
        InputFilter[] filter = new InputFilter[]{InputCheckUtils.getInputFilterProhibitEmoji(this), InputCheckUtils.getInputFilterProhibitSP(this)};
        editText.setFilters(filter);
    }

    /**
     * One callback serves every request; onResponse and onError branch on TAG as it stands when
     * the reply arrives.
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            Toast.makeText(LockSettingAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            loadingDialog.dismiss();
            if (TAG == 6) {
                clearDirtyFinger();
                startTimer();
                if (isFinished) {
                    addSuccessDialog();
                }
            }
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取成功", response.toString());
            // Retcode 200 stores the rooms, families and companies, builds the group list and
            // rooms, then requests the base labels; that request changes TAG to 3.
            if (TAG == 1) {
                BaseReponse baseReponse = GsonUtil.GsonToBean(response, BaseReponse.class);
                if (baseReponse.getRetCode() == 200) {
                    data = GsonUtil.GsonToBean(response, MainNewJson.class);
                    locationInfoBeans = data.getData().getLocationInfo();
                    familyInfoBeans = data.getData().getFamilyInfo();
                    companyInfoBeans = data.getData().getCompanyInfo();
                    initFamilyList();
                    initRoomInfo();
                    getRoomLabel();
                } else if (baseReponse.getRetCode() == 500103) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject data = jsonObject.getJSONObject("data");
                        String offlineTime = data.getString("offlineTime");
                        Offline.LoginOffline(LockSettingAC.this, offlineTime);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(LockSettingAC.this, baseReponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else if (TAG == 2) {
                BaseReponse baseReponse = GsonUtil.GsonToBean(response, BaseReponse.class);
                if (baseReponse.getRetCode() == 200) {
                    locationSaveBean = GsonUtil.GsonToBean(response, LocationSaveBean.class);
                    LocationInfoBean locationInfoBean = new LocationInfoBean();
                    locationInfoBean.setLocation_name(locationSaveBean.getData().getLocation_name());
                    locationInfoBean.setCompany_code(locationSaveBean.getData().getCompany_code());
                    locationInfoBean.setId(locationSaveBean.getData().getId());
                    adapter2.addData(locationInfoBean);
                    locationInfoBeanList.add(locationInfoBean);
                    lockSettingName.requestFocus();
                } else if (baseReponse.getRetCode() == 500103) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject data = jsonObject.getJSONObject("data");
                        String offlineTime = data.getString("offlineTime");
                        Offline.LoginOffline(LockSettingAC.this, offlineTime);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(LockSettingAC.this, baseReponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else if (TAG == 3) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int retCode = jsonObject.getInt("retCode");
                    String trueMessage = jsonObject.getString("message");
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (retCode == 200) {
                        listItem = GsonUtil.JsonToList(data.get("code").toString(), LocationInfoBean.class);
                        initDefaultRoom();
                    } else if (retCode == 500103) {
                        String offlineTime = data.getString("offlineTime");
                        Offline.LoginOffline(LockSettingAC.this, offlineTime);
                    } else {
                        Toast.makeText(LockSettingAC.this, trueMessage.toString(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (TAG == 4) {
                fingerPrintListBean = GsonUtil.GsonToBean(response, FingerPrintListBean.class);
                if (fingerPrintListBean.getRetCode() == 200) {
                    isFinished = true;
                    setDateTime();
                } else if (fingerPrintListBean.getRetCode() == 500103) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject data = jsonObject.getJSONObject("data");
                        String offlineTime = data.getString("offlineTime");
                        Offline.LoginOffline(LockSettingAC.this, offlineTime);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(LockSettingAC.this, fingerPrintListBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else if (TAG == 5) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int retCode = jsonObject.getInt("retCode");
                    String trueMessage = jsonObject.getString("message");
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (retCode == 200) {
                        userType = data.getJSONObject("data").getInt("userType");
                        userDeviceGroup = data.getJSONObject("data").getInt("userDeviceGroup");
                        randomNum = data.getJSONObject("data").getInt("randomNum");
                        if (userType == 4 || userType == 1) {
                            userType = 1;
                            beginTime = "";
                            endTime = "";
                            locknum = 0;
                            weekSetUp = "00";
                        }
                        if (userType == 2) {
                            beginTime = data.getJSONObject("data").getString("beginTime");
                            endTime = data.getJSONObject("data").getString("endTime");
                            locknum = 0;
                            weekSetUp = data.getJSONObject("data").getString("week");
                            if (weekSetUp.length() == 1) {
                                weekSetUp = "0" + weekSetUp;
                            }
                        }
                        if (userType == 3) {
                            beginTime = data.getString("beginTime");
                            endTime = data.getString("endTime");
                            locknum = data.getInt("lockNum");
                            weekSetUp = "00";
                        }
                        setPermission();//设置权限
                    } else if (retCode == 500103) {
                        String offlineTime = data.getString("offlineTime");
                        Offline.LoginOffline(LockSettingAC.this, offlineTime);
                    } else {
                        Toast.makeText(LockSettingAC.this, trueMessage, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (TAG == 6) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int retCode = jsonObject.getInt("retCode");
                    String trueMessage = jsonObject.getString("message");
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (retCode == 200) {
                        fingerprintComplete();
                    } else if (retCode == 500103) {
                        String offlineTime = data.getString("offlineTime");
                        Offline.LoginOffline(LockSettingAC.this, offlineTime);
                    } else {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        startTimer();
                        clearDirtyFinger();
                        if (isFinished) {
                            addSuccessDialog();
                        }
                        Toast.makeText(LockSettingAC.this, trueMessage, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    clearDirtyFinger();
                    startTimer();
                    if (isFinished) {
                        addSuccessDialog();
                    }
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void unInit() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTimer();
        handler.removeCallbacksAndMessages(null);
        mTimeoutHandler.removeCallbacksAndMessages(null);
        bluetoothLeDeviceA.setConnectChangedListener(null);
        bluetoothLeDeviceA.setOnReadListener(null);
        bluetoothLeDeviceA.setOnReadListener2(null);
        bluetoothLeDeviceA.setOnWriteErrorListener(null);
    }

    /**
     * The first heartbeat fires after 15 seconds and then every 15 seconds; the null check makes
     * repeated calls harmless.
     */
    private void startTimer() {
        Log.v(TAG2, "startTimer");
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
     * Cancels the heartbeat timer and its task and nulls both, so the next startTimer can schedule
     * a fresh one.
     */
    private void cancelTimer() {
        Log.v(TAG2, "cancelTimer");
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
     * Runs on the Timer thread, not the UI thread, and sends one fixed frame; failures are only
     * logged.
     */
    private void getHeart() {
        String imei = "010000000000000000000000000000000000000000008BC7";
        bluetoothLeDeviceA.writeBuffer(imei, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG2, "write data success");
            }

            @Override
            public void onFailed(int state) {
                Log.e(TAG2, "write data fail" + state);
            }
        });
    }

    /**
     * Sends a fixed frame at the start of each template; the read handler continues in the 0x06
     * 0x10 branch.
     */
    private void beginDownLoad() {
        String imei = "06100000000000000000000000000000000000000000AFB0";
        bluetoothLeDeviceA.writeBuffer(imei, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG2, "write data success");
            }

            @Override
            public void onFailed(int state) {
                Log.e(TAG2, "write data fail" + state);
                if (loadingDialog.isShowing()) {
                    ToastUtils.show(LockSettingAC.this, "写入数据失败");
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends a fixed frame; failures are only logged.
     */
    private void write11() {
        String imei = "06110000000000000000000000000000000000000000BF61";
        bluetoothLeDeviceA.writeBuffer(imei, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG2, "write data success");
            }

            @Override
            public void onFailed(int state) {
                Log.e(TAG2, "write data fail" + state);
            }
        });
    }

    /**
     * Sends a fixed frame after the lock acknowledges the stored chunks, and again each time the
     * lock replies 0xFE; a failed write shows a toast only while the loading dialog is up.
     */
    private void write13() {
        String imei = "061300000000000000000000000000000000000000009C83";
        bluetoothLeDeviceA.writeBuffer(imei, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG2, "write data success");
            }

            @Override
            public void onFailed(int state) {
                Log.e(TAG2, "write data fail" + state);
                if (loadingDialog.isShowing()) {
                    ToastUtils.show(LockSettingAC.this, "写入数据失败");
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Posts the slot, fingerprint and cloud ids, and the current template's random number, with
     * TAG 5.
     */
    private void confirmFinger() {
        TAG = 5;
        Map<String, String> map = new HashMap<>();
        map.put("userId", user_id);
        map.put("deviceId", deviceCode);
        map.put("fingerprintId", String.valueOf(fingerprintId));
        map.put("toDeviceUserId", String.valueOf(fingerIndex));
        map.put("cloudId", String.valueOf(cloudId));
        map.put("randomNum", "" + fingerPrintListBean.getData().getList().get(currentIndex).getRandomNum());
        String url = String.format(NetField.TESTSERVICES, "user/confirmDownFingerForBle");
        OkHttpUtils.post().params(map).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + map.toString());
    }

    /**
     * Tells the server, with TAG 6, which lock slot now holds the template, using the ids saved
     * from the 0x06 0x10 branch. The 10-second connect, read and write timeouts route slow replies
     * to onError, which clears the slot.
     */
    private void confirmFingerPermission() {
        TAG = 6;
        Map<String, String> map = new HashMap<>();
        map.put("userId", user_id);
        map.put("deviceId", deviceCode);
        map.put("toDeviceUserId", fingerIndex + "");
        map.put("randomNum", randomNum + "");
        map.put("fingerprintId", String.valueOf(fingerprintId));
        map.put("cloudId", String.valueOf(cloudId));
        String url = String.format(NetField.TESTSERVICES, "user/confirmDownFingerAndPermissionForBle");
        OkHttpUtils.post().params(map).addHeader("loginToken", equipment_id).url(url).id(100).build().readTimeOut(10000)
                .writeTimeOut(10000).connTimeOut(10000).execute(new MyStringCallback());
        Log.v("发送:", url + "--" + map.toString());
    }

    /**
     * Builds the permission frame twice: as numbers for the CRC and as hex strings for sending.
     * Both must hold the same 22 bytes in order: 08 01 00 0E, a zero byte, the slot, the user
     * type, the begin and end times, the week, the group, then five zero bytes.
     */
    private void setPermission() {
        String index = String.format("%02X", fingerIndex);
        String userType = String.format("%02X", this.userType);
        String locknum = String.format("%02X", this.locknum);
        String groupType = String.format("%02X", userDeviceGroup);
        int[] permission = new int[22];
        permission[0] = 0x08;
        permission[1] = 0x01;
        permission[2] = 0x00;
        permission[3] = 0x0E;
        permission[4] = 0x00;
        permission[5] = fingerIndex;
        permission[6] = this.userType;
        if ("".equals(beginTime)) {
            permission[7] = 0;
            permission[8] = 0;
            permission[9] = 0;
            permission[10] = 0;
        } else {
            try {
                // The time is sent as big-endian epoch seconds; for example 0x60000000 seconds
                // gives "60000000" and bytes 60 00 00 00. The split reads eight hex digits, so it
                // expects the value to print as exactly eight.
                String s = Long.toHexString(format.parse(beginTime).getTime() / 1000);
                permission[7] = Integer.parseInt(s.substring(0, 2), 16);
                permission[8] = Integer.parseInt(s.substring(2, 4), 16);
                permission[9] = Integer.parseInt(s.substring(4, 6), 16);
                permission[10] = Integer.parseInt(s.substring(6, 8), 16);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if ("".equals(endTime)) {
            permission[11] = 0;
            permission[12] = 0;
            permission[13] = 0;
            permission[14] = 0;
        } else {
            try {
                String s = Long.toHexString(format.parse(endTime).getTime() / 1000);
                permission[11] = Integer.parseInt(s.substring(0, 2), 16);
                permission[12] = Integer.parseInt(s.substring(2, 4), 16);
                permission[13] = Integer.parseInt(s.substring(4, 6), 16);
                permission[14] = Integer.parseInt(s.substring(6, 8), 16);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The week string is read as hex, so "03" becomes 3, matching the text sent in
        // permissionStr[15].
        permission[15] = Integer.parseInt(weekSetUp, 16);
        permission[16] = userDeviceGroup;
        permission[17] = 0;
        permission[18] = 0;
        permission[19] = 0;
        permission[20] = 0;
        permission[21] = 0;
        // The CRC is padded to four hex digits in the same way as write0105 and appended after the
        // 22 payload bytes.
        String hex = Integer.toHexString(CRC.crc16(permission));
        if (hex.length() == 1) {
            hex = "000" + hex;
        } else if (hex.length() == 2) {
            hex = "00" + hex;
        } else if (hex.length() == 3) {
            hex = "0" + hex;
        }
        String[] permissionStr = new String[22];
        permissionStr[0] = "08";
        permissionStr[1] = "01";
        permissionStr[2] = "00";
        permissionStr[3] = "0E";
        permissionStr[4] = "00";
        permissionStr[5] = index;
        permissionStr[6] = userType;
        if (beginTime.equals("")) {
            permissionStr[7] = "00";
            permissionStr[8] = "00";
            permissionStr[9] = "00";
            permissionStr[10] = "00";
        } else {
            try {
                String s = Long.toHexString(format.parse(beginTime).getTime() / 1000);
                permissionStr[7] = s.substring(0, 2);
                permissionStr[8] = s.substring(2, 4);
                permissionStr[9] = s.substring(4, 6);
                permissionStr[10] = s.substring(6, 8);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (endTime.equals("")) {
            permissionStr[11] = "00";
            permissionStr[12] = "00";
            permissionStr[13] = "00";
            permissionStr[14] = "00";
        } else {
            try {
                String s = Long.toHexString(format.parse(endTime).getTime() / 1000);
                permissionStr[11] = s.substring(0, 2);
                permissionStr[12] = s.substring(2, 4);
                permissionStr[13] = s.substring(4, 6);
                permissionStr[14] = s.substring(6, 8);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        permissionStr[15] = weekSetUp;
        permissionStr[16] = groupType;
        permissionStr[17] = "00";
        permissionStr[18] = "00";
        permissionStr[19] = "00";
        permissionStr[20] = "00";
        permissionStr[21] = "00";
        StringBuffer builder = new StringBuffer();
        for (String s1 : permissionStr) {
            builder.append(s1);
        }
        String p_cmd = builder.toString();
        Log.v("p_cmd", p_cmd + hex);
        // Sent over the second write channel like the chunks; by then index is 32, so any ack
        // there is ignored.
        bluetoothLeDeviceA.writeBuffer2(p_cmd + hex);
    }

    /**
     * Moves to the next template or finishes. For example, with totalNum 3 the first two
     * completions call beginDownLoad, and the third resets currentIndex to 0 and calls next.
     */
    private void fingerprintComplete() {
        currentIndex++;
        if (currentIndex == totalNum) {
            getHeart();
            startTimer();
            loadingDialog.dismiss();
            currentIndex = 0;
            next();
        } else {
            beginDownLoad();
        }
    }

    /**
     * The ok button keeps the user adding: it drops the link and returns the room choice and
     * deviceCode to the caller. The cancel button opens the lock's detail screen instead.
     */
    private void addSuccessDialog() {
        FingerDialog fingerDialog = new FingerDialog(LockSettingAC.this, "添加设备", "设备添加成功", false) {
            @Override
            public void ok() {
                // Sends the disconnect frame, clears the temporary secret, disconnects and cleans
                // the device object before returning RESULT_OK.
                dismiss();
                disconnectDevice();
                bluetoothLeDeviceA.setTempSecret("");
                bluetoothLeDeviceA.disconnect();
                bluetoothLeDeviceA.clean();
                Intent intent = new Intent();
                intent.putExtra("newSelected", newSelected);
                intent.putExtra("selected", selected);
                intent.putExtra("type", "2");
                intent.putExtra("deviceCode", deviceCode);
                Log.v("1234", newSelected + "," + selected);
                setResult(RESULT_OK, intent);
                LockSettingAC.this.finish();
            }

            @Override
            public void cancel1() {
                // Stops the heartbeat and opens LockInformationAC with the name, type, group code
                // and room id; this activity stays open underneath.
                cancelTimer();
                Intent intent = new Intent(LockSettingAC.this, LockInformationAC.class);
                Bundle bundle = new Bundle();
                bundle.putString("lock_name", deviceName);
                lock_id = deviceCode;
                bundle.putInt("lock_type", type);
                bundle.putString("code", companyCode);
                bundle.putString("location_id", locationId);
                bundle.putBoolean("isFromLockSet", true);
                intent.putExtras(bundle);
                startActivity(intent);
                dismiss();
            }
        };
        fingerDialog.setOkText("继续添加");
        fingerDialog.setCancelText("添加完成");
        fingerDialog.show();
    }

    /**
     * Sends the current epoch seconds as four big-endian bytes in a 0x03 0x01 frame built by
     * CMDUtils; for example 0x60000000 gives 60 00 00 00. The reply is handled in the 0x03 0x01
     * branch.
     */
    private void setDateTime() {
        int[] time = new int[4];
        String timeHex = Long.toHexString(System.currentTimeMillis() / 1000);
        time[0] = Integer.parseInt(timeHex.substring(0, 2), 16);
        time[1] = Integer.parseInt(timeHex.substring(2, 4), 16);
        time[2] = Integer.parseInt(timeHex.substring(4, 6), 16);
        time[3] = Integer.parseInt(timeHex.substring(6, 8), 16);
        CMDUtils cmdUtils = new CMDUtils(0x03, 0x01, time.length, time);
        Log.v("CMDUtils", cmdUtils.getResultData());
        bluetoothLeDeviceA.writeBuffer(cmdUtils.getResultData(), new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG2, "write data success");
            }

            @Override
            public void onFailed(int state) {
                Log.e(TAG2, "write data fail" + state);
                if (loadingDialog.isShowing()) {
                    ToastUtils.show(LockSettingAC.this, "写入数据失败");
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Fires 10 seconds after a chunk is sent unless the 0x08 0x01 reply removed it first. It acts
     * only while the loading dialog is up, then dismisses it, restarts the heartbeat and shows the
     * success dialog if the device was saved.
     */
    private final class CommandTimeoutRunnable implements Runnable {

        @Override
        public void run() {
            if (loadingDialog.isShowing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.v("发送数据失败", "发送数据失败");
                        ToastUtils.show(LockSettingAC.this, "发送数据失败");
                        loadingDialog.dismiss();
                        startTimer();
                        if (isFinished) {
                            addSuccessDialog();
                        }
                    }
                });
            }
        }
    }
}
