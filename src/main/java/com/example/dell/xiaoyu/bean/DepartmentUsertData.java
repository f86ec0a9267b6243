/*
 * Wraps a list of DepartmentUsertCode named code, which stays null until setCode runs.
 */
package com.example.dell.xiaoyu.bean;

import java.util.List;

public class DepartmentUsertData {
    private List<DepartmentUsertCode> code;

    public void setCode(List<DepartmentUsertCode> code) {
        this.code = code;
    }

    public List<DepartmentUsertCode> getCode() {
        return code;
    }
}
