/*
 * Describes one finger-data entry for a lock: ids for the finger, the cloud record and the entry,
 * user type and groups, a time window with a week string, a lock number, a type and an open mode.
 * It is Serializable, and every field has a plain getter and setter with no checks or defaults.
 * Lists of it appear in TurnLockListBean and UnSubscribeListBean.
 */
package com.example.dell.xiaoyu.bean;

import java.io.Serializable;
import java.util.List;

public class UnSubscribeInfoBean implements Serializable {

    /**
     * A long stored as given; nothing here generates or checks it.
     */
    private long randomNum;

    public long getRandomNum() {
        return randomNum;
    }

    public void setRandomNum(long randomNum) {
        this.randomNum = randomNum;
    }

    /**
     * An int, while fingerId and fingerprintCloudId are longs.
     */
    private int dfpId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int userType;
    /**
     * beginTime, endTime and week are plain strings; no parsing or ordering check happens here, so
     * an end before the begin is kept as given.
     */
    private String beginTime;
    private String endTime;
    private String lockNum;
    /**
     * userDeviceGroup is a single int, separate from the userGroups list; nothing keeps the two
     * consistent.
     */
    private int userDeviceGroup;
    private String week;
    private int type;
    private int openMode;
    private String userId;
    private long fingerId;
    private long fingerprintCloudId;
    /**
     * Null until set; setUserGroups keeps the caller's list itself, so later changes to that list
     * show here.
     */
    private List<Integer> userGroups;
    private String finger;

    public int getDfpId() {
        return dfpId;
    }

    public void setDfpId(int dfpId) {
        this.dfpId = dfpId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLockNum() {
        return lockNum;
    }

    public void setLockNum(String lockNum) {
        this.lockNum = lockNum;
    }

    public int getUserDeviceGroup() {
        return userDeviceGroup;
    }

    public void setUserDeviceGroup(int userDeviceGroup) {
        this.userDeviceGroup = userDeviceGroup;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getFinger() {
        return finger;
    }

    public void setFinger(String finger) {
        this.finger = finger;
    }

    public long getFingerId() {
        return fingerId;
    }

    public void setFingerId(long fingerId) {
        this.fingerId = fingerId;
    }

    public long getFingerprintCloudId() {
        return fingerprintCloudId;
    }

    public void setFingerprintCloudId(long fingerprintCloudId) {
        this.fingerprintCloudId = fingerprintCloudId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<Integer> getUserGroups() {
        return userGroups;
    }

    public void setUserGroups(List<Integer> userGroups) {
        this.userGroups = userGroups;
    }

    public int getOpenMode() {
        return openMode;
    }

    public void setOpenMode(int openMode) {
        this.openMode = openMode;
    }
}
