/*
 * Screen that shows the solution steps for a common problem. Its only work is setting up the title
 * bar, since the content comes from the layout.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;

public class ProblemMethodsAC extends BaseActivity {

    private Titlebar titlebar;

    @Override
    protected void init() {
        // Looked up directly because this class has no bound fields.
        titlebar = findViewById(R.id.titlebar);
        titlebar.setActivity(this);
        titlebar.setTvTitle("解决方法");
        titlebar.setDefaultBackground();
    }

    @Override
    protected void unInit() {
    }

    @Override
    protected int getLayout() {
        return R.layout.problem_methods_ac;
    }
}
