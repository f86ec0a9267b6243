package com.example.dell.xiaoyu.ui.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.ui.Activity.Login.MainActivity;
import com.example.dell.xiaoyu.ui.Activity.enterprise.EnterpriseSetAC;
import com.example.dell.xiaoyu.ui.Activity.personal.MyPersonalActivity;

/**
 * 我的: the "mine" tab. The user's name and phone, the personal centre and the settings, above the
 * personal settings page (feedback, help, cache, about).
 */
public class MyFragment extends PersonalSetFragment implements View.OnClickListener {
    private TextView tvName, tvPhone;
    private SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        View header = inflater.inflate(R.layout.my_fragment, view, false);
        view.addView(header, 0);
        sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "gestures");
        tvName = (TextView) header.findViewById(R.id.my_user_name);
        tvPhone = (TextView) header.findViewById(R.id.my_user_phone);
        header.findViewById(R.id.re_my_personal).setOnClickListener(this);
        header.findViewById(R.id.re_my_set).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (tvName != null && !hidden) {
            showUser();
        }
    }

    /** The name and the phone with its middle digits masked, as the personal centre reads them. */
    private void showUser() {
        String phone = sharedPreferencesHelper.getStringSharedPreference("user_phone", "");
        tvName.setText(sharedPreferencesHelper.getStringSharedPreference("user_name", ""));
        tvPhone.setText(phone.length() != 0 ? phone.substring(0, 3) + "****" + phone.substring(7) : "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_my_personal:
                // The personal centre lists the signed-in user's locks; signed out, the login opens.
                boolean isLogin = sharedPreferencesHelper.getStringSharedPreference("user_id", "").length() != 0;
                startActivity(new Intent(getActivity(), isLogin ? MyPersonalActivity.class : MainActivity.class));
                break;
            case R.id.re_my_set:
                startActivity(new Intent(getActivity(), EnterpriseSetAC.class));
                break;
        }
    }
}
