package com.example.dell.xiaoyu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.dell.xiaoyu.ui.Activity.Login.MainActivity;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;
import okhttp3.Dispatcher;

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
}
