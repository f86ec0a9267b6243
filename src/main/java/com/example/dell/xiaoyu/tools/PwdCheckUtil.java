package com.example.dell.xiaoyu.tools;

/**
 * The account password rule: 8 to 20 characters, letters and digits only, with at least one of
 * each.
 */
public class PwdCheckUtil {

    public static boolean isLetterDigit(String pwd) {
        return pwd != null && pwd.matches("^(?=.*[0-9])(?=.*[a-zA-Z])[a-zA-Z0-9]{8,20}$");
    }
}
