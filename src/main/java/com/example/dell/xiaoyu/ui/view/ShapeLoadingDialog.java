/*
 * Loading dialog that can only be made through Builder. The Builder collects the text and two
 * cancel flags, and build() hands itself to the private constructor, which inflates the layout and
 * applies them. Both flags default to true, so back press and outside taps close it unless turned
 * off.
 */
package com.example.dell.xiaoyu.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;

/**
 * 加载中对话框：转圈的进度和一行提示文字，由Builder创建。
 */
public class ShapeLoadingDialog extends Dialog {

    private ShapeLoadingDialog(Builder builder) {
        super(builder.context, R.style.custom_dialog);
        // The views exist only after setContentView, so the text is looked up after it; an unset
        // loadText is null and shows as empty text.
        setContentView(R.layout.dialog_shape_loading);
        ((TextView) findViewById(R.id.shape_loading_text)).setText(builder.loadText);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
    }

    public static class Builder {
        /**
         * Each setter returns this for chaining; build() creates a new dialog from the current
         * values on every call.
         */
        private final Context context;
        private CharSequence loadText;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder loadText(CharSequence loadText) {
            this.loadText = loadText;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public ShapeLoadingDialog build() {
            return new ShapeLoadingDialog(this);
        }
    }
}
