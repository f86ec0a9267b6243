/*
 * Shows a checkable list of PlaceItem rows, each with an image, name, purchase quantity, price and
 * unit. It tracks which rows are ticked in a map from row position to Boolean. The constructor,
 * update and search all refill the row list and then call init, which ticks every row, so the map
 * holds one key for each row from 0 to size minus 1. Tapping the tick icon calls onItemSelect on
 * the listener, which is expected to call checked; checked flips one entry and redraws only that
 * icon through the payload bind path. batchSelect, getNum and getIsSelected read or rewrite the
 * same map.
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
import com.example.dell.xiaoyu.tools.DensityUtils;
import com.example.dell.xiaoyu.ui.other.RoundedCornersTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProcureAdapter extends RecyclerView.Adapter<ProcureAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<PlaceItem> mDatas = new ArrayList<>();
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Keyed by row position rather than item id, so the entries have to be rebuilt whenever the
     * rows are replaced, and init does that.
     */
    private HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
    private RoundedCornersTransform transform;

    /**
     * Resets the map so every current row is ticked. The clear first removes keys left over from a
     * longer earlier list. For 3 rows the map becomes {0=true, 1=true, 2=true}.
     */
    public void init() {
        isSelected.clear();
        for (int i = 0; i < mDatas.size(); i++) {
            isSelected.put(i, true);
        }
    }

    public ProcureAdapter(Context context, OnItemClickLitener onItemClickLitener, List<PlaceItem> placeItems) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mOnItemClickLitener = onItemClickLitener;
        // The corner radius is 10 dp converted to pixels for this device.
        transform = new RoundedCornersTransform(mContext, DensityUtils.dp2px(context, 10.0F));
        transform.setNeedCorner(true, false, true, false);
        mDatas.addAll(placeItems);
        init();
    }

    /**
     * Replaces all rows with the given list, ticks every one of them again and redraws the whole
     * list, so earlier ticks are lost.
     */
    public void update(List<PlaceItem> placeItems) {
        if (mDatas.size() > 0) {
            mDatas.clear();
        }
        mDatas.addAll(placeItems);
        init();
        notifyDataSetChanged();
    }

    // 搜索
    public void search(List<PlaceItem> data) {
        // Works exactly like update: the previous rows and their ticks are dropped, and every
        // result row starts ticked.
        if (mDatas.size() > 0) {
            mDatas.clear();
        }
        mDatas.addAll(data);
        init();
        notifyDataSetChanged();
    }

    /**
     * Flips the tick for one row. The position must already be a key, because unboxing a missing
     * entry throws NullPointerException. The payload "1" makes RecyclerView call the
     * three-argument bind with a non-empty payload, so only the icon is redrawn and the image is
     * not loaded again.
     */
    public void checked(int position) {
        if (isSelected.get(position) == false) {
            isSelected.put(position, true);
        } else {
            isSelected.put(position, false);
        }
        notifyItemChanged(position, "1");
    }

    // 批量选择
    public void batchSelect(List<PlaceItem> data) {
        // Every row is set to false here before the id matching runs. Matching ids then set their
        // rows to true. The work is rows × data.size() comparisons.
        for (int i = 0; i < mDatas.size(); i++) {
            isSelected.put(i, false);
            for (int k = 0; k < data.size(); k++) {
                if (data.get(k).getId() == mDatas.get(i).getId()) {
                    isSelected.put(i, true);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live map, not a copy. A caller that changes it must also notify the adapter
     * before the icons will match.
     */
    public HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * Counts ticked rows by looking up keys 0 to size minus 1, the same keys init writes. For
     * ticks {true, false, true} the result is 2.
     */
    public int getNum() {
        int num = 0;
        for (int i = 0; i < isSelected.size(); i++) {
            if (isSelected.get(i) == true) {
                num++;
            }
        }
        return num;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position, List payloads) {
        // An empty payload means a full bind. Any non-empty payload, whatever its value, only
        // redraws the tick icon from the map.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (isSelected != null) {
                if (isSelected.get(position) == true) {
                    holder.iv_gou.setBackgroundResource(R.drawable.reg_checked);
                } else {
                    holder.iv_gou.setBackgroundResource(R.drawable.reg_unchecked);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Memory and disk caching are both off, so the image is fetched again on every bind. The
        // placeholder and the error image are the same default drawable.
        if (mDatas.get(position).getItemImage() != null) {
            Glide.with(mContext)
                    .load(mDatas.get(position).getItemImage())
                    .apply(
                            RequestOptions.skipMemoryCacheOf(true)
                                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                                    .placeholder(R.drawable.iv_article_default_grid_item)
                                    .error(R.drawable.iv_article_default_grid_item)
                                    .transform(transform)
                    )
                    .into(holder.iv);
        } else {
            // Cancelling any earlier Glide request on this recycled view stops a slow load from
            // replacing the default image later.
            Glide.with(mContext).clear(holder.iv);
            holder.iv.setImageResource(R.drawable.iv_article_default_grid_item);
        }
        holder.tv.setText(mDatas.get(position).getName());
        holder.num.setText(String.valueOf(mDatas.get(position).getPurchaseNum()));
        // The price is shown in its plain string form after a yen sign, with no rounding.
        holder.price.setText(String.format("¥%s", mDatas.get(position).getPurchasePrice()));
        holder.unit.setText(mDatas.get(position).getUnit());
        if (isSelected != null) {
            if (isSelected.get(position) == true) {
                holder.iv_gou.setBackgroundResource(R.drawable.reg_checked);
            } else {
                holder.iv_gou.setBackgroundResource(R.drawable.reg_unchecked);
            }
        }

        // Both click handlers capture the position given to this bind and report that index to the
        // listener.
        holder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickLitener != null) {
                            mOnItemClickLitener.onItemClick(position);
                        }
                    }
                }
        );

        // Tapping the tick icon only tells the listener. The map changes only when the listener
        // calls checked.
        holder.iv_gou.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickLitener != null) {
                            mOnItemClickLitener.onItemSelect(position);
                        }
                    }
                }
        );
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_procure_select, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        ImageView iv;
        ImageView iv_gou;
        TextView num, price, unit;

        public MyViewHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.item_procure_txt);
            iv = (ImageView) view.findViewById(R.id.item_procure_img);
            iv_gou = (ImageView) view.findViewById(R.id.img_item_procure_gou);
            num = (TextView) view.findViewById(R.id.tv_item_procure_num_detail);
            price = (TextView) view.findViewById(R.id.tv_item_procure_price_detail);
            unit = (TextView) view.findViewById(R.id.tv_item_procure_unit_detail);
        }
    }


    public interface OnItemClickLitener {
        void onItemClick(int position);

        void onItemSelect(int position);
    }
}
