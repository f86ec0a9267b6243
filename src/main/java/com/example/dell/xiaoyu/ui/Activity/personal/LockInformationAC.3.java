package com.example.dell.xiaoyu.ui.Activity.personal;

import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnDeviceConnectChangedListener;
import com.example.dell.xiaoyu.ui.other.LoadingDialog;

/**
 * Lock detail screen that drives the BLE link to one lock and enables the open button only while
 * that link is up.
 */
public class LockInformationAC extends BaseActivity {
    @BindView(R.id.tv_lock_net)
    TextView tv_lock_net;

    @BindView(R.id.img_lock_net)
    ImageView img_lock_net;

    @BindView(R.id.ll_connection_tips)
    TextView llConnectionTips;
    @BindView(R.id.ll_connection_tips2)
    TextView llConnectionTips2;
    @BindView(R.id.ll_connection_icon)
    ImageView llConnectionIcon;

    @BindView(R.id.lock_inform_state_bar)
    LinearLayout state_bar;

    @BindView(R.id.open_lock_tv)
    Button openLockTv;

    private BluetoothLeDeviceA bluetoothLeDeviceA;

    private String connectState;

    private Handler handler = new Handler();

    private LoadingDialog loadingDialog;

    private boolean isFromLockSet = false;

    private boolean flag = false;

    public static int open = 0;
    private boolean needOpenBle = false;   //标识是否需要打开蓝牙

    private  boolean isMultiSingleSwitch = false;
    private boolean isAppInBk; //是否在后台



    /**
     * Registers the connection listener before any connect call is made, so callbacks fired by
     * that connect are not missed.
     */
    private void bleInit() {
        Log.v("deviceCode", lock_id);
        bluetoothLeDeviceA = BluetoothLeDeviceA.getInstance(LockInformationAC.this);

        // When open() returns true only needOpenBle is set, and this method then issues no connect
        // call.
        if (bluetoothLeDeviceA.open()==true){
            needOpenBle = true;
        }else {
            loadingDialog.text("蓝牙连接中");
        }

        bluetoothLeDeviceA.setConnectChangedListener(new OnDeviceConnectChangedListener() {
            @Override
            public void onConnected() {
                // View changes from the BLE callbacks are moved onto the UI thread with
                // runOnUiThread.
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
                        // The temp secret is reset to empty on every disconnect and failure, so a
                        // later connection has to write it again.
                        bluetoothLeDeviceA.setTempSecret("");   //清空密钥
                        if (loadingDialog.isShowing()) {
                          loadingDialog.dismiss();
                        }

                        state_bar.setAlpha(0.4f);
                        openLockTv.setAlpha(0.5f);
                        openLockTv.setEnabled(false);

                        // Leaves the screen only in multi/single switch mode and only while the
                        // app is in the foreground.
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

            @Override
            public void onService() {
                // The state loop is cancelled first; the secret is written 100 ms later from the
                // handler.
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

        // This branch marks the link as connected and reads device info without calling connect.
        if (isFromLockSet == true) {
            flag = false;
            connectState = "1";      //标识蓝牙已连接
            tv_lock_net.setText("蓝牙已连接");
            llConnectionTips.setText("蓝牙已连接");
            llConnectionTips2.setText("蓝牙已连接");
            img_lock_net.setImageResource(R.drawable.pop_lock_blue);

            getDeviceInfo();

        } else {
            if (needOpenBle==false){    //蓝牙无需打开时直接连接
                loadingDialog.show();
                // The lock id is upper-cased before connecting, so a lower-case id reaches
                // connect() in upper case.
                bluetoothLeDeviceA.connect(lock_id.toUpperCase());
            }
        }

        setReadCallback();

        // Starts greyed out and disabled whenever the link state is 0 or Bluetooth is off. Only
        // onConnected enables the button again.
        if (bluetoothLeDeviceA.getmConnectionState() == 0||(!bluetoothLeDeviceA.isEnable())){

            state_bar.setAlpha(0.4f);
            openLockTv.setAlpha(0.5f);
            openLockTv.setEnabled(false);

        }
    }

}
