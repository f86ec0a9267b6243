/*
 * Runs a screen that sets up a temporary grant for the user being added: a start time, an end time
 * and an allowed number of lock opens, all shown in text views and written back onto addUserAC
 * when tv_ok is tapped. init fills default or inherited times and builds the open-count choices
 * from LockInformationAC.master_lock_num. UserPermissions then handles every click. The two time
 * taps share one DatePickDialog and check picks against the current bounds, the end through the
 * static getDate, which reads the static species mode that init sets.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionsTemporaryAC extends BaseActivity {
    @BindView(R.id.img_back)
    ImageButton img_back;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.tv_begin_time)
    TextView tv_begin_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.tv_open_num)
    TextView tvOpenNum;
    /**
     * One picker instance serves both time fields; each tap gives it its own sure-listener before
     * show, so the listener set last decides which field a pick updates.
     */
    private DatePickDialog dialog;
    /**
     * Fixed in init and never changed by picks; passed to getDate as the lower bound for new end
     * times.
     */
    private String begin_time;
    /**
     * Fixed in init; getDate uses it under species 2 as the upper bound for new end times.
     */
    private String end_time;
    /**
     * Static so the static getDate can read the mode chosen by the latest init; 0 until init picks
     * a branch, and getDate returns false for 0.
     */
    private static int species; //1: 无已有开始时间，2: 已有开始时间
    private AddUserAC addUserAC;
    /**
     * Maps each label shown in the open-count picker to its count; list holds the same labels in
     * picker order, so a picker index resolves through list then map.
     */
    private Map<String, Integer> map = new HashMap<>();
    private List<String> list = new ArrayList<>();
    /**
     * Stays 0 if list ends up empty, since nothing assigns it then.
     */
    private int lockNum;


    @Override
    protected int getLayout() {
        return R.layout.permissions_temporary_ac;
    }

    @Override
    protected void init() {
        dialog = new DatePickDialog(this);
        // Reset before the branches below, because the static value may still hold the mode from
        // an earlier screen.
        species = 0;
        //获取开始时间
        Log.v("时间", addUserAC.begin_time.toString());
        // Only a temporary granter's own window bounds the new one; an unlimited grant stores
        // fixed placeholder times.
        if (addUserAC.user_type == 3 && addUserAC.begin_time.toString().length() != 0) {
            // Drops the last five characters of the stored start; the result is later parsed with
            // "yyyy-MM-dd HH:mm", so what remains must fit that pattern for the time checks to
            // run.
            begin_time = addUserAC.begin_time.substring(0, addUserAC.begin_time.length() - 5);
            tv_begin_time.setText(begin_time);
            species = 2;
        } else {
            // No inherited start: the window opens now, to the minute, and species 1 lets later
            // start picks move the end forward.
            Date date = new Date();
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            begin_time = sdf1.format(date);
            tv_begin_time.setText(begin_time);
            species = 1;
        }
        //获取结束时间
        if (addUserAC.user_type == 3 && addUserAC.end_time.toString().length() != 0) {
            // Same trimming as the start; under species 2 this text is also the end bound that
            // start picks are checked against.
            end_time = addUserAC.end_time.substring(0, addUserAC.end_time.length() - 5);
            tv_end_time.setText(end_time);
        } else {
            Date date = new Date();
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            // With no inherited end, the default end is 23:59 of today.
            end_time = sdf2.format(date) + " 23:59";
            tv_end_time.setText(end_time);
        }

        //获取打开次数，各分支依次向下贯穿，加入所有更小的次数
        switch (LockInformationAC.master_lock_num) {
            case 0:
                map.put("不限次数", 0);
            case 10:
                map.put("10次", 10);
                list.add(0, "10次");
            case 9:
                map.put("9次", 9);
                list.add(0, "9次");
            case 8:
                map.put("8次", 8);
                list.add(0, "8次");
            case 7:
                map.put("7次", 7);
                list.add(0, "7次");
            case 6:
                map.put("6次", 6);
                list.add(0, "6次");
            case 5:
                map.put("5次", 5);
                list.add(0, "5次");
            case 4:
                map.put("4次", 4);
                list.add(0, "4次");
            case 3:
                map.put("3次", 3);
                list.add(0, "3次");
            case 2:
                map.put("2次", 2);
                list.add(0, "2次");
            case 1:
                map.put("1次", 1);
                list.add(0, "1次");
                if (LockInformationAC.master_lock_num == 0) {
                    list.add(0, "不限次数");
                }
                // Values outside 0 to 10 match no case, so map and list stay empty and the picker
                // has nothing to offer.
                break;
        }
        // The count starts at the picker's first entry, which is "不限次数" only when the master's
        // own opens are unlimited.
        if (!list.isEmpty()) {
            lockNum = map.get(list.get(0));
            tvOpenNum.setText(list.get(0));
        }
    }

    @Override
    protected void unInit() {

    }

    @OnClick({R.id.img_back, R.id.tv_ok, R.id.tv_begin_time, R.id.tv_end_time, R.id.tv_open_num})
    public void UserPermissions(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_ok:
                // Writes the screen's choices back for the caller; ":00" restores the seconds that
                // the trimmed display format leaves out.
                addUserAC.permissions = "临时";
                addUserAC.begin_time = tv_begin_time.getText().toString() + ":00";
                addUserAC.end_time = tv_end_time.getText().toString() + ":00";
                addUserAC.user_type = 3;
                // The picker's first entry if no count was picked.
                addUserAC.lockNum = lockNum;
                // RESULT_OK tells the starting screen that addUserAC now holds a temporary grant.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_begin_time:
                // The year limit, title and type are set again on every open because the same
                // dialog is shared with the end-time field.
                dialog.setYearLimt(5); //设置年份选择范围

                dialog.setTitle("选择时间");  //设置年份title
                dialog.setType(DateType.TYPE_YMDHM); //设置选择类型
                dialog.setOnChangeLisener(null); //设置日期改变的监听

                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        String time = sdf.format(date);
                        Log.v("时间", time + "+++" + begin_time);

                        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                        String time2 = sdf2.format(date);
                        // With an inherited window, a start later than the shown end is rejected
                        // with a toast. If either text fails to parse, the exception is only
                        // logged and the pick is still shown.
                        if (species == 2) {
                            try {
                                if (sdf.parse(time).getTime() > sdf.parse(tv_end_time.getText().toString()).getTime()) {
                                    Toast.makeText(PermissionsTemporaryAC.this, "开始时间不能晚于结束时间", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        tv_begin_time.setText(time);
                        // Without an inherited window, a start later than the shown end pulls the
                        // end to 23:59 of the start's day; a start of 20:00 the day after the
                        // current end moves the end to 23:59 on that later day.
                        if (species == 1) {
                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            try {
                                Date date1 = sdf1.parse(time);
                                Date date2 = sdf1.parse(tv_end_time.getText().toString());

                                Log.v("时间2222", time2 + "+++" + tv_end_time.getText().toString());

                                if (date1.getTime() > date2.getTime()) {
                                    tv_end_time.setText(time2 + " 23:59");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
                dialog.show();
                break;
            case R.id.tv_end_time:
                dialog.setYearLimt(5); //设置年份选择范围

                dialog.setTitle("选择时间");  //设置年份title
                dialog.setType(DateType.TYPE_YMDHM); //设置选择类型
                dialog.setOnChangeLisener(null); //设置日期改变的监听

                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        String time = sdf.format(date);
                        Log.v("时间", time + "+++" + begin_time);
                        // Checks the pick against end_time, begin_time and the start now shown; a
                        // false result keeps the old end and shows a toast.
                        boolean b = getDate(time, end_time, begin_time, tv_begin_time.getText().toString(), 2);
                        if (b) {
                            tv_end_time.setText(time);
                        } else {
                            Toast.makeText(PermissionsTemporaryAC.this, "超出结束权限时间", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                dialog.show();
                break;

            // A fresh picker is built each time; options1 indexes list, and map turns that label
            // into the count stored in lockNum.
            case R.id.tv_open_num:

                OptionsPickerView pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        lockNum = map.get(list.get(options1));
                        tvOpenNum.setText(list.get(options1));
                    }
                }).setTitleText("请选择").build();
                pickerView.setPicker(list);
                pickerView.show();
                break;
        }
    }


    //判断所选时间 time 是否在允许范围内，flag 2 用于校验结束时间
    public static boolean getDate(String time, String time1, String time2, String time3, int flag) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date1 = sdf.parse(time);
            Date date2 = sdf.parse(time1);
            Date date3 = sdf.parse(time2);
            Date date4 = sdf.parse(time3);
            Log.v("数据1", date1.getTime() + "");
            Log.v("数据2", date2.getTime() + "");
            Log.v("数据3", date3.getTime() + "");
            Log.v("数据4", date4.getTime() + "");
            if (species == 1) {
                if (flag == 1) {
                    if (date1.getTime() > date2.getTime() && date1.getTime() < date4.getTime()) {
                        return true;
                    } else {
                        return false;
                    }

                } else if (flag == 2) {
                    if (date1.getTime() > date3.getTime() && date1.getTime() > date4.getTime()) {
                        return true;
                    } else {
                        return false;
                    }
                }
            } else if (species == 2) {
                if (flag == 1) {
                    if (date1.getTime() > date2.getTime() && date1.getTime() < date3.getTime() && date1.getTime() < date4.getTime()) {
                        return true;
                    } else {
                        return false;
                    }
                } else if (flag == 2) {
                    // Example: with an inherited window of 08:00 to 18:00 and the start shown as
                    // 08:00, an end of 17:00 passes, while 18:00 fails because it is not earlier
                    // than the bound.
                    if (date1.getTime() < date2.getTime() && date1.getTime() > date3.getTime() && date1.getTime() > date4.getTime()) {
                        return true;
                    } else {
                        return false;
                    }
                }

            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when parsing failed or no species and flag branch matched.
        return false;
    }

}
