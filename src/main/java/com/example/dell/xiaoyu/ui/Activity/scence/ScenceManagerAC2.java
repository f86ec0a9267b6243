/*
 * Shows the user's places as one list, family entries followed by company entries, loaded from the
 * server, and opens a detail or join screen from it. init and each refresh path call
 * getScenceList, whose GET request is answered in MyStringCallback.onResponse. That callback
 * appends to scenceList and hands the list to the adapter. Because the callback only appends,
 * every refresh empties both the adapter and scenceList first; refreshes come from onNewIntent and
 * from a child screen returning RESULT_OK. Positions reported by the adapter are used directly as
 * indexes into scenceList.
 */
package com.example.dell.xiaoyu.ui.Activity.scence;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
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

/**
 * 描述：场所管理
 */
public class ScenceManagerAC2 extends BaseActivity implements ScenceAdapter.OnItemClickListener {

    @BindView(R.id.scence_manager_back)
    ImageButton scenceManagerBack;
    @BindView(R.id.recyclerview_scence)
    RecyclerView recyclerView;
    @BindView(R.id.scence_manager_join)
    TextView tvJoin;

    /**
     * Shows the rows from scenceList and reports taps back through click on this activity.
     */
    private ScenceAdapter adapter;
    private ScenceListBean data;
    /**
     * Rows in the order given to the adapter: family entries first, company entries after. click
     * depends on this order matching the displayed positions.
     */
    private ArrayList<Scence> scenceList = new ArrayList<>();
    /**
     * Set to true whenever a child screen returns RESULT_OK.
     */
    private boolean hasUpdate =  false;

    @Override
    protected void init() {
        tvJoin.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ScenceAdapter(this,this);
        recyclerView.setAdapter(adapter);
        // First load; later reloads go through onNewIntent and onActivityResult.
        getScenceList();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Both are cleared before reloading because onResponse appends with addAll; without this
        // every place would appear twice.
        adapter.clear();
        scenceList.clear();
        getScenceList();
    }

    /**
     * 获取场所信息
     */
    private void getScenceList(){
        // TESTSERVICES is a format string whose placeholder receives the endpoint path.
        String url = String.format(NetField.TESTSERVICES, "user/placeList");
        Map<String ,String> map =  new HashMap<>();
        map.put("userId",user_id);
        GetBuilder builder = OkHttpUtils.get();
        // user_id and equipment_id come from BaseActivity; the token travels in the loginToken
        // header. The id 100 is handed back to the callback as its int argument, which the
        // callback does not read.
        builder.url(url).params(map).addHeader("loginToken",equipment_id).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + map.toString());
    }

    @OnClick({R.id.scence_manager_back, R.id.scence_manager_join})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scence_manager_back:
                finish();
                break;
            case R.id.scence_manager_join:
                // Opened for a result with from_me set to true, so a RESULT_OK reply from
                // ScenceCJAC reloads this list.
                Intent intent = new Intent(this,ScenceCJAC.class);
                intent.putExtra("from_me",true);
                startActivityForResult(intent,1);
                break;
        }
    }

    @Override
    public void click(int position) {
        // A non-null company_name marks a company place. role_code 1 opens EnterpriseDetailAC with
        // Constant.isFromSm2 set, and any other role opens EnterpriseDetail4MemberAC. A place
        // without company_name opens ScenceDetailAC. Each screen gets the Scence object under
        // scence_name, so Scence must be Serializable or Parcelable.
        if(scenceList.get(position).getCompany_name() != null){
            if(scenceList.get(position).getRole_code() == 1){
                Intent intent = new Intent(this,EnterpriseDetailAC.class);
                Constant.isFromSm2 = true;
                intent.putExtra("scence_name",scenceList.get(position));
                startActivityForResult(intent,1);
            }else{

                Intent intent = new Intent(this,EnterpriseDetail4MemberAC.class);
                intent.putExtra("scence_name",scenceList.get(position));
                startActivityForResult(intent,1);
            }

        }else {
            Intent intent = new Intent(this,ScenceDetailAC.class);
            intent.putExtra("scence_name",scenceList.get(position));
            startActivityForResult(intent,1);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; only RESULT_OK reloads, so a cancelled child screen
        // leaves the list untouched.
        if(resultCode == RESULT_OK){
            hasUpdate = true;
            adapter.clear();
            scenceList.clear();
            getScenceList();
        }
    }

    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int i) {
            // Network failures only log and show a short toast; nothing is cleared or retried.
            e.printStackTrace();
            Log.v("场所失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(ScenceManagerAC2.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String s, int i) {

            Log.v("场所成功，数据：", s);
            try {
                data = GsonUtil.GsonToBean(s, ScenceListBean.class);
                if (data.getRetCode() == 200) {
                    // Rows are added only when data exists and at least one of the two lists is
                    // non-empty. An empty result leaves the cleared list empty and shows no
                    // message.
                    if (data.getData() != null && (data.getData().getFamilyInfo().size() > 0 || data.getData().getCompanyInfo().size() > 0)) {
                        scenceList.addAll(data.getData().getFamilyInfo());
                        scenceList.addAll(data.getData().getCompanyInfo());
                        adapter.addData(scenceList);
                    }
                } else if (data.getRetCode() == 500103) {
                    // For this code the body's data object carries offlineTime, which is passed to
                    // Offline.LoginOffline together with this activity.
                    JSONObject jsonObject = new JSONObject(s).getJSONObject("data");
                    String offTime = jsonObject.getString("offlineTime");
                    Offline.LoginOffline(ScenceManagerAC2.this, offTime);
                } else {
                    Toast.makeText(ScenceManagerAC2.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Any exception during parsing or handling ends here; it is printed and the list
                // keeps its current contents.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_scence_manager;
    }

    @Override
    protected void unInit() {
    }
}
