package com.example.dell.xiaoyu.ui.other;

import android.content.Context;
import android.text.InputFilter;

import com.example.dell.xiaoyu.tools.InputCheckUtils;

/**
 * Name input (a fingerprint's name): the input form of FingerDialog that refuses emoji and
 * special characters.
 */
public class FingerInputDialog extends FingerDialog {

    public FingerInputDialog(Context context, String title, String hint, String text) {
        super(context, title, hint, text);
        editText.setFilters(new InputFilter[]{InputCheckUtils.getInputFilterProhibitEmoji(context),
                InputCheckUtils.getInputFilterProhibitSP(context)});
    }
}
