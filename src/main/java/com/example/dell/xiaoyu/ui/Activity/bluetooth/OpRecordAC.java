/*
 * Shows a device's operation records in three tabs, loaded page by page from a server, and first
 * syncs the records stored on the device over Bluetooth LE. init builds the tabs and list, wires
 * the packet listeners and requests page 1. The first successful page starts the Bluetooth sync,
 * whose replies drive the rest: a count request, a fetch, an upload of the collected hex text
 * through recordReport, and a clear command whose success reloads page 1. The fields page, type,
 * tv_date and messge_list_itme are the shared paging state that tab switches, the date picker,
 * load-more and refresh each reset or advance before calling GetMessageList. The same read
 * listener also answers a key-verification exchange whose commands verifySecret builds.
 */
package com.example.dell.xiaoyu.ui.Activity.bluetooth;

import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.MSGData;
import com.example.dell.xiaoyu.bean.MSGListPushMessages;
import com.example.dell.xiaoyu.bean.MSGRoot;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.DateUtils;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnReadCallback;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnWriteCallback;
import com.example.dell.xiaoyu.ui.adapter.OpAdapter;
import com.example.dell.xiaoyu.ui.other.CRC;
import com.example.dell.xiaoyu.ui.other.HexUtil;
import com.example.dell.xiaoyu.ui.other.LoadingDialog;
import com.example.dell.xiaoyu.ui.other.WIFIReceiver;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.StickyNestedScrollView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpRecordAC extends BaseActivity {
    @BindView(R.id.op_record_tabs)
    TabLayout tablayout;
    @BindView(R.id.op_recyclerView)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.op_record_back)
    ImageView opRecordBack;
    @BindView(R.id.img_date)
    ImageView imgDate;
    @BindView(R.id.op_add_more)
    TextView add_more;
    @BindView(R.id.op_scroll_view)
    StickyNestedScrollView scroll_view;
    @BindView(R.id.op_refresh_layout)
    SwipeRefreshLayout opRefreshLayout;
    @BindView(R.id.ly_no_msg)
    LinearLayout ly_no_msg;

    private WIFIReceiver wifiReceiver;//监听蓝牙和WiFi连接
    private OpAdapter adapter;
    /**
     * Device link used for every write below; this screen installs its two read listeners on it in
     * init and swaps them out in onDestroy.
     */
    private BluetoothLeDeviceA bluetoothLeDeviceA;
    /**
     * Rows handed to the adapter, one map per record with the keys set in initshow; the list grows
     * across pages until a reset clears it.
     */
    private ArrayList<HashMap<String, Object>> messge_list_itme;
    /**
     * Date filter sent as addTime: empty means no date, otherwise the year-MM-dd text built by
     * display().
     */
    private String tv_date = "";
    Handler handler = new Handler();

    private MSGRoot msgRoot;
    private MSGData msgData;
    private ArrayList<MSGListPushMessages> list;
    private SharedPreferencesHelper sharedPreferencesHelper;

    private int totalNum;
    /**
     * Hex text of every packet received on the second read listener during one sync; recordReport
     * posts it whole, and it is emptied on refresh or after an upload answered with 200.
     */
    private StringBuilder record = new StringBuilder("");
    /**
     * Stored per user under user_id + "secret"; verifySecret slices it as hex text, so it needs at
     * least 64 characters.
     */
    private String secret;
    /**
     * Session key taken from a 16-byte 01 04 reply; it is kept until the 01 05 result decides
     * whether it is handed to the device object.
     */
    private String tempSecret;
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Page number sent to the server, starting at 1; load-more raises it and a failed list request
     * lowers it again.
     */
    private int page = 1;//第几次加载
    /**
     * Server "push" filter: "1", "3" or "2" for the first, second and third tab.
     */
    private String type = "1";//筛选类型
    /**
     * Set by pull-to-refresh so the next non-empty page replaces messge_list_itme instead of
     * appending to it.
     */
    private boolean isRefresh = false;
    /**
     * Makes only the first successful list response start the Bluetooth sync.
     */
    private boolean isFirst = true;
    private int tag;

    private LoadingDialog loadingDialog;

    private static final String TAG = OpRecordAC.class.getSimpleName();

    /**
     * No-op listener installed in onDestroy, so packets that arrive after this screen closes are
     * dropped instead of touching its views.
     */
    private static final OnReadCallback IDLE_READ_CALLBACK = new OnReadCallback() {
        @Override
        public void onReadSuccess(byte[] bytes) {
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_op_record;
    }

    private List<String> title = new ArrayList<>();

    @Override
    protected void init() {
        loadingDialog = new LoadingDialog(this, "加载中...");
        tablayout.addTab(tablayout.newTab().setText("开锁记录"));
        tablayout.addTab(tablayout.newTab().setText("告警记录"));
        tablayout.addTab(tablayout.newTab().setText("授权记录"));
        title.add("开锁记录");
        title.add("告警记录");
        title.add("授权记录");

        // Only the first tab gets the selected style here, since it is already selected before the
        // listener below is attached; applyDimension with COMPLEX_UNIT_PX returns the value
        // unchanged, so the sizes end up as 16sp and 14sp.
        for (int i = 0; i < 3; i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            View view = tab.setCustomView(R.layout.tab_item).getCustomView();
            TextView textView = (TextView) view.findViewById(R.id.tv_tab);
            if (i == 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_PX, 16, getResources().getDisplayMetrics()));
                textView.setTextColor(getResources().getColor(R.color.tabtext));
                TextPaint tp = textView.getPaint();
                tp.setFakeBoldText(true);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_PX, 14, getResources().getDisplayMetrics()));
            }
            textView.setText(title.get(i));
        }

        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabView(tab, true);
                // changeData compares the tab's text, so it relies on the titles given to addTab
                // above.
                changeData(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
        secret = sharedPreferencesHelper.getStringSharedPreference(BaseActivity.user_id + "secret", "");
        adapter = new OpAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        messge_list_itme = new ArrayList<HashMap<String, Object>>();
        list = new ArrayList<>();
        opRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh does not reload the list directly: it empties the hex buffer and reruns
                // the Bluetooth sync, and the list is reloaded once the device reports zero
                // records or confirms the clear; isRefresh then makes that page replace the old
                // rows.
                isRefresh = true;
                record.delete(0, record.length());
                initReadRecord();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only checked when scrolling stops: at the bottom the load-more button appears,
                // at the top it hides, and in between it keeps its state.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 不滚动时
                    if (!recyclerView.canScrollVertically(1)) {    //不能向下滑动
                        add_more.setVisibility(View.VISIBLE);
                        System.out.println("滑动到了底部 scrollViewMeasuredHeight=");
                    } else if (!recyclerView.canScrollVertically(-1)) {  //不能向上滑动
                        System.out.println("滑动到了顶端 view.getScrollY()=");
                        add_more.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        bluetoothLeDeviceA = BluetoothLeDeviceA.getInstance(this);
        // Handles replies from the device. The layout used throughout is bytes 0-1 the command,
        // bytes 2-3 a big-endian payload length, and the payload from byte 4.
        bluetoothLeDeviceA.setOnReadListener(new OnReadCallback() {
            @Override
            public void onReadSuccess(final byte[] result) {
                if (result == null || result.length < 4) {
                    return;
                }
                // The two length bytes are read as one hex number, e.g. bytes 00 10 give the text
                // "0010" and the length 16.
                byte[] len = new byte[2];
                len[0] = result[2];
                len[1] = result[3];
                String temp = HexUtil.bytesToHex(len);
                final int length = Integer.parseInt(temp, 16);
                Log.v("length", "" + length);
                // Zero-length replies are dropped, so every branch below, even the 07 02 one that
                // ignores data, only runs for packets with a payload.
                if (length == 0) {
                    return;
                }
                // Guards the copy below: a 6-byte packet claiming length 3 is rejected, since only
                // 2 payload bytes follow the header.
                if (length > result.length - 4) {
                    Log.e(TAG, "packet length " + length + " exceeds received size " + result.length);
                    return;
                }
                final byte[] data = new byte[length];
                for (int i = 0; i < length; i++) {
                    data[i] = result[i + 4];
                }
                // The branches touch views, the dialog and the adapter, so their handling is
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        /*
                        返回read指令 返回数据中的前两位表示cmd
                        */
                        if (result[0] == 0x07 && result[1] == 0x01) {//读取记录的总数目
                            // The payload is the device's record count read as one hex number,
                            // e.g. 00 05 gives 5. Zero means nothing to upload: the dialog closes,
                            // page 1 of the current tab and date is reloaded and the timer gets
                            // "1". Otherwise the next fixed command is written 200 ms later
                            // through handler, which onDestroy empties.
                            totalNum = Integer.parseInt(HexUtil.bytesToHex(data), 16);
                            Log.v(TAG, "totalNum：" + totalNum);
                            if (totalNum == 0) {
                                loadingDialog.dismiss();
                                messge_list_itme.clear();
                                page = 1;
                                GetMessageList(tv_date, page, type);
                                sendBroadcastToTimer("1");
                            } else {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        bluetoothLeDeviceA.writeBuffer("070200000000000000000000000000000000000000004E0F", new OnWriteCallback() {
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
                                }, 200);
                            }
                        }
                        // End of the fetch: everything the second listener collected in record is
                        // posted to the server.
                        if (result[0] == 0x07 && result[1] == 0x02) {//读取不到更多的内容了
                            Log.v(TAG, "没有后续包了");
                            recordReport();
                        }
                        // Answer to the clear command written after a successful upload; on
                        // success the list restarts at page 1, and the timer gets "1" whether or
                        // not clearing worked.
                        if (result[0] == 0x07 && result[1] == (byte) 0xff) {
                            if (data[0] == 0x01) {//清空成功
                                Log.v(TAG, "清空成功");
                                messge_list_itme.clear();
                                page = 1;
                                GetMessageList(tv_date, page, type);
                            } else {
                                Log.v(TAG, "清空失败");
                            }
                            sendBroadcastToTimer("1");
                        }
                        // First step of key verification: a positive result sends the second half
                        // of the stored secret through verifySecret(0).
                        if (result[0] == 0x01 && result[1] == 0x02) {
                            if (data[0] == 0x01) {
                                verifySecret(0);
                            } else {
                                ToastUtils.show(OpRecordAC.this, "验证连接失败");
                            }
                        }
                        // Only a 16-byte payload is accepted as the session key; it is kept in
                        // tempSecret and passed back to the device object for checking.
                        if (result[0] == 0x01 && result[1] == 0x04) {
                            if (length == 16) {
                                tempSecret = HexUtil.bytesToHex(data);
                                Log.v(TAG, "临时密钥已获取");
                                bluetoothLeDeviceA.verifySecret(tempSecret);
                            } else {
                                ToastUtils.show(OpRecordAC.this, "验证失败");
                            }
                        }
                        // Final verification result: on success the session key is stored on the
                        // device object and ble_connect_ok is broadcast, an action the receiver
                        // registered below also listens for; on failure the stored session key is
                        // set to empty.
                        if (result[0] == 0x01 && result[1] == 0x05) {
                            if (data[0] == 0x01) {//验证密钥成功
                                bluetoothLeDeviceA.setTempSecret(tempSecret);
                                sendBroadcastToTimer("1");
                                Intent intent = new Intent("ble_connect_ok");
                                sendBroadcast(intent);
                            }
                            if (data[0] != 0x01) {
                                bluetoothLeDeviceA.setTempSecret("");
                                ToastUtils.show(OpRecordAC.this, "验证失败");
                            }
                        }
                    }
                });
            }
        });
        // Every packet on this second stream is appended as hex to record with no framing or
        // length check, so record holds the raw bytes in arrival order until recordReport sends
        // them.
        bluetoothLeDeviceA.setOnReadListener2(new OnReadCallback() {
            @Override
            public void onReadSuccess(byte[] bytes) {
                Log.v("读取1002数据", "");
                record.append(HexUtil.bytesToHex(bytes));
            }
        });

        // The dialog stays up through the first page and the Bluetooth sync that follows; it
        // closes on the zero-count path, on a failed start write, on the upload reply, on a
        // non-200 list reply or on a request error.
        loadingDialog.show();
        GetMessageList("", page, "1");

        // Listens for adapter state, connection changes and the two ble_connect broadcasts for
        // this device; unregistered in onDestroy.
        wifiReceiver = new WIFIReceiver(bluetoothLeDeviceA, lock_id);
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter2.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filter2.addAction("ble_connect");
        filter2.addAction("ble_connect_ok");
        registerReceiver(wifiReceiver, filter2);
    }

    /**
     * 改变tab字体样式
     */
    private void updateTabView(TabLayout.Tab tab, boolean isSelect) {
        // setTextSize with one argument uses sp, so a selected tab grows to 18sp while init drew
        // the first tab at 16sp.
        View view = tab.getCustomView();
        TextView textView = (TextView) view.findViewById(R.id.tv_tab);
        if (isSelect) {
            textView.setTextSize(18);
            textView.setTextColor(getResources().getColor(R.color.tabtext));
            TextPaint tp = textView.getPaint();
            tp.setFakeBoldText(true);
        } else {
            textView.setTextSize(14);
            textView.setTextColor(getResources().getColor(R.color.grey_66));
            TextPaint tp = textView.getPaint();
            tp.setFakeBoldText(false);
        }
    }

    /**
     * 点击切换table请求数据
     */
    private void changeData(TabLayout.Tab tab) {
        page = 1;//设为1，规定了每次点击切换table，都从第一页开始数
        messge_list_itme.clear();
        // The tab text must match these titles exactly; on no match the page and list are still
        // reset above but nothing is requested.
        if (tab.getText().equals("开锁记录")) {
            type = "1";
            GetMessageList(tv_date, page, type);
        } else if (tab.getText().equals("告警记录")) {
            type = "3";
            GetMessageList(tv_date, page, type);
        } else if (tab.getText().equals("授权记录")) {
            type = "2";
            GetMessageList(tv_date, page, type);
        }
    }

    private void initReadRecord() {
        // Starts the sync with a fixed command whose answer arrives through the read listener set
        // in init. A failed write is the only exit handled here, so it must close the dialog and
        // stop the refresh spinner itself.
        bluetoothLeDeviceA.writeBuffer("070100000000000000000000000000000000000000007D3C", new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "write data success");
            }

            @Override
            public void onFailed(int state) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (opRefreshLayout.isRefreshing()) {
                    opRefreshLayout.setRefreshing(false);
                }
                Log.e(TAG, "write data fail" + state);
            }
        });
    }

    private void clearRecord() {
        // Called only after the server answered an upload with 200; the device's answer is handled
        // by the 07 FF branch of the read listener.
        bluetoothLeDeviceA.writeBuffer("07FF000000000000000000000000000000000000000076ED", new OnWriteCallback() {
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
     * Builds a command of a 4-byte header, 16 key bytes from one half of secret, two zero bytes
     * and a CRC. data mirrors the hex text as ints for CRC.crc16, and the two zero bytes are part
     * of the CRC input.
     */
    private void verifySecret(int type) {
        StringBuilder sb = new StringBuilder("");
        String id;
        int[] data;
        data = new int[22];
        if (type == 0) {//type=0，发送密钥的后16个字节；否则发送前16个字节
            sb.append("01030010");//16个字节
            data[0] = 0x01;
            data[1] = 0x03;
            data[2] = 0x00;
            data[3] = 0x10;
            // Characters 32 to 63 of the hex secret, its last 16 bytes when secret is 64
            // characters long.
            id = secret.substring(32, 64);
        } else {
            sb.append("01020010");//16个字节
            data[0] = 0x01;
            data[1] = 0x02;
            data[2] = 0x00;
            data[3] = 0x10;
            id = secret.substring(0, 32);
        }
        int k = 0;
        // Each two-character pair becomes one byte value in data[4..19] and is also appended
        // unchanged to the hex text, e.g. "A1" gives 161.
        for (int i = 0; i < id.length(); i += 2) {
            data[k + 4] = Integer.parseInt(id.substring(i, i + 2), 16);
            sb.append(id.substring(i, i + 2));
            k++;
        }
        sb.append("0000");

        data[20] = 0x00;
        data[21] = 0x00;

        // toHexString drops leading zeros and uses lowercase, so the padding below brings the CRC
        // to four characters, e.g. 0x4E gives "4e" and then "004e".
        String crc16_Hex = Integer.toHexString(CRC.crc16(data));

        if (crc16_Hex.length() == 1) {
            crc16_Hex = "000" + crc16_Hex;
        } else if (crc16_Hex.length() == 2) {
            crc16_Hex = "00" + crc16_Hex;
        } else if (crc16_Hex.length() == 3) {
            crc16_Hex = "0" + crc16_Hex;
        }
        Log.v("Res hex {}", crc16_Hex);
        // The full command is 8 header, 32 key, 4 zero and 4 CRC characters: 48 hex characters for
        // 24 bytes.
        String command = sb.toString() + crc16_Hex;
        Log.v("123", "command length " + command.length());

        bluetoothLeDeviceA.writeBuffer(command, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "write data success:state");
            }

            @Override
            public void onFailed(int state) {
                Log.e(TAG, "write data faile-----state" + state);
            }
        });
    }

    private void recordReport() {
        // tag picks how MyStringCallback parses a reply. Each callback keeps the value it was
        // created with.
        tag = 1;
        // Posts the buffered hex text as "data" for lock_id; the reply is parsed by
        // MyStringCallback(1).
        String RecordReport_url = String.format(NetField.TESTSERVICES, "user/deviceRecordReport");

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("deviceId", lock_id);
        paramsMap.put("data", record.toString());

        Log.v("发送:", RecordReport_url + "--" + paramsMap.toString());
        OkHttpUtils.post()
                .params(paramsMap)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(RecordReport_url)
                .id(100)
                .build()
                .execute(new MyStringCallback(1));
    }

    /**
     * Requests one page of records: addTime is the date filter or empty, push the tab type, page
     * the 1-based page number. MyStringCallback(2) parses the reply and fills messge_list_itme
     * through initshow.
     */
    public void GetMessageList(String dateTime, int i, String push) {
        tag = 2;
        Map<String, String> paramsMap;
        paramsMap = new HashMap<>();
        paramsMap.put("deviceId", lock_id);
        paramsMap.put("userId", BaseActivity.user_id);
        paramsMap.put("addTime", dateTime);
        paramsMap.put("push", push);
        paramsMap.put("page", "" + i);

        String messageInfoUrl = String.format(NetField.ENTERPRISE, "log/findLogInfoForBle?");
        OkHttpUtils.post()
                .params(paramsMap)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(messageInfoUrl)
                .id(100)
                .build()
                .execute(new MyStringCallback(2));

        Log.v("发送:", messageInfoUrl + "--" + paramsMap.toString());

    }

    /**
     * Turns the parsed page in msgData into adapter rows. An empty first page shows the no-records
     * view and empties the adapter; an empty later page only changes the load-more text; a
     * non-empty page is appended, or replaces the rows after a refresh, and the whole list is set
     * on the adapter again.
     */
    public void initshow() throws ParseException {
        if (msgData.getListPushMessages().size() == 0 && page == 1) {//没有记录
            ly_no_msg.setVisibility(View.VISIBLE);
            opRefreshLayout.setVisibility(View.GONE);
            adapter.clear();
        } else if (msgData.getListPushMessages().size() == 0) {
            add_more.setVisibility(View.VISIBLE);
            add_more.setText("已经全部加载完毕");
        } else {
            ly_no_msg.setVisibility(View.GONE);
            opRefreshLayout.setVisibility(View.VISIBLE);
            if (isRefresh) {
                messge_list_itme.clear();
                isRefresh = false;
            }
            for (int i = 0; i < msgData.getListPushMessages().size(); i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("ItemTime", msgData.getListPushMessages().get(i).getAdd_time());
                map.put("ItemName", msgData.getListPushMessages().get(i).getContent());
                map.put("ItemTime2", msgData.getListPushMessages().get(i).getAdd_time2());
                map.put("YesNo", msgData.getListPushMessages().get(i).getStatus());
                map.put("Type", msgData.getListPushMessages().get(i).getType());
                map.put("logTime", msgData.getListPushMessages().get(i).getLogTime());
                map.put("messageType", type);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(DateUtils.StringToDate(msgData.getListPushMessages().get(i).getAdd_time2()));
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so "week" holds 0 to 6.
                // add_time2 must parse through DateUtils.StringToDate, otherwise the exception
                // reaches the catch in onResponse before setData runs.
                map.put("week", calendar.get(Calendar.DAY_OF_WEEK) - 1);
                messge_list_itme.add(map);
            }
            adapter.setData(messge_list_itme);
        }
    }

    /**
     * Resets paging and the date filter and restores the load-more text; it sends no request.
     */
    private void initlick() {
        add_more.setText("点击加载更多...");
        page = 1;
        tv_date = "";
        messge_list_itme.clear();
    }

    @OnClick({R.id.op_record_back, R.id.img_date, R.id.op_add_more})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.op_add_more:
                // The next page uses the current tab type and date filter; if the request fails,
                // onError steps page back so the next tap asks for the same page.
                page++;
                if (tv_date.equals("")) {
                    GetMessageList("", page, type);
                } else {
                    GetMessageList(tv_date, page, type);
                }
                break;
            case R.id.op_record_back:
                finish();
                break;
            case R.id.img_date:
                // display() below already turns today into tv_date and raises mMonth by one, so
                // the dialog gets mMonth - 1 to open on the current month; tv_date keeps today's
                // date even if the dialog is cancelled.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR); //获取当前年份
                mMonth = c.get(Calendar.MONTH);//获取当前月份
                mDay = c.get(Calendar.DAY_OF_MONTH);//获取当日期
                display();
                final DatePickerDialog datePickerDialog = new DatePickerDialog(OpRecordAC.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                    }
                }, mYear, mMonth - 1, mDay);
                datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener passed to the dialog is empty, so the chosen date is read
                        // from the picker here; getMonth is zero-based, which display() corrects,
                        // and the list restarts at page 1 with the new filter.
                        mYear = datePickerDialog.getDatePicker().getYear();
                        mMonth = datePickerDialog.getDatePicker().getMonth();
                        mDay = datePickerDialog.getDatePicker().getDayOfMonth();
                        display();
                        add_more.setText("点击加载更多...");
                        page = 1;
                        messge_list_itme.clear();
                        GetMessageList(tv_date, page, type);
                    }
                });
                datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                datePickerDialog.setCanceledOnTouchOutside(true); //设置dialog 在触摸Dialog 外的区域能否被取消
                datePickerDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Builds tv_date as year-MM-dd from the zero-based mMonth and adds one to mMonth in place, so
     * each call must follow a fresh assignment of mMonth. For example mMonth 2 and mDay 5 give
     * "-03-05" after the year, and mMonth 10 with mDay 21 gives "-11-21".
     */
    private void display() {
        mMonth += 1;
        if (mMonth < 10 && mDay >= 10) {
            String s = "0" + mMonth;
            tv_date = new StringBuffer().append(mYear).append("-").append(s).append("-").append(mDay).toString();
        } else if (mDay < 10 && mMonth >= 10) {
            String s = "0" + mDay;
            tv_date = new StringBuffer().append(mYear).append("-").append(mMonth).append("-").append(s).toString();
        } else if (mMonth < 10 && mDay < 10) {
            String m1 = "0" + mMonth;
            String m2 = "0" + mDay;
            tv_date = new StringBuffer().append(mYear).append("-").append(m1).append("-").append(m2).toString();
        } else {
            tv_date = new StringBuffer().append(mYear).append("-").append(mMonth).append("-").append(mDay).toString();
        }
    }

    //向定时器发送广播
    private void sendBroadcastToTimer(String flag) {
        // The "cancel" extra carries the flag: "0" is sent just before the Bluetooth sync starts
        // and "1" at its exits.
        Intent intent = new Intent("time_task");
        intent.putExtra("cancel", flag);
        sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        // The unregister pairs with registerReceiver in init; clearing the handler drops pending
        // delayed writes and sync starts.
        super.onDestroy();
        unregisterReceiver(wifiReceiver);
        handler.removeCallbacksAndMessages(null);
        bluetoothLeDeviceA.setOnReadListener(IDLE_READ_CALLBACK);
        bluetoothLeDeviceA.setOnReadListener2(IDLE_READ_CALLBACK);
    }

    @Override
    protected void unInit() {

    }

    /**
     * Checks scroll_view's position on each move: at the top it hides load-more, at the bottom,
     * where scrollY plus the view height equals the content height, it shows it; returning false
     * lets the touch still reach the view.
     */
    private class TouchListenerImpl implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:  //移动
                    int scrollY = view.getScrollY();
                    int height = view.getHeight();
                    //scrollView 的MeasuredHeight
                    int scrollViewMeasuredHeight = scroll_view.getChildAt(0).getMeasuredHeight();
                    //滑动到顶端
                    if (scrollY == 0) {
                        System.out.println("滑动到了顶端 view.getScrollY()=" + scrollY);
                        add_more.setVisibility(View.GONE);
                    }
                    //滑动到底部，显示加载更多
                    if ((scrollY + height) == scrollViewMeasuredHeight) {
                        add_more.setVisibility(View.VISIBLE);
                        System.out.println("滑动到了底部 scrollY=" + scrollY);
                        System.out.println("滑动到了底部 height=" + height);
                        System.out.println("滑动到了底部 scrollViewMeasuredHeight=" + scrollViewMeasuredHeight);

                    }
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
            return false;
        }
    }

    /**
     * Parses replies to both requests; the tag given at construction picks the branch, 1 for
     * recordReport and 2 for GetMessageList.
     */
    private class MyStringCallback extends StringCallback {
        private final int tag;

        MyStringCallback(int tag) {
            this.tag = tag;
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            Toast.makeText(OpRecordAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            if (opRefreshLayout.isRefreshing()) {
                opRefreshLayout.setRefreshing(false);
            }
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Undoes the load-more increment so a failed page can be asked for again; page 1 is
            // never lowered.
            if (tag == 2 && page > 1) {
                page = page - 1;
            }
        }

        @Override
        public void onResponse(String response, int i) {
            Log.v("获取成功", response);
            if (tag == 1) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int retCode = jsonObject.getInt("retCode");
                    // "data" is read before the code is checked, so a reply without it goes to the
                    // catch, which still closes the dialog.
                    JSONObject object = jsonObject.getJSONObject("data");
                    loadingDialog.dismiss();
                    if (retCode == 200) {
                        // The buffer is emptied before the clear command is written, so a later
                        // sync starts from nothing.
                        record.delete(0, record.length());
                        clearRecord();
                    } else if (retCode == 500103) {
                        String offlineTime = object.getString("offlineTime");
                        Offline.LoginOffline(OpRecordAC.this, offlineTime);
                    }
                } catch (Exception e) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            } else if (tag == 2) {
                if (opRefreshLayout.isRefreshing()) {
                    opRefreshLayout.setRefreshing(false);
                }
                // Fresh holders for each reply, but list is reused and cleared, so msgData shares
                // it with earlier replies.
                msgRoot = new MSGRoot();
                msgData = new MSGData();
                Log.v("获取消息通知成功", response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    msgRoot.setMessage(jsonObject.getString("message"));
                    msgRoot.setRetCode(jsonObject.getInt("retCode"));
                    JSONObject object = jsonObject.getJSONObject("data");
                    //retCode==500103是代表已经被迫下线，需要重新登录
                    if (msgRoot.getRetCode() == 200) {
                        add_more.setVisibility(View.GONE);
                        JSONArray array = object.getJSONArray("listPushMessages");
                        MSGListPushMessages llPushMessage;
                        list.clear();
                        for (int j = 0; j < array.length(); j++) {
                            llPushMessage = new MSGListPushMessages();
                            JSONObject object2 = array.getJSONObject(j);
                            llPushMessage.setAdd_time(object2.getString("add_time"));

                            // content is optional; any other missing field throws, and the catch
                            // drops the whole page.
                            if (object2.has("content")) {
                                llPushMessage.setContent(object2.getString("content"));
                            }
                            llPushMessage.setAdd_time2(object2.getString("add_time2"));
                            llPushMessage.setStatus(object2.getInt("status"));
                            llPushMessage.setLogTime(object2.getString("logTime"));
                            llPushMessage.setType(object2.getString("type"));
                            list.add(llPushMessage);
                        }
                        msgData.setListPushMessages(list);
                        initshow();
                        if (isFirst) {
                            isFirst = false;
                            // The sync starts 100 ms after the first page is shown, with the
                            // timer's "0" broadcast sent first.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    sendBroadcastToTimer("0");
                                    initReadRecord();
                                }
                            }, 100);
                        }
                    } else if (msgRoot.getRetCode() == 500103) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Same forced-offline handling as the upload reply: offlineTime from data
                        // is handed to Offline.LoginOffline.
                        String offlineTime = object.getString("offlineTime");
                        Offline.LoginOffline(OpRecordAC.this, offlineTime);
                    } else {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Toast.makeText(OpRecordAC.this, msgRoot.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }
        }
    }
}
