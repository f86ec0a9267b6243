/*
 * Broadcast receiver tied to one lock id and one Bluetooth helper, acting on three actions. When
 * the adapter turns on it asks the helper to connect to the lock and broadcasts "ble_connect"; on
 * "ble_connect" it shows a LoadingDialog, made once and kept in loadingDialog; "ble_connect_ok" or
 * the adapter turning off closes that dialog. Which of these it sees depends on the filter it is
 * registered with.
 */
package com.example.dell.xiaoyu.ui.other;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;

/**
 * Keeps a screen's lock link alive: when Bluetooth comes back on it reconnects the lock and
 * announces "ble_connect"; while a connection is being made ("ble_connect") it shows
 * "蓝牙连接中" until "ble_connect_ok" arrives.
 */
public class WIFIReceiver extends BroadcastReceiver {
    private final BluetoothLeDeviceA bluetoothLeDeviceA;
    private final String lockId;
    /**
     * Made on the first "ble_connect" with that broadcast's context and reused afterwards.
     */
    private LoadingDialog loadingDialog;

    public WIFIReceiver(BluetoothLeDeviceA bluetoothLeDeviceA, String lockId) {
        this.bluetoothLeDeviceA = bluetoothLeDeviceA;
        this.lockId = lockId;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Intents without an action are ignored, since switch on a null String would throw.
        if (action == null) {
            return;
        }
        switch (action) {
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                // A missing extra gives 0, which matches neither STATE_ON nor STATE_OFF, so
                // nothing happens; the turning-on and turning-off states are ignored too.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                if (state == BluetoothAdapter.STATE_ON && lockId != null) {
                    // Without a lock id nothing is connected; the id is passed upper-cased.
                    bluetoothLeDeviceA.connect(lockId.toUpperCase());
                    // If this receiver also listens for "ble_connect", this same broadcast brings
                    // up its own dialog.
                    context.sendBroadcast(new Intent("ble_connect"));
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    dismiss();
                    ToastUtils.show(context, "蓝牙已关闭");
                }
                break;
            case "ble_connect":
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(context, "蓝牙连接中");
                }
                // The dialog is shown only if not already up, so repeated "ble_connect" broadcasts
                // don't stack dialogs.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                break;
            case "ble_connect_ok":
                dismiss();
                break;
            default:
                break;
        }
    }

    private void dismiss() {
        // Safe to call before any dialog exists; LoadingDialog.dismiss also stops its spinning
        // icon.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
