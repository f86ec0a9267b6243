/*
 * Search reply bean whose data holds two lists: matched items as Article and matched devices as
 * SearchLock. There are only getters, and an unset list stays null.
 */
package com.example.dell.xiaoyu.bean;

import java.util.List;

//搜索结果：物品和设备
public class SearchListBean extends BaseReponse {
    private SearchList data;

    public SearchList getData() {
        return data;
    }

    public static class SearchList {
        private List<Article> itemList;
        private List<SearchLock> deviceList;

        public List<Article> getItemList() {
            return itemList;
        }

        public List<SearchLock> getDeviceList() {
            return deviceList;
        }
    }
}
