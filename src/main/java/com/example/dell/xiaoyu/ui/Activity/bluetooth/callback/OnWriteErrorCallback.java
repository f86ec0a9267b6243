/*
 * Single no-argument hook for reporting that a write failed.
 */
package com.example.dell.xiaoyu.ui.Activity.bluetooth.callback;

public interface OnWriteErrorCallback {
    void onWriteError();
}
