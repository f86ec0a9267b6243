/*
 * Single-method callback handing an implementer a container View to work on.
 */
package com.example.dell.xiaoyu.ui.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View container);
}
