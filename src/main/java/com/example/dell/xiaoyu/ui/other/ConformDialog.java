package com.example.dell.xiaoyu.ui.other;

import android.content.Context;

/**
 * Titled notice with a single confirm button.
 */
public class ConformDialog extends FingerDialog {

    public ConformDialog(Context context, String title, String message) {
        super(context, title, message, false);
        setCancelTextInVisible();
    }
}
