/*
 * Lists the members of the current company and returns the ones the user ticks. GetUserList posts
 * the company code, and MyStringCallback turns each returned user into a row map with the keys
 * "tv_name", "user_img" and "lick_id". Selection state lives in the adapter's static isSelected
 * map, indexed by list position. The select-all box, a row tap and the OK button all read or
 * change that same map. selectedCount rescans it each time the "已选%s" counter is refreshed.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.content.Intent;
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

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.SelectUserAdapter;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择成员: picks members of the current company and returns, with result code 2, their ids
 * joined by "_" ("user_list_id"), the count ("num") and the names joined by "," ("tv_name").
 */
public class SelectUserAC extends BaseActivity implements MyItemClickListener {
    ImageView img_back;
    TextView tv_ok;
    TextView titlebar;
    RecyclerView recylerview;
    TextView userNum;
    CheckBox userAll;
    LinearLayout lockNullFa;

    /**
     * Row maps in server order; a row's index here is the same key used in
     * SelectUserAdapter.isSelected.
     */
    private ArrayList<HashMap<String, Object>> listItem = new ArrayList<>();
    private SelectUserAdapter adapter;
    /**
     * Format for the selection counter; for example, 3 selected renders as "已选3".
     */
    private String num = "已选%s";

    @Override
    protected int getLayout() {
        return R.layout.user_nolock_ac;
    }

    @Override
    protected void init() {
        titlebar.setText("选择成员");
        userNum.setText(String.format(num, 0));
        // The box can be toggled before the reply arrives, when adapter is still null; that is why
        // the listener returns early then. Checking calls updateAll and unchecking calls
        // updateClear; the counter is then recounted from isSelected rather than assumed to be all
        // or none.
        userAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (adapter == null) {
                    return;
                }
                if (b) {
                    adapter.updateAll();
                } else {
                    adapter.updateClear();
                }
                userNum.setText(String.format(num, selectedCount()));
            }
        });
        // Runs once per screen and appends to listItem, so the list is filled only by this single
        // request.
        GetUserList();
    }

    @Override
    protected void unInit() {

    }

    public void lick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Ids are each followed by "_", so the list ends with one, while names are separated
            // by "," with none before the first. For example, selecting rows with ids 7 and 9
            // named A and B gives "7_9_", "A,B" and num 2. Selecting nothing gives "", "" and 0.
            case R.id.tv_ok:
                StringBuilder ids = new StringBuilder();
                StringBuilder names = new StringBuilder();
                for (int i = 0; i < listItem.size(); i++) {
                    if (SelectUserAdapter.isSelected.get(i)) {
                        ids.append(listItem.get(i).get("lick_id")).append("_");
                        names.append(names.length() == 0 ? "" : ",").append(listItem.get(i).get("tv_name"));
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("user_list_id", ids.toString());
                intent.putExtra("num", selectedCount());
                intent.putExtra("tv_name", names.toString());
                setResult(2, intent);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Flips the stored flag for the tapped row. The payload "1" asks RecyclerView for a
        // partial rebind of that row instead of a full one.
        SelectUserAdapter.isSelected.put(position, !SelectUserAdapter.isSelected.get(position));
        adapter.notifyItemChanged(position, "1");
        userNum.setText(String.format(num, selectedCount()));
    }

    /**
     * Walks every row rather than keeping a running total, so the count stays right after
     * select-all, clear or single taps.
     */
    private int selectedCount() {
        int count = 0;
        for (int i = 0; i < listItem.size(); i++) {
            if (SelectUserAdapter.isSelected.get(i)) {
                count++;
            }
        }
        return count;
    }

    private void GetUserList() {
        Map<String, String> params = new HashMap<>();
        params.put("companyCode", enterprise_id);
        // NetField.ENTERPRISE is a format string; the endpoint path is substituted into its %s.
        String url = String.format(NetField.ENTERPRISE, "department/departmentUser?");
        // The login token inherited from BaseActivity goes in the "loginToken" header. The reply
        // is handled on MyStringCallback.
        OkHttpUtils.post().params(params).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Toast.makeText(SelectUserAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("企业人员，成功返回值=", response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                int retCode = jsonObject.getInt("retCode");
                // data is read before retCode is checked, so a reply lacking a "data" object goes
                // straight to the catch and shows no message.
                JSONObject data = jsonObject.getJSONObject("data");
                if (retCode == 200) {
                    JSONArray code = data.getJSONArray("code");
                    for (int i = 0; i < code.length(); i++) {
                        JSONObject user = code.getJSONObject(i);
                        HashMap<String, Object> map = new HashMap<>();
                        // Prefers the department-specific name and falls back to "true_name" when
                        // the user has none.
                        map.put("tv_name", user.has("department_true_name") ? user.getString("department_true_name") : user.getString("true_name"));
                        map.put("user_img", user.getString("user_head_img"));
                        map.put("lick_id", user.getString("user_id"));
                        listItem.add(map);
                    }
                    // The adapter is created only when there are rows. With none, the list,
                    // counter, select-all box and OK button are hidden and the empty placeholder
                    // is shown instead.
                    if (listItem.size() > 0) {
                        recylerview.setLayoutManager(new LinearLayoutManager(SelectUserAC.this));
                        adapter = new SelectUserAdapter(SelectUserAC.this, listItem, new ArrayList(), new ArrayList(), 0);
                        adapter.setOnItemClickListener(SelectUserAC.this);
                        recylerview.setAdapter(adapter);
                    } else {
                        recylerview.setVisibility(View.GONE);
                        userNum.setVisibility(View.GONE);
                        userAll.setVisibility(View.GONE);
                        tv_ok.setVisibility(View.GONE);
                        lockNullFa.setVisibility(View.VISIBLE);
                    }
                } else if (retCode == 500103) {
                    // Code 500103 means the session is offline; Offline.LoginOffline receives the
                    // server's "offlineTime".
                    Offline.LoginOffline(SelectUserAC.this, data.getString("offlineTime"));
                } else {
                    Toast.makeText(SelectUserAC.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
