/*
 * Gives a ViewPager one fragment per page from a fixed list; page i is list.get(i), and the page
 * count is the list size.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 消息页的分页，每页一个Fragment，顺序同列表。
 */
public class MyMessageAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;

    public MyMessageAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when a page's fragment is first needed and reuses
        // the attached fragment afterwards.
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
