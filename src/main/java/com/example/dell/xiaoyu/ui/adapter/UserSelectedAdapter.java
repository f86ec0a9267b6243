/*
 * Lists chosen users, each with an avatar, a name and an optional department, plus a remove
 * control. The remove control reports the row's position and user id to the OnItemClickListener
 * given at construction. addData copies new users into the held list, while update swaps in the
 * caller's list; both then redraw every row.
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
import com.example.dell.xiaoyu.bean.DepartmentUsertCode;

import java.util.ArrayList;
import java.util.List;

public class UserSelectedAdapter extends RecyclerView.Adapter<UserSelectedAdapter.SimpleViewHolder> {
    private Context  mContext;
     private List<DepartmentUsertCode> mList;
     private OnItemClickListener onItemClickListener;
    /**
     * Callback for the remove control; userId is the row user's getUser_id value.
     */
    public interface OnItemClickListener {
        void click(int position, String userId);
    }





    public UserSelectedAdapter(Context mContext,  List<DepartmentUsertCode> mList, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.onItemClickListener = onItemClickListener;
        this.mList = mList;
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder{
        private ImageView iv_avatar;
        private TextView title;
        private TextView title2;
        private TextView iv_gou;

        SimpleViewHolder(View view){
            super(view);
            iv_avatar =(ImageView) view.findViewById(R.id.img_user_select_detail_head);
            title = (TextView) view.findViewById(R.id.tv_user_select_detail_name);
            title2 = (TextView) view.findViewById(R.id.tv_user_select_detail_department);
            iv_gou = (TextView) view.findViewById(R.id.img_user_select_detail_remove);
        }

    }


    public void addData(List<DepartmentUsertCode> list){
        // Copying first keeps the data when list is the same object as mList. With three users,
        // clearing mList would otherwise empty the source as well, and addAll would then add
        // nothing.
        List<DepartmentUsertCode> items = new ArrayList<>(list);
        if (mList.size()>0){
            mList.clear();
        }
        mList.addAll(items);
        notifyDataSetChanged();
    }

    public void update(List<DepartmentUsertCode> list){
        // Holds the caller's list itself, so later changes to it show on the next refresh. After
        // this call, addData clears and refills that same list.
        mList = list;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_department_user_select_detail, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SimpleViewHolder holder, final int position) {
        if (mList.size()>0) {
            holder.title.setText(mList.get(position).getTrue_name());
            // The department line is hidden only when department_name is null; an empty string
            // still leaves the line visible.
            if (mList.get(position).getDepartment_name()!=null){
            holder.title2.setText(mList.get(position).getDepartment_name());
                holder.title2.setVisibility(View.VISIBLE);
            }else{
                holder.title2.setVisibility(View.GONE);
            }

            // Memory and disk caching are both turned off, so the avatar is fetched again on every
            // bind and the default avatar shows until it loads.
            Glide.with(mContext).load(mList.get(position).getUser_head_img()).apply(RequestOptions.skipMemoryCacheOf(true)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .placeholder(R.drawable.ic_default_avatar))
                    .into(holder.iv_avatar);
         // The listener is set again on each bind, so a recycled holder reports the position it
         // was last bound to.
         holder.iv_gou .setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 if (onItemClickListener!=null){
                     onItemClickListener.click(position,mList.get(position).getUser_id());
                 }
             }
         });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }



}
