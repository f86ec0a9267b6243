/*
 * Describes the home screen reply: under data it holds five lists of devices, companies, families,
 * rooms and pending join requests, each typed by a nested static class. The nested classes are
 * static so Gson can create them without an enclosing instance. Fields are named after the reply's
 * keys, so Gson fills them by name; the one exception is the device image, which @SerializedName
 * maps from logo. A list missing from the reply stays null, so callers must check it before
 * iterating.
 */
package com.example.dell.xiaoyu.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

//首页数据：设备、企业、家庭、房间、待审核的加入申请
public class MainNewJson extends BaseReponse {
    /**
     * Top-level payload; it stays null when the reply has no data key, so getData() needs a null
     * check before its lists are read.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Each list is handed out as stored, with no copying, so the getter returns the same List the
     * setter or Gson put in, and changes made through it show here too.
     */
    public static class DataBean {
        private List<DeviceListBean> deviceList;
        private List<CompanyInfoBean> companyInfo;
        private List<FamilyInfoBean> familyInfo;
        private List<LocationInfoBean> locationInfo;
        /**
         * Pending join requests; an empty array in the reply gives an empty List, while a missing
         * key leaves null.
         */
        private List<UserCompanyApplyInfoBean> userCompanyApplyInfo;

        /**
         * Returns null, not an empty list, when the reply left out deviceList, so a loop over it
         * needs a guard.
         */
        public List<DeviceListBean> getDeviceList() {
            return deviceList;
        }

        public void setDeviceList(List<DeviceListBean> deviceList) {
            this.deviceList = deviceList;
        }

        public List<CompanyInfoBean> getCompanyInfo() {
            return companyInfo;
        }

        public void setCompanyInfo(List<CompanyInfoBean> companyInfo) {
            this.companyInfo = companyInfo;
        }

        public List<FamilyInfoBean> getFamilyInfo() {
            return familyInfo;
        }

        public void setFamilyInfo(List<FamilyInfoBean> familyInfo) {
            this.familyInfo = familyInfo;
        }

        public List<LocationInfoBean> getLocationInfo() {
            return locationInfo;
        }

        public void setLocationInfo(List<LocationInfoBean> locationInfo) {
            this.locationInfo = locationInfo;
        }

        public List<UserCompanyApplyInfoBean> getUserCompanyApplyInfo() {
            return userCompanyApplyInfo;
        }

        public void setUserCompanyApplyInfo(List<UserCompanyApplyInfoBean> userCompanyApplyInfo) {
            this.userCompanyApplyInfo = userCompanyApplyInfo;
        }

        /**
         * One device. The status fields with_grants, open_status, reg_type, wakeup_status and
         * allow_connection are plain ints with no range check, so any number the reply sends is
         * stored as is, and 0 stands for both an explicit 0 and a missing key.
         */
        public static class DeviceListBean {
            private String device_name;
            private String device_code;
            private int number;
            private int with_grants;
            private int open_status;
            private int reg_type;
            private int wakeup_status;
            private int allow_connection;
            private String company_code;
            /**
             * Numeric room id kept beside the room's name in location_name; the two are stored
             * separately, so nothing in this class keeps them in step.
             */
            private int user_location_id;
            private String location_name;
            /**
             * firmware_type and model_name are free strings; nothing here limits them to known
             * values.
             */
            private String firmware_type;
            private String model_name;
            //设备图片，接口字段为logo
            @SerializedName("logo")
            private String url;

            public String getDevice_name() {
                return device_name;
            }

            public void setDevice_name(String device_name) {
                this.device_name = device_name;
            }

            public String getDevice_code() {
                return device_code;
            }

            public void setDevice_code(String device_code) {
                this.device_code = device_code;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public int getWith_grants() {
                return with_grants;
            }

            public void setWith_grants(int with_grants) {
                this.with_grants = with_grants;
            }

            public int getOpen_status() {
                return open_status;
            }

            public void setOpen_status(int open_status) {
                this.open_status = open_status;
            }

            public int getReg_type() {
                return reg_type;
            }

            public void setReg_type(int reg_type) {
                this.reg_type = reg_type;
            }

            public int getWakeup_status() {
                return wakeup_status;
            }

            public void setWakeup_status(int wakeup_status) {
                this.wakeup_status = wakeup_status;
            }

            public int getAllow_connection() {
                return allow_connection;
            }

            public void setAllow_connection(int allow_connection) {
                this.allow_connection = allow_connection;
            }

            public String getCompany_code() {
                return company_code;
            }

            public void setCompany_code(String company_code) {
                this.company_code = company_code;
            }

            public int getUser_location_id() {
                return user_location_id;
            }

            public void setUser_location_id(int user_location_id) {
                this.user_location_id = user_location_id;
            }

            public String getLocation_name() {
                return location_name;
            }

            public void setLocation_name(String location_name) {
                this.location_name = location_name;
            }

            public String getFirmware_type() {
                return firmware_type;
            }

            public void setFirmware_type(String firmware_type) {
                this.firmware_type = firmware_type;
            }

            public String getModel_name() {
                return model_name;
            }

            public void setModel_name(String model_name) {
                this.model_name = model_name;
            }

            /**
             * Returns the image read from the reply's logo key. Renaming the field or this getter
             * is harmless because the annotation drives the mapping, but changing the annotation's
             * key leaves the field null.
             */
            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * One company entry with a role code, a logo string and two counters.
         */
        public static class CompanyInfoBean {
            private String company_code;
            private String company_name;
            private int role_code;
            private String logo;
            /**
             * itemCount and unreviewedCount are taken from the reply as ints; a 0 means either a
             * real zero or a missing key, since Gson leaves unset ints at their default.
             */
            private int itemCount;
            private int unreviewedCount;

            public String getCompany_code() {
                return company_code;
            }

            public void setCompany_code(String company_code) {
                this.company_code = company_code;
            }

            public String getCompany_name() {
                return company_name;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }

            /**
             * The role is a bare int code; this class attaches no meaning to its values.
             */
            public int getRole_code() {
                return role_code;
            }

            public void setRole_code(int role_code) {
                this.role_code = role_code;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public int getItemCount() {
                return itemCount;
            }

            public void setItemCount(int itemCount) {
                this.itemCount = itemCount;
            }

            public int getUnreviewedCount() {
                return unreviewedCount;
            }

            public void setUnreviewedCount(int unreviewedCount) {
                this.unreviewedCount = unreviewedCount;
            }
        }

        /**
         * One family entry, shaped like CompanyInfoBean but with an owner string in place of the
         * two counters; role_code and logo mirror the company fields.
         */
        public static class FamilyInfoBean {
            private String family_code;
            private String family_name;
            private String family_owner;
            private int role_code;
            private String logo;

            public String getFamily_code() {
                return family_code;
            }

            public void setFamily_code(String family_code) {
                this.family_code = family_code;
            }

            public String getFamily_name() {
                return family_name;
            }

            public void setFamily_name(String family_name) {
                this.family_name = family_name;
            }

            public void setFamily_owner(String family_owner) {
                this.family_owner = family_owner;
            }

            public int getRole_code() {
                return role_code;
            }

            public void setRole_code(int role_code) {
                this.role_code = role_code;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }
        }

        /**
         * Reuses the top-level LocationInfoBean fields unchanged. Inside DataBean the name
         * LocationInfoBean resolves to this subclass, so Gson builds these, and code expecting the
         * top-level type can still take the entries.
         */
        public static class LocationInfoBean extends com.example.dell.xiaoyu.bean.LocationInfoBean {
        }

        /**
         * One pending request to join a company, with the company's name and the applicant's real
         * name and note. Its id is a long, unlike the int ids elsewhere, so request ids beyond the
         * int range still fit.
         */
        public static class UserCompanyApplyInfoBean {
            private long id;
            private String company_name;
            private String true_name;
            private String note;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getCompany_name() {
                return company_name;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }

            public String getTrue_name() {
                return true_name;
            }

            public void setTrue_name(String true_name) {
                this.true_name = true_name;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }
        }
    }
}
