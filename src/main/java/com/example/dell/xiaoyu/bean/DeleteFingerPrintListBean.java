/*
 * Reply to a fingerprint deletion. The result sits two levels down, at getData().getData(), as a
 * DeleteFingerPrintInfo holding an int id and a long random number; both read 0 when they are not
 * set.
 */
package com.example.dell.xiaoyu.bean;

//删除指纹的回复
public class DeleteFingerPrintListBean extends BaseReponse {
    private DeleteFingerPrint data;

    public DeleteFingerPrint getData() {
        return data;
    }

    public static class DeleteFingerPrint {
        private DeleteFingerPrintInfo data;

        public DeleteFingerPrintInfo getData() {
            return data;
        }
    }

    public static class DeleteFingerPrintInfo {
        private int dfpId;
        /**
         * Held as a long, so values beyond the int range still fit.
         */
        private long randomNum;

        public int getDfpId() {
            return dfpId;
        }

        public long getRandomNum() {
            return randomNum;
        }
    }
}
