/*
 * Screen for requesting office supplies, with three tabs: a form for the items passed in, pending
 * approvals, and past requests. The intent supplies a place code and a list of PlaceItems. flag
 * runs parallel to that list and marks which items are checked, and it is kept in step with the
 * adapter's own checked state. At start the screen fetches the request list with request id 100.
 * Submitting posts only the checked items as JSON. One callback class handles both responses and
 * tells them apart by that id. The back button returns the still-checked items to the caller.
 */
package com.example.dell.xiaoyu.ui.Activity.OfficeSupplies;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.util.Log;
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

public class SuppliesApplyAC extends BaseActivity implements SuppliesSearchAdapter.OnItemClickLitener, ApproveAdapter.OnItemClickLitener, ApplyListAdapter.OnItemClickLitener {
    @BindView(R.id.supplies_apply_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.apply_view)
    RelativeLayout applyView;
    @BindView(R.id.btn_apply_post)
    Button post;
    @BindView(R.id.selects_recyclerView)
    RecyclerView reSelect;
    @BindView(R.id.apply_master_ll)
    LinearLayout applyMasterLL;
    @BindView(R.id.supplies_apply_selected_num)
    TextView tv_num;
    @BindView(R.id.tv_apply_to)
    EditText tvApplyTo;
    @BindView(R.id.rb1)
    TextView rb1;
    @BindView(R.id.rb2)
    TextView rb2;
    @BindView(R.id.rb3)
    TextView rb3;
    @BindView(R.id.ly_null_suppliesList)
    LinearLayout lyNullSuppliesList;
    @BindView(R.id.re_approve)
    RecyclerView reApprove;
    @BindView(R.id.re_apply_list)
    RecyclerView reApplyList;
    /**
     * Tab labels, indexed by tab position.
     */
    private List<String> title = new ArrayList<>();
    /**
     * Comes from the "code" intent extra and is sent with both the list and the apply requests.
     */
    private String placeCode;
    // checked state of each entry in userSelected
    private boolean[] flag;
    private SuppliesSearchAdapter adapter;
    private ApproveAdapter approveAdapter;
    private ApplyListAdapter applyListAdapter;
    // 1 = apply request, 2 = apply list request
    private int tag;
    private ErrorMesBean errorMesBean;
    private ApproveListBean data;
    /**
     * Replaced in init by the "selected" extra, which may leave it null; positions used by the
     * adapters index straight into it.
     */
    private List<PlaceItem> userSelected = new ArrayList<>();
    /**
     * Requests with recordStatus 0, shown on the approval tab; resultList holds every other status
     * for the records tab.
     */
    private List<Approve> waitList=new ArrayList<>();
    private List<Approve> resultList=new ArrayList<>();

    @Override
    protected void init() {
        placeCode = getIntent().getStringExtra("code");
        // The extra is cast unchecked; it must be a List of PlaceItem or later reads fail.
        userSelected = (List<PlaceItem>) getIntent().getSerializableExtra("selected");
        if (userSelected != null) {
            int size = userSelected.size();
            flag = new boolean[size];
            // Every passed-in item starts checked, so the count shown equals the list size.
            for (int i = 0; i < size; i++) {
                flag[i] = true;
            }
            tv_num.setText(String.format("已选%s件物品", userSelected.size()));
        } else {
            // With no selection there is nothing to submit, so the submit button is hidden and
            // flag stays null.
            post.setVisibility(View.GONE);
        }
        applyMasterLL.setVisibility(View.GONE);

        mTabLayout.addTab(mTabLayout.newTab().setText("申领"));
        mTabLayout.addTab(mTabLayout.newTab().setText("审批"));
        mTabLayout.addTab(mTabLayout.newTab().setText("申领记录"));
        title.add("申领");
        title.add("审批");
        title.add("申领记录");
        // Styles the three custom tab views. The first tab gets the selected look at text size 16,
        // while updateTabView later uses 18 for a selected tab.
        for (int i = 0; i < 3; i++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            tabAt.setCustomView(R.layout.tab_item);
            TextView tvTab = (TextView) tabAt.getCustomView().findViewById(R.id.tv_tab);
            ImageView ivTab = (ImageView) tabAt.getCustomView().findViewById(R.id.iv_tab);
            if (i == 0) {
                tvTab.setTextSize(16);
                tvTab.setTextColor(getResources().getColor(R.color.tabtext));
                tvTab.getPaint().setFakeBoldText(true);
                ivTab.setVisibility(View.VISIBLE);
            } else {
                tvTab.setTextSize(14);
                ivTab.setVisibility(View.GONE);
            }
            tvTab.setText(title.get(i));
        }
        // updateTabView also switches the visible panel by the tab's position, whichever tab it is
        // given. TabLayout dispatches the unselect of the old tab before the select of the new
        // one, so the new tab's call runs last and decides the panel and currentSelect.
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
        LinearLayoutManager manager = new LinearLayoutManager(this);
        reSelect.setLayoutManager(manager);
        adapter = new SuppliesSearchAdapter(this, this, userSelected);
        reSelect.setAdapter(adapter);
        // The adapters start empty; initData fills them once the list response arrives.
        if (approveAdapter == null) {
            LinearLayoutManager manager1 = new LinearLayoutManager(this);
            reApprove.setLayoutManager(manager1);
            approveAdapter = new ApproveAdapter(this,this);
            reApprove.setAdapter(approveAdapter);
        }

        if (applyListAdapter == null) {
            LinearLayoutManager manager1 = new LinearLayoutManager(this);
            reApplyList.setLayoutManager(manager1);
            applyListAdapter = new ApplyListAdapter(this,this);
            reApplyList.setAdapter(applyListAdapter);
        }
        // Asynchronous; the result reaches initData through MyStringCallback with id 100.
        getApproveStatus();
        setProhibitEmoji(tvApplyTo);
    }


    /**
     * setFilters replaces any filters already on the field with these two from InputCheckUtils.
     */
    public void setProhibitEmoji(EditText editText) {
        editText.setFilters(new InputFilter[]{InputCheckUtils.getInputFilterProhibitEmoji(this), InputCheckUtils.getInputFilterProhibitArticle(this)});
    }

    /**
     * current picks the selected or the unselected styling. The panel switch below runs in both
     * cases and depends only on the tab's position.
     */
    private void updateTabView(TabLayout.Tab tab, boolean current) {
        TextView tvTab = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
        ImageView ivTab = (ImageView) tab.getCustomView().findViewById(R.id.iv_tab);
        if (current) {
            tvTab.setTextSize(18);
            tvTab.setTextColor(getResources().getColor(R.color.tabtext));
            tvTab.getPaint().setFakeBoldText(true);
            ivTab.setVisibility(View.VISIBLE);
        } else {
            tvTab.setTextSize(14);
            tvTab.setTextColor(getResources().getColor(R.color.grey_66));
            tvTab.getPaint().setFakeBoldText(false);
            ivTab.setVisibility(View.GONE);
        }
        // Each branch also records currentSelect, so initData can redraw the open panel once the
        // lists arrive.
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
            // Visibility is decided on a tab change and again when initData fills the lists.
            if (waitList.size() > 0) {
                reApprove.setVisibility(View.VISIBLE);
                lyNullSuppliesList.setVisibility(View.GONE);
            } else {
                reApprove.setVisibility(View.GONE);
                lyNullSuppliesList.setVisibility(View.VISIBLE);
            }
        } else {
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
     * Position of the tab whose panel is showing, from 0 to 2.
     */
    private int currentSelect = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_supplies_apply;
    }

    @Override
    protected void unInit() {

    }


    /**
     * One handler for the back button, the three preset-purpose buttons and the submit button.
     */
    @OnClick({R.id.supplies_apply_back,
            R.id.rb1,
            R.id.rb2,
            R.id.rb3,
            R.id.btn_apply_post})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.supplies_apply_back:
                // drop unchecked items before handing the selection back
                if (userSelected != null) {
                    // Walks backwards so that a removal does not shift items not yet visited. With
                    // flags [true,false,false], index 2 and then index 1 are removed, leaving item
                    // 0.
                    for (int i = userSelected.size() - 1; i >= 0; i--) {
                        if (!flag[i]) {
                            userSelected.remove(i);
                        }
                    }
                }
                Intent intent = new Intent();
                // The pruned list, or null if none was passed in, goes back to the caller as
                // "selected".
                intent.putExtra("selected", (Serializable) userSelected);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.btn_apply_post:
                apply();
                break;
            // Each preset writes its purpose text into the editable field and highlights only its
            // own button; the text can still be edited afterwards.
            case R.id.rb1:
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
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Toggles flag and the adapter together so both agree. The count comes from the adapter,
        // not from flag.
        flag[position] = !flag[position];
        adapter.checked(position);
        tv_num.setText(String.format("已选%s件物品", adapter.getNum()));
    }

    @Override
    public void onAddMinusClick(int position, int state, SuppliesSearchAdapter.MyViewHolder viewHolder) {
        if (state == 1) {
            PlaceItem item = userSelected.get(position);
            int num = item.getApplyNum() + 1;
            item.setApplyNum(num);
            viewHolder.num.setText(num + "");
            // Increasing an unchecked item also checks it in both the adapter and flag, and
            // refreshes the count.
            if (!(boolean) adapter.getIsSelected().get(position)) {
                adapter.checked(position);
                flag[position] = true;
                tv_num.setText(String.format("已选%s件物品", adapter.getNum()));
            }
        } else {
            PlaceItem item = userSelected.get(position);
            int num = item.getApplyNum() - 1;
            // the count never goes below 1
            num = num == 0 ? 1 : num;
            item.setApplyNum(num);
            viewHolder.num.setText(num + "");

        }
    }

    private void apply() {
        // An empty selection sends nothing and shows no message.
        if (userSelected.size() == 0) {
            return;
        }
        // The purpose text must be 1 to 50 characters inclusive; 0 or 51 shows a toast and stops.
        if (tvApplyTo.getText().length() > 50 || tvApplyTo.getText().length() == 0) {
            Toast.makeText(this, "用途文字长度1-50字", Toast.LENGTH_SHORT).show();
            return;
        }
        List<ApplyBean> list = new ArrayList<>();
        // Only checked items are sent, each as an item id with its requested quantity.
        for (int i = 0; i < userSelected.size(); i++) {
            if (flag[i]) {
                ApplyBean bean = new ApplyBean();
                bean.setItemId(userSelected.get(i).getId());
                bean.setItemNum(userSelected.get(i).getApplyNum());
                list.add(bean);
            }
        }

        tag = 1;
        // NetField.ENTERPRISE is a format string; the endpoint path is inserted into it.
        String address = String.format(NetField.ENTERPRISE, "itemApplyRecord/apply");
        Gson gson = new Gson();
        // Gson serialises this map as the JSON body, with details becoming an array of ApplyBean
        // objects.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", user_id);
        params.put("applyReason", tvApplyTo.getText().toString());
        params.put("details", list);
        params.put("placeCode", placeCode);
        String json = gson.toJson(params);
        Map<String, String> headers = new HashMap<>();
        // The login token header carries equipment_id, from BaseActivity.
        headers.put("loginToken", equipment_id);
        // No request id is set here; onResponse treats any id other than 100 as the apply result.
        OkHttpUtils.postString()
                .headers(headers)
                .url(address)
                .content(json)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new MyStringCallback());
        Log.v("发送:", address + "--" + json);
    }

    /**
     * Shared by the apply request and the list request; the request id decides how a success is
     * handled.
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(final Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            Toast.makeText(SuppliesApplyAC.this, "网络异常", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onResponse(final String response, final int id) {
            Log.v("获取成功", response);
            // The body is first read as a BaseReponse only to get retCode and the message.
            BaseReponse baseReponse = GsonUtil.GsonToBean(response, BaseReponse.class);
            if (baseReponse.getRetCode() == 200) {
                // Apply success closes the screen with RESULT_OK and no data, unlike the back
                // button, which returns the selection.
                if (id != 100) {
                    Toast.makeText(SuppliesApplyAC.this, "申领成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    try {
                        // The data object is cut out of the response as a string and parsed again
                        // into ApproveListBean.
                        String data = new JSONObject(response).getJSONObject("data").toString();
                        SuppliesApplyAC.this.data=GsonUtil.GsonToBean(data, ApproveListBean.class);
                        initData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (baseReponse.getRetCode() == 500103) {
                try {
                    String offlineTime = new JSONObject(response).getJSONObject("data").getString("offlineTime");
                    Offline.LoginOffline(SuppliesApplyAC.this, offlineTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Code 500105 also passes its nested error data to the adapter. Every code other
                // than 200 and 500103 ends in a toast with the server message.
                if (baseReponse.getRetCode() == 500105) {
                    errorMesBean = GsonUtil.GsonToBean(response, ErrorMesBean.class);
                    adapter.error(errorMesBean.getData().getData());
                }
                Toast.makeText(SuppliesApplyAC.this, baseReponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends placeCode and userId as query parameters, with the same login token header as apply.
     */
    private void getApproveStatus() {
        tag = 2;
        String webAddress = String.format(NetField.ENTERPRISE, "itemApplyRecord/applyList");
        Map<String, String> params = new HashMap<>();
        params.put("placeCode", placeCode);
        params.put("userId", user_id);
        // The request id 100 marks the list response for MyStringCallback.
        OkHttpUtils.get()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(webAddress)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", webAddress+"--"+params.toString());
    }

    /**
     * Splits the fetched records by recordStatus. For statuses [0, 1, 2], waitList gets one record
     * and resultList two. Both lists are appended to without clearing; init fetches only once.
     */
    private void initData() {
        int size = data.getData().size();
        List<Approve> list = data.getData();
        for (int i = 0; i < size; i++) {
            Approve approve = list.get(i);
            if (approve.getRecordStatus() == 0) {
                waitList.add(approve);
            } else {
                resultList.add(approve);
            }
        }
        approveAdapter.update(waitList);
        applyListAdapter.update(resultList);
        // Tab 0 does not depend on the lists. For tab 1 or 2, rerunning updateTabView swaps the
        // empty placeholder for the list if the list now has items.
        if (currentSelect != 0) {
            updateTabView(mTabLayout.getTabAt(currentSelect), true);
        }
    }

    /**
     * Clicks from the records list index resultList, and onItemClick1 indexes waitList, matching
     * the list each adapter received.
     */
    @Override
    public void onItemClick2(int position) {
        Intent intent = new Intent(this, SuppliesApplyDetail.class);
        intent.putExtra("recordId", resultList.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onItemClick1(int position) {
        Intent intent = new Intent(this, SuppliesApplyDetail.class);
        intent.putExtra("recordId", waitList.get(position).getId());
        startActivity(intent);
    }
}
