/*
 * Callback receiving a result as a plain Object, which implementers must cast themselves.
 */
package com.example.dell.xiaoyu.ui.listener;

public interface OnDismissListener {
    void onDismiss(Object result);
}
