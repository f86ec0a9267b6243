/*
 * Holds one device's name and code with plain getters and setters, with no checks on either value
 * and no Serializable support.
 */
package com.example.dell.xiaoyu.bean;

public class EnterpriseEquipmentMaster {

    private String device_name;
    private String device_code;

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_code(String device_code) {
        this.device_code = device_code;
    }

    public String getDevice_code() {
        return device_code;
    }

}
