/*
 * Help menu screen: init sets up the title bar, and ButterKnife routes clicks on the five rows to
 * lick, which opens one screen per row. Two rows open the same UserAgreementAC and differ only in
 * the "TAG" extra they pass, "2" or "3".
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
import com.example.dell.xiaoyu.ui.Activity.Login.UserAgreementAC;

/**
 * 帮助与反馈首页
 */
public class HelpAC extends BaseActivity{
    @BindView(R.id.re_steps)
    RelativeLayout re_steps;
    @BindView(R.id.re_problems)
    RelativeLayout re_problems;
    @BindView(R.id.re_operation_guide)
    RelativeLayout re_operation_guide;
    @BindView(R.id.re_directions)
    RelativeLayout re_directions;
    @BindView(R.id.re_opinion)
    RelativeLayout re_opinion;
    /**
     * Looked up by hand with findViewById in init rather than bound, so it is only non-null once
     * init has run.
     */
    private Titlebar titlebar;
    @Override
    protected int getLayout() {
        return R.layout.help_ac;
    }
    @Override
    protected void init() {
        titlebar= (Titlebar) findViewById(R.id.titlebar);
        titlebar.setActivity(this);
        titlebar.setTvTitle("帮助反馈");
        titlebar.setDefaultBackground();
    }
    /**
     * The single handler for all five rows. The row is told apart by view.getId(), and an id not
     * listed in the switch does nothing.
     */
    @OnClick({R.id.re_steps,R.id.re_problems,R.id.re_operation_guide,R.id.re_directions,R.id.re_opinion})
    public void lick(View view){
      switch (view.getId()){
          case R.id.re_steps://安装步骤

              startActivity(new Intent(HelpAC.this,InstallationAC.class));
              break;
          case R.id.re_problems://常见问题
              startActivity( new Intent(HelpAC.this,ProblemListAC.class));
              break;
          case R.id.re_operation_guide://操作指南
              // Same destination as the next case; only the TAG string differs, so the two rows
              // must keep distinct values.
              Intent intent=new Intent(HelpAC.this,UserAgreementAC.class);
              intent.putExtra("TAG","2");
              startActivity(intent);
              break;
          case  R.id.re_directions://免责声明
              Intent intent2=new Intent(HelpAC.this,UserAgreementAC.class);
              intent2.putExtra("TAG","3");
              startActivity(intent2);
              break;
          case  R.id.re_opinion://意见反馈
              startActivity(new Intent(HelpAC.this,OinionFeedbackAC.class));
              break;
      }

    }
    @Override
    protected void unInit() {

    }
}
