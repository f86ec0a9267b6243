package com.example.dell.xiaoyu.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date strings. The server sends times as "yyyy-MM-dd HH:mm:ss" (anything after the seconds,
 * such as ".0", is ignored); the parse* methods return the input unchanged when it does not
 * parse.
 */
public class DateUtils {
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";
    private static final String YMD = "yyyy-MM-dd";

    public static Date StringToDate(String time) throws ParseException {
        return new SimpleDateFormat(FULL).parse(time);
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat(FULL).format(new Date());
    }

    public static String getCurrentYMD() {
        return new SimpleDateFormat(YMD).format(new Date());
    }

    /**
     * Seconds since the epoch, as the lock reports them.
     */
    public static String timestampToString(long seconds) {
        return new SimpleDateFormat(FULL).format(new Date(seconds * 1000));
    }

    public static String parseDate(String time) {
        return reformat(time, FULL);
    }

    public static String parseDateToYMD(String time) {
        return reformat(time, YMD);
    }

    public static String parseDateToYMH(String time) {
        return reformat(time, "yyyy-MM-dd HH:mm");
    }

    public static String parseDateToHM(String time) {
        return reformat(time, "HH:mm");
    }

    /**
     * True when day a (yyyy-MM-dd) is not after day b; false when either does not parse.
     */
    public static boolean compareDate(String a, String b) {
        SimpleDateFormat format = new SimpleDateFormat(YMD);
        try {
            return !format.parse(a).after(format.parse(b));
        } catch (ParseException e) {
            return false;
        }
    }

    private static String reformat(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern).format(StringToDate(time));
        } catch (ParseException e) {
            return time;
        }
    }
}
