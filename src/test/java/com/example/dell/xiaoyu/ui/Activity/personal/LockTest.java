/*
 * Drives the lock screens end to end under Robolectric against an in-process backend. Each test
 * signs in through Flow, adds a lock whose device row is keyed by the lowercase MAC, and opens its
 * information page. It then follows the activities each click starts (settings, power saving, more
 * settings, seat, volume, details, records, hand-over), letting simulated time pass where the app
 * waits. Assertions read both the screens and the backend's Store tables (devices, grants,
 * members), so each test checks what the app showed and what it sent. setUp clears the backend and
 * the Bluetooth singleton before every test, since both are reached through static accessors and
 * carry state between tests. The static helpers at the end are also used by LockUsersTest.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.dell.xiaoyu.Flow;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.OpRecordAC;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import backend.Store;

import static com.example.dell.xiaoyu.Flow.account;
import static com.example.dell.xiaoyu.Flow.all;
import static com.example.dell.xiaoyu.Flow.dialogOk;
import static com.example.dell.xiaoyu.Flow.family;
import static com.example.dell.xiaoyu.Flow.openLock;
import static com.example.dell.xiaoyu.Flow.tap;
import static com.example.dell.xiaoyu.Flow.text;
import static com.example.dell.xiaoyu.Flow.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of a lock: its page, opening it, settings, records, leaving and handing it over. */
@RunWith(RobolectricTestRunner.class)
public class LockTest {
    /**
     * The admin's phone number; tests sign in with it, and adminPage adds the lock under its
     * family.
     */
    static final String PHONE = "13900000001";
    /**
     * A second account, used as the lock's member or as the target of a hand-over.
     */
    static final String MEMBER = "13900000002";
    /**
     * The lock's MAC. The expected default name 智能锁5B4A takes its fifth and fourth bytes in that
     * order, and the number YQ6C5B4A takes the last three bytes in reverse.
     */
    static final String MAC = "C8:FD:19:4A:5B:6C";
    /**
     * Lower-cased MAC that keys the lock's row in the devices table and begins every grant key, as
     * CODE:user_id.
     */
    private static final String CODE = MAC.toLowerCase();

    @Before
    public void setUp() {
        // Empties the backend's tables so that no user, lock or grant carries over from an earlier
        // test.
        Flow.backend().reset();
        // The Bluetooth helper is a singleton held across tests, so its connection state is
        // cleared here.
        BluetoothLeDeviceA.getInstance(RuntimeEnvironment.getApplication()).clean();
        // With the adapter on, opening a lock page starts a connection attempt; lockPageFromHome
        // checks that attempt's state and its timeout.
        BluetoothAdapter.getDefaultAdapter().enable();
    }

    @Test
    public void lockPageFromHome() {
        HomeFragmentAC home = Flow.signIn(PHONE);
        Flow.addLock(PHONE, MAC, "Y03B", family(PHONE));
        // A second grant on the lock makes the page's user count read 2人: the admin plus this
        // member.
        grant(MEMBER, 0, 1, "", "", 0);
        LockInformationAC page = openLock(home);
        assertEquals("智能锁5B4A", text(page, R.id.toolbar_title));
        assertEquals("已关锁", text(page, R.id.tv_lock_state));
        assertEquals("100%", text(page, R.id.tv_lock_electricity));
        assertEquals(R.drawable.e100, shadowOf(page.img_lock_electricity.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.img_new_lock2, shadowOf(page.lock.getDrawable()).getCreatedFromResId());
        assertEquals("0/100", text(page, R.id.tv_lock_fingerprint));
        assertEquals("2人", text(page, R.id.single_mode_num));
        assertEquals(View.VISIBLE, page.findViewById(R.id.toolbar_menu).getVisibility());
        // Right after opening, the Bluetooth helper reports state 1 and a dialog is shown while it
        // tries to reach the lock.
        assertEquals(1, BluetoothLeDeviceA.getInstance(page).getmConnectionState());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // No lock answers, so after 15 simulated seconds the page gives up with the timeout toast
        // and the not-connected tip.
        Flow.pass(15000);
        assertEquals("蓝牙连接超时", Flow.toast());
        assertEquals("蓝牙未连接", text(page, R.id.ll_connection_tips));
    }

    @Test
    public void openLockAsksTheServerFirst() {
        LockInformationAC page = adminPage("Y03B");
        // The server allows the admin's open request; the write to the absent lock then fails
        // within 600 ms.
        Flow.click(page, R.id.open_lock_tv);
        Flow.pass(600);
        assertEquals("写入数据失败", Flow.toast());

        // A temporary grant (type 3) with zero opens, valid from 2000 to 2099, so only the open
        // count can refuse it.
        grant(MEMBER, 0, 3, "2000-01-01 00:00:00", "2099-01-01 00:00:00", 0);
        HomeFragmentAC home = Flow.signIn(MEMBER);
        LockInformationAC memberPage = openLock(home);
        // Members get an exit button instead of the settings menu.
        assertEquals(View.VISIBLE, memberPage.findViewById(R.id.toolbar_exit).getVisibility());
        assertEquals(View.GONE, memberPage.findViewById(R.id.toolbar_menu).getVisibility());
        Flow.click(memberPage, R.id.open_lock_tv);
        // The count check refuses at once, before any Bluetooth step, so no time has to pass.
        assertEquals("开锁次数已用完", Flow.toast());

        // Moving the grant's end to 2001 makes it expired. openLock then returns null, because the
        // lock page is refused at open time, and the expired toast shows.
        Flow.backend().store.table("grants").get(CODE + ":" + user(MEMBER).str("user_id")).with("end_time", "2001-01-01 00:00:00");
        assertEquals(null, openLock(home));
        assertEquals("您的开锁权限已过期", Flow.toast());
    }

    @Test
    public void memberLeavesTheLock() {
        adminPage("Y03B");
        grant(MEMBER, 0, 1, "", "", 0);
        LockInformationAC page = openLock(Flow.signIn(MEMBER));
        Flow.click(page, R.id.toolbar_exit);
        // Confirming the leave dialog removes the member's grant on the server and finishes the
        // page.
        dialogOk(null);
        Flow.pass(100);
        assertEquals("退出成功", Flow.toast());
        assertTrue(page.isFinishing());
        assertFalse(Flow.backend().store.table("grants").containsKey(CODE + ":" + user(MEMBER).str("user_id")));
    }

    @Test
    public void renameAndDefaultLock() {
        LockInformationAC page = adminPage("Y03B");
        LockSetAC set = settings(page);
        Flow.click(set, R.id.re_lock_name);
        // Both the empty name and the 13-character one below get the 1-12 length toast; 前门 (2
        // characters) is accepted and saved as device_name.
        dialogOk("");
        assertEquals("设备名称长度为1-12字", Flow.toast());
        dialogOk("一二三四五六七八九十一二三");
        assertEquals("设备名称长度为1-12字", Flow.toast());
        dialogOk("前门");
        assertEquals("前门", text(set, R.id.tv_lock_name));
        assertEquals("前门", device().str("device_name"));

        // Turning on the default switch writes this lock's code to the user's default_device.
        tap(set.sw_lock_default);
        assertEquals(CODE, user(PHONE).str("default_device"));
        Flow.click(set, R.id.lock_set_toolbar_btn);
        Flow.back(page, set);
        // After returning to the lock page, its title shows the new name.
        assertEquals("前门", text(page, R.id.toolbar_title));
    }

    @Test
    public void backKeyLeavesTheSettings() {
        LockInformationAC page = adminPage("Y03B");
        LockSetAC set = settings(page);
        // onKeyDown returns true, so the settings screen handles back itself.
        assertTrue(set.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // Pause, then back, then stop follows the order Android uses when an activity is left.
        system.callActivityOnPause(set);
        Flow.back(page, set);
        system.callActivityOnStop(set);
        Flow.settle();
        // Settings reports RESULT_OK with type 2; the page title keeps the default name because
        // nothing was renamed.
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        assertEquals("2", shadowOf(set).getResultIntent().getStringExtra("type"));
        assertEquals("智能锁5B4A", text(page, R.id.toolbar_title));
    }

    @Test
    public void settingsTheLockTakesWhenAwake() {
        LockSetAC set = settings(adminPage("Y03B"));
        Dialog shown = ShadowDialog.getLatestDialog();
        Flow.click(set, R.id.re_economy);
        // The economy row starts SavePowerAC without raising a new dialog: the latest dialog is
        // still the one shown before.
        assertEquals(SavePowerAC.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertSame(shown, ShadowDialog.getLatestDialog());
        // The device row does not mark the lock as awake, so the power-saving request keeps
        // failing until waitForToast sees the failure toast. Nothing is stored, and the switch
        // stays checked.
        tap(set.sw_economy);
        waitForToast("省电模式设置失败");
        assertTrue(set.sw_economy.isChecked());
        assertFalse(device().containsKey("power_saving_mode"));

        // Marking the device awake lets the same toggle store power_saving_mode 1 on the server.
        device().with("wakeup_status", 1);
        tap(set.sw_economy);
        assertEquals(1, device().get("power_saving_mode"));
        Flow.click(set, R.id.re_lock_offset);
        // Wheel value 5 becomes a 5-second wait, shown as 5s and stored as wait_time 5.
        pick(5);
        assertEquals("5s", text(set, R.id.tv_lock_off_on));
        assertEquals(5, device().get("wait_time"));
    }

    @Test
    public void tooLongSleepTimeIsRefused() {
        LockSetAC set = settings(adminPage("Y03B"));
        Flow.click(set, R.id.re_economy);
        SavePowerAC power = Flow.follow(set);
        Flow.click(power, R.id.re_dormancy);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // An 11-digit value, beyond the int range, still gets the 15-60 range toast, and the
        // screen stays open.
        Flow.find(ask.getWindow().getDecorView(), EditText.class).setText("99999999999");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.settle();
        assertEquals("休眠时间范围为(15-60)s", Flow.toast());
        assertFalse(power.isFinishing());
    }

    @Test
    public void serverSettingsAndSingleDeviceMode() {
        LockSetAC set = settings(adminPage("Y03B"));
        Flow.click(set, R.id.re_dormancy);
        // Wheel index 2 means 5 minutes, kept as 300 seconds both in the device's rest_period and
        // in LockInformationAC's static field.
        pick(2);
        assertEquals("5分钟", text(set, R.id.tv_dormancy));
        assertEquals(300, LockInformationAC.rest_period);
        Flow.click(set, R.id.re_wake_up);
        // Days wheel 2 and hours wheel 3 read 1天3小时; the server gets wakup_period 27, the hours in
        // 1 day plus 3.
        pick(2, 3);
        assertEquals("1天3小时", text(set, R.id.tv_wake_up));
        Flow.click(set, R.id.re_not_lock);
        // Index 3 means 15 minutes, stored in minutes as not_lock_over_time 15.
        pick(3);
        assertEquals("15分钟", text(set, R.id.tv_not_lock));
        assertEquals(300, device().get("rest_period"));
        assertEquals(27, device().get("wakup_period"));
        assertEquals(15, device().get("not_lock_over_time"));

        // Confirming the network switch sets allow_connection to 0 and leaves the switch
        // unclickable; after that, the dormancy row only shows the single-device-mode notice.
        tap(set.sw_network);
        dialogOk(null);
        assertEquals(0, device().get("allow_connection"));
        assertFalse(set.sw_network.isClickable());
        Flow.click(set, R.id.re_dormancy);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.finger_dialog_subtitle_tv)).getText()
                .toString().startsWith("当前设备处于单机模式"));
    }

    @Test
    public void findAndResetOverWifi() {
        LockInformationAC page = adminPage("Y03B");
        LockSetAC set = settings(page);
        Flow.click(set, R.id.re_more);
        LockMoreSetAC more = Flow.follow(set);
        Flow.click(more, R.id.tv_found_lock);
        dialogOk(null);
        // Without a Wi-Fi name and password on the device row, find-lock is refused as offline.
        assertEquals("设备未联网", Flow.toast());

        device().with("wifi_name", "home").with("wifi_pwd", "12345678");
        Flow.click(more, R.id.tv_found_lock);
        dialogOk(null);
        assertEquals("成功", Flow.toast());
        // Reset goes straight to the server, with no confirm dialog.
        Flow.click(more, R.id.tv_rest_lock);
        assertEquals("成功", Flow.toast());
    }

    @Test
    public void lockSideSettingsWaitForTheLock() {
        // Model Y05 shows the seat reminder row that this test clicks.
        LockInformationAC page = adminPage("Y05");
        Flow.click(page, R.id.ll_seat);
        LongTimeSeatActivity seat = Flow.follow(page);
        tap(seat.swSeat);
        // Turning the reminder on fills in 60 minutes.
        assertEquals("60分钟", text(seat, R.id.tv_seat_time));
        Flow.click(seat, R.id.re_seat_bg);
        LongTimeSeatBGActivity pictures = Flow.follow(seat);
        Flow.click(pictures, R.id.seat_bg_apply);
        LockSetAC set = settings(page);
        Flow.click(set, R.id.re_volume);
        LockVolumeAC volume = Flow.follow(set);
        Flow.row((RecyclerView) volume.findViewById(R.id.recyclerview_volume), 1).performClick();
        // After 11 seconds with no lock answering, no toast has appeared and none of the seat,
        // picture or volume settings has reached the device row; they wait for the lock.
        Flow.pass(11000);
        assertEquals(null, Flow.toast());
        assertFalse(device().containsKey("config_status"));
        assertFalse(device().containsKey("config_img"));
        assertFalse(device().containsKey("volume"));
        volume.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Going back from the volume screen hands the volume of row 1 to the caller, in the extra
        // named volume.
        assertEquals(1, shadowOf(volume).getResultIntent().getIntExtra("volume", 0));
    }

    @Test
    public void detailsAndFirmware() {
        LockInformationAC page = adminPage("Y03B");
        Flow.click(page, R.id.set);
        LockSetAC set = Flow.follow(page);
        Flow.click(set, R.id.re_firmware_version);
        // With no upgrade on offer, the settings firmware row only reports that the firmware is
        // current.
        assertEquals("当前已是最新版本", Flow.toast());
        Flow.click(set, R.id.re_lock_detail);
        LockDetailsAC details = Flow.follow(set);
        assertEquals("智能锁5B4A", text(details, R.id.tv_lock_name));
        assertEquals("Y03B", text(details, R.id.tv_lock_type));
        assertEquals("YQ6C5B4A", text(details, R.id.tv_lock_number));
        // The lock holds 0 of 100 fingerprints, and there is no update badge, since the intent
        // carries no upgradeStatus.
        assertEquals("0", text(details, R.id.tv_ingerprint_number));
        assertEquals("100", text(details, R.id.tv_ingerprint_number_max));
        assertEquals(View.GONE, details.findViewById(R.id.new_update).getVisibility());

        // With an upgrade on offer, the firmware row offers it over the lock's Bluetooth.
        LockDetailsAC upgrade = Flow.start(LockDetailsAC.class, new Intent(details.getIntent()).putExtra("upgradeStatus", 1));
        Flow.click(upgrade, R.id.re_firmware_version);
        assertEquals("是否升级固件版本?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.finger_dialog_subtitle_tv)).getText().toString());
    }

    @Test
    public void recordsAndMessagesOfTheLock() {
        LockInformationAC page = adminPage("Y03B");
        Flow.click(page, R.id.record);
        LockRecordAC record = Flow.follow(page);
        // The record screen starts on all dates and lists the lock-added event; there is only one
        // page, so load-more reports that everything is loaded.
        assertEquals("全部", text(record, R.id.tv_date));
        assertTrue(Flow.texts(record.re_data).contains("您添加了设备智能锁5B4A"));
        Flow.click(record, R.id.add_more);
        assertEquals("已经全部加载完毕", text(record, R.id.add_more));

        Flow.click(page, R.id.op_record);
        OpRecordAC log = Flow.follow(page);
        // The operations log opens on a tab with no messages; the third tab holds the lock-added
        // event.
        assertEquals(View.VISIBLE, log.findViewById(R.id.ly_no_msg).getVisibility());
        ((TabLayout) log.findViewById(R.id.op_record_tabs)).getTabAt(2).select();
        Flow.settle();
        assertTrue(Flow.texts(log.findViewById(R.id.op_recyclerView)).contains("您添加了设备智能锁5B4A"));
    }

    @Test
    public void handOverTheLock() {
        LockSetAC set = settings(adminPage("Y03B"));
        // The member account has to exist before it can receive the lock.
        Flow.backend().store.newUser(MEMBER);
        Flow.click(set, R.id.tv_lock_to);
        TurnLockAC turn = Flow.follow(set);
        Flow.click(turn, R.id.btn_add);
        // Pressing add with no phone number gives the empty-phone toast.
        assertEquals("手机号不能为空", Flow.toast());
        Flow.type(turn, R.id.ed_mobile_code, "000000");
        Flow.type(turn, R.id.ed_add_phone, MEMBER);
        assertTrue("the code typed first, then the phone", turn.findViewById(R.id.btn_add).isEnabled());
        // A code typed before one was requested is not accepted: after btn_admin_code, 000000
        // gives the wrong-code toast.
        Flow.click(turn, R.id.btn_admin_code);
        Flow.type(turn, R.id.ed_mobile_code, "000000");
        Flow.click(turn, R.id.btn_add);
        assertEquals("验证码错误", Flow.toast());
        Flow.click(turn, R.id.btn_admin_code);
        // The code the backend sent to the member's phone passes. After 800 ms the app returns
        // home, and admin_id now names the member.
        Flow.type(turn, R.id.ed_mobile_code, Flow.backend().smsCode(MEMBER, 8));
        Flow.click(turn, R.id.btn_add);
        Flow.pass(800);
        assertEquals("成功", Flow.toast());
        assertEquals(HomeFragmentAC.class.getName(), shadowOf(turn).getNextStartedActivity().getComponent().getClassName());
        assertEquals(user(MEMBER).str("user_id"), device().str("admin_id"));
    }

    @Test
    public void removingTheLockWaitsForTheLock() {
        LockSetAC set = settings(adminPage("Y03B"));
        Flow.click(set, R.id.tv_delete_lock);
        dialogOk(null);
        // The delete waits on the absent lock. After 900 ms its dialog has closed, yet the device
        // row still names the original admin.
        Flow.pass(900);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(user(PHONE).str("user_id"), device().str("admin_id"));
    }

    // ---- shared steps

    /** Signs in, adds a lock of the model to the user's family and opens its page from home. */
    static LockInformationAC adminPage(String model) {
        HomeFragmentAC home = Flow.signIn(PHONE);
        Flow.addLock(PHONE, MAC, model, family(PHONE));
        return openLock(home);
    }

    /** A grant of the lock to the phone's account (made if missing) and its membership of the lock's place. */
    static void grant(String phone, int withGrants, int userType, String begin, String end, int lockNum) {
        // Needs the lock already added, because the place, the grantor and the key all come from
        // its device row. As the tests use it, userType 1 is unlimited, 2 recurring and 3
        // temporary, and lockNum is the number of opens.
        Store store = Flow.backend().store;
        // Both rows are written while holding the backend's monitor, so code that also
        // synchronizes on it never sees one row without the other.
        synchronized (Flow.backend()) {
            String id = account(phone).str("user_id");
            String place = device().str("company_code");
            store.table("members").put(place + ":" + id, new Store.Row().with("company_code", place).with("user_id", id)
                    .with("role_code", 2).with("true_name", ""));
            // The grant key CODE:user_id is the one tests read back; the grantor is whoever the
            // device row names as admin.
            store.table("grants").put(CODE + ":" + id, new Store.Row().with("device_code", CODE).with("user_id", id)
                    .with("with_grants", withGrants).with("grantor_id", device().str("admin_id")).with("user_type", userType)
                    .with("weekly_setup", "0").with("begin_time", begin).with("end_time", end).with("lock_num", lockNum));
        }
    }

    /**
     * The lock's row in the devices table, found by CODE; grant() and many assertions read from
     * it.
     */
    static Store.Row device() {
        return Flow.backend().store.table("devices").get(CODE);
    }

    /** The lock's settings, from the page's menu. */
    static LockSetAC settings(LockInformationAC page) {
        Flow.click(page, R.id.toolbar_menu);
        return Flow.follow(page);
    }

    /** Lets time pass until the toast shows (requests the app retries from its own threads). */
    static void waitForToast(String text) {
        // The deadline uses wall-clock time because the retries run on the app's own threads, and
        // each pass also moves simulated time on by 100 ms. If the toast never shows within 15 s,
        // the final assertion fails.
        long end = System.currentTimeMillis() + 15000;
        while (!text.equals(Flow.toast()) && System.currentTimeMillis() < end) {
            Flow.pass(100);
        }
        assertEquals(text, Flow.toast());
    }

    /** Picks the values in the latest picker's wheels and confirms (the third item of its bar). */
    static void pick(int... values) {
        // Views come in tree order, so values[0] goes to the first wheel and values[1] to the
        // second; any wheels past the given values keep their current value.
        List<View> views = all(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        int i = 0;
        for (View view : views) {
            if (view instanceof NumberPicker && i < values.length) {
                NumberPicker wheel = (NumberPicker) view;
                wheel.setValue(values[i++]);
                // setValue does not notify the change listener, so the picker's private listener
                // field is read and called by hand, with old value 0.
                NumberPicker.OnValueChangeListener listener = ReflectionHelpers.getField(wheel, "mOnValueChangeListener");
                if (listener != null) {
                    listener.onValueChange(wheel, 0, wheel.getValue());
                }
            }
        }
        for (View view : views) {
            // The confirm button is taken to be the third child of its parent. Text views inside a
            // picker are skipped, and only the first match is clicked.
            if (view instanceof TextView && !(view.getParent() instanceof NumberPicker)
                    && ((ViewGroup) view.getParent()).indexOfChild(view) == 2) {
                view.performClick();
                break;
            }
        }
        // Runs the work the confirm posted before the caller's assertions.
        Flow.settle();
    }
}
