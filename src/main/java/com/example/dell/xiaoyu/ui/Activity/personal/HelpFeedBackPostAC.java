/*
 * Supplies only the layout for a feedback-posting screen. Its init and unInit hooks do nothing.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;

public class HelpFeedBackPostAC extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_post_feed;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void unInit() {

    }
}
