/*
 * Shows a grid of PlaceItem entries, each with an image, a name and a tick icon, and records which
 * rows are ticked in a map keyed by row position. Each call that replaces or extends the list
 * (update, add, search, batchSelect) reruns syncData and then redraws everything. syncData clears
 * the map and ticks the rows whose id appears in the caller's current selection. checked flips one
 * row and sends a payload, so the three-argument onBindViewHolder redraws only the tick icon. Row
 * clicks go to the OnItemClickLitener given at construction.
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
import com.example.dell.xiaoyu.bean.PlaceItem;
import com.example.dell.xiaoyu.bean.PlaceItemListBean;
import com.example.dell.xiaoyu.tools.DensityUtils;
import com.example.dell.xiaoyu.tools.DeviceUtils;
import com.example.dell.xiaoyu.ui.other.CornerTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SuppliesAdapter extends RecyclerView.Adapter<SuppliesAdapter.MyViewHolder> {
    private LayoutInflater mInflater;
    /**
     * The adapter's own list of items; the constructor and update fill it with addAll, so later
     * changes to the caller's list are not seen until update, add or search is called again.
     */
    private List<PlaceItem> mDatas = new ArrayList<>();
    private Context mContext;
    private boolean flag = false;
    private CornerTransform transformation;
    /**
     * Tick state keyed by row position, not by item. Every position from 0 to size minus one needs
     * an entry before binding or calling checked, because those methods unbox the stored value.
     */
    private HashMap<Integer, Boolean> isSelected;

    public SuppliesAdapter(Context context, List<PlaceItem> data, OnItemClickLitener mOnItemClickLitener) {
        isSelected = new HashMap<>();
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mDatas.addAll(data);
        this.mOnItemClickLitener = mOnItemClickLitener;
        // The radius comes from DensityUtils.dp2px of 10, and the four flags below choose which
        // corners of the loaded image the transform treats.
        transformation = new CornerTransform(mContext, DensityUtils.dp2px(mContext, 10));
        transformation.setExceptCorner(false, false, true, true);

        init();
    }

    //  初始化
    public void init() {
        // Resets only positions 0 to size minus one to unticked; keys left over from a longer
        // earlier list stay in the map.
        for (int i = 0; i < mDatas.size(); i++) {
            isSelected.put(i, false);
        }
    }

    //  初始化
    public void clearInit() {
        for (int i = 0; i < mDatas.size(); i++) {
            isSelected.put(i, false);
        }
        this.notifyDataSetChanged();
    }

    /**
     * 根据物品id批量选中适配器中的item
     *
     * @param data
     */
    public void batchSelect(List<PlaceItem> data) {
        // syncData rebuilds the map from scratch, so rows whose id matches an entry of data become
        // ticked and all others become unticked.
        syncData(data);
        this.notifyDataSetChanged();
    }

    //刷新适配器中的data
    public void update(List<PlaceItem> data, List<PlaceItem> currentData) {
        if (mDatas.size() > 0) {
            mDatas.clear();
        }
        this.mDatas.addAll(data);
        syncData(currentData);
        this.notifyDataSetChanged();
    }

    //追加适配器中的data
    public void add(PlaceItemListBean data, List<PlaceItem> currentData) {
        // Appends after the existing rows; syncData then runs over the whole list, so the ticks of
        // earlier rows are recomputed as well.
        this.mDatas.addAll(data.getData());
        syncData(currentData);
        this.notifyDataSetChanged();
    }

    /**
     * 同步数据
     */
    private void syncData(List<PlaceItem> currentData) {
        // Starts from all unticked so that a row no longer in currentData loses its tick. Example:
        // rows with ids [5, 7, 9] and currentData ids [9] give {0:false, 1:false, 2:true}; a
        // duplicate id in either list just sets the same key to true again.
        init();
        for (int i = 0; i < mDatas.size(); i++) {
            for (int j = 0; j < currentData.size(); j++) {
                if (currentData.get(j).getId() == mDatas.get(i).getId()) {
                    isSelected.put(i, true);
                }
            }
        }
    }

    //清空适配器中的data
    public void clear() {
        // The tick map is left as it is; the next update, add or search rebuilds it.
        mDatas.clear();
        this.notifyDataSetChanged();
    }

    //更新adapter data
    public void search(ArrayList<PlaceItem> data, List<PlaceItem> currentData) {
        if (mDatas.size() > 0) {
            mDatas.clear();
        }
        mDatas.addAll(data);
        syncData(currentData);
        this.notifyDataSetChanged();
    }

    //点击时选中和取消选中
    public void checked(int position) {
        // Requires an entry for position. The payload "1" makes RecyclerView call the
        // three-argument onBindViewHolder, which swaps only the tick background and does not
        // reload the image.
        if (!isSelected.get(position)) {
            isSelected.put(position, true);
        } else {
            isSelected.put(position, false);
        }
        notifyItemChanged(position, "1");
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        ImageView iv_gou;
        TextView tv;

        public MyViewHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.item_article_txt);
            iv = (ImageView) view.findViewById(R.id.item_article_img);
            iv_gou = (ImageView) view.findViewById(R.id.img_item_article_gou);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(
                R.layout.item_supplies, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder,
                                 final int position) {
        ViewGroup.LayoutParams layoutParams = holder.iv.getLayoutParams();
        // Element 0 of getScreenSize's result is used as the width. The arithmetic is integer
        // division before widening to float; e.g. 1080 gives (1080-13)/2 = 533.
        int screenWidth = DeviceUtils.getScreenSize(mContext)[0];
        float scale = (screenWidth - 28 + 15) / 2;
        // The integer result above goes through DensityUtils.dp2px before it becomes the image
        // width.
        layoutParams.width = DensityUtils.dp2px(mContext, scale);
        if (mDatas.get(position).getItemImage() == null) {
            // An item without an image shows the bundled default drawable, which may stay in
            // memory and is cached on disk. A non-null image skips the memory cache, uses no disk
            // cache, and shows the same drawable while loading or on failure.
            Glide.with(mContext)
                    .load(R.drawable.iv_article_default_grid_top_corner_item2)
                    .apply(new RequestOptions()
                            .skipMemoryCacheOf(false)
                            .apply(new RequestOptions().diskCacheStrategyOf(DiskCacheStrategy.ALL))
                            .dontAnimate()
                            .centerCrop()
                            .transform(transformation))
                    .into(holder.iv);
        } else {
            Glide.with(mContext)
                .load(mDatas.get(position).getItemImage())
                .apply(new RequestOptions()
                        .skipMemoryCacheOf(true)
                        .apply(new RequestOptions().diskCacheStrategyOf(DiskCacheStrategy.NONE))
                        .placeholder(R.drawable.iv_article_default_grid_top_corner_item2)
                        .error(R.drawable.iv_article_default_grid_top_corner_item2)
                        .transform(transformation))
                .into(holder.iv);
        }
        holder.tv.setText(mDatas.get(position).getName());
        // 如果设置了回调，则设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // Reports the position captured when the row was bound; it is not looked up
                    // again at click time.
                    mOnItemClickLitener.onItemClick(position);
                }
            }
        });
        // Both states are set explicitly because the holder may be recycled from a row that had
        // the other state.
        if (isSelected != null) {
            if (isSelected.get(position)) {
                holder.iv_gou.setBackgroundResource(R.drawable.reg_checked);
            } else {
                holder.iv_gou.setBackgroundResource(R.drawable.reg_unchecked);
            }
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position, List payloads) {
        // payloads为空时执行onBindViewHolder(holder, position)整体绑定
        if (payloads.isEmpty()) {
            // An empty payload list means a full rebind; any payload, such as the "1" sent by
            // checked, updates only the tick.
            onBindViewHolder(holder, position);
        } else {
            // payloads作用：让item局部刷新
            if (isSelected != null) {
                if (isSelected.get(position)) {
                    holder.iv_gou.setBackgroundResource(R.drawable.reg_checked);
                } else {
                    holder.iv_gou.setBackgroundResource(R.drawable.reg_unchecked);
                }
            }
        }
    }

    /**
     * 内部点击监听接口
     */
    public interface OnItemClickLitener {
        void onItemClick(int position);
    }

    /**
     * Set once in the constructor; when it is null, row clicks do nothing.
     */
    private OnItemClickLitener mOnItemClickLitener;
}
