/*
 * Shows approval requests in a RecyclerView. update replaces the adapter's own list and redraws
 * every row, onCreateViewHolder inflates item_apply_member, and MyViewHolder looks up its views
 * once. onBindViewHolder then fills a row from one Approve record. A tap is passed, as the row's
 * position, to the OnItemClickLitener given to the constructor.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.Apply;
import com.example.dell.xiaoyu.bean.Approve;

import java.util.ArrayList;
import java.util.List;

public class ApproveAdapter extends RecyclerView.Adapter<ApproveAdapter.MyViewHolder> {
    /**
     * Adapter-owned list that update refills. The caller's list is copied into it, not kept, so
     * later changes to that list show only after another update call.
     */
    private List<Approve> mDatas = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView apply_name;
        TextView apply_department;
        TextView apply_content;
        TextView apply_content_more;
        TextView apply_todo;
        TextView apply_status;
        TextView apply_date;
        TextView apply_num;
        ImageView iv;
        /**
         * Looks up every child view once per inflated row, so binding does not search the view
         * tree again.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            apply_name = itemView.findViewById(R.id.apply_name);
            apply_department = itemView.findViewById(R.id.apply_department);
            apply_content = itemView.findViewById(R.id.apply_content);
            apply_content_more = itemView.findViewById(R.id.apply_content_more);
            apply_todo = itemView.findViewById(R.id.apply_todo);
            apply_status = itemView.findViewById(R.id.apply_status);
            apply_date = itemView.findViewById(R.id.apply_date);
            apply_num = itemView.findViewById(R.id.apply_num);
            iv = itemView.findViewById(R.id.apply_head);
        }
    }
    public ApproveAdapter(Context context, OnItemClickLitener onItemClickLitener) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mOnItemClickLitener = onItemClickLitener;
    }
    public interface OnItemClickLitener {
        void onItemClick1(int position);
    }
    /**
     * Clears and then appends, so the result matches the given list, and an empty list empties the
     * view. A null list throws in addAll.
     */
    public void update(List<Approve> list) {
        if(mDatas.size()>0) {
            mDatas.clear();
        }
        mDatas.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return mDatas.size();
    }
    /**
     * Binds one row. The avatar is loaded with the memory cache skipped and no disk caching, so it
     * is fetched again on each bind. The default avatar is shown while it loads and if it fails.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        //加载网络图片
        Glide.with(mContext).load(mDatas.get(position).getUserHead()).apply(RequestOptions.skipMemoryCacheOf(true).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).placeholder(R.drawable.ic_default_avatar).error(R.drawable.ic_default_avatar)).into(holder.iv);
        holder.apply_name.setText(mDatas.get(position).getUserTrueName());
        holder.apply_department.setText(mDatas.get(position).getDepartmentName());
        // Reads the first detail unconditionally, so every Approve passed to update needs at least
        // one detail.
        holder.apply_content.setText(String.format("物品1：%s", mDatas.get(position).getDetails().get(0).getItemName()));
        // Both branches set the visibility because recycled rows keep the last value. The "more"
        // marker shows only when there are two or more items.
        if(mDatas.get(position).getDetails().size() == 1) {
            holder.apply_content_more.setVisibility(View.GONE);
        } else {
            holder.apply_content_more.setVisibility(View.VISIBLE);
        }
        holder.apply_todo.setText(String.format("用途：%s", mDatas.get(position).getApplyReason()));
        holder.apply_date.setText(mDatas.get(position).getAddTime());
        // Counts the detail entries; for example, three details give 共3件.
        holder.apply_num.setText(String.format("共%s件", mDatas.get(position).getDetails().size()));
        // The listener reports the position captured at this bind. update rebinds all rows, which
        // refreshes the captured value.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick1(position);
                }
            }
        });
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_apply_member, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }
    /**
     * Uses the row position as the item id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
