// Stand-in for ForwardToSettingsCallback of PermissionX (com.permissionx.guolindev): asked what to
// do about permissions denied for good, which only the app's settings page can grant.
package com.permissionx.guolindev.callback;

import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;

public interface ForwardToSettingsCallback {
    void onForwardToSettings(ForwardScope scope, List<String> deniedList);
}
