/*
 * Tracks whether any of the app's activities is resumed and reports changes to listeners. A resume
 * marks the app foreground at once and cancels any pending check. A pause schedules a check that
 * reports background only if no activity resumed in the meantime. Both the lifecycle callbacks and
 * the handler run on the main thread, so the flags need no locking; init must run before get.
 */
package com.example.dell.xiaoyu.ui.other;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when the app as a whole comes to the foreground or goes to the background.
 * Going to the background is reported shortly after the last activity pauses, so moving from one
 * screen to the next does not count.
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * In milliseconds. A screen change pauses one activity and resumes the next well within this
     * window.
     */
    private static final long CHECK_DELAY = 500;
    private static ForegroundCallbacks instance;

    /**
     * Copy-on-write lets a listener register another listener during a notification loop without a
     * ConcurrentModificationException.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts false, so the first resume after init reports foreground.
     */
    private boolean foreground;
    private boolean paused = true;
    private Runnable check;

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    /** Called once, from the application's onCreate: tracks that application's activities. */
    public static ForegroundCallbacks init(Application application) {
        instance = new ForegroundCallbacks();
        application.registerActivityLifecycleCallbacks(instance);
        return instance;
    }

    public static ForegroundCallbacks get() {
        if (instance == null) {
            throw new IllegalStateException("ForegroundCallbacks is not initialised");
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        boolean wasBackground = !foreground;
        foreground = true;
        // Dropping the pending check means a pause at t=0 followed by a resume at t=200 reports
        // nothing.
        if (check != null) {
            handler.removeCallbacks(check);
        }
        // Listeners hear only the switch from background; resuming while already foreground
        // notifies no one.
        if (wasBackground) {
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        // Only the latest pause's timer may run.
        if (check != null) {
            handler.removeCallbacks(check);
        }
        handler.postDelayed(check = new Runnable() {
            @Override
            public void run() {
                // Both flags are checked when the timer fires: a pause at t=0 with no resume by
                // t=500 reports background once and clears foreground, so a later check cannot
                // report it again.
                if (foreground && paused) {
                    foreground = false;
                    for (Listener listener : listeners) {
                        listener.onBecameBackground();
                    }
                }
            }
        }, CHECK_DELAY);
    }

    /**
     * These lifecycle events do not affect the state; only resume and pause drive it.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
