/*
 * A BaseReponse reply listing FeedBackBean entries in data.
 */
package com.example.dell.xiaoyu.bean;

import java.util.List;

public class FeedBackListBean extends BaseReponse {
    private List<FeedBackBean> data;

    public List<FeedBackBean> getData() {
        return data;
    }
}
