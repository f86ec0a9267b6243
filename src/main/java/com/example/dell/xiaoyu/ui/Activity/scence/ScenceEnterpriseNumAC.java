/*
 * Shows a fixed list of six company size bands and returns the user's choice to the calling
 * screen, in one of two modes. With no size passed in, a tap on a band finishes at once with the
 * band name under "enterprise_num". With a size passed in, the save button appears and taps only
 * move the selection. Save then posts the chosen band to the server, and on retCode 200 the screen
 * finishes with it under "num". The list items, the adapter and the num field are shared state
 * between init, click and the network callback.
 */
package com.example.dell.xiaoyu.ui.Activity.scence;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.ListBean;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.LeftAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Implements LeftAdapter.OnItemClickListener so that the adapter reports taps by list position
 * through click.
 */
public class ScenceEnterpriseNumAC extends BaseActivity implements LeftAdapter.OnItemClickListener {

    @BindView(R.id.enterprise_num_back)
    ImageButton enterpriseNumBack;
    @BindView(R.id.enterprise_num_save)
    TextView enterpriseNumSave;
    @BindView(R.id.recyclerview_num)
    RecyclerView recyclerviewNum;
    /**
     * The chosen size band: a non-empty value passed in via ENTERPRISE_NUM turns on edit mode, and
     * click overwrites it with each later pick before save sends it.
     */
    private String num;
    private LeftAdapter leftAdapter;
    private List<ListBean> listBeans;
    public static final String ENTERPRISE_NUM = "num";

    @Override
    protected int getLayout() {
        return R.layout.activity_enterprise_num;
    }

    @Override
    protected void init() {

        Intent intent = getIntent();
        // getStringExtra yields null when the caller sent no value, and TextUtils.isEmpty treats
        // null and "" alike, so both cases lead to pick-and-return mode.
        num = intent.getStringExtra(ENTERPRISE_NUM);

        if (!TextUtils.isEmpty(num)){

            enterpriseNumSave.setVisibility(View.VISIBLE);
        }

        // The band names double as the values returned and sent; click finds the selected item by
        // comparing these strings, so they must stay unique.
        listBeans = new ArrayList<>();

        ListBean listBean = new ListBean("0-19人",false);
        listBeans.add(listBean);
        ListBean listBean1 = new ListBean("20-99人",false);
        listBeans.add(listBean1);
        ListBean listBean2 = new ListBean("100-499人",false);
        listBeans.add(listBean2);
        ListBean listBean3 = new ListBean("500-999人",false);
        listBeans.add(listBean3);
        ListBean listBean4 = new ListBean("1000-9999人",false);
        listBeans.add(listBean4);
        ListBean listBean5 = new ListBean("10000人以上",false);
        listBeans.add(listBean5);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerviewNum.setLayoutManager(linearLayoutManager);
        leftAdapter = new LeftAdapter(this,this,listBeans);
        leftAdapter.setFlag();
        recyclerviewNum.setAdapter(leftAdapter);
    }

    @Override
    protected void unInit() {

    }

    @OnClick({R.id.enterprise_num_back, R.id.enterprise_num_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.enterprise_num_back:
                finish();
                break;
            case R.id.enterprise_num_save:
                Registered();
                break;
        }
    }

    /**
     * 设置公司规模
     */
    private void Registered(){
        // Posts num as employeesTotalNum with user_id and enterprise_id, and puts equipment_id in
        // the loginToken header, all three taken from BaseActivity; the reply arrives on
        // MyStringCallback.
        String action = "company/updateUserCompanyInfo?";
        String link = String.format(NetField.ENTERPRISE,action);

        Map<String , String> map = new HashMap<>();
        map.put("employeesTotalNum",num);
        map.put("userId",user_id);
        map.put("companyCode",enterprise_id);
        OkHttpUtils.post()
                .url(link)
                .params(map)
                .addHeader("loginToken",equipment_id)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:",link+"--"+map.toString());
    }

    private class MyStringCallback extends StringCallback {

        /**
         * A failed request only shows a toast and logs, so the screen stays open and the user can
         * press save again.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Toast.makeText(ScenceEnterpriseNumAC.this,"网络异常",Toast.LENGTH_SHORT).show();
            Log.v("修改公司规模失败",call.toString()+"++++"+e.toString());

        }

        @Override
        public void onResponse(String response, int id) {

            Log.v("修改公司规模成功：",response.toString());
            try {
                JSONObject object = new JSONObject(response);
                int code = object.getInt("retCode");
                String message = object.getString("message");
                // data is read before retCode is checked, so a reply without a data object throws
                // here and the catch below ends the handler with no toast and no result, even for
                // code 200.
                JSONObject data = object.getJSONObject("data");

                // On success the caller receives the band under "num", which is a different key
                // from the one the pick-only mode uses in click.
                if (code == 200) {

                    Intent intent = new Intent();
                    intent.putExtra("num", num);
                    setResult(RESULT_OK, intent);
                    finish();

                    Toast.makeText(ScenceEnterpriseNumAC.this, message, Toast.LENGTH_SHORT).show();
                } else if (code == 500103) {
                    // retCode 500103 is handled as a forced logout, passing the server's
                    // offlineTime on to Offline.LoginOffline.
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(ScenceEnterpriseNumAC.this, offlineTime);
                } else {

                    Toast.makeText(ScenceEnterpriseNumAC.this, message, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    @Override
    public void click(int position) {

        if (!TextUtils.isEmpty(num)){

            // For example, with num "20-99人" and a tap at position 3, num becomes "500-999人" and
            // the loop marks only index 3 as selected.
            num = listBeans.get(position).getName();
            // This local int hides the field num inside the loop, which is why the comparison uses
            // this.num to reach the chosen band.
            int num = listBeans.size();

            for (int i = 0;i<num;i++){

                if (listBeans.get(i).getName().equals(this.num)){

                    listBeans.get(i).setSelect(true);
                }else {

                    listBeans.get(i).setSelect(false);
                }
            }
            leftAdapter.notifyDataSetChanged();
        }else {

            Intent intent = new Intent();
            // The result key is "enterprise_num" here, not the "num" that the save path uses, so
            // the caller must read the key that matches the mode it started.
            intent.putExtra("enterprise_num",listBeans.get(position).getName());
            setResult(RESULT_OK,intent);
            finish();
        }

    }
}
