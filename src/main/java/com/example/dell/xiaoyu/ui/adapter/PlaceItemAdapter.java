/*
 * Shows PlaceItem entries as cards with an image, name, add time, quantity, location and overdue
 * warning, with a multi-select mode. Selection is held as the flag plus a map from position to
 * Boolean. edit() enters the mode with one row ticked, checked() toggles a row, checkedAll() ticks
 * all, and unEdit() leaves the mode. These calls notify with payload "1", so the partial bind
 * redraws only the check mark. update(), search(), add() and clear() replace data and rebind
 * fully. Taps, long presses and the process button are reported by position to the two constructor
 * listeners.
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
import com.example.dell.xiaoyu.ui.other.RoundedCornersTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlaceItemAdapter extends RecyclerView.Adapter<PlaceItemAdapter.MyViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<PlaceItem> mDatas = new ArrayList<>();
    private OnItemClickLitener mOnItemClickLitener;
    private MyItemLongClickListener myItemLongClickListener;
    /**
     * Selection state per adapter position. It is filled by edit() and checkedAll() and is not
     * cleared when the data is replaced.
     */
    private HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
    private boolean flag = false;
    private RoundedCornersTransform transform;

    public PlaceItemAdapter(Context context, List<PlaceItem> list, OnItemClickLitener onItemClickLitener, MyItemLongClickListener itemLongClickListener) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDatas.addAll(list);
        this.mOnItemClickLitener = onItemClickLitener;
        this.myItemLongClickListener = itemLongClickListener;
        // Rounded corners with a 10 dp radius, applied only to the corners enabled by the flags on
        // the next line.
        transform = new RoundedCornersTransform(mContext, DensityUtils.dp2px(context, 10));
        transform.setNeedCorner(true, false, true, false);
    }

    /**
     * Replaces all entries with the bean's data and rebinds every row.
     */
    public void update(PlaceItemListBean listBean) {
        if (mDatas.size() > 0) {
            mDatas.clear();
        }
        mDatas.addAll(listBean.getData());
        notifyDataSetChanged();
    }

    public void update(List<PlaceItem> list) {
        if (mDatas.size() > 0) {
            mDatas.clear();
        }
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends a page, and in selection mode registers the new rows as unticked. For example, with
     * 20 entries and 10 new ones, mDatas grows to 30 and the loop covers positions 20 to 29.
     */
    public void add(PlaceItemListBean listBean) {
        mDatas.addAll(listBean.getData());
        if (flag) {
            int newDate = listBean.getData().size();
            for (int i = mDatas.size() - newDate; i < mDatas.size(); i++) {
                isSelected.put(i, false);
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Same replacement as update(), here fed with search results.
     */
    public void search(ArrayList<PlaceItem> list) {
        if (mDatas.size() > 0) {
            mDatas.clear();
        }
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Enters selection mode with only the row at id ticked. An id outside 0..size-1 leaves every
     * row unticked.
     */
    public void edit(int id) {
        flag = true;
        isSelected.clear();
        for (int i = 0; i < mDatas.size(); i++) {
            if (id == i) {
                isSelected.put(i, true);
            } else {
                isSelected.put(i, false);
            }
        }
        notifyItemRangeChanged(0, mDatas.size(), "1");
    }

    public void unEdit() {
        flag = false;
        notifyItemRangeChanged(0, mDatas.size(), "1");
    }

    public void checked(int id) {
        // A missing or false entry becomes true and a true one becomes false. Only that row gets
        // the partial rebind.
        if (!Boolean.TRUE.equals(isSelected.get(id))) {
            isSelected.put(id, true);
        } else {
            isSelected.put(id, false);
        }
        notifyItemChanged(id, "1");
    }

    public void checkedAll() {
        isSelected.clear();
        for (int i = 0; i < mDatas.size(); i++) {
            isSelected.put(i, true);
        }
        notifyItemRangeChanged(0, mDatas.size(), "1");
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position, List payloads) {
        // An empty payload list means a full rebind. With a payload, only the check mark is
        // updated.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (flag == true) {
                holder.iv_gou.setVisibility(View.VISIBLE);
                if (isSelected != null) {
                    if (isSelected.get(position)) {
                        holder.iv_gou.setBackgroundResource(R.drawable.reg_checked);
                    } else {
                        holder.iv_gou.setBackgroundResource(R.drawable.reg_unchecked);
                    }
                }
            } else {
                holder.iv_gou.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // With an image, Glide loads it cropped and rounded, with disk caching, showing the
        // default drawable while loading and on error.
        if (mDatas.get(position).getItemImage() != null) {
            Glide.with(mContext).load(mDatas.get(position).getItemImage())
                    .apply(RequestOptions.skipMemoryCacheOf(false)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                            .dontAnimate()
                            .centerCrop()
                            .placeholder(R.drawable.iv_article_default_grid_item)
                            .error(R.drawable.iv_article_default_grid_item)
                            .transform(transform))
                    .into(holder.iv);
        } else {
            // Cancels any load still targeting this recycled ImageView before showing the default
            // image, so an earlier item's picture cannot land here.
            Glide.with(mContext).clear(holder.iv);
            holder.iv.setImageResource(R.drawable.iv_article_default_grid_item);
        }
        holder.tv.setText(mDatas.get(position).getName());
        holder.tv_time.setText(mDatas.get(position).getAddTime());
        // The unit is appended directly after the number, so number 3 with unit 个 gives "数量：3个".
        if (mDatas.get(position).getUnit() != null) {
            holder.tv_num.setText(String.format("数量：%s%s", mDatas.get(position).getNum(), mDatas.get(position).getUnit()));
        } else {
            holder.tv_num.setText(String.format("数量：%s", mDatas.get(position).getNum()));
        }
        if (mDatas.get(position).getLocationName() != null) {
            holder.tv_location.setText(String.format("位置：%s", mDatas.get(position).getLocationName()));
        } else {
            // Entries without a location show a fixed default location label.
            holder.tv_location.setText("位置：默认位置");
        }
        if (mDatas.get(position).getOverdueDate() != null) {
            mDatas.get(position).getOverDaysNum();
            holder.tv_over.setText(mDatas.get(position).getWarnStr());
            // A warning text containing the expired marker is coloured orange and shows the
            // process button, which calls onProcessClick().
            if (mDatas.get(position).getWarnStr().contains("已过期")) {
                holder.tv_over.setTextColor(mContext.getResources().getColor(R.color.orange_3A));
                holder.tv_process.setVisibility(View.VISIBLE);
            } else {
                holder.tv_over.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                holder.tv_process.setVisibility(View.GONE);
            }
            holder.tv_over.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the warning's space in the layout for rows without
            // an overdue date.
            holder.tv_over.setVisibility(View.INVISIBLE);
            holder.tv_process.setVisibility(View.GONE);
        }
        // The click handlers report the position captured at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (myItemLongClickListener != null) {
                    myItemLongClickListener.onItemLongClick(position);
                }
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });

        holder.tv_process.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myItemLongClickListener != null) {
                    myItemLongClickListener.onProcessClick(position);
                }
            }
        });

        if (flag == true) {
            holder.iv_gou.setVisibility(View.VISIBLE);
            if (isSelected != null) {
                // Boolean.TRUE.equals treats positions missing from the map as unticked.
                if (Boolean.TRUE.equals(isSelected.get(position))) {
                    holder.iv_gou.setBackgroundResource(R.drawable.reg_checked);
                } else {
                    holder.iv_gou.setBackgroundResource(R.drawable.reg_unchecked);
                }
            }
        } else {
            holder.iv_gou.setVisibility(View.GONE);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
        View view = mInflater.inflate(R.layout.item_article_normal, arg0, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the item id.
        return position;
    }

    public interface OnItemClickLitener {
        void onItemClick(int position);
    }

    public interface MyItemLongClickListener {
        void onItemLongClick(int position);

        void onProcessClick(int position);
    }

    /**
     * Caches the views of item_article_normal for one card.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        ImageView iv;
        TextView tv_time;
        TextView tv_location;
        TextView tv_num;
        TextView tv_over;
        TextView tv_process;
        ImageView iv_gou;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.item_normal_article_txt);
            iv = (ImageView) itemView.findViewById(R.id.item_normal_article_img);
            tv_time = (TextView) itemView.findViewById(R.id.item_normal_article_time);
            iv_gou = (ImageView) itemView.findViewById(R.id.img_item_normal_article_gou);
            tv_num = itemView.findViewById(R.id.item_normal_article_num);
            tv_location = itemView.findViewById(R.id.item_normal_article_location);
            tv_over = itemView.findViewById(R.id.item_normal_article_overdue);
            tv_process = itemView.findViewById(R.id.item_normal_article_process);
        }
    }
}
