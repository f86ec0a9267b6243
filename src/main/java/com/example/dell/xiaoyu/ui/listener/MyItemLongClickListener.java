/*
 * Callback pairing click and long-click methods, each given the View and its position.
 */
package com.example.dell.xiaoyu.ui.listener;

import android.view.View;

public interface MyItemLongClickListener {
    public void onItemClick(View view, int postion);

    //长按
    public void onItemLongClick(View view, int postion);
}
