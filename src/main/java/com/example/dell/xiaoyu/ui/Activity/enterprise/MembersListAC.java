/*
 * Shows a company's staff list, fetched from the enterprise department/departmentUser endpoint,
 * and filters it locally by name or phone as the user types in the search box. The "TAG" extra
 * sets what a tapped row does: 1 returns that member's name and user id to the caller as the
 * result and closes the screen; 2 opens the member detail screen. onCreate and onRestart each
 * start a fresh list and request, and MyStringCallback fills listItem and attaches the adapter.
 * data_type holds the current query, so onItemClick knows whether positions refer to the full list
 * or to the filtered one.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.DepartmentUsertAdpter;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 企业页面  员工列表 页面
 * <p>
 * Intent 传 TAG：1 选择员工后返回结果，2 打开员工信息页面
 */
public class MembersListAC extends BaseActivity implements MyItemClickListener {

    @BindView(R.id.ly_searchView)
    LinearLayout ly_searchView;

    @BindView(R.id.searchView1)
    SearchView searchView;
    @BindView(R.id.recylerview)
    RecyclerView recylerview;
    @BindView(R.id.img_back)
    ImageButton img_back;//返回
    @BindView(R.id.tv_ok)
    ImageView tv_ok;//添加成员
    //接收
    private int TAG;
    /**
     * Loading dialog shown while the staff request runs; both callback paths cancel it.
     */
    private ShapeLoadingDialog shapeLoadingDialog;

    /**
     * Current search text. Empty means the RecyclerView is showing listItem, non-empty means it is
     * showing search_listItem, so onItemClick reads row positions from the matching list.
     */
    private String data_type = "";
    /**
     * Set true after any successful HTTP response and false after a network error; the search
     * handlers attach the row click listener to their new adapters only when this is true.
     */
    private boolean network; //判断是否联网
    private Context context;
    private DepartmentUsertAdpter departmentUsertAdpter;
    /**
     * Full staff rows from the last response. Each map holds tv_name, tv_phone, tv_department,
     * department_id, user_img, lick_id and name.
     */
    private ArrayList<HashMap<String, Object>> listItem;
    /**
     * Rows from listItem that match the current query; the maps are shared with listItem, not
     * copied.
     */
    private static ArrayList<HashMap<String, Object>> search_listItem;

    /**
     * Reads the mode extra, builds the loading dialog, styles the search box and installs its
     * listeners. Tapping anywhere on the search row container expands the SearchView.
     */
    @Override
    protected void init() {
        context = MembersListAC.this;
        // getExtras() is dereferenced directly, so callers must always pass an Intent with at
        // least the "TAG" int.
        TAG = getIntent().getExtras().getInt("TAG");
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(context).loadText("加载中...").build();

        // An empty hint and empty text leave the hint blank and only apply the colours, text size
        // and icon.
        setIcon(searchView, "", "");
        Search();
        if (TAG==1) {
            searchView.setVisibility(View.VISIBLE);
        } else {
            searchView.setVisibility(View.VISIBLE);
        }
        ly_searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.setIconified(false);
            }
        });
        search_listItem = new ArrayList<HashMap<String, Object>>();
        listItem = new ArrayList<HashMap<String, Object>>();
    }

    @Override
    protected int getLayout() {
        return R.layout.members_list_ac;
    }

    @Override
    protected void unInit() {

    }

    /**
     * Sets up the list after super.onCreate, then starts the first staff request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //线性布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recylerview.setLayoutManager(layoutManager);
        recylerview.setHasFixedSize(true); //作用：提高RecyclerView的性能。当知道Adapter内容的改变不会影响RecyclerVie宽/高的时候将其设置为true。
        //员工  存储列表
        listItem = new ArrayList<HashMap<String, Object>>();
        //存储适配器
        departmentUsertAdpter = new DepartmentUsertAdpter(context, listItem);
        recylerview.setAdapter(departmentUsertAdpter);
        // Rows are added later by MyStringCallback, which also swaps in a new adapter, so the
        // adapter set here only shows an empty list until the response arrives.
        GetUserList();
    }

    /**
     * Both buttons are wired through the view binding. Back closes the screen; the add button
     * opens MembersAddAC for the current company code.
     */
    @OnClick({R.id.img_back, R.id.tv_ok})
    public void UserPermissions(View view) {
        switch (view.getId()) {
            case R.id.img_back:  //返回
                MembersListAC.this.finish();
                break;
            case R.id.tv_ok:
                startActivity(new Intent(context, MembersAddAC.class).putExtra("company_code", enterprise_id));
                break;
        }
    }

    /**
     * 员工列表 查询
     */
    private void GetUserList() {
        // The dialog stays up until MyStringCallback cancels it in either onError or onResponse.
        shapeLoadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("companyCode", enterprise_id);
        // NetField.ENTERPRISE is a format string; the endpoint path is substituted into its %s
        // slot.
        String url = String.format(NetField.ENTERPRISE, "department/departmentUser?");
        // POST with companyCode as a form parameter and the login token in the "loginToken"
        // header; request id 100 is passed back to the callback.
        OkHttpUtils.post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100).build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    /**
     * Installs the search listeners. Both the submit and the text-change handlers filter listItem
     * the same way and replace the adapter with a new one over the result.
     */
    private void Search() {
        //取消提交按钮
        searchView.setSubmitButtonEnabled(false);
        search_listItem = new ArrayList<HashMap<String, Object>>();
        //设置监听
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s1) {
                // Submitting a query is counted through Offline.CumulativeFrequency with the fixed
                // code 16.
                Offline.CumulativeFrequency(context, 16);
                //文本提交的时候回调
                if (TextUtils.isEmpty(s1)) {
                    // An empty submit restores the full list and clears data_type, so later clicks
                    // index into listItem.
                    data_type = s1;
                    departmentUsertAdpter = new DepartmentUsertAdpter(context, listItem);
                    departmentUsertAdpter.notifyDataSetChanged();
                    recylerview.setAdapter(departmentUsertAdpter);
                    if (network) {
                        departmentUsertAdpter.setOnItemClickListener(MembersListAC.this);
                    }

                } else {
                    data_type = s1;
                    // Filter rule: the name matches case-insensitively as a substring, or else the
                    // phone matches as a case-sensitive substring. For example, "ab" matches a
                    // name "xAbc", and "138" matches the phone "13800000000"; each row is added at
                    // most once.
                    search_listItem.clear();
                    for (int i = 0; i < listItem.size(); i++) {
                        HashMap<String, Object> map = listItem.get(i);

                        if (map.get("tv_name").toString().toLowerCase().contains(s1.toLowerCase())) {//不区分大小写
                            search_listItem.add(map);
                        } else if ((map.get("tv_phone").toString().contains(s1))) {
                            search_listItem.add(map);
                        }
                    }
                    // When nothing matches on submit, only a toast is shown and the adapter is
                    // left unchanged. data_type has already been set to the new query, though, so
                    // onItemClick will then read positions from the now-empty search_listItem.
                    if (search_listItem.size() == 0) {
                        Toast.makeText(context, "没有此员工", Toast.LENGTH_SHORT).show();
                    } else {
                        departmentUsertAdpter = new DepartmentUsertAdpter(context, search_listItem);
                        departmentUsertAdpter.notifyDataSetChanged();
                        recylerview.setAdapter(departmentUsertAdpter);
                        if (network) {
                            departmentUsertAdpter.setOnItemClickListener(MembersListAC.this);
                        }
                        //隐藏软件盘查询完成后
                        View view = getWindow().peekDecorView();
                        // Hides the soft keyboard after a successful submit, using the decor
                        // view's window token; peekDecorView can return null before the window is
                        // set up.
                        if (view != null) {
                            InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }


                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                //文本改变时回调
                if (TextUtils.isEmpty(s)) {
                    // Clearing the text restores the full list, the same way as an empty submit.
                    data_type = s;
                    departmentUsertAdpter = new DepartmentUsertAdpter(context, listItem);
                    departmentUsertAdpter.notifyDataSetChanged();
                    recylerview.setAdapter(departmentUsertAdpter);
                    if (network) {
                        departmentUsertAdpter.setOnItemClickListener(MembersListAC.this);
                    }
                } else {
                    data_type = s;
                    search_listItem.clear();
                    for (int i = 0; i < listItem.size(); i++) {
                        HashMap<String, Object> map = listItem.get(i);

                        if (map.get("tv_name").toString().toLowerCase().contains(s.toLowerCase())) {//不区分大小写
                            search_listItem.add(map);
                        } else if ((map.get("tv_phone").toString().contains(s))) {
                            search_listItem.add(map);
                        }
                    }

                    // Unlike submit, typing always shows the filtered result, even when it is
                    // empty, and gives no toast.
                    departmentUsertAdpter = new DepartmentUsertAdpter(context, search_listItem);
                    departmentUsertAdpter.notifyDataSetChanged();
                    recylerview.setAdapter(departmentUsertAdpter);

                    if (network) {
                        departmentUsertAdpter.setOnItemClickListener(MembersListAC.this);
                    }

                }
                return true;
            }
        });
        //搜索框 关闭
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {

            @Override
            public boolean onClose() {
                // Closing the search box only resets data_type; the adapter keeps whatever list it
                // last showed. Returning false lets SearchView apply its default close behaviour.
                data_type = "";
                Log.v("关了", "关");
                return false;
            }
        });
    }

    /**
     * 设置 搜索框样式
     *
     * @param searchView 搜索的view
     * @param hint       搜索框提示语
     * @param text       文本内容
     */
    public static void setIcon(SearchView searchView, String hint, String text) {
        // Looks up the AppCompat SearchView's internal text field and icons by their
        // support-library ids; the casts assume that widget layout.
        SearchView.SearchAutoComplete textView = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        // Only one of the two is applied: the hint when text is empty, otherwise the text.
        if (TextUtils.isEmpty(text)) {
            textView.setHint(hint);//设置搜索框内提示语
        } else {
            textView.setText(text);//设置文本内容
        }
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(16);
        textView.setHintTextColor(Color.GREEN);
        AppCompatImageView search_mag_icon = (AppCompatImageView) searchView.findViewById(R.id.search_button);//左侧按钮
        AppCompatImageView search_go_btn = (AppCompatImageView) searchView.findViewById(R.id.search_go_btn);//右箭头按钮
        AppCompatImageView search_close_btn = (AppCompatImageView) searchView.findViewById(R.id.search_close_btn);//关闭按钮

        // Only the left search icon gets a new image; the go and close buttons are fetched but
        // left unchanged.
        search_mag_icon.setImageResource(R.mipmap.sskloago);

    }

    /**
     * Handles the staff list response. It parses the JSON envelope and branches on retCode: 200
     * appends the rows, 500103 triggers the offline handling, and anything else shows the server
     * message.
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            shapeLoadingDialog.cancel();
            // A network failure leaves listItem as it was and disables click wiring in later
            // searches.
            network = false;
            e.printStackTrace();
            Log.v("企业人员，失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(MembersListAC.this.context, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            shapeLoadingDialog.cancel();
            network = true;
            Log.v("企业人员，成功返回值=", response.toString());
            try {
                JSONObject jsonObject = new JSONObject(response);
                int retCode = jsonObject.getInt("retCode");
                String message = jsonObject.getString("message");
                // "data" is read before retCode is checked, so a response without a data object
                // fails here and goes to the catch, which only prints the stack trace.
                JSONObject data_job = jsonObject.getJSONObject("data");
                if (retCode == 200) {
                    //查询成功 员工列表
                    JSONArray code = data_job.getJSONArray("code");
                    // Rows are appended to listItem without clearing it first, which is why
                    // onCreate and onRestart each start a new list before requesting.
                    for (int i = 0; i < code.length(); i++) {
                        JSONObject job_code = code.getJSONObject(i);
                        //创建投放到适配器上的列表-->listItem
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        //名字
                        if (job_code.has("department_true_name")) {
                            // department_true_name is used for the display name when present;
                            // otherwise true_name is used.
                            map.put("tv_name", job_code.getString("department_true_name"));
                        } else {
                            map.put("tv_name", job_code.getString("true_name"));
                        }
                        //手机号
                        map.put("tv_phone", job_code.getString("mobile_phone"));
                        //部门
                        map.put("tv_department", job_code.getString("department_name"));
                        //部门id
                        map.put("department_id", job_code.getString("department_id"));
                        //头像
                        map.put("user_img", job_code.getString("user_head_img"));
                        //用户id
                        map.put("lick_id", job_code.getString("user_id"));

                        map.put("name", job_code.getString("name"));
                        // In selection mode the logged-in user, matched by comparing user_id
                        // against the row's user_id, is left out so they cannot pick themselves.
                        if (TAG==1) { //TAG为1时不显示当前用户
                            if (!job_code.getString("user_id").equals(user_id)) {
                                listItem.add(map);
                            }
                        } else {
                            listItem.add(map);
                        }
                    }
                    //员工列表的显示
                    //线性布局
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    // Replaces the layout manager and the adapter with new ones over the filled
                    // listItem. Unlike in the search handlers, the click listener is attached here
                    // unconditionally.
                    recylerview.setLayoutManager(layoutManager);
                    recylerview.setHasFixedSize(true); //作用：提高RecyclerView的性能。当知道Adapter内容的改变不会影响RecyclerVie宽/高的时候将其设置为true。
                    //存储适配器
                    departmentUsertAdpter = new DepartmentUsertAdpter(context, listItem);
                    recylerview.setAdapter(departmentUsertAdpter);
                    //创建 条目单机的监听事件
                    departmentUsertAdpter.setOnItemClickListener(MembersListAC.this);

                } else if (retCode == 500103) {
                    // retCode 500103 carries an offlineTime in data, which is passed to
                    // Offline.LoginOffline.
                    String offlineTime = data_job.getString("offlineTime");
                    Offline.LoginOffline(context, offlineTime);//生成离线时间
                } else {
                    Toast.makeText(context, message.toString(), Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Looks up the tapped row in listItem when data_type is empty and in search_listItem
     * otherwise; positions are only valid if the adapter is showing that same list.
     */
    @Override
    public void onItemClick(View view, int postion) {
        Intent intent = new Intent(context, EmployeeInformationAC.class);
        Bundle bundle = new Bundle();
        // Selection mode returns name and lick_id with result code 1, not RESULT_OK, so the caller
        // must test for 1.
        if (TAG==1) {
            if (data_type.equals("")) {
                intent.putExtra("name", listItem.get(postion).get("tv_name").toString());
                intent.putExtra("lick_id", listItem.get(postion).get("lick_id").toString());
            } else {
                intent.putExtra("name", search_listItem.get(postion).get("tv_name").toString());
                intent.putExtra("lick_id", search_listItem.get(postion).get("lick_id").toString());
            }
            setResult(1, intent);
            MembersListAC.this.finish();
        } else if(TAG==2) {
            // Detail mode copies every field of the row into a Bundle for EmployeeInformationAC.
            if (data_type.equals("")) {
                bundle.putString("tv_name", listItem.get(postion).get("tv_name").toString());
                bundle.putString("lick_id", listItem.get(postion).get("lick_id").toString());
                bundle.putString("tv_phone", listItem.get(postion).get("tv_phone").toString());
                bundle.putString("user_img", listItem.get(postion).get("user_img").toString());
                bundle.putString("tv_department", listItem.get(postion).get("tv_department").toString());
                bundle.putString("department_id", listItem.get(postion).get("department_id").toString());
                bundle.putString("name", listItem.get(postion).get("name").toString());
            } else {
                bundle.putString("tv_name", search_listItem.get(postion).get("tv_name").toString());
                bundle.putString("lick_id", search_listItem.get(postion).get("lick_id").toString());
                bundle.putString("tv_phone", search_listItem.get(postion).get("tv_phone").toString());
                bundle.putString("user_img", search_listItem.get(postion).get("user_img").toString());
                bundle.putString("tv_department", search_listItem.get(postion).get("tv_department").toString());
                bundle.putString("department_id", search_listItem.get(postion).get("department_id").toString());
                bundle.putString("name", search_listItem.get(postion).get("name").toString());
            }

            bundle.putString("code", enterprise_id);
            intent.putExtras(bundle);
            startActivity(intent);

            // Reset after opening the detail screen; onRestart resets it again and reloads the
            // full list.
            data_type = "";
        }
    }

    /**
     * Reloads the staff list each time the screen comes back, for example from the detail or add
     * screens, so edits made there are shown.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        //线性布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recylerview.setLayoutManager(layoutManager);
        recylerview.setHasFixedSize(true); //作用：提高RecyclerView的性能。当知道Adapter内容的改变不会影响RecyclerVie宽/高的时候将其设置为true。
        //员工  存储列表
        listItem = new ArrayList<HashMap<String, Object>>();
        // Together with the new listItem, this keeps onItemClick indexing into the fresh full
        // list.
        data_type = "";
        //存储适配器
        departmentUsertAdpter = new DepartmentUsertAdpter(context, listItem);
        recylerview.setAdapter(departmentUsertAdpter);
        // A new request refills the fresh listItem; search_listItem keeps its old rows until the
        // next query.
        GetUserList();
    }
}
