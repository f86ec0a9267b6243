/*
 * One item of a requisition: its name, image and count, read through getters only and Serializable
 * so it can be passed along whole.
 */
package com.example.dell.xiaoyu.bean;

import java.io.Serializable;

//申请单中的一项物品
public class Apply implements Serializable {
    private String itemName;
    private String itemImage;
    private int itemNum;

    public String getItemName() {
        return itemName;
    }

    public String getItemImage() {
        return itemImage;
    }

    public int getItemNum() {
        return itemNum;
    }
}
