/*
 * A BaseReponse reply carrying a list of ArticleType categories in data.
 */
package com.example.dell.xiaoyu.bean;

import java.util.List;

public class ArticleTypeListBean extends BaseReponse {
    private List<ArticleType> data;

    public List<ArticleType> getData() {
        return data;
    }
}
