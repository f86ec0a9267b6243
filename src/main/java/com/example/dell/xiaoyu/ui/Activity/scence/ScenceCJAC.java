/*
 * Offers a choice between creating a place and joining one, reached through a back button and two
 * rows whose clicks the binding class routes to onViewClicked. A boolean extra "from_me" read in
 * init is passed on only to the create screen, which is started for a result. When that screen
 * returns RESULT_OK, this screen passes RESULT_OK up to its own caller and closes, so both leave
 * the stack together. The join screen is started plainly, and its outcome is not observed here.
 */
package com.example.dell.xiaoyu.ui.Activity.scence;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;

public class ScenceCJAC extends BaseActivity {

        @BindView(R.id.scence_cj_back)
        ImageButton scenceCjBack;
        @BindView(R.id.rl_create)
        RelativeLayout rlCreate;
        @BindView(R.id.rl_join)
        RelativeLayout rlJoin;
        //来自我的
        private boolean isFromMe = false;

        @Override
        protected int getLayout() {
                return R.layout.activity_scence_cj;
        }

        @Override
        protected void init() {
                // The extras bundle can be null when the starter added no extras, and isFromMe
                // then stays false; getBoolean also yields false when the key is absent.
                if (getIntent().getExtras() != null) {
                        isFromMe = getIntent().getExtras().getBoolean("from_me");
                }
        }

        @Override
        protected void unInit() {

        }

        @OnClick({R.id.scence_cj_back, R.id.rl_create, R.id.rl_join})
        public void onViewClicked(View view) {
                switch (view.getId()) {
                        case R.id.scence_cj_back:
                                finish();
                                break;
                        case R.id.rl_create://创建场所
                                Intent intent_create = new Intent(ScenceCJAC.this, ScenceCreateAC.class);
                                // The flag is only put on the intent when true, so the create
                                // screen sees the same default false either way.
                                if (isFromMe) {
                                        intent_create.putExtra("from_me", true);
                                }
                                // Request code 1 is not checked in onActivityResult, so any
                                // RESULT_OK coming back closes this screen.
                                startActivityForResult(intent_create, 1);
                                break;
                        case R.id.rl_join://加入场所
                                startActivity(new Intent(ScenceCJAC.this, ScenceJoinAC.class));
                                break;
                }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // A cancelled or other result leaves this screen open so the user can pick again.
                if (resultCode == RESULT_OK) {
                        setResult(RESULT_OK);
                        finish();//结束自己
                }
        }
}
