/*
 * Describes one company: logo, name, code, mobile phone, an int role code and two int counts,
 * enumber and number, with a plain getter and setter for each.
 */
package com.example.dell.xiaoyu.bean;

public class EnterpriseCompanyInfo {

    /**
     * Does not implement Serializable, so it cannot be written with Java object streams as it
     * stands.
     */
    private String logo;
    private String company_name;
    /**
     * role_code accepts any int, and no values are checked.
     */
    private int role_code;
    private String company_code;
    /**
     * enumber and number are independent ints; nothing here sums them or keeps one within the
     * other.
     */
    private int enumber;
    private int number;
    private String mobile_phone;

    public void setEnumber(int enumber) {
        this.enumber = enumber;
    }

    public int getEnumber() {
        return enumber;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogo() {
        return logo;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setRole_code(int role_code) {
        this.role_code = role_code;
    }

    public int getRole_code() {
        return role_code;
    }

    public void setCompany_code(String company_code) {
        this.company_code = company_code;
    }

    public String getCompany_code() {
        return company_code;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }
}
