/*
 * A family or enterprise the user belongs to: code, name, numeric id, device count, phone and head
 * image. It is Serializable so it can be passed whole. Code, name and head image have setters,
 * while the id, device count and phone have getters only, so those three keep whatever value the
 * object was built with.
 */
package com.example.dell.xiaoyu.bean;

import java.io.Serializable;

//家庭/企业
public class Family implements Serializable {
    private String family_code;
    private String family_name;
    private int family_id;
    private int deviceNum;
    private String mobilePhone;
    private String userHeadImg;

    public String getFamily_code() {
        return family_code;
    }

    public void setFamily_code(String family_code) {
        this.family_code = family_code;
    }

    public String getFamily_name() {
        return family_name;
    }

    public void setFamily_name(String family_name) {
        this.family_name = family_name;
    }

    public int getFamily_id() {
        return family_id;
    }

    public int getDeviceNum() {
        return deviceNum;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }
}
