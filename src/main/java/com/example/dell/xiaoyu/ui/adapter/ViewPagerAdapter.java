/*
 * Pages through the images listed in imgList, one zoomable PhotoView per page, each loaded by
 * Glide. instantiateItem builds a page and adds it to the pager, and destroyItem removes it again.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.example.dell.xiaoyu.R;
import com.luck.picture.lib.photoview.PhotoView;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<String> imgList;

    public ViewPagerAdapter(Context context, List<String> imgList) {
        this.context = context;
        this.imgList = imgList;
    }


    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = getItemView(R.layout.view_pager_img);
        PhotoView imageView = (PhotoView) view.findViewById(R.id.img_iv);
        Glide.with(context).load(imgList.get(position)).into(imageView);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * @param layoutId 需要显示的view的资源id
     */
    private View getItemView(int layoutId) {

        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Inflated without a parent, so the root's layout attributes are not applied; the
        // container gives the view default layout params when addView runs.
        View view = inflater.inflate(layoutId, null, false);

        return view;
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so a changed
        // imgList shows up.
        return POSITION_NONE;
    }
}
