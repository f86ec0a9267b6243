/*
 * Lets the user change the company's employee-count range. onCreate fills spinner3 with seven
 * fixed ranges and preselects the one equal to the inherited employees_total_num. From then on,
 * the selection listener keeps selectedEmployeeCount in step with the user's pick. Tapping
 * btn_right calls Registered, which posts that value with the user id and company code. On a 200
 * reply, MyStringCallback stores the value in the "gestures" preferences and in the inherited
 * field, then closes the screen. Registered and the callback both use the loading dialog and
 * preferences helper that init creates.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.angmarch.views.NiceSpinner;
import org.json.JSONObject;

//修改公司规模
public class EnterpriseNumberAC extends BaseActivity{
    @BindView(R.id.toolbar_btn)
    ImageView toolbar_btn;//返回
    @BindView(R.id.btn_right)
    TextView btn_right;//确定
    @BindView(R.id.spinner3)
    NiceSpinner spinner3;

    private ShapeLoadingDialog shapeLoadingDialog;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Range label sent as employeesTotalNum. It starts as the first list entry, then follows the
     * matching stored value and each later spinner pick.
     */
    private String selectedEmployeeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> list=new ArrayList<>();
        list.add("少于50人");
        list.add("50-150人");
        list.add("150-500人");
        list.add("500-1000人");
        list.add("1000-5000人");
        list.add("5000-10000人");
        list.add("10000人以上");

        // Default for when the stored value matches no entry: the variable then keeps "少于50人", the
        // first label.
        selectedEmployeeCount=list.get(0);
        spinner3.attachDataSource(list);

        //遍历spinner的list,判断公司规模显示
        for (int i=0; i<list.size();i++){
            if (employees_total_num.equals(list.get(i).toString())){
                selectedEmployeeCount=list.get(i);
                spinner3.setSelectedIndex(i);
              break;
            }
        }


        //选择回调
        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the label by position from the same list given to the spinner, so the
                // index maps straight back to its range string.
                Log.v("点击",list.get(i).toString());
                selectedEmployeeCount=list.get(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    @Override
    protected void init() {
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(this)
                .loadText("加载中...")
                .build();
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
    }

    @OnClick({R.id.toolbar_btn,R.id.btn_right})
    public void lick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_btn:
                finish();
                break;
            case R.id.btn_right:
                Registered();
                break;
        }
    }


    /**
     * Shows the loading dialog, which both callback paths dismiss. Then it posts the chosen range,
     * the inherited user_id, and enterprise_id as companyCode, with equipment_id as the loginToken
     * header.
     */
    private void Registered() {
        shapeLoadingDialog.show();
        String url = String.format(NetField.ENTERPRISE, "company/updateUserCompanyInfo?");//修改公司信息
        Map<String, String> params = new HashMap<>();
        params.put("employeesTotalNum", selectedEmployeeCount);
        params.put("userId", user_id);
        params.put("companyCode", enterprise_id);

        OkHttpUtils.post().url(url).params(params).addHeader("loginToken", equipment_id)
                .id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int i) {
            e.printStackTrace();
            shapeLoadingDialog.dismiss();
            Toast.makeText(EnterpriseNumberAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            Log.v("修改公司规模失败", call.toString() + "++++" + e.toString());
        }

        @Override
        public void onResponse(String s, int i) {
            Log.v("修改公司规模成功：", s.toString());
            shapeLoadingDialog.dismiss();

            try {
                JSONObject respon = new JSONObject(s);
                int retCode = respon.getInt("retCode");
                String message = respon.getString("message");
                // data is read before retCode is checked, so a reply without a data object ends in
                // the catch block: the dialog is already dismissed, and no toast appears.
                JSONObject data = respon.getJSONObject("data");
                if (retCode == 200) {
                    // Writes both the stored preference and the in-memory value, so the value that
                    // the preselection loop compares against matches what the server accepted.
                    sharedPreferencesHelper.put("employees_total_num", selectedEmployeeCount);
                    employees_total_num=selectedEmployeeCount;
                    finish();
                    Toast.makeText(EnterpriseNumberAC.this, message.toString(), Toast.LENGTH_SHORT).show();
                }else if (retCode == 500103) {//离线
                    // For the offline code, the server's offlineTime is handed to
                    // Offline.LoginOffline instead of showing the message.
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(EnterpriseNumberAC.this, offlineTime);
                } else {
                    Toast.makeText(EnterpriseNumberAC.this, message.toString(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.enterprise_number_ac;
    }

    @Override
    protected void unInit() {

    }
}
