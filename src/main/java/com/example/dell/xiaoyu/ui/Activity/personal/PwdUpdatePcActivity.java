/*
 * Lets the user choose a stored app-password entry for a device, write a generated password to a
 * paired computer over BLE, and then record the change on the server. init reads the launch
 * extras, registers BLE listeners and a broadcast receiver, and starts the list request. Pressing
 * update sends a title query. The reply handler compares the computer's title with pcTitle; on a
 * match setPwd writes the password frame, and only a success reply to that frame triggers
 * updatePwd. requestType tells the shared MyStringCallback which request a response belongs to.
 * currentSelected indexes the filtered list, and "time_task" broadcasts bracket each BLE exchange.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.AppPwdBean;
import com.example.dell.xiaoyu.bean.BaseReponse;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.AESUtil;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnReadCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteErrorCallback;
import com.example.dell.xiaoyu.ui.adapter.PwdUpdatePcAdapter;
import com.example.dell.xiaoyu.ui.other.CRC;
import com.example.dell.xiaoyu.ui.other.HexUtil;
import com.example.dell.xiaoyu.ui.other.WIFIReceiver;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更改电脑端密码
 */

public class PwdUpdatePcActivity extends BaseActivity {

    private static final String tag = PCPwdAc.class.getSimpleName();

    @BindView(R.id.pc_pwd_update_visible)
    CheckBox pcPwdUpdateVisible;//密码可见

    @BindView(R.id.item_pwd_pwd2)
    TextView itemPwdPwd2;//随机密码

    @BindView(R.id.tv_select_app)
    TextView pcPwdTitle;//APP引用

    @BindView(R.id.img_lock_go)
    ImageView lockGo;

    /**
     * Holds only the server entries whose status is 0. MyStringCallback appends to it, the picker
     * popup shows it, and currentSelected indexes into it.
     */
    private List<AppPwdBean.AppPwd> list = new ArrayList<>();//所有数据对象的集合

    /**
     * Last parsed server payload, unfiltered; list keeps only the wanted entries from it.
     */
    private AppPwdBean data;//名称密码信息

    private PwdUpdatePcAdapter pwdAdapter;

    private PopupWindow mPopupWindow;

    @BindView(R.id.item_pwd_pwd)
    TextView itemPwdPwd;//密码

    @BindView(R.id.pc_pwd_update_sync)
    TextView tvSync;//点击同步

    private String deviceCode;

    private BluetoothLeDeviceA bluetoothLeDeviceA;

    private String id;

    /**
     * genPwd comes from the "gen_pwd" extra and is both written to the computer and sent to the
     * server. pcTitle is compared with the title the computer reports. title is the app name shown
     * on screen and sent as newAPPName.
     */
    private String genPwd, pcTitle, title, account;//传过来的随机密码，电脑端

    /**
     * Key text decoded once in init; used with AES in ECB mode both to decrypt stored passwords
     * and to encrypt the new one.
     */
    private String aesKey;

    /**
     * Plain-text current password of the selected entry; it is shown only while the checkbox is
     * checked and is sent by the first sync button.
     */
    private String password;

    /**
     * Hex form of the 16-byte payload of a 01 04 reply, held until the 01 05 reply decides whether
     * the device object keeps it.
     */
    private String tempSecret;

    /**
     * 1 for the list request, 2 for the update request. It is set just before each request, so a
     * response is always handled as whichever request was started last.
     */
    private int requestType;

    /**
     * UTF-8 bytes of pcTitle; setPwd copies up to 40 of them into the password frame.
     */
    private byte[] currentTitle;//当前标题

    /**
     * Index into list; -1 means nothing is chosen, and the update button refuses to proceed in
     * that state.
     */
    private int currentSelected;//当前选择

    /**
     * Registered in setListener and unregistered in onDestroy, so each registration is paired with
     * one removal.
     */
    private WIFIReceiver wifiReceiver;//wifi广播

    @Override
    protected int getLayout() {
        return R.layout.activity_pwd_update;
    }

    @Override
    protected void init() {

        currentSelected = -1;

        // Decodes the Base64 constant into the AES key string used by updatePwd and refreshData.
        aesKey = new String(Base64.decode("eXVxaWRhdGE=".getBytes(), Base64.DEFAULT));

        // Requires the launch intent to carry extras; deviceCode keys the server list request in
        // getPwd.
        deviceCode = getIntent().getExtras().getString("deviceCode");

        genPwd = getIntent().getExtras().getString("gen_pwd");//随机密码

        itemPwdPwd2.setText(genPwd);

        // Switches the displayed password between the plain value and a fixed mask; password may
        // still be null if no entry has been chosen yet.
        pcPwdUpdateVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    itemPwdPwd.setText(password);
                } else {
                    itemPwdPwd.setText("******");
                }
            }
        });

        Bundle extras = getIntent().getExtras();

        // An "id" extra means the screen was opened for one specific entry. Hiding the picker
        // arrow makes the re_select_app click return early, and currentSelected becomes 0 so the
        // update button is allowed.
        if (extras != null && extras.getString("id") != null) {
            lockGo.setVisibility(View.GONE);

            pcPwdUpdateVisible.setVisibility(View.VISIBLE);

            currentSelected = 0;

            id = String.valueOf(extras.getString("id"));
            title = extras.getString("appName");
            pcPwdTitle.setText(title);

            account = extras.getString("account");

            // Round-trips pcTitle through UTF-8 to fill currentTitle; for example a
            // three-character Chinese title becomes 9 bytes.
            try {
                currentTitle = extras.getString("pcTitle").getBytes("UTF-8");
                pcTitle = new String(currentTitle, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            password = extras.getString("pwd");

            // Applies the checkbox's current state to the display, since the listener only fires
            // on later changes.
            if (pcPwdUpdateVisible.isChecked()) {
                itemPwdPwd.setText(password);
            } else {
                itemPwdPwd.setText("******");
            }

            tvSync.setVisibility(View.VISIBLE);
        }

        bluetoothLeDeviceA = BluetoothLeDeviceA.getInstance(PwdUpdatePcActivity.this);

        setListener();

        // Runs even for a preselected entry, so the picker list is filled either way.
        getPwd();
    }

    private void setListener() {
        bluetoothLeDeviceA.setOnReadListener(new OnReadCallback() {
            @Override
            public void onReadSuccess(final byte[] result) {
                // Reply frames carry a command pair in bytes 0-1, a big-endian payload length in
                // bytes 2-3, and the payload from byte 4 on. For example, bytes 0x00 0x10 give hex
                // "0010", which parses to 16.
                byte[] lengthArray = new byte[2];
                lengthArray[0] = result[2];
                lengthArray[1] = result[3];
                String lengthHex = HexUtil.bytesToHex(lengthArray);
                final int length = Integer.parseInt(lengthHex, 16);
                Log.v("length", length + "");

                // Copies the payload out, relying on result holding at least 4 + length bytes.
                final byte[] data = new byte[length];

                for (int i = 0; i < data.length; i++) {
                    data[i] = result[4 + i];
                }

                // Reply handling shows toasts and touches views, so it runs on the UI thread
                // rather than the BLE callback thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A 0A 01 reply carries the computer's current app title, padded with zero
                        // bytes; the loop looks for the first zero to find where the title ends.
                        if (result[0] == 0x0A && result[1] == 0x01) {//获取app名称
                            for (int i = 0; i < length; i++) {
                                if (data[i] == 0) {
                                    try {
                                        // 名称在第一个 0 字节处截断；首字节即为 0 时使用全部数据
                                        String title = i != 0
                                                ? new String(Arrays.copyOfRange(data, 0, i), "UTF-8")
                                                : new String(data, "UTF-8");
                                        // When no title was set from extras or the picker, the
                                        // selected list entry's pcTitle is used for the
                                        // comparison.
                                        if (TextUtils.isEmpty(pcTitle)) {
                                            pcTitle = list.get(currentSelected).getPcTitle();
                                        }
                                        if (title.equals(pcTitle)) {//app名称一致，可以擦写密码
                                            setPwd(genPwd);
                                        } else {
                                            ToastUtils.show(PwdUpdatePcActivity.this, "\u8bf7\u5728\u7535\u8111\u7aef\u6253\u5f00\u8be5\u5e94\u7528\u4fee\u6539\u5bc6\u7801\u754c\u9762");

                                            // Sends "1" to the timer receiver, as every branch
                                            // that ends an exchange does; the update button sent
                                            // "0" before the query.
                                            sendBroadcastToTimer("1");
                                            return;
                                        }
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    } finally {
                                        // Because of this finally return, the handler stops at the
                                        // first zero byte whatever the outcome. The block below
                                        // therefore runs only when the payload contains no zero
                                        // byte.
                                        return;
                                    }
                                }
                            }

                            // No zero byte was found, so the whole payload is taken as the title.
                            try {
                                String title = new String(data, "UTF-8");
                                if (TextUtils.isEmpty(pcTitle)) {
                                    pcTitle = list.get(currentSelected).getPcTitle();
                                }
                                if (title.equals(pcTitle)) {//app名称一致，可以擦写密码
                                    setPwd(genPwd);
                                } else {
                                    ToastUtils.show(PwdUpdatePcActivity.this, "\u8bf7\u5728\u7535\u8111\u7aef\u6253\u5f00\u8be5\u5e94\u7528\u4fee\u6539\u5bc6\u7801\u754c\u9762");
                                    sendBroadcastToTimer("1");
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else if (result[0] == 0x0A && result[1] == 0x02) {
                            if (data[0] == 0x01) {
                                sendBroadcastToTimer("1");
                                updatePwd();
                            } else {
                                ToastUtils.show(PwdUpdatePcActivity.this, "\u8bbe\u7f6e\u5931\u8d25");
                                sendBroadcastToTimer("1");
                            }
                        } else if (result[0] == 0x0A && result[1] == 0x0A) {//同步成功
                            if (data[0] == 0x01) {
                                sendBroadcastToTimer("1");
                            } else {
                                ToastUtils.show(PwdUpdatePcActivity.this, "\u540c\u6b65\u5931\u8d25");
                            }
                        } else if (result[0] == 0x01 && result[1] == 0x04) {
                            if (length == 16) {
                                tempSecret = HexUtil.bytesToHex(data);
                                bluetoothLeDeviceA.verifySecret(tempSecret);
                            } else {
                                ToastUtils.show(PwdUpdatePcActivity.this, "\u9a8c\u8bc1\u5931\u8d25");
                            }
                        } else if (result[0] == 0x01 && result[1] == 0x05) {
                            if (data[0] == 0x01) {
                                bluetoothLeDeviceA.setTempSecret(tempSecret);//连接成功
                                sendBroadcastToTimer("1");//取消定时器
                                Intent intent = new Intent("ble_connect_ok");
                                sendBroadcast(intent);
                            }
                            if (data[0] != 0x01) {
                                bluetoothLeDeviceA.setTempSecret("");
                                ToastUtils.show(PwdUpdatePcActivity.this, "\u9a8c\u8bc1\u5931\u8d25");
                            }
                        }
                    }
                });
            }
        });

        // Any failed BLE write shows a toast and sends "1" so the timer side is told the exchange
        // ended.
        bluetoothLeDeviceA.setOnWriteErrorListener(new OnWriteErrorCallback() {
            @Override
            public void onWriteError() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(PwdUpdatePcActivity.this, "\u53d1\u9001\u6570\u636e\u5931\u8d25");
                       sendBroadcastToTimer("1");
                    }
                });
            }
        });

        wifiReceiver = new WIFIReceiver(bluetoothLeDeviceA, lock_id);

        // The receiver hears adapter state changes, connection state changes, and the app's own
        // "ble_connect" and "ble_connect_ok" broadcasts.
        IntentFilter filter = new IntentFilter();

        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED");
        filter.addAction("ble_connect");
        filter.addAction("ble_connect_ok");

        registerReceiver(wifiReceiver, filter);
    }

    /**
     * Handles responses for both requests. retCode 200 branches on requestType, 500103 is handled
     * as offline, and any other code shows the server's message.
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("\u83b7\u53d6\u5931\u8d25", call.toString() + "++++" + e.toString());
            Toast.makeText(PwdUpdatePcActivity.this, "\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("\u83b7\u53d6\u6210\u529f", response);
            BaseReponse baseReponse = GsonUtil.GsonToBean(response, BaseReponse.class);
            // For the list request, the "data" object is parsed again as AppPwdBean, and entries
            // with status 0 are appended to list.
            if (baseReponse.getRetCode() == 200) {
                if (requestType == 1) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        String dataPwd = jsonObject.getJSONObject("data").toString();
                        data = GsonUtil.GsonToBean(dataPwd, AppPwdBean.class);

                        int plist = data.getList().size();
                        for (int i = 0; i < plist; i++) {
                            if (data.getList().get(i).getStatus() == 0) {
                                list.add(data.getList().get(i));
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (requestType == 2) {
                    // For the update request, RESULT_OK is set only when the screen was started
                    // with extras, and the screen then closes.
                    ToastUtils.show(PwdUpdatePcActivity.this, "\u4fee\u6539\u6210\u529f");
                    if (getIntent().getExtras() != null) {
                        setResult(RESULT_OK);
                    }
                    finish();
                }
            } else if (baseReponse.getRetCode() == 500103) {//离线
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String offlineTime = jsonObject.getJSONObject("data").getString("offlineTime");
                    Offline.LoginOffline(PwdUpdatePcActivity.this, offlineTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(PwdUpdatePcActivity.this, baseReponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends a GET with deviceCode and the loginToken header to a path formatted into
     * NetField.TESTSERVICES; the response arrives in MyStringCallback as requestType 1.
     */
    private void getPwd() {
        requestType = 1;

        String url = String.format(NetField.TESTSERVICES, "devicePwd/findPwdListByDeviceCode");
        Map<String, String> params = new HashMap<>();
        params.put("deviceCode", deviceCode);
        OkHttpUtils
                .get()
                .params(params)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("\u53d1\u9001:", url + "--" + params.toString());
    }

    /**
     * Sends a POST with the entry id, app name, account and genPwd encrypted with AES/ECB. It is
     * reached only after the computer confirms the write with a 0A 02 success reply.
     */
    private void updatePwd() {
        requestType = 2;

        String url = String.format(NetField.TESTSERVICES, "devicePwd/updatePwdById");
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("newPwd", AESUtil.AES_Encrypt(genPwd, aesKey, "ECB"));
        params.put("newAPPName", title);
        params.put("newAccount", account);
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("\u53d1\u9001:", url);
    }

    @Override
    protected void unInit() {

    }

    @OnClick({R.id.pc_pwd_update_back, R.id.pc_pwd_update_sync, R.id.btn_pc_pwd_update, R.id.re_select_app, R.id.pc_pwd_update_sync2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pc_pwd_update_back:
                finish();
                break;
            // Both sync buttons send "0" to the timer and then write a 0A 0A frame. This one sends
            // the stored password; the next one sends the generated password.
            case R.id.pc_pwd_update_sync:
                sendBroadcastToTimer("0");
                copyPwd(password);
                break;
            case R.id.pc_pwd_update_sync2:
                sendBroadcastToTimer("0");
                copyPwd(genPwd);
                break;
            // The picker opens only when list has entries and the arrow is visible, and the arrow
            // is hidden when the screen was opened for a preselected entry.
            case R.id.re_select_app:
                if (list.size() == 0) {
                    ToastUtils.show(PwdUpdatePcActivity.this, "\u5f53\u524d\u6ca1\u6709\u53ef\u9009\u7684\u5e94\u7528");
                    return;
                }

                if (lockGo.getVisibility() == View.GONE) {
                    return;
                }

                showPop();
                break;
            // Needs a chosen entry; it then sends "0" and starts the exchange with the title
            // query, which the read listener continues.
            case R.id.btn_pc_pwd_update://打开应用修改密码界面
                if (currentSelected == -1) {
                    ToastUtils.show(PwdUpdatePcActivity.this, "\u8bf7\u5148\u9009\u62e9\u5e94\u7528");
                    return;
                }

                sendBroadcastToTimer("0");//取消定时器

                getAppTitle();
                break;
        }
    }

    //获取app名称
    private void getAppTitle() {
        // Writes a fixed hex frame starting with 0A 01, the same command pair the read listener
        // treats as the title reply; a failed write only shows a toast.
        bluetoothLeDeviceA.writeBuffer("0A01000000000000000000000000000000000000000061A5", new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(tag, "write data success");
            }

            @Override
            public void onFailed(int state) {
                ToastUtils.show(PwdUpdatePcActivity.this, "\u83b7\u53d6\u6807\u9898\u5931\u8d25");
                Log.e(tag, "write data fail" + state);
            }
        });
    }

    //弹出选择应用框
    private void showPop() {
        // Inflates the picker and dims the activity window to 0.7 alpha while the popup is shown;
        // the dismiss listener restores it to 1.
        View contentView = LayoutInflater.from(this).inflate(R.layout.download_pwd_pop, null);
        initPop(contentView);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.7f;
        getWindow().setAttributes(attributes);
        mPopupWindow.setOutsideTouchable(true);

        // Since setOutsideTouchable(true) is called just above, isOutsideTouchable is true here.
        // The interceptor therefore neither forwards the event nor consumes it, and returns false.
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //如果此PopupWindow设置了setOutsideTouchable(true)属性，将无法拦截任何事件，包括back键、menu键等
                if (!mPopupWindow.isOutsideTouchable()) {
                    View contentView = mPopupWindow.getContentView();
                    if (contentView != null) {
                        //将事件分配给PopupWindow内的contentView
                        contentView.dispatchTouchEvent(event);
                    }
                }
                return mPopupWindow.isFocusable() && !mPopupWindow.isOutsideTouchable() ? true : false;
            }
        });

        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.showAtLocation(pcPwdTitle, Gravity.BOTTOM, 0, 0);

        // Restores full alpha and clears mPopupWindow. The dismiss call inside acts on the window
        // that is already being dismissed, and the null check keeps a second call from doing
        // anything.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mPopupWindow != null) {
                    WindowManager.LayoutParams attributes = getWindow().getAttributes();
                    attributes.alpha = 1f;
                    getWindow().setAttributes(attributes);
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });
    }

    private void initPop(View contentView) {


        RecyclerView mRecyclerView = (RecyclerView) contentView.findViewById(R.id.dl_pwd_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);

        // The adapter is created once and later refreshed with update(list), so selection state
        // held by the adapter can carry over between openings.
        if (pwdAdapter == null) {
            pwdAdapter = new PwdUpdatePcAdapter(this, list);
        } else {
            pwdAdapter.update(list);
        }
        mRecyclerView.setAdapter(pwdAdapter);

        // A tap sets currentSelected at once, so the choice stands even if the user then presses
        // cancel.
        pwdAdapter.setOnItemClickListener(new PwdUpdatePcAdapter.OnItemClickListener() {
            @Override
            public void click(int position) {
                pwdAdapter.checked(position);
                currentSelected = position;
            }
        });

        // Confirming requires a selection, shows the password checkbox, closes the popup, and
        // copies the chosen entry into the screen fields.
        contentView.findViewById(R.id.tv_dl_pwd_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentSelected == -1) {
                    ToastUtils.show(PwdUpdatePcActivity.this, "\u8bf7\u9009\u62e9\u5e94\u7528");
                    return;
                }
                if (currentSelected >= 0) {
                    pcPwdUpdateVisible.setVisibility(View.VISIBLE);
                }

                mPopupWindow.dismiss();

                refreshData();
            }
        });

        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_dl_pwd_cancel);
        tv_cancel.setVisibility(View.VISIBLE);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        TextView tv_tv_title = (TextView) contentView.findViewById(R.id.tv_dl_pwd_title);
        tv_tv_title.setText("\u9009\u62e9\u5e94\u7528");
    }

    /**
     * Copies the selected entry's id, name, account and pcTitle into the fields used by updatePwd
     * and setPwd. The stored password is decrypted with the same AES/ECB key.
     */
    private void refreshData() {
        id = String.valueOf(list.get(currentSelected).getId());
        title = list.get(currentSelected).getApp_name();
        pcPwdTitle.setText(title);
        account = list.get(currentSelected).getAccount();
        pcTitle = list.get(currentSelected).getPcTitle();
        try {
            currentTitle = list.get(currentSelected).getPcTitle().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        password = AESUtil.AES_Decrypt(list.get(currentSelected).getPassword(), aesKey, "ECB");
        if (pcPwdUpdateVisible.isChecked()) {
            itemPwdPwd.setText(password);
        } else {
            itemPwdPwd.setText("******");
        }

        tvSync.setVisibility(View.VISIBLE);
    }

    //广播
    private void sendBroadcastToTimer(String cancel) {
        // Broadcasts "time_task" with a "cancel" extra of "0" or "1" to whichever receiver handles
        // the timer.
        Intent intent = new Intent("time_task");
        intent.putExtra("cancel", cancel);
        sendBroadcast(intent);
    }

    /**
     * 修改密码
     */
    private void setPwd(String pwdString) {

        // Password and account bytes use the platform default charset, while the title bytes come
        // from UTF-8.
        byte[] pwdByte = pwdString.getBytes();
        int pwdByteLength = pwdByte.length;

        // Builds a 108-byte frame: header 0A 02 00 68 (0x68 = 104 payload bytes), title in bytes
        // 4-43, password in 44-65, password length at 66, account in 67-106, account length at
        // 107. Each field is zero-padded or cut to its width. For example, "abc123" fills bytes
        // 44-49, zeros fill 50-65, and byte 66 is 6.
        int[] data = new int[108];
        data[0] = 0x0A;
        data[1] = 0x02;
        data[2] = 0x00;
        data[3] = 0x68;
        int pcTitleLength = currentTitle == null ? 0 : currentTitle.length;
        Log.v("length", pcTitleLength + "");
        if (pcTitleLength == 0) {
            for (int i = 0; i < 40; i++) {
                data[4 + i] = 0x00;
            }
        } else {
            for (int i = 0; i < 40; i++) {
                if (i < pcTitleLength) {
                    // Bytes at or above 0x80 are stored as negative ints (0xE8 becomes -24), and
                    // the CRC is computed over these values.
                    data[4 + i] = currentTitle[i];
                } else {
                    data[4 + i] = 0x00;
                }
            }
        }
        for (int i = 0; i < 22; i++) {
            if (i < pwdByte.length) {
                data[44 + i] = pwdByte[i];
            } else {
                data[44 + i] = 0x00;
            }
        }
        // Stores the full byte count even when the password is longer than its 22-byte slot.
        data[66] = pwdByteLength;
        //设置 account
        byte[] account = this.account.getBytes();
        int length = account.length;
        for (int i = 0; i < 40; i++) {
            if (i < length) {
                data[67 + i] = account[i];
            } else {
                data[67 + i] = 0x00;
            }
        }
        data[107] = length;

        //CRC校验
        int crc16 = CRC.crc16(data);
        String hex = Integer.toHexString(crc16);

        if (hex.length() == 1) {
            hex = "000" + hex;
        } else if (hex.length() == 2) {
            hex = "00" + hex;
        } else if (hex.length() == 3) {
            hex = "0" + hex;
        }

        // Rebuilds the same bytes as uppercase hex pairs. %02X on a negative byte prints its
        // unsigned value, e.g. -24 prints "E8". The written string is 216 frame digits plus 4 CRC
        // digits.
        String[] cmds = new String[108];
        cmds[0] = "0A";
        cmds[1] = "02";
        cmds[2] = "00";
        cmds[3] = "68";
        if (pcTitleLength == 0) {
            for (int i = 0; i < 40; i++) {
                cmds[4 + i] = "00";
            }
        } else {
            for (int i = 0; i < 40; i++) {
                if (i < pcTitleLength) {
                    cmds[4 + i] = String.format("%02X", currentTitle[i]);
                } else {
                    cmds[4 + i] = "00";
                }
            }
        }
        for (int i = 0; i < 22; i++) {
            if (i < pwdByteLength) {
                cmds[44 + i] = String.format("%02X", pwdByte[i]);
            } else {
                cmds[44 + i] = "00";
            }
        }
        cmds[66] = String.format("%02X", pwdByteLength);
        //设置 account
        for (int i = 0; i < 40; i++) {
            if (i < length) {
                cmds[67 + i] = String.format("%02X", account[i]);
            } else {
                cmds[67 + i] = "00";
            }
        }
        cmds[107] = String.format("%02X", length);
        StringBuffer stringBuffer = new StringBuffer();
        for (String cmd :
                cmds) {
            stringBuffer.append(cmd);
        }

        String p_cmd = stringBuffer.toString();
        Log.v("p_cmd", "length " + (p_cmd + hex).length());

        // The device's answer to this write arrives in the read listener as a 0A 02 reply.
        bluetoothLeDeviceA.writeBuffer(p_cmd + hex, new OnWriteCallback() {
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

    /**
     * 同步到剪切板
     */
    private void copyPwd(String text) {
        byte[] bytes = null;
        bytes = text.getBytes();
        int pwdByteLength = bytes.length;
        // Builds a 44-byte frame: header 0A 0A 00 28 (0x28 = 40), then text in bytes 4-43. Byte 43
        // is then set to the length, so it overrides whatever the loop put there.
        int[] data = new int[44];
        data[0] = 0x0A;
        data[1] = 0x0A;
        data[2] = 0x00;
        data[3] = 0x28;

        int length = bytes.length;
        for (int i = 0; i < 40; i++) {
            if (i < length) {
                data[4 + i] = bytes[i];
            } else {
                data[4 + i] = 0x00;
            }
        }

        data[43] = pwdByteLength;
        //CRC校验
        int crc16 = CRC.crc16(data);
        String hex = Integer.toHexString(crc16);

        if (hex.length() == 1) {
            hex = "000" + hex;
        } else if (hex.length() == 2) {
            hex = "00" + hex;
        } else if (hex.length() == 3) {
            hex = "0" + hex;
        }

        String[] cmds = new String[44];
        cmds[0] = "0A";
        cmds[1] = "0A";
        cmds[2] = "00";
        cmds[3] = "28";
        for (int i = 0; i < 40; i++) {
            if (i < length) {
                cmds[4 + i] = String.format("%02X", bytes[i]);
            } else {
                cmds[4 + i] = "00";
            }
        }
        cmds[43] = String.format("%02X", pwdByteLength);

        StringBuffer stringBuffer = new StringBuffer();
        for (String cmd :
                cmds) {
            stringBuffer.append(cmd);
        }
        String p_cmd = stringBuffer.toString();
        Log.v("p_cmd", "length " + (p_cmd + hex).length());

        // The device's answer to this write arrives in the read listener as a 0A 0A reply.
        bluetoothLeDeviceA.writeBuffer(p_cmd + hex, new OnWriteCallback() {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in setListener; init must have run for it to exist.
        unregisterReceiver(wifiReceiver);
    }
}
