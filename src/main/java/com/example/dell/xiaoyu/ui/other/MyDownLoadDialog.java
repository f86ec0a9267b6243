/*
 * Dialog that shows a download's progress both on a bar and as a percent text, both updated
 * together by setProgress.
 */
package com.example.dell.xiaoyu.ui.other;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;

/**
 * Progress of the new version's download, in percent.
 */
public class MyDownLoadDialog extends Dialog {
    private final ProgressBar progressBar;
    private final TextView percentTv;

    public MyDownLoadDialog(Context context) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_download);
        progressBar = (ProgressBar) findViewById(R.id.download_progress);
        percentTv = (TextView) findViewById(R.id.download_percent);
    }

    /**
     * Sets the bar and the label from the same number, for example 45 shows "45%"; the bar's range
     * comes from the layout.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        percentTv.setText(progress + "%");
    }
}
