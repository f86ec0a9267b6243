/*
 * Lets the user edit a company introduction, shows a live character count out of 255, and posts
 * the accepted text to the server. init fills the EditText from the NOTE intent extra. Clicking
 * btn_right checks that the text is 10 to 255 characters and calls EnterpriseIntroduction, which
 * stores the text in note and sends it with OkHttpUtils. MyStringCallback then reads retCode: on
 * 200 it returns note to the caller with RESULT_OK and finishes, on 500103 it passes offlineTime
 * to Offline.LoginOffline, and otherwise it shows the server message.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.InputCheckUtils;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 企业简介
 */
public class EnterpriseIntroductionAC extends BaseActivity {

    /**
     * Intent extra key the caller uses to pass the current introduction; the result intent in
     * onResponse uses the same literal "note" key.
     */
    public static final String NOTE = "note";
    /**
     * Holds the incoming text at first, then is overwritten with the submitted text in
     * EnterpriseIntroduction, so the success callback returns exactly what was posted.
     */
    private String note;
    @BindView(R.id.toolbar_btn)
    ImageView toolbar_btn;
    @BindView(R.id.btn_right)
    TextView btn_right;
    @BindView(R.id.et_Introduction)
    EditText et_Introduction;
    @BindView(R.id.text_length)
    TextView text_length;

    @Override
    protected int getLayout() {
        return R.layout.enterprise_introduction_ac;
    }

    @Override
    protected void init() {
        // Null when the caller passes no extra; TextUtils.isEmpty below covers both null and
        // empty, leaving the field and counter at their layout defaults.
        note = getIntent().getStringExtra(NOTE);
        // The filter is installed before setText below, so the prefilled note goes through it as
        // well as typed input.
        setProhibitEmoji(et_Introduction);
        if(!TextUtils.isEmpty(note)){//判断是否为空
            et_Introduction.setText(note);
            et_Introduction.setSelection(note.length());//将光标移至文字末尾
            et_Introduction.requestFocus();//请求焦点
            // Example: a 40-character note shows "40/255".
            text_length.setText(note.length() + "/255");
        }

        // All three callbacks write the current length. beforeTextChanged sees the text before the
        // edit, and the two later callbacks overwrite it, so after each edit the counter shows the
        // new length.
        et_Introduction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                System.out.println(s.toString());
                text_length.setText(s.length() + "/255");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                text_length.setText(s.length() + "/255");
            }

            @Override
            public void afterTextChanged(Editable s) {
                text_length.setText(s.length() + "/255");
            }
        });
    }

    @Override
    protected void unInit() {

    }

    /**
     * 禁止Edittext输入表情
     */
    public void setProhibitEmoji(EditText editText) {
        // setFilters replaces any filters already on the EditText with this single emoji filter.
        editText.setFilters(new InputFilter[]{InputCheckUtils.getInputFilterProhibitEmoji(this)});
    }

    /**
     * toolbar_btn finishes without calling setResult, so the caller gets the default cancelled
     * result. btn_right sends only when the length check passes.
     */
    @OnClick({R.id.toolbar_btn, R.id.btn_right, R.id.et_Introduction})
    public void lick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_btn:
                finish();
                break;
            case R.id.btn_right:
                // Lengths are counted as in the counter. Example: 9 characters is rejected, 10 and
                // 255 are accepted, and 256 is rejected.
                if (et_Introduction.getText().length() < 10) {
                    Toast.makeText(this, "企业简介不能少于10个字", Toast.LENGTH_SHORT).show();
                } else if (et_Introduction.getText().length() > 255) {
                    Toast.makeText(this, "企业简介不能超过255个字", Toast.LENGTH_SHORT).show();
                } else {
                    EnterpriseIntroduction(et_Introduction.getText().toString());
                }
                break;
        }
    }

    /**
     * user_id, enterprise_id and equipment_id are inherited from BaseActivity. The request id 100
     * is passed back to the callback, but the callback does not read it.
     */
    private void EnterpriseIntroduction(String s) {
        note = s;
        Map<String, String> map = new HashMap<>();
        map.put("userId", user_id);
        map.put("remark", s);
        map.put("companyCode", enterprise_id);
        // NetField.ENTERPRISE is a format string whose placeholder receives this endpoint path.
        String url = String.format(NetField.ENTERPRISE, "company/updateUserCompanyInfo?");
        OkHttpUtils.post()
                .params(map)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + map.toString());
    }

    /**
     * Any JSON error, including a missing key, is caught and only printed, so the screen stays
     * open with no message.
     */
    private class MyStringCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.v("保存公司简介失败", call.toString() + "++++");
            Toast.makeText(EnterpriseIntroductionAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("存公司简介成功", response.toString() + "++++");
            try {
                JSONObject json = new JSONObject(response);
                int retCode = json.getInt("retCode");
                String message = json.getString("message");
                // getJSONObject throws when data is absent or is not an object, so a 200 reply
                // also needs a data object to reach the success branch.
                JSONObject data = json.getJSONObject("data");
                if (retCode == 200) {
                    Intent intent = new Intent();
                    intent.putExtra("note", note);
                    setResult(RESULT_OK, intent);
                    Toast.makeText(EnterpriseIntroductionAC.this, message.toString(), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (retCode == 500103) {
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(EnterpriseIntroductionAC.this, offlineTime);
                } else {
                    Toast.makeText(EnterpriseIntroductionAC.this, message.toString(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
