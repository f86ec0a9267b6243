/*
 * Filters the article list passed in through the intent by a typed keyword and two warning
 * checkboxes, and lets the user open or remove the matches. init sets up the adapter and
 * listeners. Typing only stores the query in searchContent, while submitting or toggling a
 * checkbox calls SearchContent, which rebuilds search_list from data and hands it to the adapter.
 * An item can be removed through the confirm dialog and a network delete, or the detail screen can
 * report that it was deleted. Either way the item is dropped from both search_list and data and
 * isDeleted is set, so leaving the screen returns RESULT_OK to the caller.
 */
package com.example.dell.xiaoyu.ui.Activity.article;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.Article;
import com.example.dell.xiaoyu.bean.BaseReponse;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.ArticleSearchAdapter;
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

/**
 * The activity is its own adapter listener, so row taps arrive at onItemClick and onProcessClick
 * with positions that index search_list.
 */
public class ArticleSearchAC extends BaseActivity implements ArticleSearchAdapter.OnItemClickLitener {
    @BindView(R.id.article_search_back)
    ImageButton articleSearchBack;
    @BindView(R.id.article_list_searchView)
    SearchView searchView;
    @BindView(R.id.article_list_tag)
    TextView searchTag;
    @BindView(R.id.article_list_search)
    RelativeLayout articleListSearch;
    @BindView(R.id.article_search_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.article_search_no_result_key)
    TextView articleSearchNoResultKey;
    @BindView(R.id.article_search_no_result_tv)
    LinearLayout articleSearchNoResultTv;
    @BindView(R.id.search_rb_num)
    CheckBox searchRbNum;
    @BindView(R.id.search_rb_date)
    CheckBox searchRbDate;
    @BindView(R.id.article_search_null_fa)
    LinearLayout articleSearchNullFa;
    /**
     * Full article list from the intent; SearchContent filters it and deletions remove from it, so
     * later searches no longer show removed items.
     */
    private List<Article> data;
    /**
     * Current filtered results given to the adapter; adapter positions are used as indexes into
     * this list.
     */
    private List<Article> search_list = new ArrayList<>();
    private ArticleSearchAdapter adapter;
    /**
     * Latest text from the query listener; checkbox toggles re-run the search with it, and it
     * becomes null once the search view closes.
     */
    private String searchContent;
    private boolean isNumChecked = false;// 数量是否选中
    private boolean isDateChecked =false; // 过期是否选中
    /**
     * Ids for the delete request; onProcessClick resets it to a single id, and the response
     * handler reads only its first entry.
     */
    private List<String> collects = new ArrayList<>();
    /**
     * Set once any item is removed; it decides whether leaving the screen returns RESULT_OK.
     */
    private boolean isDeleted = false;
    /**
     * Forwarded, together with master, to the detail screen.
     */
    private int store;  // 仓库id

    @Override
    protected int getLayout() {
        return R.layout.activity_article_search;
    }

    @Override
    protected void init() {
        // SearchContent calls data.size() on this list, so the caller supplies it under the "data"
        // key.
        data = (List<Article>) getIntent().getSerializableExtra("data");
        store = getIntent().getIntExtra("store", 0);
        master = getIntent().getIntExtra("master", 0);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new ArticleSearchAdapter(this, this);
        recyclerView.setAdapter(adapter);

        // An empty default keyword means the hint is shown instead of preset text.
        setIcon(searchView, "请输入物品名称", "");
        Search();
        searchRbNum.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isNumChecked = true;
                } else {
                    isNumChecked = false;
                }
                // Re-runs the filter with the last typed text, so the checkbox takes effect
                // without a new submit.
                SearchContent(searchContent);
            }
        });
        searchRbDate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isDateChecked = true;
                } else {
                    isDateChecked = false;
                }
                SearchContent(searchContent);
            }
        });
        // 初始时清空结果列表
        SearchContent("");
    }

    @Override
    protected void unInit() {

    }

    /**
     * 设置搜索框
     *
     * @param mSearchView 搜索view
     * @param hintString  提示文字
     * @param moRen       默认搜索关键字
     */
    public void setIcon(SearchView mSearchView, String hintString, String moRen) {
        // Finds the SearchView's inner text field by the support library id to set its hint or
        // text and its size.
        SearchView.SearchAutoComplete search_auto_text = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
        if (TextUtils.isEmpty(moRen))
            search_auto_text.setHint(hintString);
        else
            search_auto_text.setText(moRen);
        ((ImageView) searchView.findViewById(R.id.search_button)).setImageResource(R.mipmap.sskloago);
        // Clears the default backgrounds of the query plate and the submit area.
        mSearchView.findViewById(R.id.search_plate).setBackground(null);
        mSearchView.findViewById(R.id.submit_area).setBackground(null);
        int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView search_text = (TextView) searchView.findViewById(id);
        // setTextSize(float) uses scaled pixels, so this is 14sp.
        search_auto_text.setTextSize(14);
    }

    /**
     * 设置搜索框监听
     */
    private void Search() {
        // With the submit button hidden, queries are submitted through the keyboard's search
        // action.
        searchView.setSubmitButtonEnabled(false);
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the tag label while the search view is expanded; onClose shows it again.
                searchTag.setVisibility(View.GONE);

            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.v("onQueryTextSubmit", "onQueryTextSubmit");
                // Submitting is the only path that filters by text; change events below just store
                // the text.
                SearchContent(query);
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Stores the text without filtering, so a later checkbox toggle uses it.
                searchContent = newText;
                return true;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                searchTag.setVisibility(View.VISIBLE);
                // With the query set to null, later checkbox toggles filter by the warnings alone.
                searchContent = null;
                // Returning false lets the SearchView run its default close behaviour.
                return false;
            }
        });

    }


    /**
     * 开始搜索
     *
     * @param searchContent 搜索内容
     */
    private void SearchContent(String searchContent) {
        // With no keyword and neither checkbox checked, the result is an empty list rather than
        // the full one, and the empty-state view is left as it was.
        if (TextUtils.isEmpty(searchContent)&&!isNumChecked&&!isDateChecked) {
            search_list.clear();
            adapter.search(search_list);
            return;
        }
        // The same list object is cleared and refilled on each call.
        search_list.clear();
        int size = data.size();
        if (!TextUtils.isEmpty(searchContent)) {
            // Stores a non-empty query so later checkbox toggles reuse it.
            this.searchContent = searchContent;
            for (int i = 0; i < size; i++) {
                // Case-insensitive substring match on the content; for example, the query "Cup"
                // matches "paper cup".
                if (data.get(i).getContent().toLowerCase().contains(searchContent.toLowerCase())) {
                    // The checkboxes combine with AND. With both checked, an item needs both its
                    // num and overdue warning status equal to 1. With one checked, only that
                    // status is tested.
                    if (isNumChecked) {
                        if (data.get(i).getNum_warn_status() == 1) {
                            if (isDateChecked){
                                if (data.get(i).getOverdue_warn_status()==1){
                                    search_list.add(data.get(i));
                                }
                            }else
                                search_list.add(data.get(i));
                        }
                    } else if (isDateChecked){
                        if (data.get(i).getOverdue_warn_status()==1){ // 过期时间预警
                            search_list.add(data.get(i));
                        }
                    }else
                        search_list.add(data.get(i));
                }
            }
        } else {
            // Without a keyword the same warning filter runs over every item; reaching this branch
            // means at least one checkbox is checked.
            for (int i = 0; i < size; i++) {
                // 当按数量预警选中时
                if (isNumChecked) { // 数量选中
                    if (data.get(i).getNum_warn_status() == 1) {
                        // 判断过期是否选中
                        if (isDateChecked){
                            if (data.get(i).getOverdue_warn_status()==1){
                                search_list.add(data.get(i));
                            }
                        }else{
                            search_list.add(data.get(i));
                        }
                    }
                } else if (isDateChecked){ // 判断过期时间是否选中
                    if (data.get(i).getOverdue_warn_status()==1){ // 过期时间预警
                        search_list.add(data.get(i));
                    }
                }else{
                    search_list.add(data.get(i));
                }
            }
        }
        // Shows the empty placeholder instead of the list when nothing matched.
        if (search_list.size() > 0) {
            articleSearchNullFa.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            articleSearchNullFa.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        }
        adapter.search(search_list);
    }


    @OnClick({R.id.article_search_back, R.id.article_list_search})
    public void onViewClicked(View view) {
        // Tapping the search area opens the search view. Back returns RESULT_OK only after a
        // deletion.
        switch (view.getId()) {
            case R.id.article_list_search:
                // setIconified(false) expands the search field as if its icon had been tapped.
                searchView.setIconified(false);
                break;
            case R.id.article_search_back:
                if (isDeleted)
                    setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, ArticleDetailAC.class);
        // position indexes search_list, the list last given to the adapter.
        intent.putExtra("article", search_list.get(position));
        intent.putExtra("store",store);
        intent.putExtra("master",master);
        // onActivityResult reads delId or hasUpdate from the result without checking this request
        // code.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onProcessClick(int position) {
        // collects is reset to this one item's id, so deleteAll sends a single id.
        collects.clear();
        collects.add(String.valueOf(search_list.get(position).getId()));
        new FingerDialog(ArticleSearchAC.this, "提示", "处理后将会移除该物品", false) {
            @Override
            public void ok() {
                // Only confirming the dialog sends the delete request.
                deleteAll();
                dismiss();
            }

            @Override
            public void cancel1() {
                super.cancel();
            }
        }.show();
    }

    private void deleteAll() {
        // Joins the ids with underscores, so [12, 40] gives "12_40". The trailing underscore is
        // then cut off, so this relies on collects holding at least one id.
        StringBuilder sb = new StringBuilder();
        for (String item : collects) {
            sb.append(item);
            sb.append("_");
        }
        String link = sb.toString().substring(0, sb.toString().length() - 1);
        // The endpoint path is filled into the placeholder of the NetField.TESTSERVICES format
        // string.
        String url = String.format(NetField.TESTSERVICES, "deviceStorageItems/deletes");
        Map<String, String> params = new HashMap<>();
        params.put("ids", link);
        // Sends a GET with the ids as a query parameter and equipment_id in the loginToken header;
        // the reply goes to MyStringCallback.
        OkHttpUtils.get()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    /**
     * Handles the delete reply. Code 200 removes the item locally, 500103 starts the offline flow
     * with data.offlineTime, and any other code shows the server message.
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());

            // A network failure leaves both lists unchanged.
            Toast.makeText(ArticleSearchAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取成功", response);
            BaseReponse reponse = GsonUtil.GsonToBean(response, BaseReponse.class);
            //判断请求是否成功
            if (reponse.getRetCode() == 200) {
                isDeleted = true;
                int size = search_list.size();
                // Only the first id in collects is removed locally, matching the single id that
                // onProcessClick stores.
                int delId = Integer.valueOf(collects.get(0));
                for (int i = 0; i < size; i++) {
                    if (search_list.get(i).getId() == delId) {
                        // Breaking right after the remove keeps the loop from indexing past the
                        // shortened list.
                        search_list.remove(i);
                        break;
                    }
                }
                int size1 = data.size();
                for (int i = 0; i < size1; i++) {
                    if (data.get(i).getId() == delId) {
                        data.remove(i);
                        break;
                    }
                }
                // Only the empty case changes visibility; a non-empty list is already visible from
                // the last search.
                if (search_list.isEmpty()) {
                    articleSearchNullFa.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                adapter.search(search_list);
                ToastUtils.show(ArticleSearchAC.this, "删除成功", 0);
            } else if (reponse.getRetCode() == 500103) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Reads offlineTime from the raw response text under its "data" object.
                    String date = jsonObject.getJSONObject("data").getString("offlineTime");
                    Offline.LoginOffline(ArticleSearchAC.this, date);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(ArticleSearchAC.this, reponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理详情页返回结果
        if (resultCode == RESULT_OK) {
            if (null != data) {
                boolean hasUpdate = data.getBooleanExtra("hasUpdate", false);
                int delId = data.getIntExtra("delId", 0);
                if (delId > 0) {
                    isDeleted = true;
                    int size = search_list.size();
                    for (int i = 0; i < size; i++) {
                        if (search_list.get(i).getId() == delId) {
                            search_list.remove(i);
                            break;
                        }
                    }
                    int size1 = this.data.size();
                    for (int i = 0; i < size1; i++) {
                        if (this.data.get(i).getId() == delId) {
                            this.data.remove(i);
                            break;
                        }
                    }
                    if (search_list.isEmpty()) {
                        articleSearchNullFa.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    adapter.search(search_list);
                    ToastUtils.show(ArticleSearchAC.this, "删除成功", 0);
                    return;
                }

                //更新结果
                if (hasUpdate) {
                    // An edit is passed up: this screen closes with RESULT_OK instead of
                    // refreshing its own lists.
                    setResult(RESULT_OK);
                    finish();
                }
            } else {//更新结果
                // A RESULT_OK with no intent is treated as an update and forwarded to the caller.
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key behaves like the back button: RESULT_OK only after a deletion, and
        // the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isDeleted)
                setResult(RESULT_OK);
            finish();
            return true;
        }
        // Only BACK is consumed here; other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }


}
