/*
 * Robolectric tests that drive the company lock-authorisation screens against an in-process
 * backend, which is reset before every test. Each test builds a company with CompanyTest.company
 * and MembersTest.join and adds a lock through roomLock. It then starts a screen and walks through
 * its child screens with Flow.click, Flow.follow and Flow.back, asserting toasts, texts and the
 * rows left in the backend store. Grant rows are sometimes written straight into the "grants"
 * table so the screens load them as existing authorisations. The static fields
 * BaseActivity.lock_id and LockInformationAC.allowConnection are set before starting the screens
 * whose behaviour the tests expect them to steer.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.dell.xiaoyu.Flow;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.personal.LockInformationAC;
import com.example.dell.xiaoyu.ui.Activity.personal.PermissionsUserAC;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;
import backend.Store;

import static com.example.dell.xiaoyu.Flow.account;
import static com.example.dell.xiaoyu.Flow.dialog;
import static com.example.dell.xiaoyu.Flow.dialogText;
import static com.example.dell.xiaoyu.Flow.row;
import static com.example.dell.xiaoyu.Flow.text;
import static com.example.dell.xiaoyu.ui.Activity.enterprise.CompanyTest.ADMIN;
import static com.example.dell.xiaoyu.ui.Activity.enterprise.CompanyTest.APPLICANT;
import static com.example.dell.xiaoyu.ui.Activity.enterprise.CompanyTest.MEMBER;
import static com.example.dell.xiaoyu.ui.Activity.enterprise.CompanyTest.company;
import static com.example.dell.xiaoyu.ui.Activity.enterprise.MembersTest.adminDetail;
import static com.example.dell.xiaoyu.ui.Activity.enterprise.MembersTest.join;
import static com.example.dell.xiaoyu.ui.Activity.enterprise.MembersTest.label;
import static com.example.dell.xiaoyu.ui.Activity.enterprise.MembersTest.root;
import static com.example.dell.xiaoyu.ui.Activity.enterprise.MembersTest.treeRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lock authorisations of a company's members: batch authorisation, the member picker, multi-person unlock. */
@RunWith(RobolectricTestRunner.class)
public class BatchTest {
    /**
     * Passed only to Flow.addLock in roomLock; each test adds at most one lock, so one fixed
     * address is enough.
     */
    private static final String MAC = "C8:FD:19:4A:5B:6C";
    /**
     * Taken again after each reset so assertions read the tables the current test fills.
     */
    private Store store;

    @Before
    public void setUp() {
        // Clears companies, accounts and grants left by an earlier test, so codes, row positions
        // and counts start from a known state.
        Flow.backend().reset();
        store = Flow.backend().store;
    }

    @Test
    public void batchAuthorisation() {
        String code = company(account(ADMIN), "宇奇科技");
        join(code, MEMBER, "王五", root(code));
        join(code, APPLICANT, "李四", root(code));
        // roomLock also names the device 前门, which the batch detail screen shows later.
        String lock = roomLock(code);
        adminDetail(code);
        // No batch exists yet, so the list opens with its empty placeholder showing.
        BatchAuthorizationListAC logs = Flow.start(BatchAuthorizationListAC.class, new Intent().putExtra("companyCode", code));
        assertEquals(View.VISIBLE, logs.authNullFa.getVisibility());
        Flow.click(logs, R.id.iv_add);
        BatchAuthorizationAC batch = Flow.follow(logs);
        // Pressing OK checks the fields in order: members, then devices, then the time limit. The
        // test fills them one at a time so each missing field yields its own toast.
        Flow.click(batch, R.id.bun_ok);
        assertEquals("请选择成员", Flow.toast());

        Flow.click(batch, R.id.rl_user);
        SelectMustUserAC picker = Flow.follow(batch);
        assertEquals("选择成员", text(picker, R.id.user_must_title));
        // The first tree row is the root department, which both members joined.
        treeRow(picker.listView, 0).performClick();
        DepartmentUserSelectAC people = Flow.follow(picker);
        // Clicking row 0 leaves the counter without a number, while rows 1 and 2 bring it to 2.
        row(people.recyclerView, 0).performClick();
        assertEquals("已选择：", text(people, R.id.user_department_select_num));
        row(people.recyclerView, 1).performClick();
        row(people.recyclerView, 2).performClick();
        assertEquals("已选择：2个成员", text(people, R.id.user_department_select_num));
        Flow.click(people, R.id.btn_user_department_select_ok);
        // The member list's result goes back to the picker, which finishes at once and passes the
        // choice on to the batch screen.
        Flow.back(picker, people);
        assertTrue(picker.isFinishing());
        Flow.back(batch, picker);
        assertEquals("成员(2)", text(batch, R.id.tv_user));
        // Names are joined with commas in the order the rows were picked.
        assertEquals("王五,李四", text(batch, R.id.tv_user_num));
        Flow.click(batch, R.id.bun_ok);
        assertEquals("请选择设备", Flow.toast());

        Flow.click(batch, R.id.ly_lock_num);
        UserNoLockAC locks = Flow.follow(batch);
        row(locks.recyclerView, 0).performClick();
        assertEquals("已选1", text(locks, R.id.user_num));
        Flow.click(locks, R.id.tv_ok);
        Flow.back(batch, locks);
        assertEquals("设备(1)", text(batch, R.id.tv_lock_num));
        Flow.click(batch, R.id.bun_ok);
        assertEquals("请选择时效限制", Flow.toast());

        Flow.click(batch, R.id.ly_key_time);
        PermissionsUserAC kinds = Flow.follow(batch);
        Flow.click(kinds, R.id.re_unlimited);
        // The time-limit choice appears on the batch screen when that screen restarts, so the test
        // triggers onRestart instead of Flow.back.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(batch);
        assertEquals("无限制", text(batch, R.id.tv_permissions));
        Flow.click(batch, R.id.bun_ok);
        assertEquals("授权成功", Flow.toast());
        // Grant keys take the form "<device code>:<user id>", one row per device and member pair.
        Store.Row grant = store.table("grants").get(lock + ":" + account(MEMBER).str("user_id"));
        assertEquals(1, grant.get("user_type"));
        assertEquals(0, grant.get("with_grants"));
        assertTrue(store.table("grants").containsKey(lock + ":" + account(APPLICANT).str("user_id")));

        // Each log row shows the issuing admin's name, the member count (2) and the time limit.
        Flow.back(logs, batch);
        RecyclerView list = logs.findViewById(R.id.batch_recyclerView);
        assertEquals("张三", label(row(list, 0), R.id.batch_name));
        assertEquals("2", label(row(list, 0), R.id.batch_num));
        assertEquals("无限制", label(row(list, 0), R.id.batch_limit));
        row(list, 0).performClick();
        BatchAuthorizationDetailAC detail = Flow.follow(logs);
        assertEquals("王五,李四", text(detail, R.id.batch_detail_member));
        assertEquals("前门", text(detail, R.id.batch_detail_device));
        Flow.click(detail, R.id.tv_delete_batch);
        assertEquals("确认删除？", dialogText());
        // Confirming the deletion empties the log list again, so the placeholder returns.
        dialog(R.id.finger_ok_tv);
        assertEquals("删除成功", Flow.toast());
        Flow.back(logs, detail);
        assertEquals(View.VISIBLE, logs.authNullFa.getVisibility());
    }

    @Test
    public void memberPickerLimits() {
        String code = company(account(ADMIN), "宇奇科技");
        // Six members with phones ending 1 to 6, all in the root department.
        for (int i = 1; i <= 6; i++) {
            join(code, "1390000000" + i, "成员" + i, root(code));
        }
        adminDetail(code);
        // Opened directly with the batch flag; the five-person cap checked below still applies
        // even though max is -1.
        DepartmentUserSelectAC people = Flow.start(DepartmentUserSelectAC.class, new Intent().putExtra("code", code)
                .putExtra("DepartmentId", String.valueOf(root(code).get("department_id"))).putExtra("title", "宇奇科技,")
                .putExtra("max", -1).putExtra("isUserDataEmpty", true).putExtra("FromBatch", true));
        assertEquals("选择成员", text(people, R.id.user_department_title));
        for (int i = 1; i <= 6; i++) {
            // The sixth click is refused with the cap toast, so the counter stops at 5.
            row(people.recyclerView, i).performClick();
        }
        assertEquals("单次授权最多5人", Flow.toast());
        assertEquals("已选择：5个成员", text(people, R.id.user_department_select_num));

        // Started with an empty intent, so it lists every company member: the admin plus six
        // joined members, 7 in all.
        SelectUserAC all = Flow.start(SelectUserAC.class, new Intent());
        all.userAll.setChecked(true);
        assertEquals("已选7", text(all, R.id.user_num));
        Flow.click(all, R.id.tv_ok);
        // The result intent carries the selected count under "num".
        assertEquals(7, shadowOf(all).getResultIntent().getIntExtra("num", 0));
    }

    @Test
    public void multiPersonUnlockRunsUpToTheLock() {
        String code = company(account(ADMIN), "宇奇科技");
        String lock = roomLock(code);
        String[] names = {"王五", "李四", "赵六", "钱七"};
        for (int i = 0; i < names.length; i++) {
            String phone = "1390000000" + i;
            join(code, phone, names[i], root(code));
            // For i < 2, unlock_required is 1, so 王五 and 李四 start as required unlockers and the
            // picker opens with 2 selected.
            store.table("grants").put(lock + ":" + account(phone).str("user_id"), new Store.Row().with("device_code", lock)
                    .with("user_id", account(phone).str("user_id")).with("with_grants", 0).with("user_type", 1).with("unlock_required", i < 2 ? 1 : 0));
        }
        adminDetail(code);
        // The picker loads the grants of the device held in this static field.
        BaseActivity.lock_id = lock;
        SelectMustUserAC picker = Flow.start(SelectMustUserAC.class, new Intent().putExtra("code", code).putExtra("status", 0)
                .putExtra("max", 5).putExtra("has_member", true));
        assertEquals("多人开锁", text(picker, R.id.user_must_title));
        assertEquals("已选择：2个成员", text(picker, R.id.user_must_tag));

        Flow.click(picker, R.id.user_must_tag);
        DepartmentUserSelectDetailAC chosen = Flow.follow(picker);
        assertEquals("已选2人", text(chosen, R.id.user_department_select_detail_title));
        // Each removal needs a dialog confirmation; one removal drops the count from 2 to 1.
        row(chosen.recyclerView, 0).findViewById(R.id.img_user_select_detail_remove).performClick();
        assertEquals("确定移除当前人员吗？", dialogText());
        dialog(R.id.finger_ok_tv);
        assertEquals("已选1人", text(chosen, R.id.user_department_select_detail_title));
        Flow.click(chosen, R.id.user_department_select_detail_back);
        Flow.back(picker, chosen);
        assertEquals("已选择：1个成员", text(picker, R.id.user_must_tag));
        Flow.click(picker, R.id.btn_must_ok);
        // With one person left the save is refused, because the unlock count must be 2 to 3.
        assertEquals("开锁人数为2-3人", Flow.toast());

        treeRow(picker.listView, 0).performClick();
        DepartmentUserSelectAC people = Flow.follow(picker);
        assertEquals("多人开锁", text(people, R.id.user_department_title));
        // One person is still selected, so clicking rows 1, 3 and 4 would make four. The click
        // past the cap of 3 is refused with the limit toast, and the counter stays at 3.
        for (int i = 1; i <= 4; i++) {
            if (i != 2) {
                row(people.recyclerView, i).performClick();
            }
        }
        assertEquals("已达开锁人数上限", Flow.toast());
        assertEquals("已选择：3个成员", text(people, R.id.user_department_select_num));
        Flow.click(people, R.id.btn_user_department_select_ok);
        Flow.back(picker, people);
        // Returning to the picker starts the save behind a loading dialog. Flow.pass(300) lets the
        // save finish and the dialog close.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("多人开锁设置中，请稍候", ((TextView) loading.findViewById(R.id.dialog_loading_text)).getText().toString());
        Flow.pass(300);
        assertFalse(loading.isShowing());
        // The phone ending 2 belongs to 赵六, whose grant keeps unlock_required 0.
        assertEquals(0, store.table("grants").get(lock + ":" + account("13900000002").str("user_id")).get("unlock_required"));
    }

    @Test
    public void multiPersonUnlockServerForm() {
        String code = company(account(ADMIN), "宇奇科技");
        String lock = roomLock(code);
        join(code, MEMBER, "王五", root(code));
        join(code, APPLICANT, "李四", root(code));
        // MEMBER is required (unlock_required 1). APPLICANT is marked with replace, so the screen
        // lists it as the alternate.
        store.table("grants").put(lock + ":" + account(MEMBER).str("user_id"), new Store.Row().with("device_code", lock)
                .with("user_id", account(MEMBER).str("user_id")).with("unlock_required", 1));
        store.table("grants").put(lock + ":" + account(APPLICANT).str("user_id"), new Store.Row().with("device_code", lock)
                .with("user_id", account(APPLICANT).str("user_id")).with("unlock_required", 0).with("replace", true));
        adminDetail(code);
        BaseActivity.lock_id = lock;
        // With allowConnection 0, the save button shows the standalone-mode dialog instead of
        // saving. With allowConnection 1 it goes on to check the unlock count.
        LockInformationAC.allowConnection = 0;
        ManyPeopleLockAC many = Flow.start(ManyPeopleLockAC.class, new Intent().putExtra("status", 1).putExtra("code", code)
                .putExtra("has_member", true));
        assertEquals("王五", text(many, R.id.tv_must_name));
        assertEquals("李四", text(many, R.id.tv_alternative_name));
        Flow.click(many, R.id.btn_admin_register);
        assertEquals("当前设备处于单机模式,如需关闭请长按设备指纹器5S,听到“滴”声后移开手指", dialogText());
        dialog(R.id.finger_ok_tv);
        LockInformationAC.allowConnection = 1;
        Flow.click(many, R.id.btn_admin_register);
        assertEquals("请选择开锁人数", Flow.toast());

        Flow.click(many, R.id.re_lock_num);
        // Setting the wheel to 1 shows "3" in the count field.
        pick(1);
        assertEquals("3", text(many, R.id.et_num));
        Flow.click(many, R.id.btn_admin_register);
        assertEquals("设置成功", Flow.toast());
        assertTrue(many.isFinishing());
        // The save sets the static LockInformationAC.open to 2 and stores open_mode 3 on the
        // device row.
        assertEquals(2, LockInformationAC.open);
        assertEquals(3, store.table("devices").get(lock).get("open_mode"));
    }

    /** Sets the latest picker's wheel and confirms. */
    private static void pick(int value) {
        // Breadth-first walk over the latest dialog's view tree. Children are appended to the list
        // being indexed, so the loop reaches every descendant, and it sets every visible
        // NumberPicker to the value.
        List<View> views = new ArrayList<>(Collections.singletonList(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            for (int j = 0; view instanceof ViewGroup && j < ((ViewGroup) view).getChildCount(); j++) {
                views.add(((ViewGroup) view).getChildAt(j));
            }
            if (view instanceof NumberPicker && ((NumberPicker) view).getVisibility() == View.VISIBLE) {
                ((NumberPicker) view).setValue(value);
            }
        }
        // Runs after the walk, so any view labelled 确定 is clicked only once every wheel has been
        // set.
        for (View view : views) {
            if (view instanceof TextView && ((TextView) view).getText().toString().equals("确定")) {
                view.performClick();
            }
        }
        // Runs the work the confirm click posted before the caller asserts.
        Flow.settle();
    }

    /** A lock of the company's admin, named 前门, in the company's room 大厅; its code. */
    private String roomLock(String code) {
        String lock = Flow.addLock(ADMIN, MAC, "Y03B", code);
        // The room is stored under key "1" with id 1, so a second call in the same test would
        // overwrite it.
        store.table("rooms").put("1", new Store.Row().with("id", 1).with("location_name", "大厅").with("company_code", code));
        // Ties the device to room 1 and gives it the name the batch detail screen shows.
        store.table("devices").get(lock).with("user_location_id", 1).with("device_name", "前门");
        return lock;
    }
}
