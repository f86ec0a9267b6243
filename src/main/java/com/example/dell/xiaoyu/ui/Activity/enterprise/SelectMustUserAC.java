/*
 * Lets the user pick enterprise members from a department tree, and in multi-person mode pushes
 * that choice to a Bluetooth lock. init reads the intent extras and loads the department list;
 * with max 5 and existing members it first loads the current required users. Tree taps and
 * searches open DepartmentUserSelectAC, and its results replace userSelected. In multi-person
 * mode, confirming runs a chain: read and upload the lock's records, clear them, ask the server
 * for the setup, wipe the lock's fingerprints, then download each fingerprint and set its
 * permissions. It ends by switching the lock to multi-user mode and confirming with the server.
 * Network replies branch on the shared TAG field, and device replies branch on their first two
 * bytes.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.DepartmentBean;
import com.example.dell.xiaoyu.bean.DepartmentUsertCode;
import com.example.dell.xiaoyu.bean.ManyPeopleLockBean;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.bean.UfcListBean;
import com.example.dell.xiaoyu.bean.UnSubscribeInfoBean;
import com.example.dell.xiaoyu.bean.User;
import com.example.dell.xiaoyu.tools.AESUtil;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.tree.Node;
import com.example.dell.xiaoyu.tree.OnTreeNodeClickListener;
import com.example.dell.xiaoyu.tree.SimpleTreeAdapter;
import com.example.dell.xiaoyu.tree.TreeItemClickListener;
import com.example.dell.xiaoyu.ui.Activity.ActivityStack;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.CMDUtils;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnDisConnectionCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnReadCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteErrorCallback;
import com.example.dell.xiaoyu.ui.Activity.personal.LockInformationAC;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;
import com.example.dell.xiaoyu.ui.other.CRC;
import com.example.dell.xiaoyu.ui.other.CancelOrOkDialog;
import com.example.dell.xiaoyu.ui.other.Constant;
import com.example.dell.xiaoyu.ui.other.HexUtil;
import com.example.dell.xiaoyu.ui.other.LoadingDialog;
import com.example.dell.xiaoyu.ui.other.SwipeLayoutManager;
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
import org.json.JSONObject;

public class SelectMustUserAC extends BaseActivity {
    /**
     * Log tag for the messages that use LOG; many other log calls use literal tags instead.
     */
    private static final String LOG = SelectMustUserAC.class.getName();

    /**
     * Request codes that onActivityResult tells apart: 1 comes back from the department screen
     * (tree tap or search), 2 from the selected-member detail screen and 3 from the member-add
     * screen.
     */
    private static final int REQUEST_DEPARTMENT = 1;
    private static final int REQUEST_SELECTED = 2;
    private static final int REQUEST_ADD = 3;
    private DepartmentBean departmentBean;
    /**
     * Flat list of department nodes from the last department response; the adapter shows it as a
     * tree, initData walks parent links through it, and SearchConten uses its first entry as the
     * search root.
     */
    private List<Node> mDatas = new ArrayList<>();

    /**
     * Reused buffer holding the clicked department's name followed by its ancestors' names, comma
     * separated; rebuilt by initData before each department screen opens.
     */
    private StringBuilder title = new StringBuilder();
    @BindView(R.id.user_must_title)
    TextView userMustTitle;
    @BindView(R.id.user_must_tag)
    TextView userMustTag;
    @BindView(R.id.user_must_recyclerView)
    ListView listView;
    @BindView(R.id.btn_must_ok)
    Button btnMustOk;
    @BindView(R.id.user_must_add)
    TextView userMustAdd;
    private SimpleTreeAdapter adapter;

    /**
     * Current selection, replaced wholesale by each department or detail screen result;
     * userSelected2 is only passed through to child screens unchanged.
     */
    private List<DepartmentUsertCode> userSelected;
    private List<DepartmentUsertCode> userSelected2;
    /**
     * Ids of the selection as it stood when the department list arrived; sureExit compares against
     * it to decide whether leaving needs confirmation.
     */
    private List<String> userSelectedId = new ArrayList<>();
    /**
     * Identifies the request in flight for MyStringCallback and MyStringCallback2; each request
     * method sets it before posting, so a response is read according to whichever request set it
     * last.
     */
    private int TAG;
    private String code;
    /**
     * Lock slot of the fingerprint being written: set from the 0x06 0x10 reply, overwritten by the
     * 0x06 0x13 and 0x08 0x01 replies, and placed in the permission packet and server reports.
     */
    private int fingerIndex;
    /**
     * Permission fields for the current fingerprint; they are filled per download item and
     * normalised the same way in the 0x06 0x10 branch and the TAG 4 response.
     */
    private int userType;
    private String beginTime;
    private String endTime;
    private int lockNum;
    private String weekSetUp;
    private int userDeviceGroup;
    private long fingerprintId;
    private long cloudId;
    /**
     * True when the screen opened with nothing selected; updateTag then keeps OK disabled while
     * the selection is empty, whereas a screen that opened with members may confirm an empty
     * selection.
     */
    private boolean isUserDataEmpty = false;
    private boolean isFromBatch = false;
    private boolean isFromUser = false;
    @BindView(R.id.img_user_must_back)
    ImageButton imgUserMustBack;
    /**
     * Selection size at entry, or after the TAG 3 preload; sureExit treats a different size as a
     * change.
     */
    private int selectedNum = 0;
    @BindView(R.id.user_must_select_num2)
    TextView userFamilySelectNum2;
    /**
     * Selected user ids each followed by "_", sent as mustUsersId; rebuilt in beginManyPeopleLock
     * and appended to by the TAG 3 preload.
     */
    private StringBuilder bi_list_id = new StringBuilder();
    private LoadingDialog loadingDialog;
    private List<String> datas;
    /**
     * handler spaces device commands with short delays; mTimeoutHandler carries the 10 s device
     * timeout armed in sendPacket and cleared on the permission reply, on disconnect and on a
     * ble_connect broadcast during mode switching.
     */
    private Handler handler = new Handler();
    private Handler mTimeoutHandler = new Handler(Looper.getMainLooper());
    private Runnable mCommandTimeoutRunnable = new CommandTimeoutRunnable();
    private String secret;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private BluetoothLeDeviceA bluetoothLeDeviceA;
    private String tempSecret;
    /**
     * Set by clearDirtyFinger so that the next 0x06 0x04 reply only dismisses the dialog instead
     * of continuing the delete loop.
     */
    private boolean isSync = false;
    private boolean isNeedClearFinger = true;
    /**
     * Position in datas during a template upload; sendPacket sends entry 0 and the second read
     * listener advances it on each acknowledgement.
     */
    private int index = 0;
    /**
     * User group numbers from the TAG 2 response; setMutileCMD puts them into the mode command,
     * which has room for at most five.
     */
    private int[] group;
    /**
     * Random numbers and lock slots of each fingerprint whose permission was set, each followed by
     * ":"; confirmMultiMode strips the final colon before sending.
     */
    private StringBuilder randomNums = new StringBuilder();
    private StringBuilder toDeviceUserIds = new StringBuilder();
    /**
     * Value of the status extra, sent unchanged by confirmSaveFinger.
     */
    private int status;
    private ManyPeopleLockBean manyPeopleLockBean;

    /**
     * True from the TAG 2 success until the TAG 10 success; during this window a Bluetooth
     * disconnect or a ble_connect broadcast sends the user home instead of waiting for
     * reconnection.
     */
    private boolean isBeginSwitchMode = false;
    private boolean isHasMember;
    /**
     * 5 selects the multi-person lock flow and -1 plain member picking; any other value loads no
     * list in init.
     */
    private int maxNum;
    /**
     * Registration counter for wifiReceiver: onStart raises it from 0 to 1, while onStop and the
     * TAG 10 success lower it, and onDestroy unregisters only while it is non-zero.
     */
    private int count = 0;
    /**
     * Separate from TAG; read only by MyStringCallback3 and set to 1 by recordReport.
     */
    private int tag;
    private UfcListBean ufcListBean;
    /**
     * Listens for app-wide connection and foreground broadcasts registered in onStart; the two
     * task actions only track whether the app is in the background.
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
                    // A fresh connect event in the middle of switching modes aborts the whole
                    // setup, since the lock state no longer matches the sequence in progress.
                    if (isBeginSwitchMode) {
                        if (mTimeoutHandler != null) {
                            mTimeoutHandler.removeCallbacksAndMessages(null);
                        }
                        ToastUtils.show(SelectMustUserAC.this, "蓝牙已断开");
                        backToHome();
                    } else {
                        // Sends "0" on the time_task broadcast, the value used whenever a long
                        // device operation starts; "1" is sent when one ends or fails.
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
                case "back_task":
                    isAppInBk = true;
                    break;
                case "front_task":
                    isAppInBk = false;
                    break;
            }
        }
    };

    @Override
    protected void init() {
        // Refreshes the list when a relayout leaves the left and right edges unchanged, so only
        // vertical bounds moved; the adapter is null until the department list has loaded.
        listView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Log.v("123", "left:" + left + "top:" + top + "right:" + right + "bottom:" + bottom + "left:" + oldLeft + "top:" + oldTop + "right:" + oldRight + "bottom:" + oldBottom);
                if ((left - oldLeft == 0) && (right - oldRight == 0) && adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        loadingDialog = new LoadingDialog(this, "授权用户中");
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
        // The stored secret is keyed by user id plus "secret"; verifySecret slices it into
        // characters 0-32 and 32-64, so it must hold at least 64 hex characters.
        secret = sharedPreferencesHelper.getStringSharedPreference(BaseActivity.user_id + "secret", "");
        Bundle extras = getIntent().getExtras();
        // The extras bundle is read without a null check, so callers must always supply it.
        code = extras.getString("code");
        maxNum = extras.getInt("max");
        this.status = extras.getInt("status");
        userSelected = (List<DepartmentUsertCode>) getIntent().getSerializableExtra("selecteds");
        userSelected2 = (List<DepartmentUsertCode>) getIntent().getSerializableExtra("unselecteds");
        isFromBatch = extras.getBoolean("fromBatch");
        isFromUser = extras.getBoolean("fromUser");
        isHasMember = extras.getBoolean("has_member");
        // OK starts disabled; updateTag, called just below, decides the real state from the
        // selection.
        btnMustOk.setAlpha(0.2f);
        btnMustOk.setEnabled(false);
        if (userSelected == null) {
            userSelected = new ArrayList<>();
        }
        selectedNum = userSelected.size();
        // An empty incoming selection marks the screen as starting empty, which keeps OK disabled
        // until something is chosen.
        if (selectedNum == 0) {
            isUserDataEmpty = true;
        }
        updateTag();

        // In multi-person mode with existing members, GetInformation (TAG 3) preloads them and
        // then calls GetDepartmentList itself; otherwise the list loads directly.
        if (maxNum == 5) {
            userMustTitle.setText("多人开锁");
            if (isHasMember) {
                GetInformation();
            } else {
                GetDepartmentList();
            }
        } else if (maxNum == -1) {
            userMustAdd.setVisibility(View.VISIBLE);
            userMustSelectTag.setText("单次最多5人");
            userMustTitle.setText("选择成员");
            GetDepartmentList();
        }

        // The Bluetooth device object is a shared instance, so onResume re-installs this screen's
        // listeners on it and clear removes them.
        bluetoothLeDeviceA = BluetoothLeDeviceA.getInstance(this);
        //设置 icon
        setIcon(searchView, "请输入成员名称", "");
        Search();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Frames carry the command in bytes 0 and 1, a big-endian payload length in bytes 2-3 and
        // the payload from byte 4; for 06 10 00 01 05, n is 1 and data is {0x05}.
        bluetoothLeDeviceA.setOnReadListener(new OnReadCallback() {
            @Override
            public void onReadSuccess(final byte[] result) {
                byte[] length = new byte[2];
                length[0] = result[2];
                length[1] = result[3];
                // The two length bytes are joined as hex and read back in base 16: bytes 0x00 0x10
                // give "0010", so n is 16.
                int n = Integer.parseInt(HexUtil.bytesToHex(length), 16);
                Log.v("length", n + "");
                final byte[] data = new byte[n];
                for (int i = 0; i < n; i++) {
                    data[i] = result[4 + i];
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A result[1] of -1 is byte 0xFF; this is the reply to the
                        // fingerprint-clear command, and success (payload 1) starts the
                        // fingerprint downloads.
                        if (result[0] == 6 && result[1] == -1) {
                            if (data[0] == 1) {
                                begin();
                            } else {
                                backToHome();
                            }
                        }
                        // Reply to a delete: during clearDirtyFinger it only closes the dialog;
                        // otherwise a success reports the deleted entry's random number to the
                        // server (TAG 6), and a failure only resumes the timer.
                        if (result[0] == 0x06 && result[1] == 0x04) {
                            if (isSync) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                isSync = false;
                                return;
                            }
                            if (data[0] == 1) {
                                String randomNumText = manyPeopleLockBean.getData().getDelFp().get(currentIndex).getRandomNum() + "";
                                removeOffline(randomNumText);
                            } else {
                                sendBroadcastToTimer("1");
                            }
                        }
                        //1.下载指纹
                        if (result[0] == 0x06 && result[1] == 0x10) {
                            // A payload of FF means the lock has no free slot; any other payload
                            // is the free slot number in hex, for example "0A" gives slot 10.
                            if (HexUtil.bytesToHex(data).toUpperCase().equals("FF")) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                ToastUtils.show(SelectMustUserAC.this, "准备失败，没有空间存储");
                                backToHome();
                            } else {
                                fingerIndex = Integer.parseInt(HexUtil.bytesToHex(data), 16);
                                // Progress is one-based, so index 0 of 3 shows (1/3).
                                loadingDialog.text(String.format("下载云指纹（%s/%s）...", currentIndex + 1, totalNum));
                                UnSubscribeInfoBean unSubscribeInfoBean = manyPeopleLockBean.getData().getDownFp().get(currentIndex);
                                String template = unSubscribeInfoBean.getFinger();
                                // The template is AES-decrypted in ECB mode with a key built from
                                // a Base64 constant; a null result stops this fingerprint with a
                                // toast and resumes the timer.
                                template = AESUtil.AES_Decrypt(template, new String(Base64.decode("eXVxaWRhdGE=".getBytes(), Base64.DEFAULT)), "ECB");

                                if (template == null) {
                                    ToastUtils.show(SelectMustUserAC.this, "指纹模板数据错误");
                                    sendBroadcastToTimer("1");
                                    return;
                                }
                                Log.v("original", template);
                                // The hex template is split into pieces of 278 characters (139
                                // bytes) each; the second read listener sends pieces 0 to 31, so
                                // the template must give at least 32 pieces.
                                datas = HexUtil.getStrList(template, 278);
                                fingerprintId = unSubscribeInfoBean.getFingerId();
                                cloudId = unSubscribeInfoBean.getFingerprintCloudId();
                                userType = unSubscribeInfoBean.getUserType();
                                userDeviceGroup = unSubscribeInfoBean.getUserDeviceGroup();
                                randomNum = unSubscribeInfoBean.getRandomNum();


                                // Types 4 and 1 both become type 1 with no time window; type 2
                                // carries a window and a two-digit week value, so "7" becomes
                                // "07"; type 3 carries a window and an unlock count.
                                if (userType == 4 || userType == 1) {
                                    userType = 1;
                                    beginTime = "";
                                    endTime = "";
                                    lockNum = 0;
                                    weekSetUp = "00";
                                }
                                if (userType == 2) {
                                    beginTime = unSubscribeInfoBean.getBeginTime();
                                    endTime = unSubscribeInfoBean.getEndTime();
                                    lockNum = 0;
                                    weekSetUp = unSubscribeInfoBean.getWeek();
                                    if (weekSetUp.length() == 1) {
                                        weekSetUp = "0" + weekSetUp;
                                    }
                                }
                                if (userType == 3) {
                                    beginTime = unSubscribeInfoBean.getBeginTime();
                                    endTime = unSubscribeInfoBean.getEndTime();
                                    lockNum = Integer.parseInt(unSubscribeInfoBean.getLockNum());
                                    weekSetUp = "00";
                                }
                                index = 0;
                                // The first chunk goes out 130 ms later through sendPacket, which
                                // also arms the 10 s timeout.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        sendPacket();
                                    }
                                }, 130);
                            }

                        }
                        //2.下载指纹
                        if (result[0] == 0x06 && result[1] == 0x12) {
                            // Payload 1 means the lock stored all chunks; 90 ms later the 0x13
                            // command is sent, and any other payload aborts to home.
                            if (data[0] == 1) {
                                Log.v(LOG, "设备接收完成:");
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        write13();
                                    }
                                }, 90);

                            } else {
                                loadingDialog.dismiss();
                                ToastUtils.show(SelectMustUserAC.this, "存储下载的模板数据异常");
                                backToHome();
                            }
                        }
                        //3.下载指纹
                        if (result[0] == 0x06 && result[1] == 0x13) {
                            // A payload of -2 (0xFE) asks for the 0x13 command again, -1 (0xFF) is
                            // a failure, and anything else carries the final slot in data[1]
                            // before the permission packet is built.
                            if (data[0] == -2) {
                                write13();
                            } else if (data[0] == -1) {
                                loadingDialog.dismiss();
                                ToastUtils.show(SelectMustUserAC.this, "指纹数据下载到指纹模组失败");
                                backToHome();
                            } else {
                                byte result1 = data[0];
                                fingerIndex = data[1];
                                Log.v(LOG, "下载成功:" + result1 + "," + fingerIndex);
                                setPermission();
                            }
                        }
                        //指纹权限设置完成
                        if (result[0] == 0x08 && result[1] == 0x01) {
                            // This reply ends the exchange covered by the 10 s timeout; on success
                            // data[0] is the slot, and the slot and random number are recorded for
                            // confirmMultiMode before the next fingerprint starts.
                            mTimeoutHandler.removeCallbacksAndMessages(null);
                            if (data[1] == 1) {
                                fingerIndex = data[0];
                                randomNums.append(randomNum).append(":");
                                toDeviceUserIds.append(fingerIndex).append(":");
                                fingerprintComplete();
                            }
                            if (data[1] == 0) {
                                ToastUtils.show(SelectMustUserAC.this, "权限设置失败");
                                loadingDialog.dismiss();
                                backToHome();
                            }
                        }
                        //多人开锁成功
                        if (result[0] == 0x09 && result[1] == 0x01) {
                            if (data[0] == 1) {
                                if (bluetoothLeDeviceA.getmConnectionState() == 0) {
                                    return;
                                }
                                confirmMultiMode();
                            }
                            if (data[0] == 0) {
                                ToastUtils.show(SelectMustUserAC.this, "设置多人开锁失败");
                                loadingDialog.dismiss();
                                backToHome();
                            }
                        }
                        //单人开锁
                        if (result[0] == 0x09 && result[1] == 0x00) {
                            if (data[0] == 1) {
                                CloseManyPeopleLock();
                            }
                            if (data[0] == 0) {
                                sendBroadcastToTimer("1");
                                ToastUtils.show(SelectMustUserAC.this, "设置单人模式失败");
                                loadingDialog.dismiss();
                            }
                        }
                        //第0步获取临时密钥
                        if (result[0] == 0x01 && result[1] == 0x04) {
                            if (n == 16) {
                                tempSecret = HexUtil.bytesToHex(data);
                                Log.v(LOG, "临时密钥已获取");
                                bluetoothLeDeviceA.verifySecret(tempSecret);
                            } else {
                                ToastUtils.show(SelectMustUserAC.this, "验证失败");
                            }

                        }
                        //第一步验证成功
                        if (result[0] == 0x01 && result[1] == 0x05) {
                            if (data[0] == 1) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                bluetoothLeDeviceA.setTempSecret(tempSecret);
                                sendBroadcastToTimer("1");
                                Intent intent = new Intent("ble_connect_ok");
                                sendBroadcast(intent);
                            }
                            if (data[0] != 1) {
                                bluetoothLeDeviceA.setTempSecret("");
                                ToastUtils.show(SelectMustUserAC.this, "验证失败");
                            }
                        }
                        //有数据
                        if (result[0] == 0x07 && result[1] == 0x01) {
                            total = Integer.parseInt(HexUtil.bytesToHex(data), 16);
                            Log.v(LOG, "totalNum：" + total);
                            if (total == 0) {
                                SetManyPeopleLock();
                            } else {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isReadRecord = true;
                                        //获取多条记录
                                        bluetoothLeDeviceA.writeBuffer("070200000000000000000000000000000000000000004E0F", new OnWriteCallback() {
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
                        //没有后续包了
                        if (result[0] == 0x07 && result[1] == 0x02) {
                            Log.v(LOG, "没有后续包了");
                            isReadRecord = false;
                            recordReport();
                        }

                        // Reply to clearRecord; setup continues with SetManyPeopleLock whether or
                        // not the clear succeeded.
                        if (result[0] == 0x07 && result[1] == -1) {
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
        // Second channel: in record mode each notification's hex is appended to record; otherwise
        // each acknowledgement sends the next template chunk. Starting from index 0, chunks 1 to
        // 31 go out, and the acknowledgement of chunk 31 only moves index to 32, after which
        // nothing is sent.
        bluetoothLeDeviceA.setOnReadListener2(new OnReadCallback() {
            @Override
            public void onReadSuccess(byte[] result) {
                Log.v("写入1002数据成功", "");
                if (isReadRecord) {
                    record.append(HexUtil.bytesToHex(result));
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
        // Write errors only act while the dialog is showing, that is, during a device operation;
        // idle errors are ignored.
        bluetoothLeDeviceA.setOnWriteErrorListener(new OnWriteErrorCallback() {
            @Override
            public void onWriteError() {
                if (loadingDialog.isShowing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(SelectMustUserAC.this, "设备无响应");
                            loadingDialog.dismiss();
                            backToHome();
                        }
                    });
                }
            }
        });
        // The disconnect listener always cancels the timeout and closes the dialog, but only
        // returns home while a mode switch is under way, and then only if the app is in the
        // foreground 90 ms later.
        bluetoothLeDeviceA.setDisConnectListener(new OnDisConnectionCallback() {
            @Override
            public void onDisConnection() {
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
                        if (!ActivityStack.getInstance().isInBackGround()) {
                            ToastUtils.show(SelectMustUserAC.this, "蓝牙已断开");
                            backToHome();
                        }
                    }
                }, 90);
            }
        });
    }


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
     * Sends the current chunk and arms the 10 s timeout; the timeout spans the whole upload and
     * the 0x12, 0x13 and permission replies, and is cancelled only by the 0x08 0x01 reply or by a
     * disconnect.
     */
    private void sendPacket() {
        bluetoothLeDeviceA.writeBuffer2(datas.get(index));
        mTimeoutHandler.postDelayed(mCommandTimeoutRunnable, 10000);

    }

    /**
     * Loads the company's departments (TAG 1); MyStringCallback rebuilds mDatas and the tree from
     * the response.
     */
    private void GetDepartmentList() {
        TAG = 1;
        Map<String, String> map = new HashMap<>();
        map.put("companyCode", code);
        String url = String.format(NetField.ENTERPRISE, "department/listUserDepartment?");
        OkHttpUtils.post()
                .params(map)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new SelectMustUserAC.MyStringCallback());
        Log.v("发送:", url + "--" + map.toString());
    }

    /**
     * Sends the chosen ids with status "1" (TAG 2); the response supplies the user groups and the
     * fingerprint delete and download lists that drive the rest of the setup.
     */
    private void SetManyPeopleLock() {
        TAG = 2;
        Map<String, String> map = new HashMap<>();
        map.put("deviceCode", lock_id.toLowerCase());
        map.put("mustUsersId", bi_list_id.toString());
        map.put("status", "1");
        String url = String.format(NetField.ENTERPRISE, "device/multiUsersOperationForBle?");
        OkHttpUtils.post()
                .params(map)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new SelectMustUserAC.MyStringCallback2());
        Log.v("发送:", url + "--" + map.toString());
    }

    /**
     * Fetches the lock's current multi-person members (TAG 3) so they can be preselected before
     * the department list loads.
     */
    private void GetInformation() {
        TAG = 3;
        Map<String, String> map = new HashMap<>();
        map.put("deviceCode", lock_id);
        String url = String.format(NetField.ENTERPRISE, "device/multiUsersForBle?");
        OkHttpUtils.post()
                .params(map)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new SelectMustUserAC.MyStringCallback2());
        Log.v("发送:", url + "--" + map.toString());
    }

    /**
     * Reports the fingerprint at currentIndex and its lock slot (TAG 4); the response carries the
     * permission fields, and setPermission is then sent.
     */
    private void confirmFinger() {
        TAG = 4;
        Map<String, String> map = new HashMap<>();
        map.put("userId", manyPeopleLockBean.getData().getDownFp().get(currentIndex).getUserId());
        map.put("deviceId", lock_id.toLowerCase());
        map.put("fingerprintId", String.valueOf(fingerprintId));
        map.put("toDeviceUserId", String.valueOf(fingerIndex));
        map.put("cloudId", String.valueOf(cloudId));
        map.put("randomNum", manyPeopleLockBean.getData().getDownFp().get(currentIndex).getRandomNum() + "");
        String url = String.format(NetField.TESTSERVICES, "user/confirmDownFingerForBle");
        OkHttpUtils.post()
                .params(map)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new SelectMustUserAC.MyStringCallback2());
        Log.v("发送:", url + "--" + map.toString());
    }

    //设备更新指纹权限给服务器告知
    private void confirmFingerPermission() {
        TAG = 5;
        Map<String, String> map = new HashMap<>();
        map.put("userId", manyPeopleLockBean.getData().getDownFp().get(currentIndex).getUserId());
        map.put("deviceId", lock_id.toLowerCase());
        map.put("toDeviceUserId", fingerIndex + "");
        map.put("randomNum", randomNum + "");
        map.put("fingerprintId", String.valueOf(fingerprintId));
        map.put("cloudId", String.valueOf(cloudId));
        String url = String.format(NetField.TESTSERVICES, "user/confirmDownFingerAndPermissionForBle");
        OkHttpUtils.post()
                .params(map)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(url)
                .id(100)
                .build()
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .connTimeOut(10000)
                .execute(new SelectMustUserAC.MyStringCallback2());
        Log.v("发送:", url + "--" + map.toString());
    }

    //告知服务器指纹已删除
    private void removeOffline(String randomNum) {
        TAG = 6;
        Map<String, String> map = new HashMap<>();
        map.put("deviceCode", lock_id.toLowerCase());
        map.put("randomNum", randomNum);
        String url = String.format(NetField.TESTSERVICES, "user/confirmDataStatus");
        OkHttpUtils.post()
                .params(map)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new SelectMustUserAC.MyStringCallback2());
        Log.v("发送:", url + "--" + map.toString());
    }

    //多人开锁
    private void confirmSaveFinger() {
        TAG = 8;
        Map<String, String> map = new HashMap<>();
        map.put("deviceCode", lock_id.toLowerCase());
        map.put("mustUsersId", bi_list_id.toString());
        map.put("status", status + "");
        String url = String.format(NetField.ENTERPRISE, "device/multiUsersOperationForBle");
        OkHttpUtils.post()
                .params(map)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new SelectMustUserAC.MyStringCallback2());
        Log.v("发送:", url + "--" + map.toString());
    }

    /**
     * Same fields as confirmFingerPermission but a different endpoint (TAG 9); success moves to
     * the next fingerprint.
     */
    private void confirmFingerPermission2() {
        TAG = 9;
        Map<String, String> map = new HashMap<>();
        map.put("userId", manyPeopleLockBean.getData().getDownFp().get(currentIndex).getUserId());
        map.put("deviceId", lock_id.toLowerCase());
        map.put("toDeviceUserId", fingerIndex + "");
        map.put("randomNum", randomNum + "");
        map.put("fingerprintId", String.valueOf(fingerprintId));
        map.put("cloudId", String.valueOf(cloudId));
        String url = String.format(NetField.TESTSERVICES, "user/multipleConfirmDownFingerForBle");
        OkHttpUtils.post()
                .params(map)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(url)
                .id(100)
                .build()
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .connTimeOut(10000)
                .execute(new SelectMustUserAC.MyStringCallback2());
        Log.v("发送:", url + "--" + map.toString());
    }

    /**
     * Final confirmation (TAG 10). Each builder loses its trailing colon, so "12:34:" becomes
     * "12:34"; this path is reached only after at least one fingerprint was recorded, so neither
     * builder is empty.
     */
    private void confirmMultiMode() {
        TAG = 10;
        Map<String, String> map = new HashMap<>();
        map.put("deviceCode", lock_id.toLowerCase());
        map.put("randomNums", randomNums.delete(randomNums.length() - 1, randomNums.length()).toString());
        map.put("toDeviceUserIds", toDeviceUserIds.delete(toDeviceUserIds.length() - 1, toDeviceUserIds.length()).toString());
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
                .execute(new SelectMustUserAC.MyStringCallback2());
        Log.v("发送:", url + "--" + map.toString());
    }

    /**
     * Builds the tree adapter over mDatas and shows the current selection counts; tapping a
     * department row computes its path title and opens the member picker for it.
     */
    private void initshow() {
        adapter = new SimpleTreeAdapter(listView, this, mDatas, 100, 1);
        listView.setAdapter(adapter);
        adapter.updateNum(userSelected);
        adapter.setOnTreeNodeClickListener(new OnTreeNodeClickListener() {
            @Override
            public void onClick(Node node, int position) {
                Log.v("展开", node.getName());
            }
        });
        adapter.setTreeItemClickListener(new TreeItemClickListener() {
            @Override
            public void OnClick(Node node, int position) {
                Log.v("跳转", node.getName());
                initData(node);
                Intent intent = new Intent(SelectMustUserAC.this, DepartmentUserSelectAC.class);
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                bundle.putString("DepartmentId", String.valueOf(node.getId()));
                bundle.putString("title", title.toString());
                bundle.putInt("max", maxNum);
                bundle.putBoolean("isUserDataEmpty", isUserDataEmpty);
                bundle.putBoolean("FromBatch", isFromBatch);
                intent.putExtra("selecteds", (Serializable) userSelected);
                intent.putExtra("unselecteds", (Serializable) userSelected2);
                intent.putExtras(bundle);
                startActivityForResult(intent, SelectMustUserAC.REQUEST_DEPARTMENT);
            }
        });

    }

    /**
     * Deletes the slot just written by sending a 0x06 0x04 command for fingerIndex; isSync makes
     * its reply only close the dialog.
     */
    private void clearDirtyFinger() {
        isSync = true;
        CMDUtils cmdUtils = new CMDUtils(0x06, 0x04, 1, new int[]{fingerIndex});
        Log.v("CMDUtils", cmdUtils.getResultData());
        bluetoothLeDeviceA.writeBuffer(cmdUtils.getResultData(), new OnWriteCallback() {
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
     * Only RESULT_OK is handled. A department result replaces the selection; its "back" flag
     * either returns the selection to the caller or, in multi-person mode, starts the lock setup.
     * A null-data result from the add screen reloads the departments.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (requestCode == REQUEST_DEPARTMENT) {
                    userSelected = (List<DepartmentUsertCode>) data.getSerializableExtra("selecteds");
                    searchView.clearFocus();
                    updateTag();
                    boolean back = data.getExtras().getBoolean("back");
                    if (back) {
                        if (maxNum != 5) {
                            setResult(RESULT_OK, data);
                            finish();
                            return;
                        }
                        // Slots and random numbers from an earlier attempt are dropped, so
                        // confirmMultiMode reports only this run.
                        randomNums.delete(0, randomNums.length());
                        toDeviceUserIds.delete(0, toDeviceUserIds.length());
                        beginManyPeopleLock();
                    }
                }
                if (requestCode == REQUEST_SELECTED) {
                    userSelected = (List<DepartmentUsertCode>) data.getSerializableExtra("selecteds");
                    updateTag();
                }
                // Applies to the department and detail results alike; the adapter then redraws the
                // per-department counts.
                if (userSelected.size() > 0) {
                    adapter.updateNum(userSelected);
                } else {
                    adapter.clearNum();
                }
            } else {
                if (requestCode == REQUEST_ADD) {
                    GetDepartmentList();

                    return;
                }
            }
        }

    }

    // 由当前部门向上拼接各级部门名称直到根部门
    private void initData(Node child) {
        title.delete(0, title.length());
        title.append(child.getName()).append(",");
        if (child.getpId().equals("0")) {
            Log.v(LOG, title.toString());
            return;
        }
        Node n = child;
        while (!n.getpId().equals("0")) {
            for (int j = 0; j < mDatas.size(); j++) {
                if (mDatas.get(j).getId().equals(n.getpId())) {
                    title.append(mDatas.get(j).getName()).append(",");
                    n = mDatas.get(j);
                    break;
                }
            }
        }
        Log.v(LOG, title.toString());
    }

    @BindView(R.id.user_must_select_tag)
    TextView userMustSelectTag;

    /**
     * With nothing selected, OK stays enabled only if the screen opened with members, so a
     * selection can be cleared; the count badge is shown only in multi-person mode.
     */
    private void updateTag() {
        if (userSelected.size() == 0) {
            if (isUserDataEmpty) {
                btnMustOk.setAlpha(0.2f);
                btnMustOk.setEnabled(false);
                userMustTag.setText("已选择：");
            } else {
                btnMustOk.setAlpha(1f);
                btnMustOk.setEnabled(true);
                userMustTag.setText("已选择：");
            }
            userFamilySelectNum2.setVisibility(View.GONE);
        } else {
            if (maxNum == 5) {
                userFamilySelectNum2.setVisibility(View.VISIBLE);
            }
            btnMustOk.setAlpha(1f);
            btnMustOk.setEnabled(true);
            userMustTag.setText(String.format("已选择：%s个成员", userSelected.size()));
        }

    }

    /**
     * Back, add, search, badge, tag and OK buttons share this handler through the injected click
     * binding.
     */
    @OnClick({R.id.img_user_must_back, R.id.user_must_add, R.id.user_must_search, R.id.user_must_select_num2, R.id.user_must_tag, R.id.btn_must_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_user_must_back:
                sureExit();
                break;
            case R.id.user_must_add:
                Intent intent = new Intent(SelectMustUserAC.this, MembersAddAC.class);
                intent.putExtra("isFromUser", true);
                intent.putExtra("company_code", code);
                startActivityForResult(intent, REQUEST_ADD);
                break;
            case R.id.user_must_search:
                searchView.setIconified(false);
                break;
            // Multi-person mode resets the walk index and the collected slots before starting the
            // lock setup; plain mode returns the selection to the caller.
            case R.id.btn_must_ok:
                if (maxNum == 5) {
                    currentIndex = 0;
                    randomNums.delete(0, randomNums.length());
                    toDeviceUserIds.delete(0, toDeviceUserIds.length());
                    beginManyPeopleLock();
                } else if (maxNum == -1) {
                    Intent intent3 = new Intent();
                    intent3.putExtra("selecteds", (Serializable) userSelected);
                    setResult(RESULT_OK, intent3);
                    finish();
                }

                break;
            case R.id.user_must_select_num2:
            case R.id.user_must_tag:
                Intent intent1 = new Intent(SelectMustUserAC.this, DepartmentUserSelectDetailAC.class);
                intent1.putExtra("selecteds", (Serializable) userSelected);
                startActivityForResult(intent1, SelectMustUserAC.REQUEST_SELECTED);
                break;
        }
    }

    /**
     * Accepts 2 to 5 members. Ids are joined as "7_9_" for users 7 and 9; the dialog shows, the
     * timer pauses, and 200 ms later the lock's record count is requested, which begins the chain.
     */
    private void beginManyPeopleLock() {
        int size = userSelected.size();
        if (size < 2 || size > 5) {
            ToastUtils.show(this, "开锁人数为2-3人");
            return;
        }
        bi_list_id.delete(0, bi_list_id.length());
        for (int i = 0; i < userSelected.size(); i++) {
            bi_list_id.append(userSelected.get(i).getUser_id()).append("_");
        }
        loadingDialog.text("多人开锁设置中，请稍候");
        loadingDialog.show();
        sendBroadcastToTimer("0");
        //多人开锁命令
        //先读取数据操作记录
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initReadRecord();
            }
        }, 200);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sureExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The screen counts as unchanged when the size matches the entry count and every selected id
     * is in the snapshot: {1,2} against {1,2} closes directly, while {1,3} asks first.
     */
    private void sureExit() {
        boolean isHas = false;
        if (userSelected.size() == selectedNum) {
            for (int i = 0; i < userSelected.size(); i++) {
                if (!userSelectedId.contains(userSelected.get(i).getUser_id())) {
                    isHas = true;
                    break;
                }
            }
        }

        if (userSelected.size() == selectedNum && !isHas) {
            finish();
        } else {
            new CancelOrOkDialog(this, "当前修改未确定，是否确定退出？") {
                @Override
                public void ok() {
                    finish();
                    dismiss();
                }

                @Override
                public void cancel1() {
                    super.cancel();
                }
            }.show();
        }
    }

    /**
     * Reached on a successful clear-all reply and starts the download phase.
     */
    private void begin() {
        beginDownload();
    }

    /**
     * Fixed clear-all command whose reply is handled in the 0x06 0xFF branch of the read listener.
     */
    private void clearAllFingerCMD() {
        writeCMD("06FF0001010000000000000000000000000000000000CA21");
    }

    //删除指纹
    private void deleteFingerPrintCMD() {
        CMDUtils cmdUtils = new CMDUtils(0x06, 0x04, 1, new int[]{manyPeopleLockBean.getData().getDelFp().get(currentIndex).getDfpId()});
        Log.v("CMDUtils", cmdUtils.getResultData());
        writeCMD(cmdUtils.getResultData());
    }

    /**
     * totalNum becomes the download count; with nothing to download the setup ends at once as a
     * success with open set to 2.
     */
    private void beginDownload() {
        totalNum = manyPeopleLockBean.getData().getDownFp().size();
        if (totalNum > 0) {
            downloadFingerPrintCMD();
        } else {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            sendBroadcastToTimer("1");
            LockInformationAC.open = 2;
            Toast.makeText(this, "成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    //第二步下载指纹
    private void downloadFingerPrintCMD() {
        // Asks the lock for a free slot; the reply is handled in the 0x06 0x10 branch.
        writeCMD("06100000000000000000000000000000000000000000AFB0");
    }

    /**
     * Shared cursor for the delete list, the download list and the fingerprint loop; totalNum is
     * the size of the list being walked and total the lock's record count.
     */
    private int currentIndex = 0;
    private int totalNum;
    private int total;
    /**
     * Random number of the fingerprint being written, appended to randomNums once its permission
     * succeeds.
     */
    private long randomNum;

    /**
     * Write failures abort to home through writeFail, except for commands starting 0100 or 01FF;
     * the 01FF command is sent by backToHome itself, so aborting on it would loop back into
     * backToHome.
     */
    private void writeCMD(final String content) {
        bluetoothLeDeviceA.writeBuffer(content, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(LOG, "write data success");
            }

            @Override
            public void onFailed(int state) {
                if (content.startsWith("0100") || content.startsWith("01FF")) {
                    return;
                }
                writeFail(state);
                Log.e(LOG, "write data fail" + state);
            }
        });
    }

    private void write11() {
        writeCMD("06110000000000000000000000000000000000000000BF61");
    }

    //13
    private void write13() {
        writeCMD("061300000000000000000000000000000000000000009C83");
    }

    /**
     * Parses begin and end times in the device's local zone; setPermission converts them to epoch
     * seconds.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    /**
     * Builds the 22-byte permission frame twice, as ints for the CRC and as hex text to send:
     * header 08 01, length 00 0E, a zero, slot, type, begin seconds, end seconds, week, group and
     * zeros. Both forms must carry identical bytes.
     */
    private void setPermission() {
        String id = String.format("%02X", fingerIndex);
        String type = String.format("%02X", userType);
        String lock = String.format("%02X", lockNum);
        String group = String.format("%02X", userDeviceGroup);
        int[] c;
        c = new int[]{0x08, 0x01, 0x00, 0x0E, 0, fingerIndex, userType
                , 0, 0, 0, 0
                , 0, 0, 0, 0
                , 0, userDeviceGroup, 0, 0, 0, 0, 0};
        if ("".equals(beginTime)) {
            c[7] = 0;
            c[8] = 0;
            c[9] = 0;
            c[10] = 0;
        } else {
            try {
                // Epoch seconds as hex, split into four bytes: 0x12345678 gives 12, 34, 56, 78.
                // This needs exactly eight hex digits, so the time must be at least 0x10000000
                // seconds; on a parse error the bytes stay zero.
                String l = Long.toHexString(format.parse(beginTime).getTime() / 1000);
                c[7] = Integer.parseInt(l.substring(0, 2), 16);
                c[8] = Integer.parseInt(l.substring(2, 4), 16);
                c[9] = Integer.parseInt(l.substring(4, 6), 16);
                c[10] = Integer.parseInt(l.substring(6, 8), 16);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if ("".equals(endTime)) {
            c[11] = 0;
            c[12] = 0;
            c[13] = 0;
            c[14] = 0;
        } else {
            try {
                String l = Long.toHexString(format.parse(endTime).getTime() / 1000);
                c[11] = Integer.parseInt(l.substring(0, 2), 16);
                c[12] = Integer.parseInt(l.substring(2, 4), 16);
                c[13] = Integer.parseInt(l.substring(4, 6), 16);
                c[14] = Integer.parseInt(l.substring(6, 8), 16);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The two-digit week text is read as one hex byte, so "07" gives 7.
        c[15] = Integer.parseInt(weekSetUp, 16);
        c[16] = userDeviceGroup;
        c[17] = 0;
        c[18] = 0;
        c[19] = 0;
        c[20] = 0;
        c[21] = 0;

        // The CRC is padded to four hex digits, so 0x3a becomes "003a", and is appended after the
        // 22 frame bytes.
        String s = Integer.toHexString(CRC.crc16(c));
        while (s.length() < 4) {
            s = "0" + s;
        }

        String[] ay = new String[]{
                "08", "01", "00"
                , "0E", "00", id
                , type, "00", "00"
                , "00", "00", "00"
                , "00", "00", "00"
                , "00", group, "00"
                , "00", "00", "00"
                , "00",};
        if (beginTime.equals("")) {
            ay[7] = "00";
            ay[8] = "00";
            ay[9] = "00";
            ay[10] = "00";
        } else {
            try {
                String l = Long.toHexString(format.parse(beginTime).getTime() / 1000);
                ay[7] = l.substring(0, 2);
                ay[8] = l.substring(2, 4);
                ay[9] = l.substring(4, 6);
                ay[10] = l.substring(6, 8);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (endTime.equals("")) {
            ay[11] = "00";
            ay[12] = "00";
            ay[13] = "00";
            ay[14] = "00";
        } else {
            try {
                String l = Long.toHexString(format.parse(endTime).getTime() / 1000);
                ay[11] = l.substring(0, 2);
                ay[12] = l.substring(2, 4);
                ay[13] = l.substring(4, 6);
                ay[14] = l.substring(6, 8);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        ay[15] = weekSetUp;
        ay[16] = group;
        ay[17] = "00";
        ay[18] = "00";
        ay[19] = "00";
        ay[20] = "00";
        ay[21] = "00";
        StringBuffer sb = new StringBuffer();
        for (String a : ay) {
            sb.append(a);
        }

        String p_cmd = sb.toString();
        Log.v("p_cmd", p_cmd + s);
        bluetoothLeDeviceA.writeBuffer2(p_cmd + s);

    }

    //设置指纹完成，下一枚指纹，或者设置多人开锁
    private void fingerprintComplete() {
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
            //下载指纹
            writeCMD("06100000000000000000000000000000000000000000AFB0");
        }
    }

    /**
     * Payload: group count, then the group numbers, padded with 0xFF to six bytes; groups {3,5}
     * give {2,3,5,FF,FF,FF}. More than five groups would overrun the array.
     */
    private void setMutileCMD() {
        int[] param2 = new int[6];
        param2[0] = group.length;
        for (int i = 0; i < group.length; i++) {
            param2[i + 1] = group[i];
        }
        for (int i = 0; i < 5 - param2[0]; i++) {
            param2[param2[0] + i + 1] = 0xFF;
        }
        CMDUtils cmdUtils = new CMDUtils(0x09, 0x01, 6, param2);
        Log.v("CMDUtils", cmdUtils.getResultData());
        writeCMD(cmdUtils.getResultData());
    }

    //设备验证密钥
    private void verifySecret(int i) {

        StringBuilder stringBuilder = new StringBuilder("");
        int[] c=new int[22];
        String s;
        if (i == 0) {
            stringBuilder.append("01030010");
            c[0]=0x01;
            c[1]=0x03;
            c[2]=0;
            c[3]=16;
            s = secret.substring(32, 64);
        } else {
            stringBuilder.append("01020010");
            c[0]=0x01;
            c[1]=0x02;
            c[2]=0;
            c[3]=16;
            s = secret.substring(0, 32);
        }
        int n = s.length();
        int l=0;
        for (int j = 0; j < n; j=j+2,l++) {
            c[4+l]=Integer.parseInt(s.substring(j, j+ 2),16);
            stringBuilder.append(s.substring(j, j + 2));
        }
        stringBuilder.append("0000");
        c[20]=0;
        c[21]=0;
        String cc= Integer.toHexString(CRC.crc16(c));
        if(cc.length()==1){
            cc="000"+cc;
        }else if(cc.length()==2){
            cc="00"+cc;
        }else if(cc.length()==3){
            cc="0"+cc;
        }
        Log.v("Res hex {}", cc);
        String s1 = stringBuilder.toString()+cc;
        bluetoothLeDeviceA.writeBuffer(s1, new OnWriteCallback() {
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
     * Every write failure goes home; only state 3 also shows a toast.
     */
    private void writeFail(int state) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (state == 0x03) {
            ToastUtils.show(this, "写入失败");
        }
        backToHome();
    }

    private void sendBroadcastToTimer(String open) {
        Intent intent = new Intent("time_task");
        intent.putExtra("cancel", open);
        sendBroadcast(intent);
    }

    //关闭多人开锁模式
    private void setSingleMode() {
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
                } else {
                    writeCMD("06FF0000000000000000000000000000000000000000CA21");
                }
            }
        }, 800);
    }

    /**
     * Downloads into the lock when the server listed fingerprints; otherwise single mode finishes
     * as a success with open set to 1.
     */
    private void beginSingleDownload() {
        if (ufcListBean.getData().getList().size() > 0) {
            //下载指纹到本地
            downloadFingerPrintCMD();
        } else {
            loadingDialog.dismiss();
            isClose = false;
            sendBroadcastToTimer("1");
            LockInformationAC.open = 1;
            Toast.makeText(this, "成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Fixed single-mode command; its reply is handled in the 0x09 0x00 branch.
     */
    private void setCloseMultiCMD() {
        writeCMD("090000000000000000000000000000000000000000000261");
    }

    //切换开锁模式
    private void CloseManyPeopleLock() {
        TAG = 7;
        Map<String, String> map = new HashMap<>();
        map.put("deviceCode", lock_id.toLowerCase());
        String url = String.format(NetField.ENTERPRISE, "device/openModeSwitchForBle?");
        OkHttpUtils.post()
                .params(map)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new SelectMustUserAC.MyStringCallback2());
        Log.v("发送:", url + "--" + map.toString());
    }


    /**
     * Handles only the record upload (tag 1): success empties the record buffer and tells the lock
     * to clear its records, and that reply continues the setup.
     */
    private class MyStringCallback3 extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            Toast.makeText(SelectMustUserAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取成功", response);
            if (tag == 1) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    int retCode = jsonObject.getInt("retCode");
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (retCode == 200) {
                        record.delete(0, record.length());
                        clearRecord();
                    } else if (retCode == 500103) {
                        //包含时间的判定
                        String offlineTime = data.getString("offlineTime");
                        Offline.LoginOffline(SelectMustUserAC.this, offlineTime);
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
     * Shared handler for TAG 2 to 10. A network error after the lock has already switched (TAG 10)
     * returns home; any other request only resumes the timer.
     */
    private class MyStringCallback2 extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            loadingDialog.dismiss();
            Log.v("多人开锁信息失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(SelectMustUserAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            if (TAG == 10) {
                backToHome();
            } else {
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
                JSONObject data = jsonObject.getJSONObject("data");

                if (retCode == 200) {
                    //GET DATA 多人参数
                    if (TAG == 2) {
                        isBeginSwitchMode = true;
                        Constant.isInMode = true;
                        JSONObject data2 = data.getJSONObject("userGroups");
                        JSONArray jsonArray=data2.getJSONArray("userGroups");
                         group=new int[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // The cast needs each group entry to be a JSON integer; any other type
                            // throws into the catch below.
                            int ii = (int) jsonArray.get(i);
                            group[i]=ii;
                        }
                        manyPeopleLockBean = GsonUtil.GsonToBean(response, ManyPeopleLockBean.class);
                        sendBroadcastToTimer("0");
                        //第1步清空现有指纹
                       handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                clearAllFingerCMD();
                            }
                        }, 800);
                    }
                    // Preloads members flagged unlock_required 1, preferring the department name
                    // over the plain name, then records the entry count and loads departments.
                    if (TAG == 3) {
                        if (data.has("code")){
                            JSONArray code=data.getJSONArray("code");
                            for (int i = 0; i < code.length(); i++) {
                                JSONObject j = (JSONObject) code.get(i);
                                if (j.getInt("unlock_required") == 1) {
                                    bi_list_id.append(j.getString("user_id")).append("_");
                                    if (userSelected == null) {
                                        userSelected = new ArrayList<>();
                                    }
                                    DepartmentUsertCode userInfo = new DepartmentUsertCode();
                                    if (j.has("department_true_name")){
                                        userInfo.setTrue_name(j.getString("department_true_name"));
                                    }else {
                                        userInfo.setTrue_name(j.getString("true_name"));
                                    }

                                    userInfo.setMobile_phone(j.getString("mobile_phone"));
                                    userInfo.setUser_head_img(j.getString("user_head_img"));
                                    if (j.has("department_name")){
                                        userInfo.setDepartment_name(j.getString("department_name"));
                                    }

                                    userInfo.setUser_id(j.getString("user_id"));
                                    if (j.has("department_id")){
                                        userInfo.setId(j.getString("department_id"));
                                    }

                                    userSelected.add(userInfo);
                                }
                            }
                        }
                        selectedNum = userSelected.size();
                        if (selectedNum == 0) {
                            isUserDataEmpty = true;
                        }
                        updateTag();
                        GetDepartmentList();
                    }
                    // Copies the permission fields from the nested data object, normalised as in
                    // the 0x06 0x10 branch, and writes the permission frame.
                    if (TAG == 4) {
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
                        setPermission();
                    }

                    if (TAG == 5) {
                        fingerprintComplete();
                    }
                    // Moves through the delete list; after the last item the cursor and count
                    // reset and downloads start.
                    if (TAG == 6) {
                        currentIndex++;
                        if (currentIndex < totalNum) {
                            deleteFingerPrintCMD();
                        } else {
                            //下载
                            currentIndex = 0;
                            totalNum = 0;
                            beginDownload();
                        }
                    }
                    if (TAG == 7) {
                        ufcListBean = GsonUtil.GsonToBean(response, UfcListBean.class);
                        beginSingleDownload();

                    }
                    if (TAG == 8) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        sendBroadcastToTimer("1");
                        LockInformationAC.open = 2;
                        Toast.makeText(SelectMustUserAC.this, "成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    if (TAG == 9) {
                        fingerprintComplete();
                    }
                    // Setup complete. If the app went to the background, onStop kept the receiver
                    // registered, so it is unregistered here and the count lowered.
                    if (TAG == 10) {
                        Constant.isInMode = false;
                        isBeginSwitchMode = false;
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        sendBroadcastToTimer("1");
                        LockInformationAC.open = 2;
                        Toast.makeText(SelectMustUserAC.this, "成功", Toast.LENGTH_SHORT).show();
                        finish();
                        if (isAppInBk) {
                            unregisterReceiver(wifiReceiver);
                            count--;
                        }
                    }
                } else if (retCode == 500103) {
                    //包含时间的判定
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(SelectMustUserAC.this, offlineTime);
                } else {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    sendBroadcastToTimer("1");
                    if (TAG == 5) {
                        clearDirtyFinger();
                    }
                    Toast.makeText(SelectMustUserAC.this, message, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                sendBroadcastToTimer("1");
                if (TAG == 5) {
                    clearDirtyFinger();
                }
                e.printStackTrace();

            }
        }
    }

    /**
     * Handles the department list (TAG 1): mDatas is rebuilt as nodes of department id, parent id,
     * name and member number, the tree is redrawn, and the selected ids are added to the exit
     * snapshot.
     */
    private class MyStringCallback extends StringCallback {
        private MyStringCallback() {
        }

        public void onError(Call call, Exception e, int i) {
            e.printStackTrace();
            Log.v("企业部门，失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(SelectMustUserAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        public void onResponse(String response, int id) {
            SwipeLayoutManager.getInstance().clearCurrentLayout();
            Log.v("企业部门，成功返回值=", response.toString());
            try {
                JSONObject jsonObject = new JSONObject(response);
                departmentBean = new DepartmentBean();
                departmentBean.setRetCode(jsonObject.getInt("retCode"));
                departmentBean.setMessage(jsonObject.getString("message"));
                JSONObject data = jsonObject.getJSONObject("data");
                if (departmentBean.getRetCode() == 200) {
                    if (TAG == 1) {
                        JSONArray array = data.getJSONArray("code");
                        if (mDatas.size() > 0) {
                            mDatas.clear();
                        }
                        for (int i = 0; i < array.length(); i++) {

                            User user = new User();
                            JSONObject object = array.getJSONObject(i);
                            user.setId(object.getInt("department_id"));
                            user.setTitle(object.getString("department_name"));
                            user.setPid(object.getInt("p_code"));
                            user.setLevel(object.getInt("level"));
                            user.setOrder(object.getInt("order"));
                            user.setNumber(object.getInt("number"));
                            mDatas.add(new Node(object.getInt("department_id") + "", object.getInt("p_code") + "", object.getString("department_name"), object.getInt("number") + ""));
                        }
                        initshow();

                        // Repeated loads append ids again; sureExit only uses contains, so
                        // duplicates do not change its answer.
                        for (DepartmentUsertCode userTag : userSelected) {
                            userSelectedId.add(userTag.getUser_id());
                        }
                    }

                } else if (departmentBean.getRetCode() == 500103) {
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(SelectMustUserAC.this, offlineTime);
                } else {
                    Toast.makeText(SelectMustUserAC.this, departmentBean.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Shows the given content as text, or the hint when content is empty; it also swaps the search
     * icon, removes the input backgrounds and sets a 14sp text size.
     */
    public void setIcon(SearchView s, String text, String content) {
        SearchView.SearchAutoComplete txt = s.findViewById(R.id.search_src_text);
        //文本输入框提示文字
        if (!TextUtils.isEmpty(content)) {
            txt.setText(content);
        } else {
            txt.setHint(text);
        }
        ImageView view = searchView.findViewById(R.id.search_button);
        view.setImageResource(R.mipmap.sskloago);
        //设置下划线无效
        s.findViewById(R.id.search_plate).setBackground(null);
        s.findViewById(R.id.submit_area).setBackground(null);

        int searchEditId = s.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        //设置输入框的样式
        txt.setTextSize(14);
    }

    @BindView(R.id.user_must_search)
    RelativeLayout userMustSearch;
    @BindView(R.id.user_must_select_searchView)
    SearchView searchView;
    @BindView(R.id.user_must_search_tag)
    TextView searchTag;

    /**
     * The hint label is hidden while the search field is open and shown again on close; only
     * submitting runs a search, and typing alone does nothing.
     */
    private void Search() {
        searchView.setSubmitButtonEnabled(false);
        searchView.setOnSearchClickListener((view) -> {
            searchTag.setVisibility(View.GONE);
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                //提交按钮
                Log.v("onQueryTextSubmit", "onQueryTextSubmit");
                SearchConten(query);
                searchView.clearFocus();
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
                return false;
            }
        });

    }

    //搜索
    private void SearchConten(String query) {
        if (!TextUtils.isEmpty(query) && !mDatas.isEmpty()) {
            searchView.setQuery("", false);
            searchView.setIconified(true);
            Intent intent1 = new Intent(SelectMustUserAC.this, DepartmentUserSelectAC.class);
            Bundle bundle = new Bundle();
            bundle.putString("code", code);
            bundle.putString("DepartmentId", String.valueOf(mDatas.get(0).getId()));
            bundle.putString("title", title.toString());
            bundle.putString("searchContent", query);
            bundle.putInt("max", maxNum);
            bundle.putBoolean("isUserDataEmpty", isUserDataEmpty);
            bundle.putBoolean("FromBatch", isFromBatch);
            intent1.putExtra("selecteds", (Serializable) userSelected);
            intent1.putExtra("unselecteds", (Serializable) userSelected2);
            intent1.putExtras(bundle);
            startActivityForResult(intent1, REQUEST_DEPARTMENT);
        }

    }

    /**
     * Fixed command sent before dropping the link; write failures for it are ignored in writeCMD.
     */
    private void disconnectDevice() {
        writeCMD("01FF000000000000000000000000000000000000000090C7");
    }

    /**
     * Disconnects only when the connection state is non-zero, detaches this screen from the shared
     * device, and returns to the home screen with CLEAR_TOP.
     */
    private void backToHome() {
        if (bluetoothLeDeviceA != null) {
            if (bluetoothLeDeviceA.getmConnectionState() != 0) {
                disconnectDevice();
                bluetoothLeDeviceA.disconnect();
            }
        }
        clear();
        Intent intent = new Intent(SelectMustUserAC.this, HomeFragmentAC.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Removes every listener this screen installed on the shared device, so no later callbacks
     * reach a finished activity, then resets the temporary key and cleans the device object.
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
            Log.v(LOG, "清除单例");
            bluetoothLeDeviceA.clean();
        }

    }

    /**
     * True while the app is in the background; it decides whether the TAG 10 success must
     * unregister the receiver itself.
     */
    private boolean isAppInBk;


    /**
     * Unregisters the receiver only when the app stays in the foreground; in the background it
     * stays registered so the connection broadcasts are still seen.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (!ActivityStack.getInstance().isInBackGround()) {
            unregisterReceiver(wifiReceiver);
            count--;
            Log.v("取消注册", "取消注册" + count);
        } else {
            Log.v("进入后台", "进入后台");
            isAppInBk = true;
        }
    }

    @Override
    protected void unInit() {

    }

    @Override
    protected int getLayout() {
        return R.layout.user_must_ac;
    }

    /**
     * Detaches only the disconnect listener; onResume re-installs all listeners.
     */
    @Override
    protected void onPause() {
        super.onPause();
        bluetoothLeDeviceA.setDisConnectListener(null);
    }

    /**
     * Registers the receiver on every start; the count is kept at 1 rather than raised on each
     * start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ble_connect");
        filter.addAction("front_task");
        filter.addAction("back_task");
        filter.addAction("ble_connect_ok");
        registerReceiver(wifiReceiver, filter);
        if (count == 0) {
            count++;
        }
        Log.v("注册", "注册" + count);
    }

    /**
     * Unregisters only while the count says the receiver is registered, and drops the delayed
     * command steps still pending on handler.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (count != 0) {
            unregisterReceiver(wifiReceiver);
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Fixed command asking for the lock's record count; the reply arrives in the 0x07 0x01 branch,
     * and a failed write only closes the dialog.
     */
    private void initReadRecord() {
        bluetoothLeDeviceA.writeBuffer("070100000000000000000000000000000000000000007D3C", new OnWriteCallback() {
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

    /**
     * Uploads the concatenated record hex (tag 1); MyStringCallback3 continues the chain.
     */
    private void recordReport() {
        tag = 1;
        String url = String.format(NetField.TESTSERVICES, "user/deviceRecordReport");
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", lock_id);
        map.put("data", record.toString());
        Log.v("发送:", url + "--" + map.toString());
        OkHttpUtils.post()
                .params(map)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new SelectMustUserAC.MyStringCallback3());
    }

    /**
     * Fixed command clearing the lock's records; its reply arrives in the 0x07 0xFF branch, which
     * moves on to SetManyPeopleLock.
     */
    private void clearRecord() {
        bluetoothLeDeviceA.writeBuffer("07FF000000000000000000000000000000000000000076ED", new OnWriteCallback() {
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
     * True between the record request and the end-of-records reply; while set, the second listener
     * collects data instead of sending template chunks.
     */
    private boolean isReadRecord;

    /**
     * Fires 10 s after sendPacket unless cancelled; it only aborts while the dialog shows, and it
     * switches to the UI thread for the toast and navigation.
     */
    private final class CommandTimeoutRunnable implements Runnable {
        @Override
        public void run() {
            if(loadingDialog.isShowing()){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(SelectMustUserAC.this, "设备无响应");
                        loadingDialog.dismiss();
                        backToHome();
                    }
                });
            }
        }
    }

    /**
     * Hex of all record notifications, emptied after a successful upload.
     */
    private StringBuilder record = new StringBuilder("");
    /**
     * Set while single mode is being applied and cleared when the single-mode flow finishes
     * without downloads.
     */
    private boolean isClose = false;
    private Timer timer;
    private TimerTask mTimerTask;
}
