/*
 * Read-only holder for one cloud fingerprint record: the template text in finger, its ids, a user
 * type and group, a begin and end time and a week value kept as raw strings, and a lock count.
 * Nothing is parsed or checked here. All field types are serializable, so a whole record can go
 * through Java serialization.
 */
package com.example.dell.xiaoyu.bean;

import java.io.Serializable;

//云指纹模板及其权限
public class UfcInfoBean implements Serializable {
    private String finger;
    private long fingerId;
    private long fingerprintCloudId;
    private int userType;
    private int userDeviceGroup;
    private long randomNum;
    private String beginTime;
    private String endTime;
    private String week;
    private int lockNum;

    public String getFinger() {
        return finger;
    }

    public long getFingerId() {
        return fingerId;
    }

    public long getFingerprintCloudId() {
        return fingerprintCloudId;
    }

    public int getUserType() {
        return userType;
    }

    public int getUserDeviceGroup() {
        return userDeviceGroup;
    }

    public long getRandomNum() {
        return randomNum;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getWeek() {
        return week;
    }

    public int getLockNum() {
        return lockNum;
    }
}
