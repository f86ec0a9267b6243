/*
 * Shows one office-supplies apply record and, for a master user, lets them approve or reject it.
 * `init` reads the record id, place code and master flag from the intent, sets up the item list,
 * then calls `getDetail`. `getDetail` and `approve` both post to the server with a fresh
 * `MyStringCallback`. The callback copies `TAG` when it is created, so each reply is handled as
 * the request that made it: a detail reply fills the screen through `initData`, and an approval
 * reply closes the activity with `RESULT_OK`. A reply with code 500103 hands `offlineTime` to
 * `Offline.LoginOffline`.
 */
package com.example.dell.xiaoyu.ui.Activity.OfficeSupplies;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.ApplyDetailDataBean;
import com.example.dell.xiaoyu.bean.Approve;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.InputCheckUtils;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.ApplyDetailAdapter;
import com.example.dell.xiaoyu.ui.other.Constant;
import com.example.dell.xiaoyu.ui.view.CircleImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SuppliesApplyDetail extends BaseActivity {

    @BindView(R.id.apply_detail_todo)
    TextView applyDetailTodo;
    @BindView(R.id.apply_detail_num)
    TextView applyDetailNum;
    @BindView(R.id.re_apply_detail)
    RecyclerView reApplyDetail;
    @BindView(R.id.apply_detail_head)
    CircleImageView applyDetailHead;
    @BindView(R.id.apply_detail_status)
    TextView applyDetailStatus;
    @BindView(R.id.apply_detail_name)
    TextView applyDetailName;
    @BindView(R.id.apply_detail_department)
    TextView applyDetailDepartment;
    @BindView(R.id.apply_detail_date)
    TextView applyDetailDate;
    @BindView(R.id.apply_detail_head2)
    CircleImageView applyDetailHead2;
    @BindView(R.id.apply_detail_wait)
    TextView applyDetailWait;
    @BindView(R.id.apply_detail_name2)
    TextView applyDetailName2;
    @BindView(R.id.apply_detail_department2)
    TextView applyDetailDepartment2;
    @BindView(R.id.apply_detail_remark)
    TextView applyDetailRemark;
    @BindView(R.id.apply_detail_pass)
    TextView applyDetailPass;
    @BindView(R.id.apply_detail_reject)
    TextView applyDetailReject;
    @BindView(R.id.apply_detail_date2)
    TextView applyDetailDate2;
    @BindView(R.id.apply_master_rl)
    LinearLayout applyMasterRl;
    @BindView(R.id.ed_apply_detail_remark)
    EditText edApplyDetailRemark;

    /**
     * Taken from the `placeCode` extra and sent only with the approval request.
     */
    private String placeCode;
    /**
     * Taken from the `recordId` extra, defaulting to 0, and sent as `recordId` in both requests.
     */
    private int id;
    /**
     * Set just before each request and captured by that request's callback, so each reply is
     * handled as the kind of request that produced it.
     */
    private int TAG;//1-获取详情   2-审批申请
    /**
     * Comes from the `master` extra; true shows the approve/reject bar and the editable remark.
     */
    private boolean isMaster = false;
    /**
     * Holds the last parsed reply of either request; `initData` reads it, so it holds the detail
     * reply when called from a tag-1 callback.
     */
    private ApplyDetailDataBean data;
    private ApplyDetailAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_apply_detail;
    }

    @Override
    protected void init() {
        placeCode = getIntent().getStringExtra("placeCode");
        id = getIntent().getIntExtra("recordId",0);
        isMaster = getIntent().getBooleanExtra("master",false);
        // `initData` may hide these master controls again when the record already has status 1 or
        // 2.
        if (isMaster) {
            applyMasterRl.setVisibility(View.VISIBLE);
            edApplyDetailRemark.setVisibility(View.VISIBLE);
            applyDetailRemark.setVisibility(View.GONE);
        }
        //禁止表情
        setProhibitEmoji2(edApplyDetailRemark);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        reApplyDetail.setLayoutManager(manager);
        adapter = new ApplyDetailAdapter(this);
        reApplyDetail.setAdapter(adapter);

        // Sent after the adapter is attached, because the reply path calls `adapter.update`.
        getDetail();
    }

    /**
     * 屏蔽表情输入
     *
     * @param editText 输入框
     */
    private void setProhibitEmoji2(EditText editText) {
        // `setFilters` replaces the whole filter array, so any filter declared on this field in
        // the layout no longer applies; `approve` checks length separately.
        editText.setFilters(new InputFilter[]{InputCheckUtils.getInputFilterProhibitEmoji(this)});
    }

    //请求审批详情
    private void getDetail() {
        // Must be set before `MyStringCallback` is constructed, since the callback copies `TAG` in
        // its field initializer.
        TAG = 1;
        // `NetField.ENTERPRISE` is a format string; the endpoint path fills its placeholder.
        String uri = String.format(NetField.ENTERPRISE,"itemApplyRecord/applyInfoByRecordId");
        Map<String, String> map = new HashMap<>();
        map.put("recordId", String.valueOf(id));
        map.put("userId", user_id);

        // The `loginToken` header carries the inherited `equipment_id`. `id(100)` comes back to
        // the callback as `i`, which the callback ignores.
        OkHttpUtils.post()
                .params(map)
                .addHeader("loginToken", equipment_id)
                .url(uri)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", uri + "--" + map.toString());
    }

    /**
     * Read by the callback when an approval reply succeeds; only the value 1 triggers extra
     * handling there.
     */
    private int operation=0;//1-通过，2-驳回
    //同意/驳回
    private void approve(int num) {
        // A remark over 50 characters shows a toast and sends nothing; an empty remark passes the
        // check and is sent as an empty `refuseReason`.
        if (edApplyDetailRemark.getText().length()>50) {
            ToastUtils.show(this,"备注文字长度1-50字");
            return;
        }
        TAG = 2;
        String uri = String.format(NetField.ENTERPRISE,"itemApplyRecord/checkApplyRecord");
        Map<String, String> map = new HashMap<>();
        map.put("recordId", String.valueOf(id));
        map.put("userId", user_id);
        map.put("placeCode",placeCode);
        // `num` is 1 from the agree button and 2 from the reject button, as passed by
        // `onViewClicked`.
        map.put("operation",String.valueOf(num));
        map.put("refuseReason",edApplyDetailRemark.getText().toString());

        OkHttpUtils.post()
                .params(map)
                .addHeader("loginToken", equipment_id)
                .url(uri)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", uri + "--" + map.toString());
    }

    /**
     * One instance is created per request, so each reply keeps its own copy of the request kind.
     */
    private class MyStringCallback extends StringCallback {
        /**
         * Fixed when the callback is created; a later request that changes `TAG` does not change
         * how this reply is treated.
         */
        private final int tag = TAG;

        @Override
        public void onError(Call call, Exception e, int i) {
            // A failure only logs and shows a network toast. `data` and the screen stay as they
            // were, and nothing is retried.
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            Toast.makeText(SuppliesApplyDetail.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int i) {
            Log.v("获取成功", response);
            // Both kinds of reply are parsed into the same bean; for an approval reply only
            // `retCode` and `message` are used.
            data = GsonUtil.GsonToBean(response, ApplyDetailDataBean.class);
            if (data.getRetCode() == 200) {
                if (tag == 1) { //获取详情
                    initData();
                } else if (tag == 2) { //审批
                    // By the time the reply is handled, `onViewClicked` has set `operation`. Only
                    // an agreement sets the shared `Constant.hasApproved` flag; a rejection leaves
                    // it untouched.
                    if (operation == 1) {
                        Constant.hasApproved = true;
                    }
                    ToastUtils.show(SuppliesApplyDetail.this, "审批成功");
                    // Reports `RESULT_OK` to the starting activity before closing.
                    setResult(RESULT_OK);
                    finish();
                }

            } else if (data.getRetCode() == 500103) {
                // `offlineTime` is read from the raw reply JSON rather than the bean; if the field
                // is missing, the `JSONException` is only printed and nothing else happens.
                try {
                    JSONObject o = new JSONObject(response);
                    String offlineTime = o.getJSONObject("data").getString("offlineTime");
                    Offline.LoginOffline(SuppliesApplyDetail.this, offlineTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(SuppliesApplyDetail.this, data.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    //用data初始化数据
    private void initData() {
        // When the inner record is null, no view is updated and the layout keeps its initial
        // state.
        if (data.getData().getData() != null) {
            Approve a = data.getData().getData();
            //第一个卡片
            applyDetailTodo.setText(String.format("用途:%s",a.getApplyReason()));
            // The count is the size of the details list; for example, three items show "全部3件物品".
            applyDetailNum.setText(String.format("全部%s件物品",a.getDetails().size()));
            adapter.update(a.getDetails());
            // Both avatars bypass Glide's memory and disk caches, so they are fetched again each
            // time. The default avatar shows while loading and also on error.
            Glide.with(this)
                    .load(a.getUserHead())
                    .apply(RequestOptions.skipMemoryCacheOf(true)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                            .placeholder(R.drawable.ic_default_avatar)
                            .error(R.drawable.ic_default_avatar))
                    .into(applyDetailHead);
            applyDetailName.setText(a.getUserTrueName());
            applyDetailDepartment.setText(a.getDepartmentName());
            applyDetailDate.setText(a.getAddTime());

            //第二个卡片
            Glide.with(this)
                    .load(a.getApproverHead())
                    .apply(RequestOptions.skipMemoryCacheOf(true)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                            .placeholder(R.drawable.ic_default_avatar)
                            .error(R.drawable.ic_default_avatar))
                    .into(applyDetailHead2);

            // Status 0 shows the waiting label, 1 the pass label, and 2 the reject label. For 1
            // and 2 the master bar and editor are hidden and the read-only remark shown, even for
            // a master. Any other status leaves visibility as `init` set it. `INVISIBLE` keeps the
            // waiting label's space in the layout.
            if (a.getRecordStatus() == 0) {
                applyDetailWait.setVisibility(View.VISIBLE);
                applyDetailPass.setVisibility(View.GONE);
                applyDetailReject.setVisibility(View.GONE);
            } else if (a.getRecordStatus() == 1) {
                applyDetailWait.setVisibility(View.INVISIBLE);
                applyDetailPass.setVisibility(View.VISIBLE);
                applyDetailReject.setVisibility(View.GONE);
                applyMasterRl.setVisibility(View.GONE);
                edApplyDetailRemark.setVisibility(View.GONE);
                applyDetailRemark.setVisibility(View.VISIBLE);
            } else if (a.getRecordStatus() == 2) {
                applyDetailWait.setVisibility(View.INVISIBLE);
                applyDetailPass.setVisibility(View.GONE);
                applyDetailReject.setVisibility(View.VISIBLE);
                applyMasterRl.setVisibility(View.GONE);
                edApplyDetailRemark.setVisibility(View.GONE);
                applyDetailRemark.setVisibility(View.VISIBLE);
            }
            applyDetailName2.setText(a.getApproverTrueName());
            applyDetailDepartment2.setText(a.getApproverDepartmentName());
            // Only a non-empty value reaches `substring`, which keeps its first 16 characters and
            // so needs at least that many.
            if (TextUtils.isEmpty(a.getLastChanged())) applyDetailDate2.setText("");
            else applyDetailDate2.setText(a.getLastChanged().substring(0, 16));
            // With no reason, the read-only remark is hidden even where the status branch above
            // made it visible.
            if (!TextUtils.isEmpty(a.getRefuseReason())) {
                applyDetailRemark.setText(String.format("备注：%s",a.getRefuseReason()));
            } else applyDetailRemark.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.apply_detail_back, R.id.btn_apply_agree, R.id.btn_apply_reject})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apply_detail_back:
                finish();
                break;
            case R.id.btn_apply_agree: //同意
                // `approve` runs first and `operation` is set afterwards; even when `approve`
                // returns early for a long remark, `operation` still changes.
                approve(1);
                operation = 1;
                break;
            case R.id.btn_apply_reject: //驳回
                approve(2);
                operation = 2;
                break;
            default:
                break;
        }
    }
    /**
     * Nothing to release here; the view bindings are undone by the binding class.
     */
    @Override
    protected void unInit() {
    }
}
