package com.example.dell.xiaoyu.ui.other;

import android.content.Context;

/**
 * Untitled notice with a single confirm button.
 */
public class OkDialog extends FingerDialog {

    public OkDialog(Context context, String message) {
        super(context, null, message, false);
        setCancelTextInVisible();
    }
}
