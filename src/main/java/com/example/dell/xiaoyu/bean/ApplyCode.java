/*
 * Records one request to join an enterprise: the applicant's numeric id, real name, alias, note,
 * phone, request time and a numeric status. The setters store values exactly as given, with no
 * checks.
 */
package com.example.dell.xiaoyu.bean;

//加入企业的申请
public class ApplyCode {
    private int id;
    private String trueName;
    private String alias;
    private String note;
    private String mobilePhone;
    private String applyTime;
    /**
     * Kept as a plain int with no range check, so any number is accepted, and an unset status
     * reads as 0.
     */
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
