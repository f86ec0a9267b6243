/*
 * Lets the user choose a permission type for a lock user: unlimited, long-term or temporary. init
 * sets up the title bar and loading dialog and resets the result fields reached through
 * amUserInformationAC. When master is 1 it shows all three choice rows; otherwise it asks the
 * server for the user's type, and Datashow reveals rows from the reply. Picking unlimited writes
 * the result and finishes with RESULT_OK, while the other two rows open a sub-screen whose
 * RESULT_OK is passed back up the same way.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.other.Constant;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

//修改用户权限界面
public class PermissionsModifyAC extends BaseActivity{
    @BindView(R.id.re_unlimited)
    RelativeLayout re_unlimited;//无限制
    @BindView(R.id.re_often)
    RelativeLayout re_often;//长期
    @BindView(R.id.re_temporary)
    RelativeLayout re_temporary;//临时
    @BindView(R.id.v_unlimited)
    View vUnlimited;
    @BindView(R.id.v_often)
    View vOften;

    private ShapeLoadingDialog shapeLoadingDialog;
    private Titlebar titlebar;
    private AmUserInformationAC amUserInformationAC;

    @Override
    protected int getLayout() {
        return R.layout.permissions_user_ac;
    }

    @Override
    protected void unInit() {

    }


    // 权限修改，跳转到对应界面
    @Override
    protected void init() {
        titlebar = (Titlebar)findViewById(R.id.titlebar);
        titlebar.setActivity(this);
        titlebar.setTvTitle("修改权限");
        titlebar.setDefaultBackground();
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(this).loadText("加载中...").build();
        // Clears values left from any earlier visit, so a failed or non-200 reply leaves
        // user_type1 at 0 and Datashow reveals nothing.
        amUserInformationAC.user_type1 = 0;
        amUserInformationAC.end_time1 = "";
        amUserInformationAC.begin_time1 = "";
        amUserInformationAC.weekly_setup1 = "";

        // master, user_id, lock_id and equipment_id are not declared here and are read from the
        // base class.
        if (master == 1){
            re_unlimited.setVisibility(View.VISIBLE);
            re_often.setVisibility(View.VISIBLE);
            re_temporary.setVisibility(View.VISIBLE);
            vUnlimited.setVisibility(View.VISIBLE);
            vOften.setVisibility(View.VISIBLE);
        }else {
            GetPermissionsModify();
        }
    }

    //获取修改权限接口信息
    public void GetPermissionsModify(){
        // Sends userId and deviceCode as form parameters and the login token as a header. The
        // request id 100 comes back as the callback's id argument, which the callback ignores.
        Map<String,String> params = new HashMap<>();
        params.put("userId", user_id);
        params.put("deviceCode", lock_id);

        String url1 = String.format(NetField.TESTSERVICES, "user/allocationPermissions?");
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken",equipment_id)
                .url(url1)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:",url1+"--"+params.toString());
    }

    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            // On a network failure Datashow is not called, so the rows keep the visibility they
            // already had.
            shapeLoadingDialog.cancel();
            Log.v("获取修改用户权限失败，失败返回值",call.toString()+"++++"+e.toString());
            Toast.makeText(PermissionsModifyAC.this,"网络异常",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            shapeLoadingDialog.cancel();
            Log.v("获取修改用户权限成功，返回值",response.toString());
            try {
                JSONObject json = new JSONObject(response);
                int retCode=json.getInt("retCode");
                String message=json.getString("message");
                // data is read before retCode is checked, so a reply without a data object throws
                // and is caught below, skipping both the message toast and the offline handling.
                JSONObject data=json.getJSONObject("data");
                if(retCode==200){
                    JSONObject code=data.getJSONObject("code");
                    amUserInformationAC.user_type1 = code.getInt("user_type");
                    amUserInformationAC.end_time1 = code.getString("end_time");
                    amUserInformationAC.begin_time1 = code.getString("begin_time");
                    amUserInformationAC.weekly_setup1 = code.getString("weekly_setup");
                }else if (retCode==500103){//离线
                    String offlineTime=data.getString("offlineTime");
                    Offline.LoginOffline(PermissionsModifyAC.this,offlineTime);
                }else {
                    Toast.makeText(PermissionsModifyAC.this,message.toString(),Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after every reply that arrives, parsed or not, using whatever user_type1 holds
            // at that point.
            Datashow();
        }
    }

    //用户权限：显示范围：1 	无限制  2	 长期  3	 临时
    public void Datashow(){
        // Only sets rows to VISIBLE and never hides any. For example, user_type1 of 2 shows
        // re_often and its divider vOften while the other rows keep their current visibility; 0 or
        // any other unlisted value changes nothing.
        if (amUserInformationAC.user_type1 == 1){
            re_unlimited.setVisibility(View.VISIBLE);
            re_often.setVisibility(View.VISIBLE);
            re_temporary.setVisibility(View.VISIBLE);
            vUnlimited.setVisibility(View.VISIBLE);
            vOften.setVisibility(View.VISIBLE);
        }else if (amUserInformationAC.user_type1 == 2){
            re_often.setVisibility(View.VISIBLE);
            vOften.setVisibility(View.VISIBLE);
        }else if (amUserInformationAC.user_type1 == 3){
            re_temporary.setVisibility(View.VISIBLE);
        }
    }

    //用户权限选择事件
    @OnClick({R.id.re_unlimited,R.id.re_often,R.id.re_temporary})
    public void UserPermissions(View v){
        switch (v.getId()){
            case R.id.re_unlimited:
                // permissions1 holds the label for the choice, separate from the numeric type
                // written next.
                amUserInformationAC.permissions1 = "无限制";
                //Y05 型号的无限制 type 设置为 11
                if(Constant.model_name.equals("Y05")) {
                    amUserInformationAC.user_type1 = 11;
                } else {
                    amUserInformationAC.user_type1 = 1;
                }
                // RESULT_OK tells the caller to read the values just written.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.re_often:
                // Both sub-screens use request code 1, and onActivityResult does not check the
                // code.
                Intent intent2 = new Intent(PermissionsModifyAC.this,PermissionsOftenModifyAC.class);
                startActivityForResult(intent2,1);
                break;
            case R.id.re_temporary:
                Intent intent3 = new Intent(PermissionsModifyAC.this,PermissionsTemporaryModifyAC.class);
                startActivityForResult(intent3,1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled sub-screen leaves this one open so another type can be picked; a successful
        // one closes both.
        if (resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

}
