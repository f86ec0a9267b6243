/*
 * Wraps a message, an int retCode and one DepartmentUsertCode in data; unlike DepartmentUsertData,
 * data here is a single contact rather than a list.
 */
package com.example.dell.xiaoyu.bean;

public class DepartmentUsertBean {
    private String message;
    private int retCode;
    private DepartmentUsertCode data;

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
     * data stays null until this is called.
     */
    public void setData(DepartmentUsertCode data) {
        this.data = data;
    }

    public DepartmentUsertCode getData() {
        return data;
    }
}
