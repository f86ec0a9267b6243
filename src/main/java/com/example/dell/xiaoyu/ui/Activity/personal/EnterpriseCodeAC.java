/*
 * Lets a user enter an 18-character enterprise code, asks the server whether that company exists,
 * and on success shows the company name in a confirm dialog before opening JoinEnterpriseAC. A tap
 * on the next button checks the length, shows a loading dialog and posts the code.
 * MyStringCallback then reads the JSON reply and picks one of three outcomes by retCode. The
 * loading dialog is shared state: it is shown before each request and cancelled on every callback
 * path, exceptions included. When JoinEnterpriseAC later reports RESULT_OK, this screen passes
 * that result on and closes.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.other.CancelOrOkDialog;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 查询企业编码
 */

public class EnterpriseCodeAC extends BaseActivity {
    private Titlebar titlebar;
    @BindView(R.id.ed_enterprise_code)
    EditText ed_enterprise_code;
    @BindView(R.id.btn_next)
    Button btn_next;
    /**
     * Built once in init and reused for every request, so lick relies on init having run first.
     */
    private ShapeLoadingDialog shapeLoadingDialog;

    @Override
    protected void init() {
        titlebar = (Titlebar) findViewById(R.id.titlebar);
        titlebar.setActivity(this);
        titlebar.setTvTitle("加入企业");
        titlebar.setDefaultBackground();

        shapeLoadingDialog = new ShapeLoadingDialog.Builder(this)
                .loadText("加载中...")
                .build();
    }

    @OnClick(R.id.btn_next)
    public void lick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // length() counts the characters of the current text, so a 17-character entry only
                // shows the toast and sends nothing, while exactly 18 characters goes on to the
                // request.
                if (ed_enterprise_code.length() != 18) {
                    Toast.makeText(this, "请输入正确的企业编码", Toast.LENGTH_SHORT).show();
                } else {
                    // Shown here and cancelled inside MyStringCallback, so each accepted tap pairs
                    // one show with one cancel.
                    shapeLoadingDialog.show();
                    GETEnterpriseCodeAC();
                }
                break;
        }
    }

    /**
     * 查询企业编码
     */
    private void GETEnterpriseCodeAC() {
        Map<String, String> map = new HashMap<>();
        map.put("companyCode", ed_enterprise_code.getText().toString());

        // The endpoint path is substituted into the NetField.ENTERPRISE format template, and the
        // code travels as the companyCode form field of a POST.
        String url = String.format(NetField.ENTERPRISE, "company/decideUserCompanyExist?");
        OkHttpUtils
                .post()
                .params(map)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + map.toString());
    }

    private class MyStringCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            // Runs on a network or HTTP failure: the user gets a generic toast, and the loading
            // dialog is closed so the screen can be used again.
            e.printStackTrace();
            Log.v("查询企业编码失败，失败返回值--", call.toString() + "++++" + e.toString());
            Toast.makeText(EnterpriseCodeAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            shapeLoadingDialog.cancel();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("查询企业编码成功，数据--：", response.toString());

            try {
                // Any parse failure, including a missing message, retCode or data key, drops into
                // the catch, which only cancels the loading dialog.
                JSONObject object = new JSONObject(response);
                String message = object.getString("message");
                int retCode = object.getInt("retCode");

                // data is read before retCode is checked, so every branch needs a data object in
                // the reply.
                JSONObject jsonObject = object.getJSONObject("data");
                if (retCode == 200) {
                    // Final so the dialog's ok override can pass it on to the next screen.
                    final String companyName = jsonObject.getString("companyName");
                    new CancelOrOkDialog(EnterpriseCodeAC.this, "企业名称:" + companyName) {
                        @Override
                        public void ok() {
                            super.ok();
                            dismiss();

                            Intent intent = new Intent(EnterpriseCodeAC.this, JoinEnterpriseAC.class);
                            // JoinEnterpriseAC receives the code as it stands in the field at tap
                            // time, together with type 2 and the company name. Request code 1 is
                            // not checked in onActivityResult.
                            intent.putExtra("coding", ed_enterprise_code.getText().toString());
                            intent.putExtra("type", 2);
                            intent.putExtra("companyName", companyName);
                            startActivityForResult(intent, 1);
                        }

                        @Override
                        public void cancel1() {
                            super.cancel();
                        }
                    }.show();
                } else if (retCode == 500103) {
                    // For retCode 500103, the data object's offlineTime is handed to
                    // Offline.LoginOffline.
                    String offlineTime = jsonObject.getString("offlineTime");
                    Offline.LoginOffline(EnterpriseCodeAC.this, offlineTime);
                } else {
                    Toast.makeText(EnterpriseCodeAC.this, message.toString(), Toast.LENGTH_SHORT).show();
                }
                shapeLoadingDialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
                shapeLoadingDialog.cancel();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A success further on is passed back to this screen's caller and this screen closes,
        // which unwinds the join flow.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.enterprise_code_ac;
    }

    @Override
    protected void unInit() {

    }

}
