package com.example.dell.xiaoyu.ui.Activity.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.bean.UnSubscribeListBean;
import com.example.dell.xiaoyu.tools.DensityUtils;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteCallback;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;
import com.example.dell.xiaoyu.ui.other.CRC;
import com.example.dell.xiaoyu.ui.other.LoadingDialog;
import com.example.zhouwei.library.CustomPopWindow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LockInformationAC extends BaseActivity {
    private static final String TAG;

    @BindView(R.id.lock)
    ImageView lock;
    @BindView(R.id.tv_lock_electricity)
    TextView tv_lock_electricity;
    @BindView(R.id.tv_lock_fingerprint)
    TextView tv_lock_fingerprint;
    @BindView(R.id.tv_lock_net)
    TextView tv_lock_net;
    private int mark = 0;
    private CustomPopWindow mCustomPopWindow;
    private UnSubscribeListBean unSubscribeListBean;
    private StateChangeReceiver stateChangeReceiver;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private int lock_state = 0;//门锁状态
    private String lock_name;
    private Handler handler = new Handler();
    private boolean isFromLockSet = false;//是否从设置页面过来的
    private boolean isCurrentPageVisible = false;//当前页面是否可见
    private boolean isTokenOverDue = false;//是否token过期
    private LoadingDialog loadingDialog;
    private boolean isMultiSingleSwitch = false;//是否切换多用户还是单用户
    private int size;
    private int currentIndex=-1;
    private BluetoothLeDeviceA bluetoothLeDeviceA;
    private int curDownLoadFinger=0;
    private View contentView;
    private TextView popTitle;
    private int fingerIndex;
    private String beginTime;
    private String endTime;
    private String weekSetUp;
    private int userType;
    private int userDeviceGroup;
    private int lockNum;

    /**
     * 加载门锁图片
     */
    private void loadImg() {
        // Uses the url field set elsewhere, not the local url built in the request methods. Images
        // are cached in memory and on disk and shown without a fade.
        Glide.with(this).load(url)
                .apply(RequestOptions.skipMemoryCacheOf(false)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).dontAnimate())
                .into(lock);
    }

    /**
     * 蓝牙已连接时弹出对应的状态提示，2秒后自动关闭
     */
    private void popUpWindow(int type) {
        // Nothing is shown unless Bluetooth is connected and enabled. A type other than 1..4 shows
        // the popup with whatever title was set last.
        if (bluetoothLeDeviceA.getmConnectionState() != 0 && bluetoothLeDeviceA.isEnable()) {
            if (type == 1) {
                if (lock_state == 1) {
                    popTitle.setText(String.format("%s\"已开锁\"", lock_name));
                } else {
                    popTitle.setText(String.format("%s\"已关锁\"", lock_name));
                }
            } else if (type == 2) {
                if (tv_lock_net.getText().toString().equals("蓝牙已连接")) {
                    popTitle.setText(String.format("%s\"%s\"", lock_name, "已连接蓝牙"));
                } else {
                    popTitle.setText(String.format("%s\"%s\"", lock_name, "未连接蓝牙"));
                }
            } else if (type == 3) {
                popTitle.setText(String.format("%s电量为%s", lock_name,
                        tv_lock_electricity.getText().toString()));
            } else if (type == 4) {
                // Takes the count before the slash, e.g. "12/100" gives "12". The total of 100 in
                // the message is fixed text.
                String fingerCount = tv_lock_fingerprint.getText().toString().split("/")[0];
                popTitle.setText(String.format("%s当前指纹数量为%s个，总指纹数量100个", lock_name, fingerCount));
            }
            // Each call builds a new popup and overwrites the field. The delayed dismiss reads the
            // field when it runs, so it closes the newest popup.
            mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this).setView(contentView)
                    .size(DensityUtils.dp2px(this, 300f), DensityUtils.dp2px(this, 200f)).setFocusable(true)
                    .setOutsideTouchable(false).setTouchable(false).enableOutsideTouchableDissmiss(true)
                    .enableBackgroundDark(true).create();
            mCustomPopWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCustomPopWindow.dissmiss();
                }
            }, 2000);
        }
    }

    /**
     * 提示用户唤醒设备，2秒后自动关闭
     */
    private void popUpRemind() {
        popTitle.setText("蓝牙连接时请用手指触摸指纹传感器唤醒设备");
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this).setView(contentView)
                .size(DensityUtils.dp2px(this, 300f), DensityUtils.dp2px(this, 200f)).setFocusable(true)
                .setOutsideTouchable(false).setTouchable(false).enableOutsideTouchableDissmiss(true)
                .enableBackgroundDark(true).create();
        mCustomPopWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCustomPopWindow.dissmiss();
            }
        }, 2000);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //弹窗显示时屏蔽触摸事件
        if (mCustomPopWindow != null && mCustomPopWindow.getPopupWindow().isShowing()) {
            // Returning false swallows every touch while the popup is up, so the page cannot be
            // operated during the 2-second message.
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 开锁
     */
    public void SetLock(String userid, String lockid, String number, String openStatus) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userid);
        params.put("deviceCode", lockid);
        params.put("openStatus", openStatus);
        params.put("number", number);

        String url = String.format(NetField.TESTSERVICES, "user/userUnlock?");
        // mark is set before the request goes out so it already holds 2 when the shared callback
        // runs.
        mark = 2;
        PostFormBuilder postFormBuilder = OkHttpUtils.post().params(params).addHeader("loginToken", equipment_id)
                .url(url).id(100);
        RequestCall requestCall = postFormBuilder.build();
        requestCall.execute(new MyStringCallback());

        Log.v("发送:", url + "--" + params.toString());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //暂停状态时取消定时器
        cancelLoopState();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isCurrentPageVisible = false;

        cancelLoopState();
        startTimer();
    }

    /**
     * 发送心跳包
     */
    private Timer timer;
    private TimerTask mTimerTask;

    /**
     * Only one heartbeat timer runs, because repeat calls do nothing while both fields are set.
     * The first beat is after 5 s and then every 15 s, on the Timer's background thread. It is
     * started in onStop and cancelled only in onDestroy, so heartbeats continue while the page is
     * hidden.
     */
    private void startTimer() {
        if (timer == null && mTimerTask == null) {
            timer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    getHeart();
                }
            };
            timer.schedule(mTimerTask, 5 * 1000, 15 * 1000);
        }
    }

    /**
     * 开启定时器,轮询查询门锁状态
     */
    private Timer timer2;
    private TimerTask mTimerTask2;
    private boolean isLoop = false;

    /**
     * Polling starts only while the page is visible. The first query is after 1.5 s and then every
     * 5 s on a background thread, and queries are skipped once the token has expired.
     */
    private void loopState() {
        Log.v("time", timer2 + "," + mTimerTask2);
        if (isCurrentPageVisible) {
            if (timer2 == null) {
                if (mTimerTask2 == null) {
                    timer2 = new Timer();
                    mTimerTask2 = new TimerTask() {
                        @Override
                        public void run() {
                            isLoop = true;
                            if (!isTokenOverDue) {
                                getDeviceInfo();
                            }
                        }
                    };
                    timer2.schedule(mTimerTask2, 1500, 5000);
                }
            }
        }
    }

    /**
     * 停止查询门锁状态
     */
    private void cancelLoopState() {
        isLoop = false;
        if (timer2 != null) {
            timer2.cancel();
            timer2 = null;
        }
        if (mTimerTask2 != null) {
            mTimerTask2.cancel();
            mTimerTask2 = null;
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners are detached before clean() so the device object no longer calls back into
        // this finished activity.
        if (bluetoothLeDeviceA != null) {
            bluetoothLeDeviceA.setConnectChangedListener(null);
            bluetoothLeDeviceA.setOnReadListener(null);
            bluetoothLeDeviceA.setOnReadListener2(null);
            bluetoothLeDeviceA.setOnWriteErrorListener(null);
            bluetoothLeDeviceA.setDisConnectListener(null);
            bluetoothLeDeviceA.setOnConnectionErrorListener(null);
            bluetoothLeDeviceA.setTempSecret("");
            Log.v(TAG,"清除单例destroy");
            bluetoothLeDeviceA.clean();
        }
        // Pending popup dismissals are removed before the handler is nulled. Nothing may post to
        // it after this point.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        cancelTimer();
        cancelLoopState();
        // unregisterReceiver throws if a receiver was never registered, so both must have been
        // registered before the page is destroyed.
        unregisterReceiver(wifiReceiver);
        unregisterReceiver(stateChangeReceiver);
        super.onDestroy();
    }

    private int totalNum;

    //降低饱和度（置灰）
    public static Bitmap createBitmap(Bitmap src) {
        if (src != null) {
            int w = src.getWidth();
            int h = src.getHeight();

            // Returns a new ARGB_8888 copy of the same size and leaves src untouched. Saturation
            // 0.1 keeps a trace of colour, where 0 would be fully grey and 1 unchanged. A null
            // input comes back as null.
            Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newb);
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0.1f);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            canvas.drawBitmap(src, 0, 0, paint);
            return newb;
        }
        return src;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (bluetoothLeDeviceA != null) {
                disconnectDevice();
                bluetoothLeDeviceA.disconnect();
            }
            // When opened from the lock settings page, home is brought back with CLEAR_TOP so the
            // settings screens above it are dropped.
            if (isFromLockSet) {
                Intent intent = new Intent(LockInformationAC.this, HomeFragmentAC.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void beginOffline() {
        // totalNum counts only fingerprint entries (type 2). The counters are reset so a second
        // offline run starts clean, with currentIndex at -1 before begin().
        size = unSubscribeListBean.getData().getList().size();
        if (size > 0) {
            loadingDialog = new LoadingDialog(this, "离线数据");
            loadingDialog.show();
            totalNum = 0;
            currentIndex = -1;
            curDownLoadFinger = 0;
            for (int i = 0; i < size; i++) {
                if (unSubscribeListBean.getData().getList().get(i).getType() == 2) {//type=2表示指纹
                    totalNum++;
                }
            }
            begin();
        } else {
            // With no offline entries, fingerprint updates are fetched after 3 * 30 = 90 ms
            // instead.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getUpdateFingerPrinter();
                }
            }, 3 * 30);
        }
    }

    private int tag;
    private String url;

    /**
     * 开始开启下载指纹模式
     */
    private void beginDownLoadFingerPrinter() {
        bluetoothLeDeviceA.writeBuffer("06100000000000000000000000000000000000000000AFB0", new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "write data success");
            }

            @Override
            public void onFailed(int state) {
                Log.e(TAG, "write data fail" + state);
                // loadingDialog is dereferenced without a null check, so it must already exist, as
                // beginOffline creates it, before any of these writes can fail.
                if (loadingDialog.isShowing()) {
                    ToastUtils.show(LockInformationAC.this, "写入数据失败");
                    loadingDialog.dismiss();
                }
                // A failed start of download mode aborts to home. A failed write11 only closes the
                // dialog, and a failed write13 goes home only when switching between multi-user
                // and single-user.
                backToHome();
            }
        });
    }

    /**
     * 写入结束模式
     */
    private void write11() {
        bluetoothLeDeviceA.writeBuffer("06110000000000000000000000000000000000000000BF61", new OnWriteCallback() {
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

    private void write13() {
        bluetoothLeDeviceA.writeBuffer("061300000000000000000000000000000000000000009C83", new OnWriteCallback() {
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
                if (isMultiSingleSwitch) {
                    backToHome();
                }
            }
        });
    }

    /**
     * 设置权限
     */
    private void setPermission() {
        // %02X yields exactly two digits only for 0..255, so fingerIndex, userType, lockNum and
        // userDeviceGroup must stay in that range to keep each field one byte wide.
        String fingerId = String.format("%02X", fingerIndex);
        String userIdentify = String.format("%02X", userType);//下发身份识别
        String lockIdFull = String.format("%02X", lockNum);
        String userGroup = String.format("%02X", userDeviceGroup);//下发用户组

        // The lock command exists twice: as ints here, which the CRC is computed over, and as the
        // hex strings in bluetoothCmd, which are sent. Every field must hold the same value in
        // both arrays or the checksum will not match the payload.
        int[] key_array = {8, 1, 0, 14, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        key_array[0] = 8;
        key_array[1] = 1;
        key_array[2] = 0;
        // 14 here and "0E" in bluetoothCmd[3] must stay equal.
        key_array[3] = 14;//数据长度
        key_array[4] = 0;
        key_array[5] = fingerIndex;
        key_array[6] = userType;//用户类型
        // An empty begin or end time is sent as four zero bytes.
        if ("".equals(beginTime)) {//开始时间
            key_array[7] = 0x00;
            key_array[8] = 0x00;
            key_array[9] = 0x00;
            key_array[10] = 0x00;
        } else {
            try {
                // The time is parsed with the device's default time zone and turned into epoch
                // seconds, written as four big-endian bytes. Example: 1600000000 s is 0x5f5e1000,
                // giving 0x5f, 0x5e, 0x10, 0x00. The substrings need exactly eight hex digits,
                // which holds only for seconds from 0x10000000 through 0xffffffff.
                String beginTimeHex = Long.toHexString(format.parse(beginTime).getTime() / 1000);
                key_array[7] = Integer.parseInt(beginTimeHex.substring(0, 2), 16);
                key_array[8] = Integer.parseInt(beginTimeHex.substring(2, 4), 16);
                key_array[9] = Integer.parseInt(beginTimeHex.substring(4, 6), 16);
                key_array[10] = Integer.parseInt(beginTimeHex.substring(6, 8), 16);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if ("".equals(endTime)) {//结束时间
            key_array[11] = 0x00;
            key_array[12] = 0x00;
            key_array[13] = 0x00;
            key_array[14] = 0x00;
        } else {
            try {
                String endTimeHex = Long.toHexString(format.parse(endTime).getTime() / 1000);
                key_array[11] = Integer.parseInt(endTimeHex.substring(0, 2), 16);
                key_array[12] = Integer.parseInt(endTimeHex.substring(2, 4), 16);
                key_array[13] = Integer.parseInt(endTimeHex.substring(4, 6), 16);
                key_array[14] = Integer.parseInt(endTimeHex.substring(6, 8), 16);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // weekSetUp is parsed as hex for the checksum and sent verbatim at 525, so it must be a
        // two-digit hex string.
        key_array[15] = Integer.parseInt(weekSetUp, 16);//星期
        key_array[16] = userDeviceGroup;//用户权限组
        key_array[17] = lockNum;
        key_array[18] = 0;
        key_array[19] = 0;
        key_array[20] = 0;
        key_array[21] = 0;
        // 运用CRC校验算法生成校验和
        String crcValue = Integer.toHexString(CRC.crc16(key_array));
        if (crcValue.length() == 1) {
            crcValue = "000" + crcValue;
        } else if (crcValue.length() == 2) {
            crcValue = "00" + crcValue;
        } else if (crcValue.length() == 3) {
            crcValue = "0" + crcValue;
        }
        String[] bluetoothCmd = new String[]{"08", "01", "00", "0E", "00", fingerId, userIdentify, "00", "00",
                "00", "00", "00", "00", "00", "00", "00", userGroup, lockIdFull, "00", "00", "00", "00"};
        if (beginTime.equals("")) {
            bluetoothCmd[7] = "00";
            bluetoothCmd[8] = "00";
            bluetoothCmd[9] = "00";
            bluetoothCmd[10] = "00";
        } else {
            try {
                String beginTimeHex = Long.toHexString(format.parse(beginTime).getTime() / 1000);
                bluetoothCmd[7] = beginTimeHex.substring(0, 2);
                bluetoothCmd[8] = beginTimeHex.substring(2, 4);
                bluetoothCmd[9] = beginTimeHex.substring(4, 6);
                bluetoothCmd[10] = beginTimeHex.substring(6, 8);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (endTime.equals("")) {
            bluetoothCmd[11] = "00";
            bluetoothCmd[12] = "00";
            bluetoothCmd[13] = "00";
            bluetoothCmd[14] = "00";
        } else {
            try {
                String endTimeHex = Long.toHexString(format.parse(endTime).getTime() / 1000);
                bluetoothCmd[11] = endTimeHex.substring(0, 2);
                bluetoothCmd[12] = endTimeHex.substring(2, 4);
                bluetoothCmd[13] = endTimeHex.substring(4, 6);
                bluetoothCmd[14] = endTimeHex.substring(6, 8);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        bluetoothCmd[15] = weekSetUp;
        StringBuffer sb = new StringBuffer();
        for (String aBluetoothCmd : bluetoothCmd) {
            sb.append(aBluetoothCmd);
        }
        String data = sb.toString();
        Log.v("p_cmd", data);
        Log.v("p_cmd", data + crcValue);
        bluetoothLeDeviceA.writeBuffer2(data + crcValue);
    }

    /**
     * tag12确认下载指纹，tag13确认权限
     */
    private long randomNum;
    private long fingerprintId;//指纹id
    private long cloudId;//指纹cloudId

    /**
     * 确认指纹权限
     */
    private void confirmFingerPermission0() {
        // tag is set before sending so it is in place when MyStringCallback4 handles the reply: 12
        // means the download was confirmed, 13 means the permission was confirmed.
        tag = 13;
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        // The device id is always sent in lower case.
        params.put("deviceId", lock_id.toLowerCase());
        params.put("toDeviceUserId", "" + fingerIndex);
        // currentIndex must point at a valid list entry here. This variant sends the logged-in
        // user's id, while confirmFingerPermission sends the entry's own userId together with
        // fingerprintId and cloudId.
        randomNum = unSubscribeListBean.getData().getList().get(currentIndex).getRandomNum();
        params.put("randomNum", "" + randomNum);

        String url = String.format(NetField.TESTSERVICES, "user/confirmFingerPerission");
        PostFormBuilder postFormBuilder = OkHttpUtils.post().params(params).addHeader("loginToken", equipment_id)
                .url(url).id(100);
        RequestCall requestCall = postFormBuilder.build();
        requestCall.execute(new MyStringCallback4());

        Log.v("发送:", url + "--" + params.toString());
    }

    /**
     * 确认下载指纹
     */
    private void confirmFinger() {
        tag = 12;
        Map<String, String> params = new HashMap<>();
        params.put("userId", unSubscribeListBean.getData().getList().get(currentIndex).getUserId());
        params.put("deviceId", lock_id.toLowerCase());
        params.put("fingerprintId", String.valueOf(fingerprintId));
        params.put("toDeviceUserId", String.valueOf(fingerIndex));
        params.put("cloudId", String.valueOf(cloudId));
        params.put("randomNum", "" + unSubscribeListBean.getData().getList().get(currentIndex).getRandomNum());

        String url = String.format(NetField.TESTSERVICES, "user/confirmDownFingerForBle");
        PostFormBuilder postFormBuilder = OkHttpUtils.post().params(params).addHeader("loginToken", equipment_id)
                .url(url).id(100);
        RequestCall requestCall = postFormBuilder.build();
        requestCall.execute(new MyStringCallback4());

        Log.v("发送:", url + "--" + params.toString());
    }

    /**
     * 确认离线指纹并给该指纹分配权限
     */
    private void confirmFingerPermission() {
        tag = 13;
        Map<String, String> params = new HashMap<>();
        params.put("userId", unSubscribeListBean.getData().getList().get(currentIndex).getUserId());
        params.put("deviceId", lock_id.toLowerCase());
        params.put("toDeviceUserId", "" + fingerIndex);
        randomNum = unSubscribeListBean.getData().getList().get(currentIndex).getRandomNum();
        params.put("randomNum", "" + randomNum);
        params.put("fingerprintId", String.valueOf(fingerprintId));
        params.put("cloudId", String.valueOf(cloudId));

        String url = String.format(NetField.TESTSERVICES, "user/confirmOfflineFingerAndPermissionDataForBle");
        PostFormBuilder postFormBuilder = OkHttpUtils.post().params(params).addHeader("loginToken", equipment_id)
                .url(url).id(100);
        RequestCall requestCall = postFormBuilder.build();
        // This request alone uses 10-second read, write and connect timeouts.
        requestCall.readTimeOut(10000).writeTimeOut(10000).connTimeOut(10000).execute(new MyStringCallback4());

        Log.v("发送:", url + "--" + params.toString());
    }
}
