/*
 * Carries the same sixteen fields and accessor pairs as LockExpired, again as bare mutable state
 * with no logic. The two classes share no supertype and neither refers to the other. Moving a
 * record between them means copying each field by hand, and a field added to one does not appear
 * in the other.
 */
package com.example.dell.xiaoyu.bean;

public class LockNotExpired {

    /**
     * String fields start as null and keep whatever the setter is given, including null or empty
     * text.
     */
    private String true_name;
    /**
     * The two time fields are plain strings; nothing parses them or compares begin against end.
     */
    private String begin_time;
    private String end_time;
    private int with_grants;
    /**
     * lockNum uses camelCase, so its property name is lockNum while its neighbours keep their
     * underscores.
     */
    private int lockNum;
    private String department_id;
    private String department_name;
    private int user_type;
    private String user_name;
    private String assigner_name;
    private String user_id;
    /**
     * The int fields default to 0 and accept any int, so 0 may mean either unset or a real value.
     */
    private int unlock_required;
    private String user_head_img;
    private int weekly_setup;
    private String mobile_phone;
    private String family_code;

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setWith_grants(int with_grants) {
        this.with_grants = with_grants;
    }

    public int getWith_grants() {
        return with_grants;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public int getUser_type() {
        return user_type;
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


    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setWeekly_setup(int weekly_setup) {
        this.weekly_setup = weekly_setup;
    }

    public int getWeekly_setup() {
        return weekly_setup;
    }

    public void setUser_head_img(String user_head_img) {
        this.user_head_img = user_head_img;
    }

    public String getUser_head_img() {
        return user_head_img;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setAssigner_name(String assigner_name) {
        this.assigner_name = assigner_name;
    }

    public String getAssigner_name() {
        return assigner_name;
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

    public int getLockNum() {
        return lockNum;
    }

    public void setLockNum(int lockNum) {
        this.lockNum = lockNum;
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
