/*
 * Wraps a list of Approve records under a data field, read through its getter.
 */
package com.example.dell.xiaoyu.bean;

import java.util.List;

public class ApproveListBean {
    private List<Approve> data;

    public List<Approve> getData() {
        return data;
    }
}
