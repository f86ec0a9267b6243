/*
 * Callback receiving the integer position of an item that was swiped.
 */
package com.example.dell.xiaoyu.ui.listener;

/**
 * DEscription: 滑动接口
 */
public interface OnItemSwipeListener {
    void onItemSwiped(int position);
}
