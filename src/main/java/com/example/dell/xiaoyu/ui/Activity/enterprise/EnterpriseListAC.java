/*
 * Shows the companies of the user in a RecyclerView and opens the matching screen for a tapped
 * company. Each onResume calls GetEnterpriseList, which shows the loading dialog and posts userId.
 * MyStringCallback parses equipmentMaster and companyInfo into an EnterpriseData and refills the
 * inherited list_company_name and list_company_id lists and the logo lists; initdata then builds
 * one row map per company for EnterpriseListAdpter. A tap writes the chosen company into inherited
 * fields and then starts the screen that matches its role_code.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.EnterpriseCompanyInfo;
import com.example.dell.xiaoyu.bean.EnterpriseData;
import com.example.dell.xiaoyu.bean.EnterpriseEquipmentMaster;
import com.example.dell.xiaoyu.bean.EnterpriseRootBean;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.Login.EnterpriseRegisteredAC;
import com.example.dell.xiaoyu.ui.Activity.personal.MyEnterpriseInformationAC;
import com.example.dell.xiaoyu.ui.adapter.EnterpriseListAdpter;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseListAC extends BaseActivity {
    /**
     * Looked up with findViewById in init rather than bound by ButterKnife, so it can only be used
     * after init has run.
     */
    Titlebar titlebar;
    private Context context;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Replaced on every successful load and on error; a new adapter is built around each new list.
     */
    private ArrayList<HashMap<String, Object>> listItem;
    private EnterpriseListAdpter enterpriseListAdpter;
    private EnterpriseRootBean enterpriseRootBean;
    /**
     * Replaced in each response; initdata and the item click listener both read it.
     */
    private EnterpriseData enterpriseData;
    private EnterpriseEquipmentMaster enterpriseEquipmentMaster;
    private EnterpriseCompanyInfo enterpriseCompanyInfo;
    /**
     * Built in init, shown by GetEnterpriseList and cancelled by the response callbacks.
     */
    private ShapeLoadingDialog shapeLoadingDialog;
    //画面设置
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar_menu)
    ImageView toolbar_menu;
    /**
     * Parallel lists filled with Strings in onResponse: the company code and logo URL at the same
     * index belong to the same company.
     */
    private ArrayList img_enterpris_id, img_url_logo;
    private int img_int;

    @Override
    protected int getLayout() {
        return R.layout.enterprise_list_ac;
    }

    @Override
    protected void init() {
        context = this;
        titlebar = (Titlebar) findViewById(R.id.titlebar);
        titlebar.setActivity(this);
        titlebar.setTvTitle("企业");
        titlebar.setDefaultBackground();
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(context)
                .loadText("加载中...").build();
    }

    /**
     * Reloads on each return to the screen, so a company registered from the toolbar menu or
     * changed in a child screen appears when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GetEnterpriseList();
    }

    @Override
    protected void unInit() {

    }

    /**
     * toolbar_menu starts EnterpriseRegisteredAC without waiting for a result; onResume refreshes
     * the list on return.
     */
    @OnClick({R.id.back, R.id.toolbar_menu})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.toolbar_menu:
                startActivity(new Intent(context, EnterpriseRegisteredAC.class));
                break;
        }
    }

    private void GetEnterpriseList() {
        // The dialog is cancelled in onError and at the end of onResponse.
        shapeLoadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("userId", user_id);
        // Only userId is sent as a parameter; the inherited equipment_id goes in the loginToken
        // header.
        String url = String.format(NetField.ENTERPRISE, "organization/companyInfoAndEquipmentMaster");
        OkHttpUtils.post()
                .params(map)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + map.toString());
    }

    /**
     * Must run only after onResponse has set companyInfo. With no companies it hides the
     * RecyclerView but still installs an empty adapter.
     */
    private void initdata() {
        listItem = new ArrayList<>();
        if (enterpriseData.getCompanyInfo().size() == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
        for (int y = 0; y < enterpriseData.getCompanyInfo().size(); y++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Example: enumber 3 shows as "3个设备"; expired is set to 0 for every row.
            map.put("permissions", enterpriseData.getCompanyInfo().get(y).getEnumber() + "个设备");
            map.put("ItemTitle", enterpriseData.getCompanyInfo().get(y).getCompany_name());
            map.put("ItemImage", enterpriseData.getCompanyInfo().get(y).getLogo());
            map.put("expired", 0);
            // number is kept as the raw int; the click listener tests the same value against zero.
            map.put("number", enterpriseData.getCompanyInfo().get(y).getNumber());
            listItem.add(map);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);//这里用线性显示 类似于listview
        recyclerView.setHasFixedSize(true);
        enterpriseListAdpter = new EnterpriseListAdpter(context, listItem);
        recyclerView.setAdapter(enterpriseListAdpter);
        // postion indexes companyInfo, which lines up with the adapter rows because both come from
        // the same loop in the same order.
        enterpriseListAdpter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Example: number 0 sets the inherited operation flag to false, and any other
                // value sets it to true.
                if (enterpriseData.getCompanyInfo().get(postion).getNumber() == 0) {
                    operation = false;
                } else {
                    operation = true;
                }
                // These inherited fields are written before the next screen starts, so the chosen
                // company is set by the time it opens.
                enterprise_id = enterpriseData.getCompanyInfo().get(postion).getCompany_code();
                enterprise_name = enterpriseData.getCompanyInfo().get(postion).getCompany_name();
                enterprise_lock_num = enterpriseData.getCompanyInfo().get(postion).getEnumber();
                // role_code 1 opens EnterpriseManagementSetAC with the company code as the
                // enterpriseId extra. Any other value opens MyEnterpriseInformationAC with request
                // code 1.
                if (enterpriseData.getCompanyInfo().get(postion).getRole_code() == 1) {
                    startActivity(new Intent(context, EnterpriseManagementSetAC.class).putExtra("enterpriseId", enterprise_id));
                } else {
                    Intent intent = new Intent(context, MyEnterpriseInformationAC.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    private class MyStringCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取企业列表失败", call.toString() + "++++" + e.toString());
            // On a network failure an empty adapter replaces the old one, so rows from an earlier
            // load disappear.
            listItem = new ArrayList<>();
            enterpriseListAdpter = new EnterpriseListAdpter(context, listItem);
            recyclerView.setAdapter(enterpriseListAdpter);
            shapeLoadingDialog.cancel();
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取获取企业列表成功", response.toString());
            enterpriseRootBean = new EnterpriseRootBean();
            enterpriseData = new EnterpriseData();
            try {
                JSONObject json = new JSONObject(response);
                enterpriseRootBean.setRetCode(json.getInt("retCode"));
                enterpriseRootBean.setMessage(json.getString("message"));
                // data is read before retCode is checked, so a reply without a data object throws
                // JSONException and skips every branch below.
                JSONObject jsonobject = json.getJSONObject("data");
                if (enterpriseRootBean.getRetCode() == 200) {
                    JSONArray jaequipmentMaster = jsonobject.getJSONArray("equipmentMaster");
                    ArrayList<EnterpriseEquipmentMaster> li_equipmentMaster = new ArrayList<EnterpriseEquipmentMaster>();
                    ArrayList<EnterpriseCompanyInfo> li_companyInfo = new ArrayList<EnterpriseCompanyInfo>();
                    JSONArray jacompanyInfo = jsonobject.getJSONArray("companyInfo");
                    // The inherited lists are recreated here, so they hold only the companies from
                    // the latest successful load, in companyInfo order.
                    list_company_name = new ArrayList<>();
                    list_company_id = new ArrayList<>();
                    // Only device_name and device_code are kept from each equipmentMaster entry.
                    for (int i = 0; i < jaequipmentMaster.length(); i++) {
                        enterpriseEquipmentMaster = new EnterpriseEquipmentMaster();
                        JSONObject jo_equipmentMaster = jaequipmentMaster.getJSONObject(i);
                        enterpriseEquipmentMaster.setDevice_name(jo_equipmentMaster.getString("device_name"));
                        enterpriseEquipmentMaster.setDevice_code(jo_equipmentMaster.getString("device_code"));
                        li_equipmentMaster.add(enterpriseEquipmentMaster);
                    }
                    enterpriseData.setEquipmentMaster(li_equipmentMaster);
                    img_enterpris_id = new ArrayList<String>();
                    img_url_logo = new ArrayList<String>();
                    // A missing key or wrong type in any company entry throws JSONException and
                    // abandons the whole load, so initdata is not called.
                    for (int j = 0; j < jacompanyInfo.length(); j++) {
                        enterpriseCompanyInfo = new EnterpriseCompanyInfo();
                        JSONObject jo_companyInfo = jacompanyInfo.getJSONObject(j);
                        enterpriseCompanyInfo.setCompany_name(jo_companyInfo.getString("company_name"));
                        enterpriseCompanyInfo.setCompany_code(jo_companyInfo.getString("company_code"));
                        enterpriseCompanyInfo.setLogo(jo_companyInfo.getString("logo"));
                        enterpriseCompanyInfo.setNumber(jo_companyInfo.getInt("number"));
                        enterpriseCompanyInfo.setEnumber(jo_companyInfo.getInt("enumber"));
                        enterpriseCompanyInfo.setRole_code(jo_companyInfo.getInt("role_code"));
                        li_companyInfo.add(enterpriseCompanyInfo);
                        list_company_name.add(enterpriseCompanyInfo.getCompany_name());
                        list_company_id.add(enterpriseCompanyInfo.getCompany_code());
                        img_enterpris_id.add(enterpriseCompanyInfo.getCompany_code());
                        img_url_logo.add(enterpriseCompanyInfo.getLogo());
                    }
                    enterpriseData.setCompanyInfo(li_companyInfo);
                    initdata();//数据初始化
                } else if (enterpriseRootBean.getRetCode() == 500103) {
                    //登录失效
                    String offlineTime = jsonobject.getString("offlineTime");
                    // The list is not rebuilt on this path; Offline.LoginOffline receives the
                    // server's offlineTime.
                    Offline.LoginOffline(context, offlineTime);
                } else {
                    Toast.makeText(context, enterpriseRootBean.getMessage().toString(), Toast.LENGTH_SHORT).show();
                    shapeLoadingDialog.cancel();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after every branch and after a caught JSONException, so each response ends with
            // the dialog cancelled.
            shapeLoadingDialog.cancel();
        }
    }

    /**
     * params[0] is a decimal index into img_url_logo and img_enterpris_id. The logo is written to
     * the external cache directory as the company code plus ".jpeg". doInBackground returns null,
     * and the download result reaches only the FileCallBack methods, which just log it.
     */
    public class DownTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {

            OkHttpUtils.get().url(img_url_logo.get(Integer.parseInt(params[0])).toString()).build()
                    .execute(new FileCallBack(context.getExternalCacheDir().getAbsolutePath(), img_enterpris_id.get(Integer.parseInt(params[0])).toString() + ".jpeg") {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.v("logo失败", e.toString());
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            Log.v("logo成功", response.toString());
                            Log.v("logo成功", img_url_logo.get(Integer.parseInt(params[0])).toString());
                            Log.v("logo成功", img_enterpris_id.get(Integer.parseInt(params[0])).toString() + ".jpeg");
                        }
                    });

            return null;
        }
    }
}
