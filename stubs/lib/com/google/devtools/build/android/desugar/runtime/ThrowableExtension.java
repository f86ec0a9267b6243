// Stand-in for ThrowableExtension of the desugar runtime (the Android build's desugaring tool),
// which the decompiled code calls in place of Throwable.printStackTrace().
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
