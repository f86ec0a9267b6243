/*
 * Shows lock records in a RecyclerView, binding four values from each map into a lock_record_item
 * row. ItemTime, ItemName and ItemState are read as strings, and ItemImg is read as a drawable
 * resource id. The map list is held by reference, so the caller notifies the adapter after
 * changing it. A click listener is attached once per holder and reports the holder's position at
 * tap time to the listener field.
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
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;

public class LockRecordAdapter extends RecyclerView.Adapter {
    private ArrayList<HashMap<String, Object>> record_itme;
    private LayoutInflater inflater;
    /**
     * Read when a row is tapped, so it can be assigned or left null at any time; while null, taps
     * are ignored.
     */
    private MyItemClickListener myItemClickListener;

    public LockRecordAdapter(Context context, ArrayList<HashMap<String, Object>> record_itme) {
        // 初始化
        inflater = LayoutInflater.from(context);
        this.record_itme = record_itme;
    }

    // 创建新的view，被LayoutManager所调用
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Viewholder viewholder = new Viewholder(inflater.inflate(R.layout.lock_record_item, parent, false));
        return viewholder;
    }

    // 将数据与界面进行绑定的操作
    //  在onBindViewHolder中进行view的内容改变，
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Viewholder viewholder = (Viewholder) holder;
        viewholder.getTitle().setText((String) record_itme.get(position).get("ItemTime"));
        viewholder.getText().setText((String) record_itme.get(position).get("ItemName"));
        // The value is cast to Integer and unboxed, so a map without ItemImg throws a
        // NullPointerException, and a value of another type throws a ClassCastException.
        viewholder.getIma().setImageResource((Integer) record_itme.get(position).get("ItemImg"));
        viewholder.getItemState().setText((String) record_itme.get(position).get("ItemState"));
    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return record_itme.size();
    }

    /**
     * Non-static, so its click handler can reach the adapter's myItemClickListener.
     */
    class Viewholder extends RecyclerView.ViewHolder {
        private TextView ItemTime;
        private TextView ItemName;
        private TextView ItemState;
        private ImageView ItemImg;

        public Viewholder(View itemView) {
            super(itemView);
            ItemTime = (TextView) itemView.findViewById(R.id.tv_lock_time);
            ItemName = (TextView) itemView.findViewById(R.id.tv_lock_user);
            ItemImg  = (ImageView) itemView.findViewById(R.id.imh_lock_state);
            ItemState = (TextView) itemView.findViewById(R.id.tv_lock_state);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(myItemClickListener != null){
                        // getPosition is taken at tap time, so a holder reused for another row
                        // reports that row.
                        myItemClickListener.onItemClick( view , getPosition());
                    }
                }
            });
        }

        /**
         * Returns the time view, which bind fills from ItemTime.
         */
        public TextView getTitle() {
            return ItemTime;
        }

        /**
         * Returns the user view, which bind fills from ItemName.
         */
        public TextView getText() {
            return ItemName;
        }

        public TextView getItemState() {
            return ItemState;
        }

        public ImageView getIma() {
            return ItemImg;
        }

        }

    }
