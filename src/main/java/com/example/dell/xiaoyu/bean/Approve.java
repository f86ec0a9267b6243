/*
 * Records one application: an int id, the applicant's user id and place code, an int review
 * status, reasons for applying and refusing, two time strings and a list of Apply details. Three
 * applicant fields, head image, department and true name, are mirrored by three approver fields,
 * all plain strings. Every field has a getter and setter, and none is checked or derived from
 * another.
 */
package com.example.dell.xiaoyu.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//数据序列对象，用于订单等其他数据序列传递
public class Approve implements Serializable {
    private int id;//申请单id
    /**
     * userId is a String while id is an int; the two are stored separately and never compared
     * here.
     */
    private String userId;
    private String placeCode;
    /**
     * Stored as given with no range check, so setRecordStatus(5) keeps 5 even though only 1 to 3
     * are listed.
     */
    private int recordStatus;//审核状态：1待审核，2通过，3拒绝
    private String approver;
    private String applyReason;
    private String refuseReason;
    /**
     * addTime and lastChanged are plain strings; nothing here parses them or keeps lastChanged
     * after addTime.
     */
    private String addTime;
    private String lastChanged;
    /**
     * Starts empty, so getDetails returns a list on a new object, but setDetails stores any
     * reference it gets, including null or a list shared with other code.
     */
    private List<Apply> details = new ArrayList<>();

    private String userHead;//申请人头像
    private String departmentName;//申请人部门
    private String userTrueName;//申请人真实姓名
    /**
     * The approver fields stay null until set and are not tied to recordStatus by anything here.
     */
    private String approverHead;
    private String approverTrueName;
    private String approverDepartmentName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPlaceCode() {
        return placeCode;
    }

    public void setPlaceCode(String placeCode) {
        this.placeCode = placeCode;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    public String getApprover() {
        return approver;
    }

    public void setApprover(String approver) {
        this.approver = approver;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getLastChanged() {
        return lastChanged;
    }

    public void setLastChanged(String lastChanged) {
        this.lastChanged = lastChanged;
    }

    public List<Apply> getDetails() {
        return details;
    }

    public void setDetails(List<Apply> details) {
        this.details = details;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getUserTrueName() {
        return userTrueName;
    }

    public void setUserTrueName(String userTrueName) {
        this.userTrueName = userTrueName;
    }

    public String getApproverHead() {
        return approverHead;
    }

    public void setApproverHead(String approverHead) {
        this.approverHead = approverHead;
    }

    public String getApproverTrueName() {
        return approverTrueName;
    }

    public void setApproverTrueName(String approverTrueName) {
        this.approverTrueName = approverTrueName;
    }

    public String getApproverDepartmentName() {
        return approverDepartmentName;
    }

    public void setApproverDepartmentName(String approverDepartmentName) {
        this.approverDepartmentName = approverDepartmentName;
    }
}
