/*
 * Shows the name and password of a Wi-Fi network, passed in by the launching intent, under a title
 * bar.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;

public class WifiDetailsAC extends BaseActivity {

    private String wifiName;
    private String wifiPwd;
    @BindView(R.id.titlebar)
    Titlebar titlebar;
    @BindView(R.id.wifi_name)
    TextView wName;
    @BindView(R.id.wifi_pwd)
    TextView wPwd;

    @Override
    protected int getLayout() {
        return R.layout.activity_wifi_detail;
    }

    @Override
    protected void init() {
        titlebar.setActivity(this);
        titlebar.setTvTitle("网络信息");
        titlebar.setDefaultBackground();
        // Requires extras on the intent. Without them the bundle is null and the next line throws
        // NullPointerException; a missing key only yields a null string.
        Bundle bundle = getIntent().getExtras();
        wifiName = bundle.getString("wifiName");
        wifiPwd = bundle.getString("wifiPwd");
        wName.setText(wifiName);
        wPwd.setText(wifiPwd);

    }

    @Override
    protected void unInit() {

    }
}
