/*
 * Shows one purchase record's time and item list, and lets the user edit an item's quantity and
 * price or change the record's time. init reads recordId and calls findRecord. Its response fills
 * data, and initData shows that data through ProcureDetailAdapter. An item click opens
 * ProcureDialog, whose ok calls selectItem to send a JSON update; when that succeeds, hasUpdate is
 * set and the record is loaded again. Picking a date or pressing the post button calls postData,
 * and when that succeeds the screen closes with RESULT_OK. Every request ends in MyStringCallback,
 * which picks its branch from the TAG value it captured when it was created.
 */
package com.example.dell.xiaoyu.ui.Activity.OfficeSupplies;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import com.example.dell.xiaoyu.bean.Purchase;
import com.example.dell.xiaoyu.bean.PurchaseItem;
import com.example.dell.xiaoyu.bean.PurchaseUpdateBean;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.ProcureDetailAdapter;
import com.example.dell.xiaoyu.ui.other.ProcureDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class SuppliesProcureListDetailAC extends BaseActivity implements ProcureDetailAdapter.OnItemClickLitener{
    @BindView(R.id.procure_detail_num)
    TextView procureDetailNum;
    @BindView(R.id.tv_procure_detail_date)
    TextView tvProcureDetailDate;
    @BindView(R.id.procure_detail_recyclerView)
    RecyclerView recyclerView;
    private ProcureDetailAdapter adapter;
    private DatePickDialog dialog;
    /**
     * Time string that postData sends as newTime. It starts as the loaded record's purchase time
     * and is replaced by the picker's yyyy-MM-dd HH:mm text.
     */
    private String procure_date;
    /**
     * Record that findRecord loads and postData updates. It is read from the extras bundle and is
     * 0 when the extra is absent.
     */
    private int recordId;
    /**
     * Last loaded record. It stays null until the first load succeeds, and onItemClick and
     * selectItem index into its details list.
     */
    private Purchase data;
    /**
     * Holds which request was sent last: 1 loads the record, 2 edits an item, 3 changes the time.
     * Every request uses id 100, so each callback copies this field when it is created and uses
     * that copy to choose its branch.
     */
    private int TAG;
    /**
     * Set only after an item edit succeeds. Both back paths then return RESULT_OK so the caller
     * knows the record changed.
     */
    private boolean hasUpdate;

    @Override
    protected int getLayout() {
        return R.layout.activity_procure_detail;
    }

    @Override
    protected void init() {
        recordId = getIntent().getExtras().getInt("recordId", 0);
        findRecord();
    }

    @Override
    protected void unInit() {

    }

    /**
     * Sets TAG to 1 before the callback is built so the callback captures the load branch. It
     * sends recordId as a GET parameter with the loginToken header.
     */
    private void findRecord(){
        TAG = 1;
        String url = String.format(NetField.ENTERPRISE,"placeItemPurchaseRecord/findRecordInfoById");
        Map<String, String> map = new HashMap<>();
        map.put("recordId", recordId+"");
        OkHttpUtils.get()
                .params(map)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:",url+"--"+map.toString());
    }

    /**
     * Does nothing until data has loaded. The first call creates the layout manager and adapter;
     * later calls, such as the reload after an item edit, pass the new details list to
     * adapter.update instead of building a new adapter.
     */
    private void initData(){
        if(data!=null){
            tvProcureDetailDate.setText(data.getPurchaseTime());
            procure_date = data.getPurchaseTime();
            if(adapter==null){
                LinearLayoutManager manager = new LinearLayoutManager(this);
                recyclerView.setLayoutManager(manager);
                adapter = new ProcureDetailAdapter(this, this, data.getDetails());
                recyclerView.setAdapter(adapter);
            }else
                adapter.update(data.getDetails());
            // The count label comes from the size of the details list, so a record with three
            // details shows 3.
            procureDetailNum.setText(String.format("共%s件",data.getDetails().size()));
        }
    }

    @OnClick({R.id.procure_detail_back, R.id.procure_detail_date_ll, R.id.btn_procure_detail_post})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.procure_detail_back:
                // Same rule as onKeyDown: the result is RESULT_OK only when an item was edited.
                if(hasUpdate)
                    setResult(RESULT_OK);
                finish();
                break;
            case R.id.procure_detail_date_ll:
                dialog = new DatePickDialog(this);
                //设置上下年分限制
                dialog.setYearLimt(5);
                //设置标题
                dialog.setTitle("选择时间");
                //设置类型
                dialog.setType(DateType.TYPE_YMDHM);
                dialog.setOnChangeLisener(null);
                //设置点击确定按钮回调
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        // The picked date is formatted to the minute and posted at once, so
                        // confirming the picker saves the new time without the post button.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        procure_date = simpleDateFormat.format(date);
                        tvProcureDetailDate.setText(procure_date);
                        postData();
                    }
                });
                dialog.show();
                break;
            case R.id.btn_procure_detail_post:
                // With no date picked, this posts procure_date unchanged, which is the loaded
                // purchase time.
                postData();
                break;
        }
    }

    @Override
    public void onItemClick(final int index) {
        // The dialog starts with the item's name, num and price. ok rejects a zero quantity with a
        // toast and keeps the dialog open; any other quantity sends the edit and closes the
        // dialog.
        ProcureDialog dialog = new ProcureDialog(this,data.getDetails().get(index).getItemName()) {
            @Override
            public void ok(int add, double price) {
                if(add==0){
                    ToastUtils.show(SuppliesProcureListDetailAC.this,"数量不能为0");
                    return;
                }
                selectItem(add, price,index);
                dismiss();
            }

            @Override
            public void cancel1() {
                super.cancel();
            }
        };
        dialog.setData(data.getDetails().get(index).getNum(),data.getDetails().get(index).getPrice());
        dialog.setButtonTip("确定修改");
        dialog.show();
    }

    /**
     * Sets TAG to 3 and posts newTime and recordId as form parameters. When that succeeds, the
     * callback closes the screen with RESULT_OK.
     */
    private void postData(){
        TAG = 3;
        String url = String.format(NetField.ENTERPRISE,"placeItemPurchaseRecord/updateRecordTime");
        Map<String, String> map = new HashMap<>();
        map.put("newTime", procure_date);
        map.put("recordId", recordId+"");
        OkHttpUtils.post()
                .params(map)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:",url+"--"+map.toString());
    }

    /**
     * Copies the id and itemId of the detail at position into a PurchaseUpdateBean, adds the new
     * num and price, serialises it with Gson and posts it as a JSON body. It sets no request id;
     * the callback branches on its captured tag instead.
     */
    private void selectItem(int add, double price,int position){
        //修改请求
        PurchaseUpdateBean updateBean = new PurchaseUpdateBean();
        updateBean.setId(data.getDetails().get(position).getId());
        updateBean.setItemId(data.getDetails().get(position).getItemId());
        updateBean.setNum(add);
        updateBean.setPrice(price);
        // Must run before new MyStringCallback() below, because the callback copies TAG in its
        // field initialiser.
        TAG = 2;
        String url = String.format(NetField.ENTERPRISE,"placeItemPurchaseRecord/updateRecord");
        Gson gson = new Gson();
        String json = gson.toJson(updateBean);
        Map<String,String> header = new HashMap<>();
        header.put("loginToken",equipment_id);
        OkHttpUtils.postString()
                .headers(header)
                .url(url)
                .content(json)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:",url+"--"+json);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with RESULT_OK only after an item edit. Other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(hasUpdate)
                setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class MyStringCallback extends StringCallback {
        /**
         * Copied at construction, so a later request does not change this reply's branch. For
         * example, a load sent with TAG 1 still takes the load branch if an edit sets TAG to 2
         * before the reply arrives.
         */
        private final int tag = TAG;

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            Toast.makeText(SuppliesProcureListDetailAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取成功", response);
            // Each reply is first read as BaseReponse to get retCode and message. The branch data
            // is then parsed again from the raw string with JSONObject.
            BaseReponse baseReponse = GsonUtil.GsonToBean(response,BaseReponse.class);
            if(baseReponse.getRetCode()==200){
                if(tag==1) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The record sits two levels down, under data.data. A JSONException is
                        // only logged and leaves the screen as it was.
                        String data1 = jsonObject.getJSONObject("data").getJSONObject("data").toString();
                        data = GsonUtil.GsonToBean(data1, Purchase.class);
                        initData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if(tag==2){
                    hasUpdate = true;
                    ToastUtils.show(SuppliesProcureListDetailAC.this,"修改成功");
                    // Loads the record again so the list and count show the edited values.
                    findRecord();
                }else if(tag==3){
                    ToastUtils.show(SuppliesProcureListDetailAC.this,"修改成功");
                    setResult(RESULT_OK);
                    finish();
                }
            }else if(baseReponse.getRetCode()==500103){
                try {
                    JSONObject obj = new JSONObject(response);
                    String offlineTime = obj.getJSONObject("data").getString("offlineTime");
                    Offline.LoginOffline(SuppliesProcureListDetailAC.this, offlineTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                // Any other retCode shows the server's message as a toast.
                Toast.makeText(SuppliesProcureListDetailAC.this,baseReponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
