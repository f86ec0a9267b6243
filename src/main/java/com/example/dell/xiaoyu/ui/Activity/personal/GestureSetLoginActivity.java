/*
 * Unlock screen that asks for the user's gesture before opening GestureSetAC. init reads the
 * stored pattern bytes from ACache under the user id and attaches the pattern listener, and each
 * finished drawing is checked against those bytes by LockPatternUtil.checkPattern. A match opens
 * the settings screen, finishes this one and resets Constant.number to 5. A miss shows the error
 * text in red, decrements Constant.number and clears the drawing after 600 ms.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.other.ACache;
import com.example.dell.xiaoyu.ui.other.Constant;
import com.example.dell.xiaoyu.ui.other.LockPatternUtil;
import com.example.dell.xiaoyu.ui.other.LockPatternView;

import java.util.List;

public class GestureSetLoginActivity extends BaseActivity {
    @BindView(R.id.lockPatternView)
    LockPatternView lockPatternView;
    @BindView(R.id.forgetGestureBtn)
    Button forgetGestureBtn;
    @BindView(R.id.messageTv)
    TextView messageTv;
    @BindView(R.id.message)
    TextView message;

    private Context context;
    /**
     * Milliseconds a wrong pattern stays on screen before it is cleared.
     */
    private static final long DELAYTIME = 600L;
    private boolean isLockScreen;
    private byte[] gesturePassword;
    private ACache aCache;
    @BindView(R.id.tv_mun)
    TextView tv_mun;
    private Titlebar titlebar;
    private int mun;
    private SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mun = 0;
        context = this;
        ButterKnife.bind(this);
        //显示忘记手势密码按钮
        forgetGestureBtn.setVisibility(View.VISIBLE);
    }

    //手势密码
    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternStart() {
            // Cancels a pending clear from an earlier wrong attempt so it cannot wipe the pattern
            // now being drawn.
            lockPatternView.removePostClearPatternRunnable();
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> cellList) {
            // A null list is ignored and the current message stays.
            if (cellList != null) {
                if (LockPatternUtil.checkPattern(cellList, gesturePassword)) {
                    updateStatus(Status.CORRECT);
                } else {
                    updateStatus(Status.ERROR);
                }
            }
        }
    };

    /**
     * 更新状态
     */
    private void updateStatus(Status status) {
        // Each Status carries its own text and colour resource ids, which are applied before the
        // view mode changes.
        messageTv.setText(status.strId);
        messageTv.setTextColor(getResources().getColor(status.colorId));

        switch (status) {
            case DEFAULT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case ERROR:
                lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                lockPatternView.postClearPatternRunnable(DELAYTIME);
                // Constant.number is static, so this decrement is seen anywhere else the class is
                // used.
                Constant.number--;
                break;
            case CORRECT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                // finish does not end this method, so the reset on the next line still runs after
                // the settings screen is started.
                loginGestureSuccess();
                Constant.number = 5;
                break;
            default:
                break;
        }
    }

    /**
     * 登陆成功
     */
    private void loginGestureSuccess() {
        startActivity(new Intent(this, GestureSetAC.class));
        finish();
    }


    @Override
    protected void init() {
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
        aCache = ACache.get(this);
        // The id is turned into a string key, and the bytes are read only here, so a gesture saved
        // later is not seen until init runs again.
        gesturePassword = aCache.getAsBinary("" + BaseActivity.user_id);
        lockPatternView.setOnPatternListener(patternListener);
        //最初画面
        updateStatus(Status.DEFAULT);
    }

    /**
     * 手势密码状态
     */
    private enum Status {
        //默认的状态
        DEFAULT(R.string.gesture_default, R.color.grey_a5a5a5),
        //密码错误
        ERROR(R.string.gesture_error, R.color.red_f4333c),
        //密码正确
        CORRECT(R.string.gesture_correct, R.color.grey_a5a5a5);

        private Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }


        private int strId;
        private int colorId;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void unInit() {

    }

    @OnClick(R.id.login_gesture_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 忘记手势密码
     */
    @OnClick(R.id.forgetGestureBtn)
    void forgetGesturePasswrod() {
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_gesture_login;
    }
}
