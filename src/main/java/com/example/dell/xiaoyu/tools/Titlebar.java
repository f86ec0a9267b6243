/*
 * A title bar view that inflates R.layout.titlebar into itself, finds its title, image buttons and
 * text buttons, and sends each click to an optional listener. At first only the left button and
 * the title are shown. The center, right image and right text buttons stay gone until a setter
 * gives them a drawable or text. A left click finishes the Activity passed to setActivity, if
 * there is one, and then calls the left listener, so setActivity must come before the click for
 * the screen to close. Callers choose a child with the POSITON value they pass to the drawable,
 * text and hide methods.
 */
package com.example.dell.xiaoyu.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;

public class Titlebar extends RelativeLayout{
    ImageButton btnLeft;
    ImageButton btnCenter;
    ImageButton btnRight;
    Button btnTvRight;
    TextView tvTitle;
    //子布局实例
    View mainView;
    LayoutInflater mInflater;
    private TextView toolTv;


    /**
     * Picks which child button the drawable, text, color and hide methods act on.
     */
    public enum POSITON{
        LEFT,
        CENER,
        RIGHT
    }

    /**
     * Each listener is optional; every click handler checks it for null before calling it.
     */
    public OnToolbarLeftClickListener listener;
    public OnBtnClickListener btnListener;
    public OnBtnTextClickListener btnTextListener;

    public ImageButton getBtnLeft() {
        return btnLeft;
    }

    public void setBtnLeft(ImageButton btnLeft) {
        this.btnLeft = btnLeft;
    }

    public ImageButton getBtnCenter() {
        return btnCenter;
    }

    public void setBtnCenter(ImageButton btnCenter) {
        this.btnCenter = btnCenter;
    }

    public ImageButton getBtnRight() {
        return btnRight;
    }

    public void setBtnRight(ImageButton btnRight) {
        this.btnRight = btnRight;
    }

    public void setTextListener(OnBtnTextClickListener btnTextListener) {
        this.btnTextListener = btnTextListener;
    }

    /**
     * All four constructors route to initLayout; the attribute and style values are passed along,
     * but initLayout reads only the context.
     */
    public Titlebar(Context context) {
        super(context);
        initLayout(context, null, -1, -1);
    }

    public Titlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs, -1, -1);
    }

    public Titlebar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs, defStyleAttr, -1);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public Titlebar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout(context, attrs, defStyleAttr, defStyleRes);
    }

    void initLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        mInflater = LayoutInflater.from(context);
        // With attachToRoot set to true, the inflater adds the layout's views to this view and
        // returns this view. So mainView is the title bar itself, and the findViewById lookups in
        // initView search the inflated children.
        mainView =  mInflater.inflate(R.layout.titlebar, this, true);
        initView();
    }

    /**
     * The lookups must run after inflation, and initClick must run after the lookups, because the
     * click wiring uses the fields set here.
     */
    void initView(){
        tvTitle = (TextView)findViewById(R.id.tooltitle);
        btnLeft = (ImageButton)findViewById(R.id.titlebar_btn);
        btnCenter = (ImageButton)findViewById(R.id.btn_center);
        btnRight = (ImageButton)findViewById(R.id.btn_right);
        btnTvRight = (Button) findViewById(R.id.btn_tv_right);
        toolTv = (TextView) findViewById(R.id.btn_tv);
        // The left button, the title and the right text view keep their layout state; these three
        // start hidden.
        btnCenter.setVisibility(GONE);
        btnRight.setVisibility(GONE);
        btnTvRight.setVisibility(GONE);
        initClick();
    }



    void initClick(){

        btnLeft.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishing happens first, so a left listener still runs after the Activity has
                // been asked to finish.
                if(activity != null) {
                    Log.v("退出",activity.getLocalClassName());
                    activity.finish();
                }
                if(listener != null){
                    listener.OnLeftClick();
                }
            }
        });

        btnCenter.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(btnListener != null){
                    btnListener.OnCenterClick();
                }
            }
        });
        // The right text view and the right text button both report OnRightTextClick, so a
        // listener cannot tell which one was pressed.
        toolTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(btnTextListener != null){
                    btnTextListener.OnRightTextClick();
                }
            }
        });
        btnRight.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(btnListener != null){
                    btnListener.OnRightCLick();
                }
            }
        });
        btnTvRight.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(btnTextListener != null){
                    btnTextListener.OnRightTextClick();
                }
            }
        });
    }

    /**
     * A null drawable leaves the button unchanged. Otherwise the chosen button gets the image and
     * is made visible, which is how the hidden center and right buttons are shown.
     */
    public void setBtnDrawable(Drawable d,POSITON p){
        if(d == null){
            return ;
        }
        ImageButton btn = null;
        if (p == POSITON.LEFT) {
            btn = btnLeft;
        } else if (p == POSITON.CENER) {
            btn = btnCenter;
        } else if (p == POSITON.RIGHT) {
            btn = btnRight;
        }
        if (btn != null) {
            btn.setImageDrawable(d);
            btn.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Only RIGHT maps to a button here; LEFT and CENER leave btn null, so the call changes
     * nothing.
     */
    public void setBtnText(String text, POSITON p) {
        Button btn = null;
        if (p == POSITON.LEFT) {
        } else if (p == POSITON.CENER) {
        } else if (p == POSITON.RIGHT) {
            btn = btnTvRight;
        }
        if (btn != null) {
            btn.setText(text);
            btn.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Uses the same mapping as setBtnText, so only RIGHT is recolored; color is a color value, not
     * a resource id.
     */
    public void setBtnTextColor(int color, POSITON p){
        Button b = null;
        if(p == POSITON.LEFT){

        }else if(p == POSITON.CENER){

        }else if(p == POSITON.RIGHT){
            b = btnTvRight;
        }
        if(b != null){
            b.setTextColor(color);
        }
    }

    /**
     * Hides the center and right image buttons; the left button keeps its current state.
     */
    public void hideBtns(){
        hideBth(true, POSITON.CENER);
        hideBth(true, POSITON.RIGHT);
    }

    /**
     * With g true the button becomes GONE and gives up its space; with g false it is shown again.
     */
    public void hideBth(boolean g,POSITON p){
        ImageButton btn = null;
        if(p == POSITON.LEFT){
            btn = btnLeft;
        }else if(p == POSITON.CENER){
            btn = btnCenter;
        }else if(p == POSITON.RIGHT){
            btn = btnRight;
        }
        btn.setVisibility(g ? View.GONE : View.VISIBLE);
    }
    public void hideBackBtn(){
        btnLeft.setVisibility(GONE);
    }

    public void hideTitle(boolean tvtitle){
        tvTitle.setVisibility(tvtitle ? View.GONE : View.VISIBLE);
    }

    /**
     * A null title keeps the current text; unlike the resource-id overload, this one does not
     * change visibility.
     */
    public void setTvTitle(String title){
        if(title != null) {
            tvTitle.setText(title);
        }
    }
    public void setTvTitleColor(int color){
        tvTitle.setTextColor(color);
    }

    /**
     * Takes a drawable resource id and applies it to mainView, which is this view.
     */
    public void setBackground(int id){
        mainView.setBackground(getResources().getDrawable(id));
    }
    public void setDefaultBackground(){
        mainView.setBackground(getResources().getDrawable(R.drawable.titlebar));
    }

    public void setOnToolBarListener(OnToolbarLeftClickListener listener){
        this.listener = listener;
    }

    public void setBtnListener(OnBtnClickListener listener){
        this.btnListener = listener;
    }

    public void setBtnTextListener(OnBtnTextClickListener listener){
        this.btnTextListener = listener;
    }

    /**
     * Sets the text from a string resource and also makes the title visible, which undoes
     * hideTitle(true).
     */
    public void setTvTitle(int stringid) {
        tvTitle.setText(stringid);
        tvTitle.setVisibility(VISIBLE);
    }

    public void setRightText(String text) {
        toolTv.setText(text);
    }

    /**
     * color is a color resource id resolved through the context, whereas setTvTitleColor takes the
     * color value itself.
     */
    public void setRightColor(int color) {
        toolTv.setTextColor(getContext().getResources().getColor(color));
    }
    //动态设置所属Activity
    protected Activity activity;

    public Activity getActivity() {
        return activity;
    }

    /**
     * Binds the screen that the left button closes; while this is null, a left click only calls
     * the listener.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public interface OnToolbarLeftClickListener{
        void OnLeftClick();
    }

    public interface OnBtnClickListener{
        void OnCenterClick();
        void OnRightCLick();
    }

    public interface OnBtnTextClickListener{
        void OnRightTextClick();
    }
}
