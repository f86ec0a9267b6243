/*
 * Groups a list of EnterpriseCompanyInfo and a list of EnterpriseEquipmentMaster behind plain
 * accessors.
 */
package com.example.dell.xiaoyu.bean;

import java.util.List;

public class EnterpriseData {

    /**
     * Both lists stay null until their setters run, so readers must check for null before
     * iterating.
     */
    private List<EnterpriseCompanyInfo> companyInfo;
    private List<EnterpriseEquipmentMaster> equipmentMaster;
    public void setCompanyInfo(List<EnterpriseCompanyInfo> companyInfo) {
        this.companyInfo = companyInfo;
    }
    public List<EnterpriseCompanyInfo> getCompanyInfo() {
        return companyInfo;
    }
    public void setEquipmentMaster(List<EnterpriseEquipmentMaster> equipmentMaster) {
        this.equipmentMaster = equipmentMaster;
    }
    public List<EnterpriseEquipmentMaster> getEquipmentMaster() {
        return equipmentMaster;
    }

}
