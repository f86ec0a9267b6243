package com.example.dell.xiaoyu.ui.other;

import android.util.Base64;

/**
 * Base64 text of a picture for the image-recognition form (one line, no wrapping).
 */
public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
