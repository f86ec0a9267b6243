/*
 * Summarises a purchase total, a total count, an apply count and a list of ApplyItem, all
 * read-only.
 */
package com.example.dell.xiaoyu.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApplyInfo implements Serializable {

    private double total;//采购总额
    private int totalNum;//采购总数
    private int applyCount;

    public double getTotal() {
        return total;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public List<ApplyItem> getDept() {
        return dept;
    }

    /**
     * Starts as an empty list, so on an object made with new, getDept returns a list rather than
     * null.
     */
    private List<ApplyItem> dept = new ArrayList<>();//采购列表
}
