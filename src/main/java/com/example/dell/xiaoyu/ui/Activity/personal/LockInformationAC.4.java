package com.example.dell.xiaoyu.ui.Activity.personal;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.ExitSubscribeListBean;
import com.example.dell.xiaoyu.bean.LockDeviceEquipment;
import com.example.dell.xiaoyu.bean.UnSubscribeListBean;
import com.example.dell.xiaoyu.tools.AESUtil;
import com.example.dell.xiaoyu.tools.DateUtils;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnConnectionErrorCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnReadCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteErrorCallback;
import com.example.dell.xiaoyu.ui.other.HexUtil;
import com.example.dell.xiaoyu.ui.other.LoadingDialog;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class LockInformationAC extends BaseActivity {

    @BindView(R.id.deviceEquipment)
    ImageView deviceEquipment;
    @BindView(R.id.tv_lock_state)
    TextView tv_lock_state;
    @BindView(R.id.tv_lock_fingerprint)
    TextView tv_lock_fingerprint;
    @BindView(R.id.img_lock_electricity)
    ImageView img_lock_electricity;
    @BindView(R.id.tv_lock_electricity)
    TextView tv_lock_electricity;
    @BindView(R.id.op_record_title)
    TextView opRecordTitle;
    @BindView(R.id.op_record_date)
    TextView opRecordDate;
    @BindView(R.id.open_lock_tv)
    Button openLockTv;
    @BindView(R.id.ll_connection_tips)
    TextView llConnectionTips;
    @BindView(R.id.ll_connection_icon)
    ImageView llConnectionIcon;
    @BindView(R.id.ll_connection_tips2)
    TextView llConnectionTips2;
    @BindView(R.id.lock_inform_state_bar)
    LinearLayout state_bar;

    private static final String TAG = LockInformationAC.class.getSimpleName();
    private BluetoothLeDeviceA bluetoothLeDeviceA;
    private int lock_state = 0;//门锁状态默认为关锁状态
    private int radio;//电量
    private int fingerNum;//指纹数量
    private String firmwareVersion;//版本号
    private long randomNum;
    private String beginTime, endTime;
    private int userType;
    private int userDeviceGroup;
    private AnimationDrawable animationDrawable;
    private String weekSetUp;
    private int lockNum;
    private Handler handler = new Handler();
    private boolean needOpenBle = false;
    private LoadingDialog loadingDialog;
    private LockDeviceEquipment lockDeviceEquipment;
    private Handler mTimeoutHandler = new Handler(Looper.getMainLooper());
    private Runnable mCommandTimeoutRunnable = new CommandTimeoutRunnable();
    private String tempSecret;//临时密钥
    private boolean isSync = false;
    private long cloudId;
    private boolean isMultiSingleSwitch = false;
    private StringBuilder randomNums = new StringBuilder();
    private StringBuilder toDeviceUserIds = new StringBuilder();
    private boolean isInCharge = false;
    private boolean isRead;
    private StringBuilder fingerprint = new StringBuilder("");
    private String gdVersion;
    private List<Integer> updateList = new ArrayList<>();
    private int currentIndex = -1;
    private int size;
    private int index;
    private int curDownLoadFinger = 0;
    private List<String> datas = new ArrayList<>();
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private int fingerIndex;
    private int totalNum;
    private String model_name;
    private int autoLock;
    private long fingerprintId;
    private int upgradeCloudFpFlag;
    private UnSubscribeListBean unSubscribeListBean;
    private ExitSubscribeListBean exitSubscribeListBean;
    private boolean isMemberExit;

    private void setReadCallback() {
        if (bluetoothLeDeviceA == null) return;
        Log.v("123", "bluetoothLeDeviceA" + bluetoothLeDeviceA.toString());
        bluetoothLeDeviceA.setOnReadListener(new OnReadCallback() { // 数据返回回调函数
            @Override
            public void onReadSuccess(final byte[] result) {
                if (result == null || result.length < 4) {
                    Log.v("length", "返回数据包不完整");
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    return;
                }
                byte[] b = new byte[]{result[2], result[3]};
                //数据包长度
                final int length = Integer.parseInt(HexUtil.bytesToHex(b), 16);
                Log.v("length", length + "");
                if (length == 0) {
                    Log.v("length", "返回数据错误长度为0" + result[0] + result[1]);
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    return;
                }
                if (length > result.length - 4) {
                    Log.v("length", "返回数据长度超出数据包" + length + "," + result.length);
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    return;
                }
                final byte[] data = new byte[length];
                for (int i = 0; i < length; i++) {
                    data[i] = result[4 + i];
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //临时密钥返回
                        if (result[0] == 0x01 && result[1] == 0x04) {
                            if (length == 16) {
                                String s = HexUtil.bytesToHex(data);
                                Log.v(TAG, "临时密钥已接收");
                                tempSecret = s;
                                write0105(tempSecret);
                            } else {
                                loadingDialog.dismiss();
                                ToastUtils.show(LockInformationAC.this, "验证失败");
                            }
                        }

                        //验证密钥返回
                        if (result[0] == 0x01 && result[1] == 0x05) {
                            switch (data[0]) {
                                case 0x01:
                                    //同步系统时间
                                    bluetoothLeDeviceA.setTempSecret(tempSecret);
                                    needOpenBle = false;
                                    loadingDialog.text("同步时间...");
                                    setDateTime();
                                    break;
                                default:
                                    //不允许连接
                                    loadingDialog.dismiss();
                                    ToastUtils.show(LockInformationAC.this, "验证失败");
                                    break;
                            }
                        }
                        //同步时间返回
                        if (result[0] == 0x01 && result[1] == 0x02) {
                            switch (data[0]) {
                                case 0x01:
                                    //同步时间成功
                                    verifySecret(0);
                                    break;
                                default:
                                    //同步时间失败
                                    if (loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                    ToastUtils.show(LockInformationAC.this, "验证连接失败");
                                    break;
                            }
                        }

                        //设置计划同步时间返回
                        if (result[0] == 0x01 && result[1] == 0x03) {
                            switch (data[0]) {
                                case 0x01:
                                    //继续同步
                                    setDateTime();
                                    break;
                                default:
                                    //结束同步时间
                                    if (loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                    ToastUtils.show(LockInformationAC.this, "验证连接失败");
                                    break;
                            }
                        }


                        //读取门锁状态
                        if (result[0] == 0x02 && result[1] == 0x0a) {
                            radio = Integer.parseInt(data[2] + "", 10);
                            //显示电量变化
                            if (data[0] == 0x02) {
                                // 充电完毕充满了状态,停止动画显示满格电量
                                img_lock_electricity.setImageResource(R.drawable.c100);
                                tv_lock_electricity.setText("已充满");
                                isInCharge = true;
                                if (animationDrawable != null) {
                                    animationDrawable.stop();
                                    animationDrawable = null;
                                    img_lock_electricity.setBackgroundResource(0);
                                }

                            } else if (data[0] == 0x01) {
                                //正在充电状态
                                isInCharge = true;
                                tv_lock_electricity.setText("正在充电");
                                img_lock_electricity.setImageResource(0);
                                img_lock_electricity.setBackgroundResource(R.drawable.incharge_anim);
                                animationDrawable = (AnimationDrawable) img_lock_electricity.getBackground();
                                animationDrawable.start();
                            } else {
                                if (animationDrawable != null) {
                                    animationDrawable.stop();
                                    animationDrawable = null;
                                    img_lock_electricity.setBackgroundResource(0);
                                }
                                //显示电量百分比和图片
                                isInCharge = false;
                                tv_lock_electricity.setText(radio + "%");
                                if (radio == 100) {
                                    img_lock_electricity.setImageResource(R.drawable.e100);
                                } else if (radio >= 90) {
                                    img_lock_electricity.setImageResource(R.drawable.e90);
                                } else if (radio >= 80) {
                                    img_lock_electricity.setImageResource(R.drawable.e80);
                                } else if (radio >= 70) {
                                    img_lock_electricity.setImageResource(R.drawable.e70);
                                } else if (radio >= 60) {
                                    img_lock_electricity.setImageResource(R.drawable.e60);
                                } else if (radio >= 50) {
                                    img_lock_electricity.setImageResource(R.drawable.e50);
                                } else if (radio >= 40) {
                                    img_lock_electricity.setImageResource(R.drawable.e40);
                                } else if (radio >= 30) {
                                    img_lock_electricity.setImageResource(R.drawable.e30);
                                } else if (radio >= 20) {
                                    img_lock_electricity.setImageResource(R.drawable.e20);
                                } else {
                                    img_lock_electricity.setImageResource(R.drawable.e0);
                                }

                            }

                            //门锁的开关状态，做图片显示变化
                            byte[] state = new byte[]{data[3]};

                            if (HexUtil.bytesToHex(state).equals("01")) {
                                Log.v("result3:", "开锁");
                                Log.v("12302", "已开锁");
                                tv_lock_state.setText("已开锁");
                                deviceEquipment.setImageResource(R.drawable.main_lock_on1);
                                if (model_name.equals("Y03B")
                                        || model_name.equals("Y02B")) {
                                    openLockTv.setText("关锁");
                                }
                                lock_state = 1;
                            } else {
                                Log.v("result3:", "关锁");
                                Log.v("12302", "已关锁");
                                tv_lock_state.setText("已关锁");
                                deviceEquipment.setImageResource(R.drawable.main_lock_off1);
                                openLockTv.setText("开锁");
                                lock_state = 0;
                            }
                            //记录指纹数量
                            byte[] count = new byte[]{data[4]};
                            fingerNum = Integer.parseInt(HexUtil.bytesToHex(count), 16);
                            tv_lock_fingerprint.setText(fingerNum + "/100");

                            //获取版本号
                            StringBuilder sb = new StringBuilder("");
                            sb.append((char) (data[5])).append((char) (data[6])).append((char) (data[7])).append((char) (data[8]));
                            firmwareVersion = sb.toString();
                            sb.delete(0, sb.length());
                            String s = sb.append((char) (data[9])).append((char) (data[10])).append((char) (data[11])).append((char) (data[12])).toString();

                            gdVersion = s;
                            //自动关锁
                            autoLock = data[15];
                            Log.v("autoLock", autoLock + "");
                            //显示上次操作的时间
                            byte[] timeBytes = new byte[]{data[20], data[19], data[18], data[17]};
                            Log.v("test", HexUtil.bytesToHex(timeBytes));
                            if (!HexUtil.bytesToHex(timeBytes).equals("ffffffff")) {

                                long time = Long.parseLong(HexUtil.bytesToHex(timeBytes), 16);
                                byte a1 = data[21];
                                byte a2 = data[22];

                                Log.v("test1", a1 + "" + a2);
                                if (a2 == 0) {
                                    if (HexUtil.bytesToHex(state).equals("01")) {
                                        opRecordTitle.setText("上次开锁");
                                        opRecordDate.setText(DateUtils.timestampToString(time));
                                    } else {
                                        opRecordTitle.setText("上次关锁");
                                        opRecordDate.setText(DateUtils.timestampToString(time));
                                    }
                                }

                            } else {
                                if (TextUtils.isEmpty(lockDeviceEquipment.getOperational_time())) {
                                    opRecordTitle.setText("暂无记录");
                                    opRecordDate.setText("");
                                } else {

                                    if (tv_lock_state.getText().toString().equals("已开锁")) {
                                        opRecordTitle.setText("上次开锁");
                                    } else {
                                        opRecordTitle.setText("上次关锁");

                                    }

                                }
                            }

                            dataReport();
                        }

                        //同步系统时间
                        if (result[0] == 0x03 && result[1] == 0x01) {
                            loadingDialog.text("获取设备信息...");
                            getDeviceInfo();
                        }

                        //获取设备信息.(返回用户变动广播)
                        if (result[0] == 0x09 && result[1] == 0x04) {
                            updateList.clear();
                            byte[] byte1;
                            for (int i = 0; i < 16; i++) {
                                if (data[i] != 0) {
                                    //byte to boolean
                                    byte1 = getBooleanArray(data[i]);
                                    //把boolean数组变为正序排列
                                    int q = byte1.length - 1;
                                    for (int j = 0; j < q; j++, q--) {
                                        byte temp = byte1[j];
                                        byte1[j] = byte1[q];
                                        byte1[q] = temp;
                                    }
                                    for (int k = 0; k < 8; k++) {
                                        //boolean 为1时 为有效 反之有误
                                        if (byte1[k] == 1) {
                                            int index = i * 8 + k;
                                            updateList.add(index);
                                        }
                                    }
                                }

                            }
                            if (updateList.size() > 0) {
                                Log.v(TAG, "有更新:" + updateList.toString());
                                if (upgradeCloudFpFlag == 1) {
                                    loadingDialog.text("数据同步中...");
                                    if (!loadingDialog.isShowing()) {
                                        loadingDialog.show();
                                    }
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            beginUpdate();
                                        }
                                    }, 200);

                                } else {
                                    loadingDialog.dismiss();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loopState();
                                        }
                                    }, 4000);

                                    if ((model_name.equals("Y05") || model_name.equals("Y05A")) && fingerNum == 0) {
                                        ToastUtils.show(LockInformationAC.this, "请先添加指纹后使用设备");
                                    }
                                }
                            } else {
                                loadingDialog.dismiss();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loopState();
                                    }
                                }, 4000);

                                if ((model_name.equals("Y05") || model_name.equals("Y05A")) && fingerNum == 0) {
                                    ToastUtils.show(LockInformationAC.this, "请先添加指纹后使用设备");
                                }
                            }

                        }

                        //开始指纹订阅
                        if (result[0] == 0x06 && result[1] == 0x05) {
                            mTimeoutHandler.postDelayed(mCommandTimeoutRunnable, 5000);
                        }

                        //开始指纹订阅返回
                        if (result[0] == 0x06 && result[1] == 0x06) {
                            mTimeoutHandler.removeCallbacksAndMessages(null);
                            if (data[0] == 0x01) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        writeCMD("060800000000000000000000000000000000000000003469");
                                    }
                                }, 500);

                            }
                            if (data[0] == 0x00) {
                                loopState();
                                ToastUtils.show(LockInformationAC.this, "准备失败");
                                loadingDialog.dismiss();
                            }

                        }

                        //指纹要素读取返回
                        //1002  指纹特征值record
                        if (result[0] == 0x06 && result[1] == 0x08) {
                            if (data[0] == 0x01) {
                                Log.v(TAG, "特征值：" + fingerprint.toString());
                                if (fingerprint.toString().length() != 8896) {
                                    ToastUtils.show(LockInformationAC.this, "数据格式错误");
                                    loadingDialog.dismiss();
                                    loopState();
                                    return;
                                }
                                upGrade();
                            }
                            if (data[0] == 0x00) {
                                loopState();
                                ToastUtils.show(LockInformationAC.this, "读取1002失败");
                                loadingDialog.dismiss();
                            }

                        }
                        //开始指纹下载
                        if (result[0] == 0x06 && result[1] == 0x10) {
                            if (HexUtil.bytesToHex(data).toUpperCase().equals("FF")) {
                                ToastUtils.show(LockInformationAC.this, "准备失败，没有空间存储");
                                if (isMultiSingleSwitch) {
                                    backToHome();
                                    return;
                                }
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                loopState();
                                return;
                            }

                            loadingDialog.text(String.format("下载指纹（%s/%s）...", ++curDownLoadFinger, totalNum));
                            loadingDialog.show();
                            fingerIndex = Integer.parseInt(HexUtil.bytesToHex(data), 16);
                            String key = new String(Base64.decode("eXVxaWRhdGE=".getBytes(), Base64.DEFAULT));
                            String finger = unSubscribeListBean.getData().getList().get(currentIndex).getFinger();
                            String original = AESUtil.AES_Decrypt(finger, key, "ECB");
                            if (original == null) {
                                loadingDialog.dismiss();
                                ToastUtils.show(LockInformationAC.this, "指纹模板数据错误");
                                loopState();
                                return;
                            }
                            Log.v("original", original);
                            datas.clear();
                            datas.addAll(HexUtil.getStrList(original, 278));
                            fingerprintId = unSubscribeListBean.getData().getList().get(currentIndex).getFingerId();
                            cloudId = unSubscribeListBean.getData().getList().get(currentIndex).getFingerprintCloudId();
                            userType = unSubscribeListBean.getData().getList().get(currentIndex).getUserType();
                            userDeviceGroup = unSubscribeListBean.getData().getList().get(currentIndex).getUserDeviceGroup();
                            randomNum = unSubscribeListBean.getData().getList().get(currentIndex).getRandomNum();
                            switch (userType) {
                                case 1:
                                case 4:
                                    userType = 0x01;
                                    beginTime = "";
                                    endTime = "";
                                    lockNum = 0;
                                    weekSetUp = "00";
                                    break;
                                case 2:
                                    beginTime = unSubscribeListBean.getData().getList().get(currentIndex).getBeginTime();
                                    endTime = unSubscribeListBean.getData().getList().get(currentIndex).getEndTime();
                                    lockNum = 0;
                                    weekSetUp = unSubscribeListBean.getData().getList().get(currentIndex).getWeek();
                                    if (weekSetUp.length() == 1) {
                                        weekSetUp = "0" + weekSetUp;
                                    }
                                    break;
                                case 3:
                                    beginTime = unSubscribeListBean.getData().getList().get(currentIndex).getBeginTime();
                                    endTime = unSubscribeListBean.getData().getList().get(currentIndex).getEndTime();
                                    lockNum = Integer.parseInt(unSubscribeListBean.getData().getList().get(currentIndex).getLockNum());
                                    weekSetUp = "00";
                                    break;
                                case 11:
                                    beginTime = "";
                                    endTime = "";
                                    lockNum = 0;
                                    weekSetUp = "00";
                                    break;
                                default:
                                    break;
                            }
                            index = 0;
                            //开始发送数据
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    sendPacket();
                                }
                            }, 130);


                        }

                        //下载结束控制命令返回
                        if (result[0] == 0x06 && result[1] == 0x12) {
                            if (data[0] == 0x01) {
                                Log.v(TAG, "设备接收完成:");
                                write13();
                            } else {
                                ToastUtils.show(LockInformationAC.this, "存储下载的模板数据异常");
                                if (isMultiSingleSwitch) {
                                    backToHome();
                                    return;
                                }
                                loadingDialog.dismiss();
                                loopState();
                            }

                        }
                        //开始下载指纹数据返回
                        if (result[0] == 0x06 && result[1] == 0x13) {
                            if (data[0] == -0x02) {
                                write13();
                            } else if (data[0] == -0x01) {
                                ToastUtils.show(LockInformationAC.this, "指纹数据下载到指纹模组失败");
                                if (isMultiSingleSwitch) {
                                    backToHome();
                                    return;
                                }
                                loadingDialog.dismiss();
                                loopState();
                            } else {
                                byte status = data[0];
                                fingerIndex = data[1];
                                Log.v(TAG, "下载成功:" + status + "," + fingerIndex);
                                setPermission();
                            }
                        }
                        //设置权限
                        if (result[0] == 0x08 && result[1] == 0x01) {
                            mTimeoutHandler.removeCallbacksAndMessages(null);
                            if (data[1] == 0x01) {
                                fingerIndex = data[0];

                                if (isMultiSingleSwitch) {
                                    randomNums.append(randomNum).append(":");
                                    toDeviceUserIds.append(fingerIndex).append(":");
                                    begin();
                                } else if (fingerprintId == 0) {
                                    confirmFingerPermission0();
                                } else {
                                    confirmFingerPermission();
                                }

                            }
                            if (data[1] == 0x00) {
                                ToastUtils.show(LockInformationAC.this, "权限设置失败");
                                if (isMultiSingleSwitch) {
                                    backToHome();
                                    return;
                                }
                                loadingDialog.dismiss();
                            }


                        }

                        //完成指纹注册确认判断
                        if (result[0] == 0x06 && result[1] == 0x04) {
                            if (isSync) {
                                isSync = false;
                                return;
                            }

                            if (data[0] == 0x01) {
                                String deviceUserId = isMemberExit ? exitSubscribeListBean.getData().getList().get(currentIndex).getRandomNum() + "" : unSubscribeListBean.getData().getList().get(currentIndex).getRandomNum() + "";
                                removeOffline(deviceUserId);
                            } else {
                                loadingDialog.dismiss();
                                isMemberExit = false;
                                startTimer();
                            }

                        }


                        //手机开关锁返回
                        if (result[0] == 0x05 && result[1] == 0x0e) {
                            if (data[0] == 0x00) {
                                openLockTv.setText("开锁");
                                lock_state = 0;
                                tv_lock_state.setText("已关锁");
                                deviceEquipment.setImageResource(R.drawable.main_lock_off1);
                                saveLockState(lock_state);
                                opRecordTitle.setText("上次关锁");
                            } else {

                                if (model_name.equals("Y03B")
                                        || model_name.equals("Y02B")
                                        || model_name.equals("Y05")
                                        || model_name.equals("Y05A")) {
                                    openLockTv.setText("关锁");
                                } else {
                                    ToastUtils.show(LockInformationAC.this, "已开锁");
                                }
                                lock_state = 1;
                                tv_lock_state.setText("已开锁");
                                deviceEquipment.setImageResource(R.drawable.main_lock_on1);
                                saveLockState(lock_state);
                                opRecordTitle.setText("上次开锁");
                            }
                            loopState();

                        }


                        //计划同步
                        if (result[0] == 0x06 && result[1] == -1) {
                            if (data[0] == 1) {
                                begin();
                            } else {
                                backToHome();
                            }
                        }

                        //设置多人开锁返回
                        if (result[0] == 0x09 && result[1] == 0x01) {
                            if (data[0] == 1) {
                                begin();
                            }
                            if (data[0] == 0) {
                                ToastUtils.show(LockInformationAC.this, "设置多人开锁失败");
                                loadingDialog.dismiss();
                                backToHome();
                            }

                        }

                        //设置单人模式返回
                        if (result[0] == 0x09 && result[1] == 0x00) {
                            if (data[0] == 1) {
                                begin();
                            } else if (data[0] == 0) {
                                ToastUtils.show(LockInformationAC.this, "设置单人模式失败");
                                loadingDialog.dismiss();
                                backToHome();
                            }

                        }

                    }
                });
            }
        });
        bluetoothLeDeviceA.setOnReadListener2(new OnReadCallback() {
            @Override
            public void onReadSuccess(byte[] data) {

                if (isRead) {
                    Log.v("读取1002数据", data[0] + "," + data[1]);
                    if (data[0] == -0x11 && data[1] == 1) {
                        fingerprint.append(HexUtil.bytesToHexString(data));

                    } else {
                        ToastUtils.show(LockInformationAC.this, "数据格式错误");
                        loadingDialog.dismiss();
                    }
                } else {
                    Log.v("写入1002数据成功", "");
                    if (index == 32) {
                        return;
                    }
                    if (index == 31) {
                        setPermission();
                        index++;
                        return;
                    }
                    index++;
                    bluetoothLeDeviceA.writeBuffer2(datas.get(index));
                }
            }

        });
        bluetoothLeDeviceA.setOnWriteErrorListener(new OnWriteErrorCallback() {
            @Override
            public void onWriteError() {
                if (loadingDialog.isShowing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(LockInformationAC.this, "设备无响应");
                            if (isMultiSingleSwitch) {
                                backToHome();
                                return;
                            }
                            loadingDialog.dismiss();
                            loopState();
                        }
                    });
                }
            }

        });
        bluetoothLeDeviceA.setOnConnectionErrorListener(new OnConnectionErrorCallback() {
            @Override
            public void onTimeOut() {
                if (loadingDialog.isShowing()) {
                    ToastUtils.show(LockInformationAC.this, "蓝牙连接超时");
                    bluetoothLeDeviceA.disconnect();
                    loadingDialog.dismiss();
                }
                state_bar.setAlpha(0.4f);
                openLockTv.setAlpha((float) 0.5);

                Intent intent = new Intent("ble_connect_ok");
                sendBroadcast(intent);
                popUpRemind();
                llConnectionTips.setText("蓝牙未连接");
                llConnectionTips2.setText("蓝牙未连接");
                llConnectionIcon.setImageResource(R.drawable.iv_bluetooth_black);

            }
        });
    }
}
