/*
 * Describes one pushed message as twelve plain fields with get/set pairs and no logic. Time values
 * are kept as strings in three separate fields, and the int fields default to 0 with no range
 * check. Nothing here links a message to its device or receiver beyond the string codes stored on
 * it.
 */
package com.example.dell.xiaoyu.bean;

public class MSGListPushMessages {

    private String mobile_phone;
    private String device_code;
    private String receive_user_id;
    /**
     * id is an int, so an unset message reads id 0.
     */
    private int id;
    private String type;
    /**
     * clazz and type are free strings with no relation enforced between them.
     */
    private String clazz;
    /**
     * add_time, add_time2 and logTime are three separate strings; none is derived from another,
     * and nothing parses or compares them.
     */
    private String add_time;
    private String add_time2;
    private String content;
    private String logTime;
    /**
     * open_type and status are bare ints that take any value and default to 0.
     */
    private int open_type;
    private int status;


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * add_time2 has its getter and setter placed ahead of the other fields' accessors, which does
     * not affect binding by name.
     */
    public String getAdd_time2() {
        return add_time2;
    }

    public void setAdd_time2(String add_time2) {
        this.add_time2 = add_time2;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setDevice_code(String device_code) {
        this.device_code = device_code;
    }

    public String getDevice_code() {
        return device_code;
    }

    public void setReceive_user_id(String receive_user_id) {
        this.receive_user_id = receive_user_id;
    }

    public String getReceive_user_id() {
        return receive_user_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }

    public String getClazz() {
        return clazz;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getLogTime() {
        return logTime;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }

    public int getOpen_type() {
        return open_type;
    }

    public void setOpen_type(int open_type) {
        this.open_type = open_type;
    }
}
