/*
 * Wraps a list of WifiBean entries under the field named res.
 */
package com.example.dell.xiaoyu.bean;

import java.util.List;

public class ChangeWifiBean {
    private List<WifiBean> res;

    public List<WifiBean> getRes() {
        return res;
    }
}
