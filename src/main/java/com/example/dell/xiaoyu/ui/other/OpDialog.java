/*
 * Shows a non-cancelable guide dialog that plays an animation picked from the device model in
 * Constant.model_name, and its confirm button only dismisses it.
 */
package com.example.dell.xiaoyu.ui.other;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.cunoraz.gifview.library.GifView;
import com.example.dell.xiaoyu.R;

public class OpDialog extends Dialog {
    private Context context;
    private Button btn;
    private GifView gif;

    public OpDialog(Context context) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.op_dialog);
        setCancelable(false);

        this.context = context;

        btn = (Button) findViewById(R.id.op_confirm);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        gif = (GifView) findViewById(R.id.op_gif);
        //Y04L和Y04B设备使用不同的开锁指引动画
        if (Constant.model_name.equals("Y04L") || Constant.model_name.equals("Y04B")) {
            gif.setGifResource(R.drawable.op_gif_luggage);
        } else if (Constant.model_name.equals("Y05")) {
            gif.setGifResource(R.drawable.op_pwd);
        } else {
            gif.setGifResource(R.drawable.op_gif);
        }
        // Playback starts in the constructor, so the animation is already running when the dialog
        // is shown.
        gif.play();
    }
}
