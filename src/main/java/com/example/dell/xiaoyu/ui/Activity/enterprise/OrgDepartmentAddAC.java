/*
 * Creates a new department under a parent that the user chooses. The parent is picked in
 * OrganizationStructureSelectAC, and onActivityResult stores its id, level and order. The save
 * button checks the name length and that a parent has been chosen, then posts to
 * department/addDepartment. On retCode 200 the screen finishes with RESULT_OK. The caller must
 * pass the company code as "code" and a serializable User list as "list".
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.bean.User;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class OrgDepartmentAddAC extends BaseActivity {
    @BindView(R.id.ed_department_name)
    EditText edDepartmentName;

    @BindView(R.id.re_bumen)
    RelativeLayout rl_bumen;


    @BindView(R.id.tv_bumen)
    TextView tv_bumen;

    private String enterpriseId;

    private ArrayList<User> list1;

    private boolean hasUpdate;

    private ArrayList splist = new ArrayList();

    private int anInt = 0;

    /**
     * -1 means no parent has been selected yet; the save button refuses to submit while it holds
     * this value.
     */
    private int pCode = -1;
    /**
     * Id of the chosen parent department; this value is what is sent as the "pCode" parameter.
     */
    private long departmentId;
    private int level;
    private int order;

    /**
     * list1 is read from the "list" extra and indexed in onActivityResult, so callers must supply
     * it whenever a parent can be chosen.
     */
    @Override
    protected void init() {
        enterpriseId = getIntent().getStringExtra("code");
        list1 = (ArrayList<User>) getIntent().getSerializableExtra("list");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_department_add;
    }

    @Override
    protected void unInit() {

    }


    /**
     * Save validation: a name that is blank after trimming, or whose untrimmed length is over 12
     * characters, shows the 1-12 character message, and a missing parent shows the select-parent
     * message. Only when all checks pass is the request sent.
     */
    @OnClick({R.id.department_add_back, R.id.btn_add_department, R.id.re_bumen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.department_add_back:
                finish();

                break;
            case R.id.btn_add_department:
                if (edDepartmentName.getText().toString().trim().equals("")) {
                    ToastUtils.show(this, "部门名称为1-12个字");
                } else if (edDepartmentName.getText().toString().length() > 12) {
                    ToastUtils.show(this, "部门名称为1-12个字");
                } else if (pCode == -1) {
                    ToastUtils.show(this, "请选择上级部门");
                } else {
                    AddDepartment(edDepartmentName.getText().toString());
                }
                break;
            case R.id.re_bumen:
                // Type 2 and request code 1 open the structure screen in parent-selection mode.
                Intent intent = new Intent(this, OrganizationStructureSelectAC.class);
                intent.putExtra("enterpriseId", enterpriseId);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 1);
                break;

        }
    }

    /**
     * Handles the parent selection result. The requestCode is not checked; any RESULT_OK result
     * with data updates the parent fields.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {   //上级部门选择结果
            anInt = data.getIntExtra("aInt", 0);
            // aInt is an index into list1 (default 0); the pid of that User becomes pCode, which
            // marks the parent as chosen.
            pCode = list1.get(anInt).getPid();
            // The departmentId extra must be a numeric string; it is parsed into a long.
            departmentId = Long.parseLong(data.getStringExtra("departmentId"));
            tv_bumen.setText(data.getStringExtra("departmentName"));
            level = data.getIntExtra("level", 0);
            order = data.getIntExtra("order", 0);
        }
    }

    //创建部门
    private void AddDepartment(String name) {
        // The new department's fields are sent as form parameters, with the login token in the
        // header.
        Map<String, String> params = new HashMap<>();
        params.put("departmentName", name);
        params.put("companyCode", enterprise_id);
        params.put("pCode", departmentId + "");
        params.put("userId", user_id);
        // The new department sits one level below its parent and takes the next order: a parent
        // with level 2 and order 4 gives "3" and "5". The int addition runs before the string
        // concatenation.
        params.put("level", level + 1 + "");
        params.put("order", order + 1 + "");
        String url = String.format(NetField.ENTERPRISE, "department/addDepartment?");
        OkHttpUtils.post().params(params).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    /**
     * Parses the addDepartment response. 200 reports success to the caller and closes the screen,
     * 500103 passes offlineTime to Offline.LoginOffline, and any other code shows the server
     * message.
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("企业部门，失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(OrgDepartmentAddAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("企业部门，成功返回值=", response.toString());
            try {
                JSONObject jsonObject = new JSONObject(response);
                int retCode = jsonObject.getInt("retCode");
                String message = jsonObject.getString("message");
                // "data" must be present for every retCode; if it is missing, the JSONException is
                // caught and only the stack trace is printed.
                JSONObject data_job = jsonObject.getJSONObject("data");
                if (retCode == 200) {
                    // RESULT_OK is set before finish() so that the caller's onActivityResult can
                    // tell a department was created.
                    setResult(RESULT_OK);
                    ToastUtils.show(OrgDepartmentAddAC.this, message);
                    finish();
                } else if (retCode == 500103) {
                    String offlineTime = data_job.getString("offlineTime");
                    Offline.LoginOffline(OrgDepartmentAddAC.this, offlineTime);//生成离线时间
                } else {
                    Toast.makeText(OrgDepartmentAddAC.this, message, Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
    }

}
