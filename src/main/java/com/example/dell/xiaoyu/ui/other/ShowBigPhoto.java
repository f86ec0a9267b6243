/*
 * Opens a full-screen dialog holding a single ImageView that Glide fills from the given url, and
 * closes it on a tap anywhere on the picture.
 */
package com.example.dell.xiaoyu.ui.other;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows a picture (by url) full screen on black; a tap closes it.
 */
public class ShowBigPhoto {
    private final Context context;
    private final String url;

    public ShowBigPhoto(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public void showDetailPhoto() {
        // A new dialog is built on each call; the full-screen theme removes the title bar and
        // status bar.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.BLACK);
        // FIT_CENTER shows the whole picture, scaled to fit, with black bars around it where the
        // aspect ratio differs.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image fills the whole dialog, so a tap anywhere closes it.
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Glide loads in the background, so the dialog appears at once on black and the picture
        // shows when it arrives.
        Glide.with(context).load(url).into(imageView);
        dialog.show();
    }
}
