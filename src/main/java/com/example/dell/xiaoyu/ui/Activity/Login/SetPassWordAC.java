/*
 * Collects a new password twice for the phone number passed in the intent, checks it, encrypts it
 * with AES in ECB mode and posts it to the user/saveUser path together with the phone and the
 * device id. init wires the show/hide toggles, the emoji filters and the text watchers, and all of
 * them keep the submit button enabled only while both fields hold text. onViewClicked runs the
 * checks and calls getPersonalRegister, and MyStringCallback handles the reply asynchronously. On
 * retCode 200 it stores the account in the "gestures" preferences, sets the push alias and opens
 * HomeFragmentAC.
 */
package com.example.dell.xiaoyu.ui.Activity.Login;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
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

import cn.jpush.android.api.JPushInterface;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.AESUtil;
import com.example.dell.xiaoyu.tools.DeviceUtils;
import com.example.dell.xiaoyu.tools.InputCheckUtils;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.PwdCheckUtil;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class SetPassWordAC extends BaseActivity {
    @BindView(R.id.ed_pasd)
    EditText ed_pasd;
    @BindView(R.id.ed_pasd_agian)
    EditText ed_pasd_agian;
    @BindView(R.id.btn_register_com)
    Button btnRegisterCom;
    @BindView(R.id.cb_set_pwd_visible)
    CheckBox cbSpwdVisible;
    @BindView(R.id.cb_set_pwd_visible2)
    CheckBox cbSpwdVisible2;
    /**
     * Read once in init from the "phone" extra, sent as mobilePhone and saved as user_account
     * after a successful reply.
     */
    private String phone;
    /**
     * Opened on the "gestures" preferences file, the same file UserAgreementAC reads its skip
     * flags from.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    protected void init() {
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
        // getExtras() is null when the intent carries no extras, so starting this screen without a
        // "phone" extra throws here.
        phone = getIntent().getExtras().getString("phone");
        // The device id is sent twice, as the loginToken form field and as the loginToken header.
        equipment_id = DeviceUtils.getUniqueId(this);

        cbSpwdVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示密码
                    ed_pasd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    //隐藏密码
                    ed_pasd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type can move the caret, so it is put back after the last
                // character.
                ed_pasd.setSelection(ed_pasd.getText().length());
            }
        });
        cbSpwdVisible2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示密码
                    ed_pasd_agian.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    //隐藏密码
                    ed_pasd_agian.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                ed_pasd_agian.setSelection(ed_pasd_agian.getText().length());
            }
        });
        // setFilters replaces the whole filter array, so any filter declared on these fields in
        // the layout (such as a maxLength) no longer applies.
        setProhibitEmoji(ed_pasd);
        setProhibitEmoji(ed_pasd_agian);
        addTextChangedListener();
        // Called once up front so the button starts disabled before any text-change event fires.
        yes_no_lick();
    }

    //禁止输入表情
    private void setProhibitEmoji(EditText editText) {
        editText.setFilters(new InputFilter[]{InputCheckUtils.getInputFilterProhibitArticle(this)});
    }

    /**
     * Sends a form-encoded POST with personalType fixed to "1", and returns before the reply
     * arrives. The only caller passes an empty verification code. Request id 100 is handed back to
     * the callback, which ignores it.
     */
    public void getPersonalRegister(String phone, String pwd, String code) {
        String urls = String.format(NetField.TESTSERVICES, "user/saveUser?");

        Map<String, String> map = new HashMap<>();
        map.put("personalType", "1");
        map.put("mobilePhone", phone);
        map.put("password", pwd);
        map.put("verificationCode", code);
        map.put("loginToken",equipment_id);
        Log.v("发送:", urls);

        OkHttpUtils.post()
                .params(map)
                .addHeader("loginToken", equipment_id)
                .url(urls)
                .id(100)
                .build()
                .execute(new MyStringCallback());
    }

    /**
     * OkHttpUtils delivers the reply here, and both methods touch the activity's views and
     * preferences.
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("注册失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(SetPassWordAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("个人通讯成功，数据：", response.toString());
            try {
                JSONObject jsonAll = new JSONObject(response);
                String message = jsonAll.getString("message");
                int retCode = jsonAll.getInt("retCode");
                // "data" is read before retCode is checked, so a reply without a data object (an
                // error reply included) throws, lands in the catch, and shows no toast.
                JSONObject data = jsonAll.getJSONObject("data");
                if (retCode == 200) {
                    // Only this branch writes to preferences. Saved values: phone as user_account,
                    // server userId as user_id, and 0 as account_type.
                    sharedPreferencesHelper.put("user_account", phone);

                    user_id = data.getString("userId");
                    sharedPreferencesHelper.put("user_id", user_id);
                    // The server's userId becomes the push alias, so pushes for this user reach
                    // this device.
                    JPushInterface.setAlias(SetPassWordAC.this,sequence, user_id);
                    sharedPreferencesHelper.put("account_type", 0);
                    // The in-memory account_type is kept equal to the stored one.
                    account_type = 0;

                    // finish() is not called, so this screen stays on the back stack beneath the
                    // home screen.
                    startActivity(new Intent(SetPassWordAC.this, HomeFragmentAC.class));
                } else if (retCode == 500103) {
                    // For retCode 500103 the server's offlineTime is passed on instead of showing
                    // the message.
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(SetPassWordAC.this, offlineTime);
                } else {
                    Toast.makeText(SetPassWordAC.this, message, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_set_pwd;
    }

    @Override
    protected void unInit() {

    }

    /**
     * Reached through the debounced listeners set up in SetPassWordAC_ViewBinding.
     */
    @OnClick({R.id.set_pwd_back, R.id.btn_register_com})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.set_pwd_back:
                finish();
                break;
            case R.id.btn_register_com:
                //两个密码相同时
                if (ed_pasd.getText().toString().equals(ed_pasd_agian.getText().toString())) {
                    // Together with the next test, this accepts lengths 8 to 16 inclusive: 8
                    // passes (>7), 16 passes (not >16), 7 or 17 show the toast.
                    if(ed_pasd.getText().toString().length()>7){
                        if(ed_pasd.getText().toString().length()>16){
                            Toast.makeText(this, "账户密码必须由8-20位字母和数字组合", Toast.LENGTH_SHORT).show();
                        }else{
                            if(PwdCheckUtil.isLetterDigit(ed_pasd.getText().toString())){
                                // The key is kept Base64-encoded and decoded into a String just
                                // before use. AESUtil.AES_Encrypt gets that string and the mode
                                // name "ECB", and the ciphertext it returns is what gets sent as
                                // the password.
                                String strKey="eXVxaWRhdGE=";
                                String KEY = new String(Base64.decode(strKey.getBytes(),Base64.DEFAULT));
                                String content = ed_pasd.getText().toString();
                                String encryptKey=AESUtil.AES_Encrypt(content,KEY,"ECB");
                                getPersonalRegister(phone, encryptKey, "");
                            }else{
                                Toast.makeText(this, "账户密码必须由8-20位字母和数字组合", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }else{
                        Toast.makeText(this, "账户密码必须由8-20位字母和数字组合", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Both watchers only re-run yes_no_lick on each edit, so the button state follows every
     * keystroke.
     */
    public void addTextChangedListener() {
        ed_pasd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                yes_no_lick();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ed_pasd_agian.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                yes_no_lick();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Enables the button only when both fields are non-empty. Matching, length and character
     * checks wait until the click, e.g. "a" and "b" enable it but then give the mismatch toast.
     */
    private void yes_no_lick() {
        if (ed_pasd.getText().length() == 0 || ed_pasd_agian.getText().length() == 0) {
            btnRegisterCom.setEnabled(false);
        } else {
            btnRegisterCom.setEnabled(true);
        }

    }
}
