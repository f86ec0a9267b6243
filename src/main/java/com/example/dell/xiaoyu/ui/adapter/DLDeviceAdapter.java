/*
 * Lists downloadable devices with a name, a logo and a check mark, and keeps one selected row in a
 * map from position to Boolean. addData appends entries and resets every position to false.
 * checked clears the map, marks one position and requests a partial rebind with payload "1", which
 * the payload overload of onBindViewHolder handles by updating only the check mark. A full bind
 * sets the name, logo and check mark and attaches the row and title click listeners.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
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
import com.example.dell.xiaoyu.bean.PwdDownLoad;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DLDeviceAdapter extends RecyclerView.Adapter<DLDeviceAdapter.MyViewHolder> {

    private Context mContext;
    private List<PwdDownLoad.DeviceList> list = new ArrayList<>();
    /**
     * Maps each position to whether its check mark is shown. After addData, every position from 0
     * to size-1 has an entry; a position without one would return null, and unboxing it throws.
     */
    private HashMap<Integer, Boolean> isSelected = new HashMap<>();

    public DLDeviceAdapter(Context context) {
        mContext = context;
    }

    /**
     * Appends to the existing entries rather than replacing them, then resets every selection to
     * false.
     */
    public void addData(List<PwdDownLoad.DeviceList> deviceLists){
        list.addAll(deviceLists);
        notifyDataSetChanged();
        init();
    }

    /**
     * Sets every current position to false; existing keys are overwritten, never removed.
     */
    private void init() {

        for (int i = 0; i < list.size(); i++) {
            isSelected.put(i, false);
        }
    }


    /**
     * With three rows, checked(1) leaves {0:false, 1:true, 2:false} and rebinds positions 0 to 2
     * with payload "1". A position outside 0..size-1 leaves every row unchecked.
     */
    public void checked(int position) {
        init();
        isSelected.put(position, true);
        notifyItemRangeChanged(0, list.size(), "1");
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position, List payloads) {
        // An empty payload list means a full rebind. Any payload, here only "1" from checked,
        // updates just the check mark and leaves the name, logo and listeners as they were bound.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (isSelected != null)
                if (isSelected.get(position)) {
                    holder.iv_gou.setBackgroundResource(R.drawable.reg_checked);
                } else {
                    holder.iv_gou.setBackgroundResource(R.drawable.reg_unchecked);
                }
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.download_device_item, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tvName.setText(list.get(position).getDevice_name());
        String logo = list.get(position).getLogo();
        // logo must not be null; a value containing "default" means the bundled drawable is used.
        if (!logo.contains("default")) {
            Glide.with(mContext).load(logo)
                    .apply(RequestOptions.skipMemoryCacheOf(false).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                            .dontAnimate())
                    .into(holder.ivLock);
        } else {
            // Clearing first cancels any pending Glide load for this recycled view, so that load
            // cannot replace the bundled drawable afterwards.
            Glide.with(mContext).clear(holder.ivLock);
            holder.ivLock.setImageResource(R.drawable.img_new_lock5);
        }

        // Both branches set a background because rows are recycled.
        if (isSelected != null)
            if (isSelected.get(position)) {
                holder.iv_gou.setBackgroundResource(R.drawable.reg_checked);
            } else {
                holder.iv_gou.setBackgroundResource(R.drawable.reg_unchecked);
            }

        // The whole row reports through one listener and the title through the other; each must
        // be set before its click or it throws.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickLitener.onItemClick2(position);
            }
        });

        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myItemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvTitle;

        private ImageView ivLock;
        private ImageView iv_gou;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvTitle = (TextView) itemView.findViewById(R.id.tv_dl_device_get);
            tvName = (TextView) itemView.findViewById(R.id.tv_dl_device_name);
            ivLock = (ImageView) itemView.findViewById(R.id.iv_dl_device);
            iv_gou = itemView.findViewById(R.id.img_item_dl_gou);
        }
    }



    /**
     * Receives clicks on tvTitle together with the clicked view and the bound position.
     */
    public MyItemClickListener myItemClickListener;
    public void setOnItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    /**
     * Receives clicks on the whole row along with the bound position.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick2(int position);
    }

    /**
     * The overload is chosen by argument type: this one sets the row listener, and the other one
     * sets the title listener.
     */
    public void setOnItemClickListener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

}
