/*
 * Shows the details of the user's current enterprise and lets the user leave it. On start it
 * displays the inherited enterprise_name and enterprise_id at once, then posts a company info
 * request whose answer fills every detail view and the logo. The leave button asks for
 * confirmation and then posts a leave request. A successful leave clears the enterprise entries
 * stored per user, returns RESULT_OK and closes the screen. Both requests share one callback
 * class, which picks its branch from the TAG value it copied when it was created.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.other.CancelOrOkDialog;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class MyEnterpriseInformationAC extends BaseActivity {
    private Context context;
    @BindView(R.id.toolbar_btn)
    ImageView toolbar_btn;
    @BindView(R.id.qr_code_logo)
    ImageView qr_code_logo;
    @BindView(R.id.enterprise_logo)
    ImageView enterprise_logo;
    @BindView(R.id.enterprise_name)
    TextView tv_enterprise_name;
    @BindView(R.id.enterprise_nickname)
    TextView enterprise_nickname;
    @BindView(R.id.enterprise_describe)
    TextView enterprise_describe;
    @BindView(R.id.enterprise_coding)
    TextView enterprise_coding;
    @BindView(R.id.enterprise_number)
    TextView enterprise_number;
    @BindView(R.id.enterprise_type)
    TextView enterprise_type;



    /**
     * Opened on the "gestures" preferences file in init; it holds per-user keys made of user_id
     * plus a suffix.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;


    /**
     * Shown before each request and cancelled in both the error and success paths of the callback.
     */
    private ShapeLoadingDialog shapeLoadingDialog;
    // Which request the shared callback answers: 1 = load info, 2 = leave enterprise
    private int TAG;
    /**
     * Set from companyLogo on each successful info load.
     */
    private String logo;
    @Override
    protected int getLayout() {
        return R.layout.my_enterprise_information_ac;
    }

    @Override
    protected void init() {
        // Both objects built here are used in onCreate and in the callbacks, so they must exist
        // before the first request goes out.
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(this)
                .loadText("加载中...")
                .build();
        sharedPreferencesHelper=new SharedPreferencesHelper(this,"gestures");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        // Fills the name and code from the inherited values so the screen is not blank before the
        // response overwrites them.
        tv_enterprise_name.setText(enterprise_name);
        enterprise_coding.setText(enterprise_id);
        GetMyEnterpriseInformation();
    }

    /**
     * One handler serves all three clickable views; the binding class routes every click here by
     * view id.
     */
    @OnClick({R.id.toolbar_btn,R.id.exit_enterpris, R.id.qr_code_logo})
    public void lick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_btn:
                finish();
                break;
            case R.id.exit_enterpris:
                new CancelOrOkDialog(context,"确认退出企业?"){
                    @Override
                    public void ok() {
                        // The loading dialog is shown here rather than in ExitEnterpris, so any
                        // other caller of that method would get no progress indicator.
                        super.ok();
                        dismiss();
                        shapeLoadingDialog.show();
                        ExitEnterpris();
                    }

                    @Override
                    public void cancel1() {
                        super.cancel();
                    }
                }.show();
                break;
            case R.id.qr_code_logo:
                // Passes the current enterprise code as the "code" extra to the QR/information
                // screen.
                Intent intent=new Intent(this, EnterpriseiIormationAC.class);
                intent.putExtra("code",enterprise_id);
                startActivity(intent);
        }
    }
    private void ExitEnterpris(){
        // TAG must be set before the callback is constructed, because the callback copies TAG in
        // its field initializer; 2 selects the leave branch.
        TAG=2;
        Map<String, String> map = new HashMap<>();
        map.put("userId",user_id);
        map.put("companyCode",enterprise_id);
        // Substitutes the endpoint path into the NetField.ENTERPRISE format string to build the
        // full URL.
        String url= String.format(NetField.ENTERPRISE,"company/outOfBusiness?");
        // The inherited equipment_id is sent as the loginToken header on both requests.
        OkHttpUtils.post().params(map).addHeader("loginToken",equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:",url+"--"+map.toString());
    }

    private void GetMyEnterpriseInformation(){
        // Setting 1 before building the callback makes this response fill the detail views.
        TAG=1;
        shapeLoadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("companyCode",enterprise_id);
        String url= String.format(NetField.ENTERPRISE,"company/userCompanyInfo?");
        OkHttpUtils.post().params(map).addHeader("loginToken",equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:",url+"--"+map.toString());
    }
    /**
     * Both requests send id 100, so only TAG tells them apart here. Each callback copies it when
     * created.
     */
    private class MyStringCallback extends StringCallback {
        private final int requestTag = TAG;

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取企业信息失败，失败返回值--", call.toString() + "++++" + e.toString());
            Toast.makeText(MyEnterpriseInformationAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            // The request is treated as finished, so the loading dialog is closed and the network
            // error toast shown.
            shapeLoadingDialog.cancel();
        }

        @Override
        public void onResponse(String response, int id) {


            Log.v("出企获取企业信息通讯成功，数据--：", response.toString());
            // The loading dialog closes before parsing, so it also closes when parsing fails.
            shapeLoadingDialog.cancel();
            try {
                JSONObject jsonObject = new JSONObject(response);
                int retCode = jsonObject.getInt("retCode");
                String message = jsonObject.getString("message");
                // "data" is read before retCode is checked, so a reply without a data object
                // throws here and no message toast appears.
                JSONObject data = jsonObject.getJSONObject("data");
                if (retCode == 200) {
                    if (requestTag==1){
                        // Every detail comes from the nested "code" object; if any key is absent
                        // the remaining views keep their previous text.
                        JSONObject code=data.getJSONObject("code");
                        tv_enterprise_name.setText(code.getString("company_name"));
                        enterprise_nickname.setText(code.getString("company_abbreviation"));
                        enterprise_coding.setText(code.getString("company_code"));
                        enterprise_number.setText(code.getString("employees_total_num"));
                        enterprise_type.setText(code.getString("enterprise_type_name"));
                        enterprise_describe.setText("企业描述: "+code.getString("remark"));
                        logo=code.getString("companyLogo");
                        // Both the memory cache and the disk cache are skipped, so the logo is
                        // fetched again on every load.
                        Glide.with(MyEnterpriseInformationAC.this).load(code.getString("companyLogo")).apply(RequestOptions.skipMemoryCacheOf(true).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))).into(enterprise_logo);
                    }else if (requestTag==2){
                        // The stored enterprise is cleared by writing empty strings under keys
                        // prefixed with the user id.
                        sharedPreferencesHelper.put(user_id+"enterprise_name","");
                        sharedPreferencesHelper.put(user_id+"enterprise_id","");
                        // The comparison uses enterprise_name before it is cleared below; if the
                        // selected item was this enterprise, it falls back to the "我的家" default.
                        if (enterprise_name.equals(sharedPreferencesHelper.getStringSharedPreference(user_id+"item_lick_name","我的家"))){
                            sharedPreferencesHelper.put(user_id+"item_lick_name","我的家");
                        }
                        enterprise_name="";
                        enterprise_id="";
                        // RESULT_OK lets the calling screen see that the user left the enterprise.
                        setResult(RESULT_OK);
                        finish();
                    }
                }else if (retCode==500103){
                    // Code 500103 means the session went offline; the server's offlineTime goes to
                    // Offline.LoginOffline.
                    String offlineTime=data.getString("offlineTime");
                    Offline.LoginOffline(context,offlineTime);
                } else {

                    // Any other code shows the server's message.
                    Toast.makeText(MyEnterpriseInformationAC.this, message.toString(), Toast.LENGTH_SHORT).show();

                }


            } catch (Exception e) {
                // Parse failures are only logged; the user sees nothing.
                e.printStackTrace();

            }
        }
    }

    @Override
    protected void unInit() {

    }


}
