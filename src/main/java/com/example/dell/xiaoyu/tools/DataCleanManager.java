/*
 * Measures and empties the app's internal cache folder and, when external storage is mounted, its
 * external cache folder. getTotalCacheSize sums file lengths recursively through getFolderSize and
 * formats the total. clearAllCache removes both trees through deleteDir, which deletes children
 * before their folder.
 */
package com.example.dell.xiaoyu.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's internal and external cache folders.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // The external cache is counted only while storage is mounted; getExternalCacheDir can
        // still give null, which getFolderSize counts as 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes a file or a folder with all it holds; true when it is gone (or never existed).
     */
    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return true;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    // Stops at the first entry that cannot be deleted, leaving its later siblings
                    // and this folder in place.
                    if (!deleteDir(new File(dir, child))) {
                        return false;
                    }
                }
            }
        }
        // A folder can only be deleted once it has been emptied above. A failed delete still
        // counts as success if the path no longer exists.
        return dir.delete() || !dir.exists();
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * Bytes as "0K", "12.34KB", "1.5MB", "2.01GB" (two decimals at most).
     */
    private static String getFormatSize(double size) {
        // Example: 1536 bytes gives kb 1.5, which is under 1024 KB, so the result is "1.5KB";
        // anything below 1024 bytes gives "0K".
        double kb = size / 1024;
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return round(kb) + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return round(mb) + "MB";
        }
        return round(gb) + "GB";
    }

    private static String round(double value) {
        // Rounds half-up to two places. stripTrailingZeros turns 1.50 into 1.5, and toPlainString
        // keeps 10.00 as "10" rather than "1E+1".
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
