/*
 * An office supply category: id, type name and place code as strings, read-only and Serializable
 * so it can be passed whole.
 */
package com.example.dell.xiaoyu.bean;

import java.io.Serializable;

//办公用品分类
public class PlaceItemType implements Serializable {
    private String id;
    private String type_name;
    private String place_code;

    public String getId() {
        return id;
    }

    public String getType_name() {
        return type_name;
    }

    public String getPlace_code() {
        return place_code;
    }
}
