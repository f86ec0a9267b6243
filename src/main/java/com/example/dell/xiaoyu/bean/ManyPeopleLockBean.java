/*
 * Response wrapper whose data payload carries two lists of UnSubscribeInfoBean entries, downFp and
 * delFp. Both the payload and its two lists stay null until a setter or a deserializer fills them,
 * so callers must check for null before iterating.
 */
package com.example.dell.xiaoyu.bean;

import java.util.List;

public class ManyPeopleLockBean extends BaseReponse {

    private ManyPeopleLock data;

    public ManyPeopleLock getData() {
        return data;
    }

    public void setData(ManyPeopleLock data) {
        this.data = data;
    }

    public static class ManyPeopleLock {

        List<UnSubscribeInfoBean> downFp;

        List<UnSubscribeInfoBean> delFp;

        public List<UnSubscribeInfoBean> getDownFp() {
            return downFp;
        }

        public void setDownFp(List<UnSubscribeInfoBean> downFp) {
            this.downFp = downFp;
        }

        public List<UnSubscribeInfoBean> getDelFp() {
            return delFp;
        }

        public void setDelFp(List<UnSubscribeInfoBean> delFp) {
            this.delFp = delFp;
        }
    }
}
