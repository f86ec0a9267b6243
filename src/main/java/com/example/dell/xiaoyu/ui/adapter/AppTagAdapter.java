/*
 * Shows app names as tags in a RecyclerView, drawing one tag green with white text and the rest
 * white with grey text. A tap does not move the highlight. It passes the position, app id and name
 * to the listener, and the caller marks the choice by calling check. The list is held as given,
 * not copied.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.AppInfo;

import java.util.List;

/**
 * 常用应用标签。check(position)标出选中的一个，-1表示都不选。
 */
public class AppTagAdapter extends RecyclerView.Adapter<AppTagAdapter.SimpleViewHolder> {
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;
    private List<AppInfo.App> mList;
    /**
     * -1 matches no position, so no tag is highlighted until check is called.
     */
    private int selected = -1;

    public AppTagAdapter(Context context, OnItemClickLitener onItemClickLitener, List<AppInfo.App> list) {
        this.mContext = context;
        this.mOnItemClickLitener = onItemClickLitener;
        this.mList = list;
    }

    public void check(int position) {
        selected = position;
        // Rebinds every row, because both the previously highlighted tag and the new one must be
        // redrawn.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SimpleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_app_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final SimpleViewHolder holder, int position) {
        final AppInfo.App app = mList.get(position);
        holder.tv.setText(app.getApp_name());
        // Both branches set the background and the text color, so a recycled view never keeps the
        // other state.
        if (position == selected) {
            holder.tv.setBackgroundResource(R.drawable.button_green_bg_selected);
            holder.tv.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.tv.setBackgroundResource(R.drawable.button_white_bg);
            holder.tv.setTextColor(mContext.getResources().getColor(R.color.grey_66));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(holder.getAdapterPosition(), app.getApp_id(), app.getApp_name());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no tags instead of failing.
        return mList == null ? 0 : mList.size();
    }

    static class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        SimpleViewHolder(View view) {
            super(view);
            tv = view.findViewById(R.id.tv_app_tag);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(int position, String appId, String appName);
    }
}
