/*
 * Plain holder for a response: a message, an integer return code and an EnterpriseData payload,
 * each stored and returned unchanged by its setter and getter with no checks.
 */
package com.example.dell.xiaoyu.bean;

public class EnterpriseRootBean {

    private String message;
    private int retCode;
    private EnterpriseData data;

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

    public void setData(EnterpriseData data) {
        this.data = data;
    }

    public EnterpriseData getData() {
        return data;
    }
}
