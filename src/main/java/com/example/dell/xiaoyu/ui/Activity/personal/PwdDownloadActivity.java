/*
 * Loads the user's devices and their saved password entries from the server, shows them in a
 * two-column grid, and writes the chosen device's entries to a Bluetooth lock. A download is a
 * chain driven by replies: beginDownload advances currentIndex, setPwd writes a 108-byte frame
 * plus CRC, the lock's 0x0a 0x02 reply calls postPwd, and that server reply schedules the next
 * beginDownload 300 ms later. The TAG field records which request is in flight, so the shared
 * MyStringCallback knows how to handle each reply. After the last entry, an optional lock-screen
 * command (0x0a 0x07) and a server update end the run, and "time_task" broadcasts with "0" and "1"
 * bracket it.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.BaseReponse;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.bean.PwdDownLoad;
import com.example.dell.xiaoyu.tools.AESUtil;
import com.example.dell.xiaoyu.tools.DensityUtils;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.CMDUtils;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnDisConnectionCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnReadCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteErrorCallback;
import com.example.dell.xiaoyu.ui.adapter.DLDeviceAdapter;
import com.example.dell.xiaoyu.ui.adapter.PwdDLAdapter;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;
import com.example.dell.xiaoyu.ui.other.CRC;
import com.example.dell.xiaoyu.ui.other.HexUtil;
import com.example.dell.xiaoyu.ui.other.LoadingDialog;
import com.example.dell.xiaoyu.ui.other.WIFIReceiver;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PwdDownloadActivity extends BaseActivity {

    @BindView(R.id.dl_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.pwd_download_null_fa)
    LinearLayout lyNullPc;
    private DLDeviceAdapter adapter;
    private String tag = PwdDownloadActivity.class.getSimpleName();
    /**
     * Index into pwdLists of the entry being downloaded, with -1 meaning idle. beginDownload
     * increments it before use, so -1 starts at entry 0, and every failure path sets it back to
     * -1.
     */
    private int currentIndex = -1;
    /**
     * Set only when a TAG 1 reply arrives; initUI, the grid listener and the apply button read its
     * device list by grid position.
     */
    private PwdDownLoad data;
    /**
     * Entries of one device, assigned both when a grid item opens the popup and when the apply
     * button starts a download.
     */
    private List<PwdDownLoad.PwdList> pwdLists;
    /**
     * Becomes true when an enabled entry has an empty pc title; after the last entry this sends
     * the lock-screen command instead of finishing directly.
     */
    private boolean hasLockScreen;
    /**
     * pId and offTime come from that empty-title entry and are sent later by updateLockScreenTime.
     */
    private String pId;
    private String offTime;
    private String account;
    /**
     * UTF-8 bytes of the current entry's pc title, copied into frame bytes 4 to 43 by setPwd.
     */
    private byte[] currentTitle;
    /**
     * Request marker read by MyStringCallback: 1 for the list fetch, 2 for addPwd, 3 for the
     * auto-lock update. It is read when the reply arrives, so it reflects the latest request sent.
     */
    private int TAG;
    /**
     * Hex form of the 16-byte challenge from a 0x01 0x04 reply, kept until the 0x01 0x05 verify
     * reply accepts or rejects it.
     */
    private String tempSecret;
    private BluetoothLeDeviceA bluetoothLeDeviceA;
    private WIFIReceiver wifiReceiver;
    private LoadingDialog loadingDialog;
    private String device_code;
    /**
     * Grid position marked through onItemClick2; -1 until the user picks a device, which blocks
     * the apply button.
     */
    private int currentSelected = -1;
    private Handler handler = new Handler();
    private PopupWindow mPopupWindow;
    private PwdDLAdapter pwdAdapter;
    /**
     * Set once any entry with enable 1 or 2 is processed; it picks "download complete" plus finish
     * over "nothing to download" at the end.
     */
    private boolean flag = false;
    @Override
    protected int getLayout() {
        return R.layout.activity_pwd_download;
    }

    @Override
    protected void unInit() {

    }

    @Override
    protected void init() {
        loadingDialog = new LoadingDialog(this, "下载中...");
        device_code = getIntent().getExtras().getString("device_code");
        // Five dp in pixels; each grid cell gets twice that above it and once that on each side.
        int divider = DensityUtils.dp2px(PwdDownloadActivity.this, 5);
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = divider * 2;
                outRect.left = divider;
                outRect.right = divider;
            }
        };
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        adapter = new DLDeviceAdapter(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);

        // The adapter takes two listener types: this one shows the tapped device's entries in a
        // popup.
        adapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                pwdLists = data.getList().get(position).getPwdList();
                showPop();
            }
        });

        // This one only marks the position as the download target and remembers it for the apply
        // button.
        adapter.setOnItemClickListener(new DLDeviceAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick2(int position) {
                adapter.checked(position);
                currentSelected = position;
            }
        });

        bluetoothLeDeviceA = BluetoothLeDeviceA.getInstance(this);
        setListener();
        getData();
    }

    private void setListener() {
        //接受数据回调
        bluetoothLeDeviceA.setOnReadListener(new OnReadCallback() {
            @Override
            public void onReadSuccess(final byte[] result) {
                // Reply frames carry the command in bytes 0 and 1 and a big-endian payload length
                // in bytes 2 and 3, with the payload from byte 4. For example, 0x00 0x10 becomes
                // hex "0010", which is 16.
                byte[] lenBytes = new byte[2];
                lenBytes[0] = result[2];
                lenBytes[1] = result[3];
                int datalength = Integer.parseInt(HexUtil.bytesToHex(lenBytes), 16);
                Log.v("length", datalength + "");
                final byte[] data = new byte[datalength];
                for (int i = 0; i < data.length; i++) {
                    data[i] = result[4 + i];
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Answers the password frame from setPwd, which uses the same command
                        // bytes. Payload byte 1 means the lock stored it, so postPwd records the
                        // entry on the server and continues the chain; any other value ends the
                        // download.
                        if (result[0] == 0x0a && result[1] == 0x02) {
                            if (data[0] == 1) {
                                postPwd();
                            } else {
                                ToastUtils.show(PwdDownloadActivity.this, "设置密码失败");
                                loadingDialog.dismiss();
                                sendBroadcastToTimer("1");
                                currentIndex = -1;
                            }
                        } else if (result[0] == 0x0a && result[1] == 0x07) {
                            if (data[0] == 1) {
                                sendBroadcastToTimer("1");
                                updateLockScreenTime();
                            } else {
                                ToastUtils.show(PwdDownloadActivity.this, "设置失败");
                                loadingDialog.dismiss();
                                sendBroadcastToTimer("1");
                                currentIndex = -1;
                            }
                        } else if (result[0] == 0x01 && result[1] == 0x04) {
                            if (datalength == 16) {
                                tempSecret = HexUtil.bytesToHex(data);
                                bluetoothLeDeviceA.verifySecret(tempSecret);
                            } else {
                                ToastUtils.show(PwdDownloadActivity.this, "验证失败");
                            }
                        } else if (result[0] == 0x01 && result[1] == 0x05) {

                            if (data[0] == 1) {
                                bluetoothLeDeviceA.setTempSecret(tempSecret);
                                sendBroadcastToTimer("1");
                                Intent intent = new Intent("ble_connect_ok");
                                PwdDownloadActivity.this.sendBroadcast(intent);
                            }
                            if (data[0] != 1) {
                                bluetoothLeDeviceA.setTempSecret("");
                                ToastUtils.show(PwdDownloadActivity.this, "验证失败");

                            }
                        }
                    }
                });

            }
        });

        // A failed write ends the download the same way a refusal from the lock does: dialog
        // closed, timer told "1", index reset.
        bluetoothLeDeviceA.setOnWriteErrorListener(new OnWriteErrorCallback() {
            @Override
            public void onWriteError() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(PwdDownloadActivity.this, "发送数据失败");
                        loadingDialog.dismiss();
                        sendBroadcastToTimer("1");
                        currentIndex = -1;

                    }
                });
            }
        });

        // Only the dialog is closed here; currentIndex and the timer broadcast are left as they
        // are.
        bluetoothLeDeviceA.setDisConnectListener(new OnDisConnectionCallback() {
            @Override
            public void onDisConnection() {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });


        // Receives Bluetooth on/off and connection broadcasts plus the two "ble_connect" actions;
        // unregistered in onDestroy.
        wifiReceiver = new WIFIReceiver(bluetoothLeDeviceA, lock_id);
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        mFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        mFilter.addAction("ble_connect");
        mFilter.addAction("ble_connect_ok");
        registerReceiver(wifiReceiver, mFilter);

    }

    private void getData() {
        // TAG is set before sending so the reply is parsed as the device list. Failures of this
        // request do not touch the dialog, because no download is running.
        TAG = 1;
        String methodName = "user/getY05ListByUserId";
        String url = String.format(NetField.TESTSERVICES, methodName);
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        // The list is fetched by lock_id, while postPwd records entries under device_code from the
        // launching intent.
        params.put("deviceCode", lock_id);
        OkHttpUtils.get()
                .params(params)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }


    /**
     * Records pwdLists[currentIndex] on the server; it runs after the lock confirms the frame for
     * enable 1 entries, or directly for enable 2 entries.
     */
    private void postPwd() {
        // {"appName": "","account": "","pwd": "","deviceCode": "","userId": ""}
        TAG = 2;
        String methodName = "devicePwd/addPwd";
        String url = String.format(NetField.TESTSERVICES, methodName);
        Map<String, String> params = new HashMap<>();
        params.put("appName", pwdLists.get(currentIndex).getApp_name());
        params.put("account", pwdLists.get(currentIndex).getAccount());
        params.put("pwd", pwdLists.get(currentIndex).getPassword());
        params.put("deviceCode", device_code);
        params.put("userId", user_id);

        int type = pwdLists.get(currentIndex).getType();
        String appId = String.valueOf(pwdLists.get(currentIndex).getApp_id());
        // Type 2 sends appId, or isCustom "1" when appId is empty. Type 1 sends an empty appId and
        // the pc title. Any other type is sent as "3" with appId and title.
        if (type == 2) {
            if (TextUtils.isEmpty(appId)) {
                params.put("isCustom", "1");
            } else {
                params.put("appId", appId);
            }
            params.put("type", "2");
        } else if (type == 1) {
            params.put("appId", "");
            params.put("type", "1");
            params.put("pcTitle", pwdLists.get(currentIndex).getPc_title());
        } else {
            params.put("appId", appId);
            params.put("type", "3");
            params.put("pcTitle", pwdLists.get(currentIndex).getPc_title());
        }
        int enable = pwdLists.get(currentIndex).getEnable();
        // Only enable 1 and 2 reach here from beginDownload, mapping to status "0" and "1".
        if (enable == 1) {
            params.put("status", "0");
        } else if (enable == 2) {
            params.put("status", "1");
        }
        OkHttpUtils.post()
                .params(params)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    private void initUI() {
        List<PwdDownLoad.DeviceList> list = data.getList();
        // A non-empty list shows the grid; an empty one shows the placeholder layout instead.
        if (list.size() > 0) {
            adapter.addData(list);
            lyNullPc.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            lyNullPc.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }


    @OnClick({R.id.pwd_download_back, R.id.seat_bg_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pwd_download_back:
                finish();
                break;
            case R.id.seat_bg_apply:
                // Requires a device chosen through onItemClick2 and at least one entry under it.
                if (currentSelected == -1) {
                    ToastUtils.show(PwdDownloadActivity.this, "请选择下载项");
                    return;
                }
                pwdLists = data.getList().get(currentSelected).getPwdList();
                if (pwdLists.size() == 0) {
                    ToastUtils.show(PwdDownloadActivity.this, "无可下载项");
                    return;
                }
                // The dialog is shown and the timer told "0" before the first entry; every end
                // path later sends "1". This relies on currentIndex being -1 so the run starts at
                // entry 0.
                loadingDialog.show();
                sendBroadcastToTimer("0");
                beginDownload();
                break;
        }
    }


    private void beginDownload() {
        // Increments first, then checks bounds, so each call handles the next entry, or the end
        // once the list is used up.
        currentIndex++;
        if (currentIndex < pwdLists.size()) {
            PwdDownLoad.PwdList pwdList = pwdLists.get(currentIndex);
            // Enable 1 entries are written to the lock; the chain resumes from the lock's 0x0a
            // 0x02 reply, not from here.
            if (pwdList.getEnable() == 1) {
                flag = true;
                try {
                    currentTitle = pwdList.getPc_title().getBytes("UTF-8");
                    // An empty pc title marks the entry as the lock-screen one, whose id and
                    // auto-lock time are saved for updateLockScreenTime.
                    if (TextUtils.isEmpty(pwdList.getPc_title())) {
                        hasLockScreen = true;
                        pId = String.valueOf(pwdList.getId());
                        offTime = String.valueOf(pwdList.getAuto_lock_time());
                    }
                    account = pwdList.getAccount();
                    // The AES key is decoded from a Base64 constant; the stored password is
                    // decrypted in ECB mode, and the plain text is what setPwd packs.
                    String key = new String(Base64.decode("eXVxaWRhdGE=".getBytes(), Base64.DEFAULT));
                    String decrypt = AESUtil.AES_Decrypt(pwdList.getPassword(), key, "ECB");
                    setPwd(decrypt);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else if (pwdList.getEnable() == 2) {
                flag = true;
                postPwd();
            } else {
                beginDownload();
            }

        } else {
            // After the last entry, a lock-screen entry sends the time-3 command and completion
            // moves to the 0x0a 0x07 reply and the TAG 3 response; otherwise the run ends here.
            if (hasLockScreen) {
                writeOfflineLockScreen(3);
            } else {
                loadingDialog.dismiss();
                sendBroadcastToTimer("1");
                if (flag) {
                    ToastUtils.show(PwdDownloadActivity.this, "下载完成");
                    flag = false;
                    finish();
                } else {
                    ToastUtils.show(PwdDownloadActivity.this, "无可下载项");
                }
                currentIndex = -1;
            }
        }

    }

    private void showPop() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.download_pwd_pop, null);
        initPop(inflate);
        // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT; true makes the popup
        // focusable.
        mPopupWindow = new PopupWindow(inflate, -1, -2, true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity to 70% while the popup is open; poponDismissListener restores full
        // opacity.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
/**设置点击屏幕其它地方弹出框消失*/
        mPopupWindow.setOutsideTouchable(true);
        // Because outside touch is enabled just above, the forwarding branch is skipped and false
        // is returned, so touches are handled normally and a tap outside closes the popup.
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!mPopupWindow.isOutsideTouchable()) {
                    View contentView = mPopupWindow.getContentView();
                    //如果窗口存在，则调用下面的方法才有效
                    if (null != contentView) {
                        contentView.dispatchTouchEvent(event);
                    }
                }
                return mPopupWindow.isFocusable() && !mPopupWindow.isOutsideTouchable();
            }
        });


        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Shown at the bottom of the window that holds the grid.
        mPopupWindow.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
        //添加pop窗口关闭事件
        mPopupWindow.setOnDismissListener(new poponDismissListener());


    }

    /**
     * 初始化弹窗中的密码列表
     */
    private void initPop(View view) {
        RecyclerView popRecycler = (RecyclerView) view.findViewById(R.id.dl_pwd_recycler_view);
        LinearLayoutManager mlayoutManager = new LinearLayoutManager(this);
        popRecycler.setLayoutManager(mlayoutManager);
        popRecycler.setHasFixedSize(true);
        // The adapter is built once and then given the newly tapped device's list on later popups.
        if (pwdAdapter == null) {
            pwdAdapter = new PwdDLAdapter(this, pwdLists);
        } else {
            pwdAdapter.update(pwdLists);
        }
        popRecycler.setAdapter(pwdAdapter);
        view.findViewById(R.id.tv_dl_pwd_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

    }

    /**
     * Builds the 0x0a 0x02 frame as a hex string. Bytes 2 and 3 hold payload length 0x0068 (104).
     * Bytes 4 to 43 hold the title and 44 to 65 the password, each zero-padded or cut to fit. Byte
     * 66 holds the password length, 67 to 106 the account, and 107 the account length.
     */
    private void setPwd(String pwd) {
        // The password uses the platform default charset, while the title was encoded as UTF-8 in
        // beginDownload.
        byte[] pwdByte = pwd.getBytes();
        int len = pwdByte.length;
        // The int copy exists only as input to CRC.crc16; the same bytes are formatted again below
        // as hex text for sending.
        int[] bytes = new int[108];
        bytes[0] = 0x0a;
        bytes[1] = 0x02;
        bytes[2] = 0X00;
        bytes[3] = 0x68;
        int length;
        if (currentTitle == null) {
            length = 0;
        } else {
            length = currentTitle.length;
        }
        Log.v("length", "" + length);
        if (length == 0) {
            for (int i = 0; i < 40; i++) {
                bytes[4 + i] = 0x00;
            }
        } else {
            for (int i = 0; i < 40; i++) {
                if (i < length) {
                    bytes[4 + i] = currentTitle[i];
                } else {
                    bytes[4 + i] = 0x00;
                }
            }
        }

        for (int i = 0; i < 22; i++) {
            if (i < len) {
                bytes[44 + i] = pwdByte[i];
            } else {
                bytes[44 + i] = 0x00;
            }
        }

        // Stores len as computed from the full password, whatever number of its bytes fit into the
        // 22 slots.
        bytes[66] = len;

        byte[] account1 = account.getBytes();
        int length1 = account1.length;
        for (int i = 0; i < 40; i++) {
            if (i < length1) {
                bytes[67 + i] = account1[i];
            } else {
                bytes[67 + i] = 0x00;
            }
        }
        bytes[107] = length1;

        // The CRC covers all 108 values and is left-padded to four hex digits, so 0x3a becomes
        // "003a". toHexString gives lowercase, unlike the uppercase body.
        int crc16 = CRC.crc16(bytes);
        String crcString = Integer.toHexString(crc16);
        if (crcString.length() == 1) {
            crcString = "000" + crcString;
        } else if (crcString.length() == 2) {
            crcString = "00" + crcString;
        } else if (crcString.length() == 3) {
            crcString = "0" + crcString;
        }
        String[] bytesing = new String[108];
        bytesing[0] = "0A";
        bytesing[1] = "02";
        bytesing[2] = "00";
        bytesing[3] = "68";
        if (length == 0) {
            for (int i = 0; i < 40; i++) {
                bytesing[4 + i] = "00";
            }
        } else {
            for (int i = 0; i < 40; i++) {
                if (i < length) {
                    // %02X on a byte prints two digits even for negative values, so the UTF-8 byte
                    // -61 becomes "C3".
                    bytesing[4 + i] = String.format("%02X", currentTitle[i]);
                } else {
                    bytesing[4 + i] = "00";
                }
            }
        }

        for (int i = 0; i < 22; i++) {
            if (i < len) {
                bytesing[44 + i] = String.format("%02X", pwdByte[i]);
            } else {
                bytesing[44 + i] = "00";
            }
        }

        bytesing[66] = String.format("%02X", len);


        for (int i = 0; i < 40; i++) {
            if (i < length1) {
                bytesing[67 + i] = String.format("%02X", account1[i]);
            } else {
                bytesing[67 + i] = "00";
            }
        }
        bytesing[107] = String.format("%02X", length1);

        StringBuffer sb = new StringBuffer();
        for (String by : bytesing) {
            sb.append(by);
        }
        // 108 bytes as 216 hex characters, followed by the 4 CRC characters.
        String s = sb.toString();
        //写入数据
        bluetoothLeDeviceA.writeBuffer(s + crcString,
                new OnWriteCallback() {
                    // These callbacks only log; the download moves on when the lock replies
                    // through the read listener.
                    @Override
                    public void onSuccess() {
                        Log.e(tag, "write data success:" + "state");
                    }

                    @Override
                    public void onFailed(int state) {
                        Log.e(tag, "write data faile" + "-----state" + state);
                    }
                });
    }

    private void writeOfflineLockScreen(int time) {
        int[] parame = new int[]{time};
        // Command 0x0a 0x07 with a one-byte payload holding the time; the lock's reply is handled
        // in setListener.
        CMDUtils cmdUtils = new CMDUtils(0x0a, 0x07, 0x01, parame);
        String resultData = cmdUtils.getResultData();
        Log.v("CMDUtils", resultData);
        bluetoothLeDeviceA.writeBuffer(cmdUtils.getResultData(), new OnWriteCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed(int failed) {

            }
        });

    }

    private void updateLockScreenTime() {
        // TAG 3 makes the reply end the download with the final toast and finish.
        TAG = 3;
        String methodName = "user/modifyY05AutoLock";
        String url = String.format(NetField.TESTSERVICES, methodName);
        Map<String, String> params = new HashMap<>();
        params.put("id", pId);
        params.put("newTime", offTime);
        OkHttpUtils.post()
                .params(params)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    /**
     * 发送广播给计时器
     *
     * @param cancel
     */
    private void sendBroadcastToTimer(String cancel) {
        // "0" is sent when a download starts and "1" on every completion or failure path.
        Intent intent = new Intent("time_task");
        intent.putExtra("cancel", cancel);
        sendBroadcast(intent);
    }

    private class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // The null check and clearing of mPopupWindow mean a repeated dismiss does not restore
            // the window attributes again.
            if (mPopupWindow != null) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                mPopupWindow.dismiss();
                mPopupWindow = null;
            }
        }
    }

    /**
     * One callback type serves all three requests; the TAG at reply time selects the handling.
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            Toast.makeText(PwdDownloadActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            // TAG 1 failures leave the dialog alone; TAG 2 and 3 failures end the running
            // download.
            if (TAG != 1) {
                loadingDialog.dismiss();
                sendBroadcastToTimer("1");
                currentIndex = -1;
            }

        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取成功", response);
            BaseReponse baseReponse = GsonUtil.GsonToBean(response, BaseReponse.class);
            if (baseReponse.getRetCode() == 200) {
                if (TAG == 1) {
                    try {
                        String string = new JSONObject(response).getJSONObject("data").toString();
                        data = GsonUtil.GsonToBean(string, PwdDownLoad.class);
                        initUI();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (TAG == 2) {
                    // Waits 300 ms on the main-thread handler before moving to the next entry.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            beginDownload();
                        }
                    }, 300);
                } else if (TAG == 3) {
                    loadingDialog.dismiss();
                    sendBroadcastToTimer("1");
                    if (flag) {
                        ToastUtils.show(PwdDownloadActivity.this, "下载完成");
                        flag = false;
                        finish();
                    } else {
                        ToastUtils.show(PwdDownloadActivity.this, "无可下载项");
                    }
                    currentIndex = -1;
                }
            } else if (baseReponse.getRetCode() == 500103) {
                try {
                    String string1 = new JSONObject(response).getJSONObject("data").getString("offlineTime");
                    Offline.LoginOffline(PwdDownloadActivity.this, string1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(PwdDownloadActivity.this, baseReponse.getMessage(), Toast.LENGTH_SHORT).show();
                if (TAG != 1) {
                    loadingDialog.dismiss();
                    sendBroadcastToTimer("1");
                    currentIndex = -1;
                }

            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in setListener.
        unregisterReceiver(wifiReceiver);
    }
}
