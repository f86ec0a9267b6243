/*
 * Reply for one requisition's detail, with the Approve record nested two levels down, reached as
 * getData().getData(); either level may be null.
 */
package com.example.dell.xiaoyu.bean;

//申请单详情
public class ApplyDetailDataBean extends BaseReponse {
    private ApplyDetailData data;

    public ApplyDetailData getData() {
        return data;
    }

    public static class ApplyDetailData {
        private Approve data;

        public Approve getData() {
            return data;
        }
    }
}
