/*
 * Lets the user choose which weekdays and which time-of-day window a recurring permission covers,
 * then writes that choice back into the AddUserAC held in addUserAC. init reads that object's
 * weekly_setup digits and stored begin and end times: it hides day rows whose digit is 0 and keeps
 * each stored HH:mm as an outer bound. onViewClicked drives one shared DatePickDialog for both
 * time views and uses getDate to accept or reject each pick. Day rows toggle through click
 * counters, mirrored into bool_date, which the confirm button turns back into a seven-digit mask.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.content.Context;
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

/**
 * The views below are assigned by PermissionsOftenAC_ViewBinding from
 * R.layout.permissions_often_ac; they are null before binding and after unbind.
 */
public class PermissionsOftenAC extends BaseActivity {
    @BindView(R.id.img_back)
    ImageButton img_back;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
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
    /**
     * Day labels whose text colour switches between green_9E and textcolor as the matching day is
     * selected or cleared.
     */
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
    /**
     * Outer bounds, as HH:mm, for the two time pickers. init takes them from the stored times, or
     * uses 00:01 and 23:59 when those are empty, and picking never changes them.
     */
    private String begin_time;
    private String end_time;
    private DatePickDialog dialog;
    private String weekly_setup;
    private RelativeLayout array_date;
    private String weekly;
    /**
     * Per-day click counters that start at 1 in init; each click adds 1 and isJO treats an even
     * count as selected.
     */
    private int one;
    private int two;
    private int three;
    private int four;
    private int five;
    private int six;
    private int seven;
    /**
     * Selection per day: index 0 is re_seven and indexes 1 to 6 are re_one to re_six; tv_ok writes
     * the weekly string in this same order.
     */
    private  boolean bool_date[]  ={false,false,false,false,false,false,false};

    @Override
    protected void init() {

        context = this;
        seven = 1;
        one = 1;
        two = 1;
        three = 1;
        four = 1;
        five = 1;
        six = 1;
        // Ordered like bool_date and the weekly_setup digits, with re_seven first, so digit i of
        // weekly_setup controls relativeLayout[i].
        LinearLayout relativeLayout[] = {re_seven, re_one, re_two, re_three, re_four, re_five, re_six};
        dialog = new DatePickDialog(this);

        // weekly_setup, begin_time and end_time of addUserAC are read here and written back only
        // when tv_ok confirms.
        weekly_setup = addUserAC.weekly_setup;
        Log.v("时间", addUserAC.begin_time + "------" + addUserAC.end_time);
        if (addUserAC.begin_time.toString().length() != 0) {
            // Takes the five characters that run from ten to five characters before the end; for
            // example, a value whose last ten characters are "08:30:00.0" yields "08:30". A value
            // shorter than ten characters makes substring throw.
            begin_time = addUserAC.begin_time.substring(addUserAC.begin_time.length() - 10, addUserAC.begin_time.length() - 5);
            tv_begin_time.setText(begin_time);

        } else {
            // With no stored time, the start bound covers the whole day and tv_begin_time keeps
            // its layout text.
            begin_time = "00:01";
        }
        if (addUserAC.end_time.toString().length() != 0) {
            end_time = addUserAC.end_time.substring(addUserAC.end_time.length() - 10, addUserAC.end_time.length() - 5);
            tv_end_time.setText(end_time);

        } else {
            end_time = "23:59";
        }

        // Every character must be a digit or parseInt throws. A 0 hides that day's row so it
        // cannot be toggled, and more than seven characters would index past relativeLayout.
        for (int i = 0; i < weekly_setup.length(); i++) {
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

    @Override
    protected int getLayout() {
        return R.layout.permissions_often_ac;
    }

    private Context context;
    private AddUserAC addUserAC;

    @OnClick({R.id.img_back, R.id.tv_begin_time, R.id.tv_end_time, R.id.re_one, R.id.re_two, R.id.re_three, R.id.re_four, R.id.re_five, R.id.re_six, R.id.re_seven, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_begin_time:
                // One dialog serves both time views, so each click resets it to hours and minutes
                // and replaces its sure listener; the listener set last is the one that fires.
                dialog.setYearLimt(5);
                dialog.setTitle("选择时间");
                dialog.setType(DateType.TYPE_HM);
                dialog.setOnChangeLisener(null);
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {

                        // Date.toString gives "EEE MMM dd HH:mm:ss zzz yyyy". With spaces removed,
                        // weekday, month and day fill indexes 0 to 7, so characters 8 to 12 are
                        // the HH:mm part.
                        String time = date.toString().replaceAll(" ", "").substring(8, 13);
                        Log.v("时间", time + "+++" + begin_time);
                        // A new start is accepted only if it is strictly later than the stored
                        // start bound, earlier than the stored end bound and earlier than the end
                        // now shown. With bounds 00:01 and 23:59 and a shown end of 18:00, 09:00
                        // passes but 18:00 and 00:01 fail.
                        if (getDate(time, begin_time, end_time, tv_end_time.getText().toString(), 1)) {
                            tv_begin_time.setText(time);
                        } else {
                            Toast.makeText(PermissionsOftenAC.this, "超出开始权限时间", Toast.LENGTH_SHORT).show();
                        }


                    }
                });
                // 选择时间
                dialog.show();//显示时间选择控件
                break;
            case R.id.tv_end_time:
                dialog.setYearLimt(5);
                dialog.setTitle("选择时间");
                dialog.setType(DateType.TYPE_HM);
                dialog.setOnChangeLisener(null);
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {

                        String time = date.toString().replaceAll(" ", "").substring(8, 13);

                        // Mirror check for the end: the pick must fall strictly before the end
                        // bound and after both the start bound and the start now shown. If
                        // tv_begin_time is empty, its parse fails and every pick is rejected.
                        if (getDate(time, end_time, begin_time, tv_begin_time.getText().toString(), 2)) {
                            tv_end_time.setText(time);
                        } else {
                            Toast.makeText(PermissionsOftenAC.this, "超出结束权限时间", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                dialog.show();//显示时间选择控件
                break;
            case R.id.re_one:
                // Increment, then test parity. From the initial 1, the first click gives 2
                // (selected) and the next gives 3 (cleared).
                one = one + 1;


                if (isJO(one)) {
                    img_one.setImageResource(R.drawable.seclected_gou_icon);
                    tvWeek1.setTextColor(getResources().getColor(R.color.green_9E));
                    bool_date[1]  = true;
                } else {

                    img_one.setImageResource(0);
                    tvWeek1.setTextColor(getResources().getColor(R.color.textcolor));
                    bool_date[1]  =false;
                }
                break;
            case R.id.re_two:
                two = two + 1;
                if (isJO(two)) {
                    bool_date[2]  = true;
                    img_two.setImageResource(R.drawable.seclected_gou_icon);
                    tvWeek2.setTextColor(getResources().getColor(R.color.green_9E));
                } else {
                    bool_date[2]  =false;
                    img_two.setImageResource(0);
                    tvWeek2.setTextColor(getResources().getColor(R.color.textcolor));
                }
                break;
            case R.id.re_three:
                three = three + 1;
                if (isJO(three)) {
                    bool_date[3]  = true;
                    img_three.setImageResource(R.drawable.seclected_gou_icon);
                    tvWeek3.setTextColor(getResources().getColor(R.color.green_9E));
                } else {
                    bool_date[3]  =false;
                    img_three.setImageResource(0);
                    tvWeek3.setTextColor(getResources().getColor(R.color.textcolor));
                }
                break;
            case R.id.re_four:
                four = four + 1;

                if (isJO(four)) {
                    bool_date[4]  = true;
                    img_four.setImageResource(R.drawable.seclected_gou_icon);
                    tvWeek4.setTextColor(getResources().getColor(R.color.green_9E));
                } else {
                    bool_date[4]  =false;
                    img_four.setImageResource(0);
                    tvWeek4.setTextColor(getResources().getColor(R.color.textcolor));
                }
                break;
            case R.id.re_five:

                five = five + 1;
                if (isJO(five)) {
                    bool_date[5]  = true;
                    img_five.setImageResource(R.drawable.seclected_gou_icon);
                    tvWeek5.setTextColor(getResources().getColor(R.color.green_9E));
                } else {
                    bool_date[5]  =false;
                    img_five.setImageResource(0);
                    tvWeek5.setTextColor(getResources().getColor(R.color.textcolor));
                }
                break;
            case R.id.re_six:
                six = six + 1;
                if (isJO(six)) {
                    bool_date[6]  =true;
                    img_six.setImageResource(R.drawable.seclected_gou_icon);
                    tvWeek6.setTextColor(getResources().getColor(R.color.green_9E));
                } else {
                    bool_date[6]  =false;
                    img_six.setImageResource(0);
                    tvWeek6.setTextColor(getResources().getColor(R.color.textcolor));
                }
                break;
            case R.id.re_seven:
                seven = seven + 1;
                if (isJO(seven)) {
                    img_seven.setImageResource(R.drawable.seclected_gou_icon);
                    tvWeek7.setTextColor(getResources().getColor(R.color.green_9E));
                    // re_seven maps to index 0, so it becomes the first digit of the weekly
                    // string.
                    bool_date[0]  =true;
                } else {
                    img_seven.setImageResource(0);
                    tvWeek7.setTextColor(getResources().getColor(R.color.textcolor));
                    bool_date[0]  =false;
                }
                break;
            case R.id.tv_ok:
                /**
                 * 确认重复数据
                 */
                weekly="";
                        // Builds the mask in bool_date order; for example, selecting only re_seven
                        // and re_one gives "1100000".
                        for (int i = 0; i <bool_date.length ; i++) {
                            if (bool_date[i]){
                                weekly=weekly+"1";
                            }else {
                                weekly=weekly+"0";
                            }
                        }

                Log.v("呵呵哒",weekly);

              // An all-zero mask is refused with a toast, and the screen stays open with nothing
              // written back.
              if (!weekly.equals("0000000")) {
                  addUserAC.weekly_setup = weekly;
                  addUserAC.permissions = "经常";
                  // Each stored time is today's date from DateUtils.getCurrentYMD, a space, the
                  // shown HH:mm and ":00" seconds, so a shown 08:30 ends in "08:30:00".
                  addUserAC.begin_time = DateUtils.getCurrentYMD() + " " + tv_begin_time.getText().toString() + ":00";
                  addUserAC.end_time = DateUtils.getCurrentYMD() + " " + tv_end_time.getText().toString() + ":00";
                  addUserAC.user_type = 2;
                  // RESULT_OK is set only after addUserAC holds the new values, so the starting
                  // activity can read them on return.
                  setResult(RESULT_OK);
                  finish();
              }else{

                  Toast.makeText(PermissionsOftenAC.this, "请选择开锁时间", Toast.LENGTH_SHORT).show();
              }

                break;
        }
    }

    /**
     * True for even values. Since each day counter starts at 1, it is even after an odd number of
     * clicks, which means selected.
     */
    public boolean isJO(int value) {
        return value % 2 == 0;
    }

    /**
     * Parses all four strings with the pattern HH:mm, so each falls on the same reference day and
     * only hour and minute decide the millisecond comparisons. date_s is the pick, date_end and
     * date_start are the fixed bounds, and start is the other time view's current text. num 1
     * checks a start pick and num 2 checks an end pick.
     */
    public static boolean getDate(String date_s, String date_end, String date_start, String start, int num) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

        boolean b = false;
        try {
            Date time = dateFormat.parse(date_s);
            Date time_e = dateFormat.parse(date_end);
            Date time_s = dateFormat.parse(date_start);
            Date time_c = dateFormat.parse(start);
            if (num == 1) {
                if (time.getTime() > time_e.getTime() && time.getTime() < time_s.getTime() && time.getTime() < time_c.getTime()) {
                    b = true;
                }
            } else if (num == 2) {
                if (time.getTime() < time_e.getTime() && time.getTime() > time_s.getTime() && time.getTime() > time_c.getTime()) {
                    b = true;
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }


        return b;
    }
}
