/*
 * Shows a two-tab screen: one tab builds a purchase from a list of items passed in by the caller,
 * and the other lists past purchase records fetched from the server. A boolean array, kept
 * index-aligned with the item list, marks which items are checked, and editing, toggling, adding,
 * submitting and leaving all read or rewrite that pair together. Editing an item opens a dialog
 * that writes quantity and price back into the item, and submitting posts the checked items as
 * JSON. Picking more items and opening a record's detail both use startActivityForResult, and
 * onActivityResult then refreshes the item list or reloads the records. Leaving returns the
 * checked items, plus a flag when a record was opened, to the caller.
 */
package com.example.dell.xiaoyu.ui.Activity.OfficeSupplies;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.BaseReponse;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.bean.PlaceItem;
import com.example.dell.xiaoyu.bean.PurchaseBean;
import com.example.dell.xiaoyu.bean.PurchaseListBean;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.ProcureAdapter;
import com.example.dell.xiaoyu.ui.adapter.ProcureRecordAdapter;
import com.example.dell.xiaoyu.ui.other.ProcureDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row clicks on the record list arrive in onItemClick1. Row clicks on the item list arrive in
 * onItemClick, which edits the item, and in onItemSelect, which toggles its check.
 */
public class SuppliesProcureAC extends BaseActivity implements ProcureRecordAdapter.OnItemClickLitener, ProcureAdapter.OnItemClickLitener {

    @BindView(R.id.supplies_procure_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.tv_procure_date)
    TextView tvProcureDate;
    @BindView(R.id.procure_num)
    TextView procureNum;
    @BindView(R.id.procure_selects_recyclerView)
    RecyclerView reSelect;
    @BindView(R.id.btn_procure_post)
    Button btnProcurePost;
    @BindView(R.id.procure_view)
    RelativeLayout procureView;
    @BindView(R.id.re_procure_record)
    RecyclerView reProcureRecord;
    @BindView(R.id.ly_null_procureList)
    LinearLayout lyNullProcureList;

    private int TAG;
    private PurchaseListBean data;
    /**
     * Holds the same two strings given to the tabs, so the custom tab views can be labelled by
     * index.
     */
    private List<String> title = new ArrayList<>();
    /**
     * Set to 0 while the purchase tab shows and 1 while the record tab shows. The record reply
     * reads it to decide whether the visible list needs refreshing.
     */
    private int currentSelect = 0;
    /**
     * Uses the "yyyy-MM-dd HH:mm" pattern in both places that set it. It starts as the current
     * time and is sent as purchaseTime.
     */
    private String procure_date;
    private DatePickDialog dialog;
    private ProcureRecordAdapter recordAdapter;
    private ProcureAdapter adapter;
    /**
     * Each item carries its own purchase quantity and price. A result from the item picker
     * replaces the whole list.
     */
    private List<PlaceItem> userSelected = new ArrayList<>();
    private String placeCode;
    /**
     * flag[i] is the checked state of userSelected.get(i), so both must keep the same length. It
     * is built with all true when init receives a non-empty list, and rebuilt with all true
     * whenever the picker returns a list.
     */
    private boolean[] flag;
    /**
     * Records the kind of request started last: 1 means submit, 2 means record list. Each
     * callback carries its own value, which decides how its reply is read.
     */
    private int tag;
    /**
     * Becomes true once any record detail screen returns, and is then reported to the caller on
     * leaving.
     */
    private boolean hasUpdate = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_procure;
    }

    /**
     * Reads the caller's extras, sets up the tabs and both lists, fills in the default date, then
     * loads the records.
     */
    @Override
    protected void init() {
        // Every passed-in item starts checked. For example, 3 items give flag = {true, true,
        // true}.
        userSelected = (List<PlaceItem>) getIntent().getSerializableExtra("selected");


        if (userSelected.size() > 0) {
            flag = new boolean[userSelected.size()];
            for (int i = 0; i < userSelected.size(); i++) {
                flag[i] = true;
            }
        }

        // The same code is sent with the submit request and the record query, and is passed on to
        // the item picker.
        placeCode = getIntent().getStringExtra("code");

        mTabLayout.addTab(mTabLayout.newTab().setText("采购"));
        mTabLayout.addTab(mTabLayout.newTab().setText("采购记录"));
        title.add("采购");
        title.add("采购记录");
        // Tab 0 starts in the selected style (16sp, bold, indicator shown) and tab 1 in the
        // unselected style, matching what updateTabView applies later.
        for (int i = 0; i < 2; i++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            tabAt.setCustomView(R.layout.tab_item);
            TextView textView = (TextView) tabAt.getCustomView().findViewById(R.id.tv_tab);
            ImageView ivTab = (ImageView) tabAt.getCustomView().findViewById(R.id.iv_tab);
            if (i == 0) {
                textView.setTextSize(16);
                textView.setTextColor(getResources().getColor(R.color.tabtext));
                textView.getPaint().setFakeBoldText(true);
                ivTab.setVisibility(View.VISIBLE);
            } else {
                textView.setTextSize(14);
                ivTab.setVisibility(View.GONE);
            }
            textView.setText(title.get(i));

        }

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

        // Both adapters are created only once. The item adapter starts from the list read from the
        // intent.
        if (recordAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            reProcureRecord.setLayoutManager(layoutManager);
            recordAdapter = new ProcureRecordAdapter(this, this);
            reProcureRecord.setAdapter(recordAdapter);
        }

        if (adapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            reSelect.setLayoutManager(layoutManager);
            adapter = new ProcureAdapter(this, this, userSelected);
            reSelect.setAdapter(adapter);
        }

        // Uses the same pattern as the date picker's handler, so the default date and a picked
        // date look alike.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        procure_date = formatter.format(curDate);

        tvProcureDate.setText(procure_date);
        // Fetches the records at start-up so the record tab has data before the user opens it.
        getPurchaseRecord();
    }

    /**
     * Styles the given tab as selected or not. It then switches the content by the tab's position,
     * not by select, so a call for an unselected tab still shows that tab's content.
     */
    private void updateTabView(TabLayout.Tab tab, boolean select) {
        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
        ImageView ivTab = (ImageView) tab.getCustomView().findViewById(R.id.iv_tab);

        if (select) {
            textView.setTextSize(16);
            textView.setTextColor(getResources().getColor(R.color.tabtext));
            textView.getPaint().setFakeBoldText(true);
            ivTab.setVisibility(View.VISIBLE);
        } else {
            textView.setTextSize(14);
            textView.setTextColor(getResources().getColor(R.color.grey_66));
            textView.getPaint().setFakeBoldText(false);
            ivTab.setVisibility(View.GONE);
        }

        if (tab.getPosition() == 0) {
            currentSelect = 0;
            procureView.setVisibility(View.VISIBLE);
            lyNullProcureList.setVisibility(View.GONE);
            reProcureRecord.setVisibility(View.GONE);
        } else {
            currentSelect = 1;
            procureView.setVisibility(View.GONE);
            // data stays null until the first successful record reply. Until then, and whenever
            // the list is empty, the empty placeholder shows instead of the list.
            if (data != null && data.getData().size() > 0) {
                reProcureRecord.setVisibility(View.VISIBLE);
                lyNullProcureList.setVisibility(View.GONE);
            } else {
                reProcureRecord.setVisibility(View.GONE);
                lyNullProcureList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles the four clickable views, bound by id.
     */
    @OnClick({R.id.btn_procure_post, R.id.tv_procure_date_ll, R.id.procure_add, R.id.supplies_procure_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_procure_post:
                postPro();
                break;
            case R.id.tv_procure_date_ll:
                dialog = new DatePickDialog(this);
                dialog.setYearLimt(5);
                dialog.setTitle("选择时间");
                dialog.setType(DateType.TYPE_YMDHM);
                dialog.setOnChangeLisener(null);
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        procure_date = sdf.format(date);
                        tvProcureDate.setText(procure_date);
                    }
                });
                dialog.show();
                break;
            case R.id.supplies_procure_back:
                Intent intent = new Intent();
                // The extra is added only when true, so the caller sees no hasUpdate extra
                // otherwise.
                if (hasUpdate) {
                    intent.putExtra("hasUpdate", true);
                }
                if (userSelected.size() > 0) {
                    // Walks from the end so that removing an item does not shift the items not yet
                    // visited. For example, flags {true, false, false} remove index 2 and then
                    // index 1, leaving only item 0. The list itself is changed before it is
                    // returned.
                    for (int i = userSelected.size() - 1; i >= 0; i--) {
                        if (!flag[i]) {
                            userSelected.remove(i);
                        }
                    }
                    intent.putExtra("selected", (Serializable) userSelected);
                }

                setResult(RESULT_OK, intent);
                finish();
                break;
            // Only the checked items are passed to the picker, and the list here is left as it is.
            // Its result (request 1) replaces the whole list.
            case R.id.procure_add:
                List<PlaceItem> checkedItems = new ArrayList<>();
                for (int j = 0; j < userSelected.size(); j++) {
                    if (flag[j]) {
                        checkedItems.add(userSelected.get(j));
                    }
                }

                Intent intent2 = new Intent(this, SuppliesProcureListAC.class);
                intent2.putExtra("code", placeCode);
                intent2.putExtra("selected", (Serializable) checkedItems);
                startActivityForResult(intent2, 1);
                break;
        }
    }


    /**
     * Handles both the submit and the record-list replies. The value given at creation picks the
     * branch.
     */
    private class MyStringCallback extends StringCallback {
        private final int reqTag;

        MyStringCallback(int reqTag) {
            this.reqTag = reqTag;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());

            Toast.makeText(SuppliesProcureAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取成功", response);
            // The reply is parsed once for its return code: 200 is success, 500103 means the login
            // went offline, and any other code shows the server's message.
            BaseReponse baseReponse = GsonUtil.GsonToBean(response, BaseReponse.class);
            if (baseReponse.getRetCode() == 200) {
                // A successful submit closes the screen with RESULT_OK and no extras, unlike
                // leaving by the back button.
                if (reqTag == 1) {
                    Toast.makeText(SuppliesProcureAC.this, "提交成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else if (reqTag == 2) {
                    try {
                        // Re-reads the raw reply to take its "data" object and parse it as a
                        // PurchaseListBean. If the record tab is showing, its visibility is
                        // recomputed because the list may have gone from empty to non-empty.
                        JSONObject jsonObject = new JSONObject(response);
                        String json = jsonObject.getJSONObject("data").toString();
                        data = GsonUtil.GsonToBean(json, PurchaseListBean.class);
                        recordAdapter.update(data.getData());
                        if (currentSelect != 0) {
                            updateTabView(mTabLayout.getTabAt(currentSelect), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            } else if (baseReponse.getRetCode() == 500103) {
                // Takes offlineTime from the reply's data object and hands it to
                // Offline.LoginOffline. The local data here hides the field of the same name.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject data = jsonObject.getJSONObject("data");
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(SuppliesProcureAC.this, offlineTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else
                Toast.makeText(SuppliesProcureAC.this, baseReponse.getMessage(), Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onItemClick1(int index) {
        Intent intent = new Intent(this, SuppliesProcureListDetailAC.class);
        intent.putExtra("recordId", data.getData().get(index).getId());
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (data != null) {
                userSelected = (List<PlaceItem>) data.getSerializableExtra("selected");
                flag = new boolean[userSelected.size()];
                for (int i = 0; i < flag.length; i++) {
                    flag[i] = true;
                }
                adapter.update(userSelected);
                procureNum.setText(String.format("已选%s件", userSelected.size()));
            }

        } else if (requestCode == 2) {
            hasUpdate = true;
            getPurchaseRecord();
        }
    }

    @Override
    public void onItemClick(final int index) {
        ProcureDialog procureDialog = new ProcureDialog(this, userSelected.get(index).getName()) {
            @Override
            public void ok(int purchase, double money) {
                if (purchase == 0) {
                    ToastUtils.show(SuppliesProcureAC.this, "数量不能为0");
                } else {
                    updateItem(purchase, money, index);
                    dismiss();
                }
            }

            @Override
            public void cancel1() {
                super.cancel();
            }
        };
        procureDialog.setData(userSelected.get(index).getPurchaseNum(), userSelected.get(index).getPurchasePrice());
        procureDialog.show();
    }

    /**
     * Editing an unchecked item also checks it. For example, if item 2 is unchecked and is given
     * quantity 5 and price 3.0, flag[2] becomes true, the adapter checks row 2 and the label
     * recounts before the values are stored.
     */
    private void updateItem(int num, double price, int index) {
        if (!flag[index]) {
            flag[index] = !flag[index];
            adapter.checked(index);

            procureNum.setText(String.format("已选%s件", adapter.getNum()));
        }


        userSelected.get(index).setPurchaseNum(num);
        userSelected.get(index).setPurchasePrice(price);
        adapter.notifyDataSetChanged();


        // Here the label counts the checked items, and it is hidden when the list is empty.
        if (userSelected.size() > 0) {
            procureNum.setVisibility(View.VISIBLE);
            procureNum.setText(String.format("已选%s件", adapter.getNum()));
        } else {
            procureNum.setVisibility(View.GONE);
        }

    }

    @Override
    public void onItemSelect(int index) {
        flag[index] = !flag[index];
        adapter.checked(index);

        procureNum.setText(String.format("已选%s件", adapter.getNum()));
    }

    @Override
    protected void unInit() {

    }


    /**
     * Returns quietly when there are no items at all. Otherwise it sends only the checked items.
     */
    private void postPro() {
        if (userSelected.size() == 0)
            return;
        if (TextUtils.isEmpty(procure_date)) {
            Toast.makeText(this, "请选择时间", Toast.LENGTH_SHORT).show();
            return;
        }
        List<PurchaseBean> data = new ArrayList<>();
        // For example, flags {true, false, true} produce two details entries, each holding an item
        // id, quantity and price.
        for (int i = 0; i < userSelected.size(); i++) {
            if (flag[i]) {
                PurchaseBean bean = new PurchaseBean();
                bean.setItemId(userSelected.get(i).getId());
                bean.setNum(userSelected.get(i).getPurchaseNum());
                bean.setPrice(userSelected.get(i).getPurchasePrice());


                data.add(bean);
            }

        }
        tag = 1;

        String url = String.format(NetField.ENTERPRISE, "placeItemPurchaseRecord/addPurchaseRecord");

        Gson gson = new Gson();
        // Gson turns this map into the JSON body: placeCode, buyer from user_id, purchaseTime, and
        // details as a list of objects.
        Map map = new HashMap();
        map.put("placeCode", placeCode);
        map.put("buyer", user_id);
        map.put("purchaseTime", procure_date);
        map.put("details", data);

        String json = gson.toJson(map);

        Map<String, String> headers = new HashMap<>();
        // equipment_id is sent as the loginToken header here and in the record query.
        headers.put("loginToken", equipment_id);
        OkHttpUtils.postString()
                .headers(headers)
                .url(url)
                .content(json)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new MyStringCallback(1));

        Log.v("发送:", url + "--" + json);
    }

    /**
     * Sends a GET query for the records of placeCode. The reply, handled by the callback built
     * with 2, fills data and the record list. It is called from init and after a record detail
     * returns.
     */
    private void getPurchaseRecord() {
        tag = 2;
        String url = String.format(NetField.ENTERPRISE, "placeItemPurchaseRecord/findPurchaseRecordList");
        Map<String, String> params = new HashMap<>();
        params.put("placeCode", placeCode);
        OkHttpUtils.get()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback(2));
        Log.v("发送:", url + "--" + params.toString());
    }

    /**
     * The back key does the same as the back button. Other keys go to default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            if (hasUpdate) {
                intent.putExtra("hasUpdate", true);
            }
            if (userSelected.size() > 0) {
                for (int i = userSelected.size() - 1; i >= 0; i--) {
                    if (!flag[i]) {
                        userSelected.remove(i);
                    }
                }
                intent.putExtra("selected", (Serializable) userSelected);
            }

            // Always reports RESULT_OK, even when nothing changed. Returning true consumes the key
            // so that default back handling does not run as well.
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
