package com.example.dell.xiaoyu.ui.Activity.personal;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.DeviceEquipmentAdmin;
import com.example.dell.xiaoyu.bean.LockData;
import com.example.dell.xiaoyu.bean.LockDeviceEquipment;
import com.example.dell.xiaoyu.bean.LockDeviceEquipmentGrantor;
import com.example.dell.xiaoyu.bean.LockExpired;
import com.example.dell.xiaoyu.bean.LockNotExpired;
import com.example.dell.xiaoyu.bean.LockRoot;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;
import com.example.dell.xiaoyu.ui.other.LoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LockInformationAC extends BaseActivity {

    private BluetoothLeDeviceA bluetoothLeDeviceA;//智能锁
    private LoadingDialog loadingDialog;

    @BindView(R.id.toolbar_exit)
    TextView toolbar_exit;
    @BindView(R.id.toolbar_menu)
    ImageView toolbar_menu;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    private String secret;//加密
    private LockRoot lockRoot;
    private LockData lockData;
    private LockDeviceEquipmentGrantor lockDeviceEquipmentGrantor;
    private ArrayList img_user;
    private ArrayList img_user_id;
    private LockExpired lockExpired;
    private LockNotExpired lockNotExpired;
    private LockDeviceEquipment lockDeviceEquipment;
    private DeviceEquipmentAdmin admin;

    private String firmware_type;
    private String model_name;
    private String url;
    private int version;//判断是否升级
    private int firmwareId;//固件id
    private int upgradeCloudFpFlag;
    private int not_lock_over_time;

    //wifi列表参数
    private String wifiName;
    private String wifiPwd;
    public static int allowConnection;//用户连接wifi权限
    private int userGroup;
    private boolean isFromEmployee;//是否成员进入详情

    /**
     * These public static fields are shared by every instance and by other classes. Each
     * successful response overwrites them with the latest device values, and they keep those
     * values after this screen closes.
     */
    public static int power_saving_mode;//节能模式
    public static int wakeup_status;//长亮状态
    public static int wakup_period;//唤醒周期
    public static int rest_period;//休息周期

    public static int open;//设备开关锁状态

    private int open_mode;
    private boolean flag = false;
    private boolean isFirst = true;

    private int role;//权限  1：超级权限

    private boolean isMember = false;//是否是成员在操作 true:是

    /**
     * Parses a lock-detail response into fresh LockRoot and LockData objects and the fields below.
     * It updates toolbar views, so it has to run on the UI thread, and the 500 ms sleep further
     * down blocks whichever thread calls it. Any missing required key or wrong type throws a
     * JSONException, and the catch only dismisses the loading dialog. Fields assigned before the
     * failing key keep their new values, and nothing after it is run.
     */
    public void Jsondata(String result) {
        lockRoot = new LockRoot();
        lockData = new LockData();
        // img_user_id and img_user are parallel lists rebuilt on every call. They hold not-expired
        // users first and then expired users, so index i in one list matches index i in the other.
        // For example, 3 not-expired and 2 expired users give 5 entries, with the expired ones at
        // indices 3 and 4.
        img_user_id = new ArrayList();
        img_user = new ArrayList();
        JSONObject obj = null;
        JSONObject obj2 = null;
        try {
            obj = new JSONObject(result);
            lockRoot.setMessage(obj.getString("message"));
            lockRoot.setRetCode(obj.getInt("retCode"));
            if (lockRoot.getRetCode() == 200) {
                JSONObject jojb = obj.getJSONObject("data");
                JSONArray jsonArray = jojb.getJSONArray("notExpired");
                ArrayList<LockNotExpired> notExpireds = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // lockNotExpired is a field reused for each entry, so after the loop it refers
                    // to the last not-expired user, or to the previous call's object when the
                    // array is empty.
                    lockNotExpired = new LockNotExpired();
                    JSONObject object = jsonArray.getJSONObject(i);
                    lockNotExpired.setWith_grants(object.getInt("with_grants"));
                    lockNotExpired.setUser_type(object.getInt("user_type"));
                    lockNotExpired.setUser_id(object.getString("user_id"));
                    if(object.has("user_name")){
                        lockNotExpired.setUser_name(object.getString("user_name"));
                    }
                    lockNotExpired.setEnd_time(object.getString("end_time"));
                    lockNotExpired.setBegin_time(object.getString("begin_time"));
                    lockNotExpired.setWeekly_setup(object.getInt("weekly_setup"));
                    lockNotExpired.setUser_head_img(object.getString("user_head_img"));
                    lockNotExpired.setMobile_phone(object.getString("mobile_phone"));
                    if(object.has("assigner_name")){
                        lockNotExpired.setAssigner_name(object.getString("assigner_name"));
                    }
                    if(object.has("lock_num")){
                        lockNotExpired.setLockNum(object.getInt("lock_num"));
                    }
                    // A non-empty department_true_name takes the place of true_name as the display
                    // name. An empty one falls back to true_name. Only when the key is absent is
                    // user_name also copied, and then both user_name and true_name are required.
                    if (object.has("department_true_name")) {//显示部门名称
                        if(!TextUtils.isEmpty(object.getString("department_true_name"))){
                            lockNotExpired.setTrue_name(object.getString("department_true_name"));
                        }else {
                            lockNotExpired.setTrue_name(object.getString("true_name"));
                        }
                    } else {//显示姓名
                        lockNotExpired.setUser_name(object.getString("user_name"));
                        lockNotExpired.setTrue_name(object.getString("true_name"));
                    }
                    if(object.has("unlock_required")){
                        lockNotExpired.setUnlock_required(object.getInt("unlock_required"));
                    }
                    if(object.has("department_name")){
                        lockNotExpired.setDepartment_name(object.getString("department_name"));
                    }
                    if(object.has("department_id")){
                        lockNotExpired.setDepartment_id(object.getString("department_id"));
                    }
                    if(object.has("family_code")){
                        lockNotExpired.setFamily_code(object.getString("family_code"));
                    }
                    notExpireds.add(lockNotExpired);
                    img_user_id.add(lockNotExpired.getUser_id());
                    img_user.add(lockNotExpired.getUser_head_img());
                }
                lockData.setNotExpired(notExpireds);

                lockData.setAmount(jojb.getInt("amount"));
                JSONObject obj3 = jojb.getJSONObject("deviceEquipmentGrantor");
                lockDeviceEquipmentGrantor = new LockDeviceEquipmentGrantor();
                lockDeviceEquipmentGrantor.setUser_id(obj3.getString("user_id"));
                lockDeviceEquipmentGrantor.setTrue_name(obj3.getString("true_name"));
                if(obj3.has("user_head_img")){
                    lockDeviceEquipmentGrantor.setUser_head_img(obj3.getString("user_head_img"));
                }
                if (obj3.has("department_true_name")) {//显示部门名称
                    if(!TextUtils.isEmpty(obj3.getString("department_true_name"))){
                        lockDeviceEquipmentGrantor.setTrue_name(obj3.getString("department_true_name"));
                    }else {
                        lockDeviceEquipmentGrantor.setTrue_name(obj3.getString("true_name"));
                    }
                } else {//显示姓名
                    lockDeviceEquipmentGrantor.setUser_name(obj3.getString("user_name"));
                    lockDeviceEquipmentGrantor.setTrue_name(obj3.getString("true_name"));
                }
                if(obj3.has("unlock_required")){
                    lockDeviceEquipmentGrantor.setUnlock_required(obj3.getInt("unlock_required"));
                }
                if(obj3.has("department_name")){
                    lockDeviceEquipmentGrantor.setDepartment_name(obj3.getString("department_name"));
                }
                if(obj3.has("department_id")){
                    lockDeviceEquipmentGrantor.setDepartment_id(obj3.getString("department_id"));
                }
                if(obj3.has("family_code")){
                    lockDeviceEquipmentGrantor.setFamily_code(obj3.getString("family_code"));
                }
                if(obj3.has("user_type")){
                    lockDeviceEquipmentGrantor.setUser_type(obj3.getInt("user_type"));
                }
                if(obj3.has("weekly_setup")){
                    lockDeviceEquipmentGrantor.setWeekly_setup(obj3.getInt("weekly_setup"));
                }
                if(obj3.has("begin_time")){
                    lockDeviceEquipmentGrantor.setBegin_time(obj3.getString("begin_time"));
                }
                if(obj3.has("end_time")){
                    lockDeviceEquipmentGrantor.setEnd_time(obj3.getString("end_time"));
                }
                if(obj3.has("lock_num")){
                    lockDeviceEquipmentGrantor.setLock_num(obj3.getInt("lock_num"));
                }
                JSONArray jsonArray2 = jojb.getJSONArray("expired");
                ArrayList<LockExpired> lockExpireds = new ArrayList<>();
                for (int i = 0; i < jsonArray2.length(); i++) {
                    // In expired entries, user_name, assigner_name and lock_num are required,
                    // while not-expired entries treat them as optional.
                    lockExpired = new LockExpired();
                    JSONObject object2 = jsonArray2.getJSONObject(i);
                    lockExpired.setWith_grants(object2.getInt("with_grants"));
                    lockExpired.setUser_type(object2.getInt("user_type"));
                    lockExpired.setUser_id(object2.getString("user_id"));
                    lockExpired.setUser_name(object2.getString("user_name"));
                    lockExpired.setEnd_time(object2.getString("end_time"));
                    lockExpired.setBegin_time(object2.getString("begin_time"));
                    lockExpired.setWeekly_setup(object2.getInt("weekly_setup"));
                    lockExpired.setUser_head_img(object2.getString("user_head_img"));
                    lockExpired.setMobile_phone(object2.getString("mobile_phone"));
                    lockExpired.setAssigner_name(object2.getString("assigner_name"));
                    lockExpired.setLockNum(object2.getInt("lock_num"));
                    if (object2.has("department_true_name")) {//显示部门名称
                        if(!TextUtils.isEmpty(object2.getString("department_true_name"))){
                            lockExpired.setTrue_name(object2.getString("department_true_name"));
                        }else {
                            lockExpired.setTrue_name(object2.getString("true_name"));
                        }
                    } else {//显示姓名
                        lockExpired.setUser_name(object2.getString("user_name"));
                        lockExpired.setTrue_name(object2.getString("true_name"));
                    }
                    if(object2.has("unlock_required")){
                        lockExpired.setUnlock_required(object2.getInt("unlock_required"));
                    }
                    if(object2.has("department_name")){
                        lockExpired.setDepartment_name(object2.getString("department_name"));
                    }
                    if(object2.has("department_id")){
                        lockExpired.setDepartment_id(object2.getString("department_id"));
                    }
                    if(object2.has("family_code")){
                        lockExpired.setFamily_code(object2.getString("family_code"));
                    }
                    lockExpireds.add(lockExpired);
                    img_user_id.add(lockExpired.getUser_id());
                    img_user.add(lockExpired.getUser_head_img());
                }
                lockData.setExpired(lockExpireds);

                JSONObject obj4 = jojb.getJSONObject("deviceEquipment");
                lockDeviceEquipment = new LockDeviceEquipment();
                if (obj4.has("auto_close_lock_status")) {
                    lockDeviceEquipment.setAuto_close_lock_status(obj4.getInt("auto_close_lock_status"));
                }
                lockDeviceEquipment.setWakeup_status(obj4.getInt("wakeup_status"));//长亮状态
                lockDeviceEquipment.setDevice_model(obj4.getString("device_model"));
                lockDeviceEquipment.setRest_period(obj4.getInt("rest_period"));//休息周期
                lockDeviceEquipment.setPower_saving_mode(obj4.getInt("power_saving_mode"));//节能模式
                // Missing rest_time, firmware_version_detail, wakeup_time and reg_time are stored
                // as empty strings. Other optional keys that are absent leave the bean's defaults
                // untouched.
                if (obj4.has("rest_time")) {
                    lockDeviceEquipment.setRest_time(obj4.getString("rest_time"));//休息时间
                } else {
                    lockDeviceEquipment.setRest_time("");
                }
                lockDeviceEquipment.setDefault_status(obj4.getInt("default_status"));
                lockDeviceEquipment.setFingerprint_num(obj4.getInt("fingerprint_num"));
                lockDeviceEquipment.setReg_type(obj4.getInt("reg_type"));
                reg_type = lockDeviceEquipment.getReg_type();//设备类型
                if (obj4.has("firmware_version_detail")) {
                    lockDeviceEquipment.setFirmware_version_detail(obj4.getString("firmware_version_detail"));//固件版本号
                } else {
                    lockDeviceEquipment.setFirmware_version_detail("");
                }
                lockDeviceEquipment.setType(obj4.getInt("type"));
                lockDeviceEquipment.setOpen_status(obj4.getInt("open_status"));//开关
                lockDeviceEquipment.setWakup_period(obj4.getInt("wakup_period"));//苏醒周期
                if (obj4.has("network_signal_strength")) {
                    lockDeviceEquipment.setNetwork_signal_strength(obj4.getInt("network_signal_strength"));
                }
                if (obj4.has("wakeup_time")) {
                    lockDeviceEquipment.setWakeup_time(obj4.getString("wakeup_time"));
                } else {
                    lockDeviceEquipment.setWakeup_time("");
                }
                lockDeviceEquipment.setDevice_name(obj4.getString("device_name"));//设备名
                lockDeviceEquipment.setElectricity_ratio(obj4.getInt("electricity_ratio"));//电量
                lockDeviceEquipment.setDefault_owner(obj4.getString("default_owner"));//默认拥有者
                lockDeviceEquipment.setDevice_code(obj4.getString("device_code"));
                lockDeviceEquipment.setFingerprint_total_num(obj4.getInt("fingerprint_total_num"));
                if (obj4.has("reg_time")) {
                    lockDeviceEquipment.setReg_time(obj4.getString("reg_time"));
                } else {
                    lockDeviceEquipment.setReg_time("");
                }
                lockDeviceEquipment.setLogo(obj4.getString("logo"));//logo
                lockDeviceEquipment.setId(obj4.getInt("id"));
                lockDeviceEquipment.setElectricity_update_time(obj4.getString("electricity_update_time"));//电量更新
                lockDeviceEquipment.setFingerprint_module(obj4.getString("fingerprint_module"));
                lockDeviceEquipment.setIssued_time(obj4.getString("issued_time"));
                lockDeviceEquipment.setIssued_in(obj4.getInt("issued_in"));
                lockDeviceEquipment.setCompany_code(obj4.getString("company_code"));
                lockDeviceEquipment.setFirmware_type(obj4.getString("firmware_type"));//固件类型
                lockDeviceEquipment.setSecret(obj4.getString("secret"));//加密
                lockDeviceEquipment.setModel_name(obj4.getString("model_name"));
                lockDeviceEquipment.setVolume(obj4.getInt("volume"));//音量
                if (obj4.has("operational_time")) {
                    lockDeviceEquipment.setOperational_time(obj4.getString("operational_time"));
                }
                if (obj4.has("lock_status")) {
                    // lock_status arrives as an int but is stored as its decimal string, for
                    // example 1 becomes "1".
                    lockDeviceEquipment.setLock_status(obj4.getInt("lock_status") + "");
                }
                enterprise_id = lockDeviceEquipment.getCompany_code();//企业id
                open_mode = obj4.getInt("open_mode");//开关模式
                open = obj4.getInt("open");//开关状态
                if (obj4.has("wait_time")) {
                    lockDeviceEquipment.setWait_time(obj4.getInt("wait_time"));
                }
                lockDeviceEquipment.setFirmware_upgrade_status(obj4.getInt("firmware_upgrade_status"));
                if (obj4.has("not_lock_over_time")) {
                    lockDeviceEquipment.setNot_lock_over_time(obj4.getInt("not_lock_over_time"));
                }
                if (obj4.has("item_store_permission")) {
                    lockDeviceEquipment.setItem_store_permission(obj4.getInt("item_store_permission"));
                }
                if (obj4.has("configMap")) {
                    obj2 = obj4.getJSONObject("configMap");
                    lockDeviceEquipment.setStatus(obj2.getInt("status"));
                    // config_value and img are read only when status is 1. For other statuses they
                    // keep the bean defaults, so the response may leave them out.
                    if (obj2.getInt("status") == 1) {
                        lockDeviceEquipment.setConfig_value(obj2.getInt("config_value"));
                        lockDeviceEquipment.setImg(obj2.getString("img"));
                    }
                }
                // This check uses isNull, so both a missing key and an explicit JSON null skip the
                // block. configMap above uses has, so a null configMap would still be read and
                // would throw.
                if (!obj4.isNull("autoConfigMap")) {
                    obj2 = obj4.getJSONObject("autoConfigMap");
                    lockDeviceEquipment.setAuto_status(obj2.getInt("status"));
                    if (obj2.getInt("status") == 1) {
                        lockDeviceEquipment.setAuto_config_value(obj2.getInt("config_value"));
                    }
                }

                // A field copied here comes from this response. When an optional key such as
                // not_lock_over_time is absent, it takes the bean's default rather than keeping
                // its earlier value.
                version = lockDeviceEquipment.getFirmware_upgrade_status();//判断是否升级
                toolbar_title.setText(lockDeviceEquipment.getDevice_name());
                wakeup_status = lockDeviceEquipment.getWakeup_status();//长亮状态
                power_saving_mode = lockDeviceEquipment.getPower_saving_mode();//节能模式
                rest_period = lockDeviceEquipment.getRest_period();//休息周期
                wakup_period = lockDeviceEquipment.getWakup_period();//唤醒周期
                not_lock_over_time = lockDeviceEquipment.getNot_lock_over_time();//关窗超时时间
                firmware_type = lockDeviceEquipment.getFirmware_type();//固件类型
                secret = lockDeviceEquipment.getSecret();//加密
                model_name = lockDeviceEquipment.getModel_name();
                url = lockDeviceEquipment.getLogo();

                lockData.setMaster(jojb.getInt("master"));
                firmwareId = jojb.getInt("firmwareId");
                wifiName = jojb.getString("wifiName");
                wifiPwd = jojb.getString("wifiPwd");
                // allowConnection is static, so the latest value is visible to other screens
                // without an instance.
                allowConnection = jojb.getInt("allowConnection");
                // userGroup is optional and keeps its previous value when the key is absent.
                if (jojb.has("userGroup")) {
                    userGroup = jojb.getInt("userGroup");
                }
                lockData.setAutoLockout(jojb.getInt("autoLockout"));
                upgradeCloudFpFlag = jojb.getInt("upgradeCloudFpFlag");

                // master must be set before the menu and admin checks below, which both read it.
                master = 0;
                master = lockData.getMaster();
                // When the screen is opened from member management, role decides the menu and
                // master is ignored. Role 1 shows the menu; any other role sets isMember.
                // Otherwise master 1 or 2 shows the menu, and any other value hides it and shows
                // the exit button.
                if (isFromEmployee) {//成员管理
                    if (role == 1) {
                        toolbar_menu.setVisibility(View.VISIBLE);
                    } else {
                        isMember = true;
                        toolbar_menu.setVisibility(View.GONE);
                        toolbar_exit.setVisibility(View.VISIBLE);
                    }
                } else {//非成员管理
                    if (master == 1 || master == 2) {
                        toolbar_menu.setVisibility(View.VISIBLE);
                    } else {
                        toolbar_menu.setVisibility(View.GONE);
                        toolbar_exit.setVisibility(View.VISIBLE);
                    }
                }

                // 锁管理员信息
                if (master == 2 || (master == 3 && open_mode > 1)) {
                    if (!jojb.isNull("deviceEquipmentAdmin")) {
                        JSONObject obj5 = jojb.getJSONObject("deviceEquipmentAdmin");
                        admin = new DeviceEquipmentAdmin();
                        admin.setUser_id(obj5.getString("user_id"));
                        admin.setMobile_phone(obj5.getString("mobile_phone"));
                        admin.setUser_head_img(obj5.getString("user_head_img"));
                        if (obj5.has("department_true_name")) {//显示部门名称
                            if(!TextUtils.isEmpty(obj5.getString("department_true_name"))){
                                admin.setTrue_name(obj5.getString("department_true_name"));
                            }else {
                                admin.setTrue_name(obj5.getString("true_name"));
                            }
                        } else {//显示姓名
                            admin.setUser_name(obj5.getString("user_name"));
                            admin.setTrue_name(obj5.getString("true_name"));
                        }
                        if(obj5.has("unlock_required")){
                            admin.setUnlock_required(obj5.getInt("unlock_required"));
                        }
                        if(obj5.has("department_name")){
                            admin.setDepartment_name(obj5.getString("department_name"));
                        }
                        if(obj5.has("user_type")){
                            admin.setUser_type(obj5.getInt("user_type"));
                        }
                        if(obj5.has("weekly_setup")){
                            admin.setWeekly_setup(obj5.getInt("weekly_setup"));
                        }
                        if(obj5.has("begin_time")){
                            admin.setBegin_time(obj5.getString("begin_time"));
                        }
                        if(obj5.has("end_time")){
                            admin.setEnd_time(obj5.getString("end_time"));
                        }
                        if(obj5.has("lock_num")){
                            admin.setLock_num(obj5.getInt("lock_num"));
                        }
                    }
                }
                Log.v("用户", img_user + "..." + version + "..." + firmwareId);
                getDateShow();
                // isFirst is cleared only after this check, so the first response never reaches
                // setReadCallback or the heartbeat. Later responses refresh the read callback, and
                // they run getHeart, loopState and cancelTimer only when the connection state
                // reports 2. On those later calls bluetoothLeDeviceA must already be set.
                if (!isFirst) {
                    setReadCallback();
                    if (bluetoothLeDeviceA.getmConnectionState() == 2) {
                        getHeart();
                        loopState();
                        cancelTimer();
                    }
                }
                isFirst = false;
                // The BLE setup runs only when no bluetoothLeDeviceA exists yet or flag is true,
                // and only after a 500 ms pause. When an instance exists and flag is false,
                // nothing further happens.
                if (bluetoothLeDeviceA != null && !flag) {
                } else {
                    Thread.sleep(500);
                    bleInit();
                }
            } else {
                // For any retCode other than 200, only the server message is shown. No fields are
                // parsed, and the loading dialog is closed.
                Toast.makeText(this, lockRoot.getMessage(), Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadingDialog.dismiss();
        }
    }

    //获取离线数据
    private void getOfflineData(){
        // The endpoint path is substituted into the NetField.TESTSERVICES format pattern.
        String findDataByDeviceCodeUrl = String.format(NetField.TESTSERVICES, "user/findDataByDeviceCode");
        Map<String, String> maps = new HashMap<>();
        // The device code is lowercased before sending, so the server receives it in lower case
        // whatever case lock_id holds.
        maps.put("deviceCode", lock_id.toLowerCase());
        maps.put("userId", user_id);
        Log.v("发送:", findDataByDeviceCodeUrl + "--" + maps.toString());
        // equipment_id goes in the loginToken header. Request id 100 lets a shared callback tell
        // this response apart from the other requests.
        OkHttpUtils.post().params(maps).addHeader("loginToken", equipment_id).url(findDataByDeviceCodeUrl).id(100).build().execute(new MyStringCallback3());
    }
}
