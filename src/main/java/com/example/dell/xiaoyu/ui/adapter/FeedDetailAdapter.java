/*
 * Shows a list of strings, one per row, in a single text view per item.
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

import java.util.List;

public class FeedDetailAdapter extends RecyclerView.Adapter<FeedDetailAdapter.SimpleViewHolder> {
    private List<String> mList;
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * The list is held by reference, so changes the caller makes show up only after the
     * RecyclerView is notified.
     */
    public FeedDetailAdapter(Context mContext, List<String> mList) {
        inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_feed_detail_list, parent, false);
        return new SimpleViewHolder(mView);

    }

    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position) {
        // No empty check is needed: getItemCount returns the list size, so nothing is bound when
        // the list is empty.
        holder.title.setText(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        private TextView title;

        SimpleViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.help_detail_tx);

        }
    }

}
