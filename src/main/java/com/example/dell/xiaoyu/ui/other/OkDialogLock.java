/*
 * A non-cancelable confirmation dialog that fills four labels with a lock's details and passes the
 * confirm tap to ok().
 */
package com.example.dell.xiaoyu.ui.other;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;

/**
 * 确认对话框
 */

public class OkDialogLock extends Dialog {

    public OkDialogLock(Context context, String name, String code, String mast, String phone) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_ok_lock);
        setCancelable(false);

        ((TextView) findViewById(R.id.dialog_lock_name)).setText(name);
        ((TextView) findViewById(R.id.dialog_lock_code)).setText(code);
        ((TextView) findViewById(R.id.dialog_lock_mast)).setText(mast.substring(0, 1) + "**");
        ((TextView) findViewById(R.id.dialog_lock_phone)).setText(phone);

        findViewById(R.id.ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ok();
            }
        });
    }

    /**
     * Does nothing here, so a subclass overrides it to act on confirm, and the dialog stays open
     * unless that code dismisses it.
     */
    public void ok() {

    }
}
