package com.example.dell.xiaoyu.bean;

//搜索结果的一项：物品(Article)或设备(SearchLock)
public interface Searchable {
}
