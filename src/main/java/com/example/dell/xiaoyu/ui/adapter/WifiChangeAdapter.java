/*
 * Lists devices that reconnected to the network, one row per device id, with the id set inside a
 * fixed Chinese success message. update replaces the held strings with the contents of the given
 * list and redraws all rows.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class WifiChangeAdapter extends RecyclerView.Adapter<WifiChangeAdapter.MySwipeViewHolder> {
    private Context mContext;
    private List<String> list = new ArrayList<>();
    /**
     * Static, so one listener is shared by every instance of this adapter.
     */
    public static MyItemClickListener myItemClickListener;


    public WifiChangeAdapter(Context mContext) {
        this.mContext = mContext;

    }
    static class MySwipeViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;

        public MySwipeViewHolder(View itemView) {
            super(itemView);

            tvTitle = (TextView) itemView.findViewById(R.id.tv_change_device_id);
        }

    }

    @Override
    public MySwipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.change_wifi_item, parent, false);
        return new MySwipeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MySwipeViewHolder holder, final int position) {
        String t = list.get(position);

        // The id is wrapped in Chinese quotation marks inside the message.
        holder.tvTitle.setText("设备“" + t + "”重新连网成功");

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public void update(List<String> list){

            // Clearing and refilling the adapter's own list means later changes to the caller's
            // list are not seen until update runs again.
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();


    }

}
