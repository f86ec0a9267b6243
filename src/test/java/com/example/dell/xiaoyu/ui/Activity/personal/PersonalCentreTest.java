/*
 * Robolectric tests for the personal centre. They cover the drawer header and device list,
 * renaming, cropping and uploading avatar and logo pictures, the paged message list, the reminder
 * switch and time window, help and FAQ pages, feedback with replies, policy, theme and recommended
 * pages, and clearing the cache. Each test resets the backend and signs in, then seeds rows
 * straight into the backend store and drives screens through Flow. Results between screens are
 * handed back by hand with receiveResult, often through returnTo. The private helpers at the end
 * open the drawer, fire menu items, turn the time wheels and read row text.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.dell.xiaoyu.Flow;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.Login.UserAgreementAC;
import com.example.dell.xiaoyu.ui.Activity.enterprise.EnterpriseSetAC;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.Store;

import static com.example.dell.xiaoyu.Flow.all;
import static com.example.dell.xiaoyu.Flow.backend;
import static com.example.dell.xiaoyu.Flow.click;
import static com.example.dell.xiaoyu.Flow.comeBack;
import static com.example.dell.xiaoyu.Flow.find;
import static com.example.dell.xiaoyu.Flow.follow;
import static com.example.dell.xiaoyu.Flow.mine;
import static com.example.dell.xiaoyu.Flow.picture;
import static com.example.dell.xiaoyu.Flow.row;
import static com.example.dell.xiaoyu.Flow.settle;
import static com.example.dell.xiaoyu.Flow.signIn;
import static com.example.dell.xiaoyu.Flow.start;
import static com.example.dell.xiaoyu.Flow.toast;
import static com.example.dell.xiaoyu.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {
    /**
     * The header shows this number masked with its first three and last four digits kept, as
     * "138****8000".
     */
    private static final String PHONE = "13800138000";

    @Before
    public void setUp() {
        backend().reset();
    }

    /**
     * Seeds one device the user administers and one owned by someone else but granted to the user.
     * The list shows both, then a trailing "add device" row.
     */
    @Test
    public void centreShowsHeaderAndDevices() {
        signIn(PHONE);
        Store.Row user = backend().store.find("users", "mobile_phone", PHONE);
        // with() changes the stored row itself, so the app sees the new name without any separate
        // save.
        user.with("user_name", "小明");
        backend().store.table("devices").put("D1", new Store.Row().with("device_code", "D1")
                .with("device_name", "大门").with("model_name", "Y05").with("admin_id", user.str("user_id")));
        backend().store.table("devices").put("D2", new Store.Row().with("device_code", "D2")
                .with("device_name", "后门").with("model_name", "Y06").with("admin_id", "other"));
        // Grant rows are keyed "device_code:user_id".
        backend().store.table("grants").put("D2:" + user.str("user_id"), new Store.Row()
                .with("device_code", "D2").with("user_id", user.str("user_id")));

        MyPersonalActivity centre = start(MyPersonalActivity.class, new Intent());
        View header = ((NavigationView) centre.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("小明", ((TextView) header.findViewById(R.id.user_name)).getText().toString());
        assertEquals("138****8000", ((TextView) header.findViewById(R.id.user_phone)).getText().toString());
        assertEquals(PHONE, BaseActivity.user_phone);
        RecyclerView rows = centre.findViewById(R.id.my_recycler_view);
        // Two devices plus the add-device row gives 3.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("大门", text(rows, 0, R.id.Itemtitle));
        assertEquals("后门", text(rows, 1, R.id.Itemtitle));
        assertEquals("添加设备", text(rows, 2, R.id.Itemtitle));

        header.findViewById(R.id.personal_information).performClick();
        PersonalCenterAC profile = follow(centre);
        assertEquals("小明", profile.tv_name.getText().toString());
    }

    @Test
    public void changeDisplayName() {
        HomeFragmentAC home = signIn(PHONE);
        backend().store.find("users", "mobile_phone", PHONE).with("user_name", "小明");
        MyPersonalActivity centre = mine(home, R.id.re_my_personal);
        assertTrue(openDrawer(centre));
        navigate(centre, R.id.nav_slideshow);
        // The slideshow menu item starts a dial intent, not a screen.
        Intent dial = shadowOf(centre).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-55501234", dial.getDataString());
        assertTrue(openDrawer(centre));
        ((NavigationView) centre.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.personal_information).performClick();
        PersonalCenterAC profile = follow(centre);
        click(profile, R.id.re_name);
        PersonalNameAC name = follow(profile);
        assertEquals("小明", name.et_name.getText().toString());

        // Whitespace only and 13 characters are both rejected with the same 1–12 message; the
        // second string is one character over the limit.
        type(name, R.id.et_name, "   ");
        click(name, R.id.btn_right);
        assertEquals("昵称为1-12个字", toast());
        type(name, R.id.et_name, "一二三四五六七八九十一二三");
        click(name, R.id.btn_right);
        assertEquals("昵称为1-12个字", toast());

        type(name, R.id.et_name, "小红");
        click(name, R.id.btn_right);
        assertEquals("修改成功", toast());
        // Success finishes the screen and updates both the backend row and the static
        // BaseActivity.user_name that the home tab shows after comeBack.
        assertTrue(name.isFinishing());
        assertEquals("小红", backend().store.find("users", "mobile_phone", PHONE).str("user_name"));
        assertEquals("小红", BaseActivity.user_name);
        comeBack(home);
        assertEquals("小红", ((TextView) mine(home).findViewById(R.id.my_user_name)).getText().toString());
    }

    @Test
    public void cropUploadsAvatarAndLogos() throws Exception {
        signIn(PHONE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PersonalCenterAC profile = start(PersonalCenterAC.class, new Intent().putExtra("user_name", "小明"));
        click(profile, R.id.re_portrait);
        // The photo button starts a picker for a result; the test answers it with a picture URI,
        // which leads to ClipImageActivity.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_photo).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(profile)));

        ClipImageActivity clip = follow(profile);
        click(clip, R.id.bt_ok);
        assertEquals("更改成功", toast());
        assertTrue(clip.isFinishing());
        String head = backend().store.find("users", "mobile_phone", PHONE).str("user_head_img");
        // The uploaded image's URL sits under the backend's /files/ path. Its last segment is the
        // key in the files table, whose data length must equal the JPEG saved under
        // photos/<user_id>.jpeg.
        assertTrue(head.startsWith(backend().base() + "/files/"));
        File saved = new File(clip.getExternalFilesDir(null), "photos/" + BaseActivity.user_id + ".jpeg");
        assertEquals(saved.length(), ((byte[]) backend().store.table("files")
                .get(head.substring(head.lastIndexOf('/') + 1)).get("data")).length);

        // The crop result is passed back to the profile by hand; only then does the portrait get a
        // drawable.
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(crop, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        assertTrue(profile.img_portrait.getDrawable() != null);

        // A company's logo: its settings screen sets camera 2 and passes its type (0).
        String code = "CP0000000000000001";
        // Seeds a company with an empty logo, and this user as a role-1 member of it.
        backend().store.table("companies").put(code, new Store.Row().with("company_code", code)
                .with("company_name", "小雨科技").with("admin_id", BaseActivity.user_id).with("logo", ""));
        backend().store.table("members").put(code + ":" + BaseActivity.user_id, new Store.Row()
                .with("company_code", code).with("user_id", BaseActivity.user_id).with("role_code", 1));
        // These statics are set before start(), as the company's screen would have done.
        BaseActivity.camera = 2;
        BaseActivity.enterprise_id = code;
        Intent intent = new Intent().putExtra("type", 0).putExtra("code", 101);
        ClipImageActivity logo = start(ClipImageActivity.class, intent.setData(picture(profile)));
        click(logo, R.id.bt_ok);
        assertEquals("更改成功", toast());
        assertTrue(backend().store.table("companies").get(code).str("logo").startsWith(backend().base() + "/files/"));

        // A place's logo: the place's screen sets camera 3 and scence_id, and passes type 1.
        Store.Row home = backend().store.find("families", "family_owner", BaseActivity.user_id);
        BaseActivity.camera = 3;
        BaseActivity.scence_id = home.str("family_code");
        ClipImageActivity place = start(ClipImageActivity.class, new Intent().putExtra("type", 1).putExtra("code", 1).setData(picture(profile)));
        click(place, R.id.bt_ok);
        assertEquals("更改成功", toast());
        assertTrue(home.str("logo").startsWith(backend().base() + "/files/"));
    }

    @Test
    public void pushedMessagesByDayPaged() {
        signIn(PHONE);
        // Twelve account messages (push "1"): 0–2 on 05-01 and 3–11 on 05-02, with minutes equal
        // to i so they sort within a day. The push "2" message must not appear in the type-1 list.
        for (int i = 0; i < 12; i++) {
            message("1", "账号消息" + i, (i < 3 ? "2024-05-01" : "2024-05-02") + String.format(" 10:%02d:00", i));
        }
        message("2", "设备消息", "2024-05-02 11:00:00");
        MessageListAC list = start(MessageListAC.class, new Intent().putExtra("type", 1));
        RecyclerView rows = list.findViewById(R.id.re_data);
        // The first page holds 12 rows, newest first: the header 05-02 and messages 11 down to 3
        // fill rows 0–9. Row 10 is the 05-01 header and row 11 is message 2, so one page is ten
        // messages. The next page adds messages 1 and 0 (14 rows), and a third tap reports that
        // everything is loaded.
        assertEquals(12, rows.getAdapter().getItemCount());
        assertEquals("2024-05-02", text(rows, 0, R.id.tv_lock_time));
        assertEquals("账号消息11", text(rows, 1, R.id.tv_lock_user));
        assertEquals("2024-05-01", text(rows, 10, R.id.tv_lock_time));
        click(list, R.id.add_more);
        assertEquals(14, rows.getAdapter().getItemCount());
        click(list, R.id.add_more);
        assertEquals("已经全部加载完毕", list.add_more.getText().toString());

        click(list, R.id.ly_tv_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 4 means May and the date is 2024-05-03; in this flow the
        // negative button is the one pressed to apply it.
        picker.getDatePicker().updateDate(2024, 4, 3);
        picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals("当天没有消息通知", toast());
        assertEquals(View.VISIBLE, list.ly_no_msg.getVisibility());
    }

    @Test
    public void reminderSwitchAndWindow() {
        signIn(PHONE);
        Store.Row user = backend().store.find("users", "mobile_phone", PHONE);
        MessageSetAC set = start(MessageSetAC.class, new Intent());
        // With no window set yet, reminders cover the whole day.
        assertEquals("00:00-23:59", set.tvTime.getText().toString());
        set.sw_msg.setChecked(false);
        settle();
        assertEquals(false, user.get("account_msg_status"));
        click(set, R.id.rl_tv_time);
        // While the switch is off, tapping the time row opens nothing.
        assertEquals(null, shadowOf(set).getNextStartedActivity());
        set.sw_msg.setChecked(true);
        settle();
        assertEquals(true, user.get("account_msg_status"));

        click(set, R.id.rl_tv_time);
        MessageSetAC2 window = follow(set);
        click(window, R.id.tv_begin_time);
        pickTime(8, 30);
        click(window, R.id.tv_end_time);
        // An end time of 08:00, earlier than the 08:30 start, is refused and the end field keeps
        // 23:59.
        pickTime(8, 0);
        assertEquals("超出开始权限时间", toast());
        assertEquals("23:59", window.tv_end_time.getText().toString());
        click(window, R.id.tv_end_time);
        pickTime(20, 0);
        click(window, R.id.tv_ok);
        assertEquals("设置成功", toast());
        assertEquals("08:30", user.str("acc_msg_rec_start_at"));
        assertEquals("20:00", user.str("acc_msg_rec_end_at"));
        // The window screen's result is forwarded to the settings screen, which then shows the new
        // range.
        Intent started = shadowOf(set).getNextStartedActivityForResult().intent;
        shadowOf(set).receiveResult(started, shadowOf(window).getResultCode(), null);
        assertEquals("08:30-20:00", set.tvTime.getText().toString());
    }

    @Test
    public void helpPagesAndCommonQuestions() {
        signIn(PHONE);
        MyPersonalFragmentAC centre = start(MyPersonalFragmentAC.class, new Intent());
        // nav_manage shows the settings panel that holds the help and cache rows.
        navigate(centre, R.id.nav_manage);
        centre.findViewById(R.id.re_help).performClick();
        HelpAC help = follow(centre);
        click(help, R.id.re_problems);
        ProblemListAC problems = follow(help);
        click(problems, R.id.re_problem1);
        assertTrue(follow(problems) instanceof ProblemMethodsAC);
        click(help, R.id.re_operation_guide);
        assertEquals("2", shadowOf(help).getNextStartedActivity().getStringExtra("TAG"));

        String answer = backend().base() + "/files/faq1";
        backend().store.table("feedback_common").put("1", new Store.Row().with("title", "如何添加设备").with("content", answer));
        // The second answer is a keyword rather than a file link; tapping it starts a screen with
        // TAG "9" instead of the web detail page.
        backend().store.table("feedback_common").put("2", new Store.Row().with("title", "Y05说明").with("content", "Y05Description"));
        // Opened with hasPoint 1, the red point is hidden here; later, with hasPoint 0 and an
        // unread reply, it shows.
        HelpFeedBackAC faq = start(HelpFeedBackAC.class, new Intent().putExtra("hasPoint", 1));
        RecyclerView rows = faq.findViewById(R.id.help_feedback_recyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, faq.redPoint.getVisibility());
        row(rows, 0).performClick();
        HelpFeedBackDetailAC detail = follow(faq);
        assertEquals(answer, shadowOf((WebView) detail.findViewById(R.id.web_view_feedback)).getLastLoadedUrl());
        row(rows, 1).performClick();
        assertEquals("9", shadowOf(faq).getNextStartedActivity().getStringExtra("TAG"));
    }

    @Test
    public void feedbackPostedRepliedAndRead() throws Exception {
        signIn(PHONE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        OinionFeedbackAC post = start(OinionFeedbackAC.class, new Intent());
        type(post, R.id.et_context, "门锁没反应");
        assertFalse(post.btn_feedback.isEnabled());
        type(post, R.id.et_context, "          ");
        click(post, R.id.btn_feedback);
        assertEquals("请输入您的意见", toast());
        type(post, R.id.et_context, "门锁有时刷指纹没有反应");
        type(post, R.id.et_phone, "123");
        // "123" is not accepted as a phone number.
        click(post, R.id.btn_feedback);
        assertEquals("请输入正确手机号", toast());
        type(post, R.id.et_phone, PHONE);
        ((RadioButton) post.findViewById(R.id.rb2)).setChecked(true);
        GridView grid = post.findViewById(R.id.img_gridView);
        // Each pass lays the grid out and taps cell i, which is the add cell because i pictures
        // already exist. It then answers the picker with a new picture.
        for (int i = 0; i < 3; i++) {
            if (i == 1) {
                // With only the picture's cell on screen, tapping it opens the viewer.
                grid.layout(0, 0, 1000, 1);
                grid.performItemClick(grid.getChildAt(0), 0, 0);
                assertEquals(PlusImageActivity.class.getName(),
                        shadowOf(post).getNextStartedActivityForResult().intent.getComponent().getClassName());
            }
            // measure and layout create the child views that getChildAt returns; without them
            // there is no cell to tap.
            grid.measure(0, 0);
            grid.layout(0, 0, 1000, 400);
            grid.performItemClick(grid.getChildAt(i), i, i);
            Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
            shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(post)));
        }
        // With three pictures the adapter reports exactly three cells, so no add cell remains.
        assertEquals(3, grid.getAdapter().getCount());
        click(post, R.id.btn_feedback);
        assertEquals("您的意见已经收到，感谢您的支持", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.finger_dialog_subtitle_tv)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.finger_ok_tv).performClick();
        assertTrue(post.isFinishing());
        // The first feedback row is keyed "1"; a signed-in sender is stored with is_visitor "0"
        // and all three pictures.
        Store.Row sent = backend().store.table("feedback").get("1");
        assertEquals("门锁有时刷指纹没有反应", sent.str("proposal"));
        assertEquals("产品建议", sent.str("type_value"));
        assertEquals("0", sent.str("is_visitor"));
        assertEquals(3, ((List<?>) sent.get("picList")).size());

        // Simulates the reply arriving unread (flag 0); opening its detail must set flag to "1".
        sent.with("reply", "已为您更新固件").with("complete_status", 1).with("flag", 0);
        HelpFeedBackAC help = start(HelpFeedBackAC.class, new Intent().putExtra("hasPoint", 0));
        assertEquals(View.VISIBLE, help.redPoint.getVisibility());
        click(help, R.id.tv_feedback_record);
        HelpFeedBackListAC mine = follow(help);
        RecyclerView rows = mine.findViewById(R.id.help_list_recyclerView);
        row(rows, 0).performClick();
        HelpFeedBackListDetailAC detail = follow(mine);
        assertEquals("已为您更新固件", detail.tvReply.getText().toString());
        assertEquals("1", sent.str("flag"));
        // The back key finishes the detail screen; its result goes to the list and then the list's
        // result goes to help, after which the red point is gone.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        returnTo(mine, detail);
        click(mine, R.id.help_list_back);
        returnTo(help, mine);
        assertEquals(View.GONE, help.redPoint.getVisibility());
    }

    @Test
    public void policyThemeAndRecommendedPage() {
        EnterpriseSetAC settings = mine(signIn(PHONE), R.id.re_my_set);
        click(settings, R.id.re_user_pro_set);
        PolicyAC policy = follow(settings);
        click(policy, R.id.re_policy);
        UserAgreementAC agreement = follow(policy);
        assertEquals("云帆隐私政策 | ", Flow.texts(agreement.findViewById(R.id.titlebar)));
        click(policy, R.id.re_protocol);
        agreement = follow(policy);
        assertEquals("云帆用户协议 | ", Flow.texts(agreement.findViewById(R.id.titlebar)));

        ThemeAC theme = start(ThemeAC.class, new Intent());
        RecyclerView gallery = theme.findViewById(R.id.theme_gallery_viewpager);
        // Picking the third gallery item and confirming must still show theme03 when the screen is
        // opened again.
        row(gallery, 2).findViewById(R.id.gallery_check).performClick();
        click(theme, R.id.theme_btn);
        assertEquals("设置成功", toast());
        ThemeAC again = start(ThemeAC.class, new Intent());
        assertEquals(R.drawable.theme03, shadowOf(again.themeImg.getDrawable()).getCreatedFromResId());

        String link = "http://shop.example/p/1";
        RecommendDetailAC page = start(RecommendDetailAC.class, new Intent().putExtra("link", link)
                .putExtra("imageUrl", "http://shop.example/p/1.png").putExtra("title", "智能门锁").putExtra("des", "新品"));
        WebView web = page.findViewById(R.id.recommend_web_view);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        // The test fires onPageFinished itself; the page then loads a javascript: URL passing the
        // user id to callJsFunction.
        shadowOf(web).getWebViewClient().onPageFinished(web, link);
        settle();
        assertEquals("javascript:callJsFunction('" + BaseActivity.user_id + "')", shadowOf(web).getLastLoadedUrl());
        click(page, R.id.tv_recommend_share);
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.tv_share_weixin).performClick();
        // Sharing through tv_share_weixin without its client installed only shows a toast; copying
        // puts the link on the clipboard.
        assertEquals("你还未安装微信客户端", toast());
        share.findViewById(R.id.tv_copy_link).performClick();
        assertEquals("已复制", toast());
        assertEquals(link, ((ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    @Test
    public void settingsClearCacheAndCallService() throws Exception {
        signIn(PHONE);
        MyPersonalFragmentAC centre = start(MyPersonalFragmentAC.class, new Intent());
        View header = ((NavigationView) centre.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("138****8000", ((TextView) header.findViewById(R.id.user_phone)).getText().toString());
        // An 8192-byte file in the cache dir makes the size read in KB; after confirming the
        // clear, it reads "0K".
        try (FileOutputStream out = new FileOutputStream(new File(centre.getCacheDir(), "old.tmp"))) {
            out.write(new byte[8192]);
        }
        navigate(centre, R.id.nav_manage);
        TextView size = centre.findViewById(R.id.tv_num);
        assertTrue(size.getText().toString().endsWith("KB"));
        centre.findViewById(R.id.re_cache).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals("0K", size.getText().toString());

        navigate(centre, R.id.nav_slideshow);
        Intent dial = shadowOf(centre).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-55501234", dial.getDataString());
    }

    /**
     * Each message belongs to the signed-in user, with status 0, under a fresh store id.
     */
    private static void message(String push, String content, String time) {
        backend().store.table("messages").put(backend().store.newId(), new Store.Row().with("user_id", BaseActivity.user_id)
                .with("push", push).with("content", content).with("add_time", time).with("status", 0));
    }

    /** Taps the toolbar's drawer button and lets the drawer slide; whether it is open. */
    private static boolean openDrawer(MyPersonalActivity centre) {
        find(centre.findViewById(R.id.toolbar), ImageButton.class).performClick();
        DrawerLayout drawer = centre.findViewById(R.id.drawer_layout);
        // Each 50 ms step advances time, and computeScroll moves the drawer's slide one step
        // further; ten steps give it 500 ms to settle.
        for (int frame = 0; frame < 10; frame++) {
            Flow.pass(50);
            drawer.computeScroll();
        }
        return drawer.isDrawerOpen(GravityCompat.START);
    }

    private static void navigate(Activity centre, int item) {
        ((NavigationView) centre.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        settle();
    }

    /** Sets the hour and minute wheels of the time dialog and confirms. */
    private static void pickTime(int hour, int minute) {
        // Collects NumberPickers in view order and, on reaching the "确定" button, sets the fourth
        // and fifth as hour and minute. At least five pickers must come before that button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = all(dialog.getWindow().getDecorView());
        List<NumberPicker> wheels = new ArrayList<>();
        for (View v : views) {
            if (v instanceof NumberPicker) {
                wheels.add((NumberPicker) v);
            } else if (v instanceof Button && "确定".equals(((Button) v).getText().toString())) {
                wheels.get(3).setValue(hour);
                wheels.get(4).setValue(minute);
                v.performClick();
            }
        }
        settle();
    }

    /**
     * Checks that the finished screen ended, then hands its result code and intent to the caller's
     * last request for a result.
     */
    private static void returnTo(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle();
    }

    /**
     * Reads a TextView's text from the row at a given adapter position.
     */
    private static String text(RecyclerView rows, int position, int id) {
        return ((TextView) row(rows, position).findViewById(id)).getText().toString();
    }
}
