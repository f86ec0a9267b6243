/*
 * Single no-argument hook, onTimeOut, for reacting to a connection timeout.
 */
package com.example.dell.xiaoyu.ui.Activity.bluetooth.callback;

public interface OnConnectionErrorCallback {
    void onTimeOut();
}
