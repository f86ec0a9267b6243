package com.example.dell.xiaoyu.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoomLocationListBean extends BaseReponse {
    private RoomLocationList data;

    public RoomLocationList getData() {
        return data;
    }

    public static class RoomLocationList {
        // The reply names the rooms "code" (userLocation/findDeviceInfo, as RoomManagementAC reads it).
        @SerializedName("code")
        private List<RoomLocationBean> data;

        public List<RoomLocationBean> getData() {
            return data;
        }
    }
}
