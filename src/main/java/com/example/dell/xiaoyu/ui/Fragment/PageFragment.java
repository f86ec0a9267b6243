/*
 * Shows one tab's message list, loaded page by page from the log/findLogInfo endpoint. The page
 * argument from newInstance decides the push value sent: 1 maps to "2", 2 to "3" and 3 to "1". A
 * load starts when the page becomes visible, on pull to refresh, on a date picked in
 * NewMessageFragment via onDateClick, or on scrolling to the end. Every load goes through
 * GetMessageList; its callback parses the JSON, and initshow then replaces or extends the rows.
 * The flags isRefresh, isAutoLoadMore and isNoMoreData, together with the page counter, carry
 * state from a request to its response.
 */
package com.example.dell.xiaoyu.ui.Fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.MSGData;
import com.example.dell.xiaoyu.bean.MSGListPushMessages;
import com.example.dell.xiaoyu.bean.MSGRoot;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.DateUtils;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.MessageAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class PageFragment extends BaseFragment implements NewMessageFragment.ToFragmentListener {
    public static final String ARG_PAGE = "ARG_PAGE";
    private LinearLayout messageNullFa;
    private SwipeRefreshLayout swipeRefreshView;
    private RecyclerView recyclerView;
    /**
     * Set while a load-more request is in flight so the scroll listener does not start another.
     * Both callback paths clear it.
     */
    private boolean isAutoLoadMore = false;
    /**
     * When set, the next non-empty response replaces the rows instead of appending to them.
     * initshow clears it.
     */
    private boolean isRefresh = false;
    /**
     * Every row shown so far, one map per message. The whole list is handed to the adapter.
     */
    private ArrayList<HashMap<String, Object>> messge_list_itme = new ArrayList<>();
    /**
     * The page argument from newInstance: 1, 2 or 3.
     */
    private int mPage;
    /**
     * The server page number last requested, starting at 1.
     */
    private int page = 1;
    private String type;
    private MSGRoot msgRoot;
    private MSGData msgData;
    private MSGListPushMessages msgListPushMessages;
    /**
     * The date filter sent as addTime; empty means no filter. It is kept so that load-more pages
     * use the same filter.
     */
    private String tvDate = "";
    private MessageAdapter adapter;
    private boolean isFirst = true;
    /**
     * Set when a response shows there are no further pages. The scroll listener checks it before
     * loading more.
     */
    private boolean isNoMoreData;

    public static PageFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        PageFragment fragment = new PageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by newInstance.
        mPage = getArguments().getInt(ARG_PAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_page, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_recyclerView);
        messageNullFa = (LinearLayout) rootView.findViewById(R.id.message_null_fa);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MessageAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isAutoLoadMore) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastIndex = layoutManager.findLastVisibleItemPosition();
                    // Loads the next page only when scrolling has stopped with the last row
                    // visible. For example, with 15 rows, last visible index 14 + 1 equals the
                    // item count.
                    if (lastIndex + 1 == adapter.getItemCount()) {
                        Log.v("123", "加载跟多");
                        if (!isNoMoreData) {
                            scrollLoadMore();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        swipeRefreshView = (SwipeRefreshLayout) rootView.findViewById(R.id.message_refresh_layout);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh drops any date filter and restarts at page 1. It reuses the type
                // value set by the last lazyLoad, onDateClick or scrollLoadMore.
                isRefresh = true;
                page = 1;
                tvDate = "";
                GetMessageList(tvDate, page, type);

            }
        });
        return rootView;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible) {
            // Runs each time the page becomes visible. It requests page 1 unfiltered and resets
            // the page and tvDate fields to match.
            lazyLoad();
        }
    }

    /**
     * Resets to an unfiltered first page for this tab. Setting isRefresh makes the reply replace
     * the current rows.
     */
    private void lazyLoad() {
        isRefresh = true;
        page = 1;
        tvDate = "";
        if (mPage == 1) {
            type = "2";
            GetMessageList("", 1, type);

        } else if (mPage == 2) {
            type = "3";
            GetMessageList("", 1, type);

        } else if (mPage == 3) {
            type = "1";
            GetMessageList("", 1, type);

        }
    }

    private void scrollLoadMore() {
        isAutoLoadMore = true;
        // The page is advanced before the request, and onError steps it back so a failed load can
        // be retried at the same page.
        page++;
        if (mPage == 1) {
            type = "2";
            GetMessageList(tvDate, page, type);

        } else if (mPage == 2) {
            type = "3";
            GetMessageList(tvDate, page, type);

        } else if (mPage == 3) {
            type = "1";
            GetMessageList(tvDate, page, type);

        }
    }


    @Override
    public void onDateClick(String tvDate) {
        page = 1;
        this.tvDate = tvDate;
        isRefresh = true;
        if (mPage == 1) {
            type = "2";
            GetMessageList(tvDate, page, type);
        } else if (mPage == 2) {
            type = "3";
            GetMessageList(tvDate, page, type);

        } else if (mPage == 3) {
            type = "1";
            GetMessageList(tvDate, page, type);

        }
    }

    //查找消息
    public void GetMessageList(String addTime, int page, String push) {
        // The page parameter shadows the field. The request sends the argument, while initshow
        // later reads the field; callers pass either the field or 1 at a moment when the field is
        // also 1.
        Map<String, String> params = new HashMap<>();
        params.put("userId", BaseActivity.user_id);
        params.put("addTime", addTime);
        params.put("push", push);
        params.put("page", page+"");

        // NetField.ENTERPRISE is used as a format pattern, and the endpoint path is filled into
        // it.
        String url = String.format(NetField.ENTERPRISE, "log/findLogInfo?");
        // Sends a POST with the user id and a loginToken header taken from BaseActivity. The reply
        // arrives in MyStringCallback, with 100 passed as its id.
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            // Clears the in-flight flag first so that scrolling can trigger loads again after a
            // failure.
            isAutoLoadMore = false;
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
            }
            Log.v("失败返回值", e.toString());
            page--;
            if (swipeRefreshView.isRefreshing()) {
                swipeRefreshView.setRefreshing(false);
            }
        }

        @Override
        public void onResponse(String response, int id) {
            // The flag and the spinner are reset before parsing, so they are cleared even when the
            // reply cannot be parsed.
            isAutoLoadMore = false;
            if (swipeRefreshView.isRefreshing()) {
                swipeRefreshView.setRefreshing(false);
            }
            msgRoot = new MSGRoot();
            msgData = new MSGData();
            Log.v("获取消息通知成功", response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                msgRoot.setMessage(jsonObject.getString("message"));
                msgRoot.setRetCode(jsonObject.getInt("retCode"));
                // data is read before retCode is checked. A reply without a data object therefore
                // ends in the catch below and shows nothing.
                JSONObject jsonObjectMSG = jsonObject.getJSONObject("data");

                // Code 200 carries the message list, and 500103 carries offlineTime, which is
                // passed to Offline.LoginOffline. Any other code shows the server's message.
                if (msgRoot.getRetCode() == 200) {
                    JSONArray jsonArray = jsonObjectMSG.getJSONArray("listPushMessages");
                    ArrayList<MSGListPushMessages> indexList = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        msgListPushMessages = new MSGListPushMessages();
                        JSONObject jsonObjectData = jsonArray.getJSONObject(i);
                        msgListPushMessages.setAdd_time(jsonObjectData.getString("add_time"));
                        // content is optional. Every other field is required: a missing one throws
                        // and drops the whole reply in the catch.
                        if (jsonObjectData.has("content")) {
                            msgListPushMessages.setContent(jsonObjectData.getString("content"));
                        }
                        msgListPushMessages.setAdd_time2(jsonObjectData.getString("add_time2"));
                        msgListPushMessages.setStatus(jsonObjectData.getInt("status"));
                        msgListPushMessages.setType(jsonObjectData.getString("type"));
                        msgListPushMessages.setLogTime(jsonObjectData.getString("logTime"));
                        msgListPushMessages.setClazz(jsonObjectData.getString("clazz"));
                        indexList.add(msgListPushMessages);
                    }
                    msgData.setListPushMessages(indexList);
                    initshow();
                } else if (msgRoot.getRetCode() == 500103) {
                    String offlineTime = jsonObjectMSG.getString("offlineTime");
                    Offline.LoginOffline(getActivity(), offlineTime);
                } else {
                    Toast.makeText(getActivity(), msgRoot.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Sets the list state from the parsed messages and the page field. An empty first page shows
     * the empty view and clears the adapter, and an empty later page only reports that there is no
     * more data. A non-empty page replaces or extends the rows. A ParseException from StringToDate
     * propagates to the catch in onResponse.
     */
    private void initshow() throws ParseException {
        if (msgData.getListPushMessages().size() == 0 && page == 1) {
            if (isFirst == true) {

                isFirst = false;
            }
            messageNullFa.setVisibility(View.VISIBLE);
            swipeRefreshView.setVisibility(View.GONE);
            adapter.clear();
            isNoMoreData = true;
        } else {
            if (msgData.getListPushMessages().size() == 0) {
                ToastUtils.show(getActivity(), "没有更多数据了");
                isNoMoreData = true;
            } else {
                messageNullFa.setVisibility(View.GONE);
                swipeRefreshView.setVisibility(View.VISIBLE);
                // Clearing only once new data has arrived keeps the old rows on screen until their
                // replacement is ready.
                if (isRefresh) {
                    messge_list_itme.clear();
                    isRefresh = false;
                }
                // A page with fewer than 15 messages is taken as the last one; 15 or more allows
                // another load.
                if (msgData.getListPushMessages().size() < 15) {
                    isNoMoreData = true;
                }else {
                    isNoMoreData=false;
                }
                for (int i = 0; i < msgData.getListPushMessages().size(); i++) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("ItemTime", msgData.getListPushMessages().get(i).getAdd_time());
                    map.put("ItemName", msgData.getListPushMessages().get(i).getContent());
                    map.put("ItemTime2", msgData.getListPushMessages().get(i).getAdd_time2());
                    map.put("MessageType", msgData.getListPushMessages().get(i).getType());
                    // Type is this tab's push value and is the same for every row, unlike
                    // MessageType, which comes from each message.
                    map.put("Type", type);
                    map.put("Clazz", msgData.getListPushMessages().get(i).getClazz());
                    //将时间转换成由星期
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(DateUtils.StringToDate(msgData.getListPushMessages().get(i).getAdd_time2()));
                    // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so week runs from 0 for
                    // Sunday to 6 for Saturday. A Wednesday gives 4 - 1 = 3.
                    int week_index = (cal.get(Calendar.DAY_OF_WEEK)) - 1;
                    map.put("week", week_index);
                    messge_list_itme.add(map);
                }

                // The adapter receives the full accumulated list, not just the new page.
                adapter.setData(messge_list_itme);
            }
        }
    }

}
