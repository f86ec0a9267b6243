/*
 * Lists purchase records, one row for each Purchase. A row shows the first detail's item name, a
 * marker when there is more than one detail, the total price, the purchase time and the number of
 * details. The list starts empty and has rows only after update supplies them. Tapping a row
 * reports its position through onItemClick1.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.Purchase;
import com.example.dell.xiaoyu.bean.PurchaseItem;

import java.util.ArrayList;
import java.util.List;

public class ProcureRecordAdapter extends RecyclerView.Adapter<ProcureRecordAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<Purchase> mDatas = new ArrayList<>();

    private OnItemClickLitener mOnItemClickLitener;

    /**
     * No data is taken here, so the list has zero rows until update is called.
     */
    public ProcureRecordAdapter(Context mContext, OnItemClickLitener onItemClickLitener) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mOnItemClickLitener = onItemClickLitener;
    }

    /**
     * Drops all previous records, copies in the new ones and redraws the whole list.
     */
    public void update(List<Purchase> purchases) {
        if (mDatas.size() > 0) {
            mDatas.clear();
        }
        mDatas.addAll(purchases);
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView content, price, date, num, more;

        public MyViewHolder(View view) {
            super(view);
            content = (TextView) view.findViewById(R.id.procure_content);
            price = (TextView) view.findViewById(R.id.procure_price);
            date = (TextView) view.findViewById(R.id.procure_date);
            num = (TextView) view.findViewById(R.id.procure_num);
            more = (TextView) view.findViewById(R.id.procure_more);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Each Purchase needs at least one detail, because the first is read without a check. An
        // empty detail list throws IndexOutOfBoundsException.
        holder.content.setText(String.format("物品：%s", mDatas.get(position).getDetails().get(0).getItemName()));
        // The marker is hidden only when there is exactly one detail. With 3 details it shows, and
        // the count reads 共3件.
        if (mDatas.get(position).getDetails().size() == 1) {
            holder.more.setVisibility(View.GONE);
        } else {
            holder.more.setVisibility(View.VISIBLE);
        }
        // The total price is rounded to two decimals after a yen sign.
        holder.price.setText(String.format("采购总价：¥%.2f", mDatas.get(position).getTotalPrice()));
        holder.date.setText(mDatas.get(position).getPurchaseTime());
        holder.num.setText(String.format("共%s件", mDatas.get(position).getDetails().size()));

        holder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickLitener != null) {
                            mOnItemClickLitener.onItemClick1(position);
                        }
                    }
                }
        );
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        View itemView = mInflater.inflate(R.layout.item_procure_record, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnItemClickLitener {
        void onItemClick1(int position);
    }
}
