/*
 * A room: numeric id, the company code stored with it and the room's name, all readable and
 * writable without checks. MainNewJson.DataBean.LocationInfoBean extends it unchanged, so the home
 * screen data uses these same fields.
 */
package com.example.dell.xiaoyu.bean;

//房间
public class LocationInfoBean {
    private int id;
    private String company_code;
    private String location_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCompany_code() {
        return company_code;
    }

    public void setCompany_code(String company_code) {
        this.company_code = company_code;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }
}
