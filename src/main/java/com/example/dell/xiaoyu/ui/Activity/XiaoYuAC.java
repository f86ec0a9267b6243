/*
 * An about screen that titles the page, shows the app version as "版本号：V" followed by the version
 * name from APKVersionCodeUtils, and changes the update row's icon to the go_to image when the row
 * is tapped.
 */
package com.example.dell.xiaoyu.ui.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.tools.APKVersionCodeUtils;
import com.example.dell.xiaoyu.tools.Titlebar;

public class XiaoYuAC extends BaseActivity {
    @BindView(R.id.re_app_update)
    RelativeLayout re_app_update;
    @BindView(R.id.img_app_update)
    ImageView img_app_update;
    @BindView(R.id.tv_version)
    TextView tv_version;

    private Titlebar titlebar;


    @Override
    protected void init() {
        // The title bar is looked up by id here rather than bound by annotation; init runs after
        // setContentView, so the view exists.
        titlebar = (Titlebar) findViewById(R.id.titlebar);
        titlebar.setActivity(this);
        titlebar.setTvTitle("关于星禾");
        titlebar.setDefaultBackground();
        // The update icon starts as new_update and is switched only by the click listener below;
        // nothing resets it.
        img_app_update.setBackgroundResource(R.mipmap.new_update);
        String version = "版本号：V"+ APKVersionCodeUtils.getVerName(this);
        tv_version.setText(version);
        re_app_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_app_update.setBackgroundResource(R.mipmap.go_to);
            }
        });
    }

    @Override
    protected void unInit() {

    }

    @Override
    protected int getLayout() {
        return R.layout.xiaoyu_ac;
    }



}
