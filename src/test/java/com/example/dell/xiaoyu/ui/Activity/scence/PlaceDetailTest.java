/*
 * Robolectric tests drive a place's detail screens against a shared fake backend. setUp resets the
 * backend's store and seeds one family place. OWNER owns it and GUEST is a member. It has one room
 * and two locks, and only the second lock is granted to GUEST. Each test signs someone in through
 * Flow, clicks views and follows the screens they start. It then checks both the text shown and
 * the store rows those screens change. The rows come from PlacesTest's helpers, so the key formats
 * used here must match theirs: members are keyed "place:user_id" and grants "mac:user_id".
 */
package com.example.dell.xiaoyu.ui.Activity.scence;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.dell.xiaoyu.Flow;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.Activity.personal.ClipImageActivity;
import com.example.dell.xiaoyu.ui.Activity.personal.LockInformationAC;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

import static com.example.dell.xiaoyu.Flow.account;
import static com.example.dell.xiaoyu.Flow.dialog;
import static com.example.dell.xiaoyu.Flow.dialogText;
import static com.example.dell.xiaoyu.Flow.picture;
import static com.example.dell.xiaoyu.Flow.text;
import static com.example.dell.xiaoyu.ui.Activity.scence.PlacesTest.GUEST;
import static com.example.dell.xiaoyu.ui.Activity.scence.PlacesTest.OWNER;
import static com.example.dell.xiaoyu.ui.Activity.scence.PlacesTest.family;
import static com.example.dell.xiaoyu.ui.Activity.scence.PlacesTest.member;
import static com.example.dell.xiaoyu.ui.Activity.scence.PlacesTest.myPlaces;
import static com.example.dell.xiaoyu.ui.Activity.scence.PlacesTest.room;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A place's detail: its members, inviting, a member's card and devices, deleting or leaving it, its logo. */
@RunWith(RobolectricTestRunner.class)
public class PlaceDetailTest {
    /**
     * The backend's store, taken after the reset so it is the instance the screens read and write
     * during the test.
     */
    private Store store;
    /**
     * The family place's 18-character code from family(). It keys the members rows and is what the
     * screens show, copy and take as the place id.
     */
    private String code;

    @Before
    public void setUp() {
        // This must run first because the backend is shared between tests. Rows left by an earlier
        // test, such as a deleted member or an extra place, would otherwise change the counts and
        // lists checked here.
        Flow.backend().reset();
        store = Flow.backend().store;
        code = family(account(OWNER), "张家");
        // Names the owner's member row that family() created, so the member list shows 张三 for the
        // owner.
        store.table("members").get(code + ":" + account(OWNER).str("user_id")).with("true_name", "张三");
        // Names the guest's member row that member() stored; the guest's card reads this name.
        member(code, account(GUEST)).with("true_name", "李四");
        // The room table is empty after the reset, so this room gets id 1. That is the
        // user_location_id lock() gives both locks.
        room(code, "客厅");
        lock("aa:00:00:00:00:01", "大门锁");
        lock("aa:00:00:00:00:02", "后门锁");
        // A grant is keyed "mac:user_id". Only the second lock is granted, so the guest's card
        // counts 1台 and lists 后门锁 alone.
        store.table("grants").put("aa:00:00:00:00:02:" + account(GUEST).str("user_id"), new Store.Row()
                .with("device_code", "aa:00:00:00:00:02").with("user_id", account(GUEST).str("user_id")).with("with_grants", 0));
    }

    @Test
    public void ownerSeesThePlaceInvitesAndOpensAMembersCardAndDevices() {
        ScenceDetailAC detail = ownersDetail();
        assertEquals("张家", text(detail, R.id.tv_scence_detail_name));
        // One room gives 1个 and the two seeded locks give 2个.
        assertEquals("1个", text(detail, R.id.tv_scence_detail_location));
        assertEquals("2个", text(detail, R.id.tv_scence_detail_num));
        // Row 0 carries the 管理员 tag and the owner's name, and row 1 is the guest, which is the row
        // clicked below.
        assertEquals("管理员 | 张三 | 李四 | ", Flow.texts(detail.recyclerView));
        Flow.click(detail, R.id.tv_scence_detail_copy);
        assertEquals("已复制", Flow.toast());
        assertEquals(code, ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        Flow.click(detail, R.id.btn_scence_detail_invite);
        assertEquals(code, text(Flow.follow(detail), R.id.tv_invite_code));

        Flow.row(detail.recyclerView, 1).performClick();
        EmployeeInformationAC2 card = Flow.follow(detail);
        assertEquals("李四", text(card, R.id.tv_member_info_master_name));
        // The guest's number 13700000002 is shown with its first three and last four digits kept.
        assertEquals("137****0002", text(card, R.id.tv_member_info_master_phone));
        assertEquals("成员", text(card, R.id.member_info_tag));
        assertEquals("1台", text(card, R.id.tv_member_info_lock_num));
        Flow.click(card, R.id.re_member_info_lock_num);
        EmployeeLockAC2 devices = Flow.follow(card);
        assertEquals("客厅 | 后门锁 | ", Flow.texts(devices.my_recycler_view));
        Flow.row(devices.my_recycler_view, 0).performClick();
        // The lock screen is not followed. Its intent is checked, then started by hand so that a
        // result can be sent back for it.
        Intent lock = shadowOf(devices).getNextStartedActivity();
        assertEquals("后门锁", lock.getStringExtra("lock_name"));
        assertEquals(account(GUEST).str("user_id"), lock.getStringExtra("click_id"));
        Flow.start(LockInformationAC.class, lock);
        // The member was taken off the lock there (over Bluetooth): the list reloads, the card counts again.
        store.table("grants").remove("aa:00:00:00:00:02:" + account(GUEST).str("user_id"));
        Flow.result(devices, lock, Activity.RESULT_OK, null);
        assertTrue(devices.lyNullDevice.isShown());
        Flow.click(devices, R.id.employee_lock_back);
        // Returning to the card makes it count the member's devices again, and that count is now
        // 0台.
        Flow.back(card, devices);
        assertEquals("0台", text(card, R.id.tv_member_info_lock_num));

        Flow.click(card, R.id.ll_member_info_update_name);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.finger_edit)).setText("李小四");
        // Confirms the rename dialog, which saves the new name both on the card and in the member
        // row.
        dialog(R.id.finger_ok_tv);
        assertEquals("李小四", text(card, R.id.tv_member_info_master_name));
        assertEquals("李小四", store.table("members").get(code + ":" + account(GUEST).str("user_id")).str("true_name"));
        // Removing the member asks for a confirmation. Confirming it finishes the card and deletes
        // the guest's member row, which leaves two entries in the place's list.
        Flow.click(card, R.id.tv_member_info_delete_user);
        dialog(R.id.finger_ok_tv);
        assertTrue(card.isFinishing());
        assertFalse(store.table("members").containsKey(code + ":" + account(GUEST).str("user_id")));
        Flow.back(detail, card);
        assertEquals("管理员 | 张三 | ", Flow.texts(detail.recyclerView));
    }

    @Test
    public void aMemberSeesThePlaceFromHomeAndOpensOnlyHimselfOrTheOwner() {
        Flow.signIn(GUEST);
        // Opens the place by its "placeId" extra instead of going through my places.
        ScenceDetailAC detail = Flow.start(ScenceDetailAC.class, new Intent().putExtra("placeId", code));
        assertEquals("张家", text(detail, R.id.tv_scence_detail_name));
        // A plain member gets the exit button, but not delete or invite.
        assertTrue(detail.scenceDetailExit.isShown());
        assertFalse(detail.scenceDetailDel.isShown());
        assertFalse(detail.btnScenceDetailInvite.isShown());
        Flow.row(detail.recyclerView, 0).performClick();
        assertEquals("张三", text(Flow.follow(detail), R.id.tv_member_info_master_name));
        Flow.row(detail.recyclerView, 1).performClick();
        EmployeeInformationAC2 self = Flow.follow(detail);
        // The member's own card hides the delete action.
        assertEquals(View.GONE, self.tvMemberInfoDeleteUser.getVisibility());
    }

    @Test
    public void ownerDeletesThePlaceOnceItsDevicesAreGoneAndAMemberLeaves() {
        ScenceDetailAC detail = ownersDetail();
        Flow.click(detail, R.id.scence_detail_del);
        // While the place still has devices, deletion is refused. Confirming that notice leaves
        // the place in the store.
        assertEquals("家庭下还有设备，请先删除设备", dialogText());
        dialog(R.id.finger_ok_tv);
        assertTrue(store.table("families").containsKey(code));
        // With every device gone, the second try reaches the real confirmation. The place is
        // removed only after that confirmation is accepted.
        store.table("devices").clear();
        Flow.click(detail, R.id.scence_detail_del);
        assertEquals("是否确定删除该场所？", dialogText());
        assertTrue(store.table("families").containsKey(code));
        dialog(R.id.finger_ok_tv);
        assertTrue(detail.isFinishing());
        // RESULT_OK tells the screen that opened the detail that its list changed.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertFalse(store.table("families").containsKey(code));

        // A second place, owned by OWNER with GUEST as member, is used for the leave case after
        // the first place is deleted.
        String other = family(account(OWNER), "李家");
        member(other, account(GUEST));
        Flow.signIn(GUEST);
        ScenceDetailAC theirs = Flow.start(ScenceDetailAC.class, new Intent().putExtra("placeId", other));
        Flow.click(theirs, R.id.scence_detail_exit);
        assertEquals("是否确定退出该场所？", dialogText());
        dialog(R.id.finger_ok_tv);
        assertTrue(theirs.isFinishing());
        assertFalse(store.table("members").containsKey(other + ":" + account(GUEST).str("user_id")));
    }

    @Test
    public void ownerChangesTheLogo() throws Exception {
        // Storage read permission is granted first because picking a photo from the gallery reads
        // external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ScenceDetailAC detail = ownersDetail();
        Flow.click(detail, R.id.re_avator);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_photo).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        // Returns a picture Uri as the gallery's result, which leads on to the crop screen.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(detail)));
        ClipImageActivity clip = Flow.follow(detail);
        Flow.click(clip, R.id.bt_ok);
        assertEquals("更改成功", Flow.toast());
        // The confirmed crop is uploaded, and the place's logo becomes a URL under the backend's
        // /files/ path.
        assertTrue(store.table("families").get(code).str("logo").startsWith(Flow.backend().base() + "/files/"));

        Flow.back(detail, clip);
        assertNotNull(((ImageView) detail.findViewById(R.id.iv_scence_avator)).getDrawable());
        Flow.click(detail, R.id.scence_detail_back);
        // Leaving after a logo change reports RESULT_OK to the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    /** The owner signs in and opens the place from my places. */
    private ScenceDetailAC ownersDetail() {
        ScenceManagerAC2 places = myPlaces(Flow.signIn(OWNER));
        // Row 0 must be the place seeded in setUp. The first test checks this through its name,
        // 张家.
        Flow.row(places.recyclerView, 0).performClick();
        return Flow.follow(places);
    }

    /**
     * Adds a lock to this place, keyed by its MAC. Its admin is OWNER and it sits in room id 1,
     * the room setUp adds.
     */
    private void lock(String mac, String name) {
        store.table("devices").put(mac, new Store.Row().with("device_code", mac).with("device_name", name)
                .with("company_code", code).with("admin_id", account(OWNER).str("user_id")).with("user_location_id", 1)
                .with("model_name", "Y05").with("firmware_type", "C05").with("reg_type", 0));
    }
}
