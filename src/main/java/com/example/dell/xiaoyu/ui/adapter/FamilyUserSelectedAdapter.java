/*
 * Lists the chosen members, each with a remove control that reports the row's position and user id
 * to the listener. The list passed to the constructor is the backing list, held by reference.
 * addData clears and refills that same object. update only sends removal notifications and does
 * not change the list, so the row must already be gone from it when update is called.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.Member;

import java.util.List;

public class FamilyUserSelectedAdapter extends RecyclerView.Adapter<FamilyUserSelectedAdapter.SimpleViewHolder> {
    private List<Member> mList;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    /**
     * mCheckList is kept by reference, not copied. It must be non-null and mutable, because
     * addData clears and adds to it.
     */
    public FamilyUserSelectedAdapter(Context mContext, List<Member> mCheckList, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.onItemClickListener = onItemClickListener;
        this.mList = mCheckList;
    }

    /**
     * Refills in place, so the caller's list object sees the new contents too.
     */
    public void addData(List<Member> list) {
        if (mList.size() > 0) {
            mList.clear();
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * After the removal, the rows from position to the end are marked changed so they rebind and
     * their click listeners capture the shifted positions. Example: 5 rows with row 1 removed
     * leaves size 4, so 3 rows starting at position 1 rebind.
     */
    public void update(int position) {
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mList.size() - position);
    }

    @NonNull
    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_department_user_select_detail, parent, false);
        return new SimpleViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull final SimpleViewHolder holder, final int position) {
        if (mList.size() > 0) {
            holder.title.setText(mList.get(position).getTrue_name());
            holder.title2.setVisibility(View.GONE);
            Glide.with(mContext).load(mList.get(position).getUser_head_img())
                    .apply(RequestOptions.skipMemoryCacheOf(true).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                            .placeholder(R.drawable.ic_default_avatar))
                    .into(holder.iv_avatar);

            // Only the remove control is clickable. The position comes from this bind, which is
            // why update rebinds the rows after a removal.
            holder.iv_gou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.click(position, mList.get(position).getUser_id());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_avatar;
        private TextView title;
        private TextView title2;
        private TextView iv_gou;

        SimpleViewHolder(View view) {
            super(view);
            iv_avatar = view.findViewById(R.id.img_user_select_detail_head);
            title = view.findViewById(R.id.tv_user_select_detail_name);
            title2 = view.findViewById(R.id.tv_user_select_detail_department);
            iv_gou = view.findViewById(R.id.img_user_select_detail_remove);
        }
    }

    /**
     * 回调接口
     */
    public interface OnItemClickListener {
        /**
         * Gives the position and user id of the row whose remove control was tapped.
         */
        void click(int position, String userId);
    }
}
