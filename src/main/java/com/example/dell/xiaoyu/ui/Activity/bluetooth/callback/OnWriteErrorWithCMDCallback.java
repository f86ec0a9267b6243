/*
 * Reports a failed write together with a string value.
 */
package com.example.dell.xiaoyu.ui.Activity.bluetooth.callback;

public interface OnWriteErrorWithCMDCallback {
    void onWriteCMDError(String value);
}
