/*
 * Shows a list of users in a RecyclerView, one row per map in the caller's list, reading the keys
 * "tv_name", "tv_phone", "tv_department" and "user_img". The adapter keeps the caller's list
 * reference, so a change the caller makes to that list shows only after the adapter is notified.
 * Row taps go to the listener set through setOnItemClickListener. Each holder reads that field
 * when it is tapped, so the listener can be set after rows already exist.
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
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;

public class DepartmentUsertAdpter extends  RecyclerView.Adapter {
    /**
     * Row data held by reference; position i in the RecyclerView reads the map at index i.
     */
    private ArrayList<HashMap<String, Object>> listItem;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    private MyItemClickListener myItemClickListener;


    public DepartmentUsertAdpter(Context mContext, ArrayList<HashMap<String, Object>> listItem) {
        this.inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.listItem = listItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Viewholder(inflater.inflate(R.layout.department_user_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Viewholder myholder=(Viewholder)holder;
        // The three text values are cast to String, so a map value of another type throws
        // ClassCastException while the row is being bound.
        myholder.tv_name.setText((String) listItem.get(position).get("tv_name"));
        myholder.tv_phone.setText((String) listItem.get(position).get("tv_phone"));
        myholder.tv_department.setText((String) listItem.get(position).get("tv_department"));
        // Avatars skip both the memory cache and the disk cache, so every bind fetches the image
        // source again. The default avatar shows until the load finishes.
        RequestOptions options =RequestOptions
                .skipMemoryCacheOf(true)
                .apply( RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .placeholder(R.drawable.ic_default_avatar);
        Glide.with(mContext).load(listItem.get(position).get("user_img"))
                .apply(options).into(myholder.img_head);
    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }



    class Viewholder extends RecyclerView.ViewHolder{
        private TextView tv_name;
        private TextView tv_phone;
        private TextView tv_department;
        private ImageView img_head;

        public Viewholder(View itemView) {
            super(itemView);
            tv_name=(TextView)itemView.findViewById(R.id.tv_name);
            tv_phone=(TextView)itemView.findViewById(R.id.tv_phone);
            tv_department=(TextView)itemView.findViewById(R.id.tv_department);
            img_head=(ImageView) itemView.findViewById(R.id.img_head);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myItemClickListener != null) {
                        // The position is read when the tap happens, not captured at bind time, so
                        // a recycled holder reports the row it currently shows.
                        myItemClickListener.onItemClick(view, getPosition());
                    }
                }
            });
        }

        public TextView getTv_name() {
            return tv_name;
        }

        public TextView getTv_phone() {
            return tv_phone;
        }

        public TextView getTv_department() {
            return tv_department;
        }

        public ImageView getImg_head() {
            return img_head;
        }
    }





    /**
     * Replaces any earlier listener. Passing null stops taps from being forwarded.
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        myItemClickListener = listener;
    }
}
