/*
 * Keyword search screen that lists matching items and locks for the current user and opens a
 * detail screen for the tapped entry. The search box's text listener keeps rearch_content in step
 * with what is typed, so a keyboard submit and a tap on tv_sous both reach SearchContent.
 * SearchContent sets TAG to 1 and sends a GET request whose reply goes to MyStringCallback. On
 * retCode 200 that callback rebuilds the shared result list, and the item click listener set up in
 * init reads the same list by position.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.Article;
import com.example.dell.xiaoyu.bean.BaseReponse;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.bean.SearchListBean;
import com.example.dell.xiaoyu.bean.SearchLock;
import com.example.dell.xiaoyu.bean.Searchable;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.OfficeSupplies.OfficeSuppliesDetailAC;
import com.example.dell.xiaoyu.ui.Activity.article.ArticleDetailAC;
import com.example.dell.xiaoyu.ui.adapter.SearchListAdapter;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen views are injected by the generated Search_AC_ViewBinding, and lick is the click handler
 * it wires to ly_searchView, back and tv_sous.
 */
public class Search_AC extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.ly_searchView)
    LinearLayout ly_searchView;
    @BindView(R.id.searchView1)
    SearchView searchView;                  //搜索View
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;              //列表
    @BindView(R.id.tv_sous)
    TextView tv_sous;              //确定搜索
    @BindView(R.id.search_no_result_key)
    TextView searchNoResultKey;     //搜索关键字
    @BindView(R.id.search_no_result_tv)
    LinearLayout searchNoResultTv;    //沒有搜索到结果
    private SearchListAdapter adapter;
    private String ac;
    /**
     * Latest text in the search box, updated on every keystroke; the tv_sous search and the
     * no-result label both use it.
     */
    private String rearch_content;
    private SearchListBean data;
    /**
     * One list holds both result types: items come first, then devices, and the adapter and the
     * click handler share this same instance.
     */
    private List<Searchable> result = new ArrayList<>();
    /**
     * Set to 1 by SearchContent; onResponse only builds the list when it equals 1.
     */
    private int TAG;

    @Override
    protected int getLayout() {
        return R.layout.search_ac;
    }

    @Override
    protected void unInit() {
    }

    @Override
    protected void init() {
        // Lets the layout draw under the status bar and asks for dark status bar icons.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        ac = getIntent().getStringExtra("Fragment");
        Log.v("444444", ac);
        // Starts empty, so tapping tv_sous before typing searches with an empty keyword.
        rearch_content = "";
        setIcon(searchView, "设备或物品名称", "");
        // Installs the query listeners before the list is set up; no search runs until the user
        // submits.
        Search();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SearchListAdapter(this);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The position indexes result, which holds exactly what onResponse last gave the
                // adapter.
                if (result.get(position) instanceof SearchLock) {
                    SearchLock lock = (SearchLock) result.get(position);
                    Intent intent = new Intent(Search_AC.this, LockInformationAC.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("lock_name", lock.getDevice_name());
                    bundle.putInt("lock_type", lock.getReg_type());
                    bundle.putString("code", lock.getCode());
                    // Stores the device code in lock_id before the lock information screen is
                    // started.
                    lock_id = lock.getDevice_code();
                    bundle.putString("location_id", String.valueOf(lock.getUser_location_id()));
                    bundle.putString("firmware_type", lock.getFirmware_type());
                    bundle.putString("model_name", lock.getModel_name());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // Any entry that is not a SearchLock is treated as an Article.
                    Article article = (Article) result.get(position);
                    // Entries whose isTouch is false ignore taps.
                    if (!article.isTouch()) {
                        return;
                    }
                    // An item type of "deviceItem" opens the article detail with master 0; every
                    // other type opens the office supplies detail by id.
                    if (article.getItemType().equals("deviceItem")) {
                        Intent intent = new Intent(Search_AC.this, ArticleDetailAC.class);
                        intent.putExtra("article", article);
                        intent.putExtra("store", article.getItem_store_permission());
                        intent.putExtra("master", 0);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(Search_AC.this, OfficeSuppliesDetailAC.class);
                        intent.putExtra("id", article.getId());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @OnClick({R.id.ly_searchView, R.id.back, R.id.tv_sous})
    public void lick(View v) {
        switch (v.getId()) {
            case R.id.ly_searchView:    //点击搜索
                // Expands the search view and focuses its input when the row around it is tapped.
                searchView.setIconified(false);
                break;
            case R.id.back:     //返回
                finish();
                break;
            case R.id.tv_sous:  //搜索
                // Uses the text kept by onQueryTextChange, because the view's own submit button is
                // turned off.
                SearchContent(rearch_content);
                searchView.clearFocus();
                break;
        }
    }

    //搜索功能
    private void SearchContent(String keyWord) {
        TAG = 1;
        // NetField.ENTERPRISE is a format pattern; the endpoint path is filled into it.
        String url = String.format(NetField.ENTERPRISE, "user/findByKeyWord");
        Map<String, String> params = new HashMap<>();
        params.put("userId", BaseActivity.user_id);
        params.put("keyWord", keyWord);
        // The loginToken header carries BaseActivity.equipment_id; the reply arrives in
        // MyStringCallback.
        OkHttpUtils.get().params(params).addHeader("loginToken", BaseActivity.equipment_id).url(url).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    /**
     * Static styling helper. An empty text shows hintText as the hint, otherwise the text is
     * placed in the box; it also restyles the input, swaps the search icon and removes the plate
     * backgrounds.
     */
    public static void setIcon(SearchView s,
                               String hintText, String text) {
        // Finds the SearchView's own input field by the support library id, since SearchView
        // exposes no direct setter for these styles.
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) s
                .findViewById(R.id.search_src_text);
        // -----------------设置输入的提示文字-----------------------
        if (TextUtils.isEmpty(text)) {
            searchAutoComplete.setHint(hintText);
        } else
            searchAutoComplete.setText(text);
        searchAutoComplete.setTextColor(Color.BLACK); // 修改字体颜色
        searchAutoComplete.setTextSize(16);
        searchAutoComplete.setHintTextColor(Color.GRAY); // 修改提示文字颜色
        // 更改搜索按钮图标
        AppCompatImageView searchButton = (AppCompatImageView) s.findViewById(R.id.search_button);
        AppCompatImageView commitIcon = (AppCompatImageView) s.findViewById(R.id.search_go_btn);
        AppCompatImageView closeIcon = (AppCompatImageView) s.findViewById(R.id.search_close_btn);
        // Clearing these two backgrounds removes the default underline under the query and submit
        // areas.
        s.findViewById(R.id.search_plate).setBackground(null);
        s.findViewById(R.id.submit_area).setBackground(null);
        searchButton.setImageResource(R.mipmap.sousuok_logo);
        // 设置搜索框直接展开显示
        s.setIconifiedByDefault(false);
    }

    private void Search() {
        searchView.setSubmitButtonEnabled(false);//右侧的确定按钮是否显示
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.v("onQueryTextSubmit", "onQueryTextSubmit");
                // The submitted query is searched directly, while the tv_sous path uses
                // rearch_content; both hold the same text once the user has typed.
                SearchContent(query);
                searchView.clearFocus();//可以关闭由于输入法弹出的界面
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                rearch_content = newText;
                Log.v("输入", newText);
                return true;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                Log.v("关了", "关");
                // Returning false lets SearchView carry out its default close behaviour.
                return false;
            }
        });

    }

    //网络请求
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            Toast.makeText(Search_AC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取成功", response);
            // Only the common envelope is parsed first, to pick the branch from retCode before the
            // full list shape is read.
            BaseReponse reponse = GsonUtil.GsonToBean(response, BaseReponse.class);
            switch (reponse.getRetCode()) {
                case 200:
                    if (TAG == 1) {
                        // The reply is parsed a second time as the full list bean; a null result
                        // leaves the current list untouched.
                        data = GsonUtil.GsonToBean(response, SearchListBean.class);
                        if (data == null) {
                            return;
                        }
                        if (result.size() > 0) {
                            // Old results are dropped so a new search replaces the list rather
                            // than adding to it.
                            result.clear();
                        }
                        result.addAll(data.getData().getItemList());
                        result.addAll(data.getData().getDeviceList());
                        if (result.size() > 0) {
                            // The adapter only gets data when something matched; on an empty reply
                            // it keeps its old rows, but the list is hidden.
                            adapter.setData(result);
                            recyclerView.setVisibility(View.VISIBLE);
                            searchNoResultTv.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            // The no-result message shows the current box text, for example
                            // "printer" when that search returned no items or devices.
                            searchNoResultKey.setText(rearch_content);
                            searchNoResultTv.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 500103:
                    try {
                        JSONObject object = new JSONObject(response);
                        // This local data shadows the field of the same name; the offlineTime
                        // string from it is passed to Offline.LoginOffline.
                        JSONObject data = object.getJSONObject("data");
                        String time = data.getString("offlineTime");
                        Offline.LoginOffline(Search_AC.this, time);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    // Any other retCode only shows the server's message.
                    Toast.makeText(Search_AC.this, reponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
