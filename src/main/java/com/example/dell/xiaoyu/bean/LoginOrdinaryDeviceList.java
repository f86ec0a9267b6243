/*
 * Keeps only a device's name, code and model as three strings, a subset of the fields in
 * LoginDeviceList, each null until set.
 */
package com.example.dell.xiaoyu.bean;

public class LoginOrdinaryDeviceList {
	private String device_name;
	private String device_code;
	private String device_model;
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
	public void setDevice_model(String device_model) {
	    this.device_model = device_model;
	}
	public String getDevice_model() {
	    return device_model;
	}
}
