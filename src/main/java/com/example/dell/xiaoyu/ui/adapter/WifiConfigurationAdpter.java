/*
 * Lists Wi-Fi devices as quoted device ids, each with a lock icon chosen from the device type.
 * update compares the new list with the held one and redraws only when it finds a difference. The
 * click listener is stored through setOnItemClickListener.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.WifiBean;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class WifiConfigurationAdpter extends RecyclerView.Adapter<WifiConfigurationAdpter.MySwipeViewHolder> {
    private Context mContext;
    private List<WifiBean> list = new ArrayList<>();
    public MyItemClickListener myItemClickListener;


    public WifiConfigurationAdpter(Context mContext) {
        this.mContext = mContext;

    }
    public WifiConfigurationAdpter(Context mContext, ArrayList list) {
        this.mContext = mContext;
        // The caller's list is kept itself rather than copied, so the clear and addAll in update
        // change that list too.
        this.list = list;
    }
    static class MySwipeViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private ImageView ivLock;

        public MySwipeViewHolder(View itemView) {
            super(itemView);

            tvTitle = (TextView) itemView.findViewById(R.id.tv_lock_id);
            ivLock = (ImageView)itemView.findViewById(R.id.iv_lock_id);
        }

    }

    @Override
    public MySwipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.wifi_item, parent, false);
        return new MySwipeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MySwipeViewHolder holder, final int position) {
        String t = list.get(position).getDeviceId();

        holder.tvTitle.setText("“" +t + "”");

        // "B03" gets one icon, any other type starting with "C" gets a second, and everything else
        // gets the default. The B03 test must stay first.
        if (list.get(position).getType().equals( "B03")){
            holder.ivLock.setImageResource(R.drawable.img_new_lock3);
        }else if (list.get(position).getType().startsWith("C")){
            holder.ivLock.setImageResource(R.drawable.img_new_lock2);
        }else{
            holder.ivLock.setImageResource(R.drawable.img_new_lock);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public void update(List<WifiBean> list){
        // A change in size always triggers a full refresh.
        if (list.size()!=this.list.size()){
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }else{
            boolean  isUpdata = false;
            // With equal sizes, the lists count as the same when the held list contains every new
            // item by equals, so order is ignored. Held [a, b] with new [b, a] keeps the view,
            // while new [a, c] refreshes. Duplicates are not counted, so new [a, a] against [a, b]
            // also keeps the view.
            for (int i=0;i<list.size();i++){
                if (!this.list.contains(list.get(i))){
                    isUpdata = true;
                    break;
                }
            }
            if (isUpdata){
                this.list.clear();
                this.list.addAll(list);
                notifyDataSetChanged();
            }



        }


    }

    public void setOnItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

}
