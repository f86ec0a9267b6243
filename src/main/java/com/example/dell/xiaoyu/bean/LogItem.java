/*
 * One log entry: the time it was added, as a string, and its message text.
 */
package com.example.dell.xiaoyu.bean;

public class LogItem {
    private String addTime;
    private String msg;

    public String getAddTime() {
        return addTime;
    }

    public String getMsg() {
        return msg;
    }
}
