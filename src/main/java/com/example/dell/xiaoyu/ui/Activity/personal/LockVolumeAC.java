/*
 * Shows four volume levels in a list, marks the level passed in by the caller, and on a tap sends
 * the chosen level to the lock over Bluetooth LE as a 0x09/0x03 command. The read listener splits
 * each reply frame into two command bytes, a two-byte length and the data. A success reply to the
 * volume command copies pendingV into v and posts v to the server, while 0x01/0x04 and 0x01/0x05
 * replies drive the temporary key exchange. A receiver registered in init and unregistered in
 * onDestroy listens for adapter and connection broadcasts. Back, by button or key, returns v to
 * the caller with RESULT_OK.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.ListBean;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.CMDUtils;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnReadCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteErrorCallback;
import com.example.dell.xiaoyu.ui.adapter.LeftAdapter;
import com.example.dell.xiaoyu.ui.other.HexUtil;
import com.example.dell.xiaoyu.ui.other.WIFIReceiver;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/*
 *
 * 修改音量
 *
 */
public class LockVolumeAC extends BaseActivity implements LeftAdapter.OnItemClickListener {

    /**
     * Filled in by LockVolumeAC_ViewBinding from R.id.recyclerview_volume.
     */
    @BindView(R.id.recyclerview_volume)
    RecyclerView recyclerviewVolume;
    /**
     * The four rows in fixed order 高, 中, 低, 静音; click maps a row to a level through its name, not
     * its index.
     */
    private List<ListBean> listBeans;
    private LeftAdapter leftAdapter;
    /**
     * Volume code 1 to 4 (高, 中, 低, 静音). This value is the level the lock has applied; it is posted
     * to the server and returned to the caller on back.
     */
    private int v;//当前音量值
    /**
     * Level chosen in click and sent to the lock; it reaches v only on a success reply, so a
     * failed or unanswered write leaves v at the last applied level.
     */
    private int pendingV;
    /**
     * vol is the name of the selected row; tempSecret holds the received key as hex until the lock
     * confirms it.
     */
    private String vol, tempSecret;
    private static final String TAG = "LockVolumeAC";
    private WIFIReceiver wifiReceiver;
    private BluetoothLeDeviceA bluetoothLeDeviceA;

    @Override
    protected int getLayout() {
        return R.layout.activity_volume;
    }

    @Override
    protected void init() {
        // Defaults to 1 (高) when the caller passes no extra; a value outside 1 to 4 leaves vol
        // null, so no row is marked below.
        v = getIntent().getIntExtra("volume", 1);
        switch (v) {
            case 1:
                vol = "高";
                break;
            case 2:
                vol = "中";
                break;
            case 3:
                vol = "低";
                break;
            case 4:
                vol = "静音";
                break;
        }

        listBeans = new ArrayList<>();
        ListBean bean = new ListBean("高", false);
        listBeans.add(bean);
        ListBean bean1 = new ListBean("中", false);
        listBeans.add(bean1);
        ListBean bean2 = new ListBean("低", false);
        listBeans.add(bean2);
        ListBean bean3 = new ListBean("静音", false);
        listBeans.add(bean3);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerviewVolume.setLayoutManager(manager);
        leftAdapter = new LeftAdapter(this, this, listBeans);
        leftAdapter.setFlag();

        leftAdapter.setIsLineVisible();//画横线
        recyclerviewVolume.setAdapter(leftAdapter);

        // Marks only the row whose name equals vol, for example volume 3 gives vol 低 and selects
        // index 2.
        int size = listBeans.size();
        for (int i = 0; i < size; i++) {
            if (listBeans.get(i).getName().equals(vol)) {
                listBeans.get(i).setSelect(true);

            } else {
                listBeans.get(i).setSelect(false);
            }
        }
        leftAdapter.notifyDataSetChanged();

        // The listeners are installed on this instance, so it must be fetched before
        // setReadListener runs.
        bluetoothLeDeviceA = BluetoothLeDeviceA.getInstance(this);
        setReadListener();

        //注册广播接收者
        wifiReceiver = new WIFIReceiver(bluetoothLeDeviceA,lock_id);
        // Filter for adapter state changes and the app's own ble_connect and ble_connect_ok
        // broadcasts; paired with unregisterReceiver in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        filter.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED");
        filter.addAction("ble_connect");
        filter.addAction("ble_connect_ok");
        registerReceiver(wifiReceiver, filter);
    }

    @Override
    protected void unInit() {

    }

    /**
     * Installs the reply and write-error handlers; parsing runs in the callback, while toasts,
     * broadcasts and changes to v are posted with runOnUiThread.
     */
    private void setReadListener() {
        bluetoothLeDeviceA.setOnReadListener(new OnReadCallback() {

            @Override
            public void onReadSuccess(final byte[] result) {
                //接收到设备返回的数据之后对数据进行相应的处理。
                if (result == null || result.length < 4) {
                    Log.e(TAG, "invalid data length");
                    return;
                }
                // Bytes 2 and 3 hold the data length, read as a hex number, for example bytes 00
                // 10 give h = 16.
                byte[] length = {result[2], result[3]};// 长度
                int h = Integer.parseInt(HexUtil.bytesToHex(length), 16);
                Log.v("length", h + "");
                // Drops frames that declare more data than follows the four header bytes, so the
                // copy loop cannot read past result.
                if (h > result.length - 4) {
                    Log.e(TAG, "invalid data length: " + h);
                    return;
                }

                final byte[] data = new byte[h];

                for (int i = 0; i < h; i++) {    //0,1:命令标识  2,3:命令长度4：数据
                    data[i] = result[4 + i];
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //修改音量
                        if (result[0] == 0x09 && result[1] == 0x03) {
                            // Every volume reply, success or not, cancels the timer.
                            sendBroadcastToTimer("1");
                            // First data byte 0x01 means the lock applied the level and 0x00 means
                            // it refused; any other value shows nothing.
                            if (data.length > 0 && data[0] == 0x01) {
                                //修改成功
                                v = pendingV;
                                //上送服务器
                                rejust();
                            }
                            if (data.length > 0 && data[0] == 0x00) {
                                ToastUtils.show(LockVolumeAC.this, "设置失败");
                            }
                        }

                        //获取临时密钥
                        if (result[0] == 0x01 && result[1] == 0x04) {
                            // Only a 16-byte payload is taken as the key, and it is sent back for
                            // verification before it is stored.
                            if (h == 16) {
                                tempSecret = HexUtil.bytesToHex(data);//先存着 确定验证校验成功之后 真正的密钥才算设置成功
                                bluetoothLeDeviceA.verifySecret(tempSecret);

                            } else {
                                ToastUtils.show(LockVolumeAC.this, "验证失败");
                            }

                        }

                        //验证及校验钥匙
                        if (result[0] == 0x01 && result[1] == 0x05) {
                            // On success the key is stored, the timer stopped and ble_connect_ok
                            // broadcast; empty data or any other first byte clears the key
                            // instead.
                            if (data.length > 0 && data[0] == 0x01) {
                                bluetoothLeDeviceA.setTempSecret(tempSecret);
                                //停止定时任务
                                sendBroadcastToTimer("1");
                                Intent intent = new Intent("ble_connect_ok");
                                sendBroadcast(intent);

                            }
                            if (data.length == 0 || data[0] != 0x01) {
                                bluetoothLeDeviceA.setTempSecret("");
                                ToastUtils.show(LockVolumeAC.this, "验证失败");
                            }
                        }
                    }
                });
            }
        });

        // A failed write shows a toast and cancels the timer, so the screen does not wait for a
        // reply that will not come.
        bluetoothLeDeviceA.setOnWriteErrorListener(new OnWriteErrorCallback() {
            @Override
            public void onWriteError() {
                LockVolumeAC.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(LockVolumeAC.this, "发送数据失败");
                        sendBroadcastToTimer("1");
                    }
                });
            }
        });
    }

    /**
     * Sends the level and lock_id as form fields to user/modifyDeviceVolume with equipment_id as
     * the loginToken header; MyStringCallback handles the answer.
     */
    private void rejust() {
        // Posts v, which the read listener has just set to the applied level.
        String url = String.format(NetField.TESTSERVICES, "user/modifyDeviceVolume");
        Map<String, String> params = new HashMap<>();
        params.put("volume", String.valueOf(v));
        params.put("deviceCode", lock_id);
        /*
         * 以post的提交方式为例
         * OkHttpUtils->postFormBuilder
         * .url设置本次请求的连接
         * .params设置本次请求的参数
         * .addHeader添加头数据 如果有多个可继续写addHeader
         * .id为回调做标识，在回调中可以根据id进行相应处理
         * build生成
         * execute等待服务器返回数据的一种方法，有两个方法分别对应成功和失败
         * */
        OkHttpUtils.post()
                .url(url)
                .params(params)
                .addHeader("loginToken", equipment_id)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url+"--"+params.toString());
    }

    /**
     * Reports the server answer: retCode 500103 passes data.offlineTime to Offline.LoginOffline,
     * every other code shows the server message.
     */
    private class MyStringCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Toast.makeText(LockVolumeAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            //处理服务器返回信息的回调方法
            Log.v("成功：", response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                int ret = jsonObject.getInt("retCode");
                String mess = jsonObject.getString("message");
                // data is read before retCode is checked; a reply without an object under data
                // goes to the catch, which only prints the stack trace.
                JSONObject data = jsonObject.getJSONObject("data");

                if (ret == 200) {
                    Toast.makeText(LockVolumeAC.this, mess, Toast.LENGTH_SHORT).show();
                } else if (ret == 500103) {
                    final String offlineTime = data.getString("offlineTime");
                    //账号下线或者更换密码
                    Offline.LoginOffline(LockVolumeAC.this, offlineTime);
                } else {
                    Toast.makeText(LockVolumeAC.this, mess, Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Returns v rather than pendingV, so the caller only ever gets a level the lock confirmed.
     */
    @OnClick(R.id.volume_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.volume_back:
                Intent intent = new Intent();
                intent.putExtra("volume", v);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same result as the back button; returning true consumes the key so the default back
        // handling does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("volume", v);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        // Other keys reach the default handling, and only back finishes the screen.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wifiReceiver);//注销广播接收者
    }

    /**
     * Called by LeftAdapter with the tapped position; marks that row and writes its level to the
     * lock.
     */
    @Override
    public void click(int position) {
        // The chosen level is held in pendingV; v changes only when the lock replies with success.
        vol = listBeans.get(position).getName();
        switch (vol) {
            case "高":
                pendingV = 1;
                break;
            case "中":
                pendingV = 2;
                break;
            case "低":
                pendingV = 3;
                break;
            case "静音":
                pendingV = 4;
                break;
        }

        int size = listBeans.size();
        for (int i = 0; i < size; i++) {
            if (listBeans.get(i).getName().equals(vol)) {
                listBeans.get(i).setSelect(true);

            } else {
                listBeans.get(i).setSelect(false);
            }
        }
        leftAdapter.notifyDataSetChanged();
        // The write callbacks only log; whether the level was applied arrives later through the
        // 0x09/0x03 branch of the read listener.
        rejustVol(pendingV);
    }

    /**
     * Builds a 0x09/0x03 command with a one-element payload, for example volume 2 gives data {2},
     * and writes the string from getResultData.
     */
    private void rejustVol(int volume) {
        int[] data = {volume};

        CMDUtils utils = new CMDUtils(0x09, 0x03, 0x01, data);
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

    /**
     * Broadcasts time_task with the flag as the cancel extra; each call in this class passes "1".
     */
    private void sendBroadcastToTimer(String flag) {
        Intent i = new Intent("time_task");
        i.putExtra("cancel", flag);
        sendBroadcast(i);
    }

}
