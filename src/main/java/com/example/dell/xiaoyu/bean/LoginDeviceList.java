/*
 * Describes one device entry as fourteen plain fields with get/set pairs and no logic. Its three
 * string fields device_name, device_code and device_model share their names with
 * LoginOrdinaryDeviceList, which holds only those three. The ints here are kept as raw codes, and
 * nothing in this class maps them to meanings.
 */
package com.example.dell.xiaoyu.bean;

public class LoginDeviceList {
	/**
	 * allow_connection, wakeup_status, reg_type, with_grants and open_status are plain ints that
	 * default to 0 and take any int without a range check.
	 */
	private int allow_connection;
	private int wakeup_status;
	private int reg_type;
	private int with_grants;
	private int open_status;
	private String device_name;
	private String user_name;
	private String device_code;
	private String device_model;
	private String firmware_type;
	private String location_name;
	/**
	 * company_code and url are free strings; url is not parsed or checked for form.
	 */
	private String company_code;
	private String url;
	/**
	 * number is an int set only through setNumber; nothing here derives it from the other fields.
	 */
	private int number;
	public void setAllow_connection(int allow_connection) {
	    this.allow_connection = allow_connection;
	}
	public int getAllow_connection() {
	    return allow_connection;
	}
	public int getWakeup_status() {
	    return wakeup_status;
	}
	public void setWakeup_status(int wakeup_status) {
	    this.wakeup_status = wakeup_status;
	}
	public int getReg_type() {
	    return reg_type;
	}
	public void setReg_type(int reg_type) {
	    this.reg_type = reg_type;
	}
	/**
	 * Accessors for number sit among the other fields' accessors rather than in the order the
	 * fields are declared.
	 */
	public void setNumber(int number) {
	    this.number = number;
	}
	public int getNumber() {
	    return number;
	}
	public void setWith_grants(int with_grants) {
	    this.with_grants = with_grants;
	}
	public int getWith_grants() {
	    return with_grants;
	}
	public void setOpen_status(int open_status) {
	    this.open_status = open_status;
	}
	public int getOpen_status() {
	    return open_status;
	}
	public void setDevice_name(String device_name) {
	    this.device_name = device_name;
	}
	public String getDevice_name() {
	    return device_name;
	}
	public void setUser_name(String user_name) {
	    this.user_name = user_name;
	}
	public String getUser_name() {
	    return user_name;
	}
	public void setDevice_code(String device_code) {
	    this.device_code = device_code;
	}
	public String getDevice_code() {
	    return device_code;
	}
	public void setDevice_model(String device_model) {
	    this.device_model = device_model;
	}
	public String getDevice_model() {
	    return device_model;
	}
	/**
	 * firmware_type and location_name each have their getter written before their setter, which
	 * makes no difference to binding by name.
	 */
	public String getFirmware_type() {
	    return firmware_type;
	}
	public void setFirmware_type(String firmware_type) {
	    this.firmware_type = firmware_type;
	}
	public String getLocation_name() {
	    return location_name;
	}
	public void setLocation_name(String location_name) {
	    this.location_name = location_name;
	}
	public String getCompany_code() {
	    return company_code;
	}
	public void setCompany_code(String company_code) {
	    this.company_code = company_code;
	}
	public String getUrl() {
	    return url;
	}
	public void setUrl(String url) {
	    this.url = url;
	}
}
