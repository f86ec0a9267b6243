/*
 * Binds PurchaseItem records to the same item_statistics layout used for place statistics, showing
 * an image, a name, a purchase count and a purchase amount. update replaces the list and rebinds
 * all rows. Images go through Glide with a 5 dp rounded-corner transform built once in the
 * constructor.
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
import com.example.dell.xiaoyu.bean.PurchaseItem;
import com.example.dell.xiaoyu.tools.DensityUtils;
import com.example.dell.xiaoyu.ui.other.RoundedCornersTransform;

import java.util.ArrayList;
import java.util.List;

public class StatisticsProAdapter extends RecyclerView.Adapter<StatisticsProAdapter.MyViewHolder> {

    private List<PurchaseItem> mDatas = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    private RoundedCornersTransform transform;

    /**
     * The corner radius is 5 dp converted to pixels for this context and is applied to all four
     * corners.
     */
    public StatisticsProAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        transform = new RoundedCornersTransform(mContext, DensityUtils.dp2px(context, 5.0F));
        transform.setNeedCorner(true, true, true, true);
    }

    /**
     * Copies the items into the adapter's own list; an empty list leaves the adapter empty.
     */
    public void update(List<PurchaseItem> data) {
        if (mDatas.size() > 0)
            mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_statistics, parent,
                false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Rows with an image use the full disk cache, centre crop and the rounded transform, with
        // the default drawable as placeholder and error image. Rows without an image show the
        // default drawable directly.
        if (mDatas.get(position).getItemImage() != null) {
            Glide.with(mContext)
                    .load(mDatas.get(position).getItemImage())
                    .apply(RequestOptions
                            .skipMemoryCacheOf(false)
                            .apply(RequestOptions
                                    .diskCacheStrategyOf(DiskCacheStrategy.ALL))
                            .dontAnimate()
                            .centerCrop()
                            .placeholder(R.drawable.iv_article_default_grid_item)
                            .error(R.drawable.iv_article_default_grid_item)
                            .transform(transform))
                    .into(holder.iv);
        } else {
            holder.iv.setImageResource(R.drawable.iv_article_default_grid_item);
        }
        holder.tv.setText(mDatas.get(position).getItemName());
        holder.tv11.setText(String.format("采购：%s", mDatas.get(position).getPurchaseNum()));
        // The format has no Locale, so the decimal separator follows the device default; with a
        // dot separator, 8 prints as "¥8.00".
        holder.tv21.setText(String.format("金额：¥%.2f", mDatas.get(position).getItemPurchasePrice()));
        // Only two figures are shown, so tv12 and tv22 of the shared layout are hidden on every
        // bind.
        holder.tv12.setVisibility(View.GONE);
        holder.tv22.setVisibility(View.GONE);
        // The last row drops its divider so the list ends without a trailing line.
        if (position == getItemCount() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Ids equal positions and do not follow items across updates.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv;
        TextView tv, tv11, tv12, tv21, tv22;
        View line;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.item_statistics_img);
            tv = itemView.findViewById(R.id.item_statistics_txt);
            tv11 = itemView.findViewById(R.id.item_statistics_t11);
            tv12 = itemView.findViewById(R.id.item_statistics_t12);
            tv21 = itemView.findViewById(R.id.item_statistics_t21);
            tv22 = itemView.findViewById(R.id.item_statistics_t22);
            line = itemView.findViewById(R.id.statistics_line);
        }
    }
}
