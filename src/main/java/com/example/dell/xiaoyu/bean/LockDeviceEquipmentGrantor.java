/*
 * Describes one user's grant on a lock: identity and photo, department, role, an access window
 * with a weekly pattern, an approval flag and a lock permission count. Every field is stored as
 * given; times and ids are Strings, codes are ints, and no setter validates.
 */
package com.example.dell.xiaoyu.bean;

public class LockDeviceEquipmentGrantor {

    //结束时间
    private String end_time;
    //开始时间
    private String begin_time;
    //周设置了什么 每周周几周几 0：1-5 1：1，2，3，4，5，6，7  每周天
    private int weekly_setup;
    //真名
    private String true_name;
    //用户id
    private String user_id;
    //用户姓名
    private String user_name;
    //用户图像
    private String user_head_img;
    //是否需要审批 0审批 1不需要审批
    private int unlock_required;
    //部门名称
    private String department_name;
    //用户类型 0 普通成员 1管理员
    private int user_type;
    //授权锁权限
    private int lock_num;
    //部门ID
    private String department_id;

    //家企业Code
    private String family_code;

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * begin_time and end_time are independent Strings; nothing here parses or orders them, so an
     * end earlier than its begin is stored as is.
     */
    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    /**
     * Per the field comment, 0 selects days 1 to 5 and 1 all seven days; any other int is stored
     * unchecked, and an unset value reads as the 1 to 5 case.
     */
    public int getWeekly_setup() {
        return weekly_setup;
    }

    public void setWeekly_setup(int weekly_setup) {
        this.weekly_setup = weekly_setup;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_head_img(String user_head_img) {
        this.user_head_img = user_head_img;
    }

    public String getUser_head_img() {
        return user_head_img;
    }

    /**
     * 0 means approval is needed and 1 that it is not, so an unset value reads 0 and counts as
     * needing approval.
     */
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

    /**
     * 0 is a regular member and 1 an admin, so the unset default reads as a regular member.
     */
    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public int getLock_num() {
        return lock_num;
    }

    public void setLock_num(int lock_num) {
        this.lock_num = lock_num;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public String getFamily_code() {
        return family_code;
    }

    public void setFamily_code(String family_code) {
        this.family_code = family_code;
    }
}
