package com.example.dell.xiaoyu.tools;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Resend countdown on a verification-code button: while it runs the button is disabled and shows
 * the seconds left; at the end it is enabled again and reads "重新获取".
 */
public class CountDownUtil {
    private final TextView textView;
    private long countDownMillis = 60000;
    private int countDownColor;
    private int finishColor;

    public CountDownUtil(TextView textView) {
        this.textView = textView;
    }

    public CountDownUtil setCountDownMillis(long millis) {
        this.countDownMillis = millis;
        return this;
    }

    /**
     * Text colours (resource ids) while counting and after it ends.
     */
    public CountDownUtil setCountDownColor(int countDownColor, int finishColor) {
        this.countDownColor = countDownColor;
        this.finishColor = finishColor;
        return this;
    }

    public void start() {
        textView.setEnabled(false);
        if (countDownColor != 0) {
            textView.setTextColor(textView.getResources().getColor(countDownColor));
        }
        new CountDownTimer(countDownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setText("重新获取");
                if (finishColor != 0) {
                    textView.setTextColor(textView.getResources().getColor(finishColor));
                }
            }
        }.start();
    }
}
