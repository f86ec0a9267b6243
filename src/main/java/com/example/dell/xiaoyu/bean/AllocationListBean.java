/*
 * Extends BaseReponse with a data field that holds a nested AllocationInfo, which carries a device
 * code and a list of AllocationInfoBean.
 */
package com.example.dell.xiaoyu.bean;

import java.util.List;

public class AllocationListBean extends BaseReponse {

    private AllocationInfo data;

    public AllocationInfo getData() {
        return data;
    }

    public void setData(AllocationInfo data) {
        this.data = data;
    }

    public static class AllocationInfo{

        String deviceCode;
        /**
         * The list is held in a field named data but exposed as getList and setList, so
         * field-based mapping and accessor-based mapping see different names.
         */
        List<AllocationInfoBean> data;

        public List<AllocationInfoBean> getList() {
            return data;
        }

        public void setList(List<AllocationInfoBean> list) {
            this.data = list;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }
    }
}
