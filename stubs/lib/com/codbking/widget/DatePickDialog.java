// Stand-in for DatePickDialog of PickTime (com.codbking.widget): a dialog of number wheels for the
// fields of its DateType, years within yearLimit of this year; 确定 hands the date to the listener.
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.codbking.widget.bean.DateType;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Builds a dialog with a title, five NumberPicker wheels (year, month, day, hour, minute) and
 * cancel and confirm buttons. Each wheel turn updates the day wheel when the year or month
 * changes, then passes the current date to the change listener. Confirming closes the dialog, then
 * passes the date to the sure listener. setType and setYearLimt only take effect at the next
 * show(), which sets the year range to this year plus or minus the limit, fills the wheels from
 * the time the dialog was made and hides the wheels the type leaves out.
 */
public class DatePickDialog extends Dialog {

    private final Calendar initial = Calendar.getInstance();
    private final TextView titleView;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final NumberPicker hour;
    private final NumberPicker minute;
    private DateType type = DateType.TYPE_YMDHM;
    private int yearLimit = 10;
    private OnSureLisener onSureLisener;
    private OnChangeLisener onChangeLisener;

    public DatePickDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(pad, pad, pad, pad);
        titleView.setTextSize(17);
        titleView.setTextColor(Color.BLACK);
        root.addView(titleView);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        year = wheel(wheels, "%d年", 0, 0);
        month = wheel(wheels, "%02d月", 1, 12);
        day = wheel(wheels, "%02d日", 1, 31);
        hour = wheel(wheels, "%02d时", 0, 23);
        minute = wheel(wheels, "%02d分", 0, 59);
        root.addView(wheels);

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button sure = new Button(context);
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onSureLisener != null) {
                    onSureLisener.onSure(selectedDate());
                }
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    public void setYearLimt(int yearLimit) {
        this.yearLimit = yearLimit;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setType(DateType type) {
        this.type = type;
    }

    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }

    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }

    @Override
    public void show() {
        int thisYear = initial.get(Calendar.YEAR);
        year.setMaxValue(thisYear + yearLimit);
        year.setMinValue(thisYear - yearLimit);
        year.setValue(thisYear);
        month.setValue(initial.get(Calendar.MONTH) + 1);
        updateDays();
        day.setValue(initial.get(Calendar.DAY_OF_MONTH));
        hour.setValue(initial.get(Calendar.HOUR_OF_DAY));
        minute.setValue(initial.get(Calendar.MINUTE));
        boolean date = type != DateType.TYPE_HM;
        boolean time = type != DateType.TYPE_YMD;
        year.setVisibility(date ? View.VISIBLE : View.GONE);
        month.setVisibility(date ? View.VISIBLE : View.GONE);
        day.setVisibility(date ? View.VISIBLE : View.GONE);
        hour.setVisibility(time ? View.VISIBLE : View.GONE);
        minute.setVisibility(time ? View.VISIBLE : View.GONE);
        super.show();
    }

    private NumberPicker wheel(LinearLayout parent, final String format, int min, int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.CHINA, format, value);
            }
        });
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (picker == year || picker == month) {
                    updateDays();
                }
                if (onChangeLisener != null) {
                    onChangeLisener.onChanged(selectedDate());
                }
            }
        });
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** The wheels' date; fields the type doesn't show keep the time the dialog was made. */
    private Date selectedDate() {
        Calendar c = (Calendar) initial.clone();
        if (type != DateType.TYPE_HM) {
            c.set(year.getValue(), month.getValue() - 1, day.getValue());
        }
        if (type != DateType.TYPE_YMD) {
            c.set(Calendar.HOUR_OF_DAY, hour.getValue());
            c.set(Calendar.MINUTE, minute.getValue());
        }
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }
}
