/*
 * Lists DepartmentUsertCode entries, one per row, showing the person's true name, department name
 * and an avatar loaded with Glide. Rows with role code 1 also show the title2 label. update swaps
 * in a new list, and tapping a row passes that row's entry to the listener given to the
 * constructor.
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

public class DepartmentOrgAdapter extends RecyclerView.Adapter<DepartmentOrgAdapter.SimpleViewHolder> {

    private List<DepartmentUsertCode> mList = new ArrayList<>();//适配器显示数据
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView title2;
        private TextView department;
        private ImageView iv_avatar;

        SimpleViewHolder(View view) {
            super(view);
            iv_avatar = view.findViewById(R.id.item_department_org_head);
            title = view.findViewById(R.id.item_department_org_name);
            title2 = view.findViewById(R.id.item_department_org_master);
            department = view.findViewById(R.id.item_department_org_department);
        }
    }

    public DepartmentOrgAdapter(Context context, OnItemClickListener onItemClickListener) {
        mContext = context;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps a reference to the caller's list, not a copy, so changes the caller later makes to
     * that list appear after the next notify.
     */
    public void update(List<DepartmentUsertCode> data) {

        mList = data;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DepartmentOrgAdapter.SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_department_org, parent, false);
        return new SimpleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final DepartmentOrgAdapter.SimpleViewHolder holder, final int position) {
        if (mList.size() > 0) {
            holder.title.setText(mList.get(position).getTrue_name());
            // Both branches are needed so that a recycled holder does not keep the label of a role
            // code 1 row.
            if (mList.get(position).getRole_code()==1) {
                holder.title2.setVisibility(View.VISIBLE);
            } else {
                holder.title2.setVisibility(View.GONE);
            }
            holder.department.setText(mList.get(position).getDepartment_name());

            // Both memory and disk caching are skipped, so the avatar is fetched again on every
            // bind. The default avatar shows while the image loads and also if the load fails.
            Glide.with(mContext)
                    .load(mList.get(position).getUser_head_img())
                    .apply(
                            RequestOptions.skipMemoryCacheOf(true)
                                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                                    .placeholder(R.drawable.ic_default_avatar)
                                    .error(R.drawable.ic_default_avatar))
                    .into(holder.iv_avatar);

            // The entry is looked up when the tap happens, using the position captured at bind
            // time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.click(mList.get(position));
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public interface OnItemClickListener {
        void click(DepartmentUsertCode node);
    }
}
