/*
 * Changes the account's bound mobile number in two requests. getCode asks the server to send a
 * verification code to the typed number, and GetPersonalPhone sends the number, the code, the
 * password from the intent and the user id. Both requests share MyStringCallback, which uses the
 * request kind captured from TAG to decide whether a success starts the 60-second resend countdown
 * or completes the change. After a successful change the masked number is stored, and a dialog
 * that cannot be dismissed forces a fresh login while clearing saved user data. Text watchers keep
 * the code button clickable only at 11 characters and the finish button enabled only when both
 * boxes hold text.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.Login.MainActivity;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 绑定手机号
 */

public class PersonalPhoneAC extends BaseActivity {

    private Titlebar titlebar;

    @BindView(R.id.ed_mobile)
    EditText ed_mobile;

    @BindView(R.id.btn_code)
    TextView btn_code;

    @BindView(R.id.btn_ok)
    Button btn_ok;

    @BindView(R.id.ed_mobile_code)
    EditText ed_mobile_code;

    /**
     * Password read from the intent extras and sent unchanged with the phone change.
     */
    public String password;

    private SharedPreferencesHelper sharedPreferencesHelper;
    private ShapeLoadingDialog shapeLoadingDialog;

    /**
     * One callback serves both requests, so this marks the kind of the last one sent: 1 for
     * getCode, 2 for GetPersonalPhone. Each callback copies it when created.
     */
    private int TAG;

    /**
     * Kept so the inner callback can pass this activity to Offline.LoginOffline.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        Bundle bundle = getIntent().getExtras();

        // The activity expects extras; getString returns null when "password" is absent.
        password = bundle.getString("password");

        ed_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked here. For example, 11 letters make the button
                // clickable, and the format check in PersonalPhone then rejects them.
                if (s.length() == 11) {
                    btn_code.setClickable(true);
                } else {
                    btn_code.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Adds a second watcher on ed_mobile and one on the code box; yes_no_lick then sets the
        // finish button's first state from the current text.
        addTextChangedListener();
        yes_no_lick();
    }

    @Override
    protected int getLayout() {
        return R.layout.personal_phone_ac;
    }

    @Override
    protected void init() {
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(this)
                .loadText("加载中...")
                .build();
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
        // Starts unclickable; the watcher in onCreate turns it on once the number reaches 11
        // characters.
        btn_code.setClickable(false);
    }

    /***
     * 获取验证码
     */
    private void getCode() {
        // Must be set before the callback is built, because the callback reads TAG when it is
        // constructed.
        TAG = 1;
        String url = String.format(NetField.ENTERPRISE, "helpInterface/getMessage?");

        Map<String, String> map = new HashMap<String, String>();
        map.put("mobilePhone", ed_mobile.getText().toString());
        map.put("type", "4");

        // Uses NetField.ENTERPRISE, while the change request uses NetField.TESTSERVICES.
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        postFormBuilder
                .params(map)
                .addHeader("loginToken", equipment_id)
                .id(100).build()
                .execute(new MyStringCallback());

        Log.v("发送:", url + "--" + map.toString());
    }


    @OnClick({R.id.btn_code, R.id.btn_ok, R.id.personal_phone_back})
    public void PersonalPhone(View view) {
        switch (view.getId()) {
            case R.id.personal_phone_back:
                finish();
                break;
            case R.id.btn_code:
                //获取验证码
                if (!JudgeFormat.checkPhone(ed_mobile.getText().toString())) {
                    Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                } else {

                    getCode();
                }

                break;
            case R.id.btn_ok:
                //完成
                if (ed_mobile_code.getText().toString().length() == 0) {
                    Toast.makeText(PersonalPhoneAC.this, R.string.hint_input_verify_code, Toast.LENGTH_SHORT).show();

                } else if (!JudgeFormat.checkPhone(ed_mobile.getText().toString())) {
                    Toast.makeText(this, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    GetPersonalPhone(ed_mobile.getText().toString(), password, user_id, ed_mobile_code.getText().toString());
                }
                break;
        }
    }


    /**
     * 修改手机号码
     */
    public void GetPersonalPhone(String mobilePhone, String password, String userId, String verificationCode) {
        TAG = 2;
        // Only this request shows the loading dialog; getCode sends without it.
        shapeLoadingDialog.show();
        Map<String, String> params = new HashMap<>();

        String url = String.format(NetField.TESTSERVICES, "user/updateUserPhone?");
        params.put("mobilePhone", mobilePhone);
        params.put("password", password);
        params.put("userId", userId);
        params.put("verificationCode", verificationCode);

        // 参数含密码，不写入日志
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

    private class MyStringCallback extends StringCallback {
        /**
         * Because of this copy, a reply that arrives after the user has started the other request
         * is still handled according to its own kind.
         */
        private final int requestTag = TAG;
        @Override
        public void onError(Call call, Exception e, int id) {
            Log.v("修改手机号失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(PersonalPhoneAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            shapeLoadingDialog.cancel();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("修改手机号成功返回值", response.toString() + "++++" + id);
            try {
                JSONObject jsonObject = new JSONObject(response);
                String messages = jsonObject.getString("message");
                int data = jsonObject.getInt("retCode");
                // Success replies must also carry a data object; otherwise getJSONObject throws,
                // and the catch block only logs, leaving the UI unchanged.
                JSONObject data1 = jsonObject.getJSONObject("data");
                if (data == 200) {
                    if (requestTag == 1) {
                        // Runs a new CountDownUtil on btn_code for 60000 ms, which is 60 seconds,
                        // with the two color resources.
                        new CountDownUtil(btn_code).setCountDownMillis(60000).setCountDownColor(R.color.green_9E, R.color.tab_tv_normal).start();  // 启动倒计时计
                    } else {
                        shapeLoadingDialog.cancel();
                        // Masks the middle digits: for 12345678901, substring(0, 3) gives "123"
                        // and substring(7) gives "8901", so "123****8901" is stored. The number
                        // must have at least 7 characters.
                        String share_user_phone = ed_mobile.getText().toString().substring(0, 3) + "****" + ed_mobile.getText().toString().substring(7, ed_mobile.getText().toString().length());
                        sharedPreferencesHelper.put("user_phone", share_user_phone);
                        AlertDialog.Builder dialog = new AlertDialog.Builder(PersonalPhoneAC.this);
                        // The dialog cannot be cancelled, so the only way on is its button.
                        dialog.setTitle("修改成功，请重新登录");
                        dialog.setCancelable(false);
                        dialog.setCancelable(false);
                        dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent(PersonalPhoneAC.this, MainActivity.class);
                                // closeAll runs first, and then MainActivity is started.
                                closeAll();
                                startActivity(intent);
                                sharedPreferencesHelper.put("user_id", "");
                                sharedPreferencesHelper.put("user_name", "");
                                sharedPreferencesHelper.put("user_phone", "");

                                // Clears the in-memory session values as well as the saved ones.
                                user_id = "";
                                user_phone = "";
                                user_name = "";
                                enterprise_name = "";
                                enterprise_id = "";

                                // The four stored net_address entries are also reset to empty
                                // strings.
                                sharedPreferencesHelper.put("net_address_t", "");
                                sharedPreferencesHelper.put("net_address_e", "");
                                sharedPreferencesHelper.put("net_address_m", "");
                                sharedPreferencesHelper.put("net_address_p", "");
                            }
                        });
                        dialog.show();

                    }
                } else if (data == 500103) {
                    String offlineTime = data1.getString("offlineTime");
                    // context is this activity, saved in onCreate.
                    Offline.LoginOffline(context,offlineTime);
                } else {
                    // Any other code shows the server's message and hides the dialog.
                    Toast.makeText(PersonalPhoneAC.this, messages.toString(), Toast.LENGTH_SHORT).show();
                    shapeLoadingDialog.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Both watchers call yes_no_lick on every change, so the finish button follows the text in
     * both boxes.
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
    }


    /**
     * Only emptiness is tested: number "1" with an empty code disables the button, and "1" with
     * "2" enables it.
     */
    private void yes_no_lick() {
        if (ed_mobile.getText().length() == 0 || ed_mobile_code.getText().length() == 0) {
            btn_ok.setEnabled(false);
        } else if (ed_mobile.getText().length() > 0 && ed_mobile_code.getText().length() > 0) {
            btn_ok.setEnabled(true);
        }
    }

    @Override
    protected void unInit() {

    }
}
