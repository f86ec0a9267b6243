/*
 * Entry screen for joining an enterprise, offering a code search, a name search and a QR scan. The
 * scan path asks for camera permission through PermissionX, opens CaptureActivity for result code
 * 1, and posts the scanned text to the server. On success, it opens ScenceJoinReqAC with the place
 * name, code and logo from the reply. The other two entries just start their own screens, and back
 * closes this one.
 */
package com.example.dell.xiaoyu.ui.Activity.scence;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.scan.CaptureActivity;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 加入企业
 */

public class ScenceJoinAC extends BaseActivity {


    @BindView(R.id.scence_join_back)
    ImageButton scenceJoinBack;
    @BindView(R.id.ll_scence_join_search)
    LinearLayout llScenceJoinSearch;
    @BindView(R.id.ll_scence_join_vcode)
    LinearLayout llScenceJoinVcode;
    @BindView(R.id.ll_scence_join_code)
    LinearLayout llScenceJoinCode;

    @Override
    protected int getLayout() {
        return R.layout.activity_scence_join;
    }

    @Override
    protected void init() {

    }

    @OnClick({R.id.scence_join_back, R.id.ll_scence_join_search, R.id.ll_scence_join_vcode, R.id.ll_scence_join_code})
    public void onViewClicked(View view) {
        // A single handler serves all four bound views, choosing the action by the clicked view's
        // id.
        switch (view.getId()) {
            case R.id.scence_join_back:
                finish();
                break;
            case R.id.ll_scence_join_code:
                startActivity(new Intent(this, ScenceCodeSearchAC.class));
                break;
            case R.id.ll_scence_join_search:
                startActivity(new Intent(this, ScenceSearchAC.class));
                break;
            case R.id.ll_scence_join_vcode:
                // PermissionX first shows the explanation dialog, then the system prompt, and if
                // the permission is permanently denied, the settings dialog. Only the final
                // callback decides whether to scan.
                PermissionX.init(this)
                        .permissions(Manifest.permission.CAMERA)
                        .explainReasonBeforeRequest()
                        .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                            @Override
                            public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                                String message = "用于扫描二维码功能。拒绝或取消授权不影响其他服务";
                                scope.showRequestReasonDialog(deniedList, message, "我已明白", "取消");
                            }
                        })
                        .onForwardToSettings(new ForwardToSettingsCallback() {
                            @Override
                            public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                                String message = "您需要去应用程序设置当中手动开启权限";
                                scope.showForwardToSettingsDialog(deniedList, message, "我已明白", "取消");
                            }
                        })
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                // The scanner opens only if the camera permission was granted. A
                                // denial ends the flow silently.
                                if (allGranted) {//扫码
                                    Intent intent = new Intent(ScenceJoinAC.this, CaptureActivity.class);
                                    intent.putExtra("title", "扫描场所二维码");
                                    // The request code 1 here must match the check in
                                    // onActivityResult, or the scan result is ignored.
                                    startActivityForResult(intent, 1);
                                }
                            }
                        });
                break;
        }
    }

    @Override
    protected void unInit() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan comes back with no data or no extras, and both cases return before any
        // request is sent.
        if (requestCode == 1) {
            if (data == null) {
                return;
            }
            if (data.getExtras() == null) {
                return;
            }
            // The scanner is expected to put its text under qrcode_result. The raw text is sent to
            // the server unchanged.
            String result = data.getStringExtra("qrcode_result");
            Log.v("扫码结果:", result);
            scanEnterpriseCode(result);
        }
    }

    //场所码
    private void scanEnterpriseCode(String code) {
        // The server resolves the scanned code for this user. The user id and the loginToken
        // header come from fields inherited from the base activity.
        Map<String, String> map = new HashMap<>();
        String url = String.format(NetField.ENTERPRISE, "company/scanCodeToSavePlace");
        map.put("userId", user_id);
        map.put("code", code);
        Log.v("发送:", url + "--" + map.toString());
        OkHttpUtils.post()
                .params(map)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
    }

    /**
     * 开启应用程序的权限
     */
    private void openAppDetails() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ScenceJoinAC.this);
        builder.setMessage("拍照需要获取摄像头的权限，请到 “应用信息 -> 权限” 中授予！");
        builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            // Any transport failure shows one generic network-error toast, and nothing is retried.
            Toast.makeText(ScenceJoinAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取成功", response.toString());
            try {
                JSONObject obj = new JSONObject(response);
                int code = obj.getInt("retCode");
                String message = obj.getString("message");
                // data is read before retCode is checked, so a reply lacking a data object goes to
                // the catch block and shows no message.
                JSONObject data = obj.getJSONObject("data");
                if (code == 200) {
                    //placeName 场所名称
                    //placeCode 场所encode
                    //companyLogo 企业logo
                    String placeName = data.getString("placeName");
                    String placeCode = data.getString("placeCode");
                    // companyLogo is optional: without it the next screen gets an empty string
                    // instead of a missing extra.
                    String companyLogo = "";
                    if (data.has("companyLogo")) {
                        companyLogo = data.getString("companyLogo");
                    }
                    // The reply's fields travel to the join-request screen under the keys cpName,
                    // cpCode and cpLogo, which that screen reads.
                    Intent intent = new Intent(ScenceJoinAC.this, ScenceJoinReqAC.class);
                    intent.putExtra("cpName", placeName);
                    intent.putExtra("cpCode", placeCode);
                    intent.putExtra("cpLogo", companyLogo);
                    startActivity(intent);
                } else if (code == 500103) {
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(ScenceJoinAC.this, offlineTime);
                } else {
                    Toast.makeText(ScenceJoinAC.this, message, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
