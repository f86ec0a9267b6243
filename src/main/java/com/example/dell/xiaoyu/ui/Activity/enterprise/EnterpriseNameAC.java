/*
 * Edits one name, either a company name or a family/place name, sends it to the server and returns
 * the accepted text to the caller. init reads a name, a code and an id from the launching intent,
 * fills and focuses the field, and picks the title from the code's "CP" prefix. The save button
 * checks that the length is 1 to 64, then posts to userFamily/updateFamily when id is nonzero or
 * to company/updateCompanyName otherwise. Both requests report to MyStringCallback, which on
 * retCode 200 sets RESULT_OK with extra "name" and finishes.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.InputCheckUtils;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.view.ClearableEditText;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 修改企业或场所名称
 */
public class EnterpriseNameAC extends BaseActivity {
    /**
     * Intent extra keys. init calls methods on the extras bundle and on both string values
     * directly, so the caller must supply ENTERPRISE_NAME and ENTERPRISE_CODE.
     */
    public static final String ENTERPRISE_NAME = "enterprise_name";
    public static final String ENTERPRISE_CODE = "enterprise_code";
    public static final String ID = "id";
    @BindView(R.id.enterprise_name_back)
    ImageButton enterpriseManagerBack;
    @BindView(R.id.ed_enterprise_name)
    ClearableEditText edEnterpriseName;
    @BindView(R.id.btn_enterprise_name_save)
    Button btnEnterpriseNameSave;
    @BindView(R.id.enterprise_name_title)
    TextView enterpriseNameTitle;
    private String name, code;
    /**
     * Bundle.getLong yields 0 when ID is absent, and 0 sends save down the company path.
     */
    private long id;

    @Override
    protected int getLayout() {
        return R.layout.activity_enterprise_name;
    }

    @Override
    protected void init() {
        name = getIntent().getExtras().getString(ENTERPRISE_NAME);
        code = getIntent().getExtras().getString(ENTERPRISE_CODE);
        id = getIntent().getExtras().getLong(ID);
        edEnterpriseName.setText(name);
        // For example, a code "CP..." shows the company title; any other code shows the place
        // title.
        if (code.startsWith("CP")) {
            enterpriseNameTitle.setText("企业名称");
        } else {
            enterpriseNameTitle.setText("场所名称");
        }

        // Puts the cursor after the prefilled text, so typing appends to the current name.
        edEnterpriseName.setSelection(name.length());
        edEnterpriseName.requestFocus();
        setProhibitEmoji(edEnterpriseName);
    }

    @Override
    protected void unInit() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * setFilters replaces any filters already on the field, so each typed or pasted character now
     * passes through these two InputCheckUtils filters only.
     */
    private void setProhibitEmoji(EditText editText) {
        editText.setFilters(new InputFilter[]{InputCheckUtils.getInputFilterProhibitEmoji(this), InputCheckUtils.getInputFilterProhibitSP2(this)});
    }


    @OnClick({R.id.enterprise_name_back, R.id.btn_enterprise_name_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.enterprise_name_back:
                this.finish();
                break;
            case R.id.btn_enterprise_name_save:
                save();
                break;
        }
    }

    private void save() {

        // length counts UTF-16 chars: "" (0) and a 65-char name both stop here, each showing the
        // same 1-64 message chosen by the code prefix.
        if (edEnterpriseName.getText().toString().length() == 0) {
            if (code.startsWith("CP")){
                Toast.makeText(this, "企业场所名称长度为1-64个字", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(this, "通用场所名称长度为1-64个字", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (edEnterpriseName.getText().toString().length() > 64) {
            if (code.startsWith("CP")){
                Toast.makeText(this, "企业场所名称长度为1-64个字", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(this, "通用场所名称长度为1-64个字", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // 有 id 时修改场所（家庭）名称，否则修改企业名称
        if (id != 0 ) {
            updateFamilyName();
        }else {
            saveName();
        }

    }

    /**
     * Form post carrying user, code and new name; the loginToken header carries the inherited
     * equipment_id, and request id 100 reaches the callback unused.
     */
    private void saveName() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        params.put("companyCode", code);
        params.put("companyName", edEnterpriseName.getText().toString());
        // NetField.ENTERPRISE is a format string whose placeholder receives the endpoint path.
        String url = String.format(NetField.ENTERPRISE, "company/updateCompanyName");
        OkHttpUtils.post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new EnterpriseNameAC.MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    private void updateFamilyName() {
        Map<String, String> params = new HashMap<>();
        params.put("familyName", edEnterpriseName.getText().toString());
        // The id is sent as its decimal string, e.g. 42 becomes "42".
        params.put("familyId", id + "");
        params.put("familyCode", code);
        params.put("userId", user_id);
        String url = String.format(NetField.ENTERPRISE, "userFamily/updateFamily");
        OkHttpUtils.post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new EnterpriseNameAC.MyStringCallback());
    }

    private class MyStringCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Toast.makeText(EnterpriseNameAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("通讯成功，数据：", response.toString());
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getInt and getString throw when a key is missing; the catch below only prints
                // it, so a malformed reply leaves the screen open with no message.
                int retCode = jsonObject.getInt("retCode");
                final String message = jsonObject.getString("message");

                if (retCode == 200) {
                    Intent intent = new Intent();
                    // Reads the field at reply time, so the caller receives whatever text the
                    // field holds now.
                    intent.putExtra("name", edEnterpriseName.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (retCode == 500103) {
                    // Needed only for this code; if offlineTime is absent the exception is caught
                    // and the offline handling is skipped.
                    String offlineTime = jsonObject.getString("offlineTime");
                    Offline.LoginOffline(EnterpriseNameAC.this, offlineTime);
                } else {
                    Toast.makeText(EnterpriseNameAC.this, message, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
