package com.example.dell.xiaoyu.ui.Fragment;

/**
 * 我的: the "mine" tab shows the personal settings page (feedback, help, cache, about).
 */
public class MyFragment extends PersonalSetFragment {
}
