/*
 * Grants a group of members access to a group of devices in one request. The member picker
 * (request 1) and the device picker (request 2) return through onActivityResult, which fills
 * employees_id and Lock_list_id. The time-limit screen is started without a result; its choices
 * are read from addUserAC's fields and shown again in onRestart. The confirm button checks
 * members, devices and time limit in that order. BatchSet then posts the form, and
 * MyStringCallback handles the reply, closing the screen with RESULT_OK on success.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.DepartmentUsertCode;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.personal.AddUserAC;
import com.example.dell.xiaoyu.ui.Activity.personal.PermissionsUserAC;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class BatchAuthorizationAC extends BaseActivity {

    @BindView(R.id.swich_key)
    Switch swich_key;
    @BindView(R.id.tv_user)
    TextView tv_user;
    @BindView(R.id.tv_lock_num)
    TextView tv_lock_num;
    @BindView(R.id.tv_permissions)
    TextView tv_permissions;
    @BindView(R.id.ly_lock_num)
    LinearLayout ly_lock_num;
    @BindView(R.id.ly_key_time)
    LinearLayout ly_key_time;
    @BindView(R.id.bun_ok)
    Button bun_ok;

    @BindView(R.id.tv_user_num)
    TextView tv_user_num;
    @BindView(R.id.tv_dev_num)
    TextView tvDevNum;

    Titlebar titlebar;

    private AddUserAC addUserAC;
    /**
     * Device list from the device picker, sent as deviceCodes; starting empty keeps confirm
     * blocked until devices are chosen.
     */
    private String Lock_list_id = "";
    /**
     * Member ids, each followed by an underscore: ids 3 and 8 give "3_8_", which is sent as
     * memberIds with the trailing underscore kept.
     */
    private StringBuilder employees_id = new StringBuilder();
    private StringBuilder employees_name = new StringBuilder();
    private ShapeLoadingDialog shapeLoadingDialog;
    private Context context;
    /**
     * Current member selection; it is sent to the picker as "selecteds" and replaced by the list
     * the picker returns.
     */
    private List<DepartmentUsertCode> userSelected;
    private String code;

    /**
     * Sets up the titlebar and loading dialog, then resets the time-limit state in addUserAC so
     * earlier choices do not carry over. With permissions empty, confirm stays blocked until a
     * time limit is set.
     */
    @Override
    protected void init() {
        context = this;
        titlebar =  findViewById(R.id.titlebar);
        titlebar.setActivity(this);
        titlebar.setTvTitle("批量授权");
        titlebar.setDefaultBackground();
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(BatchAuthorizationAC.this).loadText("加载中...").build();

        addUserAC.user_type = 0;
        addUserAC.end_time = "";
        addUserAC.begin_time = "";
        addUserAC.weekly_setup = "";
        addUserAC.permissions = "";
        code = getIntent().getStringExtra("code");

        userSelected = new ArrayList<>();

    }

    /**
     * Only the two pickers are started for a result; onActivityResult matches them by request
     * codes 2 and 1.
     */
    @OnClick({R.id.ly_lock_num, R.id.ly_key_time, R.id.bun_ok, R.id.rl_user})
    public void lick(View v) {
        switch (v.getId()) {
            case R.id.ly_lock_num:
                //供选择的设备列表
                Intent intent2 = new Intent(context, UserNoLockAC.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("device_id", Lock_list_id);//锁列表
                intent2.putExtras(bundle2);
                startActivityForResult(intent2, 2);
                break;
            case R.id.ly_key_time:
                // master is set to 1 before PermissionsUserAC opens; that screen is started
                // without a result, and the time limit is then read from addUserAC in onRestart.
                master = 1;
                startActivity(new Intent(this,PermissionsUserAC.class));
                break;
            case R.id.bun_ok:
                // Checks run in the order members, devices, time limit, and only the first missing
                // one is reported. TextUtils.isEmpty accepts the StringBuilder as a CharSequence.
                if (TextUtils.isEmpty(employees_id)) {
                    Toast.makeText(this, "请选择成员", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(Lock_list_id)) {
                    Toast.makeText(this, "请选择设备", Toast.LENGTH_SHORT).show();
                } else if (addUserAC.permissions.length() == 0) {

                    Toast.makeText(this, "请选择时效限制", Toast.LENGTH_SHORT).show();
                } else {
                    BatchSet();

                }

                break;
            case R.id.rl_user:
                Intent intent= new Intent(context, SelectMustUserAC.class);
                Bundle bundle=new Bundle();
                bundle.putString("code",code);
                // max -1 and fromBatch true are passed to SelectMustUserAC along with the current
                // selection.
                bundle.putInt("max",-1);
                bundle.putBoolean("fromBatch",true);
                intent.putExtra("selecteds", (Serializable) userSelected);
                intent.putExtras(bundle);
                startActivityForResult(intent,1);
                break;
        }

    }

    /**
     * 批量设置锁的表单
     */
    private void BatchSet() {
        // Shows the loading dialog, which both MyStringCallback paths cancel, then logs the
        // choices and posts the batch form.
        shapeLoadingDialog.show();

        Log.v("数据","分配人:"+employees_id);
        Log.v("数据","分配权限:"+swich_key.isChecked());
        Log.v("数据","开始时间:"+addUserAC.begin_time);
        Log.v("数据","结束时间:"+addUserAC.end_time);
        Log.v("数据","星期:"+addUserAC.weekly_setup);
        Log.v("数据","开锁次数:"+addUserAC.lockNum);

        Map<String, String> map = new HashMap<String, String>();
        // NetField.ENTERPRISE is used as a format string, and the endpoint path, ending in '?',
        // fills its placeholder.
        String url = String.format(NetField.ENTERPRISE, "device/aKeyAuthorization203ForBle?");

        map.put("companyCode",enterprise_id);
        map.put("memberIds",employees_id.toString());
        // withGrants is "1" when the key switch is on, otherwise "0".
        if (swich_key.isChecked()) {
            map.put("withGrants","1");
        } else {
            map.put("withGrants","0");
        }

        map.put("deviceCodes",Lock_list_id);
        map.put("grantorId",user_id);

        // The time-limit keys depend on user_type. Type 1 sends fixed begin and end times with
        // weeklySetup and lockNum "0". Type 2 sends the weekly setup and time range with lockNum
        // "0". Type 3 sends the time range and lock count with weeklySetup "0". Any other value
        // adds none of these five keys.
        if (addUserAC.user_type == 1) {
            map.put("userType","1");
            map.put("weeklySetup","0");
            map.put("beginTime","2018-11-11 00:01:00");
            map.put("endTime","2018-11-11 00:23:00");
            map.put("lockNum","0");
        } else if (addUserAC.user_type == 2) {
            map.put("userType","2");
            map.put("weeklySetup",addUserAC.weekly_setup);
            map.put("beginTime",addUserAC.begin_time);
            map.put("endTime",addUserAC.end_time);
            map.put("lockNum","0");
        } else if (addUserAC.user_type == 3) {
            map.put("userType","3");
            map.put("weeklySetup","0");
            map.put("beginTime",addUserAC.begin_time);
            map.put("endTime",addUserAC.end_time);
            map.put("lockNum",String.valueOf(addUserAC.lockNum));
        }

        Log.v("发送:", url + "--" + map.toString());

        // Request id 100 is passed on to the callbacks, and the loginToken header comes from
        // equipment_id.
        OkHttpUtils.post().params(map).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback());
    }

    private class MyStringCallback extends StringCallback {

        /**
         * Only a toast is shown, so the selections stay on screen for another try.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            shapeLoadingDialog.cancel();
            Log.v("批量设置失败，失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(BatchAuthorizationAC.this.context, "网络异常", Toast.LENGTH_SHORT).show();
        }

        /**
         * Expects JSON with retCode, message and a data object. Code 200 shows the message, calls
         * Offline.CumulativeFrequency with 11, returns RESULT_OK and closes. Code 500103 passes
         * data.offlineTime to Offline.LoginOffline. Any other code shows the message.
         */
        @Override
        public void onResponse(String response, int id) {
            shapeLoadingDialog.cancel();
            Log.v("批量设置成功，返回值", response.toString());
            try {
                JSONObject json = new JSONObject(response);
                int retCode = json.getInt("retCode");
                String message = json.getString("message");

                // data is read before retCode is checked, so a reply without a data object goes to
                // the catch block and shows nothing, even with code 200.
                JSONObject data = json.getJSONObject("data");
                if (retCode == 200) {
                    Toast.makeText(BatchAuthorizationAC.this.context, message.toString(), Toast.LENGTH_SHORT).show();

                    Offline.CumulativeFrequency(BatchAuthorizationAC.this.context, 11);
                    setResult(RESULT_OK);
                    finish();
                } else if (retCode == 500103) {
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(BatchAuthorizationAC.this.context, offlineTime);
                } else {
                    Toast.makeText(BatchAuthorizationAC.this.context, message.toString(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void unInit() {

    }

    @Override
    protected int getLayout() {
        return R.layout.batch_authorization_ac;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent leaves all selections unchanged.
        if (data != null) {
            switch (requestCode) {
                case 1:
                    // Both builders are cleared first, so the returned list replaces the old
                    // selection instead of adding to it.
                    employees_id.delete(0, employees_id.length());
                    employees_name.delete(0, employees_name.length());
                    userSelected = (List<DepartmentUsertCode>) data.getSerializableExtra("selecteds");
                    if (userSelected.size() == 0) {
                        tv_user_num.setText("请选择");
                        tv_user.setText("成员");
                    } else {
                        // For members A (id 3) and B (id 8), this builds "3_8_" and "A,B,", and
                        // the label reads 成员(2).
                        for (int i = 0; i < userSelected.size(); i++) {
                            employees_id.append(userSelected.get(i).getUser_id()).append("_");
                            employees_name.append(userSelected.get(i).getTrue_name()).append(",");
                        }
                        // This branch has at least one member, so the names always end in a comma
                        // to drop: "A,B," becomes "A,B".
                        employees_name.deleteCharAt(employees_name.length() - 1);
                        tv_user_num.setText(employees_name.toString());
                        tv_user.setText("成员(" + userSelected.size() + ")");
                    }
                    break;
                case 2:
                    // The device count is shown even when the returned list is empty; in that case
                    // the names label falls back to 请选择.
                    tv_lock_num.setText("设备(" + data.getExtras().getInt("num") + ")");
                    Lock_list_id = data.getExtras().getString("Lock_list_id");
                    if(TextUtils.isEmpty(Lock_list_id)){
                        tvDevNum.setText("请选择");
                    }else{
                        tvDevNum.setText(data.getExtras().getString("tv_name"));
                    }

                    break;
            }
        }
    }

    /**
     * Refreshes the time-limit label from addUserAC.permissions whenever the screen comes back,
     * such as after PermissionsUserAC closes.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        tv_permissions.setText(addUserAC.permissions);
        Log.v("222222222", addUserAC.user_type + "--" + addUserAC.end_time + "--" + addUserAC.begin_time + "--" + addUserAC.weekly_setup + "--" + addUserAC.permissions + "--");
    }
}
