package com.example.dell.xiaoyu.tools;

import java.util.regex.Pattern;

/**
 * Input format checks.
 */
public class JudgeFormat {

    /**
     * A mainland mobile number: 11 digits, starting with 1 and a second digit from 3 to 9.
     */
    public static boolean checkPhone(String phone) {
        return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }
}
