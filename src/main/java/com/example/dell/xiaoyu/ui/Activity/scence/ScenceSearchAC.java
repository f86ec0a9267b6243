/*
 * Searches places with a typed query and starts a join request for a chosen result. init prepares
 * the list, styles the SearchView and lets Search install its listeners. Submitting a query calls
 * SearchContent, which posts the query to the server. MyStringCallback then replaces the shown
 * results with company entries followed by universal ones. A tap on a row reads the same index
 * from list and starts ScenceJoinReqAC with that entry's name, code and logo. Closing the search
 * view shows the hint tag again and empties the adapter.
 */
package com.example.dell.xiaoyu.ui.Activity.scence;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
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
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.bean.Scence;
import com.example.dell.xiaoyu.bean.SearchScenceListBean;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.ScenceSearchAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 场所查询界面
 */
public class ScenceSearchAC extends BaseActivity implements  ScenceSearchAdapter.OnItemClickListener{

    @BindView(R.id.scence_search_back)
    ImageButton scenceSearchBack;
    @BindView(R.id.scence_search_searchView)
    SearchView searchView;
    @BindView(R.id.scence_search_tag)
    TextView searchTag;
    @BindView(R.id.scence_search_search)
    RelativeLayout scenceSearchSearch;
    @BindView(R.id.scence_search_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.scence_search_no_result_tv)
    LinearLayout scenceSearchNoResultTv;

    private ScenceSearchAdapter adapter;
    /**
     * The rows given to the adapter, company entries first. click indexes into it with adapter
     * positions, so it must be refilled in the same order as the adapter.
     */
    private List<Scence> list = new ArrayList<>();
    private SearchScenceListBean data;

    @Override
    protected int getLayout() {
        return R.layout.activity_scence_search;
    }

    @Override
    protected void unInit() {

    }

    @Override
    protected void init() {

        /********************** 初始化recyclerview ***********************/
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ScenceSearchAdapter(this,this);
        recyclerView.setAdapter(adapter);

        // An empty keyword string makes setIcon show the hint instead of preset text.
        setIcon(searchView, "请输入场所名称", "");
        Search();

    }



    /*************************** Set SearchView ******************************************/
    public void setIcon(SearchView searchView, String hintStr, String keywordsStr) {

        // search_src_text, search_button, search_plate and submit_area are the support
        // SearchView's own child ids, so this styling relies on that library's internal layout.
        SearchView.SearchAutoComplete mSearchComplete = (SearchView.SearchAutoComplete)searchView.findViewById(R.id.search_src_text);
        mSearchComplete.setTextSize(14);
        // Preset text wins over the hint: the hint is set only when keywordsStr is null or empty.
        if (TextUtils.isEmpty(keywordsStr)) {
            mSearchComplete.setHint(hintStr);
        }else {
            mSearchComplete.setText(keywordsStr);
        }
        ImageView voice = (ImageView)this.searchView.findViewById(R.id.search_button);
        // Replaces the icon shown on the search button.
        voice.setImageResource(R.mipmap.sskloago);
        // Clearing these backgrounds leaves the text field and submit area with no drawn
        // background.
        searchView.findViewById(R.id.search_plate).setBackground(null);
        searchView.findViewById(R.id.submit_area).setBackground(null);
    }


    /************************************ searchView设置监听 ************************************************/
    private void Search(){
        searchView.setSubmitButtonEnabled(false);
        // Runs when the search field opens and hides the tag; onClose shows it again.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchTag.setVisibility(View.GONE);

            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.v("onQueryTextSubmit","onQueryTextSubmit");
                // clearFocus after sending moves focus off the text field; returning true marks
                // the submit as handled.
                SearchContent(query);
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returns true without doing anything, so typing alone never sends a request; only
                // a submit does.
                return true;
            }
        });
        //搜索框关闭按钮监听
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                searchTag.setVisibility(View.VISIBLE);
                adapter.clean();
                // Returning false lets SearchView carry out its normal close handling after the
                // adapter is emptied.
                return false;
            }
        });
    }

    private void SearchContent(String str) {
        Map<String, String> map = new HashMap();
        String login_service_url_search = NetField.ENTERPRISE;
        String login_service_literal_search = "companyApply/findPlaceByCodeAndName";
        // The endpoint path is formatted into NetField.ENTERPRISE. param carries the raw query and
        // type is always "0".
        String login_service_search = String.format(login_service_url_search, login_service_literal_search);
        map.put("param", str);
        map.put("type", "0");
        Log.v("发送:", login_service_search + "--" + map.toString());
        // POST with BaseActivity's equipment_id as the loginToken header; the id 100 comes back to
        // the callback as its int argument.
        OkHttpUtils.post().params(map).addHeader("loginToken",equipment_id).url(login_service_search).id(100).
                build().execute(new MyStringCallback());
    }


    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int i) {
            e.printStackTrace();
            Log.v("场所失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(ScenceSearchAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String s, int i) {

            Log.v("场所成功，数据：", s);
            try {
                data = GsonUtil.GsonToBean(s, SearchScenceListBean.class);
                if (data.getRetCode() == 200) {
                    // A non-null data block replaces the previous results. Adapter and list are
                    // both emptied before refilling, so repeated searches do not accumulate rows.
                    if(data.getData() != null){
                        adapter.clean();
                        list.clear();
                        // Company matches come first, then universal ones. For example, 2 company
                        // and 3 universal results give rows 0–1 as company entries and 2–4 as
                        // universal ones.
                        if(data.getData().getCompany().size()>0){
                            list.addAll(data.getData().getCompany());
                        }
                        if(data.getData().getUniversal().size()>0){
                            list.addAll(data.getData().getUniversal());
                        }
                        adapter.addData(list);
                        // Only one of the two views is visible at a time: an empty merged list
                        // shows the no-result panel, and any result shows the list.
                        if(list.size() > 0){
                            scenceSearchNoResultTv.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }else{
                            scenceSearchNoResultTv.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }

                    }else{
                        // A missing data block is treated the same as an empty result.
                        scenceSearchNoResultTv.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                } else if (data.getRetCode() == 500103) {
                    // The body's data object carries offlineTime, which Offline.LoginOffline
                    // receives along with this activity.
                    JSONObject jsonObject = new JSONObject(s).getJSONObject("data");
                    String offTime = jsonObject.getString("offlineTime");
                    Offline.LoginOffline(ScenceSearchAC.this, offTime);
                } else {
                    Toast.makeText(ScenceSearchAC.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Any exception while parsing or updating views is only printed; the previous
                // results stay on screen.
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.scence_search_back, R.id.scence_search_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.scence_search_back:
                finish();

                break;
            case R.id.scence_search_search:
                // Opens the search field, so tapping the surrounding row acts like tapping the
                // search icon.
                searchView.setIconified(false);
                break;
        }
    }

    @Override
    public void click(int position) {
        Intent intent = new Intent(this,ScenceJoinReqAC.class);
        // company_name decides which fields fill the extras. A company entry sends company_name
        // and company_code; any other entry sends family_name and family_code. The logo comes from
        // the entry in both cases, and the screen is started without expecting a result.
        if(list.get(position).getCompany_name() != null){
            intent.putExtra("cpName",list.get(position).getCompany_name());
            intent.putExtra("cpCode",list.get(position).getCompany_code());
            intent.putExtra("cpLogo",list.get(position).getLogo());
        }else{
            intent.putExtra("cpName",list.get(position).getFamily_name());
            intent.putExtra("cpCode",list.get(position).getFamily_code());
            intent.putExtra("cpLogo",list.get(position).getLogo());
        }
        startActivity(intent);
    }
}
