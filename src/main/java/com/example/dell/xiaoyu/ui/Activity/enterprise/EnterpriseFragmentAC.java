/*
 * Shows the user's enterprise menu and keeps its apply icon in step with the server. onCreate
 * resets the flag, loads account_type from the "gestures" preferences and sends the request;
 * onRestart sends it again, so the icon is updated after returning from another screen. The reply
 * sets the flag from whether data.code holds any entries and swaps the icon between the yes and no
 * images.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks for the user's company applications and stores in the static apply whether any exist, for
 * other classes to read. Its rows open my companies, the applications and the settings.
 */
public class EnterpriseFragmentAC extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so every instance and other classes share one value; it reads false from each
     * onCreate until a reply says otherwise.
     */
    public static boolean apply;
    private ImageView img_enterprise_apply;
    private SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    protected int getLayout() {
        return R.layout.enterprise_fragment_ac;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apply=false;
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
        // account_type falls back to 100 when the preference has not been stored.
        account_type = sharedPreferencesHelper.getintSharedPreference("account_type", 100);
        GetEnterpriseJoin(user_id);
    }

    //获取企业的申请
    private void GetEnterpriseJoin( String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // Requests only applications whose status is "1".
        params.put("status", "1");
        String url= String.format(NetField.ENTERPRISE,"companyApply/listUserCompanyApplyApp?");
        OkHttpUtils.post().params(params).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:",url+"--"+params.toString());
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        GetEnterpriseJoin(user_id);
    }

    @Override
    protected void init() {
        img_enterprise_apply = (ImageView) findViewById(R.id.img_enterprise_apply);
        findViewById(R.id.re_enterprise_list).setOnClickListener(this);
        findViewById(R.id.re_enterprise_apply).setOnClickListener(this);
        findViewById(R.id.re_enterprise_set).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_enterprise_list:
                startActivity(new Intent(this, EnterpriseListAC.class));
                break;
            case R.id.re_enterprise_apply:
                startActivity(new Intent(this, ApplyAC.class));
                break;
            case R.id.re_enterprise_set:
                startActivity(new Intent(this, EnterpriseSetAC.class));
                break;
        }
    }

    @Override
    protected void unInit() {

    }

    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            // A failed request leaves both apply and the icon as they were.
            Log.v("获取公司申请失败", call.toString() + "++++");
            Toast.makeText(EnterpriseFragmentAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {

            Log.v("获取公司申请成功", response.toString() + "++++");
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Expects data.code to be a JSON array; any other shape throws into the catch
                // below.
                JSONArray code = jsonObject.getJSONObject("data").getJSONArray("code");
                Log.v("111111111", code.length() + "-----");
                // For example, an empty array gives false and the no image, while one or more
                // entries give true and the yes image.
                if (code.length() == 0) {
                    apply=false;
                } else {
                    apply=true;
                }
                img_enterprise_apply.setImageResource(apply ? R.mipmap.apply_enterprise_yes : R.mipmap.apply_enterprise_no);
                Log.v("22222222",code+"++++");
            } catch (Exception e) {
                // On a parse error, apply and the icon keep their previous state.
                e.printStackTrace();
            }
        }
    }
}
