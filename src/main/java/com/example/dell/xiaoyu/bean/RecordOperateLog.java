/*
 * One operation log entry: who acted, what the action was, when, and a status code. Plain getter
 * and setter pairs, with no checks or defaults.
 */
package com.example.dell.xiaoyu.bean;

public class RecordOperateLog {
    private String user_name;
    private String action;
    private String add_time;
    /**
     * An int with no defined values here, so it reads 0 until set.
     */
    private int status;

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
