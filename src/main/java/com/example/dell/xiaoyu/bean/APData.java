/*
 * Holds a date string and a money amount; with no setters or constructor, its fields get values
 * only through serialization or reflection and otherwise stay null and 0.0.
 */
package com.example.dell.xiaoyu.bean;

import java.io.Serializable;

public class APData implements Serializable {
    private String date;
    private double money;

    public double getMoney() {
        return money;
    }

    public String getDate() {
        return date;
    }
}
