/*
 * Shows FeedBackBean entries in a RecyclerView. Each row shows the type value as its title, the
 * add time formatted by DateUtils, and a red dot while the entry's flag is 0. addData replaces the
 * whole content and refreshes the view. clear empties the list without notifying, so a later
 * addData or notify call is needed before the screen matches. A tap reports the row position to
 * the OnItemClickListener passed at construction.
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

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.FeedBackBean;
import com.example.dell.xiaoyu.tools.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class HelpListAdapter extends RecyclerView.Adapter<HelpListAdapter.SimpleViewHolder> {
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * Owned by the adapter and starting empty, so getItemCount is 0 until addData runs.
     */
    private List<FeedBackBean> mList = new ArrayList<>();
    private int TYPE_NORMAL = 1000;
    private int TYPE_FOOTER = 1002;

    public HelpListAdapter(Context context, OnItemClickListener onItemClickListener) {
        mContext = context;
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        public void click(int position);
    }


    @NonNull
    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_help_list, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position) {
        // getItemCount equals the list size, so with an empty list no row is bound and this guard
        // never blocks a valid position.
        if (mList.size() > 0) {
            FeedBackBean bean = mList.get(position);
            holder.title.setText(bean.getType_value());
            holder.date.setText(DateUtils.parseDate(bean.getAdd_time()));
            // Both branches set visibility because recycled holders keep whatever the previous
            // entry left, for example a dot from an unread entry.
            if (bean.getFlag() == 0){
                holder.red.setVisibility(View.VISIBLE);
            }else {
                holder.red.setVisibility(View.GONE);
            }
            // The listener captures the position at bind time; addData calls notifyDataSetChanged,
            // which rebinds every row and keeps it current.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.click(position);
                    }
                }
            });
        }
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not show; for example, 3 shown entries followed by addData with 2 leaves 2 rows.
     */
    public void addData(List<FeedBackBean> list) {
        if (mList.size() > 0)
            mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Nothing is notified here, so the RecyclerView still reports the old count until the next
     * refresh.
     */
    public void clear() {
        mList.clear();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        private TextView title;

        private TextView date;
        private ImageView red;

        SimpleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_help_title);
            date = (TextView) itemView.findViewById(R.id.item_help_date);
            red = (ImageView) itemView.findViewById(R.id.item_help_red_point);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView title;

        FooterViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.help_footer_title);
        }
    }

    /**
     * True only for the last index; with 5 items, only position 4.
     */
    private boolean isFooterView(int position) {
        return (position == getItemCount() - 1);
    }
}
