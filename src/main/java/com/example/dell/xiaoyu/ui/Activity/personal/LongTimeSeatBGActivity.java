/*
 * Lets the user pick one to five background images for a device's long-time seat display, sends
 * the choice to the device over Bluetooth, and saves it on the server once the device confirms.
 * The "img" extra seeds the selection list, grid taps toggle entries in it, and the apply button
 * runs send, which builds the comma list and writes the device command. Replies come back through
 * the read listener installed in setListener, and a confirming reply starts the server upload in
 * setBg. The bi_list_id text built in send is shared by setBg and the server callback, so the
 * device reply must follow a send.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.BaseReponse;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.CMDUtils;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnDisConnectionCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnReadCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteErrorCallback;
import com.example.dell.xiaoyu.ui.adapter.SeatBgAdapter;
import com.example.dell.xiaoyu.ui.other.HexUtil;
import com.example.dell.xiaoyu.ui.other.WIFIReceiver;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LongTimeSeatBGActivity extends BaseActivity implements SeatBgAdapter.OnItemClickLitener {

    @BindView(R.id.seat_bg_recycler_view)
    RecyclerView recyclerView;
    private SeatBgAdapter adapter;
    /**
     * Comma-separated image ids taken from the "img" extra; every piece must parse as an integer,
     * because writeLongTimeSeatBG converts each one.
     */
    private String ids;
    /**
     * Selected ids as strings in tap order; this order decides the sequence sent to the device and
     * to the server.
     */
    private List<String> userSelected = new ArrayList<>();
    private BluetoothLeDeviceA bluetoothLeDeviceA;
    private WIFIReceiver wifiReceiver;
    /**
     * Holds the 16-byte challenge, as hex text, between the challenge reply and the verification
     * reply, so the secret can be stored only after the device accepts it.
     */
    private String tempSecret;
    private Handler handler = new Handler();
    /**
     * Value from the "time" extra, sent as the first number of the device command.
     */
    private int time;
    /**
     * Comma-joined selection rebuilt on each send and reused by setBg and the success result, e.g.
     * ["2","5"] becomes "2,5".
     */
    private StringBuilder bi_list_id = new StringBuilder();

    @Override
    protected int getLayout() {
        return R.layout.activity_long_seat_bg;
    }

    @Override
    protected void init() {
        // An "img" extra of "1,3" preselects images 1 and 3.
        ids = getIntent().getExtras().getString("img");
        String[] array = ids.split(",");
        userSelected.addAll(Arrays.asList(array));
        time = getIntent().getExtras().getInt("time");
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new SeatBgAdapter(this, userSelected, this);
        recyclerView.setAdapter(adapter);
        // Must run during init, because send and the read replies both use the Bluetooth device
        // object obtained there.
        setListener();
    }

    @OnClick({R.id.seat_bg_back, R.id.seat_bg_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.seat_bg_back:
                finish();
                break;
            case R.id.seat_bg_apply:
                send();
                break;
        }
    }


    private void send() {
        int count = userSelected.size();
        if (count < 1 || count > 5) {
            ToastUtils.show(this, "请选择1-5张");
        } else {
            // Clears text left from an earlier attempt, so repeated presses do not keep adding to
            // the list.
            bi_list_id.delete(0, bi_list_id.length());
            for (int i = 0; i < userSelected.size(); i++) {
                if (i == userSelected.size() - 1) {
                    bi_list_id.append(userSelected.get(i));
                } else {
                    bi_list_id.append(userSelected.get(i)).append(",");
                }
            }
            writeLongTimeSeatBG();
        }
    }

    private void writeLongTimeSeatBG() {
        int size = userSelected.size();
        // Builds the time followed by each image id, e.g. time 30 with ["2","5"] gives [30, 2, 5]
        // and a count of 3.
        int[] arg = new int[size + 1];
        arg[0] = time;
        for (int i = 0; i < userSelected.size(); i++) {
            arg[i + 1] = Integer.valueOf(userSelected.get(i));
        }
        // The first two arguments 10 and 0x08 match the reply header checked in the read listener
        // (0x0a, 0x08), which is how the confirmation is recognised.
        CMDUtils utils = new CMDUtils(10, 0x08, size + 1, arg);
        Log.v("CMDUtils", utils.getResultData());
        bluetoothLeDeviceA.writeBuffer(utils.getResultData(), new OnWriteCallback() {
            @Override
            public void onFailed(int state) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    private void setListener() {
        bluetoothLeDeviceA = BluetoothLeDeviceA.getInstance(this);

        bluetoothLeDeviceA.setOnReadListener(new OnReadCallback() {
            @Override
            public void onReadSuccess(final byte[] result) {
                // Replies shorter than the two header bytes plus two length bytes are ignored.
                if (result == null || result.length < 4) {
                    return;
                }
                byte[] lengthBytes = new byte[2];
                lengthBytes[0] = result[2];
                lengthBytes[1] = result[3];
                // Bytes 2 and 3 give the payload length, read from their hex text as a base-16
                // number.
                final int length = Integer.parseInt(HexUtil.bytesToHex(lengthBytes), 16);
                Log.v("length", "" + length);
                // Drops a reply whose stated length is more than the bytes it carries, so the copy
                // below stays inside the array.
                if (length > result.length - 4) {
                    return;
                }
                final byte[] data = new byte[length];
                for (int i = 0; i < length; i++) {
                    data[i] = result[i + 4];
                }

                // Toasts, broadcasts and the network call are moved onto the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reply to the background command: a first payload byte of 0x01 cancels
                        // the timer and starts the server upload, and any other value shows a
                        // failure toast.
                        if (result[0] == 0x0a && result[1] == 0x08) {
                            if (data[0] == 0x01) {
                                sendBroadcastToTimer("1");
                                setBg();
                            } else {
                                ToastUtils.show(LongTimeSeatBGActivity.this, "设置失败");
                            }
                        } else if (result[0] == 0x01 && result[1] == 0x04) {
                            if (length == 16) {
                                tempSecret = HexUtil.bytesToHex(data);
                                bluetoothLeDeviceA.verifySecret(tempSecret);
                            } else {
                                ToastUtils.show(LongTimeSeatBGActivity.this, "验证失败");
                            }
                        } else if (result[0] == 0x01 && result[1] == 0x05) {
                            if (data[0] == 0x01) {
                                bluetoothLeDeviceA.setTempSecret(tempSecret);
                                sendBroadcastToTimer("1");
                                Intent intent = new Intent("ble_connect_ok");
                                sendBroadcast(intent);
                            }
                            if (data[0] != 0x01) {
                                bluetoothLeDeviceA.setTempSecret("");
                                ToastUtils.show(LongTimeSeatBGActivity.this, "验证失败");
                            }
                        }
                    }
                });
            }
        });

        bluetoothLeDeviceA.setOnWriteErrorListener(new OnWriteErrorCallback() {
            @Override
            public void onWriteError() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(LongTimeSeatBGActivity.this, "发送数据失败");
                        // Cancels the timer on a write error as well, so a failed write does not
                        // leave the countdown running.
                        sendBroadcastToTimer("1");
                    }
                });
            }
        });

        bluetoothLeDeviceA.setDisConnectListener(new OnDisConnectionCallback() {
            @Override
            public void onDisConnection() {

            }
        });

        // The receiver is given the device object and lock_id and listens for adapter state
        // changes and the app's own connect broadcasts; onDestroy unregisters it.
        wifiReceiver = new WIFIReceiver(bluetoothLeDeviceA, lock_id);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        intentFilter.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED");
        intentFilter.addAction("ble_connect");
        intentFilter.addAction("ble_connect_ok");
        registerReceiver(wifiReceiver, intentFilter);
    }

    /**
     * 设置长时间图片
     */
    private void setBg() {
        String url = String.format(NetField.TESTSERVICES, "user/modifyY05Background");
        Map<String, String> params = new HashMap<>();
        // lock_id identifies the device and bi_list_id carries the ordered selection; the
        // loginToken header is taken from equipment_id.
        params.put("deviceCode", lock_id);
        params.put("squence", bi_list_id.toString());
        OkHttpUtils.post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    private class MyStringCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            Toast.makeText(LongTimeSeatBGActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取成功", response);
            BaseReponse r = GsonUtil.GsonToBean(response, BaseReponse.class);
            // 200 returns the new list to the caller as "img" with RESULT_OK and closes the
            // screen; 500103 reads data.offlineTime and hands it to Offline.LoginOffline; any
            // other code shows the server message.
            if (r.getRetCode() == 200) {
                ToastUtils.show(LongTimeSeatBGActivity.this, "设置成功");
                Intent intent = new Intent();
                intent.putExtra("img", bi_list_id.toString());
                setResult(RESULT_OK, intent);
                finish();
            } else if (r.getRetCode() == 500103) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject result = json.getJSONObject("data");
                    String offlineTime = result.getString("offlineTime");
                    Offline.LoginOffline(LongTimeSeatBGActivity.this, offlineTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(LongTimeSeatBGActivity.this, r.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void unInit() {

    }

    @Override
    public void onItemClick(int position) {
        // Grid positions start at 0 and ids start at 1, so tapping position 2 toggles id "3".
        String id = String.valueOf(position + 1);
        boolean isCancel = false;
        for (String item : userSelected) {
            if (item.equals(id)) {
                // The loop breaks right after removing, so the list is not iterated again after it
                // changes.
                userSelected.remove(item);
                isCancel = true;
                break;
            }
        }
        if (!isCancel) {
            userSelected.add(id);
        }
        // The adapter's check mark is toggled whether the id was added or removed, keeping the
        // grid in step with userSelected.
        adapter.checked(position);
        Log.v("userSelected", userSelected.toString());
    }

    /**
     * 更新倒计时
     *
     * @param cancel "1":取消倒计时
     */
    private void sendBroadcastToTimer(String cancel) {
        // Sends the "time_task" broadcast; every caller here passes "1", which cancels the
        // countdown.
        Intent intent = new Intent("time_task");
        intent.putExtra("cancel", cancel);
        sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wifiReceiver);
        // Removes anything still pending on the handler when the screen closes.
        handler.removeCallbacksAndMessages(null);
    }
}
