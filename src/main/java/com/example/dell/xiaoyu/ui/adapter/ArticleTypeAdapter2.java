/*
 * Shows ArticleType entries as text rows in a RecyclerView and gives one selected row a different
 * background. The data list can be swapped by reference through setData or refilled in place
 * through update. setSelectedPosition stores an index and redraws every row, and onBindViewHolder
 * compares each position against that index. Row clicks are forwarded to the listener registered
 * through setOnItemClickListener.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.ArticleType;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ArticleTypeAdapter2 extends RecyclerView.Adapter<ArticleTypeAdapter2.ViewHolder>{
    private List<ArticleType> mDatas = new ArrayList<>();
    private Context context;
    /**
     * -1 matches no position, so no row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    private MyItemClickListener myItemClickListener;

    /**
     * Keeps the caller's list object itself and does not notify, so the rows show the new list
     * only after a later refresh.
     */
    public void setData(List<ArticleType> mDatas) {
        this.mDatas = mDatas;
    }

    //刷新数据源方法
    public void update(List<ArticleType> droplist) {
        // Refills the current list in place with droplist's elements, then redraws all rows.
        mDatas.clear();
        mDatas.addAll(droplist);
        notifyDataSetChanged();
    }

    /**
     * Any int is accepted; a value outside 0..size-1 leaves every row with the normal background.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
    @Override
    public ArticleTypeAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_type2,null));
    }

    @Override
    public void onBindViewHolder(final ArticleTypeAdapter2.ViewHolder holder, final int position) {
        //选中项使用不同的背景

            if (selectedPosition == position) {
                holder.mTextView.setBackgroundResource(R.drawable.article_type_item_selected_bg);
            } else {
                holder.mTextView.setBackgroundResource(R.drawable.article_type_item_bg);
            }
            holder.mTextView.setText(mDatas.get(position).getContent());

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView)itemView.findViewById(R.id.tv_article_name);
            // The listener field is read at click time, so registering it after holders exist
            // still works; with none set, the click is ignored.
            itemView.setOnClickListener(v-> {
                if (myItemClickListener != null) {//假如点击事件不为空
                    myItemClickListener.onItemClick(v, getPosition());//那么点击事件转向自身
                }
            });
        }
    }

    public void setOnItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }
}
