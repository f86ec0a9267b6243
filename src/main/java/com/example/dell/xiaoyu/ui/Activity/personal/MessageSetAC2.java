/*
 * Lets the user pick the start and end of the message-reminder window, starting from the HH:mm
 * times that MessageSetAC passes in as "startTime" and "endTime". Each time field opens a shared
 * DatePickDialog in hour-minute mode, and its confirm handler keeps the start no later than the
 * end. Confirming posts the window with reminders on. On a 200 reply, the window and an "on"
 * status are saved in the "gestures" preferences under user_id-prefixed keys, and the activity
 * finishes with RESULT_OK so the caller reloads them.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class MessageSetAC2 extends BaseActivity {
    @BindView(R.id.tv_begin_time)
    TextView tv_begin_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    /**
     * One dialog serves both fields. Each click replaces its confirm listener, so the field tapped
     * last decides which handler runs.
     */
    private DatePickDialog dialog;
    private String acc_msg_rec_start_at;
    private String acc_msg_rec_end_at;
    private String acc_msg_rec;
    private SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    protected void init() {
        sharedPreferencesHelper = new SharedPreferencesHelper(MessageSetAC2.this, "gestures");


        //设置dialog
        dialog = new DatePickDialog(this);
        // Both extras must be present, because getExtras() and the String casts assume the
        // launching Intent carried them.
        String startTime = (String) getIntent().getExtras().get("startTime");
        String endTime = (String) getIntent().getExtras().get("endTime");
        tv_begin_time.setText(startTime);
        tv_end_time.setText(endTime);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_message_set2;
    }

    /**
     * Unlike MessageSetAC.msgSwitch, the status sent is always "1", since MessageSetAC opens this
     * screen only while its switch is on.
     */
    public void MsgSwitch(String starTime, String endTime) {
        Map<String, String> params = new HashMap<>();
        // Kept so the callback can split it back into start and end; for example, "08:30-20:50".
        acc_msg_rec = starTime + "-" + endTime;
        params.put("msgStatus", "1");
        params.put("beginTime", starTime);
        params.put("endTime", endTime);
        params.put("userId", user_id);
        String url = String.format(NetField.TESTSERVICES, "user/updateRmation?");
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    /*实现回调*/
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            Log.v("消息失败返回值", call.toString() + "++++");
            Toast.makeText(MessageSetAC2.this, "网络异常", Toast.LENGTH_SHORT).show();
        }


        @Override
        public void onResponse(String response, int id) {
            Log.v("消息成功返回值", response.toString() + "++++" + id);
            try {
                JSONObject entity = new JSONObject(response);
                int retCode = entity.getInt("retCode");//状态
                JSONObject data = entity.getJSONObject("data");
                if (retCode == 200) {
                    // The flag value is not used, but a reply without a boolean flag throws here
                    // and is reported as a failed setting.
                    data.getBoolean("flag");
                    sharedPreferencesHelper.put(user_id + "account_msg_status", true);
                    // Uses the same fixed-offset split as MessageSetAC: characters 0 to 5 are the
                    // start and everything from 6 is the end. Each is saved with ":00" appended so
                    // MessageSetAC.setTime can strip it again.
                    sharedPreferencesHelper.put(user_id + "acc_msg_rec_start_at", acc_msg_rec.substring(0, 5) + ":00");
                    sharedPreferencesHelper.put(user_id + "acc_msg_rec_end_at", acc_msg_rec.substring(6, acc_msg_rec.length()) + ":00");
                    Toast.makeText(MessageSetAC2.this, "设置成功", Toast.LENGTH_SHORT).show();
                    // RESULT_OK is what makes MessageSetAC re-read preferences, and it is set only
                    // after the new values are stored.
                    setResult(RESULT_OK);
                    finish();
                } else if (retCode == 500103) {//帐号异常,请重新登陆
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(MessageSetAC2.this, offlineTime);
                } else {
                    Toast.makeText(MessageSetAC2.this, "设置失败", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(MessageSetAC2.this, "设置失败", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void unInit() {

    }

    @OnClick({R.id.tv_begin_time, R.id.tv_end_time, R.id.img_back, R.id.tv_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_begin_time:
                // The dialog is reconfigured on every tap because both fields share it.
                dialog.setYearLimt(5);
                dialog.setTitle("选择时间");
                dialog.setType(DateType.TYPE_HM);
                dialog.setOnChangeLisener(null);
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        // Date.toString() has the form EEE MMM dd HH:mm:ss zzz yyyy. With spaces
                        // removed, the day name, month and day fill indices 0 to 7, so indices 8
                        // to 13 hold the HH:mm part.
                        String format = date.toString().replaceAll(" ", "").substring(8, 13);
                        // Parsing both texts as HH:mm puts them on the same day, so getTime()
                        // compares only clock times.
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        try {
                            Date newTime = sdf.parse(format);
                            Date oldTime = sdf.parse(tv_end_time.getText().toString());

                            // If the new start is not before the current end, the end is reset to
                            // 23:59. For example, picking 21:00 while the end is 20:50 leaves
                            // 21:00-23:59.
                            if (oldTime.getTime() > newTime.getTime()) {
                                tv_begin_time.setText(format);

                            } else {
                                tv_begin_time.setText(format);
                                tv_end_time.setText("23:59");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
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
                        String format = date.toString().replaceAll(" ", "").substring(8, 13);
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        try {
                            Date oldTime = sdf.parse(tv_begin_time.getText().toString());
                            Date newTime2 = sdf.parse(format);
                            // An end equal to the start is accepted; an earlier end only shows a
                            // toast and keeps the old end.
                            if (newTime2.getTime() < oldTime.getTime()) {
                                Toast.makeText(MessageSetAC2.this, "超出开始权限时间", Toast.LENGTH_SHORT).show();
                            } else {
                                tv_end_time.setText(format);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_ok:
                // Sends whatever the two fields currently show; nothing is saved until the server
                // replies with 200.
                MsgSwitch(tv_begin_time.getText().toString(), tv_end_time.getText().toString());
                break;
        }
    }
}
