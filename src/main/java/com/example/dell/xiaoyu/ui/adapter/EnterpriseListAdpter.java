/*
 * Lists enterprises in a RecyclerView from maps with "number", "permissions", "ItemTitle",
 * "ItemImage" and "expired". Unlike EnterpriseAdpter, the permissions text is always set, and the
 * delete icon depends only on "number". Logos load with no caching, and expired rows draw in
 * grayscale. Each bind sets the icon visibility and the color filter in both branches, so recycled
 * views carry nothing over from earlier rows.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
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

public class EnterpriseListAdpter extends RecyclerView.Adapter {
    /**
     * Held by reference from the caller. Every map must contain "number" and "expired" as integer
     * text.
     */
    private ArrayList<HashMap<String, Object>> listItem;
    private LayoutInflater inflater;
    private Context mContext;
    private MyItemClickListener myItemClickListener;


    public EnterpriseListAdpter(Context mContext, ArrayList<HashMap<String, Object>> listItem) {
        this.inflater = LayoutInflater.from(mContext);
        this.listItem = listItem;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Viewholder(inflater.inflate(R.layout.item_enterprise_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Viewholder myholder = (Viewholder) holder;
        // "number" is parsed through toString. For example, "2" shows the delete icon, "0" hides
        // it, and a missing value or non-numeric text throws.
        if (Integer.parseInt(listItem.get(position).get("number").toString()) == 0) {
            myholder.ivDelete.setVisibility(View.GONE);
        } else {
            myholder.ivDelete.setVisibility(View.VISIBLE);
        }
        // Set even when empty. The label stays visible because nothing in this adapter hides it.
        myholder.permissions.setText((String) listItem.get(position).get("permissions"));
        myholder.Title.setText((String) listItem.get(position).get("ItemTitle"));
        // No memory or disk caching, so every bind fetches the logo again.
        RequestOptions requestOptions = RequestOptions.skipMemoryCacheOf(true)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE));
        Glide.with(mContext).load(listItem.get(position).get("ItemImage")).apply(requestOptions).into(myholder.ima);
        //expired  1表示过期  0表示  没过期
        if(Integer.parseInt(listItem.get(position).get("expired").toString())==1){
            // Saturation 0 strips all color. The filter stays on the ImageView across the drawable
            // Glide sets.
            ColorMatrix cm=new ColorMatrix();
            cm.setSaturation(0f);
            ColorMatrixColorFilter filter=new ColorMatrixColorFilter(cm);
            myholder.ima.setColorFilter(filter);
        }else {
            // Clears a grayscale filter that an earlier expired row may have left on this recycled
            // view.
            myholder.ima.clearColorFilter();
        }

    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }


    class Viewholder extends RecyclerView.ViewHolder {
        private TextView Title;
        private TextView permissions;
        private ImageView ima;
        private ImageView ima1;
        private ImageView ivDelete;

        public Viewholder(View itemView) {
            super(itemView);
            permissions = (TextView) itemView.findViewById(R.id.permissions);
            Title = (TextView) itemView.findViewById(R.id.Itemtitle);
            ima = (ImageView) itemView.findViewById(R.id.ItemImage);
            ivDelete = (ImageView) itemView.findViewById(R.id.ivDelete);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The position is read at tap time, so it matches the row the holder now
                    // shows.
                    if (myItemClickListener != null) {
                        myItemClickListener.onItemClick(view, getPosition());
                    }
                }
            });
        }

        public TextView getPermissions() {
            return permissions;
        }

        public TextView getTitle() {
            return Title;
        }

        public ImageView getIma() {
            return ima;
        }

    }


    /**
     * Replaces any earlier listener. Null stops taps from being forwarded.
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        myItemClickListener = listener;
    }
}
