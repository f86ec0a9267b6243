/*
 * Login-password check screen: the user types the current password, can toggle it visible, and the
 * next button AES-encrypts it and posts it with the user id and either the stored email or the
 * phone number. init builds the loading dialog and a preferences helper on the "gestures" file,
 * then wires the text watcher and the visibility toggle; each edit re-runs yes_no_lick so the next
 * button is enabled only while the field has text. MyStringCallback closes the dialog after the
 * request and opens PasswordLoginModifyAC on retCode 200, hands 500103 to Offline, or toasts the
 * server message.
 */
package com.example.dell.xiaoyu.ui.Activity.personal.password;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.AESUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.Login.FindPwdTypeAC;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Description:登录安全验证页面
 */

public class PasswordValidationAC extends BaseActivity {

    @BindView(R.id.cb_v_pw_visible)
    CheckBox cbVPwVisible;  //是否显示密码
    @BindView(R.id.et_paws)
    EditText et_paws;   //密码
    @BindView(R.id.btn_next)
    Button btn_next;    //下一步按钮

    /**
     * Shown when the request starts and cancelled in both callback paths, so it never outlives a
     * request.
     */
    private ShapeLoadingDialog shapeLoadingDialog;
    /**
     * Only read in GetPersonalVerifyPhone, for the "user_account" email when account_type is 1.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;


    @Override
    protected int getLayout() {
        return R.layout.personal_verify_phone_ac;
    }

    @Override
    protected void init() {
        shapeLoadingDialog= new ShapeLoadingDialog.Builder(this).loadText("加载中...").build();
        // 初始化 SharedPreferencesHelper
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");

        addTextChangedListener();
        // Run once here so the button starts disabled on an empty field; the watcher only reacts
        // to later edits.
        yes_no_lick();

        cbVPwVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    //选择状态 显示明文--设置为可见的密码
                    et_paws.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    //默认状态 隐藏密码
                    et_paws.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Swapping the transformation method can move the cursor, so it is put back at the
                // end of the text.
                et_paws.setSelection(et_paws.getText().length());
            }
        });
    }

    @Override
    protected void unInit() {

    }

    /**
     * One handler for four views; et_paws is bound to it but has no case, so a tap on the field
     * falls through and does nothing.
     */
    @OnClick({R.id.personal_verify_phone_back, R.id.btn_next, R.id.personal_verify_phone_find_pwd,R.id.et_paws})
    public void PersonalVerifyPhone(View view) {
        switch (view.getId()) {
            //返回
            case R.id.personal_verify_phone_back:
                finish();
                break;

            //下一步
            case R.id.btn_next:
                // The button is already disabled while the field is empty, so this toast is a
                // second guard.
                if(et_paws.getText().toString().length()==0){
                    Toast.makeText(this,"请输入登录密码",Toast.LENGTH_SHORT).show();
                }else {
                    GetPersonalVerifyPhone(et_paws.getText().toString());
                }

                break;

            //忘记密码
            case R.id.personal_verify_phone_find_pwd:
                Intent intent = new Intent(PasswordValidationAC.this,FindPwdTypeAC.class);
                Bundle bundle=new Bundle();
                // FindPwdTypeAC receives type 1 as the "type" extra.
                bundle.putInt("type",1);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

        }
    }

    //验证登录密码接口
    public void GetPersonalVerifyPhone(String password){
        shapeLoadingDialog.show();
        // The Base64 constant is decoded into the text used as the AES key on the next line.
        String Real_key = new String(Base64.decode("eXVxaWRhdGE=".getBytes(), Base64.DEFAULT));
        // Only the encrypted form of the password goes into the request parameters.
        String pwd = AESUtil.AES_Encrypt(password, Real_key,"ECB");

        Map<String, String> params = new HashMap<String, String>();
        String url = String.format(NetField.TESTSERVICES, "user/getUserPwd?" );
        params.put("userId",user_id);

        // account_type 1 identifies the user by the email saved under "user_account" (empty string
        // if absent); any other value sends user_phone.
        if(account_type==1) {//传入邮箱
            params.put("email", sharedPreferencesHelper.getStringSharedPreference("user_account", ""));
        }else{
            params.put("mobilePhone",user_phone);
        }
        params.put("password",pwd);

        Log.v("发送:",url);
        // The request id 100 is passed back as the id argument of the callback, where it is only
        // logged.
        OkHttpUtils.post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
    }

    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e,int id) {
            Log.v("验证登录密码失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(PasswordValidationAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            shapeLoadingDialog.cancel();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("验证登录密码成功返回值", response.toString() + "++++" + id);
            try {
                JSONObject json = new JSONObject(response);
                String message = json.getString("message");
                int retCode = json.getInt("retCode");
                // data is read before retCode is checked, so a reply without a "data" object
                // throws into the catch: no navigation and no toast, but the dialog still closes
                // below.
                JSONObject data = json.getJSONObject("data");

                if (retCode == 200) {
                    Intent intent = new Intent(PasswordValidationAC.this, PasswordLoginModifyAC.class);
                    startActivity(intent);
                } else if(retCode==500103){
                    // Only this branch uses data, taking the offlineTime string from it for
                    // Offline.LoginOffline.
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(PasswordValidationAC.this,offlineTime);
                } else {
                    Toast.makeText(PasswordValidationAC.this, message.toString(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Placed after the try so the dialog closes even when parsing fails.
            shapeLoadingDialog.cancel();
        }
    }

    private void addTextChangedListener() {
        et_paws.addTextChangedListener(new TextWatcher() {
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
    }

    private void yes_no_lick(){
        // Length is never negative, so the else-if behaves as a plain else.
        if(et_paws.getText().length()==0){
            btn_next.setEnabled(false);
        }else if(et_paws.getText().length()>0){
            btn_next.setEnabled(true);
        }
    }

}
