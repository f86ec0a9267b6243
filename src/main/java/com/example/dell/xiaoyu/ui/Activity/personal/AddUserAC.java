/*
 * Adds another person to a lock. The user types a phone number or picks one from contacts, chooses
 * a validity period and may set the switch, then the form is posted to the server. Validity
 * settings live in public static fields: init resets them, onRestart shows permissions in
 * tv_permissions, and GetAddUser reads them to build the request. Contact picking asks for
 * READ_CONTACTS first on Android 6.0 and later and continues in onRequestPermissionsResult; the
 * chosen entry comes back through onActivityResult to getContacts. MyStringCallback handles the
 * reply and closes the screen on success.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.JudgeFormat;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class AddUserAC extends BaseActivity {
    /**
     * The two request codes are distinct, so the picker result and the permission result can each
     * be recognised in their own callback.
     */
    private static final int PICK_CONTACT = 1;
    private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 2;
    private Intent mIntent;
    private Titlebar titlebar;
    private ShapeLoadingDialog shapeLoadingDialog;
    /**
     * Only the values 1, 2 and 3 select a parameter set in GetAddUser. Any other value, including
     * the 0 set by init, sends no userType, times, weeklySetup or lockNum.
     */
    public static int user_type=0;//用户类型
    public static String end_time="";
    public static String begin_time="";
    public static String weekly_setup="";
    public static String permissions="";
    /**
     * init does not reset lockNum, so it keeps whatever value it last had. It is sent only when
     * user_type is 3.
     */
    public static int lockNum;
    @BindView(R.id.back) ImageView back;
    @BindView(R.id.ed_add_phone) EditText ed_add_phone;
    @BindView(R.id.img_contact) ImageView img_contact;
    @BindView(R.id.re_key) RelativeLayout re_key;
    @BindView(R.id.re_key_time) RelativeLayout re_key_time;
    @BindView(R.id.btn_add) Button btn_add;
    @BindView(R.id.swich_key) Switch swich_key;
    @BindView(R.id.tv_permissions) TextView tv_permissions;


    @Override
    protected int getLayout() {
        return R.layout.add_user_ac;
    }

    @Override
    protected void init() {
        // Clears the static choices on each launch. Without this, a permissions value left over
        // from an earlier visit would let btn_add submit before a new period is chosen.
        user_type=0;
        end_time="";
        begin_time="";
        weekly_setup="";
        permissions="";
        titlebar = findViewById(R.id.titlebar);
        titlebar.setActivity(this);
        titlebar.setTvTitle("添加用户");
        titlebar.setDefaultBackground();
        //加载中
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(AddUserAC.this)
                .loadText("加载中...")
                .build();
        //获取数据
        getIntent().getExtras();
        // master comes from BaseActivity. The re_key row is made visible only when master is 1;
        // otherwise it keeps its layout visibility.
        if (master==1){
            re_key.setVisibility(View.VISIBLE);

        }

        // The listener only logs. btn_add reads swich_key.isChecked() directly when the form is
        // sent.
        swich_key.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    Log.v("开关",""+isChecked);
                }else {
                    Log.v("开关2",""+isChecked);
                }
            }
        });
        Log.v("99999",permissions+"55");

    }


    @OnClick({R.id.img_contact,R.id.re_key_time,R.id.btn_add,R.id.back})
    public void AddUser(View view){
        // All four bound views call this one method, and it dispatches on the clicked view's id.
        switch (view.getId()){
            case R.id.img_contact:
                selectConnection();
                break;
            case R.id.re_key_time:
                startActivity(new Intent(AddUserAC.this,PermissionsUserAC.class));
                break;
            case R.id.btn_add:
                // Checks run in order: an empty field, a number rejected by
                // JudgeFormat.checkPhone, then an empty permissions string. Each one stops with a
                // toast before any request is sent.
                if (ed_add_phone.getText().toString().length()==0){
                    Toast.makeText(AddUserAC.this,"请输入手机号码",Toast.LENGTH_SHORT).show();
                }else {
                    if (JudgeFormat.checkPhone(ed_add_phone.getText().toString())) {
                            if (permissions.length()==0){
                                Toast.makeText(AddUserAC.this,"请选择时效",Toast.LENGTH_SHORT).show();
                            }else {
                                // lock_id and user_id are inherited from BaseActivity and are sent
                                // as deviceCode and grantorId.
                                GetAddUser(lock_id,ed_add_phone.getText().toString(),user_id,swich_key.isChecked(),begin_time,end_time,weekly_setup);//调添加锁用户接口
                                                        }

                    } else {
                        Toast.makeText(AddUserAC.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    }
                               }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /*    联系人    */
    private void selectConnection() {
        // Below API 23, permissions are granted at install time, so the picker opens straight
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断是否为android6.0系统版本，如果是，需要动态添加权限
            if (checkSelfPermission(Manifest.permission.READ_CONTACTS)!= PackageManager.PERMISSION_GRANTED){// 没有权限，申请权限。
                // The answer arrives in onRequestPermissionsResult. The picker opens only if
                // access is granted, and a denial does nothing further.
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, PERMISSIONS_REQUEST_READ_CONTACTS);
            }else {
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PICK_CONTACT);
            }
        }else {
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PICK_CONTACT);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.v("dddd",requestCode+":"+resultCode+":"+data);
        // resultCode is not checked. getContacts returns early when data or its Uri is null.
        switch (requestCode) {
            case PICK_CONTACT:
               getContacts(data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS){
            //如果用户同意授权，则执行读取联系人的操作
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PICK_CONTACT);;
            }
        }

    }

    /**
     * Returns the contact's display name and the first phone number found, in a two-element array,
     * or null when the query gives no cursor. contact[1] stays null when the phone query returns
     * null.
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
            int nameFieldColumnIndex = cursor.getColumnIndex
                    (ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            //取得电话号码
            String ContactId = cursor.getString(cursor.getColumnIndex
                    (ContactsContract.Contacts._ID));
            // The contact id is joined into the selection string and matched against the
            // CONTACT_ID column of the phone table.
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + ContactId, null,
                    null);
            if (phone != null) {
                phone.moveToFirst();
                contact[1] = phone.getString(phone.getColumnIndex
                        (ContactsContract.CommonDataKinds.Phone.NUMBER));
                phone.close();
            }
            cursor.close();
        } else {
            return null;
        }
        return contact;
    }

    /**
     * Fills ed_add_phone from the picked contact. It does nothing when no Uri came back.
     */
    private void getContacts(Intent data) {
        Log.v("的",data+"");
        if (data == null) {
            return ;
        }
        if (data.getData() == null) {
            return ;
        }
        String phoneNumber = "";
        String contactName = "";

        // 得到 contact的URL
        Uri contactData = data.getData();
        // 查询这个contact的一些信息比如 DISPLAY_NAME,HAS_PHONE_NUMBER
        Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
        if (cursor.moveToFirst()) {
            contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            String contactID = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

            // Only a HAS_PHONE_NUMBER of "1" runs the phone lookup. Any other value leaves
            // phoneNumber empty, so the field is cleared.
            if (Boolean.parseBoolean(hasPhone.equalsIgnoreCase("1") ? "true" : "false")) {
                // 根据联系人的ID获取此人的电话号码
                Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactID,
                                null,
                                null);
                // 因为每个联系人可能有多个电话号码
                // 遍历所有的号码
                while (phones.moveToNext()) {
                    // Each row overwrites phoneNumber, so a contact with two numbers ends up
                    // showing the second one.
                    phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                phones.close();
                // 到这里就得到了联系人的最后一个联系电话号码
            }
            // Spaces are removed, so "138 0000 0000" becomes "13800000000". Other separators stay.
            ed_add_phone.setText(phoneNumber.toString().replaceAll(" ",""));
        }
        cursor.close();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the activity returns from the stopped state, for example after the screen
        // opened from re_key_time finishes, and shows whatever permissions holds at that moment.
        tv_permissions.setText(permissions);

    }

    @Override
    protected void unInit() {

    }

    /*添加锁用户*/
    public void GetAddUser(String lock,String phone,String id,boolean swich,String begin,String end,String weekly){
        // The loading dialog stays up until one of MyStringCallback's methods cancels it.
        shapeLoadingDialog.show();
        Log.v("数据", "锁id:"+ lock);
        Log.v("数据", "添加用户手机号:"+ phone);
        Log.v("数据", "分配人:"+ id);
        Log.v("数据", "分配权限:"+ swich);
        Log.v("数据", "开始时间:"+ begin);
        Log.v("数据", "结束时间:"+ end);
        Log.v("数据", "星期:"+ weekly);
        String url;
        Map<String, String> params = new HashMap<String, String>();
        // reg_type 1 uses the enterprise base with a device path and adds companyCode. Any other
        // value uses the test-service base with a user path. String.format puts the path into the
        // base template.
        if (reg_type==1){
            url = String.format(NetField.ENTERPRISE,"device/allocationPermissionsUsers?");
            params.put("companyCode", enterprise_id);
        }else {
           url = String.format(NetField.TESTSERVICES,"user/allocationPermissionsUsers?");
        }
        params.put("deviceCode", lock);
        params.put("mobilePhone", phone);
        params.put("grantorId", id);
        // The switch state is sent as the string "1" or "0".
        if (swich){
            params.put("withGrants", "1");
        }else {
            params.put("withGrants", "0");

        }
        // Type 1 sends fixed time strings and "0" for weeklySetup and lockNum; it ignores begin
        // and end.
        if (user_type==1){
            params.put("userType", "1");
            params.put("weeklySetup", "0");
            params.put("beginTime", "2018-11-11 00:01:00");
            params.put("endTime", "2018-11-11 00:23:00");
            params.put("lockNum", "0");

        }else if (user_type==2){
            params.put("userType", "2");
            params.put("weeklySetup", weekly_setup);
            params.put("beginTime", begin);
            params.put("endTime", end);
            params.put("lockNum", "0");
        }else if (user_type==3){
            params.put("userType", "3");
            params.put("weeklySetup", "0");
            params.put("beginTime", begin);
            params.put("endTime", end);
            params.put("lockNum", String.valueOf(lockNum));
        }
        Log.v("发送:", url+ "--" +params.toString());
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken",BaseActivity.equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
    }

    /**
     * Both callbacks first cancel the loading dialog that GetAddUser showed.
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            shapeLoadingDialog.cancel();
            Log.v("添加锁用户失败，失败返回值", call.toString()+"++++"+ e.toString());
            Toast.makeText(AddUserAC.this,"网络异常",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            shapeLoadingDialog.cancel();
            Log.v("添加锁用户成功，返回值", response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                int code = jsonObject.getInt("retCode");
                String data = jsonObject.getString("message");
                // data must be a JSON object for any branch to run. Otherwise a JSONException goes
                // to the catch, which only prints the stack trace and shows no toast.
                JSONObject object = jsonObject.getJSONObject("data");
                if (code == 200) {
                    Toast.makeText(AddUserAC.this,data,Toast.LENGTH_SHORT).show();
                    finish();
                }else if (code==500103) {
                    String time = object.getString("offlineTime");
                    Offline.LoginOffline(AddUserAC.this, time);
                }else {
                    Toast.makeText(AddUserAC.this, data, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }



}
