/*
 * Shows a list of users as rows with a name, an avatar and a check mark, and keeps per-row state
 * in two static maps keyed by row index. The constructor runs init, which marks a row selected
 * when its "lick_id" appears in the first extra list and locked (islick) when it appears in the
 * second. update, updateAll and updateClear then rewrite the selected map and redraw the rows.
 * Binding reads both maps, so every index must have an entry before the list is shown. Row taps go
 * to the listener set through setOnItemClickListener, except on locked rows.
 */
package com.example.dell.xiaoyu.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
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

public class SelectUserAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private int tag;
    /**
     * Static, so all instances share these maps and each new adapter's init replaces them; key i
     * refers to row i of listItem.
     */
    public static HashMap<Integer, Boolean> isSelected;
    public static HashMap<Integer, Boolean> islick;

    private boolean isUpdate = false;
    private ArrayList<HashMap<String, Object>> listItem;
    private ArrayList<HashMap<String, Object>> list;
    private ArrayList<HashMap<String, Object>> list1;

    public SelectUserAdapter(Context context, ArrayList<HashMap<String, Object>> item, ArrayList list, ArrayList list1, int flag) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        listItem = item;
        this.list = list;
        this.list1 = list1;
        tag = flag;
        init();
    }

    private Context mContext;
    private MyItemClickListener myItemClickListener;

    /**
     * Rebuilds both maps with one entry per row, so get(i) returns a value for every row while
     * listItem keeps its size. Each row's "lick_id" is compared with equals against every entry of
     * the other list. For example, rows with ids A, B, C and a list holding only B give selected
     * {0:false, 1:true, 2:false}. Each row needs a non-null "lick_id" because equals is called on
     * it.
     */
    public void init() {
        isSelected = new HashMap<Integer, Boolean>();
        for (int i = 0; i < listItem.size(); i++) {
            boolean flag = false;
            for (int j = 0; j < list.size(); j++) {
                if (listItem.get(i).get("lick_id").equals(list.get(j).get("lick_id"))) {
                    flag = true;
                    break;
                } else {
                    flag = false;
                }
            }
            if (flag) {
                isSelected.put(i, true);
            } else {
                isSelected.put(i, false);
            }
        }
        islick = new HashMap<Integer, Boolean>();
        for (int i = 0; i < listItem.size(); i++) {
            boolean flag = false;
            for (int j = 0; j < list1.size(); j++) {
                if (listItem.get(i).get("lick_id").equals(list1.get(j).get("lick_id"))) {
                    flag = true;
                    break;
                } else {
                    flag = false;
                }
            }
            if (flag) {
                islick.put(i, true);
            } else {
                islick.put(i, false);
            }
        }
    }

    /**
     * Replaces the selection from an underscore-separated id string. For example, "3_7" splits
     * into "3" and "7", and a row is selected only if its "lick_id" equals one of those strings,
     * so the stored value must be a String equal to that piece. Locked rows are overwritten too,
     * and a full rebind follows.
     */
    public void update(String ids) {
        String[] strings = ids.split("_");
        for (int i = 0; i < listItem.size(); i++) {
            boolean flag = false;
            for (int j = 0; j < strings.length; j++) {
                if (listItem.get(i).get("lick_id").equals(strings[j])) {
                    flag = true;
                    break;
                } else {
                    flag = false;
                }
            }
            if (flag) {
                isSelected.put(i, true);
            } else {
                isSelected.put(i, false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Selects every row that is not locked and leaves locked rows as they were. The "1" payload
     * makes the three-argument bind redraw only the check marks.
     */
    public void updateAll() {
        for (int i = 0; i < listItem.size(); i++) {
            if (!islick.get(i)) {
                isSelected.put(i, true);
            }
        }
        notifyItemRangeChanged(0, listItem.size(), "1");
    }

    /**
     * Works like updateAll but unselects every unlocked row.
     */
    public void updateClear() {
        for (int i = 0; i < listItem.size(); i++) {
            if (!islick.get(i)) {
                isSelected.put(i, false);
            }
        }
        notifyItemRangeChanged(0, listItem.size(), "1");
    }

    public void setIsUpdate() {
        isUpdate = true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Viewholder(inflater.inflate(R.layout.select_user_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Viewholder viewholder = (Viewholder) holder;
            if (isSelected.get(position)) {
                viewholder.img_gou.setBackgroundResource(R.drawable.iv_checked);
            } else {
                viewholder.img_gou.setBackgroundResource(R.drawable.iv_unchecked);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Viewholder viewholder = (Viewholder) holder;
        // Name and avatar come from the row's "tv_name" and "user_img" keys. The avatar load below
        // skips both Glide's memory cache and its disk cache, so it is fetched again on every
        // bind.
        viewholder.tv_name.setText((String) listItem.get(position).get("tv_name"));

        //Glide图片加载缓存机制
        Glide.with(mContext)
                .load(listItem.get(position).get("user_img"))
                .apply(RequestOptions
                        .skipMemoryCacheOf(true)
                        .apply(RequestOptions
                                .diskCacheStrategyOf(DiskCacheStrategy.NONE)))
                .into(viewholder.img_head);

        if (isSelected.get(position)) {
            viewholder.img_gou.setBackgroundResource(R.drawable.iv_checked);
        } else {
            viewholder.img_gou.setBackgroundResource(R.drawable.iv_unchecked);
        }
        // Locked rows are greyed and given a null listener, so a recycled holder loses any
        // listener left from an earlier unlocked row. Unlocked rows report their bind-time
        // position to the listener, if one is set.
        if (islick.get(position)) {
            viewholder.tv_name.setTextColor(mContext.getResources().getColor(R.color.btn_gray_unpress));
            viewholder.itemView.setOnClickListener(null);
        } else {
            viewholder.tv_name.setTextColor(mContext.getResources().getColor(R.color.black));
            viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myItemClickListener != null) {
                        myItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }

    class Viewholder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private ImageView img_head;
        private ImageView img_gou;

        public TextView getTv_name() {
            return tv_name;
        }

        public Viewholder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            img_head = (ImageView) itemView.findViewById(R.id.img_head);
            img_gou = (ImageView) itemView.findViewById(R.id.img_gou);
        }

        public ImageView getImg_head() {
            return img_head;
        }

        public ImageView getImg_gou() {
            return img_gou;
        }

    }

    public void setOnItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }
}
