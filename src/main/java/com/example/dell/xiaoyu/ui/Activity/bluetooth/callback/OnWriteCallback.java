/*
 * Write outcome listener; onFailed receives one of the three failure codes declared here.
 */
package com.example.dell.xiaoyu.ui.Activity.bluetooth.callback;

public interface OnWriteCallback {
    int FAILED_BLUETOOTH_DISABLE = 1;
    int FAILED_INVALID_CHARACTER = 2;
    int FAILED_WRITE = 3;
    void onSuccess();
    void onFailed(int state);
}
