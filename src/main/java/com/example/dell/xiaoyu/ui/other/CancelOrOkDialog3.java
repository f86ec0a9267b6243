package com.example.dell.xiaoyu.ui.other;

import android.content.Context;

/**
 * Titled confirm dialog with cancel and confirm buttons.
 */
public class CancelOrOkDialog3 extends FingerDialog {

    public CancelOrOkDialog3(Context context, String title, String message) {
        super(context, title, message, false);
    }
}
