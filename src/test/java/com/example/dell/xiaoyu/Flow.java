package com.example.dell.xiaoyu;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.dell.xiaoyu.ui.Activity.Login.MainActivity;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;
import com.zhy.http.okhttp.OkHttpUtils;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import backend.Backend;
import backend.LockApi;
import backend.Store;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.robolectric.Shadows.shadowOf;

/** What the jobs' tests share: the stand-in, waiting for requests, starting and following screens. */
public final class Flow {
    private Flow() {
    }

    public static Backend backend() {
        return Backend.shared();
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

    /** The screen finished: its result goes back to the caller that started it. */
    public static void back(Activity caller, Activity screen) {
        result(caller, screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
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
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /** Signs in with an SMS code on the login screen (the account is made first if missing); home opens. */
    public static HomeFragmentAC signIn(String phone) {
        synchronized (backend()) {
            if (backend().store.find("users", "mobile_phone", phone) == null) {
                backend().store.newUser(phone);
            }
        }
        MainActivity login = start(MainActivity.class, new Intent());
        type(login, R.id.et_phone, phone);
        click(login, R.id.tv_switch_login);
        click(login, R.id.btn_code_msg);
        type(login, R.id.et_msg, backend().smsCode(phone, 10));
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        click(login, R.id.btn_login);
        return follow(login);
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
            user = backend().store.find("users", "mobile_phone", phone);
            if (user == null) {
                user = backend().store.newUser(phone);
            }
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
