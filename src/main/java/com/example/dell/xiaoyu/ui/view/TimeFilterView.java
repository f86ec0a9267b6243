/*
 * Bottom sheet for choosing a report period. A RadioGroup switches between the year, month and
 * range panels. Two NumberPickers hold the year, from ten years back to now, and the month. Two
 * labels hold the range ends as yyyy-MM-dd text that pickDate parses and rewrites. confirm turns
 * the checked mode into a start, an end and a mode code, rejects a reversed range, then dismisses
 * the sheet and calls onTimeSelect.
 */
package com.example.dell.xiaoyu.ui.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.xiaoyu.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 统计的时间筛选：按年（mode "3"）、按月（"2"）或按时间段（"1"）。
 * 确定后回调起止日期（yyyy-MM-dd）和mode；统计页签（setMode(3)）只能按年。
 */
public class TimeFilterView extends Dialog {
    /**
     * setMode with this tab value limits the choice to years.
     */
    private static final int TAB_STATISTICS = 3;
    private final OnTimeSelectListener listener;
    private final RadioGroup rgMode;
    private final NumberPicker npYear;
    private final NumberPicker npMonth;
    private final View llYearMonth;
    private final View llRange;
    private final TextView tvStart;
    private final TextView tvEnd;

    public TimeFilterView(Context context, final OnTimeSelectListener listener) {
        super(context, R.style.dialog_bottom_full);
        this.listener = listener;
        setContentView(R.layout.dialog_time_filter);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.share_animation);
        rgMode = findViewById(R.id.time_filter_mode);
        npYear = findViewById(R.id.time_filter_year);
        npMonth = findViewById(R.id.time_filter_month);
        llYearMonth = findViewById(R.id.time_filter_year_month);
        llRange = findViewById(R.id.time_filter_range);
        tvStart = findViewById(R.id.time_filter_start);
        tvEnd = findViewById(R.id.time_filter_end);

        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // Eleven selectable years, ending at the current one.
        npYear.setMinValue(year - 10);
        npYear.setMaxValue(year);
        npYear.setValue(year);
        npMonth.setMinValue(1);
        npMonth.setMaxValue(12);
        npMonth.setValue(now.get(Calendar.MONTH) + 1);
        npYear.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        npMonth.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // The range starts on the first day of the current month and ends today.
        tvStart.setText(format(year, now.get(Calendar.MONTH) + 1, 1));
        tvEnd.setText(format(year, now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)));

        rgMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The year/month panel is hidden only in range mode, and the month picker shows
                // only in month mode, so year mode shows just the year.
                llYearMonth.setVisibility(checkedId == R.id.time_filter_by_range ? View.GONE : View.VISIBLE);
                npMonth.setVisibility(checkedId == R.id.time_filter_by_month ? View.VISIBLE : View.GONE);
                llRange.setVisibility(checkedId == R.id.time_filter_by_range ? View.VISIBLE : View.GONE);
            }
        });
        // Checking after the listener is attached makes the initial panel visibility follow month
        // mode.
        rgMode.check(R.id.time_filter_by_month);
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(tvStart);
            }
        });
        tvEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(tvEnd);
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCaneled();
            }
        });
        findViewById(R.id.time_filter_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        findViewById(R.id.time_filter_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    /**
     * 按当前页签限定可选方式
     */
    public void setMode(int tab) {
        boolean yearOnly = tab == TAB_STATISTICS;
        findViewById(R.id.time_filter_by_month).setVisibility(yearOnly ? View.GONE : View.VISIBLE);
        findViewById(R.id.time_filter_by_range).setVisibility(yearOnly ? View.GONE : View.VISIBLE);
        // check fires the listener, so the panels switch as well. Any tab other than 3 resets to
        // month mode rather than restoring the earlier choice.
        rgMode.check(yearOnly ? R.id.time_filter_by_year : R.id.time_filter_by_month);
    }

    private void confirm() {
        int checked = rgMode.getCheckedRadioButtonId();
        int year = npYear.getValue();
        String start;
        String end;
        String mode;
        if (checked == R.id.time_filter_by_year) {
            start = format(year, 1, 1);
            // Year mode covers the first to the last day of the year.
            end = format(year, 12, 31);
            mode = "3";
        } else if (checked == R.id.time_filter_by_month) {
            int month = npMonth.getValue();
            Calendar c = Calendar.getInstance();
            // Setting year, month and day 1 makes getActualMaximum report that month's length:
            // month 4 gives 30, and month 2 gives 28 or 29.
            c.set(year, month - 1, 1);
            start = format(year, month, 1);
            end = format(year, month, c.getActualMaximum(Calendar.DAY_OF_MONTH));
            mode = "2";
        } else {
            start = tvStart.getText().toString();
            end = tvEnd.getText().toString();
            // Comparing strings gives date order because format zero-pads month and day, for years
            // with the same digit count. On a reversed range the dialog stays open.
            if (start.compareTo(end) > 0) {
                Toast.makeText(getContext(), "开始日期不能晚于结束日期", Toast.LENGTH_SHORT).show();
                return;
            }
            mode = "1";
        }
        // Dismissed before the callback, so a listener that reopens the dialog finds it closed.
        dismiss();
        listener.onTimeSelect(start, end, mode);
    }

    private void pickDate(final TextView target) {
        // Parses the text that format writes. DatePicker months are zero-based, hence -1 here and
        // +1 in the callback.
        String[] ymd = target.getText().toString().split("-");
        new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                target.setText(format(year, month + 1, dayOfMonth));
            }
        }, Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2])).show();
    }

    private static String format(int year, int month, int day) {
        // A fixed locale keeps the digits and padding the same on every device, which pickDate's
        // parsing and the string comparison in confirm rely on.
        return String.format(Locale.CHINA, "%d-%02d-%02d", year, month, day);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(String start, String end, String mode);

        void onCaneled();
    }
}
