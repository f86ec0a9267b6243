/*
 * Lists devices in a RecyclerView, building each row from a map with "ItemTitle", "location_name",
 * "url" and "model_name". onBindViewHolder chooses the row image from the model name and the URL.
 * Network loads go through loadImg, and bundled pictures are set directly after the view's pending
 * Glide request is cleared. Clearing first stops an earlier load into the same recycled view from
 * finishing later and covering the bundled picture. Taps are forwarded to the listener set through
 * setOnItemClickListener.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;

public class DeviceAapter extends RecyclerView.Adapter {
    /**
     * Shared with the caller by reference. Each map must hold non-null "url" and "model_name"
     * values.
     */
    private ArrayList<HashMap<String, Object>> listItem;
    private LayoutInflater inflater;
    private Context mContext;
    private MyItemClickListener myItemClickListener;

    public DeviceAapter(Context mContext, ArrayList<HashMap<String, Object>> listItem) {
        this.inflater = LayoutInflater.from(mContext);
        this.listItem = listItem;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Viewholder(inflater.inflate(R.layout.devide_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Viewholder myholder = (Viewholder) holder;
        // The two text values are cast to String, so a map value of another type throws
        // ClassCastException.
        myholder.Title.setText((String) listItem.get(position).get("ItemTitle"));
        myholder.Text.setText((String) listItem.get(position).get("location_name"));
        // toString on a missing "url" or "model_name" value throws NullPointerException, so every
        // row needs both keys.
        String url = listItem.get(position).get("url").toString();
        // Each known model name, compared exactly and case-sensitively, has its own bundled lock
        // picture, used when the URL contains "default". Any other URL is loaded from the network.
        // An unlisted model clears the image, so a recycled view shows no other device's picture.
        if (listItem.get(position).get("model_name").toString().equals("Y03B")) {
            if (!url.contains("default")) {
                loadImg(myholder, url);
            } else {
                // Cancels any load still pending for this view, so a late network result from the
                // row this holder showed before cannot replace the bundled picture.
                Glide.with(mContext).clear(myholder.ima);
                myholder.ima.setImageResource(R.drawable.img_new_lock2);
            }
        } else if (listItem.get(position).get("model_name").toString().equals("Y02B")) {
            if (!url.contains("default")) {
                loadImg(myholder, url);
            } else {
                Glide.with(mContext).clear(myholder.ima);
                myholder.ima.setImageResource(R.drawable.img_new_lock3);
            }

        } else if (listItem.get(position).get("model_name").toString().equals("Y04L") || listItem.get(position).get("model_name").toString().equals("Y04B")) {
            if (!url.contains("default")) {
                loadImg(myholder, url);
            } else {
                Glide.with(mContext).clear(myholder.ima);
                myholder.ima.setImageResource(R.drawable.img_new_lock4);
            }

        } else if (listItem.get(position).get("model_name").toString().equals("Y05") || listItem.get(position).get("model_name").toString().equals("Y05A")) {
            if (!url.contains("default")) {
                loadImg(myholder, url);
            } else {

                Glide.with(mContext).clear(myholder.ima);
                myholder.ima.setImageResource(R.drawable.img_new_lock5);
            }

        } else {
            // Clearing both the request and the drawable leaves the image empty, not showing a
            // previous row's picture.
            Glide.with(mContext).clear(myholder.ima);
            myholder.ima.setImageDrawable(null);
        }

    }

    /**
     * Device pictures use both the memory cache and the disk cache, so scrolling back to a row
     * reuses the stored image and does not fetch the URL again. dontAnimate makes a rebound row
     * switch pictures with no crossfade.
     */
    private void loadImg(Viewholder myholder,String url){
        RequestOptions requestOptions=RequestOptions.skipMemoryCacheOf(false)
                .apply( RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .dontAnimate();
        Glide.with(mContext).load(url).apply(requestOptions).into(myholder.ima);
    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }

    class Viewholder extends RecyclerView.ViewHolder {
        private TextView Title;
        private TextView Text;
        private ImageView logo;
        private ImageView ima;
        private RelativeLayout re_devide_bag;

        public Viewholder(View itemView) {
            super(itemView);
            Title = (TextView) itemView.findViewById(R.id.Itemtitle);
            Text = (TextView) itemView.findViewById(R.id.ItemLocation);
            ima = (ImageView) itemView.findViewById(R.id.ItemImage);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (myItemClickListener != null) {
                        // The position is read when the tap happens, so the index matches the row
                        // the holder shows now.
                        myItemClickListener.onItemClick(view, getPosition());
                    }
                }
            });
        }

        public TextView getTitle() {
            return Title;
        }

        public TextView getText() {
            return Text;
        }

        public ImageView getIma() {
            return ima;
        }

    }

    /**
     * Replaces any earlier listener. Until this is called, taps do nothing.
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        myItemClickListener = listener;
    }
}
