package com.example.dell.xiaoyu.ui.Activity.personal;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.LockData;
import com.example.dell.xiaoyu.bean.LockDeviceEquipment;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.article.ArticleListAC;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.OpRecordAC;
import com.example.dell.xiaoyu.ui.Activity.enterprise.SelectMustUserAC;
import com.example.dell.xiaoyu.ui.Activity.personal.password.CreateGestureActivity;
import com.example.dell.xiaoyu.ui.Activity.personal.password.GestureLoginActivity;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;
import com.example.dell.xiaoyu.ui.Activity.user.SelectFamilyUserAC;
import com.example.dell.xiaoyu.ui.Activity.user.UserManagerAC;
import com.example.dell.xiaoyu.ui.Activity.user.UserManagerAddAC;
import com.example.dell.xiaoyu.ui.Activity.user.UserManagerFamilyAddAC;
import com.example.dell.xiaoyu.ui.other.ConformDialog;
import com.example.dell.xiaoyu.ui.other.Constant;
import com.example.dell.xiaoyu.ui.other.FingerDialog;
import com.example.dell.xiaoyu.ui.other.LoadingDialog;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lock detail screen. One click handler routes every listed view; many actions stop early while
 * isMember is true, and several also while isFingerEnable is false.
 */
public class LockInformationAC extends BaseActivity {
    public static int open;
    @BindView(R.id.img1)
    LinearLayout img1;
    @BindView(R.id.img2)
    LinearLayout img2;
    @BindView(R.id.img3)
    LinearLayout img3;
    @BindView(R.id.img4)
    LinearLayout img4;
    @BindView(R.id.record)
    LinearLayout record;
    @BindView(R.id.set)
    LinearLayout set;
    @BindView(R.id.op_record)
    RelativeLayout op_record;
    @BindView(R.id.toolbar_menu)
    ImageView toolbar_menu;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.toolbar_exit)
    TextView toolbar_exit;
    @BindView(R.id.back)
    ImageView back;
    private String lock_name, location_id;
    private int lock_type;
    private Context context;
    private String code;
    private String wifiName, wifiPwd;
    private int open_mode;
    private BluetoothLeDeviceA bluetoothLeDeviceA;
    private int not_lock_over_time;
    private LockData lockData;
    private LoadingDialog loadingDialog;
    private String firmware_type;
    private boolean isFingerEnable = true;
    private boolean isFirstUsePwd;
    private boolean isRemember;
    private String click_id;
    private boolean isFromEmployee = false;
    private boolean isFromLockSet = false;
    private boolean flag = false;
    private LockDeviceEquipment lockDeviceEquipment;
    private StateChangeReceiver stateChangeReceiver;
    private String gdVersion;
    private String firmwareVersion;
    private int version;
    private int longSeatTime;
    private int longSeatStatus;
    private String img;
    private int autoLock;
    private int upgradeStatus;
    private int radio;
    private int fingerNum;
    private ArrayList<HashMap<String, Object>> mAllDatas = new ArrayList<>();
    private boolean isMember = false;
    private int firmwareId;
    private int role;

    /**
     * All these ids go to LockInformation. A new clickable id must be added both here and as a
     * case in the switch, or the click does nothing.
     */
    @OnClick({R.id.ll_pwd_generate, R.id.ll_finger_member, R.id.ll_seat, R.id.ll_mem, R.id.ll_pwd,
            R.id.open_lock_tv, R.id.lock_information_more, R.id.op_record, R.id.set, R.id.record, R.id.back,
            R.id.toolbar_menu, R.id.toolbar_exit, R.id.ll_finger, R.id.multi_mode_setting, R.id.single_mode_setting,
            R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.ll_article})
    public void LockInformation(View v) {
        switch (v.getId()) {
            case R.id.open_lock_tv:
                // While isMember is true this action is ignored without feedback. The same guard
                // repeats in most cases below.
                if (isMember)
                    return;
                if(!isFingerEnable)
                    return ;
                // state 0 means the lock is not connected
                if (bluetoothLeDeviceA.getmConnectionState() == 0 || !bluetoothLeDeviceA.isEnable()) {
                    // Only the OK button is kept (cancel is hidden on the next lines). The early
                    // return means remoteLock is never reached while disconnected.
                    FingerDialog cb = new FingerDialog(this, "提示", "蓝牙未连接，该操作需要连接蓝牙", false) {
                        @Override
                        public void ok() {
                            super.ok();
                            dismiss();
                        }
                    };
                    cb.setCancelTextInVisible();
                    cb.show();
                    return;
                }
                // Reached only with a nonzero connection state and an enabled adapter.
                remoteLock();
                break;
            case R.id.ll_article:
                if (isMember)
                    return;
                if (lockDeviceEquipment != null) {
                    Intent intentart = new Intent(this, ArticleListAC.class);
                    intentart.putExtra("deviceCode", lockDeviceEquipment.getDevice_code());
                    intentart.putExtra("store", lockDeviceEquipment.getItem_store_permission());
                    intentart.putExtra("master", master);
                    startActivity(intentart);
                }
                break;
            case R.id.ll_finger_member:
            case R.id.ll_finger:
                if (isMember)
                    return;
                if(!isFingerEnable)
                    return ;
                Intent intent = new Intent(this, FingerManager.class);
                startActivity(intent);
                break;
            case R.id.toolbar_exit:
                // With more than one unlock mode, leaving is refused and the user is told an
                // administrator must reset the multi-person unlock members.
                if (open_mode > 1) {
                    new ConformDialog(this, "提示", "退出该设备需要管理员重新设置多人开锁的成员") {
                        @Override
                        public void ok() {
                            dismiss();
                        }
                    }.show();
                    return;
                }
                new FingerDialog(this, "提示", "是否确定退出该设备?", false) {
                    @Override
                    public void ok() {
                        super.ok();
                        // The loading dialog is reused; its text is replaced here. The loop state
                        // is cancelled before the delete request is sent.
                        loadingDialog.text("退出设备中");
                        loadingDialog.show();
                        cancelLoopState();
                        // When opened from the employee list, the selected employee (click_id) is
                        // removed. Otherwise the current user removes themselves.
                        if (isFromEmployee)
                            DeleteUser(click_id, click_id, lock_id);
                        else
                            DeleteUser(user_id, user_id, lock_id);
                        dismiss();
                    }

                    @Override
                    public void cancel1() {
                        super.cancel();
                    }
                }.show();
                break;
            case R.id.back:
                // Disconnect before finish so the Bluetooth link does not outlive the screen.
                // disconnectDevice runs before the device object's own disconnect.
                if (bluetoothLeDeviceA != null) {
                    disconnectDevice();
                    bluetoothLeDeviceA.disconnect();
                }
                // Opened from lock settings: go back to the home screen with CLEAR_TOP, which
                // drops the activities above it instead of returning to settings.
                if (isFromLockSet) {
                    Intent intent2 = new Intent(this, HomeFragmentAC.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent2);
                }
                finish();
                break;
            case R.id.single_mode_setting:
                if (isMember)
                    return;
                // lock_type 1 opens the enterprise-style user screens. Any other value opens the
                // family variants. Both receive the same bundle keys.
                if (lock_type == 1) {
                    Intent intent1 = new Intent(this, UserManagerAddAC.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("deviceCode", lock_id);
                    bundle.putString("lock_name", lock_name);
                    bundle.putString("code", code);
                    intent1.putExtras(bundle);
                    intent1.putExtra("users", mAllDatas);
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(this, UserManagerFamilyAddAC.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("deviceCode", lock_id);
                    bundle.putString("lock_name", lock_name);
                    bundle.putString("code", code);
                    intent1.putExtras(bundle);
                    intent1.putExtra("users", mAllDatas);
                    startActivity(intent1);
                }
                break;
            case R.id.multi_mode_setting:
                if (isMember)
                    return;
                if (lock_type == 1) {
                    Intent intent1 = new Intent(context, SelectMustUserAC.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("code", code);
                    bundle.putInt("status", 0);
                    bundle.putInt("max", 5);  //最多5个人
                    bundle.putBoolean("has_member", true);  //有多人开锁成员
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(context, SelectFamilyUserAC.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("code", code);
                    bundle.putInt("status", 0);
                    bundle.putInt("max", 5);  //最多5个人
                    bundle.putBoolean("has_member", true);  //有多人开锁成员
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                }
                break;
            case R.id.lock_information_more:
                if (isMember)
                    return;
                if(!isFingerEnable)
                    return ;
                Intent intent1 = new Intent(context, UserManagerAC.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("code", code);
                bundle1.putString("lock_name", lock_name);
                bundle1.putInt("lock_type", lock_type);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case R.id.record:
                if (isMember)
                    return;
                Intent intent2 = new Intent(this, LockRecordAC.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("lock_name", lock_name);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            case R.id.set:
                // Reads straight from lockDeviceEquipment and lockData, and sends the stored
                // electricity ratio and fingerprint count.
                Intent intent3 = new Intent(this, LockSetAC.class);
                Bundle bundle3 = new Bundle();
                bundle3.putString("lock_name", lock_name);
                bundle3.putInt("electricity_ratio", lockDeviceEquipment.getElectricity_ratio());
                bundle3.putString("electricity_update_time", lockDeviceEquipment.getElectricity_update_time());
                bundle3.putString("device_model", lockDeviceEquipment.getModel_name());
                bundle3.putString("device_code", lockDeviceEquipment.getDevice_code());
                bundle3.putInt("fingerprint_num", lockDeviceEquipment.getFingerprint_num());
                bundle3.putInt("fingerprint_total_num", lockDeviceEquipment.getFingerprint_total_num());
                bundle3.putString("firmware_version", lockDeviceEquipment.getFirmware_version());
                bundle3.putInt("default_status", lockDeviceEquipment.getDefault_status());
                bundle3.putInt("power_saving_mode", lockDeviceEquipment.getPower_saving_mode());
                bundle3.putInt("wait_time", lockDeviceEquipment.getWait_time());
                // autoLockout comes from lockData, not from lockDeviceEquipment.
                bundle3.putInt("autoLockout", lockData.getAutoLockout());
                bundle3.putInt("rest_period", lockDeviceEquipment.getRest_period());
                bundle3.putInt("wakup_period", lockDeviceEquipment.getWakup_period());
                bundle3.putInt("wakeup_status", lockDeviceEquipment.getWakeup_status());
                intent3.putExtras(bundle3);
                startActivity(intent3);
                break;
            // Popups open only after the equipment data has loaded; before that the taps do
            // nothing. The argument 1..4 selects which image popup.
            case R.id.img1:
                if (lockDeviceEquipment != null)
                    popUpWindow(1);
                break;
            case R.id.img2:
                if (lockDeviceEquipment != null)
                    popUpWindow(2);
                break;
            case R.id.img3:
                if (lockDeviceEquipment != null)
                    popUpWindow(3);
                break;
            case R.id.img4:
                if (lockDeviceEquipment != null)
                    popUpWindow(4);
                break;
            case R.id.toolbar_menu:
                if (isMember)
                    return;
                // Unlike the set case, this sends the cached radio and fingerNum values plus the
                // connection and Wi-Fi settings. It is started for a result so name and location
                // edits come back.
                Intent intent4 = new Intent(this, LockSetAC.class);
                Bundle bundle4 = new Bundle();
                bundle4.putString("lock_name", lock_name);
                bundle4.putInt("electricity_ratio", radio);
                bundle4.putString("electricity_update_time", lockDeviceEquipment.getElectricity_update_time());
                bundle4.putString("device_model", lockDeviceEquipment.getModel_name());
                bundle4.putString("device_code", lockDeviceEquipment.getDevice_code());
                bundle4.putInt("fingerprint_num", fingerNum);
                bundle4.putInt("fingerprint_total_num", lockDeviceEquipment.getFingerprint_total_num());
                // Firmware and gd versions are joined with an underscore, e.g. "2.1" and "7" give
                // "2.1_7".
                bundle4.putString("firmware_version", firmwareVersion + "_" + gdVersion);
                bundle4.putInt("default_status", lockDeviceEquipment.getDefault_status());
                bundle4.putInt("power_saving_mode", lockDeviceEquipment.getPower_saving_mode());
                bundle4.putInt("wait_time", lockDeviceEquipment.getWait_time());
                bundle4.putInt("autoLockout", lockData.getAutoLockout());
                bundle4.putInt("rest_period", lockDeviceEquipment.getRest_period());
                bundle4.putInt("wakup_period", lockDeviceEquipment.getWakup_period());
                bundle4.putInt("wakeup_status", lockDeviceEquipment.getWakeup_status());
                bundle4.putInt("open_mode", open_mode);
                bundle4.putInt("open", open);
                bundle4.putString("code", code);
                bundle4.putInt("version", version);
                bundle4.putInt("firmwareId", firmwareId);
                bundle4.putString("wifiName", wifiName);
                bundle4.putString("wifiPwd", wifiPwd);
                bundle4.putString("location_id", location_id);
                // Sent as a String, e.g. 30 becomes "30"; the receiver must read it with
                // getString.
                bundle4.putString("not_lock_over_time", not_lock_over_time + "");
                bundle4.putInt("master", master);
                bundle4.putString("company_code", lockDeviceEquipment.getCompany_code());
                bundle4.putInt("auto_close", autoLock);
                bundle4.putInt("upgradeStatus", upgradeStatus);
                bundle4.putInt("volume", lockDeviceEquipment.getVolume());
                intent4.putExtras(bundle4);
                startActivityForResult(intent4, 1);
                break;
            case R.id.ll_pwd:
                // First use creates a gesture. A remembered gesture goes to gesture login.
                // Otherwise the password screen for this lock opens. isLockScreen is false here
                // and true in ll_mem.
                if (isFirstUsePwd) {
                    Intent intent5 = new Intent(this, CreateGestureActivity.class);
                    intent5.putExtra("isFirstSet", true);
                    intent5.putExtra("isLockScreen", false);
                    startActivity(intent5);
                } else if (isRemember) {
                    // gestureGoto must be set before GestureLoginActivity starts; it is global, so
                    // the last writer decides where the gesture login leads.
                    Constant.gestureGoto = 2;
                    Intent intent5 = new Intent(getApplicationContext(), GestureLoginActivity.class);
                    intent5.putExtra("isLockScreen", false);
                    startActivity(intent5);
                } else {
                    Intent intent5 = new Intent(this, PCPwdAc.class);
                    intent5.putExtra("deviceCode", lock_id);
                    startActivity(intent5);

                }
                break;
            case R.id.ll_pwd_generate:
                Intent intent6 = new Intent(this, PwdGenerateActivity.class);
                intent6.putExtra("deviceCode", lock_id);
                startActivity(intent6);
                break;
            case R.id.ll_mem:
                // master 3 is refused with a "members have no permission" toast. All other values
                // follow the same gesture/password flow as ll_pwd.
                if (master == 3) {
                    ToastUtils.show(this, "成员无操作权限");
                } else {
                    if (isFirstUsePwd) {
                        Intent intent5 = new Intent(this, CreateGestureActivity.class);
                        intent5.putExtra("isFirstSet", true);
                        intent5.putExtra("isLockScreen", true);
                        startActivity(intent5);
                    } else if (isRemember) {
                        Constant.gestureGoto = 2;
                        Intent intent5 = new Intent(this, GestureLoginActivity.class);
                        intent5.putExtra("isLockScreen", true);
                        startActivity(intent5);
                    } else {
                        Intent intent5 = new Intent(this, PCPwdAc.class);
                        intent5.putExtra("deviceCode", lock_id);
                        intent5.putExtra("isLockScreen", true);
                        startActivity(intent5);
                    }
                }
                break;
            case R.id.ll_seat:
                Intent intentseat = new Intent(this, LongTimeSeatActivity.class);
                intentseat.putExtra("time", longSeatTime);
                intentseat.putExtra("status", longSeatStatus);
                intentseat.putExtra("img", img);
                startActivity(intentseat);
                break;
            case R.id.op_record:
                if (isMember)
                    return;
                if(!isFingerEnable)
                    return ;
                startActivity(new Intent(this,OpRecordAC.class));
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so RESULT_OK from any request code updates the name and
        // location.
        switch (resultCode) {
            case RESULT_OK:
                if (data != null) {
                    // The title changes only when a name comes back. location_id is always
                    // overwritten, even with null when the extra is absent.
                    if (data.getStringExtra("lock_name") != null) {
                        lock_name = data.getStringExtra("lock_name");
                        toolbar_title.setText(lock_name);
                    }
                    location_id = data.getStringExtra("location_id");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void init() {
        context = this;
        Bundle bundle = getIntent().getExtras();
        lock_name = bundle.getString("lock_name");
        lock_type = bundle.getInt("lock_type");
        code = bundle.getString("code");
        location_id = bundle.getString("location_id");
        firmware_type = bundle.getString("firmware_type");
        isFromLockSet = bundle.getBoolean("isFromLockSet", false);
        isFromEmployee = bundle.getBoolean("isFromEmployee", false);
        role = bundle.getInt("role");
        click_id = bundle.getString("click_id");
        // flag becomes true only when opened from lock settings; otherwise it stays false.
        if (isFromLockSet) {
            flag = true;
        }
        toolbar_title.setText(lock_name);
        // Created before initdata so data loading can already show the connection dialog.
        loadingDialog = new LoadingDialog(LockInformationAC.this, "蓝牙连接中");
        initdata();
        // Registered after initdata, so broadcasts for these three actions are handled only once
        // the initial data load has run.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("time_task");
        intentFilter.addAction("front_task");
        intentFilter.addAction("back_task");
        stateChangeReceiver = new StateChangeReceiver();
        this.registerReceiver(stateChangeReceiver, intentFilter);
    }


}
