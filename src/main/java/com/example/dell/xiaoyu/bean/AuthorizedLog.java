/*
 * A BaseReponse reply listing batch authorization log entries as AuthorizedLogBean items.
 */
package com.example.dell.xiaoyu.bean;

import java.util.List;

//批量授权日志
public class AuthorizedLog extends BaseReponse {
    private List<AuthorizedLogBean> data;

    public List<AuthorizedLogBean> getData() {
        return data;
    }
}
