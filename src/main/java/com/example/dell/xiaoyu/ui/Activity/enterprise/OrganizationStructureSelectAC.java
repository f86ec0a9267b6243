/*
 * Lets the user pick a department from the enterprise tree, in a mode set by the intent's "type".
 * init reads the mode and its extras, then requests the department list. MyStringCallback uses TAG
 * to tell a list reply (1) from a member-update reply (3). In type 1, a tap marks a node and
 * confirm posts the member's new department. In type 2, a tap returns the chosen department's
 * details. In type 3, departments already in list2 are excluded and a tap returns the chosen id.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.DepartmentBean;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.bean.User;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tree.Node;
import com.example.dell.xiaoyu.tree.OnTreeNodeClickListener;
import com.example.dell.xiaoyu.tree.SimpleTreeAdapter;
import com.example.dell.xiaoyu.tree.TreeItemClickListener;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.other.SwipeLayoutManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 企业组织架构
 */

public class OrganizationStructureSelectAC extends BaseActivity {

    /**
     * Holds the tree adapter that initshow builds after each list reply.
     */
    @BindView(R.id.organization_struct_select_recyclerView)
    ListView listView;
    /**
     * Hidden in types 2 and 3, where a tap itself finishes the screen; in type 1 it sends the
     * update.
     */
    @BindView(R.id.organization_struct_select_confirm)
    TextView confirm;

    // 1 为修改成员部门，2、3 为选择部门并返回结果
    private  int type;
    /**
     * Set to 1 before the list request and to 3 before the update request; the shared callback
     * reads the value set most recently to choose its branch.
     */
    private  int TAG;
    private String enterpriseId;
    /**
     * The member being moved; it is read from the intent only in type 1.
     */
    private String currentMId;
    private DepartmentBean departmentBean;
    /**
     * list1 is rebuilt from each list reply; list2 comes from the intent in type 3 and holds the
     * departments to exclude.
     */
    private ArrayList<User> list1, list2;
    private SimpleTreeAdapter mAdapter;
    private List<Node> mDatas = new ArrayList<>();
    /**
     * Set on every tap; they are read by the confirm request and by the returned results.
     */
    private String departmentId,departmentName;

    private int level, order;

    @Override
    protected int getLayout() {
        return R.layout.activity_orgnization_stru_select;
    }

    @Override
    protected void init() {
        // With the default 0, no mode branch runs: confirm stays visible and taps only record the
        // department.
        type = getIntent().getIntExtra("type", 0);
        enterpriseId = getIntent().getStringExtra("enterpriseId");

        if (type == 1) {
            currentMId = getIntent().getStringExtra("memberId");
        } else if (type == 2) {
            confirm.setVisibility(View.GONE);
        } else if(type == 3){
            confirm.setVisibility(View.GONE);
            // Cast from a Serializable extra; type 3 needs it because initshow and the tap handler
            // both iterate over it.
            list2 = (ArrayList<User>) getIntent().getSerializableExtra("list2");
        }
        GetDepartmentList();
    }

    @Override
    protected void unInit() {

    }

    /**
     * One callback is shared by the list request and the update request. Code 500103 forces
     * logout, and any other non-200 code shows the server message.
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("企业部门，失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(OrganizationStructureSelectAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            // 关闭当前打开的侧滑项
            SwipeLayoutManager.getInstance().clearCurrentLayout();
            Log.v("企业部门，成功返回值=", response.toString());
            try {
                JSONObject jsonObject=new JSONObject(response);
                departmentBean = new DepartmentBean();
                departmentBean.setRetCode(jsonObject.getInt("retCode"));
                departmentBean.setMessage(jsonObject.getString("message"));
                JSONObject data = jsonObject.getJSONObject("data");
                if (departmentBean.getRetCode() == 200) {
                    // A list reply rebuilds list1 and mDatas from scratch and recreates the tree.
                    if (TAG == 1){
                        JSONArray dataCode = data.getJSONArray("code");
                        list1 = new ArrayList<User>();
                        mDatas = new ArrayList<>();
                        for (int i = 0; i < dataCode.length(); i++) {
                            User bean = new User();
                            JSONObject departmentCode = dataCode.getJSONObject(i);
                            bean.setId(departmentCode.getInt("department_id"));
                            bean.setTitle(departmentCode.getString("department_name"));
                            bean.setPid(departmentCode.getInt("p_code"));
                            bean.setLevel(departmentCode.getInt("level"));
                            bean.setOrder(departmentCode.getInt("order"));
                            bean.setNumber(departmentCode.getInt("number"));
                            list1.add(bean);
                            // For example, department_id 12 and p_code 3 become Node("12", "3",
                            // name, number), and these ids are compared later as strings.
                            Node node = new Node("" + departmentCode.getInt("department_id"),
                                    "" + departmentCode.getInt("p_code"), departmentCode.getString("department_name"),
                                    "" + departmentCode.getInt("number"));
                            mDatas.add(node);
                        }
                        initshow();
                    }else if (TAG == 3){
                        Intent intent = new Intent();
                        intent.putExtra("name", departmentName);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else if( departmentBean.getRetCode() == 500103){
                    String offlineTime=data.getString("offlineTime");
                    // 强制下线
                    Offline.LoginOffline(OrganizationStructureSelectAC.this,offlineTime);
                }else {
                    Toast.makeText(OrganizationStructureSelectAC.this, departmentBean.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 获取企业部门列表
    private void GetDepartmentList() {
        TAG = 1;
        Map<String, String> params = new HashMap<>();
        params.put("companyCode", enterpriseId);
        String Url = String.format(NetField.ENTERPRISE, "department/listUserDepartment?");
        //部门列表
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(Url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", Url + "--" + params.toString());
    }

    // 修改成员
    private void UpdateMember() {
        // Set before posting so that the callback treats the reply as the update result.
        TAG = 3;
        Map<String, String> params = new HashMap<>();
        params.put("companyCode", enterprise_id);
        // Moves currentMId to departmentId, which is the node tapped last.
        params.put("memberId", ""+currentMId);
        params.put("departmentId", departmentId);
        String Url = String.format(NetField.ENTERPRISE, "user/updateMember?");
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(Url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", Url + "--" + params.toString());
    }
    private void initshow() {
        // The tree is rebuilt over the current mDatas each time the list loads.
        mAdapter = new SimpleTreeAdapter(listView, this, mDatas, 100, 2);
        listView.setAdapter(mAdapter);
        mAdapter.setOnTreeNodeClickListener(new OnTreeNodeClickListener() {
            @Override
            public void onClick(Node node, int position) {
                Log.v("展开", node.getName());
            }
        });

        mAdapter.setTreeItemClickListener(new TreeItemClickListener() {
            @Override
            public void OnClick(Node node, int position) {
                Log.v("跳转", node.getName());
                departmentId = node.getId().toString();
                departmentName = node.getName();

                // Type 1 only passes the tapped position to the adapter; nothing is sent until
                // confirm is pressed.
                if (type == 1) {
                    mAdapter.update(position);
                } else if(type == 2){
                    Intent intent = new Intent();
                    intent.putExtra("departmentName",departmentName);
                    intent.putExtra("departmentId",departmentId);
                    // Finds level and order by comparing list1 ids as strings. If no entry
                    // matches, those extras are left out of the result.
                    for (int i = 0; i < list1.size(); i++) {
                        if (String.valueOf(list1.get(i).getId()).equals(departmentId)) {
                            intent.putExtra("level", list1.get(i).getLevel());
                            intent.putExtra("order", list1.get(i).getOrder());
                            break;
                        }
                    }
                    // The tapped row position is also returned, under the key "aInt".
                    intent.putExtra("aInt", position);
                    setResult(RESULT_OK, intent);
                    finish();
                }else if(type ==3){
                    // A tap on a department already in list2 returns early, so the screen stays
                    // open and that department cannot be picked.
                    for (int i = 0; i < list2.size(); i++) {
                        if (String.valueOf(list2.get(i).getId()).equals(node.getId().toString())) {
                            return;
                        }
                    }
                    Intent intent = new Intent();
                    // The id is returned as a long, parsed from the node's string id.
                    intent.putExtra("id", Long.parseLong(departmentId));
                    setResult(RESULT_OK, intent);
                    finish();
                }


            }
        });
        // Type 1 calls setGouVisible(true) on the adapter; type 3 passes list2's ids, as strings,
        // to exclude.
        if (type == 1) {
            mAdapter.setGouVisible(true);
        }else if (type == 3){
            List<String> data = new ArrayList<>();
            for (int i = 0; i < list2.size(); i++) {
                data.add(String.valueOf(list2.get(i).getId()));
            }
            mAdapter.exclude(data);
        }
    }

    @OnClick({R.id.organization_struct_select_back, R.id.organization_struct_select_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.organization_struct_select_back:
                finish();
                break;
            // Posts the member update with the department tapped last.
            case R.id.organization_struct_select_confirm:     // 修改成员部门
                UpdateMember();
                break;

        }
    }


}
