/*
 * One line of an item request, an item id and a quantity, filled field by field; the class offers
 * no getters.
 */
package com.example.dell.xiaoyu.bean;

//物品申请的一项：物品id和数量
public class ApplyBean {
    private int itemId;
    private int itemNum;

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }
}
