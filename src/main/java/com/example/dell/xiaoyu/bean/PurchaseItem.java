/*
 * Describes one line of a purchase: the item's ids, name, unit, images, counts and prices. Every
 * field is private and has only a getter, with no setter in this class.
 */
package com.example.dell.xiaoyu.bean;

import java.io.Serializable;

public class PurchaseItem implements Serializable {

    private int id;
    private int itemId;
    private int num;
    private int recordId;
    private String itemName;
    private String imageUrl;
    /**
     * price and itemPurchasePrice are separate doubles, as are num and purchaseNum as counts; the
     * class never relates one to the other, so each caller picks which to read.
     */
    private double price;
    private String unit;
    private int purchaseNum;
    private String itemImage;
    private double itemPurchasePrice;

    public int getId() {
        return id;
    }

    public int getItemId() {
        return itemId;
    }

    public int getNum() {
        return num;
    }

    public int getRecordId() {
        return recordId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    public int getPurchaseNum() {
        return purchaseNum;
    }

    public String getItemImage() {
        return itemImage;
    }

    public double getItemPurchasePrice() {
        return itemPurchasePrice;
    }

}
