package com.example.dell.xiaoyu.bean;

import java.util.List;

public class RoomLocationListBean extends BaseReponse {
    private RoomLocationList data;

    public RoomLocationList getData() {
        return data;
    }

    public static class RoomLocationList {
        private List<RoomLocationBean> data;

        public List<RoomLocationBean> getData() {
            return data;
        }
    }
}
