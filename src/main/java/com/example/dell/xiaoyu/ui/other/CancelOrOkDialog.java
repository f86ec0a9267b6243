/*
 * A confirm dialog without a title that the back key cannot dismiss. The longer constructors chain
 * to the shorter ones, each adding one button label. ok() does nothing in FingerDialog, so callers
 * override it.
 */
package com.example.dell.xiaoyu.ui.other;

import android.content.Context;

/**
 * Untitled confirm dialog: a message with cancel and confirm buttons, optionally relabelled.
 */
public class CancelOrOkDialog extends FingerDialog {

    public CancelOrOkDialog(Context context, String message) {
        // A null title hides the title view; false makes the back key unable to cancel the dialog.
        super(context, null, message, false);
    }

    public CancelOrOkDialog(Context context, String message, String okText) {
        this(context, message);
        setOkText(okText);
    }

    public CancelOrOkDialog(Context context, String message, String okText, String cancelText) {
        this(context, message, okText);
        setCancelText(cancelText);
    }
}
