/*
 * Pairs four amounts, initial, apply, purchase and end, with four matching counts and a list of
 * PlaceItem, all read-only.
 */
package com.example.dell.xiaoyu.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//账目详情
public class BasicInfo implements Serializable{

    private double initial;//期初金额
    private double apply;//申领金额
    private double purchase;//采购金额
    private double end;//领用金额

    /**
     * The counts are held apart from the amounts, and nothing here sums or checks them, so initial
     * plus purchase need not match end.
     */
    private int totalApplyNum;
    private int initialNum;
    private int totalPurchaseNum;
    private int endNum;

    /**
     * Starts empty, so getItemList returns a list on a new object.
     */
    private List<PlaceItem> itemList = new ArrayList<>();

    public double getInitial() {
        return initial;
    }

    public double getApply() {
        return apply;
    }

    public double getPurchase() {
        return purchase;
    }

    public double getEnd() {
        return end;
    }

    public List<PlaceItem> getItemList() {
        return itemList;
    }

    public int getTotalApplyNum() {
        return totalApplyNum;
    }

    public int getInitialNum() {
        return initialNum;
    }

    public int getTotalPurchaseNum() {
        return totalPurchaseNum;
    }

    public int getEndNum() {
        return endNum;
    }
}
