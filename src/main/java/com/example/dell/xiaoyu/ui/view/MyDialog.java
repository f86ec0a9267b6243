/*
 * Progress dialog with its own layout. The constructor inflates it and starts at 0%. setTitle
 * writes to the layout's title view, not the window title, and setProgress updates the bar and the
 * percent label together.
 */
package com.example.dell.xiaoyu.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;

/**
 * 带标题和百分比的进度对话框（固件升级进度）。
 */
public class MyDialog extends Dialog {
    private final TextView tvTitle;
    private final ProgressBar progressBar;
    private final TextView tvProgress;

    public MyDialog(Context context) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_my_progress);
        tvTitle = findViewById(R.id.my_dialog_title);
        progressBar = findViewById(R.id.my_dialog_progress);
        tvProgress = findViewById(R.id.my_dialog_percent);
        setProgress(0);
    }

    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // %% prints a literal percent sign, so 42 shows as 42%.
        tvProgress.setText(String.format("%d%%", progress));
    }
}
