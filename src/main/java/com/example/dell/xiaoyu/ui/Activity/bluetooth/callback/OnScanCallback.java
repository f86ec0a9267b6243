/*
 * Scan listener: begin and finish hooks around per-device results that carry the device, RSSI and
 * scan record.
 */
package com.example.dell.xiaoyu.ui.Activity.bluetooth.callback;

import android.bluetooth.BluetoothDevice;

public interface OnScanCallback {
    void onBegin();
    void onScanning(BluetoothDevice device, int rssi, byte[] scanRecord);
    void onFinish();
}
