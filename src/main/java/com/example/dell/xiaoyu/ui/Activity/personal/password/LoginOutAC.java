/*
 * Shows the first screen of account cancellation: a back button, a link to the user agreement, and
 * a next button that asks the server whether this user may be cancelled. The click handler sends
 * the next button to verifyUser4LoginOut. That method sends an asynchronous GET with user_id and
 * the equipment_id login token, both inherited from BaseActivity. MyStringCallback handles the
 * reply, and only a retCode of 200 moves the user on to LoginOutNextAC. This screen is not
 * finished, so it stays underneath on the back stack.
 */
package com.example.dell.xiaoyu.ui.Activity.personal.password;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.Login.UserAgreementAC;
import com.example.dell.xiaoyu.ui.other.ConformDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class LoginOutAC extends BaseActivity{
    @Override
    protected int getLayout() {
        return R.layout.activity_loginout;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void unInit() {

    }

    @OnClick({R.id.loginout_back, R.id.tv_loginout_protocol, R.id.btn_loginout_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loginout_back://返回
                finish();
                break;
            case R.id.tv_loginout_protocol://用户协议
                Intent intent = new Intent(this, UserAgreementAC.class);
                // The agreement screen receives the string "5" under the extra key "TAG".
                intent.putExtra("TAG", "5");
                startActivity(intent);
                break;
            case R.id.btn_loginout_next://下一步
                verifyUser4LoginOut();
                break;
        }
    }
    /**
     * 注销前校验用户信息
     */
    private void verifyUser4LoginOut() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        // NetField.TESTSERVICES is used as a format string whose placeholder takes the endpoint
        // path.
        String realUrl = String.format(NetField.TESTSERVICES, "user/verifyUserInfoForLogOff");
        // The request id 100 comes back to onResponse, but this screen sends only this one
        // request, so the callback never checks it.
        OkHttpUtils.get()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(realUrl)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", realUrl + "--" + params.toString());
    }

    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            Toast.makeText(LoginOutAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }


        @Override
        public void onResponse(String response, int id) {

            Log.v("获取成功", response.toString());
            try {
                // All three fields are read before retCode is tested. If a reply lacks message,
                // retCode or a JSON object under data, it throws into the catch below, and the
                // user sees no toast or dialog.
                JSONObject obj = new JSONObject(response);
                String message = obj.getString("message");
                int retCode = obj.getInt("retCode");
                JSONObject data = obj.getJSONObject("data");

                if (retCode == 200) {
                    startActivity(new Intent(LoginOutAC.this, LoginOutNextAC.class));
                }else if (retCode == 500103) {
                    // For retCode 500103 the offlineTime inside data is handed to
                    // Offline.LoginOffline.
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(LoginOutAC.this, offlineTime);
                } else {
                    // Any other code shows the server's message in a dialog whose OK only
                    // dismisses it, so the user stays on this screen and can press next again.
                    ConformDialog dialog = new ConformDialog(LoginOutAC.this, "温馨提示", message) {
                        @Override
                        public void ok() {
                            this.dismiss();
                        }
                    };
                    dialog.show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }
}
