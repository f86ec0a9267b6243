/*
 * Loads the enterprise's department list from the server and shows it as an expandable tree.
 * Tapping a department opens its detail screen, and a header button opens the add screen.
 * GetDepartmentList posts the enterprise code, and MyStringCallback turns the reply into list1
 * (flat User records) and mDatas (tree nodes) before initshow builds the adapter. A tree click
 * fills list2 from list1 through find and findSelf. When a child screen returns RESULT_OK the list
 * reloads and hasUpdate is set, so leaving this screen reports RESULT_OK to its caller.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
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

/*企业通讯录 -- 部门*/
public class DepartmentManagerAC extends BaseActivity {


    @BindView(R.id.department_m_recyclerView)
    ListView listView;
    private String enterpriseId;
    private SimpleTreeAdapter mAdapter;                       // TreeView的Adapter
    /**
     * Null until the first successful load; then holds every department parsed from the reply, in
     * reply order.
     */
    private ArrayList<User> list1;                             // 要操作的集合
    /**
     * Rebuilt on each tree click: the clicked department's descendants, followed by the department
     * itself.
     */
    private ArrayList<User> list2 = new ArrayList<>();
    private ArrayList<User> list3 = new ArrayList<>();
    /**
     * One node per entry of list1, keyed by department id, with the parent id taken from p_code.
     */
    private List<Node> mDatas = new ArrayList<>();
    private DepartmentBean departmentBean;

    @Override
    protected int getLayout() {
        return R.layout.activity_department_manager;
    }

    @Override
    protected void unInit() {

    }
    /**
     * Set when a child screen reports RESULT_OK; both exit paths read it to decide whether to
     * return RESULT_OK.
     */
    private boolean hasUpdate = false;
    @Override
    protected void init() {
        enterpriseId = getIntent().getStringExtra("enterpriseId");
        GetDepartmentList();
    }

    /**
     * 企业部门列表
     */
    private void GetDepartmentList() {
        // The enterprise code goes out as companyCode, and the loginToken header carries
        // equipment_id. MyStringCallback handles the reply asynchronously, so this method returns
        // before any data exists.
        Map<String, String> params = new HashMap<>();
        params.put("companyCode", enterpriseId);
        String url = String.format(NetField.ENTERPRISE, "department/listUserDepartment?");
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }
    /**
     * Depth-first walk: each entry whose pid matches id is added, then its own children are
     * collected before the scan goes on. Ids are compared as strings, so the int pid is turned
     * into text first. For A(id 1, pid 0), B(id 2, pid 1) and C(id 3, pid 2), find("1") adds B,
     * then recurses with "2" and adds C. The pid links are expected to form a tree.
     */
    private void find(String id) {
        //递归收集该部门的所有下级部门
        int sie = list1.size();
        for (int i = 0; i < sie; i++) {
            if (id.equals(list1.get(i).getPid() + "")) {
                list2.add(list1.get(i));
                find(list1.get(i).getId() + "");
            }

        }

    }
    /**
     * Adds only the first entry whose id matches. It runs after find, so in the example above
     * findSelf("1") leaves list2 as B, C, A.
     */
    private void findSelf(String id){
        //添加该部门本身
        int sie = list1.size();
        for (int i = 0; i < sie; i++) {
             if (id.equals(list1.get(i).getId() + "")) {
                list2.add(list1.get(i));
                break;
            }

        }

    }
    //初始化显示数据
    private void initshow() {
        // A new adapter is made on every successful load, so a reload after a child screen
        // replaces the old tree rather than updating it.
        mAdapter = new SimpleTreeAdapter(listView, this, mDatas, 100, 1);
        listView.setAdapter(mAdapter);
        // Expand and collapse taps only log the node name.
        mAdapter.setOnTreeNodeClickListener(new OnTreeNodeClickListener() {
            @Override
            public void onClick(Node node, int position) {
                Log.v("展开", node.getName());

            }
        });
        mAdapter.setTreeItemClickListener(new TreeItemClickListener() {
            @Override
            public void OnClick(Node node, int position) {
                // Root nodes do not open a detail screen.
                if( node.isRoot()) return;
                // Clearing first keeps branches from earlier clicks out of the list that is passed
                // on.
                list2.clear();
                find(String.valueOf(node.getId()));
                findSelf(String.valueOf(node.getId()));
                Intent intent = new Intent(DepartmentManagerAC.this, OrgDepartmentDetailAC.class);
                Bundle b = new Bundle();
                b.putString("DepartmentId", node.getId() + "");
                b.putString("code", enterpriseId);
                // The detail screen gets both the full flat list and the clicked branch.
                b.putSerializable("list",list1);
                b.putSerializable("list2",list2);
                b.putString("DepartmentName",node.getName());
                b.putString("DepartmentNum",node.getBean().toString());
                intent.putExtras(b);
                // Request code 2; a RESULT_OK reply triggers a reload in onActivityResult.
                startActivityForResult(intent, 2);

            }

        });
    }
    private class MyStringCallback extends StringCallback {
        @Override
        public void onResponse(final String response, int id) {
            // Resets the shared SwipeLayoutManager's current layout before the list is rebuilt.
            SwipeLayoutManager.getInstance().clearCurrentLayout();

            Log.v("企业部门，成功返回值=", response.toString());
             try {
                 JSONObject object=new JSONObject(response);
                 departmentBean=new DepartmentBean();
                 departmentBean.setRetCode(object.getInt("retCode"));
                 departmentBean.setMessage(object.getString("message"));
                 // data is read before retCode is checked. A reply without a data object therefore
                 // throws, lands in the catch and leaves the screen unchanged.
                 JSONObject data=object.getJSONObject("data");
                 if(departmentBean.getRetCode()==200){
                     JSONArray code=data.getJSONArray("code");
                     // Both collections are replaced rather than cleared, so a reload drops the
                     // previous departments entirely.
                     list1 = new ArrayList<User>();

                     mDatas = new ArrayList<Node>();
                     for(int i=0;i<code.length();i++)    {
                         User user = new User();
                         JSONObject sjso=code.getJSONObject(i);
                         user.setId(sjso.getInt("department_id"));
                         user.setTitle(sjso.getString("department_name"));
                         user.setPid(sjso.getInt("p_code"));
                         user.setLevel(sjso.getInt("level"));
                         user.setOrder(sjso.getInt("order"));
                         user.setNumber(sjso.getInt("number"));
                         list1.add(user);
                         // The node mirrors the User just added: department id, parent id from
                         // p_code, name, and the number field as text.
                         mDatas.add(new Node(sjso.getInt("department_id") + "",sjso.getInt("p_code") + "", sjso.getString("department_name"),sjso.getInt("number") + ""));


                     }
                     initshow();
                 }else if(departmentBean.getRetCode()==500103){
                     // retCode 500103 passes offlineTime to Offline.LoginOffline instead of
                     // showing the list.
                     String offlineTime=data.getString("offlineTime");
                     Offline.LoginOffline(DepartmentManagerAC.this,offlineTime);
                 }else
                 {
                     Toast.makeText(DepartmentManagerAC.this, departmentBean.getMessage().toString() + "", Toast.LENGTH_SHORT).show();
                 }


             }catch (Exception e){
                 // Any parse failure, including a missing key in a single entry, only prints the
                 // stack trace. initshow is skipped and the previous tree stays.
                 e.printStackTrace();
             }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("企业部门，失败返回值", call.toString() + "++++" + e.toString());
            // A transport failure shows a generic network error toast, and any tree already shown
            // stays on screen.
            Toast.makeText(DepartmentManagerAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick({R.id.department_m_back, R.id.department_m_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.department_m_back:
                // The change is reported to the caller only if a child screen returned RESULT_OK
                // during this visit.
                if(hasUpdate){
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.department_m_add:
                Intent intent = new Intent(this, OrgDepartmentAddAC.class);
                Bundle b = new Bundle();
                b.putString("code", enterpriseId);
                // list1 is still null if the first load has not finished, and in that case the
                // extra is null.
                b.putSerializable("list", list1);
                intent.putExtras(b);
                // Request code 1; on RESULT_OK the list reloads, the same as after the detail
                // screen.
                startActivityForResult(intent, 1);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so RESULT_OK from either the add screen (1) or the
        // detail screen (2) reloads the list.
        if (resultCode == RESULT_OK) {
            hasUpdate = true;
            GetDepartmentList();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key does the same as the back button.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            if(hasUpdate){
                setResult(RESULT_OK);
            }
            finish();
        }
        // BACK is consumed here; every other key goes to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);




    }
}
