/*
 * Shows the locks linked to one enterprise member and lets the user open a lock's details.
 * onCreate reads the member id, name and role from the intent extras and calls GetDevice, which
 * posts the request. MyStringCallback parses the JSON reply into LoginDeviceList objects kept in
 * loginData, then initdata turns them into map rows for DeviceAapter, or shows the empty view when
 * there are none. Tapping a row opens LockInformationAC for a result. An OK result fetches the
 * list again and sets hasUpdate, so both back paths then return RESULT_OK to the caller.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.LoginBen;
import com.example.dell.xiaoyu.bean.LoginData;
import com.example.dell.xiaoyu.bean.LoginDeviceList;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.personal.LockInformationAC;
import com.example.dell.xiaoyu.ui.adapter.DeviceAapter;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmployeeLockAC extends BaseActivity implements MyItemClickListener {

    /**
     * lick_id is the member id, sent as memberId and passed on to the detail screen as click_id;
     * name decides the master flag in GetDevice.
     */
    private String lick_id,name;
    private Context context;
    @BindView(R.id.my_recycler_view)
    RecyclerView my_recycler_view;

    @BindView(R.id.ly_null_device)
    LinearLayout lyNullDevice;

    /**
     * The rows that onItemClick indexes by adapter position. The field is static, so every
     * instance shares it, and initdata replaces it on each successful load.
     */
    private static ArrayList<HashMap<String, Object>> listItem;
    private DeviceAapter deviceAapter;
    /**
     * Set once any detail screen returns RESULT_OK; the back button and back key then report
     * RESULT_OK so the caller can refresh.
     */
    private boolean hasUpdate=false;
    public LoginData loginData;
    public LoginDeviceList loginDeviceList;

    /**
     * Not used here, only forwarded unchanged to LockInformationAC.
     */
    private int role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        lick_id = bundle.getString("lick_id");
        name = bundle.getString("name");
        listItem = new ArrayList<>();
        role=bundle.getInt("role");
        // The first load starts here; the rows appear only when the asynchronous response arrives.
        GetDevice();
    }

    @Override
    protected void init() {
        context=this;
    }

    @Override
    protected int getLayout() {
        return R.layout.employee_lock_ac;
    }

    @Override
    protected void unInit() {

    }

    private void GetDevice() {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", lick_id);
        params.put("companyCode",enterprise_id);
        // The master flag is "1" only when the passed name equals the super-administrator label;
        // any other name sends "0".
        if(name.equals("超级管理员")){
            params.put("master","1");
        }
        else{
            params.put("master","0");
        }
        // NetField.ENTERPRISE is a format string whose placeholder takes the endpoint path.
        String url =String.format(NetField.ENTERPRISE,"device/findDeviceEquipmentMember?");
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken",equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    @OnClick(R.id.employee_lock_back)
    public void onViewClicked() {
        if(hasUpdate)
            setResult(RESULT_OK);
        finish();
    }

    //点击返回时执行
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back is handled like the back button. Only the back key returns true; other key events
        // reach the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if(hasUpdate)
                    setResult(RESULT_OK);
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(View v, int pos) {
        Intent intent = new Intent(this, LockInformationAC.class);
        Bundle bundle = new Bundle();
        bundle.putString("lock_name", listItem.get(pos).get("ItemTitle").toString());
        // The device code goes into the inherited lock_id field, not into the bundle.
        lock_id=listItem.get(pos).get("device_code").toString();
        // reg_type was stored as an Integer, so it is read back through its text; a stored 2
        // becomes "2" and then 2.
        bundle.putInt("lock_type", Integer.parseInt(listItem.get(pos).get("reg_type").toString()));
        bundle.putBoolean("isFromEmployee",true);
        bundle.putInt("role",role);
        bundle.putString("click_id",lick_id);
        bundle.putString("code",listItem.get(pos).get("company_code").toString());
        intent.putExtras(bundle);
        // Request code 1, but onActivityResult checks only the result code.
        startActivityForResult(intent,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen that returns RESULT_OK triggers a full reload, which rebuilds the list and
        // the adapter.
        if(resultCode==RESULT_OK){
            GetDevice();
            hasUpdate=true;
        }

    }

    /**
     * Builds a fresh list rather than clearing the old one, so an adapter built earlier keeps its
     * own rows until the new adapter replaces it.
     */
    private void initdata() {
        listItem = new ArrayList<>();
        for (int i = 0; i < loginData.getDeviceList().size(); i++) {
            HashMap<String, Object> listItems = new HashMap<String, Object>();
            listItems.put("ItemTitle", loginData.getDeviceList().get(i).getDevice_name());
            // The three image resources are the same for every row; only the text fields come from
            // the device.
            listItems.put("ItemImage", R.mipmap.lock_off);
            listItems.put("logo", R.mipmap.qy_logo);
            listItems.put("re_devide_bag", R.mipmap.yes_work_back);
            listItems.put("device_code", loginData.getDeviceList().get(i).getDevice_code());
            listItems.put("firmware_type", loginData.getDeviceList().get(i).getFirmware_type());
            listItems.put("reg_type", loginData.getDeviceList().get(i).getReg_type());
            listItems.put("location_name", loginData.getDeviceList().get(i).getLocation_name());
            listItems.put("company_code", loginData.getDeviceList().get(i).getCompany_code());
            listItems.put("model_name", loginData.getDeviceList().get(i).getDevice_model());
            listItems.put("url", loginData.getDeviceList().get(i).getUrl());
            listItem.add(listItems);
        }
        // With zero devices the adapter is not created or updated, and only the empty view shows.
        if (listItem.size()>0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            my_recycler_view.setLayoutManager(layoutManager);
            my_recycler_view.setHasFixedSize(true);
            deviceAapter = new DeviceAapter(context, listItem);
            deviceAapter.setOnItemClickListener(this);
            my_recycler_view.setAdapter(deviceAapter);
            lyNullDevice.setVisibility(View.GONE);
            my_recycler_view.setVisibility(View.VISIBLE);
        } else {
            lyNullDevice.setVisibility(View.VISIBLE);
            my_recycler_view.setVisibility(View.GONE);
        }


    }

    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            // A failed request changes nothing on screen except the toast; the last list stays as
            // it was.
            e.printStackTrace();
            Log.v("获取全部设备列表失败", call.toString() + "++++" + e.toString());
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取个全部设备列表成功", response.toString());
            LoginBen loginBen = new LoginBen();
            loginData = new LoginData();
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(response);
                loginBen.setMessage(jsonObject.getString("message"));
                loginBen.setRetCode(jsonObject.getInt("retCode"));
                // "data" must be present for any code; if it is missing, the JSONException is
                // caught and nothing happens.
                JSONObject data = jsonObject.getJSONObject("data");
                // Only 200 refreshes the list and 500103 logs the user out; any other code is
                // ignored without a message.
                if (loginBen.getRetCode() == 200) {
                    JSONArray code = data.getJSONArray("code");
                    ArrayList<LoginDeviceList> list = new ArrayList<>();
                    for (int i = 0; i < code.length(); i++) {
                        // The device is also kept in the public loginDeviceList field, which ends
                        // up holding the last device parsed.
                        loginDeviceList = new LoginDeviceList();
                        JSONObject sonObject = code.getJSONObject(i);
                        // Every field except location_name is required; one missing key throws, so
                        // the whole list is dropped and initdata is not called.
                        loginDeviceList.setDevice_name(sonObject.getString("device_name"));
                        loginDeviceList.setDevice_code(sonObject.getString("device_code"));
                        loginDeviceList.setWith_grants(sonObject.getInt("with_grants"));
                        loginDeviceList.setOpen_status(sonObject.getInt("open_status"));
                        loginDeviceList.setReg_type(sonObject.getInt("reg_type"));
                        loginDeviceList.setWakeup_status(sonObject.getInt("wakeup_status"));
                        loginDeviceList.setFirmware_type(sonObject.getString("firmware_type"));
                        loginDeviceList.setCompany_code(sonObject.getString("company_code"));
                        loginDeviceList.setDevice_model(sonObject.getString("model_name"));
                        loginDeviceList.setUrl(sonObject.getString("logo"));
                        // location_name is optional and stays unset when absent.
                        if (sonObject.has("location_name"))
                            loginDeviceList.setLocation_name(sonObject.getString("location_name"));
                        list.add(loginDeviceList);
                    }
                    loginData.setDeviceList(list);
                    initdata();
                } else if (loginBen.getRetCode() == 500103) {
                    String time = data.getString("offlineTime");
                    // The server sends offlineTime, which Offline.LoginOffline receives with the
                    // context.
                    Offline.LoginOffline(context, time);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }
}
