/*
 * Lets the user search the items of one place by keyword and toggle them into a selection, which
 * is then returned to the caller or passed on to SuppliesApplyAC. init reads the place code, the
 * earlier selection and the master flag from the launching intent, then styles the SearchView and
 * attaches its listeners. Submitting a query sends a GET with placeCode and keyword, and
 * MyStringCallback parses the reply into data and either feeds the adapter or shows the no-result
 * panel. The list userSelected is shared by the adapter, the counter label and every result
 * intent. onItemClick relies on data having been set by an earlier successful reply.
 */
package com.example.dell.xiaoyu.ui.Activity.OfficeSupplies;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.BaseReponse;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.bean.PlaceItem;
import com.example.dell.xiaoyu.bean.PlaceItemListBean;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.ApplySearchAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择物品搜索页面 搜索元素的名称
 */

public class ApplySearchAC extends BaseActivity implements ApplySearchAdapter.OnItemClickLitener {

    /**
     * These view fields are assigned by the ApplySearchAC_ViewBinding constructor and set back to
     * null by its unbind.
     */
    @BindView(R.id.apply_search_searchView)
    SearchView searchView;//在布局文件中声明搜索控件
    @BindView(R.id.apply_search_tag)
    TextView searchTag;
    @BindView(R.id.apply_search_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.apply_search_null_fa)
    LinearLayout applySearchNullFa;
    @BindView(R.id.apply_search_no_result_key)
    TextView applySearchNoResultKey;
    @BindView(R.id.apply_search_no_result_tv)
    LinearLayout applySearchNoResultTv;
    @BindView(R.id.supply_search_num)
    TextView supply_search_num;
    @BindView(R.id.supply_search_ll)
    LinearLayout supply_search_ll;
    /**
     * Last text typed, stored by onQueryTextChange and reset to null on close; the tag click
     * searches with it again and the no-result label shows it.
     */
    private String searchContent;
    /**
     * Last successful result; onItemClick indexes into it by adapter position, so positions must
     * match the list the adapter last received.
     */
    private PlaceItemListBean data;
    private String placeCode;
    private ApplySearchAdapter adapter;
    /**
     * Replaced by the launching intent's extra in init and by any returned intent in
     * onActivityResult; entries are matched by getId().
     */
    private List<PlaceItem> userSelected = new ArrayList<>();
    /**
     * Decides whether tapping the counter bar returns to the caller or opens SuppliesApplyAC.
     */
    private boolean isMaster = false;//是否是主界面跳转


    @Override
    protected int getLayout() {
        return R.layout.activity_apply_search;

    }

    @Override
    protected void init() {
        // Extras read here: "master", "code" and "selected".
        isMaster = getIntent().getBooleanExtra("master",false);
        placeCode = getIntent().getStringExtra("code");
        userSelected = (List<PlaceItem>) getIntent().getSerializableExtra("selected");

        // Results are laid out in three vertical staggered columns.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        setIcon(searchView, "请输入名称", "");
        Search();
    }

    @Override
    protected void unInit() {

    }

    /**
     * Shows sp as a hint when tex is empty, otherwise pre-fills tex; it also clears the plate and
     * submit-area backgrounds and swaps the search icon.
     */
    public void setIcon(SearchView searchView, String sp, String tex) {
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);

        if (TextUtils.isEmpty(tex)) {
            searchAutoComplete.setHint(sp);
        } else {
            searchAutoComplete.setText(tex);
        }
        searchAutoComplete.setTextColor(Color.BLACK);
        searchAutoComplete.setTextSize(16);

        searchAutoComplete.setHintTextColor(Color.GRAY);
        AppCompatImageView searchButton = (AppCompatImageView) searchView.findViewById(R.id.search_button);
        AppCompatImageView btn = (AppCompatImageView) searchView.findViewById(R.id.search_go_btn);
        AppCompatImageView closeBtn = (AppCompatImageView) searchView.findViewById(R.id.search_close_btn);
        View searchPlate = searchView.findViewById(R.id.search_plate);
        View submitArea = searchView.findViewById(R.id.submit_area);
        searchPlate.setBackground(null);
        submitArea.setBackground(null);
        searchButton.setImageResource(R.mipmap.sousuok_logo);
        // Keeps the field expanded instead of collapsing to an icon.
        searchView.setIconifiedByDefault(false);
    }

    private void Search() {

        // With no submit button, a search is started only from the keyboard action.
        searchView.setSubmitButtonEnabled(false);
        searchView.setOnSearchClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchTag.setVisibility(View.GONE); //分类导航栏消失
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            //提交按钮点击时回调
            public boolean onQueryTextSubmit(String query) {
                Log.v("onQueryTextSubmit","onQueryTextSubmit");
                // Clearing focus after sending the request hides the keyboard; returning true
                // marks the submit as handled.
                SearchContent(query);
                searchView.clearFocus();
                return true;
            }

            //当搜索内容改变时触发该方法
            @Override
            public boolean onQueryTextChange(String newText) {
                // Only stores the text; no request is sent while typing.
                searchContent = newText;
                return true;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                searchTag.setVisibility(View.VISIBLE);
                searchContent=null;
                // Returning false leaves SearchView's own close handling in place.
                return false;
            }
        });
    }


    private void SearchContent(String content) {
        // The endpoint path is inserted into the NetField.ENTERPRISE format string.
        String url = String.format(NetField.ENTERPRISE,"placeItem/findItemsByKeyword");
        Map<String, String> params = new HashMap<>();
        params.put("placeCode", placeCode);
        // The keyword can be null when the tag is clicked before anything was typed.
        params.put("keyword", content);
        OkHttpUtils
                .get()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new ApplySearchAC.MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    @OnClick({R.id.apply_search_back, R.id.apply_search_search, R.id.apply_search_tag, R.id.supply_search_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apply_search_back:
                Intent data2 = new Intent();
                data2.putExtra("selected", (Serializable) userSelected);
                // RESULT_OK, so the caller receives the selection even when leaving through back.
                setResult(RESULT_OK,data2);
                finish();
                break;
            case R.id.apply_search_search:
                // Expands the search field and gives it focus.
                searchView.setIconified(false);
                break;
            case R.id.apply_search_tag:
                // Runs the search again with the last typed text.
                SearchContent(searchContent);
                searchView.clearFocus();
                break;
            case R.id.supply_search_ll:
                // From the main screen, the selection goes back with master=true; otherwise
                // SuppliesApplyAC is opened with request code 1 and its answer arrives in
                // onActivityResult.
                if(isMaster) {
                    Intent data1 = new Intent();
                    data1.putExtra("master",true);
                    data1.putExtra("selected",(Serializable) userSelected);
                    setResult(RESULT_OK,data1);
                    finish();
                }else {
                    Intent intentApply = new Intent(this, SuppliesApplyAC.class);
                    intentApply.putExtra("code", placeCode);//传递环境code
                    intentApply.putExtra("selected", (Serializable) userSelected);//传递已选中的对象
                    startActivityForResult(intentApply,1);
                }
                break;

        }
    }

    /**
     * Toggles the tapped item by id: a match is removed, otherwise the item is added. Example:
     * with ids [3,7], tapping 7 gives [3] and the label "已选1种"; tapping 9 then gives [3,9] and
     * "已选2种". The break right after remove stops iteration over the changed list.
     */
    @Override
    public void onItemClick(int p) {
        boolean repeat = false;
        int id = data.getData().get(p).getId();
        for (PlaceItem pi : userSelected){
            if(pi.getId() == id){
                userSelected.remove(pi);
                repeat = true;
                break;
            }
        }
        if(!repeat){
            //不重复做添加操作
            userSelected.add(data.getData().get(p));
        }
        // Tells the adapter to update the check state of that position.
        adapter.checked(p);
        if (userSelected.size() > 0) {
            supply_search_num.setVisibility(View.VISIBLE);
            supply_search_num.setText(String.format("已选%s种", userSelected.size()));
        } else {
            supply_search_num.setVisibility(View.GONE);
        }
    }

    /**
     * Any returned intent replaces the selection, whatever the request or result code, and the
     * adapter and counter are refreshed from it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            userSelected = (List<PlaceItem>)data.getSerializableExtra("selected");
            if (adapter != null) {
                adapter.update2(userSelected);
            }
            if (userSelected.size() > 0) {
                supply_search_num.setVisibility(View.VISIBLE);
                supply_search_num.setText(String.format("已选%s种", userSelected.size()));
            } else {
                supply_search_num.setVisibility(View.GONE);
            }
        }else {
            // A return without an intent also closes this screen with RESULT_OK and no selection.
            setResult(RESULT_OK);
            finish();
        }

    }

    private class MyStringCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            //当前处于onError状态，说明已经是网络异常了，因此这个位置进行UI与Toast的修改
            Toast.makeText(ApplySearchAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取成功", response);
            // The reply is parsed twice: first as BaseReponse to read retCode, then its "data"
            // object as PlaceItemListBean.
            BaseReponse baseReponse = GsonUtil.GsonToBean(response, BaseReponse.class);
            if (baseReponse.getRetCode() == 200) {//数据正常
                try {
                    String strJson = new JSONObject(response).getJSONObject("data").toString();
                    data = GsonUtil.GsonToBean(strJson, PlaceItemListBean.class);
                    // A null or empty list hides the grid and shows the no-result panel with the
                    // current text.
                    if (data.getData()!=null && data.getData().size()>0) {
                        if (adapter != null) {
                            adapter.update(data,userSelected);
                        } else {
                            // The adapter is created on the first non-empty result, and later
                            // results reuse it.
                            adapter = new ApplySearchAdapter(ApplySearchAC.this, ApplySearchAC.this);
                            recyclerView.setAdapter(adapter);
                            adapter.update(data,userSelected);
                        }
                        recyclerView.setVisibility(View.VISIBLE);
                        applySearchNoResultTv.setVisibility(View.GONE);
                    }else {
                        recyclerView.setVisibility(View.GONE);
                        applySearchNoResultKey.setText(searchContent);
                        applySearchNoResultTv.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (baseReponse.getRetCode() == 500103) {
                String loginTime;
                try {
                    loginTime = new JSONObject(response).getJSONObject("data").getString("offlineTime");
                    Offline.LoginOffline(ApplySearchAC.this, loginTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(ApplySearchAC.this, baseReponse.getMessage(), Toast.LENGTH_SHORT).show();

            }

        }


    }

}
