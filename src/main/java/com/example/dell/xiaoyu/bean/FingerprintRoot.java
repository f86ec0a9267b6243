/*
 * Response envelope holding a message, an integer return code and one FingerprintCode as data,
 * unlike FingerprintData, which holds a list; each field is set and read without checks.
 */
package com.example.dell.xiaoyu.bean;

public class FingerprintRoot {
    private FingerprintCode data;

    private String message;

    private int retCode;

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setData(FingerprintCode data) {
        this.data = data;
    }

    public FingerprintCode getData() {
        return data;
    }
}
