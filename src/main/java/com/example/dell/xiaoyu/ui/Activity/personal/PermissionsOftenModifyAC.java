/*
 * Lets the user edit a recurring weekly access window: which weekdays are allowed and a start and
 * end time of day. init reads the stored weekday mask and times from amUserInformationAC, hides
 * each weekday row whose mask digit is 0, and fills the time labels. Every click goes through
 * UserPermissions. A weekday row flips a parity counter and the matching bool_date slot. A time
 * label opens the shared DatePickDialog and checks the picked time with getDate. The confirm
 * button writes the mask and both times back to amUserInformationAC, then finishes with RESULT_OK.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.tools.DateUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PermissionsOftenModifyAC extends BaseActivity {
    @BindView(R.id.img_back)
    ImageButton img_back;
    @BindView(R.id.tv_begin_time)
    TextView tv_begin_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.re_one)
    LinearLayout re_one;
    @BindView(R.id.re_two)
    LinearLayout re_two;
    @BindView(R.id.re_three)
    LinearLayout re_three;
    @BindView(R.id.re_four)
    LinearLayout re_four;
    @BindView(R.id.re_five)
    LinearLayout re_five;
    @BindView(R.id.re_six)
    LinearLayout re_six;
    @BindView(R.id.re_seven)
    LinearLayout re_seven;

    @BindView(R.id.img_one)
    ImageView img_one;
    @BindView(R.id.img_two)
    ImageView img_two;
    @BindView(R.id.img_three)
    ImageView img_three;
    @BindView(R.id.img_four)
    ImageView img_four;
    @BindView(R.id.img_five)
    ImageView img_five;
    @BindView(R.id.img_six)
    ImageView img_six;
    @BindView(R.id.img_seven)
    ImageView img_seven;

    @BindView(R.id.tv_week1)
    TextView tvWeek1;
    @BindView(R.id.tv_week2)
    TextView tvWeek2;
    @BindView(R.id.tv_week3)
    TextView tvWeek3;
    @BindView(R.id.tv_week4)
    TextView tvWeek4;
    @BindView(R.id.tv_week5)
    TextView tvWeek5;
    @BindView(R.id.tv_week6)
    TextView tvWeek6;
    @BindView(R.id.tv_week7)
    TextView tvWeek7;

    @BindView(R.id.tv_ok)
    TextView tv_ok;

    /**
     * Click counters for the weekday rows. init sets each to 1 and every tap adds one, so an even
     * count (tested by isJO) means the day is selected.
     */
    private int one;
    private int two;
    private int three;
    private int four;
    private int five;
    private int six;
    private int seven;

    private String weekly;
    private RelativeLayout array_date;
    /**
     * One dialog shared by both time labels. Each label click replaces its sure listener, so only
     * the label tapped last receives the picked time.
     */
    private DatePickDialog dialog;
    /**
     * Bound for later picks: the start time loaded in init, or 00:01 when none was stored. Nothing
     * updates it after a pick, so getDate always compares against the loaded values.
     */
    private String begin_time;
    /**
     * Bound for later picks: the end time loaded in init, or 23:59 when none was stored. Like
     * begin_time, it is set only in init.
     */
    private String end_time;
    private AmUserInformationAC amUserInformationAC;
    /**
     * Digit mask read in init. Character i decides whether relativeLayout[i] stays visible, with
     * re_seven at position 0.
     */
    private String weekly_setup;
    /**
     * Selection per weekday, in mask order: index 0 belongs to re_seven, and indexes 1 to 6 to
     * re_one through re_six. It starts all false, so no day is selected until the user taps a row;
     * tv_ok turns it into the weekly string in this same order.
     */
    private boolean[] bool_date = new boolean[]{false, false, false, false, false, false, false};

    @Override
    protected int getLayout() {
        return R.layout.permissions_often_ac;
    }

    @Override
    protected void init() {
        // Counters start odd so that the first tap makes them even and ticks the row.
        seven = 1;
        one = 1;
        two = 1;
        three = 1;
        four = 1;
        five = 1;
        six = 1;

        // Rows in mask order, re_seven first, so mask digit i controls relativeLayout[i].
        final LinearLayout[] relativeLayout = {re_seven, re_one, re_two, re_three, re_four, re_five, re_six};
        dialog = new DatePickDialog(this);
        weekly_setup = amUserInformationAC.weekly_setup1;

        Log.v("amUserInformationAC", amUserInformationAC.begin_time1);

        // An empty stored time only sets the default bound and leaves the label as laid out. A
        // non-empty one needs at least ten characters, because the substring takes the five
        // characters from length-10 up to length-5. For example, a value ending in 09:30:00.0
        // yields 09:30.
        if (amUserInformationAC.begin_time1.toString().length() != 0) {
            begin_time = amUserInformationAC.begin_time1.substring(amUserInformationAC.begin_time1.length() - 10, amUserInformationAC.begin_time1.length() - 5);
            tv_begin_time.setText(begin_time);
        } else {
            begin_time = "00:01";
        }
        if (amUserInformationAC.end_time1.toString().length() != 0) {
            end_time = amUserInformationAC.end_time1.substring(amUserInformationAC.end_time1.length() - 10, amUserInformationAC.end_time1.length() - 5);
            tv_end_time.setText(end_time);
        } else {
            end_time = "23:59";
        }

        // Hide the weekdays whose flag in weekly_setup is 0
        for (int i = 0; i < weekly_setup.length(); i++) {
            // Each character must be a digit or parseInt throws, and the mask may have at most
            // seven characters, one per entry of relativeLayout.
            if (Integer.parseInt(weekly_setup.substring(i, i + 1)) == 0) {
                Log.v("relativeLayout", relativeLayout[i] + "");
                relativeLayout[i].setVisibility(View.GONE);
            }
        }
        Log.v("数据", weekly_setup + ",,," + begin_time + ",,," + end_time);
    }

    @Override
    protected void unInit() {

    }

    /**
     * One handler for every clickable view; the binding class forwards each of these ids here.
     */
    @OnClick({R.id.img_back, R.id.tv_ok, R.id.tv_begin_time, R.id.tv_end_time, R.id.re_one, R.id.re_two, R.id.re_three, R.id.re_four, R.id.re_five, R.id.re_six, R.id.re_seven})
    public void UserPermissions(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                this.finish();
                break;
            // Every weekday case follows the same steps. It bumps the counter; on an even count it
            // ticks the image, sets the bool_date slot and colours the label green, and on an odd
            // count it clears the image, the slot and the colour.
            case R.id.re_one:
                one++;
                if (isJO(one)) {
                    img_one.setImageResource(R.drawable.tick);
                    bool_date[1] = true;
                    tvWeek1.setTextColor(getResources().getColor(R.color.green_9E));
                } else {
                    // Resource id 0 removes the tick drawable.
                    img_one.setImageResource(0);
                    bool_date[1] = false;
                    tvWeek1.setTextColor(getResources().getColor(R.color.textcolor));
                }
                break;
            case R.id.re_two:
                two++;
                if (isJO(two)) {
                    bool_date[2] = true;
                    img_two.setImageResource(R.drawable.tick);
                    tvWeek2.setTextColor(getResources().getColor(R.color.green_9E));
                } else {
                    bool_date[2] = false;
                    img_two.setImageResource(0);
                    tvWeek2.setTextColor(getResources().getColor(R.color.textcolor));
                }
                break;
            case R.id.re_three:
                three++;
                if (isJO(three)) {
                    bool_date[3] = true;
                    img_three.setImageResource(R.drawable.tick);
                    tvWeek3.setTextColor(getResources().getColor(R.color.green_9E));
                } else {
                    bool_date[3] = false;
                    img_three.setImageResource(0);
                    tvWeek3.setTextColor(getResources().getColor(R.color.textcolor));
                }
                break;
            case R.id.re_four:
                four++;
                if (isJO(four)) {
                    bool_date[4] = true;
                    img_four.setImageResource(R.drawable.tick);
                    tvWeek4.setTextColor(getResources().getColor(R.color.green_9E));
                } else {
                    bool_date[4] = false;
                    img_four.setImageResource(0);
                    tvWeek4.setTextColor(getResources().getColor(R.color.textcolor));
                }
                break;
            case R.id.re_five:
                five++;
                if (isJO(five)) {
                    bool_date[5] = true;
                    img_five.setImageResource(R.drawable.tick);
                    tvWeek5.setTextColor(getResources().getColor(R.color.green_9E));
                } else {
                    bool_date[5] = false;
                    img_five.setImageResource(0);
                    tvWeek5.setTextColor(getResources().getColor(R.color.textcolor));
                }
                break;
            case R.id.re_six:
                six++;
                if (isJO(six)) {
                    bool_date[6] = true;
                    img_six.setImageResource(R.drawable.tick);
                    tvWeek6.setTextColor(getResources().getColor(R.color.green_9E));
                } else {
                    bool_date[6] = false;
                    img_six.setImageResource(0);
                    tvWeek6.setTextColor(getResources().getColor(R.color.textcolor));
                }
                break;
            // re_seven owns slot 0 of bool_date, matching its first place in the mask and in
            // relativeLayout.
            case R.id.re_seven:
                seven++;
                if (isJO(seven)) {
                    img_seven.setImageResource(R.drawable.tick);
                    bool_date[0] = true;
                    tvWeek7.setTextColor(getResources().getColor(R.color.green_9E));
                } else {
                    img_seven.setImageResource(0);
                    bool_date[0] = false;
                    tvWeek7.setTextColor(getResources().getColor(R.color.textcolor));
                }
                break;
            case R.id.tv_begin_time:
                // The shared dialog is reconfigured on every open, since the other label's click
                // may have replaced its listener. Clearing the change listener leaves only the
                // sure listener active.
                dialog.setYearLimt(5);
                dialog.setTitle("选择时间");
                dialog.setType(DateType.TYPE_HM);
                dialog.setOnChangeLisener(null);
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        // Date.toString has the form "EEE MMM dd HH:mm:ss zzz yyyy". With spaces
                        // removed, weekday, month and day fill the first eight characters, so
                        // substring(8, 13) is HH:mm.
                        String data = date.toString();
                        data = data.replaceAll(" ", "");
                        data = data.substring(8, 13);
                        Log.v("时间", data + "+++" + begin_time);
                        // A new start must lie strictly after the loaded start and strictly before
                        // both the loaded end and the end now shown. Otherwise a toast appears and
                        // the label keeps its text.
                        if (getDate(data, begin_time, end_time, tv_end_time.getText().toString(), 1)) {
                            tv_begin_time.setText(data);
                        } else {
                            Toast.makeText(PermissionsOftenModifyAC.this, "超出开始权限时间", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.tv_end_time:
                dialog.setYearLimt(5);
                dialog.setTitle("选择时间");
                dialog.setType(DateType.TYPE_HM);
                dialog.setOnChangeLisener(null);
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        String data = date.toString();
                        data = data.replaceAll(" ", "");
                        data = data.substring(8, 13);
                        // A new end must lie strictly before the loaded end and strictly after
                        // both the loaded start and the start now shown. Otherwise a toast
                        // appears.
                        if (getDate(data, end_time, begin_time, tv_begin_time.getText().toString(), 2)) {
                            tv_end_time.setText(data);
                        } else {
                            Toast.makeText(PermissionsOftenModifyAC.this, "超出结束权限时间", Toast.LENGTH_SHORT).show();

                        }
                    }
                });
                dialog.show();
                break;

            case R.id.tv_ok:
                // Builds the mask in bool_date order; for example, only re_seven and re_one ticked
                // gives 1100000.
                weekly = "";
                for (int i = 0; i < bool_date.length; i++) {
                    if (bool_date[i]) {
                        weekly += "1";
                    } else {
                        weekly += "0";
                    }
                }
                Log.v("呵呵哒", weekly);
                // An all-zero mask means no day was chosen: the screen stays open with a toast and
                // nothing is written back.
                if (!weekly.equals("0000000")) {
                    amUserInformationAC.weekly_setup1 = weekly;
                    amUserInformationAC.permissions1 = "经常";
                    // Each time is stored as today's date, a space, the label text and ":00".
                    // setResult runs before finish so that RESULT_OK is delivered.
                    amUserInformationAC.begin_time1 = DateUtils.getCurrentYMD() + " " + tv_begin_time.getText().toString() + ":00";
                    amUserInformationAC.end_time1 = DateUtils.getCurrentYMD() + " " + tv_end_time.getText().toString() + ":00";
                    amUserInformationAC.user_type1 = 2;
                    setResult(RESULT_OK);
                    this.finish();
                } else {
                    Toast.makeText(this, "请选择开锁时间", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * True for even counts. With counters starting at 1, taps 1, 3 and 5 select the day and taps 2
     * and 4 deselect it.
     */
    public boolean isJO(int s) {
        if (s % 2 == 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Parses all four HH:mm strings onto the same day and compares their milliseconds strictly.
     * Type 1 passes when a > b, a < c and a < d; type 2 passes when a < b, a > c and a > d. For
     * type 1 with b 08:00, c 18:00 and d 17:00: a = 09:00 passes, 17:30 fails because it is not
     * before d, and 08:00 fails because it is not after b. Any other type returns false, and so
     * does any string that does not parse, such as an empty label.
     */
    public static boolean getDate(String a, String b, String c, String d, int type) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        try {
            Date date1 = format.parse(a);
            Date date2 = format.parse(b);
            Date date3 = format.parse(c);
            Date date4 = format.parse(d);

            if (type == 1) {
                if (date1.getTime() > date2.getTime() && date1.getTime() < date3.getTime() && date1.getTime() < date4.getTime()) {
                    return true;
                }
            } else {
                if (type == 2) {
                    if (date1.getTime() < date2.getTime() && date1.getTime() > date3.getTime() && date1.getTime() > date4.getTime()) {
                        return true;
                    }
                }
            }

        } catch (ParseException e) {
            // A parse failure falls through to false, so the caller shows its toast instead of
            // crashing.
            e.printStackTrace();
        }
        return false;
    }

}
