/*
 * Runs the second screen of account cancellation: the user requests an SMS code for the stored
 * phone number, types it in, and confirms. getCode, verifyCodeForLogOff and loginOff each post a
 * form with the equipment_id login token. Every reply goes to a MyStringCallback that picks the
 * follow-up by request id. A successful code request starts a countdown, and a successful code
 * check opens a confirmation dialog. A successful cancellation opens MainActivity and wipes the
 * locally stored user data and server addresses. loginOff is reached only from that dialog, so
 * cancellation always follows a successful code check.
 */
package com.example.dell.xiaoyu.ui.Activity.personal.password;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.CountDownUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.Login.MainActivity;
import com.example.dell.xiaoyu.ui.other.CancelOrOkDialog3;
import com.example.dell.xiaoyu.ui.view.ClearableEditText;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class LoginOutNextAC extends BaseActivity {

    @BindView(R.id.ed_mobile)
    ClearableEditText edMobile;
    @BindView(R.id.ed_mobile_code)
    ClearableEditText edMobileCode;
    @BindView(R.id.btn_loginout_code)
    TextView btnLoginoutCode;
    @BindView(R.id.loginout_next_back)
    ImageButton loginoutNextBack;
    @BindView(R.id.re_ed_mobile)
    RelativeLayout reEdMobile;
    @BindView(R.id.btn_login_out_ok)
    Button btnLoginOutOk;
    /**
     * Opened on the "gestures" preferences file; the cancellation reply clears the user's entries
     * in it.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * 1 = code request, 2 = code check, 3 = cancellation. All three share one callback; onResponse
     * tells the replies apart by request id (101 code, 100 check, 102 cancellation), not by this.
     */
    private int TAG;

    @Override
    protected int getLayout() {
        return R.layout.activity_loginout_next;
    }

    @Override
    protected void init() {
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
        String mobilePhone = user_phone;
        // Masks the characters at indices 3 to 6 with '*'. For example, 13800001234 shows as
        // 138****1234, and a 7-character number keeps only its first three. Numbers of six
        // characters or fewer, or an empty one, leave the field unset.
        if (!TextUtils.isEmpty(mobilePhone) && mobilePhone.length() > 6) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mobilePhone.length(); i++) {
                char c = mobilePhone.charAt(i);
                if (i >= 3 && i <= 6) {
                    sb.append('*');
                } else {
                    sb.append(c);
                }
            }
            edMobile.setText(sb.toString());
        }
        // Focus is turned off in both modes, so the masked number cannot be edited.
        edMobile.setFocusable(false);
        edMobile.setFocusableInTouchMode(false);
        addTextChangedListener();
        // Called once here so the confirm button starts in the state that matches the code box's
        // current contents.
        yes_no_lick();
    }

    @Override
    protected void unInit() {

    }

    @OnClick({R.id.loginout_next_back, R.id.btn_login_out_ok, R.id.btn_loginout_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loginout_next_back:
                finish();
                break;
            case R.id.btn_login_out_ok:
                // A second guard besides the disabled button: an empty code gives a toast and
                // sends nothing.
                if (edMobileCode.getText().toString().length() == 0) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    verifyCodeForLogOff();
                }
                break;
            case R.id.btn_loginout_code:
                getCode();
                break;
        }
    }
    /**
     * 监听验证码输入，更新按钮状态
     */
    public void addTextChangedListener() {
        edMobileCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including a clear, so the confirm button tracks whether any
                // code has been entered.
                yes_no_lick();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * 按钮是否可点击
     */
    private void yes_no_lick() {
        // A length is never negative, so the two branches cover every case: empty disables the
        // button and anything else enables it.
        if (edMobileCode.getText().length() == 0) {
            btnLoginOutOk.setEnabled(false);
        } else if (edMobileCode.getText().length() > 0) {
            btnLoginOutOk.setEnabled(true);
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {

        TAG = 1;
        String url = String.format(NetField.ENTERPRISE, "helpInterface/getMessage?");
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", user_phone);
        params.put("type", "88");
        // Id 101 routes a successful reply to the countdown branch in onResponse.
        PostFormBuilder post = OkHttpUtils.post();
        post.url(url)
                .params(params)
                .addHeader("loginToken", equipment_id)
                .id(101).build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    /**
     * 注销帐号-验证验证码
     */
    private void verifyCodeForLogOff() {
        TAG = 2;
        String url = String.format(NetField.TESTSERVICES, "user/verifyCodeForLogOff");
        Map<String, String> params = new HashMap<>();
        // The code is sent together with user_phone, not the masked text shown in edMobile.
        params.put("verifyCode", edMobileCode.getText().toString());
        params.put("mobilePhone", user_phone);
        PostFormBuilder post = OkHttpUtils.post();
        // Id 100 makes a successful reply open the confirmation dialog.
        post.url(url)
                .params(params)
                .addHeader("loginToken", equipment_id)
                .id(100).build()
                .execute(new MyStringCallback());
        Log.v("发送:", url);
    }

    /**
     * 注销帐号-确认注销
     */
    private void loginOff() {
        TAG = 3;
        String url = String.format(NetField.TESTSERVICES, "user/userLogOff");
        Map<String, String> params = new HashMap<>();
        // The cancellation request sends only userId; the verified code is not sent again.
        params.put("userId", user_id);
        PostFormBuilder post = OkHttpUtils.post();
        // Id 102 reaches the final else branch of onResponse, which performs the local sign-out.
        post.url(url)
                .params(params)
                .addHeader("loginToken", equipment_id)
                .id(102).build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }


    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {

            // A network failure on any of the three requests only shows a toast; a failed code
            // request starts no countdown.
            Log.v("修改手机号失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(LoginOutNextAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }


        @Override
        public void onResponse(String response, int id) {

            // The reply's own id identifies the request, whatever was sent since.
            Log.v("修改手机号成功返回值", response.toString() + "++++" + id);
            try {
                // If message, retCode or data is missing, or data is not an object, an exception
                // skips every branch. The catch below only prints it, so no toast, countdown or
                // dialog appears.
                JSONObject obj = new JSONObject(response);
                String message = obj.getString("message");
                int retCode = obj.getInt("retCode");
                JSONObject data = obj.getJSONObject("data");

                if (retCode == 200) {
                    // The 60000 ms (60 s) countdown on the code button starts only after the
                    // server accepts the code request, not when the button is pressed.
                    if (id == 101) {
//成功获取验证码
                        new CountDownUtil(btnLoginoutCode)
                                .setCountDownMillis(60000)
                                .setCountDownColor(R.color.green_9E, R.color.tab_tv_normal)
                                .start();
                    } else if (id == 100) {//验证验证码后的确认
                        // Cancel and OK both dismiss the dialog, but only OK goes on to loginOff,
                        // so the account is cancelled only after this explicit confirmation.
                        CancelOrOkDialog3 normalDialog = new CancelOrOkDialog3(LoginOutNextAC.this, "温馨提示",
                                "注销账号后，您所有的个人信息和设备数据 都将被删除，确定注销吗？") {
                            @Override
                            public void cancel1() {
                                super.cancel1();
                                this.dismiss();
                            }

                            @Override
                            public void ok() {
                                this.dismiss();
                                loginOff();
                            }
                        };
                        normalDialog.show();
                    } else {
                        //注销成功后清除JPush的别名
                        JPushInterface.deleteAlias(LoginOutNextAC.this, sequence);
                        // closeAll runs before startActivity, and MainActivity receives isLoginOut
                        // set to true in its extras.
                        Intent intent = new Intent(LoginOutNextAC.this, MainActivity.class);
                        closeAll();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isLoginOut", true);//注销帐号变true
                        intent.putExtras(bundle);
                        startActivity(intent);
                        //清除数据

                        sharedPreferencesHelper.put("user_id", "");
                        sharedPreferencesHelper.put("user_name", "");
                        sharedPreferencesHelper.put("user_phone", "");
                        sharedPreferencesHelper.put("true_name", "");
                        sharedPreferencesHelper.put("lock_num", 0);
                        sharedPreferencesHelper.put("user_img_path", "");
                        // The in-memory copies inherited from BaseActivity are blanked too, so
                        // they match the cleared preferences. enterprise_name and enterprise_id
                        // are cleared only here, and lock_num is reset to 0 in both places.
                        user_id = "";
                        user_phone = "";
                        user_name = "";
                        enterprise_name = "";
                        enterprise_id = "";
                        true_name = "";
                        lock_num = 0;

                        //网络地址
                        sharedPreferencesHelper.put("net_address_t", "");
                        // Blanks the stored server addresses and the NetField format strings from
                        // which getCode, verifyCodeForLogOff and loginOff build their URLs.
                        sharedPreferencesHelper.put("net_address_e", "");
                        sharedPreferencesHelper.put("net_address_m", "");
                        sharedPreferencesHelper.put("net_address_p", "");
                        NetField.TESTSERVICES = "";
                        NetField.ENTERPRISE = "";
                        NetField.MALL = "";
                        NetField.MALL_PAY = "";
                    }
                } else if (retCode == 500103) {
                    // Any of the three requests can return 500103, and in each case
                    // data.offlineTime is passed to Offline.LoginOffline.
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(LoginOutNextAC.this, offlineTime);
                } else {
                    // Other codes show the server's message as a toast, so after a failed code
                    // check the user stays here and can retry.
                    Toast.makeText(LoginOutNextAC.this, message, Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }
}
