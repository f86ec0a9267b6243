/*
 * An industry type with a numeric id, a display name and a code string. The setters store values
 * as given with no checks, so duplicate or empty names pass through and an unset id reads as 0.
 */
package com.example.dell.xiaoyu.bean;

//行业类型
public class EnterpriseType {
    private int id;
    private String enterprise_type_name;
    private String enterprise_type_code;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEnterprise_type_name() {
        return enterprise_type_name;
    }

    public void setEnterprise_type_name(String enterprise_type_name) {
        this.enterprise_type_name = enterprise_type_name;
    }

    public void setEnterprise_type_code(String enterprise_type_code) {
        this.enterprise_type_code = enterprise_type_code;
    }
}
