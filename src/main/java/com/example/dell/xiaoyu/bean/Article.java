/*
 * Holds one stock item for search and serialization: identity and naming, quantity and unit, an
 * image with width and height, location and type, stock and expiry reminders, and the owning
 * device, place, company and family names. Most fields have a getter and setter. No method
 * computes anything, so values such as warnStr and the reminder dates stay as the caller sets
 * them.
 */
package com.example.dell.xiaoyu.bean;

import java.io.Serializable;

public class Article implements Serializable, Searchable {
    /**
     * id is an int while location_id and type_id are strings; nothing here links them.
     */
    private int id;//项目id
    private String name;
    private int num;//项目数量
    private String unit;
    private String alias;//别名
    private String content;//项目内容
    /**
     * image_url and url are separate strings, and setting one leaves the other unchanged.
     */
    private  String image_url;
    private String add_time;
    /**
     * width and height are ints with no unit and no check, and both default to 0.
     */
    private int width, height;
    private String device_code;
    private String place_code;//账套
    private String adder;
    private String location_id;
    private String locationContent;
    private String typeContent;//所属类型'
    private String specification;
    /**
     * Only stored; nothing here compares it with num, so setNum(2) with num_warn at 5 changes
     * neither warnStr nor num_warn_status.
     */
    private int num_warn;//安全库存
    /**
     * overdue_warn_date, overDaysNum and overdue_date are kept separately as given, so changing
     * overdue_date does not move the other two.
     */
    private String overdue_warn_date;//过期提醒时间
    private int overDaysNum;//过期几号开始提醒
    private String overdue_date;//项目过期时间
    private String remark;
    private String url;
    private String type_id;
    /**
     * num_warn_status and overdue_warn_status are plain ints, and no set of accepted values is
     * enforced.
     */
    private int num_warn_status;//库存提醒开关
    private int overdue_warn_status;
    /**
     * Set by the caller and not rebuilt from num or unit when those change.
     */
    private String warnStr;//显示数量的字段串
    /**
     * Any int is accepted even though only 0 and 1 are listed.
     */
    private int item_store_permission;//库存权限0无库存，1有库存
    /**
     * Starts at 1 rather than 0 on a new object, so an item added without an explicit count reads
     * as 1; setApplyNum stores 0 or negative values unchanged.
     */
    private int applyNum = 1;//申请项目数量
    private String itemType;//项目类型
    private String company_name;
    private String family_name;
    private boolean touch;

    /**
     * itemType, alias and touch have getters but no setters, so ordinary code cannot change them
     * after creation; touch stays false unless it is filled by serialization or reflection.
     */
    public String getItemType() {
        return itemType;
    }

    public String getAlias() {
        return alias;
    }

    public boolean isTouch() {
        return touch;
    }

    public int getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(int applyNum) {
        this.applyNum = applyNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlace_code() {
        return place_code;
    }

    public void setPlace_code(String place_code) {
        this.place_code = place_code;
    }

    public String getAdder() {
        return adder;
    }

    public void setAdder(String adder) {
        this.adder = adder;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getLocationContent() {
        return locationContent;
    }

    public void setLocationContent(String locationContent) {
        this.locationContent = locationContent;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getOverDaysNum() {
        return overDaysNum;
    }

    public void setOverDaysNum(int overDaysNum) {
        this.overDaysNum = overDaysNum;
    }

    public String getOverdue_date() {
        return overdue_date;
    }

    public void setOverdue_date(String overdue_date) {
        this.overdue_date = overdue_date;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOverdue_warn_date() {
        return overdue_warn_date;
    }

    public void setOverdue_warn_date(String overdue_warn_date) {
        this.overdue_warn_date = overdue_warn_date;
    }

    public int getNum_warn() {
        return num_warn;
    }

    public void setNum_warn(int num_warn) {
        this.num_warn = num_warn;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getTypeContent() {
        return typeContent;
    }

    public void setTypeContent(String typeContent) {
        this.typeContent = typeContent;
    }

    public int getNum_warn_status() {
        return num_warn_status;
    }

    public void setNum_warn_status(int num_warn_status) {
        this.num_warn_status = num_warn_status;
    }

    public int getOverdue_warn_status() {
        return overdue_warn_status;
    }

    public void setOverdue_warn_status(int overdue_warn_status) {
        this.overdue_warn_status = overdue_warn_status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public String getDevice_code() {
        return device_code;
    }

    /**
     * device_code and place_code are stored as given, and nothing links them to location_id or
     * type_id.
     */
    public void setDevice_code(String device_code) {
        this.device_code = device_code;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getWarnStr() {
        return warnStr;
    }

    public void setWarnStr(String warnStr) {
        this.warnStr = warnStr;
    }

    public int getItem_store_permission() {
        return item_store_permission;
    }

    public void setItem_store_permission(int item_store_permission) {
        this.item_store_permission = item_store_permission;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getFamily_name() {
        return family_name;
    }

    public void setFamily_name(String family_name) {
        this.family_name = family_name;
    }
}
