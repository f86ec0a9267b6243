/*
 * Transfers a Bluetooth lock to another phone number, then brings the lock's fingerprint store in
 * line with the server's answer. The user enters a number and an SMS code, and a server call
 * returns three lists. For each entry the code removes fingerprints from the lock, downloads
 * fingerprint templates into it, and rewrites permissions, with a server confirmation after each
 * step. The field TAG records which request is in flight, and MyStringCallback reads it to decide
 * what a reply means. The three read and write-error callbacks registered in init carry the chain
 * forward. currentIndex and totalNum are shared by the three phases and reset between them.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.bean.TurnLockListBean;
import com.example.dell.xiaoyu.bean.UnSubscribeInfoBean;
import com.example.dell.xiaoyu.tools.AESUtil;
import com.example.dell.xiaoyu.tools.CountDownUtil;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.CMDUtils;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnReadCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteErrorCallback;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;
import com.example.dell.xiaoyu.ui.other.CRC;
import com.example.dell.xiaoyu.ui.other.HexUtil;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 移交锁
 */
public class TurnLockAC extends BaseActivity{

    private Titlebar titlebar;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Stored hex secret read from the "gestures" preferences under user_id + "secret".
     * verifySecret cuts characters 0–32 or 32–64 from it, so it needs at least 64 hex characters.
     */
    private String secret;
    private ShapeLoadingDialog shapeLoadingDialog;
    /**
     * Request code for the contact picker; onActivityResult matches it to route the picked contact
     * into getContacts.
     */
    private final static int PICK_CONTACT=1;
    @BindView(R.id.img_contact)
    ImageView img_contact;//添加手机联系人
    @BindView(R.id.btn_admin_code)
    TextView btn_admin_code;//获取验证码
    @BindView(R.id.ed_add_phone)
    EditText ed_add_phone;//手机号码
    @BindView(R.id.ed_mobile_code)
    EditText ed_mobile_code;//验证码
    @BindView(R.id.btn_add)
    Button btn_add;
    /**
     * Which server request was sent last. 1 is the SMS code, 2 the transfer, 4 the download
     * confirm, 5 the permission confirm and 6 the delete confirm. MyStringCallback.onResponse and
     * the 0x0801 reply branch both branch on it, so it must be set before each post.
     */
    private int TAG;
    private static final int PERMISSIONS_REQUEST_READ_CONTACTS =2;
    private BluetoothLeDeviceA bluetoothLeDeviceA;

    private String tag = TurnLockAC.class.getSimpleName();
    /**
     * Size of the list being walked in the current phase (removals, downloads or permission
     * updates), reassigned at the start of each phase.
     */
    private int totalNum;
    /**
     * Position in the current phase's list. Each phase's success handler advances it, and it is
     * reset to 0 before the next phase begins.
     */
    private int currentIndex = 0;
    /**
     * Decrypted template split by HexUtil.getStrList; the packet timer sends its entries in order.
     */
    private List<String> datas;
    private long fingerprintId; // 用户指纹模板ID
    /**
     * Slot number of the fingerprint on the lock. It is first taken from the 0x0610 reply, then
     * overwritten by the 0x0613 and 0x0801 replies.
     */
    private int fingerIndex;
    private long cloudId; // 用户指纹云ID
    /**
     * Timer and task that send template packets. Both are non-null only while a template is being
     * streamed, and cancelTimer clears them.
     */
    private Timer timer;
    private TimerTask mTimerTask;
    /**
     * Parsed transfer response that holds the remove, download and permission-update lists. All
     * later phases index into it with currentIndex.
     */
    private TurnLockListBean turnLockListBean;
    /**
     * The permission fields below are filled from the confirmFinger response and then read by
     * setPermission.
     */
    private int userType;
    private String beginTime;
    private String endTime;
    private int lockNum;
    /**
     * Value returned by the server after confirmFinger and echoed back in confirmFingerPermission.
     */
    private int randomNum;
    /**
     * Two hex digits for the weekday setting; setPermission parses it as base 16.
     */
    private String weekSetUp;
    private int userDeviceGroup;
    /**
     * Server times are parsed with this pattern and turned into Unix seconds for the lock frames.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    /**
     * Delays the start of the transfer by 800 ms after the server reply. onDestroy removes pending
     * posts so the transfer cannot start after the screen is gone.
     */
    private Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected int getLayout() {
        return R.layout.turn_lock_ac;
    }

    @Override
    protected void init() {
        // Reads the stored secret, builds the title bar and loading dialog, and sets the initial
        // button state. It then installs the Bluetooth callbacks that drive every later step.
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
        secret = sharedPreferencesHelper.getStringSharedPreference(user_id + "secret", "");
        titlebar=(Titlebar)findViewById(R.id.titlebar);
        titlebar.setActivity(this);
        titlebar.setTvTitle("移交锁");
        titlebar.setDefaultBackground();
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(this)
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .loadText("加载中...")
                .build();
        // The add button starts disabled because both fields are empty. The code button stays
        // unclickable until the phone field holds 11 characters.
        yes_no_lick();
        btn_admin_code.setClickable(false);//获取验证码按钮是否可以点击
        addTextChangedListener();

        bluetoothLeDeviceA = BluetoothLeDeviceA.getInstance(this);
        // Main reply handler. Each frame is two command bytes, a two-byte big-endian length, then
        // that many data bytes. The command pair selects one of the branches below, and each
        // branch either sends the next command or the next server request, or stops the chain with
        // a toast.
        bluetoothLeDeviceA.setOnReadListener(new OnReadCallback() {
            @Override
            public void onReadSuccess(final byte[] result) {
                // Frames shorter than the four header bytes are dropped.
                if (result == null || result.length < 4) {
                    return;
                }
                // Length comes from bytes 2 and 3, high byte first. For example, 0x00 0x01 gives
                // hex "0001", which is 1.
                byte[] lengthBytes = new byte[2];
                lengthBytes[0] = result[2];
                lengthBytes[1] = result[3];
                String hex = HexUtil.bytesToHex(lengthBytes);
                int length = Integer.parseInt(hex, 16);// 按照指定的进制数将数字字符串转换成整数
                Log.v("length", length + "");
                // Drops frames whose declared length exceeds the bytes actually received. For
                // example, a 5-byte frame declaring length 2 has only 1 data byte and is ignored.
                if (length > result.length - 4) {
                    return;
                }
                // Copies the payload after the 4-byte header. For example, 06 12 00 01 01 yields
                // data = {0x01}.
                byte[] data = new byte[length];
                for (int k = 0; k < data.length; k++) {
                    data[k] = result[k + 4];
                }

                // The branches touch views, the dialog and the activity state, so they run on the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 0x0604  删除指纹
                        if (result[0] == 0x06 && result[1] == 0x04) {
                            // A first data byte of 0x01 means the lock removed the fingerprint.
                            // The server is then told, using the entry's randomNum, and its reply
                            // (TAG 6) moves on to the next removal.
                            if (data[0] == 0x01) {
                                String userid = turnLockListBean.getData().getRemoveFingerData().get(currentIndex).getRandomNum() + "";
                                removeOffline(userid);
                            } else {
                                //删除失败
                                currentIndex = 0;
                                // A failed removal resets the index and stops the whole chain. It
                                // also sends the "time_task" broadcast with cancel "1", as every
                                // failure and the final success here do.
                                ToastUtils.show(TurnLockAC.this, "删除失败");
                                shapeLoadingDialog.cancel();
                                sendBroadcastToTimer("1");
                            }
                        }
                        // 0x0610  开始下载指纹模板
                        if (result[0] == 0x06 && result[1] == 0x10) {
                            String str = HexUtil.bytesToHex(data).toUpperCase();
                            // A payload of "FF" means the lock has no free slot, and no template
                            // is sent.
                            if (str.equals("FF")) {
                                //错误ID
                                sendBroadcastToTimer("1");
                                ToastUtils.show(TurnLockAC.this, "准备失败，没有空间存储");
                            } else{
                                shapeLoadingDialog.show();
                                // Otherwise the payload in hex, read as base 16, is the slot the
                                // lock allocated. For example, data {0x03} gives fingerIndex 3.
                                fingerIndex = Integer.parseInt(HexUtil.bytesToHex(data), 16);// 指纹模板ID转换成十进制数
                                String template = turnLockListBean.getData().getList().get(currentIndex).getFinger();
                                String key = "eXVxaWRhdGE=";
                                // The current entry's template is AES-decrypted in ECB mode with
                                // the Base64-decoded key. The result is split into the packet
                                // strings that sendPacket writes.
                                String original = AESUtil.AES_Decrypt(template, new String(Base64.decode(key.getBytes(), Base64.DEFAULT)), "ECB");
                                Log.v("original",original );
                                datas = HexUtil.getStrList(original, 278);
                                fingerprintId = turnLockListBean.getData().getList().get(currentIndex).getFingerId();
                                cloudId = turnLockListBean.getData().getList().get(currentIndex).getFingerprintCloudId();
                                // This local one-element array shadows the field currentIndex and
                                // is the timer task's own packet counter. The field still selects
                                // the template entry.
                                final int[] currentIndex = {0};
                                sendPacket(currentIndex);
                                }

                        }
                        // 0x0612  设备接收模板数据完成
                        if (result[0] == 0x06 && result[1] == 0x12) {
                            // 0x0612 with 0x01 means the lock has received the whole template. The
                            // packet timer is stopped and write13 asks the lock to store the
                            // template in its fingerprint module.
                            if (data[0] == 0x01) {
                                cancelTimer();
                                Log.v(tag, "设备接收完成:");
                                try {
                                    // Waits 100 ms on this thread before sending the next command.
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                write13();
                            } else {
                                sendBroadcastToTimer("1");
                                shapeLoadingDialog.cancel();
                                cancelTimer();
                                ToastUtils.show(TurnLockAC.this, "存储下载的模板数据异常");//有不正常的数据返回时，看一下发送的数据是否正确
                            }

                        }

                        //0x0613 下载指纹到指纹模组
                        if (result[0] == 0x06 && result[1] == 0x13) {

                            // For the 0x0613 reply, a status of -2 (0xFE) repeats write13, so the
                            // request is polled until another status arrives. -1 (0xFF) aborts,
                            // and any other status counts as success.
                            if (data[0] == -2) {
                                write13();
                            } else if (data[0] == -1) {
                                shapeLoadingDialog.cancel();
                                sendBroadcastToTimer("1");
                                ToastUtils.show(TurnLockAC.this, "指纹数据下载到指纹模组失败");//没有下载
                            } else {
                                byte state = data[0];//返回状态
                                //指纹ID
                                fingerIndex = (int) data[1];
                                Log.v(tag, "下载成功:" + state + "," + fingerIndex);
                                confirmFinger();
                            }
                        }

                        // 0x0801   指纹设置权限
                        if (result[0] == 0x08 && result[1] == 0x01) {
                            // The second data byte is the result. With TAG 4 this reply follows
                            // setPermission after a download, so the slot from data[0] is
                            // confirmed to the server. In any other state with a non-empty update
                            // list, it follows updateUserPermission, and the code either moves to
                            // the next entry or finishes when currentIndex reaches totalNum.
                            if (data[1] == 0x01) {
                                if (TAG != 4 && turnLockListBean.getData().getUpdateFingerPermissionData().size() > 0) {
                                    currentIndex++;
                                    if (currentIndex == totalNum) {
                                        sendBroadcastToTimer("1");
                                        shapeLoadingDialog.cancel();
                                        complete();
                                    } else {
                                        updateUserPermission();
                                    }
                                } else {
                                    fingerIndex = (int) data[0];
                                    confirmFingerPermission();
                                }
                            }
                            // A result of 0x00 stops the chain without advancing any index.
                            if (data[1] == 0x00) {
                                sendBroadcastToTimer("1");
                                ToastUtils.show(TurnLockAC.this, "权限设置失败");
                                shapeLoadingDialog.cancel();

                            }


                        }

                        // 0x0104   读取临时密钥
                        if (result[0] == 0x01 && result[1] == 0x04) {
                            // A 16-byte payload is passed to the device object as a hex string for
                            // verification; any other length is reported as a failure.
                            if (length == 16) {
                                String secret = HexUtil.bytesToHex(data);
                                bluetoothLeDeviceA.verifySecret(secret);//验证临时密钥
                            } else {
                                ToastUtils.show(TurnLockAC.this, "验证失败");
                            }
                        }

                        // 0x0105   验证之后的返回
                        if (result[0] == 0x01 && result[1] == 0x05) {
                            // Any result but 0x01 clears the device object's temporary secret.
                            if (data[0] != 0x01) {
                                bluetoothLeDeviceA.setTempSecret("");
                                ToastUtils.show(TurnLockAC.this, "验证失败");
                            }
                        }

                    }
                });
            }
        });

        // Second read channel, used during template streaming. Status bytes 0xFE 0xFE trigger
        // write11; anything else ends the download with the dialog closed.
        bluetoothLeDeviceA.setOnReadListener2(new OnReadCallback() {
            @Override
            public void onReadSuccess(byte[] read) {
                Log.v("读取1002数据", "");
                if (read[0] == (byte) 0xfe && read[1] == (byte) 0xfe) { // 返回状态成功，开始传数据
                    write11();
                } else {
                    shapeLoadingDialog.cancel();
                    sendBroadcastToTimer("1");
                }
            }
        });

        bluetoothLeDeviceA.setOnWriteErrorListener(new OnWriteErrorCallback() {
            @Override
            public void onWriteError() {
                // The error is shown only while the loading dialog is up, so write failures
                // outside an active operation are silent. The toast and dismiss are posted to the
                // UI thread.
                if (shapeLoadingDialog.isShowing()){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(TurnLockAC.this, "发送数据失败");
                            shapeLoadingDialog.dismiss();
                        }
                    });

                }
            }
        });

    }

    /**
     * Final step of the transfer: closes this screen and returns to HomeFragmentAC with CLEAR_TOP,
     * which brings an existing instance forward instead of stacking a new one.
     */
    private void complete() {
        // 权限设置完成
        Intent intent = new Intent(TurnLockAC.this, HomeFragmentAC.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);
        Toast.makeText(TurnLockAC.this, "成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Stops and forgets the packet timer. Nulling both fields lets the next template's sendPacket
     * start a new timer.
     */
    private void cancelTimer() {
        if (timer!=null){
            timer.cancel();
            timer = null;
        }
        if (mTimerTask!=null){
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Streams the template by writing one entry of datas through writeBuffer2 every 150 ms,
     * starting at once. At most 16 entries are sent, so a full template takes at least 2.4 s. The
     * shared array lets the task advance its own counter between runs.
     */
    private void sendPacket(final int[] currentIndex) {
        // A stream that is already running is not restarted. This is why the timer must be
        // cancelled before the next template.
        if (timer == null && mTimerTask == null) {
            timer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // After the sixteenth packet the task keeps firing but does nothing until
                    // cancelTimer stops it on the 0x0612 reply.
                    if (currentIndex[0] >= 16) {
                        return;
                    }
                    bluetoothLeDeviceA.writeBuffer2(datas.get(currentIndex[0]));
                    currentIndex[0]++;
                }
            };
            timer.schedule(mTimerTask, 0, 150);
        }
    }

    @OnClick({R.id.img_contact,R.id.btn_admin_code,R.id.btn_add})
    public void lick(View view){
        // Contact icon: opens the picker. Code button: starts a 60-second countdown on itself and
        // requests the SMS code. Add button: checks that both fields are non-empty and starts the
        // transfer.
        switch (view.getId()){
            case R.id.img_contact:
                selectConnection();
                break;
            case R.id.btn_admin_code:
                new CountDownUtil(btn_admin_code)
                        .setCountDownMillis(60 * 1000)
                        .setCountDownColor(R.color.green_9E, R.color.tab_tv_normal)
                        .start();
                getCode();
                break;
            case R.id.btn_add:
                if(ed_add_phone.getText().toString().equals("")){
                    Toast.makeText(TurnLockAC.this,"手机号不能为空",Toast.LENGTH_SHORT).show();
                }else if (ed_mobile_code.getText().toString().equals("")){
                    Toast.makeText(TurnLockAC.this,"验证码不能为空",Toast.LENGTH_SHORT).show();
                }else {
                    transfer_lock(ed_add_phone.getText().toString(), ed_mobile_code.getText().toString());
                }
                break;
        }
    }

    /**
     *  移交锁
     * @param add_phone  转让接收者手机号
     * @param mobile_code  验证码
     */
    public void  transfer_lock(String add_phone,String mobile_code){
        // TAG 2 routes the reply into the final else branch of onResponse, which parses the lists
        // and begins the lock work.
        shapeLoadingDialog.show();
        TAG = 2;
        Map<String, String> mapparams = new HashMap<String, String>();
        mapparams.put("userId",user_id);//转让者ID
        // The lock id is sent in lower case, as in every other request here.
        mapparams.put("deviceCode",lock_id.toLowerCase());//锁ID
        mapparams.put("mobilePhone",add_phone);
        mapparams.put("number","1");
        mapparams.put("verificationCode",mobile_code);
        String url = String.format(NetField.TESTSERVICES, "user/transferOfEquipmentVerifyForBle?");
        OkHttpUtils.post()
                .params(mapparams)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:",url + "--" + mapparams.toString());
    }

    /**
     * 联系人
     */
    private void selectConnection(){
        // On API 23 and above the picker opens only when contacts permission is already granted.
        // Otherwise the permission is requested and this call does nothing more.
        if (Build.VERSION.SDK_INT>=23) {
            int checkCallPhonePermission = checkSelfPermission(Manifest.permission.READ_CONTACTS);
            if(checkCallPhonePermission != PackageManager.PERMISSION_GRANTED){
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},PERMISSIONS_REQUEST_READ_CONTACTS);
            } else {
                Intent phone = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(phone, PICK_CONTACT);
            }
        } else {
            Intent phone = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(phone, PICK_CONTACT);
        }
    }


    @Override
    protected void unInit() {
    }
    /**
     *  验证码
     */
    private void getCode(){
        // TAG 1: on success the callback only closes the dialog. The phone field is read as it is,
        // because the button is clickable only at 11 characters.
        TAG = 1;
        String url= String.format(NetField.ENTERPRISE,"helpInterface/getMessage?");
        Map<String, String> mapparams = new HashMap<String, String>();
        mapparams.put("mobilePhone",ed_add_phone.getText().toString());
        mapparams.put("type", "8");
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(url)
                .params(mapparams)
                .addHeader("loginToken",equipment_id)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:",url + "--" + mapparams.toString());
    }

    /**
     * 确认下载
     */
    private void confirmFinger() {
        // TAG 4 makes the reply supply the permission fields that setPermission writes to the
        // lock.
        TAG = 4;
        Map<String, String> mapparams = new HashMap<String, String>();
        mapparams.put("userId", turnLockListBean.getData().getList().get(currentIndex).getUserId());
        mapparams.put("deviceId", lock_id.toLowerCase());
        mapparams.put("fingerprintId", String.valueOf(fingerprintId));
        // The slot number on the lock is sent as toDeviceUserId, with the template's ids from the
        // current list entry.
        mapparams.put("toDeviceUserId", String.valueOf(fingerIndex));
        mapparams.put("cloudId", String.valueOf(cloudId));
        mapparams.put("randomNum", turnLockListBean.getData().getList().get(currentIndex).getRandomNum() +"");

        String url = String.format(NetField.TESTSERVICES, "user/confirmDownFingerForBle");
        OkHttpUtils.post()
                .params(mapparams)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());

        Log.v("发送:", url + "--" + mapparams.toString());
    }

    /**
     * 权限确认
     */
    private void confirmFingerPermission() {
        // TAG 5: a successful reply goes to fingerprintComplete, which moves to the next template.
        TAG = 5;
        Map<String, String> mapparams = new HashMap<String, String>();
        mapparams.put("userId", turnLockListBean.getData().getList().get(currentIndex).getUserId());
        mapparams.put("deviceId", lock_id.toLowerCase());
        mapparams.put("toDeviceUserId", fingerIndex + "");
        // randomNum comes from the preceding confirmFinger response, not from the list entry.
        mapparams.put("randomNum", randomNum+"");

        String url = String.format(NetField.TESTSERVICES, "user/confirmDownFingerAndPermissionForBle");
        OkHttpUtils.post()
                .params(mapparams)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());

        Log.v("发送:", url + "--" + mapparams.toString());
    }

    /**
     * 确认数据状态
     */
    private void removeOffline(String userid) {
        // TAG 6: a successful reply advances the removal phase.
        TAG = 6;
        Map<String, String> mapparams = new HashMap<String, String>();
        mapparams.put("deviceCode", lock_id.toLowerCase());
        // Despite the parameter name, the caller passes the removed entry's randomNum.
        mapparams.put("randomNum", userid);
        String url = String.format(NetField.TESTSERVICES, "user/confirmDataStatus");
        OkHttpUtils.post()
                .params(mapparams)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());

        Log.v("发送:", url + "--" + mapparams.toString());
    }
    /**
     * Shared handler for every request in this screen. Its meaning for a reply depends on the TAG
     * value set just before the post.
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int i) {
            e.printStackTrace();
            Log.v("失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(TurnLockAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            shapeLoadingDialog.cancel();
        }

        @Override
        public void onResponse(String s, int i) {
            Log.v("通讯成功，数据：", s.toString());
            // The reply must have message, retCode and an object "data". Otherwise the parse
            // throws, is caught below, and nothing more happens.
            shapeLoadingDialog.cancel();
            try {
                JSONObject jsonObject = new JSONObject(s);
                String message = jsonObject.getString("message");
                int retCode = jsonObject.getInt("retCode");
                JSONObject object = jsonObject.getJSONObject("data");
                if (retCode == 200) {
                    // TAG 1 needs no further work on success.
                    if (TAG == 1) {

                    } else if(TAG == 4) {//获取权限
                        // Permission fields sit in a nested "data" object inside the top-level
                        // "data".
                        userType = object.getJSONObject("data").getInt("userType");
                        userDeviceGroup = object.getJSONObject("data").getInt("userDeviceGroup");
                        randomNum = object.getJSONObject("data").getInt("randomNum");

                        // Types 4 and 1 are both written as type 1, with no time window, lock
                        // number 0 and week "00".
                        if (userType == 4 || userType == 1) {
                            userType = 1;
                            beginTime = "";
                            endTime = "";
                            lockNum = 0;
                            weekSetUp = "00";
                        }

                        // 周期有效
                        if (userType == 2) {
                            beginTime = object.getJSONObject("data").getString("beginTime");
                            endTime = object.getJSONObject("data").getString("endTime");
                            lockNum = 0;
                            weekSetUp = object.getJSONObject("data").getString("week");
                            if (weekSetUp.length() == 1) {
                                weekSetUp = "0" + weekSetUp;
                            }
                        }

                        // 指定生效
                        if (userType == 3) {
                            beginTime = object.getJSONObject("data").getString("beginTime");
                            endTime = object.getJSONObject("data").getString("endTime");
                            lockNum = object.getJSONObject("data").getInt("lockNum");
                            weekSetUp = "00";
                        }
                        // The same TAG stays set, so the 0x0801 reply to setPermission takes the
                        // confirm-permission path.
                        setPermission();
                    }else if (TAG == 5) {
                        fingerprintComplete();
                    } else if (TAG == 6) {
                        // Moves to the next removal, or once all are done resets the index and
                        // starts the download phase.
                        currentIndex++;
                        if (currentIndex < totalNum) {
                            deleteFingerPrintCMD();
                        } else {
                            Toast.makeText(TurnLockAC.this, "删除成功", Toast.LENGTH_SHORT).show();
                            shapeLoadingDialog.cancel();
                            currentIndex = 0;
                            beginDownload();
                        }
                    } else {
                        // Any other TAG (the transfer request, TAG 2) parses the full reply into
                        // the list bean.
                        turnLockListBean = GsonUtil.GsonToBean(s, TurnLockListBean.class);
                        if (turnLockListBean != null) {
                            // Waits 800 ms before the lock commands start.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    beginTransfer();
                                }
                            }, 800);
                        }
                    }
                } else if (retCode ==500103){
                    // 离线登录
                    String offlineTime = object.getString("offlineTime");
                    // Return code 500103 hands the "offlineTime" value to Offline.LoginOffline.
                    Offline.LoginOffline(TurnLockAC.this, offlineTime);

                } else {
                    Toast.makeText(TurnLockAC.this, message, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v("dddd", requestCode+":"+resultCode+":"+data);
        switch (requestCode){//调用的来源
            // Only the contact-picker result is handled; other request codes are ignored.
            case PICK_CONTACT://选择联系人
                getContacts(data);//处理返回的数据
                break;
        }
    }

    /**
     * 获取联系人
     * @param data
     */
    private void getContacts(Intent data){
        Log.v("的", data + "");
        // A cancelled pick returns null data or no URI, and the field is left unchanged.
        if(data==null)return;
        Uri uri = data.getData();
        if(data.getData()==null)return;
        // 获得DATA表中的电话号码，条件为联系人ID,因为手机号码可能会有多个
        String phonenumber = "";
        uri = data.getData();
        Cursor cursor = getContentResolver().query(uri, null, null, null,
                null);
        // Only the first row of the picked contact is read. The name is fetched but not used.
        if (cursor.moveToFirst()) {
            // 获得联系人的名字
            cursor
                    .getString(cursor
                            .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String hasPhone = cursor
                    .getString(cursor
                            .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            String contactId = cursor
                    .getString(cursor
                            .getColumnIndex(ContactsContract.Contacts._ID));
            String hasNumber = "";
            // HAS_PHONE_NUMBER is "1" when the contact has a number; other values skip the phone
            // lookup.
            if (Boolean.parseBoolean(hasPhone.equalsIgnoreCase("1")?"true":"false"))
                hasNumber = "true";
            else
                hasNumber = "false";

            // 获取手机号
            if (Boolean.parseBoolean(hasNumber)) {
                Cursor phones = getContentResolver().query( ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null, "contact_id = " + contactId, null, null);
                // When there are several numbers, each one overwrites the last, so the final row
                // wins.
                while (phones.moveToNext()) {
                    phonenumber = phones
                            .getString(phones
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                }
                phones.close();
            }
            // Spaces are removed before filling the field. The field's watcher then updates the
            // buttons and, at 11 characters, enables the code button.
            ed_add_phone.setText(phonenumber.toString().replaceAll(" ", ""));
        }
        cursor.close();//关闭cursor对象
    }


    /**
     *  判断是否点亮
     */
    private void yes_no_lick(){
        //判断点亮
        if(ed_add_phone.getText().length() != 0 && ed_mobile_code.getText().length() != 0){
            // The add button is enabled only when both fields hold text, and its background
            // changes to match.
            btn_add.setEnabled(true);
            btn_add.setBackgroundResource(R.drawable.button_lick);
        }else{
            btn_add.setEnabled(false);
            btn_add.setBackgroundResource(R.mipmap.login_btn_no);
        }
    }


    /**
     *   对手机号和验证码进行监听
     */
    private void addTextChangedListener(){
        //手机号
        ed_add_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.v("111111", "--" + s);
                yes_no_lick();
                // Exactly 11 characters make the code button clickable and move focus to the code
                // field; any other length disables it.
                if(s.length() == 11){
                    btn_admin_code.setClickable(true);
                    ed_mobile_code.requestFocus();
                }else{
                    btn_admin_code.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //验证码
        ed_mobile_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                yes_no_lick();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * 删除所有的指纹
     */
    private void beginTransfer() {
        // First phase: removals. With none, the code goes straight to the download phase.
        totalNum = turnLockListBean.getData().getRemoveFingerData().size();
        if (totalNum > 0) {
            deleteFingerPrintCMD();
        } else {
            beginDownload();
        }
    }

    private void deleteFingerPrintCMD() {
        int[] intArray = new int[1];
        // Sends command 0x06 0x04 with one byte, the current removal entry's dfpId. The reply is
        // handled in the 0x0604 branch.
        intArray[0] = turnLockListBean.getData().getRemoveFingerData().get(currentIndex).getDfpId();
        CMDUtils cmdUtils1 = new CMDUtils(0x06, 0x04,1, intArray);
        Log.v("CMDUtils", cmdUtils1.getResultData());
        bluetoothLeDeviceA.writeBuffer(cmdUtils1.getResultData(), new OnWriteCallback() {

            @Override
            public void onSuccess() {
                Log.e(tag, "write data success");
            }

            @Override
            public void onFailed(int state) {
                Log.e(tag, "write data fail" + state);
            }
        });
    }

    /**
     * 下载指纹
     */
    private void beginDownload() {
        // Second phase: template downloads. With none, the code goes straight to the permission
        // phase.
        totalNum = turnLockListBean.getData().getList().size();
        if (totalNum > 0) {
            downloadFingerPrintCMD();
        } else {
            beginPermission();
        }
    }

    private void downloadFingerPrintCMD() {
        // A fixed frame that begins with command bytes 06 10 and asks the lock for a free slot.
        // The reply goes to the 0x0610 branch, which starts streaming.
        bluetoothLeDeviceA.writeBuffer("06100000000000000000000000000000000000000000AFB0", new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "write data success");
            }

            @Override
            public void onFailed(int state) {
                Log.e(tag, "write data fail" + state);
            }
        });
    }

    /**
     * 开启数据接收
     */
    private void write11() {
        // Sent when the second read channel reports 0xFE 0xFE, so the lock starts taking template
        // packets.
        bluetoothLeDeviceA.writeBuffer("06110000000000000000000000000000000000000000BF61", new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "write data success");
            }

            @Override
            public void onFailed(int state) {
                Log.e(tag, "write data fail" + state);
            }
        });
    }

    /**
     * 完成接收
     */
    private void write13() {
        // Asks the lock to move the received template into its fingerprint module. It is repeated
        // while the 0x0613 reply reports -2.
        bluetoothLeDeviceA.writeBuffer("061300000000000000000000000000000000000000009C83", new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "write data success");
            }

            @Override
            public void onFailed(int state) {
                Log.e(tag, "write data fail" + state);
            }
        });
    }

    /**
     * 设置指纹权限
     */
    private void setPermission() {
        // 指纹ID
        String p_dfpId = String.format("%02X", fingerIndex);
        // 用户类型
        String p_validity_type = String.format("%02X", userType);
        // 锁编号
        String p_lockNumber = String.format("%02X", lockNum);
        // 模板的权限组别
        String p_group = String.format("%02X", userDeviceGroup);
        // Builds frame 0x08 0x01 twice: as an int array for the CRC and as hex text to send. Both
        // must hold the same bytes in the same order or the CRC will not match. Bytes 2–3 declare
        // length 0x000E, the 14 bytes at indexes 4 through 17. Indexes 18–21 are zero.
        int[] intArray = new int[22];
        intArray[0] = 0x08;
        intArray[1] = 0x01;
        intArray[2] = 0x00;
        intArray[3] = 0x0E;
        intArray[4] = 0x00;
        intArray[5] = fingerIndex;
        intArray[6] = userType;
        // 开始时间
        if ("".equals(beginTime)) {
            intArray[7] = 0;
            intArray[8] = 0;
            intArray[9] = 0;
            intArray[10] = 0;
        } else {
            try {
                // Times become Unix seconds in hex, and the first eight hex digits are split into
                // four bytes, most significant first. For example, 0x6553F100 gives 0x65, 0x53,
                // 0xF1 and 0x00.
                Date start = format.parse(beginTime);
                long begin_time = start.getTime() / 1000;
                String end_time1 = Long.toHexString(begin_time);

                intArray[7] = Integer.parseInt(end_time1.substring(0, 2), 16);
                intArray[8] = Integer.parseInt(end_time1.substring(2, 4), 16);
                intArray[9] = Integer.parseInt(end_time1.substring(4, 6), 16);
                intArray[10] = Integer.parseInt(end_time1.substring(6, 8), 16);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // 结束时间
        if ("".equals(endTime)) {
            intArray[11] = 0;
            intArray[12] = 0;
            intArray[13] = 0;
            intArray[14] = 0;
        } else {
            try {
                Date end = format.parse(endTime);
                long end_time = end.getTime() / 1000;
                String end_time1 = Long.toHexString(end_time);

                intArray[11] = Integer.parseInt(end_time1.substring(0, 2), 16);
                intArray[12] = Integer.parseInt(end_time1.substring(2, 4), 16);
                intArray[13] = Integer.parseInt(end_time1.substring(4, 6), 16);
                intArray[14] = Integer.parseInt(end_time1.substring(6, 8), 16);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // 周
        intArray[15] = Integer.parseInt(weekSetUp, 16);
        // 模板的权限组别
        intArray[16] = userDeviceGroup;

        intArray[17] = 0x00;
        intArray[18] = 0x00;
        intArray[19] = 0x00;
        intArray[20] = 0x00;
        intArray[21] = 0x00;

        // CRC16 of the 22-byte int array. Its hex form is left-padded to four digits, for example
        // 0x1f becomes "001f", and appended after the 22 bytes.
        String p_crc16 = Integer.toHexString(CRC.crc16(intArray));

        // CRC补足4位
        while (p_crc16.length() < 4) {
            p_crc16 = "0" + p_crc16;
        }

        // Text form of the same frame. The slot, type and group use %02X, so one byte is always
        // two characters.
        String[] strArray = new String[22];
        strArray[0] = "08";
        strArray[1] = "01";
        strArray[2] = "00";
        strArray[3] = "0E";
        strArray[4] = "00";
        strArray[5] = p_dfpId;
        strArray[6] = p_validity_type;

        // 开始时间
        if (beginTime.equals("")) {
            strArray[7] = "00";
            strArray[8] = "00";
            strArray[9] = "00";
            strArray[10] = "00";
        } else {
            try {
                Date beign = format.parse(beginTime);
                long start_time = beign.getTime() / 1000;
                String start_time1 = Long.toHexString(start_time);

                strArray[7] = start_time1.substring(0, 2);
                strArray[8] = start_time1.substring(2, 4);
                strArray[9] = start_time1.substring(4, 6);
                strArray[10] = start_time1.substring(6, 8);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // 结束时间
        if (endTime.equals("")) {
            strArray[11] = "00";
            strArray[12] = "00";
            strArray[13] = "00";
            strArray[14] = "00";
        } else {
            try {
                Date end = format.parse(endTime);
                long end_time = end.getTime() / 1000;
                String end_time1 = Long.toHexString(end_time);

                strArray[11] = end_time1.substring(0, 2);
                strArray[12] = end_time1.substring(2, 4);
                strArray[13] = end_time1.substring(4, 6);
                strArray[14] = end_time1.substring(6, 8);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // 周
        strArray[15] = weekSetUp;
        // 模板的权限组别
        strArray[16] = p_group;
        strArray[17] = "00";
        strArray[18] = "00";
        strArray[19] = "00";
        strArray[20] = "00";
        strArray[21] = "00";

        StringBuffer stringBuffer = new StringBuffer();
        for (String item : strArray) {
            stringBuffer.append(item);
        }

        String p_cmd = stringBuffer.toString();
        Log.v("p_cmd", p_cmd + p_crc16);

        // The reply arrives in the 0x0801 branch. With TAG still 4, it leads to
        // confirmFingerPermission.
        bluetoothLeDeviceA.writeBuffer(p_cmd + p_crc16, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "write data success");
            }

            @Override
            public void onFailed(int state) {
                Log.e(tag, "write data fail" + state);
            }
        });

    }


    private void fingerprintComplete() {
        // Called after the server confirms a template's permission. It moves to the next template,
        // or once all are done resets the index and starts the permission-update phase.
        currentIndex++;
        if (currentIndex == totalNum) {
            sendBroadcastToTimer("1");
            shapeLoadingDialog.cancel();
            currentIndex = 0;
            beginPermission();
        }else{
            // For the next template, the same slot request as downloadFingerPrintCMD is sent,
            // which starts the 0x0610 cycle again.
            bluetoothLeDeviceA.writeBuffer("06100000000000000000000000000000000000000000AFB0", new OnWriteCallback() {
                @Override
                public void onSuccess() {
                    Log.e(tag, "write data success");
                }

                @Override
                public void onFailed(int state) {
                    Log.e(tag, "write data fail" + state);
                }
            });
        }
    }

    private void beginPermission() {
        // Third phase: permission updates. With none, the transfer completes at once.
        totalNum = turnLockListBean.getData().getUpdateFingerPermissionData().size();
        if (totalNum > 0) {
            updateUserPermission();
        } else {
            // 权限设置完成
            complete();
        }
    }

    private void updateUserPermission() {
        // Builds the 14-byte payload of command 0x08 0x01 from the current update entry: 0, slot,
        // type, begin time, end time, week, group and lock number. CMDUtils adds the header and
        // check.
        int dfpId = turnLockListBean.getData().getUpdateFingerPermissionData().get(currentIndex).getDfpId();
        int userType = turnLockListBean.getData().getUpdateFingerPermissionData().get(currentIndex).getUserType();
        // Type 4 is written as 1, as in the download path.
        if (userType == 4) {
            userType = 1;
        }
        String beginTime = turnLockListBean.getData().getUpdateFingerPermissionData().get(currentIndex).getBeginTime();
        String endTime = turnLockListBean.getData().getUpdateFingerPermissionData().get(currentIndex).getEndTime();
        String lockNum = turnLockListBean.getData().getUpdateFingerPermissionData().get(currentIndex).getLockNum();
        int userDeviceGroup = turnLockListBean.getData().getUpdateFingerPermissionData().get(currentIndex).getUserDeviceGroup();
        String week = turnLockListBean.getData().getUpdateFingerPermissionData().get(currentIndex).getWeek();

        // Empty times become four zero bytes. Otherwise they are split into four bytes, high byte
        // first, as in setPermission.
        int[] intArray = new int[14];
        intArray[0] = 0;
        intArray[1] = dfpId;
        intArray[2] = userType;
        // 开始时间
        if (TextUtils.isEmpty(beginTime)) {
            intArray[3] = 0;
            intArray[4] = 0;
            intArray[5] = 0;
            intArray[6] = 0;
        } else {
            try {
                Date start = format.parse(beginTime);
                long begin_time = start.getTime() / 1000;
                String end_time1 = Long.toHexString(begin_time);

                intArray[3] = Integer.parseInt(end_time1.substring(0, 2), 16);
                intArray[4] = Integer.parseInt(end_time1.substring(2, 4), 16);
                intArray[5] = Integer.parseInt(end_time1.substring(4, 6), 16);
                intArray[6] = Integer.parseInt(end_time1.substring(6, 8), 16);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // 结束时间
        if (TextUtils.isEmpty(endTime)) {
            intArray[7] = 0;
            intArray[8] = 0;
            intArray[9] = 0;
            intArray[10] = 0;
        } else {
            try {
                Date end = format.parse(endTime);
                long end_time = end.getTime() / 1000;
                String end_time1 = Long.toHexString(end_time);

                intArray[7] = Integer.parseInt(end_time1.substring(0, 2), 16);
                intArray[8] = Integer.parseInt(end_time1.substring(2, 4), 16);
                intArray[9] = Integer.parseInt(end_time1.substring(4, 6), 16);
                intArray[10] = Integer.parseInt(end_time1.substring(6, 8), 16);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // 周
        if (week != null) {
            // A null week becomes 0; otherwise it is parsed as hex.
            intArray[11] = Integer.parseInt(week, 16);
        } else {
            intArray[11] = 0;
        }
        // 模板的权限组别
        intArray[12] = userDeviceGroup;
        // lockNum arrives as text; empty means 0, otherwise it is parsed as a decimal number.
        if (TextUtils.isEmpty(lockNum)) {
            intArray[13] = 0;
        } else {
            intArray[13] = Integer.valueOf(lockNum);
        }

        // The reply goes to the 0x0801 branch. Because TAG is not 4, it advances through the
        // update list.
        CMDUtils cmdUtils1 = new CMDUtils(0x08, 0x01, 14, intArray);
        Log.v("CMDUtils", cmdUtils1.getResultData());
        bluetoothLeDeviceA.writeBuffer(cmdUtils1.getResultData(), new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "write data success");
            }

            @Override
            public void onFailed(int state) {
                Log.e(tag, "write data fail" + state);
            }
        });
    }

    /**
     * Builds a 22-byte frame from the stored secret. A flag of 0 gives header 01 03 00 10 with
     * secret characters 32–64; any other flag gives 01 02 00 10 with characters 0–32.
     */
    private void verifySecret(int flag) {
        int[] intArray = new int[22];
        StringBuilder stringBuilder = new StringBuilder("");
        String p_secret;

        if (flag == 0) {
            stringBuilder.append("01030010");

            intArray[0] = 1;
            intArray[1] = 3;
            intArray[2] = 0;
            intArray[3] = 16;

            p_secret = secret.substring(32, 64);

        } else {
            stringBuilder.append("01020010");

            intArray[0] = 1;
            intArray[1] = 2;
            intArray[2] = 0;
            intArray[3] = 16;

            p_secret = secret.substring(0, 32);
        }

        // 每两个十六进制字符为一个字节
        int i = 0;
        int indexEnd;
        // Each pair of hex characters becomes one byte in intArray (indexes 4–19) and is copied as
        // it is into the text frame. For example, "a1" gives 161.
        for (int indexStart = 0; indexStart < p_secret.length(); indexStart = indexEnd) {
            indexEnd = indexStart + 2;
            intArray[4 + i] = Integer.parseInt(p_secret.substring(indexStart, indexEnd), 16);
            stringBuilder.append(p_secret.substring(indexStart, indexEnd));
            i++;
        }

        // Two zero bytes fill indexes 20–21 in both forms before the CRC is added.
        String p_data = stringBuilder.append("0000").toString();

        intArray[20] = 0;
        intArray[21] = 0;

        //Res CRC
        String crc_res = Integer.toHexString(CRC.crc16(intArray));

        // The CRC hex is left-padded to four digits, for example "3a" becomes "003a".
        if (crc_res.length() == 1) {
            crc_res = "000" + crc_res;
        } else if (crc_res.length() == 2) {
            crc_res = "00" + crc_res;
        } else if (crc_res.length() == 3) {
            crc_res = "0" + crc_res;
        }

        Log.v("Res hex {}", crc_res);

        p_data = p_data + crc_res;

        bluetoothLeDeviceA.writeBuffer(p_data, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "write data success:state");
            }

            @Override
            public void onFailed(int state) {
                Log.e(tag, "write data faile-----state" + state);
            }
        });
    }

    private void sendBroadcastToTimer(String state) {
        // Broadcast with action "time_task" and extra "cancel". This screen sends it with "1" on
        // every failure and at the end of the download and update phases.
        Intent broadcast = new Intent("time_task");
        broadcast.putExtra("cancel", state);
        sendBroadcast(broadcast);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the delayed transfer start and stops packet streaming, so no lock writes run after
        // the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        cancelTimer();
        handler = null;
    }
}
