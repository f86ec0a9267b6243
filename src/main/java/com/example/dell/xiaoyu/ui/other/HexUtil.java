package com.example.dell.xiaoyu.ui.other;

import java.util.ArrayList;
import java.util.List;

/**
 * Hex text for the lock's byte frames.
 */
public class HexUtil {
    private static final char[] LOWER = "0123456789abcdef".toCharArray();
    private static final char[] UPPER = "0123456789ABCDEF".toCharArray();

    /**
     * Lower-case hex, two digits a byte.
     */
    public static String bytesToHex(byte[] bytes) {
        return toHex(bytes, LOWER);
    }

    /**
     * Upper-case hex, two digits a byte, as the command frames are written.
     */
    public static String bytesToHexString(byte[] bytes) {
        return toHex(bytes, UPPER);
    }

    /**
     * Two hex digits (either case) a byte; null for null.
     */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * Cuts the text into pieces of length characters; the last piece holds what is left.
     */
    public static List<String> getStrList(String input, int length) {
        List<String> list = new ArrayList<>();
        for (int start = 0; start < input.length(); start += length) {
            list.add(input.substring(start, Math.min(start + length, input.length())));
        }
        return list;
    }

    private static String toHex(byte[] bytes, char[] digits) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = digits[(bytes[i] >> 4) & 0x0F];
            out[2 * i + 1] = digits[bytes[i] & 0x0F];
        }
        return new String(out);
    }
}
