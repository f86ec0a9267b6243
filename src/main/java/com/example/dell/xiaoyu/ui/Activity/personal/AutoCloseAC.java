/*
 * Shows a confirmation screen whose OK view stays dimmed and disabled through a countdown. When it
 * is clicked, the screen returns RESULT_OK to the caller. A click on the back view returns
 * RESULT_CANCELED.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;

public class AutoCloseAC extends BaseActivity {
    @BindView(R.id.auto_close_ok)
    TextView autoCloseOk;
    /**
     * Seconds left in the countdown; the OK view is enabled only once this drops below zero.
     */
    private int num = 5;
    private Handler handler = new Handler();
    /**
     * With num starting at 5, the first five runs show 5s down to 1s. The sixth run shows the
     * plain label and leaves num at -1, which enables the view and stops reposting, about five
     * seconds after init.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (num > 0) {
                autoCloseOk.setText("确认以上内容" + num + "s");
            } else {
                autoCloseOk.setText("确认以上内容");
            }
            num--;
            if (num < 0) {
                autoCloseOk.setAlpha(1f);
                autoCloseOk.setEnabled(true);
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void init() {
        autoCloseOk.setAlpha(0.5f);
        autoCloseOk.setEnabled(false);
        handler.postDelayed(runnable, 0);
    }

    @Override
    protected void unInit() {

    }

    @OnClick({R.id.auto_close_ok, R.id.auto_close_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.auto_close_ok:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.auto_close_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_auto_close;
    }
}
