/*
 * Runs an SMS code check on the phone number passed in the intent before moving on to
 * EnterprisePhoneAC. init shows the phone in a field that cannot be focused and keeps the register
 * button disabled while the code field is empty. getCode asks for a code (request id 100), and
 * success starts a 60-second countdown on btn_code. The register click checks the inputs, then
 * next posts the phone and code for verification (id 101); success opens EnterprisePhoneAC for a
 * result. An OK result from there is passed back to this screen's caller, and this screen
 * finishes.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.CountDownUtil;
import com.example.dell.xiaoyu.tools.JudgeFormat;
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

public class EnterpriseContactAC extends BaseActivity {

    /**
     * Passed in by the caller and only forwarded to EnterprisePhoneAC.
     */
    private String code;
    /**
     * The number shown in the field; getCode and next read the field text, not this field.
     */
    private String masterPhone;
    /**
     * Shown only by next, but both callback methods cancel it; canceling when it is not showing is
     * harmless.
     */
    private ShapeLoadingDialog shapeLoadingDialog;
    /**
     * Records which request was sent last (1 = code request, 2 = verification). The shared
     * callback branches on the request id (100 = code request, 101 = verification).
     */
    private int TAG;

    @BindView(R.id.tv_enterprise_email)
    EditText tv_enterprise_email;
    @BindView(R.id.btn_code)
    TextView btn_code;
    @BindView(R.id.btn_admin_register)
    Button btn_admin_register;
    @BindView(R.id.ed_mobile_code)//验证码
            EditText ed_mobile_code;

    private SharedPreferencesHelper sharedPreferencesHelper;


    @Override
    protected int getLayout() {
        return R.layout.enterprise_contact_ac;
    }

    @Override
    protected void init() {
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(this).loadText("加载中...").build();
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
        code = getIntent().getStringExtra("code");
        masterPhone=getIntent().getStringExtra("phone");
        tv_enterprise_email.setText(masterPhone);
        // Not focusable, so the user cannot edit the number before it is sent.
        tv_enterprise_email.setFocusable(false);
        addTextChangedListener();
        // Sets the starting button state, since the watcher fires only after the first change.
        yes_no_lick();

    }

    @Override
    protected void unInit() {

    }


    @OnClick({R.id.btn_code, R.id.btn_admin_register, R.id.enterprise_admin_back})
    public void EnterpriseContact(View view) {
        switch (view.getId()) {
            case R.id.btn_code:
                getCode();
                break;
            case R.id.btn_admin_register:
                // The empty-code check runs first, so with both problems the user sees only the
                // code message.
                if (ed_mobile_code.getText().length() == 0) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (!JudgeFormat.checkPhone(tv_enterprise_email.getText().toString())) {
                    Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                } else {
                    next();
                }
                break;
            case R.id.enterprise_admin_back:
                finish();
                break;
        }
    }


    private void getCode() {
        TAG = 1;
        String url = String.format(NetField.ENTERPRISE, "helpInterface/getMessage?");

        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", tv_enterprise_email.getText().toString());
        // The server defines "type"; this screen always sends "3".
        params.put("type", "3");
        OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .addHeader("loginToken",equipment_id)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    private void next() {
        TAG = 2;
        shapeLoadingDialog.show();
        String url = String.format(NetField.ENTERPRISE, "user/mailboxVerification?");

        Map<String, String> params = new HashMap<>();
        // The phone number from the field is sent under the "email" key, next to the code typed by
        // the user.
        params.put("email", tv_enterprise_email.getText().toString());
        params.put("verificationCode", ed_mobile_code.getText().toString());
        OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .addHeader("loginToken",equipment_id)
                .id(101)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url);

    }

    //    用于catch finish()返回的返回值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Answers any request code, so only the result code matters here.
        super.onActivityResult(requestCode, resultCode, data);
//        如果第二个activity如果关闭，执行与此
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void addTextChangedListener() {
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
    }

    /**
     * Keeps the register button enabled only while the code field holds at least one character.
     */
    private void yes_no_lick() {
        if (ed_mobile_code.getText().length() == 0) {
            btn_admin_register.setEnabled(false);
        } else if (ed_mobile_code.getText().length() > 0) {
            btn_admin_register.setEnabled(true);
        }
    }


    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(EnterpriseContactAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            // Closes the loading dialog so a failed verification does not leave it covering the
            // screen.
            shapeLoadingDialog.cancel();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("通讯成功，数据：", response.toString());
            // The dialog closes before parsing, so a parse error still leaves the screen usable.
            shapeLoadingDialog.cancel();
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(response);
                int retCode = jsonObject.getInt("retCode");
                String message = jsonObject.getString("message");
                // "data" is read before the code is checked, so a reply without it throws and
                // neither the countdown nor the error toast happens.
                JSONObject data = jsonObject.getJSONObject("data");
                if (retCode == 200) {
                    // The request id tells the two requests apart; TAG is not read here.
                    if (id == 100) {
                        //开始60秒倒计时
                        CountDownUtil countDownUtil = new CountDownUtil(btn_code);
                        //设置倒计时总时间
                        countDownUtil.setCountDownMillis(60000);
                        //设置倒计时过程中按钮的颜色
                        countDownUtil.setCountDownColor(R.color.green_9E, R.color.tab_tv_normal);
                        //开始倒计时
                        countDownUtil.start();
                    } else if (id == 101) {
                        Intent intent = new Intent(EnterpriseContactAC.this, EnterprisePhoneAC.class);
                        intent.putExtra("code", code);
                        // Request code 1; onActivityResult reacts only to RESULT_OK, whatever the
                        // request code.
                        startActivityForResult(intent, 1);

                    }
                } else if (retCode == 500103) {
                    // 500103 means the session went offline, and offlineTime is passed to
                    // Offline.LoginOffline.
                    String time = data.getString("offlineTime");
                    Offline.LoginOffline(EnterpriseContactAC.this, time);
                } else {
                    // For any other code, the server's message is shown as it is.
                    Toast.makeText(EnterpriseContactAC.this, message.toString(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
