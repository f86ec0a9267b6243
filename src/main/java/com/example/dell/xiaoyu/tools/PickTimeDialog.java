package com.example.dell.xiaoyu.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dell.xiaoyu.model.VehicleTraceTime;
import com.example.dell.xiaoyu.ui.listener.IPickTimeDialogListener;
import com.example.dell.xiaoyu.ui.view.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Dialog for a daily time window: a start and an end picker preset from "HH:mm" texts. 确定
 * reports both times to the listener, 取消 reports a cancel. Built with create(), which shows it.
 */
public class PickTimeDialog {
    private final Activity activity;
    private IPickTimeDialogListener<VehicleTraceTime> listener;
    private AlertDialog dialog;

    public interface onKeyListener {
        void run(DialogInterface dialog, int keyCode, KeyEvent event);
    }

    public PickTimeDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * The latest selectable time bounds the date, which hour-and-minute pickers don't show, so it
     * changes nothing here.
     */
    public PickTimeDialog setMaxTime(Calendar maxTime) {
        return this;
    }

    public PickTimeDialog setOnPickTimeDialogListener(IPickTimeDialogListener<VehicleTraceTime> listener) {
        this.listener = listener;
        return this;
    }

    public PickTimeDialog create(String start, String end, String title) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        final TimePickerView startPicker = addPicker(content, "开始时间", start);
        final TimePickerView endPicker = addPicker(content, "结束时间", end);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onSelected(new VehicleTraceTime(startPicker.getTime(), endPicker.getTime()));
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .create();
        dialog.show();
        return this;
    }

    /**
     * Makes the dialog close only through its buttons, so every close reaches the listener.
     */
    public PickTimeDialog cantlable() {
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return this;
    }

    /**
     * Hands the dialog's key events to the screen.
     */
    public PickTimeDialog setOnKeyListener(final onKeyListener keyListener) {
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                keyListener.run(d, keyCode, event);
                return false;
            }
        });
        return this;
    }

    /**
     * HOURS_MINS is the only type, and the pickers already show hours and minutes.
     */
    public PickTimeDialog setType(TimePickerView.Type type) {
        return this;
    }

    private TimePickerView addPicker(LinearLayout content, String label, String time) {
        TextView labelTv = new TextView(activity);
        labelTv.setText(label);
        labelTv.setPadding(40, 20, 40, 0);
        content.addView(labelTv);
        TimePickerView picker = new TimePickerView(activity);
        Calendar calendar = Calendar.getInstance();
        if (time != null) {
            try {
                calendar.setTime(new SimpleDateFormat("HH:mm").parse(time));
            } catch (ParseException e) {
                calendar = Calendar.getInstance();
            }
        }
        picker.setTime(calendar);
        content.addView(picker);
        return picker;
    }
}
