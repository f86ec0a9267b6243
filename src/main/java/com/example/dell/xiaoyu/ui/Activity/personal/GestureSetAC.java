/*
 * Settings screen for the gesture lock: a switch turns it on or off, and a row opens the gesture
 * editor again while the lock is on. Turning the switch on starts CreateGestureActivity for a
 * result, while turning it off at once clears the user's isremember flag and stored gesture in the
 * gestures preferences. onResume reloads the switch from those preferences each time the screen
 * shows.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.personal.password.CreateGestureActivity;

public class GestureSetAC extends BaseActivity {
    @BindView(R.id.re_update_gesture)
    RelativeLayout reUpdateGesture;

    @BindView(R.id.sw_update_gesture)
    Switch swUpdateGesture;

    private SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    protected int getLayout() {
        return R.layout.activity_gesture_set;
    }

    @Override
    protected void init() {
        swUpdateGesture.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only touches count; the setChecked calls in onResume and onActivityResult also
                // fire this listener but are skipped here.
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        startActivityForResult(new Intent(GestureSetAC.this, CreateGestureActivity.class), 1);
                    } else {
                        // Keys are prefixed with the user id, so each user keeps a separate
                        // gesture setting; the helper is created in onResume, which runs before
                        // any touch can reach here.
                        sharedPreferencesHelper.put(BaseActivity.user_id + "isremember", false);
                        sharedPreferencesHelper.put(BaseActivity.user_id + "gesture", "");
                        reUpdateGesture.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CANCELED turns the switch back off. RESULT_OK shows the update row.
        if (resultCode == RESULT_CANCELED)
            swUpdateGesture.setChecked(false);
        else if (resultCode == RESULT_OK) {
            reUpdateGesture.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void unInit() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume on return, so the isremember value read here
        // decides the final switch state, and a false value also hides the update row.
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
        boolean isRemember = sharedPreferencesHelper.getbooleanSharedPreference(user_id + "isremember", false);
        swUpdateGesture.setChecked(isRemember);
        if (!isRemember) {
            reUpdateGesture.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.gesture_back, R.id.re_update_gesture})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gesture_back:
                finish();
                break;
            case R.id.re_update_gesture:
                Intent updateIntent = new Intent(this, CreateGestureActivity.class);
                startActivity(updateIntent);
                break;
        }
    }
}
