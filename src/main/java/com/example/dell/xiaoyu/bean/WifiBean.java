/*
 * A value object: two instances are equal when deviceId, changeNet and type all match, and
 * TextUtils.equals makes null match null.
 */
package com.example.dell.xiaoyu.bean;

import android.text.TextUtils;

//配网时发现的设备
public class WifiBean {
    private String deviceId;
    private String changeNet;
    private String type;

    public String getDeviceId() {
        return deviceId;
    }

    public String getChangeNet() {
        return changeNet;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WifiBean)) return false;
        WifiBean b = (WifiBean) o;
        return TextUtils.equals(deviceId, b.deviceId) && TextUtils.equals(changeNet, b.changeNet) && TextUtils.equals(type, b.type);
    }

    @Override
    public int hashCode() {
        // Hashes deviceId alone. This stays consistent with equals because equal beans share a
        // deviceId, and beans that differ only in changeNet or type land in the same bucket.
        return deviceId == null ? 0 : deviceId.hashCode();
    }
}
