/*
 * An article category: id, content text and the device code stored with it, read-only and
 * Serializable so it can be passed whole.
 */
package com.example.dell.xiaoyu.bean;

import java.io.Serializable;

//物品分类
public class ArticleType implements Serializable {
    private String id;
    private String content;
    private String deviceCode;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getDeviceCode() {
        return deviceCode;
    }
}
