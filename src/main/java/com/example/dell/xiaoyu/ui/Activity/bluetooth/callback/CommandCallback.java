/*
 * Reports a command's outcome to the caller as a single integer status.
 */
package com.example.dell.xiaoyu.ui.Activity.bluetooth.callback;

public interface CommandCallback {
    void onSuccess(int status);
}
