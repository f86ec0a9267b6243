/*
 * Per-department usage summary: the department's name, its total money as a double, and the list
 * of item details that comes with it.
 */
package com.example.dell.xiaoyu.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//部门领用统计
public class ApplyItem implements Serializable {
    private String departmentName;
    private double deptAllMoney;
    /**
     * Starts as an empty list rather than null, so callers can iterate it even when nothing
     * replaces it.
     */
    private List<ApplyItemDetail> itemList = new ArrayList<>();

    public String getDepartmentName() {
        return departmentName;
    }

    public double getDeptAllMoney() {
        return deptAllMoney;
    }

    public List<ApplyItemDetail> getItemList() {
        return itemList;
    }
}
