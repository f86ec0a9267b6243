/*
 * Reports a command's outcome as an integer status plus a string value.
 */
package com.example.dell.xiaoyu.ui.Activity.bluetooth.callback;

public interface GDCommandCB {
    void onSuccess(int status, String value);
}
