/*
 * Runs the password reset screen for enterprise (type 0) and personal (type 1) accounts. The
 * launching intent supplies the type, and for enterprise users the account email. The user types a
 * phone number, requests an SMS code and enters the new password twice. Text watchers keep the
 * code button clickable only at 11 characters, and the submit button enabled only while all four
 * fields hold text. Submit runs a chain of local checks, then getFindPwdType posts to the endpoint
 * for the type. Both requests share MyStringCallback, which tells them apart by request id, and a
 * successful reset wipes the stored session and returns to MainActivity.
 */
package com.example.dell.xiaoyu.ui.Activity.Login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.AESUtil;
import com.example.dell.xiaoyu.tools.CountDownUtil;
import com.example.dell.xiaoyu.tools.InputCheckUtils;
import com.example.dell.xiaoyu.tools.JudgeFormat;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.PwdCheckUtil;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 找回，修改密码
 */

public class FindPwdTypeAC extends BaseActivity {
    /**
     * These fields are filled by FindPwdTypeAC_ViewBinding, which throws if any of these ids is
     * missing from the layout; they are null again after unbind.
     */
    @BindView(R.id.ed_mobile)
    EditText ed_mobile;
    @BindView(R.id.ed_mobile_code)
    EditText ed_mobile_code;
    @BindView(R.id.btn_code)
    TextView btn_code;
    @BindView(R.id.ed_pasd)
    EditText ed_pasd;
    @BindView(R.id.ed_pasd_agian)
    EditText ed_pasd_agian;
    @BindView(R.id.btn_register)
    Button btn_register;
    @BindView(R.id.re_ed_mobile)
    RelativeLayout re_ed_mobile;
    @BindView(R.id.content_info)
    LinearLayout contentInfo;
    @BindView(R.id.cb_fpwd_visible)
    CheckBox cbFpwdVisible;
    @BindView(R.id.cb_fpwd_visible2)
    CheckBox cbFpwdVisible2;

    Titlebar titlebar;
    private int type;//0-代表企业用户，1-代表个人用户
    /**
     * Account the reset targets: the email from the intent for enterprise users, overwritten with
     * the typed phone number for personal users once submit passes validation.
     */
    private String user;
    /**
     * Shown only by getFindPwdType and cancelled on both callback paths.
     */
    private ShapeLoadingDialog shapeLoadingDialog;
    private Context context;

    @Override
    protected void init() {
        // The code button stays unclickable until the phone watcher in onCreate sees exactly 11
        // characters.
        btn_code.setClickable(false);
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(this).
                loadText("加载中...").
                build();
        // Each checkbox switches its own password field between visible and masked text, then puts
        // the cursor back at the end of the text.
        cbFpwdVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ed_pasd.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    ed_pasd.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                }
                ed_pasd.setSelection(ed_pasd.getText().length());
            }
        });
        cbFpwdVisible2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ed_pasd_agian.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    ed_pasd_agian.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                }
                ed_pasd_agian.setSelection(ed_pasd_agian.getText().length());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The launching intent must carry a Bundle; getExtras() returns null otherwise and this
        // line throws before the screen is set up.
        type = this.getIntent().getExtras().getInt("type");
        // An enterprise account comes with the email that FindPwdAC checked.
        user = this.getIntent().getExtras().getString("user");
        // Registers the watchers that recompute the submit button state; the direct yes_no_lick
        // call after it sets the initial state, which is disabled while any field is empty.
        addTextChangedListener();
        yes_no_lick();
        // A second watcher on the phone field gates the code button on length alone, so any 11
        // characters make it clickable; the format is only checked with JudgeFormat at submit.
        ed_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() == 11) {
                    btn_code.setClickable(true);
                } else {
                    btn_code.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Only the first password field gets the filter; the confirmation field must still match
        // it exactly before submit goes through.
        setProhibitEmoji(ed_pasd);
    }

    /**
     * 设置不允许输入指定的文字/字符
     *
     * @param et 需要过滤输入的输入框
     */
    private void setProhibitEmoji(EditText et) {
        //设置inputfilter过滤输入
        InputFilter[] filters = {InputCheckUtils.getInputFilterProhibitArticle(this)};
        // setFilters replaces every filter the field already had, including any length limit set
        // in the layout.
        et.setFilters(filters);
    }

    private int TAG;

    /**
     * 获取验证码
     */
    private void getCode() {
        TAG = 1;
        // Sends the typed phone with type 2; request id 101 tells MyStringCallback to start the
        // resend countdown on success. No loading dialog is shown for this request.
        String url = String.format(NetField.ENTERPRISE, "helpInterface/getMessage?");
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", ed_mobile.getText().toString());
        params.put("type", "2");
        // The loginToken header carries equipment_id from BaseActivity.
        OkHttpUtils.post().
                url(url).
                params(params).
                addHeader("loginToken", equipment_id).
                id(101).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    /**
     * Shared click handler for the back, send-code and submit views, wired by the binding class.
     */
    @OnClick({R.id.btn_code, R.id.findpwd_back, R.id.btn_register})
    public void PersonalRegister(View v) {
        switch (v.getId()) {
            case R.id.findpwd_back:
                this.finish();
                break;
            case R.id.btn_code:
                getCode();
                break;
            case R.id.btn_register:
                // Submit checks run in this order and stop at the first failure: both passwords
                // filled, code filled, passwords equal, at least 8 characters, phone accepted by
                // JudgeFormat.checkPhone, at most 20 characters, then PwdCheckUtil.isLetterDigit.
                // For example "abc12345" passes both length checks (8 is above 7 and not above
                // 20), so the outcome then rests on isLetterDigit alone.
                if (ed_pasd.getText().toString().length() == 0 || ed_pasd_agian.getText().toString().length() == 0) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (ed_mobile_code.getText().toString().length() == 0) {
                        Toast.makeText(this, R.string.hint_input_verify_code, Toast.LENGTH_SHORT).show();
                    } else {
                        if (!ed_pasd.getText().toString().equals(ed_pasd_agian.getText().toString())) {
                            Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                        } else {
                            if (ed_pasd.getText().toString().length() <= 7) {
                                Toast.makeText(this, "账户密码必须由8-20位字母和数字组合", Toast.LENGTH_SHORT).show();
                            } else {
                                if (!JudgeFormat.checkPhone(ed_mobile.getText().toString())) {
                                    Toast.makeText(this, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (ed_pasd.getText().toString().length() > 20) {
                                        Toast.makeText(this, "密码长度不能大于20位", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (PwdCheckUtil.isLetterDigit(ed_pasd.getText().toString())) {
                                            // Personal accounts are identified by phone, so user
                                            // is replaced with the typed number; enterprise
                                            // accounts keep the email from the intent.
                                            if (type == 1) {
                                                user = ed_mobile.getText().toString();
                                            }
                                            getFindPwdType(type, user,
                                                    ed_pasd.getText().toString(),
                                                    ed_mobile_code.getText().toString());
                                        } else {
                                            Toast.makeText(this, "账户密码必须由8-20位字母和数字组合", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
                break;
        }
    }

    /**
     * 提交找回密码请求
     */
    private void getFindPwdType(int type, String user, String pwd, String code) {
        TAG = 2;
        shapeLoadingDialog.show();
        String url = "";
        // Only types 0 and 1 set a url and account fields. The enterprise call sends both the
        // typed phone and the email, the personal call sends only the phone, and each goes to a
        // different NetField base.
        Map<String, String> params = new HashMap<>();
        if (type == 0) {//企业
            url = String.format(NetField.ENTERPRISE, "user/userCompanyForgetPWD?");
            params.put("parentType", "1");
            params.put("mobilePhone", ed_mobile.getText().toString());
            params.put("email", user);

        } else if (type == 1) {//个人
            url = String.format(NetField.TESTSERVICES, "user/updatePassword?");
            params.put("personalType", "1");
            params.put("mobilePhone", user);
        }
        //密码加密
        String data = AESUtil.AES_Encrypt(pwd, new String(android.util.Base64.decode("eXVxaWRhdGE=".getBytes(), android.util.Base64.DEFAULT)), "ECB");
        params.put("password", data);
        params.put("verificationCode", code);
        Log.v("发送:", url);
        // Request id 100 marks this as the reset call, so a 200 reply takes the sign-out branch in
        // MyStringCallback.
        OkHttpUtils.post().
                params(params).
                addHeader("loginToken", equipment_id).
                url(url).id(100).build().execute(new MyStringCallback());
    }

    /**
     * Handles replies to both requests, routing on the request id passed as i (101 for the code,
     * 100 for the reset).
     */
    private class MyStringCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int i) {
            e.printStackTrace();
            Log.v("修改密码，失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(FindPwdTypeAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            // Also reached after a code request, which never showed the dialog.
            shapeLoadingDialog.cancel();
        }

        @Override
        public void onResponse(String s, int i) {
            Log.v("密码找回通讯成功，数据：", s.toString());
            shapeLoadingDialog.cancel();
            try {
                // The reply must carry message, retCode and an object under data, even on success.
                // A missing key throws JSONException, which the catch below only prints, so no
                // toast or navigation follows.
                JSONObject json = new JSONObject(s);
                String message = json.getString("message");
                int retCode = json.getInt("retCode");
                JSONObject data = json.getJSONObject("data");
                if (retCode == 200) {
                    // Any 200 reply with an id other than 101 is treated as a completed reset.
                    if (i == 101) {
                        // Starts a 60000 ms (60 s) countdown on btn_code, using the two color
                        // resources.
                        new CountDownUtil(btn_code)
                                .setCountDownMillis(60000)
                                .setCountDownColor(R.color.green_9E, R.color.tab_tv_normal)
                                .start();
                    } else {
                        Toast.makeText(FindPwdTypeAC.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(FindPwdTypeAC.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Signs out after the reset. The saved user fields in the gestures
                        // preferences and the matching static BaseActivity fields are blanked,
                        // lock_num is set to 0 and the four net_address entries are cleared, so no
                        // earlier account data is left in either place.
                        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(context, "gestures");
                        sharedPreferencesHelper.put("user_id", "");
                        sharedPreferencesHelper.put("user_name", "");
                        sharedPreferencesHelper.put("user_phone", "");
                        sharedPreferencesHelper.put("true_name", "");
                        sharedPreferencesHelper.put("lock_num", 0);
                        BaseActivity.user_id = "";
                        BaseActivity.user_phone = "";
                        BaseActivity.user_name = "";
                        BaseActivity.enterprise_name = "";
                        BaseActivity.enterprise_id = "";
                        BaseActivity.true_name = "";
                        BaseActivity.lock_num = 0;
                        sharedPreferencesHelper.put("net_address_t", "");
                        sharedPreferencesHelper.put("net_address_e", "");
                        sharedPreferencesHelper.put("net_address_m", "");
                        sharedPreferencesHelper.put("net_address_p", "");
                        // The screens opened while signed in close with the session.
                        BaseActivity.closeAll();
                        // CLEAR_TOP brings an existing MainActivity forward and removes what sits
                        // above it in the task.
                        finish();
                        startActivity(intent);
                    }
                } else if (retCode == 500103) {
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(context, offlineTime);
                } else {
                    // Any other code shows the server's message as is.
                    Toast.makeText(FindPwdTypeAC.this, message.toString(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.findpwd_type;
    }

    /**
     * 输入框监听
     */

    public void addTextChangedListener() {
        // Each of the four fields calls yes_no_lick on every change, so the submit button always
        // follows the latest text.
        ed_mobile.addTextChangedListener(new TextWatcher() {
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
        ed_mobile_code.addTextChangedListener(new TextWatcher() {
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
        ed_pasd.addTextChangedListener(new TextWatcher() {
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
        ed_pasd_agian.addTextChangedListener(new TextWatcher() {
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

    /**
     * Enables submit only while all four fields hold at least one character; the content rules are
     * left to PersonalRegister.
     */
    private void yes_no_lick() {
        if (ed_mobile.getText().length() != 0 && ed_mobile_code.getText().length() != 0 && ed_pasd.getText().length() != 0 && ed_pasd_agian.getText().length() != 0) {
            btn_register.setEnabled(true);
        } else {
            btn_register.setEnabled(false);
        }
    }

    @Override
    protected void unInit() {

    }
}
