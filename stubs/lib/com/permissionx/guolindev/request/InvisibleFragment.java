// Part of the PermissionX stand-in (com.permissionx.guolindev): a fragment without a view that
// asks the framework for permissions and opens the app's settings, and hands the results back.
package com.permissionx.guolindev.request;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

public class InvisibleFragment extends Fragment {

    private static final int REQUEST_PERMISSIONS = 1;
    private static final int REQUEST_SETTINGS = 2;

    private PermissionBuilder builder;

    void requestNow(PermissionBuilder builder, String[] permissions) {
        this.builder = builder;
        requestPermissions(permissions, REQUEST_PERMISSIONS);
    }

    void openSettings(PermissionBuilder builder) {
        this.builder = builder;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", requireContext().getPackageName(), null));
        startActivityForResult(intent, REQUEST_SETTINGS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // After the activity is re-created the request that started it is gone: nothing to report to.
        if (requestCode == REQUEST_PERMISSIONS && builder != null) {
            builder.onRequestResult(permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SETTINGS && builder != null) {
            builder.onSettingsResult();
        }
    }
}
