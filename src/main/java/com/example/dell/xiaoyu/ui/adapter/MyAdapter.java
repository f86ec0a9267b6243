/*
 * Shows device rows in a RecyclerView from a list of key-value maps, one row layout per holder.
 * Each bind fills the title, the subtitle and an optional icon. The click listener is stored on
 * the adapter and read only when a row is tapped, so it can be set or replaced after rows are on
 * screen.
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

/**
 * 设备列表。每行的键："ItemTitle"名称，"ItemText"角色或型号，"ItemImage"图标资源id(可缺)。
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Viewholder> {
    /**
     * Held by reference, not copied: getItemCount and onBindViewHolder read the caller's list
     * live, so its changes show only after a notify call.
     */
    private ArrayList<HashMap<String, Object>> listItem;
    private LayoutInflater inflater;
    private MyItemClickListener myItemClickListener;

    public MyAdapter(Context context, ArrayList<HashMap<String, Object>> listItem) {
        this.inflater = LayoutInflater.from(context);
        this.listItem = listItem;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the layout params from the row layout apply.
        return new Viewholder(inflater.inflate(R.layout.my_device_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        HashMap<String, Object> item = listItem.get(position);
        holder.title.setText((String) item.get("ItemTitle"));
        holder.text.setText((String) item.get("ItemText"));
        Object image = item.get("ItemImage");
        // Holders are recycled, so a row without an icon must clear the image; otherwise it would
        // keep the icon of the row it last showed.
        if (image != null) {
            // The value must be an Integer resource id; any other type throws ClassCastException
            // here.
            holder.image.setImageResource((Integer) image);
        } else {
            holder.image.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }

    class Viewholder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView text;
        private ImageView image;

        Viewholder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.Itemtitle);
            text = itemView.findViewById(R.id.Itemtext);
            image = itemView.findViewById(R.id.ItemImage);
            // Set once per holder. The adapter's listener field is looked up at click time, so a
            // null listener simply ignores taps.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myItemClickListener != null) {
                        // The position is taken at click time, not at bind time, so it stays
                        // correct after items before it were inserted or removed.
                        myItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        myItemClickListener = listener;
    }
}
