/*
 * Frequently asked questions screen. init sets up the shared title bar with its title and default
 * background, and tapping the single question row opens ProblemMethodsAC.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;

public class ProblemListAC extends BaseActivity {

    @BindView(R.id.re_problem1)
    RelativeLayout re_problem1;
    private Titlebar titlebar;

    @Override
    protected void init() {
        // The title bar is looked up directly rather than bound, so it exists only after init
        // runs.
        titlebar = findViewById(R.id.titlebar);
        titlebar.setActivity(this);
        titlebar.setTvTitle("常见问题");
        titlebar.setDefaultBackground();
    }

    /**
     * The switch has one case, so every click routed here opens ProblemMethodsAC.
     */
    @OnClick({R.id.re_problem1})
    public void lick(View view) {
        switch (view.getId()) {
            case R.id.re_problem1:
                startActivity(new Intent(ProblemListAC.this, ProblemMethodsAC.class));
                break;
        }
    }

    @Override
    protected void unInit() {
    }

    @Override
    protected int getLayout() {
        return R.layout.problem_list_ac;
    }
}
