/*
 * Callback for a click inside a FlowTagLayout, passing the layout, the clicked View and its
 * position.
 */
package com.example.dell.xiaoyu.ui.listener;

import android.view.View;

import com.example.dell.xiaoyu.ui.view.FlowTagLayout;

public interface OnTagClickListener {

    void onItemClick(FlowTagLayout parent, View view, int position);
}
