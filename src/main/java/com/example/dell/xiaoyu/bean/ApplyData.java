/*
 * Groups a list of ApplyCode and a list of ApplyDepartment, and both stay null until their setters
 * run.
 */
package com.example.dell.xiaoyu.bean;

import java.util.List;

public class ApplyData {
    private List<ApplyCode> code;

    /**
     * Public, so code can read or replace it directly as well as through its accessors.
     */
    public List<ApplyDepartment> department;

    public void setDepartment(List<ApplyDepartment> department) {
        this.department = department;
    }

    public List<ApplyDepartment> getDepartment() {
        return department;
    }

    public void setCode(List<ApplyCode> code) {
        this.code = code;
    }

    public List<ApplyCode> getCode() {
        return code;
    }
}
