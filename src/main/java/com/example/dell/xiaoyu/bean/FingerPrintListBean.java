/*
 * Reply after saving a device, with its cloud fingerprints at getData().getList() as UfcInfoBean
 * entries; either level may be null.
 */
package com.example.dell.xiaoyu.bean;

import java.util.List;

//保存设备后返回的云指纹
public class FingerPrintListBean extends BaseReponse {
    private FingerPrintList data;

    public FingerPrintList getData() {
        return data;
    }

    public static class FingerPrintList {
        private List<UfcInfoBean> list;

        public List<UfcInfoBean> getList() {
            return list;
        }
    }
}
