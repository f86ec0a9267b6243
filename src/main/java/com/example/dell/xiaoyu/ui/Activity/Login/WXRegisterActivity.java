/*
 * Completes registration for a user who signed in with WeChat: the WeChat name, avatar and openId
 * arrive as intent extras, and the user adds a phone number and a verification code. Clicking the
 * code button starts a 60-second countdown and posts a code request. Clicking register posts the
 * phone, code and WeChat fields to the registration endpoint. Both requests share
 * MyStringCallback, which records TAG when it is constructed, so only the registration reply
 * stores user_id, sets the push alias and opens HomeFragmentAC. Text watchers and the checkbox run
 * yes_no_lick to keep the register button enabled only while it can be used.
 */
package com.example.dell.xiaoyu.ui.Activity.Login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.CountDownUtil;
import com.example.dell.xiaoyu.tools.JudgeFormat;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;
import com.example.dell.xiaoyu.ui.view.ClearableEditText;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 微信登录注册
 */

public class WXRegisterActivity extends BaseActivity {

    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.ed_wx_mobile)
    ClearableEditText edWxMobile;//手机号
    @BindView(R.id.ed_wx_mobile_code)
    ClearableEditText edWxMobileCode;//验证码
    @BindView(R.id.btn_wx_code)
    TextView btnWxCode;//获取验证码
    @BindView(R.id.btn_wx_register)
    Button btnWxRegister;//注册
    /**
     * Titlebar控件
     */
    private Titlebar titlebar;
    private String userName;
    private String headImg;
    private String openId;
    /**
     * Kind of the latest request: 1 for a code request, 2 for registration. Both share one
     * callback class and id, so each callback keeps the value it had when the request was sent.
     */
    private int TAG;
    private SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    protected void init() {
        titlebar = findViewById(R.id.titlebar);
        titlebar.setActivity(this);
        titlebar.setDefaultBackground();
        // getExtras() is dereferenced without a check, so this screen must be started with an
        // extras bundle; missing keys just leave the fields null.
        userName = getIntent().getExtras().getString("userName");//名字
        headImg = getIntent().getExtras().getString("headImg");//头像
        openId = getIntent().getExtras().getString("openId");//openId
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
    }


    @Override
    protected void unInit() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_wx_registe;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views used below must already be bound when super.onCreate returns, otherwise adding
        // listeners here throws a NullPointerException.
        super.onCreate(savedInstanceState);
        edWxMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Exactly 11 characters makes the code button clickable; 10 or 12 makes it
                // unclickable again.
                if (charSequence.length() == 11) {
                    btnWxCode.setClickable(true);
                    edWxMobile.requestFocus();
                } else {
                    btnWxCode.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });
        addTextChangedListener();
        yes_no_lick();
    }


    @OnClick({R.id.btn_wx_code, R.id.btn_wx_register, R.id.wx_tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_wx_code://获取验证码
                // Each click builds a fresh countdown on the button for 60000 ms (60 s), then
                // sends the request; the phone number is not format-checked on this path.
                CountDownUtil countDownUtil = new CountDownUtil(btnWxCode);
                countDownUtil.setCountDownMillis(60000L)
                        .setCountDownColor(R.color.green_9E, R.color.tab_tv_normal)
                        .start();
                getCode();
                break;
            case R.id.btn_wx_register://注册
                // Checks run in order, so an empty phone shows its message even when the code is
                // also empty; the format check runs only when both are filled.
                if (edWxMobile.getText().toString().length() == 0) {
                    Toast.makeText(WXRegisterActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (edWxMobileCode.getText().toString().length() == 0) {
                    Toast.makeText(WXRegisterActivity.this, R.string.hint_input_verify_code, Toast.LENGTH_SHORT).show();
                } else if (!JudgeFormat.checkPhone(edWxMobile.getText().toString())) {
                    Toast.makeText(WXRegisterActivity.this, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    getPersonalRegister(edWxMobile.getText().toString(), edWxMobileCode.getText().toString());
                }
                break;
            case R.id.wx_tv_agreement://用户协议
                Intent intent_in = new Intent(this, UserAgreementAC.class);
                intent_in.putExtra("TAG", "1");
                startActivity(intent_in);

                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Must be set before the callback is constructed, because the callback copies TAG into its
        // kind field at construction.
        TAG = 1;
        String url = String.format(NetField.ENTERPRISE, "helpInterface/getMessage?");
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", edWxMobile.getText().toString());
        // The type value is sent as-is and is not interpreted here.
        params.put("type", "7");
        OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .addHeader("loginToken", equipment_id)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    /**
     * 微信注册
     */
    public void getPersonalRegister(String phone, String verificationCode) {
        // Marks this request as registration so its callback takes the success branch.
        TAG = 2;
        // Uses a different base-URL template from the code request.
        String url = String.format(NetField.TESTSERVICES, "user/saveOpenIdAndUserInfo");
        Map<String, String> params = new HashMap<>();
        params.put("openId", openId);
        // The inherited equipment_id is sent both as a form field and as a header.
        params.put("loginToken", equipment_id);
        params.put("phone", phone);
        params.put("verificationCode", verificationCode);
        params.put("userName", userName);
        params.put("headImg", headImg);
        Log.v("发送:", url);
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
    }

    /**
     * This adds a second watcher to edWxMobile alongside the one in onCreate; both run on each
     * change.
     */
    private void addTextChangedListener() {
        edWxMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                yes_no_lick();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edWxMobileCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                yes_no_lick();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yes_no_lick();
            }
        });
    }

    /**
     * 注册按钮是否可点击
     */
    private void yes_no_lick() {
        // Only non-emptiness is checked here, e.g. phone "123" with code "1" and the box ticked
        // enables the button; the format check happens on click.
        if (edWxMobileCode.getText().length() != 0 && edWxMobile.getText().length() != 0 && checkbox.isChecked()) {
            btnWxRegister.setEnabled(true);
            btnWxRegister.setBackgroundResource(R.drawable.button_lick);
        } else {
            btnWxRegister.setEnabled(false);
            btnWxRegister.setBackgroundResource(R.mipmap.login_btn_no);
        }
    }

    /**
     * Handles replies to both request kinds; kind is fixed per instance, so a slow code reply
     * cannot be mistaken for a registration reply.
     */
    private class MyStringCallback extends StringCallback {
        /**
         * Example: getCode sets TAG to 1 and builds a callback with kind 1; a later registration
         * sets TAG to 2, but the earlier callback still has kind 1.
         */
        private final int kind = TAG;

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("注册失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(WXRegisterActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            // Runs for both request kinds; behaviour depends on TAG when the request was sent.
            Log.v("个人通讯成功，数据：", response.toString());
            try {
                JSONObject jsonObject = new JSONObject(response);
                String message = jsonObject.getString("message");
                int RetCode = jsonObject.getInt("retCode");
                // data must be a JSON object even on error replies; otherwise getJSONObject
                // throws, the catch below only prints the trace, and no message is shown.
                JSONObject data = jsonObject.getJSONObject("data");
                //注册
                if (RetCode == 200) {
                    // A successful code request (kind 1) produces no visible effect; only
                    // registration continues.
                    if (kind != 1) {
                        Toast.makeText(WXRegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                        //新增账号变为0
                        Intent intent = new Intent("wx_re_success");
                        sendBroadcast(intent);
                        user_id = data.getString("userId");
                        // user_id is written to the "gestures" preferences and to the inherited
                        // field, then used as the push alias.
                        sharedPreferencesHelper.put("user_id", user_id);
                        JPushInterface.setAlias(WXRegisterActivity.this, sequence, user_id); //设置别名
                        // Account type 0 is written both to preferences and to the inherited
                        // field.
                        sharedPreferencesHelper.put("account_type", 0);
                        account_type = 0;
                        Intent intent1 = new Intent(WXRegisterActivity.this, HomeFragmentAC.class);
                        startActivity(intent1);
                        finish();

                    }
                    //下线
                } else if (RetCode == 500103) {//下线
                    // This retCode hands the offlineTime from data to Offline.LoginOffline.
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(WXRegisterActivity.this, offlineTime);
                } else {
                    // Any other retCode shows the server's message text.
                    Toast.makeText(WXRegisterActivity.this, message.toString(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
