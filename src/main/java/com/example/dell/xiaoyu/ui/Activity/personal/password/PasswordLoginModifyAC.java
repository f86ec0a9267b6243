/*
 * Changes the logged-in user's password. PasswordLoginModify checks the two password fields and
 * passes the first to GetPasswordLoginModify, which encrypts it with AESUtil and POSTs it to the
 * user/updateUserPwd endpoint with the user id and either an email or a phone number.
 * MyStringCallback reads the JSON reply. On retCode 200 a ConformDialog asks the user to log in
 * again; confirming clears the stored and in-memory session fields and opens MainActivity. The
 * loading dialog shown before the request is cancelled in both callbacks, so init must run before
 * any request.
 */
package com.example.dell.xiaoyu.ui.Activity.personal.password;

import android.content.Intent;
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
import com.example.dell.xiaoyu.tools.PwdCheckUtil;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.Login.MainActivity;
import com.example.dell.xiaoyu.ui.other.ConformDialog;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 修改密码
 */
public class PasswordLoginModifyAC extends BaseActivity {


    @BindView(R.id.cb_m_pw_visible)
    CheckBox cbMPwVisible;
    @BindView(R.id.cb_m_pw_visible2)
    CheckBox cbMPwVisible2;
    @BindView(R.id.ed_mobile)
    EditText ed_mobile;
    @BindView(R.id.ed_mobile_code)
    EditText ed_mobile_code;
    @BindView(R.id.btn_ok)
        Button btn_ok;
    private ShapeLoadingDialog shapeLoadingDialog;
    private SharedPreferencesHelper sharedPreferencesHelper;
    public String password;


    /**
     * Handles both bound click targets. The back view closes the screen. btn_ok runs the checks
     * below in order and sends the request only when every check passes.
     */
    @OnClick({R.id.btn_ok,R.id.password_login_modify_back})
    public void PasswordLoginModify(View view){
        switch(view.getId()){
            case R.id.password_login_modify_back:
                finish();
                break;
            case R.id.btn_ok:
                // Checks run in order and the first failure shows a toast. The order is: either
                // field empty, first field shorter than 8, fields differ, longer than 20, then
                // PwdCheckUtil.isLetterDigit. For example, "abc12345" typed into both fields has
                // length 8, matches, and reaches the letter-digit check.
                if(ed_mobile.getText().toString().length()==0||ed_mobile_code.getText().toString().length()==0){
                    Toast.makeText(this,"密码不能为空",Toast.LENGTH_SHORT).show();


                }else if(ed_mobile.getText().toString().length()<8){
                    Toast.makeText(this,"密码长度不能低于8位",Toast.LENGTH_SHORT).show();


                }else if(!ed_mobile.getText().toString().equals(ed_mobile_code.getText().toString())){
                    Toast.makeText(this,"两次输入密码不一致",Toast.LENGTH_SHORT).show();


                }else if(ed_mobile.getText().toString().length()>20){
                    Toast.makeText(this,"密码长度不能大于20位",Toast.LENGTH_SHORT).show();


                }else if(!PwdCheckUtil.isLetterDigit(ed_mobile.getText().toString())){
                    Toast.makeText(this,"账户密码必须由8-20位字母和数字组合",Toast.LENGTH_SHORT).show();


                }else{
                    GetPasswordLoginModify(ed_mobile.getText().toString());
                }


                break;
        }
    }



    @Override
    protected void init() {
        // Both objects created here are used later by GetPasswordLoginModify and the success
        // dialog, so init has to run before any click reaches btn_ok.
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(PasswordLoginModifyAC.this)
                .loadText("加载中...")
                .build();
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");

        // Each checkbox switches only its own field between plain and masked text. The field keeps
        // its content; only the display changes.
        cbMPwVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ed_mobile.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ed_mobile.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // 光标移到末尾
                ed_mobile.setSelection(ed_mobile.getText().length());
            }
        });
        cbMPwVisible2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ed_mobile_code.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ed_mobile_code.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // 光标移到末尾
                ed_mobile_code.setSelection(ed_mobile_code.getText().length());
            }
        });
    }
    /**
     * 修改密码
     */
    public void GetPasswordLoginModify(String pawssword) {
        shapeLoadingDialog.show();
        // Decodes a Base64 literal into the key string that is handed to AESUtil together with the
        // mode name "ECB".
        String SECRET_KEY = new String(Base64.decode("eXVxaWRhdGE=".getBytes(), Base64.DEFAULT));//用于AES加密的key

        String encryptedPassword = AESUtil.AES_Encrypt(pawssword,SECRET_KEY,"ECB");
        Map<String, String> maps = new HashMap<>();
        StringBuilder urlBuilder = new StringBuilder();
        // NetField.TESTSERVICES is filled with the endpoint path. The parameters are not appended
        // to this URL; they travel as the POST body through params(maps).
        String url = String.format(NetField.TESTSERVICES, "user/updateUserPwd?");

        urlBuilder.append(url);
        // account_type 1 sends the email saved under "user_account" in the "gestures" preferences.
        // Any other value sends the in-memory user_phone as mobilePhone.
        if (account_type == 1) {
            maps.put("email", sharedPreferencesHelper.getStringSharedPreference("user_account", ""));
        } else {
            maps.put("mobilePhone", user_phone);
        }

        maps.put("password", encryptedPassword);
        maps.put("userId", user_id);

        Log.v("发送:", urlBuilder.toString());
        // The loginToken header carries equipment_id. The id 100 given here comes back as the id
        // argument of both callback methods.
        OkHttpUtils.post()
                .params(maps)
                .addHeader("loginToken", equipment_id)
                .url(urlBuilder.toString())
                .id(100)
                .build()
                .execute(new PasswordLoginModifyAC.MyStringCallback());

    }
    /**
     * 回调
     */
    private class MyStringCallback extends StringCallback {
        /**
         * On a network failure the user sees a generic toast and the loading dialog is closed so
         * the screen stays usable.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            Log.v("修改密码失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(PasswordLoginModifyAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            shapeLoadingDialog.cancel();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("修改密码成功返回值", response.toString() + "++++" + id);
            // getString, getInt and getJSONObject throw if a key is missing. Any such failure
            // lands in the catch below, and the loading dialog is still cancelled after it.
            try {
                JSONObject jsonObject = new JSONObject(response);
                String message = jsonObject.getString("message");
                int retCode = jsonObject.getInt("retCode");
                JSONObject jsonresult = jsonObject.getJSONObject("data");
                if (retCode == 200) {
                    // On success the confirm action resets user_id, user_name and user_phone, both
                    // in preferences and in the BaseActivity statics. It also clears the
                    // enterprise statics and the two net_address preferences, so the next screen
                    // starts logged out.
                    new ConformDialog(PasswordLoginModifyAC.this, "提示", "修改成功，请重新登录") {
                        @Override
                        public void ok() {
                            Intent intent = new Intent(PasswordLoginModifyAC.this, MainActivity.class);
                            BaseActivity.closeAll();
                            startActivity(intent);
                            sharedPreferencesHelper.put("user_id", "");
                            sharedPreferencesHelper.put("user_name", "");
                            sharedPreferencesHelper.put("user_phone", "");
                            BaseActivity.user_id = "";
                            BaseActivity.user_phone = "";
                            BaseActivity.user_name = "";
                            BaseActivity.enterprise_name = "";
                            BaseActivity.enterprise_id = "";
                            sharedPreferencesHelper.put("net_address_t", "");
                            sharedPreferencesHelper.put("net_address_e", "");
                            dismiss();
                        }
                    }.show();
                } else if (retCode == 500103) {
                    // retCode 500103 reads offlineTime from the data object and passes it to
                    // Offline.LoginOffline.
                    String time = jsonresult.getString("offlineTime");
                    Offline.LoginOffline(PasswordLoginModifyAC.this, time);
                } else {
                    Toast.makeText(PasswordLoginModifyAC.this, message.toString(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after both the handled branches and the catch, so the loading dialog closes
            // whatever the reply was.
            shapeLoadingDialog.cancel();

        }
    }
    @Override
    protected int getLayout() {
        return R.layout.password_login_modify_ac;
    }

    @Override
    protected void unInit() {

    }


}
