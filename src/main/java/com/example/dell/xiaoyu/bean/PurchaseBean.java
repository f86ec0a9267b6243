/*
 * One line of a purchase order: item id, count and price, filled through setters with no checks.
 * PurchaseUpdateBean extends it with a record id.
 */
package com.example.dell.xiaoyu.bean;

//采购单的一项
public class PurchaseBean {
    private int itemId;
    private int num;
    private double price;

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
