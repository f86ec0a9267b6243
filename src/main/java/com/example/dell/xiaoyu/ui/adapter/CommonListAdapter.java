/*
 * Shows CommonFeedBack titles as clickable rows. The adapter owns its list, which starts empty.
 * addData replaces the list's contents and redraws, while clear empties it without redrawing. A
 * row click passes the bound position to the OnItemClickListener given to the constructor, unless
 * that listener is null.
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
import com.example.dell.xiaoyu.bean.CommonFeedBack;

import java.util.ArrayList;
import java.util.List;

public class CommonListAdapter extends RecyclerView.Adapter<CommonListAdapter.SimpleViewHolder> {

    private Context mContext;
    /**
     * Never reassigned, so addData and clear always change this same list in place.
     */
    private List<CommonFeedBack> mList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private LayoutInflater inflater;

    public interface OnItemClickListener {
        void click(int position);
    }

    /**
     * The listener may be null; in that case row clicks do nothing.
     */
    public CommonListAdapter(Context context, OnItemClickListener listener) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        onItemClickListener = listener;
    }

    @Override
    @NonNull
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_common_list, parent, false);
        return new SimpleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final SimpleViewHolder holder, final int position) {

        if (mList.size()>0){
            CommonFeedBack entity = mList.get(position);
            holder.title.setText(entity.getTitle());

            // Attached on every bind so the captured position matches the row's latest binding.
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

        private TextView title;

        SimpleViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.common_title);
        }
    }



    /**
     * Replaces rather than appends: for example, three rows followed by addData with two items
     * leaves two rows.
     */
    public void addData(List<CommonFeedBack> entityList){
        if (mList.size()>0){
            mList.clear();
        }
        mList.addAll(entityList);
        notifyDataSetChanged();
    }

    /**
     * No notify call is made here; refresh the RecyclerView after calling this.
     */
    public void clear() {
        mList.clear();
    }
}
