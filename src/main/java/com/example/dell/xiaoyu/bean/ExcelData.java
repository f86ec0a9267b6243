/*
 * Carries the figures of one inventory report: report-wide totals for opening stock, closing
 * stock, issues and stock-ins, per-department issue counts and amounts, and a list of DataBean
 * rows whose StatisticsData holds the same figures for one item. The outer class and both nested
 * classes are Serializable, and their collection fields are HashMap and ArrayList instances, so
 * the whole tree can be serialized as one object. Every method only stores or returns a field; no
 * total is computed here or checked against the item rows.
 */
package com.example.dell.xiaoyu.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExcelData implements Serializable {

    /**
     * The eight report-wide totals down to purchaseNum have getters but no setters in this class,
     * so they read 0 or 0.0 unless written by other means.
     */
    private double allInitialMoney;//所有物品期初总价
    private int allInitialNum;//所有物品期初总数
    private double allEndMoney;//所有物品期末总价
    private int allEndNum;//所有物品期末总数
    private double allApplyMoney;//所有物品领用总价
    private int applyNum;//所有物品领用总数
    private double allPurchaseMoney;//所有物品入库总价
    private int purchaseNum;//所有物品入库总数
    /**
     * Starts as an empty list, so getDeptNameList is non-null until setDeptNameList swaps in
     * another list, which it keeps by reference, null included.
     */
    private List<String> deptNameList = new ArrayList<>();//所有部门名称
    /**
     * Both department maps start empty and have no setter; their getters return the live map, so
     * callers fill them by putting entries into the returned object, keyed by department name.
     */
    private HashMap<String, Long> allDeptNumMap = new HashMap<>();//所有部门领用数量map
    private HashMap<String, Double> allDeptMoneyMap = new HashMap<>();//所有部门领用金额map
    /**
     * Has no initializer, unlike the other collections here, so getData returns null until setData
     * is called.
     */
    private List<DataBean> data;

    public List<String> getDeptNameList() {
        return deptNameList;
    }

    public void setDeptNameList(List<String> deptNameList) {
        this.deptNameList = deptNameList;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getAllEndNum() {
        return allEndNum;
    }

    public double getAllApplyMoney() {
        return allApplyMoney;
    }

    public int getPurchaseNum() {
        return purchaseNum;
    }

    public int getAllInitialNum() {
        return allInitialNum;
    }

    public int getApplyNum() {
        return applyNum;
    }

    public double getAllPurchaseMoney() {
        return allPurchaseMoney;
    }

    public double getAllEndMoney() {
        return allEndMoney;
    }

    public double getAllInitialMoney() {
        return allInitialMoney;
    }

    public HashMap<String, Long> getAllDeptNumMap() {
        return allDeptNumMap;
    }

    public HashMap<String, Double> getAllDeptMoneyMap() {
        return allDeptMoneyMap;
    }

    /**
     * One report row per item; its figures sit in the nested statisticData, which is null until
     * setStatisticData is called.
     */
    public static class DataBean implements Serializable {

        /**
         * id
         */
        private int itemId;
        private String itemName;//物品名称
        private String unit;//单位
        /**
         * A stored value; no method here derives it from the item's end quantity and end amount.
         */
        private double avgPrice;//期末平均单价

        private StatisticsData statisticData;//统计信息

        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public double getAvgPrice() {
            return avgPrice;
        }

        public void setAvgPrice(double avgPrice) {
            this.avgPrice = avgPrice;
        }

        public StatisticsData getStatisticData() {
            return statisticData;
        }

        public void setStatisticData(StatisticsData statisticData) {
            this.statisticData = statisticData;
        }
    }

    /**
     * Per-item counterpart of the ExcelData totals: quantities are int and amounts double, and
     * each department map has the same key and value types as the matching all-department map.
     */
    public static class StatisticsData implements Serializable {

        private double duringApplyMoney;//领用金额
        private int duringApplyNum;//领用数量
        private double duringPurchaseMoney;//入库金额
        private int duringPurchaseNum;//入库数量
        private int endNum;//期末数量
        private double endPrice;//期末金额
        private int initialNum;//期初数量
        private double initialPrice;//期初金额
        /**
         * Both maps start empty, so their getters are non-null until a setter replaces one; the
         * setters keep the caller's map by reference.
         */
        private HashMap<String, Long> deptTotalApplyNum = new HashMap<>();//部门领用数量
        private HashMap<String, Double> deptTotalApplyMoney = new HashMap<>();//部门领用金额

        public double getDuringPurchaseMoney() {
            return duringPurchaseMoney;
        }

        public void setDuringPurchaseMoney(double duringPurchaseMoney) {
            this.duringPurchaseMoney = duringPurchaseMoney;
        }

        public double getDuringApplyMoney() {
            return duringApplyMoney;
        }

        public void setDuringApplyMoney(double duringApplyMoney) {
            this.duringApplyMoney = duringApplyMoney;
        }

        public int getDuringPurchaseNum() {
            return duringPurchaseNum;
        }

        public void setDuringPurchaseNum(int duringPurchaseNum) {
            this.duringPurchaseNum = duringPurchaseNum;
        }

        public double getInitialPrice() {
            return initialPrice;
        }

        public void setInitialPrice(double initialPrice) {
            this.initialPrice = initialPrice;
        }

        public int getInitialNum() {
            return initialNum;
        }

        public void setInitialNum(int initialNum) {
            this.initialNum = initialNum;
        }

        public double getEndPrice() {
            return endPrice;
        }

        public void setEndPrice(double endPrice) {
            this.endPrice = endPrice;
        }

        public int getEndNum() {
            return endNum;
        }

        public void setEndNum(int endNum) {
            this.endNum = endNum;
        }

        public int getDuringApplyNum() {
            return duringApplyNum;
        }

        public void setDuringApplyNum(int duringApplyNum) {
            this.duringApplyNum = duringApplyNum;
        }

        public HashMap<String, Long> getDeptTotalApplyNum() {
            return deptTotalApplyNum;
        }

        public void setDeptTotalApplyNum(HashMap<String, Long> deptTotalApplyNum) {
            this.deptTotalApplyNum = deptTotalApplyNum;
        }

        public HashMap<String, Double> getDeptTotalApplyMoney() {
            return deptTotalApplyMoney;
        }

        public void setDeptTotalApplyMoney(HashMap<String, Double> deptTotalApplyMoney) {
            this.deptTotalApplyMoney = deptTotalApplyMoney;
        }
    }
}
