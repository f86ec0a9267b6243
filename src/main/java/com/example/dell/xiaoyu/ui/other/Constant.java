package com.example.dell.xiaoyu.ui.other;

/**
 * Flags shared between screens, and extra keys.
 */
public class Constant {
    /** Extra key: MainActivity was opened from the gesture screen. */
    public static final String isFromGesture = "isFromGesture";
    /** Extra keys of a scanned device's result (ScanDeviceResult). */
    public static final String resResult = "resResult";
    public static final String resDevice = "resDevice";

    /** Message tab to preselect once ("0" for none). */
    public static String type = "0";
    /** Model of the lock in use (Y02B, Y03B, Y04L, Y05 ...). */
    public static String model_name = "";
    /** Where GestureLoginActivity goes on success: 1 the gesture settings, 2 the lock passwords. */
    public static int gestureGoto;
    /** Gesture tries left. */
    public static int number = 5;
    /** The lock's auto-close switch and delay, handed to the password screen. */
    public static int autoStatus;
    public static int autoValue;
    public static boolean isPayRefresh;
    public static boolean isSelectContacts;
    public static boolean isInMode;
    public static boolean hasApproved;
    public static boolean isTypeUpdated;
    public static boolean isFromSm2;
    /** The gesture-password switch. */
    public static boolean swach;
}
