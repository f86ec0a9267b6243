/*
 * Wraps a response as a message, an int retCode and a LockData payload; each is set and read on
 * its own, with retCode reading 0 and data null until set.
 */
package com.example.dell.xiaoyu.bean;

public class LockRoot {
    private String message;
    private int retCode;
    private LockData data;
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
    public void setData(LockData data) {
        this.data = data;
    }
    public LockData getData() {
        return data;
    }
}
