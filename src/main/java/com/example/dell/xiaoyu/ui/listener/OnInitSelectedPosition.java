/*
 * Predicate callback answering, for each position, whether it counts as selected.
 */
package com.example.dell.xiaoyu.ui.listener;

public interface OnInitSelectedPosition {
    /**
     * true 代表选中
     */
    boolean isSelectedPosition(int position);
}
