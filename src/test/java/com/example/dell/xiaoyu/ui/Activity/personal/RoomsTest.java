/*
 * Robolectric tests for the room, search, company-joining and company-information screens, run
 * against a backend that is reset before each test. Each test signs a user in and seeds Store
 * tables directly: locks, rooms, companies, members and items. It then moves from screen to screen
 * by clicking views and following the activity each click starts. Assertions cover both what the
 * screens show and the rows the backend's Store holds. The company and room helpers write rows
 * shaped like the ones the app leaves. decode reads the QR bitmap back through ZXing so its text
 * can be compared with the stored code.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.dell.xiaoyu.Flow;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.Article;
import com.example.dell.xiaoyu.bean.LocationInfoBean;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.OfficeSupplies.OfficeSuppliesDetailAC;
import com.example.dell.xiaoyu.ui.Activity.article.ArticleDetailAC;
import com.example.dell.xiaoyu.ui.Activity.enterprise.EnterpriseListAC;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

import static com.example.dell.xiaoyu.Flow.dialogOk;
import static com.example.dell.xiaoyu.Flow.dialogText;
import static com.example.dell.xiaoyu.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rooms of a place, the keyword search, joining a company by its code, my company and its QR code. */
@RunWith(RobolectricTestRunner.class)
public class RoomsTest {
    /**
     * The signed-in user in every test. Tests that need a second account give it a different
     * number so the two users stay apart.
     */
    private static final String PHONE = "13700000001";
    /**
     * Fetched again in setUp after the reset, so each test holds the Store that goes with its
     * fresh backend.
     */
    private Store store;

    @Before
    public void setUp() {
        // Reset comes before reading store so rows one test writes do not show up in the next.
        Flow.backend().reset();
        store = Flow.backend().store;
    }

    /**
     * Two locks in one place and no rooms. A room is made first from a preset label and then tried
     * again with a custom name that duplicates it.
     */
    @Test
    public void roomsAreCreatedFromALabelOrACustomName() {
        HomeFragmentAC home = Flow.signIn(PHONE);
        String family = Flow.family(PHONE);
        Flow.addLock(PHONE, "AA:BB:CC:DD:11:01", "Y03B", family);
        Flow.addLock(PHONE, "AA:BB:CC:DD:22:02", "Y05", family);
        Flow.click(home, R.id.re_main_set);
        RoomManagementAC rooms = Flow.follow(home);
        // The place code reaches the rooms screen as the companyCode extra. It is the same value
        // the new room row later stores as company_code.
        assertEquals(family, rooms.getIntent().getStringExtra("companyCode"));
        // The empty-place view shows because this place has no room yet.
        assertEquals(View.VISIBLE, rooms.findViewById(R.id.room_location_null_fa).getVisibility());

        Flow.click(rooms, R.id.iv_add_room);
        NewRoomLabelAC labels = Flow.follow(rooms);
        GridView grid = labels.findViewById(R.id.new_room_tag_gridView);
        // The first preset label is 客厅. Clicking position 0 below picks it, and the create screen
        // arrives with that name filled in.
        assertEquals("客厅", ((LocationInfoBean) grid.getAdapter().getItem(0)).getLocation_name());
        grid.performItemClick(null, 0, 0);
        NewRoomAC create = Flow.follow(labels);
        assertEquals("客厅", text(create, R.id.room_name));
        assertEquals("智能锁11DD | 智能锁22DD | ", Flow.texts(create.findViewById(R.id.re_lock_list)));
        // Row 1 is the second lock added, so it is that lock the new room holds. The devices table
        // keys it by the lower-case address, though it was added in upper case.
        Flow.row(create.findViewById(R.id.re_lock_list), 1).performClick();
        assertEquals("已选择1个设备", text(create, R.id.tv_mun));
        Flow.click(create, R.id.btn_create_room_right);
        assertEquals("创建成功", Flow.toast());
        Flow.back(labels, create);
        // Once a room is created, the label picker finishes too, so back leads straight to the
        // rooms list.
        assertTrue(labels.isFinishing());
        Flow.back(rooms, labels);
        // Each room contributes its device count, then its name.
        assertEquals("设备1 | 客厅 | ", Flow.texts(rooms.re_home_name));
        Store.Row room = store.find("rooms", "location_name", "客厅");
        assertEquals(family, room.str("company_code"));
        assertEquals(room.get("id"), store.table("devices").get("aa:bb:cc:dd:22:02").get("user_location_id"));

        // A custom name: checked in the dialog, then by the server.
        Flow.click(rooms, R.id.iv_add_room);
        labels = Flow.follow(rooms);
        Flow.click(labels, R.id.tv_my_tag);
        // Three spaces get the same 1-12 message as an over-long name, so a blank name counts as
        // too short.
        dialogOk("   ");
        assertEquals("房间名称为1-12个字", Flow.toast());
        // Thirteen characters, one over the limit.
        dialogOk("一二三四五六七八九十一二三");
        assertEquals("房间名称为1-12个字", Flow.toast());
        // The name passes the dialog's length check even though it duplicates the room made above.
        // Only the server refuses it, on create, and the create screen stays open.
        dialogOk("客厅");
        create = Flow.follow(labels);
        Flow.click(create, R.id.btn_create_room_right);
        assertEquals("房间名称已存在", Flow.toast());
        assertFalse(create.isFinishing());
    }

    @Test
    public void aRoomIsRenamedItsDevicesChangedAndRoomsDeleted() {
        HomeFragmentAC home = Flow.signIn(PHONE);
        String family = Flow.family(PHONE);
        Flow.addLock(PHONE, "AA:BB:CC:DD:11:01", "Y03B", family);
        Flow.addLock(PHONE, "AA:BB:CC:DD:22:02", "Y05", family);
        // Three rooms are seeded directly, and only the first holds a lock. Lower-case addresses
        // are used because that is how the devices table is keyed.
        room(1, "客厅", family, "aa:bb:cc:dd:11:01");
        room(2, "卧室", family);
        room(3, "书房", family);
        Flow.click(home, R.id.re_main_set);
        RoomManagementAC rooms = Flow.follow(home);
        // Rooms appear in the seeded order, each as device count then name.
        assertEquals("设备1 | 客厅 | 设备0 | 卧室 | 设备0 | 书房 | ", Flow.texts(rooms.re_home_name));

        Flow.row(rooms.re_home_name, 0).performClick();
        NewRoomAC edit = Flow.follow(rooms);
        // Opening a room passes its id as a string extra, although the Store row holds it as an
        // int.
        assertEquals("1", edit.getIntent().getStringExtra("id"));
        assertEquals("已选择1个设备", text(edit, R.id.tv_mun));
        Flow.click(edit, R.id.ly_room_name);
        dialogOk("大客厅");
        assertEquals("大客厅", text(edit, R.id.room_name));
        // Ticking the second lock and then unticking the first swaps the room's device. The count
        // goes 1, then 2, then 1.
        Flow.row(edit.findViewById(R.id.re_lock_list), 1).performClick();
        assertEquals("已选择2个设备", text(edit, R.id.tv_mun));
        Flow.row(edit.findViewById(R.id.re_lock_list), 0).performClick();
        assertEquals("已选择1个设备", text(edit, R.id.tv_mun));
        Flow.click(edit, R.id.btn_create_room_right);
        assertEquals("修改成功", Flow.toast());
        Flow.back(rooms, edit);
        assertEquals("设备1 | 大客厅 | 设备0 | 卧室 | 设备0 | 书房 | ", Flow.texts(rooms.re_home_name));
        // A device taken out of a room is kept, with its user_location_id set back to 0.
        assertEquals(0, store.table("devices").get("aa:bb:cc:dd:11:01").get("user_location_id"));
        assertEquals(1, store.table("devices").get("aa:bb:cc:dd:22:02").get("user_location_id"));

        // Deleting: a long press selects; none or all selected is refused.
        Flow.row(rooms.re_home_name, 0).performLongClick();
        // Clicking the row the long press selected toggles it off, leaving nothing selected.
        Flow.row(rooms.re_home_name, 0).performClick();
        Flow.click(rooms, R.id.ly_delete);
        assertEquals("请选择房间", Flow.toast());
        // Selecting all three rooms trips the rule that a place keeps at least one room.
        for (int i = 0; i < 3; i++) {
            Flow.row(rooms.re_home_name, i).performClick();
        }
        Flow.click(rooms, R.id.ly_delete);
        assertEquals("设备位置至少要保留一个", Flow.toast());
        // Deselecting 卧室 leaves 大客厅 and 书房 to delete.
        Flow.row(rooms.re_home_name, 1).performClick();
        Flow.click(rooms, R.id.ly_delete);
        // Confirms the delete dialog without typing anything.
        dialogOk(null);
        assertEquals("设备0 | 卧室 | ", Flow.texts(rooms.re_home_name));
        assertFalse(store.table("rooms").containsKey("1"));
        // The lock in the deleted room falls back to 0, as it does when unticked.
        assertEquals(0, store.table("devices").get("aa:bb:cc:dd:22:02").get("user_location_id"));
    }

    @Test
    public void aDeviceMovesToAnotherRoom() {
        Flow.signIn(PHONE);
        String family = Flow.family(PHONE);
        String lock = Flow.addLock(PHONE, "AA:BB:CC:DD:11:01", "Y03B", family);
        room(1, "客厅", family, lock);
        room(2, "卧室", family);
        // The move screen is started directly, given the place, the device's current room id and
        // the device code.
        RoomLocationManageAC move = Flow.start(RoomLocationManageAC.class, new Intent().putExtra("companyCode", family)
                .putExtra("location_id", "1").putExtra("device_code", lock));
        // The current room is listed first, with its 当前位置 tag as a second text. Row 1 is therefore
        // the other room.
        assertEquals("客厅 | 当前位置 | 卧室 | ", Flow.texts(move.recyclerView));
        Flow.row(move.recyclerView, 1).performClick();
        Flow.click(move, R.id.room_loc_btn_right);
        assertEquals("修改成功", Flow.toast());
        // The chosen room id comes back to the caller as a string, while the Store holds it as the
        // int 2.
        assertEquals("2", shadowOf(move).getResultIntent().getStringExtra("location_id"));
        assertEquals(2, store.table("devices").get(lock).get("user_location_id"));

        // A device in no room, with none picked.
        move = Flow.start(RoomLocationManageAC.class, new Intent().putExtra("companyCode", family)
                .putExtra("location_id", "0").putExtra("device_code", lock));
        Flow.click(move, R.id.room_loc_btn_right);
        assertEquals("请选择房间", Flow.toast());
    }

    @Test
    public void searchFindsMyDevicesAndMyPlacesItemsAndOpensThem() {
        HomeFragmentAC home = Flow.signIn(PHONE);
        String family = Flow.family(PHONE);
        String lock = Flow.addLock(PHONE, "AA:BB:CC:DD:11:01", "Y03B", family);
        // Another user's lock in no place. The first search shows it is not among the results.
        Flow.addLock("13700000002", "AA:BB:CC:DD:22:02", "Y03B", "");
        // An office item in my place, matched later by its name.
        store.table("items").put("7", new Store.Row().with("id", 7).with("place_code", family).with("name", "打印纸")
                .with("num", 5).with("unit", "包").with("addTime", "2024-05-02").with("location_id", "1"));
        Flow.click(home, R.id.img_search);
        Search_AC search = Flow.follow(home);
        assertEquals("1", search.getIntent().getStringExtra("Fragment"));

        // Passing true submits the query. settle lets the search finish before the list is read.
        search.searchView.setQuery("智能锁", true);
        Flow.settle();
        assertEquals("智能锁11DD | 我的家 | ", Flow.texts(search.recyclerView));
        Flow.row(search.recyclerView, 0).performClick();
        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals(LockInformationAC.class.getName(), page.getComponent().getClassName());
        assertEquals("智能锁11DD", page.getStringExtra("lock_name"));
        assertEquals(family, page.getStringExtra("code"));
        assertEquals("Y03B", page.getStringExtra("model_name"));
        // Opening a lock result also sets the static BaseActivity.lock_id to that lock's code.
        assertEquals(lock, BaseActivity.lock_id);

        // The query is set without submitting, and the tv_sous button runs the search instead.
        // Both routes search.
        search.searchView.setQuery("纸", false);
        Flow.click(search, R.id.tv_sous);
        // Checks by contains because other matches may share the list.
        assertTrue(Flow.texts(search.recyclerView).contains("打印纸"));
        Flow.row(search.recyclerView, 0).performClick();
        page = shadowOf(search).getNextStartedActivity();
        assertEquals(OfficeSuppliesDetailAC.class.getName(), page.getComponent().getClassName());
        assertEquals(7, page.getIntExtra("id", 0));

        // An item stored at my lock.
        store.table("articles").put("3", new Store.Row().with("id", 3).with("device_code", lock).with("content", "雨伞")
                .with("num", 1).with("unit", "把").with("location_id", "1").with("url", "").with("add_time", "2024-05-01"));
        search.searchView.setQuery("伞", true);
        Flow.settle();
        Flow.row(search.recyclerView, 0).performClick();
        page = shadowOf(search).getNextStartedActivity();
        assertEquals(ArticleDetailAC.class.getName(), page.getComponent().getClassName());
        assertEquals("雨伞", ((Article) page.getSerializableExtra("article")).getContent());
        // The master extra is 0 for this article.
        assertEquals(0, page.getIntExtra("master", -1));

        // With no match, the no-result view shows and echoes the key.
        search.searchView.setQuery("冰箱", true);
        Flow.settle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_no_result_tv).getVisibility());
        assertEquals("冰箱", text(search, R.id.search_no_result_key));
    }

    @Test
    public void joiningACompanyByItsCode() {
        // The second user administers the company; the signed-in user is not yet a member.
        String company = company(store.newUser("13700000002"), "星河科技");
        store.newUser(PHONE).with("true_name", "李四");
        Flow.signIn(PHONE);
        EnterpriseCodeAC enter = Flow.start(EnterpriseCodeAC.class, new Intent());
        // Dropping the first character makes the code malformed. This is refused with a different
        // message from a well-formed code that does not exist.
        Flow.type(enter, R.id.ed_enterprise_code, company.substring(1));
        Flow.click(enter, R.id.btn_next);
        assertEquals("请输入正确的企业编码", Flow.toast());
        // Eighteen characters, the same length the company helper produces, but no company has
        // this code.
        Flow.type(enter, R.id.ed_enterprise_code, "CP0000000000000000");
        Flow.click(enter, R.id.btn_next);
        assertEquals("企业不存在，请输入正确的企业编码", Flow.toast());
        Flow.type(enter, R.id.ed_enterprise_code, company);
        Flow.click(enter, R.id.btn_next);
        assertEquals("企业名称:星河科技", dialogText());
        dialogOk(null);
        JoinEnterpriseAC join = Flow.follow(enter);
        // type is 2 on this route; the second application below starts the screen with type 1.
        assertEquals(2, join.getIntent().getIntExtra("type", 0));
        assertEquals("星河科技 | " + company + " | ", Flow.texts(join.findViewById(R.id.applicant_nickname))
                + Flow.texts(join.findViewById(R.id.applicant_account)));
        // The applicant name is prefilled from the user's true_name.
        assertEquals("李四", text(join, R.id.ed_applicant_name));
        Flow.type(join, R.id.ed_applicant_name, "");
        Flow.click(join, R.id.btn_add_enterprise);
        assertEquals("请输入申请人姓名", Flow.toast());
        Flow.type(join, R.id.ed_applicant_name, "李四");
        Flow.type(join, R.id.et_note, "新同事");
        Flow.click(join, R.id.btn_add_enterprise);
        assertEquals("您的申请已提交,请等待企业管理员审批", dialogText());
        dialogOk(null);
        // Leaving the join screen also finishes the code screen, with RESULT_OK.
        Flow.back(enter, join);
        assertTrue(enter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(enter).getResultCode());
        Store.Row apply = store.find("applies", "company_code", company);
        assertEquals("李四", apply.str("true_name"));
        assertEquals("新同事", apply.str("note"));
        // The stored application has status 1, and it stays pending, which blocks the next
        // attempt.
        assertEquals(1, apply.get("status"));

        // A second application while the first is pending.
        join = Flow.start(JoinEnterpriseAC.class, new Intent().putExtra("coding", company).putExtra("type", 1)
                .putExtra("companyName", "星河科技"));
        Flow.click(join, R.id.btn_add_enterprise);
        assertEquals("您已提交申请，请等待审批", Flow.toast());
    }

    @Test
    public void myCompanyShowsItsInformationAndQrCodeAndIsLeft() throws Exception {
        Store.Row admin = store.newUser("13700000002");
        String company = company(admin, "星河科技");
        Store.Row me = store.newUser(PHONE);
        // The signed-in user is a plain member with role_code 2; the company helper gives the
        // admin 1. The key has the same company:user shape the helper uses.
        store.table("members").put(company + ":" + me.str("user_id"), new Store.Row().with("company_code", company)
                .with("user_id", me.str("user_id")).with("role_code", 2).with("true_name", "李四"));
        Flow.signIn(PHONE);
        EnterpriseListAC list = Flow.start(EnterpriseListAC.class, new Intent());
        Flow.row(list.findViewById(R.id.recyclerView), 0).performClick();
        MyEnterpriseInformationAC info = Flow.follow(list);
        assertEquals("星河科技", text(info, R.id.enterprise_name));
        assertEquals(company, text(info, R.id.enterprise_coding));
        assertEquals("软件和信息技术服务业", text(info, R.id.enterprise_type));

        Flow.click(info, R.id.qr_code_logo);
        EnterpriseiIormationAC qr = Flow.follow(info);
        assertEquals("企业二维码", text(qr, R.id.ior_title));
        // The QR image encodes exactly the company code.
        assertEquals(company, decode(qr));

        Flow.click(info, R.id.exit_enterpris);
        assertEquals("确认退出企业?", dialogText());
        dialogOk(null);
        assertTrue(info.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        // Leaving the company removes this user's membership row.
        assertFalse(store.table("members").containsKey(company + ":" + me.str("user_id")));

        // A place's code; an unknown one.
        store.table("families").put("FM0000000000000001", new Store.Row().with("family_code", "FM0000000000000001"));
        qr = Flow.start(EnterpriseiIormationAC.class, new Intent().putExtra("code", "FM0000000000000001"));
        assertEquals("场所二维码", text(qr, R.id.ior_title));
        assertEquals("FM0000000000000001", decode(qr));
        // A code with no family row gives a toast instead of a QR code.
        Flow.start(EnterpriseiIormationAC.class, new Intent().putExtra("code", "FM0000000000000000"));
        assertEquals("场所不存在", Flow.toast());
    }

    // ---- helpers

    /** A company the user administers, as creating one leaves it; its code. */
    private String company(Store.Row admin, String name) {
        // Example: "CP" plus 16 upper-cased characters of a new id makes 18 characters. newId must
        // return at least 16, or substring throws.
        String code = "CP" + store.newId().substring(0, 16).toUpperCase();
        store.table("companies").put(code, new Store.Row().with("company_code", code).with("company_name", name)
                .with("mobile_phone", admin.str("mobile_phone")).with("admin_id", admin.str("user_id")).with("remark", "")
                .with("logo", "").with("employees_total_num", "20-99人").with("enterprise_type_name", "软件和信息技术服务业"));
        // The admin's membership is keyed company:user with role_code 1.
        store.table("members").put(code + ":" + admin.str("user_id"), new Store.Row().with("company_code", code)
                .with("user_id", admin.str("user_id")).with("role_code", 1));
        return code;
    }

    /**
     * Writes a room under its id, as both the string key and the int id field. It then points each
     * given device at it.
     */
    private void room(int id, String name, String place, String... devices) {
        store.table("rooms").put(String.valueOf(id), new Store.Row().with("id", id).with("location_name", name)
                .with("company_code", place));
        for (String device : devices) {
            // Each device must already be in the devices table under that exact key, since get is
            // called on the lookup result.
            store.table("devices").get(device).with("user_location_id", id);
        }
    }

    /** What the screen's QR code holds. */
    private static String decode(EnterpriseiIormationAC qr) throws Exception {
        // The cast needs the qr_code view to hold a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_code)).getDrawable()).getBitmap();
        // One ARGB int per pixel, row after row.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The stride equals the width, so the rows are packed with no gap.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns luminance into black and white, and MultiFormatReader tries its
        // formats. decode throws if no code is found, which is why the helper declares Exception.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }
}
