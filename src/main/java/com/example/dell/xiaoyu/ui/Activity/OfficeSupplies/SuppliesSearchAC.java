/*
 * Searches a place's supplies by keyword and lets the user open or remove a result. init reads the
 * place code, attaches SuppliesMasterSearchAdapter and sets up the SearchView. Submitting a query
 * calls SearchContent, whose reply fills data and shows either the list or the empty-result
 * layout. An item click opens OfficeSuppliesDetailAC, and the process action asks for confirmation
 * in FingerDialog before deleteAll posts the id. A removal here or in the detail screen sets
 * isDeleted and repeats the search, so back returns RESULT_OK. Both requests use MyStringCallback,
 * which branches on TAG as it stands when the reply arrives.
 */
package com.example.dell.xiaoyu.ui.Activity.OfficeSupplies;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.BaseReponse;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.bean.PlaceItemListBean;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.SuppliesMasterSearchAdapter;
import com.example.dell.xiaoyu.ui.other.FingerDialog;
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

public class SuppliesSearchAC extends BaseActivity implements SuppliesMasterSearchAdapter.OnItemClickLitener {
    @BindView(R.id.supplies_search_back)
    ImageButton articleSearchBack;
    @BindView(R.id.supplies_list_tag)
    TextView searchTag;
    @BindView(R.id.supplies_list_searchView)
    SearchView searchView;
    @BindView(R.id.supplies_list_search)
    RelativeLayout articleListSearch;
    @BindView(R.id.supplies_search_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.supplies_search_no_result_key)
    TextView articleSearchNoResultKey;
    @BindView(R.id.supplies_search_no_result_tv)
    LinearLayout articleSearchNoResultTv;
    @BindView(R.id.supplies_search_null_fa)
    LinearLayout articleSearchNullFa;
    /**
     * Place code from the "code" extra. It limits both the keyword search and the delete to that
     * place.
     */
    private String placeCode;
    /**
     * Last search result. onItemClick and onProcessClick index into its data list, so adapter
     * positions refer to this result.
     */
    private PlaceItemListBean data;
    /**
     * 1 for a search and 2 for a delete. The sender sets it, and MyStringCallback reads it when
     * the reply arrives.
     */
    private int TAG;
    private SuppliesMasterSearchAdapter adapter;
    /**
     * Set after any successful removal. It decides whether back returns RESULT_OK.
     */
    private boolean isDeleted = false;
    /**
     * Text currently typed, updated on every change and cleared on close. Searching again after a
     * delete uses this value, which equals the submitted query unless the text was edited since.
     */
    private String searchContent;
    /**
     * Ids that deleteAll joins into one parameter.
     */
    private List<String> collects = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_supplies_search;
    }

    @Override
    protected void init() {
        placeCode = getIntent().getStringExtra("code");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SuppliesMasterSearchAdapter(this, this);
        recyclerView.setAdapter(adapter);
        setIcon(searchView, "请输入物品名称", "");
        Search();
    }

    @Override
    protected void unInit() {

    }

    /**
     * Shows s as the hint when string is empty; otherwise it puts string into the field. It also
     * swaps the search icon, clears the plate and submit-area backgrounds, and sets the text size
     * to 14.
     */
    public void setIcon(SearchView searchView, String s, String string) {
        SearchView.SearchAutoComplete textView = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        if (TextUtils.isEmpty(string))
            textView.setHint(s);
        else
            textView.setText(string);

        ImageView imageView = this.searchView.findViewById(R.id.search_button);
        imageView.setImageResource(R.mipmap.sskloago);
        //去掉搜索框底部下划线
        searchView.findViewById(R.id.search_plate).setBackground(null);
        searchView.findViewById(R.id.submit_area).setBackground(null);//这是获取到线性布局，更改背景色

        //获得TextView的id
        int textViewID = this.searchView.getContext()
                .getResources().getIdentifier("android:id/search_src_text", null, null);
        //获得TextView的控件
        TextView search_text = this.searchView.findViewById(textViewID);
//设置输入的内容的字体大小
        textView.setTextSize(14);

    }

    /**
     * With the submit button off, a query is sent only through the keyboard's submit action. The
     * tag label is hidden while the view is open and shown again on close.
     */
    private void Search() {
        searchView.setSubmitButtonEnabled(false);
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
                SearchContent(query);
                // Clears focus after submitting so the field stops taking input until the user
                // taps it again.
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchContent = newText;
                return true;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {

            @Override
            public boolean onClose() {
                searchTag.setVisibility(View.VISIBLE);
                searchContent = null;
                // Returning false lets SearchView carry out its default close.
                return false;
            }
        });
    }

    /**
     * Sets TAG to 1 and sends placeCode and keyword as GET parameters.
     */
    private void SearchContent(String content) {
        TAG = 1;
        String url = String.format(NetField.ENTERPRISE,"placeItem/findItemsByKeyword");
        Map<String, String> map = new HashMap<>();
        map.put("placeCode",placeCode);
        map.put("keyword", content);
        OkHttpUtils.get()
                .params(map)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:",url+"--"+map.toString());
    }

    /**
     * Joins the ids in collects with underscores and drops the trailing one. For example, ids 7
     * and 9 give 7_9_ and then 7_9. It expects at least one id, because the last character is
     * always cut off.
     */
    private void deleteAll() {//删除
        TAG = 2;
        StringBuilder id = new StringBuilder();
        for (String i : collects) {
            id.append(i).append("_");
        }
        String ids = id.toString();
        ids = ids.substring(0, ids.length() - 1);
        String url = String.format(NetField.ENTERPRISE,"placeItem/delByIds");
        Map<String, String> map = new HashMap<>();
        map.put("ids", ids);
        map.put("userId", user_id);
        map.put("placeCode",placeCode);
        OkHttpUtils.post()
                .params(map)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:",url+"--"+map.toString());
    }

    @OnClick({R.id.supplies_list_search, R.id.supplies_search_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.supplies_list_search:
                // Clicking the search area opens the SearchView for typing.
                searchView.setIconified(false);
                break;
            case R.id.supplies_search_back:
                if (isDeleted)//被删除过
                    setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, OfficeSuppliesDetailAC.class);
        // The chosen result goes to the detail screen as a Serializable extra, and request code 1
        // brings its outcome back to onActivityResult.
        intent.putExtra("article", (Serializable) data.getData().get(position));
        startActivityForResult(intent, 1);
    }

    @Override
    public void onProcessClick(final int position) {
        // Cleared before adding, so the delete sends only this item's id.
        collects.clear();
        collects.add(data.getData().get(position).getId()+"");
        new FingerDialog(this, "提示", "处理后将会移除该物品", false) {
            @Override
            public void ok() {
                deleteAll();
                dismiss();
            }

            @Override
            public void cancel1() {
                super.cancel();
            }
        }.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A positive delId means the detail screen removed the item, so
        // isDeleted is set and the search runs again. Otherwise, a hasUpdate flag, or a result
        // with no intent at all, also closes this screen with RESULT_OK.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                boolean isUpdate = data.getBooleanExtra("hasUpdate", false);
                int delId = data.getIntExtra("delId", 0);
                if (delId > 0) {
                    isDeleted = true;
                    SearchContent(searchContent);
                    ToastUtils.show(SuppliesSearchAC.this, "删除成功", Toast.LENGTH_SHORT);
                }else if(isUpdate) {
                    setResult(RESULT_OK);
                    finish();
                }
            } else {
                setResult(RESULT_OK);
                finish();
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key. Back returns RESULT_OK only if something was removed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isDeleted)//被删除过
                setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class MyStringCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            Toast.makeText(SuppliesSearchAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取成功", response);
            BaseReponse baseReponse = GsonUtil.GsonToBean(response, BaseReponse.class);
            if (baseReponse.getRetCode() == 200) {
                if (TAG == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String data1 = jsonObject.getJSONObject("data").toString();
                        // The list bean is built from the whole data object. An empty or absent
                        // list shows the empty-result layout instead of the RecyclerView.
                        data = GsonUtil.GsonToBean(data1, PlaceItemListBean.class);
                        if (data.getData() != null && data.getData().size() > 0) {
                            if (adapter != null) {
                                adapter.update(data);
                            } else {
                                adapter = new SuppliesMasterSearchAdapter(SuppliesSearchAC.this, SuppliesSearchAC.this);
                                recyclerView.setAdapter(adapter);
                                adapter.update(data);
                            }
                            recyclerView.setVisibility(View.VISIBLE);
                            articleSearchNullFa.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            articleSearchNullFa.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if(TAG ==2){
                    // Marks isDeleted so back returns RESULT_OK, then repeats the search with the
                    // current text to refresh the list.
                    isDeleted = true;
                    SearchContent(searchContent);
                    ToastUtils.show(SuppliesSearchAC.this, "删除成功", Toast.LENGTH_SHORT);
                }
            } else if(baseReponse.getRetCode()==500103){
                try {
                    JSONObject obj = new JSONObject(response);
                    String offlineTime = obj.getJSONObject("data").getString("offlineTime");
                    Offline.LoginOffline(SuppliesSearchAC.this, offlineTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                // Any other retCode shows the server's message as a toast.
                Toast.makeText(SuppliesSearchAC.this, baseReponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
