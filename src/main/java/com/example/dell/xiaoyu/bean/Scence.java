/*
 * Describes one place, a family or a company, as used in the scene lists: ids, names, codes,
 * owner, counts, role and logos. It is Serializable, and each field has a plain getter and setter
 * with no checks, except companyLogo, which only has a getter.
 */
package com.example.dell.xiaoyu.bean;

import java.io.Serializable;

public class Scence implements Serializable{

	/**
	 * A long, unlike the int counts below; it reads 0 when unset.
	 */
	private long family_id;
	private String family_address;
	private String family_desc;
	private String create_date;
	private String family_name;
	private String family_code;
	private String family_owner;
	/**
	 * device_count, location_count and user_count are plain ints stored as given; nothing here
	 * keeps them in step with any list.
	 */
	private int device_count;
	private int location_count;
	private int user_count;
	/**
	 * An int code with no meaning defined in this class; it reads 0 until set.
	 */
	private int role_code;

	/**
	 * mobile_phone, company_name and company_code are stored strings with no format checks.
	 */
	private String mobile_phone;

	private String company_name;

	private String company_code;

	private String logo;
	/**
	 * Only readable through this class: no setter exists, so it holds whatever was put in the
	 * field by other means, or null.
	 */
	private String companyLogo;

	public long getFamily_id() {
		return family_id;
	}

	public void setFamily_id(long family_id) {
		this.family_id = family_id;
	}

	public String getFamily_address() {
		return family_address;
	}

	public void setFamily_address(String family_address) {
		this.family_address = family_address;
	}

	public String getFamily_desc() {
		return family_desc;
	}

	public void setFamily_desc(String family_desc) {
		this.family_desc = family_desc;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getFamily_name() {
		return family_name;
	}

	public void setFamily_name(String family_name) {
		this.family_name = family_name;
	}

	public String getFamily_code() {
		return family_code;
	}

	public void setFamily_code(String family_code) {
		this.family_code = family_code;
	}

	public String getFamily_owner() {
		return family_owner;
	}

	public void setFamily_owner(String family_owner) {
		this.family_owner = family_owner;
	}

	public int getDevice_count() {
		return device_count;
	}

	public void setDevice_count(int device_count) {
		this.device_count = device_count;
	}

	public int getLocation_count() {
		return location_count;
	}

	public void setLocation_count(int location_count) {
		this.location_count = location_count;
	}

	public int getUser_count() {
		return user_count;
	}

	public void setUser_count(int user_count) {
		this.user_count = user_count;
	}

	public int getRole_code() {
		return role_code;
	}

	public void setRole_code(int role_code) {
		this.role_code = role_code;
	}

	public String getMobile_phone() {
		return mobile_phone;
	}

	public void setMobile_phone(String mobile_phone) {
		this.mobile_phone = mobile_phone;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getCompany_code() {
		return company_code;
	}

	public void setCompany_code(String company_code) {
		this.company_code = company_code;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getCompanyLogo() {
		return companyLogo;
	}
}
