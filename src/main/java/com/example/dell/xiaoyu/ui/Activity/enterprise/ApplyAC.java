/*
 * Shows an apply screen whose single row opens EquipmentApplyAC. The row's icon mirrors the static
 * flag EnterpriseFragmentAC.apply. The icon is chosen in onCreate and again in onRestart, so a
 * change made while the other screen was open shows on return. Views are bound through
 * ApplyAC_ViewBinding, and init sets up the titlebar.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;

public class ApplyAC extends BaseActivity {
    @BindView(R.id.re_apply_enterprise)
    RelativeLayout re_apply_enterprise;
    @BindView(R.id.img_apply_enterprise)
    ImageView img_apply_enterprise;


    private Titlebar titlebar;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // img_apply_enterprise must already be bound when super.onCreate returns, since it is used
        // right after.
        if (EnterpriseFragmentAC.apply) {
            img_apply_enterprise.setImageResource(R.mipmap.apply_enterprise_yes);
        } else {
            img_apply_enterprise.setImageResource(R.mipmap.apply_enterprise_no);
        }
    }

    @Override
    protected void init() {
        titlebar = findViewById(R.id.titlebar);
        titlebar.setActivity(this);
        titlebar.setTvTitle("申请");
        titlebar.setDefaultBackground();
    }

    /**
     * Only the apply row is wired here; the binding class routes that row's debounced clicks to
     * this method.
     */
    @OnClick({R.id.re_apply_enterprise})
    public void lick(View v) {
        switch (v.getId()) {
            case R.id.re_apply_enterprise:
                //设备申请
                startActivity(new Intent(this, EquipmentApplyAC.class));
                break;
        }
    }

    @Override
    protected void unInit() {

    }

    @Override
    protected int getLayout() {
        return R.layout.apply_ac;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (EnterpriseFragmentAC.apply) {
            img_apply_enterprise.setImageResource(R.mipmap.apply_enterprise_yes);
        } else {
            img_apply_enterprise.setImageResource(R.mipmap.apply_enterprise_no);
        }
    }


}
