/*
 * Activity that only supplies other_user_fingerprint_ac as its layout; its init and unInit hooks
 * do nothing.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;

public class OtherUserFingerprintAC extends BaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.other_user_fingerprint_ac;
    }

    @Override
    protected void init() {
    }

    @Override
    protected void unInit() {

    }

}
