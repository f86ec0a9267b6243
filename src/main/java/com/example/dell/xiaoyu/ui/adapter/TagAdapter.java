/*
 * Shows a list of maps as tags, each displaying its "location_name" value. The last entry is
 * restyled with a different size, background and right-side drawable. onlyAddAll appends entries
 * and redraws, and isSelectedPosition answers true for even positions.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.listener.OnInitSelectedPosition;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class TagAdapter extends BaseAdapter implements OnInitSelectedPosition {
    private final Context mContext;
    private ArrayList<HashMap<String, Object>> listItem;

    public TagAdapter(Context context) {
        mContext = context;
        listItem = new ArrayList<HashMap<String, Object>>();
    }

    @Override
    public int getCount() {
        return listItem.size();
    }

    @Override
    public Object getItem(int position) {
        return listItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 用法有多种，根据项目需求来展示
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // A new view is inflated on every call, and convertView is not reused.
        convertView = inflater.inflate(R.layout.tag_item, null);
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_tag);
        // Each map must hold a non-null value under "location_name", because toString is called on
        // it.
        tv_title.setText(listItem.get(position).get("location_name").toString());
        //特殊Tag的创建
        if (position == listItem.size() - 1) {
            //修改宽高
            ViewGroup.LayoutParams params = tv_title.getLayoutParams();
            params.width = ScreenUtils.dip2px(mContext,90.0f);
            params.height = ScreenUtils.dip2px(mContext,30.0f);
            tv_title.setLayoutParams(params);
            //设置背景和右侧图标
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.jia1);
            // The bounds are in pixels, not dp, so the icon is 45 pixels square at any screen
            // density.
            drawable.setBounds(0,0,45,45);
            tv_title.setBackgroundResource(R.drawable.button_white_dash_bg);
            tv_title.setCompoundDrawables(null,null,drawable,null);

        }


        return convertView;
    }

    @Override
    public boolean isSelectedPosition(int position) {
        // Positions 0, 2, 4 and so on return true and odd positions return false, whatever the
        // data holds.
        return position % 2 == 0;
    }

    public void onlyAddAll(ArrayList HashList) {
        // Appends without clearing, so the special style moves to the new last entry, and adding
        // the same list twice shows each tag twice.
        listItem.addAll(HashList);
        notifyDataSetChanged();
    }
}
