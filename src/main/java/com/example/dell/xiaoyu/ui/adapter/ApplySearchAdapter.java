/*
 * Shows item search results, each row with a check mark; the marks are kept in isSelected,
 * parallel to mDatas. update replaces the results and rebuilds the marks from the caller's
 * selected items by id. update2 rebuilds only the marks, and checked flips a single mark. A tap
 * only reports the position, so the caller decides whether to call checked and how to change its
 * own selection.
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
import com.example.dell.xiaoyu.bean.PlaceItem;
import com.example.dell.xiaoyu.bean.PlaceItemListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 领用时的物品搜索结果，已选的物品(按id)打勾，点击切换。
 */
public class ApplySearchAdapter extends RecyclerView.Adapter<ApplySearchAdapter.MyViewHolder> {
    private List<PlaceItem> mDatas = new ArrayList<>();
    /**
     * Same size and order as mDatas. Every call to update or update2 rebuilds it, and
     * onBindViewHolder reads it by position.
     */
    private List<Boolean> isSelected = new ArrayList<>();
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;

    public ApplySearchAdapter(Context context, OnItemClickLitener onItemClickLitener) {
        this.mContext = context;
        this.mOnItemClickLitener = onItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(int position);
    }

    //搜索结果和当前已选
    public void update(PlaceItemListBean bean, List<PlaceItem> selected) {
        mDatas.clear();
        mDatas.addAll(bean.getData());
        // The marks are rebuilt after the new results are in place, so the two lists stay the same
        // length.
        update2(selected);
    }

    //按已选物品的id重新打勾
    public void update2(List<PlaceItem> selected) {
        isSelected.clear();
        // Each result is checked against every selected item, so the work grows with the number of
        // results times the number selected. For example, results with ids 1, 2 and 3 and a
        // selection holding id 2 give the marks false, true, false.
        for (PlaceItem item : mDatas) {
            boolean checked = false;
            for (PlaceItem s : selected) {
                if (s.getId() == item.getId()) {
                    checked = true;
                    break;
                }
            }
            isSelected.add(checked);
        }
        notifyDataSetChanged();
    }

    public void checked(int position) {
        // Only this adapter's mark changes. The caller's selected list stays as it is, and the
        // next update2 resets the mark from that list.
        isSelected.set(position, !isSelected.get(position));
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_supplies, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        PlaceItem item = mDatas.get(position);
        Glide.with(mContext)
                .load(item.getItemImage())
                .apply(RequestOptions.placeholderOf(R.drawable.iv_article_default_grid_top_corner_item2).error(R.drawable.iv_article_default_grid_top_corner_item2))
                .into(holder.iv);
        holder.tv.setText(item.getName());
        // The check image is set on every bind, so a recycled row never keeps another row's mark.
        holder.iv_gou.setBackgroundResource(isSelected.get(position) ? R.drawable.reg_checked : R.drawable.reg_unchecked);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        ImageView iv_gou;
        TextView tv;

        MyViewHolder(View view) {
            super(view);
            tv = view.findViewById(R.id.item_article_txt);
            iv = view.findViewById(R.id.item_article_img);
            iv_gou = view.findViewById(R.id.img_item_article_gou);
        }
    }
}
