/*
 * Lists the user's places and companies, fetched from the server into a RecyclerView through
 * ScenceAdapter, and opens the right detail screen when an item is tapped. scenceList holds the
 * family entries followed by the company entries. The item click, the exit result and the response
 * callback all share it. Every reload clears both the adapter and scenceList before calling
 * getScenceList, because the callback appends to them. Any child screen that returns RESULT_OK
 * triggers a reload and sets hasUpdate. exit then passes the refreshed list back to the caller,
 * and also opens ScenceAC when this screen was reached from place creation.
 */
package com.example.dell.xiaoyu.ui.Activity.scence;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.bean.Scence;
import com.example.dell.xiaoyu.bean.ScenceListBean;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.enterprise.EnterpriseDetail4MemberAC;
import com.example.dell.xiaoyu.ui.Activity.enterprise.EnterpriseDetailAC;
import com.example.dell.xiaoyu.ui.adapter.ScenceAdapter;
import com.example.dell.xiaoyu.ui.other.Constant;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class ScenceManagerAC extends BaseActivity implements ScenceAdapter.OnItemClickListener{
    @BindView(R.id.scence_manager_back)
    ImageButton scenceManagerBack;
    @BindView(R.id.recyclerview_scence)
    RecyclerView recyclerView;
    private ScenceAdapter adapter;

    /**
     * Read from the "from_create" extra in init only. A later onNewIntent does not change it.
     */
    private boolean isFromCreate = false;
    /**
     * click indexes into this list, so the adapter must show the items in this same order.
     */
    private ArrayList<Scence> scenceList = new ArrayList<>();
    private ScenceListBean data;
    /**
     * Set once any child screen returns RESULT_OK and never cleared, so exit then always reports
     * the list back.
     */
    private boolean hasUpdate = false;

    @Override
    protected void init() {
        // getExtras is null when the screen is started without extras, and isFromCreate then stays
        // false.
        if (getIntent().getExtras() != null) {
            isFromCreate = getIntent().getExtras().getBoolean("from_create");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ScenceAdapter(this, this);
        recyclerView.setAdapter(adapter);
        getScenceList();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Cleared before reloading because the callback appends rather than replaces; skipping
        // this would show every place twice.
        adapter.clear();
        scenceList.clear();
        getScenceList();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_scence_manager;
    }

    @Override
    protected void unInit() {

    }

    /**
     * 获取场所列表
     */
    private void getScenceList() {
        // Same endpoint format pattern as elsewhere, with the path filling NetField.TESTSERVICES.
        String url = String.format(NetField.TESTSERVICES, "user/placeList");
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        GetBuilder builder = OkHttpUtils.get().url(url);
        // Sent as a GET, so userId travels as a query parameter.
        builder.params(params).addHeader("loginToken", equipment_id).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());

    }

    @OnClick({R.id.scence_manager_back, R.id.scence_manager_join})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scence_manager_back:
                exit();
                break;
            case R.id.scence_manager_join:
                Intent intent = new Intent(this, ScenceCJAC.class);
                // Request code 1 is shared with the detail screens. onActivityResult ignores the
                // code and looks only at RESULT_OK.
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * 从创建场所进入时，返回需跳转到场所页；有更新时回传场所列表
     */
    private void exit() {
        // The two branches are independent. When both are true, ScenceAC is started and a result
        // is also set before finish.
        if (isFromCreate) {
            Intent homeIntent = new Intent(this, ScenceAC.class);
            homeIntent.putExtra("from_scence_manager", true);
            // putExtra takes the ArrayList as a Serializable, so each Scence must be serializable
            // too.
            homeIntent.putExtra("scence_list", scenceList);
            startActivity(homeIntent);
        }
        if (hasUpdate) {
            Intent intent = new Intent();
            intent.putExtra("scence_list", scenceList);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void click(int positon) {
        // A non-null company name marks a company. Role code 1 opens EnterpriseDetailAC, any other
        // role opens the member view, and entries with no company name open ScenceDetailAC.
        if (scenceList.get(positon).getCompany_name() != null) {
            if (scenceList.get(positon).getRole_code() == 1) {
                Intent intent = new Intent(ScenceManagerAC.this, EnterpriseDetailAC.class);
                // Reset before opening the company admin screen, which reads this shared static
                // flag.
                Constant.isFromSm2 = false;
                intent.putExtra("scence_name", scenceList.get(positon));
                startActivityForResult(intent, 1);
            } else {
                Intent intent = new Intent(ScenceManagerAC.this, EnterpriseDetail4MemberAC.class);
                intent.putExtra("scence_name", scenceList.get(positon));
                startActivityForResult(intent, 1);
            }
        } else {
            Intent intent = new Intent(ScenceManagerAC.this, ScenceDetailAC.class);
            intent.putExtra("scence_name", scenceList.get(positon));
            startActivityForResult(intent, 1);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child returning RESULT_OK reloads the list and marks it as changed for exit.
        if (resultCode == RESULT_OK) {
            hasUpdate = true;
            adapter.clear();
            scenceList.clear();
            getScenceList();
        }
    }

    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("场所失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(ScenceManagerAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("场所成功，数据：", response);
            try {
                // Parse failures, including a null bean, end in the catch below and only print a
                // trace.
                data = GsonUtil.GsonToBean(response, ScenceListBean.class);
                if (data.getRetCode() == 200) {
                    // Both getFamilyInfo and getCompanyInfo must be non-null for this check. If
                    // both are empty, nothing is added and the list stays empty after the earlier
                    // clear.
                    if (data.getData() != null && (data.getData().getFamilyInfo().size() > 0 ||
                            data.getData().getCompanyInfo().size() > 0)) {
                        scenceList.addAll(data.getData().getFamilyInfo());
                        scenceList.addAll(data.getData().getCompanyInfo());
                        adapter.addData(scenceList);
                    }
                } else if (data.getRetCode() == 500103) {
                    // offlineTime is read from the raw JSON rather than from the parsed bean.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject obj = jsonObject.getJSONObject("data");
                    String offlineTime = obj.getString("offlineTime");
                    //长时间未登录，退出
                    Offline.LoginOffline(ScenceManagerAC.this, offlineTime);
                } else {
                    Toast.makeText(ScenceManagerAC.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through exit() so the result and the ScenceAC jump match the on-screen back
        // button. true is returned for the back key only; other keys reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
