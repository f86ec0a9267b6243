/*
 * Shows the usage record list for a place code and loads it page by page as the user scrolls.
 * getMessageList posts userId, page and placeCode, and MyStringCallback appends each non-empty
 * page to the adapter and to totalData. The scroll listener requests the next page when scrolling
 * stops with the last row visible after a positive scroll delta. isLoading, set before each
 * request and cleared in both callbacks, and isNoMoreData, set when a later page comes back empty,
 * hold further loads back. A first page with no rows swaps the list for an empty-state view.
 */
package com.example.dell.xiaoyu.ui.Activity.OfficeSupplies;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.LogDataBean;
import com.example.dell.xiaoyu.bean.LogItem;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.PlaceItemRecordAdapter;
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
 * 记录查询
 */

public class RecordListAC extends BaseActivity {


    @BindView(R.id.record_list_recyclerView)
    RecyclerView recyclerView;
    /**
     * Place code from the "code" extra, sent as placeCode.
     */
    private String companyCode;
    private PlaceItemRecordAdapter adapter;
    /**
     * Page to request next, starting at 1; it is advanced before a request and rolled back on
     * error.
     */
    private int page = 1;
    private boolean isLoading = false;
    private boolean isNoMoreData = false;
    private LogDataBean data;
    /**
     * Every row received so far; its size decides whether an empty page means the end of the data
     * or no data at all.
     */
    private List<LogItem> totalData = new ArrayList<>();
    @BindView(R.id.record_list_no_msg)
    LinearLayout recordListNoMsg;


    @Override
    protected int getLayout() {
        return R.layout.activity_record_list;
    }

    @Override
    protected void init() {
        companyCode = getIntent().getStringExtra("code");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new PlaceItemRecordAdapter(this);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Records the sign of the most recent vertical scroll delta; onScrollStateChanged
            // reads it when scrolling stops.
            private boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager manager1 = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Example: with 20 rows and row 19 the last visible, 19 + 1 == 20, so the next
                    // page is requested, but only if the last delta was positive.
                    int totalItemCount = manager1.getItemCount();

                    // 判断是否滚动到底部，并且是向下滚动
                    if (manager1.findLastVisibleItemPosition() + 1 == totalItemCount && isSlidingToLast) {
                        Log.v("123", "加载跟多");
                        // Skips the request when the end has been reached or a page is still
                        // loading, so a page is not requested twice while one is in flight.
                        if (isNoMoreData || isLoading) {
                            return;
                        }
                        // The page number advances before the request, and onError rolls it back.
                        page++;
                        getMessageList();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dx大于0表示向右滑动，dx小于0表示向左滑动
                //dy大于0表示向上滑动，dy小于0表示向下滑动
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });

        // Initial load of page 1.
        getMessageList();

    }

    @Override
    protected void unInit() {

    }

    @OnClick(R.id.record_list_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.record_list_back:
                finish();
        }
    }

    //获取记录列表
    public void getMessageList() {
        // Set before sending, so the scroll listener does not start a second request meanwhile.
        isLoading = true;
        Map params = new HashMap<>();
        params.put("userId", user_id);
        // The page number is sent as a string.
        params.put("page", page + "");
        params.put("placeCode", companyCode);
        String url = String.format(NetField.ENTERPRISE, "itemLog/" + "findLogByPlaceCode");
        OkHttpUtils.post().params(params).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new RecordListAC.MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int i) {
            isLoading = false;
            // A failed first load leaves page at 1, so the next attempt asks for page 1 again.
            if (page > 1) {
                page--;
            }
            Toast.makeText(RecordListAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            Log.v("失败返回值", e.toString());
        }

        @Override
        public void onResponse(String response, int i) {
            isLoading = false;
            Log.v("获取成功", response);

            data = GsonUtil.GsonToBean(response, LogDataBean.class);
            if (data.getRetCode() == 200) {

                if (data.getData() != null && data.getData().getData().size() > 0) {
                    // Pages accumulate in totalData; the adapter appends each page.
                    totalData.addAll(data.getData().getData());
                    adapter.setData(data.getData().getData());
                } else {
                    // An empty page after earlier rows marks the end and stops further scroll
                    // loads; an empty first page hides the list and shows the no-record view.
                    if (totalData.size() > 0) {
                        isNoMoreData = true;
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        recordListNoMsg.setVisibility(View.VISIBLE);
                    }
                }


            } else if (data.getRetCode() == 500103) {
                // Code 500103 reads data.offlineTime and passes it to Offline.LoginOffline.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String look = jsonObject.getJSONObject("data").getString("offlineTime");
                    Offline.LoginOffline(RecordListAC.this, look);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Other codes show the server's message.
                Toast.makeText(RecordListAC.this, data.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
