/*
 * Screen for adding a family member by phone number. It checks the typed phone and nickname, looks
 * the phone up on the server, and after a confirm dialog records either an SMS invitation for an
 * unregistered number or an invite for a registered one, under the familyCode passed in the
 * launching intent. The TAG field records which request is in flight, and the single
 * MyStringCallback branches on it, so each request must set TAG before it is sent. A contact
 * picker, gated by the contacts permission, can fill the phone field, while a BLE read listener
 * answers a secret challenge from the device.
 */
package com.example.dell.xiaoyu.ui.Activity.family;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.BaseReponse;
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

public class AddFamilyAC extends BaseActivity {
    @BindView(R.id.add_member_back)
    ImageButton addMemberBack;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_invest)
    Button btnInvest;
    @BindView(R.id.ic_contact)
    ImageView icContact;
    @BindView(R.id.et_name)
    EditText etName;
    /**
     * Family identifier read from the launching intent's extras in init and sent with every save
     * request to userFamily/saveUserUsersFamily.
     */
    private String familyCode;
    private BaseReponse data;


    /**
     * Which request is pending: 1 is the lookup by phone, 3 the SMS invitation and 4 the
     * invitation of a registered user. MyStringCallback reads it to pick its response branch, and
     * only the last value set counts, so overlapping requests share one value.
     */
    private int TAG;

    private BluetoothLeDeviceA bluetoothLeDeviceA;
    /**
     * Hex form of the 16-byte secret from the last 0x01 0x04 frame, kept until the device's 0x01
     * 0x05 reply says whether to store it or clear it.
     */
    private String tempSecret;



    /**
     * Set once the contacts permission is fully granted; onPause clears the inherited isPermission
     * flag only after that.
     */
    private boolean isPermissionOk = false;

    @Override
    protected int getLayout() {
        return R.layout.add_family;
    }

    @Override
    protected void init() {
        // getExtras() must return non-null extras for this to work, so the screen has to be
        // launched with a familyCode extra.
        familyCode = getIntent().getExtras().getString("familyCode");
        //数据回调接口
        bluetoothLeDeviceA = BluetoothLeDeviceA.getInstance(this);
        // Frames read from the device arrive here; the check against result.length before copying
        // keeps the loop from reading past the end of the frame.
        bluetoothLeDeviceA.setOnReadListener(new OnReadCallback() {
            @Override
            public void onReadSuccess(final byte[] result) {
                // bytes 2-3 hold the payload length as hex, payload starts at byte 4
                if (result == null || result.length < 4) {
                    return;
                }
                byte[] by = new byte[]{result[2], result[3]};
                String s = HexUtil.bytesToHex(by);
                // For length bytes 0x00 0x10 the hex string is 0010, giving length 16, so the
                // frame must hold at least 20 bytes to pass the next check.
                final int length = Integer.parseInt(s, 16);
                Log.v("length", "" + length);
                if (length > result.length - 4) {
                    return;
                }
                final byte[] data = new byte[length];

                for (int i = 0; i < length; i++) {
                    data[i] = result[4 + i];
                }
                // Handling moves to the UI thread so the toasts and broadcasts below run on the
                // main thread; result and data are final so the Runnable can read them.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Frame 0x01 0x04 carries the device secret; only a 16-byte payload is
                        // accepted, and its hex form is sent back for verification.
                        if (result[0] == 0x01 && result[1] == 0x04) {

                            if (length == 16) {

                                tempSecret = HexUtil.bytesToHex(data);
                                bluetoothLeDeviceA.verifySecret(tempSecret);

                            } else {
                                ToastUtils.show(AddFamilyAC.this,"验证失败");
                            }

                        }
                        // Frame 0x01 0x05 is the verification result: a first payload byte of 0x01
                        // keeps the secret and announces the connection with time_task cancel 1
                        // and ble_connect_ok, while any other value clears the secret.
                        if (result[0] == 0x01 && result[1] == 0x05) {

                            if (data[0] == 0x01) {

                                bluetoothLeDeviceA.setTempSecret(tempSecret);
                                sendBroadcastToTimer("1");

                                Intent intent = new Intent("ble_connect_ok");
                                sendBroadcast(intent);
                            }
                            if (data[0] != 0x01) {
                                bluetoothLeDeviceA.setTempSecret("");
                               ToastUtils.show(AddFamilyAC.this,"验证失败");
                            }
                        }
                    }
                });
            }
        });
        // lock_id is inherited. The receiver listens for Bluetooth state and connection changes
        // plus the app's ble_connect and ble_connect_ok broadcasts, including the one sent above,
        // and stays registered until onDestroy.
        wifiReceiver = new WIFIReceiver(bluetoothLeDeviceA,lock_id);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction("ble_connect");
        filter.addAction("ble_connect_ok");
        this.registerReceiver(wifiReceiver, filter);

    }

    private WIFIReceiver wifiReceiver;


    @Override
    protected void unInit() {

    }

    /**
     * ic_contact sets Constant.isSelectContacts before opening the picker, and onResume clears it
     * again.
     */
    @OnClick({R.id.add_member_back, R.id.btn_invest, R.id.ic_contact})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_member_back:
                finish();
                break;
            case R.id.ic_contact:
                Constant.isSelectContacts = true;
                selectConnection();
                break;
            case R.id.btn_invest:
                next(etPhone.getText().toString());

                break;

        }
    }

    /**
     * Checks run in order, and the first failure shows a toast and stops: phone format, then an
     * untrimmed length over 12, then an empty trimmed name. A name of 13 spaces fails the length
     * check, while 3 spaces fail the empty check. The lookup is sent only after all three pass.
     */
    private void next(String phone) {

        if (!JudgeFormat.checkPhone(phone)) {
            Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (etName.getText().toString().length() > 12) {
            Toast.makeText(this, "昵称为1-12个字", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            Toast.makeText(this, "昵称为1-12个字", Toast.LENGTH_SHORT).show();
            return;
        }
        FindPhone();
    }


    /**
     * One callback serves all requests. onError only shows a toast, and onResponse picks its
     * branch from TAG after reading retCode, message and data.
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            Toast.makeText(AddFamilyAC.this, "网络异常", Toast.LENGTH_SHORT).show();


        }

        @Override
        public void onResponse(final String response, int id) {
            Log.v("获取成功", response);
            try {
                JSONObject jsonBean = new JSONObject(response);
                int code = jsonBean.getInt("retCode");
                String message = jsonBean.getString("message");
                // data is read before retCode is checked, so a reply without a JSON object under
                // data goes to the catch block and shows nothing.
                JSONObject jsonObject1 = jsonBean.getJSONObject("data");
                if (code == 200) {
                    if (TAG == 1) {
                        // Status 0 means the number is not registered and offers sendMsg; any
                        // other status offers sendInvite. The dialog only starts the next request,
                        // which sets its own TAG.
                        if (jsonObject1.getInt("status") == 0) {
                            FingerDialog myDialog1 = new FingerDialog(AddFamilyAC.this, "提示", "手机号" + etPhone.getText().toString() + "尚未注册，是否向其发送邀请短信？", false) {
                                @Override
                                public void ok() {
                                    sendMsg();
                                    dismiss();
                                }

                                @Override
                                public void cancel1() {
                                    super.cancel();
                                }
                            };
                            myDialog1.show();
                        } else {
                            FingerDialog myDialog1 = new FingerDialog(AddFamilyAC.this, "提示", "确定邀请手机号为" + etPhone.getText().toString() + "的用户吗？", false) {
                                @Override
                                public void ok() {
                                    //发送邀请
                                    sendInvite();
                                    dismiss();
                                }

                                @Override
                                public void cancel1() {
                                    super.cancel();
                                }
                            };
                            myDialog1.show();
                        }


                    }
                    if (TAG == 3) {
                        Toast.makeText(AddFamilyAC.this, "邀请短信发送成功", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    }
                    if (TAG == 4) {
                        Toast.makeText(AddFamilyAC.this, "邀请成功", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    }
                } else if (code == 500103) {
                    String str = jsonObject1.getString("offlineTime");
                    Offline.LoginOffline(AddFamilyAC.this, str);
                } else {
                    Toast.makeText(AddFamilyAC.this, message, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets TAG to 1 before sending so the reply opens a confirm dialog. The inherited equipment_id
     * goes in the loginToken header, as in every request here.
     */
    private void FindPhone() {
        TAG = 1;
        Map<String, String> map = new HashMap<>();
        map.put("phone", etPhone.getText().toString());
        String url = String.format(NetField.ENTERPRISE, "user/findByPhone");
        OkHttpUtils
                .get()
                .params(map)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());

        Log.v("发送:", url + "--" + map.toString());
    }

    /**
     * SMS invitation for an unregistered number, sent with status 1 and TAG 3; a 200 reply closes
     * the screen with RESULT_OK.
     */
    private void sendMsg() {
        TAG = 3;
        Map<String, String> map = new HashMap<>();
        map.put("familyCode", familyCode);
        map.put("phone", etPhone.getText().toString());
        map.put("grantorId", user_id);
        map.put("trueName", etName.getText().toString());
        map.put("status", "1");
        String url = String.format(NetField.ENTERPRISE, "userFamily/saveUserUsersFamily");
        OkHttpUtils
                .post()
                .params(map)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());

        Log.v("发送:", url + "--" + map.toString());
    }

    /**
     * Invitation for a registered user: the same endpoint and fields as sendMsg, but with status 0
     * and TAG 4.
     */
    private void sendInvite() {
        TAG = 4;
        Map<String, String> map = new HashMap<>();
        map.put("familyCode", familyCode);
        map.put("phone", etPhone.getText().toString());
        map.put("grantorId", user_id);
        map.put("trueName", etName.getText().toString());
        map.put("status", "0");
        String url = String.format(NetField.ENTERPRISE, "userFamily/saveUserUsersFamily");

        OkHttpUtils
                .post()
                .params(map)
                .addHeader("loginToken", equipment_id)
                .url(url)

                .id(100)
                .build()
                .execute(new MyStringCallback());

        Log.v("发送:", url + "--" + map.toString());
    }

    /**
     * Same request as sendInvite but leaves TAG unchanged, so the reply is handled by whichever
     * branch the last request selected.
     */
    private void save() {
        Map<String, String> map = new HashMap<>();
        map.put("familyCode", familyCode);
        map.put("phone", etPhone.getText().toString());
        map.put("grantorId", user_id);
        map.put("trueName", etName.getText().toString());
        map.put("status", "0");
        String url = String.format(NetField.ENTERPRISE, "userFamily/saveUserUsersFamily");
        OkHttpUtils
                .post()
                .params(map)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
    }


    private static final int PICK_CONTACT = 1;
    private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 2;

    /**
     * 通讯录
     */
    private void selectConnection() {
            checkPermission();
    }

    /**
     * Sets the inherited isPermission flag, explains the reason before asking, and offers the
     * settings page after a permanent denial. The picker opens only when every requested
     * permission is granted; a denial does nothing further.
     */
    private void checkPermission() {
        isPermission = true;
        PermissionX.init(this)
                .permissions(Manifest.permission.READ_CONTACTS)
                .explainReasonBeforeRequest()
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
                            isPermissionOk = true;
                            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                            startActivityForResult(intent, PICK_CONTACT);

                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        Log.v("dddd", reqCode + ":" + resultCode + ":" + data);
        switch (reqCode) {
            case PICK_CONTACT:
                getContacts(data);
                break;
            default:
                super.onActivityResult(reqCode, resultCode, data);
                break;
        }
    }

    /**
     * 展示返回电话薄读取的联系人信息
     */
    private void getContacts(Intent data) {
        Log.v("的", "" + data);
        if (data == null) {
            return;
        }

        if (data.getData() == null) {
            return;
        }

        String phoneNum = "";

        Uri contactData = data.getData();//电话薄数据

        // The picked contact row supplies HAS_PHONE_NUMBER and _ID, and the phone table is then
        // queried by that id.
        Cursor managedCursor = this.getContentResolver().query(contactData, null, null, null, null);
        if (managedCursor.moveToFirst()) {
            managedCursor.getString(
                    managedCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

            @SuppressLint("Range")
            String hasPhone = managedCursor.getString(
                    managedCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            @SuppressLint("Range")
            String contactId = managedCursor.getString(
                    managedCursor.getColumnIndex(ContactsContract.Contacts._ID));

            //Get phone number
            if (Boolean.parseBoolean(hasPhone.equalsIgnoreCase("1") ? "true" : "false")) {
                Cursor phones = this.getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        new String[]{contactId}, null);
                // Each row overwrites phoneNum, so a contact with several numbers fills in the
                // last one returned.
                while (phones.moveToNext()) {
                    @SuppressLint("Range")
                    String number = phones.getString(
                            phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    phoneNum = number;
                }
                phones.close();
            }
            // Spaces are stripped, so 138 0000 0000 becomes 13800000000; a contact without a
            // number sets the field to an empty string.
            etPhone.setText(phoneNum.toString().replaceAll(" ", ""));
        }
        managedCursor.close();
    }

    /**
     * The cancel extra travels with the time_task broadcast; onReadSuccess sends 1 after the
     * device accepts the secret.
     */
    private void sendBroadcastToTimer(String cancel) {
        Intent intent = new Intent("time_task");
        intent.putExtra("cancel", cancel);
        this.sendBroadcast(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Constant.isSelectContacts) {
            Constant.isSelectContacts = false;

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isPermissionOk) {
            isPermission = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in init.
        this.unregisterReceiver(wifiReceiver);
    }
}
