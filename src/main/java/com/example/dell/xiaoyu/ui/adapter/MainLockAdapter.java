/*
 * Shows a list of devices as rows with name, room and picture, optionally preceded by one header
 * row that summarizes an item count, an unreviewed count and a role title. The caller fills it
 * through update(), which copies the rows and decides whether a header exists, and sets the header
 * numbers with setPlaceItemInfo(). getItemCount, getItemViewType and onBindViewHolder all read the
 * same tag field, so a nonzero tag shifts every data row down by one position. Taps go to one
 * shared listener, which receives the data index of a row or -1 for the header.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;

public class MainLockAdapter extends RecyclerView.Adapter {


    /**
     * View type of the header row, returned only for position 0 while tag is nonzero.
     */
    public static final int ITEM_TYEP_1 = 1;
    /**
     * View type of every device row.
     */
    public static final int ITEM_TYEP_2 = 2;

    private ArrayList<HashMap<String, Object>> listItem = new ArrayList<>();
    private Context context;
    private MyItemClickListener myItemClickListener;
    /**
     * Read on each count, type and bind call, so it should change only through update(), which
     * also redraws the list.
     */
    private int tag = 0;//0 无头部，其他值首项为物品头部

    /**
     * Header values set by setPlaceItemInfo() and read only when the header row is bound.
     */
    private int count;
    private int unreviewed;
    private int role;



    public MainLockAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given rows into the adapter's own list, so later changes to the caller's list
     * stay unseen until the next call, though the maps themselves are shared. notifyDataSetChanged
     * rebinds everything, including the header, so header values set earlier appear now.
     */
    public void update(ArrayList<HashMap<String, Object>> listItem, int tag) {
        this.listItem.clear();
        this.listItem.addAll(listItem);
        this.tag = tag;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header type gets the summary layout; any other type gets a device row.
        if (viewType == ITEM_TYEP_1) {
            return new ViewHolder2(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_manager, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_lock, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(tag==0){
            return ITEM_TYEP_2;
        }else{
            if (position == 0) {
                return ITEM_TYEP_1;
            } else {
                return ITEM_TYEP_2;
            }
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Maps the adapter position to a list index: with a header, position 3 reads index 2,
            // while position 0 is bound as the header and never reaches this branch.
            int index = 0;
            if (tag == 0) {
                if (position >= listItem.size()) return;
                index = position;
            } else {
                if (position >= listItem.size() + 1) return;
                index = position - 1;
            }
            // The keys ItemTitle, location_name, url and model_name must be present with non-null
            // values in every row, since toString is called on each.
            viewHolder.lock_name.setText(listItem.get(index).get("ItemTitle").toString());
            String location_name = listItem.get(index).get("location_name").toString();
            // An empty room name shows the unassigned label instead of a blank.
            if(TextUtils.isEmpty(location_name)){
                viewHolder.tv_room.setText("未分配");
            }else{
                viewHolder.tv_room.setText(location_name);
            }

            final String lockurl = listItem.get(index).get("url").toString();

            // A url containing "default" shows the bundled image for that model instead of
            // downloading. A model not listed here clears the image, so a recycled row shows no
            // other device's picture.
            if (listItem.get(index).get("model_name").toString().equals("Y03B")) {
                //Y03B
                if (!lockurl.contains("default")) {
                    loadImg(viewHolder, lockurl);
                } else {
                    Glide.with(context).clear(viewHolder.iv_lock);
                    viewHolder.iv_lock.setImageResource(R.drawable.img_new_lock2);
                }
            }
            else if (listItem.get(index).get("model_name").toString().equals("Y02B")) {
                //Y02B
                if (!lockurl.contains("default")) {
                    loadImg(viewHolder, lockurl);
                } else {
                    Glide.with(context).clear(viewHolder.iv_lock);
                    viewHolder.iv_lock.setImageResource(R.drawable.img_new_lock3);
                }
            }
            else if (listItem.get(index).get("model_name").toString().equals("Y04L")
                    || listItem.get(index).get("model_name").toString().equals("Y04B")) {
                //Y04L Y04B
                if (!lockurl.contains("default")) {
                    loadImg(viewHolder, lockurl);
                } else {
                    Glide.with(context).clear(viewHolder.iv_lock);
                    viewHolder.iv_lock.setImageResource(R.drawable.img_new_lock4);
                }
            }
            else if (listItem.get(index).get("model_name").toString().equals("Y05")
                    ||listItem.get(index).get("model_name").toString().equals("Y05A")) {
                //Y05 Y05A
                if (!lockurl.contains("default")) {
                    loadImg(viewHolder, lockurl);
                } else {
                    Glide.with(context).clear(viewHolder.iv_lock);
                    viewHolder.iv_lock.setImageResource(R.drawable.img_new_lock5);
                }
            } else {
                Glide.with(context).clear(viewHolder.iv_lock);
                viewHolder.iv_lock.setImageDrawable(null);
            }



            // The listener receives the list index, not the adapter position, so with a header the
            // offset of one is already removed.
            final int p = index;
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myItemClickListener != null) {
                        myItemClickListener.onItemClick(v, p);
                    }
                }
            });


        }
        else {
            ViewHolder2 viewHolder2 = (ViewHolder2) holder;
            // With count 12 the text reads 全部12件物品.
            viewHolder2.num.setText(String.format("全部%s件物品", count));
            // The badge shows the number only when it is positive; zero or a negative value hides
            // it.
            if (unreviewed>0){
                //出现审阅提醒
                viewHolder2.mess.setText(String.format("%s", unreviewed));
                viewHolder2.mess.setVisibility(View.VISIBLE);
            }else {
                viewHolder2.mess.setVisibility(View.GONE);
            }
            // Role 1 gets the management title; every other role value gets the other title.
            if(role==1){
                viewHolder2.title.setText("企业物品管理");
            }else {
                viewHolder2.title.setText("企业物品领用");
            }
            ((ViewHolder2)holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myItemClickListener != null) {
                        // -1 tells the listener that the header, not a data row, was tapped.
                        myItemClickListener.onItemClick(v, -1);
                    }
                }
            });
        }


    }

    /**
     * Keeps Glide's memory cache on and caches both the source and the resized image on disk, so a
     * row scrolled back into view loads without a new download; dontAnimate skips the fade so
     * recycled rows switch images at once.
     */
    private void loadImg(ViewHolder viewHolder, String lockurl) {
        Glide.with(context)
                .load(lockurl)
                .apply(RequestOptions.skipMemoryCacheOf(false).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).dontAnimate())
                .into(viewHolder.iv_lock);
    }

    @Override
    public int getItemCount() {
        if (tag == 0) {
            return listItem.size();
        } else {
            // With a header, an empty list still reports zero rows, so the header never shows
            // alone; three rows report four.
            if (listItem.size() == 0) {
                return 0;
            } else {
                return listItem.size() + 1;
            }
        }
    }

    /**
     * Holds the views of one device row, looked up once when the row is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_lock;
        public TextView lock_name;
        public TextView user_type;
        public TextView lock_type;
        public ImageView img_lock_type;
        public LinearLayout ly_back;
        public TextView tv_room;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_lock = itemView.findViewById(R.id.lock);
            lock_name = itemView.findViewById(R.id.lock_name);
            lock_type = itemView.findViewById(R.id.lock_type);
            ly_back = itemView.findViewById(R.id.ly_back);
            tv_room = itemView.findViewById(R.id.tv_room);

        }
    }

    /**
     * Holds the text views of the header row.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {

        public TextView num;
        public TextView mess;
        public TextView title;

        public ViewHolder2(View itemView) {
            super(itemView);
            mess = itemView.findViewById(R.id.item_tv_article_new);//审阅
            num = itemView.findViewById(R.id.item_tv_article_num);//全部物品
            title = itemView.findViewById(R.id.item_tv_article_title);

        }
    }

    /**
     * Stores the header values without redrawing, so call it before update(), or the header keeps
     * its old text until it is next bound.
     */
    public void setPlaceItemInfo(int count,int unreviewed,int role){
        this.count=count;
        this.unreviewed=unreviewed;
        this.role=role;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.myItemClickListener = listener;
    }
}
