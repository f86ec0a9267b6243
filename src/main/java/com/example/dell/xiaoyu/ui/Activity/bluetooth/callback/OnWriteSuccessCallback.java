/*
 * Single no-argument hook for reporting that a write succeeded.
 */
package com.example.dell.xiaoyu.ui.Activity.bluetooth.callback;

public interface OnWriteSuccessCallback {
    void onWriteSuccess();
}
