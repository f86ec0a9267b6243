/*
 * A three-page image pager: the adapter builds a cropped ImageView for each page on demand and
 * removes it when the pager drops it, while the page listener keeps three dots and the enter
 * button in step with the page. onViewClicked opens the home screen and finishes this one, so back
 * does not return to the guide.
 */
package com.example.dell.xiaoyu.ui.Activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;

/**
 * 引导页: shown once after the protocol is accepted. Three pages with dots; the last page shows
 * the button that opens the home screen.
 */
public class GuideActivity extends BaseActivity {
    ViewPager mViewPager;
    ImageView point1;
    ImageView point2;
    ImageView point3;
    Button btnGoto;
    LinearLayout llGuide;

    /**
     * The last-page test uses this array's length while the dots are three fixed views, so both
     * must change together.
     */
    private final int[] images = {R.drawable.guide1, R.drawable.guide2, R.drawable.guide3};

    @Override
    protected int getLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected void init() {
        // The array copies the field values now, so the views must already be assigned when init
        // runs.
        final ImageView[] points = {point1, point2, point3};
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(GuideActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(images[position]);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // The pager does not report the first page, so the state shown on page 0 comes from the
        // layout.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // At position 1 only the second dot is switched on.
                for (int i = 0; i < points.length; i++) {
                    points[i].setImageResource(i == position ? R.drawable.guide_point_on : R.drawable.guide_point_off);
                }
                // 最后一页：隐藏圆点，显示进入按钮
                boolean last = position == images.length - 1;
                llGuide.setVisibility(last ? View.GONE : View.VISIBLE);
                btnGoto.setVisibility(last ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void unInit() {

    }

    public void onViewClicked() {
        startActivity(new Intent(this, HomeFragmentAC.class));
        finish();
    }
}
