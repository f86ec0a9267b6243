package com.example.dell.xiaoyu;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.dell.xiaoyu.ui.Activity.Login.FindPwdTypeAC;
import com.example.dell.xiaoyu.ui.Activity.Login.MainActivity;
import com.example.dell.xiaoyu.ui.Activity.personal.LockInformationAC;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;
import com.example.dell.xiaoyu.ui.Fragment.DeviceNewFragment;
import com.example.dell.xiaoyu.ui.Fragment.MyFragment;
import com.zhy.http.okhttp.OkHttpUtils;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backend.Backend;
import backend.LockApi;
import backend.Store;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the jobs' tests share: the stand-in, waiting for requests, starting and following screens, views and dialogs. */
public final class Flow {
    private Flow() {
    }

    public static Backend backend() {
        return Backend.shared();
    }

    /** The phone's account; null if none. */
    public static Store.Row user(String phone) {
        return backend().store.find("users", "mobile_phone", phone);
    }

    /** The phone's account, made if missing. */
    public static Store.Row account(String phone) {
        synchronized (backend()) {
            Store.Row user = user(phone);
            return user != null ? user : backend().store.newUser(phone);
        }
    }

    /** The code of the family the phone's account owns; "" if none. */
    public static String family(String phone) {
        String id = user(phone).str("user_id");
        for (Store.Row family : backend().store.table("families").values()) {
            if (id.equals(family.str("family_owner"))) {
                return family.str("family_code");
            }
        }
        return "";
    }

    /** The app's preferences ("gestures"). */
    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("gestures", Context.MODE_PRIVATE);
    }

    /** Runs the main looper until the requests in flight have answered and their callbacks ran. */
    public static void settle() {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 15000;
        do {
            main.idle();
            while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0
                    && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            main.idle();
        } while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0
                && System.currentTimeMillis() < end);
    }

    /** Lets time pass on the main looper (delayed posts run), then settles. */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** The screen the given one started last, started as the system would; null if none. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        assertNotNull("not in the manifest: " + intent.getComponent().getClassName(),
                from.getPackageManager().resolveActivity(intent, 0));
        try {
            return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * What the system does when a screen started for a result finishes: the caller pauses, gets
     * the result for the intent it started (data may be null), and resumes.
     */
    public static void result(Activity caller, Intent started, int resultCode, Intent data) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(caller);
        shadowOf(caller).receiveResult(started, resultCode, data);
        instrumentation.callActivityOnResume(caller);
        settle();
    }

    /** The user comes back to the screen (it started another, not for a result): it pauses and resumes. */
    public static void comeBack(Activity screen) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(screen);
        instrumentation.callActivityOnResume(screen);
        settle();
    }

    /** Opens home's mine tab; gives its view. */
    public static View mine(HomeFragmentAC home) {
        click(home, R.id.ll_main_tab_mine_container);
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** Taps a row of home's mine tab; gives the screen it opens. */
    public static <T extends Activity> T mine(HomeFragmentAC home, int row) {
        mine(home).findViewById(row).performClick();
        settle();
        return follow(home);
    }

    /** The screen finished: its result goes back to the caller that started it. */
    public static void back(Activity caller, Activity screen) {
        assertTrue(screen.isFinishing());
        result(caller, screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** As back, but the caller gets the result without being paused and resumed. */
    public static void handBack(Activity caller, Activity screen) {
        assertTrue(screen.isFinishing());
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String toast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** The text of the screen's view. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the dialog's view. */
    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The message of the latest dialog. */
    public static String dialogText() {
        return text(ShadowDialog.getLatestDialog(), R.id.finger_dialog_subtitle_tv);
    }

    /** Taps a view of the latest dialog. */
    public static void dialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        settle();
    }

    /** Types into the latest dialog's field (if text is given) and presses its OK. */
    public static void dialogOk(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (text != null) {
            ((EditText) dialog.findViewById(R.id.finger_edit)).setText(text);
        }
        dialog.findViewById(R.id.finger_ok_tv).performClick();
        settle();
    }

    /** Types into the open input dialog, confirms, and gives the toast. */
    public static String dialogInput(String text) {
        dialogOk(text);
        return toast();
    }

    /** A user's tap on a switch (the code acts on pressed switches only). */
    public static void press(View view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
    }

    /** A pressed tap, then settles. */
    public static void tap(View view) {
        press(view);
        settle();
    }

    /** Picks today moved by the years in the open date dialog and confirms. */
    public static void pickDate(int years) {
        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker year = find(window, NumberPicker.class);
        year.setValue(year.getValue() + years);
        TextView sure = null;
        for (View view : all(window)) {
            if (view instanceof Button && ((Button) view).getText().toString().equals("确定")) {
                sure = (Button) view;
            }
        }
        sure.performClick();
    }

    /** Today plus the days, "yyyy-MM-dd". */
    public static String day(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /** A 200×200 PNG in the cache, as a picture picked. */
    public static Uri picture(Context context) throws Exception {
        File file = new File(context.getCacheDir(), "logo.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** The texts a view shows, in order ("a | b | "); lists are laid out first. */
    public static String texts(View view) {
        if (view instanceof RecyclerView) {
            layout(view);
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return view.getVisibility() == View.VISIBLE && text.length() > 0 ? text + " | " : "";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && view.getVisibility() == View.VISIBLE && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The list's row at the position, the list laid out first. */
    public static View row(RecyclerView list, int position) {
        return holder(list, position).itemView;
    }

    /** Lays the view out 1080 wide and up to 4000 high. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /** The row's holder, the list laid out first. */
    public static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The texts of a list's row as its adapter binds it. */
    public static String rowTexts(RecyclerView list, int position) {
        return texts(holder(list, position).itemView);
    }

    /** Taps the list's row at the position. */
    public static void click(RecyclerView list, int position) {
        holder(list, position).itemView.performClick();
        settle();
    }

    /** The view and all below it, in order. */
    public static List<View> all(View root) {
        List<View> views = new ArrayList<>();
        views.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            views.addAll(all(((ViewGroup) root).getChildAt(i)));
        }
        return views;
    }

    /** The first view of the type in the view or below it; null if none. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, Class<T> type) {
        for (View view : all(root)) {
            if (type.isInstance(view)) {
                return (T) view;
            }
        }
        return null;
    }

    /** Signs in with an SMS code on the login screen (the account is made first if missing); home opens. */
    /** Fills the reset form for the phone with the SMS code the stand-in sent, and confirms. */
    public static void resetPassword(FindPwdTypeAC reset, String phone, String password) {
        type(reset, R.id.ed_mobile, phone);
        click(reset, R.id.btn_code);
        type(reset, R.id.ed_mobile_code, backend().smsCode(phone, 2));
        type(reset, R.id.ed_pasd, password);
        type(reset, R.id.ed_pasd_agian, password);
        click(reset, R.id.btn_register);
    }

    public static HomeFragmentAC signIn(String phone) {
        account(phone);
        MainActivity login = start(MainActivity.class, new Intent());
        type(login, R.id.et_phone, phone);
        click(login, R.id.tv_switch_login);
        click(login, R.id.btn_code_msg);
        type(login, R.id.et_msg, backend().smsCode(phone, 10));
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        click(login, R.id.btn_login);
        return follow(login);
    }

    /** Home lists the lock (reloaded as on resume); tapping it opens its page. */
    public static LockInformationAC openLock(HomeFragmentAC home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DeviceNewFragment) {
                fragment.onResume();
            }
        }
        settle();
        row((RecyclerView) home.findViewById(R.id.recyclerView), 0).performClick();
        settle();
        return follow(home);
    }

    /**
     * A lock (mac "AA:BB:CC:DD:EE:FF", model "Y03B", "Y05", …) the maker made, added for the phone's
     * account (made if missing) in place (a family or company code, or "") as the add-lock screen
     * registers it (user/saveDeviceEquipmentForBle2, no room). Returns its device code.
     */
    public static String addLock(String phone, String mac, String model, String place) {
        Store.Row user;
        Store.Row lock;
        synchronized (backend()) {
            user = account(phone);
            lock = LockApi.make(backend().store, mac, model);
        }
        String[] octets = mac.split(":");
        FormBody form = new FormBody.Builder().add("userId", user.str("user_id")).add("deviceCode", mac.toLowerCase())
                .add("regType", place.startsWith("CP") ? "1" : "0").add("allow", "0").add("companyCode", place)
                .add("deviceName", "智能锁" + octets[4] + octets[3]).add("locationId", "0").add("locationName", "")
                .add("firmwareType", lock.str("firmware_type")).add("secret", lock.str("secret")).build();
        Request request = new Request.Builder().url(backend().base() + "/data/user/saveDeviceEquipmentForBle2")
                .header("loginToken", user.str("login_token")).post(form).build();
        try {
            new OkHttpClient().newCall(request).execute().close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return mac.toLowerCase();
    }
}
