/*
 * Shows and hides a single shared loading dialog with a spinning image. All state is static, so it
 * is shared by the singleton and every caller. A show call inflates the layout, shows the dialog,
 * then starts the rotation; the isLoading flag blocks further shows until closeLoadingDialog stops
 * the animation, dismisses the dialog and clears the flag. setText and setCancelable act on
 * whichever dialog was shown last.
 */
package com.example.dell.xiaoyu.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;

public class LoadingDialogUtil {

    private static Animation operatingAnim;// 动画
    private static AlertDialog dlg;
    private static AlertDialog loginDlg;
    /**
     * Set to true only at the end of a successful show and back to false only by
     * closeLoadingDialog.
     */
    private static boolean isLoading;
    private static TextView textView = null;
    private  static ImageView imageView;
    public static final int BUTTON_OK = 0;
    public static final int BUTTON_CANCEL = 1;

    public interface PressCallBack {
        void onPressButton(int which);
    }

    public static LoadingDialogUtil mInstance = null;

    private LoadingDialogUtil() {
    }

    /**
     * 单例模式
     */
    public static LoadingDialogUtil getInstance() {
        // Creates the instance on first use. The inner check stops two threads that both passed
        // the outer check from creating two instances.
        if (mInstance == null) {
            synchronized (LoadingDialogUtil.class) {
                if (mInstance == null) {
                    mInstance = new LoadingDialogUtil();
                }
            }
        }
        return mInstance;
    }


    public void showLoadingDialog(Context context, String txt) {
        // The cast means context must be an Activity, or this throws ClassCastException. A
        // finishing Activity gets no dialog.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        // While a dialog is flagged as showing, a second call returns without replacing it or its
        // text.
        if (isLoading()) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialogStyle);
        dlg = builder.create();
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_loading2, null);
        // Stored in the static field so that setText can later change this label.
        textView = (TextView) layout.findViewById(R.id.dialog_loading_text);
        imageView = (ImageView) layout.findViewById(R.id.dialog_loading_img);
        textView.setText(txt);
        Window window = dlg.getWindow();
        if (window != null) {
            // The transparent window background leaves only the inflated layout visible around the
            // spinner.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dlg.show();
        // A back press or outside tap hides the dialog but leaves isLoading true, so later show
        // calls still return early until closeLoadingDialog runs.
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_repeat);
        operatingAnim.setInterpolator(new LinearInterpolator());
        openAnim();
        isLoading = true;
    }

    public void showLoadingDialog(Context context) {
        if (isLoading()) {
            return;
        }
        if (context == null) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialogStyle);
        dlg = builder.create();
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_loading2, null);
        // A local variable that is hidden and not stored, so setText does not reach this dialog's
        // label.
        TextView textView = (TextView) layout.findViewById(R.id.dialog_loading_text);
        imageView = (ImageView) layout.findViewById(R.id.dialog_loading_img);
        textView.setVisibility(View.GONE);
        Window window = dlg.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dlg.show();
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);

        // 建立Animation对象
        operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_repeat);
        // 填入旋转方式
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the rotation at a constant rate instead of easing at each
        // repeat.
        operatingAnim.setInterpolator(lin);
        openAnim();
        isLoading = true;
    }


    /**
     * Despite the name, this makes the current dialog non-cancellable: back presses and outside
     * taps no longer dismiss it.
     */
    public void setCancelable() {
        if (dlg != null) {
            dlg.setCancelable(false);
            dlg.setCanceledOnTouchOutside(false);
        }
    }

    public void setText(String txt) {
        if (textView != null) {
            textView.setText(txt);
        }
    }

    /**
     * Dismisses the dialog but keeps the animation and the isLoading flag, so showLoadingDialog
     * stays blocked until closeLoadingDialog is called.
     */
    public  void closeCallMsgDialog() {
        if (dlg != null)
            dlg.dismiss();
    }

    public boolean isLoading() {
        return isLoading;
    }


    public void openAnim() {
        if (operatingAnim != null) {
            // imageView is assigned in the same show call that loads the animation, before this
            // runs.
            imageView.startAnimation(operatingAnim);
        }
    }

    public void closeAnim() {
        if (operatingAnim != null)
            imageView.clearAnimation();
    }

    public void closeLoadingDialog() {
        if (dlg != null) {
            closeAnim();
            // Anything dismiss throws, for example when the window is already gone, is swallowed
            // so the flag below is still cleared.
            try {
                dlg.dismiss();
            } catch (Throwable e) {
            }
        }
        // Cleared even when no dialog exists, so the next show call always proceeds.
        isLoading = false;
    }
}
