/*
 * Pairs a department's numeric id with its name, both readable and writable with no validation, so
 * an unset id reads as 0 and an unset name as null.
 */
package com.example.dell.xiaoyu.bean;

public class ApplyDepartment {
    private int department_id;
    private String department_name;

    public int getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(int department_id) {
        this.department_id = department_id;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }
}
