/*
 * Shows a list of users, each row with a name, an avatar image and an opacity that marks expired
 * entries. The rows come from a caller-owned list of maps. The adapter keeps a reference to that
 * list rather than a copy, so the caller must notify the adapter after changing it.
 * onCreateViewHolder inflates a row and caches its three views in MyViewHolder, and
 * onBindViewHolder fills them from the map at that position. A row click passes its map to the
 * listener set through setOnItemClickLitener.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.dell.xiaoyu.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TextSimpleAdapter2 extends RecyclerView.Adapter<TextSimpleAdapter2.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<HashMap<String,Object>> mDatas;
    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(HashMap<String,Object> data);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * The context is kept for Glide requests and for building the inflater once, instead of on
     * every row.
     */
    public TextSimpleAdapter2(Context context, ArrayList<HashMap<String,Object>> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The user_name value must be a String or null, or the cast throws ClassCastException.
        holder.tv.setText((String) mDatas.get(position).get("user_name"));

        // Clearing the Glide request first stops an earlier load, started for a recycled holder,
        // from later drawing another user's image over the default avatar.
        if (mDatas.get(position).get("user_img") == null) {
            Glide.with(mContext).clear(holder.show);
            holder.show.setImageResource(R.drawable.ic_default_avatar);
        } else {
            // Memory and disk caching are both turned off, so every bind fetches the image again
            // and shows the default avatar until it arrives.
            Glide.with(mContext).load(mDatas.get(position).get("user_img"))
                    .apply(RequestOptions.skipMemoryCacheOf(true)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                            .placeholder(R.drawable.ic_default_avatar)).into(holder.show);
        }

        // Calling toString lets expired hold any type, but every map needs the key or this throws
        // NullPointerException; "0" gives full opacity and any other value dims to 0.6.
        if(mDatas.get(position).get("expired").toString().equals("0"))
            holder.show.setAlpha(1.0f);
        else
            holder.show.setAlpha(0.6f);

        // The click handler is attached only if a listener exists at bind time, so rows bound
        // before setOnItemClickLitener is called stay unclickable until they are rebound.
        if (mOnItemClickLitener != null)
        {
            holder.show_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(mDatas.get(position));
                }
            });
        }

    }

    @Override
    public TextSimpleAdapter2.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets its layout params, with attachToRoot false because
        // RecyclerView attaches the view itself.
        View view = mInflater.inflate(R.layout.item_single_textview2, parent,
                false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        LinearLayout show_item;
        ImageView show;

        public MyViewHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.id_tv2);
            show_item = (LinearLayout) view.findViewById(R.id.show_item2);
            show = (ImageView) view.findViewById(R.id.show2);

        }
    }

}
