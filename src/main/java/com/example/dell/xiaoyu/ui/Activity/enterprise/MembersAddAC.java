/*
 * Collects a phone number, nickname and department for a new enterprise member, validates them,
 * and then runs a chain of HTTP calls. It first looks up the phone number, then, once the user
 * confirms in a dialog, posts to addMembers with status "1" when the lookup reported the number as
 * unregistered (invite SMS) or "0" otherwise. The int field TAG records which request was last
 * sent, so the one MyStringCallback class can interpret each response. The department comes back
 * from DepartmentAC through onActivityResult with request code 2, and the phone field can be
 * filled from the system contact picker once PermissionX grants READ_CONTACTS. Separately, init
 * installs a BLE read listener that answers a temporary-key frame with verifySecret and a result
 * frame with broadcasts, and registers a WIFIReceiver that onDestroy unregisters.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.JudgeFormat;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnReadCallback;
import com.example.dell.xiaoyu.ui.other.Constant;
import com.example.dell.xiaoyu.ui.other.FingerDialog;
import com.example.dell.xiaoyu.ui.other.HexUtil;
import com.example.dell.xiaoyu.ui.other.WIFIReceiver;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加成员
 */
public class MembersAddAC  extends BaseActivity {
    /**
     * The views below are assigned by MembersAddAC_ViewBinding; img_back, tv_ok, re_bumen and
     * img_contact also have their clicks routed to lick.
     */
    @BindView(R.id.img_back)
    ImageButton img_back;
    @BindView(R.id.tv_ok)
    Button tv_ok;
    @BindView(R.id.tv_phone)
    EditText tv_phone;
    @BindView(R.id.tv_name)
    EditText tv_name;
    @BindView(R.id.tv_beizhu)
    EditText tv_beizhu;
    @BindView(R.id.re_bumen)
    RelativeLayout re_bumen;
    @BindView(R.id.tv_bumen_name)
    TextView tv_bumen_name;
    @BindView(R.id.img_contact)
    ImageView img_contact;
    private ShapeLoadingDialog shapeLoadingDialog;
    private Context context;
    /**
     * Empty until DepartmentAC returns a result; tv_ok refuses to submit while it is still empty.
     */
    private String departmen_id;
    /**
     * Names the request whose response MyStringCallback will handle: 1 is the phone lookup, 3 the
     * SMS invite add, 4 the direct invite add, and 2 is set by AddUser.
     */
    private int TAG;
    /**
     * When true, the remark field is hidden and DepartmentAC is opened with the same isFromUser
     * extra.
     */
    private boolean flag; //是否从用户列表里进来的
    /**
     * Taken from the company_code extra and defaulted to empty, so sendMsg and sendInvite never
     * put null into their params.
     */
    private String enterpriseId;
    /**
     * Set once READ_CONTACTS is granted; onPause clears the inherited isPermission flag only after
     * that.
     */
    private boolean isPermissionOk = false;

    private static final int PICK_CONTACT = 1;//选择联系人
    private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 2;//请求读取通讯录

    /**
     * 蓝牙相关
     */
    private BluetoothLeDeviceA bluetoothLeDeviceA;
    /**
     * Hex text of the 16-byte key from a 0x01 0x04 frame, kept until the 0x05 result frame decides
     * whether it is handed to the device object or discarded.
     */
    private String tempSecret;
    private WIFIReceiver wifiReceiver;

    @Override
    protected int getLayout() {
        return R.layout.members_add_ac;
    }

    /**
     * Reads the intent extras, builds the loading dialog, hooks the BLE singleton's read listener
     * and registers wifiReceiver; the registration here is paired with unregisterReceiver in
     * onDestroy.
     */
    @Override
    protected void init() {
        context = this;
        departmen_id = "";
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(this).loadText("加载中...").build();

        flag =  getIntent().getBooleanExtra("isFromUser",false);
        enterpriseId =  getIntent().getStringExtra("company_code");
        if (enterpriseId == null) {
            enterpriseId = "";
        }
        if (flag){
            tv_beizhu.setVisibility(View.GONE);
        }

        bluetoothLeDeviceA = BluetoothLeDeviceA.getInstance(this);
        bluetoothLeDeviceA.setOnReadListener(new OnReadCallback() {
            @Override
            public void onReadSuccess(final byte[] result) {
                // Frames are two type bytes, a two-byte payload length, then the payload; anything
                // shorter than that four-byte header is dropped.
                if (result == null || result.length < 4) {
                    return;
                }
                final byte[] len = new byte[]{result[2], result[3]};
                // The two length bytes are turned into hex text and parsed base 16, so bytes 0x00
                // 0x10 give 16 when rendered as "0010".
                final int length = Integer.parseInt(HexUtil.bytesToHex(len), 16);//芯片返回数据长度
                Log.v("length", "" + length);
                // A declared length beyond the bytes actually received would overrun the copy loop
                // below, so such frames are ignored.
                if (length > result.length - 4) {
                    return;
                }
                final byte[] data = new byte[length];

                for (int i = 0; i < length; i++) {
                    data[i] = result[4 + i];
                }
                // Toasts and broadcasts follow, so handling is posted to the UI thread rather than
                // run in the callback's thread.
                MembersAddAC.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Type 0x01 0x04 carries the device's temporary key; only a 16-byte
                        // payload is accepted and sent back through verifySecret, any other length
                        // shows a failure toast.
                        if (result[0] == 0x01 && result[1] == 0x04) {
                            if (length == 16) {

                                tempSecret = HexUtil.bytesToHex(data);
                                Log.v("tag", "收到临时密钥");
                                bluetoothLeDeviceA.verifySecret(tempSecret);

                            } else {
                                ToastUtils.show(context, "验证失败");
                            }

                        }
                        // Type 0x01 0x05 is the verification result: a first payload byte of 0x01
                        // commits tempSecret, sends the timer cancel broadcast and ble_connect_ok
                        // (which wifiReceiver also listens for); any other value clears the stored
                        // key and shows a failure toast.
                        if (result[0] == 0x01 && result[1] == 0x05) {

                            if (data[0] == 0x01) {
                                bluetoothLeDeviceA.setTempSecret(tempSecret);
                                sendBroadcastToTimer("1");
                                Intent intent2 = new Intent("ble_connect_ok");
                                sendBroadcast(intent2);

                            }

                            if (data[0] != 0x01) {
                                bluetoothLeDeviceA.setTempSecret("");
                                ToastUtils.show(context, "验证失败");
                            }
                        }

                    }
                });

            }
        });
        // wifiReceiver gets the BLE object and the inherited lock_id, and is subscribed to adapter
        // state and connection changes plus the app's own ble_connect and ble_connect_ok actions.
        wifiReceiver =new WIFIReceiver(bluetoothLeDeviceA,lock_id);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction("ble_connect");
        intentFilter.addAction("ble_connect_ok");
        registerReceiver(wifiReceiver,intentFilter);
    }

    @Override
    protected void unInit() {

    }

    /**
     * One click handler for the four bound views, dispatched by view id.
     */
    @OnClick({R.id.img_back, R.id.tv_ok,R.id.re_bumen,R.id.img_contact})
    public void lick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.re_bumen:
                Intent intent = new Intent(context, DepartmentAC.class);
                intent.putExtra("TAG", "2");
                if (flag) {
                    intent.putExtra("isFromUser", true);
                }
                // Request code 2 is what onActivityResult uses to read DepartmenName and
                // DepartmenId back.
                startActivityForResult(intent, 2);
                break;
            case R.id.img_contact:
                // Raised before the permission and picker flow, and lowered again in onResume.
                Constant.isSelectContacts = true;
                selectConnection();
                break;
            case R.id.tv_ok:

                // Checks run in order and stop at the first failure: phone format via JudgeFormat,
                // a trimmed nickname of 1 to 12 characters, then a chosen department; only when
                // all pass is the phone looked up. For example, a 13-character name shows the
                // nickname toast and sends nothing.
                if (!JudgeFormat.checkPhone(tv_phone.getText().toString())) {
                    Toast.makeText(context, "请填写正确手机号码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(tv_name.getText().toString().trim())) {
                    Toast.makeText(context, "昵称为1-12个字", Toast.LENGTH_SHORT).show();
                } else if (tv_name.getText().toString().trim().length() > 12) {
                    Toast.makeText(context, "昵称为1-12个字", Toast.LENGTH_SHORT).show();
                } else if (departmen_id.equals("")) {
                    Toast.makeText(context, "请选择部门", Toast.LENGTH_SHORT).show();
                } else
                FindPhone();
                break;
        }
    }

    /**
     * Only the request code selects the branch; any non-null returned Intent is used, and a null
     * one, as from a backed-out picker, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.v("dddd",requestCode + ":" + resultCode + ":"+data);
        if (data != null) {
            if (requestCode == 2) {
                tv_bumen_name.setText(data.getExtras().getString("DepartmenName"));
                departmen_id = data.getExtras().getString("DepartmenId");
            }else if(requestCode == PICK_CONTACT) {//通讯录返回
                getContacts(data);
            }
        }
    }

    /**
     * Used for every request: on error it toasts and hides the loader; on success it parses
     * retCode, message and data, then branches on retCode and TAG.
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            Log.v("企业添加人员失败", call.toString() + "++++" + e.toString());
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            shapeLoadingDialog.cancel();
        }

        @Override
        public void onResponse(String response, int id) {

            Log.v("企业添加人员成功", response.toString());
            shapeLoadingDialog.cancel();
            try {
                JSONObject jsonObject = new JSONObject(response);
                int retCode = jsonObject.getInt("retCode");
                String message = jsonObject.getString("message");
                // getJSONObject throws when data is absent, which lands in the catch below and
                // skips every branch.
                JSONObject data = jsonObject.getJSONObject("data");

                if (retCode == 200) {
                    // After the lookup, status 0 in data means the number is not registered, so
                    // the dialog offers an invite SMS through sendMsg; any other status offers a
                    // direct invite through sendInvite.
                    if (TAG == 1) {

                        if (data.getInt("status") == 0) {
                            new FingerDialog(MembersAddAC.this,"提示", "手机号"+tv_phone.getText().toString()+"尚未注册，是否向其发送邀请短信？",false) {
                                @Override
                                public void ok() {
                                    sendMsg();
                                    dismiss();
                                }

                                @Override
                                public void cancel1() {
                                    super.cancel();
                                }

                            }.show();
                        } else {
                            new FingerDialog(MembersAddAC.this,"提示", "确定邀请手机号为"+tv_phone.getText().toString()+"的用户吗？",false) {
                                @Override
                                public void ok() {
                                    sendInvite();
                                    dismiss();
                                }

                                @Override
                                public void cancel1() {
                                    super.cancel();
                                }

                            }.show();
                        }
                    }

                    // Each accepted add request toasts, then finishes the screen with RESULT_OK.
                    if (TAG == 3) {
                        Toast.makeText(MembersAddAC.this, "邀请短信发送成功", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    }
                    if (TAG == 4) {
                        Toast.makeText(MembersAddAC.this, "邀请成功", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    }


                } else if (retCode == 500103) {
                    // Code 500103 hands the server's offlineTime to Offline.LoginOffline.
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(context,offlineTime);
                } else {
                    Toast.makeText(context, message.toString(), Toast.LENGTH_SHORT).show();
                    shapeLoadingDialog.cancel();
                }

            } catch (JSONException e) {
                shapeLoadingDialog.cancel();
                e.printStackTrace();
            }
        }
    }

    private void FindPhone(){

        // Sends GET user/findByPhone with the typed number, using the inherited equipment_id as
        // the loginToken header; TAG 1 makes the response open one of the two confirm dialogs.
        TAG = 1;
        Map<String, String> params = new HashMap<>();
        params.put("phone",tv_phone.getText().toString());
        String url = String.format(NetField.ENTERPRISE, "user/findByPhone");
        OkHttpUtils.get()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    //发送短信
    private void sendMsg(){
        // Posts addMembers with status "1", the path chosen for an unregistered number; the
        // response is then handled as TAG 3.
        TAG = 3;

        Map<String, String> params = new HashMap<>();
        params.put("trueName", tv_name.getText().toString());
        params.put("mobilePhone", tv_phone.getText().toString());
        params.put("departmentId", departmen_id + "");
        params.put("companyCode", enterpriseId);
        params.put("userId", user_id);
        params.put("status", "1");

        String url = String.format(NetField.ENTERPRISE, "user/addMembers?");
        OkHttpUtils.post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());

    }

    //发送邀请
    private void sendInvite(){
        // Same addMembers post as sendMsg but with status "0", chosen when the lookup found the
        // number; the response is handled as TAG 4.
        TAG = 4;

        Map<String, String> params = new HashMap<>();
        params.put("trueName", tv_name.getText().toString());
        params.put("mobilePhone", tv_phone.getText().toString());
        params.put("departmentId", departmen_id + "");
        params.put("companyCode", enterpriseId);
        params.put("userId", user_id);
        params.put("status", "0");

        String url = String.format(NetField.ENTERPRISE, "user/addMembers?");
        OkHttpUtils.post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());

    }

    //添加用户
    private void AddUser() {
        // Unlike the two senders, this variant adds the remark text, uses the inherited
        // enterprise_id rather than enterpriseId, shows the loader first, and sets TAG 2.
        TAG = 2;
        shapeLoadingDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("trueName", tv_name.getText().toString());
        params.put("mobilePhone", tv_phone.getText().toString());
        params.put("remark", tv_beizhu.getText().toString());
        params.put("departmentId", departmen_id);
        params.put("companyCode", enterprise_id);
        params.put("userId", user_id);
        params.put("status", "0");

        String url = String.format(NetField.ENTERPRISE, "user/addMembers?");
        OkHttpUtils.post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    //选择联系人
    private void selectConnection() {
        // Picking a contact always goes through the permission check first; the picker opens only
        // from the grant callback.
        checkPermission();
    }

    private void checkPermission() {
        // isPermission is inherited; it is raised before the request and cleared in onPause once
        // permission has been granted.
        isPermission = true;
        PermissionX.init(this)
                .permissions(Manifest.permission.READ_CONTACTS)
                .explainReasonBeforeRequest()
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList,boolean beforeRequest) {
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
                        // The picker is launched only when READ_CONTACTS is granted, with
                        // PICK_CONTACT so onActivityResult routes the result to getContacts; a
                        // denial does nothing further.
                        if(allGranted){
                            isPermissionOk = true;
                            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                            startActivityForResult(intent, PICK_CONTACT);
                        }
                    }
                });
    }



    /**
     * Returns the name and first phone number of the contact at uri as a two-element array, or
     * null when the query returns no cursor.
     */
    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        //得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            //取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            //取得电话号码
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Phone rows are matched on CONTACT_ID equal to the contact's _ID, and the first row
            // is taken.
            Cursor phone = cr.query(Phone.CONTENT_URI,
                    null,
                    Phone.CONTACT_ID + "=" + ContactId,
                    null,
                    null);
            if (phone != null) {
                phone.moveToFirst();
                contact[1] = phone
                        .getString(phone
                                .getColumnIndex(Phone.NUMBER));

            }
            phone.close();
            cursor.close();
        } else {
            return null;
        }
        return contact;
    }

    /**
     * Fills tv_phone from the contact chosen in the picker, reading the contact row and then its
     * phone rows.
     */
    private void getContacts(Intent data){
        Log.v("的",""+data);
        if (data == null) return;
        String phoneNumber = "";
        String contactName = null;
        if (data.getData() == null) return;
        //得到联系人URI
        Uri uri = data.getData();
        //得到联系人名称
        Cursor cursor1 = getContentResolver().query(uri, null, null, null, null);
        Cursor phone = null;
        if(cursor1.moveToFirst()){
            int nameFieldColumnIndex = cursor1.getColumnIndex(PhoneLookup.DISPLAY_NAME);
            contactName = cursor1.getString(nameFieldColumnIndex);
            //得到手机号
            String hasPhone = cursor1.getString(cursor1.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            String Id = cursor1.getString(cursor1.getColumnIndex(ContactsContract.Contacts._ID));
            // HAS_PHONE_NUMBER is stored as "1" or "0"; only "1" leads to the phone query.
            boolean isHasPhone = Boolean.parseBoolean(hasPhone.equalsIgnoreCase("1") ? "true" : "false");
            if (isHasPhone) {
                phone = getContentResolver().query(Phone.CONTENT_URI,
                        null,
                        Phone.CONTACT_ID
                                + " = " + Id, null, null);
                // Every phone row is visited and each one overwrites phoneNumber, so for a contact
                // with two numbers the second is kept; with no numbers the field is set to empty.
                while (phone.moveToNext()) {
                    phoneNumber = phone.getString(phone.getColumnIndex(Phone.NUMBER));
                }
                if(phone!=null){
                    phone.close();
                }
            }
            // Spaces are stripped, so "12 34" becomes "1234", before JudgeFormat checks the number
            // on submit.
            tv_phone.setText(phoneNumber.toString().replaceAll(" ",""));
        }
        cursor1.close();
    }

    //发送广播到定时器
    private void sendBroadcastToTimer(String str) {
        // Broadcasts action time_task with the given cancel extra; it is called with "1" after the
        // key has been verified.
        Intent intent = new Intent("time_task");
        intent.putExtra("cancel", str);
        sendBroadcast(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag set when the contact button was tapped, once the activity is back in
        // view.
        if (Constant.isSelectContacts){
            Constant.isSelectContacts = false;

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isPermissionOk){
            isPermission = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in init; without it the receiver would stay registered after
        // the activity is gone.
        unregisterReceiver(wifiReceiver);
    }
}
