/*
 * Robolectric tests for account security: rebinding the phone, changing or resetting the login
 * password, setting up and using a gesture pattern, and cancelling the account. Each test resets
 * the backend, signs in and moves between screens through clicks and started activities. It then
 * checks toasts, dialogs, shared preferences and Store rows. Passwords are compared in the
 * encrypted form built by sent. draw turns dot indices into touch events on a pattern pad.
 * returnTo hands a finished screen's result back to its caller by hand.
 */
package com.example.dell.xiaoyu.ui.Activity.personal.password;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.dell.xiaoyu.Flow;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.tools.AESUtil;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.Login.FindPwdTypeAC;
import com.example.dell.xiaoyu.ui.Activity.Login.MainActivity;
import com.example.dell.xiaoyu.ui.Activity.enterprise.EnterpriseSetAC;
import com.example.dell.xiaoyu.ui.Activity.personal.GestureSetAC;
import com.example.dell.xiaoyu.ui.Activity.personal.GestureSetLoginActivity;
import com.example.dell.xiaoyu.ui.Activity.personal.PersonalPhoneAC;
import com.example.dell.xiaoyu.ui.Activity.personal.PersonalVerifyPhoneAC;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;
import com.example.dell.xiaoyu.ui.other.Constant;
import com.example.dell.xiaoyu.ui.other.LockPatternView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

import static com.example.dell.xiaoyu.Flow.backend;
import static com.example.dell.xiaoyu.Flow.click;
import static com.example.dell.xiaoyu.Flow.dialogText;
import static com.example.dell.xiaoyu.Flow.follow;
import static com.example.dell.xiaoyu.Flow.mine;
import static com.example.dell.xiaoyu.Flow.pass;
import static com.example.dell.xiaoyu.Flow.settle;
import static com.example.dell.xiaoyu.Flow.signIn;
import static com.example.dell.xiaoyu.Flow.start;
import static com.example.dell.xiaoyu.Flow.tap;
import static com.example.dell.xiaoyu.Flow.toast;
import static com.example.dell.xiaoyu.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {
    /**
     * Shown on the security screens masked as 138****8000.
     */
    private static final String PHONE = "13800138000";
    /**
     * Decoded from Base64 when the class loads and used only as the AES key in sent.
     */
    private static final String KEY = new String(Base64.decode("eXVxaWRhdGE=".getBytes(), Base64.DEFAULT));

    @Before
    public void setUp() {
        backend().reset();
    }

    @Test
    public void changeBoundPhone() {
        signIn(PHONE);
        // The id is captured before the change to show the account keeps it once its phone moves.
        String id = BaseActivity.user_id;
        PasswordSetAC security = start(PasswordSetAC.class, new Intent());
        assertEquals("138****8000", security.tvPhone.getText().toString());
        click(security, R.id.re_phone);
        PersonalVerifyPhoneAC verify = follow(security);
        type(verify, R.id.et_paws, "old12345");
        try {
            // This screen's AES key is a hidden string: the password can't be encrypted here.
            verify.findViewById(R.id.btn_next).performClick();
            fail();
        } catch (IllegalArgumentException expected) {
        }

        // Starts the phone screen directly with the password extra, past the step that throws
        // above.
        PersonalPhoneAC phone = start(PersonalPhoneAC.class, new Intent().putExtra("password", "old12345"));
        // Ten digits leave the code button unclickable.
        type(phone, R.id.ed_mobile, "1390013900");
        assertFalse(phone.findViewById(R.id.btn_code).isClickable());
        // Eleven digits make the button clickable, but the number is still refused when clicked.
        type(phone, R.id.ed_mobile, "12345678901");
        click(phone, R.id.btn_code);
        assertEquals("请输入正确手机号", toast());
        type(phone, R.id.ed_mobile, PHONE);
        click(phone, R.id.btn_code);
        assertEquals("该手机号已注册", toast());
        type(phone, R.id.ed_mobile, "13900139000");
        click(phone, R.id.btn_code);
        // Types a code that surely differs from the one sent: 111111 if the sent code is 000000,
        // else 000000.
        type(phone, R.id.ed_mobile_code, "000000".equals(backend().smsCode("13900139000", 4)) ? "111111" : "000000");
        click(phone, R.id.btn_ok);
        assertEquals("验证码错误", toast());
        type(phone, R.id.ed_mobile_code, backend().smsCode("13900139000", 4));
        click(phone, R.id.btn_ok);

        AlertDialog relogin = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修改成功，请重新登录", shadowOf(relogin).getTitle().toString());
        // The dialog's negative button is the one that leads to signing in again.
        relogin.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(MainActivity.class.getName(), shadowOf(phone).getNextStartedActivity().getComponent().getClassName());
        // Sign-out clears the static user_id to an empty string.
        assertEquals("", BaseActivity.user_id);
        // The user row is found by the new phone and keeps the old id.
        assertEquals(id, backend().store.find("users", "mobile_phone", "13900139000").str("user_id"));
        signIn("13900139000");
        assertEquals(id, BaseActivity.user_id);
    }

    @Test
    public void changeLoginPassword() {
        HomeFragmentAC home = signIn(PHONE);
        Store.Row user = backend().store.find("users", "mobile_phone", PHONE);
        // Stores the password in the form the app sends, so the check screen can match it.
        user.with("password", sent("old12345"));
        EnterpriseSetAC settings = mine(home, R.id.re_my_set);
        click(settings, R.id.re_account);
        PasswordSetAC security = follow(settings);
        click(security, R.id.rel_loginpaw);
        PasswordValidationAC check = follow(security);
        type(check, R.id.et_paws, "wrong123");
        click(check, R.id.btn_next);
        assertEquals("密码错误", toast());
        type(check, R.id.et_paws, "old12345");
        click(check, R.id.btn_next);
        PasswordLoginModifyAC modify = follow(check);

        // Each row holds a password, its confirmation and the toast expected. abc123 has 6
        // characters, the long one has 21, and abcdefgh has no digit.
        String[][] refused = {{"", "", "密码不能为空"}, {"abc123", "abc123", "密码长度不能低于8位"},
                {"abc12345", "abc12346", "两次输入密码不一致"}, {"abc123456789012345678", "abc123456789012345678", "密码长度不能大于20位"},
                {"abcdefgh", "abcdefgh", "账户密码必须由8-20位字母和数字组合"}};
        for (String[] r : refused) {
            type(modify, R.id.ed_mobile, r[0]);
            type(modify, R.id.ed_mobile_code, r[1]);
            click(modify, R.id.btn_ok);
            assertEquals(r[2], toast());
        }
        type(modify, R.id.ed_mobile, "new12345");
        type(modify, R.id.ed_mobile_code, "new12345");
        click(modify, R.id.btn_ok);
        assertEquals("修改成功，请重新登录", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.finger_ok_tv).performClick();
        // The new password reached the Store encrypted the same way.
        assertEquals(sent("new12345"), user.str("password"));
        MainActivity login = follow(modify);
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_pwd, "new12345");
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        click(login, R.id.btn_login);
        assertTrue(follow(login) instanceof HomeFragmentAC);
    }

    /**
     * Resetting the password from the signed-in check screen also finishes that screen and home,
     * and ends on the login screen.
     */
    @Test
    public void forgottenPasswordClosesTheSignedInScreens() {
        HomeFragmentAC home = signIn(PHONE);
        EnterpriseSetAC settings = mine(home, R.id.re_my_set);
        click(settings, R.id.re_account);
        PasswordSetAC security = follow(settings);
        click(security, R.id.rel_loginpaw);
        PasswordValidationAC check = follow(security);
        click(check, R.id.personal_verify_phone_find_pwd);
        FindPwdTypeAC reset = follow(check);
        Flow.resetPassword(reset, PHONE, "new12345");
        assertEquals("密码修改成功", toast());
        assertTrue(check.isFinishing());
        assertTrue(home.isFinishing());
        assertTrue(follow(reset) instanceof MainActivity);
    }

    @Test
    public void gestureOnConfirmChangeOff() {
        signIn(PHONE);
        // The same preferences file the gesture flag is written to.
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(RuntimeEnvironment.getApplication(), "gestures");
        GestureSetAC settings = start(GestureSetAC.class, new Intent());
        View row = settings.findViewById(R.id.re_update_gesture);
        tap(settings.findViewById(R.id.sw_update_gesture));
        CreateGestureActivity create = follow(settings);
        // Two dots are under the minimum of four.
        draw(create, 0, 1);
        assertEquals("至少连接4个点，请重新绘制", message(create));
        // The first valid draw; the next draw must repeat it.
        draw(create, 0, 1, 2, 5);
        assertEquals("请再次绘制手势密码", message(create));
        draw(create, 0, 1, 2, 4);
        assertEquals("与上次绘制不一致，请重新绘制", message(create));
        draw(create, 0, 1, 2, 5);
        // The create screen was started for a result, so the result has to be delivered before the
        // change row appears.
        returnTo(settings, create);
        assertEquals(View.VISIBLE, row.getVisibility());
        // The default is false here, so true must really be stored under the user id plus
        // isremember.
        assertTrue(prefs.getbooleanSharedPreference(BaseActivity.user_id + "isremember", false));

        // Set before the login screen starts. With 1, a correct pattern opens GestureSetAC, as
        // asserted below.
        Constant.gestureGoto = 1;
        GestureLoginActivity login = start(GestureLoginActivity.class, new Intent());
        draw(login, 3, 4, 5, 8);
        assertEquals(login.getString(R.string.gesture_error), message(login));
        // After one wrong pattern, four more tries remain.
        assertEquals("还可以再绘制4次", ((TextView) login.findViewById(R.id.tv_mun)).getText().toString());
        pass(600);
        draw(login, 0, 1, 2, 5);
        assertTrue(login.isFinishing());
        assertEquals(GestureSetAC.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        click(settings, R.id.re_update_gesture);
        CreateGestureActivity change = follow(settings);
        // Draws the same new pattern twice, so create and confirm match and the screen finishes.
        draw(change, 3, 4, 5, 8);
        draw(change, 3, 4, 5, 8);
        assertTrue(change.isFinishing());
        GestureSetLoginActivity confirm = start(GestureSetLoginActivity.class, new Intent());
        // The old pattern now fails; the new one opens GestureSetAC.
        draw(confirm, 0, 1, 2, 5);
        assertEquals(confirm.getString(R.string.gesture_error), message(confirm));
        draw(confirm, 3, 4, 5, 8);
        assertEquals(GestureSetAC.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());

        tap(settings.findViewById(R.id.sw_update_gesture));
        // The default is true here, so the check passes only if false is stored.
        assertFalse(prefs.getbooleanSharedPreference(BaseActivity.user_id + "isremember", true));
        assertEquals(View.GONE, row.getVisibility());
    }

    @Test
    public void cancelAccount() {
        signIn(PHONE);
        String id = BaseActivity.user_id;
        // A device the user administers blocks cancelling the account.
        backend().store.table("devices").put("D1", new Store.Row().with("device_code", "D1").with("admin_id", id));
        PasswordSetAC security = start(PasswordSetAC.class, new Intent());
        click(security, R.id.re_logout);
        LoginOutAC first = follow(security);
        click(first, R.id.btn_loginout_next);
        assertEquals("您还有管理的设备或企业，请先移交或删除后再注销", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.finger_ok_tv).performClick();

        // Once that device is removed, the same button leads on to the code step.
        backend().store.table("devices").remove("D1");
        click(first, R.id.btn_loginout_next);
        LoginOutNextAC next = follow(first);
        assertEquals("138****8000", next.edMobile.getText().toString());
        // Confirming stays disabled at first.
        assertFalse(next.btnLoginOutOk.isEnabled());
        click(next, R.id.btn_loginout_code);
        String code = backend().smsCode(PHONE, 88);
        // Types a code that surely differs from the sent one, as in the phone change.
        type(next, R.id.ed_mobile_code, "000000".equals(code) ? "111111" : "000000");
        click(next, R.id.btn_login_out_ok);
        assertEquals("验证码错误", toast());
        type(next, R.id.ed_mobile_code, code);
        click(next, R.id.btn_login_out_ok);
        ShadowDialog.getLatestDialog().findViewById(R.id.finger_ok_tv).performClick();
        settle();

        Intent login = shadowOf(next).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is told it follows a cancellation.
        assertTrue(login.getBooleanExtra("isLoginOut", false));
        assertNull(backend().store.table("users").get(id));
        // The user is gone both by id and by phone.
        assertNull(backend().store.find("users", "mobile_phone", PHONE));
    }

    /** The password as the app sends it. */
    private static String sent(String password) {
        // AES in ECB mode with KEY, matching the form the server compares.
        return AESUtil.AES_Encrypt(password, KEY, "ECB");
    }

    private static String message(Activity screen) {
        return ((TextView) screen.findViewById(R.id.messageTv)).getText().toString();
    }

    /** Draws the dots (0-8, row by row) on the screen's pattern pad. */
    private static void draw(Activity screen, int... cells) {
        // Cell size comes from the pad's width alone, so y uses it too and cells are treated as
        // square.
        LockPatternView pad = screen.findViewById(R.id.lockPatternView);
        float size = pad.getWidth() / 3f;
        long t = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < cells.length; i++) {
            // Example: cell 5 is column 5 % 3 = 2 and row 5 / 3 = 1, so it is touched at (2.5
            // size, 1.5 size).
            x = (cells[i] % 3 + 0.5f) * size;
            y = (cells[i] / 3 + 0.5f) * size;
            // All events share one timestamp t. The first touch goes down, and later dots are
            // reached by moves.
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lifts at the last dot. With no cells, only this up event is sent, at (0, 0).
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Hands the finished screen's result to the one that started it for a result. */
    private static void returnTo(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        // Needs a start for result to be pending on caller.
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        // Delivers the finished screen's code and intent to the caller as if the system had.
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
