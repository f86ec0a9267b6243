package com.example.dell.xiaoyu.ui.other;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

/**
 * Gesture passwords are kept as the SHA-1 of the drawn cells' indices (one byte each, 0-8, in
 * drawing order).
 */
public class LockPatternUtil {

    /**
     * True when the drawn cells give the stored hash; false when nothing is stored.
     */
    public static boolean checkPattern(List<LockPatternView.Cell> pattern, byte[] stored) {
        return stored != null && pattern != null && Arrays.equals(stored, patternToHash(pattern));
    }

    /**
     * The bytes a pattern is stored as.
     */
    public static byte[] patternToHash(List<LockPatternView.Cell> pattern) {
        byte[] bytes = new byte[pattern.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) pattern.get(i).getIndex();
        }
        try {
            return MessageDigest.getInstance("SHA-1").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            return bytes;
        }
    }
}
