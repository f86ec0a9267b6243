/*
 * Location of one article: id, content text, location name and device code, all strings read
 * through getters only.
 */
package com.example.dell.xiaoyu.bean;

//物品位置
public class ArticleLoc {
    private String id;
    private String content;
    private String location_name;
    private String deviceCode;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getLocation_name() {
        return location_name;
    }

    public String getDeviceCode() {
        return deviceCode;
    }
}
