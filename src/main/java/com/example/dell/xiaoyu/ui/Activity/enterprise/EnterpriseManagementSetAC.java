/*
 * Shows and edits one enterprise's settings. On init it posts the enterprise code to the server
 * and fills the labels and logo from the companyInfo reply. Name, staff count, type and
 * introduction open editor screens with startActivityForResult, and onActivityResult copies each
 * returned value into its field and label. The admin name is edited in a dialog and posted by a
 * second request; that request shares MyStringCallback and is told apart by request id 100 or 101.
 * The avatar row takes or picks a photo after runtime permission checks, sends it to a crop screen
 * and shows the cropped result; leaving by the back button or key returns RESULT_OK with the
 * current name when the name or avatar changed.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.personal.ClipImageActivity;
import com.example.dell.xiaoyu.ui.Activity.personal.EnterpriseiIormationAC;
import com.example.dell.xiaoyu.ui.Activity.scence.ScenceEnterpriseNumAC;
import com.example.dell.xiaoyu.ui.Activity.scence.ScenceEnterpriseTypeAC;
import com.example.dell.xiaoyu.ui.other.FileUtil;
import com.example.dell.xiaoyu.ui.other.FingerDialog;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * The enterprise's editable values live in fields next to the bound views. Editor screens get the
 * current value from them, and the back handling reads the latest name from them.
 */
public class EnterpriseManagementSetAC extends BaseActivity {
    @BindView(R.id.iv_enterprise_avator)
    ImageView ivEnterpriseAvator;
    @BindView(R.id.tv_enterprise_phone)
    TextView tvEnterprisePhone;
    @BindView(R.id.tv_enterprise_code)
    TextView tvEnterpriseCode;
    @BindView(R.id.tv_enterprise_num)
    TextView tvEnterpriseNum;
    @BindView(R.id.tv_enterprise_type)
    TextView tvEnterpriseType;
    @BindView(R.id.tv_enterprise_name)
    TextView tvEnterpriseName;
    @BindView(R.id.tv_enterprise_username)
    TextView tvEnterpriseUsername;
    @BindView(R.id.tv_enterprise_url)
    TextView tvEnterpriseUrl;
    @BindView(R.id.enterprise_manager_back)
    ImageButton enterpriseManagerBack;
    @BindView(R.id.qyjs)
    TextView qyjs;
    @BindView(R.id.re_avator)
    RelativeLayout reAvator;
    @BindView(R.id.re_enterprise_introduction)
    RelativeLayout reEnterpriseIntroduction;
    @BindView(R.id.re_enterprise_name)
    LinearLayout reEnterpriseName;
    @BindView(R.id.re_enterprise_num)
    LinearLayout reEnterpriseNum;
    @BindView(R.id.re_enterprise_qrcode)
    LinearLayout reEnterpriseQrcode;
    @BindView(R.id.re_enterprise_type)
    LinearLayout reEnterpriseType;
    @BindView(R.id.re_enterprise_username)
    LinearLayout reEnterpriseUsername;
    @BindView(R.id.tv_enterprise_copy)
    TextView tvEnterpriseCopy;
    @BindView(R.id.tv_enterprise_phone_modify)
    TextView tvEnterprisePhoneModify;
    /**
     * Enterprise code read from the launching intent in init. It is sent as companyCode in both
     * requests, shown as the code, passed to the name, QR and contact screens, and copied to the
     * clipboard.
     */
    private String enterpriseId;
    @BindView(R.id.enterprise_introduction)
    TextView enterpriseIntroduction;
    /**
     * Replaced by a fresh object on every reply, whatever its id or result. For id 101 this
     * callback fills none of its fields.
     */
    public LoginEntity loginEntity;
    public LoginData loginData;
    /**
     * Introduction text. It is set from the server remark only when that remark is non-empty, and
     * replaced by whatever the introduction editor returns.
     */
    private String note;
    private String logo;
    private int TAG;
    private String username;
    /**
     * Current name, type and staff count as shown on screen. The company-info reply and the editor
     * results both write here, and each value is handed to its editor as the starting value.
     */
    private String enterpriseName, enterpriseType, enterpriseNum;
    /**
     * Name submitted from the admin dialog, held until the id 101 reply confirms it.
     */
    private String updateUsername;
    @Override
    protected void init() {
        // A missing extra leaves enterpriseId null, and that null then goes out as the companyCode
        // parameter.
        enterpriseId = getIntent().getStringExtra("enterpriseId");
        GetCompanyEquipmentAC();
    }


    /**
     * 解析数据
     */
    private class MyStringCallback extends StringCallback {
        /**
         * Failure path for both requests. It logs the cached user details and the call, then shows
         * a generic network-error toast; no field or view changes.
         */
        @Override
        public void onError(Call call, Exception e, int i) {
            e.printStackTrace();
            Log.v("企业数据", "用户ID:" + BaseActivity.user_id + "\n用户名称:" + BaseActivity.true_name + "\n手机号码:" +
                    BaseActivity.user_phone + "\n公司名字：" + BaseActivity.enterprise_name + "\n公司编码:" +
                    BaseActivity.enterprise_id);
            Log.v("单个企业设备获取失败，失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(EnterpriseManagementSetAC.this, "网络异常", Toast.LENGTH_SHORT).show();

        }

        /**
         * Reads message, retCode and data first. A retCode of 200 is success, 500103 carries
         * offlineTime for the offline handling, and any other code shows the server message.
         */
        @Override
        public void onResponse(String response, int id) {
            Log.v("通讯成功，数据：", response.toString());
            LoginBen ben = new LoginBen();
            loginEntity = new LoginEntity();
            loginData = new LoginData();
            try {
                // A missing key or malformed JSON throws into the catch below, which only prints
                // the stack trace, so the screen keeps its current values.
                JSONObject jsonObject = new JSONObject(response);
                ben.setMessage(jsonObject.getString("message"));
                ben.setRetCode(jsonObject.getInt("retCode"));
                JSONObject object = jsonObject.getJSONObject("data");
                if (ben.getRetCode() == 200) {
                    // Both requests share this callback, so the request id decides how the reply
                    // is read. The id travels with each request, so it matches the request this
                    // reply belongs to.
                    if (id == 100) {
                        // Each companyInfo key is read with getString, which throws when the key
                        // is absent. For example, with no remark key the name, code, type and
                        // count labels are already set, but the introduction, admin, phone and
                        // logo are not.
                        JSONObject jsonObject1 = object.getJSONObject("companyInfo");
                        loginEntity.setMobile_phone(jsonObject1.getString("mobile_phone"));
                        loginEntity.setCompany_name(jsonObject1.getString("company_name"));
                        loginEntity.setEnterprise_type_name(jsonObject1.getString("enterprise_type_name"));
                        loginEntity.setEmployees_total_num(jsonObject1.getString("employees_total_num"));
                        loginEntity.setNote(jsonObject1.getString("remark"));
                        loginEntity.setUser_name(jsonObject1.getString("company_admin_name"));
                        enterpriseName = loginEntity.getCompany_name();
                        tvEnterpriseName.setText(enterpriseName);
                        // The code label shows the id from the intent, not a value from the reply.
                        tvEnterpriseCode.setText(enterpriseId);
                        enterpriseType = loginEntity.getEnterprise_type_name();
                        tvEnterpriseType.setText(enterpriseType);
                        enterpriseNum = loginEntity.getEmployees_total_num();
                        tvEnterpriseNum.setText(enterpriseNum);
                        // An empty remark leaves the introduction label as the layout has it and
                        // leaves note unchanged, so the introduction editor opens with the
                        // previous value.
                        if (!TextUtils.isEmpty(loginEntity.getNote())) {
                            enterpriseIntroduction.setText(loginEntity.getNote());
                            enterpriseIntroduction.setVisibility(View.VISIBLE);
                            note = loginEntity.getNote();
                        }
                        username = loginEntity.getUser_name();
                        tvEnterpriseUsername.setText(username);
                        tvEnterprisePhone.setText(loginEntity.getMobile_phone());
                        // The logo is loaded with Glide's memory cache skipped and disk caching
                        // off. Each load fetches the image again, so a logo replaced at the same
                        // URL still shows the new picture.
                        logo = jsonObject1.getString("companyLogo");
                        Glide.with(EnterpriseManagementSetAC.this).load(logo).apply(RequestOptions.skipMemoryCacheOf(true).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))).into(ivEnterpriseAvator);
                    } else {
                        // Only a 200 reply commits the pending name. username then becomes the
                        // preset text of the next admin dialog.
                        username = updateUsername;
                        tvEnterpriseUsername.setText(updateUsername);
                    }
                } else if (ben.getRetCode() == 500103) {
                    // Passes the server's offlineTime to Offline.LoginOffline, which handles the
                    // forced-offline case for this screen.
                    String offlineTime = object.getString("offlineTime");
                    Offline.LoginOffline(EnterpriseManagementSetAC.this, offlineTime);
                } else {
                    // Other codes show the server's message and touch no field. For an admin
                    // rename, username and its label keep the old name.
                    Toast.makeText(EnterpriseManagementSetAC.this, ben.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the company's info for enterpriseId. The loginToken header comes from
     * BaseActivity.equipment_id, and the reply lands in MyStringCallback.
     */
    private void GetCompanyEquipmentAC() {
        // The request id 100 makes the shared callback parse the reply as company info.
        TAG = 1;
        Map map = new HashMap<>();
        map.put("userId", user_id);
        map.put("companyCode", enterpriseId);
        // NetField.ENTERPRISE is a format string; its placeholder takes the endpoint path.
        String URL = String.format(NetField.ENTERPRISE, "device/queryCompanyUnderTheEquipment");
        OkHttpUtils.post()
                .params(map)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(URL)
                .id(100)
                .build()
                .execute(new EnterpriseManagementSetAC.MyStringCallback());
        // This log runs right after execute queues the request, before any reply arrives.
        Log.v("发送:", URL + "--" + map.toString());
    }


    /**
     * 修改企业管理员名称
     */
    private void addAdminName(String name) {
        // The request id 101 makes a successful reply only refresh the admin name and skip the
        // company-info parsing.
        TAG = 2;
        // Posts the name exactly as entered in the dialog, with the company code and user id.
        String URL = String.format(NetField.ENTERPRISE, "company/updateAdminName");
        Map<String, String> hashMap = new HashMap();
        hashMap.put("companyCode", enterpriseId);
        hashMap.put("name", name);
        hashMap.put("userId", user_id);
        // Uses the same header and callback as the company-info load; only the endpoint,
        // parameters and id differ.
        OkHttpUtils.post()
                .params(hashMap)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(URL)
                .id(101)
                .build()
                .execute(new EnterpriseManagementSetAC.MyStringCallback());
        Log.v("发送:", URL + "--" + hashMap.toString());
    }

    /**
     * Request codes for the editor screens. They differ from the image codes 100 to 102 below, so
     * onActivityResult can route each result by its code alone.
     */
    private final int REQUEST_ENTERPRISE_NAME = 1;
    private final int REQUEST_ENTERPRISE_TYPE = 2;
    private final int REQUEST_ENTERPRISE_NUM = 3;
    private final int REQUEST_ENTERPRISE_NOTE = 4;
    /**
     * Set when the name editor or the crop returns OK. Only then do the back button and back key
     * hand the current name back to the caller; changes to type, staff count or introduction do
     * not set it.
     */
    private boolean hasUpdate = false;

    @Override
    protected int getLayout() {
        return R.layout.enterprise_management_set_ac;
    }

    @Override
    protected void unInit() {

    }

    @OnClick({R.id.enterprise_manager_back, R.id.re_enterprise_name, R.id.re_enterprise_qrcode, R.id.re_enterprise_num, R.id.re_enterprise_username,
            R.id.re_enterprise_type, R.id.re_avator, R.id.tv_enterprise_phone_modify, R.id.tv_enterprise_copy, R.id.re_enterprise_introduction})
    public void onViewClicked(View view) {
        // Each row opens the matching editor with its current value. The admin row edits in place,
        // and the avatar row opens the photo source sheet.
        switch (view.getId()) {
            case R.id.enterprise_manager_back:
                // Without an update setResult is not called, so the caller receives the default
                // RESULT_CANCELED.
                if (hasUpdate) {
                    Intent intent = new Intent();
                    intent.putExtra("name", enterpriseName);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.re_enterprise_name:
                // The new name comes back under REQUEST_ENTERPRISE_NAME in the 'name' extra.
                Intent intent = new Intent(this, EnterpriseNameAC.class);
                intent.putExtra("enterprise_name", enterpriseName);
                intent.putExtra("enterprise_code", enterpriseId);
                startActivityForResult(intent, REQUEST_ENTERPRISE_NAME);
                break;
            case R.id.re_enterprise_qrcode:
                // The QR screen is started without a result, since nothing here depends on what it
                // does.
                Intent intent1 = new Intent(this, EnterpriseiIormationAC.class);
                intent1.putExtra("code", enterpriseId);
                startActivity(intent1);
                break;
            case R.id.re_enterprise_num:
                // The editor starts from the count as shown, and its 'num' extra replaces that
                // count on return.
                Intent intent2 = new Intent(this, ScenceEnterpriseNumAC.class);
                intent2.putExtra("num", enterpriseNum);
                startActivityForResult(intent2, REQUEST_ENTERPRISE_NUM);
                break;
            case R.id.re_enterprise_username:
                // The dialog opens with the current username as its preset text. The anonymous
                // subclass supplies the confirm and cancel handlers.
                FingerDialog fyfDialog = new FingerDialog(EnterpriseManagementSetAC.this, "企业管理员", "", username) {
                    @Override
                    public void ok(String s) {
                        // Rejects null, empty and whitespace-only input. The check trims but the
                        // value is sent untrimmed, so "  ab  " passes and goes out with its
                        // spaces.
                        if (TextUtils.isEmpty(s) || s.trim().isEmpty()) {
                            ToastUtils.show(EnterpriseManagementSetAC.this, "企业管理员名称不能为空");
                        } else if (s.length() > 12) {
                            ToastUtils.show(EnterpriseManagementSetAC.this, "企业管理员名称不能超过12个字符");
                        } else {
                            // updateUsername changes before the server replies; username is
                            // updated only when the server accepts the new name.
                            updateUsername = s;
                            addAdminName(s);
                            dismiss();
                        }
                    }

                    @Override
                    public void cancel1() {
                        // Closes the dialog without changing anything.
                        super.cancel();
                    }
                };
                fyfDialog.show();
                break;
            case R.id.re_enterprise_type:
                Intent intent4 = new Intent(this, ScenceEnterpriseTypeAC.class);
                intent4.putExtra("type", enterpriseType);
                // The type picker gets flag true along with the current type name. The chosen name
                // comes back in 'typeName'.
                intent4.putExtra("flag", true);
                startActivityForResult(intent4, REQUEST_ENTERPRISE_TYPE);
                break;
            case R.id.re_avator:
                camera = 2;
                // Opens the bottom sheet that chooses between camera and gallery.
                uploadHeadImage();
                break;
            case R.id.tv_enterprise_phone_modify:
                Intent intent5 = new Intent(this, EnterpriseContactAC.class);
                intent5.putExtra("code", enterpriseId);
                // loginEntity is assigned only when a reply arrives. Before that no phone is
                // passed.
                intent5.putExtra("phone", loginEntity != null ? loginEntity.getMobile_phone() : null);
                startActivity(intent5);
                break;
            case R.id.re_enterprise_introduction:
                // The introduction editor starts from note, which stays null until the server or
                // the editor supplies a non-empty text.
                Intent intent6 = new Intent(this, EnterpriseIntroductionAC.class);
                intent6.putExtra("note", note);
                startActivityForResult(intent6, REQUEST_ENTERPRISE_NOTE);
                break;
            case R.id.tv_enterprise_copy:
                // Copies the enterprise code, trimmed, to the clipboard.
                copy(enterpriseId, EnterpriseManagementSetAC.this);
                break;
        }
    }

    /**
     * Puts the trimmed text on the system clipboard through the plain-text setText and confirms
     * with a toast. content must not be null, because trim is called on it.
     */
    public void copy(String content, Context context) {
// 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
        ToastUtils.show(context, "已复制");
    }

    /**
     * Request codes for the image flow, kept apart from the editor codes 1 to 4. These are
     * activity request codes and are unrelated to the network request ids 100 and 101.
     */
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;     //访问外部存储的请求码
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;
    // 请求相机
    private static final int REQUEST_CAPTURE = 100;
    // 请求相册
    private static final int REQUEST_PICK = 101;
    // 请求截图
    private static final int REQUEST_CROP_PHOTO = 102;
    // 存储拍摄图像的临时文件
    private File tempFile;

    /**
     * Saves the photo file's path because the system may destroy this activity while the camera
     * app is in front. Without it, tempFile would be null when REQUEST_CAPTURE returns.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tempFile != null) {
            outState.putString("tempFile", tempFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // If no path was saved, tempFile keeps its current value.
        String path = savedInstanceState.getString("tempFile");
        if (path != null) {
            tempFile = new File(path);
        }
    }
    /**
     * Passed to the crop screen as its 'type' extra.
     */
    private int type;

    /**
     * Shows a bottom sheet built from head_choose with camera, gallery and cancel buttons. Each
     * button dismisses the sheet, and the chosen source starts only after its permissions are
     * granted.
     */
    private void uploadHeadImage() {
        View view = LayoutInflater.from(this).inflate(R.layout.head_choose, null);
        TextView btnCamera = (TextView) view.findViewById(R.id.btn_camera);
        TextView btnPhoto = (TextView) view.findViewById(R.id.btn_photo);
        TextView btnCancle = (TextView) view.findViewById(R.id.btn_cancel);
        // 创建PopupWindow对象，其中：
        // 第一个参数是用于PopupWindow中的View，第二个参数是PopupWindow的宽度，
        // 第三个参数是PopupWindow的高度
        final PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow的背景
        popWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        // 设置PopupWindow是否能响应外部点击事件
        popWindow.setOutsideTouchable(true);
        // 显示PopupWindow，其中：
        // 第一个参数是PopupWindow的锚点，第二个参数是对齐方式，第三和第四个参数分别是PopupWindow相对锚点的x、y偏移
        popWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        //这两句话一起用就能实现popupWindow 显示，主页面的灰度变暗
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        // Half alpha on the activity window dims the page while the sheet is open. The same params
        // object is set back to full alpha on dismiss.
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        // popupWindow 消失时，主页面的灰度恢复到原灰度。
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs however the sheet closes, whether by a button or by an outside touch, so
                // the dimming is undone each time.
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        btnCamera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The camera path needs CAMERA and WRITE_EXTERNAL_STORAGE. A reason dialog comes
                // before the system prompt, and permissions denied for good lead to a settings
                // dialog; gotoCamera runs only when both are granted.
                PermissionX.init(EnterpriseManagementSetAC.this)
                        .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .explainReasonBeforeRequest()
                        .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                            @Override
                            public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {
                                scope.showRequestReasonDialog(deniedList, "用于添加设备、修改头像、物品管理时上传图片或视频、扫描二维码等功能。拒绝或取消授权不影响其他服务", "我已明白", "取消");
                            }
                        })
                        .onForwardToSettings(new ForwardToSettingsCallback() {
                            @Override
                            public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                                scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "我已明白", "取消");
                            }
                        })
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                                if (allGranted) {
                                    gotoCamera();
                                }
                            }
                        });
                // The sheet closes at once; the permission flow goes on by itself and calls back
                // later.
                popWindow.dismiss();
            }
        });
        btnPhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The gallery path needs only READ_EXTERNAL_STORAGE and uses the same reason and
                // settings dialogs. If it is denied, nothing opens.
                PermissionX.init(EnterpriseManagementSetAC.this)
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .explainReasonBeforeRequest()
                        .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                            @Override
                            public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {
                                scope.showRequestReasonDialog(deniedList, "用于添加设备、修改头像、物品管理时上传图片或视频、扫描二维码等功能。拒绝或取消授权不影响其他服务", "我已明白", "取消");
                            }
                        })
                        .onForwardToSettings(new ForwardToSettingsCallback() {
                            @Override
                            public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                                scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "我已明白", "取消");
                            }
                        })
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                                if (allGranted) {
                                    gotoPhoto();
                                }
                            }
                        });
                popWindow.dismiss();
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
    }

    /**
     * Opens a chooser over images in external media. The picked content URI comes back under
     * REQUEST_PICK.
     */
    private void gotoPhoto() {
        Log.d("devtag", "*****************打开图库********************");
        // 激活系统图库，选择一张图片
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // 开启一个带有返回值的Activity，请求码为REQUEST_PICK
        startActivityForResult(Intent.createChooser(intent, "请选择图片"), REQUEST_PICK);
    }

    /**
     * Makes a new JPEG path in the app's external files directory and asks the camera app to write
     * the photo there.
     */
    private void gotoCamera() {
        Log.d("devtag", "*****************打开相机********************" + Build.VERSION.SDK_INT + ":24");
        // 获取应用的外部存储目录
        String path = getExternalFilesDir(null).getAbsolutePath() + "/photos";
        // getExternalFilesDir creates its own directory, so one mkdir for the photos folder is
        // enough.
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        // 创建一个以当前系统时间为名称的文件，防止重复
        String filename = System.currentTimeMillis() + ".jpeg";
        // The name is the current time in milliseconds plus .jpeg, so shots taken in different
        // milliseconds get different files. tempFile remembers the path for the result.
        tempFile = new File(path, filename);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setFlags replaces all flags on the intent with only the write grant. That grant lets
            // the camera app write to the content URI.
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            //temFile为创建的临时文件
            Uri mPhotoOutputUri = FileProvider.getUriForFile(this, "com.example.dell.xiaoyu.fileProvider", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoOutputUri);
        } else {
            Uri uri = Uri.fromFile(tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        // 开启一个带有返回值的Activity，请求码为REQUEST_CAPTURE
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /**
     * Routes each result by its request code. Every branch acts only on RESULT_OK, so a cancelled
     * editor, camera, gallery or crop leaves every value as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        Log.v("返回", requestCode + "...");
        switch (requestCode) {
            case REQUEST_ENTERPRISE_NAME:
                if (resultCode == RESULT_OK) {
                    hasUpdate = true;
                    // Expects the name editor to return an intent whose extras hold 'name'.
                    Bundle bundle = data.getExtras();
                    enterpriseName = bundle.getString("name");
                    tvEnterpriseName.setText(enterpriseName);
                }
                break;
            case REQUEST_ENTERPRISE_TYPE:
                if (resultCode == RESULT_OK) {
                    enterpriseType = data.getStringExtra("typeName");
                    tvEnterpriseType.setText(enterpriseType);
                }
                break;
            case REQUEST_ENTERPRISE_NUM:
                if (resultCode == RESULT_OK) {
                    enterpriseNum = data.getStringExtra("num");
                    tvEnterpriseNum.setText(enterpriseNum);
                }
                break;
            case REQUEST_ENTERPRISE_NOTE:
                if (resultCode == RESULT_OK) {
                    note = data.getStringExtra("note");
                    // An empty returned note is stored but not shown, and the label keeps its
                    // previous text and visibility.
                    if (!TextUtils.isEmpty(note)) {
                        enterpriseIntroduction.setVisibility(View.VISIBLE);
                        enterpriseIntroduction.setText(note);
                    }
                }
                break;
            case REQUEST_CAPTURE:
                // With EXTRA_OUTPUT set, the camera writes into tempFile and the returned intent
                // may carry no data. The image is therefore taken from tempFile, the file made in
                // gotoCamera, which the saved instance state keeps across recreation.
                if (resultCode == Activity.RESULT_OK) {
                    // 如果是调用相机拍照时
                    // 跳转到图片裁剪
                    gotoClipActivity(Uri.fromFile(tempFile), REQUEST_CAPTURE);
                }
                break;
            case REQUEST_PICK:
                // The gallery returns the chosen image URI in data, and gotoClipActivity ignores a
                // null URI.
                if (resultCode == Activity.RESULT_OK) {
                    // 如果是直接从相册获取
                    // 跳转到图片裁剪
                    gotoClipActivity(data.getData(), REQUEST_PICK);
                }
                break;
            case REQUEST_CROP_PHOTO:
                // The crop screen returns the cropped image as a URI in data.
                if (resultCode == Activity.RESULT_OK) {
                    // 裁剪完成后显示图片
                    final Uri uri = data.getData();
                    if (uri == null) {
                        return;
                    }
                    Log.v("路径2", uri.getPath());
                    // FileUtil turns the URI into a file path so BitmapFactory can decode it. The
                    // full-size bitmap is then set straight on the avatar view.
                    String filePath = FileUtil.getRealFilePathFromUri(getApplicationContext(), uri);
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    ivEnterpriseAvator.setImageBitmap(bitmap);
                    // Marks the screen as changed, so leaving it returns RESULT_OK with the
                    // current name.
                    hasUpdate = true;
                }
                break;
        }
    }


    /**
     * Starts the crop screen on the image URI and tells it the source through 'code'
     * (REQUEST_CAPTURE or REQUEST_PICK) along with the type field. Its result returns under
     * REQUEST_CROP_PHOTO.
     */
    public void gotoClipActivity(Uri uri, int code) {
        // A null URI, such as a gallery result without data, ends the image flow silently.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        //传递数据给ClipImageActivity类
        intent.putExtra("type", type);
        intent.putExtra("code", code);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }

    /**
     * Returning true after finish consumes the back key, so the default back handling does not
     * also run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key gets the same result handling as the back button. Other keys reach the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasUpdate) {
                Intent intent = new Intent();
                intent.putExtra("name", enterpriseName);
                setResult(RESULT_OK, intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
