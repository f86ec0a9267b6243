/*
 * Robolectric tests that run the enterprise and WeChat screens end to end through Flow, starting
 * or following screens, typing and clicking, then checking both the toast or next screen and the
 * rows Flow.backend().store holds. The backend is reset before each test. chooseType and
 * chooseSize drive the two pickers shared by the create and type screens, and weChatAnswers plays
 * the broadcast the login screen waits for.
 */
package com.example.dell.xiaoyu.ui.Activity.Login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.dell.xiaoyu.Flow;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.tools.ExpandTabView;
import com.example.dell.xiaoyu.ui.Activity.Pay.WXPayActivity;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

import static com.example.dell.xiaoyu.Flow.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Creating an enterprise and setting its type, WeChat registration and openId login, WeChat pay. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseWeChatTest {
    @Before
    public void setUp() {
        // Tests below assume a fresh store, such as the empty companies table
        // createEnterpriseRules checks at its end.
        Flow.backend().reset();
    }

    @Test
    public void createEnterpriseThenSetItsType() {
        HomeFragmentAC home = Flow.signIn("13900000001");
        Flow.click(home, R.id.rl_main_tab_release_container);
        // The release tab opens a dialog; its create-enterprise entry starts
        // EnterpriseRegisteredAC, which Flow.follow then returns.
        ShadowDialog.getLatestDialog().findViewById(R.id.ly_create_enterprise).performClick();
        EnterpriseRegisteredAC create = Flow.follow(home);
        Flow.type(create, R.id.ed_enterprise_name, "示例科技");
        // This field takes the phone number the code goes to; the rules test shows its empty and
        // too-short phone messages.
        Flow.type(create, R.id.ed_enterprise_email, "13900000001");
        Flow.click(create, R.id.btn_admin_code);
        // The code is read back from the backend for this phone, so the register check accepts it.
        Flow.type(create, R.id.ed_mobile_code, Flow.backend().smsCode("13900000001", 5));
        Flow.type(create, R.id.ed_true_name, "张三");
        // Industry 0, type 1 and size 2 are stored as 林业 and 150-500人, as the asserts after the
        // toast show.
        chooseType(create, 0, 1);
        chooseSize(create, 2);
        create.findViewById(R.id.checkbox).performClick();
        assertTrue(create.findViewById(R.id.btn_admin_register).isEnabled());
        Flow.click(create, R.id.btn_admin_register);
        assertEquals("企业创建成功", Flow.toast());
        assertTrue(create.isFinishing());
        Store.Row company = Flow.backend().store.find("companies", "company_name", "示例科技");
        assertEquals("林业", company.str("enterprise_type_name"));
        assertEquals("150-500人", company.str("employees_total_num"));
        assertEquals("张三", company.str("company_admin_name"));
        String code = company.str("company_code");
        String userId = Flow.backend().store.find("users", "mobile_phone", "13900000001").str("user_id");
        // Membership rows are keyed company code, colon, user id; the creator gets role_code 1.
        assertEquals(1, Flow.backend().store.table("members").get(code + ":" + userId).get("role_code"));

        // The type screen takes the company code in the "companyUUId" extra and shows it in its
        // header.
        EnterpriseTypeAC type = Flow.start(EnterpriseTypeAC.class, new Intent().putExtra("companyUUId", code));
        assertEquals("企业编码：" + code, ((TextView) type.findViewById(R.id.btv_enterprise_id)).getText().toString());
        Flow.click(type, R.id.btn_qiye_zc);
        // Submitting with no type picked only shows this prompt; the stored type stays 林业 until
        // the second submit.
        assertEquals("请选择企业类型", Flow.toast());
        chooseType(type, 1, 0);
        chooseSize(type, 6);
        Flow.click(type, R.id.btn_qiye_zc);
        assertTrue(type.isFinishing());
        // company is the Row fetched earlier; it shows the new values, so the store updates that
        // row in place.
        assertEquals("食品制造业", company.str("enterprise_type_name"));
        assertEquals("10000人以上", company.str("employees_total_num"));
    }

    @Test
    public void createEnterpriseRules() {
        Flow.signIn("13900000002");
        EnterpriseRegisteredAC create = Flow.start(EnterpriseRegisteredAC.class, new Intent());
        // Each row is true name, company name, code, phone and expected toast, with one field
        // breaking a rule; the order shows which check runs first. No code was requested here, so
        // the last row, otherwise valid, gets 验证码错误.
        String[][] cases = {{"张三张三张三张三张三张三张", "示例科技", "1", "13900000002", "公司创建人名称不能超过12个字"},
                {"张三", "", "1", "13900000002", "请输入公司名称"}, {"张三", "示例科技示例科技示例科技示例科技示例科技示", "1", "13900000002", "公司名称不能超过20个字"},
                {"张三", "示", "1", "13900000002", "公司名称由两个字或以上组成"}, {"张三", "示例科技", "", "13900000002", "请输入验证码"},
                {"张三", "示例科技", "1", "", "手机号不能为空"}, {"张三", "示例科技", "1", "1390000000", "请输入正确手机号"},
                {"张三", "示例科技", "1", "13900000002", "验证码错误"}};
        for (String[] c : cases) {
            Flow.type(create, R.id.ed_true_name, c[0]);
            Flow.type(create, R.id.ed_enterprise_name, c[1]);
            Flow.type(create, R.id.ed_mobile_code, c[2]);
            Flow.type(create, R.id.ed_enterprise_email, c[3]);
            Flow.click(create, R.id.btn_admin_register);
            assertEquals(c[4], Flow.toast());
        }
        // No case got past validation, so no company exists.
        assertTrue(Flow.backend().store.table("companies").isEmpty());
    }

    @Test
    public void weChatRegisterThenOpenIdLogin() {
        MainActivity login = Flow.start(MainActivity.class, new Intent());
        weChatAnswers();
        Flow.pass(500);
        // For an openid with no user, the broadcast sends the login screen on to
        // WXRegisterActivity, carrying the openid.
        WXRegisterActivity register = Flow.follow(login);
        assertEquals("o-1", register.getIntent().getStringExtra("openId"));
        Flow.type(register, R.id.ed_wx_mobile, "13900000003");
        Flow.click(register, R.id.btn_wx_code);
        Flow.type(register, R.id.ed_wx_mobile_code, Flow.backend().smsCode("13900000003", 7));
        register.findViewById(R.id.checkbox).performClick();
        Flow.click(register, R.id.btn_wx_register);
        assertEquals("注册成功", Flow.toast());
        // Registering finishes the login screen too, and the registration screen goes on to home.
        assertTrue(login.isFinishing());
        assertTrue(Flow.follow(register) instanceof HomeFragmentAC);
        Store.Row user = Flow.backend().store.find("users", "open_id", "o-1");
        assertEquals("13900000003", user.str("mobile_phone"));
        // The user name comes from the WeChat nickname.
        assertEquals("微信用户", user.str("user_name"));

        // Blanking user_id logs the device out; the same openid then goes straight home and
        // user_id is written again.
        prefs().edit().putString("user_id", "").commit();
        login = Flow.start(MainActivity.class, new Intent());
        weChatAnswers();
        assertTrue(Flow.follow(login) instanceof HomeFragmentAC);
        assertEquals(user.str("user_id"), prefs().getString("user_id", ""));
    }

    @Test
    public void weChatRegisterRules() {
        // Extras as the login screen passes them after WeChat answers.
        WXRegisterActivity register = Flow.start(WXRegisterActivity.class,
                new Intent().putExtra("openId", "o-2").putExtra("userName", "微信用户").putExtra("headImg", ""));
        assertFalse(register.findViewById(R.id.btn_wx_register).isEnabled());
        // Rows are phone, code and expected toast: empty phone, then empty code, then a ten-digit
        // phone, then a wrong code.
        String[][] cases = {{"", "1", "手机号不能为空"}, {"13900000004", "", "请输入验证码"},
                {"1390000000", "1", "请输入正确手机号码"}, {"13900000004", "12345", "验证码错误"}};
        for (String[] c : cases) {
            Flow.type(register, R.id.ed_wx_mobile, c[0]);
            Flow.type(register, R.id.ed_wx_mobile_code, c[1]);
            Flow.click(register, R.id.btn_wx_register);
            assertEquals(c[2], Flow.toast());
        }
        // No case created a user for this openid.
        assertNull(Flow.backend().store.find("users", "open_id", "o-2"));
    }

    @Test
    public void weChatPayWithoutWeChatLeavesOrderUnpaid() {
        Flow.signIn("13900000005");
        Context app = RuntimeEnvironment.getApplication();
        // The app's package info is given a single fixed signature before the pay screen opens.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature("3082")};
        WXPayActivity pay = Flow.start(WXPayActivity.class, new Intent());
        Flow.click(pay, R.id.button1);
        // button1 places one order in the backend; button then tries to pay through WeChat.
        assertEquals(1, Flow.backend().store.table("orders").size());
        Flow.click(pay, R.id.button);
        // No activity is started, and the order keeps paid set to false.
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals(false, Flow.backend().store.table("orders").values().iterator().next().get("paid"));
    }

    /** What WeChat's login hands the login screen: the user's openid, nickname and picture. */
    private static void weChatAnswers() {
        // The userInfo extra is JSON with openid, nickname and headimgurl; Flow.settle() runs
        // right after the send, before the caller reads the next screen.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("wx_success")
                .putExtra("userInfo", "{\"openid\":\"o-1\",\"nickname\":\"微信用户\",\"headimgurl\":\"http://img.example/o-1.png\"}"));
        Flow.settle();
    }

    /** Opens the type tab and picks the industry's type in its panel. */
    private static void chooseType(Activity screen, int industry, int type) {
        ExpandTabView tabs = screen.findViewById(R.id.expandtab_view);
        // Tab 0 opens a popup whose content holds the industry list as child 0 and the type list
        // as child 1.
        tabs.getChildAt(0).performClick();
        ViewGroup panel = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) panel.getChildAt(0)).performItemClick(null, industry, industry);
        ListView types = (ListView) panel.getChildAt(1);
        // The industry is picked first, so the type index counts within that industry's list.
        types.performItemClick(null, type, type);
        // The tab takes the chosen type's text as its title.
        assertEquals(types.getAdapter().getItem(type), tabs.getTitle(0));
    }

    private static void chooseSize(Activity screen, int index) {
        View spinner = screen.findViewById(R.id.spinner2);
        // The size spinner opens a list popup; index picks its entry, 2 giving 150-500人 and 6
        // giving 10000人以上.
        spinner.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(index);
    }
}
