/*
 * Wraps a list of Purchase records; it does not extend BaseReponse, so it carries no return code
 * or message.
 */
package com.example.dell.xiaoyu.bean;

import java.util.List;

public class PurchaseListBean {
    private List<Purchase> data;

    public List<Purchase> getData() {
        return data;
    }
}
