/*
 * Shows a static installation-steps page. init looks up the title bar by id and sets it up for
 * this activity with its title and default background.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;

public class InstallationAC extends BaseActivity {
    private Titlebar titlebar;

    @Override
    protected void init() {
        titlebar=(Titlebar)findViewById(R.id.titlebar);
        titlebar.setActivity(this);
        titlebar.setTvTitle("安装步骤");
        titlebar.setDefaultBackground();
    }

    @Override
    protected int getLayout() {
        return R.layout.installation_ac;
    }

    @Override
    protected void unInit() {

    }
}
