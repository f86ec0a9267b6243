/*
 * Shows a full-screen publish menu with today's date and four action buttons, and animates it in
 * and out. The constructor inflates the layout, binds the views, wires the clicks and builds the
 * show and first close animators up front. show() then runs a 300 ms slide-and-fade entrance. Its
 * end starts spring bounces, and the close icon's spring end fades the labels in. Each close path
 * (close icon, background, back key or action button) runs a 100 ms label fade, then a 300 ms
 * slide-out that re-enables the views and dismisses. A public static field refers to the instance
 * last created or shown until it detaches.
 */
package com.example.dell.xiaoyu.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.dell.xiaoyu.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 发布弹框
 */
public class JYPublishDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    @BindView(R.id.day)
    TextView day;
    @BindView(R.id.xinqi)
    TextView xinqi;
    @BindView(R.id.riqi)
    TextView riqi;

    @BindView(R.id.ll_main_publish_sotck_container)
    LinearLayout mPublishStockContainer;
    @BindView(R.id.tv_main_publish_stock_text)
    TextView mPublishStockText;
    @BindView(R.id.iv_main_publish_stock_img)
    ImageView mPublishStockImg;
    @BindView(R.id.ll_main_publish_demand_container)
    LinearLayout mPublishDemandContainer;
    @BindView(R.id.tv_main_publish_demand_text)
    TextView mPublishDemandText;
    @BindView(R.id.iv_main_publish_demand_img)
    ImageView mPublishDemandImg;
    @BindView(R.id.ly_create_enterprise)
    LinearLayout ly_create_enterprise;
    @BindView(R.id.tv_create_enterprise)
    TextView tv_create_enterprise;
    @BindView(R.id.img_create_enterprise)
    ImageView img_create_enterprise;
    @BindView(R.id.ly_add_enterprise)
    LinearLayout ly_add_enterprise;
    @BindView(R.id.tv_add_enterprise)
    TextView tv_add_enterprise;
    @BindView(R.id.img_add_enterprise)
    ImageView img_add_enterprise;

    @BindView(R.id.iv_main_publish_close)
    ImageView mPublishCloseIv;
    @BindView(R.id.rl_main_publish)
    RelativeLayout mMainPublishContainer;

    /**
     * Looked up by hand rather than bound; together with the overlay they form a two-step welcome
     * overlay that onClick walks through.
     */
    ImageView mSendStockIv;
    ImageView mSendPurchaseIv;
    RelativeLayout mWelcomeRl;
    /**
     * Five springs share one force that settles at 0, with damping ratio 0.5 and stiffness 1500:
     * springAnim1 rotates the close icon and springAnim2 to springAnim5 move the four action
     * containers vertically.
     */
    private SpringAnimation springAnim1;
    private SpringAnimation springAnim2;
    private SpringAnimation springAnim3;
    private SpringAnimation springAnim4;
    private SpringAnimation springAnim5;

    /**
     * showAnimatorSet and closeAnimatorSet are built in the constructor; closeAnimatorTwo is built
     * lazily on the first close and reused after that.
     */
    private AnimatorSet showAnimatorSet;
    private AnimatorSet closeAnimatorSet;
    private AnimatorSet closeAnimatorTwo;

    /**
     * Pixel distance the containers travel below their layout position when entering and leaving:
     * 105 dp plus the stock container height as read in initView.
     */
    private int marginBottom = 0;
    private static final String TAG = "JYPublishDialog";
    private Context mContext;
    /**
     * Set in onCreate and show, and cleared in onDetachedFromWindow only while it still points at
     * the detaching instance.
     */
    public static Dialog dialog;

    private OnDialogButtonClickListener mDialogButtonClickListener;
    protected Unbinder mUnBinder;

    /**
     * initView runs here, so the views, listeners and animators exist before show() or onCreate
     * are called.
     */
    public JYPublishDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public JYPublishDialog(@NonNull Context context) {
        this(context, R.style.PublishDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stretches the dialog window to fill the screen in both directions.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = layoutParams.MATCH_PARENT;
        layoutParams.width = layoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        dialog = JYPublishDialog.this;

        // The pattern puts the year at characters 0–3, the month at 5–6 and the day at 8–9, so the
        // substrings below pick out the day alone and "month/year".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        Date    curDate    =   new Date(System.currentTimeMillis());//获取当前时间
        String calanderStr =   dateFormat.format(curDate).toString();
        day.setText(calanderStr.substring(8,10));
        riqi.setText(calanderStr.substring(5,7)+"/"+calanderStr.substring(0,4));
        xinqi.setText(getWeek());
    }
   /**
    * Returns today's weekday in Chinese from the default Calendar.
    */
   public static String getWeek(){
       String week = "";
       Calendar cal = Calendar.getInstance();
       int width = cal.get(Calendar.DAY_OF_WEEK);
       // Calendar numbers DAY_OF_WEEK from 1 for Sunday to 7 for Saturday, so each possible value
       // has a case; the empty default only stays if none matches.
       switch (width) {
           case 1:
               week = "星期日";
               break;
           case 2:
               week = "星期一";
               break;
           case 3:
               week = "星期二";
               break;
           case 4:
               week = "星期三";
               break;
           case 5:
               week = "星期四";
               break;
           case 6:
               week = "星期五";
               break;
           case 7:
               week = "星期六";
               break;
       }
    return week;
   }

    private void initView(Context context) {
        // The content view must be set before ButterKnife.bind, because binding looks the
        // annotated IDs up in this layout and fails if one is missing.
        setContentView(R.layout.dialog_publish);
        mUnBinder = ButterKnife.bind(this);
        this.mContext = context;
        mWelcomeRl = (RelativeLayout) findViewById(R.id.welcome_rl);
        mSendStockIv = (ImageView)findViewById(R.id.send_stock_welcome_iv);
        mSendPurchaseIv = (ImageView)findViewById(R.id.send_purchase_welcome_iv);
        // Added to 105 dp is the container height as reported at this point in construction.
        marginBottom = DensityUtils.dp2px(mContext, 105.0F) + mPublishStockContainer.getHeight();
        mPublishStockContainer.setOnClickListener(this);
        mPublishDemandContainer.setOnClickListener(this);
        ly_create_enterprise.setOnClickListener(this);
        ly_add_enterprise.setOnClickListener(this);
        mPublishCloseIv.setOnClickListener(this);
        mMainPublishContainer.setOnClickListener(this);
        mWelcomeRl.setOnClickListener(this);
        // Touches outside do not cancel the dialog; the full-screen background has its own click
        // that runs the animated close instead.
        setCanceledOnTouchOutside(false);
        setOnDismissListener(this);
        // Springs are created first; the show set's end listener starts them.
        initSpringAnimation();
        initShowPublishViewAnimator();
        initClosePublishViewAnimator();
    }

    @Override
    public void show() {
        super.show();
        dialog = this;
        // Replays the entrance on every show, which also resets alpha, rotation and offset after
        // an earlier close.
        if (showAnimatorSet != null) {
            showAnimatorSet.start();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The close icon and the background both run the two-stage close; neither tells the
            // listener anything.
            case R.id.iv_main_publish_close:
                if (closeAnimatorSet != null) {
                    closeAnimatorSet.start();
                }
                break;
            case R.id.rl_main_publish:
                if (closeAnimatorSet != null) {
                    closeAnimatorSet.start();
                }
                break;
            // Each action button notifies the listener first and then closes with animation; with
            // no listener set, it only closes.
            case R.id.ll_main_publish_demand_container:
                if (mDialogButtonClickListener != null) {
                    mDialogButtonClickListener.onPublishDemand();
                }
                closeDialog();
                break;
            case R.id.ll_main_publish_sotck_container:
                if (mDialogButtonClickListener != null) {
                    mDialogButtonClickListener.onPublishStock();
                }
                closeDialog();
                break;
            case R.id.ly_add_enterprise:
                if (mDialogButtonClickListener!=null){
                    mDialogButtonClickListener.onAddEnterprise();
                }
                closeDialog();
                break;
            case R.id.ly_create_enterprise:
                if (mDialogButtonClickListener != null) {
                    mDialogButtonClickListener.onCreateEnterprise();
                }
                closeDialog();
                break;
            // Tapping the welcome overlay steps it: stock image to purchase image, then hides both
            // the purchase image and the overlay; with neither image visible, nothing changes.
            case R.id.welcome_rl:
                if (mSendStockIv.getVisibility() == View.VISIBLE){
                    mSendStockIv.setVisibility(View.GONE);
                    mSendPurchaseIv.setVisibility(View.VISIBLE);
                } else if (mSendPurchaseIv.getVisibility() == View.VISIBLE){
                    mSendPurchaseIv.setVisibility(View.GONE);
                    mWelcomeRl.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Starts the animated close; dismiss happens only after both stages end, about 400 ms later.
     */
    public void closeDialog() {
        if (closeAnimatorSet != null) {
            closeAnimatorSet.start();
        }
    }

    private void initSpringAnimation() {
        // Final position 0 means the icon settles at 0° and each container at its layout position,
        // whatever start value the show animator gives it.
        SpringForce springForce = new SpringForce(0f).setDampingRatio(0.5f).setStiffness(1500f);
        springAnim1 = new SpringAnimation(mPublishCloseIv, SpringAnimation.ROTATION).setSpring(springForce);
        springAnim2 = new SpringAnimation(mPublishStockContainer, SpringAnimation.TRANSLATION_Y).setSpring(springForce);
        springAnim3 = new SpringAnimation(mPublishDemandContainer, SpringAnimation.TRANSLATION_Y).setSpring(springForce);
        springAnim4 = new SpringAnimation(ly_create_enterprise, SpringAnimation.TRANSLATION_Y).setSpring(springForce);
        springAnim5 = new SpringAnimation(ly_add_enterprise, SpringAnimation.TRANSLATION_Y).setSpring(springForce);

        // Runs each time the icon spring ends, canceled or not, fading all four labels from 0 to 1
        // over 100 ms.
        springAnim1.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
                ObjectAnimator target1 = ObjectAnimator.ofPropertyValuesHolder(mPublishStockText, pvhAlpha);
                ObjectAnimator target2 = ObjectAnimator.ofPropertyValuesHolder(mPublishDemandText, pvhAlpha);
                ObjectAnimator target3 = ObjectAnimator.ofPropertyValuesHolder(tv_create_enterprise, pvhAlpha);
                ObjectAnimator target4 = ObjectAnimator.ofPropertyValuesHolder(tv_add_enterprise, pvhAlpha);
                AnimatorSet showTextAnimator = new AnimatorSet();
                showTextAnimator.setDuration(100);
                showTextAnimator.playTogether(target1, target2,target3,target4);
                showTextAnimator.start();
            }
        });
    }

    private void initShowPublishViewAnimator() {
        // Puts the views in the hidden state the entrance starts from: close icon turned to -45°
        // and every container and label fully transparent.
        mPublishCloseIv.setVisibility(View.VISIBLE);
        mPublishCloseIv.setRotation(-45);
        ObjectAnimator closeAnimator = ObjectAnimator.ofFloat(mPublishCloseIv, "rotation", -45, 0);

        mPublishStockContainer.setAlpha(0);
        mPublishStockText.setAlpha(0);
        mPublishDemandContainer.setAlpha(0);
        mPublishDemandText.setAlpha(0);
        ly_create_enterprise.setAlpha(0);
        tv_create_enterprise.setAlpha(0);
        ly_add_enterprise.setAlpha(0);
        tv_add_enterprise.setAlpha(0);

        PropertyValuesHolder pvhTextAlpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        // Each container starts marginBottom pixels below its place and rises to 0 while fading
        // in; the four play together with the icon turning from -45° to 0°.
        PropertyValuesHolder pvhStockY_ = PropertyValuesHolder.ofFloat("translationY", marginBottom, 0);
        ObjectAnimator updateStockAnim = ObjectAnimator.ofPropertyValuesHolder(mPublishStockContainer, pvhTextAlpha, pvhStockY_);
        PropertyValuesHolder pvhDemandY = PropertyValuesHolder.ofFloat("translationY", marginBottom, 0);
        ObjectAnimator updateDemandAnim = ObjectAnimator.ofPropertyValuesHolder(mPublishDemandContainer, pvhTextAlpha, pvhDemandY);

        PropertyValuesHolder pvhStockY1 = PropertyValuesHolder.ofFloat("translationY", marginBottom, 0);
        ObjectAnimator updateStockAnim1 = ObjectAnimator.ofPropertyValuesHolder(ly_create_enterprise, pvhTextAlpha, pvhStockY1);
        PropertyValuesHolder pvhDemandY1 = PropertyValuesHolder.ofFloat("translationY", marginBottom, 0);
        ObjectAnimator updateDemandAnim1 = ObjectAnimator.ofPropertyValuesHolder(ly_add_enterprise, pvhTextAlpha, pvhDemandY1);

        showAnimatorSet = new AnimatorSet();
        showAnimatorSet.play(closeAnimator).with(updateStockAnim).with(updateDemandAnim).with(updateStockAnim1).with(updateDemandAnim1);
        showAnimatorSet.setDuration(300);
        showAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The close icon and background are disabled while the entrance runs, so a tap
                // cannot start closing mid-animation.
                mPublishCloseIv.setEnabled(false);
                mMainPublishContainer.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Each spring is cancelled before it is reconfigured so it restarts from the new
                // start value. The icon is kicked to 15° within ±15°, and the containers are
                // pushed 75 px up (the last one 100 px) within their bounds, then settle back to
                // 0.
                springAnim1.cancel();
                springAnim1.setStartValue(15);
                springAnim1.setMaxValue(15);
                springAnim1.setMinValue(-15);
                springAnim1.start();
                springAnim2.cancel();
                springAnim2.setStartValue(-75);
                springAnim2.setMaxValue(35);
                springAnim2.setMinValue(-75);
                springAnim2.start();
                springAnim3.cancel();
                springAnim3.setStartValue(-75);
                springAnim3.setMaxValue(35);
                springAnim3.setMinValue(-75);
                springAnim3.start();

                springAnim4.cancel();
                springAnim4.setStartValue(-75);
                springAnim4.setMaxValue(35);
                springAnim4.setMinValue(-100);
                springAnim4.start();

                springAnim5.cancel();
                springAnim5.setStartValue(-100);
                springAnim5.setMaxValue(60);
                springAnim5.setMinValue(-100);
                springAnim5.start();
                // The close icon and background react to taps again only once the springs have
                // been launched.
                mPublishCloseIv.setEnabled(true);
                mMainPublishContainer.setEnabled(true);
            }
        });
    }

    private void initClosePublishViewAnimator() {
        // First close stage: fades the four labels from 1 to 0 over 100 ms.
        PropertyValuesHolder pvhTextAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        ObjectAnimator target1 = ObjectAnimator.ofPropertyValuesHolder(mPublishStockText, pvhTextAlpha);
        ObjectAnimator target2 = ObjectAnimator.ofPropertyValuesHolder(mPublishDemandText, pvhTextAlpha);
        ObjectAnimator target3 = ObjectAnimator.ofPropertyValuesHolder(tv_create_enterprise, pvhTextAlpha);
        ObjectAnimator target4 = ObjectAnimator.ofPropertyValuesHolder(tv_add_enterprise, pvhTextAlpha);

        closeAnimatorSet = new AnimatorSet();
        closeAnimatorSet.playTogether(target1, target2,target3,target4);
        closeAnimatorSet.setDuration(100);
        closeAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // All six clickable views are disabled for the whole close, so taps during it fire
                // no action or second close.
                mPublishCloseIv.setEnabled(false);
                mMainPublishContainer.setEnabled(false);
                mPublishStockContainer.setEnabled(false);
                mPublishDemandContainer.setEnabled(false);
                ly_create_enterprise.setEnabled(false);
                ly_add_enterprise.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Chains into the second stage once the labels are hidden.
                closePublishViewAnimTwo();
            }
        });
    }

    private void closePublishViewAnimTwo() {
        // Built once, reading marginBottom and the views at first close; later closes replay the
        // same set.
        if (closeAnimatorTwo == null) {
            PropertyValuesHolder pvhTextAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
            ObjectAnimator closeAnimator = ObjectAnimator.ofFloat(mPublishCloseIv, "rotation", 0, -45);

            // Reverse of the entrance: icon back to -45°, and containers fade out while sliding
            // marginBottom pixels down.
            PropertyValuesHolder pvhStockY = PropertyValuesHolder.ofFloat("translationY", 0, marginBottom);
            ObjectAnimator updateStockAnim = ObjectAnimator.ofPropertyValuesHolder(mPublishStockContainer, pvhTextAlpha, pvhStockY);
            PropertyValuesHolder pvhDemandY = PropertyValuesHolder.ofFloat("translationY", 0, marginBottom);
            ObjectAnimator updateDemandAnim = ObjectAnimator.ofPropertyValuesHolder(mPublishDemandContainer, pvhTextAlpha, pvhDemandY);

            PropertyValuesHolder pvhStockY1 = PropertyValuesHolder.ofFloat("translationY", 0, marginBottom);
            ObjectAnimator updateStockAnim1 = ObjectAnimator.ofPropertyValuesHolder(ly_create_enterprise, pvhTextAlpha, pvhStockY1);
            PropertyValuesHolder pvhDemandY1 = PropertyValuesHolder.ofFloat("translationY", 0, marginBottom);
            ObjectAnimator updateDemandAnim1 = ObjectAnimator.ofPropertyValuesHolder(ly_add_enterprise, pvhTextAlpha, pvhDemandY1);
            closeAnimatorTwo = new AnimatorSet();
            closeAnimatorTwo.setDuration(300);
            closeAnimatorTwo.playTogether(closeAnimator, updateStockAnim, updateDemandAnim,updateStockAnim1,updateDemandAnim1);
            closeAnimatorTwo.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Views are re-enabled before dismissing so the next show() starts with
                    // working buttons.
                    mPublishCloseIv.setEnabled(true);
                    mMainPublishContainer.setEnabled(true);
                    mPublishStockContainer.setEnabled(true);
                    mPublishDemandContainer.setEnabled(true);
                    ly_create_enterprise.setEnabled(true);
                    ly_add_enterprise.setEnabled(true);
                    dismiss();
                }

            });
        }
        closeAnimatorTwo.start();
    }

    /**
     * Accepts null; the buttons then just close the dialog.
     */
    public void setOnDialogButtonClickListener(OnDialogButtonClickListener l) {
        mDialogButtonClickListener = l;
    }

    @Override
    public void setOnCancelListener(@Nullable OnCancelListener listener) {
        super.setOnCancelListener(listener);
    }

    /**
     * closeAnimatorSet is built in the constructor, so back normally runs the animated close; the
     * default back handling is only a fallback.
     */
    @Override
    public void onBackPressed() {
        if (closeAnimatorSet != null) {
            closeAnimatorSet.start();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    /**
     * Callbacks for the four action buttons, each invoked on the UI click just before the dialog
     * starts closing.
     */
    public interface OnDialogButtonClickListener {
        void onPublishDemand();
        void onPublishStock();
        void onCreateEnterprise();
        void onAddEnterprise();
    }

    /**
     * Sets every bound view field to null; a second call reaches unbind again, which throws.
     */
    public void unBinderDialog() {
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The check keeps a newer instance, which may already have replaced this one in the static
        // field, from being cleared.
        if (dialog == this) {
            dialog = null;
        }
    }
}
