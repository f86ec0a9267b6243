/*
 * Describes one office supply item and, in some replies, its statistics. It covers identity and
 * placement (id, name, image, location, type, place code), stock and warning data, prices, and
 * per-item statistics such as initial and end counts and purchase and apply money. Only num,
 * applyNum, purchaseNum and purchasePrice have setters, so those four are the values callers can
 * change after the object is built. It is Serializable so it can be passed whole.
 */
package com.example.dell.xiaoyu.bean;

import java.io.Serializable;

//办公用品，也带统计数据
public class PlaceItem implements Serializable {
    private int id;
    private String name;
    private String itemImage;
    private String locationName;
    /**
     * Location id is a String here while id is an int, so compare it as text.
     */
    private String location_id;
    private String typeId;
    private String typeName;
    private String unit;
    private String specification;
    private String remark;
    private String placeCode;
    private String addTime;
    /**
     * Stock count; setNum stores any int, including 0 or a negative number.
     */
    private int num;
    /**
     * numWarn and numWarnStatus are stored separately, and this class never derives the status
     * from num, so the two can disagree once num is changed through setNum.
     */
    private int numWarn;
    private int numWarnStatus;
    /**
     * Overdue dates are strings, and overdueWarnStatus and overDaysNum are ints taken as given;
     * nothing here parses the dates or recomputes the day count.
     */
    private String overdueDate;
    private String overdueWarnDate;
    private int overdueWarnStatus;
    private int overDaysNum;
    private String warnStr;
    /**
     * price and totalPrice are independent doubles, and totalPrice is not recalculated when num
     * changes: with price 2.0, setNum(5) leaves totalPrice at its earlier value rather than making
     * it 10.0.
     */
    private double price;
    private double totalPrice;
    //申请数量，至少1件
    private int applyNum = 1;
    /**
     * purchaseNum and purchasePrice start at 0 until set; unlike applyNum they have no non-zero
     * default.
     */
    private int purchaseNum;
    private double purchasePrice;
    private String itemName;
    /**
     * The statistics fields (initial and end counts, purchase and apply money) arrive ready-made;
     * the class does not derive any of them from another.
     */
    private int itemInitialNum;
    private int itemEndNum;
    private double itemPurchaseMoney;
    private double itemApplyMoney;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getItemImage() {
        return itemImage;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getLocation_id() {
        return location_id;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUnit() {
        return unit;
    }

    public String getSpecification() {
        return specification;
    }

    public String getRemark() {
        return remark;
    }

    public String getPlaceCode() {
        return placeCode;
    }

    public String getAddTime() {
        return addTime;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getNumWarn() {
        return numWarn;
    }

    public int getNumWarnStatus() {
        return numWarnStatus;
    }

    public String getOverdueDate() {
        return overdueDate;
    }

    public String getOverdueWarnDate() {
        return overdueWarnDate;
    }

    public int getOverdueWarnStatus() {
        return overdueWarnStatus;
    }

    public int getOverDaysNum() {
        return overDaysNum;
    }

    public String getWarnStr() {
        return warnStr;
    }

    public double getPrice() {
        return price;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public int getApplyNum() {
        return applyNum;
    }

    /**
     * Stores the value as given, so the starting value of 1 is the only floor; callers must keep
     * it at 1 or more themselves.
     */
    public void setApplyNum(int applyNum) {
        this.applyNum = applyNum;
    }

    public int getPurchaseNum() {
        return purchaseNum;
    }

    public void setPurchaseNum(int purchaseNum) {
        this.purchaseNum = purchaseNum;
    }

    public double getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(double purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public String getItemName() {
        return itemName;
    }

    public int getItemInitialNum() {
        return itemInitialNum;
    }

    public int getItemEndNum() {
        return itemEndNum;
    }

    public double getItemPurchaseMoney() {
        return itemPurchaseMoney;
    }

    public double getItemApplyMoney() {
        return itemApplyMoney;
    }
}
