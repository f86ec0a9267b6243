/*
 * Groups the data for one lock: its LockDeviceEquipment details, one LockDeviceEquipmentGrantor
 * record, a list of grantor entries, expired and not-expired lists, an admin record and three
 * integer settings. It only stores references; nothing here links these objects or checks them
 * against one another.
 */
package com.example.dell.xiaoyu.bean;

import java.util.List;

public class LockData {

    /**
     * The three int settings default to 0 when never set, so a 0 read back cannot be told apart
     * from an explicit 0.
     */
    private int amount;//开锁
    private int master;//master 主控锁发送白名单
    private int autoLockout;
    /**
     * The single grantor and the grantor list use different types, LockDeviceEquipmentGrantor and
     * LockListDeviceEquipmentGrantor, and are set separately.
     */
    private LockDeviceEquipmentGrantor deviceEquipmentGrantor;
    /**
     * Like the grantor list and notExpired, this list has no initializer and stays null until its
     * setter runs.
     */
    private List<LockExpired> expired;
    private LockDeviceEquipment deviceEquipment;
    private List<LockListDeviceEquipmentGrantor> listDeviceEquipmentGrantor;
    private List<LockNotExpired> notExpired;
    private DeviceEquipmentAdmin admin;

    public void setNotExpired(List<LockNotExpired> notExpired) {
        this.notExpired = notExpired;
    }

    public List<LockNotExpired> getNotExpired() {
        return notExpired;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }

    public void setMaster(int master) {
        this.master = master;
    }

    public int getMaster() {
        return master;
    }

    public void setAutoLockout(int autoLockout) {
        this.autoLockout = autoLockout;
    }

    public int getAutoLockout() {
        return autoLockout;
    }

    public void setDeviceEquipmentGrantor(LockDeviceEquipmentGrantor deviceEquipmentGrantor) {
        this.deviceEquipmentGrantor = deviceEquipmentGrantor;
    }

    public LockDeviceEquipmentGrantor getDeviceEquipmentGrantor() {
        return deviceEquipmentGrantor;
    }

    public void setExpired(List<LockExpired> expired) {
        this.expired = expired;
    }

    public List<LockExpired> getExpired() {
        return expired;
    }

    public void setDeviceEquipment(LockDeviceEquipment deviceEquipment) {
        this.deviceEquipment = deviceEquipment;
    }

    public LockDeviceEquipment getDeviceEquipment() {
        return deviceEquipment;
    }

    public void setListDeviceEquipmentGrantor(List<LockListDeviceEquipmentGrantor> listDeviceEquipmentGrantor) {
        this.listDeviceEquipmentGrantor = listDeviceEquipmentGrantor;
    }

    public List<LockListDeviceEquipmentGrantor> getListDeviceEquipmentGrantor() {
        return listDeviceEquipmentGrantor;
    }

    public DeviceEquipmentAdmin getAdmin() {
        return admin;
    }

    public void setAdmin(DeviceEquipmentAdmin admin) {
        this.admin = admin;
    }
}
