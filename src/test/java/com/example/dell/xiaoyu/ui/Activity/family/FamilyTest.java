/*
 * Robolectric tests that drive the family screens and a lock's user screens against an in-memory
 * backend through the Flow helper. Each test signs in, moves between activities with Flow.start,
 * follow and back, then checks toasts, list texts and the rows left in Store tables. Setup rows
 * are often written straight into tables such as members, grants and devices, and the screens then
 * load them. The helpers at the end build those rows with keys of the form "familyCode:userId" or
 * "lock:userId". setUp resets the backend before each test, so only what sign-in creates is
 * present at the start.
 */
package com.example.dell.xiaoyu.ui.Activity.family;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.dell.xiaoyu.Flow;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;
import com.example.dell.xiaoyu.ui.Activity.personal.LockInformationAC;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;
import com.example.dell.xiaoyu.ui.Activity.user.FamilyUserSelectDetailAC;
import com.example.dell.xiaoyu.ui.Activity.user.SelectFamilyUserAC;
import com.example.dell.xiaoyu.ui.Activity.user.UserManagerAC;
import com.example.dell.xiaoyu.ui.Activity.user.UserManagerFamilyAddAC;
import com.example.dell.xiaoyu.ui.Fragment.DeviceNewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

import static com.example.dell.xiaoyu.Flow.dialogOk;
import static com.example.dell.xiaoyu.Flow.dialogText;
import static com.example.dell.xiaoyu.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Families and their members, and a lock's users: the role and validity tabs, authorising family members, multi-person unlock. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {
    /**
     * Phone numbers serve as account identities: the helpers find accounts by their mobile_phone
     * column.
     */
    static final String OWNER = "13600000001";
    static final String WIFE = "13600000002";
    /**
     * Lower case because grant keys in the grants table start with this form, while lockPage
     * passes the same address to Flow.addLock in upper case.
     */
    private static final String LOCK = "c8:fd:19:4a:5b:6c";
    /**
     * Re-read in setUp after each reset, so every test works on the backend's store as it stands
     * for that test.
     */
    private Store store;

    @Before
    public void setUp() {
        // Clears every table so rows from an earlier test cannot show up in this one's lists.
        Flow.backend().reset();
        store = Flow.backend().store;
        // The BLE helper is a process-wide instance from getInstance, so it is cleaned to drop
        // state from earlier tests; the adapter is then switched on so Bluetooth-dependent screens
        // go ahead.
        BluetoothLeDeviceA.getInstance(RuntimeEnvironment.getApplication()).clean();
        BluetoothAdapter.getDefaultAdapter().enable();
    }

    @Test
    public void familiesAreListedCreatedRenamedAndDeleted() {
        Flow.signIn(OWNER);
        FamilyListAC families = Flow.start(FamilyListAC.class, new Intent());
        RecyclerView list = families.findViewById(R.id.family_recyclerView);
        // Flow.texts joins every text in the list rows with " | ". Sign-in has already made the
        // home family 我的家, which holds no devices.
        assertEquals("0个设备 | 我的家 | ", Flow.texts(list));

        Flow.click(families, R.id.family_toolbar_menu);
        NewFamilyLabelAC create = Flow.follow(families);
        Flow.click(create, R.id.btn_new_family_right);
        assertEquals("请输入家庭名称", Flow.toast());
        // Twenty-one characters, one over the 20-character limit the toast names.
        Flow.type(create, R.id.family_name, "一二三四五六七八九十一二三四五六七八九十一");
        Flow.click(create, R.id.btn_new_family_right);
        assertEquals("家庭名称长度不可以超过20个字", Flow.toast());
        Flow.type(create, R.id.family_name, "张家");
        Flow.click(create, R.id.btn_new_family_right);
        assertEquals("保存成功", Flow.toast());
        Flow.back(families, create);
        assertEquals("0个设备 | 我的家 | 0个设备 | 张家 | ", Flow.texts(list));
        Store.Row family = store.find("families", "family_name", "张家");
        // The server-made family code is 18 characters long.
        assertEquals(18, family.str("family_code").length());
        // The creator is stored as a member with role_code 1, whereas the member helper adds
        // ordinary members with role 2.
        assertEquals(1, store.table("members").get(family.str("family_code") + ":" + owner().str("user_id")).get("role_code"));

        // Row 0 is 我的家, so row 1 is the family just created.
        Flow.row(list, 1).performClick();
        FamilyDetailAC detail = Flow.follow(families);
        assertEquals("张家", text(detail, R.id.family_name));
        assertEquals(OWNER, text(detail, R.id.master_phone));
        Flow.click(detail, R.id.family_name);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(rename).getView()).setText("");
        // In this dialog the negative button is the one that submits, as the toasts that follow
        // show.
        rename.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the request and its callbacks run before the toast is read.
        Flow.settle();
        assertEquals("修改失败，请输入家庭名称", Flow.toast());
        Flow.click(detail, R.id.family_name);
        rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(rename).getView()).setText("张家大院");
        rename.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Flow.settle();
        assertEquals("修改成功", Flow.toast());
        assertEquals("张家大院", text(detail, R.id.family_name));
        // The list screen underneath shows the new name too, so the rename reaches the list and
        // not just the detail page.
        assertEquals("0个设备 | 我的家 | 0个设备 | 张家大院 | ", Flow.texts(list));

        // Deleting: refused while the family holds a device.
        store.table("devices").put("d1", new Store.Row().with("device_code", "d1").with("company_code", family.str("family_code"))
                .with("admin_id", owner().str("user_id")));
        // A long press opens a delete confirmation. dialogOk(null) confirms it without typing
        // anything.
        Flow.row(list, 1).performLongClick();
        dialogOk(null);
        assertEquals("家庭下还有设备，请先删除设备", Flow.toast());
        // With no device rows left, the same family now counts as empty.
        store.table("devices").clear();
        Flow.row(list, 1).performLongClick();
        dialogOk(null);
        assertEquals("删除成功", Flow.toast());
        assertEquals("0个设备 | 我的家 | ", Flow.texts(list));
        // The delete removes the row from the families table, which is keyed by family_code.
        assertFalse(store.table("families").containsKey(family.str("family_code")));
    }

    @Test
    public void membersAreAddedInvitedAndRemoved() {
        // Both phones are registered before sign-in; 13600000009 is left unregistered for the SMS
        // path.
        Store.Row wife = store.newUser(WIFE);
        Store.Row son = store.newUser("13600000003");
        Flow.signIn(OWNER);
        // The home family that sign-in made for the owner.
        String code = familyOf(OWNER);
        FamilyListAC families = Flow.start(FamilyListAC.class, new Intent());
        Flow.row(families.findViewById(R.id.family_recyclerView), 0).performClick();
        FamilyDetailAC detail = Flow.follow(families);
        // The owner of the family is shown the add-member control.
        assertTrue(detail.findViewById(R.id.family_add_member).isShown());

        Flow.click(detail, R.id.family_add_member);
        AddFamilyAC add = Flow.follow(detail);
        assertEquals(code, add.getIntent().getStringExtra("familyCode"));
        // Ten digits, one short, is rejected as a phone number.
        Flow.type(add, R.id.et_phone, "1360000000");
        Flow.click(add, R.id.btn_invest);
        assertEquals("请输入正确手机号", Flow.toast());
        Flow.type(add, R.id.et_phone, WIFE);
        // Two spaces are refused the same way an empty nickname would be.
        Flow.type(add, R.id.et_name, "  ");
        Flow.click(add, R.id.btn_invest);
        assertEquals("昵称为1-12个字", Flow.toast());
        Flow.type(add, R.id.et_name, "老婆");
        Flow.click(add, R.id.btn_invest);
        // dialogText reads the message of the confirmation that comes before the invitation is
        // sent.
        assertEquals("确定邀请手机号为" + WIFE + "的用户吗？", dialogText());
        dialogOk(null);
        assertEquals("邀请成功", Flow.toast());
        Flow.back(detail, add);
        assertEquals(WIFE + " | ", Flow.texts(detail.findViewById(R.id.member_recyclerView)));
        // The member row is keyed "familyCode:userId" and keeps the nickname as true_name.
        assertEquals("老婆", store.table("members").get(code + ":" + wife.str("user_id")).str("true_name"));

        // An unregistered phone gets an invitation by SMS.
        Flow.click(detail, R.id.family_add_member);
        add = Flow.follow(detail);
        Flow.type(add, R.id.et_phone, "13600000009");
        Flow.type(add, R.id.et_name, "小姨");
        Flow.click(add, R.id.btn_invest);
        // An unregistered number gets a different dialog, titled 提示, that offers an SMS instead.
        assertEquals("提示", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.finger_dialog_title_tv)).getText().toString());
        assertEquals("手机号13600000009尚未注册，是否向其发送邀请短信？", dialogText());
        dialogOk(null);
        assertEquals("邀请短信发送成功", Flow.toast());
        // With no account there is no user id, so the pending invitation is keyed by family code
        // and phone.
        assertEquals("小姨", store.table("invites").get(code + ":13600000009").str("true_name"));

        // Removing one member, then another: each time the one pressed.
        member(code, son, "儿子");
        Flow.back(detail, add);
        RecyclerView members = detail.findViewById(R.id.member_recyclerView);
        assertEquals(WIFE + " | 13600000003 | ", Flow.texts(members));
        // The negative button confirms the removal here as well.
        Flow.row(members, 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Flow.settle();
        assertEquals("删除成功", Flow.toast());
        // Only the son is left, so the pressed row (the wife) was the one removed rather than some
        // other position.
        assertEquals("13600000003 | ", Flow.texts(members));
        Flow.row(members, 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Flow.settle();
        // An empty list yields an empty string.
        assertEquals("", Flow.texts(members));
        assertFalse(store.table("members").containsKey(code + ":" + wife.str("user_id")));
        assertFalse(store.table("members").containsKey(code + ":" + son.str("user_id")));
    }

    @Test
    public void aLocksUsersAreListedByRoleAndValidity() {
        // lockPage signs the owner in, which is also what makes the family that familyOf finds.
        LockInformationAC page = lockPage();
        String code = familyOf(OWNER);
        // The arguments are withGrants, user_type, weekly_setup, begin, end and lock_num. Here 老婆
        // can grant others and has type 1, which lists as 管理员 with 无限制.
        grant(code, user(WIFE, "老婆"), 1, 1, "0", "", "", 0);
        // Type 2 lists as 经常. The weekly string "0111110" has positions two to six set and shows
        // as 每周一 to 五, with the window 08:00-18:00 taken from the two times.
        grant(code, user("13600000003", "儿子"), 0, 2, "0111110", "2024-01-01 08:00:00", "2024-01-01 18:00:00", 0);
        // Type 3 lists as 临时. This pass ends in 2099 and is still running; the next one ended in
        // 2020.
        grant(code, user("13600000004", "保洁"), 0, 3, "0", "2024-01-01 09:00:00", "2099-12-31 18:00:00", 5);
        grant(code, user("13600000005", "客人"), 0, 3, "0", "2020-01-01 09:00:00", "2020-01-02 18:00:00", 1);
        Flow.click(page, R.id.lock_information_more);
        UserManagerAC users = Flow.follow(page);
        // The lock page passes lock_type 0 for this Y03B lock.
        assertEquals(0, users.getIntent().getIntExtra("lock_type", -1));
        RecyclerView list = users.findViewById(R.id.user_manager_recycler_view);
        // The owner comes first as 管理员 with his phone, followed by the grants. Temporary rows show
        // 至 and the end time, then the start time, both without seconds.
        assertEquals("管理员 | 13600000001 | 无限制 | 管理员 | 老婆 | 无限制 | 儿子 | 经常 | 08:00-18:00 | 每周一、二、三、四、五 | "
                + "保洁 | 临时 | 至2099-12-31 18:00 | 2024-01-01 09:00 | 客人 | 临时 | 至2020-01-02 18:00 | 2020-01-01 09:00 | ", Flow.texts(list));

        TabLayout tabs = users.findViewById(R.id.user_manager_tabs);
        // Tab 1 lists administrators only: the owner and 老婆.
        tabs.getTabAt(1).select();
        assertEquals("管理员 | 13600000001 | 无限制 | 管理员 | 老婆 | 无限制 | ", Flow.texts(list));
        tabs.getTabAt(2).select();
        assertEquals("儿子 | 经常 | 08:00-18:00 | 每周一、二、三、四、五 | ", Flow.texts(list));
        // Tab 3 lists temporary users whether expired or not, so there are two rows.
        tabs.getTabAt(3).select();
        assertTrue(Flow.texts(list).startsWith("保洁 | 临时 | "));
        assertEquals(2, list.getAdapter().getItemCount());

        // Back on 全部, the reload after the add screen reports a change lists everyone again.
        tabs.getTabAt(0).select();
        Flow.click(users, R.id.user_manager_add);
        // getNextStartedActivity is the add screen's intent. Answering it with RESULT_OK makes the
        // list reload.
        Flow.result(users, shadowOf(users).getNextStartedActivity(), Activity.RESULT_OK, null);
        // Five rows: the owner plus the four grants.
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void familyMembersAreAuthorisedOnTheLockAtMostFiveAtATime() {
        LockInformationAC page = lockPage();
        String code = familyOf(OWNER);
        // 老婆 holds the lock, but without the right to grant it to others.
        grant(code, user(WIFE, "老婆"), 0, 1, "0", "", "", 0);
        // Six relatives, 13600000003 to 13600000008, are family members but not users of the lock.
        for (int i = 3; i <= 8; i++) {
            member(code, user("1360000000" + i, "亲戚" + i), "亲戚" + i);
        }
        // The relative with phone 13600000003 has a cloud fingerprint for the later step to send;
        // user() finds the account that was just made.
        store.table("cloud_fingerprints").put("1", new Store.Row().with("id", 1).with("fingerprint_name", "右手食指")
                .with("user_id", user("13600000003", null).str("user_id")).with("finger", "0A1B2C"));
        Flow.click(page, R.id.lock_information_more);
        UserManagerAC users = Flow.follow(page);
        Flow.click(users, R.id.user_manager_add);
        UserManagerFamilyAddAC add = Flow.follow(users);
        // The add screen receives the family code under the extra "code".
        assertEquals(code, add.getIntent().getStringExtra("code"));
        // Confirm stays disabled until someone is chosen.
        assertFalse(add.findViewById(R.id.user_manager_family_add_bun_ok).isEnabled());

        Flow.click(add, R.id.user_manager_family_add_rl_user);
        SelectFamilyUserAC select = Flow.follow(add);
        assertEquals("选择成员", text(select, R.id.user_family_title));
        RecyclerView list = select.findViewById(R.id.user_family_select_recyclerView);
        // Eight rows: the owner, 老婆 and the six relatives.
        assertEquals(8, list.getAdapter().getItemCount());
        // The lock's users (the owner, 老婆) are greyed out; a sixth pick is refused.
        Flow.row(list, 0).performClick();
        Flow.row(list, 1).performClick();
        // Rows 2 to 7 are relatives 3 to 8; the sixth pick, relative 8, is refused.
        for (int i = 2; i < 8; i++) {
            Flow.row(list, i).performClick();
        }
        assertEquals("单次授权最多5人", Flow.toast());
        assertEquals("已选择：5个成员", text(select, R.id.user_family_select_num));
        // Row 2 (亲戚3) is unpicked and then picked again, so the count ends up back at five.
        Flow.row(list, 2).performClick();
        Flow.row(list, 2).performClick();
        assertEquals("已选择：5个成员", text(select, R.id.user_family_select_num));
        Flow.click(select, R.id.btn_user_family_select_ok);
        Flow.back(add, select);
        // 亲戚3 comes last because picking him again put him after the others.
        assertEquals("亲戚4,亲戚5,亲戚6,亲戚7,亲戚3", text(add, R.id.user_manager_family_add_tv_user_num));

        // The server grants them; then their cloud fingerprints go to the lock, which isn't here.
        Flow.click(add, R.id.user_manager_family_add_bun_ok);
        // A second is enough for the grant request to finish and for the fingerprint step to give
        // up without a lock.
        Flow.pass(1000);
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).hasBeenDismissed());
        // The latest toast is still the earlier refusal, so this step shows no toast of its own.
        assertEquals("单次授权最多5人", Flow.toast());
        assertFalse(add.isFinishing());
        // The grant gives type 1 and names the owner as grantor.
        Store.Row grant = store.table("grants").get(LOCK + ":" + user("13600000005", null).str("user_id"));
        assertEquals(1, grant.get("user_type"));
        assertEquals(owner().str("user_id"), grant.str("grantor_id"));
        // Relative 8 was never picked, so he has no grant.
        assertFalse(store.table("grants").containsKey(LOCK + ":" + user("13600000008", null).str("user_id")));
    }

    @Test
    public void multiPersonUnlockPicksTwoOrThreeMembersAndStopsWithoutTheLock() {
        LockInformationAC page = lockPage();
        String code = familyOf(OWNER);
        // The returned grant row is given unlock_required 1, and the screen treats 老婆 as already
        // picked.
        grant(code, user(WIFE, "老婆"), 0, 1, "0", "", "", 0).with("unlock_required", 1);
        grant(code, user("13600000003", "儿子"), 0, 1, "0", "", "", 0);
        grant(code, user("13600000004", "女儿"), 0, 1, "0", "", "", 0);
        grant(code, user("13600000005", "奶奶"), 0, 1, "0", "", "", 0);
        Flow.click(page, R.id.multi_mode_setting);
        SelectFamilyUserAC select = Flow.follow(page);
        assertEquals("多人开锁", text(select, R.id.user_family_title));
        assertEquals("已选择：1个成员", text(select, R.id.user_family_select_num));
        // One member is below the two-person minimum.
        Flow.click(select, R.id.btn_user_family_select_ok);
        assertEquals("开锁人数为2-3人", Flow.toast());

        RecyclerView list = select.findViewById(R.id.user_family_select_recyclerView);
        // Rows 2 and 3 bring the count to three, the maximum, so row 4 is refused.
        Flow.row(list, 2).performClick();
        Flow.row(list, 3).performClick();
        Flow.row(list, 4).performClick();
        assertEquals("已达开锁人数上限", Flow.toast());
        assertEquals("已选择：3个成员", text(select, R.id.user_family_select_num));

        // The picked members, one taken off on the detail screen.
        Flow.click(select, R.id.user_family_select_num2);
        FamilyUserSelectDetailAC detail = Flow.follow(select);
        // The detail screen lists the picked members, each with a remove control.
        assertEquals("已选3人", text(detail, R.id.user_department_select_detail_title));
        RecyclerView picked = detail.findViewById(R.id.user_department_select_detail_recyclerView);
        assertEquals("移除 | 老婆 | 移除 | 儿子 | 移除 | 女儿 | ", Flow.texts(picked));
        // Removes the third picked member, 女儿, once the confirmation is accepted.
        Flow.row(picked, 2).findViewById(R.id.img_user_select_detail_remove).performClick();
        dialogOk(null);
        Flow.click(detail, R.id.user_department_select_detail_back);
        Flow.back(select, detail);
        // Back on the picker, the count reflects the removal.
        assertEquals("已选择：2个成员", text(select, R.id.user_family_select_num));

        // Switching on begins by reading the lock's records over Bluetooth: no lock, so it stops there.
        select.findViewById(R.id.btn_user_family_select_ok).performClick();
        // A progress dialog opens while the lock's records are read.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After 300 ms without a lock the dialog is dismissed and the picker stays open.
        Flow.pass(300);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(select.isFinishing());
    }

    // ---- helpers

    /** The owner signs in, adds a lock to the family home made, and opens its page from home. */
    private LockInformationAC lockPage() {
        HomeFragmentAC home = Flow.signIn(OWNER);
        // Adds the lock by its upper-case address to the owner's home family.
        Flow.addLock(OWNER, "C8:FD:19:4A:5B:6C", "Y03B", familyOf(OWNER));
        // The lock was added behind the home screen's back, so the device fragment is resumed by
        // hand to make it reload its list.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DeviceNewFragment) {
                fragment.onResume();
            }
        }
        Flow.settle();
        // The new lock is the only device, at row 0.
        Flow.row(home.findViewById(R.id.recyclerView), 0).performClick();
        Flow.settle();
        return Flow.follow(home);
    }

    /** The phone's account (made if missing, with the name given). */
    private Store.Row user(String phone, String name) {
        // An existing account is returned as it is, and its name is not changed. Calls with a null
        // name only look accounts up.
        Store.Row user = store.find("users", "mobile_phone", phone);
        return user != null ? user : store.newUser(phone).with("true_name", name);
    }

    /** The user, a member of the place, granted the lock on these terms. */
    private Store.Row grant(String place, Store.Row user, int withGrants, int type, String week, String begin, String end, int num) {
        // Also makes the user a member of the place with role 2. Putting a grant under the same
        // "lock:userId" key replaces the earlier one.
        member(place, user, user.str("true_name"));
        Store.Row grant = new Store.Row().with("device_code", LOCK).with("user_id", user.str("user_id"))
                .with("with_grants", withGrants).with("grantor_id", owner().str("user_id")).with("user_type", type)
                .with("weekly_setup", week).with("begin_time", begin).with("end_time", end).with("lock_num", num);
        store.table("grants").put(LOCK + ":" + user.str("user_id"), grant);
        return grant;
    }

    private Store.Row owner() {
        return store.find("users", "mobile_phone", OWNER);
    }

    /** The family the phone's account owns (home made it at sign-in). */
    private String familyOf(String phone) {
        String id = store.find("users", "mobile_phone", phone).str("user_id");
        // Finds a family whose owner is this account; at that point the home family is the only
        // one.
        return store.find("families", "family_owner", id).str("family_code");
    }

    private void member(String code, Store.Row user, String name) {
        // Ordinary members get role_code 2; a family's creator holds role 1.
        store.table("members").put(code + ":" + user.str("user_id"), new Store.Row().with("company_code", code)
                .with("user_id", user.str("user_id")).with("role_code", 2).with("true_name", name));
    }
}
