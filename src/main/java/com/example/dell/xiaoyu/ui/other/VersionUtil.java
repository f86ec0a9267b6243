/*
 * Compares dotted numeric version strings segment by segment and returns only -1, 0 or 1.
 */
package com.example.dell.xiaoyu.ui.other;

/**
 * 对比两个版本号
 *
 */

public class VersionUtil {
    public static int compareVersion(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");

        int len = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        // The first differing segment decides, compared as numbers: "1.10" against "1.9" gives 10
        // - 9 = 1, so the result is 1.
        for (int i = 0; i < len; i++) {
            diff = Integer.parseInt(version1Array[i]) - Integer.parseInt(version2Array[i]);
            if (diff != 0) {
                break;
            }
        }
        int diff2 = diff;
        // When the shared segments are equal, any nonzero extra segment makes the longer version
        // newer, while trailing zeros count as equal, so "1.2.0" against "1.2" returns 0. A
        // segment that isn't an integer throws NumberFormatException.
        if (diff2 == 0) {
            int len2 = version1Array.length;
            for (int i2 = len; i2 < len2; i2++) {
                if (Integer.parseInt(version1Array[i2]) > 0) {
                    return 1;
                }
            }
            int len3 = version2Array.length;
            for (int j = len; j < len3; j++) {
                if (Integer.parseInt(version2Array[j]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else if (diff2 > 0) {
            return 1;
        } else {
            return -1;
        }
    }
}
