/*
 * Shows the users who hold access to one lock as a list split into four tabs, and lets the user
 * open a person's details or add people. init reads the lock's code, type and name from the
 * launching intent, builds the tabs and the adapter, then posts a request whose callback hands the
 * JSON to Jsondata. Jsondata turns the reply into one string map per row in mAllDatas, reorders
 * administrators, and shows either every row or the subset for the selected tab. changeData and
 * setOther rebuild that subset into mDatas whenever the tab changes. A successful return from a
 * started screen clears both lists and repeats the request, so the rows are rebuilt from a fresh
 * reply.
 */
package com.example.dell.xiaoyu.ui.Activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.DeviceEquipmentAdmin;
import com.example.dell.xiaoyu.bean.LockData;
import com.example.dell.xiaoyu.bean.LockDeviceEquipmentGrantor;
import com.example.dell.xiaoyu.bean.LockExpired;
import com.example.dell.xiaoyu.bean.LockNotExpired;
import com.example.dell.xiaoyu.bean.LockRoot;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.personal.AmUserInformationAC;
import com.example.dell.xiaoyu.ui.adapter.UserManagerAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserManagerAC extends BaseActivity {
    /**
     * Every row built from the last reply, one map per person with keys such as click_id,
     * user_name, Itemtext, user_type and expired; Jsondata only appends, so the list must be
     * emptied before a reload.
     */
    private List<HashMap<String, String>> mAllDatas;
    /**
     * The rows of mAllDatas that match the selected tab; setOther only appends, so callers clear
     * it first.
     */
    private List<HashMap<String, String>> mDatas;
    @BindView(R.id.user_manager_back)
    ImageButton userManagerBack;
    @BindView(R.id.user_manager_tabs)
    TabLayout tablayout;
    @BindView(R.id.user_manager_recycler_view)
    RecyclerView recyclerView;
    private UserManagerAdapter adapter;

    private LinearLayoutManager mLayoutManager;
    private List<String> title;
    /**
     * The selected tab as a filter code: "0" for 全部, and "1", "2", "3" for the other three tabs in
     * order, as set by changeData; setOther compares it with each row's user_type.
     */
    private String type = "0";
    /**
     * code, lock_type and lock_name come from the intent extras in init and are only forwarded to
     * the add screens; lock_type also picks which add screen opens.
     */
    private String code;
    /**
     * These hold the last bean built while parsing; Jsondata overwrites them for each entry and on
     * each reload.
     */
    private LockNotExpired lockNotExpired;
    private LockExpired lockExpired;
    private DeviceEquipmentAdmin admin;
    private LockData lockData;
    private LockRoot lockRoot;
    private int lock_type;
    private String lock_name;
    /**
     * Filled from data.deviceEquipmentGrantor; it supplies row 0, and onItemClick compares its
     * user_id when master is 2, so it is only meaningful after a reply has been parsed.
     */
    private LockDeviceEquipmentGrantor lockDeviceEquipmentGrantor;
    @BindView(R.id.r_content)
    LinearLayout resultContent;
    @BindView(R.id.user_manager_null)
    LinearLayout userManagerNull;

    @Override
    protected void init() {
        mAllDatas = new ArrayList<>();
        mDatas = new ArrayList<>();
        title = new ArrayList<String>();


        // getExtras() must be non-null, so the screen has to be started with a bundle holding
        // code, lock_type and lock_name; a missing lock_type reads as 0, which later opens
        // UserManagerFamilyAddAC.
        code = getIntent().getExtras().getString("code");
        lock_type = getIntent().getExtras().getInt("lock_type");
        lock_name = getIntent().getExtras().getString("lock_name");


        // The text set on each tab here is what changeData compares later, so these labels and the
        // ones there must stay identical.
        tablayout.addTab(tablayout.newTab().setText("全部"));
        tablayout.addTab(tablayout.newTab().setText("无限制"));
        tablayout.addTab(tablayout.newTab().setText("经常"));
        tablayout.addTab(tablayout.newTab().setText("临时"));
        title.add("全部");
        title.add("无限制");
        title.add("经常");
        title.add("临时");
        // Gives each of the four tabs a custom view; the loop count must match the number of tabs
        // added above, or getTabAt returns null.
        for (int i = 0; i < 4; i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            tab.setCustomView(R.layout.tab_item);
            TextView tv_tab = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
            if (i == 0) {
                // applyDimension with COMPLEX_UNIT_PX returns the value unchanged, so the first
                // tab starts at 16sp, bold, in the tab colour, while the others start at 14sp;
                // after a switch updateTabView uses 18sp and 14sp instead.
                tv_tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16, getResources().getDisplayMetrics()));
                tv_tab.setTextColor(getResources().getColor(R.color.tabtext));
                tv_tab.getPaint().setFakeBoldText(true);
            } else {
                tv_tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 14, getResources().getDisplayMetrics()));
            }
            tv_tab.setText(title.get(i));
        }

        // Selecting a tab restyles it and rebuilds the visible list; unselecting only restyles,
        // and reselecting the current tab does nothing, so the list is not refiltered.
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabView(tab, true);
                changeData(tab);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        adapter = new UserManagerAdapter(this);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        // Clicking a row opens that person's detail screen with values from the row's map copied
        // into a bundle; request code 1 means a successful return reloads the list through
        // onActivityResult.
        adapter.setOnItemClickLitener(new UserManagerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(HashMap<String, String> map) {
                Intent intent = new Intent(UserManagerAC.this, AmUserInformationAC.class);
                Bundle bundle = new Bundle();
                bundle.putString("click_id", map.get("click_id"));
                // The flag is inverted on the way out: a row stored with expired "0" sends expired
                // 1, and "1" sends 0. Jsondata sets expired on every row it builds, so the lookup
                // has a value for those rows.
                if (map.get("expired").equals("0")) {
                    bundle.putInt("expired", 1);
                } else {
                    bundle.putInt("expired", 0);
                }

                bundle.putString("user_name", map.get("user_name"));
                bundle.putString("mobile_phone", map.get("mobile_phone"));
                bundle.putString("user_img", map.get("user_img"));
                // lockNum is parsed back to an int and passed under the key "lock_name"; rows
                // without lockNum, such as row 0 when master is 1 or the added main administrator
                // row, skip it.
                if (map.get("lockNum") != null) {
                    bundle.putInt("lock_name", Integer.parseInt(map.get("lockNum")));
                }
                if (map.get("departmentName") != null) {
                    bundle.putString("department_name", map.get("departmentName"));
                }
                // Both flags are only set when master is 2: isAdmin when the clicked row's id
                // matches the grantor's user_id, and isOtherManager when the row's label is "管理员".
                if (master == 2) {
                    if (map.get("click_id").equals(lockDeviceEquipmentGrantor.getUser_id())) {
                        bundle.putBoolean("isAdmin", true);
                    }
                }
                if (master == 2) {
                    if (map.get("Itemtext").equals("管理员")) {
                        bundle.putBoolean("isOtherManager", true);
                    }
                }
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });
        // First load; the reply arrives later in MyStringCallback, and nothing is shown until
        // then.
        GetLockInformation(user_id, lock_id);
    }


    /**
     * Posts userId and deviceCode as form fields to user/listDeviceEquipmentGrantor on the host
     * formatted into NetField.TESTSERVICES, sending equipment_id as the loginToken header; request
     * id 100 comes back as the callback's id argument. Nothing is returned here, and all results
     * are handled in MyStringCallback.
     */
    private void GetLockInformation(String userId, String lockid) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("deviceCode", lockid);
        String url = String.format(NetField.TESTSERVICES, "user/listDeviceEquipmentGrantor?");
        OkHttpUtils.post().params(params).addHeader("loginToken", equipment_id).url(url)
                .id(100).build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());


    }

    /**
     * Routes the reply by retCode: 500103 hands data.offlineTime to Offline.LoginOffline, 200
     * passes the whole raw string to Jsondata, and any other code shows the server's message.
     * Parse errors are only printed.
     */
    private class MyStringCallback extends StringCallback {


        @Override
        public void onError(Call call, Exception e, int id) {
            // On a network or HTTP failure the screen logs and shows a toast; the lists and views
            // keep their previous content.
            Log.v("获取锁信息失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(UserManagerAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取锁信息成功返回值", response.toString() + "++++" + id);
            try {
                JSONObject json = new JSONObject(response);
                int retCode = json.getInt("retCode");
                String message = json.getString("message");
                // data is read before branching because the 500103 case needs its offlineTime.
                JSONObject jsonObject = json.getJSONObject("data");
                if (retCode == 500103) {
                    String time = jsonObject.getString("offlineTime");
                    Offline.LoginOffline(UserManagerAC.this, time);
                } else if (retCode == 200) {
                    // Jsondata gets the raw string and parses it again rather than reusing json.
                    Jsondata(response);
                } else {
                    Toast.makeText(UserManagerAC.this, message.toString(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Parses a reply into notExpired, expired, grantor and admin beans, flattens them into string
     * maps in mAllDatas, and then refreshes the view for the current tab. The views are only
     * touched at the end, so any exception is printed and leaves the screen as it was.
     */
    public void Jsondata(String json) {

        lockRoot = new LockRoot();
        lockData = new LockData();
        try {
            JSONObject j = new JSONObject(json);
            lockRoot.setMessage(j.getString("message"));
            lockRoot.setRetCode(j.getInt("retCode"));
            if (lockRoot.getRetCode() == 200) {
                JSONObject jsonObject = j.getJSONObject("data");
                JSONArray notExpired = jsonObject.getJSONArray("notExpired");
                ArrayList<LockNotExpired> mLockNotExpireds = new ArrayList<>();
                // Each notExpired entry must have with_grants, user_type, user_id, user_name,
                // end_time, begin_time, weekly_setup, user_head_img, mobile_phone and
                // assigner_name; one missing key throws and ends the whole parse. lock_num,
                // unlock_required and department_name are optional here.
                for (int i = 0; i < notExpired.length(); i++) {
                    lockNotExpired = new LockNotExpired();
                    JSONObject object = notExpired.getJSONObject(i);
                    lockNotExpired.setWith_grants(object.getInt("with_grants"));
                    lockNotExpired.setUser_type(object.getInt("user_type"));
                    lockNotExpired.setUser_id(object.getString("user_id"));
                    lockNotExpired.setUser_name(object.getString("user_name"));
                    lockNotExpired.setEnd_time(object.getString("end_time"));
                    lockNotExpired.setBegin_time(object.getString("begin_time"));
                    lockNotExpired.setWeekly_setup(object.getInt("weekly_setup"));
                    lockNotExpired.setUser_head_img(object.getString("user_head_img"));
                    lockNotExpired.setMobile_phone(object.getString("mobile_phone"));
                    lockNotExpired.setAssigner_name(object.getString("assigner_name"));
                    if (object.has("lock_num")) {
                        lockNotExpired.setLockNum(object.getInt("lock_num"));
                    }
                    // Display name rule used for every person in the reply: a non-empty
                    // department_true_name wins, otherwise true_name; user_name is set again only
                    // when department_true_name is absent. Example: department_true_name "" and
                    // true_name "X" gives "X".
                    if (object.has("department_true_name")) {
                        if (!TextUtils.isEmpty(object.getString("department_true_name"))) {
                            lockNotExpired.setTrue_name(object.getString("department_true_name"));
                        } else {
                            lockNotExpired.setTrue_name(object.getString("true_name"));
                        }

                    } else {
                        lockNotExpired.setUser_name(object.getString("user_name"));

                        lockNotExpired.setTrue_name(object.getString("true_name"));
                    }
                    if (object.has("unlock_required")) {
                        lockNotExpired.setUnlock_required(object.getInt("unlock_required"));
                    }
                    if (object.has("department_name")) {
                        lockNotExpired.setDepartment_name(object.getString("department_name"));
                    }

                    mLockNotExpireds.add(lockNotExpired);
                }
                lockData.setNotExpired(mLockNotExpireds);

                lockData.setAmount(jsonObject.getInt("amount"));
                {
                    // deviceEquipmentGrantor is required and feeds row 0; its user_id, true_name
                    // and user_head_img must be present, while the schedule fields are read only
                    // when present.
                    JSONObject object = jsonObject.getJSONObject("deviceEquipmentGrantor");
                    lockDeviceEquipmentGrantor = new LockDeviceEquipmentGrantor();
                    lockDeviceEquipmentGrantor.setUser_id(object.getString("user_id"));
                    lockDeviceEquipmentGrantor.setTrue_name(object.getString("true_name"));
                    lockDeviceEquipmentGrantor.setUser_head_img(object.getString("user_head_img"));

                    if (object.has("department_true_name")) {
                        if (!TextUtils.isEmpty(object.getString("department_true_name"))) {
                            lockDeviceEquipmentGrantor.setTrue_name(object.getString("department_true_name"));
                        } else {
                            lockDeviceEquipmentGrantor.setTrue_name(object.getString("true_name"));
                        }

                    } else {
                        lockDeviceEquipmentGrantor.setUser_name(object.getString("user_name"));

                        lockDeviceEquipmentGrantor.setTrue_name(object.getString("true_name"));
                    }
                    if (object.has("unlock_required")) {
                        lockDeviceEquipmentGrantor.setUnlock_required(object.getInt("unlock_required"));
                    }
                    if (object.has("department_name")) {
                        lockDeviceEquipmentGrantor.setDepartment_name(object.getString("department_name"));
                    }
                    if (object.has("user_type")) {
                        lockDeviceEquipmentGrantor.setUser_type(object.getInt("user_type"));
                    }
                    if (object.has("weekly_setup")) {
                        lockDeviceEquipmentGrantor.setWeekly_setup(object.getInt("weekly_setup"));
                    }
                    if (object.has("begin_time")) {
                        lockDeviceEquipmentGrantor.setBegin_time(object.getString("begin_time"));
                    }
                    if (object.has("end_time")) {
                        lockDeviceEquipmentGrantor.setEnd_time(object.getString("end_time"));
                    }
                    if (object.has("lock_num")) {
                        lockDeviceEquipmentGrantor.setLock_num(object.getInt("lock_num"));
                    }

                }
                JSONArray expired = jsonObject.getJSONArray("expired");
                ArrayList<LockExpired> mLockExpireds = new ArrayList<>();
                // Same layout as notExpired, except that lock_num is required here.
                for (int i = 0; i < expired.length(); i++) {
                    lockExpired = new LockExpired();
                    JSONObject object = expired.getJSONObject(i);
                    lockExpired.setWith_grants(object.getInt("with_grants"));
                    lockExpired.setUser_type(object.getInt("user_type"));
                    lockExpired.setUser_id(object.getString("user_id"));
                    lockExpired.setUser_name(object.getString("user_name"));
                    lockExpired.setEnd_time(object.getString("end_time"));
                    lockExpired.setBegin_time(object.getString("begin_time"));
                    lockExpired.setWeekly_setup(object.getInt("weekly_setup"));
                    lockExpired.setUser_head_img(object.getString("user_head_img"));
                    lockExpired.setMobile_phone(object.getString("mobile_phone"));
                    lockExpired.setAssigner_name(object.getString("assigner_name"));
                    lockExpired.setLockNum(object.getInt("lock_num"));
                    if (object.has("department_true_name")) {
                        if (!TextUtils.isEmpty(object.getString("department_true_name"))) {
                            lockExpired.setTrue_name(object.getString("department_true_name"));
                        } else {
                            lockExpired.setTrue_name(object.getString("true_name"));
                        }

                    } else {
                        lockExpired.setUser_name(object.getString("user_name"));

                        lockExpired.setTrue_name(object.getString("true_name"));
                    }
                    if (object.has("unlock_required")) {
                        lockExpired.setUnlock_required(object.getInt("unlock_required"));
                    }
                    if (object.has("department_name")) {
                        lockExpired.setDepartment_name(object.getString("department_name"));
                    }
                    mLockExpireds.add(lockExpired);
                }
                lockData.setExpired(mLockExpireds);
                // master describes the current user's role: row 0 is labelled "主管理员" for 1, "管理员"
                // for 2 and "成员" for 3, and only 2 makes the parse read deviceEquipmentAdmin.
                master = j.getJSONObject("data").getInt("master");
                if (master == 2) {
                    JSONObject object = jsonObject.getJSONObject("deviceEquipmentAdmin");
                    admin = new DeviceEquipmentAdmin();
                    admin.setUser_id(object.getString("user_id"));
                    admin.setUser_head_img(object.getString("user_head_img"));

                    if (object.has("department_true_name")) {
                        if (!TextUtils.isEmpty(object.getString("department_true_name"))) {
                            admin.setTrue_name(object.getString("department_true_name"));
                        } else {
                            admin.setTrue_name(object.getString("true_name"));
                        }

                    } else {
                        admin.setUser_name(object.getString("user_name"));

                        admin.setTrue_name(object.getString("true_name"));
                    }
                    if (object.has("unlock_required")) {
                        admin.setUnlock_required(object.getInt("unlock_required"));
                    }
                    if (object.has("department_name")) {
                        admin.setDepartment_name(object.getString("department_name"));
                    }
                    if (object.has("user_type")) {
                        admin.setUser_type(object.getInt("user_type"));
                    }
                    if (object.has("weekly_setup")) {
                        admin.setWeekly_setup(object.getInt("weekly_setup"));
                    }
                    if (object.has("begin_time")) {
                        admin.setBegin_time(object.getString("begin_time"));
                    }
                    if (object.has("end_time")) {
                        admin.setEnd_time(object.getString("end_time"));
                    }
                    if (object.has("lock_num")) {
                        admin.setLock_num(object.getInt("lock_num"));
                    }
                }
                // Cursors into the notExpired and expired lists, advanced as rows are taken from
                // them. The row index picks the source: amount 5 with two notExpired entries gives
                // i=0 the current user, i=1 and 2 notExpired[0] and [1], and i=3 and 4 expired[0]
                // and [1]; amount comes from the server and sets the row count.
                int notExpiredPo = 0, expiredPo = 0;

                // Entry 0 is the current user, then the not-expired users, then the expired ones
                for (int i = 0; i < lockData.getAmount(); i++) {
                    HashMap<String, String> map = new HashMap<>();
                    if (i == 0) {
                        // Row 0 uses the session's user_id and user_phone but the grantor's name,
                        // picture and department.
                        map.put("click_id", user_id);
                        map.put("mobile_phone", user_phone);
                        map.put("user_name", lockDeviceEquipmentGrantor.getTrue_name());
                        map.put("user_img", lockDeviceEquipmentGrantor.getUser_head_img());
                        // Only roles 2 and 3 get user_type and schedule keys; for master 1, row 0
                        // has no user_type, so setOther shows it only on the "1" tab.
                        if (master == 1) {
                            map.put("Itemtext", "主管理员");
                        } else if (master == 2) {
                            map.put("Itemtext", "管理员");
                            map.put("user_type", String.valueOf(lockDeviceEquipmentGrantor.getUser_type()));
                            map.put("weekly_setup", String.valueOf(lockDeviceEquipmentGrantor.getWeekly_setup()));
                            map.put("begin_time", lockDeviceEquipmentGrantor.getBegin_time());
                            map.put("end_time", lockDeviceEquipmentGrantor.getEnd_time());
                            map.put("lockNum", String.valueOf(lockDeviceEquipmentGrantor.getLock_num()));
                        } else if (master == 3) {
                            map.put("Itemtext", "成员");
                            map.put("user_type", String.valueOf(lockDeviceEquipmentGrantor.getUser_type()));
                            map.put("weekly_setup", String.valueOf(lockDeviceEquipmentGrantor.getWeekly_setup()));
                            map.put("begin_time", lockDeviceEquipmentGrantor.getBegin_time());
                            map.put("end_time", lockDeviceEquipmentGrantor.getEnd_time());
                            map.put("lockNum", String.valueOf(lockDeviceEquipmentGrantor.getLock_num()));
                        }
                        map.put("departmentName", lockDeviceEquipmentGrantor.getDepartment_name());
                        map.put("expired", "0");
                    } else if (i < lockData.getNotExpired().size() + 1) {
                        map.put("click_id", lockData.getNotExpired().get(notExpiredPo).getUser_id());
                        map.put("mobile_phone", lockData.getNotExpired().get(notExpiredPo).getMobile_phone());
                        map.put("user_name", lockData.getNotExpired().get(notExpiredPo).getTrue_name());
                        map.put("user_img", lockData.getNotExpired().get(notExpiredPo).getUser_head_img());
                        // with_grants 0 labels the row "成员" and 1 labels it "管理员"; any other value
                        // leaves Itemtext unset.
                        if (lockData.getNotExpired().get(notExpiredPo).getWith_grants() == 0) {
                            map.put("Itemtext", "成员");
                        } else if (lockData.getNotExpired().get(notExpiredPo).getWith_grants() == 1) {
                            map.put("Itemtext", "管理员");
                        }
                        map.put("departmentName", lockData.getNotExpired().get(notExpiredPo).getDepartment_name());
                        map.put("user_type", String.valueOf(lockData.getNotExpired().get(notExpiredPo).getUser_type()));
                        map.put("weekly_setup", String.valueOf(lockData.getNotExpired().get(notExpiredPo).getWeekly_setup()));
                        map.put("begin_time", lockData.getNotExpired().get(notExpiredPo).getBegin_time());
                        map.put("end_time", lockData.getNotExpired().get(notExpiredPo).getEnd_time());
                        map.put("lockNum", String.valueOf(lockData.getNotExpired().get(notExpiredPo).getLockNum()));
                        notExpiredPo++;
                        map.put("expired", "0");
                    } else {
                        map.put("click_id", lockData.getExpired().get(expiredPo).getUser_id());
                        map.put("mobile_phone", lockData.getExpired().get(expiredPo).getMobile_phone());
                        map.put("user_name", lockData.getExpired().get(expiredPo).getTrue_name());
                        map.put("user_img", lockData.getExpired().get(expiredPo).getUser_head_img());
                        if (lockData.getExpired().get(expiredPo).getWith_grants() == 0) {
                            map.put("Itemtext", "成员");
                        } else if (lockData.getExpired().get(expiredPo).getWith_grants() == 1) {
                            map.put("Itemtext", "管理员");
                        }
                        map.put("departmentName", lockData.getExpired().get(expiredPo).getDepartment_name());
                        map.put("user_type", String.valueOf(lockData.getExpired().get(expiredPo).getUser_type()));
                        map.put("weekly_setup", String.valueOf(lockData.getExpired().get(expiredPo).getWeekly_setup()));
                        map.put("begin_time", lockData.getExpired().get(expiredPo).getBegin_time());
                        map.put("end_time", lockData.getExpired().get(expiredPo).getEnd_time());
                        map.put("lockNum", String.valueOf(lockData.getExpired().get(expiredPo).getLockNum()));
                        expiredPo++;
                        map.put("expired", "1");
                    }
                    mAllDatas.add(map);
                }

                // The admin row is placed first and carries the current user's phone number; it
                // has no user_type, so on the filtered tabs it appears only under "1".
                if (admin != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("click_id", admin.getUser_id());
                    map.put("mobile_phone", user_phone);
                    map.put("user_name", admin.getTrue_name());
                    map.put("user_img", admin.getUser_head_img());
                    map.put("Itemtext", "主管理员");
                    map.put("departmentName", admin.getDepartment_name());
                    map.put("expired", "0");
                    mAllDatas.add(0, map);
                }
                // Move all administrators directly behind the first entry
                if (master != 3) {
                    ArrayList<HashMap<String, String>> maps = new ArrayList<>();
                    // Scans from the end so that removals do not shift indexes not yet visited,
                    // which also reverses the administrators' order. Example: [A 主管理员, B 管理员, C
                    // 成员, D 管理员] collects [D, B] and becomes [A, D, B, C]. With master 2, row 0 is
                    // itself "管理员", so it moves behind the admin row.
                    for (int i = mAllDatas.size() - 1; i >= 0; i--) {
                        if (mAllDatas.get(i).get("Itemtext").toString().equals("管理员")) {
                            maps.add(mAllDatas.get(i));
                            mAllDatas.remove(i);
                        }
                    }
                    if (maps.size() > 0) {
                        mAllDatas.addAll(1, maps);
                    }
                }

                // On the 全部 tab every row is shown, with the empty layout when there are none; on
                // another tab, as after a reload, the current filter is reapplied through
                // setOther.
                if (type == "0") {
                    if (mAllDatas.size() > 0) {
                        adapter.setData(mAllDatas);
                        resultContent.setVisibility(View.VISIBLE);
                        userManagerNull.setVisibility(View.GONE);
                    } else {
                        resultContent.setVisibility(View.GONE);
                        userManagerNull.setVisibility(View.VISIBLE);
                    }
                } else {
                    setOther();
                }

            } else {
                // Reached only when this method is called with a non-200 reply; MyStringCallback
                // sends only code 200 here.
                Toast.makeText(this, lockRoot.getMessage().toString(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends to mDatas every row of mAllDatas whose user_type equals type; tab "1" also takes
     * user_type "11" and rows with no user_type at all. Example: rows with user_type "1", "11",
     * "2" and one without give three rows for type "1" and one for type "2".
     */
    private void setOther() {
        for (HashMap<String, String> map : mAllDatas) {
            if (map.get("user_type") != null) {
                if (map.get("user_type").equals(type)) {
                    mDatas.add(map);
                }
                if (type.equals("1")) {
                    if (map.get("user_type").equals("11")) {
                        mDatas.add(map);
                    }
                }
            } else {
                if (type.equals("1")) {
                    mDatas.add(map);
                }
            }
        }
        // Shows the filtered list, or the empty layout when no row matched.
        if (mDatas.size() > 0) {
            adapter.setData(mDatas);
            resultContent.setVisibility(View.VISIBLE);
            userManagerNull.setVisibility(View.GONE);
        } else {
            resultContent.setVisibility(View.GONE);
            userManagerNull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restyles a tab's custom view: selected tabs become 18sp, bold and in the tab colour; others
     * become 14sp, grey_66 and not bold. It relies on the custom view set in init.
     */
    private void updateTabView(TabLayout.Tab tab, boolean isSelected) {
        TextView tv_tab = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
        if (isSelected) {
            tv_tab.setTextSize(18);
            tv_tab.setTextColor(getResources().getColor(R.color.tabtext));
            tv_tab.getPaint().setFakeBoldText(true);
        } else {
            tv_tab.setTextSize(14);
            tv_tab.setTextColor(getResources().getColor(R.color.grey_66));
            tv_tab.getPaint().setFakeBoldText(false);
        }
    }


    /**
     * Empties mDatas, maps the tab's label to a type code and refilters; the labels must match the
     * text set on the tabs in init.
     */
    private void changeData(TabLayout.Tab itemCheck) {
        if (mDatas.size() > 0) {
            mDatas.clear();
        }

        if (itemCheck.getText().equals("无限制")) {
            type = "1";
            setOther();

        } else if (itemCheck.getText().equals("经常")) {
            type = "2";
            setOther();

        } else if (itemCheck.getText().equals("临时")) {
            type = "3";
            setOther();
        } else {
            // Showing all rows resets type to "0".
            type = "0";
            // Unlike the filtered tabs, this branch shows the list layout without checking whether
            // mAllDatas has rows.
            adapter.setData(mAllDatas);
            resultContent.setVisibility(View.VISIBLE);
            userManagerNull.setVisibility(View.GONE);
        }


    }

    @Override
    protected int getLayout() {
        return R.layout.activity_user_manager;
    }

    @Override
    protected void unInit() {

    }

    /**
     * Back closes the screen. Add opens one of two screens by lock_type, 1 picking
     * UserManagerAddAC and any other value UserManagerFamilyAddAC; both get the lock fields and
     * the full row list, and both use request code 1.
     */
    @OnClick({R.id.user_manager_back, R.id.user_manager_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_manager_back:
                finish();
                break;
            case R.id.user_manager_add:
                if (lock_type == 1) {
                    Intent intent = new Intent(this, UserManagerAddAC.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("deviceCode", lock_id);
                    bundle.putString("lock_name", lock_name);
                    bundle.putString("code", code);
                    intent.putExtras(bundle);
                    // mAllDatas is an ArrayList of HashMaps, so the cast holds and the rows travel
                    // as the "users" extra.
                    intent.putExtra("users", (Serializable) mAllDatas);
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(this, UserManagerFamilyAddAC.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("deviceCode", lock_id);
                    bundle.putString("lock_name", lock_name);
                    bundle.putString("code", code);
                    intent.putExtras(bundle);
                    intent.putExtra("users", (Serializable) mAllDatas);
                    startActivityForResult(intent, 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Any RESULT_OK, whatever the requestCode, empties both lists and reloads. Clearing first
     * matters because Jsondata and setOther append, so a reload would otherwise duplicate every
     * row. The selected tab stays as it was, and Jsondata reapplies its type.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (mAllDatas.size() > 0) {
                mAllDatas.clear();
            }
            if (mDatas.size() > 0) {
                mDatas.clear();
            }
            GetLockInformation(user_id, lock_id);

        }
    }
}
