/*
 * Describes the main administrator of a lock: who the user is (id, phone, head image, real name,
 * user name, department), the unlock and time settings attached to that user, plus a user type and
 * a lock count. Every field has a setter and no setter checks its input, so values are stored
 * exactly as passed.
 */
package com.example.dell.xiaoyu.bean;

//锁的主管理员
public class DeviceEquipmentAdmin {
    private String user_id;
    private String mobile_phone;
    private String user_head_img;
    private String true_name;
    private String user_name;
    /**
     * Stored as an int flag; any value is accepted, so which numbers count as required is decided
     * by callers.
     */
    private int unlock_required;
    private String department_name;
    private int user_type;
    /**
     * Weekly setting kept as a bare int; its meaning per value is not defined in this class.
     */
    private int weekly_setup;
    /**
     * Begin and end times are plain strings with no format check, so any text, even an end time
     * earlier than the begin time, is stored as given.
     */
    private String begin_time;
    private String end_time;
    /**
     * Count held as an int, 0 until set.
     */
    private int lock_num;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public String getUser_head_img() {
        return user_head_img;
    }

    public void setUser_head_img(String user_head_img) {
        this.user_head_img = user_head_img;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getUnlock_required() {
        return unlock_required;
    }

    public void setUnlock_required(int unlock_required) {
        this.unlock_required = unlock_required;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public void setWeekly_setup(int weekly_setup) {
        this.weekly_setup = weekly_setup;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setLock_num(int lock_num) {
        this.lock_num = lock_num;
    }
}
