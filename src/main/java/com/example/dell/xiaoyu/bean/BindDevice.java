/*
 * Describes one bound device: name, location, device and company codes, firmware type, int
 * reg_type, model name and logo, each field with a plain getter and setter.
 */
package com.example.dell.xiaoyu.bean;

import java.io.Serializable;

//设备bean
public class BindDevice implements Serializable {
    private String device_name;
    private String location_name;
    private String device_code;
    private String company_code;
    /**
     * firmware_type is a String and reg_type an int; they are independent fields, and neither is
     * derived from the other.
     */
    private String firmware_type;//设备类型的类型
    /**
     * Any int is stored; the value 3 is not tested here, so callers make that comparison
     * themselves.
     */
    private int reg_type;//等于3是镜子
    private String model_name;
    private String logo;//设备logo

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String getDevice_code() {
        return device_code;
    }

    public void setDevice_code(String device_code) {
        this.device_code = device_code;
    }

    public String getCompany_code() {
        return company_code;
    }

    public void setCompany_code(String company_code) {
        this.company_code = company_code;
    }

    public String getFirmware_type() {
        return firmware_type;
    }

    public void setFirmware_type(String firmware_type) {
        this.firmware_type = firmware_type;
    }

    public int getReg_type() {
        return reg_type;
    }

    public void setReg_type(int reg_type) {
        this.reg_type = reg_type;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * Stores the string as given; nothing here checks that it is a path or address.
     */
    public void setLogo(String logo) {
        this.logo = logo;
    }
}
