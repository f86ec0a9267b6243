/*
 * Checks a drawn pattern against the hash that CreateGestureActivity stored in ACache under the
 * user id, and counts misses in the static Constant.number. A match resets the counter to 5 and
 * opens the screen picked by Constant.gestureGoto. A miss lowers the counter, shows the error
 * pattern and the tries left, and at zero resets the counter and closes. The counter lives in
 * Constant, so misses carry over when this screen is closed and opened again.
 */
package com.example.dell.xiaoyu.ui.Activity.personal.password;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.personal.GestureSetAC;
import com.example.dell.xiaoyu.ui.Activity.personal.PCPwdAc;
import com.example.dell.xiaoyu.ui.other.ACache;
import com.example.dell.xiaoyu.ui.other.Constant;
import com.example.dell.xiaoyu.ui.other.LockPatternUtil;
import com.example.dell.xiaoyu.ui.other.LockPatternView;

import java.util.List;

/**
 * 手势密码验证: the stored gesture is drawn before Constant.gestureGoto opens its screen: 1 the
 * gesture settings, 2 the current lock's passwords. After Constant.number wrong patterns in a row
 * the screen closes.
 */
public class GestureLoginActivity extends BaseActivity implements LockPatternView.OnPatternListener {
    private static final long DELAYTIME = 600L;
    private LockPatternView lockPatternView;
    private TextView messageTv;
    private TextView tv_mun;
    private byte[] gesturePassword;

    @Override
    protected int getLayout() {
        return R.layout.activity_gesture_login;
    }

    @Override
    protected void init() {
        // Read once in init and used for every attempt while this screen is open.
        gesturePassword = ACache.get(this).getAsBinary("" + user_id);
        lockPatternView = (LockPatternView) findViewById(R.id.lockPatternView);
        messageTv = (TextView) findViewById(R.id.messageTv);
        tv_mun = (TextView) findViewById(R.id.tv_mun);
        lockPatternView.setOnPatternListener(this);
        // The forget-gesture button is hidden, so drawing and the back button are the only ways
        // out.
        findViewById(R.id.forgetGestureBtn).setVisibility(View.GONE);
        findViewById(R.id.login_gesture_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        messageTv.setText(R.string.gesture_default);
        messageTv.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
    }

    @Override
    protected void unInit() {

    }

    @Override
    public void onPatternStart() {
        // Cancels a pending clear so it cannot erase the pattern being drawn.
        lockPatternView.removePostClearPatternRunnable();
    }

    @Override
    public void onPatternComplete(List<LockPatternView.Cell> cells) {
        if (cells == null) {
            return;
        }
        if (LockPatternUtil.checkPattern(cells, gesturePassword)) {
            Constant.number = 5;
            // Any value other than 1 opens PCPwdAc, not only 2.
            if (Constant.gestureGoto == 1) {
                startActivity(new Intent(this, GestureSetAC.class));
            } else {
                Intent intent = new Intent(this, PCPwdAc.class);
                intent.putExtra("deviceCode", lock_id);
                intent.putExtra("isLockScreen", getIntent().getBooleanExtra("isLockScreen", false));
                startActivity(intent);
            }
            // Finishing means Back from the opened screen skips the gesture check.
            finish();
            return;
        }
        // For example, with 5 tries left a miss lowers the count to 4 and the text reads 还可以再绘制4次.
        // The fifth miss in a row reaches 0.
        Constant.number--;
        lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
        lockPatternView.postClearPatternRunnable(DELAYTIME);
        messageTv.setText(R.string.gesture_error);
        messageTv.setTextColor(getResources().getColor(R.color.red_f4333c));
        if (Constant.number <= 0) {
            // The count is reset before closing, so the next time the screen opens it allows five
            // tries again.
            Constant.number = 5;
            Toast.makeText(this, "手势密码错误次数过多，请稍后再试", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            tv_mun.setText("还可以再绘制" + Constant.number + "次");
        }
    }
}
