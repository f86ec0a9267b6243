/*
 * Reply for a failed requisition submit; the per-item errors sit at getData().getData() as a list
 * of ErrorMes, and either level may be null.
 */
package com.example.dell.xiaoyu.bean;

import java.util.List;

//领用提交失败时每个物品的错误
public class ErrorMesBean extends BaseReponse {
    private ErrorMesList data;

    public ErrorMesList getData() {
        return data;
    }

    public static class ErrorMesList {
        private List<ErrorMes> data;

        public List<ErrorMes> getData() {
            return data;
        }
    }
}
