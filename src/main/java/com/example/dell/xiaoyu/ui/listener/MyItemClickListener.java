/*
 * Callback reporting a click on a View together with its integer position.
 */
package com.example.dell.xiaoyu.ui.listener;

import android.view.View;

public interface MyItemClickListener {
    void onItemClick(View view, int position);
}
