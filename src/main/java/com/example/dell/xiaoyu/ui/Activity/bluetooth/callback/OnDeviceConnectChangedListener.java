/*
 * Four no-argument hooks a caller implements to follow a device connection's state.
 */
package com.example.dell.xiaoyu.ui.Activity.bluetooth.callback;

public interface OnDeviceConnectChangedListener {
    void onService();
    void onConnected();
    void onFailure();
    void onDisconnected();
}
