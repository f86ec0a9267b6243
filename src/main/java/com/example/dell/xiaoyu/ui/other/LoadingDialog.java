package com.example.dell.xiaoyu.ui.other;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;

/**
 * Progress dialog for lock operations: a turning icon over a text that can change while it
 * shows. Back and outside touches don't close it.
 */
public class LoadingDialog extends Dialog {
    private final TextView textView;
    private final ImageView imageView;

    public LoadingDialog(Context context, String text) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_loading2);
        setCancelable(false);
        textView = (TextView) findViewById(R.id.dialog_loading_text);
        imageView = (ImageView) findViewById(R.id.dialog_loading_img);
        textView.setText(text);
    }

    public void text(String text) {
        textView.setText(text);
    }

    @Override
    public void show() {
        super.show();
        imageView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_repeat));
    }

    @Override
    public void dismiss() {
        imageView.clearAnimation();
        super.dismiss();
    }
}
