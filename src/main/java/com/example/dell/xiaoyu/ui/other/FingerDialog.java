package com.example.dell.xiaoyu.ui.other;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;

/**
 * Titled dialog with cancel and confirm buttons, in two forms. The confirm form (message,
 * boolean) shows the message and calls ok(); the boolean says whether back may cancel it. The
 * input form (hint, initial text) shows an edit field and calls ok(String) with its text.
 * Neither button closes the dialog by itself except through cancel1(), which dismisses unless
 * overridden.
 */
public class FingerDialog extends Dialog {
    protected TextView titleTv, messageTv, okTv, cancelTv;
    protected EditText editText;

    public FingerDialog(Context context, String title, String message, boolean cancelable) {
        super(context, R.style.custom_dialog);
        init(title);
        setCancelable(cancelable);
        messageTv.setText(message);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ok();
            }
        });
    }

    public FingerDialog(Context context, String title, String hint, String text) {
        super(context, R.style.custom_dialog);
        init(title);
        setCancelable(false);
        messageTv.setVisibility(View.GONE);
        editText.setVisibility(View.VISIBLE);
        findViewById(R.id.finger_edit_line).setVisibility(View.VISIBLE);
        editText.setHint(hint);
        if (text != null) {
            editText.setText(text);
            editText.setSelection(text.length());
        }
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ok(editText.getText().toString());
            }
        });
    }

    private void init(String title) {
        setContentView(R.layout.dialog_finger);
        titleTv = (TextView) findViewById(R.id.finger_dialog_title_tv);
        messageTv = (TextView) findViewById(R.id.finger_dialog_subtitle_tv);
        editText = (EditText) findViewById(R.id.finger_edit);
        okTv = (TextView) findViewById(R.id.finger_ok_tv);
        cancelTv = (TextView) findViewById(R.id.finger_cancel_tv);
        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
        }
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel1();
            }
        });
    }

    public void setOkText(String text) {
        okTv.setText(text);
    }

    public void setCancelText(String text) {
        cancelTv.setText(text);
    }

    /**
     * Leaves only the confirm button.
     */
    public void setCancelTextInVisible() {
        cancelTv.setVisibility(View.GONE);
        findViewById(R.id.finger_button_line).setVisibility(View.GONE);
    }

    public void setInputTypeNumber() {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void ok() {

    }

    public void ok(String text) {

    }

    public void cancel1() {
        dismiss();
    }
}
