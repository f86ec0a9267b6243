/*
 * Provides a five-slot bottom tab bar. It inflates its own layout, sizes each slot to a fifth of
 * the screen width, and sends every slot tap through onClick. onClick maps the tapped view to a
 * position and passes it to setCurrentTab, which ignores out-of-range values, notifies the
 * registered listener, and hands the new position to setViewSelected to update icon selection and
 * text colours. Position 4 is special: it always fires the center callback but never highlights
 * anything. mCurrentTab starts at -1, so no slot is highlighted until the first setCurrentTab
 * call.
 */
package com.example.dell.xiaoyu.tools;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;
import com.luck.picture.lib.tools.ScreenUtils;

public class JYTabLayout extends RelativeLayout implements View.OnClickListener{

    private Context mContext;

    private  LinearLayout mLlTabContainer;
    private ImageView ivMainTabHome;
    private TextView tvMainTabHome;
    private LinearLayout llMainTabHomeContainer;

    private ImageView ivMainTabClassify;
    private TextView tvMainTabClassify;
    private LinearLayout llMainTabClassifyContainer;

    private ImageView ivMainTabRelease;
    private TextView tvMainTabRelease;
    private RelativeLayout rlMainTabReleaseContainer;

    private ImageView ivMainTabShoppingCart;
    private TextView tvMainTabShoppingCart;
    private LinearLayout llMainTabShoppingCartContainer;

    private ImageView ivMainTabMine;
    private TextView tvMainTabMine;
    private LinearLayout llMainTabMineContainer;
    private ImageView img_reddian;

    /**
     * Last position accepted by setCurrentTab, or -1 before any. It can hold 4 after a center tap
     * even though the highlighted slot is still the previous one.
     */
    private int mCurrentTab = -1;
    private JYTabLayout.OnTabLayoutClickLintener mOnClickLintener;

    /**
     * Every constructor runs initView, so the bar is built the same way whether it is inflated
     * from XML or created in code.
     */
    public JYTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public JYTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public JYTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(@NonNull Context context, @Nullable AttributeSet attrs) {
        mContext = context;
        // Integer division drops the remainder. For example, a 1082 px screen gives 216 px per
        // slot and leaves 2 px unassigned.
        int itemWidth = ScreenUtils.getScreenWidth(context) / 5;
        // Passing this as the root attaches the inflated children directly to this RelativeLayout,
        // so findViewById on rootView searches this view's own tree.
        View rootView = View.inflate(context, R.layout.custom_view_jy_main_tab, this);

        img_reddian = (ImageView) rootView.findViewById(R.id.img_reddian);
        mLlTabContainer = (LinearLayout) rootView.findViewById(R.id.ll_tab_container);

        ivMainTabHome = (ImageView) rootView.findViewById(R.id.iv_main_tab_home);
        tvMainTabHome = (TextView) rootView.findViewById(R.id.tv_main_tab_home);
        llMainTabHomeContainer = (LinearLayout) rootView.findViewById(R.id.ll_main_tab_home_container);
        // The cast requires each slot container to be a direct child of a LinearLayout in the
        // inflated layout; otherwise it throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llMainTabHomeContainer.getLayoutParams();
        layoutParams.width = itemWidth;
        llMainTabHomeContainer.setLayoutParams(layoutParams);

        ivMainTabClassify = (ImageView) rootView.findViewById(R.id.iv_main_tab_classify);
        tvMainTabClassify = (TextView) rootView.findViewById(R.id.tv_main_tab_classify);
        llMainTabClassifyContainer = (LinearLayout) rootView.findViewById(R.id.ll_main_tab_classify_container);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) llMainTabClassifyContainer.getLayoutParams();
        layoutParams1.width = itemWidth;
        llMainTabClassifyContainer.setLayoutParams(layoutParams1);


        ivMainTabRelease = (ImageView) rootView.findViewById(R.id.iv_main_tab_release);
        tvMainTabRelease = (TextView) rootView.findViewById(R.id.tv_main_tab_release);
        rlMainTabReleaseContainer = (RelativeLayout) rootView.findViewById(R.id.rl_main_tab_release_container);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) rlMainTabReleaseContainer.getLayoutParams();
        layoutParams2.width = itemWidth;
        rlMainTabReleaseContainer.setLayoutParams(layoutParams2);


        ivMainTabShoppingCart = (ImageView) rootView.findViewById(R.id.iv_main_tab_shoppingCart);
        tvMainTabShoppingCart = (TextView) rootView.findViewById(R.id.tv_main_tab_shoppingCart);
        llMainTabShoppingCartContainer = (LinearLayout) rootView.findViewById(R.id.ll_main_tab_shoppingCart_container);
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) llMainTabShoppingCartContainer.getLayoutParams();
        layoutParams3.width = itemWidth;
        llMainTabShoppingCartContainer.setLayoutParams(layoutParams3);

        ivMainTabMine = (ImageView) rootView.findViewById(R.id.iv_main_tab_mine);
        tvMainTabMine = (TextView) rootView.findViewById(R.id.tv_main_tab_mine);
        llMainTabMineContainer = (LinearLayout) rootView.findViewById(R.id.ll_main_tab_mine_container);
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) llMainTabMineContainer.getLayoutParams();
        layoutParams4.width = itemWidth;
        llMainTabMineContainer.setLayoutParams(layoutParams4);

        // All five slots share this listener, and onClick tells them apart by view id.
        llMainTabHomeContainer.setOnClickListener(this);
        llMainTabClassifyContainer.setOnClickListener(this);
        rlMainTabReleaseContainer.setOnClickListener(this);
        llMainTabShoppingCartContainer.setOnClickListener(this);
        llMainTabMineContainer.setOnClickListener(this);

        // With -1 no valid position matches the current tab, so the first setCurrentTab call (0 to
        // 4) always notifies the listener.
        mCurrentTab = -1;

        if (attrs == null) return;
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ActionBar);
        if (styledAttributes == null) return;

        styledAttributes.recycle();
    }

    @Override
    public void onClick(View v) {

        // Maps views to positions: home 0, classify 1, shopping cart 2, mine 3. The release slot
        // takes 4, the value setCurrentTab reserves for the center action.
        switch (v.getId()){
            case R.id.ll_main_tab_home_container:{
                setCurrentTab(0);
            }
            break;
            case R.id.ll_main_tab_classify_container:{
                setCurrentTab(1);
            }
            break;
            case R.id.rl_main_tab_release_container:{
                setCurrentTab(4);
            }
            break;
            case R.id.ll_main_tab_shoppingCart_container:{
                setCurrentTab(2);
            }
            break;
            case R.id.ll_main_tab_mine_container:{
                setCurrentTab(3);
            }
            break;
        }

    }
    public int getCurrentPosition() {
        return mCurrentTab;
    }
    /**
     * Values outside 0 to 4 are ignored. Re-selecting the current tab among 0 to 3 returns with no
     * callback, but 4 calls onTabCenterClick on every tap. Example: from tab 0, tapping release
     * fires the center callback and stores 4 while home stays highlighted. Tapping home afterwards
     * fires onTabClick(0) again because 0 no longer equals mCurrentTab.
     */
    public void setCurrentTab(int position) {
        if (position < 0 || position >= 5) return;
        if (position == 4) {
            if (mOnClickLintener != null) mOnClickLintener.onTabCenterClick();
        } else {
            if (position == mCurrentTab) return;
            if (mOnClickLintener != null) mOnClickLintener.onTabClick(position);
        }

        // Reached for 4 as well as 0 to 3, but setViewSelected has no branch for 4, so only
        // mCurrentTab changes in that case.
        if (position != mCurrentTab) {
            setViewSelected(position);
            mCurrentTab = position;
        }
    }

    /**
     * Highlights one of positions 0 to 3 by marking its icon selected and giving its label the
     * selected colour, and resets the other three. Any other index leaves every view unchanged.
     * The release icon is deselected in every branch, and its label colour is never set here.
     */
    public void setViewSelected(int index){
        // Both colours are read from resources on each call, so the method can run before any tab
        // has been selected.
        int select= mContext.getResources().getColor(R.color.tabtext);
        int defalt= mContext.getResources().getColor(R.color.tab_tv_normal);
        if (index==0){
            ivMainTabHome.setSelected(true);
            ivMainTabClassify.setSelected(false);
            ivMainTabRelease.setSelected(false);
            ivMainTabShoppingCart.setSelected(false);
            ivMainTabMine.setSelected(false);

            tvMainTabHome.setTextColor(select);
            tvMainTabClassify.setTextColor(defalt);
            tvMainTabShoppingCart.setTextColor(defalt);
            tvMainTabMine.setTextColor(defalt);

        }else if (index==1){
            ivMainTabHome.setSelected(false);
            ivMainTabClassify.setSelected(true);
            ivMainTabRelease.setSelected(false);
            ivMainTabShoppingCart.setSelected(false);
            ivMainTabMine.setSelected(false);

            tvMainTabHome.setTextColor(defalt);
            tvMainTabClassify.setTextColor(select);
            tvMainTabShoppingCart.setTextColor(defalt);
            tvMainTabMine.setTextColor(defalt);

        }else if (index==2){
            ivMainTabHome.setSelected(false);
            ivMainTabClassify.setSelected(false);
            ivMainTabRelease.setSelected(false);
            ivMainTabShoppingCart.setSelected(true);
            ivMainTabMine.setSelected(false);

            tvMainTabHome.setTextColor(defalt);
            tvMainTabClassify.setTextColor(defalt);
            tvMainTabShoppingCart.setTextColor(select);
            tvMainTabMine.setTextColor(defalt);

        }else if (index==3){
            ivMainTabHome.setSelected(false);
            ivMainTabClassify.setSelected(false);
            ivMainTabRelease.setSelected(false);
            ivMainTabShoppingCart.setSelected(false);
            ivMainTabMine.setSelected(true);

            tvMainTabHome.setTextColor(defalt);
            tvMainTabClassify.setTextColor(defalt);
            tvMainTabShoppingCart.setTextColor(defalt);
            tvMainTabMine.setTextColor(select);

        }
    }

    /**
     * Passing null is allowed: setCurrentTab checks for null before each callback, so taps then
     * only update the highlight.
     */
    public void setOnTabLayoutClickLintener(JYTabLayout.OnTabLayoutClickLintener lintener){
        mOnClickLintener=lintener;
    }
    /**
     * onTabClick receives positions 0 to 3 only when the tab changes; onTabCenterClick runs for
     * every release tap.
     */
    public interface OnTabLayoutClickLintener {
        void onTabClick(int position);

        void onTabCenterClick();
    }

    public void onStatusChange(String status){
    }
}
