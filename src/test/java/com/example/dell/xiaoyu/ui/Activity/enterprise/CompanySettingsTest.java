/*
 * Robolectric tests for a company's settings screen, reached from the company detail screen, and
 * for the enterprise account's settings screen. setUp resets the backend and creates one company,
 * whose code is shared by the helpers company(), detail() and settings(). Each edit opens a child
 * editor with Flow.follow, and handBack returns its result to the settings screen. The test then
 * checks the refreshed text and the stored row in "companies", the account row or "members". The
 * account-level tests toggle notification, recommendation and update settings through dialogs and
 * Flow.settle, and clear a seeded cache file.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import com.example.dell.xiaoyu.Flow;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.Activity.personal.ClipImageActivity;
import com.example.dell.xiaoyu.ui.Activity.personal.EnterpriseiIormationAC;
import com.example.dell.xiaoyu.ui.Activity.scence.ScenceEnterpriseNumAC;
import com.example.dell.xiaoyu.ui.Activity.scence.ScenceEnterpriseTypeAC;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;
import com.example.dell.xiaoyu.ui.view.TimePickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import backend.Store;

import static com.example.dell.xiaoyu.Flow.account;
import static com.example.dell.xiaoyu.Flow.all;
import static com.example.dell.xiaoyu.Flow.dialog;
import static com.example.dell.xiaoyu.Flow.handBack;
import static com.example.dell.xiaoyu.Flow.picture;
import static com.example.dell.xiaoyu.Flow.row;
import static com.example.dell.xiaoyu.Flow.tap;
import static com.example.dell.xiaoyu.Flow.text;
import static com.example.dell.xiaoyu.ui.Activity.enterprise.CompanyTest.ADMIN;
import static com.example.dell.xiaoyu.ui.Activity.enterprise.CompanyTest.MEMBER;
import static com.example.dell.xiaoyu.ui.Activity.enterprise.CompanyTest.enterpriseHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A company's settings and its admin transfer; the enterprise account's settings. */
@RunWith(RobolectricTestRunner.class)
public class CompanySettingsTest {
    /**
     * The company key in the "companies" table. It also prefixes member rows, as "<code>:<user
     * id>".
     */
    private String code;

    @Before
    public void setUp() {
        Flow.backend().reset();
        code = CompanyTest.company(account(ADMIN), "宇奇科技");
    }

    @Test
    public void settingsShowTheCompanyCopyItsCodeAndRenameTheAdmin() {
        EnterpriseManagementSetAC settings = settings();
        assertEquals("宇奇科技", text(settings, R.id.tv_enterprise_name));
        assertEquals(code, text(settings, R.id.tv_enterprise_code));
        assertEquals("软件和信息技术服务业", text(settings, R.id.tv_enterprise_type));
        assertEquals("20-99人", text(settings, R.id.tv_enterprise_num));
        // The contact phone shown is the admin's phone.
        assertEquals(ADMIN, text(settings, R.id.tv_enterprise_phone));

        Flow.click(settings, R.id.tv_enterprise_copy);
        assertEquals("已复制", Flow.toast());
        // The copy action puts the bare company code on the clipboard.
        assertEquals(code, ((ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        Flow.click(settings, R.id.re_enterprise_qrcode);
        // Only the started intent is checked: the QR screen receives the code as an extra.
        Intent qr = shadowOf(settings).getNextStartedActivity();
        assertEquals(EnterpriseiIormationAC.class.getName(), qr.getComponent().getClassName());
        assertEquals(code, qr.getStringExtra("code"));

        Flow.click(settings, R.id.re_enterprise_username);
        EditText name = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.finger_edit);
        assertEquals("张三", name.getText().toString());
        // A name of only whitespace is rejected as empty.
        name.setText(" ");
        dialog(R.id.finger_ok_tv);
        assertEquals("企业管理员名称不能为空", Flow.toast());
        // Thirteen characters, one over the 12-character limit.
        name.setText("一二三四五六七八九十一二三");
        dialog(R.id.finger_ok_tv);
        assertEquals("企业管理员名称不能超过12个字符", Flow.toast());
        name.setText("王五");
        dialog(R.id.finger_ok_tv);
        assertEquals("王五", text(settings, R.id.tv_enterprise_username));
        // The rename is saved straight from the dialog, without leaving the screen.
        assertEquals("王五", company().str("company_admin_name"));
    }

    @Test
    public void nameAndIntroductionShowOnReturn() {
        EnterpriseDetailAC detail = detail();
        EnterpriseManagementSetAC settings = settings(detail);
        Flow.click(settings, R.id.re_enterprise_name);
        EnterpriseNameAC name = Flow.follow(settings);
        // An empty name breaks the 1-64 character rule.
        Flow.type(name, R.id.ed_enterprise_name, "");
        Flow.click(name, R.id.btn_enterprise_name_save);
        assertEquals("企业场所名称长度为1-64个字", Flow.toast());
        Flow.type(name, R.id.ed_enterprise_name, "宇奇智能科技");
        Flow.click(name, R.id.btn_enterprise_name_save);
        // Returns the editor's result to the settings screen, which then shows the new name.
        handBack(settings, name);
        assertEquals("宇奇智能科技", text(settings, R.id.tv_enterprise_name));
        assertEquals("宇奇智能科技", company().str("company_name"));

        Flow.click(settings, R.id.re_enterprise_introduction);
        EnterpriseIntroductionAC intro = Flow.follow(settings);
        Flow.type(intro, R.id.et_Introduction, "门锁公司");
        Flow.click(intro, R.id.btn_right);
        // "门锁公司" has four characters, under the minimum of 10; the accepted text has 14.
        assertEquals("企业简介不能少于10个字", Flow.toast());
        Flow.type(intro, R.id.et_Introduction, "专注智能门锁与门禁的科技公司");
        Flow.click(intro, R.id.btn_right);
        handBack(settings, intro);
        // The introduction view is shown once the company has a remark.
        assertEquals(View.VISIBLE, settings.enterpriseIntroduction.getVisibility());
        assertEquals("专注智能门锁与门禁的科技公司", text(settings, R.id.enterprise_introduction));
        assertEquals("专注智能门锁与门禁的科技公司", company().str("remark"));

        // The detail screen shows the new name only after the settings screen's result comes back.
        Flow.click(settings, R.id.enterprise_manager_back);
        handBack(detail, settings);
        assertEquals("宇奇智能科技", text(detail, R.id.tv_enterprise_name));
    }

    @Test
    public void sizeAndTypeShowOnReturn() {
        EnterpriseManagementSetAC settings = settings();
        Flow.click(settings, R.id.re_enterprise_num);
        ScenceEnterpriseNumAC size = Flow.follow(settings);
        // Option 2 is saved as "100-499人", replacing the initial "20-99人".
        size.click(2);
        Flow.click(size, R.id.enterprise_num_save);
        handBack(settings, size);
        assertEquals("100-499人", text(settings, R.id.tv_enterprise_num));
        assertEquals("100-499人", company().str("employees_total_num"));

        Flow.click(settings, R.id.re_enterprise_type);
        ScenceEnterpriseTypeAC type = Flow.follow(settings);
        // The type is chosen by code and name; the store keeps the code and the screen shows the
        // name.
        type.clickDetail("C14", "食品制造业");
        Flow.click(type, R.id.btn_type_right);
        handBack(settings, type);
        assertEquals("食品制造业", text(settings, R.id.tv_enterprise_type));
        assertEquals("C14", company().str("enterprise_type_code"));
    }

    @Test
    public void logoIsCroppedAndUploaded() throws Exception {
        // Granted before the tap so the photo choice goes on to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        EnterpriseManagementSetAC settings = settings();
        Flow.click(settings, R.id.re_avator);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_photo).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        // The picker's result carries a picture URI. The settings screen then opens the crop
        // screen, and confirming the crop uploads the logo.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(settings)));
        ClipImageActivity clip = Flow.follow(settings);
        Flow.click(clip, R.id.bt_ok);
        String logo = company().str("logo");
        // The stored logo is a URL under the backend's /files/ path.
        assertTrue(logo.startsWith(Flow.backend().base() + "/files/"));

        handBack(settings, clip);
        assertNotNull(((ImageView) settings.findViewById(R.id.iv_enterprise_avator)).getDrawable());
        Flow.click(settings, R.id.enterprise_manager_back);
        // Leaving the settings screen after a logo change reports RESULT_OK to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }

    @Test
    public void adminRoleGoesToAnotherPhoneBySmsCode() {
        // Registers MEMBER's account so the transfer can reach it. The first target, 13900000009,
        // has no account and is refused.
        account(MEMBER);
        EnterpriseManagementSetAC settings = settings();
        Flow.click(settings, R.id.tv_enterprise_phone_modify);
        EnterpriseContactAC contact = Flow.follow(settings);
        assertEquals(ADMIN, text(contact, R.id.tv_enterprise_email));
        Flow.click(contact, R.id.btn_code);
        Flow.type(contact, R.id.ed_mobile_code, "0");
        Flow.click(contact, R.id.btn_admin_register);
        assertEquals("验证码错误", Flow.toast());
        // Code type 3 verifies the current admin's phone; the new phone below uses type 6.
        Flow.type(contact, R.id.ed_mobile_code, sms(ADMIN, 3));
        Flow.click(contact, R.id.btn_admin_register);

        EnterprisePhoneAC phone = Flow.follow(contact);
        Flow.type(phone, R.id.tv_enterprise_name, "13900000009");
        Flow.click(phone, R.id.btn_code);
        Flow.type(phone, R.id.tv_enterprise_phone, sms("13900000009", 6));
        Flow.click(phone, R.id.btn_admin_register);
        assertEquals("此手机号未注册", Flow.toast());
        // Advances the clock 60 000 ms before btn_code is pressed again on the same screen.
        Flow.pass(60000);
        Flow.type(phone, R.id.tv_enterprise_name, MEMBER);
        Flow.click(phone, R.id.btn_code);
        Flow.type(phone, R.id.tv_enterprise_phone, sms(MEMBER, 6));
        Flow.click(phone, R.id.btn_admin_register);
        assertTrue(phone.isFinishing());
        assertEquals(HomeFragmentAC.class.getName(), shadowOf(phone).getNextStartedActivity().getComponent().getClassName());
        // After the transfer, the former admin's member row has role_code 2 and the company's
        // admin_id is MEMBER.
        assertEquals(2, Flow.backend().store.table("members").get(code + ":" + account(ADMIN).str("user_id")).get("role_code"));
        assertEquals(account(MEMBER).str("user_id"), company().str("admin_id"));

        // Opening the company from MEMBER's own list shows MEMBER's phone as the contact.
        EnterpriseFragmentAC home = enterpriseHome(MEMBER);
        Flow.click(home, R.id.re_enterprise_list);
        EnterpriseListAC list = Flow.follow(home);
        row(list.recyclerView, 0).performClick();
        EnterpriseManagementSetAC mine = Flow.follow(list);
        assertEquals(MEMBER, text(mine, R.id.tv_enterprise_phone));
    }

    @Test
    public void notificationSwitchesAndTheirWindow() {
        EnterpriseSetAC set = enterpriseSettings(enterpriseHome(ADMIN));
        Switch account = set.sw_1account_msg;
        tap(account);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Flow.settle();
        assertEquals("设置成功", Flow.toast());
        assertFalse(account.isChecked());
        assertEquals("关闭", text(set, R.id.tv_1account_msg));
        assertEquals(false, account(ADMIN).get("account_msg_status"));

        tap(account);
        AlertDialog window = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Switching on again asks for a time window. Both pickers are set before the positive
        // button saves the window and turns the notifications on.
        pickers(window.getWindow().getDecorView(), "08:30", "22:00");
        window.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.settle();
        assertTrue(account.isChecked());
        assertEquals("08:30-22:00", text(set, R.id.tv_1account_msg));
        assertEquals("08:30", account(ADMIN).str("acc_msg_rec_start_at"));
        assertEquals(true, account(ADMIN).get("account_msg_status"));

        tap(set.sw_lock_msg);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.settle();
        assertTrue(set.sw_lock_msg.isChecked());
        // Turning the lock switch on leaves no lock_operate_msg_status key in the account row.
        assertFalse(account(ADMIN).containsKey("lock_operate_msg_status"));
    }

    @Test
    public void recommendationUpdateCheckAndCache() throws Exception {
        EnterpriseFragmentAC home = enterpriseHome(ADMIN);
        EnterpriseSetAC set = enterpriseSettings(home);
        // Reads the current state so the check holds either way: on before the tap stores 0, off
        // stores 1.
        boolean on = set.sw_recommend.isChecked();
        tap(set.sw_recommend);
        assertEquals("设置成功", Flow.toast());
        assertEquals(on ? 0 : 1, account(ADMIN).get("enable_recommen"));
        Flow.click(set, R.id.re_update);
        // The versions table is still empty, so there is no newer version.
        assertEquals("当前已是最新版本", Flow.toast());

        // A 4096-byte file makes the cache size non-zero. The settings screen is reopened so it
        // reads both that file and the new version row.
        File cached = new File(set.getCacheDir(), "page.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        Flow.backend().store.table("versions").put("1", new Store.Row().with("type", "1").with("version_name", "9.9.9")
                .with("tips", "修复问题").with("version_path", Flow.backend().keepFile(new byte[2048])).with("force_update", 0));
        set = enterpriseSettings(home);
        assertFalse("0K".equals(text(set, R.id.tv_num)));
        Flow.click(set, R.id.re_cache);
        dialog(R.id.finger_ok_tv);
        // Clearing the cache deletes the file and resets the size label to 0K.
        assertFalse(cached.exists());
        assertEquals("0K", text(set, R.id.tv_num));

        assertEquals(View.VISIBLE, set.tvUpdateDot.getVisibility());
        Flow.click(set, R.id.re_update);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.update_ok_tv).performClick();
        // The download runs in the background. The loop polls up to 100 times at 50 ms, about 5 s,
        // settling the looper each time until the failure toast appears.
        for (int i = 0; i < 100 && !"安装包校验失败".equals(Flow.toast()); i++) {
            Thread.sleep(50);
            Flow.settle();
        }
        assertEquals("安装包校验失败", Flow.toast());
    }

    private Store.Row company() {
        return Flow.backend().store.table("companies").get(code);
    }

    /** The admin's company screen, opened from the company code as home does. */
    private EnterpriseDetailAC detail() {
        // The detail screen acts for the signed-in user, so the admin signs in first.
        Flow.signIn(ADMIN);
        return Flow.start(EnterpriseDetailAC.class, new Intent().putExtra("placeId", code));
    }

    private EnterpriseManagementSetAC settings() {
        return settings(detail());
    }

    private static EnterpriseManagementSetAC settings(EnterpriseDetailAC detail) {
        Flow.click(detail, R.id.rl_enterprise);
        return Flow.follow(detail);
    }

    private static EnterpriseSetAC enterpriseSettings(EnterpriseFragmentAC home) {
        Flow.click(home, R.id.re_enterprise_set);
        return Flow.follow(home);
    }

    private static String sms(String phone, int type) {
        // Reads the code the backend issued to this phone for the given type.
        return Flow.backend().smsCode(phone, type);
    }

    /** Sets the start and end pickers found in the view. */
    private static void pickers(View view, String... times) {
        // Each TimePickerView, in the order all() yields them, takes the next "HH:MM" string:
        // "08:30" gives hour 8 and minute 30.
        int found = 0;
        for (View v : all(view)) {
            if (v instanceof TimePickerView) {
                // Only the hour and minute of the current date are replaced.
                Calendar time = Calendar.getInstance();
                time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(times[found].substring(0, 2)));
                time.set(Calendar.MINUTE, Integer.parseInt(times[found].substring(3)));
                ((TimePickerView) v).setTime(time);
                found++;
            }
        }
        // Exactly two pickers must be set; a third would index past the two times passed and
        // throw.
        assertEquals(2, found);
    }
}
