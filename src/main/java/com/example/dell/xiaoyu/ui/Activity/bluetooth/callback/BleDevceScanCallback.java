/*
 * Adapts the platform LE scan callback to OnScanCallback, forwarding each result's device, signal
 * strength and scan record to onScanning.
 */
package com.example.dell.xiaoyu.ui.Activity.bluetooth.callback;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

public class BleDevceScanCallback implements BluetoothAdapter.LeScanCallback {
    private OnScanCallback mScanCallback;

    public BleDevceScanCallback(OnScanCallback callback){
        this.mScanCallback=callback;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // With a null callback, scan results are dropped.
        if(mScanCallback != null){
            mScanCallback.onScanning(device, rssi, scanRecord);
        }
    }
}
