/*
 * Robolectric tests cover the home shell against the fake backend, which is reset before each test
 * with one user, me, who is the one signed in. Each test seeds rows through small helpers (place,
 * room, device, apply, ad, version, message), signs in through Flow and acts on views. It then
 * checks started intents, dialogs, toasts and store rows. Popup menus and scroll callbacks are
 * reached by reflection: popup() takes the window added last, and scrolledToEnd() calls a list's
 * scroll listeners directly. Tests that change the account or the store after signing in start
 * HomeFragmentAC again so the screen reloads.
 */
package com.example.dell.xiaoyu.ui.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.example.dell.xiaoyu.Flow;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.ui.Activity.Login.EnterpriseRegisteredAC;
import com.example.dell.xiaoyu.ui.Activity.XiaoYuAC;
import com.example.dell.xiaoyu.ui.Activity.personal.EnterpriseCodeAC;
import com.example.dell.xiaoyu.ui.Activity.personal.HelpAC;
import com.example.dell.xiaoyu.ui.Activity.personal.JoinEnterpriseAC;
import com.example.dell.xiaoyu.ui.Activity.personal.LockInformationAC;
import com.example.dell.xiaoyu.ui.Activity.personal.OinionFeedbackAC;
import com.example.dell.xiaoyu.ui.Activity.personal.RecommendDetailAC;
import com.example.dell.xiaoyu.ui.Activity.personal.ScanDeviceResult;
import com.example.dell.xiaoyu.ui.Activity.scan.CaptureActivity;
import com.example.dell.xiaoyu.ui.Activity.scence.ScenceJoinReqAC;
import com.example.dell.xiaoyu.ui.Activity.scence.ScenceAC;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import java.lang.reflect.Field;

import java.util.List;

import backend.Store;

import static com.example.dell.xiaoyu.Flow.click;
import static com.example.dell.xiaoyu.Flow.layout;
import static com.example.dell.xiaoyu.Flow.text;
import static com.example.dell.xiaoyu.Flow.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home shell: its tabs and "+" button, the devices tab, scanning, applications, ads, update, messages, mine. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Both codes are 18 characters. place() picks the table from the "CP" prefix, so FAMILY goes
     * to families and COMPANY to companies.
     */
    private static final String FAMILY = "FM0000000000000001";
    private static final String COMPANY = "CP0000000000000001";
    private Store store;
    private Store.Row me;

    @Before
    public void setUp() {
        Flow.backend().reset();
        store = Flow.backend().store;
        // The account every test signs in as, 13800000001.
        me = store.newUser("13800000001");
    }

    @Test
    public void devicesTabListsPlacesRoomsAndLocksAndOpensALock() {
        Store.Row other = store.newUser("13800000002");
        // Role 1 makes me the family's owner.
        place(FAMILY, "我的家", me, 1);
        room(1, "客厅", FAMILY);
        room(2, "卧室", FAMILY);
        device("aa:00:00:00:00:01", "大门锁", FAMILY, 1, me).with("model_name", "Y05").with("firmware_type", "C05");
        // The bedroom lock belongs to the other user. The grants row below makes it one of mine
        // with with_grants 0.
        device("aa:00:00:00:00:02", "卧室锁", FAMILY, 2, other);
        store.table("grants").put("aa:00:00:00:00:02:" + me.str("user_id"), new Store.Row()
                .with("device_code", "aa:00:00:00:00:02").with("user_id", me.str("user_id")).with("with_grants", 0));
        place(COMPANY, "星河科技", other, 1);
        store.table("members").put(COMPANY + ":" + me.str("user_id"), new Store.Row().with("company_code", COMPANY)
                .with("user_id", me.str("user_id")).with("role_code", 2));
        // Room 0 is the company lock with no room, which the list shows as 未分配.
        device("aa:00:00:00:00:03", "办公室门锁", COMPANY, 0, other);
        store.table("grants").put("aa:00:00:00:00:03:" + me.str("user_id"), new Store.Row()
                .with("device_code", "aa:00:00:00:00:03").with("user_id", me.str("user_id")).with("with_grants", 1));

        HomeFragmentAC home = Flow.signIn("13800000001");
        assertEquals("我的家", text(home, R.id.tv_home));
        // Counts the family's two locks, my own and the granted one.
        assertEquals("2台设备", text(home, R.id.tv_lock_num));
        assertEquals("全部 | 客厅 | 卧室 | ", texts(home.findViewById(R.id.re_hometype)));
        assertEquals("大门锁 | 客厅 | 卧室锁 | 卧室 | ", texts(home.findViewById(R.id.recyclerView)));

        // Index 2 of the room tabs is 卧室, which filters the list to that room's lock.
        click(home.findViewById(R.id.re_hometype), 2);
        assertEquals("卧室锁 | 卧室 | ", texts(home.findViewById(R.id.recyclerView)));

        // The place's own lock opens at once with its extras; a granted one after its grants are read.
        click(home.findViewById(R.id.recyclerView), 0);
        // After filtering, row 0 is 卧室锁, the granted lock. The location id is passed as a String,
        // and the lock's MAC is kept in a static field of BaseActivity.
        Intent lock = shadowOf(home).getNextStartedActivity();
        assertEquals(LockInformationAC.class.getName(), lock.getComponent().getClassName());
        assertEquals("卧室锁", lock.getStringExtra("lock_name"));
        assertEquals(FAMILY, lock.getStringExtra("code"));
        assertEquals("2", lock.getStringExtra("location_id"));
        assertEquals("aa:00:00:00:00:02", BaseActivity.lock_id);

        Flow.click(home, R.id.tv_home);
        ScenceAC places = Flow.follow(home);
        assertEquals("我的家 | 星河科技 | ", texts(places.findViewById(R.id.scence_list)));
        ListView list = places.findViewById(R.id.scence_list);
        // Picking position 1, 星河科技, makes home show the company when the test returns to it.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Flow.back(home, places);
        assertEquals("星河科技", text(home, R.id.tv_home));
        // In the company view, row 0 is a goods-lending header and row 1 is the lock, which is why
        // the click below uses index 1.
        assertEquals("全部0件物品 | 企业物品领用 | 办公室门锁 | 未分配 | ", texts(home.findViewById(R.id.recyclerView)));
        click(home.findViewById(R.id.recyclerView), 1);
        lock = shadowOf(home).getNextStartedActivity();
        assertEquals("办公室门锁", lock.getStringExtra("lock_name"));
        assertEquals(COMPANY, lock.getStringExtra("code"));
        assertEquals(1, lock.getIntExtra("lock_type", 0));

        // Signed in on another phone since: the next load of home says so.
        me.with("login_token", "another-phone");
        // A new start of home loads the account again and finds the changed token. The notice
        // quotes the account's login time.
        Flow.start(HomeFragmentAC.class, new Intent());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .startsWith("下线通知 | 您的账号于" + me.str("login_time") + "在另一台设备登录"));
    }

    @Test
    public void tabsSwitchAndTheCentreButtonOffersCompanies() {
        HomeFragmentAC home = Flow.signIn("13800000001");
        // The second tab shows the mall WebView loaded with NetField.MALL and hides the home
        // title.
        Flow.click(home, R.id.ll_main_tab_classify_container);
        WebView mall = home.findViewById(R.id.mall_web_view);
        assertTrue(mall.isShown());
        assertEquals(NetField.MALL, shadowOf(mall).getLastLoadedUrl());
        assertFalse(home.findViewById(R.id.tv_home).isShown());
        Flow.click(home, R.id.ll_main_tab_shoppingCart_container);
        // The third tab holds the messages pages, 设备 and 系统.
        assertEquals("设备 | 系统 | ", texts(home.findViewById(R.id.tab_layout)));
        assertFalse(mall.isShown());
        Flow.click(home, R.id.ll_main_tab_mine_container);
        assertTrue(home.findViewById(R.id.re_opinion).isShown());
        Flow.click(home, R.id.ll_main_tab_home_container);
        assertTrue(home.findViewById(R.id.tv_home).isShown());

        Flow.click(home, R.id.rl_main_tab_release_container);
        ShadowDialog.getLatestDialog().findViewById(R.id.ly_create_enterprise).performClick();
        assertEquals(EnterpriseRegisteredAC.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Flow.click(home, R.id.rl_main_tab_release_container);
        ShadowDialog.getLatestDialog().findViewById(R.id.ly_add_enterprise).performClick();
        // Joining a company opens a second popup, and its first button opens the company code
        // entry screen.
        popup().findViewById(R.id.btn_write_enterprise).performClick();
        assertEquals(EnterpriseCodeAC.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scanningACodeJoinsAPlaceOrShowsADevice() {
        Store.Row other = store.newUser("13800000002");
        place(FAMILY, "我的家", me, 1);
        place("FM0000000000000002", "张家", other, 1);
        // Device 03 is granted to me, device 04 is not, and device 05 has no name, place or admin.
        device("aa:00:00:00:00:03", "张家大门", "FM0000000000000002", 0, other);
        store.table("grants").put("aa:00:00:00:00:03:" + me.str("user_id"), new Store.Row()
                .with("device_code", "aa:00:00:00:00:03").with("user_id", me.str("user_id")));
        device("aa:00:00:00:00:04", "张家后门", "FM0000000000000002", 0, other);
        device("aa:00:00:00:00:05", "", "", 0, other).with("admin_id", "");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeFragmentAC home = Flow.signIn("13800000001");

        // The scan menu: a place's code asks to join it.
        Flow.click(home, R.id.img_add);
        popup().findViewById(R.id.menu1).performClick();
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // A family's code read by the scan menu leads to a join request marked as coming from
        // home.
        Flow.result(home, scan, Activity.RESULT_OK, new Intent().putExtra("qrcode_result", "FM0000000000000002"));
        Intent join = shadowOf(home).getNextStartedActivity();
        assertEquals(ScenceJoinReqAC.class.getName(), join.getComponent().getClassName());
        assertEquals("张家", join.getStringExtra("cpName"));
        assertEquals("FM0000000000000002", join.getStringExtra("cpCode"));
        assertTrue(join.getBooleanExtra("isFromHome", false));

        // The add-device tile of an empty place: a held device's code shows the device.
        assertEquals("添加设备 | ", texts(home.findViewById(R.id.ly_unlogin)));
        // The MAC is given in upper case yet still finds lock 03. Because the lock is granted to
        // me, its result shows the detail button.
        ScanDeviceResult shown = scan(home, "AA:00:00:00:00:03");
        assertEquals("设备：张家大门", text(shown, R.id.tv_scan_result));
        assertTrue(shown.findViewById(R.id.btn_detail).isShown());

        // Refused codes: an unknown place, a lock not added yet, another's lock, an unknown device.
        scan(home, "FM9999999999999999");
        assertEquals("场所不存在，请扫描正确的二维码", Flow.toast());
        // A device with no admin opens the result screen without the detail button.
        assertFalse(scan(home, "aa:00:00:00:00:05").findViewById(R.id.btn_detail).isShown());
        scan(home, "aa:00:00:00:00:04");
        // A lock bound to someone else opens a dialog with its name, its MAC and its admin's
        // masked phone.
        assertEquals("该设备已被绑定 | 张家后门 | aa:00:00:00:00:04 | 1** | 138****0002 | 确定 | ",
                texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        scan(home, "bb:00");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("未找到该设备"));

        // The centre button's scan takes a company's 18-character code.
        Flow.click(home, R.id.rl_main_tab_release_container);
        ShadowDialog.getLatestDialog().findViewById(R.id.ly_add_enterprise).performClick();
        popup().findViewById(R.id.btn_scan_enterprise).performClick();
        scan = shadowOf(home).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The company row is added after the scan starts and before its result is delivered, when
        // the code is looked up.
        place(COMPANY, "星河科技", other, 1);
        Flow.result(home, scan, Activity.RESULT_OK, new Intent().putExtra("qrcode_result", COMPANY));
        join = shadowOf(home).getNextStartedActivity();
        assertEquals(JoinEnterpriseAC.class.getName(), join.getComponent().getClassName());
        assertEquals("星河科技", join.getStringExtra("companyName"));
        assertEquals(COMPANY, join.getStringExtra("coding"));
        Flow.click(home, R.id.rl_main_tab_release_container);
        ShadowDialog.getLatestDialog().findViewById(R.id.ly_add_enterprise).performClick();
        popup().findViewById(R.id.btn_scan_enterprise).performClick();
        // A family code given to the company scan is refused with a toast.
        Flow.result(home, shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("qrcode_result", "FM0000000000000002"));
        assertEquals("请扫描正确的企业二维码", Flow.toast());
    }

    @Test
    public void joinApplicationsAreApprovedOrRejected() {
        place(FAMILY, "我的家", me, 1);
        Store.Row li = store.newUser("13800000002");
        Store.Row wang = store.newUser("13800000003");
        // Two pending applications, both with status 1, to join FAMILY.
        apply(1, li, "李四", "邻居");
        apply(2, wang, "王五", "");
        HomeFragmentAC home = Flow.signIn("13800000001");
        // Home shows one application at a time, starting with 李四's.
        assertEquals("“李四”申请加入“我的家” | 备注信息：邻居 | 拒绝 | 同意 | ", texts(home.findViewById(R.id.c_iv)));

        // Approving sets the application's status to 2, adds a role-2 member row and moves on to
        // the next application.
        Flow.click(home, R.id.btn_verify_ok);
        assertEquals("发送成功", Flow.toast());
        assertEquals("“王五”申请加入“我的家” | 拒绝 | 同意 | ", texts(home.findViewById(R.id.c_iv)));
        assertEquals(2, store.table("applies").get("1").get("status"));
        assertEquals(2, store.table("members").get(FAMILY + ":" + li.str("user_id")).get("role_code"));

        // Rejecting sets status 3 and adds no member. It also leaves a message for the applicant,
        // and the card hides because no application is left.
        Flow.click(home, R.id.btn_verify_no);
        assertFalse(home.findViewById(R.id.c_iv).isShown());
        assertEquals(3, store.table("applies").get("2").get("status"));
        assertFalse(store.table("members").containsKey(FAMILY + ":" + wang.str("user_id")));
        Store.Row told = store.find("messages", "user_id", wang.str("user_id"));
        assertEquals("您加入“我的家”的申请未通过", told.str("content"));
    }

    @Test
    public void recommendedItemsShowInAnEmptyPlaceAndOpenTheirPage() {
        ad("1", "智能门锁Y05", 1);
        // An ad with status 0 is never shown among the recommendations.
        ad("2", "下架商品", 0);
        HomeFragmentAC home = Flow.signIn("13800000001");
        assertEquals("热门推荐 | 智能门锁Y05 | 指纹、密码、蓝牙开锁 | ", texts(home.findViewById(R.id.ly_hot_recommend)));
        click(home.findViewById(R.id.recyclerView2), 0);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(RecommendDetailAC.class.getName(), page.getComponent().getClassName());
        assertEquals("http://shop.example/1", page.getStringExtra("link"));
        assertEquals("智能门锁Y05", page.getStringExtra("title"));
        assertEquals("指纹、密码、蓝牙开锁", page.getStringExtra("des"));

        // Recommendations switched off for the account.
        me.with("enable_recommen", 0);
        HomeFragmentAC again = Flow.start(HomeFragmentAC.class, new Intent());
        assertFalse(again.findViewById(R.id.ly_hot_recommend).isShown());
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
        // A version with force_update 0 is offered with a later option.
        version("1.1", "修复了若干问题", 0);
        HomeFragmentAC home = Flow.signIn("13800000001");
        View offer = popup();
        assertEquals("修复了若干问题 | 立即更新 | 以后再说 | ", texts(offer));
        offer.findViewById(R.id.update_cancel_tv).performClick();
        // Choosing later stores the version name in preferences, and that postponed version isn't
        // offered again.
        assertEquals("1.1", Flow.prefs().getString("updateLater", ""));
        // A postponed version isn't offered again; the same version as the app's says nothing.
        Flow.start(HomeFragmentAC.class, new Intent());
        // With no update popup, popup() returns another window, which has no update_tips view.
        assertNull(popup().findViewById(R.id.update_tips));
        version("1.0", "当前版本", 1);
        Flow.start(HomeFragmentAC.class, new Intent());
        assertNull(popup().findViewById(R.id.update_tips));

        // A forced update: download, then the install, which the app refuses for an APK not signed like itself.
        version("1.2", "重要更新", 1);
        // Setting force_update to 1 replaces the later option with 退出程序.
        home = Flow.start(HomeFragmentAC.class, new Intent());
        Dialog forced = ShadowDialog.getLatestDialog();
        assertEquals("重要更新 | 立即更新 | 退出程序 | ", texts(forced.getWindow().getDecorView()));
        forced.findViewById(R.id.update_ok_tv).performClick();
        // Polls at most 100 times, sleeping 20 ms each round for the download thread and running
        // pending work through Flow.pass. The loop stops early once the 下载失败 toast appears.
        for (int i = 0; i < 100 && !"下载失败".equals(Flow.toast()); i++) {
            Thread.sleep(20);
            Flow.pass(10);
        }
        // The download itself succeeds, and only the install step fails afterwards.
        assertTrue(ShadowToast.showedToast("下载完成"));
        assertEquals("下载失败", Flow.toast());
        // The refused APK is not kept on external storage.
        assertFalse(new File(home.getExternalFilesDir(null), "apk/app-release.apk").exists());
    }

    @Test
    public void messagesTabListsDeviceAndSystemMessagesByPageAndDay() {
        for (int i = 0; i < 15; i++) {
            // Fifteen device messages (push "2") one minute apart, from 10:00 to 10:14 on the same
            // day.
            message("2", "开门记录" + i + "\r\n大门锁", String.format("2024-05-02 10:%02d:00", i));
        }
        message("2", "低电量", "2024-05-01 08:00:00");
        message("1", "您加入“张家”的申请已通过", "2024-05-03 09:00:00");
        HomeFragmentAC home = Flow.signIn("13800000001");
        Flow.click(home, R.id.ll_main_tab_shoppingCart_container);
        ViewPager pager = home.findViewById(R.id.view_pager);
        RecyclerView device = pager.getChildAt(0).findViewById(R.id.fragment_recyclerView);
        // Messages are listed newest first.
        assertTrue(texts(device).startsWith("开门记录14 | 2024-05-02 10:14:00 | 开门记录13 | "));
        // The adapter holds 16 items, yet 低电量 shows only after the next page loads, so that
        // message is not on the first page.
        assertEquals(16, device.getAdapter().getItemCount());

        // Scrolling to the end loads the next page, the last.
        scrolledToEnd(device);
        assertTrue(texts(device).endsWith("开门记录0 | 2024-05-02 10:00:00 | 低电量 | 2024-05-01 08:00:00 | "));

        // A day picked in the date dialog.
        Flow.click(home, R.id.img_date);
        DatePickerDialog pick = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so 4 means May and the date picked is 2024-05-01.
        pick.updateDate(2024, 4, 1);
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.settle();
        // Only that day's message is listed, followed by the 加载完毕 footer.
        assertEquals("低电量 | 2024-05-01 08:00:00 | 加载完毕 | ", texts(device));

        pager.setCurrentItem(1);
        Flow.settle();
        RecyclerView system = pager.getChildAt(1).findViewById(R.id.fragment_recyclerView);
        // The second page lists system messages (push "1").
        assertEquals("您加入“张家”的申请已通过 | 2024-05-03 09:00:00 | 加载完毕 | ", texts(system));
    }

    @Test
    public void mineTabOpensFeedbackHelpAboutAndClearsTheCache() throws Exception {
        HomeFragmentAC home = Flow.signIn("13800000001");
        File cached = new File(home.getCacheDir(), "img.jpg");
        // A 2 KB file in the cache directory for the clear-cache action to delete.
        new FileOutputStream(cached).write(new byte[2048]);
        Flow.click(home, R.id.ll_main_tab_mine_container);
        Flow.click(home, R.id.re_opinion);
        assertEquals(OinionFeedbackAC.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Flow.click(home, R.id.re_help);
        assertEquals(HelpAC.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        Flow.click(home, R.id.re_cache);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认清除？", shadowOf(confirm).getTitle().toString());
        // Clearing is done by the dialog's negative button. After it runs, the cache file is gone
        // and the size shows 0K.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Flow.settle();
        assertFalse(cached.exists());
        assertEquals("0K", text(home, R.id.tv_num));

        Flow.click(home, R.id.re_xiaoyu);
        XiaoYuAC about = Flow.follow(home);
        assertEquals("版本号：V1.0", text(about, R.id.tv_version));
    }

    /** Scans a code from the add-device tile (the scanner gives it back); the screen the code opens, if any. */
    private static <T extends Activity> T scan(HomeFragmentAC home, String code) {
        Flow.click(home, R.id.ly_unlogin);
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertTrue(scan.getBooleanExtra("flag", false));
        Flow.result(home, scan, Activity.RESULT_OK, new Intent().putExtra("qrcode_result", code));
        return Flow.follow(home);
    }

    /** The window shown last (a popup menu). */
    @SuppressWarnings("unchecked")
    private static View popup() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> shown = (List<View>) views.get(global.getMethod("getInstance").invoke(null));
            return shown.get(shown.size() - 1);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Adds a pending application (status 1) to join FAMILY, keyed by its id.
     */
    private void apply(long id, Store.Row user, String name, String note) {
        store.table("applies").put(String.valueOf(id), new Store.Row().with("id", id).with("user_id", user.str("user_id"))
                .with("company_code", FAMILY).with("true_name", name).with("note", note).with("status", 1));
    }

    private void ad(String id, String name, int status) {
        store.table("ads").put(id, new Store.Row().with("imageUrl", "").with("link_url", "http://shop.example/" + id)
                .with("product_name", name).with("desc", "指纹、密码、蓝牙开锁").with("status", status));
    }

    /**
     * Versions are keyed by name, so seeding the same name again replaces the earlier row. The
     * package file of 4096 bytes comes from the backend's keepFile.
     */
    private void version(String name, String tips, int forced) {
        store.table("versions").put(name, new Store.Row().with("type", "1").with("version_name", name).with("tips", tips)
                .with("version_path", Flow.backend().keepFile(new byte[4096])).with("force_update", forced));
    }

    /**
     * Keyed by time plus push, so two messages with the same time and push would replace each
     * other. Status 0 is used for every message.
     */
    private void message(String push, String content, String time) {
        store.table("messages").put(time + push, new Store.Row().with("user_id", me.str("user_id")).with("push", push)
                .with("type", "开锁").with("content", content).with("add_time", time).with("status", 0));
    }

    /** The list scrolled to its last row and stopped there. */
    @SuppressWarnings("unchecked")
    private static void scrolledToEnd(RecyclerView list) {
        layout(list);
        try {
            Field listeners = RecyclerView.class.getDeclaredField("mScrollListeners");
            listeners.setAccessible(true);
            for (RecyclerView.OnScrollListener listener : (List<RecyclerView.OnScrollListener>) listeners.get(list)) {
                listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Flow.settle();
    }

    private Store.Row place(String code, String name, Store.Row admin, int role) {
        Store.Row row = new Store.Row().with("logo", "");
        // A "CP" code makes a company row. Any other code makes a family row whose owner is the
        // admin.
        if (code.startsWith("CP")) {
            row.with("company_code", code).with("company_name", name);
            store.table("companies").put(code, row);
        } else {
            row.with("family_code", code).with("family_name", name).with("family_owner", admin.str("user_id"));
            store.table("families").put(code, row);
        }
        // The admin's member row gets the role passed in, for example 1 for an owner.
        store.table("members").put(code + ":" + admin.str("user_id"), new Store.Row().with("company_code", code)
                .with("user_id", admin.str("user_id")).with("role_code", role));
        return row;
    }

    /**
     * Unlike PlacesTest.room, the caller chooses the id, so devices can refer to it directly.
     */
    private void room(int id, String name, String place) {
        store.table("rooms").put(String.valueOf(id), new Store.Row().with("id", id).with("location_name", name)
                .with("company_code", place));
    }

    /**
     * Every device gets reg_type 1. A room of 0 means the device has no room.
     */
    private Store.Row device(String code, String name, String place, int room, Store.Row admin) {
        Store.Row row = new Store.Row().with("device_code", code).with("device_name", name).with("company_code", place)
                .with("user_location_id", room).with("admin_id", admin.str("user_id")).with("reg_type", 1);
        store.table("devices").put(code, row);
        return row;
    }
}
