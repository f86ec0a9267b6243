/*
 * Reuses the dialog_finger layout as a non-cancelable single-field text prompt. The subtitle is
 * hidden, the edit box and its underline are shown, and the typed text goes to ok(String) on
 * confirm. The cancel button calls Dialog.cancel(), which closes the dialog.
 */
package com.example.dell.xiaoyu.ui.other;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.tools.InputCheckUtils;

public class UpdateDialog extends Dialog {
    private Context context;
    private EditText et;

    public UpdateDialog(Context context, String title, String subtitle, String hint) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_finger);
        setCancelable(false);

        this.context = context;

        TextView titleTv = (TextView) findViewById(R.id.finger_dialog_title_tv);
        TextView subtitleTv = (TextView) findViewById(R.id.finger_dialog_subtitle_tv);
        View line = findViewById(R.id.finger_edit_line);
        et = (EditText) findViewById(R.id.finger_edit);

        titleTv.setText(title);
        subtitleTv.setVisibility(View.GONE);
        et.setVisibility(View.VISIBLE);
        et.setHint(hint);
        line.setVisibility(View.VISIBLE);
        setProhibitEmoji(et);

        findViewById(R.id.finger_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        findViewById(R.id.finger_ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The raw text is passed without trimming or an empty check, so a blank field
                // arrives as "".
                ok(et.getText().toString());
            }
        });
    }

    //禁止输入Emoji
    public void setProhibitEmoji(EditText editText) {
        // setFilters replaces any filters from the layout with these two from InputCheckUtils,
        // applied in array order.
        editText.setFilters(new InputFilter[]{InputCheckUtils.getInputFilterProhibitEmoji(context), InputCheckUtils.getInputFilterProhibitSP(context)});
    }

    public void cancel1() {

    }

    public void ok() {

    }


    /**
     * Empty here, so a subclass overrides it to use the entered text and to decide whether to
     * dismiss.
     */
    public void ok(String name) {

    }
}
