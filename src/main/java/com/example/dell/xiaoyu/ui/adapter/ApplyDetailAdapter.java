/*
 * Shows the items of one application in a RecyclerView: an image loaded with Glide, the item name,
 * and the quantity. update replaces the adapter's own list with the given elements and redraws
 * every row.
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
import com.example.dell.xiaoyu.bean.Apply;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请单中的物品：图片、名称和数量。
 */
public class ApplyDetailAdapter extends RecyclerView.Adapter<ApplyDetailAdapter.MyViewHolder> {
    private List<Apply> mDatas = new ArrayList<>();
    private Context mContext;

    public ApplyDetailAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Copies the elements, so later changes to the caller's list do not appear until update is
     * called again.
     */
    public void update(List<Apply> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_apply_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Apply apply = mDatas.get(position);
        // The default grid image shows while the image loads and also when loading fails.
        Glide.with(mContext)
                .load(apply.getItemImage())
                .apply(RequestOptions.placeholderOf(R.drawable.iv_article_default_grid_item).error(R.drawable.iv_article_default_grid_item))
                .into(holder.iv);
        holder.name.setText(apply.getItemName());
        // The quantity is prefixed with x, so a quantity of 3 shows as x3.
        holder.num.setText(String.format("x%s", apply.getItemNum()));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView name;
        TextView num;

        MyViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.apply_detail_item_img);
            name = itemView.findViewById(R.id.apply_detail_item_name);
            num = itemView.findViewById(R.id.apply_detail_item_num);
        }
    }
}
