/*
 * Robolectric tests of the sign-in screens, each starting from a reset backend and driving
 * MainActivity, PersonalRegisterAC, SetPassWordAC, FindPwdAC, FindPwdTypeAC, UserAgreementAC and
 * the settings screen through Flow. Results are read from the toast or dialog shown, the next
 * screen, and either the backend's users or the user_id and user_account preferences. verifyPhone
 * and setPassword together form the registration path that register and several tests reuse, and
 * agree ticks the agreement box only when it is not yet ticked.
 */
package com.example.dell.xiaoyu.ui.Activity.Login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.example.dell.xiaoyu.Flow;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.Activity.enterprise.EnterpriseSetAC;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

import static com.example.dell.xiaoyu.Flow.prefs;
import static com.example.dell.xiaoyu.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login by password and SMS code, registering, resetting the password, the agreement pages, logging out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() {
        // Each test seeds its own users, so none may see rows from an earlier one.
        Flow.backend().reset();
    }

    @Test
    public void registerThenLogInByPassword() {
        MainActivity login = Flow.start(MainActivity.class, new Intent());
        Flow.click(login, R.id.tv_personal_register);
        PersonalRegisterAC register = Flow.follow(login);
        // Register link, phone code and agreement lead to SetPassWordAC with the phone as an
        // extra; the password then opens home.
        SetPassWordAC setPwd = verifyPhone(register, "13800000001");
        assertEquals("13800000001", setPwd.getIntent().getStringExtra("phone"));
        HomeFragmentAC home = setPassword(setPwd, "abc12345");
        assertNotNull(home);
        Store.Row user = Flow.backend().store.find("users", "mobile_phone", "13800000001");
        // Registration also signs in: user_id holds the new user's id.
        assertEquals(user.str("user_id"), prefs().getString("user_id", ""));

        login = Flow.start(MainActivity.class, new Intent());
        // A fresh login screen fills in the phone of the last account used.
        assertEquals("13800000001", text(login, R.id.et_phone));
        Flow.type(login, R.id.et_pwd, "abc12345");
        agree(login);
        Flow.click(login, R.id.btn_login);
        assertTrue(Flow.follow(login) instanceof HomeFragmentAC);
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerRules() {
        // Seeds a registered phone so asking a code for it gives 该手机号已注册.
        Flow.backend().store.newUser("13800000009");
        PersonalRegisterAC register = Flow.start(PersonalRegisterAC.class, new Intent());
        Flow.type(register, R.id.ed_mobile, "1380000");
        Flow.click(register, R.id.btn_code);
        // A 7-digit phone is refused before any code is asked for.
        assertEquals("请输入正确手机号", Flow.toast());
        Flow.type(register, R.id.ed_mobile, "13800000009");
        Flow.click(register, R.id.btn_code);
        assertEquals("该手机号已注册", Flow.toast());
        Flow.type(register, R.id.ed_mobile, "13800000002");
        Flow.click(register, R.id.btn_code);
        Flow.type(register, R.id.ed_mobile_code, "12345");
        Flow.click(register, R.id.btn_register);
        // The agreement is checked before the code: wrong code 12345 first gets the agreement
        // prompt, and the code error only once the box is ticked.
        assertEquals("请您阅读并同意用户协议", Flow.toast());
        agree(register);
        Flow.click(register, R.id.btn_register);
        assertEquals("验证码错误", Flow.toast());
        // A failed register opens no next screen.
        assertNull(shadowOf(register).getNextStartedActivity());

        SetPassWordAC setPwd = Flow.start(SetPassWordAC.class, new Intent().putExtra("phone", "13800000002"));
        // Rows are password, repeat and toast; a mismatch is reported before the format, and a
        // 17-character mix is also refused on this screen.
        String[][] cases = {{"abc12345", "abc12346", "两次输入密码不一致"}, {"abc1234", "abc1234", "账户密码必须由8-20位字母和数字组合"},
                {"abcdefgh", "abcdefgh", "账户密码必须由8-20位字母和数字组合"}, {"abc12345678901234", "abc12345678901234", "账户密码必须由8-20位字母和数字组合"}};
        for (String[] c : cases) {
            Flow.type(setPwd, R.id.ed_pasd, c[0]);
            Flow.type(setPwd, R.id.ed_pasd_agian, c[1]);
            Flow.click(setPwd, R.id.btn_register_com);
            assertEquals(c[2], Flow.toast());
        }
        // SetPassWordAC refused every case, so the phone has no user.
        assertNull(Flow.backend().store.find("users", "mobile_phone", "13800000002"));
    }

    @Test
    public void passwordLoginRules() {
        // The stored password is a fixed value that abc12345 does not match, so every attempt
        // below is wrong.
        Flow.backend().store.newUser("13800000003").with("password", "stored");
        MainActivity login = Flow.start(MainActivity.class, new Intent());
        Flow.type(login, R.id.et_phone, "13800000003");
        // The login button enables once both phone and password hold text.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        Flow.type(login, R.id.et_pwd, "abc12345");
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        // Checks run agreement first, then phone format, then whether the phone is registered,
        // then the password.
        Flow.click(login, R.id.btn_login);
        assertEquals("请您阅读并同意用户协议", Flow.toast());
        agree(login);
        Flow.type(login, R.id.et_phone, "1380000000");
        Flow.click(login, R.id.btn_login);
        assertEquals("请输入正确手机号", Flow.toast());
        Flow.type(login, R.id.et_phone, "13800000004");
        Flow.click(login, R.id.btn_login);
        assertEquals("此手机号未注册", Flow.toast());
        Flow.type(login, R.id.et_phone, "13800000003");
        // Four wrong passwords each get 密码错误; the fifth locks the account and shows the dialog
        // instead.
        for (int i = 0; i < 4; i++) {
            Flow.click(login, R.id.btn_login);
            assertEquals("密码错误", Flow.toast());
        }
        Flow.click(login, R.id.btn_login);
        Dialog locked = ShadowDialog.getLatestDialog();
        assertEquals("当前账号已锁定,请联系客服021-55550136?", text(locked, R.id.finger_dialog_subtitle_tv));
        locked.findViewById(R.id.finger_ok_tv).performClick();
        // The dialog's OK dials the service number, and exactly one activity is started.
        Intent dial = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-55550136", dial.getDataString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void switchLoginType() {
        MainActivity login = Flow.start(MainActivity.class, new Intent());
        Flow.click(login, R.id.tv_switch_login);
        // The label names the mode a tap switches to: after one tap the code row shows and the
        // password row and other-login options hide.
        assertEquals("密码登录", text(login, R.id.tv_switch_login));
        assertEquals(View.VISIBLE, login.findViewById(R.id.re_login_msg).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.re_login_et_pwd).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.login_other_op).getVisibility());
        Flow.click(login, R.id.tv_switch_login);
        assertEquals("验证码登录", text(login, R.id.tv_switch_login));
        assertEquals(View.GONE, login.findViewById(R.id.re_login_msg).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.re_login_et_pwd).getVisibility());
    }

    @Test
    public void logInByCode() {
        // The store was empty, so Flow.signIn leaves a user for this phone in it and signs that
        // user in.
        HomeFragmentAC home = Flow.signIn("13800000005");
        assertNotNull(home);
        Store.Row user = Flow.backend().store.find("users", "mobile_phone", "13800000005");
        assertEquals(user.str("user_id"), prefs().getString("user_id", ""));
        assertEquals("13800000005", prefs().getString("user_account", ""));
    }

    @Test
    public void codeLoginOfUnknownPhoneOffersRegistering() {
        MainActivity login = Flow.start(MainActivity.class, new Intent());
        Flow.type(login, R.id.et_phone, "13800000006");
        Flow.click(login, R.id.tv_switch_login);
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        Flow.click(login, R.id.btn_code_msg);
        // The code is read from the backend for this phone after btn_code_msg asks for it.
        Flow.type(login, R.id.et_msg, Flow.backend().smsCode("13800000006", 10));
        agree(login);
        Flow.click(login, R.id.btn_login);
        // An unregistered phone that passes the code check gets an offer dialog rather than a
        // toast; its OK opens SetPassWordAC with the phone, and a password there creates the user.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("您的手机13800000006尚未注册示例账号。欢迎前往注册", text(offer, R.id.finger_dialog_subtitle_tv));
        assertEquals("立即注册", text(offer, R.id.finger_ok_tv));
        offer.findViewById(R.id.finger_ok_tv).performClick();
        SetPassWordAC setPwd = Flow.follow(login);
        assertEquals("13800000006", setPwd.getIntent().getStringExtra("phone"));
        assertNotNull(setPassword(setPwd, "abc12345"));
        assertNotNull(Flow.backend().store.find("users", "mobile_phone", "13800000006"));
    }

    @Test
    public void resetForgottenPassword() {
        // register runs the whole sign-up, so old12345 is the password before the reset.
        register("13800000007", "old12345");
        MainActivity login = Flow.start(MainActivity.class, new Intent());
        Flow.click(login, R.id.tv_find_pwd);
        FindPwdTypeAC reset = Flow.follow(login);
        Flow.resetPassword(reset, "13800000007", "new12345");
        assertEquals("密码修改成功", Flow.toast());
        // Resetting finishes the reset screen, returns to login and clears user_id; the "?"
        // default tells a stored empty string from a missing key.
        assertTrue(reset.isFinishing());
        login = Flow.follow(reset);
        assertEquals("", prefs().getString("user_id", "?"));

        Flow.type(login, R.id.et_pwd, "old12345");
        agree(login);
        Flow.click(login, R.id.btn_login);
        // The old password no longer works; the new one opens home.
        assertEquals("密码错误", Flow.toast());
        Flow.type(login, R.id.et_pwd, "new12345");
        Flow.click(login, R.id.btn_login);
        assertTrue(Flow.follow(login) instanceof HomeFragmentAC);
    }

    @Test
    public void enterpriseAccountResetsByItsEmail() {
        Store.Row boss = Flow.backend().store.newUser("13800000009").with("email", "boss@example.com");
        Flow.start(MainActivity.class, new Intent());
        FindPwdAC check = Flow.start(FindPwdAC.class, new Intent());
        // An email in the phone field identifies the account; FindPwdTypeAC then gets type 0,
        // against 1 for a phone in resetRules.
        Flow.type(check, R.id.ed_mobile, "boss@example.com");
        Flow.click(check, R.id.btn_back);
        FindPwdTypeAC reset = Flow.follow(check);
        assertEquals(0, reset.getIntent().getIntExtra("type", -1));
        Flow.resetPassword(reset, "13800000009", "new12345");
        assertEquals("密码修改成功", Flow.toast());
        // A non-empty password shows the reset reached this user.
        assertFalse(boss.str("password").isEmpty());
    }

    @Test
    public void resetRules() {
        Flow.backend().store.newUser("13800000008");
        FindPwdAC check = Flow.start(FindPwdAC.class, new Intent());
        // The check button starts disabled while the field is empty.
        assertFalse(check.findViewById(R.id.btn_back).isEnabled());
        Flow.type(check, R.id.ed_mobile, "13800000010");
        Flow.click(check, R.id.btn_back);
        assertEquals("此手机号未注册", Flow.toast());
        Flow.type(check, R.id.ed_mobile, "13800000008");
        Flow.click(check, R.id.btn_back);
        FindPwdTypeAC reset = Flow.follow(check);
        assertEquals(1, reset.getIntent().getIntExtra("type", -1));

        Flow.type(reset, R.id.ed_mobile, "13800000008");
        Flow.click(reset, R.id.btn_register);
        // With every field but the phone empty, the password message comes first.
        assertEquals("密码不能为空", Flow.toast());
        // Rows are code, password, repeat and toast: missing code, mismatch, too short, letters
        // only, over 20, then wrong code. Over-long passwords get their own length message rather
        // than the format one.
        String[][] cases = {{"", "abc12345", "abc12345", "请输入验证码"}, {"1", "abc12345", "abc12346", "两次输入密码不一致"},
                {"1", "abc1234", "abc1234", "账户密码必须由8-20位字母和数字组合"}, {"1", "abcdefgh", "abcdefgh", "账户密码必须由8-20位字母和数字组合"},
                {"1", "abc123456789012345678", "abc123456789012345678", "密码长度不能大于20位"}, {"1", "abc12345", "abc12345", "验证码错误"}};
        for (String[] c : cases) {
            Flow.type(reset, R.id.ed_mobile_code, c[0]);
            Flow.type(reset, R.id.ed_pasd, c[1]);
            Flow.type(reset, R.id.ed_pasd_agian, c[2]);
            Flow.click(reset, R.id.btn_register);
            assertEquals(c[3], Flow.toast());
        }
        // The other fields keep the last row's values, which pass every check but the code, so
        // this toast shows the phone format is checked before the code.
        Flow.type(reset, R.id.ed_mobile, "1380000000");
        Flow.click(reset, R.id.btn_register);
        assertEquals("请输入正确手机号码", Flow.toast());
    }

    @Test
    public void agreementPages() {
        MainActivity login = Flow.start(MainActivity.class, new Intent());
        // ccc opens the registration agreement with TAG "1" and tv_agreement the user agreement;
        // each page's URL is read from the last load of its WebView.
        Flow.click(login, R.id.ccc);
        UserAgreementAC page = Flow.follow(login);
        assertEquals("1", page.getIntent().getStringExtra("TAG"));
        assertEquals("https://www.vendor.example/app/app_test/registProtocol.html", lastUrl(page));
        Flow.click(login, R.id.tv_agreement);
        page = Flow.follow(login);
        assertEquals("https://www.vendor.example/app/app_test/userProtocol.html", lastUrl(page));

        // TAG "7" loads the lock-screen page; its right button records is_first_add_pwd as false
        // and finishes with RESULT_OK.
        page = Flow.start(UserAgreementAC.class, new Intent().putExtra("TAG", "7"));
        assertEquals("https://www.vendor.example/app/app_test/y05/lockscreen/lockscreen.html", lastUrl(page));
        Flow.click(page, R.id.btn_tv_right);
        assertFalse(prefs().getBoolean("is_first_add_pwd", true));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void logOutFromSettings() {
        // Flow.mine opens the settings screen from the home screen's re_my_set entry.
        EnterpriseSetAC settings = Flow.mine(Flow.signIn("13800000011"), R.id.re_my_set);
        Flow.click(settings, R.id.re_login_out);
        // Confirming logout opens login with isLoginOut set and clears user_id.
        ShadowDialog.getLatestDialog().findViewById(R.id.finger_ok_tv).performClick();
        MainActivity login = Flow.follow(settings);
        assertTrue(login.getIntent().getBooleanExtra("isLoginOut", false));
        assertEquals("", prefs().getString("user_id", "?"));
        // Back on a logged-out login screen finishes it and opens home, which shows the
        // not-logged-in tip.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(login.isFinishing());
        HomeFragmentAC home = Flow.follow(login);
        assertEquals(View.VISIBLE, home.findViewById(R.id.unLogin_bottom_tip).getVisibility());
    }

    /** PersonalRegisterAC with the phone's code and the agreement ticked: SetPassWordAC opens. */
    private static SetPassWordAC verifyPhone(PersonalRegisterAC register, String phone) {
        // The code is fetched from the backend after btn_code asks for it, so it matches what the
        // register check expects.
        Flow.type(register, R.id.ed_mobile, phone);
        Flow.click(register, R.id.btn_code);
        Flow.type(register, R.id.ed_mobile_code, Flow.backend().smsCode(phone, 1));
        agree(register);
        Flow.click(register, R.id.btn_register);
        return Flow.follow(register);
    }

    /**
     * Types the same password twice, so only the format rule can fail, and returns the screen the
     * confirm button opens, home on success.
     */
    private static HomeFragmentAC setPassword(SetPassWordAC setPwd, String password) {
        Flow.type(setPwd, R.id.ed_pasd, password);
        Flow.type(setPwd, R.id.ed_pasd_agian, password);
        Flow.click(setPwd, R.id.btn_register_com);
        return Flow.follow(setPwd);
    }

    /**
     * Full sign-up from a fresh register screen, leaving the user signed in.
     */
    private static void register(String phone, String password) {
        setPassword(verifyPhone(Flow.start(PersonalRegisterAC.class, new Intent()), phone), password);
    }

    /**
     * performClick toggles the box, so it is clicked only when unticked; a second click would
     * untick it.
     */
    private static void agree(Activity screen) {
        CheckBox box = screen.findViewById(R.id.checkbox);
        if (!box.isChecked()) {
            box.performClick();
        }
    }

    /**
     * Reads the URL last loaded into web_view through Robolectric's WebView shadow.
     */
    private static String lastUrl(UserAgreementAC page) {
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }
}
