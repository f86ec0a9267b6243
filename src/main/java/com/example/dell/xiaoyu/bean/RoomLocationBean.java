/*
 * A room choice: a numeric id and a location name, read through getters only.
 */
package com.example.dell.xiaoyu.bean;

public class RoomLocationBean {
    private int id;
    private String location_name;

    public int getId() {
        return id;
    }

    public String getLocation_name() {
        return location_name;
    }
}
