// Stand-in for ForwardScope of PermissionX (com.permissionx.guolindev): asks the user to grant
// permissions denied for good in the app's settings; the positive button opens them, the negative
// one ends the request.
package com.permissionx.guolindev.request;

import java.util.List;

public class ForwardScope {

    private final PermissionBuilder builder;

    ForwardScope(PermissionBuilder builder) {
        this.builder = builder;
    }

    public void showForwardToSettingsDialog(List<String> permissions, String message, String positiveText, String negativeText) {
        builder.showDialog(message, positiveText, negativeText, new Runnable() {
            @Override
            public void run() {
                builder.openSettings();
            }
        });
    }
}
