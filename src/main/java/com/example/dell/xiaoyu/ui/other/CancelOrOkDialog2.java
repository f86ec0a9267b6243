package com.example.dell.xiaoyu.ui.other;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;

/**
 * Consent dialog for a long text: the message scrolls within a fixed number of lines, with
 * relabelled confirm and cancel buttons.
 */
public class CancelOrOkDialog2 extends FingerDialog {

    public CancelOrOkDialog2(Context context, String message, String okText, String cancelText) {
        super(context, null, message, false);
        messageTv.setMaxLines(12);
        messageTv.setMovementMethod(new ScrollingMovementMethod());
        setOkText(okText);
        setCancelText(cancelText);
    }
}
