/*
 * Generic callback reporting either a selected value of type T or a cancellation.
 */
package com.example.dell.xiaoyu.ui.listener;

public interface IPickTimeDialogListener<T> {
    void onSelected(T t);

    void onCancel();
}
