/*
 * Response wrapper whose data payload pairs an int permission with a list of PlaceItemType
 * entries. The permission reads 0 and the list is null until set, and nothing here gives the
 * permission value a meaning.
 */
package com.example.dell.xiaoyu.bean;

import java.util.List;

public class PlaceItemTypeListBean extends BaseReponse {
    private PlaceItemTypeList data;

    public PlaceItemTypeList getData() {
        return data;
    }

    public void setData(PlaceItemTypeList data) {
        this.data = data;
    }

    public static class PlaceItemTypeList {
        /**
         * Defaults to 0 when the payload is built without a value for it.
         */
        private int permission;

        private List<PlaceItemType> typeList;

        public List<PlaceItemType> getTypeList() {
            return typeList;
        }

        public void setTypeList(List<PlaceItemType> typeList) {
            this.typeList = typeList;
        }

        public int getPermission() {
            return permission;
        }

        public void setPermission(int permission) {
            this.permission = permission;
        }
    }

}
