/*
 * Product details from a barcode lookup: goods name, specification text and an image string, all
 * read through getters only.
 */
package com.example.dell.xiaoyu.bean;

public class BarCodeBean {
    private String goodsName;
    private String standard;
    private String img;

    public String getGoodsName() {
        return goodsName;
    }

    public String getStandard() {
        return standard;
    }

    public String getImg() {
        return img;
    }
}
