/*
 * Lists the authorization log entries of one company and opens the add and detail screens. init
 * sets a vertical layout manager, reads companyCode and calls getAuthorizedLog. MyStringCallback
 * parses the reply into data. It then creates the BatchAdapter on the first non-empty result, or
 * updates the existing one, and toggles between the list and the empty-state layout. Item taps
 * come back through click(i), and a child screen that returns RESULT_OK causes a reload.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.AuthorizedLog;
import com.example.dell.xiaoyu.bean.BaseReponse;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.BatchAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BatchAuthorizationListAC extends BaseActivity implements BatchAdapter.OnItemClickListener {
    @BindView(R.id.img_back)
    ImageButton imgBack;
    @BindView(R.id.titlebar)
    TextView titlebar;
    @BindView(R.id.batch_recyclerView)
    RecyclerView recylerview;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.auth_null_fa)
    LinearLayout authNullFa;
    /**
     * Read once in init. It is sent as the query parameter and passed to the add screen under
     * "code".
     */
    private String companyCode;
    /**
     * Stays null until the first non-empty response; later replies reuse it through update().
     */
    private BatchAdapter adapter;
    /**
     * Last successful response. click(i) indexes into its list, so it must match the rows the
     * adapter shows.
     */
    private AuthorizedLog data;

    @Override
    protected int getLayout() {
        return R.layout.batch_authorization_list_ac;
    }

    @Override
    protected void init() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recylerview.setLayoutManager(manager);
        recylerview.setHasFixedSize(true);
        companyCode = getIntent().getExtras().getString("companyCode");
        getAuthorizedLog();
    }

    /**
     * GET with companyCode and the loginToken header; the reply goes to MyStringCallback.
     */
    private void getAuthorizedLog() {
        Map<String,String> map = new HashMap<>();
        map.put("companyCode", companyCode);
        OkHttpUtils
                .get()
                .params(map)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(String.format(NetField.ENTERPRISE, "device/getAuthorizedLog"))
                .id(100)
                .build()
                .execute(new MyStringCallback());
    }

    @Override
    protected void unInit() {

    }

    @OnClick({R.id.img_back, R.id.iv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_add:
                Intent intent = new Intent(this, BatchAuthorizationAC.class);
                intent.putExtra("code",companyCode);
                // The request code is not checked in onActivityResult, so any value works here.
                startActivityForResult(intent,RESULT_FIRST_USER);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child returning RESULT_OK reloads the list, e.g. the detail screen after a
        // successful delete.
        if (resultCode == RESULT_OK) {
            getAuthorizedLog();
        }
    }

    @Override
    public void click(int i) {
        Intent intent = new Intent(this,BatchAuthorizationDetailAC.class);
        // Passes entry i as a Serializable under the key the detail screen reads.
        intent.putExtra("AuthLog",(Serializable) data.getData().get(i));
        startActivityForResult(intent,2);
    }

    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            Toast.makeText(BatchAuthorizationListAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onResponse(String response, int id) {
            Log.v("获取成功", response.toString());
            // Parsed first as BaseReponse only to read retCode and message, then again as
            // AuthorizedLog on 200.
            BaseReponse baseReponse = GsonUtil.GsonToBean(response.toString(), BaseReponse.class);
            if (baseReponse.getRetCode() == 200) {
                data = GsonUtil.GsonToBean(response.toString(),AuthorizedLog.class);
                // An existing adapter is updated even with an empty result, so deleting the last
                // entry leaves no stale row. The empty layout is shown in its place.
                if (adapter != null) {
                    adapter.update(data);
                    if (data.getData() != null && data.getData().size() > 0) {
                        recylerview.setVisibility(View.VISIBLE);
                        authNullFa.setVisibility(View.GONE);
                    } else {
                        recylerview.setVisibility(View.GONE);
                        authNullFa.setVisibility(View.VISIBLE);
                    }
                } else {
                    // No adapter is made for an empty first result; the next non-empty reply
                    // creates it.
                    if (data.getData() != null && data.getData().size() > 0) {
                        adapter = new BatchAdapter(BatchAuthorizationListAC.this, BatchAuthorizationListAC.this, data.getData());
                        recylerview.setAdapter(adapter);
                        recylerview.setVisibility(View.VISIBLE);
                        authNullFa.setVisibility(View.GONE);
                    } else {
                        recylerview.setVisibility(View.GONE);
                        authNullFa.setVisibility(View.VISIBLE);
                    }
                }
            } else if (baseReponse.getRetCode() == 500103) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject jsonobject = json.getJSONObject("data");
                    String offline = jsonobject.getString("offlineTime");
                    Offline.LoginOffline(BatchAuthorizationListAC.this, offline);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(BatchAuthorizationListAC.this, baseReponse.getMessage().toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
