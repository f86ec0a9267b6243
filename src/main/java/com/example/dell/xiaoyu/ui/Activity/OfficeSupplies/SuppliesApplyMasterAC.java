/*
 * Lets a user at a place request supply items, approve pending requests and browse past requests,
 * on three tabs that share one screen. The place code and the chosen items arrive in the starting
 * intent. A parallel boolean array marks which items are still ticked, and it is rebuilt whenever
 * the item list is replaced so that indexes stay aligned. On start, and again whenever the detail
 * screen opened with request code 2 returns, the applyList request is sent and its records are
 * split by status into the lists behind the second and third tabs. Submitting posts the ticked
 * items as JSON and closes the screen on success, while leaving by back returns the ticked items
 * and a hasUpdate flag when nothing is pending.
 */
package com.example.dell.xiaoyu.ui.Activity.OfficeSupplies;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.ApplyBean;
import com.example.dell.xiaoyu.bean.Approve;
import com.example.dell.xiaoyu.bean.ApproveListBean;
import com.example.dell.xiaoyu.bean.BaseReponse;
import com.example.dell.xiaoyu.bean.ErrorMesBean;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.bean.PlaceItem;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.InputCheckUtils;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.ApplyListAdapter;
import com.example.dell.xiaoyu.ui.adapter.ApproveAdapter;
import com.example.dell.xiaoyu.ui.adapter.SuppliesSearchAdapter;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

//员工领取物品申领
public class SuppliesApplyMasterAC extends BaseActivity implements SuppliesSearchAdapter.OnItemClickLitener, ApproveAdapter.OnItemClickLitener, ApplyListAdapter.OnItemClickLitener {
    /**
     * Views below are bound by ButterKnife by view id. tv_num tracks the adapter's tick count,
     * while applyMasterNum shows the list size after the list screen returns.
     */
    @BindView(R.id.supplies_apply_selected_num)
    TextView tv_num;
    @BindView(R.id.selects_recyclerView)
    RecyclerView reSelect;
    @BindView(R.id.re_approve)
    RecyclerView reApprove;
    @BindView(R.id.re_apply_list)
    RecyclerView reApplyList;
    @BindView(R.id.supplies_apply_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.apply_view)
    RelativeLayout applyView;
    @BindView(R.id.btn_apply_post)
    Button post;
    @BindView(R.id.rb1)
    TextView rb1;
    @BindView(R.id.rb2)
    TextView rb2;
    @BindView(R.id.rb3)
    TextView rb3;
    @BindView(R.id.apply_master_num)
    TextView applyMasterNum;
    @BindView(R.id.tv_apply_to)
    EditText tvApplyTo;
    @BindView(R.id.apply_master_ll)
    LinearLayout applyMasterLl;//领取物品
    /**
     * Shared empty view for the approve and records tabs, shown in place of whichever list is
     * empty.
     */
    @BindView(R.id.ly_null_suppliesList)
    LinearLayout lyNullSuppliesList;

    private List<String> title = new ArrayList<>();
    private ApproveAdapter approveAdapter;
    private ApplyListAdapter applyListAdapter;
    private SuppliesSearchAdapter adapter;
    private int tag;//点击请求标志
    /**
     * Index of the tab in use (0 apply, 1 approve, 2 records). initData re-applies it so a refresh
     * redraws whichever tab is showing.
     */
    private int currentSelect = 0;
    /**
     * Items chosen for this request, replaced from the intent in init and from the list screen's
     * result in onActivityResult. Each item carries its own apply count.
     */
    private List<PlaceItem> userSelected = new ArrayList<>();
    private String placeCode;
    /**
     * Parallel to userSelected: flag[i] is true while item i is ticked. It is only allocated for a
     * non-empty list, and each replacement or pruning of userSelected here is followed by
     * rebuilding it with every entry true.
     */
    private boolean flag[];
    /**
     * Last parsed applyList payload, read by initData.
     */
    private ApproveListBean data;
    /**
     * Parsed body of a 500105 response, whose inner data is passed to the item adapter.
     */
    private ErrorMesBean errorMesBean;
    /**
     * Records with status 0, shown on the approve tab. Its emptiness also drives the tab's dot,
     * the hasUpdate extra on leaving and the RESULT_OK set after a submit.
     */
    private List<Approve> waitList = new ArrayList<>();
    /**
     * Records with any status other than 0, shown on the records tab.
     */
    private List<Approve> resultList = new ArrayList<>();
    private boolean hasApproved = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_supplies_apply;
    }

    @Override
    protected void init() {
        // Both extras are read at once: code is sent with every request, and selected must be
        // present because its size is read straight away.
        placeCode = getIntent().getStringExtra("code");
        userSelected = (List<PlaceItem>) getIntent().getSerializableExtra("selected");
        // Every item starts ticked; with an empty list flag is not allocated here.
        if (userSelected.size() > 0) {
            int length = userSelected.size();
            flag = new boolean[length];
            for (int i = 0; i < length; i++) {
                flag[i] = true;
            }
        }
        // Tabs are added as apply, approve, records, and these positions 0, 1 and 2 are what
        // updateTabView and currentSelect rely on.
        mTabLayout.addTab(mTabLayout.newTab().setText("申领"));
        mTabLayout.addTab(mTabLayout.newTab().setText("审批"));
        mTabLayout.addTab(mTabLayout.newTab().setText("申领记录"));
        title.add("申领");
        title.add("审批");
        title.add("申领记录");
        // Each tab gets a custom view so that text size, colour, bold and the indicator image can
        // be set. Tab 0 starts in the selected style to match the default selection.
        for (int i = 0; i < 3; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.tab_item);
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
            ImageView iv = (ImageView) tab.getCustomView().findViewById(R.id.iv_tab);
            if (i == 0) {
                textView.setTextSize(16);
                textView.setTextColor(getResources().getColor(R.color.tabtext));//修改tab的字体大小和颜色
                textView.getPaint().setFakeBoldText(true);
                iv.setVisibility(View.VISIBLE);
            } else {
                textView.setTextSize(14);
                iv.setVisibility(View.GONE);
            }
            textView.setText(title.get(i));
        }
        // Selecting and unselecting both restyle the tab and switch the visible panel; reselecting
        // the same tab does nothing.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {


            }
        });
        // The null checks create each adapter only once, and all three lists use a linear layout
        // manager.
        if (approveAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            reApprove.setLayoutManager(layoutManager);
            approveAdapter = new ApproveAdapter(this, this);
            reApprove.setAdapter(approveAdapter);
        }
        if (applyListAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            reApplyList.setLayoutManager(layoutManager);
            applyListAdapter = new ApplyListAdapter(this, this);
            reApplyList.setAdapter(applyListAdapter);
        }
        if (adapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            reSelect.setLayoutManager(layoutManager);
            // The item adapter receives the selected list, and its callbacks come back to
            // onItemClick and onAddMinusClick.
            adapter = new SuppliesSearchAdapter(this, this, userSelected);
            reSelect.setAdapter(adapter);
        }
        // The counter starts hidden, though onItemClick and onAddMinusClick keep writing its text.
        tv_num.setVisibility(View.GONE);
        // The first applyList request fills the approve and records tabs.
        getApproveStatus();
        setProhibitEmoji(tvApplyTo);
    }

    /**
     * Replaces any filters already on the field with the two from InputCheckUtils, which Android
     * applies in array order to each edit.
     */
    public void setProhibitEmoji(EditText editText) {
        InputFilter[] filter = {InputCheckUtils.getInputFilterProhibitEmoji(this), InputCheckUtils.getInputFilterProhibitArticle(this)};//禁止输入表情
        editText.setFilters(filter);
    }

    /**
     * Restyles one tab, then shows the panel for that tab's position. The panel switch runs
     * whether isSelect is true or false, so it always follows the tab passed in.
     */
    private void updateTabView(TabLayout.Tab tab, boolean isSelect) {
        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
        ImageView view = (ImageView) tab.getCustomView().findViewById(R.id.iv_tab);
        if (isSelect) {
            textView.setTextSize(16);
            textView.setTextColor(getResources().getColor(R.color.tabtext));//修改tab的字体大小和颜色
            textView.getPaint().setFakeBoldText(true);
            view.setVisibility(View.VISIBLE);
        } else {
            textView.setTextSize(14);
            textView.setTextColor(getResources().getColor(R.color.grey_66));
            textView.getPaint().setFakeBoldText(false);
            view.setVisibility(View.GONE);
        }
        // On the apply tab the form shows and the empty view is hidden whatever the lists contain.
        if (tab.getPosition() == 0) {
            currentSelect = 0;
            applyView.setVisibility(View.VISIBLE);
            reApprove.setVisibility(View.GONE);
            reApplyList.setVisibility(View.GONE);
            lyNullSuppliesList.setVisibility(View.GONE);
        } else if (tab.getPosition() == 1) {
            currentSelect = 1;
            applyView.setVisibility(View.GONE);
            reApplyList.setVisibility(View.GONE);
            // The choice between the list and the empty view is made when a tab changes
            // selection or the lists are refreshed, based on the lists at that moment.
            if (waitList.size() > 0) {
                reApprove.setVisibility(View.VISIBLE);
                lyNullSuppliesList.setVisibility(View.GONE);
            } else {
                reApprove.setVisibility(View.GONE);
                lyNullSuppliesList.setVisibility(View.VISIBLE);
            }
        } else {
            // Any position other than 0 and 1 is treated as the records tab.
            currentSelect = 2;
            applyView.setVisibility(View.GONE);
            reApprove.setVisibility(View.GONE);
            if (resultList.size() > 0) {
                reApplyList.setVisibility(View.VISIBLE);
                lyNullSuppliesList.setVisibility(View.GONE);
            } else {
                reApplyList.setVisibility(View.GONE);
                lyNullSuppliesList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * One handler for back, submit, the three preset reason buttons and the add-more button.
     */
    @OnClick({R.id.supplies_apply_back, R.id.btn_apply_post, R.id.rb1, R.id.rb2, R.id.rb3, R.id.apply_master_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.supplies_apply_back:
                // hasUpdate is added only when no record is pending, and selected only when the
                // list had items.
                Intent intent = new Intent();
                if (waitList.size() == 0) {
                    intent.putExtra("hasUpdate", true);
                }
                if (userSelected.size() > 0) {
                    // Walking from the end keeps the indexes of items not yet visited valid while
                    // removing. Example: flags [true,false,false] remove index 2 and then index 1,
                    // leaving one item.
                    for (int i = userSelected.size() - 1; i >= 0; i--) {
                        if (flag[i] == false) {
                            userSelected.remove(i);
                        }
                    }
                    intent.putExtra("selected", (Serializable) userSelected);
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.btn_apply_post://领取物品点击事件
                apply();
                break;
            case R.id.rb1:
                // Each preset writes its reason text into the field and highlights only its own
                // button.
                tvApplyTo.setText("日常消耗品");
                rb1.setBackgroundResource(R.drawable.button_green_bg_selected);
                rb2.setBackgroundResource(R.drawable.button_grey_bg_unselected);
                rb3.setBackgroundResource(R.drawable.button_grey_bg_unselected);
                break;
            case R.id.rb2:
                rb1.setBackgroundResource(R.drawable.button_grey_bg_unselected);
                rb2.setBackgroundResource(R.drawable.button_green_bg_selected);
                rb3.setBackgroundResource(R.drawable.button_grey_bg_unselected);
                tvApplyTo.setText("办公用品");
                break;
            case R.id.rb3:
                rb1.setBackgroundResource(R.drawable.button_grey_bg_unselected);
                rb2.setBackgroundResource(R.drawable.button_grey_bg_unselected);
                rb3.setBackgroundResource(R.drawable.button_green_bg_selected);
                tvApplyTo.setText("项目需要");
                break;
            case R.id.apply_master_add:
                // Same backward pruning as on back. flag is then rebuilt to match the pruned
                // list, and rebuilt again in onActivityResult when the list screen returns.
                for (int i = userSelected.size() - 1; i >= 0; i--) {
                    if (flag[i] == false) {
                        userSelected.remove(i);
                    }
                }
                flag = new boolean[userSelected.size()];
                for (int i = 0; i < flag.length; i++) {
                    flag[i] = true;
                }
                adapter.update(userSelected);
                Intent intent2 = new Intent(this, OfficeSuppliesListActivity.class);
                intent2.putExtra("code", placeCode);
                intent2.putExtra("selected", (Serializable) userSelected);
                intent2.putExtra("master", true);
                // Request code 1 routes the list screen's returned selection to onActivityResult.
                startActivityForResult(intent2, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when no items are selected. The reason must be 1 to 50 characters, so an empty
     * field or 51 characters only shows a toast.
     */
    private void apply() {//领取物品
        if (userSelected.size() == 0) {
            return;
        }
        if (tvApplyTo.getText().length() > 50 || tvApplyTo.getText().length() == 0) {
            Toast.makeText(this, "用途文字长度1-50字", Toast.LENGTH_SHORT).show();
            return;
        }
        List<ApplyBean> details = new ArrayList<>();
        // flag[i] and userSelected.get(i) describe the same item because flag is rebuilt on every
        // list change. Example: three items with flags [true,false,true] send two details, for the
        // first and third items.
        for (int i = 0; i < userSelected.size(); i++) {
            if (flag[i] == true) {
                ApplyBean bean = new ApplyBean();
                bean.setItemId(userSelected.get(i).getId());
                bean.setItemNum(userSelected.get(i).getApplyNum());
                details.add(bean);
            }
        }
        // Set before sending to mark a submission. The callback treats any response whose
        // request id is not 100 as a submission: it toasts, possibly sets the result, and finishes.
        tag = 1;
        // NetField.ENTERPRISE is a format pattern that receives the endpoint path.
        String url = String.format(NetField.ENTERPRISE, "itemApplyRecord/apply");
        Gson gson = new Gson();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", user_id);
        params.put("applyReason", tvApplyTo.getText().toString());
        params.put("details", details);
        params.put("placeCode", placeCode);
        // Gson serialises the whole map, including the details list, into one JSON body.
        String content = gson.toJson(params);
        Map<String, String> headers = new HashMap<>();
        // The login token goes in a header; user_id and equipment_id are inherited fields.
        headers.put("loginToken", equipment_id);
        // The body is sent as UTF-8 JSON through the shared callback class.
        OkHttpUtils.postString().headers(headers).url(url).content(content).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + content);
    }

    private void getApproveStatus() {
        // Marks the response as the applyList refresh. The id(100) below is what the callback
        // reads to decide the branch.
        tag = 2;
        // A GET with placeCode and userId as query parameters.
        String url = String.format(NetField.ENTERPRISE, "itemApplyRecord/applyList");
        Map<String, String> param = new HashMap<>();
        param.put("placeCode", placeCode);
        param.put("userId", user_id);
        OkHttpUtils.get().params(param).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + param.toString());
    }


    /**
     * One callback class serves both requests. It reads the request id of each response, so
     * each response is handled according to the request that produced it.
     */
    private class MyStringCallback extends StringCallback {

        /**
         * A network failure only logs and toasts, so the lists and the selection stay as they
         * were.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            Toast.makeText(SuppliesApplyMasterAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取成功", response);
            // Each body is first read as BaseReponse for retCode and message, then parsed again by
            // the branch that needs its data.
            BaseReponse baseReponse = GsonUtil.GsonToBean(response, BaseReponse.class);
            if (baseReponse.getRetCode() == 200) {
                // Submit branch: RESULT_OK without extras is set only while nothing is pending,
                // otherwise no result is set here before the screen closes.
                if (id != 100) {
                    Toast.makeText(SuppliesApplyMasterAC.this, "申领成功", Toast.LENGTH_SHORT).show();
                    if(waitList.size()==0){
                        setResult(RESULT_OK);
                    }
                    finish();
                } else if (id == 100) {
                    try {
                        // The data object is serialised again and parsed into ApproveListBean,
                        // then initData splits it. A missing data object is caught and only
                        // logged, leaving the lists unchanged.
                        JSONObject json = new JSONObject(response);
                        String list = json.getJSONObject("data").toString();
                        data = GsonUtil.GsonToBean(list, ApproveListBean.class);
                        initData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            } else if (baseReponse.getRetCode() == 500103) {//未登录
                String offlineTime = null;
                try {
                    JSONObject json = new JSONObject(response);
                    offlineTime = json.getJSONObject("data").getString("offlineTime");
                    Offline.LoginOffline(SuppliesApplyMasterAC.this, offlineTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // For 500105 the error payload's inner data also goes to the item adapter, and the
                // message is toasted as for any other code.
                if (baseReponse.getRetCode() == 500105) {
                    errorMesBean = GsonUtil.GsonToBean(response, ErrorMesBean.class);
                    adapter.error(errorMesBean.getData().getData());
                }
                Toast.makeText(SuppliesApplyMasterAC.this, baseReponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (data != null) {
                userSelected = (List<PlaceItem>) data.getSerializableExtra("selected");
                int length = userSelected.size();
                flag = new boolean[length];
                for (int i = 0; i < length; i++) {
                    flag[i] = true;
                }
                adapter.update(userSelected);
                // Shows the size of the returned list, which matches the tick count since every
                // item was just ticked.
                applyMasterNum.setText(String.format("已选%s件物品", userSelected.size()));
            }
        } else if (requestCode == 2) {
            getApproveStatus();
        }
    }

    /**
     * Toggles the item's tick, keeping flag and the adapter's own selection in step, then shows
     * the adapter's count.
     */
    @Override
    public void onItemClick(int position) {
        flag[position] = !flag[position];
        adapter.checked(position);
        tv_num.setText(String.format("已选%s件物品", adapter.getNum()));
    }

    @Override
    public void onAddMinusClick(int position, int tag, SuppliesSearchAdapter.MyViewHolder holder) {
        if (tag == 1) {
            PlaceItem item = userSelected.get(position);
            int number = item.getApplyNum() + 1;
            item.setApplyNum(number);
            holder.num.setText(number+"");
            // Ticking through the adapter and setting flag together keeps the two selections in
            // agreement.
            if (!adapter.getIsSelected().get(position)) {
                adapter.checked(position);
                flag[position] = true;
                tv_num.setText(String.format("已选%s件物品", adapter.getNum()));
            }
        } else {
            PlaceItem item = userSelected.get(position);
            int number = item.getApplyNum() - 1;
            if(number==0){
                number=1;
            }
            item.setApplyNum(number);
            holder.num.setText(number+"");
        }
    }

    /**
     * Records tab: opens the record's detail without waiting for a result.
     */
    @Override
    public void onItemClick2(int position) {
        Intent intent = new Intent(SuppliesApplyMasterAC.this, SuppliesApplyDetail.class);
        intent.putExtra("recordId", resultList.get(position).getId());
        startActivity(intent);
    }

    /**
     * Approve tab: opens the pending record with master set and request code 2, so that returning
     * triggers a refresh.
     */
    @Override
    public void onItemClick1(int position) {
        Intent intent = new Intent(SuppliesApplyMasterAC.this, SuppliesApplyDetail.class);
        intent.putExtra("placeCode", placeCode);
        intent.putExtra("master", true);
        intent.putExtra("recordId", waitList.get(position).getId());
        startActivityForResult(intent, 2);
    }

    /**
     * Rebuilds both lists from the latest payload, clearing the old entries first. Example:
     * statuses [0,2,0] give two pending records and one finished record.
     */
    private void initData() {
        int length = data.getData().size();
        List<Approve> list = data.getData();
        if (waitList.size() > 0) {
            waitList.clear();
        }
        if (resultList.size() > 0) {
            resultList.clear();
        }
        for (int i = 0; i < length; i++) {
            Approve approve = list.get(i);
            if (approve.getRecordStatus() == 0) {
                waitList.add(approve);
            } else {
                resultList.add(approve);
            }
        }
        approveAdapter.update(waitList);
        applyListAdapter.update(resultList);
        // The dot on the approve tab shows only while something is pending.
        if (waitList.size() > 0) {
            ImageView imageView = (ImageView) mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.iv_tab_point);
            imageView.setVisibility(View.VISIBLE);
        } else {
            ImageView imageView = (ImageView) mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.iv_tab_point);
            imageView.setVisibility(View.GONE);
        }
        // Re-applying the current tab makes it swap between list and empty view after the new data
        // arrives.
        updateTabView(mTabLayout.getTabAt(currentSelect), true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监控/拦截/屏蔽返回键
            Intent intent = new Intent();
            if (waitList.size() == 0) {
                intent.putExtra("hasUpdate", true);
            }
            if (userSelected.size() > 0) {
                for (int i = userSelected.size() - 1; i >= 0; i--) {
                    if (flag[i] == false) {
                        userSelected.remove(i);
                    }
                }
                intent.putExtra("selected", (Serializable) userSelected);
            }
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        // Back is consumed above; every other key goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Nothing is released when the screen is torn down.
     */
    @Override
    protected void unInit() {

    }
}
