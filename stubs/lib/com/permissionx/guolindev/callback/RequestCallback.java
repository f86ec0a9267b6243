// Stand-in for RequestCallback of PermissionX (com.permissionx.guolindev): the end of a request.
package com.permissionx.guolindev.callback;

import java.util.List;

public interface RequestCallback {
    void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList);
}
