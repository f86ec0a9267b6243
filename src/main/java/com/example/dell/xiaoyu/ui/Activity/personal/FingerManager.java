/*
 * Manages the fingerprints stored for one lock: it lists them from the server, renames and deletes
 * them, and downloads cloud fingerprint templates into the lock over Bluetooth LE. Each server
 * request sets the shared TAG field just before it is sent, and the single MyStringCallback reads
 * TAG when a response arrives to choose its branch, so a later request changes how an earlier
 * reply is handled. A deletion goes to the server first, then sends a 06 04 command to the lock,
 * and the lock's reply triggers a confirmation request and a list refresh. A download repeats this
 * chain per template: a 06 10 slot request, the template packets, 06 12, 06 13, the 08 01
 * permission frame, and a server confirmation. That confirmation advances currentIndex until every
 * cloud entry is stored.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.DeleteFingerPrintListBean;
import com.example.dell.xiaoyu.bean.FingerprintCode;
import com.example.dell.xiaoyu.bean.FingerprintRoot;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.bean.UfcInfoBean;
import com.example.dell.xiaoyu.bean.UfcListBean;
import com.example.dell.xiaoyu.tools.AESUtil;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.InputCheckUtils;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.CMDUtils;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnDisConnectionCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnReadCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteErrorCallback;
import com.example.dell.xiaoyu.ui.adapter.FingerAdapter;
import com.example.dell.xiaoyu.ui.other.CRC;
import com.example.dell.xiaoyu.ui.other.CancelOrOkDialog;
import com.example.dell.xiaoyu.ui.other.FingerDialog;
import com.example.dell.xiaoyu.ui.other.HexUtil;
import com.example.dell.xiaoyu.ui.other.LoadingDialog;
import com.example.dell.xiaoyu.ui.other.WIFIReceiver;
import com.luck.picture.lib.tools.ScreenUtils;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FingerManager extends BaseActivity implements FingerAdapter.OnItemClickListener, View.OnClickListener {
    /**
     * Log tag for the Bluetooth traffic and write results.
     */
    private static final String tag = FingerManager.class.getSimpleName();
    @BindView(R.id.finger_recyclerView)
    RecyclerView recylerview;
    @BindView(R.id.finger_null_fa)
    LinearLayout fingerNullFa;
    @BindView(R.id.finger_img_back)
    ImageButton imgBack;
    @BindView(R.id.finger_titlebar)
    TextView titlebar;
    @BindView(R.id.finger_iv_add)
    ImageView ivAdd;
    /**
     * Hex chunks of the template being downloaded, made by HexUtil.getStrList with size 278; index
     * selects which chunk goes out next.
     */
    private List<String> datas;//下载的指纹数据分包集合
    private FingerAdapter adapter;
    /**
     * Fingerprint names in server order; list2 holds the ids at the same positions, so one adapter
     * position indexes both lists.
     */
    private ArrayList list;
    /**
     * Position in ufcListBean's list of the template being downloaded; fingerprintComplete
     * advances it and resets it to 0 after the last one.
     */
    private int currentIndex = 0;//下载的当前指纹
    /**
     * Number of cloud templates, refreshed from the list size each time the lock answers a 06 10
     * request.
     */
    private int totalNum;//总条数
    private ArrayList list2;
    private FingerprintRoot fingerprintRoot;
    private FingerprintCode fingerprintCode;
    private PopupWindow mPopupWindow;
    private EditText et;
    private LoadingDialog loadingDialog;
    /**
     * Index into datas of the packet just written; the second read listener advances it on each
     * acknowledgement and stops at 32.
     */
    private int index;
    /**
     * Reused while parsing the list response: it first holds the whole reply, then its "data"
     * object, then possibly that object's "map".
     */
    private JSONObject jsonObject;
    /**
     * Count the server reports as the total, compared in addFinger with lock_numberFingerprint,
     * the length of the returned code array; -1 there means the data is not usable.
     */
    private int numberFingerprint;
    private int lock_numberFingerprint;
    private int fingerprint_max_nums;
    private int user_type;
    private WIFIReceiver wifiReceiver;
    private BluetoothLeDeviceA bluetoothLeDeviceA;
    /**
     * Weekday setting as a two-character hex string; setPermission parses it with radix 16 and
     * also sends it as text.
     */
    private String weekSetUp;//星期设置
    private int lockNum;//企业锁号
    private Handler handler = new Handler();
    /**
     * Selects the response branch: 1 list, 2 delete, 3 cloud list, 4 download confirm, 5
     * permission confirm, 6 data status confirm.
     */
    private int TAG;//网络联系的标识
    /**
     * Permission type written to the lock: 1 (4 is folded into 1), 2 with a time window and
     * weekdays, 3 with a time window and lock number.
     */
    private int userType;//用户类型
    private int userDeviceGroup;//用户设备分组
    private String beginTime;
    private String endTime;
    /**
     * Slot number on the lock. The 06 10 reply sets it, 06 13 overwrites it with data[1], and 08
     * 01 overwrites it with data[0]; setPermission, clearDirtyFinger and the confirm requests send
     * it.
     */
    private int fingerIndex;
    private DeleteFingerPrintListBean deleteFingerPrintListBean;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Stored per user under the key user_id + "secret"; verifySecret takes characters 0-32 and
     * 32-64, so it needs at least 64 characters.
     */
    private String secret;
    /**
     * Runs the packet timeout on the main thread; sendPacket posts the timeout, and only an 08 01
     * reply or a disconnect removes it.
     */
    private Handler mTimeoutHandler = new Handler(Looper.getMainLooper());
    private Runnable mCommandTimeoutRunnable = new CommandTimeoutRunnable();
    private Timer timer;
    private TimerTask mTimerTask;
    /**
     * Set by clearDirtyFinger so that the lock's next 06 04 reply only clears this flag and starts
     * no server confirmation.
     */
    private boolean isSync = false;
    private UfcListBean ufcListBean;
    private long fingerprintId;
    private long cloudId;
    /**
     * Random number sent with confirmFingerPermission; the cloud entry or the TAG 4 response
     * provides it.
     */
    private long randomNum;
    /**
     * Temporary key from the lock's 01 04 reply, kept so that it can be stored once the 01 05
     * reply reports success.
     */
    private String tempSecret;
    private int expired;
    /**
     * Adapter position of the entry being renamed, so ok() can compare against its name and look
     * up its id.
     */
    private int current = 0;
    /**
     * Parses beginTime and endTime in the device's default time zone before they are turned into
     * epoch seconds.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    /**
     * Chooses the follow-up after a successful TAG 6 reply: 1 refreshes the list, 2 calls
     * confirmFinger.
     */
    private int removeType;

    /**
     * Installs four callbacks on the shared BluetoothLeDeviceA instance. init calls it, and
     * onRestart calls it again so that the device's replies reach this activity once it is visible
     * again.
     */
    private void setReadListener() {
        // 第一包出来的
        bluetoothLeDeviceA.setOnReadListener(new OnReadCallback() {
            @Override
            public void onReadSuccess(final byte[] result) {
                // A frame holds a command group byte, a subcommand byte, a two-byte big-endian
                // payload length and then the payload, so anything shorter than 4 bytes has no
                // usable header.
                if (result == null || result.length < 4) {
                    return;
                }
                byte[] length = new byte[2];
                length[0] = result[2];
                length[1] = result[3];
                // 数据长度
                final int lengthInt = Integer.parseInt(HexUtil.bytesToHex(length), 16);

                Log.v("length", lengthInt + "");
                // Drops frames whose declared length is longer than the bytes received, which
                // keeps the copy loop below inside the array.
                if (lengthInt > result.length - 4) {
                    Log.v(tag, "packet length exceeds received data: " + lengthInt);
                    return;
                }

                final byte[] data = new byte[lengthInt];
                //有效数据放在data数组做处理
                for (int i = 0; i < data.length; i++) {
                    data[i] = result[(i + 4)];
                }
                // Switches to the UI thread, because every branch touches the dialog, toasts or
                // activity state.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 检测准备存储
                        if (result[0] == 0x06 && result[1] == 0x10) {
                            if (HexUtil.bytesToHex(data).toUpperCase().equals("FF")) {
                                loadingDialog.dismiss();
                                sendBroadcastToTimer("1");
                                ToastUtils.show(FingerManager.this,"准备失败，没有空间存储");
                                return;
                            }
                            fingerIndex = Integer.parseInt(HexUtil.bytesToHex(data), 16);
                            totalNum = ufcListBean.getData().getList().size();
                            // Shows one-based progress; for example, the second of three templates
                            // shows 2/3.
                            loadingDialog.text(String.format("下载云指纹（%s/%s）...", currentIndex + 1, totalNum));
                            UfcInfoBean ufcInfoBean = ufcListBean.getData().getList().get(currentIndex);
                            // The template is AES-decrypted in ECB mode with a key taken from the
                            // embedded Base64 constant; a null result stops this download.
                            String key = new String(Base64.decode("eXVxaWRhdGE=".getBytes(), Base64.DEFAULT));
                            String original = AESUtil.AES_Decrypt(ufcInfoBean.getFinger(), key,"ECB");
                            if (original == null) {
                                ToastUtils.show(FingerManager.this,"指纹模板数据错误");
                                sendBroadcastToTimer("1");
                                return;
                            }
                            Log.v("original", original);
                            // Splits the decrypted hex text into the packets that sendPacket and
                            // the second read listener send.
                            datas = HexUtil.getStrList(original, 278);
                            fingerprintId = ufcInfoBean.getFingerId();
                            cloudId = ufcInfoBean.getFingerprintCloudId();
                            userType = ufcInfoBean.getUserType();
                            userDeviceGroup = ufcInfoBean.getUserDeviceGroup();
                            randomNum = ufcInfoBean.getRandomNum();
                            //处理星期
                            if (userType == 4 || userType == 1) {
                                userType = 1;
                                beginTime = "";
                                endTime = "";
                                lockNum = 0;
                                weekSetUp = "00";

                            }
                            if (userType == 2) {
                                beginTime = ufcInfoBean.getBeginTime();
                                endTime = ufcInfoBean.getEndTime();
                                lockNum = 0;
                                weekSetUp = ufcInfoBean.getWeek();
                                // A one-digit weekday value is padded to two digits, so "7"
                                // becomes "07" and fills exactly one byte in setPermission.
                                if (weekSetUp.length() == 1) {
                                    weekSetUp = "0" + weekSetUp;
                                }
                            }

                            if (userType == 3) {
                                beginTime = ufcInfoBean.getBeginTime();
                                endTime = ufcInfoBean.getEndTime();
                                lockNum = ufcInfoBean.getLockNum();
                                weekSetUp = "00";
                            }
                            // Restarts the packet cursor so the first write sends datas[0].
                            index = 0;
                            // onDestroy sets handler to null, so a reply that arrives after
                            // teardown stops here instead of posting.
                            if (handler == null) {
                                return;
                            }
                            // Sends the first packet 130 ms after the slot reply; the
                            // acknowledgement chain sends the rest.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    sendPacket();
                                }
                            }, 130);
                        }


                        // 06 12 reply: the lock has received the whole template. Status 01 leads,
                        // after a 100 ms pause on the UI thread, to write13, which asks for the 06
                        // 13 result.
                        if (result[0] == 0x06 && result[1] == 0x12) {
                            // 锁同步完模板后返回的数据
                            if (data[0] == (byte) 0x01) {//同步成功
                                Log.v(tag, "设备接收完成:");
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                write13();
                            }else{
                                sendBroadcastToTimer("1");
                                loadingDialog.dismiss();
                                ToastUtils.show(FingerManager.this,"存储下载的模板数据异常");
                            }
                        }

                        // 06 13 reply: FE sends write13 again and keeps asking until another
                        // status arrives, FF ends the download with an error, and any other value
                        // is success with the slot in data[1], which goes on to setPermission.
                        if (result[0] == 0x06 && result[1] == 0x13) {
                            if (data[0] == (byte) 0xFE) {//失败
                                write13();
                            } else if (data[0] == (byte) 0xFF) {//指纹数据下载到指纹模组失败
                                loadingDialog.dismiss();
                                sendBroadcastToTimer("1");
                                ToastUtils.show(FingerManager.this,"指纹数据下载到指纹模组失败");
                            } else {//下载成功
                                byte success = data[0];
                                fingerIndex = data[1];
                                Log.v(tag, "下载成功:" + success + "," + fingerIndex);
                                setPermission();
                            }
                        }

                        // 确认权限设置完成
                        if (result[0] == 0x08 && result[1] == 0x01) {
                            mTimeoutHandler.removeCallbacksAndMessages(null);
                            if (data[1] == 1) {
                                fingerIndex = data[0];

                                confirmFingerPermission();
                            }
                            if (data[1] == 0) {
                                ToastUtils.show(FingerManager.this,"权限设置失败");
                                loadingDialog.dismiss();
                            }
                        }

                        //删除指纹
                        if (result[0] == 0x06 && result[1] == 0x04) {
                            if (isSync) {
                                isSync = false;
                            } else {
                                if (data[0] == 1) {
                                    String randNum = deleteFingerPrintListBean.getData().getData().getRandomNum() + "";
                                    removeType = 1;
                                    removeOffline(randNum);
                                } else {
                                    loadingDialog.dismiss();
                                    Toast.makeText(FingerManager.this, "删除失败", Toast.LENGTH_SHORT).show();
                                }
                                sendBroadcastToTimer("1");
                            }
                        }

                        // 01 04 reply: the lock sends a temporary key, accepted only when the
                        // payload is exactly 16 bytes; its hex form is passed to the device for
                        // verification.
                        if (result[0] == 0x01 && result[1] == 0x04) {
                            //验证返回数据
                            if (lengthInt == 0x10) {
                                tempSecret = HexUtil.bytesToHex(data);
                                Log.v(tag, "临时密钥已接收");
                                bluetoothLeDeviceA.verifySecret(tempSecret);
                            } else {
                                ToastUtils.show(FingerManager.this,"验证失败");
                            }
                        }
                        // 01 05 reply: status 01 stores the temporary key on the device and
                        // broadcasts ble_connect_ok, an action the receiver registered in init
                        // listens for; any other status clears the key.
                        if (result[0] == 0x01 && result[1] == 0x05) {
                            if (data[0] == 0x01) {
                                bluetoothLeDeviceA.setTempSecret(tempSecret);
                                sendBroadcastToTimer("1");
                                Intent intent = new Intent("ble_connect_ok");
                                sendBroadcast(intent);
                            }
                            if (data[0] != 0x01) {
                                bluetoothLeDeviceA.setTempSecret("");
                                ToastUtils.show(FingerManager.this,"验证失败");
                            }

                        }

                    }
                });

            }
        });
        // Acknowledgement for each writeBuffer2 write. After datas[k] is written, index becomes
        // k+1 and datas[k+1] is sent, up to datas[31]; the ack for datas[31] raises index to 32
        // without sending. That makes 32 packets per template, and later writeBuffer2 acks, such
        // as the one for setPermission, are ignored.
        bluetoothLeDeviceA.setOnReadListener2(new OnReadCallback() {
            @Override
            public void onReadSuccess(byte[] bytes) {
                Log.v("写入1002数据成功", "");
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
        // A failed write is reported only while the loading dialog shows, that is, during an
        // operation started from this screen.
        bluetoothLeDeviceA.setOnWriteErrorListener(new OnWriteErrorCallback() {
            @Override
            public void onWriteError() {
                if (loadingDialog.isShowing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(FingerManager.this,"发送数据失败");
                            loadingDialog.dismiss();
                            sendBroadcastToTimer("1");
                        }
                    });

                }
            }
        });
        // On disconnect, removes the pending timeout so it cannot fire later, and closes the
        // progress dialog.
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
    }


    /**
     * Cancels and releases timer and mTimerTask if either exists; calling it again is harmless.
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
     * Starts a template transfer with datas[index] and arms a 10-second timeout. Only the 08 01
     * reply or a disconnect removes that timeout, so the transfer, storage and permission steps
     * must all finish within it.
     */
    private void sendPacket() {
        bluetoothLeDeviceA.writeBuffer2(datas.get(index));
        mTimeoutHandler.postDelayed(mCommandTimeoutRunnable, 10 * 1000);
    }

    /**
     * After the lock confirms a delete, reports the data status for this lock and random number;
     * the TAG 6 branch then acts on removeType.
     */
    private void removeOffline(String randomNum) {
        TAG = 6;
        Map<String, String> parm = new HashMap<>();
        parm.put("deviceCode", lock_id);
        parm.put("randomNum", randomNum);
        String url = String.format(NetField.TESTSERVICES, "user/confirmDataStatus");
        OkHttpUtils.post().params(parm).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + parm.toString());
    }

    /**
     * 获取用户指纹信息
     *
     * @param userId
     * @param deviceCode
     * @param assignerId
     */
    public void GetAmUserInformation(String userId, String deviceCode, String assignerId) {
        // Loads the fingerprint list. init, a rename, a confirmed delete, the end of a cloud
        // download and a successful result from the add screen all call it again.
        TAG = 1;
        Map<String, String> parm = new HashMap<>();
        parm.put("userId", userId);
        parm.put("deviceCode", deviceCode);
        parm.put("assignerId", assignerId);
        String url = String.format(NetField.TESTSERVICES, "user/listFindFingerprint?");
        OkHttpUtils.post().params(parm).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + parm.toString());
    }

    @Override
    public void click(final int position) {
        // Deleting needs a live connection: connection state 0 or a disabled adapter only shows a
        // notice with the cancel button hidden.
        if (bluetoothLeDeviceA.getmConnectionState() == 0
                || !bluetoothLeDeviceA.isEnable()) {
            FingerDialog dialog = new FingerDialog(this, "提示", "蓝牙未连接，该操作需要连接蓝牙", false) {
                @Override
                public void ok() {
                    super.ok();
                    dismiss();
                }
            };
            dialog.setCancelTextInVisible();
            dialog.show();
            return;
        }
        FingerDialog f = new FingerDialog(this, "提示", "是否删除指纹？", false) {
            @Override
            public void ok() {
                super.ok();
                // Broadcasts "0" on time_task before the operation; the server delete is sent
                // first, and the lock command follows in the TAG 2 branch.
                sendBroadcastToTimer("0");
                // Passes the name and then the id at the same position, matching
                // DeleteFingerprint's fingerprintName and id parameters.
                DeleteFingerprint(user_id, lock_id, user_id, list.get(position).toString(), list2.get(position).toString());
                dismiss();
            }


            @Override
            public void cancel1() {
                super.cancel();

            }
        };

        f.show();

    }

    @Override
    public void update(int position) {
        // Remembers the position so that ok() can read the current name and the id when the popup
        // is confirmed.
        current = position;
        View v = LayoutInflater.from(this).inflate(R.layout.finger_input_pop, null);
        initPop(v, list.get(position).toString());
        mPopupWindow = new PopupWindow(v, ScreenUtils.dip2px(this, 300), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Dims the activity window to 70 % while the popup shows; the dismiss listener restores it
        // to full opacity.
        layoutParams.alpha = 0.7f;
        getWindow().setAttributes(layoutParams);
        //设置外部可点击
        mPopupWindow.setOutsideTouchable(true);
        // Forwards a touch to the content view and consumes it only while outside touches are
        // disabled; with setOutsideTouchable(true) above, it does neither and returns false.
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!mPopupWindow.isOutsideTouchable()) {
                    View contentView = mPopupWindow.getContentView();
                    if (contentView != null) {
                        contentView.dispatchTouchEvent(event);
                    }
                }

                return (mPopupWindow.isFocusable() && !mPopupWindow.isOutsideTouchable());
            }
        });
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.showAtLocation(recylerview, Gravity.CENTER, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The null check, and setting the field to null afterwards, keep the restore step
                // from running twice for one popup.
                if (mPopupWindow != null) {
                    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                    layoutParams.alpha = 1f;
                    getWindow().setAttributes(layoutParams);
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }

            }
        });
    }

    /*初始化界面*/
    private void initPop(View v, String numchi) {
        TextView titleTv = (TextView) v.findViewById(R.id.finger_input_dialog_title_tv);
        et = (EditText) v.findViewById(R.id.finger_input_edit);
        TextView okTv = (TextView) v.findViewById(R.id.finger_input_ok_tv);
        TextView cancleTv = (TextView) v.findViewById(R.id.finger_input_cancel_tv);
        final LinearLayout finger_list_ll = (LinearLayout) v.findViewById(R.id.finger_ll);
        final LinearLayout finger_list_ll2 = (LinearLayout) v.findViewById(R.id.finger_ll2);
        titleTv.setText("修改名称");
        if (numchi != null) {
            et.setText(numchi);
            et.setSelection(numchi.length());
            et.requestFocus();
        } else {
            et.setHint("");
        }
        setProhibitEmoji(et);//禁止输入表情和特殊符号
        initClick(v);//设置点击事件
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The two rows of preset finger names show only while the field is empty and hide
                // as soon as any text is typed.
                if (et.getText().length() == 0) {
                    finger_list_ll.setVisibility(View.VISIBLE);
                    finger_list_ll2.setVisibility(View.VISIBLE);
                } else {
                    finger_list_ll.setVisibility(View.GONE);
                    finger_list_ll2.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before validating, so it does not stay open after the popup
                // closes.
                hideSoftKeyboard(FingerManager.this, et);
                ok(et.getText().toString());
            }
        });
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }


    /**
     * Checks the new name in order: blank after trimming, equal to the current name, then more
     * than 12 characters on the untrimmed text. For example, "   " and a 13-character name are
     * rejected, while a new 12-character name is sent with the id from list2.
     */
    private void ok(String str) {
        if (str.trim().length() == 0) {
            Toast.makeText(this, "指纹名称为1-12个字", Toast.LENGTH_SHORT).show();
            return;
        }
        if(str.equals(list.get(current).toString())){
            Toast.makeText(this, "修改名称不能与当前名称一致", Toast.LENGTH_SHORT).show();
            return;
        }

        if (str.length() > 12) {
            Toast.makeText(this, "指纹名称为1-12个字", Toast.LENGTH_SHORT).show();
            return;
        }
        GetSetFingerprintName(user_id, user_id, lock_id, list2.get(current).toString(), str);
        mPopupWindow.dismiss();
    }

    // 隐藏软键盘
    private void hideSoftKeyboard(Context context, EditText editText) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void setProhibitEmoji(EditText edit) {
        edit.setFilters(new InputFilter[]{InputCheckUtils.getInputFilterProhibitEmoji(this), InputCheckUtils.getInputFilterProhibitSP(this)});
    }

    private void initClick(View v) {
        v.findViewById(R.id.finger1).setOnClickListener(this);
        v.findViewById(R.id.finger2).setOnClickListener(this);
        v.findViewById(R.id.finger3).setOnClickListener(this);
        v.findViewById(R.id.finger4).setOnClickListener(this);
        v.findViewById(R.id.finger5).setOnClickListener(this);
        v.findViewById(R.id.finger6).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finger1:
                et.setText("右拇指");
                et.setSelection(3);
                break;
            case R.id.finger2:
                et.setText("右食指");
                et.setSelection(3);
                break;
            case R.id.finger3:
                et.setText("右中指");
                et.setSelection(3);
                break;
            case R.id.finger4:
                et.setText("左拇指");
                et.setSelection(3);
                break;
            case R.id.finger5:
                et.setText("左食指");
                et.setSelection(3);
                break;
            case R.id.finger6:
                et.setText("左中指");
                et.setSelection(3);
                break;
        }
    }

    /**
     * 修改指纹名
     *
     * @param userId          当前设备用户
     * @param fromAssignerId  设备所属ID
     * @param fromDeviceId    设备ID
     * @param fingerprintId   指纹ID
     * @param fingerprintName 设置指纹名称
     */
    public void GetSetFingerprintName(String userId, String fromAssignerId, String fromDeviceId, String fingerprintId, String fingerprintName) {
        // Sets TAG to 3, but the reply goes to MyStringCallback2, which does not read TAG.
        TAG = 3;
        Map<String, String> parm = new HashMap<>();
        parm.put("userId", userId);
        parm.put("fromUserId", fromAssignerId);
        parm.put("deviceId", fromDeviceId);
        parm.put("id", fingerprintId);
        parm.put("fingerprintName", fingerprintName);
        parm.put("master", master + "");
        String url = String.format(NetField.TESTSERVICES, "user/updateFingerprint?");
        OkHttpUtils.post().params(parm).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback2());
        Log.v("发送:", url + "--" + parm.toString());
    }

    /**
     * 删除指纹
     *
     * @param userId          当前设备用户
     * @param deviceCode      设备编码
     * @param assignerId      设备所属用户ID
     * @param fingerprintName 指纹名称
     * @param id              指纹id
     */
    public void DeleteFingerprint(String userId, String deviceCode, String assignerId, String fingerprintName, String id) {
        // Server-side delete; the TAG 2 branch then sends the 06 04 command for the dfpId the
        // server returns.
        TAG = 2;
        Map<String, String> parm = new HashMap<>();
        parm.put("userId", userId);
        parm.put("deviceCode", deviceCode);
        parm.put("assignerId", assignerId);
        parm.put("id", id);
        parm.put("fingerprintName", fingerprintName);
        parm.put("master", master + "");
        parm.put("number", "1");
        String url = String.format(NetField.TESTSERVICES, "user/removeFingerprintForBle?");
        OkHttpUtils.post().params(parm).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + parm.toString());
    }

    /**
     * @param userId     当前设备用户
     * @param deviceCode 设备编码
     */
    public void Download(String userId, String deviceCode) {
        // Posts the lock code and the user id as assigner; the TAG 5 branch handles the reply,
        // either finishing the template or removing the slot.
        TAG = 5;
        Map<String, String> parm = new HashMap<>();
        parm.put("deviceCode", deviceCode);
        parm.put("assignerId", userId);
        String url = String.format(NetField.TESTSERVICES, "user/allowTheDownlink?");
        OkHttpUtils.post().params(parm).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + parm.toString());
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_finger_manager;
    }

    @Override
    protected void init() {
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
        // The empty default leaves the secret shorter than the 64 characters verifySecret reads.
        secret = sharedPreferencesHelper.getStringSharedPreference(user_id + "secret", "");
        expired = 1;
        loadingDialog = new LoadingDialog(this, "");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recylerview.setLayoutManager(manager);
        recylerview.setHasFixedSize(true);
        GetAmUserInformation(user_id, lock_id, user_id);
        bluetoothLeDeviceA = BluetoothLeDeviceA.getInstance(this);
        setReadListener();
        wifiReceiver = new WIFIReceiver(bluetoothLeDeviceA, lock_id);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction("ble_connect");
        filter.addAction("ble_connect_ok");
        registerReceiver(wifiReceiver, filter);
    }

    @Override
    protected void unInit() {

    }

    /**
     * Handles the rename reply: 200 reloads the list, and 500103 passes the server's offlineTime
     * to Offline.LoginOffline. Because "data" is read before the branch, a reply without it ends
     * in the catch and shows nothing.
     */
    private class MyStringCallback2 extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            Log.v("指纹修改名失败", call.toString() + "++++" + e.toString());
            Toast.makeText(FingerManager.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("指纹修改名通讯成功", response.toString());
            try {
                JSONObject jsonObject = new JSONObject(response);
                int retCode = jsonObject.getInt("retCode");
                String message = jsonObject.getString("message");
                JSONObject data = jsonObject.getJSONObject("data");

                if (retCode == 200) {
                    Toast.makeText(FingerManager.this, "成功", Toast.LENGTH_SHORT).show();
                    GetAmUserInformation(user_id, lock_id, user_id);
                } else if (retCode == 232) {
                    Toast.makeText(FingerManager.this, message.toString(), Toast.LENGTH_SHORT).show();
                } else if (retCode == 500103) {
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(FingerManager.this, offlineTime);
                } else {
                    Toast.makeText(FingerManager.this, message.toString(), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Removes the template just stored in slot fingerIndex when the server did not confirm it.
     * isSync makes the following 06 04 reply change only the flag.
     */
    private void clearDirtyFinger() {
        isSync = true;
        // Builds the same 06 04 delete frame as deleteFingerPrintCMD, with the lock slot as its
        // only data byte.
        CMDUtils cmdUtils = new CMDUtils(0x06, 0x04, 0x01, new int[]{fingerIndex});
        Log.v("CMDUtils", cmdUtils.getResultData());
        bluetoothLeDeviceA.writeBuffer(cmdUtils.getResultData(), new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "write data success");
            }

            @Override
            public void onFailed(int failType) {
                Log.e(tag, "write data fail" + failType);
            }
        });
    }

    /**
     * Handles every request except the rename, choosing its branch from TAG as it stands when the
     * reply arrives.
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            Toast.makeText(FingerManager.this, "网络异常", Toast.LENGTH_SHORT).show();
            sendBroadcastToTimer("1");
            loadingDialog.dismiss();
            if (TAG == 1) {
                ivAdd.setVisibility(View.GONE);
            }
            if (TAG == 5) {
                clearDirtyFinger();
            }
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取成功", response.toString());
            if (TAG == 1) {
                try {
                    jsonObject = new JSONObject(response);
                    fingerprintRoot = new FingerprintRoot();
                    fingerprintRoot.setRetCode(jsonObject.getInt("retCode"));
                    fingerprintRoot.setMessage(jsonObject.getString("message"));
                    int retCode = jsonObject.getInt("retCode");
                    String message = jsonObject.getString("message");
                    if (retCode == 200) {
                        jsonObject = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = jsonObject.getJSONArray("code");

                        // New lists replace the old ones, so positions always match the latest
                        // response.
                        list = new ArrayList();
                        list2 = new ArrayList();
                        numberFingerprint = jsonObject.getInt("numberFingerprint");
                        fingerprint_max_nums = jsonObject.getInt("fingerprint_max_nums");
                        lock_numberFingerprint = jsonArray.length();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            fingerprintCode = new FingerprintCode();
                            JSONObject object = jsonArray.getJSONObject(i);
                            fingerprintCode.setId(object.getInt("id"));
                            fingerprintCode.setFingerprint_name(object.getString("fingerprint_name"));
                            list.add(fingerprintCode.getFingerprint_name());
                            list2.add(fingerprintCode.getId());
                        }
                        if (master == 1 && !user_id.equals(user_id) || master != 1) {
                            jsonObject = jsonObject.getJSONObject("map");
                            user_type = jsonObject.getInt("user_type");
                        }
                        // The add button shows only while the lock holds fewer than four
                        // fingerprints; for example, 3 shows it and 4 hides it.
                        if (lock_numberFingerprint < 4) {
                            ivAdd.setVisibility(View.VISIBLE);
                        } else {
                            ivAdd.setVisibility(View.GONE);
                        }
                        // The adapter is created with the first non-empty list; later loads only
                        // pass the new list to update().
                        if (adapter != null) {
                            adapter.update(list);
                            if (list.size() > 0) {
                                recylerview.setVisibility(View.VISIBLE);
                                fingerNullFa.setVisibility(View.GONE);
                            } else {
                                recylerview.setVisibility(View.GONE);
                                fingerNullFa.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (list.size() > 0) {
                                adapter = new FingerAdapter(FingerManager.this, FingerManager.this, list);
                                recylerview.setAdapter(adapter);
                                recylerview.setVisibility(View.VISIBLE);
                                fingerNullFa.setVisibility(View.GONE);
                            } else {
                                recylerview.setVisibility(View.GONE);
                                fingerNullFa.setVisibility(View.VISIBLE);
                            }

                        }
                    } else if (retCode == 500103) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject data = jsonObject.getJSONObject("data");
                            String offlineTime = data.getString("offlineTime");
                            Offline.LoginOffline(FingerManager.this, offlineTime);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ivAdd.setVisibility(View.GONE);
                        Toast.makeText(FingerManager.this, message.toString(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (TAG == 2) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int retCode = jsonObject.getInt("retCode");
                    String message = jsonObject.getString("message");
                    JSONObject data = jsonObject.getJSONObject("data");
                    // Once the server accepts the delete, the lock command is sent 800 ms later,
                    // and the lock's 06 04 reply continues the chain in the read listener.
                    if (retCode == 200) {
                        if (handler == null) {
                            return;
                        }
                        loadingDialog.text("删除指纹中");
                        loadingDialog.show();
                        ToastUtils.show(FingerManager.this,"删除成功");
                        deleteFingerPrintListBean = GsonUtil.GsonToBean(response, DeleteFingerPrintListBean.class);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                deleteFingerPrintCMD();
                            }
                        }, 800);
                    } else if (retCode == 232) {
                        Toast.makeText(FingerManager.this, message, Toast.LENGTH_SHORT).show();
                    } else if (retCode == 500103) {
                        String offlineTime = data.getString("offlineTime");
                        Offline.LoginOffline(FingerManager.this, offlineTime);
                    } else {
                        Toast.makeText(FingerManager.this, message.toString(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (TAG == 3) {
                ufcListBean = GsonUtil.GsonToBean(response, UfcListBean.class);
                // The cloud list arrived: broadcasts "0", shows progress, and 800 ms later starts
                // the first slot request.
                if (ufcListBean.getRetCode() == 200) {
                    if (handler == null) {
                        return;
                    }
                    sendBroadcastToTimer("0");
                    loadingDialog.text("云指纹下载中");
                    loadingDialog.show();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            downloadYun();
                        }
                    }, 800);
                } else if (ufcListBean.getRetCode() == 500103) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject data = jsonObject.getJSONObject("data");
                        String offlineTime = data.getString("offlineTime");
                        Offline.LoginOffline(FingerManager.this, offlineTime);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(FingerManager.this, ufcListBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else if (TAG == 4) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int retCode = jsonObject.getInt("retCode");
                    String message = jsonObject.getString("message");
                    JSONObject data = jsonObject.getJSONObject("data");
                    // Reads the permission fields from the nested data.data object; the type rules
                    // match those in the 06 10 branch, and setPermission then writes them to the
                    // lock.
                    if (retCode == 200) {
                        userType = data.getJSONObject("data").getInt("userType");
                        userDeviceGroup = data.getJSONObject("data").getInt("userDeviceGroup");
                        randomNum = data.getJSONObject("data").getInt("randomNum");
                        //处理星期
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
                    } else if (retCode == 500103) {
                        String offlineTime = data.getString("offlineTime");
                        Offline.LoginOffline(FingerManager.this, offlineTime);
                    } else {
                        Toast.makeText(FingerManager.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (TAG == 5) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int retCode = jsonObject.getInt("retCode");
                    String message = jsonObject.getString("message");
                    JSONObject data = jsonObject.getJSONObject("data");
                    // The server recorded the template and its permission, so the next template
                    // starts or the download ends; any other code or a parse error removes the
                    // slot from the lock.
                    if (retCode == 200) {
                        fingerprintComplete();
                    } else if (retCode == 500103) {
                        String offlineTime = data.getString("offlineTime");
                        Offline.LoginOffline(FingerManager.this, offlineTime);
                    } else {
                        clearDirtyFinger();
                        Toast.makeText(FingerManager.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    clearDirtyFinger();
                    e.printStackTrace();
                }
            } else if (TAG == 6) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int retCode = jsonObject.getInt("retCode");
                    String message = jsonObject.getString("message");
                    JSONObject data = jsonObject.getJSONObject("data");
                    // Only a successful reply reaches the removeType dispatch; other codes show
                    // the server message and leave the dialog as it is.
                    if (retCode == 200) {
                        if (removeType == 1) {
                            loadingDialog.dismiss();
                            GetAmUserInformation(user_id, lock_id, user_id);
                        } else if (removeType == 2) {
                            confirmFinger();
                        }
                    } else if (retCode == 500103) {
                        String offlineTime = data.getString("offlineTime");
                        Offline.LoginOffline(FingerManager.this, offlineTime);
                    } else {
                        Toast.makeText(FingerManager.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Sends the 06 04 delete command for the slot id from the server's delete response; the reply
     * arrives as a 06 04 frame in the read listener.
     */
    private void deleteFingerPrintCMD() {
        final int[] validData = {deleteFingerPrintListBean.getData().getData().getDfpId()};
        CMDUtils cmdUtils = new CMDUtils(0x06, 0x04, 0x01, validData);
        Log.v("CMDUtils", cmdUtils.getResultData());
        bluetoothLeDeviceA.writeBuffer(cmdUtils.getResultData(), new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "write data success");
            }

            @Override
            public void onFailed(int failType) {
                if (loadingDialog.isShowing()) {
                    ToastUtils.show(FingerManager.this,"写入数据失败");
                    loadingDialog.dismiss();
                }
                Log.e(tag, "write data fail" + failType);
            }
        });
    }

    /**
     * Advances to the next cloud template. With totalNum 3, the first two completions set
     * currentIndex to 1 and 2 and send a new 06 10 slot request. The third makes it 3, so the loop
     * ends: the fixed 01 00 frame is written, "1" is broadcast, the dialog closes, the index
     * resets and the list reloads.
     */
    private void fingerprintComplete() {
        currentIndex++;
        if (currentIndex == totalNum) {
            getHeart();
            sendBroadcastToTimer("1");
            loadingDialog.dismiss();
            currentIndex = 0;
            GetAmUserInformation(user_id, lock_id, user_id);
            return;
        }
        // The same fixed slot-request frame that downloadYun sends; the lock answers with a 06 10
        // frame.
        bluetoothLeDeviceA.writeBuffer("06100000000000000000000000000000000000000000AFB0", new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "write data success");
            }

            @Override
            public void onFailed(int failType) {
                Log.e(tag, "write data fail" + failType);
                if (loadingDialog.isShowing()) {
                    ToastUtils.show(FingerManager.this,"写入数据失败");
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Writes a fixed frame whose first byte is 0x01; failure is only logged.
     */
    private void getHeart() {
        bluetoothLeDeviceA.writeBuffer("010000000000000000000000000000000000000000008BC7", new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "write data success");
            }

            @Override
            public void onFailed(int failType) {
                Log.e(tag, "write data fail" + failType);
            }
        });
    }


    /**
     * Builds the 22-byte permission frame twice, as ints for the CRC and as hex text for sending,
     * so both arrays must stay in step. The layout is 08 01, length 00 0E, 00, slot, type, four
     * bytes of begin seconds, four bytes of end seconds, weekday, group and five zero bytes,
     * followed by the CRC, 48 hex characters in all.
     */
    private void setPermission() {
        // 指纹ID\权限\时间\周期\分组
        String finger = String.format("%02X", fingerIndex);
        String type = String.format("%02X", userType);
        String remote = String.format("%02X", lockNum);
        String group = String.format("%02X", userDeviceGroup);
        String p_cmd = "";
        String temp = "";
        String crcStr = "";

        int[] crcValues = new int[22];
        crcValues[0] = 0x08;
        crcValues[1] = 0x01;
        crcValues[2] = 0x00;
        crcValues[3] = 0x0E;
        crcValues[4] = 0x00;
        crcValues[5] = fingerIndex;
        crcValues[6] = userType;
        // An empty time is sent as four zero bytes; any other value is read with format as epoch
        // seconds.
        if ("".equals(beginTime)) {
            crcValues[7] = 0x00;
            crcValues[8] = 0x00;
            crcValues[9] = 0x00;
            crcValues[10] = 0x00;
        } else {
            try {
                // The seconds must give exactly eight hex digits to be split into four bytes; for
                // example, 1600000000 is 5f5e1000, giving 0x5F 0x5E 0x10 0x00.
                temp = "" + Long.toHexString(format.parse(beginTime).getTime() / 1000);
                crcValues[7] = Integer.parseInt(temp.substring(0, 2), 16);
                crcValues[8] = Integer.parseInt(temp.substring(2, 4), 16);
                crcValues[9] = Integer.parseInt(temp.substring(4, 6), 16);
                crcValues[10] = Integer.parseInt(temp.substring(6, 8), 16);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if ("".equals(endTime)) {
            crcValues[11] = 0x00;
            crcValues[12] = 0x00;
            crcValues[13] = 0x00;
            crcValues[14] = 0x00;
        } else {
            try {
                temp = "" + Long.toHexString(format.parse(endTime).getTime() / 1000);
                crcValues[11] = Integer.parseInt(temp.substring(0, 2), 16);
                crcValues[12] = Integer.parseInt(temp.substring(2, 4), 16);
                crcValues[13] = Integer.parseInt(temp.substring(4, 6), 16);
                crcValues[14] = Integer.parseInt(temp.substring(6, 8), 16);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        crcValues[15] = Integer.parseInt(weekSetUp, 16);
        crcValues[16] = userDeviceGroup;
        crcValues[17] = 0x00;
        crcValues[18] = 0;
        crcValues[19] = 0;
        crcValues[20] = 0;
        crcValues[21] = 0;
        // Pads the CRC to four hex digits; for example, 0x1A3 becomes "1a3" and then "01a3".
        crcStr = Integer.toHexString(CRC.crc16(crcValues));
        if (crcStr.length() == 1) {
            crcStr = "000" + crcStr;
        } else if (crcStr.length() == 2) {
            crcStr = "00" + crcStr;
        } else if (crcStr.length() == 3) {
            crcStr = "0" + crcStr;
        }
        String[] strings = new String[22];
        strings[0] = "08";
        strings[1] = "01";
        strings[2] = "00";
        strings[3] = "0E";
        strings[4] = "00";
        strings[5] = finger;
        strings[6] = type;
        if (beginTime.equals("")) {
            strings[7] = "00";
            strings[8] = "00";
            strings[9] = "00";
            strings[10] = "00";
        } else {
            try {
                temp = "" + Long.toHexString(format.parse(beginTime).getTime() / 1000);
                strings[7] = temp.substring(0, 2);
                strings[8] = temp.substring(2, 4);
                strings[9] = temp.substring(4, 6);
                strings[10] = temp.substring(6, 8);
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
                temp = "" + Long.toHexString(format.parse(endTime).getTime() / 1000);
                strings[11] = temp.substring(0, 2);
                strings[12] = temp.substring(2, 4);
                strings[13] = temp.substring(4, 6);
                strings[14] = temp.substring(6, 8);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        strings[15] = weekSetUp;
        strings[16] = group;
        strings[17] = "00";
        strings[18] = "00";
        strings[19] = "00";
        strings[20] = "00";
        strings[21] = "00";
        StringBuffer buf = new StringBuffer();
        for (String str : strings) {
            buf.append(str);
        }
        p_cmd = buf.toString();

        Log.v("p_cmd", p_cmd + crcStr);
        // Uses writeBuffer2, so its acknowledgement reaches the second read listener, which
        // ignores it because index is 32 after a transfer; the lock's verdict arrives as an 08 01
        // frame.
        bluetoothLeDeviceA.writeBuffer2(p_cmd + crcStr);
    }

    /**
     * Writes the fixed 06 10 request that asks the lock for a free slot, which starts one
     * template's download chain.
     */
    private void downloadYun() {
        bluetoothLeDeviceA.writeBuffer("06100000000000000000000000000000000000000000AFB0", new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "write data success");
            }

            @Override
            public void onFailed(int failType) {
                Log.e(tag, "write data fail" + failType);
                if (loadingDialog.isShowing()) {
                    ToastUtils.show(FingerManager.this,"写入数据失败");
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Writes a fixed 06 11 frame; a failed write is reported only while the dialog shows.
     */
    private void write11() {
        bluetoothLeDeviceA.writeBuffer("06110000000000000000000000000000000000000000BF61", new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "write data success");
            }

            @Override
            public void onFailed(int failType) {
                Log.e(tag, "write data fail" + failType);
                if (loadingDialog.isShowing()) {
                    ToastUtils.show(FingerManager.this,"写入数据失败");
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Asks the lock to store the received template; the reply is a 06 13 frame, and FE makes the
     * listener call this again.
     */
    private void write13() {
        bluetoothLeDeviceA.writeBuffer("061300000000000000000000000000000000000000009C83", new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "write data success");
            }

            @Override
            public void onFailed(int failType) {
                Log.e(tag, "write data fail" + failType);
                if (loadingDialog.isShowing()) {
                    ToastUtils.show(FingerManager.this,"写入数据失败");
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds a 01 03 frame with the second half of the secret when checkType is 0, otherwise a 01
     * 02 frame with the first half. The 32 hex characters fill bytes 4 to 19, two zero bytes
     * follow, and the CRC over those 22 bytes is appended. That gives 8 + 32 + 4 + 4 = 48 hex
     * characters.
     */
    private void verifySecret(int checkType) {
        int[] crcValues = new int[22];
        StringBuilder pBuilder = new StringBuilder("");
        String sri = "";
        if (checkType == 0) {
            pBuilder.append("01030010");
            sri = secret.substring(32, 64);
            crcValues[0] = 0x01;
            crcValues[1] = 0x03;
            crcValues[2] = 0x00;
            crcValues[3] = 0x10;
        } else {
            pBuilder.append("01020010");
            sri = secret.substring(0, 32);
            crcValues[0] = 0x01;
            crcValues[1] = 0x02;
            crcValues[2] = 0x00;
            crcValues[3] = 0x10;
        }
        int addIndex = 4;
        for (int i = 0; i < sri.length(); i += 2) {
            crcValues[addIndex] = Integer.parseInt(sri.substring(i, i + 2), 16);
            addIndex++;
            pBuilder.append(sri.substring(i, i + 2));
        }
        pBuilder.append("00");
        pBuilder.append("00");
        crcValues[20] = 0x00;
        crcValues[21] = 0;

        String crcStr = Integer.toHexString(CRC.crc16(crcValues));
        if (crcStr.length() == 1) {
            crcStr = "000" + crcStr;
        } else if (crcStr.length() == 2) {
            crcStr = "00" + crcStr;
        } else if (crcStr.length() == 3) {
            crcStr = "0" + crcStr;
        }
        Log.v("Res hex {}", crcStr);
        String result = pBuilder.toString() + crcStr;
        bluetoothLeDeviceA.writeBuffer(result, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "write data success:state");
            }

            @Override
            public void onFailed(int failType) {
                Log.e(tag, "write data faile-----state" + failType);
            }
        });
    }

    private void confirmFinger() {
        // Reports the stored template with the lock slot and the current cloud entry's random
        // number; the TAG 4 branch then sets the permission.
        TAG = 4;
        Map<String, String> parm = new HashMap<>();
        parm.put("userId", user_id);
        parm.put("deviceId", lock_id);
        parm.put("fingerprintId", String.valueOf(fingerprintId));
        parm.put("toDeviceUserId", String.valueOf(fingerIndex));//设备id
        parm.put("cloudId", String.valueOf(cloudId));
        parm.put("randomNum", ufcListBean.getData().getList().get(currentIndex).getRandomNum() + "");

        String url = String.format(NetField.TESTSERVICES, "user/confirmDownFingerForBle");
        OkHttpUtils.post().params(parm).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + parm.toString());
    }



    @OnClick({R.id.finger_img_back, R.id.finger_iv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finger_img_back:
                finish();
                break;
            case R.id.finger_iv_add:
                if (bluetoothLeDeviceA.getmConnectionState() == 0
                        || !bluetoothLeDeviceA.isEnable()) {
                    FingerDialog dialog = new FingerDialog(this, "提示", "蓝牙未连接，该操作需要连接蓝牙", false) {
                        @Override
                        public void ok() {
                            super.ok();
                            dismiss();
                        }
                    };
                    dialog.setCancelTextInVisible();
                    dialog.show();
                    return;
                }
                addFinger();
                break;
        }
    }

    // 发送广播
    private void sendBroadcastToTimer(String cancel) {
        Intent intent = new Intent("time_task");
        intent.putExtra("cancel", cancel);
        sendBroadcast(intent);
    }

    /**
     * Requires a list load that did not return -1. If the lock's count differs from the server's
     * count, cloud templates must be downloaded first, starting from index 0. Otherwise the add
     * screen opens with request code 1, and its RESULT_OK reloads the list.
     */
    private void addFinger() {
        if (numberFingerprint == -1) {
            ToastUtils.show(this,"数据获取失败,请重新加载");
            return;
        }
        if (lock_numberFingerprint != numberFingerprint) {
            CancelOrOkDialog dialog = new CancelOrOkDialog(this, "您有云指纹未下载，请先下载云指纹", "下载指纹", "取消") {
                @Override
                public void ok() {
                    super.ok();
                    currentIndex = 0;
                    getCloudInfo();
                    dismiss();
                }

                @Override
                public void cancel1() {
                    super.cancel();

                }
            };
            dialog.show();
            return;
        }
        Intent intent = new Intent(this, AddFingerprintAC.class);
        Bundle bundle = new Bundle();
        // The bundle key "lick_id" carries user_id to the add screen.
        bundle.putString("lick_id", user_id);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);


    }


    private void getCloudInfo() {
        // Requests the cloud templates for this user and lock with a GET to the enterprise base
        // URL, sending the lock id in lower case; the reply is handled as TAG 3.
        TAG = 3;
        Map<String, String> parm = new HashMap<>();
        parm.put("userId", user_id);
        parm.put("deviceId", lock_id.toLowerCase());
        String url = String.format(NetField.ENTERPRISE, "userFingerprintCloud/findUserFingerprintCloudInfoForBle2");
        OkHttpUtils.get().params(parm).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + parm.toString());
    }

    private void confirmFingerPermission() {
        // Confirms the stored template and its permission, with 10-second read, write and connect
        // timeouts; the TAG 5 branch advances the download or removes the slot.
        TAG = 5;
        Map<String, String> parm = new HashMap<>();
        parm.put("userId", user_id);
        parm.put("deviceId", lock_id);
        parm.put("toDeviceUserId", fingerIndex + "");
        parm.put("randomNum", randomNum + "");
        parm.put("fingerprintId", String.valueOf(fingerprintId));
        parm.put("cloudId", String.valueOf(cloudId));

        String url = String.format(NetField.TESTSERVICES, "user/confirmDownFingerAndPermissionForBle");
        OkHttpUtils.post().params(parm).addHeader("loginToken", equipment_id).url(url).id(100).build()
                .readTimeOut(10000).writeTimeOut(10000).connTimeOut(10000)
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + parm.toString());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any RESULT_OK, whatever the request code.
        switch (resultCode) {
            case Activity.RESULT_OK:
                GetAmUserInformation(user_id, lock_id, user_id);
                break;
        }
    }

    /**
     * 发送数据超时处理
     */
    private final class CommandTimeoutRunnable implements Runnable {
        @Override
        public void run() {
            if (loadingDialog.isShowing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.v("发送数据失败", "发送数据失败");
                        ToastUtils.show(FingerManager.this,"发送数据失败");
                        loadingDialog.dismiss();
                        sendBroadcastToTimer("1");
                    }
                });

            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Registers the Bluetooth callbacks again for this activity when it returns to the
        // foreground.
        setReadListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from init and sets handler to null, so any delayed step still
        // queued is removed and the null guards stop later posts.
        unregisterReceiver(wifiReceiver);
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

}
