/*
 * Names where the scan screen was opened from; only NONE is defined.
 */
package com.example.dell.xiaoyu.zxing.common;

/**
 * 扫码界面的打开来源；NONE为应用内直接打开。
 */
public enum IntentSource {
    NONE
}
