/*
 * Shows group members as rows with phone number and avatar, and reports a long press on a row to
 * the OnRemoveListener given at construction. The list is replaced with setData() and shortened
 * with deleteItem(); both redraw every row, which keeps the positions captured in the long-press
 * handlers in step with the list.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.Member;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.SimpleViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    private OnRemoveListener onremoveListenner;
    private List<Member> mList;

    public MemberAdapter(Context context, OnRemoveListener onremoveListenner) {
        this.mList = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.onremoveListenner = onremoveListenner;
    }

    @NonNull
    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_member, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, final  int position) {

        // Skips binding when the list is empty, which clear() can leave without telling the view.
        if (mList.size() > 0) {
            Member member = mList.get(position);
            holder.tvPhone.setText(member.getMobile_phone());
            // With an empty avatar URL, any pending load is cleared and the ImageView shows
            // the default avatar.
            if (!TextUtils.isEmpty(member.getUser_head_img()))
            Glide.with(mContext)
                    .load(member.getUser_head_img())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_default_avatar)
                            .error(R.drawable.ic_default_avatar))
                    .into(holder.ivIcon);
            else {
                Glide.with(mContext).clear(holder.ivIcon);
                holder.ivIcon.setImageResource(R.drawable.ic_default_avatar);
            }

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if(onremoveListenner!=null){
                        // Passes the position captured at bind time; since deleteItem() redraws
                        // all rows, that value is renewed after each removal.
                        onremoveListenner.delete(position);
                    }

                    // Returning true consumes the long press, so no normal click follows.
                    return true;
                }
            });
        }


    }

    /**
     * Replaces the whole list with the given members and redraws.
     */
    public void setData(List<Member> list) {
        if (mList.size() > 0) mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Removing index 2 of five members leaves four, and the full redraw rebinds each remaining row
     * with its new index.
     */
    public void deleteItem(int position){
        mList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying the view, so a redraw such as setData() must follow.
     */
    public void clear(){
        mList.clear();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivIcon;
        private TextView tvPhone;

        SimpleViewHolder(View view) {
            super(view);
            ivIcon = (ImageView) view.findViewById(R.id.member_icon);
            tvPhone = (TextView) view.findViewById(R.id.member_phone);
        }
    }

    /**
     * Callback for a long-pressed row, given its position in the list.
     */
    public  interface OnRemoveListener {
        void delete(int position);
    }
}
