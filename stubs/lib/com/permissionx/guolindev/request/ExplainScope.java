// Stand-in for ExplainScope of PermissionX (com.permissionx.guolindev): shows why permissions are
// needed; the positive button asks for them, the negative one ends the request.
package com.permissionx.guolindev.request;

import java.util.List;

public class ExplainScope {

    private final PermissionBuilder builder;

    ExplainScope(PermissionBuilder builder) {
        this.builder = builder;
    }

    public void showRequestReasonDialog(final List<String> permissions, String message, String positiveText, String negativeText) {
        builder.showDialog(message, positiveText, negativeText, new Runnable() {
            @Override
            public void run() {
                builder.requestNow(permissions);
            }
        });
    }
}
