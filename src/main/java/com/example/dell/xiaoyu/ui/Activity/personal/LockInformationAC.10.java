package com.example.dell.xiaoyu.ui.Activity.personal;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.ExitSubscribeListBean;
import com.example.dell.xiaoyu.bean.UnSubscribeListBean;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;
import com.example.dell.xiaoyu.ui.other.ConformDialog;
import com.example.dell.xiaoyu.ui.other.Constant;
import com.example.dell.xiaoyu.ui.other.LoadingDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import org.json.JSONException;
import org.json.JSONObject;

public class LockInformationAC extends BaseActivity {

    @BindView(R.id.toolbar_menu)
    ImageView toolbar_menu;

    @BindView(R.id.deviceEquipment)
    ImageView deviceEquipment;
    @BindView(R.id.tv_lock_state)
    TextView tv_lock_state;
    @BindView(R.id.red_dian)
    ImageView ivRedDian;

    private BluetoothLeDeviceA bluetoothLeDeviceA;
    private Context context;
    private LoadingDialog loadingDialog;
    /**
     * Starts at 0, and only 1 and 2 are handled after a command.
     */
    private int lock_state = 0;
    private int network;
    private Handler handler = new Handler();
    private int userType;
    private String beginTime;
    private String endTime;
    private int lockNum;
    private ExitSubscribeListBean exitSubscribeListBean;
    private UnSubscribeListBean unSubscribeListBean;
    /**
     * Stays -1 until an exit list is loaded, then counts up from 0.
     */
    private int currentIndex = -1;
    private int totalNum;
    private int size;
    private boolean isFingerEnable = true;
    private boolean isLoop = false;
    private boolean isAppInBk;
    private boolean isMemberExit;
    private String weekSetUp;
    private int userDeviceGroup;
    private int upgradeStatus;
    private boolean needOpenBle = false;
    private boolean isTokenOverDue = false;
    private long randomNum;
    private boolean isMultiSingleSwitch = false;
    private int mark = 0;
    /**
     * Retry counter sent with each lock command. It starts at 1.
     */
    private int num = 1;

    private int tag;

    private class MyStringCallback4 extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.v("失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(LockInformationAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            loadingDialog.dismiss();
            // Tag 13 is the only request that needs cleanup when it fails. The other tags just
            // drop the loading dialog.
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
                // A response without a "data" object throws here, even with retCode 200, and so
                // takes the catch path below.
                JSONObject dataJson = json.getJSONObject("data");
                if (retCode == 200) {
                    // tag picks which request this response belongs to. It is one shared field, so
                    // only the tag of the last request sent is honoured.
                    if (tag == 12) {
                        userType = dataJson.getJSONObject("data").getInt("userType");
                        userDeviceGroup = dataJson.getJSONObject("data").getInt("userDeviceGroup");
                        // getInt is widened to long, so randomNum never holds more than the int
                        // range.
                        randomNum = dataJson.getJSONObject("data").getInt("randomNum");

                        // userType 4 is folded into 1 and gets blank times, lockNum 0 and week
                        // "00". Later code never sees 4.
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
                            // week is padded to two characters, e.g. "5" becomes "05".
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
                            // Each successful delete moves currentIndex forward by one. With
                            // totalNum 3, deletes run for indexes 0, 1 and 2, and the fourth
                            // response ends the exit.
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
                                // -1 is Activity.RESULT_OK, so the caller sees the exit as
                                // successful.
                                setResult(-1);
                                finish();
                            }
                        }
                    }
                    if (tag == 15) {
                        // Clearing both flags means the command timeout goes back to
                        // dismiss-and-loop rather than backToHome. It also lets front_task
                        // reconnect again.
                        isMultiSingleSwitch = false;
                        Constant.isInMode = false;
                        // getUpdateFingerPrinter runs 90 ms after the switch response instead of
                        // right away.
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
                // A parse failure for tag 13 cleans up the same way as a network error or a
                // non-200 code.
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
                    // The whole response is mapped into the bean, not just "data", before
                    // beginOffline() uses it.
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

            // The dialog is dismissed before parsing, so it closes even when the body is
            // malformed.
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
                            // The red dot needs both upgradeStatus > 0 and a visible toolbar menu.
                            if (toolbar_menu.getVisibility() == View.GONE) {
                                ivRedDian.setVisibility(View.GONE);
                            } else {
                                ivRedDian.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ivRedDian.setVisibility(View.GONE);
                        }

                        // Offline data is fetched only when the polling loop is not already
                        // running.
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

    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            Log.v("获取锁信息失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(LockInformationAC.this, "网络异常", Toast.LENGTH_SHORT).show();

            // network is 2 after a failed request and 1 after any response, whatever its retCode.
            network = 2; //网络未连接

            // A failed fingerprint check still calls setReadCallback, with fingerprint turned off.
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

                // mark picks which request this response belongs to. 1 is the fingerprint check, 2
                // a lock command, 3 the member exit list, 4 the switch check.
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

                    // A 226 code resends the same command after one second on a worker thread,
                    // with num raised by one, so the retries send 2, 3, and so on. lock_state 2
                    // sends "1" and lock_state 1 sends "2". The loading dialog stays up through
                    // the retries.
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

                        // Every final outcome except 500103 resets num to 1, so the next lock
                        // command starts counting again from 1.
                        num = 1;
                        // Only states 1 and 2 are swapped here, so 0 changes nothing. State 2
                        // becomes 1 with the main_lock_off1 image, and state 1 becomes 2 with
                        // main_lock_on1.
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

                        // Restarting at index 0 and setting isMemberExit sends the tag 14
                        // responses into the delete loop instead of begin(). The first delete
                        // waits 800 ms.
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
                            setResult(-1);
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
                    // With flag true, the polling loop is stopped first, and switchOnOff runs 500
                    // ms later.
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
     * Fires only while the loading dialog is still showing, which means no response has dismissed
     * it yet. The UI work is posted to the main thread.
     */
    private final class CommandTimeoutRunnable implements Runnable {
        public void run() {
            if (loadingDialog.isShowing())
                runOnUiThread(new Runnable() {
                    public void run() {
                        ToastUtils.show(LockInformationAC.this, "设备无响应");
                        // In a multi/single switch, a silent device ends in backToHome. Otherwise
                        // polling picks up again through loopState().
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

    private class StateChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A null action returns before the equals() calls below.
            if (intent.getAction() == null) {
                return;
            }

            if (intent.getAction().equals("time_task")) {
                Log.d("123", "收到广播");
                // "0" cancels the timer, and any other value starts it.
                String cancel = intent.getStringExtra("cancel");// 0取消循环任务，其他开启循环任务
                if (cancel.equals("0")) {
                    cancelTimer();
                } else {
                    startTimer();
                }
            } else if (intent.getAction().equals("back_task")) {
                isAppInBk = true;
                Log.d("123", "进入后台广播");
                cancelTimer();
                disconnectDevice();
                bluetoothLeDeviceA.disconnect();
            } else if (intent.getAction().equals("front_task")) {
                isAppInBk = false;
                Log.d("123", "回到前台广播");
                // Reconnecting waits 1100 ms after coming to the front. An overdue token skips it
                // entirely.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isTokenOverDue) {
                            return;
                        }

                        // needOpenBle means no reconnect here.
                        if (needOpenBle) {

                        } else {
                            // While Constant.isInMode is set, the link is not rebuilt. A
                            // "ble_connect" broadcast is sent instead.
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
