/*
 * Edits a temporary authorization: a begin time, an end time and an allowed number of opens. init
 * fills the three labels from values already held in amUserInformationAC, or from today when none
 * exist, and builds the count options from LockInformationAC.master_lock_num. Clicks on the two
 * time labels open one shared DatePickDialog, whose confirm handler checks the picked time against
 * the other bound; the count label opens an options picker. Confirming writes the shown values
 * back into amUserInformationAC with ':00' appended and returns RESULT_OK. The static species
 * flag, set in init, selects which time checks apply.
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

/**
 * 修改用户信息-修改授权类型-临时授权
 */

public class PermissionsTemporaryModifyAC extends BaseActivity {

  @BindView(R.id.img_back)
  ImageButton img_back;
  @BindView(R.id.tv_open_num)
  TextView tvOpenNum;

  /**
   * Maps each option label to its count, with 0 meaning no limit; list holds the same labels in
   * display order, and the picker's selected index is looked up in list and then in map.
   */
  private Map<String, Integer> map = new HashMap<>();
  private List<String> list = new ArrayList<>();

  @BindView(R.id.tv_ok)
  TextView tv_ok;
  @BindView(R.id.tv_begin_time)
  TextView tv_begin_time;
  @BindView(R.id.tv_end_time)
  TextView tv_end_time;

  /**
   * Set once in init and not changed by later picks, so getDate compares a new end time with these
   * starting values rather than with the labels' current text.
   */
  private String begin_time;
  private String end_time;

  /**
   * Count carried back on confirm; it starts from amUserInformationAC.lockNum and changes when a
   * picker option is chosen.
   */
  private int lockNum;

  private DatePickDialog dialog;
  /**
   * Static, so its value is shared by all instances: 0 until init runs, 1 when no begin time was
   * passed in, 2 when one was. It switches the checks in both time handlers and in getDate.
   */
  private static int species;
  private AmUserInformationAC amUserInformationAC;

  @Override
  protected int getLayout() {
    return R.layout.permissions_temporary_ac;
  }


  @Override
  protected void init() {
    dialog = new DatePickDialog(this);
    species = 0;

    //如果在修改用户信息页面已经选择了开始时间或者结束时间
    Log.v("species",amUserInformationAC.begin_time1.toString() +"oooo" +amUserInformationAC.begin_time1.length());
    // An existing begin time is shown without its last five characters and turns on the species 2
    // checks; otherwise the label starts at the current minute.
    if (amUserInformationAC.begin_time1.toString().length() != 0) {
      begin_time = amUserInformationAC.begin_time1;
      tv_begin_time.setText(begin_time.substring(0,begin_time.length()-5));
      species = 2;
    } else {
      Date date = new Date();
      SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
      begin_time = sDateFormat.format(date);
      tv_begin_time.setText(begin_time);
      species = 1;
    }
    // With no end time passed in, the default is today's date followed by ' 23:59', the last
    // minute of the day.
    if (amUserInformationAC.end_time1.toString().length() != 0) {
      end_time = amUserInformationAC.end_time1;
      tv_end_time.setText(end_time.substring(0,end_time.length()-5));
    } else {
      Date date = new Date();
      SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
      end_time = sDateFormat.format(date)+" 23:59";
      tv_end_time.setText(end_time);
    }
    // The cases have no break, so a count N runs every case from N down to 1. Each label is
    // inserted at index 0, so list ends up ascending: for N = 3 it adds '3次', then '2次' before it,
    // then '1次', giving [1次, 2次, 3次]. N = 0 runs all ten cases and then puts '不限次数' first; any
    // other value leaves both collections empty.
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
        break;
      default:
        break;
    }

    // A stored count of 0 is shown as the unlimited label, matching the 0 that map holds for that
    // label.
    if (amUserInformationAC.lockNum == 0) {
      tvOpenNum.setText("不限次数");
    } else {
      tvOpenNum.setText(amUserInformationAC.lockNum + "次");
    }
    lockNum = amUserInformationAC.lockNum;
  }


  @Override
  protected void unInit() {

  }

  /**
   * One handler for all five clickable views, dispatched on the view id.
   */
  @OnClick({R.id.img_back, R.id.tv_ok, R.id.tv_begin_time, R.id.tv_end_time, R.id.tv_open_num})
  public void UserPermissions(View view) {
    switch (view.getId()) {
      case R.id.img_back:
        finish();
        break;
      case R.id.tv_begin_time:
        // The same dialog object serves both time labels, so its settings and confirm listener are
        // set again on every click; the listener set last handles the next confirm.
        dialog.setYearLimt(5);
        dialog.setTitle("选择时间");
        dialog.setType(DateType.TYPE_YMDHM);
        dialog.setOnChangeLisener(null);
        dialog.setOnSureLisener(new OnSureLisener() {
          @Override
          public void onSure(Date date) {
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String date_time = sDateFormat.format(date);
            Log.v("时间", date_time + "+++" + begin_time);
            SimpleDateFormat sDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
            String date_time1 = sDateFormat1.format(date);
            // With a begin time passed in, a pick later than the end label's current text is
            // rejected and the begin label is left unchanged. If that text cannot be parsed, the
            // exception is printed and the pick is accepted.
            if (species == 2) {
              try {
                if (sDateFormat.parse(date_time).getTime() > sDateFormat.parse(tv_end_time.getText().toString()).getTime()) {
                  Toast.makeText(PermissionsTemporaryModifyAC.this, "开始时间不能晚于结束时间", Toast.LENGTH_SHORT).show();
                  return;
                }
              } catch (ParseException e) {
                e.printStackTrace();
              }
            }
            tv_begin_time.setText(date_time);
            // Compares calendar days only, since the 'yyyy-MM-dd' pattern parses just the date
            // prefix of each string. If the new begin day is after the end day, the end moves to
            // the new day at 23:59; a begin on day 5 with an end on day 3 sets the end to day 5,
            // 23:59.
            if (species == 1) {//用户手动选择可以选择开始时间和结束时间
                try {
                  SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                  Date date_begin = df.parse(date_time1);
                  Date date_end = df.parse(tv_end_time.getText().toString());
                  if (date_begin.getTime() > date_end.getTime()) {
                    tv_end_time.setText(date_time1+" 23:59");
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
        dialog.setYearLimt(5);
        dialog.setTitle("选择时间");
        dialog.setType(DateType.TYPE_YMDHM);
        dialog.setOnChangeLisener(null);
        dialog.setOnSureLisener(new OnSureLisener() {
          @Override
          public void onSure(Date date) {
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String date_time = sDateFormat.format(date);
            Log.v("时间", date_time + "+++" + begin_time);
            // p = 2 asks getDate to check an end time against the stored end_time and begin_time
            // fields and the begin label's current text; on false the label keeps its old value.
            if (getDate(date_time, end_time, begin_time, tv_begin_time.getText().toString(), 2)) {
              tv_end_time.setText(date_time);
            } else {
              Toast.makeText(PermissionsTemporaryModifyAC.this, "超出结束权限时间", Toast.LENGTH_SHORT).show();
            }
          }
        });
        dialog.show();
        break;
      // ':00' is appended to each label, turning 'yyyy-MM-dd HH:mm' text into a value with
      // seconds; user_type1 = 3 marks the temporary type.
      case R.id.tv_ok://传递数据并返回值
        amUserInformationAC.permissions1 = "临时";
        amUserInformationAC.begin_time1 = tv_begin_time.getText().toString()+":00";
        amUserInformationAC.end_time1 = tv_end_time.getText().toString()+":00";
        amUserInformationAC.user_type1 = 3;
        amUserInformationAC.lockNum = lockNum;
        setResult(RESULT_OK);
        finish();
        break;
      case R.id.tv_open_num:
        OptionsPickerView picker = new OptionsPickerView.Builder(PermissionsTemporaryModifyAC.this, new OptionsPickerView.OnOptionsSelectListener() {
          @Override
          public void onOptionsSelect(int options1, int option2, int options3, View v) {
            // options1 is an index into list, and map turns that label into its count: '3次' gives
            // 3 and '不限次数' gives 0.
            lockNum = map.get(list.get(options1));
            tvOpenNum.setText(list.get(options1));
          }

        }).setTitleText("请选择").build();
        picker.setPicker(list);//一条数据
        picker.show();
        break;
    }
  }

  /**
   * Checks a candidate time dateTime against three bounds parsed with 'yyyy-MM-dd HH:mm':
   * dateTime1 (end), dateTime2 (begin) and dateTime3 (begin label text). The result depends on
   * species and p; for p = 2 the candidate must be later than both begin values, and with species
   * 2 also earlier than the end. A parse failure, a species other than 1 or 2, or a p other than 1
   * or 2 returns false. For example, with species 1 and a begin label of 08:00, a candidate of
   * 07:30 that day returns false.
   */
  public boolean getDate(String dateTime, String dateTime1, String dateTime2, String dateTime3, int p) {

    boolean flag = false;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    try {
      Date date_sow1 = sdf.parse(dateTime);//新的用户时间
      Date date_sow2 = sdf.parse(dateTime1);//当前结束时间
      Date date_sow3 = sdf.parse(dateTime2);//当前开始时间
      Date date_sow4 = sdf.parse(dateTime3);//待修改开始时间
      Log.v("数据1",date_sow1.getTime()+"");
      Log.v("数据2",date_sow2.getTime()+"");
      Log.v("数据3",date_sow3.getTime()+"");
      Log.v("数据4",date_sow4.getTime()+"");
      // For species 1 and p = 2 the end bound dateTime1 is not compared, so any end later than
      // both begin values passes.
      if (species==1) {
        if(p==1){
          if (date_sow1.getTime()>date_sow2.getTime()&&date_sow1.getTime()<date_sow4.getTime()) {
            flag = true;
          }
        }
        else if(p==2){
          if (date_sow1.getTime()>date_sow3.getTime()&&date_sow1.getTime()>date_sow4.getTime()) {
            flag = true;
          }
        }
      }
      else if (species==2) {
        if(p==1) {
          if (date_sow1.getTime() > date_sow2.getTime() && date_sow1.getTime() < date_sow3.getTime()&&date_sow1.getTime() <date_sow4.getTime()) {
            flag = true;
          }
        }
        else if(p==2){
          if (date_sow1.getTime() < date_sow2.getTime() && date_sow1.getTime() > date_sow3.getTime()&&date_sow1.getTime() >date_sow4.getTime()) {
            flag = true;
          }
        }
      }
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return flag;
  }
}
