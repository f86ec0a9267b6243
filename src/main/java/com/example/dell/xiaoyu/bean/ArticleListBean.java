/*
 * A BaseReponse reply whose data field is a list of Article entries.
 */
package com.example.dell.xiaoyu.bean;

import java.util.List;

public class ArticleListBean extends BaseReponse {
    private List<Article> data;

    public List<Article> getData() {
        return data;
    }
}
