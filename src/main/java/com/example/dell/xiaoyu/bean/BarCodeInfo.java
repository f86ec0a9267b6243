/*
 * Barcode lookup reply with its own code and msg fields instead of extending BaseReponse, and the
 * BarCodeBean result in data.
 */
package com.example.dell.xiaoyu.bean;

//条码查询结果
public class BarCodeInfo {
    private int code;
    private String msg;
    private BarCodeBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public BarCodeBean getData() {
        return data;
    }
}
