package com.example.dell.xiaoyu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part of a start (`mvn -q test -Dtest=Start`): Robolectric creates the application
 * (TestApp: the backend stand-in on 127.0.0.1 and the `gestures` addresses pointed at it, then
 * MyApplication) and the manifest's launcher activity, and this prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity screen = Flow.start(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch);
        Flow.pass(3000);
        for (Activity next = Flow.follow(screen); next != null; next = Flow.follow(screen)) {
            screen = next;
            Flow.pass(3000);
        }
        System.out.println("Screen: " + screen.getClass().getName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + Flow.texts(dialog.getWindow().getDecorView()));
        }
    }
}
