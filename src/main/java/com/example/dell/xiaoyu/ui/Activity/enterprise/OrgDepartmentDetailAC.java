/*
 * Shows one department of an enterprise and lets the user rename it, move it under another parent,
 * or delete it. init reads the department's id, name, head count, the enterprise code and two user
 * lists from the launching Intent. It drops from list1 every entry that is also in list2, then
 * stores the current parent's position in anInt. Picking a parent opens
 * OrganizationStructureSelectAC, and onActivityResult moves anInt. Save sends the name, parent,
 * level and order, while delete sends only the id. Both requests share MyStringCallback, with TAG
 * recording which one was sent; a 200 reply sets RESULT_OK and closes the screen.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.example.dell.xiaoyu.ui.other.FingerDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class OrgDepartmentDetailAC extends BaseActivity {
    @BindView(R.id.department_detail_back)
    ImageButton departmentDetailBack;
    @BindView(R.id.department_detail_name)
    EditText departmentDetailName;
    @BindView(R.id.department_detail_num)
    TextView departmentDetailNum;
    @BindView(R.id.department_detail_parent_name)
    TextView departmentDetailParentName;
    @BindView(R.id.btn_del_department)
    Button btnDelDepartment;
    private String departmentId, enterpriseId;
    private ArrayList<User> list2;
    /**
     * Candidate parents: the passed list with list2's entries removed. anInt indexes into it, so
     * it must not be empty once a request or result uses it.
     */
    private List<User> list1 = new ArrayList<>();
    private ArrayList splist = new ArrayList();
    /**
     * anInt is the chosen parent's position in list1 and starts at 0. TAG is 1 after a rename
     * request and 2 after a delete request.
     */
    private int anInt=0,TAG;

    @Override
    protected int getLayout() {
        return R.layout.activity_org_department_detail;
    }

    @Override
    protected void init() {
        departmentId = getIntent().getStringExtra("DepartmentId");
        enterpriseId = getIntent().getStringExtra("code");
        // list1 starts empty, so after addAll it holds the passed users in order, and the removals
        // below change only list1.
        list1.addAll((List<User>) getIntent().getSerializableExtra("list"));
        list2= (ArrayList<User>) getIntent().getSerializableExtra("list2");
        // drop every entry of list2 from the candidate parent list
        for (int i=0;i<list2.size();i++){
            // j runs backwards so that removing index j does not shift entries still to be
            // checked, and every matching entry is removed. With list1 ids [1,2,3,4] and list2 ids
            // [3,4], list1 becomes [1,2].
            for (int j=list1.size()-1;j>=0;j--){
                if (list1.get(j).getId() == list2.get(i).getId()){
                    list1.remove(j);
                }
            }
       }
        // the current parent is the default; list2 ends with the department itself
        for (int i = 0; i < list1.size(); i++) {
            // There is no break, so the last match wins. If nothing matches, anInt stays 0 and the
            // first remaining entry becomes the default parent.
            if (list1.get(i).getId() == list2.get(list2.size() - 1).getPid()) {
                anInt = i;
            }
        }
        departmentDetailName.setText(getIntent().getStringExtra("DepartmentName"));
        // The head count is shown with the 人 suffix appended to the raw extra.
        departmentDetailNum.setText(getIntent().getStringExtra("DepartmentNum")+"人");
    }

    @Override
    protected void unInit() {

    }


    @OnClick({R.id.department_detail_save,R.id.department_detail_back, R.id.department_detail_parent_ll,R.id.btn_del_department})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.department_detail_back:
                finish();

                break;
            case R.id.department_detail_parent_ll:
                // The picker gets list2 and type 3. Its reply comes back to onActivityResult,
                // which checks only the result code and the data.
                Intent intent=new Intent(this,OrganizationStructureSelectAC.class);
                intent.putExtra("enterpriseId",enterpriseId);
                intent.putExtra("list2",list2);
                intent.putExtra("type",3);
                startActivityForResult(intent,2);

                break;
            case R.id.department_detail_save:
                // A name of only spaces counts as empty. The length check uses the untrimmed text,
                // so padding counts toward the 12-character limit.
                if (departmentDetailName.getText().toString().trim().equals("")){
                    ToastUtils.show(this,"部门名称为1-12个字");
                }else if (departmentDetailName.getText().toString().length()>12){
                    ToastUtils.show(this,"部门名称为1-12个字");
                }else {
                    modifyDepartment(departmentDetailName.getText().toString());

                }
                break;
            case R.id.btn_del_department:
                // Deleting waits for confirmation. ok sends the request and closes the dialog, and
                // the server's reply then decides whether the screen closes.
                new FingerDialog(this,"提示", "删除部门后，该部门员工将纳入上级部门，确定删除该部门吗？", false){
                    @Override
                    public void ok() {
                        deletDepartment();
                        dismiss();
                    }

                    @Override
                    public void cancel1() {
                        super.cancel();
                    }

                }.show();

                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == RESULT_OK) {
            // If no entry in list1 has this id, anInt keeps its previous value (the current parent
            // at first), so the label and a later pCode use that entry.
            long id=data.getLongExtra("id",0);
            for (int i=0;i<list1.size();i++){
                if (list1.get(i).getId()==id){
                    anInt=i;
                    break;
                }
            }
            departmentDetailParentName.setText(list1.get(anInt).getTitle());
        }
    }
    private void modifyDepartment(String depatment) {
        // TAG must be set before the request goes out, because the shared callback reads it only
        // when the reply arrives.
        TAG=1;
        Map<String, String> param = new HashMap<String, String>();
        param.put("departmentId",departmentId);
        param.put("departmentName", depatment);
        param.put("companyCode", enterprise_id);
        // The parent is list1[anInt], the current parent if no other was picked. Level
        // and order are one more than the parent's: a parent with level 2 and order 3 sends level
        // 3 and order 4.
        param.put("pCode",list1.get(anInt).getId()+"" );
        param.put("userId", user_id);
        param.put("level",(list1.get(anInt).getLevel()+1)+"");
        param.put("order",(list1.get(anInt).getOrder()+1)+"");
        // NetField.ENTERPRISE is a format string, and the path ending in ? is placed into it.
        String url = String.format(NetField.ENTERPRISE, "department/updaeDepartment"+"?");
        // The login token travels as a header. Request id 100 is passed to the callback, which
        // does not read it.
        OkHttpUtils.post().params(param).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url+"--"+param.toString());
    }
    private void deletDepartment() {
        TAG=2;
        Map<String, String> param = new HashMap<String, String>();
        param.put("departmentId",departmentId);
        param.put("companyCode", enterprise_id);
        String url = String.format(NetField.ENTERPRISE, "department/delete"+"?");
        OkHttpUtils.post().params(param).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url+"--"+param.toString());
    }

    /**
     * Handles replies to both requests. Each reply is expected to be JSON with retCode, message
     * and a data object.
     */
    private class MyStringCallback extends StringCallback {


        @Override
        public void onError(Call call, Exception e, int id) {
            // A network failure only shows a toast, and the screen stays open.
            e.printStackTrace();
            Log.v("企业部门，失败返回值", call.toString()+"++++"+e.toString());
            Toast.makeText(OrgDepartmentDetailAC.this, "网络异常", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onResponse(String s, int id) {
            Log.v("企业部门，成功返回值=", s.toString());
            if (TAG==1){
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int retCode = jsonObject.getInt("retCode");
                    String message = jsonObject.getString("message");
                    // getJSONObject throws if data is missing or is not an object. That
                    // JSONException is caught below and only printed, so the screen stays open
                    // with no message.
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (retCode == 200) {
                        setResult(RESULT_OK);
                        ToastUtils.show(OrgDepartmentDetailAC.this, message);
                        OrgDepartmentDetailAC.this.finish();

                    } else {
                        // For retCode 500103, the offlineTime from data is passed to
                        // Offline.LoginOffline instead of showing the message.
                        if (retCode == 500103) {
                            String offlineTime = data.getString("offlineTime");
                            Offline.LoginOffline(OrgDepartmentDetailAC.this, offlineTime);
                        } else {
                            Toast.makeText(OrgDepartmentDetailAC.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int retCode = jsonObject.getInt("retCode");
                    String message = jsonObject.getString("message");
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (retCode == 200) {
                        setResult(RESULT_OK);
                        ToastUtils.show(OrgDepartmentDetailAC.this, message);
                        OrgDepartmentDetailAC.this.finish();

                    } else {
                        if (retCode == 500103) {
                            String offlineTime = data.getString("offlineTime");
                            Offline.LoginOffline(OrgDepartmentDetailAC.this, offlineTime);
                        } else {
                            Toast.makeText(OrgDepartmentDetailAC.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

}
