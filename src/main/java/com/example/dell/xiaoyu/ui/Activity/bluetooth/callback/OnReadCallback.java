/*
 * Delivers the bytes of a successful read to the caller as one array.
 */
package com.example.dell.xiaoyu.ui.Activity.bluetooth.callback;

public interface OnReadCallback {
    void onReadSuccess(byte[] datas);
}
