/*
 * Hands the company's administrator role to another phone number. The user types the new number
 * into tv_enterprise_name, or picks it from contacts after a READ_CONTACTS prompt. btn_code then
 * requests an SMS code, and the code typed into tv_enterprise_phone is sent by next() along with
 * the company code from the launching intent. Both posts share MyStringCallback, which tells them
 * apart by the TAG value copied when it is built. A 60-second countdown follows a sent code, and a
 * successful transfer returns to ScenceManagerAC2 or HomeFragmentAC. Text watchers keep btn_code
 * clickable only for 11-character input and btnAdminRegister enabled only when both fields hold
 * text.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.CountDownUtil;
import com.example.dell.xiaoyu.tools.JudgeFormat;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.scence.ScenceManagerAC2;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;
import com.example.dell.xiaoyu.ui.other.Constant;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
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

//修改公司：操作成员的手机号
public class EnterprisePhoneAC extends BaseActivity {
    @BindView(R.id.tv_enterprise_name)
    EditText tv_enterprise_name;
    @BindView(R.id.tv_enterprise_phone)
    EditText tv_enterprise_phone;
    @BindView(R.id.btn_code)
    TextView btn_code;
    @BindView(R.id.btn_admin_register)
    Button btnAdminRegister;
    /**
     * Held for Offline.LoginOffline inside the callback, where this alone would name the callback,
     * not the activity.
     */
    private Context context;
    private ShapeLoadingDialog shapeLoadingDialog;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Company code from the intent extra "code", sent as companyCode by next().
     */
    private String code;
    /**
     * Tells the shared callback which request answered: 1 is the code request, 2 is the transfer.
     * It is set just before each post, and each callback copies it when created.
     */
    private int TAG;

    private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 2;
    /**
     * onActivityResult matches the literal 1, which equals this value, so changing one means
     * changing the other.
     */
    private static final int PICK_CONTACT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        code = getIntent().getStringExtra("code");

        // Starts unclickable; the watcher below enables it once the phone field reaches exactly 11
        // characters.
        btn_code.setClickable(false);
        tv_enterprise_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing the 11th digit enables btn_code and moves focus to the code
                // field. A 10- or 12-character value disables it again. A click still re-checks
                // the format with JudgeFormat.checkPhone.
                if (s.length() == 11) {
                    btn_code.setClickable(true);
                    tv_enterprise_phone.requestFocus();
                } else {
                    btn_code.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        addTextChangedListener();
        // Run once so the register button starts disabled while both fields are empty.
        yes_no_lick();
    }

    @Override
    protected void init() {
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(this)
                .loadText("加载中...")
                .build();
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
    }

    @OnClick({R.id.enterprise_admin2_back, R.id.btn_code,R.id.iv_address_book, R.id.btn_admin_register})
    public void EnterprisePhone(View view) {
        switch (view.getId()) {
            case R.id.enterprise_admin2_back:
                finish();
                break;
            case R.id.iv_address_book://通讯录
                selectConnection();
                break;
            case R.id.btn_code:
                if (!JudgeFormat.checkPhone(tv_enterprise_name.getText().toString())) {
                    Toast.makeText(EnterprisePhoneAC.this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                } else if (tv_enterprise_name.getText().toString().equals(user_phone)) {
                    Toast.makeText(EnterprisePhoneAC.this, "此号码与现绑定号码一致", Toast.LENGTH_SHORT).show();
                } else {
                    getCode();
                }
                break;
            case R.id.btn_admin_register:
                // Checks run in order, and only the first failure is shown: missing code, missing
                // phone, bad format, then the same number as the current binding.
                if (tv_enterprise_phone.getText().length() == 0) {
                    Toast.makeText(EnterprisePhoneAC.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (tv_enterprise_name.getText().length() == 0) {
                    Toast.makeText(EnterprisePhoneAC.this, "请输入管理员手机号码", Toast.LENGTH_SHORT).show();
                } else if (!JudgeFormat.checkPhone(tv_enterprise_name.getText().toString())) {
                    Toast.makeText(EnterprisePhoneAC.this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                } else if (tv_enterprise_name.getText().toString().equals(user_phone)) {
                    Toast.makeText(EnterprisePhoneAC.this, "此号码与现绑定号码一致", Toast.LENGTH_SHORT).show();
                } else {
                    next();
                }

                break;
        }
    }

    //获取验证码
    private void getCode() {
        // Must be set before the callback is created on the next lines, because the callback
        // copies TAG when it is built; the reply to this request then takes the code branch.
        TAG = 1;
        String url = String.format(NetField.ENTERPRISE, "helpInterface/getMessage?");//获取短信验证码
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", tv_enterprise_name.getText().toString());
        params.put("type", "6");
        OkHttpUtils.post().url(url).params(params).addHeader("loginToken", BaseActivity.equipment_id)
                .id(100).build().execute(new EnterprisePhoneAC.MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }
    private class MyStringCallback extends StringCallback {
        /**
         * Field initializer runs at construction, freezing the tag for this request even if TAG
         * changes before the reply arrives.
         */
        private final int requestTag = TAG;
        @Override
        public void onError(Call call, Exception e, int i) {
            e.printStackTrace();
            Log.v("失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(EnterprisePhoneAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            shapeLoadingDialog.cancel();
        }
        @Override
        public void onResponse(String s, int i) {
            Log.v("通讯成功，数据：", s.toString());
            shapeLoadingDialog.cancel();
            try {
                JSONObject respon = new JSONObject(s);
                int retCode = respon.getInt("retCode");
                String message = respon.getString("message");
                // Parsed before retCode is checked: a reply without a data object throws into the
                // catch block, and no message is shown.
                JSONObject data = respon.getJSONObject("data");
                if (retCode == 200) {
                    if (requestTag == 1) {
                        // 60000 ms gives a 60-second countdown drawn on btn_code in the two given
                        // colors.
                        new CountDownUtil(btn_code).setCountDownMillis(60000)
                                .setCountDownColor(R.color.green_9E, R.color.tab_tv_normal)
                                .start();
                    } else if (requestTag==2) {
                        Intent home;
                        // Constant.isFromSm2 picks the screen to return to after a successful
                        // transfer.
                        if (Constant.isFromSm2){
                            home = new Intent(EnterprisePhoneAC.this, ScenceManagerAC2.class);
                        }else {
                            home = new Intent(EnterprisePhoneAC.this, HomeFragmentAC.class);
                        }
                        // With FLAG_ACTIVITY_CLEAR_TOP, if the target activity is already in the
                        // task, the activities above it are removed and it comes to the front.
                        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(home);
                    }

                }else if (retCode == 500103) {//离线
                    // Offline reply: offlineTime from data is passed on, using the stored activity
                    // context.
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(context, offlineTime);
                } else {
                    Toast.makeText(EnterprisePhoneAC.this, message.toString(), Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    //下一步
    private void next() {
        // Set before the callback below is created, so the reply to this post takes the transfer
        // branch rather than the countdown branch.
        TAG = 2;
        shapeLoadingDialog.show();
        String url = String.format(NetField.ENTERPRISE, "company/transferOfEnterprise?");//移交企业管理员接口
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", tv_enterprise_name.getText().toString());
        params.put("verificationCode", tv_enterprise_phone.getText().toString());
        params.put("userId", user_id);
        params.put("companyCode", code);

        OkHttpUtils.post().url(url).params(params).addHeader("loginToken", equipment_id)
                .id(100).build().execute(new EnterprisePhoneAC.MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    /*******************
     * 通讯录
     ******************/
    private void selectConnection() {
        // 动态获取联系人权限
        checkPermission();
    }

    /**
     * PermissionX first shows the reason dialog because of explainReasonBeforeRequest. If the
     * permission was denied for good, it offers to go to the app settings. The contact picker
     * opens only when READ_CONTACTS is granted; otherwise nothing further happens.
     */
    private void checkPermission() {
        PermissionX.init(EnterprisePhoneAC.this)
                .permissions(Manifest.permission.READ_CONTACTS)//设置权限
                .explainReasonBeforeRequest()//设置预申请
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, "授权通讯录权限是为了访问手机通讯录，便于邀请通讯录上的成员。拒绝不会影响其它服务的使用", "我已明白", "取消");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "我已明白", "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            //获取到通讯录权限
                            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                            // The pick comes back through onActivityResult under request code
                            // PICK_CONTACT.
                            startActivityForResult(intent, PICK_CONTACT);
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v("dddd", requestCode + ":" + resultCode + ":" + data);
        // resultCode is not checked; getContacts returns early on a null intent or null URI, which
        // covers a pick that returns nothing.
        switch (requestCode) {
            case 1:
                getContacts(data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Reads the picked contact's row. If HAS_PHONE_NUMBER is "1", it queries the phone table by
     * that contact's _ID, then writes the number into the phone field with spaces removed.
     */
    private void getContacts(Intent data) {
        Log.v("的", data + "");
        if (data == null) return;
        if (data.getData() == null) return;
        String phoneNum = "";
        String contactName = "";
        Uri contactData = data.getData();//获取uri
        Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
        try {
        if (cursor.moveToFirst()) {
            contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));//联系人姓名
            String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));//是否有电话号码
            String ContactID = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));//得到id
            String IsPerson;
            // The string flag is only a restatement of hasPhone equal to "1", ignoring case.
            if (hasPhone.equalsIgnoreCase("1")) {
                IsPerson = "true";
            } else {
                IsPerson = "false";
            }
            //获取电话信息
            if (Boolean.parseBoolean(IsPerson)) {
                Cursor phone2 = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{ContactID}, null);
                // Each pass overwrites phoneNum, so a contact with numbers A then B fills in B.
                while (phone2.moveToNext()) {//循环得到该联系人多个号码
                    phoneNum = phone2.getString(phone2.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                phone2.close();
            }
            cursor.close();
            // Example: "123 4567 8901" becomes "12345678901". setText fires both watchers, so an
            // 11-character result enables btn_code and refreshes the register button. A contact
            // without a number clears the field.
            tv_enterprise_name.setText(phoneNum.toString().replaceAll(" ",""));

        }
        } finally {
            cursor.close();
        }
    }


    //接口编辑监听
    public void addTextChangedListener(){
        // Both fields share one rule, so a change in either recomputes the register button through
        // yes_no_lick.
        tv_enterprise_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                yes_no_lick();

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        tv_enterprise_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                yes_no_lick();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
    }


    //按钮境选
    private void yes_no_lick() {
        // Enabled only when both fields are non-empty. The else-if condition is the exact opposite
        // of the first test, so one of the two branches always runs.
        if (tv_enterprise_name.getText().length() == 0 || tv_enterprise_phone.getText().length() == 0) {
            btnAdminRegister.setEnabled(false);
        } else if (tv_enterprise_name.getText().length() > 0 && tv_enterprise_phone.getText().length() > 0) {
            btnAdminRegister.setEnabled(true);
        }
    }
    @Override
    protected int getLayout() {
        return R.layout.enterprise_phone_ac;
    }

    @Override
    protected void unInit() {

    }
}
