/*
 * Drives the account and security screen. init reads a per-user flag, stored under user_id plus
 * "isremember" in the "gestures" preferences, and uses it to set the gesture switch and show or
 * hide the gesture row. Toggling the switch writes the flag back, mirrors it into Constant.swach
 * and updates the row. onRestart re-reads the flag when the user returns. PasswordSet opens the
 * password, phone, gesture or logout screen for the tapped row.
 */
package com.example.dell.xiaoyu.ui.Activity.personal.password;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.personal.PersonalVerifyPhoneAC;
import com.example.dell.xiaoyu.ui.other.Constant;

/**
 * 密码设置
 */
public class PasswordSetAC extends BaseActivity {

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.rel_loginpaw)
        RelativeLayout rel_loginpaw;
    @BindView(R.id.swich_pws)
    Switch swich_pws;
    @BindView(R.id.rel_pws)
        RelativeLayout rel_pws;
    @BindView(R.id.re_logout)
    RelativeLayout re_logout;
    private Titlebar titlebar;
    private SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.password_set_ac;
    }
    /**
     * 获取布局中组件
     */
    @Override
    protected void init() {

        sharedPreferencesHelper = new SharedPreferencesHelper(PasswordSetAC.this, "gestures");
        // The key depends on BaseActivity.user_id, so each user has a separate flag.
        boolean getisremember = sharedPreferencesHelper.getbooleanSharedPreference(BaseActivity.user_id + "isremember", false);
        // setChecked is called before the listener is attached below, so this first sync does not
        // write back to preferences.
        swich_pws.setChecked(getisremember);

        if(getisremember){
            rel_pws.setVisibility(View.VISIBLE);
        }else{
            rel_pws.setVisibility(View.GONE);
        }

        titlebar = (Titlebar)findViewById(R.id.titlebar);
        titlebar.setActivity(this);
        titlebar.setTvTitle("账号与安全");
        titlebar.setDefaultBackground();
        if(BaseActivity.user_phone==null||BaseActivity.user_phone.length()==0){


        }else{
            // Masks the middle of the phone number, keeping the first three characters and
            // everything from index 7 on. For example, "13812345678" becomes "138" + "****" +
            // "5678".
            tvPhone.setText(user_phone.substring(0,3)+"****"+user_phone.substring(7,user_phone.length()));
        }

        swich_pws.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
              // Turning the switch on also stores user_id under "user_id". Turning it off writes
              // only the flag. Both branches read the flag back just to log it.
              if(arg1){
                  sharedPreferencesHelper.put("user_id",BaseActivity.user_id);
                  sharedPreferencesHelper.put(BaseActivity.user_id+"isremember", swich_pws.isChecked());
                  boolean get = sharedPreferencesHelper.getbooleanSharedPreference(BaseActivity.user_id+"isremember", false);
                  Log.v("开", get+"");
                  Constant.swach=swich_pws.isChecked();
                  rel_pws.setVisibility(View.VISIBLE);
              }else {
                  sharedPreferencesHelper.put(BaseActivity.user_id+"isremember", swich_pws.isChecked());
                  boolean get = sharedPreferencesHelper.getbooleanSharedPreference(BaseActivity.user_id+"isremember", false);
               Constant.swach=swich_pws.isChecked();
                  rel_pws.setVisibility(View.GONE);
                  Log.v("关", get+"");
              }
            }
        });

    }

    /**
     * 页面跳转
     */
    @OnClick({R.id.rel_loginpaw,R.id.re_phone,R.id.rel_pws,R.id.re_logout})
    public void PasswordSet(View view){
        // Each row opens its own screen. The id comes from one of the four views wired by the
        // binding class.
        switch(view.getId()){
            case R.id.rel_loginpaw://修改密码
                startActivity(new Intent(this, PasswordValidationAC.class));
                break;
            case R.id.re_phone://手机
                startActivity(new Intent(this, PersonalVerifyPhoneAC.class));
                break;
            case R.id.rel_pws://手势
                startActivity(new Intent(this, CreateGestureActivity.class));
                break;
            case R.id.re_logout://退出登录
                startActivity(new Intent(this, LoginOutAC.class));
                break;
        }

    }

    /**
     * The listener is attached by now, but CompoundButton fires it only when the state changes,
     * and then it writes the same stored value back.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        boolean getisremember = sharedPreferencesHelper.getbooleanSharedPreference(BaseActivity.user_id + "isremember", false);
        swich_pws.setChecked(getisremember);

        if(getisremember){
            rel_pws.setVisibility(View.VISIBLE);
        }else{
            rel_pws.setVisibility(View.GONE);
        }
    }
    @Override
    protected void unInit() {

    }

}
