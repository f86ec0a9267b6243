/*
 * Wraps a message, an int retCode and an ApplyData payload, each with a plain getter and setter.
 */
package com.example.dell.xiaoyu.bean;

public class ApplyRoot {
    private String message;
    private int retCode;
    private ApplyData data;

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

    /**
     * data stays null until it is set, so callers must check it before reading its lists.
     */
    public void setData(ApplyData data) {
        this.data = data;
    }

    public ApplyData getData() {
        return data;
    }
}
