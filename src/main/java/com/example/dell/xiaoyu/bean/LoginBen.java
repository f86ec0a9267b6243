/*
 * Holds a message, an int retCode and a data field typed as LoginBen itself, so one instance can
 * nest another of the same class; the chain ends where data is left null.
 */
package com.example.dell.xiaoyu.bean;

public class LoginBen {
    private String message;
    private int retCode;
    private LoginBen data;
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
    public void setData(LoginBen data) {
        this.data = data;
    }
    public LoginBen getData() {
        return data;
    }
}
