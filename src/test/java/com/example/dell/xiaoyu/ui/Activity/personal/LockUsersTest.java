/*
 * Tests who may use a lock and with which fingerprints, by driving the add-user, grant-kind,
 * member, fingerprint and cloud-fingerprint screens under Robolectric. Each test starts from
 * LockTest.adminPage or a sign-in. It seeds grants with LockTest.grant and fingerprints with
 * enrol, which posts to the backend's saveFingerForBle endpoint over HTTP. It then clicks through
 * the screens and checks both toasts and the backend's Store tables. Date and number wheels are
 * set through sure and LockTest.pick, and list rows are reached by forcing a RecyclerView layout
 * in item.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import com.example.dell.xiaoyu.Flow;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;
import backend.Store;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.example.dell.xiaoyu.Flow.text;
import static com.example.dell.xiaoyu.Flow.user;
import static com.example.dell.xiaoyu.ui.Activity.personal.LockTest.MEMBER;
import static com.example.dell.xiaoyu.ui.Activity.personal.LockTest.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of a lock's users and fingerprints: granting, a member's page, my fingerprints, cloud fingerprints. */
@RunWith(RobolectricTestRunner.class)
public class LockUsersTest {
    /**
     * The same lock code as LockTest, so its device and grant rows match the ones LockTest.grant
     * writes.
     */
    private static final String CODE = LockTest.MAC.toLowerCase();
    /**
     * A second lock whose MAC differs only in its last byte, used for fingerprints enrolled
     * elsewhere.
     */
    private static final String OTHER = "C8:FD:19:4A:5B:6D";

    @Before
    public void setUp() {
        // The same reset as LockTest: the backend and the Bluetooth singleton carry state between
        // tests.
        Flow.backend().reset();
        BluetoothLeDeviceA.getInstance(RuntimeEnvironment.getApplication()).clean();
        BluetoothAdapter.getDefaultAdapter().enable();
    }

    @Test
    public void addUserWithTemporaryPermission() {
        LockInformationAC page = LockTest.adminPage("Y03B");
        Flow.backend().store.newUser(MEMBER);
        // Built through a controller so the test can drive AddUserAC's pause, stop and restart
        // itself while the grant screens are on top.
        ActivityController<AddUserAC> controller = Robolectric.buildActivity(AddUserAC.class, new Intent()).setup();
        AddUserAC add = controller.get();
        Flow.click(add, R.id.re_key_time);
        // Stopped as Android would stop it while another screen covers it; the restart below lets
        // the add screen refresh its permission label on resume.
        controller.pause().stop();
        PermissionsUserAC kinds = Flow.follow(add);
        Flow.click(kinds, R.id.re_temporary);
        PermissionsTemporaryAC temporary = Flow.follow(kinds);
        Flow.click(temporary, R.id.tv_open_num);
        // Wheel value 2 sets two opens.
        LockTest.pick(2);
        assertEquals("2次", text(temporary, R.id.tv_open_num));
        Flow.click(temporary, R.id.tv_end_time);
        // Only the year wheel is set, to next year, so the end lies in the future.
        sure(Calendar.getInstance().get(Calendar.YEAR) + 1);
        Flow.click(temporary, R.id.tv_ok);
        // Going back from the temporary screen also finishes the kinds screen, which returns
        // straight to the add screen.
        Flow.back(kinds, temporary);
        assertTrue(kinds.isFinishing());
        controller.restart().start().resume();
        assertEquals("临时", text(add, R.id.tv_permissions));

        Flow.type(add, R.id.ed_add_phone, MEMBER);
        Flow.click(add, R.id.btn_add);
        // Adding stores a temporary grant (type 3) with two opens whose grantor is the admin.
        toasted("添加成功");
        assertTrue(add.isFinishing());
        Store.Row grant = Flow.backend().store.table("grants").get(CODE + ":" + user(MEMBER).str("user_id"));
        assertEquals(3, grant.get("user_type"));
        assertEquals(2, grant.get("lock_num"));
        assertEquals(user(PHONE).str("user_id"), grant.str("grantor_id"));
        // Pausing and resuming makes the lock page reload; the new member brings the count to two.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(page);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(page);
        Flow.settle();
        assertEquals("2人", text(page, R.id.single_mode_num));
    }

    @Test
    public void addUserChecks() {
        LockTest.adminPage("Y03B");
        AddUserAC add = Flow.start(AddUserAC.class, new Intent());
        // The checks run in this order: empty phone, a 7-digit number, no period chosen, an
        // unregistered number, then an existing grant.
        Flow.click(add, R.id.btn_add);
        toasted("请输入手机号码");
        Flow.type(add, R.id.ed_add_phone, "1390000");
        Flow.click(add, R.id.btn_add);
        toasted("请输入正确的手机号码");
        Flow.type(add, R.id.ed_add_phone, MEMBER);
        Flow.click(add, R.id.btn_add);
        toasted("请选择时效");
        Flow.click(add, R.id.re_key_time);
        // Choosing unlimited on the kinds screen returns to the add screen with a period set.
        Flow.click(Flow.follow(add), R.id.re_unlimited);
        Flow.click(add, R.id.btn_add);
        toasted("该手机号未注册");
        // LockTest.grant creates the member's account and grant, so the same press now hits the
        // existing-grant check.
        LockTest.grant(MEMBER, 0, 1, "", "", 0);
        Flow.click(add, R.id.btn_add);
        toasted("该用户已拥有此设备权限");
    }

    @Test
    public void anAdminGrantsWithinTheirOwnTerms() {
        LockTest.adminPage("Y03B");
        // The member may grant others (withGrants 1) but holds a recurring grant (type 2) for
        // 08:00-18:00 on the days set in weekly_setup.
        LockTest.grant(MEMBER, 1, 2, "2024-01-01 08:00:00", "2024-01-01 18:00:00", 0);
        grant(MEMBER).with("weekly_setup", "0111110");
        PermissionsUserAC kinds = grantKindsAsMember();
        // Such a member is offered only the recurring kind, without the all-week row.
        assertEquals(View.VISIBLE, kinds.findViewById(R.id.re_often).getVisibility());
        assertEquals(View.GONE, kinds.findViewById(R.id.re_unlimited).getVisibility());
        assertEquals(View.GONE, kinds.findViewById(R.id.re_temporary).getVisibility());
        Flow.click(kinds, R.id.re_often);
        PermissionsOftenAC often = Flow.follow(kinds);
        assertEquals(View.GONE, often.findViewById(R.id.re_seven).getVisibility());
        assertEquals("08:00", text(often, R.id.tv_begin_time));
        Calendar now = Calendar.getInstance();
        Flow.click(often, R.id.tv_begin_time);
        // Calendar months count from 0, hence the +1. Picking 07:00 today, an hour before the
        // member's own start, is refused, and the field keeps 08:00.
        sure(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH), 7, 0);
        toasted("超出开始权限时间");
        assertEquals("08:00", text(often, R.id.tv_begin_time));
    }

    @Test
    public void aLimitedAdminPassesOnLimitedOpens() {
        LockTest.adminPage("Y03B");
        // A member who may pass grants on and holds a temporary grant with 3 opens.
        LockTest.grant(MEMBER, 1, 3, "2000-01-01 00:00:00", "2099-01-01 00:00:00", 3);
        PermissionsUserAC kinds = grantKindsAsMember();
        Flow.click(kinds, R.id.re_temporary);
        PermissionsTemporaryAC temporary = Flow.follow(kinds);
        // The open count starts at 1, and confirming copies it to AddUserAC's static lockNum.
        assertEquals("1次", text(temporary, R.id.tv_open_num));
        Flow.click(temporary, R.id.tv_ok);
        assertEquals(1, AddUserAC.lockNum);
    }

    @Test
    public void anUnlimitedAdminGrantsAnyTemporaryWindow() {
        LockTest.adminPage("Y03B");
        // An unlimited grant holds the fixed times that AddUserAC sends for it.
        LockTest.grant(MEMBER, 1, 1, "2018-11-11 00:01:00", "2018-11-11 00:23:00", 0);
        PermissionsUserAC kinds = grantKindsAsMember();
        Flow.click(kinds, R.id.re_temporary);
        PermissionsTemporaryAC temporary = Flow.follow(kinds);
        int next = Calendar.getInstance().get(Calendar.YEAR) + 1;
        Flow.click(temporary, R.id.tv_end_time);
        sure(next);
        // The chosen year is kept even though it lies beyond the member's own window.
        assertTrue(text(temporary, R.id.tv_end_time).startsWith(next + "-"));
    }

    @Test
    public void memberPage() {
        LockInformationAC page = LockTest.adminPage("Y03B");
        LockTest.grant(MEMBER, 0, 3, "2000-01-01 00:00:00", "2099-01-01 08:00:00", 0);
        // Row 1 of the reloaded page is the member; row 0 is the signed-in user, as
        // ownPageFingerprints shows.
        AmUserInformationAC member = openRow(page, 1);
        assertEquals(MEMBER, text(member, R.id.tv_master_phone));
        assertEquals("临时", text(member, R.id.tv_time_state));
        // The window is shown to the minute, built from the grant's begin_time and end_time.
        assertEquals("临时:2000-01-01 00:00至2099-01-01 08:00", text(member, R.id.tv_master_jurisdiction));

        Flow.click(member, R.id.ll_set_permission);
        PermissionsModifyAC kinds = Flow.follow(member);
        // Picking unlimited and going back saves the change, so user_type becomes 1.
        Flow.click(kinds, R.id.re_unlimited);
        Flow.back(member, kinds);
        toasted("修改成功");
        assertEquals("无限制", text(member, R.id.tv_time));
        assertEquals(1, grant(MEMBER).get("user_type"));

        Flow.click(member, R.id.tv_master_name);
        Flow.dialogOk("小明");
        toasted("修改成功");
        assertEquals("小明", text(member, R.id.tv_master_name));
        // The name is stored on the member's membership row, under the same place:user_id key that
        // LockTest.grant writes.
        String membership = Flow.family(PHONE) + ":" + user(MEMBER).str("user_id");
        assertEquals("小明", Flow.backend().store.table("members").get(membership).str("true_name"));

        Flow.click(member, R.id.tv_delete_user);
        Flow.dialogOk(null);
        // Deleting waits 800 ms; the page then finishes, and the grant row is gone.
        Flow.pass(800);
        toasted("删除成功");
        assertTrue(member.isFinishing());
        assertEquals(null, grant(MEMBER));
    }

    @Test
    public void myFingerprintsOnTheLock() {
        LockInformationAC page = LockTest.adminPage("Y03B");
        // One fingerprint is enrolled in slot 3, yet the list names it 指纹1.
        enrol(PHONE, CODE, 3);
        Flow.click(page, R.id.ll_finger);
        FingerManager fingers = Flow.follow(page);
        assertEquals("指纹1", row(fingers, R.id.finger_recyclerView, 0).getText().toString());

        row(fingers, R.id.finger_recyclerView, 0).performClick();
        // Tapping a row opens a popup for choosing the finger; finger1 renames the fingerprint to
        // 右拇指 on the server.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.finger1).performClick();
        pop.findViewById(R.id.finger_input_ok_tv).performClick();
        Flow.settle();
        toasted("成功");
        assertEquals("右拇指", row(fingers, R.id.finger_recyclerView, 0).getText().toString());

        Flow.click(fingers, R.id.finger_iv_add);
        AddFingerprintAC enrolment = Flow.follow(fingers);
        // The enrolment screen receives the user id in the extra named lick_id.
        assertEquals(user(PHONE).str("user_id"), enrolment.getIntent().getStringExtra("lick_id"));
        Flow.click(enrolment, R.id.btn_add_fingerprint);
        // The last broadcast is the one the add button sent; its cancel extra is 0.
        Intent toLock = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals("0", toLock.getStringExtra("cancel"));

        ((View) row(fingers, R.id.finger_recyclerView, 0).getParent()).findViewById(R.id.iv_finger_del).performClick();
        // Deleting removes the server record at once; the app then writes to the lock and gets no
        // answer.
        Flow.dialogOk(null);
        toasted("删除成功");
        assertTrue(Flow.backend().store.table("fingerprints").isEmpty());
        toLockThenNoAnswer();
    }

    @Test
    public void cloudFingerprintsToDownloadFirst() {
        LockInformationAC page = LockTest.adminPage("Y03B");
        // The fingerprint is enrolled on the other lock only, so this lock's list is empty, and
        // adding first asks the user to confirm.
        Flow.addLock(PHONE, OTHER, "Y03B", Flow.family(PHONE));
        enrol(PHONE, OTHER.toLowerCase(), 1);
        Flow.click(page, R.id.ll_finger);
        FingerManager fingers = Flow.follow(page);
        assertEquals(View.VISIBLE, fingers.findViewById(R.id.finger_null_fa).getVisibility());
        Flow.click(fingers, R.id.finger_iv_add);
        Flow.dialogOk(null);
        toLockThenNoAnswer();
    }

    static void toasted(String text) {
        // showedToast looks at every toast shown, not only the latest, and the assertion's message
        // is the expected text.
        assertTrue(text, ShadowToast.showedToast(text));
    }

    /** The screen wrote to the lock and waited; with no lock there, the write fails and it stops waiting. */
    static void toLockThenNoAnswer() {
        // 800 ms is enough for the write to fail and for the waiting dialog to close.
        Flow.pass(800);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        toasted("写入数据失败");
    }

    /** A fingerprint of the user (phone) enrolled in the slot of the lock, as the lock reports it. */
    static void enrol(String phone, String code, int slot) {
        // Posts with the user's login token, as the app does, using the template name
        // template<slot>; the call is synchronous, so the fingerprint exists once enrol returns.
        Store.Row user = user(phone);
        FormBody form = new FormBody.Builder().add("userId", user.str("user_id")).add("deviceId", code)
                .add("fingerprint", "template" + slot).add("toDeviceUserId", String.valueOf(slot)).build();
        Request request = new Request.Builder().url(Flow.backend().base() + "/data/user/saveFingerForBle")
                .header("loginToken", user.str("login_token")).post(form).build();
        try {
            // execute blocks until the response arrives; the response is closed unread, and a
            // network failure fails the test as an IllegalStateException.
            new OkHttpClient().newCall(request).execute().close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The fingerprint name in the list's row at the position. */
    static TextView row(Activity screen, int list, int position) {
        return item(screen, list, position).findViewById(R.id.tv_finger);
    }

    /** The list's row at the position, laid out. */
    static View item(Activity screen, int list, int position) {
        RecyclerView view = screen.findViewById(list);
        // Scrolling first, then measuring at 1000x2000 and laying out, makes the RecyclerView bind
        // a holder for the position; without a layout, findViewHolderForAdapterPosition finds
        // none.
        view.scrollToPosition(position);
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 2000);
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void ownPageFingerprints() {
        LockInformationAC page = LockTest.adminPage("Y03B");
        Flow.addLock(PHONE, OTHER, "Y03B", Flow.family(PHONE));
        enrol(PHONE, CODE, 1);
        // Three more fingerprints on the other lock, so the user's fingerprints span two locks.
        for (int slot = 1; slot <= 3; slot++) {
            enrol(PHONE, OTHER.toLowerCase(), slot);
        }
        // Row 0 of the lock page is the signed-in user's own row.
        AmUserInformationAC own = openRow(page, 0);
        assertEquals("指纹1", row(own, R.id.re_view, 0).getText().toString());
        Flow.click(own, R.id.re_add_fingerprint);
        // Adding from the user's own page asks for confirmation, then queues a downlink row keyed
        // CODE:user_id for when the lock comes online.
        Flow.dialogOk(null);
        toasted("指纹将在设备联网后自动下载");
        assertTrue(Flow.backend().store.table("downlinks").containsKey(CODE + ":" + user(PHONE).str("user_id")));

        row(own, R.id.re_view, 0).performClick();
        SetFingerprintNameAC one = Flow.follow(own);
        // An empty name, then a name already in use, are refused before 左食指 is saved to cloud
        // fingerprint 1.
        Flow.type(one, R.id.et_name, "");
        Flow.click(one, R.id.btn_right);
        toasted("指纹名称不为空");
        Flow.type(one, R.id.et_name, "指纹2");
        Flow.click(one, R.id.btn_right);
        toasted("指纹名称已存在");
        Flow.type(one, R.id.et_name, "左食指");
        Flow.click(one, R.id.btn_right);
        toasted("成功");
        assertTrue(one.isFinishing());
        assertEquals("左食指", Flow.backend().store.table("cloud_fingerprints").get("1").str("fingerprint_name"));
    }

    @Test
    public void cloudFingerprints() {
        // Signs in without opening the lock page; the cloud screen is started directly.
        Flow.signIn(PHONE);
        Flow.addLock(PHONE, LockTest.MAC, "Y03B", Flow.family(PHONE));
        enrol(PHONE, CODE, 1);
        enrol(PHONE, CODE, 2);
        FingerprintManagementAC cloud = Flow.start(FingerprintManagementAC.class, new Intent());
        assertEquals("指纹2", row(cloud, R.id.re_view, 1).getText().toString());
        // Renaming row 0 to the name of row 1 is refused; a new name is then saved and shown.
        row(cloud, R.id.re_view, 0).performClick();
        Flow.dialogOk("指纹2");
        toasted("指纹名称已存在");
        Flow.dialogOk("右食指");
        toasted("修改成功");
        assertEquals("右食指", row(cloud, R.id.re_view, 0).getText().toString());

        ((View) row(cloud, R.id.re_view, 1).getParent()).findViewById(R.id.iv_finger_del).performClick();
        // Deleting row 1 leaves one row on screen and one fingerprint record on the server.
        Flow.dialogOk(null);
        toasted("删除成功");
        assertEquals(1, ((RecyclerView) cloud.findViewById(R.id.re_view)).getAdapter().getItemCount());
        assertEquals(1, Flow.backend().store.table("fingerprints").size());

        Switch download = cloud.findViewById(R.id.sw_fingerprin);
        // Pressed first so that the click looks like a user's touch rather than a programmatic
        // change; the server then records issued_out 1 for the user.
        download.setPressed(true);
        download.performClick();
        Flow.settle();
        toasted("设置成功");
        assertEquals(1, user(PHONE).get("issued_out"));
    }

    /** The lock page (reloaded, as on resume) opens the page of the user in the row at the position. */
    static AmUserInformationAC openRow(LockInformationAC page, int position) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(page);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(page);
        // Runs the reload before the row is looked up.
        Flow.settle();
        item(page, R.id.my_recycler_view, position).findViewById(R.id.show_item2).performClick();
        return Flow.follow(page);
    }

    static Store.Row grant(String phone) {
        // Returns null once the grant has been removed, which memberPage checks.
        return Flow.backend().store.table("grants").get(CODE + ":" + user(phone).str("user_id"));
    }

    /** Sets the first wheels of the latest date dialog and presses 确定. */
    /** The member opens the lock, starts adding a user and opens the kinds of grant. */
    private static PermissionsUserAC grantKindsAsMember() {
        // Needs a grant for MEMBER from LockTest.grant first, since the member signs in and opens
        // the lock.
        Flow.openLock(Flow.signIn(MEMBER));
        AddUserAC add = Flow.start(AddUserAC.class, new Intent());
        Flow.click(add, R.id.re_key_time);
        return Flow.follow(add);
    }

    /**
     * Unlike LockTest.pick, it fires no change listeners, finds the confirm button by its 确定 label
     * and clicks every such button. Values go to the wheels in tree order, for example year,
     * month, day, hour and minute in anAdminGrantsWithinTheirOwnTerms.
     */
    static void sure(int... values) {
        List<View> views = Flow.all(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        int i = 0;
        for (View view : views) {
            if (view instanceof NumberPicker && i < values.length) {
                ((NumberPicker) view).setValue(values[i++]);
            }
        }
        for (View view : views) {
            if (view instanceof Button && ((Button) view).getText().toString().equals("确定")) {
                view.performClick();
            }
        }
        Flow.settle();
    }
}
