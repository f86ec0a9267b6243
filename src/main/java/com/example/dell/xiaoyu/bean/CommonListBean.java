/*
 * A BaseReponse reply whose data is a list of CommonFeedBack questions.
 */
package com.example.dell.xiaoyu.bean;

import java.util.List;

public class CommonListBean extends BaseReponse {
    private List<CommonFeedBack> data;

    public List<CommonFeedBack> getData() {
        return data;
    }
}
