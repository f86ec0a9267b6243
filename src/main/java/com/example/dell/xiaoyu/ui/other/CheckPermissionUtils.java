package com.example.dell.xiaoyu.ui.other;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The runtime permissions a feature still lacks; an empty array means all are granted.
 */
public class CheckPermissionUtils {
    /** The scanner: camera, and storage for picking a picture to decode. */
    private static final String[] SCAN = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /** Scanning for Bluetooth locks needs the location permission. */
    private static final String[] BLE = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    public static String[] checkPermission(Context context) {
        return missing(context, SCAN);
    }

    public static String[] checkBLEPermission(Context context) {
        return missing(context, BLE);
    }

    private static String[] missing(Context context, String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        return list.toArray(new String[0]);
    }
}
