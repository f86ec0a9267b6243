/*
 * Drives the personal sign-up screen: the user enters a phone number, requests an SMS code, enters
 * it, ticks the agreement box and taps register. PersonalRegister handles every bound click.
 * getCode and next send POST requests through OkHttpUtils with ids 100 and 101, and one
 * MyStringCallback class handles both replies, starting a 60-second countdown on the code button
 * or opening SetPassWordAC. Text watchers keep btn_code clickable only at eleven characters and
 * btn_register enabled only while both fields hold text. When SetPassWordAC returns RESULT_OK this
 * screen closes too.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.CountDownUtil;
import com.example.dell.xiaoyu.tools.InputCheckUtils;
import com.example.dell.xiaoyu.tools.JudgeFormat;
import com.example.dell.xiaoyu.tools.Offline;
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
 * 个人注册
 */

public class PersonalRegisterAC extends BaseActivity {
    /**
     * Filled by PersonalRegisterAC_ViewBinding from the layout ids named in each annotation.
     */
    @BindView(R.id.btn_register)
    Button btn_register;
    /**
     * ccc and tv_agreement both open UserAgreementAC but pass different TAG extras.
     */
    @BindView(R.id.ccc)
    TextView tv_agreement2;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.btn_code)
    TextView btn_code;
    @BindView(R.id.ed_mobile_code)
    EditText ed_mobile_code;
    @BindView(R.id.ed_mobile)
    EditText ed_mobile;
    /**
     * This activity itself, kept so the callback can hand it to Offline.LoginOffline.
     */
    private Context context;
    private Titlebar titlebar;
    /**
     * Shown by next and cancelled by the callback on error and after every response.
     */
    private ShapeLoadingDialog shapeLoadingDialog;
    /**
     * Records which request went out last: 1 means code request, 2 means code check. The code
     * request uses id 100 and the check uses id 101; MyStringCallback tells them apart by id.
     */
    private int TAG;

    @Override
    protected int getLayout() {
        return R.layout.personalregister_ac;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The listeners below read ed_mobile, btn_code and the other bound fields, so those views
        // must be bound by the time super.onCreate returns.
        super.onCreate(savedInstanceState);
        context = this;
        ed_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length alone decides: typing the eleventh digit makes the code button clickable
                // and moves focus to the code field, and deleting one digit makes it unclickable
                // again. The phone format is checked separately on click.
                if (s.length() == 11) {
                    btn_code.setClickable(true);
                    ed_mobile_code.requestFocus();
                } else {
                    btn_code.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // ed_mobile now has two watchers: the one above drives the code button, and the one added
        // here drives the register button.
        addTextChangedListener();
        // Sets the register button's starting state, disabled while either field is empty.
        yes_no_lick();


    }

//对输入文字进行判断正则表达式

    private void setProhibitEmoji(EditText editText) {
        // The new array replaces any filters already on the field, including a length limit set in
        // the layout.
        editText.setFilters(new InputFilter[]{InputCheckUtils.getInputFilterProhibitArticle(this)});
    }



    @Override
    protected void init() {
        // Starts unclickable until ed_mobile reaches eleven characters.
        btn_code.setClickable(false);
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(this)
                .loadText("加载中...")
                .build();
    }

    @Override
    protected void unInit() {

    }

    //获取验证码
    private void getCode() {
        TAG = 1;
        // NetField.ENTERPRISE is a format string, and the endpoint path is substituted into it.
        String url = String.format(NetField.ENTERPRISE,"helpInterface/getMessage?");
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", ed_mobile.getText().toString());
        params.put("type", "1");
        // Id 100 marks this as the code request, so a success starts the countdown; the loginToken
        // header carries BaseActivity.equipment_id.
        OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .id(100)
                .build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());

    }

    /**
     * Receives clicks from exactly these five ids, wired by the view binding; any other id falls
     * to default and does nothing.
     */
    @OnClick({R.id.btn_register, R.id.tv_agreement, R.id.btn_code, R.id.register_back,R.id.ccc})
    public void PersonalRegister(View view) {
        switch (view.getId()) {
            case R.id.ccc: {
                Intent intent = new Intent(this,UserAgreementAC.class);
                intent.putExtra("TAG","1");
                startActivity(intent);
                break;
            }
            case R.id.tv_agreement: {
                Intent intent = new Intent(this,UserAgreementAC.class);
                intent.putExtra("TAG","4");
                startActivity(intent);
                break;
            }
            case R.id.register_back:
                finish();
                break;
            case R.id.btn_register:
                // Checks run in this order and stop at the first failure: empty phone, empty code,
                // bad phone format, unticked agreement. For example, a malformed phone with a code
                // entered gets the phone toast, never the agreement one.
                if (ed_mobile.getText().toString().length() == 0) {
                    Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                } else if (ed_mobile_code.getText().toString().length() == 0) {
                    Toast.makeText(this, R.string.hint_input_verify_code, Toast.LENGTH_SHORT).show();
                } else if (!JudgeFormat.checkPhone(ed_mobile.getText().toString())) {
                    Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                } else if (!checkbox.isChecked()) {
                    Toast.makeText(this, "请您阅读并同意用户协议", Toast.LENGTH_SHORT).show();
                } else {
                    next();
                }

                break;
            case R.id.btn_code:
                // JudgeFormat.checkPhone tests the format beyond the eleven-character length that
                // made the button clickable.
                if (!JudgeFormat.checkPhone(ed_mobile.getText().toString())) {
                    Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                } else {
                    getCode();
                }
                break;
            default:
                break;
        }

    }

    private void next() {
        TAG = 2;
        // The dialog goes up before the request is sent, and MyStringCallback cancels it whatever
        // the outcome.
        shapeLoadingDialog.show();
        String url = String.format(NetField.TESTSERVICES, "user/checkVerifyCode?");
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", ed_mobile.getText().toString());
        params.put("verifyCode", ed_mobile_code.getText().toString());
        Log.v("发送:", url + "--" + params.toString());
        // Id 101 routes a success to the SetPassWordAC branch; unlike getCode, this request uses
        // NetField.TESTSERVICES and sends no loginToken header.
        OkHttpUtils.post().params(params).url(url).id(101).build()
                .execute(new MyStringCallback());
    }

    /**
     * Each edit of either field and each checkbox tap re-runs yes_no_lick, so the register button
     * tracks the fields live.
     */
    public void addTextChangedListener() {
        ed_mobile.addTextChangedListener(new TextWatcher() {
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
        ed_mobile_code.addTextChangedListener(new TextWatcher() {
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
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yes_no_lick();
            }
        });

    }

    /**
     * Enables register whenever both fields are non-empty, whatever their content and whatever the
     * checkbox state; the stricter checks happen in PersonalRegister.
     */
    private void yes_no_lick() {
        if (ed_mobile_code.getText().length() == 0 || ed_mobile.getText().length() == 0) {
            btn_register.setEnabled(false);
        } else {
            btn_register.setEnabled(true);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SetPassWordAC was started with request code 1, but any RESULT_OK closes this screen as
        // well, whatever the request code.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    //实现回调
    private class MyStringCallback extends StringCallback {

        /**
         * A failure of either request shows a toast and cancels the dialog; for a code request the
         * dialog was never shown, so the cancel changes nothing visible.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("注册失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(PersonalRegisterAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            shapeLoadingDialog.cancel();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("个人通讯成功，数据：", response.toString());

            try {
                // message, retCode and data are all read before any branch. If one is missing, the
                // exception is caught below, no branch runs, and only the dialog is cancelled.
                JSONObject jsonObject = new JSONObject(response);
                String message = jsonObject.getString("message");
                int retCode = jsonObject.getInt("retCode");
                JSONObject infoObject = jsonObject.getJSONObject("data");


                if (retCode == 200) {
                    // Id 100 is the code request and restarts btn_code's 60000 ms countdown with
                    // the two colours. Any other id, in practice 101, is the code check and opens
                    // SetPassWordAC with the phone number.
                    if (id == 100) {//接收验证码
                        new CountDownUtil(btn_code).setCountDownMillis(60 * 1000L).setCountDownColor(R.color.green_9E, R.color.tab_tv_normal).start();

                    } else {
                        Intent intent = new Intent(PersonalRegisterAC.this, SetPassWordAC.class);
                        intent.putExtra("phone", ed_mobile.getText().toString());
                        startActivityForResult(intent, 1);
                    }
                } else if (retCode == 500103) {

                    String offlineTime = infoObject.getString("offlineTime");

                    Offline.LoginOffline(context, offlineTime);

                } else {
                    Toast.makeText(PersonalRegisterAC.this, message, Toast.LENGTH_SHORT).show();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sits after the try, so the dialog closes on success, on a server error code and on a
            // parse failure alike.
            shapeLoadingDialog.cancel();
        }
    }


}
