/*
 * Shows the locks handed in by the launching screen as a list, opens a lock's detail screen when a
 * row is tapped and, when that screen reports a change, reloads the list from the server. init
 * reads the extras lick_id, role and device_list, turns each device into a map in listItem and
 * either installs a DeviceAapter on the RecyclerView or shows the empty view. onItemClick starts
 * LockInformationAC for a result; a RESULT_OK back triggers GetDevice, whose MyStringCallback
 * parses the reply and rebuilds the rows through initdata. Leaving by the close button or the back
 * key returns the current row count as device_num, but only after a reload was triggered.
 */
package com.example.dell.xiaoyu.ui.Activity.scence;

import android.app.Activity;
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
import com.example.dell.xiaoyu.bean.BindDevice;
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

/**
 * Registers itself as the item listener of each adapter it creates, so row taps arrive in
 * onItemClick with the row position.
 */
public class EmployeeLockAC2 extends BaseActivity implements MyItemClickListener{

    private DeviceAapter deviceAapter;
    @BindView(R.id.my_recycler_view)
    RecyclerView my_recycler_view;
    @BindView(R.id.ly_null_device)
    LinearLayout lyNullDevice;
    /**
     * Static, so one list is shared by every instance of this activity; init and initdata each
     * replace it with a new list, and onItemClick reads rows from it by position.
     */
    private static ArrayList<HashMap<String, Object>> listItem;
    private String lick_id;
    private int role;
    private ArrayList<BindDevice> list;
    private String name;
    /**
     * Set as soon as a detail screen returns RESULT_OK; only then does leaving this screen set a
     * result.
     */
    private boolean hasUpdate = false;

    @Override
    protected int getLayout() {
        return R.layout.employee_lock_ac;
    }

    @Override
    protected void init() {
        // getExtras returns null when the launching intent carries no extras, and device_list must
        // be present for the loop below, so the caller has to supply both.
        Bundle bundle = getIntent().getExtras();
        lick_id= bundle.getString("lick_id");
        role= bundle.getInt("role");
        list= (ArrayList<BindDevice>) bundle.getSerializable("device_list");
        listItem=new ArrayList<HashMap<String, Object>>();
        // Each map must carry "ItemTitle", "device_code", "reg_type" and "company_code", because
        // onItemClick reads them back by position.
        for(int i=0;i<list.size();i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemTitle", list.get(i).getDevice_name());
            map.put("ItemImage", R.mipmap.lock_off);
            map.put("logo", R.mipmap.qy_logo);
            map.put("re_devide_bag", R.mipmap.yes_work_back);//企业背景
            map.put("device_code",list.get(i).getDevice_code());//设备id
            map.put("firmware_type",list.get(i).getFirmware_type());
            map.put("location_name",list.get(i).getLocation_name());//房间名称
            map.put("reg_type",list.get(i).getReg_type());//设备种类
            map.put("model_name",list.get(i).getModel_name());//设备型号
            map.put("url",list.get(i).getLogo());//设备的正确显示图片
            map.put("company_code",list.get(i).getCompany_code());
            listItem.add(map);
        }
        // With no devices no adapter is created and only the empty-state layout is visible.
        if (listItem.size()> 0) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            my_recycler_view.setLayoutManager(manager);
            my_recycler_view.setHasFixedSize(true);
            deviceAapter=new DeviceAapter(this,listItem);
            deviceAapter.setOnItemClickListener(this);
            my_recycler_view.setAdapter(deviceAapter);
            lyNullDevice.setVisibility(View.GONE);
            my_recycler_view.setVisibility(View.VISIBLE);
        } else {
            lyNullDevice.setVisibility(View.VISIBLE);
            my_recycler_view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void unInit() {

    }

    /**
     * Both are replaced on every successful server reply.
     */
    public LoginData loginData;
    public LoginDeviceList loginDeviceList;
    @OnClick(R.id.employee_lock_back)
    public void onViewClicked() {
        // Without an update, finish leaves the activity's default result, RESULT_CANCELED, and no
        // data.
        if(hasUpdate){
            Intent intent=new Intent();
            intent.putExtra("device_num",listItem.size());

            setResult(Activity.RESULT_OK, intent);
        }
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for the back key only; other keys reach default handling. Only back finishes
        // the screen.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Sends the same int extra device_num as the close button, here through a Bundle.
                if(hasUpdate){
                    Intent intent=new Intent();
                   Bundle bundle = new Bundle();
                    bundle.putInt("device_num",listItem.size());
                    intent.putExtras(bundle);

                    setResult(Activity.RESULT_OK, intent);
                }
                this.finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(View view, int postion) {
        // The tapped row's map supplies title, code, type and company; reg_type was stored as a
        // number, so it is read back through toString and parseInt, for example 2 becomes "2" and
        // then 2 again. Request code 1 is the only one started here.
        Intent intent = new Intent(EmployeeLockAC2.this, LockInformationAC.class);
        Bundle bundle = new Bundle();
        bundle.putString("lock_name",listItem.get(postion).get("ItemTitle").toString());
        lock_id=listItem.get(postion).get("device_code").toString();
        bundle.putInt("lock_type",Integer.parseInt(listItem.get(postion).get("reg_type").toString()));
        bundle.putBoolean("isFromEmployee", true);
        bundle.putInt("role", role);
        bundle.putString("click_id", lick_id);
        bundle.putString("code", (String) listItem.get(postion).get("company_code"));
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK starts a reload, whatever the request code; hasUpdate is set while the
        // request is still pending, so a reload that fails still makes the back paths report a
        // result.
        if (resultCode == Activity.RESULT_OK) {
            GetDevice();
            hasUpdate = true;
        }
    }

    private void GetDevice() {
        Map<String, String> map = new HashMap<>();
        map.put("memberId", lick_id);
        map.put("companyCode", enterprise_id);
        // role 1 sends master=1; every other role, including 0, sends master=0.
        if(role == 1){
            map.put("master", "1");
        }else{
            map.put("master", "0");
        }
        // The format string takes the endpoint path; request id 100 reaches the callback but is
        // not read there.
        String url=String.format(NetField.ENTERPRISE, "device/findDeviceEquipmentMember?");
        OkHttpUtils
                .post()
                .params(map)
                .addHeader("loginToken",equipment_id )
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:",url+"--"+map.toString());
    }

    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取全部设备列表失败", call.toString() + "++++" + e.toString());
            Toast.makeText(EmployeeLockAC2.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取个全部设备列表成功", response.toString());
            // retCode 200 rebuilds the list from data.code, and 500103 passes data.offlineTime to
            // Offline.LoginOffline. Because data is read before retCode is checked, a reply
            // without a data object ends in the catch block whatever its code, and the old rows
            // stay.
            LoginBen loginBen=new LoginBen();
            loginData= new LoginData();
            try {
                JSONObject jsonsObject = new JSONObject(response);
                loginBen.setMessage(jsonsObject.getString("message"));
                loginBen.setRetCode(jsonsObject.getInt("retCode"));
                jsonsObject = jsonsObject.getJSONObject("data");
                if (loginBen.getRetCode()==200){
                    JSONArray array = jsonsObject.getJSONArray("code");
                    ArrayList< LoginDeviceList> list = new ArrayList<LoginDeviceList> ();
                    for (int j = 0; j < array.length(); j++) {
                        loginDeviceList=new LoginDeviceList();
                        JSONObject jsonObject3= array.getJSONObject(j);
                        loginDeviceList.setDevice_name(jsonObject3.getString("device_name"));
                        loginDeviceList.setDevice_code(jsonObject3.getString("device_code"));
                        loginDeviceList.setWith_grants(jsonObject3.getInt("with_grants"));
                        loginDeviceList.setOpen_status(jsonObject3.getInt("open_status"));
                        loginDeviceList.setReg_type(jsonObject3.getInt("reg_type"));
                        loginDeviceList.setWakeup_status(jsonObject3.getInt("wakeup_status"));
                        loginDeviceList.setFirmware_type(jsonObject3.getString("firmware_type"));
                        loginDeviceList.setDevice_model(jsonObject3.getString("model_name"));
                        loginDeviceList.setUrl(jsonObject3.getString("logo"));
                        // location_name is optional and read only when present; every other key is
                        // required, and a missing one aborts the whole parse, keeping the old
                        // list.
                        if(jsonObject3.has("location_name"))
                            loginDeviceList.setLocation_name(jsonObject3.getString("location_name"));//房间名称
                        list.add(loginDeviceList);
                    }
                    loginData.setDeviceList(list);
                    initdata();
                }else if (loginBen.getRetCode() == 500103) {
                    String offlineTime = jsonsObject.getString("offlineTime");
                    Offline.LoginOffline(EmployeeLockAC2.this, offlineTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Rebuilds listItem and a new adapter from loginData like init does, except that company_code
     * comes from enterprise_id for every row instead of from each device, and model_name from
     * getDevice_model. An empty reply switches to the empty-state view.
     */
    private void initdata() {
        listItem=new ArrayList<HashMap<String, Object>>();
        for(int i=0;i< loginData.getDeviceList().size();i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemTitle", loginData.getDeviceList().get(i).getDevice_name());
            map.put("ItemImage", R.mipmap.lock_off);
            map.put("logo", R.mipmap.qy_logo);
            map.put("re_devide_bag", R.mipmap.yes_work_back);//企业背景
            map.put("device_code"   ,loginData.getDeviceList().get(i).getDevice_code());
            map.put("firmware_type",loginData.getDeviceList().get(i).getFirmware_type());
            map.put("reg_type",loginData.getDeviceList().get(i).getReg_type());
            map.put("location_name",loginData.getDeviceList().get(i).getLocation_name());
            map.put("model_name",loginData.getDeviceList().get(i).getDevice_model());
            map.put("url",loginData.getDeviceList().get(i).getUrl());//设备的正确显示图片
            map.put("company_code", enterprise_id);
            listItem.add(map);
        }
        if (listItem.size()> 0) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            my_recycler_view.setLayoutManager(manager);
            my_recycler_view.setHasFixedSize(true);
            deviceAapter=new DeviceAapter(this,listItem);
            deviceAapter.setOnItemClickListener(this);
            my_recycler_view.setAdapter(deviceAapter);
            lyNullDevice.setVisibility(View.GONE);
            my_recycler_view.setVisibility(View.VISIBLE);
        } else {
            lyNullDevice.setVisibility(View.VISIBLE);
            my_recycler_view.setVisibility(View.GONE);
        }
    }
}
