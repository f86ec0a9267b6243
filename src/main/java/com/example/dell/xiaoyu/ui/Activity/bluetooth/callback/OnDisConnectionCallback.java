/*
 * Single no-argument hook, onDisConnection, for reacting to a disconnection.
 */
package com.example.dell.xiaoyu.ui.Activity.bluetooth.callback;

public interface OnDisConnectionCallback {
    void onDisConnection();
}
