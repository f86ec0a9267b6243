/*
 * Declares a BaseActivity subclass whose layout getter returns zero and whose init and unInit
 * hooks do nothing.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import com.example.dell.xiaoyu.ui.Activity.BaseActivity;

public class YunFingerprintName extends BaseActivity {


    @Override
    protected int getLayout() {
        return 0;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void unInit() {

    }

}
