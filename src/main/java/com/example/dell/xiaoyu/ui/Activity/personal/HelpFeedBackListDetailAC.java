/*
 * Shows one feedback entry passed in the launching Intent: its type, description, phone, images
 * and any reply. When the "flag" extra is 0, init calls check to report the entry as viewed, and
 * leaving the screen returns RESULT_OK so the list screen reloads. Tapping an image opens
 * PlusImageActivity on the shared picture list. The title-bar back button and the back key follow
 * the same exit rule.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.BaseReponse;
import com.example.dell.xiaoyu.bean.FeedBackBean;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.GridViewAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpFeedBackListDetailAC extends BaseActivity {

    @BindView(R.id.help_list_detail_titleBar)
    Titlebar titlebar;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.help_list_detail_img_gridView)
    GridView gridView;
    @BindView(R.id.help_list_detail_phone)
    TextView helpListDetailPhone;
    @BindView(R.id.tv_help_type)
    TextView tvType;
    @BindView(R.id.img_none)
    TextView imgNone;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.reply_ll)
    LinearLayout replyLl;
    /**
     * Entry read from the "FeedBack" extra in init. Every field shown and the id sent by check
     * come from it.
     */
    private FeedBackBean feedBackBean;
    /**
     * Backing list for the image grid. It is also passed as "img_list" to the viewer, so grid
     * positions match viewer positions.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    private GridViewAdapter mGridViewAddImgAdapter;
    /**
     * Copy of the "flag" extra. 0 means the entry is still unchecked, which triggers check and an
     * OK result on exit.
     */
    private int flag;

    @Override
    protected int getLayout() {
        return R.layout.activity_help_list_detail;
    }

    @Override
    protected void init() {
        titlebar.setActivity(this);
        titlebar.setTvTitle("反馈问题");
        titlebar.setDefaultBackground();
        titlebar.getBtnLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the title bar's default back action. It must stay in step with
                // onKeyDown so both exits report the same result.
                if (flag == 0)
                    setResult(RESULT_OK);
                finish();
            }
        });
        // The caller must supply both extras, as HelpFeedBackListAC.click does. Otherwise
        // getExtras or the cast fails here.
        feedBackBean = (FeedBackBean) getIntent().getExtras().getSerializable("FeedBack");
        flag = getIntent().getExtras().getInt("flag");
        tvType.setText(feedBackBean.getType_value());
        tvDes.setText(feedBackBean.getProposal());
        helpListDetailPhone.setText(feedBackBean.getMobile_phone());
        // Without a picture list the grid is hidden and the no-image text is shown. The adapter is
        // still created over the empty list.
        if (feedBackBean.getPicList() != null)
            mPicList.addAll(feedBackBean.getPicList());
        else {
            gridView.setVisibility(View.GONE);
            imgNone.setVisibility(View.VISIBLE);
        }
        mGridViewAddImgAdapter = new GridViewAdapter(this, mPicList, false);
        gridView.setAdapter(mGridViewAddImgAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                viewPluImg(position);
            }
        });

        // The reply section is shown only when the entry has a reply.
        if (feedBackBean.getReply() != null) {
            replyLl.setVisibility(View.VISIBLE);
            tvReply.setText(feedBackBean.getReply());
        }
        // Only unchecked entries are reported. A checked entry never triggers a request.
        if (flag == 0)
            check();
    }

    @Override
    protected void unInit() {

    }

    private void check() {
        // Sends an asynchronous GET carrying the entry's feedback_id as a string, with
        // equipment_id as the "loginToken" header.
        String url = String.format(NetField.TESTSERVICES, "user/updateCheckStatus");
        Map<String, String> param = new HashMap<>();
        param.put("feedbackId", feedBackBean.getFeedback_id() + "");
        OkHttpUtils.get()
                .params(param)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100).build().execute(new MyStringCallback());
        // Logs the request after it has been queued. The outcome arrives later in
        // MyStringCallback.
        Log.v("发送:", url + "--" + param.toString());
    }

    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            Toast.makeText(HelpFeedBackListDetailAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取成功", response);
            BaseReponse baseReponse = GsonUtil.GsonToBean(response, BaseReponse.class);
            // Success needs no UI change. The list refresh is driven by the RESULT_OK that is set
            // when leaving.
            if (baseReponse.getRetCode() == 200) {
                // status updated, nothing to show
            } else if (baseReponse.getRetCode() == 500103) {
                // For retCode 500103 the reply's data object supplies offlineTime for
                // Offline.LoginOffline.
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    JSONObject json=jsonObject.getJSONObject("data");
                    String offlineTime=json.getString("offlineTime");
                    Offline.LoginOffline(HelpFeedBackListDetailAC.this, offlineTime);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            } else {
                // Other codes show the server message. The screen still returns RESULT_OK on exit
                // when flag is 0.
                Toast.makeText(HelpFeedBackListDetailAC.this, baseReponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void viewPluImg(int position) {
        // Opens the viewer on the tapped image with request code 10. This class does not override
        // onActivityResult, so that result is not acted on here.
        Intent intent = new Intent(HelpFeedBackListDetailAC.this, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        intent.putExtra("isEdit", true);
        startActivityForResult(intent, 10);
        Log.v("查看图片数据", mPicList.get(position));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same exit rule as the title-bar button: RESULT_OK is set only for an unchecked
            // entry.
            if (flag == 0)
                setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
