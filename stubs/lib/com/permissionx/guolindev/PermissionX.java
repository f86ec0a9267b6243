// Stand-in for PermissionX (com.permissionx.guolindev) on the support library: the served release
// takes AndroidX activities only. Runtime permissions are requested through the framework.
package com.permissionx.guolindev;

import android.support.v4.app.FragmentActivity;

import com.permissionx.guolindev.request.PermissionBuilder;

public class PermissionX {

    public static PermissionBuilder init(FragmentActivity activity) {
        return new PermissionBuilder(activity);
    }
}
