/*
 * Adds an int record id to the inherited item id, count and price fields.
 */
package com.example.dell.xiaoyu.bean;

//修改采购记录: 采购单的一项及其记录id
public class PurchaseUpdateBean extends PurchaseBean {
    private int id;

    public void setId(int id) {
        this.id = id;
    }
}
