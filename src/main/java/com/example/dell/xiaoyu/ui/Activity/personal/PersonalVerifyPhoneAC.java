/*
 * Asks the user to re-enter their login password before opening the phone page. The next button is
 * enabled only while the password field has text, and the checkbox toggles whether that text is
 * shown in plain form. On submit, the password is AES-encrypted and posted to user/getUserPwd
 * together with the user id and either the stored email or the phone number, depending on the
 * account type. The loading dialog is shown before the request and dismissed in both callbacks. A
 * 200 reply opens PersonalPhoneAC with the typed password, 500103 hands off to Offline, and any
 * other code shows the server message.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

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

public class PersonalVerifyPhoneAC extends BaseActivity {

    @BindView(R.id.cb_v_pw_visible)
    CheckBox cbVPwVisible;
    @BindView(R.id.et_paws)
    EditText et_paws;
    @BindView(R.id.btn_next)
    Button btn_next;
    /**
     * Shown by GetPersonalVerifyPhone and cancelled in both paths of MyStringCallback, so each
     * request opens and closes it once.
     */
    private ShapeLoadingDialog shapeLoadingDialog;
    private SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    protected void init() {
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(this).loadText("加载中...").build();
        // Preferences file "gestures"; its "user_account" entry is sent as the email when
        // account_type is 1.
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
        addTextChangedListener();
        // The watcher only fires on edits, so this first call is what disables the button while
        // the field starts out empty.
        yes_no_lick();

        cbVPwVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //如果选中，显示密码
                    et_paws.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    //否则隐藏密码
                    et_paws.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                // Changing the transformation method moves the caret, so it is put back at the end
                // of the text.
                et_paws.setSelection(et_paws.getText().length());
            }
        });
    }

    @OnClick({R.id.btn_next, R.id.et_paws, R.id.personal_verify_phone_find_pwd, R.id.personal_verify_phone_back})
    public void PersonalVerifyPhone(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Guards the request even if a click reaches here with an empty field.
                if (et_paws.getText().toString().length() == 0) {//密码
                    Toast.makeText(this, "请输入登录密码", Toast.LENGTH_SHORT).show();
                } else {
                    // user_id and user_phone are inherited fields; the raw text is passed in and
                    // encrypted inside the method.
                    GetPersonalVerifyPhone(user_id, user_phone, et_paws.getText().toString());
                }
                break;
            case R.id.personal_verify_phone_find_pwd://忘记密码
                Intent intent = new Intent(PersonalVerifyPhoneAC.this, FindPwdTypeAC.class);
                Bundle bundle = new Bundle();
                // FindPwdTypeAC receives 1 under the key "type".
                bundle.putInt("type", 1);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.personal_verify_phone_back://返回
                finish();
                break;
        }
    }


  /*
    * 验证登录密码和手机号码
    * */

    public void GetPersonalVerifyPhone(String userId, String mobilePhone, String password) {
        shapeLoadingDialog.show();

        // The key string is Base64-decoded with the DEFAULT flag and the bytes are turned into a
        // String with the platform charset; that String is the AES key.
        String pwd = new String(android.util.Base64.
                decode("AES_KEY_PLACEHOLDER".getBytes(), android.util.Base64.DEFAULT));
        // Only this encrypted value is sent; the plain password never goes into the request
        // parameters.
        String ENPwd = AESUtil.AES_Encrypt(password, pwd, "ECB");

        Map<String, String> params = new HashMap<>();
        String name = "user/getUserPwd?";
        // The endpoint name is formatted into the NetField.TESTSERVICES template.
        String url = String.format(NetField.TESTSERVICES, name);
        params.put("userId", userId);
        // When account_type is 1, the email from preferences is sent instead of mobilePhone, and
        // the mobilePhone argument is ignored.
        if (account_type == 1) {
            params.put("email", sharedPreferencesHelper.getStringSharedPreference("user_account", ""));
        } else {
            params.put("mobilePhone", mobilePhone);
        }
        params.put("password", ENPwd);
        Log.v("发送:", url);
        // equipment_id goes in the loginToken header; request id 100 comes back as the id argument
        // of both callbacks.
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
    }

    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            Log.v("验证登录密码失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(PersonalVerifyPhoneAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            shapeLoadingDialog.cancel();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("验证登录密码成功返回值", response.toString() + "++++" + id);
            try {
                // The "data" object is read before retCode is checked. If it is missing or not an
                // object, this throws, the catch only prints the trace, and no navigation or toast
                // happens.
                JSONObject json = new JSONObject(response);
                String message = json.getString("message");
                int retCode = json.getInt("retCode");
                JSONObject data = json.getJSONObject("data");
                if (retCode == 200) {
                    Intent intent = new Intent(PersonalVerifyPhoneAC.this, PersonalPhoneAC.class);
                    Bundle bundle = new Bundle();//创建Bundle对象
                    //传入变量
                    bundle.putString("password", et_paws.getText().toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (retCode == 500103) {//判断账号是否别登陆
                    // offlineTime is taken from data and only read for code 500103.
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(PersonalVerifyPhoneAC.this, offlineTime);
                } else {
                    Toast.makeText(PersonalVerifyPhoneAC.this, "" + message.toString(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Placed after the try/catch, so the dialog closes even when parsing throws.
            shapeLoadingDialog.cancel();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.personal_verify_phone_ac;
    }

    @Override
    protected void unInit() {

    }

    //登录密码是否为空正确
    private void addTextChangedListener() {
        // Only onTextChanged acts; it re-evaluates the button state after every edit, including
        // deletions back to empty.
        et_paws.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                yes_no_lick();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //按钮是否可点击
    private void yes_no_lick() {
        // Length is never negative, so exactly one branch runs: 0 disables the button and 1 or
        // more enables it.
        if (et_paws.getText().length() == 0) {
            btn_next.setEnabled(false);
        } else if (et_paws.getText().length() > 0) {
            btn_next.setEnabled(true);
        }
    }
}
