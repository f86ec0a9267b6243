package com.example.dell.xiaoyu.ui.other;

import android.content.Context;

/** The right-hand choice panel: the same single-column panel as ViewLeft. */
public class ViewRight extends ViewLeft {
    public ViewRight(Context context) {
        super(context);
    }
}
