package com.example.dell.xiaoyu.bean;

//修改采购记录
public class PurchaseUpdateBean {
    private int id;
    private int itemId;
    private int num;
    private double price;

    public void setId(int id) {
        this.id = id;
    }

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
