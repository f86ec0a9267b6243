/*
 * Holds one user's id, mobile phone and int user group together with a list of FingerPringCloud
 * entries, using plain getters and setters with no checks.
 */
package com.example.dell.xiaoyu.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AllocationInfoBean implements Serializable {

    private String mobilePhone;
    private int userGroup;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String userId;

    /**
     * Package-private and starting as an empty list, so callers can add to the getter's result
     * straight away; the setter stores whatever reference it gets, null included.
     */
    List<FingerPringCloud> fingerpringCloudList = new ArrayList<>();

    public List<FingerPringCloud> getFingerpringCloudList() {
        return fingerpringCloudList;
    }

    public void setFingerpringCloudList(List<FingerPringCloud> fingerpringCloudList) {
        this.fingerpringCloudList = fingerpringCloudList;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public int getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(int userGroup) {
        this.userGroup = userGroup;
    }
}
