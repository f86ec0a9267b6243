/*
 * Shows a multi-select list of a company's devices fetched from the enterprise server and returns
 * the chosen ones to the caller. init reads earlier chosen codes from the "device_id" extra, and
 * onCreate starts the POST. MyStringCallback parses rooms and devices, initData joins them into
 * result, and the callback builds the adapter and re-selects the earlier codes. Row taps and the
 * select-all box keep selectDatas in step with the adapter's static isSelected map. Tapping OK
 * encodes selectDatas into result extras with result code 2.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.UserNoLocAdapter;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserNoLockAC extends BaseActivity implements  MyItemClickListener {

    private Context context;
    private ShapeLoadingDialog shapeLoadingDialog;
    private UserNoLocAdapter userNoLocAdapter;
    /**
     * Raw device rows from the response, each with device_name, device_code and user_location_id.
     */
    private ArrayList<HashMap<String, Object>> listItem;
    /**
     * Raw room rows with location_name and id, used only to label devices in initData.
     */
    private ArrayList<HashMap<String, Object>> listRoomItem;
    /**
     * Joined rows the adapter shows; list positions index into this list.
     */
    private ArrayList<HashMap<String, Object>> result;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.user_num)
    TextView userNum;
    @BindView(R.id.user_all)
    CheckBox userAll;
    @BindView(R.id.titlebar)
    TextView titlebar;
    @BindView(R.id.lock_null_fa)
    LinearLayout lockNullFa;
    /**
     * On entry, the caller's chosen codes joined with "_"; rebuilt from selectDatas when OK is
     * tapped.
     */
    private String Lock_list_id;

    /**
     * Holds the same map objects as result, so remove by equals in onItemClick finds them.
     */
    private List<HashMap<String, Object>> selectDatas = new ArrayList<>();
    /**
     * Counter text; %s takes the selection count.
     */
    private String num = "已选%s";

    @Override
    protected int getLayout() {
        return R.layout.user_nolock_ac;
    }


    @Override
    protected void init() {
        context = this;
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // A missing extra becomes "", so the later length check and split never see null.
        Lock_list_id = bundle.getString("device_id");
        if (Lock_list_id == null) {
            Lock_list_id = "";
        }
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(this)
                .loadText("加载中...")
                .build();
    }


    @Override
    protected void unInit() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is asynchronous; result and userNoLocAdapter stay null until it answers,
        // which is why the listener below checks them.
        getlock();
        userAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (result == null || userNoLocAdapter == null) {
                    return;
                }
                // Checking copies every row into selectDatas and marks all in the adapter;
                // unchecking empties both.
                if (b) {
                    selectDatas.clear();
                    selectDatas.addAll(result);
                    userNoLocAdapter.updateAll();
                } else {
                    selectDatas.clear();
                    userNoLocAdapter.updateClear();

                }
                userNum.setText(String.format(num, selectDatas.size()));
            }
        });
    }

    @OnClick({R.id.tv_ok, R.id.img_back})
    public void lick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_ok:

                // Rebuilt from scratch. For codes A, B and names n1, n2 the loop gives "A_B_" and
                // ",n1,n2", and the trim below leaves "n1,n2".
                Lock_list_id = "";
                String tv_name = "";
                for (int i = 0; i < selectDatas.size(); i++) {
                    Lock_list_id = Lock_list_id + (selectDatas.get(i).get("device_code").toString()) + "_";
                    tv_name = tv_name + "," + selectDatas.get(i).get("device_name");
                    Log.v("1111111111", Lock_list_id + "----");
                }
                // With no selection tv_name is "", and substring(1) on it would throw.
                if (!tv_name.equals("")) {
                    tv_name = tv_name.substring(1, tv_name.length());
                }

                Intent intent=new Intent();
                intent.putExtra("Lock_list_id",Lock_list_id);
                intent.putExtra("num",selectDatas.size());
                intent.putExtra("tv_name",tv_name);
                // The caller receives Lock_list_id, the count as num and tv_name under result code
                // 2.
                setResult(2,intent);
                finish();
                break;
        }
    }

    private void getlock() {
        // userId, companyCode and the loginToken header come from inherited fields.
        Map map = new HashMap();
        map.put("userId", user_id);
        map.put("companyCode", enterprise_id);
        String LOCK_URL = String.format(NetField.ENTERPRISE, "device/queryCompanyUnderTheEquipmentNotOpenMode");
        OkHttpUtils
                .post()
                .params(map)
                .addHeader("loginToken",equipment_id)
                .url(LOCK_URL)
                .id(100)
                .build().execute(new MyStringCallback());
    }

    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int i) {
            // The loading dialog is cancelled on both the error and the success path.
            shapeLoadingDialog.cancel();
            e.printStackTrace();
            Log.v("锁，失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String s, int i) {
            shapeLoadingDialog.cancel();
            Log.v("锁，成功返回值=", s.toString());
            try {
                JSONObject object = new JSONObject(s);
                int retCode = object.getInt("retCode");
                String message = object.getString("message");
                // data is read before retCode is checked, so a reply lacking a data object goes
                // straight to the catch.
                JSONObject data = object.getJSONObject("data");
                if (retCode == 200) {
                    JSONArray deviceList = data.getJSONArray("deviceList");
                    JSONArray roomitem = data.getJSONArray("roomList");

                    // Rooms are rebuilt on each response, even when the array is empty.
                    listRoomItem = new ArrayList<>();
                    if (roomitem.length() > 0) {
                        for (int m = 0; m < roomitem.length(); m++) {
                            JSONObject roomobj = roomitem.getJSONObject(m);
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("location_name", roomobj.getString("location_name"));
                            map.put("id", roomobj.getLong("id"));
                            listRoomItem.add(map);
                        }

                    }
                    if (deviceList.length() > 0) {
                        listItem = new ArrayList<>();

                        for (int j = 0; j < deviceList.length(); j++) {
                            JSONObject obj = deviceList.getJSONObject(j);
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("device_name", obj.getString("device_name"));
                            map.put("device_code", obj.getString("device_code"));
                            map.put("user_location_id", obj.getLong("user_location_id"));
                            listItem.add(map);
                        }
                        // initData needs listRoomItem and listItem both filled, which holds only
                        // in this branch.
                        initData();
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        userNoLocAdapter = new UserNoLocAdapter(context, result);
                        recyclerView.setAdapter(userNoLocAdapter);
                        userNoLocAdapter.setOnItemClickListener(UserNoLockAC.this);
                        // Re-selects the caller's codes. "A_B_".split("_") gives [A, B] because
                        // split drops the trailing empty string, so the counter shows 2. Each code
                        // then adds the first row whose device_code matches.
                        if (Lock_list_id.length() > 0) {
                            userNoLocAdapter.update(Lock_list_id);
                            String[] connect = Lock_list_id.split("_");
                            userNum.setText(String.format(num, connect.length));
                            for (int k = 0; k < connect.length; k++) {
                                for (int i1 = 0; i1 < result.size(); i1++) {
                                    if ((result.get(i1).get("device_code").equals(connect[k]))) {
                                        selectDatas.add(result.get(i1));
                                        break;
                                    }
                                }
                            }
                        } else {
                            userNum.setText(String.format(num, 0));
                        }

                    } else {
                        recyclerView.setVisibility(View.GONE);
                        userNum.setVisibility(View.GONE);
                        userAll.setVisibility(View.GONE);
                        lockNullFa.setVisibility(View.VISIBLE);
                        tv_ok.setVisibility(View.GONE);
                    }
                } else if (retCode==500103){
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(context,offlineTime);
                }else {
                    Toast.makeText(context, message.toString(), Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(View view, int postion) {
        if (!UserNoLocAdapter.isSelected.get(postion)) {
            UserNoLocAdapter.isSelected.put(postion, true);
            userNoLocAdapter.notifyItemChanged(postion);
            selectDatas.add(result.get(postion));

        } else {
            UserNoLocAdapter.isSelected.put(postion, false);
            userNoLocAdapter.notifyItemChanged(postion);
            selectDatas.remove(result.get(postion));
        }
        userNoLocAdapter.notifyDataSetChanged();
        userNum.setText(String.format(num, selectDatas.size()));
    }

    /**
     * Joins rooms to devices when the room id equals the device's user_location_id, compared as
     * strings. Room id 5 and a device with user_location_id 5 give one row carrying the device
     * fields plus that room's location_name. A device with no matching room is dropped. Rows
     * follow room order, then device order.
     */
    private void initData() {
        int lockQuantity = listRoomItem.size();
        int LockQuantity = listItem.size();
        result = new ArrayList<>();

        for (int i = 0; i < lockQuantity; i++) {
            for (int j = 0; j < LockQuantity; j++) {
                if (listRoomItem.get(i).get("id").toString().equals(listItem.get(j).get("user_location_id").toString())) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("device_name", listItem.get(j).get("device_name"));
                    map.put("device_code", listItem.get(j).get("device_code"));
                    map.put("user_location_id", listItem.get(j).get("user_location_id"));
                    map.put("location_name", listRoomItem.get(i).get("location_name"));
                    result.add(map);
                }

            }

        }

    }
}
