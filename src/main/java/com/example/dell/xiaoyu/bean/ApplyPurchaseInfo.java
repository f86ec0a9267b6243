/*
 * Holds two APData lists, purchase data and apply data, that both start empty and have no setters;
 * the getters return the stored lists themselves, so callers can add to them.
 */
package com.example.dell.xiaoyu.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApplyPurchaseInfo implements Serializable{
    private List<APData> purchaseData = new ArrayList<>();
    private List<APData> applyData = new ArrayList<>();

    public List<APData> getPurchaseData() {
        return purchaseData;
    }

    public List<APData> getApplyData() {
        return applyData;
    }

}
