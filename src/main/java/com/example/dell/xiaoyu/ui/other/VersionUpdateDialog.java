/*
 * Shows a non-cancelable update prompt with the given text. Confirm calls ok(), and the button
 * relabelled "exit program" calls cancel().
 */
package com.example.dell.xiaoyu.ui.other;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;

public class VersionUpdateDialog extends Dialog {
    private Context context;
    private TextView tips;

    public VersionUpdateDialog(Context context, String version) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.popwindow_update);
        setCancelable(false);

        this.context = context;
        tips = (TextView) findViewById(R.id.update_tips);
        tips.setText(version);
        TextView cancelTv = (TextView) findViewById(R.id.update_cancel_tv);
        cancelTv.setText("退出程序");
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });

        findViewById(R.id.update_ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ok();
            }
        });
    }

    /**
     * This override of Dialog.cancel() has an empty body, so the exit button neither closes the
     * dialog nor fires a cancel listener unless a subclass adds that.
     */
    @Override
    public void cancel() {

    }

    /**
     * Empty here, so a subclass supplies the confirm action.
     */
    public void ok() {

    }
}
