/*
 * Screen listing the service agreement entries. Back closes it, and each of the two rows opens
 * UserAgreementAC with a different "TAG" string extra. No views need setup, so init does nothing.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.Login.UserAgreementAC;

//我的应用服务协议
public class PolicyAC extends BaseActivity {

    @Override
    protected void init() {

    }

    @OnClick({R.id.policy_back, R.id.re_policy, R.id.re_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.policy_back:
                finish();
                break;
            case R.id.re_policy:
                Intent intent = new Intent(this, UserAgreementAC.class);
                // Only the TAG value, "1" here and "4" below, distinguishes the two rows when
                // UserAgreementAC is opened.
                intent.putExtra("TAG", "1");
                startActivity(intent);
                break;
            case R.id.re_protocol:
                Intent intent4 = new Intent(this, UserAgreementAC.class);
                intent4.putExtra("TAG", "4");
                startActivity(intent4);
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_policy;
    }

    @Override
    protected void unInit() {

    }
}
