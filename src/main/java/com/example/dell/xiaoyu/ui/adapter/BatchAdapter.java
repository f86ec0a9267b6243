/*
 * Lists AuthorizedLogBean records as rows showing the authorizer's name, formatted time, member
 * and device counts, role and time limit. The list passed to the constructor is held by reference,
 * and update, addData and clear all change that same list. A row click hands the position the row
 * was bound with to the OnItemClickListener given at construction.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.AuthorizedLog;
import com.example.dell.xiaoyu.bean.AuthorizedLogBean;
import com.example.dell.xiaoyu.tools.DateUtils;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;

import java.util.List;

public class BatchAdapter extends RecyclerView.Adapter<BatchAdapter.SimpleViewHolder> {

    private Context mContext;
    private List<AuthorizedLogBean> mList;
    /**
     * Given to the constructor and may be null; in that case row clicks do nothing.
     */
    private OnItemClickListener onItemClickListener;
    private LayoutInflater inflater;

    /**
     * Receives the adapter position the clicked row was bound with.
     */
    public interface OnItemClickListener {
        void click(int position);
    }

    private MyItemClickListener myItemClickListener;


    /**
     * Replaces the contents in place with the entries of droplist.getData(), then redraws every
     * row.
     */
    public void update(AuthorizedLog droplist) {
        mList.clear();
        mList.addAll(droplist.getData());
        notifyDataSetChanged();
    }

    public BatchAdapter(Context context, OnItemClickListener listener,List<AuthorizedLogBean> entitys) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        onItemClickListener = listener;
        // The caller's list itself is stored, so changes made through this adapter also appear in
        // the caller's list.
        mList = entitys;
    }

    @Override
    @NonNull
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_batch_list, parent, false);
        return new SimpleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final SimpleViewHolder holder, final int position) {

        if (mList.size()>0){
            holder.authName.setText(mList.get(position).getAuthorized_user_name());
            holder.authDate.setText(DateUtils.parseDate(mList.get(position).getAuthorized_time()));
            holder.memberSize.setText(String.valueOf(mList.get(position).getMember_size()));
            holder.deviceSize.setText(String.valueOf(mList.get(position).getDevice_size()));
            // The value "1" shows 管理员 (administrator) and any other value shows 成员 (member);
            // equals is called on the field, so it must not be null.
            if (mList.get(position).getMembe_authorized().equals("1")){
                holder.permission.setText("管理员");
            }else{
                holder.permission.setText("成员");
            }

            // Prescription codes "1", "2" and "3" map to 无限制 (unlimited), 经常 (regular) and 临时
            // (temporary); any other code sets no text, so the view keeps whatever it showed
            // before.
            if (mList.get(position).getPrescription().equals("1")){
                holder.limit.setText("无限制");
            }else if (mList.get(position).getPrescription().equals("2")){
                holder.limit.setText("经常");
            }else if (mList.get(position).getPrescription().equals("3")){
                holder.limit.setText("临时");
            }

            // A new listener is attached on every bind, so the captured position is the one this
            // row was most recently bound to.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener!= null){
                        onItemClickListener.click(position);
                    }
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder{

        private TextView authName;
        private TextView authDate;
        private TextView memberSize;
        private TextView deviceSize;
        private TextView permission;
        private TextView limit;

        SimpleViewHolder(View view) {
            super(view);
            authName = view.findViewById(R.id.batch_name);
            authDate = view.findViewById(R.id.batch_date);
            memberSize = view.findViewById(R.id.batch_num);
            deviceSize = view.findViewById(R.id.batch_device_num);
            permission = view.findViewById(R.id.batch_permission);
            limit = view.findViewById(R.id.batch_limit);
        }
    }



    /**
     * Replaces rather than appends: for example, three rows followed by addData with two items
     * leaves two rows.
     */
    public void addData(List<AuthorizedLogBean> entityList){
        if (mList.size()>0){
            mList.clear();
        }
        mList.addAll(entityList);
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged; the caller must refresh the view afterwards.
     */
    public void clear() {
        mList.clear();
    }

    public void setOnItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }
}
