/*
 * Builds a horizontal row of two centered wheels, hours 0 to 23 and then minutes 0 to 59, and
 * shows each value with two digits. setTime copies a Calendar's hour and minute onto the wheels.
 * getTime reads them back onto the current date.
 */
package com.example.dell.xiaoyu.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 时、分滚轮选择控件；Type是选择框要的时间粒度（HOURS_MINS：时、分）。
 */
public class TimePickerView extends LinearLayout {
    private final NumberPicker npHour;
    private final NumberPicker npMinute;

    public enum Type {
        HOURS_MINS
    }

    public TimePickerView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        npHour = addPicker(context, 23);
        npMinute = addPicker(context, 59);
    }

    private NumberPicker addPicker(Context context, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        // Blocking descendant focus keeps the wheel's inner text field from taking focus, so
        // values are picked by scrolling and are not typed.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format("%02d", value);
            }
        });
        addView(picker);
        return picker;
    }

    public void setTime(Calendar time) {
        npHour.setValue(time.get(Calendar.HOUR_OF_DAY));
        npMinute.setValue(time.get(Calendar.MINUTE));
    }

    /**
     * 今天的日期加上选中的时、分
     */
    public Calendar getTime() {
        // Starts from now, so the date part is today; seconds and milliseconds are zeroed so the
        // result holds exactly the selected minute.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, npHour.getValue());
        time.set(Calendar.MINUTE, npMinute.getValue());
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time;
    }
}
