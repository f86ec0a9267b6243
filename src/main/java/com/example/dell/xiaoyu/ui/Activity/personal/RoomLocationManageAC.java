/*
 * Lets the user pick which room a device belongs to and saves the choice, while also listening for
 * Bluetooth reads from BluetoothLeDeviceA. init reads companyCode, location_id and device_code
 * from the Intent, sets up the list, requests the room list with request id 100 and installs the
 * read listener. Tapping a row updates locationId and locationName through click; the right
 * toolbar button posts them with id 101, and on success the activity returns location_id with
 * RESULT_OK. Both requests share MyStringCallback, which branches on the request id and on the
 * server's retCode.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.BaseReponse;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.bean.RoomLocationBean;
import com.example.dell.xiaoyu.bean.RoomLocationListBean;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnReadCallback;
import com.example.dell.xiaoyu.ui.adapter.RoomLocAdapter;
import com.example.dell.xiaoyu.ui.other.GridItemDecoration;
import com.example.dell.xiaoyu.ui.other.HexUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomLocationManageAC extends BaseActivity implements RoomLocAdapter.OnItemClickListener {
    @BindView(R.id.room_loc_toolbar_btn)
    ImageButton roomLocToolbarBtn;
    @BindView(R.id.room_loc_tooltitle)
    TextView roomLocTooltitle;
    @BindView(R.id.room_loc_btn_right)
    TextView roomLocBtnRight;
    @BindView(R.id.room_loc_recycler)
    RecyclerView recyclerView;

    private RoomLocAdapter adapter;
    /**
     * Last parsed room-list response; click indexes into its inner list, so adapter rows must come
     * from this same list.
     */
    private RoomLocationListBean data;
    private String code;
    private String locationId;
    private String deviceCode;
    /**
     * Stays null until either the loaded list contains the current locationId or the user taps a
     * row.
     */
    private String locationName;

    @Override
    protected int getLayout() {
        return R.layout.activity_room_location_manage;
    }

    @Override
    protected void init() {
        code=getIntent().getStringExtra("companyCode");
        locationId=getIntent().getStringExtra("location_id");
        deviceCode=getIntent().getStringExtra("device_code");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        //添加间隔线
        GridItemDecoration gridItemDecoration = new GridItemDecoration(this, RecyclerView.VERTICAL);
        gridItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        recyclerView.addItemDecoration(gridItemDecoration);
        // The adapter receives the starting locationId along with this activity as its row-click
        // listener.
        adapter = new RoomLocAdapter(this, locationId,this);
        recyclerView.setAdapter(adapter);
        GetRoomList();
        bluetoothLeDeviceA = BluetoothLeDeviceA.getInstance(this);
        setReadListener();

    }

    @Override
    protected void unInit() {

    }

    private BluetoothLeDeviceA bluetoothLeDeviceA;

    /**
     * Posts companyCode and the inherited user_id with equipment_id as the loginToken header;
     * NetField.ENTERPRISE is used as a format string into which the endpoint path is inserted, and
     * id 100 routes the reply to the list branch.
     */
    private void GetRoomList() {
        Tag=1;
        Map<String, String> params = new HashMap<>();
        params.put("companyCode", code);
        params.put("userId", user_id);
        final String urlMuster = NetField.ENTERPRISE;
        String url = String.format(urlMuster,"userLocation/findDeviceInfo?");
        OkHttpUtils.post().params(params).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url+"--"+params.toString());
    }
    private int Tag;
    /**
     * Saves the current selection for deviceCode; id 101 routes the reply to the success branch
     * that closes the activity.
     */
    private void changeLocation(){
        Tag=2;
        Map<String, String> params = new HashMap<>();
        params.put("deviceCode",deviceCode);
        params.put("locationName",locationName);
        params.put("locationId",locationId);
        final String urlMuster = NetField.ENTERPRISE;
        String url = String.format(urlMuster,"deviceLocation/saveDeviceLocation");
        OkHttpUtils.post().params(params).addHeader("loginToken", equipment_id).url(url).id(101).build().execute(new MyStringCallback());
        Log.v("发送:", url+"--"+params.toString());
    }


@OnClick({R.id.room_loc_toolbar_btn, R.id.room_loc_btn_right})
public void onViewClicked(View view) {
    switch (view.getId()) {
        case R.id.room_loc_toolbar_btn:
            finish();
            break;
        case R.id.room_loc_btn_right:
            // Saving is refused only when locationId is "0" and no name has been set; any other
            // locationId is sent even if no row matched it.
            if (locationId.equals("0")&&TextUtils.isEmpty(locationName)){
                Toast.makeText(RoomLocationManageAC.this, "请选择房间", Toast.LENGTH_SHORT).show();
                return;
            }
            changeLocation();
            break;
    }
}
    /**
     * Handles both requests: retCode 200 is dispatched by id, 500103 triggers the offline
     * handling, and any other code shows the server message.
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("房间列表", call.toString()+"++++"+e.toString());
            Toast.makeText(RoomLocationManageAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("房间列表通讯成功，数据：", response.toString());
            try {
                BaseReponse basedata = GsonUtil.GsonToBean(response.toString(), BaseReponse.class);
                //判断返回状态
                if (basedata.getRetCode() == 200) {
                    if (id==100){
                        data=GsonUtil.GsonToBean(response.toString(), RoomLocationListBean.class);

                        // A missing or empty list hides the RecyclerView instead of showing an
                        // empty list.
                        if (data.getData()!=null&&data.getData().getData().size()>0){
                            List<RoomLocationBean> list=data.getData().getData();
                            adapter.addData(list);
                            int size=list.size();
                            for (int i=0;i<size;i++){
                                // Ids are compared as strings, e.g. a room with id 7 matches
                                // locationId "7"; the first match is checked and its name kept,
                                // then the loop stops.
                                if (String.valueOf(list.get(i).getId()).equals(locationId)){
                                    locationName=list.get(i).getLocation_name();
                                    adapter.setChecked(i);
                                    break;
                                }
                            }
                        }else {
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                   // A separate if rather than else, but ids 100 and 101 never coincide, so only
                   // one branch runs per reply.
                   if (id==101){
                       Toast.makeText(RoomLocationManageAC.this, "修改成功", Toast.LENGTH_SHORT).show();
                       Intent intent=new Intent();
                       intent.putExtra("location_id",locationId);
                       setResult(RESULT_OK,intent);
                        finish();
                   }
                } else if (basedata.getRetCode() == 500103) {
                    try {
                        String offlineTime = new JSONObject(response)
                                .getJSONObject("data")
                                .getString("offlineTime");
                        Offline.LoginOffline(RoomLocationManageAC.this, offlineTime);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(RoomLocationManageAC.this, basedata.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Position i is used directly as an index into data's list, which matches the adapter because
     * addData received that same list.
     */
    @Override
    public void click(int i) {
        adapter.setChecked(i);
        locationId=data.getData().getData().get(i).getId()+"";
        locationName=data.getData().getData().get(i).getLocation_name();
    }

    /**
     * A packet is two key bytes, a two-byte length and then the payload. Key 01 04 delivers a
     * temporary secret that is sent back through verifySecret; key 01 05 reports whether
     * verification succeeded.
     */
    private void setReadListener() {
        bluetoothLeDeviceA.setOnReadListener(new OnReadCallback() {
            @Override
            public void onReadSuccess(final byte[] data) {
                // Fewer than 4 bytes cannot hold the key and length header, so such reads are
                // dropped.
                if (data == null || data.length < 4) {
                    return;
                }
                byte[] lengthByte = new byte[2];
                lengthByte[0] = data[2];
                lengthByte[1] = data[3];
                String str = HexUtil.bytesToHex(lengthByte);
                // The two length bytes are turned into hex text and parsed in base 16; with two
                // digits per byte, 0x00 0x10 gives "0010", i.e. 16, and the packet must then be at
                // least 20 bytes long.
                int length = Integer.parseInt(str, 16);
                Log.v("length", length + "");
                // A declared length longer than the bytes actually received is dropped rather than
                // read past the array end.
                if (length > data.length - 4) {
                    return;
                }
                //第3、4字节为后续数据长度
                byte[] datas = new byte[length];
                //截取真实数据
                for (int i=0;i<length;i++){
                    datas[i]=data[4+i];
                }
                // Toasts and broadcasts are issued on the UI thread; the raw packet and the
                // extracted payload are captured by the Runnable.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //data1：1字节键值对，0x1为键，0x4为值
                        if ((data[0] == (byte) 0x01) && (data[1] == (byte) (0x04))) {
                            //data2：获得临时密钥
                            if (length == 16) {
                                // A 16-byte payload becomes the hex tempSecret and is sent for
                                // verification; the later 01 05 reply decides whether it is kept.
                                tempSecret = HexUtil.bytesToHex(datas);
                                bluetoothLeDeviceA.verifySecret(tempSecret);
                            } else {
                                ToastUtils.show(RoomLocationManageAC.this, "验证失败");
                            }
                        }
                        //data1：1字节键值对，0x1为键，0x5为值
                        if ((data[0] == (byte) 0x01) && (data[1] == (byte) (0x05)) && datas.length > 0) {
                            //data2：1 验证密钥为1，验证成功  0 验证密钥为0，验证失败

                            if (datas[0] == (byte)(0x01)){
                                // Verification succeeded: the secret is stored on the device
                                // object, the timer receiver gets cancel "1" and a ble_connect_ok
                                // broadcast follows.
                                bluetoothLeDeviceA.setTempSecret(tempSecret);
                                sendBroadcastToTimer("1");
                                Intent intent = new Intent("ble_connect_ok");
                                sendBroadcast(intent);
                            }
                            if (datas[0] != (byte)(0x01)){
                                // Any first byte other than 0x01 counts as failure and clears the
                                // stored secret.
                                bluetoothLeDeviceA.setTempSecret("");
                                ToastUtils.show(RoomLocationManageAC.this, "验证失败");
                            }
                        }
                    }
                });
            }

        });
    }

    /**
     * Holds the secret between the 01 04 packet that delivers it and the 01 05 packet that
     * confirms it.
     */
    private String tempSecret;

    /**
     * Broadcasts the time_task action with the given string in the cancel extra.
     */
    private void sendBroadcastToTimer(String str) {
        String timerAction = "time_task";
        Intent intent = new Intent(timerAction);
        intent.putExtra("cancel",str);
        sendBroadcast(intent);
    }
}
