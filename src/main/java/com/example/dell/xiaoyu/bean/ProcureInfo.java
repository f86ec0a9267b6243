/*
 * Serializable purchase summary with getters only: a purchase count, a double amount, an item
 * count and a PurchaseItem list.
 */
package com.example.dell.xiaoyu.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProcureInfo implements Serializable {
    private int purchaseCount;
    private double purchase;
    private int itemCount;
    private List<PurchaseItem> itemList = new ArrayList<>();

    public int getPurchaseCount() {
        return purchaseCount;
    }

    public double getPurchase() {
        return purchase;
    }

    public int getItemCount() {
        return itemCount;
    }

    /**
     * Returns the live list, which starts empty rather than null, so callers can iterate it
     * without a null check.
     */
    public List<PurchaseItem> getItemList() {
        return itemList;
    }

}
