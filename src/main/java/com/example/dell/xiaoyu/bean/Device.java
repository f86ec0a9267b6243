/*
 * Pairs a model name with a colour image string; the constructor sets both once, and there are no
 * setters.
 */
package com.example.dell.xiaoyu.bean;

/**
 * 设备bean
 */

public class Device {
    private String modelName;
    private String colorImg;

    public Device(String modelName, String colorImg) {
        this.modelName = modelName;
        this.colorImg = colorImg;
    }

    public String getModelName() {
        return modelName;
    }

    public String getColorImg() {
        return colorImg;
    }
}
