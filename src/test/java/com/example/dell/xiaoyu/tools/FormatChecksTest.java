/*
 * Plain JUnit checks of the phone, password and input validators, pairing accepted samples with
 * rejected ones that each break a single rule.
 */
package com.example.dell.xiaoyu.tools;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The phone and password rules the login, register and reset screens check before sending.
 */
public class FormatChecksTest {

    @Test
    public void phoneIsAnElevenDigitMobileNumber() {
        assertTrue(JudgeFormat.checkPhone("13812345678"));
        assertTrue(JudgeFormat.checkPhone("19912345678"));
        // A second digit of 2 fails while 3 and 9 pass; the number must be exactly 11 digits with
        // no letters or spaces.
        assertFalse(JudgeFormat.checkPhone("12812345678"));
        assertFalse(JudgeFormat.checkPhone("1381234567"));
        assertFalse(JudgeFormat.checkPhone("138123456789"));
        assertFalse(JudgeFormat.checkPhone("1381234567a"));
        assertFalse(JudgeFormat.checkPhone(" 13812345678"));
        assertFalse(JudgeFormat.checkPhone(""));
    }

    @Test
    public void passwordMixesLettersAndDigits() {
        // Accepted passwords are 8 to 20 characters and hold both letters and digits; 7 or 21
        // characters, a single kind, spaces, underscores or Chinese characters all fail.
        assertTrue(PwdCheckUtil.isLetterDigit("abc12345"));
        assertTrue(PwdCheckUtil.isLetterDigit("A1b2C3d4E5f6G7h8I9j0"));
        assertFalse(PwdCheckUtil.isLetterDigit("abcdefgh"));
        assertFalse(PwdCheckUtil.isLetterDigit("12345678"));
        assertFalse(PwdCheckUtil.isLetterDigit("abc 12345"));
        assertFalse(PwdCheckUtil.isLetterDigit("abc_12345"));
        assertFalse(PwdCheckUtil.isLetterDigit("密码abc12345"));
        assertFalse(PwdCheckUtil.isLetterDigit("abc1234"));
        assertFalse(PwdCheckUtil.isLetterDigit("A1b2C3d4E5f6G7h8I9j0k"));
    }

    @Test
    public void quantityAndNameChecks() {
        // isNumeric takes only plain digit strings: no sign, no decimal point, not empty.
        assertTrue(InputCheckUtils.isNumeric("100000000"));
        assertFalse(InputCheckUtils.isNumeric("-1"));
        assertFalse(InputCheckUtils.isNumeric("1.5"));
        assertFalse(InputCheckUtils.isNumeric(""));
        // Only whitespace counts as blank; a name with spaces around it is not blank.
        assertTrue(InputCheckUtils.isBlankString("   "));
        assertFalse(InputCheckUtils.isBlankString(" A4纸 "));
    }
}
