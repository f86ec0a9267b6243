package com.example.dell.xiaoyu.tools;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filters for edit fields and simple text checks. A filter that drops input tells the user
 * why with a toast. The special-character filters reject the whole insertion (return "");
 * accepted input is kept as typed (return null).
 */
public class InputCheckUtils {
    /** Symbols an article name or a password may not hold. */
    private static final String ARTICLE_SPECIAL = "`~!@#$%^&*=|{}':;,[]<>/?\\\"！￥…—【】‘’；：”“。，、？";

    /**
     * Drops emoji and other characters outside the basic multilingual plane, keeping the rest.
     */
    public static InputFilter getInputFilterProhibitEmoji(final Context context) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder buffer = new StringBuilder();
                boolean dropped = false;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (isEmoji(c)) {
                        dropped = true;
                    } else {
                        buffer.append(c);
                    }
                }
                if (!dropped) {
                    return null;
                }
                ToastUtils.show(context, "不能含有第三方表情");
                return buffer;
            }
        };
    }

    /**
     * Letters (Chinese included), digits, '-' and '_' only.
     */
    public static InputFilter getInputFilterProhibitSP(final Context context) {
        return rejecting(context, "-_", "不能含有特殊字符");
    }

    /**
     * As getInputFilterProhibitSP, also allowing brackets, '.', '·' and spaces, which place and
     * company names use.
     */
    public static InputFilter getInputFilterProhibitSP2(final Context context) {
        return rejecting(context, "-_()（）.· ", "不能含有特殊字符");
    }

    /**
     * Rejects the symbols in ARTICLE_SPECIAL; everything else, spaces included, is allowed.
     */
    public static InputFilter getInputFilterProhibitArticle(final Context context) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (ARTICLE_SPECIAL.indexOf(source.charAt(i)) >= 0) {
                        ToastUtils.show(context, "不能含有特殊字符");
                        return "";
                    }
                }
                return null;
            }
        };
    }

    /**
     * Chinese characters only.
     */
    public static InputFilter getInputFilterChinese(final Context context) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (c < '\u4e00' || c > '\u9fa5') {
                        ToastUtils.show(context, "只能输入中文");
                        return "";
                    }
                }
                return null;
            }
        };
    }

    /**
     * Printable ASCII only (letters, digits and English symbols), as the Y05 lock types the
     * text on a keyboard.
     */
    public static InputFilter getInputFilter4Y05(final Context context) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (c < 0x21 || c > 0x7E) {
                        ToastUtils.show(context, "只能输入字母、数字和英文符号");
                        return "";
                    }
                }
                return null;
            }
        };
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlankString(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * True when the text is one or more digits.
     */
    public static boolean isNumeric(String s) {
        return s != null && s.matches("[0-9]+");
    }

    private static InputFilter rejecting(final Context context, final String allowed, final String tip) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (!Character.isLetterOrDigit(c) && allowed.indexOf(c) < 0) {
                        ToastUtils.show(context, tip);
                        return "";
                    }
                }
                return null;
            }
        };
    }

    /**
     * Anything but tab, line feed, carriage return and the ordinary BMP ranges counts as emoji;
     * surrogate halves fall outside those ranges, so a whole supplementary character is dropped.
     */
    private static boolean isEmoji(char c) {
        return !(c == 0x9 || c == 0xA || c == 0xD
                || (c >= 0x20 && c <= 0xD7FF)
                || (c >= 0xE000 && c <= 0xFFFD));
    }
}
