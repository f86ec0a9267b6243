/*
 * Shows and toggles the user's message-reminder setting and its allowed time window, stored per
 * user in the "gestures" preferences under keys prefixed with user_id. init reads the stored
 * window and switch state. Each switch change posts the status and the current window to the
 * server, and only a 200 reply writes the new status and window back to preferences. Tapping the
 * time row while the switch is on opens MessageSetAC2 to edit the window. When that screen returns
 * RESULT_OK, the window is reloaded from preferences, because MessageSetAC2 has already saved it
 * there.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class MessageSetAC extends BaseActivity {
    @BindView(R.id.img_back)
    ImageButton img_back;
    @BindView(R.id.sw_msg)
    Switch sw_msg;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_time_tip)
    TextView tvTimeTip;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String acc_msg_rec_start_at;
    private String acc_msg_rec_end_at;
    /**
     * The "start-end" string last sent by msgSwitch; the response callback splits it back into the
     * two stored times.
     */
    private String acc_msg_rec;
    private ShapeLoadingDialog shapeLoadingDialog;
    /**
     * Last value chosen by the switch, "1" or "0". The callback reads it to decide which boolean
     * to store, so it must be set before msgSwitch is called.
     */
    private String status;

    @Override
    protected void init() {
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(this)
                .loadText("加载中...").build();
        sharedPreferencesHelper = new SharedPreferencesHelper(MessageSetAC.this, "gestures");
        setTime();
        // The checked state is restored before the listener is attached, so restoring it sends no
        // request; with nothing stored, the switch starts on.
        sw_msg.setChecked(sharedPreferencesHelper.getbooleanSharedPreference(user_id + "account_msg_status", true));
        sw_msg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The branches differ only in the status sent and the text colours; the time
                // window is sent unchanged either way.
                if (isChecked) {
                    status = "1";

                 msgSwitch(acc_msg_rec_start_at,acc_msg_rec_end_at,status);
                    tvTime.setTextColor(getResources().getColor(R.color.textcolor));
                    tvTimeTip.setTextColor(getResources().getColor(R.color.textcolor));
                } else {
                    status = "0";
                    msgSwitch(acc_msg_rec_start_at,acc_msg_rec_end_at,status);
                    tvTime.setTextColor(getResources().getColor(R.color.tab_tv_normal));
                    tvTimeTip.setTextColor(getResources().getColor(R.color.tab_tv_normal));
                }
            }
        });
    }

    /**
     * msgStatus 是否接收消息提醒
     * beginTime 允许接受消息开始时间 如：8：30
     * endTime 允许接受消息结束时间 如：20：50
     */

    private void setTime() {
        // Stored values are HH:mm:ss; with nothing stored, the window defaults to 00:01:00 to
        // 23:59:00.
        acc_msg_rec_start_at = sharedPreferencesHelper.getStringSharedPreference(user_id + "acc_msg_rec_start_at", "00:01:00");
        // Dropping the last three characters turns "00:01:00" into "00:01", the HH:mm form that is
        // shown and sent to the server.
        acc_msg_rec_start_at = acc_msg_rec_start_at.substring(0, acc_msg_rec_start_at.length() - 3);
        acc_msg_rec_end_at = sharedPreferencesHelper.getStringSharedPreference(user_id + "acc_msg_rec_end_at", "23:59:00");
        acc_msg_rec_end_at = acc_msg_rec_end_at.substring(0, acc_msg_rec_end_at.length() - 3);
        tvTime.setText(acc_msg_rec_start_at + "-" + acc_msg_rec_end_at);
    }

    /**
     * Posts the reminder status and window for user_id, with the device id as loginToken.
     * MyStringCallback handles the reply asynchronously and reads acc_msg_rec and status as they
     * are when the reply arrives.
     */
    public void msgSwitch(String startTime,String endTime,String status) {
        Map<String, String> params = new HashMap<>();
        // For example, "08:30" and "20:50" give "08:30-20:50"; the callback relies on both parts
        // being five characters long.
        acc_msg_rec = startTime + "-" + endTime;
        params.put("msgStatus", status);
        params.put("beginTime", startTime);
        params.put("endTime", endTime);
        params.put("userId",user_id);
        // NetField.TESTSERVICES is a format string into which the endpoint path is inserted.
        String url = String.format(NetField.TESTSERVICES,"user/updateRmation?");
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
            Toast.makeText(MessageSetAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }


        @Override
        public void onResponse(String response, int id) {
            Log.v("消息成功返回值", response.toString() + "++++" + id);
            try {
                JSONObject entity = new JSONObject(response);
                // A reply without an integer retCode or a data object throws here, and the catch
                // reports it as a failed setting.
                int retCode = entity.getInt("retCode");//状态
                JSONObject data = entity.getJSONObject("data");
                if (retCode == 200) {
                    if (status.equals("1")) {
                        sharedPreferencesHelper.put(user_id+ "account_msg_status", true);
                    } else {
                        sharedPreferencesHelper.put(user_id + "account_msg_status", false);
                    }
                    // Splits acc_msg_rec at fixed offsets. For "08:30-20:50", characters 0 to 5
                    // give "08:30" and everything from 6 gives "20:50". Each is stored with ":00"
                    // appended to match the HH:mm:ss form that setTime strips.
                    sharedPreferencesHelper.put(user_id + "acc_msg_rec_start_at", acc_msg_rec.substring(0, 5) + ":00");
                    sharedPreferencesHelper.put(user_id + "acc_msg_rec_end_at", acc_msg_rec.substring(6, acc_msg_rec.length()) + ":00");
                } else if (retCode==500103){//帐号异常,请重新登陆
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(MessageSetAC.this, offlineTime);
                }else {
                    Toast.makeText(MessageSetAC.this, "设置失败", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(MessageSetAC.this, "设置失败", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void unInit() {

    }

    @Override
    protected int getLayout() {
        return R.layout.message_set_ac;
    }


    @OnClick({R.id.img_back, R.id.rl_tv_time})
    public void UserPermissions(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_tv_time:
                // The window can be edited only while reminders are on; otherwise the tap does
                // nothing.
                if (sw_msg.isChecked()){
                    Intent intent = new Intent(MessageSetAC.this, MessageSetAC2.class);
                    intent.putExtra("startTime",acc_msg_rec_start_at);
                    intent.putExtra("endTime",acc_msg_rec_end_at);
                    // Uses request code 1, but onActivityResult does not check it and reacts only
                    // to the result code.
                    startActivityForResult(intent, 1);
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Reloads from preferences rather than reading the result Intent, because
            // MessageSetAC2 stores the new window before setting RESULT_OK.
            setTime();

        }
    }
}
