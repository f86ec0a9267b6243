/*
 * Holds one user feedback record: its id, title, proposal text, type and type value, contact
 * phone, attached image list, submission time, reply and two status codes. Values are stored as
 * given, with the time kept as a String and no check on any code.
 */
package com.example.dell.xiaoyu.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedBackBean implements Serializable{

    private long feedback_id;//反馈id
    /**
     * Only a getter exists for flag, so nothing in this class sets it; it reads 0, which the field
     * comment marks as not finished, unless written by other means.
     */
    private int flag;//完结状态 1完结 0未完结
    private int complete_status;//处理状态
    private String title;//标题
    private String proposal;//内容建议
    private int type;//反馈类型类型
    private String type_value;
    /**
     * Reached through getMobile_phone and setMobile_phone, not through accessors named after the
     * field.
     */
    private String phone;//手机号码
    /**
     * Starts empty, so getPicList is non-null until setPicList stores a caller's list by
     * reference, which may be null.
     */
    private List<String> picList = new ArrayList<>();//image集合
    private String add_time;//反馈时间
    private String reply;//回复内容

    public String getProposal() {
        return proposal;
    }

    public void setProposal(String proposal) {
        this.proposal = proposal;
    }

    public long getFeedback_id() {
        return feedback_id;
    }

    public void setFeedback_id(long feedback_id) {
        this.feedback_id = feedback_id;
    }

    public int getComplete_status() {
        return complete_status;
    }

    public void setComplete_status(int complete_status) {
        this.complete_status = complete_status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getType_value() {
        return type_value;
    }

    public void setType_value(String type_value) {
        this.type_value = type_value;
    }

    public String getMobile_phone() {
        return phone;
    }

    public void setMobile_phone(String phone) {
        this.phone = phone;
    }

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public int getFlag() {
        return flag;
    }
}
