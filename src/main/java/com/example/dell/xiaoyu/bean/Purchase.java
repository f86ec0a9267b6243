/*
 * Holds one purchase: the buyer, place, times, a total and its item lines. All fields are read
 * through getters only, and PurchaseItem is also Serializable, so the item lines can be serialized
 * along with it.
 */
package com.example.dell.xiaoyu.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Purchase implements Serializable {

    private int id;
    private String buyer;
    private String buyerName;
    private String placeCode;
    private String addTime;
    private String purchaseTime;
    /**
     * Starts empty rather than null; getDetails hands out this same list, so changes a caller
     * makes to it alter the purchase.
     */
    private List<PurchaseItem> details = new ArrayList<>();
    private double totalPrice;

    public int getId() {
        return id;
    }

    public String getBuyer() {
        return buyer;
    }

    public String getPlaceCode() {
        return placeCode;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    public List<PurchaseItem> getDetails() {
        return details;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

}
