/*
 * Holds one department contact: user id, name, true name, mobile phone, department name and id,
 * head image and role code, all with plain accessors.
 */
package com.example.dell.xiaoyu.bean;

import java.io.Serializable;

/**
 * 部门联系人bean
 */

public class DepartmentUsertCode implements Serializable {

    private String user_id;
    /**
     * name and true_name are separate fields, and nothing here fills one from the other.
     */
    private String name;
    /**
     * pid is reached through setId and getId, so accessor-based mapping sees id while field-based
     * mapping sees pid.
     */
    private String pid;
    private String true_name;
    private String mobile_phone;
    private String department_name;
    private String user_head_img;
    /**
     * Any int is stored as the role code, and no accepted values are enforced.
     */
    private int role_code;
    /**
     * department_id is a long while user_id and pid are strings; none is checked against another.
     */
    private long department_id;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.pid = id;
    }

    public String getId() {
        return pid;
    }

    public void setUser_head_img(String user_head_img) {
        this.user_head_img = user_head_img;
    }

    public String getUser_head_img() {
        return user_head_img;
    }

    public int getRole_code() {
        return role_code;
    }

    public void setRole_code(int role_code) {
        this.role_code = role_code;
    }

    public long getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(long department_id) {
        this.department_id = department_id;
    }
}
