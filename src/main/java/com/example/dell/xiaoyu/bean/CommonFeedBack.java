/*
 * One frequently asked question: a title and its content text, both read through getters.
 */
package com.example.dell.xiaoyu.bean;

//常见问题
public class CommonFeedBack {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
