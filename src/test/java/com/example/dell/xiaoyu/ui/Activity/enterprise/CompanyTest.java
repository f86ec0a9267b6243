/*
 * Robolectric tests for the enterprise screens: the enterprise home, the list of my companies, the
 * admin's and a member's company views, dissolving and leaving a company, invitations and join
 * applications. Each test resets the backend, seeds rows into its store tables with the static
 * helpers, signs in, starts or follows activities, clicks views, and then checks both the screen
 * and the stored rows. Membership rows are keyed "company_code:user_id", with role_code 1 for the
 * admin and 2 for a member. MembersTest reuses the phone constants and the company and member
 * helpers.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dell.xiaoyu.Flow;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.Scence;
import com.example.dell.xiaoyu.ui.Activity.WelComActivity;
import com.example.dell.xiaoyu.ui.Activity.personal.MyEnterpriseInformationAC;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.Store;

import static com.example.dell.xiaoyu.Flow.account;
import static com.example.dell.xiaoyu.Flow.dialog;
import static com.example.dell.xiaoyu.Flow.dialogText;
import static com.example.dell.xiaoyu.Flow.row;
import static com.example.dell.xiaoyu.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A company: the enterprise home, my companies, the admin's and a member's views, dissolving and leaving, invitations. */
@RunWith(RobolectricTestRunner.class)
public class CompanyTest {
    /**
     * Phone numbers of the three test users; account(phone) yields each one's user row, whose
     * user_id forms the membership keys.
     */
    static final String ADMIN = "13800000001";
    static final String MEMBER = "13800000002";
    static final String APPLICANT = "13800000003";

    @Before
    public void setUp() {
        // Runs before every test so companies, members and applies seeded by one test never show
        // up in another.
        Flow.backend().reset();
    }

    @Test
    public void enterpriseHomeShowsPendingApplications() {
        String code = company(account(ADMIN), "宇奇科技");
        // Status 1 is pending, which is what turns the home's apply indicator on.
        apply(1, code, account(APPLICANT), "李四");
        EnterpriseFragmentAC home = enterpriseHome(ADMIN);
        // The flag is static on EnterpriseFragmentAC, so it is read from the class once the home
        // has loaded.
        assertTrue(EnterpriseFragmentAC.apply);
        // Compares resource ids, not bitmaps: icon() returns the id the drawable was created from.
        assertEquals(R.mipmap.apply_enterprise_yes, icon(home, R.id.img_enterprise_apply));

        Flow.click(home, R.id.re_enterprise_apply);
        ApplyAC apply = Flow.follow(home);
        assertEquals(R.mipmap.apply_enterprise_yes, icon(apply, R.id.img_apply_enterprise));
    }

    @Test
    public void myCompaniesOpenTheAdminsOrTheMembersScreen() {
        String mine = company(account(ADMIN), "宇奇科技");
        String other = company(account(APPLICANT), "星河物业");
        // ADMIN administers one company and is a plain member of the other, so the list holds both
        // roles.
        member(other, account(ADMIN));
        EnterpriseFragmentAC home = enterpriseHome(ADMIN);
        Flow.click(home, R.id.re_enterprise_list);
        EnterpriseListAC list = Flow.follow(home);
        assertEquals(2, list.recyclerView.getAdapter().getItemCount());
        View first = row(list.recyclerView, 0);
        assertEquals("宇奇科技", ((TextView) first.findViewById(R.id.Itemtitle)).getText().toString());
        // No devices were seeded, so the count is 0.
        assertEquals("0个设备", ((TextView) first.findViewById(R.id.permissions)).getText().toString());

        first.performClick();
        // A row for a company the user administers opens the management settings screen.
        EnterpriseManagementSetAC settings = Flow.follow(list);
        assertEquals("宇奇科技", text(settings, R.id.tv_enterprise_name));
        assertEquals(mine, text(settings, R.id.tv_enterprise_code));
        // The row for the company where ADMIN is only a member opens the member's information
        // screen instead.
        row(list.recyclerView, 1).performClick();
        MyEnterpriseInformationAC info = Flow.follow(list);
        assertEquals("星河物业", text(info, R.id.enterprise_name));
    }

    @Test
    public void adminDissolvesTheCompanyOnceItsDevicesAreGone() {
        Store store = Flow.backend().store;
        String code = company(account(ADMIN), "宇奇科技");
        // A device tied to the company by company_code blocks dissolving it until the device is
        // gone.
        store.table("devices").put("d1", new Store.Row().with("device_code", "d1").with("device_name", "前门")
                .with("company_code", code).with("admin_id", account(ADMIN).str("user_id")));
        Flow.signIn(ADMIN);
        EnterpriseDetailAC detail = Flow.start(EnterpriseDetailAC.class, new Intent().putExtra("placeId", code));
        assertEquals("宇奇科技", text(detail, R.id.tv_enterprise_name));
        assertEquals("企业场所编号：" + code, text(detail, R.id.tv_enterprise_code));
        assertEquals("设备1", text(detail, R.id.tv_enterprise_device_num));

        Flow.click(detail, R.id.btn_enterprise_del);
        assertEquals("企业下还有设备，请先删除设备", dialogText());
        dialog(R.id.finger_ok_tv);
        // Emptying the devices table lifts the block, so the second tap reaches the confirmation
        // instead.
        store.table("devices").clear();
        Flow.click(detail, R.id.btn_enterprise_del);
        assertEquals("是否确定删除该企业？", dialogText());
        dialog(R.id.finger_ok_tv);
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertFalse(store.table("companies").containsKey(code));
        // Dissolving also removes the admin's own membership row.
        assertNull(store.table("members").get(code + ":" + account(ADMIN).str("user_id")));
    }

    @Test
    public void memberSeesTheCompanyInvitesAndLeaves() {
        String code = company(account(ADMIN), "宇奇科技");
        // Sets the remark on the stored company row before the screen loads, so the introduction
        // asserted below comes from it.
        Flow.backend().store.table("companies").get(code).with("remark", "做智能门锁的公司，欢迎加入我们");
        member(code, account(MEMBER));
        Flow.signIn(MEMBER);
        Scence scence = new Scence();
        scence.setCompany_name("宇奇科技");
        scence.setCompany_code(code);
        // Role 2 marks the signed-in user as a member, which is the case this screen serves.
        scence.setRole_code(2);
        EnterpriseDetail4MemberAC detail = Flow.start(EnterpriseDetail4MemberAC.class, new Intent().putExtra("scence_name", scence));
        // Industry and head count are the defaults that company() stores.
        assertEquals("软件和信息技术服务业", text(detail, R.id.tv_enterprise_mem_type));
        assertEquals("20-99人", text(detail, R.id.tv_enterprise_mem_num));
        assertEquals("做智能门锁的公司，欢迎加入我们", text(detail, R.id.enterprise_introduction));

        Flow.click(detail, R.id.tv_enterprise_mem_invite);
        InviteAC invite = Flow.follow(detail);
        assertEquals(code, text(invite, R.id.tv_invite_code));
        // A member's invite screen hides the add-by-phone button; the admin's shows it.
        assertEquals(View.GONE, invite.findViewById(R.id.btn_invite_phone).getVisibility());

        Flow.click(detail, R.id.btn_enterprise_mem_del);
        assertEquals("是否确定退出该企业？", dialogText());
        dialog(R.id.finger_ok_tv);
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertNull(Flow.backend().store.table("members").get(code + ":" + account(MEMBER).str("user_id")));
    }

    @Test
    public void inviteShowsTheCodeAndItsQrCode() throws Exception {
        String code = company(account(ADMIN), "宇奇科技");
        Flow.signIn(ADMIN);
        EnterpriseDetailAC detail = Flow.start(EnterpriseDetailAC.class, new Intent().putExtra("placeId", code));
        Flow.click(detail, R.id.tv_enterprise_invite);
        InviteAC invite = Flow.follow(detail);
        assertEquals(code, text(invite, R.id.tv_invite_code));
        assertEquals(View.VISIBLE, invite.findViewById(R.id.btn_invite_phone).getVisibility());
        // Reads the QR image back into ARGB pixels and decodes it with ZXing, proving the code is
        // encoded and not just displayed.
        Bitmap qr = ((BitmapDrawable) ((ImageView) invite.findViewById(R.id.img_invite_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals(code, new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        Flow.click(invite, R.id.tv_invite_copy);
        assertEquals("已复制", Flow.toast());
        // The copy action puts the bare company code on the system clipboard.
        assertEquals(code, ((ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    @Test
    public void adminApprovesRejectsAndDeletesApplications() {
        Store store = Flow.backend().store;
        String code = company(account(ADMIN), "宇奇科技");
        apply(1, code, account(MEMBER), "王五");
        // Ids 1 and 2 fix the row order, so MEMBER's application is row 0 and APPLICANT's is row
        // 1.
        apply(2, code, account(APPLICANT), "李四");
        EnterpriseFragmentAC home = enterpriseHome(ADMIN);
        Flow.click(home, R.id.re_enterprise_list);
        EnterpriseListAC list = Flow.follow(home);
        // Opens the company from the list before going back to home's apply entry.
        row(list.recyclerView, 0).performClick();
        Flow.click(home, R.id.re_enterprise_apply);
        ApplyAC apply = Flow.follow(home);
        Flow.click(apply, R.id.re_apply_enterprise);
        EquipmentApplyAC applies = Flow.follow(apply);
        assertEquals(View.VISIBLE, applies.img_point.getVisibility());
        assertEquals(2, applies.apply_list.getAdapter().getItemCount());

        // Approving takes two confirmations: the app's own dialog, then the AlertDialog's positive
        // button.
        row(applies.apply_list, 0).findViewById(R.id.LinearLayout).performClick();
        assertEquals("王五申请加入企业", dialogText());
        dialog(R.id.finger_ok_tv);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the approval's asynchronous work finish before the toast and the store are checked.
        Flow.settle();
        assertEquals("成功", Flow.toast());
        assertEquals(MembersListAC.class.getName(), shadowOf(applies).getNextStartedActivity().getComponent().getClassName());
        Store.Row joined = store.table("members").get(code + ":" + account(MEMBER).str("user_id"));
        assertEquals(2, joined.get("role_code"));
        // The new member lands in the root department, which is the department that store.find
        // returns for the company.
        assertEquals(store.find("departments", "company_code", code).get("department_id"), joined.get("department_id"));
        // The approved application leaves the pending list, so only one remains.
        assertEquals(1, applies.apply_list.getAdapter().getItemCount());

        row(applies.apply_list, 0).findViewById(R.id.LinearLayout).performClick();
        // Cancel on the dialog rejects rather than dismisses: the application gets status 3 and no
        // membership is created.
        dialog(R.id.finger_cancel_tv);
        assertEquals(3, store.table("applies").get("2").get("status"));
        assertNull(store.table("members").get(code + ":" + account(APPLICANT).str("user_id")));
        // Switches to the rejected applications, where the delete action removes the row from the
        // store itself.
        Flow.click(applies, R.id.re_refused);
        row(applies.apply_list, 0).findViewById(R.id.tv_delete).performClick();
        dialog(R.id.finger_ok_tv);
        assertFalse(store.table("applies").containsKey("2"));
        assertEquals(0, applies.apply_list.getAdapter().getItemCount());
    }

    /** A company the user administers, with its root department, as creating one leaves it; its code. */
    static String company(Store.Row admin, String name) {
        Store store = Flow.backend().store;
        // The code is "CP" plus the first 16 characters of a fresh id in upper case; newId must
        // return at least 16 characters or substring throws.
        String code = "CP" + store.newId().substring(0, 16).toUpperCase();
        store.table("companies").put(code, new Store.Row().with("company_code", code).with("company_name", name)
                .with("mobile_phone", admin.str("mobile_phone")).with("admin_id", admin.str("user_id"))
                .with("company_admin_name", "张三").with("remark", "").with("logo", "")
                .with("employees_total_num", "20-99人").with("enterprise_type_code", "I65")
                .with("enterprise_type_name", "软件和信息技术服务业"));
        // Makes the creator the admin, role 1, under the same key format that the tests later look
        // up.
        store.table("members").put(code + ":" + admin.str("user_id"), new Store.Row().with("company_code", code)
                .with("user_id", admin.str("user_id")).with("true_name", "张三").with("role_code", 1));
        // Root department: parent 0 and the two trailing arguments at 1; child departments in
        // MembersTest pass their parent's id and 2 or 3.
        store.newDepartment(code, name, 0, 1, 1);
        return code;
    }

    /**
     * Adds a plain member, role 2, always named 王五 and with no department_id.
     */
    static void member(String code, Store.Row user) {
        Flow.backend().store.table("members").put(code + ":" + user.str("user_id"), new Store.Row()
                .with("company_code", code).with("user_id", user.str("user_id")).with("true_name", "王五").with("role_code", 2));
    }

    /** A pending application to join the company. */
    static void apply(long id, String code, Store.Row user, String name) {
        // Keyed by the id as a string; status 1 makes the application pending, and apply_time is
        // the current time.
        Flow.backend().store.table("applies").put(String.valueOf(id), new Store.Row().with("id", id)
                .with("user_id", user.str("user_id")).with("company_code", code).with("true_name", name)
                .with("note", "申请加入").with("status", 1)
                .with("apply_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
    }

    /** Signs in, then starts the app as an enterprise account (account_type 1): the enterprise home. */
    static EnterpriseFragmentAC enterpriseHome(String phone) {
        Flow.signIn(phone);
        // commit() writes synchronously, so account_type is set before WelComActivity reads the
        // preferences.
        Flow.prefs().edit()
                .putInt("account_type", 1).commit();
        WelComActivity welcome = Flow.start(WelComActivity.class, new Intent());
        // Lets 1000 ms pass so the welcome screen has moved on before follow looks for the next
        // activity.
        Flow.pass(1000);
        return Flow.follow(welcome);
    }

    /**
     * Reads, through the Robolectric shadow, the resource id the ImageView's drawable was inflated
     * from; the tests compare it with R.mipmap ids.
     */
    static int icon(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
