/*
 * Shows the company behind a scene to one of its members and lets that member leave it. init fills
 * the header from the Scence passed in the launching intent, then posts a details query.
 * MyStringCallback parses the reply and fills the type, size and introduction. Leaving takes two
 * requests: the delete button sends type 1, a 200 reply opens a confirm dialog, its OK sends type
 * 2, and a 200 reply to that finishes the screen with RESULT_OK. Both requests set TAG, and the
 * exit request also sets tag, before the callback is built; the callback reads them to decide how
 * to handle a reply.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.LoginBen;
import com.example.dell.xiaoyu.bean.LoginData;
import com.example.dell.xiaoyu.bean.LoginEntity;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.bean.Scence;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.personal.EnterpriseiIormationAC;
import com.example.dell.xiaoyu.ui.other.FingerDialog;
import com.example.dell.xiaoyu.ui.view.CircleImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class EnterpriseDetail4MemberAC extends BaseActivity {
    @BindView(R.id.enterprise_mem_detail_icon)
    CircleImageView enterpriseMemDetailIcon;
    @BindView(R.id.tv_enterprise_mem_name)
    TextView tvEnterpriseMemName;
    @BindView(R.id.tv_enterprise_mem_device_num)
    TextView tvEnterpriseMemDeviceNum;
    @BindView(R.id.rl_mem_enterprise)
    RelativeLayout rlMemEnterprise;
    @BindView(R.id.tv_enterprise_mem_code)
    TextView tvEnterpriseMemCode;
    @BindView(R.id.tv_enterprise_mem_type)
    TextView tvEnterpriseMemType;
    @BindView(R.id.tv_enterprise_mem_num)
    TextView tvEnterpriseMemNum;
    @BindView(R.id.enterprise_introduction)
    TextView enterpriseIntroduction;
    @BindView(R.id.re_enterprise_mem_introduction)
    LinearLayout reEnterpriseMemIntroduction;
    @BindView(R.id.btn_enterprise_mem_del)
    Button btnEnterpriseMemDel;
    /**
     * Set only when a details reply carries a non-empty remark; nothing else in this class reads
     * it.
     */
    private String note;
    private String enterpriseNum;
    private String enterpriseType;
    /**
     * Copied from the scene and passed unchanged to the invite screen.
     */
    private int roleCode;
    /**
     * Company code from the scene, sent as companyCode in the details query and as placeCode in
     * the exit request; it stays null when no scene was passed.
     */
    private String enterpriseId;
    /**
     * Shared by both requests. Each callback copies it when it is created, so a reply is parsed
     * by the request that sent it. Both requests use id 100, so the id can't tell them apart.
     */
    private int TAG;
    /**
     * Replaced with new objects at the start of every reply, so they hold data from the latest
     * reply only.
     */
    public LoginEntity loginEntity;
    public LoginData loginData;
    private Scence scence;
    private String logo;

    /**
     * The launching intent must carry extras, since getExtras() is dereferenced directly. A
     * missing scene leaves the header empty, but the details query is still sent, with a null
     * company code.
     */
    @Override
    protected void init() {
        //读取传入的场景
        scence = (Scence) getIntent().getExtras().get("scence_name");

        //接收数据
        if(scence != null){
            //图片
            if (!TextUtils.isEmpty(scence.getLogo())) {
                // Skips both the memory and disk caches, so the logo is downloaded on every visit;
                // the company drawable shows while it loads and if it fails.
                Glide.with(this).load(scence.getLogo())
                        .apply(RequestOptions.skipMemoryCacheOf(true).
                                apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).placeholder(R.drawable.item_scence_company).
                                error(R.drawable.item_scence_company))
                        .into(enterpriseMemDetailIcon);
            }
            //企业名称
            tvEnterpriseMemName.setText(scence.getCompany_name());
            //企业编号
            enterpriseId = scence.getCompany_code();
            //设备数量
            tvEnterpriseMemDeviceNum.setText(String.format("设备%s",scence.getDevice_count()));
            //企业id显示
            tvEnterpriseMemCode.setText(enterpriseId);
            //获取身份编号
            roleCode = scence.getRole_code();

        }

        //获取企业详情
        GetCompanyEquipmentAC();

    }

    //获取企业详情
    private void GetCompanyEquipmentAC()  {
        // Must be set before MyStringCallback is created, because the callback copies TAG in its
        // field initialiser.
        TAG=1;
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        params.put("companyCode", enterpriseId);
        // NetField.ENTERPRISE is a format string whose %s slot takes the endpoint path.
        String url = String.format(NetField.ENTERPRISE, "device/queryCompanyUnderTheEquipment");
        // Asynchronous: the method returns straight away and the reply reaches MyStringCallback
        // later.
        OkHttpUtils.post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:",url + "--" + params.toString());
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_enterprise_detail_member;
    }

    @Override
    protected void unInit() {

    }

    /**
     * The binding class attaches this one handler to all five views; the view id picks the action.
     */
    @OnClick({R.id.btn_enterprise_mem_del, R.id.enterprise_manager_mem_back, R.id.tv_enterprise_mem_invite, R.id.tv_enterprise_mem_copy, R.id.re_enterprise_mem_qrcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_enterprise_mem_del:
                //退出企业s ,1查询2退出
                ExitEnterpris(1);
                break;
            case R.id.enterprise_manager_mem_back:
                finish();
                break;
            case R.id.tv_enterprise_mem_invite:
                Intent intent = new Intent(this, InviteAC.class);
                intent.putExtra("roleCode",roleCode);
                intent.putExtra("enterpriseId",enterpriseId);
                startActivity(intent);
                break;
            case R.id.tv_enterprise_mem_copy:
                // Throws a NullPointerException when enterpriseId is null, because copy trims its
                // argument.
                copy(enterpriseId,this);
                break;
            case R.id.re_enterprise_mem_qrcode:
                Intent intent1 = new Intent(this, EnterpriseiIormationAC.class);
                intent1.putExtra("code",enterpriseId);
                startActivity(intent1);
                break;
        }
    }
    /**
     * 复制到剪贴板
     *
     * @param content
     */
    private void copy(String content, Context context) {
        // 获取系统剪贴板
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        clipboard.setText(content.trim());
        ToastUtils.show(context, "已复制");
    }

    //退出企业
    private int tag;
    /**
     * Posts to user/outOfBusinessForBle with type set to tag as a decimal string; for example,
     * ExitEnterpris(2) sends type "2".
     */
    private void ExitEnterpris(int tag)  {
        TAG=2;
        this.tag = tag;
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        params.put("placeCode", enterpriseId);
        params.put("type", String.valueOf(tag));
        String url = String.format(NetField.ENTERPRISE, "user/outOfBusinessForBle");
        OkHttpUtils.post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:",url + "--" + params.toString());
    }

    /**
     * A new instance is created for each request, so each one keeps its own requestTag.
     */
    private class MyStringCallback extends StringCallback {
        /**
         * Fixed when the request is built: 1 means the details query and 2 the exit request.
         */
        private final int requestTag = TAG;

        @Override
        public void onError(Call call, Exception e, int id) {
            // Only reports the failure; no field or view changes and nothing is retried.
            e.printStackTrace();
            Toast.makeText(EnterpriseDetail4MemberAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("通讯成功，数据：", response.toString());
            LoginBen ben = new LoginBen();
            loginEntity = new LoginEntity();
            loginData = new LoginData();
            JSONObject jsonObject1 = null;
            JSONObject jsonObject = null;
            try{
                // Any parse failure or missing key throws into the catch at the end, which only
                // prints the stack trace, so the screen stays as it was.
                jsonObject1 = new JSONObject(response);
                ben.setMessage(jsonObject1.getString("message"));
                ben.setRetCode(jsonObject1.getInt("retCode"));
                // Read before retCode is checked, so a reply without a "data" object goes straight
                // to the catch, even for error codes, and no message is shown.
                jsonObject = jsonObject1.getJSONObject("data");

                if (ben.getRetCode() == 200) {
                    if(requestTag == 1){
                        //获取详情
                        JSONObject jsonObject2 = jsonObject.getJSONObject("companyInfo");
                        // getString throws when a key is absent, so a details reply must contain
                        // all six keys before any view is updated.
                        loginEntity.setMobile_phone(jsonObject2.getString("mobile_phone"));
                        loginEntity.setCompany_name(jsonObject2.getString("company_name"));
                        loginEntity.setEnterprise_type_name(jsonObject2.getString("enterprise_type_name"));
                        loginEntity.setEmployees_total_num(jsonObject2.getString("employees_total_num"));
                        loginEntity.setNote(jsonObject2.getString("remark"));
                        loginEntity.setUser_name(jsonObject2.getString("company_admin_name"));

                        //企业类型
                        enterpriseType = loginEntity.getEnterprise_type_name();
                        tvEnterpriseMemType.setText(enterpriseType);
                        //公司规模
                        enterpriseNum = loginEntity.getEmployees_total_num();
                        tvEnterpriseMemNum.setText(enterpriseNum);
                        //公司介绍
                        if(!TextUtils.isEmpty(loginEntity.getNote())){
                            enterpriseIntroduction.setText(loginEntity.getNote());
                            enterpriseIntroduction.setVisibility(View.VISIBLE);
                            note = loginEntity.getNote();
                        }
                    }else{
                        //用于标识
                        if(tag == 1){
                            new FingerDialog(EnterpriseDetail4MemberAC.this, "提示", "是否确定退出该企业？", false) {

                                @Override
                                public void ok() {
                                    //退出企业s ,1查询2退出
                                    ExitEnterpris(2);
                                    dismiss();
                                }
                                public void cancel1() {
                                    super.cancel();
                                }

                            }.show();
                        }else if(tag == 2){
                            //退出成功
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                } else if(ben.getRetCode() == 500103){
                    // Code 500103 reads offlineTime from the data object and passes it to
                    // Offline.LoginOffline, whatever request was sent.
                    String offlineTime = jsonObject.getString("offlineTime");
                    Offline.LoginOffline(EnterpriseDetail4MemberAC.this,offlineTime);
                }else {
                    // Errors from the exit request appear in a dialog that needs a tap, while
                    // errors from the details query appear as a short toast.
                    if (requestTag == 2) {
                        new FingerDialog(EnterpriseDetail4MemberAC.this, "提示", ben.getMessage(), false) {

                            @Override
                            public void ok() {
                                dismiss();
                            }
                            public void cancel1() {
                                super.cancel();
                            }

                        }.show();
                    } else {
                        Toast.makeText(EnterpriseDetail4MemberAC.this, ben.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
