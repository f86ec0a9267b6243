/*
 * Shows members' item requests as cards in a RecyclerView, one Approve per card. Each card shows
 * the avatar, name, department, first requested item, purpose, date, item count and review state.
 * update copies the given list into the adapter's own list, and tapping a card reports its current
 * adapter position through onItemClick2.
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
import com.example.dell.xiaoyu.bean.Approve;

import java.util.ArrayList;
import java.util.List;

/**
 * 领用记录：申请人、第一件物品、件数和审核结果(0待审核，1已通过，2已驳回)。
 */
public class ApplyListAdapter extends RecyclerView.Adapter<ApplyListAdapter.MyViewHolder> {
    /**
     * Filled only through update, which clears it first.
     */
    private List<Approve> mDatas = new ArrayList<>();
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;

    public ApplyListAdapter(Context context, OnItemClickLitener onItemClickLitener) {
        this.mContext = context;
        this.mOnItemClickLitener = onItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick2(int position);
    }

    public void update(List<Approve> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_apply_member, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Approve approve = mDatas.get(position);
        // Both the memory cache and the disk cache are skipped, so the avatar is fetched again on
        // every bind and a changed head image shows at once. The default avatar shows while
        // loading and when loading fails.
        Glide.with(mContext).load(approve.getUserHead()).apply(RequestOptions.skipMemoryCacheOf(true).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).placeholder(R.drawable.ic_default_avatar).error(R.drawable.ic_default_avatar)).into(holder.iv);
        holder.apply_name.setText(approve.getUserTrueName());
        holder.apply_department.setText(approve.getDepartmentName());
        // Only the first item is named. With details A and B, the card reads 物品1：A and the "more"
        // line shows. With no details, the line is blank and the "more" line is hidden.
        if (approve.getDetails().size() > 0) {
            holder.apply_content.setText(String.format("物品1：%s", approve.getDetails().get(0).getItemName()));
        } else {
            holder.apply_content.setText("");
        }
        holder.apply_content_more.setVisibility(approve.getDetails().size() > 1 ? View.VISIBLE : View.GONE);
        holder.apply_todo.setText(String.format("用途：%s", approve.getApplyReason()));
        holder.apply_date.setText(approve.getAddTime());
        // The count is the number of detail entries, not a sum of quantities, so three entries
        // show 共3件.
        holder.apply_num.setText(String.format("共%s件", approve.getDetails().size()));
        // Any status other than 1 or 2, including unknown values, reads as pending.
        if (approve.getRecordStatus() == 1) {
            holder.apply_status.setText("已通过");
        } else if (approve.getRecordStatus() == 2) {
            holder.apply_status.setText("已驳回");
        } else {
            holder.apply_status.setText("待审核");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick2(holder.getAdapterPosition());
                }
            }
        });
    }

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

        MyViewHolder(View itemView) {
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
}
