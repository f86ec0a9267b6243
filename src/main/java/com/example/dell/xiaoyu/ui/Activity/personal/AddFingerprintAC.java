/*
 * Runs fingerprint enrolment on a Bluetooth lock, moving from one step to the next only when the
 * device replies. A button tap writes a start frame through BluetoothLeDeviceA. The read callback
 * set up in init then dispatches each reply on its first two bytes: progress replies animate the
 * prompt, the finish reply asks for the template, a second read listener gathers the template
 * chunks into a hex buffer, and saveFinger uploads it encrypted. The server answer feeds
 * setPermission, and the device's acknowledgement of that frame triggers confirmFingerPermission;
 * the shared tag field tells MyStringCallback which of the two requests is answering. The fields
 * isFinished and isStop, together with the button's own label, hold the run state, and a time_task
 * broadcast goes out with 0 when a run starts and 1 when it ends.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cunoraz.gifview.library.GifView;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.AESUtil;
import com.example.dell.xiaoyu.tools.NetworkUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.CMDUtils;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnReadCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteErrorCallback;
import com.example.dell.xiaoyu.ui.other.CRC;
import com.example.dell.xiaoyu.ui.other.FingerDialog;
import com.example.dell.xiaoyu.ui.other.HexUtil;
import com.example.dell.xiaoyu.ui.other.LoadingDialog;
import com.example.dell.xiaoyu.ui.other.OpDialog;
import com.example.dell.xiaoyu.ui.other.WIFIReceiver;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Enrolment screen for one lock. No step calls the next one directly: each device step is started
 * by a reply handled in the init read listener, and each server step is started by
 * MyStringCallback, so the order of steps is set by the order of replies.
 */
public class AddFingerprintAC extends BaseActivity {
    private static final String TAG = "AddFingerprintAC";

    /**
     * Views bound by ButterKnife. img_fingerprint_prompt2 carries the frame animations. The click
     * handler compares btn_add_fingerprint's label as text, so the label strings 开始录入, 取消录入 and
     * 录入完成 (start, cancel, done) also act as state.
     */
    @BindView(R.id.btn_add_fingerprint)
    Button btn_add_fingerprint;
    @BindView(R.id.img_fingerprint_prompt)
    GifView img_fingerprint_prompt;
    @BindView(R.id.img_fingerprint_prompt2)
    ImageView img_fingerprint_prompt2;
    @BindView(R.id.img_fingerprint_success)
    ImageView img_fingerprint_success;
    @BindView(R.id.tv_fingerprint_prompt)
    TextView tv_fingerprint_prompt;
    @BindView(R.id.tv_fingerprint_prompt2)
    TextView tv_fingerprint_prompt2;
    @BindView(R.id.tv_fingerprint_prompt3)
    TextView tv_fingerprint_prompt3;
    private Context context;
    /**
     * Read from the launching intent's extras in init.
     */
    private String lick_id;
    private int lick_num;
    private boolean getdata;
    private int delete_num, retCode;
    /**
     * Capture step counter. It starts at 1, goes up once for each progress reply 0x01 to 0x06, and
     * returns to 1 on the finish reply. sendErrorCmd sends it as a single byte, so after three
     * progress replies it is 4 and goes out as 04.
     */
    private int number = 1;
    /**
     * Tells MyStringCallback how to read a response. saveFinger sets 1 and confirmFingerPermission
     * sets 2 just before posting, so only one of the two requests can be interpreted correctly at
     * a time.
     */
    private int tag = 1;
    private String fingerprin_id;
    private BluetoothLeDeviceA bluetoothLeDeviceA;
    private WIFIReceiver wifiReceiver;
    private LoadingDialog loadingDialog;
    /**
     * True while no enrolment is running. The 06 01 reply with payload 01 clears it, and the
     * timeout dialog or a confirmed upload sets it back. Together with isStop it decides whether
     * back navigation may leave the screen.
     */
    private boolean isFinished = true;
    /**
     * Hex string loaded in init from per-user preferences. verifySecret slices it as two 16-byte
     * halves, so part 0 needs at least 64 hex characters and the other part needs 32.
     */
    private String secret;
    /**
     * Hex of the 16 payload bytes from a 01 04 reply. It is passed to the device object for
     * verification and stored on it once the 01 05 reply succeeds.
     */
    private String tempSecret;
    /**
     * Set by cancel, by the connection dialogs, by failures and by onRestart; only the start
     * branch of the click handler clears it. Progress replies that arrive while it is true only
     * restore the start label and stop the timer.
     */
    private boolean isStop = false;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * First-visit flag, read from the same preferences file; init shows the guide dialog once and
     * then stores false.
     */
    private boolean isFirst = true;
    /**
     * Carries the delayed steps (the template request, the cancel frame, instruction text).
     * onDestroy removes its callbacks and then nulls it.
     */
    private Handler handler = new Handler();
    private AnimationDrawable animationDrawable;


    /**
     * Shows a one-button dialog when the adapter reaches STATE_OFF or when a connectivity change
     * leaves no active network. The dialog's OK marks the run stopped and resets the prompt image,
     * label and hint. Other adapter states are only logged.
     */
    private BroadcastReceiver wifiBleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (state) {
                        case BluetoothAdapter.STATE_TURNING_ON:
                            Log.e("TAG", "FINGER_TURNING_ON");
                            break;

                        case BluetoothAdapter.STATE_ON:
                            Log.e("TAG", "FINGER_STATE_ON");
                            break;

                        case BluetoothAdapter.STATE_TURNING_OFF:
                            Log.e("TAG", "FINGER_STATE_TURNING_OFF");
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            Log.e("TAG", "FINGER_STATE_OFF");
                            FingerDialog fingerDialogA = new FingerDialog(AddFingerprintAC.this, "提示", "蓝牙未连接，该操作需要连接蓝牙", false) {
                                @Override
                                public void ok() {
                                    super.ok();

                                    isStop = true;
                                    img_fingerprint_prompt2.setBackgroundResource(R.drawable.anim1_b1);
                                    btn_add_fingerprint.setText("开始录入");
                                    tv_fingerprint_prompt3.setVisibility(View.VISIBLE);
                                    this.dismiss();
                                }
                            };
                            fingerDialogA.setCancelTextInVisible();
                            fingerDialogA.show();
                            break;
                    }

                    break;

                case ConnectivityManager.CONNECTIVITY_ACTION:
                    // getActiveNetworkInfo returns null when no network is active; that null is
                    // the only case handled, so a change that leaves a network up does nothing.
                    ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
                    if (activeNetwork == null) {
                        FingerDialog fingerDialog = new FingerDialog(AddFingerprintAC.this, "提示", "网络异常", false) {
                            @Override
                            public void ok() {
                                super.ok();
                                isStop = true;
                                img_fingerprint_prompt2.setBackgroundResource(R.drawable.anim1_b1);
                                btn_add_fingerprint.setText("开始录入");
                                tv_fingerprint_prompt3.setVisibility(View.VISIBLE);
                                this.dismiss();
                            }
                        };
                        fingerDialog.setCancelTextInVisible();
                        fingerDialog.show();
                    }
                    break;

            }

        }
    };

    @Override
    protected int getLayout() {
        return R.layout.add_fingerprint_ac;
    }

    /**
     * Loads the per-user secret and the first-run flag, fixes the counters, and installs three
     * callbacks on the BluetoothLeDeviceA instance. It then registers two receivers that onDestroy
     * later unregisters.
     */
    @Override
    protected void init() {
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
        secret = sharedPreferencesHelper.getStringSharedPreference(user_id + "secret", "");
        isFirst = sharedPreferencesHelper.getbooleanSharedPreference("is_first_add_finger_print", true);
        context = this;
        // getExtras returns null for an intent with no extras, so this screen must be started with
        // a bundle; lick_id is null when the key is absent.
        lick_id = getIntent().getExtras().getString("lick_id");
        lick_num = 0;
        getdata = false;

        delete_num = 0;

        loadingDialog = new LoadingDialog(this, "指纹添加中");

        bluetoothLeDeviceA = BluetoothLeDeviceA.getInstance(this);

        // Every device reply arrives here as a frame. Bytes 0 and 1 select the handler, bytes 2
        // and 3 give the payload length big-endian, and the payload starts at byte 4.
        bluetoothLeDeviceA.setOnReadListener(new OnReadCallback() {
            @Override
            public void onReadSuccess(byte[] result) {
                byte[] b = new byte[2];
                b[0] = result[2];
                b[1] = result[3];
                // Length bytes 0x00 0x10 become the hex string 0010 and parse to 16. The frame
                // must hold at least 4 + length bytes, or the copy below throws
                // ArrayIndexOutOfBoundsException.
                int length = Integer.parseInt(HexUtil.bytesToHex(b), 16);

                Log.v("length", length + "");

                byte[] data = new byte[length];
                for (int i = 0; i < length; i++) {
                    data[i] = result[4 + i];
                }

                // Handling is moved onto the UI thread because almost every branch touches views,
                // dialogs or toasts. result, data and length are captured by the runnable.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reply 06 01 answers the start frame from addFinger. Payload 01 means the
                        // device accepted, so the run is marked active, the button turns into 取消录入
                        // (cancel), and the hint is hidden.
                        if (result[0] == 0x06 && ((int) result[1] == 0x01)) {
                            if (HexUtil.bytesToHex(data).equals("01")) {
                                isFinished = false;
                                btn_add_fingerprint.setText("取消录入");
                                tv_fingerprint_prompt3.setVisibility(View.INVISIBLE);
                            }

                            Log.v("result:", HexUtil.bytesToHex(data));
                        }

                        // Reply 06 02 reports capture progress. The first payload byte is compared
                        // as a signed Java byte, so -15, -14, -13 and -12 are the values 0xF1,
                        // 0xF2, 0xF3 and 0xF4.
                        if (result[0] == 0x06 && ((int) result[1] == 0x02)) {
                            Log.v("cancel:", HexUtil.bytesToHex(data));

                            // If the user has already cancelled, any late progress reply only
                            // restores the start label and stops the timer; the code checks below
                            // still run.
                            if (isStop) {
                                btn_add_fingerprint.setText("开始录入");
                                tv_fingerprint_prompt3.setVisibility(View.VISIBLE);
                                sendBroadcastToTimer("1");
                            }

                            // Code 0x10 ends capture. data[1] is the slot index the device
                            // assigned, and number is reset for the next run. After 1.5 s the
                            // loading dialog opens and initFingerPrinterTemple asks for that
                            // slot's template.
                            if (data[0] == 0x10) {
                                number = 1;
                                fingerIndex = data[1];
                                Log.v("录制完成", "" + fingerIndex);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.show();
                                        initFingerPrinterTemple();
                                    }
                                }, 1500);

                            } else if (data[0] == 0x01) {
                                // Each progress code from 0x01 to 0x06 raises number by one and
                                // starts its own frame animation. Codes 0x04 and 0x06 also replace
                                // the instruction text 600 ms later.
                                number++;
                                img_fingerprint_prompt2.setBackgroundResource(R.drawable.fingerprint_animation);
                                animationDrawable = (AnimationDrawable) img_fingerprint_prompt2.getBackground();
                                animationDrawable.start();
                            } else if (data[0] == 0x02) {
                                number++;
                                img_fingerprint_prompt2.setBackgroundResource(R.drawable.fingerprint_animation2);
                                animationDrawable = (AnimationDrawable) img_fingerprint_prompt2.getBackground();
                                animationDrawable.start();
                            } else if (data[0] == 0x03) {
                                number++;
                                img_fingerprint_prompt2.setBackgroundResource(R.drawable.fingerprint_animation3);
                                animationDrawable = (AnimationDrawable) img_fingerprint_prompt2.getBackground();
                                animationDrawable.start();
                            } else if (data[0] == 0x04) {
                                number++;
                                img_fingerprint_prompt2.setBackgroundResource(R.drawable.fingerprint_animation4);
                                animationDrawable = (AnimationDrawable) img_fingerprint_prompt2.getBackground();
                                animationDrawable.start();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tv_fingerprint_prompt2.setText("手指稍用力平按指纹识别器,调整手指不同区域录制指纹。");
                                    }
                                }, 600);
                            } else if (data[0] == 0x05) {
                                number++;
                                img_fingerprint_prompt2.setBackgroundResource(R.drawable.fingerprint_animation5);
                                animationDrawable = (AnimationDrawable) img_fingerprint_prompt2.getBackground();
                                animationDrawable.start();
                            } else if (data[0] == 0x06) {
                                number++;
                                img_fingerprint_prompt2.setBackgroundResource(R.drawable.fingerprint_animation6);
                                animationDrawable = (AnimationDrawable) img_fingerprint_prompt2.getBackground();
                                animationDrawable.start();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tv_fingerprint_prompt2.setText("手指轻微向下稍用力按压指纹识别器,听到声音后抬起手指。");
                                    }
                                }, 600);
                            } else if (data[0] == -15) {
                                // Code 0xF1: the timer is stopped at once, before the user
                                // answers. The dialog's OK resets the label, hint and image and
                                // marks the run finished, so back navigation is allowed again.
                                FingerDialog fingerDialog = new FingerDialog(AddFingerprintAC.this, "未录入成功", "指纹注册超时，请重试。", false) {
                                    @Override
                                    public void ok() {
                                        this.dismiss();
                                        btn_add_fingerprint.setText("开始录入");
                                        tv_fingerprint_prompt3.setVisibility(View.VISIBLE);
                                        img_fingerprint_prompt2.setBackgroundResource(R.drawable.anim1_b1);
                                        isFinished = true;
                                    }

                                    @Override
                                    public void cancel() {
                                        super.cancel();
                                        this.dismiss();
                                    }
                                };
                                fingerDialog.setCancelTextInVisible();
                                fingerDialog.show();

                                sendBroadcastToTimer("1");

                            } else if (data[0] == -14) {
                                // Code 0xF2 only shows a toast; the run stays active and capture
                                // continues.
                                ToastUtils.show(AddFingerprintAC.this, "指纹按压太重");
                            } else if (data[0] == -13) {
                                // Code 0xF3 stops the timer while the dialog shows. OK restarts
                                // the timer and, 600 ms later, sends sendErrorCmd carrying the
                                // current step number.
                                FingerDialog fingerDialog = new FingerDialog(AddFingerprintAC.this, "提示", "录入指纹不清晰，请重新录入。", false) {
                                    @Override
                                    public void ok() {
                                        sendBroadcastToTimer("0");
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                sendErrorCmd();
                                            }
                                        }, 600);


                                        this.dismiss();
                                    }

                                    @Override
                                    public void cancel() {
                                        super.cancel();
                                        this.dismiss();
                                    }
                                };
                                fingerDialog.setCancelTextInVisible();
                                fingerDialog.show();
                                sendBroadcastToTimer("1");

                            } else if (data[0] == -12) {
                                // Code 0xF4 only shows a toast; the user keeps pressing and
                                // capture continues.
                                ToastUtils.show(AddFingerprintAC.this, "该区域已经存在，请调整手指其它区域录制");
                            }


                            Log.v("result录入:", HexUtil.bytesToHex(data));
                        }

                        if (result[0] == 0x06 && ((int) result[1] == 0x05)) {
                            // Reply 06 05 acknowledges the template request. It arms a 5 s
                            // watchdog that dismisses the loading dialog if reply 06 06 never
                            // arrives.
                            mTimeoutHandler.postDelayed(mCommandTimeoutRunnable, 5000);
                        }

                        if (result[0] == 0x06 && ((int) result[1] == 0x06)) {
                            // Reply 06 06 cancels that watchdog. Payload 01 means the template is
                            // ready, and a fixed 06 08 frame asks the device to send it; the
                            // chunks arrive through the second read listener.
                            mTimeoutHandler.removeCallbacksAndMessages(null);
                            if (data[0] == 0x01) {
                                bluetoothLeDeviceA.writeBuffer("060800000000000000000000000000000000000000003469",
                                        new OnWriteCallback() {
                                            @Override
                                            public void onSuccess() {
                                                Log.e(TAG, "write data success");
                                            }


                                            @Override
                                            public void onFailed(int failType) {
                                                Log.e(TAG, "write data fail" + failType);
                                                if (loadingDialog.isShowing()) {
                                                    loadingDialog.dismiss();
                                                }
                                                if (failType == 3) {
                                                    ToastUtils.show(AddFingerprintAC.this, "写入失败");
                                                }
                                            }
                                        });
                            }

                            // Payload 00 means the template could not be prepared. The timer
                            // stops, the dialog closes, the run is marked stopped and the idle
                            // image returns.
                            if (data[0] == 0x00) {
                                sendBroadcastToTimer("1");
                                ToastUtils.show(AddFingerprintAC.this, "准备失败");
                                loadingDialog.dismiss();
                                isStop = true;
                                img_fingerprint_prompt2.setBackgroundResource(R.drawable.anim1_b1);
                            }
                        }

                        // Reply 06 08 closes the template transfer. Payload 01 means every chunk
                        // should already have been appended to fingerprint.
                        if (result[0] == 0x06 && ((int) result[1] == 0x08)) {
                            if (data[0] == 0x01) {
                                Log.v(TAG, "特征值长度：" + fingerprint.length());
                                // The assembled template must be exactly 8896 hex characters,
                                // which is 4448 bytes. Any other length stops the run before
                                // anything is uploaded.
                                if (fingerprint.toString().length() != 8896) {
                                    ToastUtils.show(AddFingerprintAC.this, "数据格式错误");
                                    isStop = true;
                                    loadingDialog.dismiss();
                                    return;
                                }
                                saveFinger();
                            }

                            if (data[0] == 0x00) {
                                sendBroadcastToTimer("1");
                                ToastUtils.show(AddFingerprintAC.this, "读取1002失败");
                                loadingDialog.dismiss();
                            }
                        }

                        // Reply 08 01 acknowledges the frame from setPermission. Its payload is
                        // the slot index followed by a status byte. Status 01 stores the index and
                        // confirms with the server; status 00 resends the same frame through
                        // setPermission and shows a toast.
                        if (result[0] == 0x08 && ((int) result[1] == 0x01)) {
                            if (data[1] == 0x01) {
                                fingerIndex = data[0];
                                confirmFingerPermission();
                            }
                            if (data[1] == 0x00) {
                                setPermission();
                                ToastUtils.show(AddFingerprintAC.this, "权限设置失败");
                                loadingDialog.dismiss();
                            }
                        }

                        // Reply 01 04 carries a temporary secret. Only a 16-byte payload is
                        // accepted; its hex form goes to the device object's verifySecret, not to
                        // the private method of that name here.
                        if (result[0] == 0x01 && ((int) result[1] == 0x04)) {
                            if (length == 16) {
                                tempSecret = HexUtil.bytesToHex(data);
                                Log.v(TAG, "临时密钥长度：" + tempSecret.length());
                                bluetoothLeDeviceA.verifySecret(tempSecret);
                            } else {
                                ToastUtils.show(AddFingerprintAC.this, "验证失败");
                            }
                        }

                        // Reply 01 05 reports that verification. On payload 01 the temp secret is
                        // stored on the device object, a run still in progress is reset to
                        // stopped, the timer stops, and ble_connect_ok is broadcast; the
                        // WIFIReceiver registered below also listens for it. Any other payload
                        // clears the stored secret.
                        if (result[0] == 0x01 && ((int) result[1] == 0x05)) {
                            if (data[0] == 0x01) {
                                bluetoothLeDeviceA.setTempSecret(tempSecret);
                                if (!isFinished) {

                                    btn_add_fingerprint.setText("开始录入");
                                    tv_fingerprint_prompt3.setVisibility(View.VISIBLE);
                                    isStop = true;
                                    img_fingerprint_prompt2.setBackgroundResource(R.drawable.anim1_b1);
                                }
                                sendBroadcastToTimer("1");
                                Intent intent = new Intent("ble_connect_ok");
                                sendBroadcast(intent);
                            }

                            if (data[0] != 0x01) {
                                bluetoothLeDeviceA.setTempSecret("");
                                ToastUtils.show(AddFingerprintAC.this, "验证失败");
                            }
                        }
                    }
                });
            }
        });

        // Gathers the template chunks requested by the 06 08 frame. Only chunks starting with 0xEF
        // 0x01 are appended, as hex, to fingerprint; any other chunk shows an error and stops the
        // run.
        bluetoothLeDeviceA.setOnReadListener2(new OnReadCallback() {
            @Override
            public void onReadSuccess(byte[] result) {
                Log.v("读取1002数据", result[0] + "," + result[1]);

                if (result[0] == (byte) 0xef && result[1] == 0x01) {
                    fingerprint.append(HexUtil.bytesToHexString(result));
                } else {
                    ToastUtils.show(AddFingerprintAC.this, "数据格式错误");
                    isStop = true;
                    loadingDialog.dismiss();
                }


            }
        });

        // Called when a write gets no answer. It acts only while the loading dialog is up, which
        // covers the template and server steps. It posts to the UI thread before touching the
        // dialog and then stops the timer.
        bluetoothLeDeviceA.setOnWriteErrorListener(new OnWriteErrorCallback() {
            @Override
            public void onWriteError() {
                if (loadingDialog.isShowing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(AddFingerprintAC.this, "设备无响应");
                            loadingDialog.dismiss();
                            sendBroadcastToTimer("1");
                        }
                    });
                }
            }
        });

        // WIFIReceiver receives the device object and the lock id. Its filter includes the custom
        // actions ble_connect and ble_connect_ok; the latter is sent by the 01 05 handler above.
        wifiReceiver = new WIFIReceiver(bluetoothLeDeviceA, lock_id);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction("ble_connect");
        filter.addAction("ble_connect_ok");
        registerReceiver(wifiReceiver, filter);

        // This filter also includes ACTION_STATE_CHANGED, so an adapter power change reaches both
        // receivers.
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter1.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filter1.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(wifiBleReceiver, filter1);


        // The guide dialog shows only while the stored flag is still true; the flag is written as
        // false right after showing.
        if (isFirst) {
            new OpDialog(AddFingerprintAC.this).show();
            sharedPreferencesHelper.put("is_first_add_finger_print", false);
        }
    }

    /**
     * Writes the fixed 24-byte start frame, whose header 06 01 matches the first reply the read
     * listener waits for. Failures close the loading dialog, and only failure type 3 shows a
     * toast.
     */
    private void addFinger() {
        bluetoothLeDeviceA.writeBuffer("06010000000000000000000000000000000000000000ADF0", new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e("AddFingerprint", "write data success:");
            }


            @Override
            public void onFailed(int failType) {
                Log.e("AddFingerprint", "write data fail-----" + failType);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (failType == 3) {
                    ToastUtils.show(AddFingerprintAC.this, "写入失败");
                }
            }
        });
    }

    /**
     * Writes the fixed 06 02 frame; failures are only logged.
     */
    private void fingerInput() {
        bluetoothLeDeviceA.writeBuffer("060200000000000000000000000000000000000000009EC3", new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e("AddFingerprint", "write data success:");
            }


            @Override
            public void onFailed(int failType) {
                Log.e("AddFingerprint", "write data fail-----" + failType);
            }
        });
    }

    /**
     * Builds a 22-byte body: 06 F2 00 01, then number, then 17 zero bytes. It appends the CRC-16
     * as four hex digits and writes the 48-character result.
     */
    private void sendErrorCmd() {
        // number is formatted as two uppercase hex digits and parsed back, so the CRC input and
        // the sent string carry the same byte. For example, number 5 gives 05 in both.
        String num = String.format("%02X", number);
        int[] crcData = {0x06, 0xF2, 0x00, 0x01, Integer.parseInt(num, 16), 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        int crc = CRC.crc16(crcData);
        String crcStr = Integer.toHexString(crc);
        // Integer.toHexString drops leading zeros, so a CRC of 0x3A becomes 3a. Padding it to 003a
        // keeps the frame at 24 bytes.
        while (crcStr.length() < 4) {
            crcStr = "0" + crcStr;
        }


        // The string must repeat exactly the bytes in crcData: the CRC is computed over the array,
        // but the string is what gets sent.
        String cmd = String.format("06f20001%s0000000000000000000000000000000000%s", num, crcStr);
        bluetoothLeDeviceA.writeBuffer(cmd,
                new OnWriteCallback() {
                    @Override
                    public void onSuccess() {
                        Log.e(TAG, "write data success");
                    }

                    @Override
                    public void onFailed(int failType) {
                        Log.e(TAG, "write data fail" + failType);
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (failType == 3) {
                            ToastUtils.show(AddFingerprintAC.this, "写入失败");
                        }
                    }
                });
    }

    /**
     * 根据索引准备指纹模板
     */
    private void initFingerPrinterTemple() {
        // Same layout as sendErrorCmd with header 06 05 and the slot index from the 0x10 reply.
        // Index 7 gives 07 both in the CRC input and in the frame.
        String num = String.format("%02X", fingerIndex);
        int[] crcData = {0x06, 0x05, 0x00, 0x01, Integer.parseInt(num, 16), 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        int crc = CRC.crc16(crcData);
        String crcStr = Integer.toHexString(crc);
        while (crcStr.length() < 4) {
            crcStr = "0" + crcStr;
        }


        String cmd = String.format("06050001%s0000000000000000000000000000000000%s", num, crcStr);
        bluetoothLeDeviceA.writeBuffer(cmd,
                new OnWriteCallback() {
                    @Override
                    public void onSuccess() {
                        Log.e(TAG, "write data success");
                    }

                    @Override
                    public void onFailed(int failType) {
                        Log.e(TAG, "write data fail" + failType);
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (failType == 3) {
                            ToastUtils.show(AddFingerprintAC.this, "写入失败");
                        }
                    }
                });
    }

    /**
     * Sends one half of secret in a 22-byte frame. Part 0 uses header 01 03 00 10 with hex
     * characters 32 to 63 (the second 16 bytes); any other part uses 01 02 00 10 with characters 0
     * to 31.
     */
    private void verifySecret(int part) {
        int[] cmdData = new int[22];
        int index = 0;
        StringBuilder p_cmd = new StringBuilder("");
        if (part == 0) {
            p_cmd.append("01030010");
            cmdData[index++] = 0x01;
            cmdData[index++] = 0x03;
            cmdData[index++] = 0x00;
            cmdData[index++] = 0x10;

            // Steps two hex characters at a time for 16 iterations, filling cmdData indices 4 to
            // 19. With the two zero bytes added after the branch, index ends at 22.
            for (int i = 32; i < 64; i += 2) {
                cmdData[index++] = Integer.parseInt(secret.substring(i, i + 2), 16);
                p_cmd.append(secret.substring(i, i + 2));
            }
        } else {
            p_cmd.append("01020010");
            cmdData[index++] = 0x01;
            cmdData[index++] = 0x02;
            cmdData[index++] = 0x00;
            cmdData[index++] = 0x10;

            for (int i = 0; i < 32; i += 2) {
                cmdData[index++] = Integer.parseInt(secret.substring(i, i + 2), 16);
                p_cmd.append(secret.substring(i, i + 2));
            }
        }

        p_cmd.append("0000");
        cmdData[index++] = 0x00;
        cmdData[index++] = 0x00;

        String crcStr;    //函数结果的16进制字符串
        int crc32 = CRC.crc16(cmdData); //返16位的 CRC 校验码
        crcStr = Integer.toHexString(crc32);  //转为 16 进制
        // Pads the CRC to four hex digits, as the while loops elsewhere do: 1 becomes 0001 and abc
        // becomes 0abc.
        if (crcStr.length() == 1) {
            crcStr = "000" + crcStr;
        } else if (crcStr.length() == 2) {
            crcStr = "00" + crcStr;
        } else if (crcStr.length() == 3) {
            crcStr = "0" + crcStr;
        }
        Log.v("Res hex {}", crcStr);

        p_cmd.append(crcStr);
        Log.v("123", p_cmd.toString());

        bluetoothLeDeviceA.writeBuffer(p_cmd.toString(), new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "write data success:state");
            }

            @Override
            public void onFailed(int failType) {
                Log.e(TAG, "write data faile-----state" + failType);
            }
        });
    }

    /**
     * The back image leaves only when no run is active or the run was stopped. The main button
     * acts on its current label, which shows the run state.
     */
    @OnClick({R.id.add_finger_img_back, R.id.btn_add_fingerprint})
    public void AddFingerprint(View view) {
        switch (view.getId()) {
            case R.id.add_finger_img_back:
                if (isFinished || isStop) {
                    setResult(RESULT_OK);
                    finish();

                }
                break;
            case R.id.btn_add_fingerprint:
                String btnStr = btn_add_fingerprint.getText().toString();
                // After a confirmed upload the label reads 录入完成 and isFinished is true, so a tap
                // just closes the screen with RESULT_OK.
                if (btnStr.equals("录入完成") && isFinished) {
                    setResult(RESULT_OK);
                    finish();
                    return;
                }

                // Both starting and cancelling require a connected (state not 0) and enabled
                // Bluetooth link and an available network. Each failed check shows a dialog and
                // returns.
                if (bluetoothLeDeviceA.getmConnectionState() == 0 || !bluetoothLeDeviceA.isEnable()) {
                    FingerDialog fingerDialogA = new FingerDialog(this, "提示", "蓝牙未连接，该操作需要连接蓝牙", false) {
                        @Override
                        public void ok() {
                            super.ok();

                            isStop = true;
                            btn_add_fingerprint.setText("开始录入");
                            tv_fingerprint_prompt3.setVisibility(View.VISIBLE);
                            this.dismiss();
                        }
                    };
                    fingerDialogA.setCancelTextInVisible();
                    fingerDialogA.show();
                    return;
                }

                if (!NetworkUtil.isNetworkAvailable(this)) {
                    FingerDialog fingerDialog = new FingerDialog(this, "提示", "网络异常", false) {
                        @Override
                        public void ok() {
                            super.ok();
                            isStop = true;
                            btn_add_fingerprint.setText("开始录入");
                            tv_fingerprint_prompt3.setVisibility(View.VISIBLE);
                            this.dismiss();
                        }
                    };
                    fingerDialog.setCancelTextInVisible();
                    fingerDialog.show();

                    return;
                }

                // Cancelling stops the run locally at once and sends the device cancel frame 800
                // ms later.
                if (btnStr.equals("取消录入")) {
                    isStop = true;
                    sendBroadcastToTimer("1");
                    img_fingerprint_prompt2.setBackgroundResource(R.drawable.anim1_b1);
                    btn_add_fingerprint.setText("开始录入");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cancelFinger();
                        }
                    }, 800);
                } else if (btnStr.equals("开始录入")) {
                    // Starting empties the template buffer from any earlier run, clears isStop and
                    // restarts the timer with 0. addFinger is posted with zero delay, so it runs
                    // after this click returns.
                    fingerprint.delete(0, fingerprint.length());
                    isStop = false;
                    img_fingerprint_prompt2.setBackgroundResource(R.drawable.fingerprint_animation);

                    sendBroadcastToTimer("0");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addFinger();
                        }
                    }, 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the time_task broadcast with the extra cancel. This screen passes 0 when a run starts
     * or resumes and 1 whenever it ends, fails or is cancelled.
     */
    private void sendBroadcastToTimer(String cancel) {
        Intent intent = new Intent("time_task");
        intent.putExtra("cancel", cancel);
        sendBroadcast(intent);
    }

    /**
     * First server step, tagged 1. It AES-encrypts the hex template in ECB mode, with a key
     * decoded from a Base64 constant, and posts it with the user, the lowercased lock id and the
     * slot index. MyStringCallback continues with setPermission on success.
     */
    public void saveFinger() {
        tag = 1;
        String str = new String(Base64.decode("eXVxaWRhdGE=".getBytes(), 0));
        String data = AESUtil.AES_Encrypt(fingerprint.toString(), str, "ECB");
        Log.v("指纹特征值加密：", data);

        Map<String, String> map = new HashMap<>();
        map.put("userId", user_id);
        map.put("deviceId", lock_id.toLowerCase());
        map.put("fingerprint", data);
        map.put("toDeviceUserId", "" + fingerIndex);

        // The URL comes from the NetField.TESTSERVICES template. The loginToken header carries
        // equipment_id, and each timeout is 10 s.
        String url = String.format(NetField.TESTSERVICES, "user/saveFingerForBle");
        OkHttpUtils.post().params(map).addHeader("loginToken", equipment_id).url(url).id(100).build()
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .connTimeOut(10000)
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + map.toString());
    }

    /**
     * Second server step, tagged 2, reached only after the device acknowledged the permission
     * frame with status 01. It sends the randomNum that the first response returned.
     */
    private void confirmFingerPermission() {
        tag = 2;
        Map<String, String> map = new HashMap<>();
        map.put("userId", user_id);
        map.put("deviceId", lock_id.toLowerCase());
        map.put("toDeviceUserId", "" + fingerIndex);
        map.put("randomNum", "" + randomNum);

        String url = String.format(NetField.TESTSERVICES, "user/confirmFingerPerission2");
        OkHttpUtils.post().params(map).addHeader("loginToken", equipment_id).url(url).id(100).build()
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .connTimeOut(10000)
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + map.toString());
    }


    /**
     * fingerIndex comes from device replies. The other fields are filled from the saveFinger
     * response and read by setPermission to build the permission frame.
     */
    private int fingerIndex, lockNum, randomNum, userDeviceGroup;
    int userType;
    private String beginTime, endTime, weekSetUp, recordStatus, issuedId;

    /**
     * Watchdog armed by the 06 05 reply. It only closes the loading dialog if it is still showing.
     */
    private final class CommandTimeoutRunnable implements Runnable {
        @Override
        public void run() {
            if (loadingDialog.isShowing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * A handler separate from handler, so the removeCallbacksAndMessages(null) in the 06 06 branch
     * cancels only the watchdog.
     */
    private Handler mTimeoutHandler = new Handler(Looper.getMainLooper());
    private Runnable mCommandTimeoutRunnable = new CommandTimeoutRunnable();

    /**
     * Builds the 22-byte permission frame twice, as ints for the CRC and as hex strings to send.
     * Layout: 08 01 00 0E 00, slot index, user type, four bytes of begin time, four of end time,
     * week mask, device group, lock number, four zero bytes.
     */
    private void setPermission() {
        String str_fingerIndex = String.format("%02X", fingerIndex);
        String str_userType = String.format("%02X", userType);
        String str_lockNum = String.format("%02X", lockNum);
        String str_userDeviceGroup = String.format("%02X", userDeviceGroup);

        int count = 0;
        int[] cmdData = new int[22];
        cmdData[count++] = 0x08;
        cmdData[count++] = 0x01;
        cmdData[count++] = 0x00;
        cmdData[count++] = 0x0E;
        cmdData[count++] = 0x00;
        cmdData[count++] = fingerIndex;
        cmdData[count++] = userType;

        if (!"".equals(beginTime)) {
            try {
                // Times are parsed with format in the device time zone, turned into whole seconds
                // and split from their hex form into four big-endian bytes. For example,
                // 1600000000 s is 5f5e1000, which gives 5F 5E 10 00. The substring calls need at
                // least eight hex digits.
                String hex = Long.toHexString(format.parse(beginTime).getTime() / 1000);
                cmdData[count++] = Integer.parseInt(hex.substring(0, 2), 16);
                cmdData[count++] = Integer.parseInt(hex.substring(2, 4), 16);
                cmdData[count++] = Integer.parseInt(hex.substring(4, 6), 16);
                cmdData[count++] = Integer.parseInt(hex.substring(6, 8), 16);
            } catch (ParseException e) {
                // 解析失败时保留零值并保持后续字段位置
                count += 4;
                e.printStackTrace();
            }
        } else {
            cmdData[count++] = 0x00;
            cmdData[count++] = 0x00;
            cmdData[count++] = 0x00;
            cmdData[count++] = 0x00;
        }

        if (!"".equals(endTime)) {
            try {
                String hex = Long.toHexString(format.parse(endTime).getTime() / 1000);
                cmdData[count++] = Integer.parseInt(hex.substring(0, 2), 16);
                cmdData[count++] = Integer.parseInt(hex.substring(2, 4), 16);
                cmdData[count++] = Integer.parseInt(hex.substring(4, 6), 16);
                cmdData[count++] = Integer.parseInt(hex.substring(6, 8), 16);
            } catch (ParseException e) {
                // 解析失败时保留零值并保持后续字段位置
                count += 4;
                e.printStackTrace();
            }
        } else {
            cmdData[count++] = 0x00;
            cmdData[count++] = 0x00;
            cmdData[count++] = 0x00;
            cmdData[count++] = 0x00;
        }

        // weekSetUp is a two-digit hex string (padded for type 2 in the callback). It is parsed
        // here for the CRC and copied unchanged into the string array at index 15.
        cmdData[count++] = Integer.parseInt(weekSetUp, 16);
        cmdData[count++] = userDeviceGroup;
        cmdData[count++] = lockNum;
        cmdData[count++] = 0;
        cmdData[count++] = 0;
        cmdData[count++] = 0;
        cmdData[count++] = 0;

        String crcStr;    //函数结果的16进制字符串
        int crc32 = CRC.crc16(cmdData); //返16位的 CRC 校验码
        crcStr = Integer.toHexString(crc32);  //转为 16 进制
        while (crcStr.length() < 4) {
            crcStr = "0" + crcStr;
        }

        // Hex mirror of cmdData. The str_ values use %02X of the same ints, and indices 7 to 14
        // are overwritten below with the same time bytes. Both arrays must stay in step or the CRC
        // will not match the sent frame.
        String[] p_temp_cmd = {"08", "01", "00", "0E", "00", str_fingerIndex, str_userType, "00", "00", "00", "00", "00", "00", "00", "00", weekSetUp, str_userDeviceGroup, str_lockNum, "00", "00", "00", "00"};
        // An empty time keeps the four 00 entries the array was built with, matching the zeros in
        // cmdData.
        if (beginTime.equals("")) {
            p_temp_cmd[7] = "00";
            p_temp_cmd[8] = "00";
            p_temp_cmd[9] = "00";
            p_temp_cmd[10] = "00";
        } else {
            try {
                String hex = Long.toHexString(format.parse(beginTime).getTime() / 1000);
                p_temp_cmd[7] = hex.substring(0, 2);
                p_temp_cmd[8] = hex.substring(2, 4);
                p_temp_cmd[9] = hex.substring(4, 6);
                p_temp_cmd[10] = hex.substring(6, 8);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        if (endTime.equals("")) {
            p_temp_cmd[11] = "00";
            p_temp_cmd[12] = "00";
            p_temp_cmd[13] = "00";
            p_temp_cmd[14] = "00";
        } else {
            try {
                String hex = Long.toHexString(format.parse(endTime).getTime() / 1000);
                p_temp_cmd[11] = hex.substring(0, 2);
                p_temp_cmd[12] = hex.substring(2, 4);
                p_temp_cmd[13] = hex.substring(4, 6);
                p_temp_cmd[14] = hex.substring(6, 8);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }


        // Joining the 22 entries gives 44 hex characters; crcStr adds the last four.
        StringBuffer p_cmd_temp = new StringBuffer();
        for (String e : p_temp_cmd) {
            p_cmd_temp.append(e);
        }

        String p_cmd = p_cmd_temp.toString();

        Log.v("p_cmd", p_cmd);
        Log.v("p_cmd", p_cmd + crcStr);

        bluetoothLeDeviceA.writeBuffer(p_cmd + crcStr, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "write data success");
            }

            @Override
            public void onFailed(int failType) {
                Log.e(TAG, "write data fail" + failType);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (failType == 3) {
                    ToastUtils.show(AddFingerprintAC.this, "写入失败");
                }
            }
        });
    }

    /**
     * Fixed cancel frame, sent 800 ms after the user taps cancel. Failures close the loading
     * dialog, and only failure type 3 shows a toast.
     */
    private void cancelFinger() {
        bluetoothLeDeviceA.writeBuffer("06F10000000000000000000000000000000000000000490F", new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e("AddFingerprint", "write data success:");
            }


            @Override
            public void onFailed(int failType) {
                Log.e("AddFingerprint", "write data fail-----" + failType);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (failType == 3) {
                    ToastUtils.show(AddFingerprintAC.this, "写入失败");
                }
            }
        });
    }

    /**
     * Builds a frame through CMDUtils from 6, 4, 1 and a one-element payload holding fingerIndex,
     * and writes it. MyStringCallback calls it only under tag 2: on a network error, a non-200
     * code other than 500103, or an unreadable body.
     */
    private void clearDirtyFinger() {
        int[] data = {fingerIndex};
        CMDUtils cmdUtils = new CMDUtils(6, 4, 1, data);
        Log.v("CMDUtils", cmdUtils.getResultData());
        bluetoothLeDeviceA.writeBuffer(cmdUtils.getResultData(),
                new OnWriteCallback() {
                    @Override
                    public void onSuccess() {
                        Log.e(TAG, "write data success");
                    }


                    @Override
                    public void onFailed(int failType) {
                        Log.e(TAG, "write data fail" + failType);
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (failType == 3) {
                            ToastUtils.show(AddFingerprintAC.this, "写入失败");
                        }


                    }
                });
    }

    //监听返回键
    @Override
    public void onBackPressed() {
        // finish is called after the default back handling; getdata is cleared as well.
        super.onBackPressed();
        finish();
        getdata = false;
    }

    @Override
    protected void onDestroy() {
        // Unregisters both receivers from init and drops pending delayed steps on handler, so a
        // queued template request or cancel frame does not run after the screen goes.
        super.onDestroy();

        getdata = false;
        unregisterReceiver(wifiReceiver);
        unregisterReceiver(wifiBleReceiver);
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    protected void onStop() {
        // Closes the loading dialog whenever the screen leaves the foreground, so it is not left
        // showing over a stopped screen.
        super.onStop();

        getdata = false;
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    @Override
    protected void onRestart() {
        // Coming back to the screen always leaves the run stopped, so back navigation can then
        // finish it.
        super.onRestart();
        if (!isStop) {
            isStop = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK from a child screen is passed on and this screen closes as well.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes with RESULT_OK only when no run is active or the run was stopped.
        if (keyCode == KeyEvent.KEYCODE_BACK && (isFinished || isStop)) {
            setResult(RESULT_OK);
            finish();
        }

        // Back is always consumed, so it cannot leave during enrolment; other keys keep their
        // default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Hex text of the template, built from chunks by the second read listener. It is emptied on
     * each start and checked for 8896 characters before upload.
     */
    private StringBuilder fingerprint = new StringBuilder("");
    /**
     * Pattern the server's beginTime and endTime strings must match for setPermission to parse
     * them; it uses the device's default time zone.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Handles both server calls; the tag field tells them apart.
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int i) {
            Log.v("添加指纹失败", call.toString() + "++++" + e.toString());
            Toast.makeText(AddFingerprintAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            sendBroadcastToTimer("1");
            loadingDialog.dismiss();

            isStop = true;
            img_fingerprint_prompt2.setBackgroundResource(R.drawable.anim1_b1);
            btn_add_fingerprint.setText("开始录入");
            tv_fingerprint_prompt3.setVisibility(View.VISIBLE);
            if (tag == 2) {
                clearDirtyFinger();
            }
        }

        @Override
        public void onResponse(String response, int i) {
            Log.v("添加指纹通讯成功", response);
            try {
                JSONObject object = new JSONObject(response);
                retCode = object.getInt("retCode");
                String checkMessage = object.getString("message");
                JSONObject data = object.getJSONObject("data");
                if (retCode == 200) {
                    if (tag == 1) {
                        // Under tag 1 the nested data.data object supplies userType,
                        // userDeviceGroup and randomNum; the type then decides the schedule
                        // fields.
                        JSONObject data1 = data.getJSONObject("data");
                        userType = data1.getInt("userType");
                        userDeviceGroup = data1.getInt("userDeviceGroup");
                        randomNum = data1.getInt("randomNum");

                        // Types 4 and 1 both go out as type 1, with no time window, lock number 0
                        // and week 00. Since 1 matches none of the later checks, exactly one
                        // branch applies for types 1 to 4 and 0x0b.
                        if (userType == 4 || userType == 1) {
                            userType = 0x01;
                            beginTime = "";
                            endTime = "";
                            lockNum = 0x00;
                            weekSetUp = "00";
                        }

                        // Type 2 takes a time window and a week mask. A one-digit week such as 5
                        // is padded to 05 so that it fills exactly one byte of the frame.
                        if (userType == 2) {
                            beginTime = data1.getString("beginTime");
                            endTime = data1.getString("endTime");
                            lockNum = 0;
                            weekSetUp = data1.getString("week");
                            if (weekSetUp.length() == 1) {
                                weekSetUp = "0" + weekSetUp;
                            }
                        }

                        // Type 3 takes a time window and the lock number, with week 00.
                        if (userType == 3) {
                            beginTime = data1.getString("beginTime");
                            endTime = data1.getString("endTime");
                            lockNum = data1.getInt("lockNum");
                            weekSetUp = "00";
                        }

                        if (userType == 0x0b) {
                            beginTime = "";
                            endTime = "";
                            lockNum = 0x00;
                            weekSetUp = "00";
                        }

                        // Sends the permission frame; the next step starts only when reply 08 01
                        // arrives.
                        setPermission();
                    }

                    // Under tag 2 the upload is complete: a fixed frame goes to the device, the
                    // timer stops, the run is marked finished, and the success image and 录入完成
                    // label appear, so the next tap closes the screen.
                    if (tag == 2) {
                        getHeart();
                        sendBroadcastToTimer("1");
                        isFinished = true;
                        loadingDialog.dismiss();
                        img_fingerprint_prompt2.setVisibility(View.GONE);
                        img_fingerprint_success.setVisibility(View.VISIBLE);
                        img_fingerprint_success.setImageResource(R.drawable.iv_finger_print_success);
                        btn_add_fingerprint.setText("录入完成");
                        tv_fingerprint_prompt.setText("指纹已添加");
                        tv_fingerprint_prompt2.setTextColor(getResources().getColor(R.color.black00));
                        tv_fingerprint_prompt3.setVisibility(View.INVISIBLE);
                    }
                } else if (retCode == 500103) {
                    // Code 500103 passes the server's offlineTime to Offline.LoginOffline.
                    try {
                        String offlineTime = data.getString("offlineTime");
                        Offline.LoginOffline(AddFingerprintAC.this, offlineTime);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other code shows the server's message after stopping the timer.
                    if (tag == 2) {
                        clearDirtyFinger();
                    }
                    sendBroadcastToTimer("1");
                    Toast.makeText(AddFingerprintAC.this, checkMessage.toString(), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // An unreadable body stops the run and shows a format error. Under tag 2 it also
                // writes the slot frame.
                if (tag == 2) {
                    clearDirtyFinger();
                }
                sendBroadcastToTimer("1");
                loadingDialog.dismiss();
                isStop = true;
                Toast.makeText(AddFingerprintAC.this, "数据格式错误", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void unInit() {

    }

    /**
     * Writes a fixed frame starting 01 00 after the server confirms the permission; failures are
     * only logged.
     */
    private void getHeart() {
        bluetoothLeDeviceA.writeBuffer("010000000000000000000000000000000000000000008BC7", new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "write data success");
            }

            @Override
            public void onFailed(int failType) {
                Log.e(TAG, "write data fail" + failType);
            }
        });
    }
}
