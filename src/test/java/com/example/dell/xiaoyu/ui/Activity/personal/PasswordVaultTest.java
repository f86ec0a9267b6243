/*
 * Robolectric tests that drive a lock's password vault: adding, regenerating and deleting an app
 * password, the add form's checks, generating from the lock page, and copying rows from a second
 * lock. Before each test, setUp resets the backend, clears the shared BluetoothLeDeviceA instance
 * and turns Bluetooth on. The helpers y05Page and vault build the starting screens, and
 * passwords() exposes the backend table. Tests seed that table directly and read back what the app
 * wrote to it.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.dell.xiaoyu.Flow;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.Store;

import static com.example.dell.xiaoyu.Flow.text;
import static com.example.dell.xiaoyu.Flow.user;
import static com.example.dell.xiaoyu.ui.Activity.personal.LockTest.PHONE;
import static com.example.dell.xiaoyu.ui.Activity.personal.LockUsersTest.item;
import static com.example.dell.xiaoyu.ui.Activity.personal.LockUsersTest.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The password vault of a Y05: its passwords, generating one, copying them from another Y05. */
@RunWith(RobolectricTestRunner.class)
public class PasswordVaultTest {
    /**
     * The tests seed and expect device_code in this lowercase form; the copy test asserts that the
     * downloaded row carries exactly this value.
     */
    private static final String CODE = LockTest.MAC.toLowerCase();
    /**
     * MAC of a second lock, added only in copyPasswordsFromAnotherY05 as the source of copied
     * passwords.
     */
    private static final String OTHER = "C8:FD:19:4A:5B:6D";

    /**
     * Runs before each test, so no lock, user, row or Bluetooth state carries over from an earlier
     * test through the singleton or the backend.
     */
    @Before
    public void setUp() {
        Flow.backend().reset();
        BluetoothLeDeviceA.getInstance(RuntimeEnvironment.getApplication()).clean();
        BluetoothAdapter.getDefaultAdapter().enable();
    }

    @Test
    public void passwordsOfApps() {
        PCPwdAc vault = vault();
        // Before anything is saved, the empty-list placeholder is showing.
        assertEquals(View.VISIBLE, vault.findViewById(R.id.ly_null_pc).getVisibility());
        assertEquals("微信", ((TextView) item(vault, R.id.app_tag_gridView, 0).findViewById(R.id.tv_app_tag)).getText().toString());
        // Tapping the first app tag copies its label into the title field, as the next assertion
        // checks.
        item(vault, R.id.app_tag_gridView, 0).performClick();
        assertEquals("微信", text(vault, R.id.et_add_title));
        Flow.type(vault, R.id.et_add_account, "me@example.com");
        Flow.type(vault, R.id.et_add_lock_pwd, "secret12");
        ((RadioButton) vault.findViewById(R.id.rb_app)).setChecked(true);
        Flow.click(vault, R.id.tv_add_pwd_ok);
        toasted("添加成功");
        // After reset() the first saved row is expected under key "1"; rb_app makes it type 2 with
        // app_id "1" from the tapped tag.
        Store.Row saved = passwords().get("1");
        assertEquals(2, saved.get("type"));
        assertEquals("1", saved.str("app_id"));
        String cipher = saved.str("password");
        // The stored password must differ from the typed text, so the row holds an encoded form
        // and never the plain input.
        assertNotEquals("secret12", cipher);
        TextView account = item(vault, R.id.pc_recycler_view, 0).findViewById(R.id.item_pwd_account);
        assertEquals("me@example.com", account.getText().toString());

        // pc_add_edit is tapped before the row's edit icon; the edit popup is then read from the
        // application shadow's latest popup window.
        Flow.click(vault, R.id.pc_add_edit);
        item(vault, R.id.pc_recycler_view, 0).findViewById(R.id.iv_pwd_edit).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.tv_update_pwd_goto_gen).performClick();
        PwdGenerateActivity generate = Flow.follow(vault);
        Flow.click(generate, R.id.btn_gen);
        String pwd = text(generate, R.id.tv_gen_pwd);
        // With no options changed, the generator produces six digits.
        assertTrue(pwd.matches("[0-9]{6}"));
        Flow.click(generate, R.id.btn_gen_save);
        PwdUpdatePcActivity update = Flow.follow(generate);
        assertEquals("微信", text(update, R.id.tv_select_app));
        // The update screen opens with the chosen app and the freshly generated password already
        // filled in.
        assertEquals(pwd, text(update, R.id.item_pwd_pwd2));
        // Written to the computer over the lock (not here), PwdUpdatePcActivity ends with RESULT_OK.
        Flow.result(generate, update.getIntent(), Activity.RESULT_OK, null);
        // Returning through the generator to the vault must leave the edit popup dismissed.
        Flow.back(vault, generate);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        item(vault, R.id.pc_recycler_view, 0).findViewById(R.id.iv_pwd_del).performClick();
        // Deleting needs the confirm dialog to be answered before the toast and the removal
        // appear.
        Flow.dialogOk(null);
        toasted("删除成功");
        assertTrue(passwords().isEmpty());
        assertEquals(View.VISIBLE, vault.findViewById(R.id.ly_null_pc).getVisibility());
    }

    @Test
    public void vaultChecksAndPcPasswordsNeedTheLock() {
        PCPwdAc vault = vault();
        // The checks run in a fixed order: account, then title, then (for the app type only)
        // password; each test step fills just enough to reach the next message.
        Flow.click(vault, R.id.tv_add_pwd_ok);
        toasted("请输入账号");
        Flow.type(vault, R.id.et_add_account, "me");
        Flow.click(vault, R.id.tv_add_pwd_ok);
        toasted("请输入软件名称");
        Flow.type(vault, R.id.et_add_title, "OA");
        ((RadioButton) vault.findViewById(R.id.rb_app)).setChecked(true);
        Flow.click(vault, R.id.tv_add_pwd_ok);
        toasted("请输入密码");
        ((RadioButton) vault.findViewById(R.id.rb_pc)).setChecked(true);
        Flow.click(vault, R.id.tv_add_pwd_ok);
        TextView noWindow = ShadowDialog.getLatestDialog().findViewById(R.id.finger_dialog_subtitle_tv);
        assertTrue(noWindow.getText().toString().startsWith("未发现登录入口"));
        assertTrue(passwords().isEmpty());
    }

    @Test
    public void generateFromTheLockPage() {
        LockInformationAC page = y05Page();
        Flow.click(page, R.id.ll_pwd_generate);
        PwdGenerateActivity generate = Flow.follow(page);
        // Saving before any password exists only shows a toast.
        Flow.click(generate, R.id.btn_gen_save);
        toasted("请先生成密码");
        // Two taps on tv_gen_add, then mode 3: the asserted length is 8, two more than the
        // six-digit default seen in passwordsOfApps.
        Flow.click(generate, R.id.tv_gen_add);
        Flow.click(generate, R.id.tv_gen_add);
        ((RadioButton) generate.findViewById(R.id.rb_gen_mode3)).setChecked(true);
        Flow.click(generate, R.id.btn_gen);
        String pwd = text(generate, R.id.tv_gen_pwd);
        assertEquals(8, pwd.length());
        Flow.click(generate, R.id.tv_gen_copy);
        ClipboardManager clipboard = (ClipboardManager) generate.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(pwd, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Seeds two PC-type (type 1) rows for this lock and user, with status 0 and status 1. The
        // picker below lists exactly one app, and choosing it shows "OA0", so only the status-0
        // row is offered.
        for (int status = 0; status < 2; status++) {
            passwords().put("" + status, new Store.Row().with("id", status).with("device_code", CODE)
                    .with("user_id", user(PHONE).str("user_id")).with("app_name", "OA" + status).with("account", "me")
                    .with("password", "cipher").with("type", 1).with("pc_title", "OA登录").with("status", status));
        }
        Flow.click(generate, R.id.btn_gen_save);
        PwdUpdatePcActivity update = Flow.follow(generate);
        assertEquals(pwd, text(update, R.id.item_pwd_pwd2));
        // Updating before an app is chosen is refused with a toast.
        Flow.click(update, R.id.btn_pc_pwd_update);
        toasted("请先选择应用");
        Flow.click(update, R.id.re_select_app);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView apps = pop.findViewById(R.id.dl_pwd_recycler_view);
        assertEquals(1, apps.getAdapter().getItemCount());
        Flow.click(apps, 0);
        pop.findViewById(R.id.tv_dl_pwd_ok).performClick();
        assertEquals("OA0", text(update, R.id.tv_select_app));
        // With an app chosen, the update still stops at the title step and shows its failure
        // toast.
        Flow.click(update, R.id.btn_pc_pwd_update);
        toasted("获取标题失败");
    }

    @Test
    public void copyPasswordsFromAnotherY05() {
        // y05Page signs in and adds the main lock; the second lock joins the same family, so both
        // belong to this user.
        y05Page();
        Flow.addLock(PHONE, OTHER, "Y05", Flow.family(PHONE));
        // The source row, id 7, is on the other lock. It is the one the download list shows first.
        passwords().put("7", new Store.Row().with("id", 7).with("device_code", OTHER.toLowerCase())
                .with("user_id", user(PHONE).str("user_id")).with("app_name", "QQ").with("account", "10001")
                .with("password", "cipher").with("type", 2).with("pc_title", "").with("app_id", "2")
                .with("android_jump", "com.tencent.mobileqq").with("status", 1).with("auto_lock_time", 0));
        // device_code names the target lock, so copies are made onto CODE.
        PwdDownloadActivity download = Flow.start(PwdDownloadActivity.class, new Intent().putExtra("device_code", CODE));
        Flow.click(download, R.id.seat_bg_apply);
        toasted("请选择下载项");
        item(download, R.id.dl_recyclerView, 0).performClick();
        Flow.click(download, R.id.seat_bg_apply);
        // Advances time by 300 ms so the delayed completion runs before its toast is checked.
        Flow.pass(300);
        toasted("下载完成");
        assertTrue(download.isFinishing());
        // The copy is expected under key "8", next after the seeded 7. It keeps the name, cipher
        // and status but takes the target's device code.
        Store.Row copy = passwords().get("8");
        assertEquals(CODE, copy.str("device_code"));
        assertEquals("QQ", copy.str("app_name"));
        assertEquals("cipher", copy.str("password"));
        assertEquals(1, copy.get("status"));
    }

    /** The Y05's page opened from home, its owner's gesture set (not remembered), so the vault opens straight away. */
    static LockInformationAC y05Page() {
        HomeFragmentAC home = Flow.signIn(PHONE);
        Flow.addLock(PHONE, LockTest.MAC, "Y05", Flow.family(PHONE));
        // The key is the user id followed by is_first_use_pwd; commit() writes synchronously, so
        // the value is stored before the lock page opens.
        Flow.prefs().edit()
                .putBoolean(user(PHONE).str("user_id") + "is_first_use_pwd", false).commit();
        return Flow.openLock(home);
    }

    /** The vault from the lock page, with its add form open (the instructions read first). */
    static PCPwdAc vault() {
        LockInformationAC page = y05Page();
        Flow.click(page, R.id.ll_pwd);
        PCPwdAc vault = Flow.follow(page);
        // pc_add_pwd first starts an instructions screen; answering it with RESULT_OK is what
        // reveals the add form (edit_layout2).
        Flow.click(vault, R.id.pc_add_pwd);
        Flow.result(vault, shadowOf(vault).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, vault.findViewById(R.id.edit_layout2).getVisibility());
        return vault;
    }

    static Map<String, Store.Row> passwords() {
        // This is the backend's own row map, so a put here is seen by the app, and rows the app
        // saves can be read back here.
        return Flow.backend().store.table("passwords");
    }
}
