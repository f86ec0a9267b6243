package com.example.dell.xiaoyu.ui.Activity.personal;

import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.ExitSubscribeListBean;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.bean.UnSubscribeListBean;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.CMDUtils;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteCallback;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;
import com.example.dell.xiaoyu.ui.other.CRC;
import com.example.dell.xiaoyu.ui.other.Constant;
import com.example.dell.xiaoyu.ui.other.LoadingDialog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LockInformationAC extends BaseActivity {
    private int fingerIndex;
    private int currentIndex = -1;
    private int totalNum;
    private boolean isMemberExit;
    private UnSubscribeListBean unSubscribeListBean;
    private int size;
    private StringBuilder fingerprint = new StringBuilder("");
    private Handler handler = new Handler();
    private int tag;
    private LoadingDialog loadingDialog;
    private boolean isRead;
    private int fingerNum;
    private String model_name;
    private StringBuilder randomNums = new StringBuilder();
    private StringBuilder toDeviceUserIds = new StringBuilder();
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private ExitSubscribeListBean exitSubscribeListBean;
    private long randomNum;
    private static final String TAG = LockInformationAC.class.getSimpleName();
    private boolean isMultiSingleSwitch = false;
    // 标记是否需要同步指纹
    private boolean isSync = false;
    // 记录指纹Id
    private long fingerprintId;
    private BluetoothLeDeviceA bluetoothLeDeviceA;
    // 删除硬件底层的指纹
    private void deleteFingerPrintCMD() {
        // The dfpId is read from the exit list or the subscribe list, based on isMemberExit.
        int[] nums = {isMemberExit ? exitSubscribeListBean.getData().getList().get(currentIndex).getDfpId() : unSubscribeListBean.getData().getList().get(currentIndex).getDfpId()};
        CMDUtils utils = new CMDUtils(0x06, 0x04, nums.length, nums);

        Log.v("CMDUtils", utils.getResultData());
        bluetoothLeDeviceA.writeBuffer(utils.getResultData(), new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "write data success");
            }

            @Override
            public void onFailed(int state) {
                Log.e(TAG, "write data fail" + state);
                if (loadingDialog.isShowing()) {
                    ToastUtils.show(LockInformationAC.this, "写入数据失败");
                    loadingDialog.dismiss();
                }
                // A failed write clears the exit flag, so the next delete reads the subscribe list
                // again.
                isMemberExit = false;
            }
        });

    }

    // 消除未读记录
    private void removeOffline(String randomNum) {
        // tag is set before posting. All requests use id 100 and MyStringCallback4, so tag is the
        // only thing that tells them apart.
        tag = 14;
        Map map = new HashMap<String, String>();
        map.put("deviceCode", lock_id.toLowerCase());
        map.put("randomNum", randomNum);
        String url = String.format(NetField.TESTSERVICES, "user/confirmDataStatus");
        OkHttpUtils.post()
                .params(map)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback4());
        Log.v("发送:", url + "--" + map.toString());
    }

    // 更新指纹
    private void upGrade() {
        tag = 16;
        Map map = new HashMap<String, String>();
        map.put("newFpData", fingerprint.toString());
        map.put("deviceCode", lock_id.toLowerCase());
        // The device-side user id sent here is the current fingerprint slot.
        map.put("toDeviceUserId", "" + fingerIndex);
        String url = String.format(NetField.ENTERPRISE, "userFingerprintCloud/upgradeCloudFp");
        OkHttpUtils.post()
                .params(map)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback4());
        Log.v("发送:", url + "--" + map.toString());
    }
    // 获取更新权限
    private void updateUserPermission() {
        fingerprintId = unSubscribeListBean.getData().getList().get(currentIndex).getFingerId();
        // This local hides the fingerIndex field, so the field is left unchanged here.
        int fingerIndex = unSubscribeListBean.getData().getList().get(currentIndex).getDfpId();
        int add_method = unSubscribeListBean.getData().getList().get(currentIndex).getUserType();
        String OnTime = unSubscribeListBean.getData().getList().get(currentIndex).getBeginTime();
        String OffDate = unSubscribeListBean.getData().getList().get(currentIndex).getEndTime();
        String enableDeclare = unSubscribeListBean.getData().getList().get(currentIndex).getLockNum();
        int user_device_group = unSubscribeListBean.getData().getList().get(currentIndex).getUserDeviceGroup();
        String effectiveWeek = unSubscribeListBean.getData().getList().get(currentIndex).getWeek();
        randomNum = unSubscribeListBean.getData().getList().get(currentIndex).getRandomNum();
        // Payload is 14 bytes: [0] always 0, [1] slot, [2] user type, [3..6] start time, [7..10]
        // end time, [11] week mask, [12] group, [13] lock number.
        int[] nums = new int[14];
        nums[0] = 0;
        nums[1] = fingerIndex;
        nums[2] = add_method;
        if (TextUtils.isEmpty(OnTime)) {
            nums[3] = 0;
            nums[4] = 0;
            nums[5] = 0;
            nums[6] = 0;
        } else {
            try {
                // Seconds since the epoch, split big-endian into four bytes. Example:
                // 1,600,000,000 = 0x5F5E1000 gives 0x5F, 0x5E, 0x10, 0x00. This needs at least 8
                // hex digits, or substring throws; digits past the eighth are dropped.
                long on = format.parse(OnTime).getTime() / 1000;
                String onreal = Long.toHexString(on);
                nums[3] = Integer.parseInt(onreal.substring(0, 2), 16);
                nums[4] = Integer.parseInt(onreal.substring(2, 4), 16);
                nums[5] = Integer.parseInt(onreal.substring(4, 6), 16);
                nums[6] = Integer.parseInt(onreal.substring(6, 8), 16);

            } catch (ParseException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        if (TextUtils.isEmpty(OffDate)) {
            nums[7] = 0;
            nums[8] = 0;
            nums[9] = 0;
            nums[10] = 0;
        } else {
            try {
                long off = format.parse(OffDate).getTime() / 1000;
                String offreal = Long.toHexString(off);
                nums[7] = Integer.parseInt(offreal.substring(0, 2), 16);
                nums[8] = Integer.parseInt(offreal.substring(2, 4), 16);
                nums[9] = Integer.parseInt(offreal.substring(4, 6), 16);
                nums[10] = Integer.parseInt(offreal.substring(6, 8), 16);
            } catch (ParseException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        if (TextUtils.isEmpty(effectiveWeek)) {
            nums[11] = 0;
        } else {
            // The week value is read as hex, so "7F" becomes 127, not a decimal number.
            nums[11] = Integer.parseInt(effectiveWeek, 16);
        }
        nums[12] = user_device_group;
        if (TextUtils.isEmpty(enableDeclare)) {
            nums[13] = 0;
        } else {
            // The lock number is read as decimal; text that is not digits throws
            // NumberFormatException.
            nums[13] = Integer.valueOf(enableDeclare);
        }

        CMDUtils utils = new CMDUtils(0x08, 0x01, nums.length, nums);
        Log.v("CMDUtils", utils.getResultData());
        bluetoothLeDeviceA.writeBuffer(utils.getResultData(), new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "write data success");
            }

            @Override
            public void onFailed(int state) {
                Log.e(TAG, "write data fail" + state);
                if (loadingDialog.isShowing()) {
                    ToastUtils.show(LockInformationAC.this, "写入数据失败");
                    loadingDialog.dismiss();
                }

            }
        });
    }

    private void clearDirtyFinger() {
        // Set before the write, so the flag is already on when the device's reply arrives.
        isSync = true;
        // 删除设备中当前编号的指纹
        int[] nums = {fingerIndex};
        CMDUtils utils = new CMDUtils(0x06, 0x04, nums.length, nums);

        Log.v("CMDUtils", utils.getResultData());
        bluetoothLeDeviceA.writeBuffer(utils.getResultData(), new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "write data success");
            }

            @Override
            public void onFailed(int state) {
                Log.e(TAG, "write data fail" + state);
            }
        });
    }

    private void confirmSingleMode() {
        tag = 15;
        Map map = new HashMap<String, String>();
        map.put("deviceCode", lock_id.toLowerCase());
        if (randomNums.length() == 0) {
            map.put("randomNums", "");
        } else {
            // delete changes the builder itself and drops its last character, so the log lines
            // below show the trimmed text, and a second call would trim again.
            map.put("randomNums", randomNums.delete(randomNums.length() - 1, randomNums.length()).toString());
        }
        if (toDeviceUserIds.length() == 0) {
            map.put("toDeviceUserIds", "");
        } else {
            map.put("toDeviceUserIds", toDeviceUserIds.delete(toDeviceUserIds.length() - 1, toDeviceUserIds.length()).toString());
        }
        Log.v("参数:", randomNums.toString());
        Log.v("参数:", toDeviceUserIds.toString());

        String url = String.format(NetField.ENTERPRISE, "device/confirmSuccessOfMultiPlayerMode");
        OkHttpUtils.post()
                .params(map)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(url)
                .id(100)
                .build()
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .connTimeOut(10000)
                .execute(new MyStringCallback4());
        Log.v("发送:", url + "--" + map.toString());
    }
    // 资源分类逐个操作的方法
    private void begin() {
        // currentIndex starts at -1, so the first call handles item 0.
        currentIndex++;
        if (currentIndex >= size) {
            // When the list is done, the heartbeat is posted at 90 ms, before the final request at
            // 500 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getHeart();
                }
            }, 90);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Only a type-99 item sets isMultiSingleSwitch, and that choice decides which
                    // server call ends the run.
                    if ((isMultiSingleSwitch)) {
                        confirmSingleMode();
                    } else {
                        getUpdateFingerPrinter();
                    }
                }
            }, 500);
            if ((model_name.equals("Y05") || model_name.equals("Y05A"))) {
                // Y05 models warn when no fingerprint has been added.
                if (fingerNum == 0) {
                    ToastUtils.show(LockInformationAC.this, "请先添加指纹后使用设备");
                }
            }
        } else {
            switch (unSubscribeListBean.getData().getList().get(currentIndex).getType()) {
                case 2:
                    beginDownLoadFingerPrinter();
                    break;
                case 3:
                    // Deleting resets the ids gathered for confirmSingleMode.
                    randomNums.delete(0, randomNums.length());
                    toDeviceUserIds.delete(0, toDeviceUserIds.length());
                    loadingDialog.text("删除指纹中");
                    deleteFingerPrintCMD();
                    break;
                case 5:
                    loadingDialog.text("修改权限中");
                    updateUserPermission();
                    break;
                case 6:
                    if ((unSubscribeListBean.getData().getList().get(currentIndex).getOpenMode() == 1)) {
                        setMutileCMD();
                    } else {
                        setSingleCMD();
                    }
                    break;
                case 99:
                    // Constant.isInMode is static and outlives this activity.
                    isMultiSingleSwitch = true;
                    Constant.isInMode = true;
                    clearAllFingerCMD();
                    break;
                default:
                    // Unknown types are skipped by a recursive call, so a long run of them deepens
                    // the stack.
                    begin();
                    break;
            }
        }
    }
    private void setSingleCMD() {
        String temp = "090000000000000000000000000000000000000000000261";
        bluetoothLeDeviceA.writeBuffer(temp, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "write data success");
            }
            @Override
            public void onFailed(int state) {
                if (loadingDialog.isShowing()) {
                    ToastUtils.show(LockInformationAC.this, "写入数据失败");
                    loadingDialog.dismiss();
                }
                Log.e(TAG, "write data fail" + state);
                backToHome();
            }
        });
    }
    private void setMutileCMD() {
        List<Integer> userGroups = unSubscribeListBean.getData().getList().get(currentIndex).getUserGroups();
        int size = userGroups.size();
        int[] nums = new int[size];
        for (int i = 0; i < nums.length; i++) {
            nums[i] = userGroups.get(i);
        }
        // Frame layout: the group count, then up to 5 group ids, with unused slots set to 0xff.
        // Example: groups [1, 3] give [2, 1, 3, 0xff, 0xff, 0xff]. More than 5 groups overflows
        // msg.
        int[] msg = new int[6];
        msg[0] = nums.length;
        for (int i = 0; i < nums.length; i++) {
            msg[i + 1] = nums[i];
        }
        for (int i = 0; i < 5 - msg[0]; i++) {
            msg[msg[0] + i + 1] = 0xff;
        }
        CMDUtils utils = new CMDUtils(0x09, 0x01, msg.length, msg);
        Log.v("CMDUtils", utils.getResultData());
        bluetoothLeDeviceA.writeBuffer(utils.getResultData(), new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "write data success");
            }
            @Override
            public void onFailed(int state) {
                if (loadingDialog.isShowing()) {
                    ToastUtils.show(LockInformationAC.this, "写入数据失败");
                    loadingDialog.dismiss();
                }
                Log.e(TAG, "write data fail" + state);
                backToHome();
            }
        });
    }
    private void clearAllFingerCMD() {
        String tem = "06FF0001010000000000000000000000000000000000CA21";
        bluetoothLeDeviceA.writeBuffer(tem, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "write data success");

            }

            @Override
            public void onFailed(int state) {
                if (loadingDialog.isShowing()) {
                    ToastUtils.show(LockInformationAC.this, "写入数据失败");
                    loadingDialog.dismiss();
                }
                Log.e(TAG, "write data fail" + state);
                backToHome();
            }
        });
    }

    private void backToHome() {
        if (bluetoothLeDeviceA != null) {
            // Disconnect only when the device is not already disconnected.
            if (bluetoothLeDeviceA.getmConnectionState() != BluetoothGatt.STATE_DISCONNECTED) {
                disconnectDevice();
                bluetoothLeDeviceA.disconnect();
            }
        }
        // The listeners are detached before leaving, so device events no longer reach this
        // finishing activity.
        clear();
        Intent intent = new Intent(this, HomeFragmentAC.class);
        // CLEAR_TOP returns to an existing home screen instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void clear() {
        if (bluetoothLeDeviceA != null) {
            bluetoothLeDeviceA.setConnectChangedListener(null);
            bluetoothLeDeviceA.setOnReadListener(null);
            bluetoothLeDeviceA.setOnReadListener2(null);
            bluetoothLeDeviceA.setOnWriteErrorListener(null);
            bluetoothLeDeviceA.setDisConnectListener(null);
            bluetoothLeDeviceA.setOnConnectionErrorListener(null);
            bluetoothLeDeviceA.setTempSecret("");
            Log.v(TAG, "清除单例");
            bluetoothLeDeviceA.clean();
        }
    }

    private void DeleteUserInDevice() {
        deleteFingerPrintCMD2();
    }

    // 删除硬件底层的指纹
    private void deleteFingerPrintCMD2() {
        // With nothing to delete, the activity finishes right away with RESULT_OK and no command
        // is written.
        if (totalNum == 0) {
            Toast.makeText(LockInformationAC.this, "退出成功", Toast.LENGTH_SHORT).show();
            loadingDialog.dismiss();
            if (bluetoothLeDeviceA != null) {
                disconnectDevice();
                bluetoothLeDeviceA.disconnect();
            }
            setResult(RESULT_OK);
            finish();
            return;
        }

        int[] nums = {unSubscribeListBean.getData().getList().get(currentIndex).getDfpId()};
        CMDUtils utils = new CMDUtils(0x06, 0x04, nums.length, nums);

        Log.v("CMDUtils", utils.getResultData());
        bluetoothLeDeviceA.writeBuffer(utils.getResultData(), new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "write data success");
            }

            @Override
            public void onFailed(int state) {
                Log.e(TAG, "write data fail" + state);
                if (loadingDialog.isShowing()) {
                    ToastUtils.show(LockInformationAC.this, "写入数据失败");
                    loadingDialog.dismiss();
                }
            }
        });

    }
    /**
     * Splits a byte into 8 bits, most significant first. Example: 0x05 gives [0,0,0,0,0,1,0,1].
     * The sign extension from >> has no effect on the 8 bits taken.
     */
    public byte[] getBooleanArray(byte b) {
        byte[] array = new byte[8];
        for (int i = 7; i >= 0; i--) {
            array[i] = (byte) (b & 1);
            b = (byte) (b >> 1);
        }
        return array;
    }
    @Override
    protected int getLayout() {
        return R.layout.lock_information_ac;
    }
    @Override
    protected void unInit() {

    }
    //生成原指纹模板
    private void initFingerPrinterTemple() {
        // Two uppercase hex digits for the slot; indexes above 255 would lengthen the frame.
        String hex = String.format("%02X", fingerIndex);
        // These 22 values must match the hex string built below byte for byte, since the CRC is
        // computed over them and not over the string.
        int[] datas = new int[]{0x06, 0x05, 0x00, 0x01, Integer.parseInt(hex, 16), 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        int value = CRC.crc16(datas);
        String crc = Integer.toHexString(value);
        // CRC 补足四位十六进制
        while (crc.length() < 4) {
            crc = "0" + crc;
        }

        // 4 header bytes, 1 slot byte, 17 zero bytes, then the 2-byte CRC: 24 bytes, 48 hex
        // characters.
        String temple = "06050001" + hex + "0000000000000000000000000000000000" + crc;
        writeCMD(temple);
    }

    private List<Integer> updateList = new ArrayList<>();
    int currentUpdateIndex = -1;
    private void beginUpdate() {
        // Each call moves to the next slot and empties the fingerprint buffer, so data from the
        // previous slot is not sent with the next one.
        currentUpdateIndex++;
        isRead = true;
        fingerprint.delete(0, fingerprint.length());
        int size = updateList.size();
        if (currentUpdateIndex < size) {
            fingerIndex = updateList.get(currentUpdateIndex);
            initFingerPrinterTemple();
        } else {
            // Once every slot is done, reading stops before loopState takes over.
            isRead = false;

            loadingDialog.dismiss();

            loopState();

            if ((model_name.equals("Y05") || model_name.equals("Y05A"))) {
                if (fingerNum == 0) {
                    ToastUtils.show(LockInformationAC.this, "请先添加指纹后使用设备");
                }
            }
        }
    }
}
