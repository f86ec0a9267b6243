/*
 * Help and feedback screen. init configures the title bar, a login flag, a RecyclerView with a
 * divider and the red-point badge, then requests the common-question list. The reply arrives in
 * MyStringCallback, which fills the adapter and stores the parsed list in data. Item clicks come
 * back through click, which reads data at the same position to pick a target screen. The
 * feedback-record link is started for a result, and onActivityResult uses the returned "flag" to
 * show or hide the red point.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.BaseReponse;
import com.example.dell.xiaoyu.bean.CommonListBean;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.Login.UserAgreementAC;
import com.example.dell.xiaoyu.ui.adapter.CommonListAdapter;
import com.example.dell.xiaoyu.ui.other.GridItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpFeedBackAC extends BaseActivity implements Titlebar.OnBtnTextClickListener, CommonListAdapter.OnItemClickListener {
    @BindView(R.id.help_titleBar)
    Titlebar helpTitleBar;
    @BindView(R.id.help_feedback_recyclerView)
    RecyclerView recyclerView;
    private CommonListAdapter adapter;
    /**
     * Written only by onResponse on a 200 reply; click indexes into it and relies on the adapter
     * holding the same list in the same order.
     */
    private CommonListBean data;
    @BindView(R.id.btn_feedback_post)
    Button btnPost;//意见反馈按钮
    @BindView(R.id.ly_null_hfb)
    LinearLayout lyNullHfb;//返回空布局
    @BindView(R.id.feed_red_point)
    ImageView redPoint;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private boolean isLogin;

    @Override
    protected int getLayout() {
        return R.layout.activity_help_feed;
    }

    @Override
    protected void init() {
        helpTitleBar.setActivity(this);
        helpTitleBar.setTvTitle("帮助反馈");
        helpTitleBar.setDefaultBackground();
        helpTitleBar.setTextListener(this);

        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
        // Logged in means the "gestures" preferences hold a non-empty user_id; an absent key reads
        // as "" and so counts as logged out.
        if (sharedPreferencesHelper.getStringSharedPreference("user_id", "").length() != 0)
            isLogin = true;
        else isLogin = false;

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        GridItemDecoration divider = new GridItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new CommonListAdapter(this, this);
        recyclerView.setAdapter(adapter);

        // A missing extra defaults to 0, so the badge is shown unless the caller passes a non-zero
        // hasPoint.
        int hasPoint = getIntent().getIntExtra("hasPoint", 0);
        if (hasPoint == 0) redPoint.setVisibility(View.VISIBLE);

        getCommonFeedback();
    }


    private void getCommonFeedback() {
        // NetField.TESTSERVICES is a shared static format string, so filling it in here when it is
        // empty also changes it for every other reader.
        if (TextUtils.isEmpty(NetField.TESTSERVICES)) {
            NetField.TESTSERVICES = "http://apptest.example:8080/yuqidata/%s";
        }
        // The %s in the base string is replaced by the endpoint path, and id 100 is handed back to
        // both callback methods.
        OkHttpUtils.get()
                .url(String.format(NetField.TESTSERVICES, "user/findFeedbackCommon"))
                .id(100)
                .build()
                .execute(new MyStringCallback());
    }

    @Override
    public void click(int position) {
        // Rows whose content contains "Y05Description" go to UserAgreementAC with TAG "9" and the
        // content; every other row opens HelpFeedBackDetailAC with its content and title.
        if (data.getData().get(position).getContent().contains("Y05Description")) {
            Intent intent = new Intent(HelpFeedBackAC.this, UserAgreementAC.class);
            intent.putExtra("TAG", "9");
            intent.putExtra("content", data.getData().get(position).getContent());
            startActivity(intent);
        } else {
            Intent intent = new Intent(HelpFeedBackAC.this, HelpFeedBackDetailAC.class);
            intent.putExtra("content", data.getData().get(position).getContent());
            intent.putExtra("title", data.getData().get(position).getTitle());
            startActivity(intent);
        }

    }

    @Override
    public void OnRightTextClick() {
        // Unlike the record link in onViewClicked, this start asks for no result, so returning
        // from that screen leaves the red point as it was.
        startActivity(new Intent(HelpFeedBackAC.this, HelpFeedBackListAC.class));
    }

    @Override
    protected void unInit() {
    }

    @OnClick({R.id.tv_feedback_record, R.id.btn_feedback_post, R.id.feedback_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_feedback_record:
                // Request code 1 is not checked in onActivityResult, so any RESULT_OK return
                // updates the badge.
                startActivityForResult(new Intent(HelpFeedBackAC.this, HelpFeedBackListAC.class), 1);
                break;
            case R.id.btn_feedback_post:
                startActivity(new Intent(HelpFeedBackAC.this, OinionFeedbackAC.class));
                break;
            case R.id.feedback_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A flag of 0 shows the badge and any other value hides it; other result codes leave
            // the badge unchanged.
            Integer flag = (int) data.getExtras().get("flag");
            if (flag == 0) redPoint.setVisibility(View.VISIBLE);
            else redPoint.setVisibility(View.GONE);
        }
    }

    /*<---------------------------Netutils------------------------------------->*/
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            Toast.makeText(HelpFeedBackAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            // Only the list is hidden; the empty layout lyNullHfb stays hidden on a network error.
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取成功", response.toString());
            // The reply is parsed first as BaseReponse just to read retCode and message, then
            // again as CommonListBean on success.
            BaseReponse baseReponse = GsonUtil.GsonToBean(response, BaseReponse.class);
            if (baseReponse.getRetCode() == 200) {

                data = GsonUtil.GsonToBean(response, CommonListBean.class);
                // A null or empty list hides the RecyclerView and shows lyNullHfb instead.
                if (data.getData() != null && data.getData().size() > 0)
                    adapter.addData(data.getData());
                else {
                    recyclerView.setVisibility(View.GONE);
                    lyNullHfb.setVisibility(View.VISIBLE);
                }
            } else if (baseReponse.getRetCode() == 500103) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // This local JSONObject shadows the data field, which stays unchanged on this
                    // path.
                    JSONObject data=jsonObject.getJSONObject("data");
                    String offlineTime=data.getString("offlineTime");
                    Offline.LoginOffline(HelpFeedBackAC.this,offlineTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(HelpFeedBackAC.this, baseReponse.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    }

}
