/*
 * Top level of a record response: a message, a return code and a RecordData holding the log
 * entries.
 */
package com.example.dell.xiaoyu.bean;

public class RecordRootBean {
    private String message;
    private int retCode;
    /**
     * Null until setData is called, so check it before reading entries.
     */
    private RecordData data;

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

    public void setData(RecordData data) {
        this.data = data;
    }

    public RecordData getData() {
        return data;
    }
}
