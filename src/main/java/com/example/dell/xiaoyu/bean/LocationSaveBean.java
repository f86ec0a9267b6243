/*
 * Reply to creating a room, returning the saved room as a LocationInfoBean in data.
 */
package com.example.dell.xiaoyu.bean;

//新建房间的回复
public class LocationSaveBean extends BaseReponse {
    private LocationInfoBean data;

    public LocationInfoBean getData() {
        return data;
    }
}
