/*
 * Shows a list of PlaceItem summaries, each with an image sized from the screen width, a name,
 * quantity with unit, average unit price and total price. update and search replace the rows, add
 * appends to them and clear empties them, and each then redraws the whole list. batchSelect copies
 * purchase quantity and price from another list onto rows with the same id, but does not redraw.
 * Tapping a row reports its position to the listener.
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
import java.util.List;

public class ProcureListAdapter extends RecyclerView.Adapter<ProcureListAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<PlaceItem> mDatas = new ArrayList<>();

    private OnItemClickLitener mOnItemClickLitener;

    /**
     * A corner transformation applied to every image, with a radius of 10 dp converted to pixels.
     * The four flags passed to setExceptCorner set it up for each corner.
     */
    private CornerTransform transformation;

    public ProcureListAdapter(Context mContext, List<PlaceItem> mDatas, OnItemClickLitener onItemClickLitener) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mDatas.addAll(mDatas);
        mOnItemClickLitener = onItemClickLitener;
        this.transformation = new CornerTransform(mContext, DensityUtils.dp2px(mContext, 10.0F));
        this.transformation.setExceptCorner(false, false, true, true);
    }

    public void update(List<PlaceItem> placeItems) {
        if (mDatas.size() > 0) {
            mDatas.clear();
        }
        mDatas.addAll(placeItems);
        notifyDataSetChanged();
    }

    /**
     * Adds the bean's rows after the current ones instead of replacing them, then redraws
     * everything.
     */
    public void add(PlaceItemListBean placeItems) {
        mDatas.addAll(placeItems.getData());
        notifyDataSetChanged();
    }

    /**
     * Removes every row and redraws, which leaves an empty list.
     */
    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    // 搜索
    public void search(ArrayList<PlaceItem> data) {
        if (mDatas.size() > 0) {
            mDatas.clear();
        }
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Writes purchase quantity and price from each item with a matching id into the adapter's row
     * objects. These are the same objects held by the list that filled the adapter, so that list
     * sees the change too. No notify is sent, and the bound rows display num, price and total, not
     * these purchase fields. The work is rows × data.size() comparisons.
     */
    public void batchSelect(List<PlaceItem> data) {
        for (int i = 0; i < mDatas.size(); i++) {
            for (int k = 0; k < data.size(); k++) {
                if (data.get(k).getId() == mDatas.get(i).getId()) {
                    mDatas.get(i).setPurchaseNum(data.get(k).getPurchaseNum());
                    mDatas.get(i).setPurchasePrice(data.get(k).getPurchasePrice());
                }
            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv, iv_add;
        TextView tv;
        TextView num, price, total;

        public MyViewHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.item_procure_txt);
            iv = (ImageView) view.findViewById(R.id.item_procure_img);
            iv_add = (ImageView) view.findViewById(R.id.procure_add);
            num = (TextView) view.findViewById(R.id.item_procure_num);
            price = (TextView) view.findViewById(R.id.item_procure_price);
            total = (TextView) view.findViewById(R.id.item_procure_total);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        ViewGroup.LayoutParams para = holder.iv.getLayoutParams(); // 获取iv布局
        // Takes half of the first screen-size value after subtracting 28 and adding 15, and treats
        // the result as dp. For example, a first value of 361 gives (361 - 28 + 15) / 2 = 174,
        // which dp2px turns into pixels.
        float width = (DeviceUtils.getScreenSize(mContext)[0] - 28 + 15) / 2;
        // The layout params object is changed in place. It is not passed back through
        // setLayoutParams here.
        para.width = DensityUtils.dp2px(mContext, width);

        // With no image, the local default drawable loads with caching on, no animation and center
        // cropping, followed by the corner transform.
        if (mDatas.get(position).getItemImage() == null) {
            Glide.with(mContext)
                    .load(R.drawable.iv_article_default_grid_top_corner_item2)
                    .apply(RequestOptions.skipMemoryCacheOf(false)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                            .dontAnimate()
                            .centerCrop()
                            .transform(transformation)
                    )
                    .into(holder.iv);
        } else {
            // A real image skips both caches and loads again on each bind. The same default
            // drawable serves as placeholder and as error image.
            Glide.with(mContext)
                    .load(mDatas.get(position).getItemImage())
                    .apply(RequestOptions.skipMemoryCacheOf(true)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                            .placeholder(R.drawable.iv_article_default_grid_top_corner_item2)
                            .error(R.drawable.iv_article_default_grid_top_corner_item2)
                            .transform(transformation)
                    )
                    .into(holder.iv);
        }
        holder.tv.setText(mDatas.get(position).getName());
        // Quantity and unit are joined with no space. The average price and the total are rounded
        // to two decimals.
        holder.num.setText(String.format("数量：%s%s", mDatas.get(position).getNum(), mDatas.get(position).getUnit()));
        holder.price.setText(String.format("平均单价：¥%.2f", mDatas.get(position).getPrice()));
        holder.total.setText(String.format("总价：¥%.2f", mDatas.get(position).getTotalPrice()));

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
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        View itemView = mInflater.inflate(R.layout.item_procure, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnItemClickLitener {
        void onItemClick(int position);
    }
}
