/*
 * Shows fingerprint names in a RecyclerView and forwards taps on a name or on its delete icon to
 * one listener, along with the row's current adapter position. Each row's text comes from the
 * element's toString. The first constructor uses the caller's own list; the second starts from an
 * empty list that update fills.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 指纹列表。名称末尾带6位标记"FsNaZq"的是云指纹：显示时去掉标记，并可删除。
 * 点名称回调onItemClick(修改)，点删除图标回调del。
 */
public class AmUserInformationAdpter extends RecyclerView.Adapter<AmUserInformationAdpter.SimpleViewHolder> {
    /**
     * Matched only at the end of a name: a name such as "Thumb" followed by the mark shows as
     * "Thumb" with the delete icon. A name that contains the mark anywhere else shows unchanged
     * and without the icon.
     */
    private static final String MARK = "FsNaZq";
    private List mList;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    //使用调用方的列表，调用方删除后notify即可
    public AmUserInformationAdpter(Context mContext, ArrayList list, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.mList = list;
        this.onItemClickListener = onItemClickListener;
    }

    public AmUserInformationAdpter(Context mContext, OnItemClickListener onItemClickListener) {
        this(mContext, new ArrayList(), onItemClickListener);
    }

    /**
     * Clears and refills the adapter's list in place. When that list came from the caller through
     * the first constructor, the caller's list changes too.
     */
    public void update(List list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SimpleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_finger_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final SimpleViewHolder holder, int position) {
        String name = mList.get(position).toString();
        if (name.endsWith(MARK)) {
            holder.tv_finger.setText(name.substring(0, name.length() - MARK.length()));
            holder.iv_del.setVisibility(View.VISIBLE);
        } else {
            holder.tv_finger.setText(name);
            holder.iv_del.setVisibility(View.GONE);
        }
        // The position is read when the row is tapped, not when it is bound, so it stays correct
        // after rows above are removed. During a removal animation it can be
        // RecyclerView.NO_POSITION.
        holder.tv_finger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, both the name and the delete icon do nothing when tapped.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.del(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class SimpleViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_del;
        private TextView tv_finger;

        SimpleViewHolder(View view) {
            super(view);
            iv_del = view.findViewById(R.id.iv_finger_del);
            tv_finger = view.findViewById(R.id.tv_finger);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void del(int position);
    }
}
