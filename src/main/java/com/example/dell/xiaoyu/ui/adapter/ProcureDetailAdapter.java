/*
 * Shows a read-only list of PurchaseItem rows with name, quantity, price and unit, using the same
 * row layout as the checkable picker but with its tick icon hidden. The constructor fills the
 * list, and update replaces it all at once. Tapping a row reports its position to the listener's
 * one method.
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
import java.util.HashMap;
import java.util.List;

public class ProcureDetailAdapter extends RecyclerView.Adapter<ProcureDetailAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<PurchaseItem> mDatas = new ArrayList<>();
    private OnItemClickLitener mOnItemClickLitener;
    private HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
    private RoundedCornersTransform transform;

    /**
     * The constructor sets up no tick state. It only copies the given items into the adapter's own
     * list.
     */
    public ProcureDetailAdapter(Context context, OnItemClickLitener onItemClickLitener, List<PurchaseItem> purchaseItems) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mOnItemClickLitener = onItemClickLitener;
        // The corner radius is 10 dp converted to pixels, applied to every loaded image.
        transform = new RoundedCornersTransform(mContext, DensityUtils.dp2px(context, 10.0F));
        transform.setNeedCorner(true, false, true, false);
        mDatas.addAll(purchaseItems);
    }

    /**
     * Drops all previous rows and redraws from the new ones. The items are copied into the
     * adapter's own list, so later adds or removes on the caller's list do not show here.
     */
    public void update(List<PurchaseItem> purchaseItems) {
        if (mDatas.size() > 0) {
            mDatas.clear();
        }
        mDatas.addAll(purchaseItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Images skip both caches and load fresh on each bind. A null URL instead cancels any
        // pending request on the recycled view and shows the default drawable.
        if (mDatas.get(position).getImageUrl() != null) {
            Glide.with(mContext)
                    .load(mDatas.get(position).getImageUrl())
                    .apply(
                            RequestOptions.skipMemoryCacheOf(true)
                                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                                    .placeholder(R.drawable.iv_article_default_grid_item)
                                    .error(R.drawable.iv_article_default_grid_item)
                                    .transform(transform)
                    )
                    .into(holder.iv);
        } else {
            Glide.with(mContext).clear(holder.iv);
            holder.iv.setImageResource(R.drawable.iv_article_default_grid_item);
        }
        holder.tv.setText(mDatas.get(position).getItemName());
        holder.num.setText(String.valueOf(mDatas.get(position).getNum()));
        // The price is shown in its plain string form after a yen sign, with no fixed number of
        // decimals.
        holder.price.setText(String.format("¥%s", mDatas.get(position).getPrice()));
        holder.unit.setText(mDatas.get(position).getUnit());
        // The shared row layout includes a tick icon, and hiding it on every bind keeps this list
        // non-selectable.
        holder.iv_gou.setVisibility(View.GONE);

        // Captures this bind's position and passes it to the listener when the row is tapped.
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
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same row layout as the checkable picker, so the holder looks up the same
        // view ids.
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
    }
}
