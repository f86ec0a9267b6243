/*
 * A read-only device entry from a search result. Its fields are private, with getters and no
 * setters, and the snake_case names are kept as written. It implements the method-free Searchable
 * interface, so it can be held wherever a Searchable is expected.
 */
package com.example.dell.xiaoyu.bean;

//搜索到的设备
public class SearchLock implements Searchable {
    private String device_name;
    private String device_code;
    private int reg_type;
    private String code;
    private int user_location_id;
    private String firmware_type;
    private String model_name;
    private String company_name;
    private String family_name;
    private String logo;

    public String getDevice_name() {
        return device_name;
    }

    public String getDevice_code() {
        return device_code;
    }

    public int getReg_type() {
        return reg_type;
    }

    public String getCode() {
        return code;
    }

    public int getUser_location_id() {
        return user_location_id;
    }

    public String getFirmware_type() {
        return firmware_type;
    }

    public String getModel_name() {
        return model_name;
    }

    /**
     * Returns the same value as getModel_name, since both getters read model_name.
     */
    public String getModelName() {
        return model_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getFamily_name() {
        return family_name;
    }

    public String getLogo() {
        return logo;
    }
}
