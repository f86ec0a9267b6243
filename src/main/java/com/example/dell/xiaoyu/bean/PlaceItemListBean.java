/*
 * Wraps a list of PlaceItem entries; it does not extend BaseReponse, so it has no return code or
 * message.
 */
package com.example.dell.xiaoyu.bean;

import java.util.List;

public class PlaceItemListBean {
    private List<PlaceItem> data;

    public List<PlaceItem> getData() {
        return data;
    }
}
