/*
 * Shows one enterprise's name, logo, code and device count, and offers actions on it. The data
 * comes either from a Scence passed in the launching intent or, when only a placeId is given, from
 * an info request whose reply fills the same views. Every request goes through MyStringCallback,
 * which reads the TAG value current when it was built to decide how to handle the reply. Deleting
 * is a two-step exchange: a type 1 check, a confirmation dialog, then a type 2 request that closes
 * the screen with RESULT_OK. Results from the settings screen set hasUpdate, which the back button
 * and back key report to the caller.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.bean.Scence;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.personal.RoomManagementAC;
import com.example.dell.xiaoyu.ui.other.ConformDialog;
import com.example.dell.xiaoyu.ui.other.FingerDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class EnterpriseDetailAC extends BaseActivity {


    /**
     * SCENCE_NAME is the extras key under which the caller passes a whole Scence object, not just
     * a name.
     */
    public final static String SCENCE_NAME = "scence_name";
    public final static String SCENCE_LOGO = "scence_logo";
    public final static String SCENCE_CODE = "scence_code";
    public final static String SCENCE_DEVICE_NUM = "scence_device_num";


    @BindView(R.id.enterprise_detail_back)
    ImageButton enterpriseDetailBack;
    @BindView(R.id.enterprise_detail_icon)
    ImageView enterpriseDetailIcon;
    @BindView(R.id.tv_enterprise_name)
    TextView tvEnterpriseName;
    @BindView(R.id.tv_enterprise_code)
    TextView tvEnterpriseCode;
    @BindView(R.id.tv_enterprise_device_num)
    TextView tvEnterpriseDeviceNum;
    @BindView(R.id.enterprise_vcode_icon)
    ImageView enterpriseVcodeIcon;
    @BindView(R.id.enterprise_goto_icon)
    ImageView enterpriseGotoIcon;
    @BindView(R.id.tv_enterprise_invite)
    TextView tvEnterpriseInvite;
    @BindView(R.id.ll_users)
    LinearLayout llUsers;
    @BindView(R.id.ll_device_location)
    LinearLayout llDeviceLocation;
    @BindView(R.id.btn_enterprise_del)
    Button btnEnterpriseDel;
    @BindView(R.id.rl_enterprise)
    RelativeLayout rlEnterprise;

    private boolean hasUpdate;//标识资料有否有修改
    /**
     * Tells the shared callback how to read the reply: 1 = delete check, 2 = confirmed delete, 3 =
     * info fetch. Each callback copies it when created, so a reply is handled by the request that
     * sent it.
     */
    private int TAG;
    /**
     * Set from the intent in init or replaced by the info reply; null while the screen was opened
     * with only a placeId and that reply has not arrived.
     */
    private Scence scence;
    /**
     * Passed to InviteAC; it stays 0 until a Scence supplies a role code.
     */
    private int roleCode;
    private String id;
    /**
     * Posts the delayed logo reload in onActivityResult; onDestroy clears it so that reload cannot
     * run on a destroyed screen.
     */
    private Handler handler = new Handler();

    @Override
    protected int getLayout() {

        return R.layout.activity_enterprise_detail;
    }


    @Override
    protected void init() {
        // Reads the Scence stored under SCENCE_NAME; a null result sends init down the placeId
        // path instead.
        scence = (Scence) getIntent().getExtras().get(SCENCE_NAME);
        if (scence != null) {
            // With an empty logo, Glide is not called and the icon keeps the image set by the
            // layout.
            if (!TextUtils.isEmpty(scence.getLogo())) {
                // Memory and disk caching are both off, so each load fetches the image again
                // rather than showing an older copy stored for the same address.
                Glide.with(this).load(scence.getLogo()).apply
                    (RequestOptions.skipMemoryCacheOf(true).apply
                            (RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).placeholder(R.drawable.item_scence_company).error(R.drawable.item_scence_company)).into(enterpriseDetailIcon);
            }
            tvEnterpriseName.setText(scence.getCompany_name());
            tvEnterpriseCode.setText(String.format("企业场所编号：%s", scence.getCompany_code()));
            // enterprise_id carries the company code that every request and child screen in this
            // class uses.
            enterprise_id = scence.getCompany_code();
            tvEnterpriseDeviceNum.setText(String.format("设备%s", scence.getDevice_count()));
            roleCode = scence.getRole_code();
        } else {
            // Without a Scence, the placeId extra is used as the company code and the views are
            // filled when the info reply arrives; with neither extra, they keep their layout
            // values.
            String placeId = getIntent().getStringExtra("placeId");
            if (placeId != null) {
                enterprise_id = placeId;
                getCpInfo();
            }
        }
    }

    /**
     * Asks the server for this company's details; the reply is handled by the requestTag 3 branch
     * of MyStringCallback.
     */
    private void getCpInfo() {
        TAG = 3;
        Map<String, String> params = new HashMap<>();
        params.put("companyCode", enterprise_id);//场所编号
        // NetField.ENTERPRISE is a format template, and the endpoint path is put into its %s.
        String url = String.format(NetField.ENTERPRISE, "company/userCompanyInfo?");
        // The callback is created after TAG is set to 3, so it keeps 3 even if another request
        // changes TAG before this reply comes back.
        OkHttpUtils.post().params(params).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:",url+"--"+params.toString());
    }


    @OnClick({R.id.enterprise_detail_back, R.id.ll_users, R.id.btn_enterprise_del, R.id.ll_device_location, R.id.tv_enterprise_invite, R.id.rl_enterprise})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.enterprise_detail_back:
                // Reports RESULT_OK only when something was changed on this screen; otherwise the
                // caller gets the default result.
                if (hasUpdate) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.ll_users://用户管理

                Intent intent = new Intent(this, OrganizationStructureAC.class);
                intent.putExtra("enterpriseId", enterprise_id);
                startActivity(intent);
                break;
            case R.id.tv_enterprise_invite://邀请
                Intent invite = new Intent(this, InviteAC.class);
                invite.putExtra("roleCode", roleCode);
                invite.putExtra("enterpriseId", enterprise_id);
                startActivity(invite);
                break;
            case R.id.ll_device_location://设备位置管理
                Intent intent2 = new Intent(this, RoomManagementAC.class);
                intent2.putExtra("companyCode", enterprise_id);
                startActivity(intent2);
                break;
            case R.id.btn_enterprise_del://解散企业
                delEnterprise(1);
                break;
            case R.id.rl_enterprise:
                Intent intent3 = new Intent(this, EnterpriseManagementSetAC.class);
                intent3.putExtra("enterpriseId", enterprise_id);
                // onActivityResult does not check request code 1, so any RESULT_OK result that
                // carries data is treated as an update.
                startActivityForResult(intent3, 1);
                break;
        }
    }

    /**
     * Sends the delete request with the given type: 1 asks the server to check first, and 2 is
     * sent only after the user confirms. For example, a tap sends type 1, a 200 reply opens the
     * dialog, and OK sends type 2.
     */
    private void delEnterprise(int type) {
        // Set before the callback is built so that the callback keeps this type as its requestTag.
        TAG = type;
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        params.put("companyCode", enterprise_id);
        params.put("type", String.valueOf(type));
        String url = String.format(NetField.ENTERPRISE, "company/removeCompany");
        OkHttpUtils.post().params(params).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:",url+"--"+params.toString());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs both RESULT_OK and an Intent; the returned extras must hold a "name" string, which
        // replaces the shown name.
        if (resultCode == RESULT_OK && data != null) {
            //回传需要更新界面
            hasUpdate = true;
            String name = data.getExtras().getString("name");
            tvEnterpriseName.setText(name);
            if (scence != null && !TextUtils.isEmpty(scence.getLogo())) {

                Log.v("onResume", "头像刷新" + scence.getLogo());


                // The logo is reloaded 500 ms after the result instead of immediately.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This loads the logo from a fixed server path named after the company
                        // code with a .jpeg suffix, not from scence.getLogo().
                        Glide.with(EnterpriseDetailAC.this).load("http://pictest.example:8080/hy-zng/enterprise/" + scence.getCompany_code() + ".jpeg").apply
                                (RequestOptions.skipMemoryCacheOf(true).apply
                                        (RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).placeholder(R.drawable.item_scence_company).error(R.drawable.item_scence_company)).into(enterpriseDetailIcon);
                    }
                }, 500);

            }


        }
    }

    /**
     * The hardware back key acts like the back button. Other keys are passed on to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasUpdate) {
                setResult(RESULT_OK);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void unInit() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending runnable and message, including a logo reload that
        // has not run yet.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }


    private class MyStringCallback extends StringCallback {
        /**
         * Runs when the callback is constructed, which captures the request type then. For
         * example, a delete check creates it with TAG 1, so its reply opens the dialog even if an
         * info fetch has since set TAG to 3.
         */
        private final int requestTag = TAG;
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            // A failed request only shows a toast, so a failed delete check opens no dialog and a
            // failed info fetch leaves the views unchanged.
            Toast.makeText(EnterpriseDetailAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("通讯成功，数据：", response);
            try {

                JSONObject jsonObject = new JSONObject(response);
                // A reply without retCode or message throws, and the catch at the end swallows it
                // without any message to the user.
                int retCode = jsonObject.getInt("retCode");
                String message = jsonObject.getString("message");
                if (retCode == 200) {
                    // A successful delete check does not delete anything; it asks the user to
                    // confirm first.
                    if (requestTag == 1) {
                        new FingerDialog(EnterpriseDetailAC.this, "提示", "是否确定删除该企业？", false) {
                            @Override
                            public void ok() {
                                // Confirming sends the second request, type 2, whose reply goes to
                                // the requestTag 2 branch.
                                delEnterprise(2);
                                dismiss();
                            }

                            @Override
                            public void cancel1() {
                                super.cancel();
                            }
                        }.show();

                    } else if (requestTag == 2) {
                        // After a confirmed delete, RESULT_OK is returned whether or not hasUpdate
                        // is set.
                        setResult(RESULT_OK);
                        finish();
                    } else if (requestTag == 3) {
                        // data.code is read as a string and mapped by GsonUtil into a Scence that
                        // replaces the current one. Its logo comes from getCompanyLogo, whereas
                        // init reads getLogo.
                        String code = jsonObject.getJSONObject("data").getString("code");
                         scence = GsonUtil.GsonToBean(code, Scence.class);

                        if (!TextUtils.isEmpty(scence.getCompanyLogo())) {
                            Glide.with(EnterpriseDetailAC.this).load(scence.getCompanyLogo()).apply
                                    (RequestOptions.skipMemoryCacheOf(true).apply
                                            (RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).
                                            placeholder(R.drawable.item_scence_company).error
                                            (R.drawable.item_scence_company)).into(enterpriseDetailIcon);
                        }
                        tvEnterpriseName.setText(scence.getCompany_name());
                        tvEnterpriseCode.setText(String.format("企业场所编号：%s",
                                scence.getCompany_code()));
                        enterprise_id = scence.getCompany_code();
                        tvEnterpriseDeviceNum.setText(String.format("设备%s", scence.getDevice_count()));
                        roleCode = scence.getRole_code();
                    }


                } else if (retCode == 500103) {
                    //异地登录
                    String offlineTime = jsonObject.getString("offlineTime");
                    // Code 500103 passes the reply's offlineTime to Offline.LoginOffline.
                    Offline.LoginOffline(EnterpriseDetailAC.this, offlineTime);
                } else {
                    // Any other code shows the server's message in a dialog that only closes.
                    new ConformDialog(EnterpriseDetailAC.this, "提示", message) {
                        @Override
                        public void ok() {
                            dismiss();
                        }
                    }.show();
                }

            } catch (Exception e) {
                // Parse failures are only printed, so the screen stays as it was.
                e.printStackTrace();
            }
        }

    }
}
