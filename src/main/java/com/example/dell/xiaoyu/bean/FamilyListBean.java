/*
 * A BaseReponse reply listing Family entries in data.
 */
package com.example.dell.xiaoyu.bean;

import java.util.List;

public class FamilyListBean extends BaseReponse {
    private List<Family> data;

    public List<Family> getData() {
        return data;
    }
}
