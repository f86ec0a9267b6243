package com.example.dell.xiaoyu.ui.Activity.personal;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.DateUtils;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.CMDUtils;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteCallback;
import com.example.dell.xiaoyu.ui.other.CRC;
import com.example.dell.xiaoyu.ui.other.LoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LockInformationAC extends BaseActivity {

    private static final String TAG = LockInformationAC.class.getSimpleName();
    private int index;
    private LoadingDialog loadingDialog;
    private String model_name;
    private String secret;
    private BluetoothLeDeviceA bluetoothLeDeviceA;

    private Handler mTimeoutHandler = new Handler(Looper.getMainLooper());
    private Runnable mCommandTimeoutRunnable = new CommandTimeoutRunnable();
    private List<String> datas = new ArrayList<>();
    private int lock_state = 0;

    private int tag = 0;
    private String connectState;//连接状态
    private int fingerNum;//录入指纹数量
    private String firmwareVersion;
    private String gdVersion;
    private int autoLock;
    private int radio;
    private int userGroup;//开锁用户组


    private void saveLockState(int lock_state) {
        // tag 11 marks the save-lock-time request, and dataReport uses 10.
        tag = 11;
        String url = String.format(NetField.TESTSERVICES, "user/saveLockTime");
        Map<String, String> params = new HashMap<>();
        params.put("deviceCode", lock_id.toLowerCase());
        String status;
        // This endpoint uses 1 for open and 0 for closed, while dataReport encodes the same state
        // as 2 and 1.
        if (lock_state == 1) {
            status = "1";//开
        } else {
            status = "0";//关
        }
        params.put("status", status);
        params.put("time", DateUtils.getCurrentTime());
        Log.v("发送:", url + "--" + params.toString());
        OkHttpUtils.post().params(params).addHeader("loginToken", BaseActivity.equipment_id).url(url).id(100).build().execute(new MyStringCallback2());
    }

    /**
     * The timeout is armed only after the write is issued. If nothing removes it,
     * CommandTimeoutRunnable runs on the main thread 10 s later.
     */
    private void sendPacket() {
        bluetoothLeDeviceA.writeBuffer2(datas.get(index));
        mTimeoutHandler.postDelayed(mCommandTimeoutRunnable, 10 * 1000);
    }

    private void switchOnOff() {
        cancelLoopState();
        CMDUtils cmdUtils;
        // Only Y03B and Y02B switch to sub-command 0x0C when lock_state is nonzero. Every other
        // model always sends 0x01 with the user group.
        if (model_name.equals("Y03B") || model_name.equals("Y02B")) {
            if (lock_state == 0) {
                cmdUtils = new CMDUtils(0x05, 0x01, 1, new int[]{userGroup});
            } else {
                cmdUtils = new CMDUtils(0x05, 0x0C, 1, new int[]{userGroup});
            }

        } else {
            cmdUtils = new CMDUtils(0x05, 0x01, 1, new int[]{userGroup});
        }

        writeCMD(cmdUtils.getResultData());
    }

    //操作记录
    private void opRecord() {
        writeCMD("070100000000000000000000000000000000000000007D3C");
    }

    /*
     * 发送时间
     * */
    private void setDateTime() {
        // Seconds since epoch in hex; the four substrings assume exactly 8 digits. For example,
        // 1700000000 becomes "6553f100" and is sent as the bytes 0x65, 0x53, 0xF1, 0x00. A shorter
        // string would throw, and a longer one would drop its low digits.
        long time = System.currentTimeMillis() / 1000L;
        String timeString = Long.toHexString(time);

        int[] a = {
                Integer.parseInt(timeString.substring(0, 2), 16),
                Integer.parseInt(timeString.substring(2, 4), 16),
                Integer.parseInt(timeString.substring(4, 6), 16),
                Integer.parseInt(timeString.substring(6, 8), 16)
        };

        CMDUtils cmdUtils = new CMDUtils(3, 0x01, 0x04, a);
        Log.v("CMDUtils", cmdUtils.getResultData());
        bluetoothLeDeviceA.writeBuffer(cmdUtils.getResultData(), new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "write data success");
            }

            @Override
            public void onFailed(int failType) {
                Log.e(TAG, "write data fail" + failType);
                // The toast and dismiss happen only while the dialog is showing. A failure after
                // it has closed is just logged.
                if (loadingDialog.isShowing()) {
                    ToastUtils.show(LockInformationAC.this, "写入数据失败");
                    loadingDialog.dismiss();
                }
            }
        });

    }

    //设备心跳
    private void getHeart() {
        writeCMD("010000000000000000000000000000000000000000008BC7");
    }

    private void verifySecret(int index) {
        StringBuilder hexString = new StringBuilder();
        int[] a = new int[22];
        String data = "";
        String temp;
        // Index 0 sends the second half of the secret (hex chars 32 to 64) with key type 0x03; any
        // other index sends the first half with type 0x02. The secret must hold at least 64 hex
        // chars.
        if (index == 0) {
            hexString.append("01030010");//包头+密钥类型+包长度
            a[0] = 0x01;
            a[1] = 0x03;
            a[2] = 0x00;
            a[3] = 0x10;
            data = secret.substring(32, 64);
        } else {
            hexString.append("01020010");
            a[0] = 0x01;
            a[1] = 0x02;
            a[2] = 0x00;
            a[3] = 0x10;
            data = secret.substring(0, 32);
        }
        // 32 hex chars give 16 bytes in a[4..19]. The CRC is then taken over the 22 values,
        // including the two zero bytes at a[20..21].
        int len = data.length() / 2;
        int j = 0;
        for (int i = 0; i < len; i++) {
            temp = data.substring(2 * i, 2 * i + 2);
            a[4 + j] = Integer.parseInt(temp, 16);
            hexString.append(temp);
            j++;
        }
        hexString.append("0000");
        a[20] = 0x00;
        a[21] = 0x00;
        // toHexString drops leading zeros, so the CRC is padded to 4 digits, for example 0x3C
        // becomes "003c". It is appended in lowercase, unlike the headers.
        String crc = Integer.toHexString(CRC.crc16(a));
        if (crc.length() == 1) {
            crc = "000" + crc;
        } else if (crc.length() == 2) {
            crc = "00" + crc;
        } else if (crc.length() == 3) {
            crc = "0" + crc;
        }
        Log.v("Res hex {}", crc);
        String s = hexString.toString() + crc;
        writeCMD(s);

    }

    private void writeCMD(String s) {
        bluetoothLeDeviceA.writeBuffer(s, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "write data success");
            }

            @Override
            public void onFailed(int failType) {
                if (loadingDialog.isShowing()) {
                    ToastUtils.show(LockInformationAC.this, "写入数据失败");
                    loadingDialog.dismiss();
                }
                Log.e(TAG, "write data fail" + failType);
            }
        });
    }

    //获取设备信息
    private void getDeviceInfo() {
        writeCMD("020A00000000000000000000000000000000000000005278");
    }

    //更新指纹
    private void getUpdateFingerPrinter() {
        writeCMD("0904000000000000000000000000000000000000000047E5");
    }

    private void disconnectDevice() {
        bluetoothLeDeviceA.writeBuffer("01FF000000000000000000000000000000000000000090C7", new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "write data success");

            }

            @Override
            public void onFailed(int failType) {
                // A failed disconnect only dismisses the dialog and shows no toast.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Log.e(TAG, "write data fail" + failType);
            }
        });
    }

    private void write32Secret() {
        // The temporary secret is cleared before the new 32-byte key frame is sent.
        bluetoothLeDeviceA.setTempSecret("");
        StringBuilder hexString = new StringBuilder();
        int[] a = new int[38];

        String temp;
        hexString.append("01040020");//包头+密钥类型+包长度
        a[0] = 0x01;
        a[1] = 0x04;
        a[2] = 0x00;
        a[3] = 0x20;
        int j = 0;
        // Expects a 64-char hex secret, giving 32 bytes in a[4..35]. A longer secret overruns the
        // 38-slot array, and an odd length makes the last substring throw.
        for (int i = 0; 2 * i < secret.length(); i++) {
            temp = secret.substring(2 * i, 2 * i + 2);
            a[4 + j] = Integer.parseInt(temp, 16);
            hexString.append(secret.substring(2 * i, 2 * i + 2));
            j++;
        }

        hexString.append("0000");
        a[36] = 0x00;
        a[37] = 0x00;
        String crc = Integer.toHexString(CRC.crc16(a));
        if (crc.length() == 1) {
            crc = "000" + crc;
        } else if (crc.length() == 2) {
            crc = "00" + crc;
        } else if (crc.length() == 3) {
            crc = "0" + crc;
        }
        Log.v("Res hex {}", crc);
        String s = hexString.toString() + crc;
        writeCMD(s);
    }

    /**
     * This parameter hides the secret field. It should be 32 hex chars (16 bytes) and is appended
     * to the frame with its case unchanged.
     */
    private void write0105(String secret) {
        StringBuilder hexString = new StringBuilder();
        int[] a = new int[22];

        String temp;
        hexString.append("01050010");//包头+密钥类型+包长度
        a[0] = 0x01;
        a[1] = 0x05;
        a[2] = 0x00;
        a[3] = 0x10;
        int j = 0;
        // Only the int array feeds the CRC. The hex text comes from the whole parameter string
        // appended below.
        for (int i = 0; 2 * i < secret.length(); i++) {
            temp = secret.substring(2 * i, 2 * i + 2);
            a[4 + j] = Integer.parseInt(temp, 16);
            j++;
        }
        a[20] = 0x00;
        a[21] = 0x00;
        hexString.append(secret);
        hexString.append("0000");
        String crc = Integer.toHexString(CRC.crc16(a));
        if (crc.length() == 1) {
            crc = "000" + crc;
        } else if (crc.length() == 2) {
            crc = "00" + crc;
        } else if (crc.length() == 3) {
            crc = "0" + crc;
        }
        Log.v("Res hex {}", crc);
        String s = hexString.toString() + crc;
        writeCMD(s);
    }

    private int mark = 0;//1：获取门锁信息，3:解绑门锁，4：远程控锁
    private ArrayList<HashMap<String, Object>> mDatas;

    public void initdata() {
        mDatas = new ArrayList<>();
    }

    public void GetLockInformation(String userid, String deviceCode, int type) {/*获取锁的信息*/
        Map<String, String> params = new HashMap<>();
        params.put("userId", userid);
        // The device code is always sent in lowercase, whatever case the caller passes.
        params.put("deviceCode", deviceCode.toLowerCase());
        params.put("type", String.valueOf(type));
        String url = String.format(NetField.TESTSERVICES, "user/listDeviceEquipmentGrantor?");
        // mark records which request was last sent. It is set before the call is queued and is
        // overwritten by the next request.
        mark = 1;
        OkHttpUtils.post().params(params).addHeader("loginToken", BaseActivity.equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());

    }

    //数据上报
    private void dataReport() {
        tag = 10;
        String url = String.format(NetField.TESTSERVICES, "user/deviceDataReport");
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", lock_id.toLowerCase());
        String openStatus;
        if (lock_state == 1) {
            openStatus = "2";
        } else {
            openStatus = "1";
        }
        params.put("openStatus", openStatus);//1：关，2：开
        params.put("wakeupStatus", connectState);//门锁是否唤醒
        params.put("fingerprintNum", String.valueOf(fingerNum));//录入指纹数量
        // Reported as "<firmware>_<gd>". A null part is written as the text "null".
        params.put("firmwareVersion", firmwareVersion + "_" + gdVersion);
        params.put("autoCloseLockStatus", String.valueOf(autoLock));//自动关锁状态
        params.put("electricityRatio", String.valueOf(radio));//电量比例
        // Signal strength is always reported as the fixed value 50.
        params.put("networkSignalStrength", "50");//网络信号强度
        Log.v("发送:", url + "--" + params.toString());
        OkHttpUtils.post().params(params).addHeader("loginToken", BaseActivity.equipment_id).url(url).id(100).build().execute(new MyStringCallback2());
    }

    /*删除用户/解绑*/
    public void DeleteUser(String userid, String username, String deviceCode) {
        mark = 3;
        // The status sent is the current Bluetooth connection: 1 when the device reports state 2,
        // otherwise 0.
        int status = getDeviceConStatus();
        Map<String, String> params = new HashMap<>();
        params.put("userId", userid);
        params.put("deviceCode", deviceCode.toLowerCase());
        params.put("status", String.valueOf(status));
        String url = String.format(NetField.TESTSERVICES, "user/removeDeviceEquipmentBind");
        OkHttpUtils.post().params(params).addHeader("loginToken", BaseActivity.equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());

    }

    /*远程控锁*/
    private void remoteLock() {
        mark = 4;
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        params.put("deviceCode", lock_id.toLowerCase());
        String url = String.format(NetField.TESTSERVICES, "user/remoteLock");
        OkHttpUtils.post().params(params).addHeader("loginToken", BaseActivity.equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());

    }

    private int getDeviceConStatus() {
        int status = bluetoothLeDeviceA.getmConnectionState();
        if (status == 2) {
            return 1;
        } else {
            return 0;
        }
    }


}
