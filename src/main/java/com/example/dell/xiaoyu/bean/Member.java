/*
 * Serializable record describing one member, with plain getters and setters that store and return
 * values unchanged and do no validation. Every field starts null or zero except the bound-device
 * list, which starts empty.
 */
package com.example.dell.xiaoyu.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Member implements Serializable {
    private String mobile_phone;
    private int role_code;
    private int user_type;
    private String user_id;
    private String add_time;
    private String family_code;
    private String user_head_img;
    private String username;
    private String true_name;
    /**
     * Starts as an empty list, so the getter returns a non-null value until
     * setDeviceEquipmentBindList replaces it; unlike the other fields it is package-private.
     * Because Member is Serializable, serializing it fails at run time if this list holds an
     * element that is not serializable.
     */
    ArrayList<BindDevice> device_equipment_bind_list =new ArrayList<>();

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public int getRole_code() {
        return role_code;
    }

    public void setRole_code(int role_code) {
        this.role_code = role_code;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getFamily_code() {
        return family_code;
    }

    public void setFamily_code(String family_code) {
        this.family_code = family_code;
    }

    public String getUser_head_img() {
        return user_head_img;
    }

    public void setUser_head_img(String user_head_img) {
        this.user_head_img = user_head_img;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns the stored list itself, so adding or removing through the result changes this Member
     * directly.
     */
    public ArrayList<BindDevice> getDeviceEquipmentBindList() {
        return device_equipment_bind_list;
    }

    /**
     * Stores the given reference as it is, including null, after which the getter also returns
     * null instead of an empty list.
     */
    public void setDeviceEquipmentBindList(ArrayList<BindDevice> list) {
        this.device_equipment_bind_list = list;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }
}
