/*
 * Lets the user apply to join an enterprise whose code and name come from the launching Intent.
 * init fills the header and pre-fills the applicant name from the inherited true_name. The button
 * handler rejects an empty name, otherwise shows a loading dialog and posts the application.
 * MyStringCallback closes that dialog on every outcome, and on success shows a confirmation whose
 * OK closes the screen according to the "type" extra.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.content.Intent;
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
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.other.OkDialog;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class JoinEnterpriseAC extends BaseActivity {
    @BindView(R.id.btn_add_enterprise)
    Button btn_add_enterprise;
    @BindView(R.id.applicant_nickname)
    TextView applicant_nickname;
    @BindView(R.id.applicant_account)
    TextView applicant_account;
    @BindView(R.id.et_note)
    EditText et_note;
    // 申请人
    @BindView(R.id.ed_applicant_name)
    EditText ed_applicant_name;
    /**
     * Company code from the "coding" extra. It is shown in the account field and sent as
     * "companyCode".
     */
    private String enterprise_id;
    private Titlebar titlebar;
    private ShapeLoadingDialog shapeLoadingDialog;
    /**
     * From the "type" extra, defaulting to 0. After a successful application, 1 finishes the
     * screen, 2 finishes it with RESULT_OK, and any other value leaves it open.
     */
    private int type;

    @Override
    protected void init() {
        titlebar=(Titlebar)findViewById(R.id.titlebar);
        titlebar.setActivity(this);
        titlebar.setTvTitle("加入企业");
        titlebar.setDefaultBackground();
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(this)
                .loadText("加载中...").build();
        Intent intent = getIntent();
        enterprise_id = intent.getStringExtra("coding");
        type = intent.getIntExtra("type", 0);
        applicant_nickname.setText(intent.getStringExtra("companyName"));
        applicant_account.setText(enterprise_id);
        // A known real name is copied into the applicant field. An empty one leaves the field for
        // the user to fill.
        if (!true_name.equals("")) {
            ed_applicant_name.setText(true_name);
            ed_applicant_name.setClickable(false);
        }
    }

    @OnClick({R.id.btn_add_enterprise})
    public void lick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_enterprise:
                // An empty name shows a toast and sends nothing, so the loading dialog is never
                // shown in that case.
                if (ed_applicant_name.getText().toString().length() == 0) {
                    Toast.makeText(this, "请输入申请人姓名", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is shown before the request. Every path in MyStringCallback
                    // cancels it.
                    shapeLoadingDialog.show();
                    AddEnterprise();
                }
                break;
        }
    }

    /**
     * 加入企业
     */
    private void AddEnterprise() {
        // Posts user id, company code, applicant name and note as form parameters, with
        // equipment_id as the "loginToken" header. The reply arrives asynchronously in
        // MyStringCallback.
        Map<String, String> param = new HashMap<>();
        param.put("userId", user_id);
        param.put("companyCode", enterprise_id);
        param.put("trueName", ed_applicant_name.getText().toString());
        param.put("note", et_note.getText().toString());
        String AddEprsUrl = String.format(NetField.ENTERPRISE, "companyApply/saveUserCompanyApply?");
        OkHttpUtils.post()
                .params(param)
                .addHeader("loginToken", equipment_id)
                .url(AddEprsUrl)
                .id(100).build().execute(new MyStringCallback());
        Log.v("发送:", AddEprsUrl + "--" + param.toString());
    }

    @Override
    protected int getLayout() {
        return R.layout.join_enterprise_ac;
    }

    @Override
    protected void unInit() {
    }

    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("加入企业失败，失败返回值--", call.toString() + "++++" + e.toString());
            Toast.makeText(JoinEnterpriseAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            // The network-failure path also closes the loading dialog.
            shapeLoadingDialog.cancel();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("加入企业通讯成功，数据--：", response.toString());
            try {
                JSONObject loginResponse = new JSONObject(response);
                String message = loginResponse.getString("message");
                int retCode = loginResponse.getInt("retCode");
                // "data" is read as an object before retCode is checked. If it is absent or not an
                // object, the catch runs and no branch below executes.
                JSONObject jsonObject = loginResponse.getJSONObject("data");
                if (retCode == 200) {
                    new OkDialog(JoinEnterpriseAC.this, "您的申请已提交,请等待企业管理员审批") {
                        @Override
                        public void ok() {
                            super.ok();
                            dismiss();
                            // Runs only when the user presses OK, after the loading dialog has
                            // already been cancelled.
                            if (JoinEnterpriseAC.this.type == 1) {
                                JoinEnterpriseAC.this.finish();
                            } else if (JoinEnterpriseAC.this.type == 2) {
                                JoinEnterpriseAC.this.setResult(RESULT_OK);
                                JoinEnterpriseAC.this.finish();
                            }
                        }
                    }.show();
                } else if (retCode == 500103) {
                    // For retCode 500103, offlineTime from the data object goes to
                    // Offline.LoginOffline.
                    String offlineTime = jsonObject.getString("offlineTime");
                    Offline.LoginOffline(JoinEnterpriseAC.this, offlineTime);
                } else {
                    Toast.makeText(JoinEnterpriseAC.this, message.toString(), Toast.LENGTH_SHORT).show();
                }
                // Cancelled right after any branch, including just after the confirmation dialog
                // is shown.
                shapeLoadingDialog.cancel();
            } catch (Exception e) {
                // A parse failure only prints the trace and closes the loading dialog, so the user
                // sees no message.
                e.printStackTrace();
                shapeLoadingDialog.cancel();
            }
        }
    }
}
