/*
 * Shows the members of one department of an organisation and filters them by name. init reads the
 * intent extras, builds the header title, sets up the RecyclerView and SearchView, then calls
 * GetUser. MyStringCallback parses the POST reply into the shared field list and hands it to the
 * adapter. A submitted query narrows list into search_list, and closing the search restores list;
 * each time, one of three panels (members, empty department, no search result) is made visible. A
 * child screen returning RESULT_OK triggers a reload and sets hasUpdate, which makes this screen
 * return RESULT_OK when the user leaves with back.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.DepartmentUsertBean;
import com.example.dell.xiaoyu.bean.DepartmentUsertCode;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.DepartmentOrgAdapter;
import com.example.dell.xiaoyu.ui.other.GridItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p/>
 * 机构下部门人员的列表：也用作搜索后的显示结果
 */
public class OrgDepartmentUserAC extends BaseActivity implements DepartmentOrgAdapter.OnItemClickListener {
    @BindView(R.id.user_department_select_back)
    ImageButton userDepartmentSelectBack;
    @BindView(R.id.user_department_title)
    TextView userDepartmentTitle;
    @BindView(R.id.org_department_search_view)
    SearchView searchView;
    @BindView(R.id.org_department_search_tag)
    TextView searchTag;
    @BindView(R.id.org_department_title)
    TextView orgDepartmentTitle;
    @BindView(R.id.org_department_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.org_department_invite)
    Button orgDepartmentInvite;
    @BindView(R.id.org_department_null_fa)
    LinearLayout orgDepartmentNullFa;
    @BindView(R.id.org_department_recyclerView_rl)
    RelativeLayout recyclerViewRl;
    @BindView(R.id.user_department_add)
    TextView userDepartmentTitleAdd;
    @BindView(R.id.org_department_no_result_tv)
    LinearLayout orgDepartmentNoResult;
    @BindView(R.id.org_department_search_no_result_key)
    TextView noResultKey;

    /**
     * Copied from the intent extras in init. code is sent as companyCode and passed to child
     * screens, and departmentId selects the department. title feeds the header, and a non-empty
     * searchContent is applied as a filter after each load.
     */
    private String departmentId, code, title, searchContent;

    /**
     * Only appended to and never cleared, so transformTitle must run just once per instance, as it
     * does from init.
     */
    private StringBuilder sb = new StringBuilder();
    /**
     * Reused buffer for filtered results; it is cleared at the start of each search and handed to
     * the adapter by reference.
     */
    private ArrayList<DepartmentUsertCode> search_list = new ArrayList<>();
    private DepartmentUsertCode departmentUsertCode;
    private DepartmentUsertBean departmentUsertBean;
    /**
     * Set once any child screen returns RESULT_OK; read on exit to decide whether this screen
     * reports RESULT_OK.
     */
    private boolean hasUpdate = false;
    /**
     * Full member list from the last successful load. It is null until then, so a search submitted
     * before the first reply does nothing.
     */
    private ArrayList<DepartmentUsertCode> list;

    @Override
    protected int getLayout() {
        return R.layout.activity_org_department;
    }

    @Override
    protected void init() {
        // getExtras expects the launcher to supply a bundle; keys that were not put come back
        // null.
        Bundle extras = getIntent().getExtras();
        searchContent = extras.getString("searchContent");
        departmentId = extras.getString("DepartmentId");
        code = extras.getString("code");
        title = extras.getString("title");

        transformTitle(title);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        GridItemDecoration gridItemDecoration = new GridItemDecoration(this, 1);
        gridItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        recyclerView.addItemDecoration(gridItemDecoration);

        adapter = new DepartmentOrgAdapter(this, this);
        recyclerView.setAdapter(adapter);

        //设置搜索图标
        setIcon(searchView, "请输入成员名称", "");
        Search();
        //根据搜索关键字搜索
        if (!TextUtils.isEmpty(searchContent)) {
            // Expanding the SearchView and prefilling its edit text only shows the key. The actual
            // filtering happens after the member list arrives, in onResponse.
            searchView.setIconified(false);
            SearchView.SearchAutoComplete searchEdit = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
            searchEdit.setText(searchContent);
        }

        // Loads members from the server; the result lands asynchronously in MyStringCallback.
        GetUser();
    }

    private DepartmentOrgAdapter adapter;//部门下面人员的信息

    /**
     * 标题改造
     *
     * @param title
     */
    private void transformTitle(String title) {
        // title must not be null. It is split on commas and reversed, so "A,B,C" becomes C, B, A
        // and the header reads "C-B-A"; a title without commas is shown unchanged.
        String[] split = title.split(",");
        List<String> titles = new ArrayList<>();
        for (String s : split) {
            titles.add(s);
        }
        Collections.reverse(titles);

        sb.append(titles.get(0));
        if (titles.size() > 1) {
            for (int i = 1, size = titles.size(); i < size; i++) {
                sb.append("-").append(titles.get(i));
            }
        }
        orgDepartmentTitle.setText(sb.toString());
    }

    //设置搜索图标
    public void setIcon(SearchView searchView, String hintText, String textStr) {
        // An empty textStr only sets the hint, otherwise the text is filled in; init passes an
        // empty string, so just the hint is used.
        SearchView.SearchAutoComplete mSearchEditText = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        if (TextUtils.isEmpty(textStr))
            mSearchEditText.setHint(hintText);
        else mSearchEditText.setText(textStr);
        // Swaps the search icon and clears the default backgrounds of the query plate and the
        // submit area.
        ImageView searchButton = (ImageView) this.searchView.findViewById(R.id.search_button);
        searchButton.setImageResource(R.mipmap.sskloago);
        View searchplate = searchView.findViewById(R.id.search_plate);
        searchplate.setBackground(null);
        //修改内部默认背景
        View submitarea = searchView.findViewById(R.id.submit_area);
        submitarea.setBackground(null);

        //设置字体大小
        int id = this.searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) this.searchView.findViewById(id); //获取到TextView的控件
        // The single-argument setTextSize uses sp units.
        mSearchEditText.setTextSize(14);
    }

    /**
     * 搜索
     */
    private void Search() {
        searchView.setSubmitButtonEnabled(false);//是否显示搜索按钮
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the search label while the field is expanded; onClose shows it again.
                searchTag.setVisibility(View.GONE);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                Log.v("onQueryTextSubmit", "onQueryTextSubmit");
                // Filtering runs only on submit, because onQueryTextChange ignores typing, so the
                // list changes only when the user confirms a query.
                SearchConten(s);
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return true;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                searchTag.setVisibility(View.VISIBLE);
                // Restores the full list even if it is still null, then chooses the panel by
                // whether list holds any members.
                adapter.update(list);
                if (list != null && list.size() > 0) {
                    orgDepartmentNullFa.setVisibility(View.GONE);
                    orgDepartmentNoResult.setVisibility(View.GONE);
                    recyclerViewRl.setVisibility(View.VISIBLE);
                    return false;
                }

                orgDepartmentNullFa.setVisibility(View.VISIBLE);
                orgDepartmentNoResult.setVisibility(View.GONE);
                recyclerViewRl.setVisibility(View.GONE);
                // Returning false lets the SearchView run its own close handling. After an empty
                // load the empty-department panel is shown again.
                return false;
            }
        });
    }

    /**
     * 获取部门下的人员列表
     */
    private void GetUser() {

        // The reply is parsed by MyStringCallback, which updates list and the panels.
        Map<String, String> mapList = new HashMap<>();
        mapList.put("companyCode", code);
        mapList.put("departmentId", departmentId);

        // NetField.ENTERPRISE is a format string whose placeholder takes the endpoint path.
        String mURL = String.format(NetField.ENTERPRISE, "department/departmentUser?");

        // equipment_id is not declared in this class, so it is inherited. The id 100 is delivered
        // to the callback's int argument, which neither handler reads.
        OkHttpUtils.post().params(mapList)
                .addHeader("loginToken", equipment_id)
                .url(mURL)
                .id(100)
                .build()
                .execute(new MyStringCallback());

        Log.v("发送:", mURL + "--" + mapList.toString());
    }

    @Override
    protected void unInit() {

    }

    @OnClick({R.id.user_department_select_back, R.id.org_department_invite, R.id.org_department_search, R.id.user_department_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_department_select_back:
                // Same exit rule as the hardware back key in onKeyDown.
                if (hasUpdate)
                    OrgDepartmentUserAC.this.setResult(RESULT_OK);
                finish();
                break;
            //邀请
            case R.id.org_department_invite:
                Intent intent2 = new Intent(this, InviteAC.class);
                // The invite screen gets the inherited enterprise_id, while the add screen below
                // receives this screen's company code under the same key. Both use request code 2,
                // and onActivityResult treats every request code alike.
                intent2.putExtra("enterpriseId", enterprise_id);
                startActivityForResult(intent2, 2);

                break;
            case R.id.org_department_search:
                // Expands the SearchView as if its icon were tapped, which also fires the listener
                // that hides the search label.
                searchView.setIconified(false);
                break;
            //添加部门
            case R.id.user_department_add:
                Intent intent = new Intent(this, DepartmentManagerAC.class);
                Bundle bundle = new Bundle();
                bundle.putString("enterpriseId", code);
                intent.putExtras(bundle);
                startActivityForResult(intent, 2);
                break;
        }
    }

    /**
     * 点击跳转，查看
     *
     * @param code
     */
    @Override
    public void click(DepartmentUsertCode code) {
        // this.code is the company code field, while the parameter code is the tapped member.
        // department_id is a long turned into a string by concatenation, and role_code travels as
        // an int. Request code 1 lets a change made there reload this list.
        Intent intent = new Intent(this, EmployeeInformationAC.class);
        Bundle bundle = new Bundle();
        bundle.putString("code", this.code);
        bundle.putString("tv_name", code.getTrue_name());
        bundle.putString("lick_id", code.getUser_id());
        bundle.putString("department_id", code.getDepartment_id() + "");
        bundle.putString("tv_department", code.getDepartment_name());
        bundle.putString("tv_phone", code.getMobile_phone());
        bundle.putString("user_img", code.getUser_head_img());
        bundle.putString("name", code.getName());
        bundle.putInt("role", code.getRole_code());
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child result of RESULT_OK, whatever the request code, marks the screen as changed
        // and reloads members from the server.
        if (resultCode == RESULT_OK) {
            hasUpdate = true;
            GetUser();
        }
    }

    private void SearchConten(String searchConten) {
        //搜索功能
        if (!TextUtils.isEmpty(searchConten) && list != null) {
            // Case-insensitive substring match on true_name: the query "li" keeps "Li Lei" and
            // "Ali" but not "Wang". An empty query or an unloaded list leaves the display
            // unchanged.
            search_list.clear();
            for (int j = 0, length = list.size(); j < length; j++) {
                if (list.get(j).getTrue_name().toLowerCase().contains(searchConten.toLowerCase())) {
                    search_list.add(list.get(j));
                }
            }
            // With no match, the no-result panel shows the typed key, and the adapter still
            // receives the empty search_list.
            if (search_list.size() > 0) {
                recyclerViewRl.setVisibility(View.VISIBLE);
                orgDepartmentNoResult.setVisibility(View.GONE);
                orgDepartmentNullFa.setVisibility(View.GONE);
            } else {
                recyclerViewRl.setVisibility(View.GONE);
                orgDepartmentNoResult.setVisibility(View.VISIBLE);
                noResultKey.setText(searchConten);
                orgDepartmentNullFa.setVisibility(View.GONE);
            }
            adapter.update(search_list);
        }
    }

    // 返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, RESULT_OK is set only if a child screen reported a change, so the caller learns
        // whether members changed. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasUpdate)
                OrgDepartmentUserAC.this.setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles the reply to GetUser.
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int i) {
            e.printStackTrace();
            Log.v("部门人员，失败返回值", call.toString() + "++++" + e.toString());
            // A failure only shows a toast; the panels and list keep their previous state.
            Toast.makeText(OrgDepartmentUserAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String s, int i) {
            Log.v("部门人员，成功返回值=", s.toString());
            // A fresh bean holds retCode and message for the branch below.
            departmentUsertBean = new DepartmentUsertBean();
            try {
                JSONObject jsonObject = new JSONObject(s);
                departmentUsertBean.setRetCode(jsonObject.getInt("retCode"));
                departmentUsertBean.setMessage(jsonObject.getString("message"));
                // data is read before retCode is checked, so a reply without a data object goes
                // straight to the catch block, which shows an error toast.
                JSONObject jsonObject_data = jsonObject.getJSONObject("data");

                // 200 is treated as success; a code other than 200 or 500103 shows the server
                // message.
                if (departmentUsertBean.getRetCode() == 200) {
                    // isNull is true for a missing key as well as a JSON null; either case shows
                    // the empty-department panel and leaves list unchanged.
                    if (!jsonObject_data.isNull("code")) { //如果有值
                        JSONArray jsonArray = jsonObject_data.getJSONArray("code");
                        // list is replaced, not appended to, so a reload after a child screen
                        // starts fresh. Each getString, getLong or getInt throws if its key is
                        // missing, which ends the parse at that member.
                        list = new ArrayList<>();
                        for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                            departmentUsertCode = new DepartmentUsertCode();
                            JSONObject jsonObject_code = jsonArray.getJSONObject(i1);
                            departmentUsertCode.setTrue_name(jsonObject_code.getString("true_name"));
                            departmentUsertCode.setMobile_phone(jsonObject_code.getString("mobile_phone"));
                            departmentUsertCode.setUser_head_img(jsonObject_code.getString("user_head_img"));
                            departmentUsertCode.setDepartment_name(jsonObject_code.getString("department_name"));
                            departmentUsertCode.setUser_id(jsonObject_code.getString("user_id"));
                            departmentUsertCode.setDepartment_id(jsonObject_code.getLong("department_id"));
                            departmentUsertCode.setRole_code(jsonObject_code.getInt("role_code"));
                            departmentUsertCode.setName(jsonObject_code.getString("name"));
                            list.add(departmentUsertCode);
                        }
                        if (list.size() > 0) {
                            orgDepartmentNullFa.setVisibility(View.GONE);
                            orgDepartmentNoResult.setVisibility(View.GONE);
                            recyclerViewRl.setVisibility(View.VISIBLE);
                        } else {
                            orgDepartmentNullFa.setVisibility(View.VISIBLE);
                            orgDepartmentNoResult.setVisibility(View.GONE);
                            recyclerViewRl.setVisibility(View.GONE);
                        }

                        adapter.update(list);

                        // Reapplies the searchContent passed at launch, not any query typed later,
                        // so a screen opened with a key shows filtered results after every load.
                        if (!TextUtils.isEmpty(searchContent))//有内容就缩小范围
                            SearchConten(searchContent);

                    } else {
                        orgDepartmentNullFa.setVisibility(View.VISIBLE);
                        orgDepartmentNoResult.setVisibility(View.GONE);
                        recyclerViewRl.setVisibility(View.GONE);
                    }
                } else if (departmentUsertBean.getRetCode() == 500103) {
                    // This branch reads offlineTime from data and hands it, with this activity, to
                    // Offline.LoginOffline.
                    String offlineTime = jsonObject_data.getString("offlineTime");
                    Offline.LoginOffline(OrgDepartmentUserAC.this, offlineTime);
                } else {
                    Toast.makeText(OrgDepartmentUserAC.this, departmentUsertBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Parse errors are only printed as a stack trace; no panel or adapter change
                // follows.
                e.printStackTrace();
            }

        }
    }
}
