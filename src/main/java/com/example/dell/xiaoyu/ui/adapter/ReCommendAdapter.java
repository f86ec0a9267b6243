/*
 * Lists recommended items with a picture, a name and a description. Glide loads each picture,
 * showing a default drawable while it loads and again if loading fails. A tap passes the row's
 * current position, not the bean, to the callback given at construction; the caller looks the item
 * up in its own list.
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
import com.bumptech.glide.request.RequestOptions;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.ADBean;

import java.util.List;

/**
 * 首页推荐：图片、名称和简介，点击回调位置。
 */
public class ReCommendAdapter extends RecyclerView.Adapter<ReCommendAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Held by reference; the caller's list is what getItemCount and binding read.
     */
    private List<ADBean> mDatas;
    private OnItemClickLitener mOnItemClickLitener;

    public ReCommendAdapter(Context context, List<ADBean> datas, OnItemClickLitener onItemClickLitener) {
        this.mContext = context;
        this.mDatas = datas;
        this.mOnItemClickLitener = onItemClickLitener;
    }

    /**
     * Receives only the adapter position; the caller indexes its own copy of the data with it.
     */
    public interface OnItemClickLitener {
        void onItemClick(int position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        ADBean bean = mDatas.get(position);
        // Loading into holder.iv replaces any request still pending on that recycled view, so a
        // slow earlier image cannot land in a reused row.
        Glide.with(mContext)
                .load(bean.getImageUrl())
                .apply(RequestOptions.placeholderOf(R.drawable.iv_article_default_grid_item).error(R.drawable.iv_article_default_grid_item))
                .into(holder.iv);
        holder.title.setText(bean.getProduct_name());
        holder.desc.setText(bean.getDesc());
        // A new listener is attached on each bind. holder is final so the anonymous class can
        // capture it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // The callback may be null, in which case taps do nothing; getAdapterPosition
                    // reflects moves since the bind.
                    mOnItemClickLitener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView title;
        TextView desc;

        MyViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.item_recommend_img);
            title = itemView.findViewById(R.id.item_recommend_title);
            desc = itemView.findViewById(R.id.item_recommend_desc);
        }
    }
}
