/*
 * A BaseReponse reply listing Member entries in data.
 */
package com.example.dell.xiaoyu.bean;

import java.util.List;

public class MemberListBean extends BaseReponse {
    private List<Member> data;

    public List<Member> getData() {
        return data;
    }
}
