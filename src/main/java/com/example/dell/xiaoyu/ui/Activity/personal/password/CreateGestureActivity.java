/*
 * Runs a two-step draw-and-confirm on a LockPatternView. A first pattern of four or more cells is
 * kept in firstPattern, and the next pattern has to match its LockPatternUtil hash before that
 * hash is saved in ACache under the user id. The reset button clears firstPattern to start over.
 * Errors show red text, the pattern view's error display, and a delayed clear. Saving and skipping
 * both write two per-user flags in the "gestures" preferences, then either finish or go on to
 * PCPwdAc.
 */
package com.example.dell.xiaoyu.ui.Activity.personal.password;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.personal.PCPwdAc;
import com.example.dell.xiaoyu.ui.other.ACache;
import com.example.dell.xiaoyu.ui.other.LockPatternUtil;
import com.example.dell.xiaoyu.ui.other.LockPatternView;

import java.util.List;

/**
 * 设置手势密码: the pattern is drawn twice (at least 4 dots) and stored under the user id, and the
 * gesture lock is switched on (RESULT_OK). Opened before a lock's passwords for the first time
 * ("isFirstSet"), it may be skipped, and then opens those passwords.
 */
public class CreateGestureActivity extends BaseActivity implements LockPatternView.OnPatternListener {
    /**
     * How many milliseconds a finished or wrong pattern stays on screen before the view clears it.
     */
    private static final long DELAYTIME = 600L;
    private LockPatternView lockPatternView;
    private TextView messageTv;
    /**
     * null means the first drawing is still awaited. Once set, the next pattern is treated as the
     * confirmation.
     */
    private List<LockPatternView.Cell> firstPattern;
    /**
     * Decides whether skip is offered, and whether success opens the passwords or just finishes.
     */
    private boolean isFirstSet;
    private SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    protected int getLayout() {
        return R.layout.activity_create_gesture;
    }

    @Override
    protected void init() {
        Titlebar titlebar = (Titlebar) findViewById(R.id.titlebar);
        titlebar.setActivity(this);
        titlebar.setTvTitle("设置手势密码");
        titlebar.setDefaultBackground();
        // Keys in this store start with user_id, so each account on the device keeps its own
        // flags.
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
        isFirstSet = getIntent().getBooleanExtra("isFirstSet", false);
        messageTv = (TextView) findViewById(R.id.messageTv);
        lockPatternView = (LockPatternView) findViewById(R.id.lockPatternView);
        lockPatternView.setOnPatternListener(this);
        findViewById(R.id.resetBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the remembered first pattern is dropped. Whatever is drawn on the view
                // stays until the next drawing starts.
                firstPattern = null;
                showMessage(getString(R.string.gesture_default), R.color.grey_a5a5a5);
            }
        });
        View skip = findViewById(R.id.tv_gesture_skip);
        skip.setVisibility(isFirstSet ? View.VISIBLE : View.GONE);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not asked again; the passwords open without a gesture from now on.
                sharedPreferencesHelper.put(user_id + "is_first_use_pwd", false);
                // Turns the gesture lock off for this user, which is the opposite of what a
                // successful save writes.
                sharedPreferencesHelper.put(user_id + "isremember", false);
                openPasswords();
            }
        });
        showMessage(getString(R.string.gesture_default), R.color.grey_a5a5a5);
    }

    @Override
    protected void unInit() {

    }

    @Override
    public void onPatternStart() {
        // Cancels a pending delayed clear so it cannot wipe the pattern that is being drawn now.
        lockPatternView.removePostClearPatternRunnable();
    }

    @Override
    public void onPatternComplete(List<LockPatternView.Cell> cells) {
        // A null cell list is ignored, and the step does not change.
        if (cells == null) {
            return;
        }
        if (firstPattern == null) {
            // For example, three cells are rejected. firstPattern stays null, so the next drawing
            // still counts as the first.
            if (cells.size() < 4) {
                showError("至少连接4个点，请重新绘制");
            } else {
                firstPattern = cells;
                showMessage("请再次绘制手势密码", R.color.grey_a5a5a5);
                // The accepted first pattern is cleared after 600 ms, so the confirmation starts
                // on an empty grid.
                lockPatternView.postClearPatternRunnable(DELAYTIME);
            }
        } else if (LockPatternUtil.checkPattern(cells, LockPatternUtil.patternToHash(firstPattern))) {
            // The key is the user id as a string, the same key GestureLoginActivity reads the hash
            // from.
            ACache.get(this).put("" + user_id, LockPatternUtil.patternToHash(cells));
            sharedPreferencesHelper.put(user_id + "isremember", true);
            sharedPreferencesHelper.put(user_id + "is_first_use_pwd", false);
            // The result is set before either exit, so a caller that started this screen for a
            // result sees RESULT_OK on both paths.
            setResult(RESULT_OK);
            if (isFirstSet) {
                openPasswords();
            } else {
                finish();
            }
        } else {
            // firstPattern is kept, so only the confirmation needs to be redrawn. The reset button
            // starts over from the beginning.
            showError("与上次绘制不一致，请重新绘制");
        }
    }

    private void showMessage(String message, int colorId) {
        messageTv.setText(message);
        messageTv.setTextColor(getResources().getColor(colorId));
    }

    private void showError(String message) {
        showMessage(message, R.color.red_f4333c);
        lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
        lockPatternView.postClearPatternRunnable(DELAYTIME);
    }

    /**
     * The lock's passwords, which this screen was opened before.
     */
    private void openPasswords() {
        Intent intent = new Intent(this, PCPwdAc.class);
        // The lock id and the isLockScreen flag pass through unchanged from the extras this screen
        // received.
        intent.putExtra("deviceCode", lock_id);
        intent.putExtra("isLockScreen", getIntent().getBooleanExtra("isLockScreen", false));
        startActivity(intent);
        // Finishing here means Back from the passwords screen does not return to gesture setup.
        finish();
    }
}
