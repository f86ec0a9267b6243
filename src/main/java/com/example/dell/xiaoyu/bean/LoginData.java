/*
 * Groups four count strings, two device lists and one LoginEntity into a single object with
 * independent getters and setters. The lists hold LoginDeviceList and LoginOrdinaryDeviceList
 * items, and the entity holds the longer per-user record.
 */
package com.example.dell.xiaoyu.bean;

import java.util.ArrayList;

public class LoginData {
	/**
	 * All four counts are Strings rather than numbers, so a caller must parse them before doing
	 * arithmetic, and null or non-numeric text passes through unchecked.
	 */
	private String companyOpenCount;
	public String getCompanyOpenCount() {
	    return companyOpenCount;
	}
	public String getCompanyCount() {
	    return companyCount;
	}
	public String getIndividualCount() {
	    return individualCount;
	}
	private String companyCount;
	private String individualCount;
	/**
	 * The list getters return the stored ArrayList itself rather than a copy, so a change a caller
	 * makes to it is seen by every later reader of this object.
	 */
	private ArrayList<LoginDeviceList> deviceList;
	private String individualOpenCount;
	private ArrayList<LoginOrdinaryDeviceList> ordinaryDeviceList;
	/**
	 * entity stays null until setEntity runs, so a reader must check it before calling into it.
	 */
	private LoginEntity entity;
	public void setCompanyOpenCount(String companyOpenCount) {
	    this.companyOpenCount = companyOpenCount;
	}
	public void setCompanyCount(String companyCount) {
	    this.companyCount = companyCount;
	}
	public void setIndividualCount(String individualCount) {
	    this.individualCount = individualCount;
	}
	public void setDeviceList(ArrayList<LoginDeviceList> deviceList) {
	    this.deviceList = deviceList;
	}
	public ArrayList<LoginDeviceList> getDeviceList() {
	    return deviceList;
	}
	public void setIndividualOpenCount(String individualOpenCount) {
	    this.individualOpenCount = individualOpenCount;
	}
	public String getIndividualOpenCount() {
	    return individualOpenCount;
	}
	public void setOrdinaryDeviceList(ArrayList<LoginOrdinaryDeviceList> ordinaryDeviceList) {
	    this.ordinaryDeviceList = ordinaryDeviceList;
	}
	public ArrayList<LoginOrdinaryDeviceList> getOrdinaryDeviceList() {
	    return ordinaryDeviceList;
	}
	public void setEntity(LoginEntity entity) {
	    this.entity = entity;
	}
	public LoginEntity getEntity() {
	    return entity;
	}
}
