/*
 * Response type, extending BaseReponse, whose payload is an UnSubscribe carrying a device code and
 * a list of UnSubscribeInfoBean entries.
 */
package com.example.dell.xiaoyu.bean;

import java.util.List;

public class ExitSubscribeListBean extends BaseReponse{

    private UnSubscribe data;

    public UnSubscribe getData() {
        return data;
    }

    public void setData(UnSubscribe data) {
        this.data = data;
    }

    public  static class UnSubscribe{
        /**
         * Has no initializer, so getList returns null until setList is called; the accessors are
         * named getList and setList, not after this field.
         */
        List<UnSubscribeInfoBean> delFpList;
        String deviceCode;

        public List<UnSubscribeInfoBean> getList() {
            return delFpList;
        }

        public void setList(List<UnSubscribeInfoBean> delFpList) {
            this.delFpList = delFpList;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }
    }
}
