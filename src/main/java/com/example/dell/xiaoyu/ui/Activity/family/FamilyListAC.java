/*
 * Lists the current user's families, opens a family's detail screen on tap, deletes a family after
 * confirmation, and opens the create-family screen from the toolbar. Requests set the shared TAG
 * field (1 for fetching, 2 for deleting) before they are sent. MyStringCallback reads TAG when the
 * reply arrives to decide how to parse it. The activity registers with EventBus in init,
 * unregisters in unInit, and refetches when FamilyDetailAC posts "update". flag and delFlag record
 * whether anything changed, and onDestroy posts "delete" or "refresh" so other subscribers can
 * update.
 */
package com.example.dell.xiaoyu.ui.Activity.family;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.BaseReponse;
import com.example.dell.xiaoyu.bean.FamilyListBean;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.family.Event.MessageEvent;
import com.example.dell.xiaoyu.ui.adapter.FamilyAdapter;
import com.example.dell.xiaoyu.ui.other.FingerDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class FamilyListAC extends BaseActivity implements FamilyAdapter.OnRemoveListener, FamilyAdapter.OnItemClickListener {
    @BindView(R.id.family_back)
    ImageView familyBack;
    @BindView(R.id.family_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.family_toolbar_menu)
    ImageView familyToolbarMenu;
    @BindView(R.id.ly_null_fa)
    LinearLayout lyNullFa;


    private FamilyAdapter adapter;
    /**
     * Last parsed fetch result. click and delete index into data.getData() with adapter positions,
     * so a deletion removes the row from both to keep them aligned.
     */
    private FamilyListBean data;
    /**
     * Kind of the latest request: 1 for fetching, 2 for deleting. MyStringCallback reads it when a
     * reply arrives, not when the request was made.
     */
    private int TAG = 1;
    private AlertDialog.Builder builder;
    private int itemIndex = 0;
    /**
     * flag marks that the family list changed while this screen was open; delFlag narrows that to
     * a successful deletion.
     */
    private boolean flag = false;
    private boolean delFlag = false;

    @Override
    protected void init() {
        // Registered here and unregistered in unInit, so onEvent receives "update" only while this
        // screen exists.
        EventBus.getDefault().register(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        adapter = new FamilyAdapter(this, this, this);
        recyclerView.setAdapter(adapter);
        getFamilyData();
    }

    //根据用户id获取家庭
    private void getFamilyData() {
        // TAG is set before sending so the reply is parsed as a fetch result.
        TAG = 1;
        Map<String, String> map = new HashMap<>();
        map.put("userId", user_id);
        OkHttpUtils
                .get()
                .params(map)
                .addHeader("loginToken", equipment_id)
                .url(String.format(NetField.ENTERPRISE, "userFamily/findFamilyByUserId"))
                .id(100)
                .build()
                .execute(new MyStringCallback());
    }


    @Override
    protected int getLayout() {
        return R.layout.family_list_ac;
    }

    @Override
    protected void unInit() {
        EventBus.getDefault().unregister(this);
    }

    //监听刷新数据事件
    @Subscribe
    public void onEvent(MessageEvent event) {
        // Refetches after FamilyDetailAC renames a family and sets flag so onDestroy announces a
        // change.
        if (event.getMessage().equals("update")) {
            getFamilyData();
            flag = true;
        }
    }

    @OnClick({R.id.family_back, R.id.family_toolbar_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.family_back:
                finish();
                break;
            case R.id.family_toolbar_menu://进入创建家庭页面
                Intent intent = new Intent(this, NewFamilyLabelAC.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // The adapter is emptied first because a successful fetch passes the rows to
                // addData.
                adapter.clear();
                getFamilyData();
                // flag makes onDestroy post "refresh" for the newly created family.
                flag = true;
            }
        }
    }

    @Override
    public void click(int i) {
        Intent intent = new Intent(this, FamilyDetailAC.class);
        // The Family at this position is passed under "familyBean", the key FamilyDetailAC.init
        // reads; the cast requires the element type to be Serializable.
        intent.putExtra("familyBean", (Serializable) data.getData().get(i));
        startActivity(intent);
    }

    @Override
    public void delete(final int i) {
        new FingerDialog(this, "提示", "删除家庭将从星禾删除它的所有数据", false) {
            @Override
            public void ok() {
                // The code and position are read when the user confirms, and itemIndex is kept so
                // the reply removes the same row.
                String familyCode = data.getData().get(i).getFamily_code();
                itemIndex = i;
                deleteFamily(familyCode);
                dismiss();
            }

            @Override
            public void cancel1() {
                super.cancel();
            }
        }.show();
    }


    //根据家庭code删除家庭
    private void deleteFamily(String code) {
        // TAG 2 makes the next reply be parsed as a deletion result.
        TAG = 2;
        Map<String, String> map = new HashMap<>();
        map.put("familyCode", code);
        map.put("userId", user_id);
        OkHttpUtils
                .get()
                .params(map)
                .addHeader("loginToken", equipment_id)
                .url(String.format(NetField.ENTERPRISE, "userFamily/deleteFamilyByFamilyCode"))
                .id(100)
                .build()
                .execute(new MyStringCallback());
    }


    private class MyStringCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            Toast.makeText(FamilyListAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取成功", response.toString());
            // A non-empty list shows the RecyclerView and hides the lyNullFa placeholder; a null
            // or empty one does the opposite.
            if (TAG == 1) {
                BaseReponse baseReponse = GsonUtil.GsonToBean(response.toString(), BaseReponse.class);
                if (baseReponse.getRetCode() == 200) {
                    data = GsonUtil.GsonToBean(response.toString(), FamilyListBean.class);
                    if (data.getData() != null && data.getData().size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        lyNullFa.setVisibility(View.GONE);
                        adapter.addData(data.getData());
                    } else {//数据为空
                        recyclerView.setVisibility(View.GONE);
                        lyNullFa.setVisibility(View.VISIBLE);
                    }
                } else if (baseReponse.getRetCode() == 500103) {//Token失效
                    // Code 500103 hands data.offlineTime to Offline.LoginOffline; a reply that
                    // lacks it is only printed.
                    try {
                        JSONObject obj = new JSONObject(response);
                        JSONObject jsonData = obj.getJSONObject("data");
                        String offlineTime = jsonData.getString("offlineTime");
                        Offline.LoginOffline(FamilyListAC.this, offlineTime);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(FamilyListAC.this, baseReponse.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }
            } else if (TAG == 2) {
                BaseReponse baseReponse = GsonUtil.GsonToBean(response.toString(), BaseReponse.class);
                if (baseReponse.getRetCode() == 200) {
                    Toast.makeText(FamilyListAC.this, "删除成功", Toast.LENGTH_SHORT).show();
                    // Both the adapter and data drop the row. With families [A, B, C] and
                    // itemIndex 1, both become [A, C], so tapping row 1 then opens C.
                    adapter.deleteItem(itemIndex);
                    data.getData().remove(itemIndex);
                    flag = true;
                    delFlag = true;
                } else if (baseReponse.getRetCode() == 500103) {//Token失效
                    try {
                        JSONObject obj = new JSONObject(response);
                        JSONObject jsonData = obj.getJSONObject("data");
                        String offlineTime = jsonData.getString("offlineTime");
                        Offline.LoginOffline(FamilyListAC.this, offlineTime);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(FamilyListAC.this, baseReponse.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts only if something changed, and a deletion wins over other changes. Renaming then
        // deleting sends "delete", while renaming or creating alone sends "refresh".
        if (flag) {
            Log.v("flag", "flag");
            if (delFlag) {
                EventBus.getDefault().post(new MessageEvent("delete"));
            } else {
                EventBus.getDefault().post(new MessageEvent("refresh"));
            }
        }
    }

}
