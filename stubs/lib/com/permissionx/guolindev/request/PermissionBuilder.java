// Stand-in for the request chain of PermissionX (com.permissionx.guolindev): checks the
// permissions, explains and asks for the missing ones through the framework, points to the app's
// settings for those denied for good, and ends with onResult(allGranted, granted, denied).
package com.permissionx.guolindev.request;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PermissionBuilder {

    private static final String FRAGMENT_TAG = "PermissionX.InvisibleFragment";

    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();
    private final Set<String> granted = new HashSet<>();
    private boolean explainBeforeRequest;
    private ExplainReasonCallbackWithBeforeParam explainCallback;
    private ForwardToSettingsCallback forwardCallback;
    private RequestCallback requestCallback;

    public PermissionBuilder(FragmentActivity activity) {
        this.activity = activity;
    }

    public PermissionBuilder permissions(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public PermissionBuilder explainReasonBeforeRequest() {
        explainBeforeRequest = true;
        return this;
    }

    public PermissionBuilder onExplainRequestReason(ExplainReasonCallbackWithBeforeParam callback) {
        explainCallback = callback;
        return this;
    }

    public PermissionBuilder onForwardToSettings(ForwardToSettingsCallback callback) {
        forwardCallback = callback;
        return this;
    }

    public void request(RequestCallback callback) {
        requestCallback = callback;
        checkGranted();
        List<String> denied = deniedList();
        if (denied.isEmpty()) {
            finish();
        } else if (explainBeforeRequest && explainCallback != null) {
            explainCallback.onExplainReason(new ExplainScope(this), denied, true);
        } else {
            requestNow(denied);
        }
    }

    void requestNow(List<String> toRequest) {
        fragment().requestNow(this, toRequest.toArray(new String[0]));
    }

    void openSettings() {
        fragment().openSettings(this);
    }

    void onRequestResult(String[] requested, int[] results) {
        for (int i = 0; i < requested.length && i < results.length; i++) {
            if (results[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(requested[i]);
            }
        }
        List<String> canAskAgain = new ArrayList<>();
        List<String> deniedForGood = new ArrayList<>();
        for (String permission : deniedList()) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                canAskAgain.add(permission);
            } else {
                deniedForGood.add(permission);
            }
        }
        if (!canAskAgain.isEmpty() && explainCallback != null) {
            explainCallback.onExplainReason(new ExplainScope(this), canAskAgain, false);
        } else if (!deniedForGood.isEmpty() && forwardCallback != null) {
            forwardCallback.onForwardToSettings(new ForwardScope(this), deniedForGood);
        } else {
            finish();
        }
    }

    /** Back from the app's settings page: whatever the user granted there counts. */
    void onSettingsResult() {
        // The request ends with what is granted at this point and nothing still denied is asked
        // for again, unlike PermissionX, which runs the request again for the permissions it sent
        // to the settings page.
        checkGranted();
        finish();
    }

    void showDialog(String message, String positiveText, String negativeText, final Runnable onPositive) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onPositive.run();
                    }
                });
        if (negativeText != null) {
            dialog.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }
        dialog.show();
    }

    private void checkGranted() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            }
        }
    }

    private List<String> deniedList() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!granted.contains(permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private void finish() {
        List<String> denied = deniedList();
        List<String> grantedList = new ArrayList<>(permissions);
        grantedList.removeAll(denied);
        requestCallback.onResult(denied.isEmpty(), grantedList, denied);
    }

    private InvisibleFragment fragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        InvisibleFragment fragment = (InvisibleFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new InvisibleFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }
}
