/*
 * Lists locks with their room names and a check mark for each. A lock starts checked when its
 * user_location_id matches the id of any entry in the second list passed to the constructor. Rows
 * are HashMaps read by key: device_name, location_name, url, model_name and user_location_id. The
 * checked state lives in the static isSelected map built by init, so each new adapter replaces the
 * map that other code reads through the class. A bind with a payload only redraws the check mark;
 * a full bind also sets the texts and the lock image. Clicks forward the position to the listener.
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
import java.util.List;

public class SelectRoomLockAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private ArrayList<HashMap<String, Object>> listItem;
    /**
     * Maps each row position to its checked state; being public and static, it is shared by all
     * instances and replaced whenever init runs.
     */
    public static HashMap<Integer, Boolean> isSelected;
    private MyItemClickListener myItemClickListener;
    private int tag;
    private Context mContext;
    private ArrayList<HashMap<String, Object>> list;

    public SelectRoomLockAdapter(Context context, ArrayList<HashMap<String, Object>> result, ArrayList lis, int tags) {
        inflater = LayoutInflater.from(context);
        mContext=context;
        this.listItem = result;
        this.list = lis;
        this.tag = tags;
        init();
    }


    /**
     * Builds isSelected from scratch. A row is true when any map in list has an id equal to that
     * row's user_location_id, compared with equals.
     */
    public void init() {
        isSelected = new HashMap<Integer, Boolean>();
        Boolean flag = false;
        // 初始化数据
        for (int i = 0; i < listItem.size(); i++) {
            // flag ends true only on a match, because each non-matching entry resets it to false
            // and a match breaks out. For example, with ids A and B and a row holding B, A resets
            // flag and B sets it and breaks.
            for (int j = 0; j < list.size(); j++) {
                if (listItem.get(i).get("user_location_id").equals(list.get(j).get("id"))) {
                    flag = true;
                    break;
                }
                flag=false;
            }
            if(flag){
                isSelected.put(i,true);
                continue;
            }
            isSelected.put(i, false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Viewholder(inflater.inflate(R.layout.item_room_lock, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // An empty payload means a full bind; any other payload only refreshes the check mark.
        if (payloads.isEmpty()) {
            //存放的payloads集合为空时调用
            onBindViewHolder(holder, position);
        } else if(isSelected!=null){
            Viewholder viewHolder=(Viewholder) holder;
            if (isSelected.get(position)) {
                viewHolder.img_gou.setImageResource(R.drawable.main_gou);
            } else {
                viewHolder.img_gou.setImageResource(R.drawable.main_empty);
            }

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Viewholder viewholder = (Viewholder) holder;
        viewholder.tv_name.setText((String)listItem.get(position).get("device_name"));
        viewholder.tv_room.setText((String) listItem.get(position).get("location_name"));
        // Every position needs an entry in isSelected, which init creates for the rows present
        // when it ran.
        if (isSelected.get(position)) {
            viewholder.img_gou.setImageResource(R.drawable.main_gou);
        } else {
            viewholder.img_gou.setImageResource(R.drawable.main_empty);
        }
        // The url value is read with toString, so each row map must contain a url entry.
        String url=listItem.get(position).get("url").toString();
        // Known models show the server image unless its URL contains "default", which selects the
        // bundled image for that model; any other model gets an empty image.
        if(listItem.get(position).get("model_name").toString().equals("Y03B")){
            if(!url.contains("default")){
                loadImage(viewholder, url);
            }else{
                // Clearing cancels a Glide load still pending on this recycled view, so it cannot
                // overwrite the bundled image.
                Glide.with(mContext).clear(viewholder.img_lock_type);
                viewholder.img_lock_type.setImageResource(R.drawable.img_new_lock2);
            }

        }else if(listItem.get(position).get("model_name").toString().equals("Y02B")){

            if(!url.contains("default")){
                loadImage(viewholder, url);
            }else{
                Glide.with(mContext).clear(viewholder.img_lock_type);
                viewholder.img_lock_type.setImageResource(R.drawable.img_new_lock3);
            }

        }else if(listItem.get(position).get("model_name").toString().equals("Y04L")||listItem.get(position).get("model_name").toString().equals("Y04B")){

            if(!url.contains("default")){
                loadImage(viewholder, url);
            }else{
                Glide.with(mContext).clear(viewholder.img_lock_type);
                viewholder.img_lock_type.setImageResource(R.drawable.img_new_lock4);
            }

        }else if(listItem.get(position).get("model_name").toString().equals("Y05")){

            if(!url.contains("default")){
                loadImage(viewholder, url);
            }else{
                Glide.with(mContext).clear(viewholder.img_lock_type);
                viewholder.img_lock_type.setImageResource(R.drawable.img_new_lock5);
            }

        }else{
            Glide.with(mContext).clear(viewholder.img_lock_type);
            viewholder.img_lock_type.setImageDrawable(null);
        }
    }

    /**
     * Loads the lock picture with memory and disk caching and no animation.
     */
    private void loadImage(Viewholder viewholder, String url) {
        Glide.with(mContext)
                .load(url)
                .apply(RequestOptions.skipMemoryCacheOf(false)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                        .dontAnimate())
                .into(viewholder.img_lock_type);
    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }

    public void setOnItemClickListener (MyItemClickListener listener){
        this.myItemClickListener=listener;
    }

    class Viewholder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private ImageView img_gou;
        private TextView tv_room;
        private ImageView img_lock_type;

        public Viewholder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.lock_name);
            img_gou = itemView.findViewById(R.id.img_gou);
            tv_room = itemView.findViewById(R.id.lock_room);
            img_lock_type=itemView.findViewById(R.id.iv_lock_type);

            // The listener is checked at click time, so it can be set after rows are created; the
            // position reported is the holder's current one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(myItemClickListener!=null){
                        myItemClickListener.onItemClick(v,getPosition());
                    }
                }
            });
        }

        public TextView getTv_name() {
            return tv_name;
        }

        public ImageView getImg_gou() {
            return img_gou;
        }
    }
}
