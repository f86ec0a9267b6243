/*
 * Shows location tags framed by two fixed cells: position 0 is labelled "默认" and the last
 * position, list size plus one, is labelled "+". getItem returns null for those two cells and maps
 * every other position to list index i-1. The selected index counts adapter positions, not list
 * indices, and setData resets it to 0.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.LocationInfoBean;

import java.util.ArrayList;
import java.util.List;

public class RoomTagAdapter2 extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<LocationInfoBean> mList = new ArrayList<>();
    private int selected = -1;

    public RoomTagAdapter2(Context mContext){
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Example: three locations give 5 positions, 0 to 4, with 4 being the "+" cell.
        return mList.size()+2;
    }

    @Override
    public Object getItem(int i) {
        if (i == 0 || i == mList.size() + 1) {
            return null;
        }
        return mList.get(i - 1);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = inflater.inflate(R.layout.grid_room_tag_item2,null);
        TextView tv = v.findViewById(R.id.tag2);
        if(i == 0){
            //默认
            tv.setText("默认");

        }else if(i == mList.size() + 1){
            //+
            tv.setText("+");
        }else {
            tv.setText(mList.get(i-1).getLocation_name());
        }
        if(selected == i){
            tv.setBackgroundResource(R.drawable.button_green_bg_selected);
            tv.setTextColor(mContext.getResources().getColor(R.color.white));
        }else{
            tv.setBackgroundResource(R.drawable.button_white_bg);
            tv.setTextColor(mContext.getResources().getColor(R.color.grey_66));
        }
        return v;
    }

    /**
     * The "+" cell moves one position to the right while selected keeps its number. If the "+"
     * cell at position 3 was selected, the new entry at position 3 is highlighted after adding.
     */
    public void addData(LocationInfoBean infoBean){
        mList.add(infoBean);
        notifyDataSetChanged();
    }

    public void setData(List<LocationInfoBean> list){
        mList.clear();
        mList.addAll(list);
        // check already calls notifyDataSetChanged, so the list is filled before the redraw it
        // triggers.
        check(0);
        notifyDataSetChanged();
    }
    public void check(int position){
        selected = position;
        notifyDataSetChanged();
    }
}
