/*
 * Callback reporting either a chosen integer position or a cancellation, through separate methods.
 */
package com.example.dell.xiaoyu.ui.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int position);

    void onCanceled();
}
