/*
 * Lists PlaceItem search results for reading only: image, name, add time, quantity, location and
 * an overdue warning, with the tick icon always hidden. update replaces the whole list from a
 * PlaceItemListBean and redraws. Each bind sets the text and visibility of every view, because
 * holders are reused between rows. setType decides whether the process button may appear on
 * overdue rows. Row clicks and process-button clicks are passed by position to the
 * OnItemClickLitener.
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
import java.util.List;

public class SuppliesMasterSearchAdapter extends RecyclerView.Adapter<SuppliesMasterSearchAdapter.MyViewHolder> {
    private LayoutInflater mInflater;
    /**
     * The adapter's own list of items; it is filled only by update and stays empty until the first
     * call.
     */
    private List<PlaceItem> mDatas = new ArrayList<>();
    private Context mContext;
    private RoundedCornersTransform transform;
    /**
     * When this is 1, the process button stays hidden even on overdue rows; any other value allows
     * the button.
     */
    private int type = 0;
    public SuppliesMasterSearchAdapter(Context context, OnItemClickLitener mOnItemClickLitener) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mOnItemClickLitener = mOnItemClickLitener;
        // The radius comes from DensityUtils.dp2px of 10, and the four flags choose which corners
        // are treated.
        transform = new RoundedCornersTransform(mContext, DensityUtils.dp2px(context, 10));
        transform.setNeedCorner(true, false, true, false);
    }

    //刷新适配器中的data
    public void update(PlaceItemListBean bean) {
        // Clears before adding, so the list holds only the latest result set and does not
        // accumulate across calls.
        if (mDatas.size() > 0) {
            mDatas.clear();
        }
        this.mDatas.addAll(bean.getData());
        this.notifyDataSetChanged();
    }

    public void setType(int type){
        // Does not trigger a redraw; the new type applies only to rows bound after this call.
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        ImageView iv_gou;
        TextView tv, tv_time, tv_num, tv_location, tv_over, tv_process;

        public MyViewHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.item_normal_article_txt);
            iv = (ImageView) view.findViewById(R.id.item_normal_article_img);
            tv_time = (TextView) view.findViewById(R.id.item_normal_article_time);
            iv_gou = (ImageView) view.findViewById(R.id.img_item_normal_article_gou);
            tv_num = (TextView) view.findViewById(R.id.item_normal_article_num);
            tv_location = (TextView) view.findViewById(R.id.item_normal_article_location);
            tv_over = (TextView) view.findViewById(R.id.item_normal_article_overdue);
            tv_process = (TextView) view.findViewById(R.id.item_normal_article_process);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(
                R.layout.item_article_normal, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A non-null image loads with no memory or disk caching and shows the default drawable
        // while loading or on failure. A null image sets that drawable directly without going
        // through Glide.
        if (mDatas.get(position).getItemImage() != null) {
            Glide.with(mContext)
                    .load(mDatas.get(position).getItemImage())
                    .apply(new RequestOptions()
                            .skipMemoryCacheOf(true)
                            .apply(new RequestOptions().diskCacheStrategyOf(DiskCacheStrategy.NONE))
                            .placeholder(R.drawable.iv_article_default_grid_item)
                            .error(R.drawable.iv_article_default_grid_item)
                            .transform(transform))
                    .into(holder.iv);
        }else {
            holder.iv.setImageResource(R.drawable.iv_article_default_grid_item);
        }
        holder.tv.setText(mDatas.get(position).getName());
        holder.tv_time.setVisibility(View.VISIBLE);
        holder.tv_time.setText(mDatas.get(position).getAddTime());
        if (mDatas.get(position).getUnit() != null) {
            // Quantity and unit are joined with no space between them; for example, num 3 and unit
            // "box" give 数量：3box. Without a unit, only the number is shown.
            holder.tv_num.setText(String.format("数量：%s%s", mDatas.get(position).getNum(), mDatas.get(position).getUnit()));
        } else {
            holder.tv_num.setText(String.format("数量：%s", mDatas.get(position).getNum()));
        }

        if (mDatas.get(position).getLocationName() != null) {
            holder.tv_location.setText(String.format("位置：%s", mDatas.get(position).getLocationName()));
        } else {
            // A row with no location name falls back to this fixed label.
            holder.tv_location.setText("位置：默认位置");
        }
        // Only items with an overdue date show the warning text. A negative overDaysNum, for
        // example -3, colours it orange and shows the process button unless type is 1. Zero or a
        // positive value uses the normal text colour and hides the button.
        if (mDatas.get(position).getOverdueDate() != null) {
            holder.tv_over.setVisibility(View.VISIBLE);
            int overDaysNum = mDatas.get(position).getOverDaysNum();
            holder.tv_over.setText(mDatas.get(position).getWarnStr());
            if (overDaysNum < 0) {
                holder.tv_over.setTextColor(mContext.getResources().getColor(R.color.orange_3A));
                if (type == 1) {
                    holder.tv_process.setVisibility(View.GONE);
                } else {
                    holder.tv_process.setVisibility(View.VISIBLE);
                }
            } else {
                holder.tv_over.setTextColor(mContext.getResources().getColor(R.color.textcolor));
                holder.tv_process.setVisibility(View.GONE);
            }
        } else {
            holder.tv_over.setVisibility(View.GONE);
            holder.tv_process.setVisibility(View.GONE);
        }
        // This list has no selection, so the tick is hidden on every bind.
        holder.iv_gou.setVisibility(View.GONE);
        // 如果设置了回调，则设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(position);
                }
            }
        });
        holder.tv_process.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickLitener != null) {
                    // The process button uses its own callback, so the listener can tell it apart
                    // from a row click.
                    mOnItemClickLitener.onProcessClick(position);
                }
            }
        });
    }

    /**
     * 内部点击监听接口
     */
    public interface OnItemClickLitener {
        void onItemClick(int position);
        void onProcessClick(int position);
    }

    private OnItemClickLitener mOnItemClickLitener;
}
