/*
 * Shows item type names as a single-choice list, drawing the row at selectedPosition with the
 * selected background. Taps report the holder's current position to a MyItemClickListener, and the
 * caller decides the selection by calling setSelectedPosition.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.PlaceItemType;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PlaceItemTypeAdapter2 extends RecyclerView.Adapter<PlaceItemTypeAdapter2.ViewHolder> {

    private List<PlaceItemType> mDatas = new ArrayList<>();

    private Context context;
    private MyItemClickListener myItemClickListener;

    // 选中项位置索引
    private int selectedPosition = -1;

    public void setData(List<PlaceItemType> list) {
        // Stores the caller's list object itself and does not notify, so a later update() clears
        // and refills that same object.
        mDatas = list;
    }

    /**
     * 设置选中项位置索引
     */
    public void setSelectedPosition(int position) {
        // -1 means no row is selected; a full notify redraws both the old and the new selected
        // row.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void update(List<PlaceItemType> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;

        public ViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.tv_article_name);
            view.setOnClickListener(view1 -> {
                // getPosition() is read at tap time, so the position reported is the holder's
                // current one rather than one captured at bind.
                if (myItemClickListener != null) {
                    myItemClickListener.onItemClick(view1, getPosition());
                }
            });
        }
    }

    @Override
    public PlaceItemTypeAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_type2, null);
        PlaceItemTypeAdapter2.ViewHolder viewHolder = new PlaceItemTypeAdapter2.ViewHolder(layoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PlaceItemTypeAdapter2.ViewHolder holder, final int position) {
        //这里需要作判断，当前item位置跟点击的item位置一致时才显示指定的背景
        if (selectedPosition == position) {
            // Both branches set a background, so a recycled view never keeps the selected look
            // from its previous row.
            holder.mTextView.setBackgroundResource(R.drawable.article_type_item_selected_bg);
        } else {
            holder.mTextView.setBackgroundResource(R.drawable.article_type_item_bg);
        }

        holder.mTextView.setText(mDatas.get(position).getType_name());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setOnItemClickListener(MyItemClickListener myItemClickListener) {
        // May be set after the holders exist, since each tap reads this field when it happens.
        this.myItemClickListener = myItemClickListener;
    }
}
