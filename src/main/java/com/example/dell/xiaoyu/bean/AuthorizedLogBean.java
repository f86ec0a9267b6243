/*
 * Logs one authorization: an id, the authorized user's name and time, device and member counts,
 * member and device names, and a period given as prescription plus week, start and end strings.
 * Each field has a plain getter and setter with no checks or parsing.
 */
package com.example.dell.xiaoyu.bean;

import java.io.Serializable;

//授权日志bean
public class AuthorizedLogBean implements Serializable {
    /**
     * A long, unlike the int ids in several other beans here, so values past Integer.MAX_VALUE
     * fit.
     */
    private long id;
    private String authorized_user_name;//被授权用户名
    private String authorized_time;//授权时间
    /**
     * device_size and member_size are counts stored on their own; nothing checks them against
     * device_names or member_user_names.
     */
    private int device_size;//账户权限
    private int member_size;//成员授权数
    private String membe_authorized;//成员授权
    private String prescription;//周期
    /**
     * Names are kept as single strings rather than lists, and any separator between them is left
     * to whoever builds the string.
     */
    private String member_user_names;//成员用户名
    private String device_names;//设备名称
    /**
     * Week, start and end are strings that nothing here parses, so an end earlier than its start
     * is kept as given.
     */
    private String prescription_week;
    private String prescription_start_time;
    private String prescription_end_time;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAuthorized_user_name() {
        return authorized_user_name;
    }

    public void setAuthorized_user_name(String authorized_user_name) {
        this.authorized_user_name = authorized_user_name;
    }

    public String getAuthorized_time() {
        return authorized_time;
    }

    public void setAuthorized_time(String authorized_time) {
        this.authorized_time = authorized_time;
    }

    public int getDevice_size() {
        return device_size;
    }

    public void setDevice_size(int device_size) {
        this.device_size = device_size;
    }

    public int getMember_size() {
        return member_size;
    }

    public void setMember_size(int member_size) {
        this.member_size = member_size;
    }

    public String getMembe_authorized() {
        return membe_authorized;
    }

    public void setMembe_authorized(String membe_authorized) {
        this.membe_authorized = membe_authorized;
    }

    public String getPrescription() {
        return prescription;
    }

    public void setPrescription(String prescription) {
        this.prescription = prescription;
    }

    public String getMember_user_names() {
        return member_user_names;
    }

    public void setMember_user_names(String member_user_names) {
        this.member_user_names = member_user_names;
    }

    public String getDevice_names() {
        return device_names;
    }

    public void setDevice_names(String device_names) {
        this.device_names = device_names;
    }

    public String getPrescription_week() {
        return prescription_week;
    }

    public void setPrescription_week(String prescription_week) {
        this.prescription_week = prescription_week;
    }

    public String getPrescription_start_time() {
        return prescription_start_time;
    }

    public void setPrescription_start_time(String prescription_start_time) {
        this.prescription_start_time = prescription_start_time;
    }

    public String getPrescription_end_time() {
        return prescription_end_time;
    }

    public void setPrescription_end_time(String prescription_end_time) {
        this.prescription_end_time = prescription_end_time;
    }
}
