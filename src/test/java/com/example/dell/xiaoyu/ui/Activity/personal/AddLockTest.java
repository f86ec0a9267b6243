/*
 * Robolectric tests of the ways a lock is added: by Bluetooth scan, by Wi-Fi, by registering a
 * Wi-Fi lock, by changing its network, and through the home scanner's result. Bluetooth screens
 * are fed by advertise(), which pushes a device to every registered LE scan callback. Wi-Fi
 * screens get their extras from wifi() and learn that the lock joined from the netconf row that
 * joined() writes. LockApi.make puts a lock on the server that nobody has added yet; Flow.addLock
 * adds one to a user's family. setUp resets the backend and grants location, camera and storage
 * permissions; tearDown clears the static place lists some tests set.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.example.dell.xiaoyu.Flow;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BlePairingAC;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BlueToothPairAC;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;
import com.example.dell.xiaoyu.ui.Activity.scan.CaptureActivity;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;
import com.example.dell.xiaoyu.ui.Activity.wifi.WifiConfigurationAC;
import com.example.dell.xiaoyu.ui.Fragment.DeviceNewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import backend.LockApi;
import backend.Store;

import static com.example.dell.xiaoyu.Flow.dialogOk;
import static com.example.dell.xiaoyu.Flow.family;
import static com.example.dell.xiaoyu.Flow.text;
import static com.example.dell.xiaoyu.Flow.user;
import static com.example.dell.xiaoyu.ui.Activity.personal.LockTest.MAC;
import static com.example.dell.xiaoyu.ui.Activity.personal.LockTest.PHONE;
import static com.example.dell.xiaoyu.ui.Activity.personal.LockTest.device;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a lock by Bluetooth or Wi-Fi, registering a Wi-Fi lock, changing its Wi-Fi, a scanned device. */
@RunWith(RobolectricTestRunner.class)
public class AddLockTest {
    @Before
    public void setUp() {
        Flow.backend().reset();
        BluetoothLeDeviceA.getInstance(RuntimeEnvironment.getApplication()).clean();
        BluetoothAdapter.getDefaultAdapter().enable();
        // Granted up front so no screen stops at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Static fields outlive each test in the same process, so they are cleared for the next
        // one.
        BaseActivity.list_company_name = null;
        BaseActivity.list_company_id = null;
    }

    @Test
    public void addByBluetoothRunsUpToPairing() {
        Flow.signIn(PHONE);
        // The lock exists on the server but has no admin yet.
        Store.Row lock = LockApi.make(Flow.backend().store, MAC, "Y02B");
        BlueToothPairAC scan = Flow.start(BlueToothPairAC.class, new Intent());
        // This address has no lock made in the store and is refused, even though its name follows
        // the same "YQ" pattern.
        advertise("AA:BB:CC:DD:EE:FF", "YQFFEEDD");
        assertEquals("非本公司设备", Flow.toast());
        // The name is "YQ" plus the last three address bytes in reverse order: for example
        // C8:FD:19:4A:5B:7D gives YQ7D5B4A.
        advertise(MAC, "YQ6C5B4A");
        RecyclerView grid = scan.findViewById(R.id.device_recyclerView);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(1, grid.getAdapter().getItemCount());

        Flow.row(grid, 0).performClick();
        BlePairingAC pairing = Flow.follow(scan);
        // The pairing screen receives the lock's secret and model from the server's record.
        assertEquals(lock.str("secret"), pairing.getIntent().getStringExtra("secret"));
        assertEquals("Y02B", pairing.getIntent().getStringExtra("model_name"));
        assertEquals("编号：YQ6C5B4A", text(pairing, R.id.tv_ble_pairing_id));
        // Fifteen seconds with no lock answering ends the pairing as failed, and the next step is
        // hidden.
        Flow.pass(15000);
        assertEquals("配对未成功", text(pairing, R.id.tv_ble_pairing_state));
        assertEquals(View.GONE, pairing.findViewById(R.id.btn_ble_pairing_next).getVisibility());
    }

    @Test
    public void addDeviceFromHomeFindsNearbyLocks() {
        HomeFragmentAC home = Flow.signIn(PHONE);
        LockApi.make(Flow.backend().store, MAC, "Y02B");
        LockApi.make(Flow.backend().store, "C8:FD:19:4A:5B:7D", "Y03B");
        Flow.click(home, R.id.img_add);
        // menu1 opens the scanner without the Bluetooth option; menu2 opens it with that option.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu1).performClick();
        CaptureActivity scan = Flow.follow(home);
        assertEquals(View.GONE, scan.findViewById(R.id.capture_ble_add).getVisibility());

        Flow.click(home, R.id.img_add);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu2).performClick();
        CaptureActivity add = Flow.follow(home);
        assertEquals("蓝牙添加", text(add, R.id.capture_ble_add));
        Flow.click(add, R.id.capture_ble_add);
        BlueToothPairAC search = Flow.follow(add);
        advertise(MAC, "YQ6C5B4A");
        advertise("C8:FD:19:4A:5B:7D", "YQ7D5B4A");
        RecyclerView grid = search.findViewById(R.id.device_recyclerView);
        // Both locks made on the server are offered.
        assertEquals(2, grid.getAdapter().getItemCount());
        Flow.row(grid, 1).performClick();
        BlePairingAC pairing = Flow.follow(search);
        assertEquals("Y03B", pairing.getIntent().getStringExtra("model_name"));
        assertEquals("编号：YQ7D5B4A", text(pairing, R.id.tv_ble_pairing_id));

        // Once the search closes with a lock added, the scanner closes and home reloads its devices.
        Flow.addLock(PHONE, "C8:FD:19:4A:5B:7D", "Y03B", family(PHONE));
        Flow.result(search, pairing.getIntent(), Activity.RESULT_OK, new Intent().putExtra("type", "3"));
        Flow.back(add, search);
        Flow.back(home, add);
        // Home shows the one lock added.
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void nothingFoundNearby() {
        Flow.signIn(PHONE);
        BlueToothPairAC scan = Flow.start(BlueToothPairAC.class, new Intent());
        // Ten seconds without any advertisement shows the empty state.
        Flow.pass(10000);
        assertEquals(View.VISIBLE, scan.findViewById(R.id.device_null_fa).getVisibility());
    }

    @Test
    public void lockSettingPicksPlaceAndRoom() {
        Flow.signIn(PHONE);
        Store.Row lock = LockApi.make(Flow.backend().store, MAC, "Y02B");
        LockSettingAC setting = Flow.start(LockSettingAC.class, pairingNext(lock));
        assertEquals("我的家", text(setting, R.id.lock_setting_name));
        ViewGroup rooms = setting.findViewById(R.id.lock_setting_flow_layout);
        // The last child of the room layout is the add-room entry.
        rooms.getChildAt(rooms.getChildCount() - 1).performClick();
        dialogOk("");
        assertEquals("房间名称为1-12个字", Flow.toast());
        dialogOk("卫生间");
        assertEquals("卫生间", Flow.backend().store.find("rooms", "company_code", family(PHONE)).str("location_name"));
        // After the new room is added there are three children.
        assertEquals(3, rooms.getChildCount());

        Flow.click(setting, R.id.btn_lock_setting_post);
        // Posting the setting needs a Bluetooth connection, and there is none here.
        assertEquals("蓝牙未连接，该操作需要连接蓝牙",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.finger_dialog_subtitle_tv)).getText().toString());
        // Because of that the lock is still not assigned to anyone.
        assertEquals("", device().str("admin_id"));
    }

    @Test
    public void addByWifiFindsTheLockOnTheNetwork() {
        Flow.signIn(PHONE);
        Intent router = wifi();
        AddLockAC add = Flow.start(AddLockAC.class, router);
        // Seven seconds with no netconf row leaves the add button disabled.
        Flow.pass(7000);
        assertFalse(add.findViewById(R.id.btn_add_lock).isEnabled());
        // Once the lock has joined the network, one more second is enough for the screen to
        // notice.
        joined("0");
        Flow.pass(1000);
        assertEquals("发现设备连接网络", text(add, R.id.tv_config));
        // No log line may contain the Wi-Fi password.
        for (ShadowLog.LogItem line : ShadowLog.getLogs()) {
            assertFalse(line.msg, line.msg.contains("12345678"));
        }

        Flow.click(add, R.id.btn_add_lock);
        ScanAddLockAC found = Flow.follow(add);
        assertEquals("已连接1台设备，请核对设备二维码下序号添加", text(found, R.id.tv_scan_tip));
        Flow.click(found, R.id.ll_scan);
        Intent scanner = shadowOf(found).getNextStartedActivity();
        // The scanner returns the lock's address. The dialog shows it in lower case followed by
        // the model.
        Flow.result(found, scanner, Activity.RESULT_OK, new Intent().putExtra("qrcode_result", MAC));
        assertEquals(MAC.toLowerCase() + "-Y03B",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.finger_dialog_subtitle_tv)).getText().toString());
    }

    @Test
    public void chooseThePlaceThenFindTheLock() {
        Flow.signIn(PHONE);
        // Set before the screen starts, because the place picker reads them.
        BaseActivity.list_company_name = new ArrayList<>(Collections.singletonList("我的家"));
        BaseActivity.list_company_id = new ArrayList<>(Collections.singletonList(family(PHONE)));
        joined("0");
        ChooseLockAC choose = Flow.start(ChooseLockAC.class, wifi());
        AutoCompleteTextView places = choose.findViewById(R.id.search);
        // Picking item 0 chooses the personal place, and the next screen receives type "0".
        places.getOnItemClickListener().onItemClick(null, null, 0, 0);
        Flow.click(choose, R.id.btn_add_lock);
        ScanAddLockAC found = Flow.follow(choose);
        assertEquals("0", found.getIntent().getStringExtra("type"));
        assertEquals("已连接1台设备，请核对设备二维码下序号添加", text(found, R.id.tv_scan_tip));
    }

    @Test
    public void filteredPlaceListPicksTheShownPlace() {
        Flow.signIn(PHONE);
        BaseActivity.list_company_name = new ArrayList<>(Arrays.asList("我的家", "宇奇科技"));
        BaseActivity.list_company_id = new ArrayList<>(Arrays.asList(family(PHONE), "CP00000001"));
        joined("0");
        ChooseLockAC choose = Flow.start(ChooseLockAC.class, wifi());
        AutoCompleteTextView places = choose.findViewById(R.id.search);
        places.setText("宇奇");
        long end = System.currentTimeMillis() + 5000;
        // Waits up to five seconds in 10 ms steps until the filter leaves exactly one item.
        while (places.getAdapter().getCount() != 1 && System.currentTimeMillis() < end) {
            Flow.pass(10); // the list filters on its own thread
        }
        assertEquals("宇奇科技", places.getAdapter().getItem(0));
        places.getOnItemClickListener().onItemClick(null, null, 0, 0);
        Flow.click(choose, R.id.btn_add_lock);
        ScanAddLockAC found = Flow.follow(choose);
        // The filtered list shows 宇奇科技 at position 0, yet the screen passes type "1" and lick_item
        // "1", its index in the full list.
        assertEquals("1", found.getIntent().getStringExtra("type"));
        assertEquals("1", found.getIntent().getStringExtra("lick_item"));
    }

    @Test
    public void registerWifiLock() {
        Flow.signIn(PHONE);
        WifiConfigurationAC register = Flow.start(WifiConfigurationAC.class, wifi().putExtra("num", "1"));
        // Before the lock has joined, confirming does not close the screen.
        Flow.click(register, R.id.btn_add_lock);
        assertFalse(register.isFinishing());
        joined("0");
        Flow.click(register, R.id.btn_add_lock);
        // After joining, confirming goes home and the lock is registered to the user on the
        // network "home".
        assertEquals(HomeFragmentAC.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals(user(PHONE).str("user_id"), device().str("admin_id"));
        assertEquals("home", device().str("wifi_name"));
    }

    @Test
    public void changeTheLockWifi() {
        Flow.signIn(PHONE);
        Flow.addLock(PHONE, MAC, "Y03B", family(PHONE));
        ChangeWifiAC change = Flow.start(ChangeWifiAC.class, wifi().putExtra("device_code", MAC.toLowerCase()));
        Flow.pass(7000);
        assertFalse(change.findViewById(R.id.btn_complete).isEnabled());
        // joined("1") reports that the lock moved networks; that enables completion and lists the
        // lock.
        joined("1");
        Flow.pass(1000);
        assertTrue(change.findViewById(R.id.btn_complete).isEnabled());
        assertTrue(Flow.texts(change.findViewById(R.id.c_recyclerView)).contains(MAC.toLowerCase()));
    }

    @Test
    public void scannedDeviceOpensItsPage() {
        HomeFragmentAC home = Flow.signIn(PHONE);
        LockApi.make(Flow.backend().store, MAC, "Y03B");
        ScanDeviceResult notAdded = scan(home);
        // A lock that exists on the server but has not been added gets a hint and no detail
        // button.
        assertEquals("该设备尚未添加，请在“添加设备”中通过蓝牙添加", text(notAdded, R.id.tv_scan_result));
        assertEquals(View.GONE, notAdded.findViewById(R.id.btn_detail).getVisibility());

        // The made row is dropped so that addLock can add the lock to the user's family afresh.
        Flow.backend().store.table("devices").remove(MAC.toLowerCase());
        Flow.addLock(PHONE, MAC, "Y03B", family(PHONE));
        ScanDeviceResult found = scan(home);
        assertEquals("设备：智能锁5B4A", text(found, R.id.tv_scan_result));
        Flow.click(found, R.id.btn_detail);
        LockInformationAC page = Flow.follow(found);
        // The lock page has the same title that the scan result showed.
        assertEquals("智能锁5B4A", text(page, R.id.toolbar_title));
        assertEquals("已关锁", text(page, R.id.tv_lock_state));
    }

    // ---- shared steps

    /** The lock (model Y03B) joined the Wi-Fi "home" / "12345678" and told the server (change_net "0" new, "1" moved). */
    private static void joined(String changeNet) {
        // Both writes are made while holding the backend's monitor, so code that also synchronises
        // on it sees both or neither.
        synchronized (Flow.backend()) {
            // The lock is made only if missing, so an earlier addLock is not overwritten.
            if (device() == null) {
                LockApi.make(Flow.backend().store, MAC, "Y03B");
            }
            // The key is the network name followed by its password, which the assertion below
            // checks.
            Flow.backend().store.table("netconf").put(MAC.toLowerCase(), new Store.Row()
                    .with("device_code", MAC.toLowerCase()).with("key", "home12345678").with("change_net", changeNet));
        }
    }

    /** The extras SetRouterAC gives the Wi-Fi screens: the network "home" / "12345678", a personal place. */
    private static Intent wifi() {
        // The network name and password go both as byte arrays and as strings. type "0" and
        // lick_item "-1" describe a personal place with nothing picked.
        return new Intent().putExtra("ssid", "home".getBytes()).putExtra("password", "12345678".getBytes())
                .putExtra("bssid", new byte[6]).putExtra("deviceCount", "1".getBytes()).putExtra("type", "0")
                .putExtra("lick_item", "-1").putExtra("wifi_name", "home").putExtra("wifi_psw", "12345678");
    }

    /** The extras BlePairingAC's "下一步" gives LockSettingAC. */
    private static Intent pairingNext(Store.Row lock) {
        // The intent carries the same values as the lock row, with -1 for both selections.
        return new Intent().putExtra("deviceCode", MAC).putExtra("selected", -1).putExtra("newSelected", -1)
                .putExtra("secret", lock.str("secret")).putExtra("model_name", lock.str("model_name"))
                .putExtra("url", lock.str("logo"));
    }

    /** The scanner on home returns the lock's code. */
    private static ScanDeviceResult scan(HomeFragmentAC home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DeviceNewFragment) {
                // Hands the scanner result straight to the device fragment with request code 1028.
                fragment.onActivityResult(1028, Activity.RESULT_OK, new Intent().putExtra("qrcode_result", MAC));
            }
        }
        Flow.settle();
        return Flow.follow(home);
    }

    /** A lock nearby advertises its name while the app scans. */
    private static void advertise(String mac, String name) {
        // Names the device, then calls every registered LE scan callback with an RSSI of -60 and
        // an empty record.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
            callback.onLeScan(device, -60, new byte[0]);
        }
        // Lets the screen's handling of the scan results run before the assertions.
        Flow.settle();
    }
}
