/*
 * Shows LocationInfoBean entries as tag cells in an AdapterView and highlights at most one of
 * them. update replaces the whole list and check stores the chosen position, and both call
 * notifyDataSetChanged. getView then compares each position with that stored index to choose the
 * green selected style or the white default. Positions, list indices and item ids are the same
 * number.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.LocationInfoBean;
import com.example.dell.xiaoyu.tools.DensityUtils;
import com.example.dell.xiaoyu.tools.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class RoomTagAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<LocationInfoBean> mList = new ArrayList<>();
    /**
     * Index of the highlighted cell. The starting -1 never equals a position passed to getView, so
     * no cell is highlighted until check is called.
     */
    private int selected = -1;

    public RoomTagAdapter(Context mContext){
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    public void check(int position){
        selected = position;
        notifyDataSetChanged();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show here. selected is kept as it was, so after an update it may highlight a different
     * entry.
     */
    public void update(List<LocationInfoBean> list){
        if(mList.size()>0) {
            mList.clear();
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(mList.size() > 0){
            View v = inflater.inflate(R.layout.grid_room_tag_item,null);
            TextView tv = v.findViewById(R.id.tag);
            ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
            // Cell width comes from element [0] of getScreenSize, minus 74, split into quarters
            // with integer division, then converted with dp2px. For example, 434 gives (434-74)/4
            // = 90.
            layoutParams.width = DensityUtils.dp2px(mContext,(DeviceUtils.getScreenSize(mContext)[0] -74) /4);
            tv.setLayoutParams(layoutParams);
            tv.setText(mList.get(i).getLocation_name());
            if(selected == i){
                tv.setBackgroundResource(R.drawable.button_green_bg_selected);
                tv.setTextColor(mContext.getResources().getColor(R.color.white));
            }else{
                tv.setBackgroundResource(R.drawable.button_white_bg);
                tv.setTextColor(mContext.getResources().getColor(R.color.grey_66));
            }
            return v;
        }else {
            return null;
        }
    }
}
