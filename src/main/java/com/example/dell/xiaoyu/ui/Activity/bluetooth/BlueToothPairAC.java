/*
 * Scans for Bluetooth LE devices whose name contains "YQ", checks each one with the server, lists
 * the accepted ones in a two-column grid and opens BlePairingAC for a tapped device. Scan results
 * flow from startScan into judgmentDevice, and MyStringCallback adds the device to devices, its
 * secret to map and its model info to modelNameMap. isOver lets only one server check run at a
 * time, and currentDevice carries the device being checked into the callback. flag stops onResume
 * from rescanning once a scan has finished. onActivityResult removes a device after pairing or
 * closes the screen.
 */
package com.example.dell.xiaoyu.ui.Activity.bluetooth;

import android.Manifest;
import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.LocationManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cunoraz.gifview.library.GifView;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.Device;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.DensityUtils;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnScanCallback;
import com.example.dell.xiaoyu.ui.adapter.BleDeviceAdapter;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;
import com.example.dell.xiaoyu.ui.other.CheckPermissionUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.Call;

import org.json.JSONObject;

public class BlueToothPairAC extends BaseActivity {

    private static final String TAG = "BlueToothPairAC";
    @BindView(R.id.gif1)
    GifView gif1;
    /**
     * Devices the server accepted, in the order accepted; the adapter reads this list, so grid
     * positions index into it.
     */
    private List<BluetoothDevice> devices = new ArrayList<>();
    /**
     * Secret returned by the server for each accepted device, passed on to BlePairingAC.
     */
    private Map<BluetoothDevice, String> map = new HashMap<>();
    /**
     * Keyed by device name rather than address, so a later device with the same name overwrites
     * the earlier entry.
     */
    private Map<String, Device> modelNameMap = new HashMap<>();
    private BluetoothLeDeviceA bluetoothLeDeviceA;
    private BluetoothAdapter mBluetoothAdapter;
    private BleDeviceAdapter adapter;
    private int index;
    /**
     * Becomes true when a scan finishes; while true, onResume does not start a new scan.
     */
    private boolean flag = false;
    /**
     * True when no server check is pending; each response or error sets it back so the next
     * scanned device can be checked.
     */
    private boolean isOver = true;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Values handed to BlePairingAC and read back from its result, so they carry over between
     * pairings.
     */
    private int selected=-1;
    private int newSelected=-1;
    private RecyclerView.ItemDecoration gridItemDecoration;
    private Queue<BluetoothDevice> deviceQueue=new ConcurrentLinkedQueue<>();
    private BluetoothDevice currentDevice;
    private String result;
    /**
     * Counts 500103 responses; only the first one triggers offline handling.
     */
    private int mark = 0;

    @BindView(R.id.blue_pair_back)
    ImageButton bluePairBack;
    @BindView(R.id.blue_pair_rescan)
    TextView bluePairRescan;
    @BindView(R.id.blue_pair_scan_ll)
    LinearLayout bluePairScanLl;
    @BindView(R.id.device_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.device_null_fa)
    LinearLayout deviceNullFa;
    private ValueAnimator discObjectAnimator;
    private boolean gps_enabled;
    private boolean isCheck;
    private RxPermissions rxPermissions;

    /**
     * Only warns with a toast when GPS is off; callers go on scanning either way.
     */
    private void checkGPS() {
        LocationManager locationManager = (LocationManager) getBaseContext().getSystemService(Context.LOCATION_SERVICE);
        gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gps_enabled) {
            ToastUtils.show(this, "请打开定位服务");
        }
    }

    @Override
    protected void unInit() {

    }

    @Override
    protected void init() {
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
        rxPermissions = new RxPermissions(this);
        bluetoothLeDeviceA = BluetoothLeDeviceA.getInstance(this);
        // isDeviceSupport yields null when there is no Bluetooth adapter; init then stops before
        // starting the scan animation.
        mBluetoothAdapter = bluetoothLeDeviceA.isDeviceSupport();
        if (mBluetoothAdapter==null){
            ToastUtils.show(BlueToothPairAC.this,"当前设备不支持蓝牙",Toast.LENGTH_SHORT);
            return;
        }

        gif1.setGifResource(R.drawable.ble_scan);
        gif1.play();
    }

    /**
     * Scans at once if checkBLEPermission reports no missing permission; otherwise requests
     * permissions at most once per activity instance, guarded by isCheck.
     */
    private void scanLeDevice(final boolean enable) {
        checkGPS();
        String[] strings = CheckPermissionUtils.checkBLEPermission(this);
        if (strings.length == 0) {
            startScan(enable);
        } else {
            if (!isCheck) {
                isCheck = true;
                checkPermission();
            }
        }
    }

    /**
     * Shows an explanation before asking and a settings dialog for permanent denials; only when
     * all permissions are granted does it start a scan, always with enable true.
     */
    private void checkPermission() {
        PermissionX.init(this)
                .permissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .explainReasonBeforeRequest()
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, "访问位置的权限，用于扫描周围的蓝牙设备，便于添加设备。拒绝或取消授权不影响其他服务", "我已明白", "取消");
                    }
                })
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, "访问位置的权限，用于扫描周围的蓝牙设备，便于添加设备。拒绝或取消授权不影响其他服务", "我已明白", "取消");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "我已明白", "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            startScan(true);
                        }
                    }
                });
    }

    private void startScan(boolean enable) {
        bluetoothLeDeviceA.scanBleDevice(enable, new OnScanCallback() {
            @Override
            public void onBegin() {
                if (discObjectAnimator != null) {
                    discObjectAnimator.start();
                }
                // Only the device list is emptied here; map and modelNameMap keep their entries
                // from earlier scans.
                devices.clear();
            }

            @Override
            public void onScanning(BluetoothDevice device, int rssi, byte[] scanRecord) {
                // Devices with no name are skipped, and only names containing "YQ" are checked.
                if (device.getName() != null) {
                    if (device.getName().contains("YQ")) {//名称中包含YQ的设备
                        Log.v(TAG, "onScanning: "+device.getAddress());
                        // A matching device seen while a check is pending is ignored, so it is
                        // checked only if the scanner reports it again later.
                        if (isOver && !devices.contains(device)) {
                            currentDevice = device;
                            isOver = false;
                            judgmentDevice(currentDevice.getAddress());
                        }

                    }
                }
            }

            @Override
            public void onFinish() {
                // With no accepted device at the end of a scan, the animation stops and the
                // empty-state view replaces the scanning view.
                flag = true;
                if (devices.size() == 0) {
                    if (discObjectAnimator!=null){
                        discObjectAnimator.end();
                    }
                    bluePairScanLl.setVisibility(View.GONE);
                    gif1.pause();
                    deviceNullFa.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Sends the device address to the server as deviceCode with the loginToken header;
     * MyStringCallback handles the reply.
     */
    private void judgmentDevice(String deviceCode) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceCode", deviceCode);
        String url = String.format(NetField.TESTSERVICES, "user/judgmentNetAndCodeForBle");
        OkHttpUtils.get()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    /**
     * 设备校验请求回调
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            // Resets the gate so scanning can submit another device; the failed device is not
            // added.
            isOver = true;
            Log.v("添加锁信息失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(BlueToothPairAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("添加锁信息成功返回值", response + "++++" + id);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(response);
                int retCode = jsonObject.getInt("retCode");
                String message = jsonObject.getString("message");
                // A missing or non-object "data" throws into the catch below, which resets isOver
                // without adding the device.
                JSONObject data = jsonObject.getJSONObject("data");
                if (retCode == 200) {
                    String secret = data.getString("secret");
                    String modelName = data.getString("modelName");
                    String logo = "";
                        if (!data.isNull("logo")) {
                             logo = data.getString("logo");
                        }

                    // currentDevice is still the device that was sent, because isOver blocked
                    // onScanning from replacing it during the request.
                    if (currentDevice != null) {
                        devices.add(currentDevice);
                        map.put(currentDevice,secret);
                        Device device2=new Device(modelName,logo);
                        modelNameMap.put(currentDevice.getName(),device2);
                    }

                    // The grid is built on the first accepted device; later ones only refresh the
                    // adapter, which reads the same devices list.
                    if (devices.size()==1){
                    bluePairScanLl.setVisibility(View.GONE);
                    gif1.pause();
                    recyclerView.setVisibility(View.VISIBLE);
                    final int divider = DensityUtils.dp2px(BlueToothPairAC.this, 5);
                    // Removes the previous decoration so offsets do not stack when the grid is
                    // rebuilt after the list was emptied and refilled.
                    if (gridItemDecoration != null) {
                        recyclerView.removeItemDecoration(gridItemDecoration);
                    }
                    gridItemDecoration = new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            // With divider at 15 px (5 dp at density 3), each cell gets 30 px
                            // above it and 15 px on each side.
                            outRect.top = divider * 2;
                            outRect.left = divider;
                            outRect.right = divider;
                        }

                    };
                    GridLayoutManager manager = new GridLayoutManager(BlueToothPairAC.this, 2);
                    adapter = new BleDeviceAdapter(BlueToothPairAC.this, devices, modelNameMap);
                    recyclerView.setLayoutManager(manager);
                    //给ReycleView加入分割线
                    recyclerView.addItemDecoration(gridItemDecoration);
                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new MyItemClickListener() {
                        @Override
                        public void onItemClick(View view, int postion) {
                            // Saves the tapped device's secret under the user_id plus "secret" key
                            // before opening the pairing screen.
                            sharedPreferencesHelper.put(user_id + "secret", map.get(devices.get(postion)));
                            Intent intent = new Intent(BlueToothPairAC.this, BlePairingAC.class);
                            intent.putExtra("deviceName", devices.get(postion).getName());
                            intent.putExtra("deviceAddress", devices.get(postion).getAddress());
                            intent.putExtra("selected", selected);
                            intent.putExtra("newSelected", newSelected);
                            intent.putExtra("isFromScan", false);
                            intent.putExtra("secret", map.get(devices.get(postion)));
                            // Model name and image come from modelNameMap, looked up by the device
                            // name.
                            intent.putExtra("model_name",modelNameMap.get(devices.get(postion).getName()).getModelName());
                            intent.putExtra("url",modelNameMap.get(devices.get(postion).getName()).getColorImg());
                            // Request code 1 is what onActivityResult matches to handle the
                            // pairing result.
                            startActivityForResult(intent, 1);
                        }
                    });
                }else {
                    adapter.update();
                    }
                }else if (retCode==500103){
                    // First 500103 reply: mark becomes 1, passes the check and starts offline
                    // handling; from the second on, mark is 2 or more and nothing happens.
                    mark++;
                    if (mark < 2) {
                        String offlineTime = data.getString("offlineTime");
                        Offline.LoginOffline(BlueToothPairAC.this, offlineTime);
                    }
                }else if (retCode != 500106) {
                    ToastUtils.show(BlueToothPairAC.this, message);
                }

                // Reached after every parsed reply, so the next scanned device can be checked.
                isOver = true;


            } catch (Exception e) {
                isOver = true;
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result type "2" means a device was paired and must leave the list; type "3" closes this
        // screen with RESULT_OK.
        if (requestCode == 1 && data != null) {
            String type = data.getStringExtra("type");
            if (type.equals("2")) {
                String deviceCode = data.getStringExtra("deviceCode");
                selected=data.getExtras().getInt("selected");
                newSelected=data.getExtras().getInt("newSelected");
                for (int i = 0; i < devices.size(); i++) {
                    // The returned code is upper-cased because Android reports Bluetooth addresses
                    // in upper case, so a lower-case code still matches.
                    if (deviceCode.toUpperCase().equals(devices.get(i).getAddress())) {
                        devices.remove(i);
                        break;
                    }
                }
                if (devices.size()==0){
                        bluePairScanLl.setVisibility(View.GONE);
                        gif1.pause();
                        deviceNullFa.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);

                }else {
                    // 0 表示已断开连接
                    if (bluetoothLeDeviceA.getmConnectionState()==0){
                    // Clearing flag lets the next onResume start a new scan.
                    flag=false;
                    bluePairScanLl.setVisibility(View.GONE);
                    gif1.pause();
                    deviceNullFa.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }else {
                    adapter.update();
                }
            }
            } else if (type.equals("3")) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_blue_pair;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Rescans on each resume until a scan has finished, covering return from permission
        // dialogs or other screens.
        if (!flag) {
            scanLeDevice(true);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping also passes through the GPS and permission checks in scanLeDevice.
        scanLeDevice(false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends any connection held by the BluetoothLeDeviceA instance when this screen goes away.
        bluetoothLeDeviceA.disconnect();
    }

    @OnClick({R.id.blue_pair_back, R.id.blue_pair_rescan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.blue_pair_back:
                finish();
                break;
            case R.id.blue_pair_rescan:
                // Restores the scanning view and animation before scanning again; flag is left as
                // it was.
                deviceNullFa.setVisibility(View.GONE);
                bluePairScanLl.setVisibility(View.VISIBLE);
                gif1.play();
                scanLeDevice(true);
                break;
        }
    }
}
