package com.example.dell.xiaoyu.ui.listener;

import com.example.dell.xiaoyu.ui.view.FlowTagLayout;

import java.util.List;

/**
 * The selection arrives as a list of indices, so it may hold several positions.
 */
public interface OnTagSelectListener {
    /**
     * @param parent     父控件
     * @param selectList Integer类型的list，坐标表
     */
    void onItemSelect(FlowTagLayout parent, List<Integer> selectList);
}
