/*
 * Drives the start-up screens under Robolectric: the consent dialog on first use, the three-page
 * guide, and the routing to the home or enterprise screen. The routing follows what is stored in
 * shared preferences and in the fake backend. Each test starts from a reset backend, and the
 * values one step writes (is_first_use, user_id, account_type) steer the later starts in the same
 * test. The last test checks the broadcasts sent when the only activity goes to the background and
 * comes back, and that the stored user id is read again on return.
 */
package com.example.dell.xiaoyu.ui.Activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.example.dell.xiaoyu.Flow;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.Activity.Login.MainActivity;
import com.example.dell.xiaoyu.ui.Activity.enterprise.EnterpriseFragmentAC;
import com.example.dell.xiaoyu.ui.Activity.enterprise.EnterpriseSetAC;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

import static com.example.dell.xiaoyu.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: consent and guide, routing by the stored login, and the app's front/back broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Tests write is_first_use, user_id and account_type here to choose which path the welcome
     * screen takes.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Clears the fake backend's rows so that companies, members or logins from an earlier test
        // cannot change the routing.
        Flow.backend().reset();
        prefs = Flow.prefs();
    }

    @Test
    public void firstStartAsksConsentThenGuideThenHome() {
        // With no is_first_use stored, the welcome screen stops at the consent dialog instead of
        // moving on.
        WelComActivity welcome = Flow.start(WelComActivity.class, new Intent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(welcome.getString(R.string.user_protocol), text(dialog, R.id.finger_dialog_subtitle_tv));
        dialog.findViewById(R.id.finger_ok_tv).performClick();
        // Accepting stores is_first_use as 1 and finishes the welcome screen; follow then takes
        // the guide screen that it started.
        Flow.pass(0);
        assertEquals(1, prefs.getInt("is_first_use", 0));
        assertTrue(welcome.isFinishing());
        GuideActivity guide = Flow.follow(welcome);
        ViewPager pager = guide.findViewById(R.id.mViewPager);
        // The guide has three pages, and the go button is checked only once the last page (index
        // 2) is current.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        assertTrue(guide.btnGoto.isShown());
        Flow.click(guide, R.id.btn_goto);
        HomeFragmentAC home = Flow.follow(guide);
        // With no login stored, the home screen shows its sign-in button.
        assertTrue(home.findViewById(R.id.btn_unLogin_login).isShown());
    }

    @Test
    public void decliningClosesAndTheNextStartAsksAgain() {
        WelComActivity welcome = Flow.start(WelComActivity.class, new Intent());
        // Declining finishes the screen without starting anything and leaves is_first_use at 0, so
        // the next start shows the dialog again.
        ShadowDialog.getLatestDialog().findViewById(R.id.finger_cancel_tv).performClick();
        assertTrue(welcome.isFinishing());
        assertEquals(0, prefs.getInt("is_first_use", 0));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        Flow.start(WelComActivity.class, new Intent());
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        assertEquals("同意并继续", text(again, R.id.finger_ok_tv));
    }

    @Test
    public void laterStartsRouteByTheStoredLogin() {
        // With first use marked as done, the dialog is skipped and the welcome screen moves on by
        // itself once time has passed.
        prefs.edit().putInt("is_first_use", 1).commit();
        WelComActivity welcome = Flow.start(WelComActivity.class, new Intent());
        Flow.pass(2000);
        HomeFragmentAC signedOut = Flow.follow(welcome);
        // While signed out, both the home sign-in button and the account entry in settings start
        // MainActivity.
        Flow.click(signedOut, R.id.btn_unLogin_login);
        assertEquals(MainActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
        // For a signed-out user, the second tab shows its prompt and hides the tab layout.
        Flow.click(signedOut, R.id.ll_main_tab_shoppingCart_container);
        assertTrue(signedOut.findViewById(R.id.message_unLogin).isShown());
        assertFalse(signedOut.findViewById(R.id.tab_layout).isShown());
        EnterpriseSetAC settings = Flow.mine(signedOut, R.id.re_my_set);
        Flow.click(settings, R.id.re_account);
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // After sign-in, the same start leads to a home screen without the sign-in button.
        Flow.signIn("13800000001");
        welcome = Flow.start(WelComActivity.class, new Intent());
        Flow.pass(1000);
        HomeFragmentAC home = Flow.follow(welcome);
        assertFalse(home.findViewById(R.id.btn_unLogin_login).isShown());
        assertEquals("我的家", ((TextView) home.findViewById(R.id.tv_home)).getText().toString());

        // An enterprise account opens EnterpriseFragmentAC, which asks for its company's pending applications.
        Store store = Flow.backend().store;
        // The signed-in user's id becomes a member of the new company with role_code 1.
        String admin = prefs.getString("user_id", "");
        Store.Row applicant = store.newUser("13800000002");
        store.table("companies").put("CP0000000000000001", new Store.Row().with("company_code", "CP0000000000000001")
                .with("company_name", "星河科技").with("logo", ""));
        store.table("members").put("CP0000000000000001:" + admin, new Store.Row().with("company_code", "CP0000000000000001")
                .with("user_id", admin).with("role_code", 1).with("true_name", "王总"));
        // A pending application (status 1) from a second account for that company.
        store.table("applies").put("1", new Store.Row().with("id", 1L).with("user_id", applicant.str("user_id"))
                .with("company_code", "CP0000000000000001").with("true_name", "李四").with("note", "").with("status", 1));
        // account_type 1 makes the welcome screen route to EnterpriseFragmentAC rather than
        // HomeFragmentAC.
        prefs.edit().putInt("account_type", 1).commit();
        welcome = Flow.start(WelComActivity.class, new Intent());
        Flow.pass(1000);
        // The static flag is cleared first, so a true value afterwards can only come from the
        // screen that was just opened.
        EnterpriseFragmentAC.apply = false;
        assertTrue(Flow.follow(welcome) instanceof EnterpriseFragmentAC);
        assertTrue(EnterpriseFragmentAC.apply);
    }

    @Test
    public void goingToTheBackAndFrontIsBroadcastAndTheUserIsReadAgain() {
        Application app = RuntimeEnvironment.getApplication();
        // setup runs create, start and resume; pause and stop then put the app's only activity in
        // the background.
        ActivityController<XiaoYuAC> about = Robolectric.buildActivity(XiaoYuAC.class).setup();
        about.pause().stop();
        Flow.pass(500);
        assertEquals("back_task", lastBroadcast(app));
        prefs.edit().putString("user_id", "u1").commit();
        about.start().resume();
        // Resuming sends front_task and copies user_id from the preferences into the static
        // BaseActivity.user_id.
        assertEquals("front_task", lastBroadcast(app));
        assertEquals("u1", BaseActivity.user_id);
    }

    /**
     * Returns the action of the most recent broadcast the application sent; with none sent, the
     * index is -1 and get throws.
     */
    private static String lastBroadcast(Application app) {
        List<Intent> sent = new ArrayList<>(shadowOf(app).getBroadcastIntents());
        return sent.get(sent.size() - 1).getAction();
    }
}
