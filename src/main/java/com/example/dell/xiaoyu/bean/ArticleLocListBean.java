/*
 * Wraps ArticleLoc entries; it does not extend BaseReponse, so it carries no return code or
 * message.
 */
package com.example.dell.xiaoyu.bean;

import java.util.List;

public class ArticleLocListBean {
    private List<ArticleLoc> data;

    public List<ArticleLoc> getData() {
        return data;
    }
}
