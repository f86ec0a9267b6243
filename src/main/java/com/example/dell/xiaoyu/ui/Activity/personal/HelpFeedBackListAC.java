/*
 * Shows the signed-in user's feedback entries in a vertical list and reports back to its caller
 * whether any are still unchecked. init sets up the RecyclerView and calls geFeedbackList. That
 * request's MyStringCallback stores the parsed reply in data and fills the adapter. Tapping an
 * unchecked item opens HelpFeedBackListDetailAC for a result, and an OK result triggers a fresh
 * fetch. Both the back icon and the back key run checkStatus before finishing, so the flag in the
 * returned Intent reflects the latest data.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.BaseReponse;
import com.example.dell.xiaoyu.bean.FeedBackBean;
import com.example.dell.xiaoyu.bean.FeedBackListBean;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.HelpListAdapter;
import com.example.dell.xiaoyu.ui.other.GridItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpFeedBackListAC extends BaseActivity implements HelpListAdapter.OnItemClickListener {

    @BindView(R.id.help_list_back)
    ImageView helpListBack;
    @BindView(R.id.help_list_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ly_null_help_list)
    LinearLayout lyNullHelpList;
    /**
     * Built once in init. It receives this activity as its item-click listener, so taps arrive in
     * click.
     */
    private HelpListAdapter adapter;
    /**
     * Last parsed server reply. It stays null until the first successful response, and checkStatus
     * and click both read it.
     */
    private FeedBackListBean data;
    /**
     * Result sent to the caller under the extra "flag". It is recomputed by checkStatus just
     * before finishing.
     */
    private int flag;

    @Override
    protected int getLayout() {
        return R.layout.activity_help_list;
    }

    @Override
    protected void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        GridItemDecoration gridItemDecoration = new GridItemDecoration(this,
                LinearLayoutManager.VERTICAL);
        gridItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider1px));
        recyclerView.addItemDecoration(gridItemDecoration);

        adapter = new HelpListAdapter(this, this);
        recyclerView.setAdapter(adapter);

        // The list is fetched once on start. Later fetches happen only from onActivityResult.
        geFeedbackList();
    }

    @Override
    protected void unInit() {

    }

    /**
     * Sends an asynchronous GET with the inherited user_id as "userId" and equipment_id as the
     * "loginToken" header. The reply is handled in MyStringCallback on its own schedule.
     */
    private void geFeedbackList() {
        String url = String.format(NetField.TESTSERVICES, "user/findFeedbackByUserId");
        Map<String, String> param = new HashMap<>();
        param.put("userId", user_id);
        OkHttpUtils.get()
                .params(param)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100).build().execute(new MyStringCallback());
    }

    @OnClick({R.id.help_list_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.help_list_back:
                // checkStatus must run before the flag is written into the result Intent, or a
                // stale value would be returned.
                checkStatus();
                Intent intent = new Intent();
                intent.putExtra("flag", flag);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * flag becomes 0 if any feedback is still unchecked, otherwise 1.
     */
    private void checkStatus() {
        // A missing reply or missing list counts as size 0, so the loop is skipped and flag stays
        // 1. For example, flags [1, 0, 1] set flag to 0 at index 1 and stop.
        int size = (data == null || data.getData() == null) ? 0 : data.getData().size();
        flag = 1;
        for (int i = 0; i < size; i++) {
            if (data.getData().get(i).getFlag() == 0) {
                flag = 0;
                break;
            }
        }
    }

    @Override
    public void click(int i) {
        // Assumes data holds the list the adapter is showing, so adapter position i indexes the
        // same entry.
        FeedBackBean feedBackBean = data.getData().get(i);
        Intent intent = new Intent(HelpFeedBackListAC.this, HelpFeedBackListDetailAC.class);
        intent.putExtra("FeedBack", feedBackBean);
        // Unchecked entries are started for a result with request code 1, so that returning from
        // the detail screen can reload the list. Checked entries are opened without a result.
        if (feedBackBean.getFlag() == 0) {
            intent.putExtra("flag", 0);
            startActivityForResult(intent, 1);
        } else {
            intent.putExtra("flag", 1);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not compared, so any RESULT_OK return reloads the list.
        if (resultCode == RESULT_OK) {
            geFeedbackList();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back-icon path so the caller always receives a flag whichever way the user
        // leaves.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkStatus();
            Intent intent = new Intent();
            intent.putExtra("flag", flag);
            setResult(RESULT_OK, intent);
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
            Toast.makeText(HelpFeedBackListAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取成功", response.toString());
            BaseReponse baseReponse = GsonUtil.GsonToBean(response, BaseReponse.class);
            // Only retCode 200 replaces data. With no entries, the list is hidden and the
            // empty-state layout is shown.
            if (baseReponse.getRetCode() == 200) {
                data = GsonUtil.GsonToBean(response, FeedBackListBean.class);
                if (data.getData() == null || data.getData().size() <= 0) {
                    recyclerView.setVisibility(View.GONE);
                    lyNullHelpList.setVisibility(View.VISIBLE);
                } else {
                    // Passes the fresh list to the adapter. How it merges with rows already shown
                    // is up to HelpListAdapter.
                    adapter.addData(data.getData());
                }
            } else if (baseReponse.getRetCode() == 500103) {
                // For retCode 500103 the reply's data object carries offlineTime, which is handed
                // to Offline.LoginOffline. A parse failure is only printed.
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    JSONObject json=jsonObject.getJSONObject("data");
                    String offlineTime=json.getString("offlineTime");
                    Offline.LoginOffline(HelpFeedBackListAC.this, offlineTime);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            } else {
                // Any other code shows the server's message as a toast.
                Toast.makeText(HelpFeedBackListAC.this, baseReponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
