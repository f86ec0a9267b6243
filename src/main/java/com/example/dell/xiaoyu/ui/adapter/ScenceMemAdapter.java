/*
 * Binds Member records to rows that show a username and an avatar loaded through Glide; role code
 * 1 also shows an extra title2 view. The department view is always hidden. update keeps the
 * caller's list object itself instead of copying it, then refreshes. A tap hands the row's whole
 * Member to the listener given in the constructor.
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

import java.util.ArrayList;
import java.util.List;

public class ScenceMemAdapter extends RecyclerView.Adapter<ScenceMemAdapter.SimpleViewHolder> {
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    public static class SimpleViewHolder extends RecyclerView.ViewHolder  {
        private TextView title,title2,department;
        private ImageView iv_avatar;
        SimpleViewHolder(View view ) {
            super( view );
            iv_avatar = view.findViewById(R.id.item_department_org_head);
            title = view.findViewById(R.id.item_department_org_name);
            title2 = view.findViewById(R.id.item_department_org_master);
            department = view.findViewById(R.id.item_department_org_department);
        }
    }
    private List<Member> mList = new ArrayList<>();

    /**
     * onClick calls this listener without a null check, so it must be non-null for taps to work.
     */
    public ScenceMemAdapter(Context context, OnItemClickListener onItemClickListener){
        mContext = context;
        this.onItemClickListener = onItemClickListener;
    }

    public void update(List<Member> list){
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public @NonNull SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_department_org, parent,false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SimpleViewHolder holder, final int position) {
        if(mList.size() > 0){
            holder.title.setText(mList.get(position).getUsername());
            // Every other role code hides title2, so a recycled row never keeps a stale marker.
            if(mList.get(position).getRole_code() == 1){
                holder.title2.setVisibility(View.VISIBLE);
            }else{
                holder.title2.setVisibility(View.GONE);
            }
            // Hidden on every bind, whatever the record holds.
            holder.department.setVisibility(View.GONE);
            // With both caches skipped, the avatar is fetched again on each bind. The default
            // avatar shows while it loads.
            RequestOptions requestOptions =
                    RequestOptions.skipMemoryCacheOf(true)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                            .placeholder(R.drawable.ic_default_avatar);
            Glide.with(mContext)
                    .load(mList.get(position).getUser_head_img())
                    .apply(requestOptions)
                    .into(holder.iv_avatar);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Member is read at tap time using the bind-time position. The listener
                    // therefore gets whatever the list holds at that index when tapped, which
                    // after an update may be a different record.
                    onItemClickListener.click(mList.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnItemClickListener{
        void click(Member member);
    }
}
