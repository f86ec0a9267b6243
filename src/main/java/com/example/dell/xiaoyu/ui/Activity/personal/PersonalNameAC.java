/*
 * Lets the user change their nickname. The current name arrives in the intent extras and is shown
 * in a filtered text box, and on confirmation the new name is posted to the server. onCreate fills
 * the box and init builds the loading dialog; PersonalName checks the length before
 * GetPersonalName sends the request, and MyStringCallback reads the reply. On success the new name
 * is copied into BaseActivity's static user_name and into the "gestures" preferences before the
 * screen closes. A 500103 code hands control to Offline.LoginOffline with the offline time from
 * the reply.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.InputCheckUtils;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置个人名字
 */

public class PersonalNameAC extends BaseActivity {

    /**
     * Name passed in through the intent under "user_name"; it seeds the text box and is not
     * updated when the user edits.
     */
    public String user_name;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.toolbar_btn)
    ImageView toolbar_btn;
    @BindView(R.id.btn_right)
    Button btn_right;

    private SharedPreferencesHelper sharedPreferencesHelper;
    private ShapeLoadingDialog shapeLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();

        user_name = bundle.getString("user_name");

        Log.v("名字", user_name);

        // The views are used right after super.onCreate, so they must already be bound by then;
        // the cursor is then placed at the end of the name.
        et_name.setText(user_name);
        et_name.setSelection(user_name.length());
        et_name.requestFocus();

        setProhibitEmoji(et_name);

        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
    }


    @OnClick({R.id.btn_right, R.id.toolbar_btn})
    public void PersonalName(View view) {
        switch (view.getId()) {
            case R.id.btn_right:
                //完成
                if (et_name.getText().toString().trim().length() == 0) {

                    Toast.makeText(this,"昵称为1-12个字",Toast.LENGTH_SHORT).show();
                }else if(et_name.getText().length() > 12){
                    Toast.makeText(this,"昵称为1-12个字",Toast.LENGTH_SHORT).show();

                } else {

                    // The raw text, surrounding spaces included, is what gets sent.
                    GetPersonalName(user_id, et_name.getText().toString());
                }
                break;
            case R.id.toolbar_btn:
                finish();
                break;
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.personal_name_ac;
    }

    @Override
    protected void init() {
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(this)
                .loadText("加载中...")
                .build();
    }

    /**
     * 修改个人名字
     */
    public void GetPersonalName(String user_id, String user_name) {
        // The dialog stays up until one of the reply paths cancels it.
        shapeLoadingDialog.show();

        Map<String, String> params = new HashMap<>();

        // String.format inserts the request path into the NetField.TESTSERVICES pattern.
        String url = String.format(NetField.TESTSERVICES, "user/updateUserInfo?");
        params.put("userId", user_id);
        params.put("userName", user_name);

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

    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            //失败返回值
            Log.v("修改名称失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(PersonalNameAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            shapeLoadingDialog.cancel();
        }

        @Override
        public void onResponse(String response, int id) {
            //成功返回值
            Log.v("修改名称成功返回值", response.toString() + "++++" + id);

            try {
                JSONObject jsonObject = new JSONObject(response);

                int data = jsonObject.getInt("retCode");
                String messages = jsonObject.getString("message");
                // The reply must carry retCode, message and a data object; if any is missing, a
                // JSONException jumps to the catch block, which only prints the stack trace.
                JSONObject data1 = jsonObject.getJSONObject("data");

                if (data == 200) {
                    Toast.makeText(PersonalNameAC.this, "修改成功", Toast.LENGTH_SHORT).show();
                    // The saved name is read from the box again when the reply arrives, not taken
                    // from the value that was sent.
                    BaseActivity.user_name = et_name.getText().toString();
                    sharedPreferencesHelper.put("user_name", et_name.getText().toString());
                    shapeLoadingDialog.cancel();
                    finish();
                }else if (data == 500103) {
                    // Code 500103 carries offlineTime inside data, which is passed on together
                    // with this activity.
                    String offlineTime = data1.getString("offlineTime");
                    Offline.LoginOffline(PersonalNameAC.this,offlineTime);
                } else {
                    Toast.makeText(PersonalNameAC.this, messages.toString(), Toast.LENGTH_SHORT).show();
                    shapeLoadingDialog.cancel();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置输入过滤器，禁止输入表情符号和特殊字符
     */

    public void setProhibitEmoji(EditText editText) {
        // setFilters replaces any filters the box already had. The emoji filter runs first, and
        // its output goes through the special-character filter.
        InputFilter[] filters = {InputCheckUtils.getInputFilterProhibitEmoji(this), InputCheckUtils.getInputFilterProhibitSP(this)};
        editText.setFilters(filters);

    }


    @Override
    protected void unInit() {

    }
}
