/*
 * Bottom sheet with one NumberPicker. setData sets its range and labels. OK dismisses the sheet
 * and reports data[picker value]. The cancel button and any other cancel go through cancel() to
 * onCaneled. The listener is called with no null check on either path.
 */
package com.example.dell.xiaoyu.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.example.dell.xiaoyu.R;

import java.util.List;

/**
 * 底部弹出的单列选择框，选项由setData给出（如"8S"、"30分钟"），确定后回调选中的文字。
 */
public class OffTimeFilterView extends Dialog {
    private final NumberPicker picker;
    private String[] data = new String[0];

    public OffTimeFilterView(Context context, final OnTimeSelectListener listener) {
        super(context, R.style.dialog_bottom_full);
        setContentView(R.layout.dialog_off_time_filter);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.share_animation);
        picker = findViewById(R.id.off_time_picker);
        // Keeps the picker's text field from taking focus, so no keyboard opens and values can
        // only be scrolled.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCaneled();
            }
        });
        findViewById(R.id.off_time_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        findViewById(R.id.off_time_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // With no data the picker still has a 0..0 range, so this guard avoids data[0] on
                // an empty array.
                if (data.length > 0) {
                    listener.onTimeSelect(data[picker.getValue()]);
                }
            }
        });
    }

    public void setData(List<String> data) {
        setData(data.toArray(new String[0]));
    }

    public void setData(String[] data) {
        this.data = data;
        // NumberPicker requires displayed values to cover the whole range, so they are cleared
        // before the range changes and set again after it.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // An empty list still yields a 0..0 range, shown with no labels.
        picker.setMaxValue(Math.max(data.length - 1, 0));
        picker.setDisplayedValues(data.length > 0 ? data : null);
        picker.setValue(0);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(String time);

        void onCaneled();
    }
}
