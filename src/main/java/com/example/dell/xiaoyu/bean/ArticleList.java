/*
 * Holds the articles found by a voice search; the list starts empty, so getData is non-null unless
 * setData is passed null.
 */
package com.example.dell.xiaoyu.bean;

import java.util.ArrayList;

//语音查找物品的结果
public class ArticleList {
    private ArrayList<Article> data = new ArrayList<>();

    public ArrayList<Article> getData() {
        return data;
    }

    public void setData(ArrayList<Article> data) {
        this.data = data;
    }
}
