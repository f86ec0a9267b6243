/*
 * Shows an enterprise's department tree from the server and opens a member list for a tapped
 * department or for a search query. init reads enterpriseId, styles the search box, registers the
 * search listeners and then posts the department-list request. MyStringCallback parses the reply
 * into mDatas, one Node per department, and initshow puts those nodes into a fresh
 * SimpleTreeAdapter. Tapping a department builds an ancestor title with initData and opens
 * OrgDepartmentUserAC. When any child screen returns RESULT_OK, the list is fetched again and the
 * tree is rebuilt.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.example.dell.xiaoyu.ui.adapter.Department2Adapter;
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
 * 组织结构
 */
public class OrganizationStructureAC extends BaseActivity implements Department2Adapter.OnItemClickListener {

    /**
     * Filled by the generated binding; initshow replaces its adapter each time the department list
     * loads.
     */
    @BindView(R.id.orgnization_recyclerView)
    ListView listView;
    @BindView(R.id.org_search_view)
    SearchView searchView;
    @BindView(R.id.org_search_search_tag)
    TextView searchTag;

    /**
     * Read once from the launching intent. It is sent as companyCode in the request and as "code"
     * or "enterpriseId" to child screens.
     */
    private String enterpriseId;
    private DepartmentBean departmentBean;
    /**
     * One User bean per department in the last successful reply; it is rebuilt on every 200
     * response.
     */
    private ArrayList<User> list1;
    private SimpleTreeAdapter mAdapter;
    /**
     * Starts empty, so SearchConten ignores queries until the first reply arrives. A successful
     * reply replaces it, and initData searches it to find parents by id.
     */
    private List<Node> mDatas = new ArrayList<>();
    /**
     * One builder reused for every tap; initData clears it before building a new title.
     */
    private StringBuilder title = new StringBuilder();
    /**
     * Set to true in onActivityResult when a child screen reports RESULT_OK.
     */
    private boolean hasUpdate = false;// 是否有更新的标志位

    @Override
    protected int getLayout() {
        return R.layout.activity_orgnization_structure;
    }

    @Override
    protected void init() {
        enterpriseId = getIntent().getStringExtra("enterpriseId");

        // The second text is empty, so the first string becomes the hint and the field keeps no
        // preset text.
        setIcon(searchView, "请输入成员名称", "");

        // Listeners are registered before the request; the request is asynchronous, so the tree is
        // filled later in MyStringCallback.
        Search();
        GetDepartmentList();
    }

    @Override
    protected void unInit() {

    }

    /**
     * Handles the department-list reply. retCode 200 rebuilds the tree, 500103 forces logout with
     * the server's offlineTime, and any other code shows the server message.
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("企业部门，失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(OrganizationStructureAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            // 关闭当前打开的侧滑项
            SwipeLayoutManager.getInstance().clearCurrentLayout();
            Log.v("企业部门，成功返回值=", response.toString());
            try {
                // Any parse error, such as a missing key, drops into the catch and is only
                // printed, so the tree already on screen stays as it was.
                JSONObject jsonObject=new JSONObject(response);
                departmentBean = new DepartmentBean();
                departmentBean.setRetCode(jsonObject.getInt("retCode"));
                departmentBean.setMessage(jsonObject.getString("message"));
                // "data" is read before retCode is checked, so a reply without a data object goes
                // to the catch even for error codes.
                JSONObject data = jsonObject.getJSONObject("data");
                if (departmentBean.getRetCode() == 200) {

                    JSONArray dataCode = data.getJSONArray("code");
                    // Fresh lists are created so that a reload replaces the old departments
                    // instead of adding to them.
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
                        // Ids become strings. For example, department_id 12, p_code 3 and number 5
                        // give Node("12", "3", name, "5"); initData compares these strings.
                        Node node = new Node("" + departmentCode.getInt("department_id"),
                                "" + departmentCode.getInt("p_code"), departmentCode.getString("department_name"),
                                "" + departmentCode.getInt("number"));
                        mDatas.add(node);
                    }
                    // Builds a new adapter over the new mDatas on every successful load.
                    initshow();
                } else if( departmentBean.getRetCode() == 500103){
                    // Code 500103 hands the server's offlineTime to Offline.LoginOffline instead
                    // of showing the tree.
                    String offlineTime=data.getString("offlineTime");
                    // 强制下线
                    Offline.LoginOffline(OrganizationStructureAC.this,offlineTime);
                }else {
                    // Any other code shows the server's message as a toast.
                    Toast.makeText(OrganizationStructureAC.this, departmentBean.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 获取企业部门列表
    private void GetDepartmentList() {
        Map<String, String> params = new HashMap<>();
        params.put("companyCode", enterpriseId);
        // The NetField.ENTERPRISE template is filled with the endpoint path to form the full URL.
        String Url = String.format(NetField.ENTERPRISE, "department/listUserDepartment?");
        //部门列表
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(Url)
                .id(100)
                .build()
                .execute(new OrganizationStructureAC.MyStringCallback());
        Log.v("发送:", Url + "--" + params.toString());
    }

    private void initshow() {
        // A new adapter is created from the current mDatas each time the list loads.
        mAdapter = new SimpleTreeAdapter(listView, this, mDatas, 100, 1);
        listView.setAdapter(mAdapter);
        // Expanding or collapsing a node only logs its name.
        mAdapter.setOnTreeNodeClickListener(new OnTreeNodeClickListener() {
            @Override
            public void onClick(Node node, int position) {
                Log.v("展开", node.getName());
            }
        });

        // A department tap builds the title chain first, then opens the member list with request
        // code 1, passing the department id, the title and the enterprise code.
        mAdapter.setTreeItemClickListener(new TreeItemClickListener() {
            @Override
            public void OnClick(Node node, int position) {
                Log.v("跳转", node.getName());
                initData(node);
                Intent intent = new Intent(OrganizationStructureAC.this, OrgDepartmentUserAC.class);
                Bundle bundle = new Bundle();
                bundle.putString("DepartmentId", node.getId() + "");
                bundle.putString("title", title.toString());
                bundle.putString("code", enterpriseId);

                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });

    }

    /**
     * 从当前部门逐级向上拼接部门名称作为标题
     *
     * @param node
     */
    private void initData(Node node) {
        // Clears the previous title, then appends names from the tapped node up to the root. For
        // example, node C (pId "2") under B (id "2", pId "1") under A (id "1", pId "0") gives
        // "C,B,A,".
        title.delete(0, title.length());
        title.append(node.getName()).append(",");
        // A node whose pId is "0" is a root, so its title is just its own name followed by a
        // comma.
        if (node.getpId().equals("0")) {
            return;
        } else {
            Node temp = node;
            // Each pass does a linear search of mDatas for the parent's id and moves up one level.
            // Every pId on the path must match some node's id until one with pId "0" is reached.
            while (!temp.getpId().equals("0")) {
                for (int i = 0; i < mDatas.size(); i++) {
                    if (mDatas.get(i).getId().equals(temp.getpId())) {
                        title.append(mDatas.get(i).getName()).append(",");
                        temp = mDatas.get(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Receives the four clicks wired by the generated binding.
     */
    @OnClick({R.id.img_orgnization_back, R.id.orgnization_add, R.id.orgnization_invite, R.id.structure_org_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_orgnization_back:
                finish();
                break;
            // Adding a department opens DepartmentManagerAC with request code 2; a RESULT_OK there
            // reloads the tree.
            case R.id.orgnization_add:
                Intent intent = new Intent(this, DepartmentManagerAC.class);
                Bundle bundle = new Bundle();
                bundle.putString("enterpriseId", enterpriseId);
                intent.putExtras(bundle);
                startActivityForResult(intent, 2);
                break;
            // Invite opens InviteAC, also with request code 2.
            case R.id.orgnization_invite:
                intent = new Intent(this, InviteAC.class);
                intent.putExtra("enterpriseId",enterprise_id);
                startActivityForResult(intent, 2);
                break;
            case R.id.structure_org_search:
                // Expands the SearchView so its query field opens.
                searchView.setIconified(false);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is not checked, so any child that returns RESULT_OK causes a reload.
        if (resultCode == RESULT_OK) {
            hasUpdate = true;
            GetDepartmentList();
        }
    }

    private void Search() {
        searchView.setSubmitButtonEnabled(false);
        // The separate search label is hidden while the SearchView is expanded; the close listener
        // shows it again.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchTag.setVisibility(View.GONE);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.v("onQueryTextSubmit", "onQueryTextSubmit");
                SearchConten(query);
                searchView.clearFocus(); //点击后失去焦点
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returns true without filtering, so typing does nothing until the query is
                // submitted.
                return true;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                searchTag.setVisibility(View.VISIBLE);
                // Returning false lets the SearchView carry out its default collapse.
                return false;
            }
        });

    }

    /**
     * Ignores an empty query, or a query made before any department has loaded. Otherwise it
     * resets and collapses the search box, then opens the member list for the search.
     */
    private void SearchConten(String searchContent) {
        if (TextUtils.isEmpty(searchContent) || mDatas.isEmpty()) {

        } else {
            searchView.setQuery("", false);
            searchView.setIconified(true);
            Intent intent = new Intent(this, OrgDepartmentUserAC.class);
            Bundle bundle = new Bundle();
            bundle.putString("code", enterpriseId);
            // The search is scoped to the first department in reply order, and that department's
            // name is used as the title.
            bundle.putString("DepartmentId", String.valueOf(mDatas.get(0).getId()));
            bundle.putString("title",mDatas.get(0).getName());
            bundle.putString("searchContent", searchContent);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Uses the second text as preset text if it is non-empty, and otherwise the first as the hint.
     * It then swaps the search icon, removes the plate and submit backgrounds, and sets the text
     * size to 14 sp.
     */
    private void setIcon(SearchView searchView, String string, String sting2) {
        //获取到EditText的编辑上下文
        SearchView.SearchAutoComplete et = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        if (TextUtils.isEmpty(sting2)) {
            et.setHint(string);
        } else {
            et.setText(sting2);
        }
        //修改搜索框右侧视图
        ImageView img = (ImageView) searchView.findViewById(R.id.search_button);
        img.setImageResource(R.mipmap.sskloago);

        // 去掉搜索框和提交区域的背景
        searchView.findViewById(R.id.search_plate).setBackground(null);
        searchView.findViewById(R.id.submit_area).setBackground(null);

        searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        et.setTextSize(14);
    }

    /**
     * Required by Department2Adapter.OnItemClickListener; the body is empty.
     */
    @Override
    public void click(Node node) {
    }
}
