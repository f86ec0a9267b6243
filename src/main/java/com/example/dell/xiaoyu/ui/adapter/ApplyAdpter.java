package com.example.dell.xiaoyu.ui.adapter;

/**
 * 企业加入申请列表的旧适配器。EquipmentApplyAC只声明了这一类型的字段，列表由FullDelAdapter显示。
 */
public class ApplyAdpter {
}
