/*
 * Lists enterprises in a RecyclerView from maps with "permissions", "number", "ItemTitle",
 * "ItemImage" and "expired". A non-empty permissions value is shown as a label and hides the
 * delete icon. An empty value hides the label and shows the delete icon only when "number" is
 * non-zero. Rows marked expired draw their logo in grayscale. Each bind sets every visibility and
 * the color filter in both branches, so a recycled view keeps no state from the row it showed
 * before.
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

public class EnterpriseAdpter extends RecyclerView.Adapter {
    private ArrayList<HashMap<String, Object>> listItem;
    private LayoutInflater inflater;
    private Context mContext;
    private MyItemClickListener myItemClickListener;

    public EnterpriseAdpter(Context mContext, ArrayList<HashMap<String, Object>> listItem) {
        this.inflater = LayoutInflater.from(mContext);
        this.listItem = listItem;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Viewholder(inflater.inflate(R.layout.enterprise_list_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Viewholder myholder=(Viewholder)holder;
        // equals is called on the stored value, so "permissions" must be present and non-null.
        // Only an exact empty string takes the branch that hides the label.
        if(listItem.get(position).get("permissions").equals("")){
            myholder.permissions.setVisibility(View.GONE);
            // "number" is parsed through toString. For example, "3" shows the delete icon, "0"
            // hides it, and non-numeric text throws NumberFormatException.
            if(Integer.parseInt(listItem.get(position).get("number").toString())==0){
                myholder.ivDelete.setVisibility(View.GONE);
            }else {
                myholder.ivDelete.setVisibility(View.VISIBLE);
            }
        }else {
            myholder.permissions.setVisibility(View.VISIBLE);
            myholder.permissions.setText((String) listItem.get(position).get("permissions"));
            // A row with permissions never shows the delete icon, whatever its "number" is.
            myholder.ivDelete.setVisibility(View.GONE);
        }

        myholder.Title.setText((String) listItem.get(position).get("ItemTitle"));
        // Logos skip both the memory cache and the disk cache, so each bind fetches the image
        // again.
        RequestOptions requestOptions=RequestOptions.skipMemoryCacheOf(true)
                .apply( RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE));
        Glide.with(mContext).load(listItem.get(position).get("ItemImage")).apply(requestOptions).into(myholder.ima);
        //expired  1表示过期  0表示  没过期
        if(Integer.parseInt(listItem.get(position).get("expired").toString())==1){
            // Saturation 0 removes all color, leaving a grayscale logo. The filter belongs to the
            // ImageView, so it still applies after Glide sets the loaded drawable.
            ColorMatrix cm=new ColorMatrix();
            cm.setSaturation(0f);
            ColorMatrixColorFilter filter=new ColorMatrixColorFilter(cm);
            myholder.ima.setColorFilter(filter);
        }else {
            // Removes a grayscale filter left behind by an expired row that used this holder
            // before.
            myholder.ima.clearColorFilter();
        }
    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }

    class Viewholder extends RecyclerView.ViewHolder{
        private TextView Title;
        private TextView permissions;
        private ImageView ima;
        private ImageView ima1;
        private ImageView ivDelete;

        public Viewholder(View itemView) {
            super(itemView);
            permissions=(TextView)itemView.findViewById(R.id.permissions);
            Title=(TextView)itemView.findViewById(R.id.Itemtitle);
            ima=(ImageView) itemView.findViewById(R.id.ItemImage);
            ima1=(ImageView) itemView.findViewById(R.id.ItemImage1);
            ivDelete=(ImageView) itemView.findViewById(R.id.ivDelete);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (myItemClickListener != null) {
                        // The position is read when the tap happens, so a recycled holder reports
                        // the row it currently shows.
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

        public ImageView getIma1() {
            return ima1;
        }

    }


    /**
     * Replaces any earlier listener. While it is null, taps are ignored.
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        myItemClickListener = listener;
    }
}
