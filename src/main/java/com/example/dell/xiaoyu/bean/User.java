/*
 * Mutable record of id, title, pid, level, order and number, with a getter and setter for each
 * field except number. number has only a setter, so it can be written but not read back through
 * this class.
 */
package com.example.dell.xiaoyu.bean;

import java.io.Serializable;

//部门
public class User implements Serializable {
    private int id;
    private String title;
    private int pid;
    private int level;
    private int order;
    private int number;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
