/*
 * Describes one item: its name, count, total price and image, plus dep and size.
 */
package com.example.dell.xiaoyu.bean;

import java.io.Serializable;

public class ApplyItemDetail implements Serializable {
    private String itemName;
    private int num;
    private double itemTotalPrice;
    private String dep;
    private int size;
    private String itemImage;

    public String getItemName() {
        return itemName;
    }

    public int getNum() {
        return num;
    }

    public double getItemTotalPrice() {
        return itemTotalPrice;
    }

    public String getDep() {
        return dep;
    }

    /**
     * dep and size are the only fields with setters, so they are the only values ordinary code can
     * change after creation.
     */
    public void setDep(String dep) {
        this.dep = dep;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getItemImage() {
        return itemImage;
    }
}
