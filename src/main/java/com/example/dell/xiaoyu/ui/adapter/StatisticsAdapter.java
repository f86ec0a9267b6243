/*
 * Binds a list of PlaceItem records to item_statistics rows that show an image, a name, opening
 * and closing amounts, and purchase and issue figures. update replaces the whole list, and
 * updateType switches the two lower figures between counts (type 1, the default) and money; both
 * trigger a full rebind. Images load through Glide with a shared 5 dp rounded-corner transform
 * built once in the constructor.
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
import java.util.List;
import java.util.Locale;

public class StatisticsAdapter extends RecyclerView.Adapter<StatisticsAdapter.MyViewHolder> {

    private List<PlaceItem> mDatas = new ArrayList<>();
    private Context mContext;
    private int type = 1;
    private LayoutInflater mInflater;
    private RoundedCornersTransform transform;

    public StatisticsAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        transform = new RoundedCornersTransform(mContext, DensityUtils.dp2px(context, 5.0F));
        transform.setNeedCorner(true, true, true, true);
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list don't
     * show until update is called again. An empty list leaves the adapter empty.
     */
    public void update(List<PlaceItem> data) {
        if (mDatas.size() > 0)
            mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Any value other than 1 selects the money format on the next bind.
     */
    public void updateType(int type) {
        this.type = type;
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
        // Rows with an image use Glide's full disk cache, centre crop and the rounded transform,
        // and show the default drawable while loading or on error.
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
            // Clearing first cancels any request left on this recycled view, so a late image from
            // an earlier row can't replace the default drawable.
            Glide.with(mContext).clear(holder.iv);
            holder.iv.setImageResource(R.drawable.iv_article_default_grid_item);
        }
        holder.tv.setText(mDatas.get(position).getItemName());
        holder.tv11.setText(String.format("期初：%s", mDatas.get(position).getItemInitialNum()));
        holder.tv12.setText(String.format("期末：%s", mDatas.get(position).getItemEndNum()));
        if (type == 1) {
            holder.tv21.setText(String.format("采购：%s", mDatas.get(position).getPurchaseNum()));
            holder.tv22.setText(String.format("领用：%s", mDatas.get(position).getApplyNum()));
        } else {
            // Locale.US keeps a dot as the decimal separator, so 12.5 prints as "¥12.50".
            holder.tv21.setText(String.format(Locale.US, "采购: ¥%.2f", mDatas.get(position).getItemPurchaseMoney()));
            holder.tv22.setText(String.format(Locale.US, "领用：¥%.2f", mDatas.get(position).getItemApplyMoney()));
        }
        // Only the last row hides its divider, so the list ends without a trailing line.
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
     * Ids equal positions, so they change when items move or the list is replaced.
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
