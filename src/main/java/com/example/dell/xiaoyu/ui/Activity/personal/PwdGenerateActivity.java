/*
 * Screen for producing a random password and passing it on to be saved. The −/+ buttons keep
 * length between 6 and 22. generatePwd sends the length and the chosen mode to the server, and
 * MyStringCallback writes the reply into tvPwd. Copy and save both act on tvPwd. Save starts
 * PwdUpdatePcActivity with request code 1 and finishes with RESULT_OK only when that activity
 * reports success.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 密码生成: asks the server for a random password of the chosen kind and length (6 to 22) and
 * copies it. Its save hands the password ("gen_pwd") and the extras it was given on to
 * PwdUpdatePcActivity, which writes it to the computer; when that succeeds this returns RESULT_OK.
 */
public class PwdGenerateActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvLength;
    private TextView tvPwd;
    /**
     * The requested length, always 6 to 22, and the value shown in tvLength.
     */
    private int length = 6;

    @Override
    protected int getLayout() {
        return R.layout.activity_pwd_generate;
    }

    @Override
    protected void init() {
        Titlebar titlebar = (Titlebar) findViewById(R.id.titlebar);
        titlebar.setActivity(this);
        titlebar.setTvTitle("密码生成");
        titlebar.setDefaultBackground();
        tvLength = (TextView) findViewById(R.id.tv_gen_length);
        tvPwd = (TextView) findViewById(R.id.tv_gen_pwd);
        tvLength.setText(String.valueOf(length));
        findViewById(R.id.tv_gen_minus).setOnClickListener(this);
        findViewById(R.id.tv_gen_add).setOnClickListener(this);
        findViewById(R.id.btn_gen).setOnClickListener(this);
        findViewById(R.id.tv_gen_copy).setOnClickListener(this);
        findViewById(R.id.btn_gen_save).setOnClickListener(this);
        // The account line is filled only when an "id" extra was given. A null account shows as
        // the app name followed by two spaces.
        if (getIntent().getStringExtra("id") != null) {
            String account = getIntent().getStringExtra("account");
            ((TextView) findViewById(R.id.tv_gen_account)).setText(getIntent().getStringExtra("appName") + "  " + (account == null ? "" : account));
        }
    }

    @Override
    protected void unInit() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gen_minus:
                // At 6, minus does nothing, and at 22, plus does nothing. For example, tapping
                // plus 20 times from 6 stops at 22.
                if (length > 6) {
                    length--;
                    tvLength.setText(String.valueOf(length));
                }
                break;
            case R.id.tv_gen_add:
                if (length < 22) {
                    length++;
                    tvLength.setText(String.valueOf(length));
                }
                break;
            case R.id.btn_gen:
                generatePwd();
                break;
            case R.id.tv_gen_copy:
                // The copy button does nothing until a password has been generated.
                if (tvPwd.getText().length() > 0) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("text", tvPwd.getText()));
                    Toast.makeText(this, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_gen_save:
                if (tvPwd.getText().length() == 0) {
                    ToastUtils.show(this, "请先生成密码");
                } else {
                    // putExtras copies every extra this screen was started with, so
                    // PwdUpdatePcActivity gets the same entry data plus "gen_pwd".
                    Intent intent = new Intent(this, PwdUpdatePcActivity.class).putExtras(getIntent());
                    startActivityForResult(intent.putExtra("gen_pwd", tvPwd.getText().toString()), 1);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled save, leaves this screen open so the user can try
        // again.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void generatePwd() {
        RadioGroup mode = (RadioGroup) findViewById(R.id.rg_gen_mode);
        int checked = mode.getCheckedRadioButtonId();
        Map<String, String> params = new HashMap<>();
        // rb_gen_mode3 maps to "3" and rb_gen_mode2 to "2". Any other state, including nothing
        // checked (-1), is sent as "1".
        params.put("mode", checked == R.id.rb_gen_mode3 ? "3" : checked == R.id.rb_gen_mode2 ? "2" : "1");
        params.put("pwdLength", String.valueOf(length));
        String url = String.format(NetField.TESTSERVICES, "devicePwd/createPwd");
        // A GET with the login token header; the password comes back asynchronously to
        // MyStringCallback.
        OkHttpUtils.get().params(params).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int i) {
            e.printStackTrace();
            Toast.makeText(PwdGenerateActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String s, int i) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                int retCode = jsonObject.getInt("retCode");
                // 200 shows data.password, 500103 goes to the offline flow with "offlineTime", and
                // any other code shows the server's message. A reply that cannot be parsed is only
                // logged.
                if (retCode == 200) {
                    tvPwd.setText(jsonObject.getJSONObject("data").getString("password"));
                } else if (retCode == 500103) {
                    Offline.LoginOffline(PwdGenerateActivity.this, jsonObject.getJSONObject("data").getString("offlineTime"));
                } else {
                    Toast.makeText(PwdGenerateActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
